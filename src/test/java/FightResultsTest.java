/*
 * Drives fights and a few plain commands through typed input, then checks both the printed results
 * and the dragon files left behind. Most tests first call strongDragon so each fight ends on the
 * first round of hits. Several rewrite move or dragon files with write or setField before typing,
 * and expect the next command to use the changed values. Each test runs on the fresh copy of
 * Config and the empty Dragons folder that GameTestBase sets up.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class FightResultsTest extends GameTestBase {

	/** A fire dragon at level 2999, whose first sureshot (14995 damage) fells any boss here. */
	private static void strongDragon(String name) throws IOException {
		type("create dragon " + name + " fire");
		setField("Dragons/" + name + ".txt", "Level: ", "2999%");
	}

	@Test
	public void threeBossShowsItsResultAndEachDragonMovesOn() throws IOException {
		strongDragon("fang");
		strongDragon("ember");
		strongDragon("cinder");
		// The assertions derive from the loop counter both the boss HP shown (1000, then 2000) and
		// the onBoss3 value written back (2, then 3).
		for (int boss = 1; boss <= 2; boss++) {
			String out = type("3-boss fang sureshot 0 ember sureshot 0 cinder sureshot 0");
			assertTrue(out, out.contains("(Boss): " + boss * 1000));
			// One hit each, paid 500 exp apiece, in the second fight as in the first.
			assertTrue(out, out.contains("You won! Good job!\n500 exp gained\n500 exp gained\n500 exp gained\n"));
			for (String name : new String[] {"fang", "ember", "cinder"}) {
				assertTrue(read("Dragons/" + name + ".txt").contains("onBoss3: " + (boss + 1) + "*"));
			}
		}
	}

	@Test
	public void threeBossRefusals() throws IOException {
		strongDragon("fang");
		strongDragon("ember");
		type("create dragon moss earth");
		// moss is an earth dragon, so fireball is outside its move list even though both fire
		// dragons' moves are valid.
		assertTrue(type("3-boss fang sureshot 0 ember sureshot 0 moss fireball 0").contains("This is not a valid move in the move list. Please choose a valid move."));
		assertTrue(type("3-boss fang sureshot 0 fang sureshot 0 moss rockthrow 0").contains("You cannot use the same dragon multiple times."));
		assertTrue(type("3-boss fang sureshot 0 nosuch sureshot 0 moss rockthrow 0").contains("You have tried to use a dragon that just doesn't exist."));
		// The x in the first dragon's form slot is not a number, which yields the usage message
		// rather than a form error.
		assertTrue(type("3-boss fang sureshot x ember sureshot 0 moss rockthrow 0").contains("Invalid ussage. Correct Ussage: 3-boss"));
		// A move unlocked by beating boss 1 waits on the first dragon's own boss progress.
		setField("Config/Moves/sureshot.txt", "Unlock: ", "1)");
		// fang still has onBoss 1 from creation, so sureshot with Unlock 1 is refused; ember uses
		// fireball, so only fang's move is affected.
		assertTrue(type("3-boss fang sureshot 0 ember fireball 0 moss rockthrow 0").contains("you need to have beaten the 1 boss."));
		setField("Dragons/fang.txt", "onBoss: ", "2&");
		// With onBoss at 2, fang counts as having beaten boss 1, and the same line now fights
		// through to a win.
		assertTrue(type("3-boss fang sureshot 0 ember fireball 0 moss rockthrow 0").contains("You won! Good job!"));
	}

	@Test
	public void threeBossFallenSidesStopActing() throws IOException {
		write("Config/DragonBosses3/Moves/triplebite.txt", "Damage: 20$\nAccuracy: 100%\n");
		type("create dragon fang fire");
		for (String name : new String[] {"ember", "cinder"}) {
			type("create dragon " + name + " fire");
			// ember and cinder go to level 10 while fang stays at level 1, the weakest of the
			// three.
			setField("Dragons/" + name + ".txt", "Level: ", "10%");
		}
		// Hydra's first bite (25) fells fang (25 HP), whose sureshot does 5.
		String out = type("3-boss fang sureshot 0 ember sureshot 0 cinder sureshot 0");
		assertTrue(out.contains("PlayerHP1: 0\n"));
		// Splitting with limit -1 and subtracting one counts occurrences: exactly one "did 5
		// damage" means fang hit once and never again after falling.
		assertEquals(1, out.split("did 5 damage", -1).length - 1);
		// A boss felled by the first two dragons gets no turn of its own.
		write("Config/DragonBosses3/Moves/triplebite.txt", "Damage: 100000$\nAccuracy: 100%\n");
		// dud never hits (Accuracy 0), so fang adds nothing and the win rests on blaze and flare
		// alone.
		write("Config/Moves/dud.txt", "Name: dud#\nElement: fire!\nDamage: 20$\nAccuracy: 0%\nLevelNeeded: 1&\nUnlock: 0)\n");
		strongDragon("blaze");
		strongDragon("flare");
		assertTrue(type("3-boss blaze sureshot 0 flare sureshot 0 fang dud 0").contains("You won! Good job!"));
	}

	@Test
	public void fightAndBossWithAMissingDragon() {
		assertTrue(type("fight nosuch fireball 0").contains("You have tried to use a dragon that just doesn't exist"));
		assertTrue(type("boss nosuch fireball 0").contains("You have tried to use a dragon that just doesn't exist"));
	}

	@Test
	public void eachBossWinPaysForItsOwnHits() throws IOException {
		strongDragon("fang");
		assertTrue(type("boss fang sureshot 0").contains("You won! Good job!\n500 exp gained"));
		// The second win must again report 500 exp, not a total that carries over the first
		// fight's hits.
		assertTrue(type("boss fang sureshot 0").contains("You won! Good job!\n500 exp gained"));
	}

	@Test
	public void getuserShowsTheCurrentUser() {
		type("createuser alice");
		// The returned text starts with the echoed command, so the output is exactly the echo plus
		// the user name.
		assertTrue(type("getuser").equals("getuser\nalice\n"));
		type("setuser ");
		// setuser with an empty name clears the current user, and getuser then prints an empty
		// line.
		assertTrue(type("getuser").equals("getuser\n\n"));
	}

	@Test
	public void tutorialNamesDragonInfo() {
		assertTrue(type("tutorial").contains("Check your dragons stats with: dragon info <name>"));
	}
}
