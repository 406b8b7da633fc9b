/*
 * Checks user profiles, which live as folders under Dragons, each holding its own dragon files and
 * a data/data.txt file, while the top of the Dragons folder serves as the default profile. The
 * tests type createuser, setuser, listusers, movedragon, renameuser and deleteuser, then check
 * both the messages and where dragon files end up, since the current profile decides where create
 * dragon writes and what dragons lists.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class UserTest extends GameTestBase {

	@Test
	public void createuserMakesAProfileWithItsDataFileAndSwitchesToIt() {
		assertTrue(type("createuser alice").contains("We have made the user profile and set it to your current user!"));
		// Creating a profile also makes its data folder and file and makes it current, so the next
		// dragon lands inside it.
		assertTrue(new File("Dragons/alice/data/data.txt").isFile());
		assertTrue(type("createuser alice").contains("This user profile already exists or can't be used."));
		type("create dragon fang fire");
		assertTrue(new File("Dragons/alice/fang.txt").exists());
	}

	@Test
	public void listusersListsProfileFoldersOnly() {
		type("create dragon fang fire");
		type("createuser alice");
		String out = type("listusers");
		assertTrue(out.contains("All users:\nalice\n"));
		// fang.txt sits loose in Dragons, not in a folder, so only profile folders appear.
		assertFalse(out.contains("fang"));
	}

	@Test
	public void setuserSwitchesTheDragonsShown() {
		type("createuser alice");
		type("create dragon fang fire");
		// The trailing space passes an empty name, which selects the default Dragons directory.
		assertTrue(type("setuser ").contains("Set your user to default (Dragons directory)!"));
		assertFalse(type("dragons").contains("fang"));
		assertTrue(type("setuser alice").contains("Set your user to: alice!"));
		assertTrue(type("dragons").contains("fang\n"));
		// An unknown name is refused and alice stays current, so fang is still listed.
		assertTrue(type("setuser nobody").contains("This is a user profile that doesn't exist."));
		assertTrue(type("dragons").contains("fang\n"));
	}

	@Test
	public void movedragonMovesBetweenProfiles() throws IOException {
		type("createuser bob");
		type("createuser alice");
		type("create dragon fang fire");
		String fang = read("Dragons/alice/fang.txt");
		// alice is current, so moving fang to alice is refused and its file stays exactly the
		// same.
		assertTrue(type("movedragon alice fang").contains("There is already a dragon with this name in the alice profile."));
		assertTrue(read("Dragons/alice/fang.txt").equals(fang));
		assertTrue(type("movedragon bob fang").contains("We have moved the dragon to the bob profile."));
		assertTrue(read("Dragons/bob/fang.txt").equals(fang));
		assertFalse(new File("Dragons/alice/fang.txt").exists());
		// After the move alice no longer has fang, so a second move finds nothing.
		assertTrue(type("movedragon bob fang").contains("This dragon does not exist."));
		type("setuser bob");
		// Two spaces give an empty profile name, which moves the dragon from bob, now current,
		// back into the default Dragons directory.
		type("movedragon  fang");
		assertTrue(read("Dragons/fang.txt").equals(fang));
		assertFalse(new File("Dragons/bob/fang.txt").exists());
	}

	@Test
	public void renameuserMovesDragonsAndData() throws IOException {
		type("createuser alice");
		type("create dragon fang fire");
		write("Dragons/alice/data/data.txt", "achievements\n");
		type("renameuser alice bob");
		assertTrue(new File("Dragons/bob/fang.txt").exists());
		assertTrue(read("Dragons/bob/data/data.txt").startsWith("achievements\n"));
		assertFalse(new File("Dragons/alice").exists());
		String out = type("listusers");
		assertTrue(out.contains("bob") && !out.contains("alice"));
		// Renaming the current profile keeps it current under the new name, so fang is still
		// listed.
		assertTrue(type("dragons").contains("fang\n"));
		// A profile that is not the current one keeps its dragons too.
		type("setuser ");
		type("renameuser bob carol");
		assertTrue(new File("Dragons/carol/fang.txt").exists());
		assertFalse(new File("Dragons/bob").exists());
		// Renaming an unknown profile is refused and makes no folder for the new name.
		assertTrue(type("renameuser ghost dave").contains("This user profile does not exist."));
		assertFalse(new File("Dragons/dave").exists());
	}

	@Test
	public void deleteuserMovesDragonsToDragonsAndRemovesTheProfile() {
		type("createuser bob");
		type("create dragon fang fire");
		// bob is current when deleted; its dragons move up into Dragons, where the dragons command
		// then finds them.
		assertTrue(type("deleteuser bob").contains("Deleted the user!"));
		assertTrue(new File("Dragons/fang.txt").exists());
		assertFalse(new File("Dragons/bob").exists());
		assertFalse(type("listusers").contains("bob"));
		assertTrue(type("dragons").contains("fang\n"));
		type("createuser carol");
		type("create dragon ember fire");
		type("setuser ");
		type("deleteuser carol");
		assertTrue(new File("Dragons/ember.txt").exists());
		assertFalse(new File("Dragons/carol").exists());
		assertTrue(type("deleteuser ghost").contains("This user profile does not exist."));
		// An empty name is refused as well, and the default folder's dragons are left in place.
		assertTrue(type("deleteuser ").contains("This user profile does not exist."));
		assertTrue(new File("Dragons/fang.txt").exists());
	}
}
