/*
 * Exercises the single-player commands end to end by typing them into the game and checking both
 * the printed text and the Config and Dragons files they change. The tests cover listing elements,
 * moves, bosses and other info; creating, viewing, prestiging and deleting dragons; ordinary and
 * boss fights; and the start-up pass that brings older dragon and move files up to the current
 * format when a new Run is built. Files are edited directly with setField and write to reach
 * states that play would take long to reach.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class GameTest extends GameTestBase {

	@Test
	public void einfoListsElementFilesAndSkipsFolders() {
		// A folder inside Config/Elements must be neither listed nor accepted as an element, even
		// though it sits beside the element files.
		new File("Config/Elements/metal").mkdir();
		String out = type("einfo");
		// Each name is checked with its trailing newline, since einfo prints one element a line.
		assertTrue(out.contains("fire\n") && out.contains("water\n") && out.contains("earth\n") && out.contains("air\n"));
		assertFalse(out.contains("metal"));
		assertTrue(type("create dragon anvil metal").contains("Invalid element."));
	}

	@Test
	public void minfoListsEveryMove() {
		String out = type("minfo");
		for (String move : new String[] {"fireball", "inferno", "watergun", "tidalwave", "rockthrow", "earthquake", "gust", "tornado", "lasereyes"}) {
			assertTrue(move, out.contains(move + "\n"));
		}
	}

	@Test
	public void createDragon() throws IOException {
		assertTrue(type("create dragon fang fire").contains("Your dragon has been created!"));
		// The expected text fixes the whole dragon file layout: one field a line, each value
		// closed by a marker character, with a new dragon at level 1, exp 0, boss 1, prestige 1
		// and three-dragon boss 1.
		assertEquals("Name: fang#\nElement: fire!\nExp: 0$\nLevel: 1%\nhasLaserEyes: false^\nonBoss: 1&\nPrestige: 1@\nonBoss3: 1*\n", read("Dragons/fang.txt"));
		assertTrue(type("create dragon fang fire").contains("there is already a dragon with this name."));
		assertTrue(type("create dragon rock stone").contains("Invalid element. To list all of the elements do einfo."));
		// Leaving out the element gives the usage message, not the invalid-element one.
		assertTrue(type("create dragon fang").contains("Invalid ussage. Correct Ussage: create dragon <name>"));
	}

	@Test
	public void dragonsAndDragonInfo() {
		type("create dragon fang fire");
		assertTrue(type("dragons").contains("Dragons:\nfang\n"));
		String info = type("dragon info fang");
		// Exp To Next Level of 100 at level 1 agrees with the 100 * level^2 threshold used in the
		// boss test below: 100 * 1^2 = 100.
		assertTrue(info.contains("Level: 1\n") && info.contains("Exp: 0\n") && info.contains("Exp To Next Level: 100\n"));
		assertTrue(info.contains("Moves: \n") && info.contains("fireball\n"));
		// A level 1 fire dragon lists fireball but not inferno, which needs a higher level.
		assertFalse(info.contains("inferno"));
		assertTrue(type("dragon info nosuch").contains("There is no dragon that exists with this name."));
	}

	@Test
	public void fightEndsAndPaysExp() throws IOException {
		type("create dragon elder fire");
		setField("Dragons/elder.txt", "Level: ", "60%");
		// elder fights once at level 60 before fang exists, so the later checks can tell each
		// dragon's laser eyes apart.
		type("fight elder sureshot 0");
		type("create dragon fang fire");
		String out = type("fight fang sureshot 0");
		// The CPU opponent is random, so either outcome is accepted, and exp is expected in both.
		assertTrue(out, out.contains("You won! Good job!") || out.contains("You lost. Better luck next time."));
		assertTrue(out.contains(" exp gained"));
		assertFalse(read("Dragons/fang.txt").contains("Exp: 0$"));
		// Laser eyes come at level 50, not from the dragon saved before.
		assertTrue(read("Dragons/elder.txt").contains("hasLaserEyes: true^"));
		assertTrue(read("Dragons/fang.txt").contains("hasLaserEyes: false^"));
	}

	@Test
	public void fightRefusesMovesAndFormsTheDragonCannotUse() {
		type("create dragon fang fire");
		// Each refusal has its own message: a move of another element, a move above the dragon's
		// level, a form above its level, a form number that does not exist, and a form that is not
		// a number.
		assertTrue(type("fight fang watergun 0").contains("This is not a valid move in the move list. Please choose a valid move. Your moves: \nfireball"));
		assertTrue(type("fight fang inferno 0").contains("not high enough level to use this move yet"));
		assertTrue(type("fight fang fireball 1").contains("Your dragon is not high enough level to use this form."));
		assertTrue(type("fight fang fireball 9").contains("using a form that is not real"));
		assertTrue(type("fight fang fireball x").contains("Invalid ussage. Correct Ussage: fight <name> <attack> <form>"));
		assertTrue(type("boss fang fireball x").contains("Invalid ussage. Correct Ussage: boss <name> <attack> <form>"));
	}

	@Test
	public void bossWinMovesOnAndLevelsUp() throws IOException {
		type("create dragon fang fire");
		// Level 20 hits boss 1 (400 HP) for 100 four times, before its bites can take 500 HP.
		setField("Dragons/fang.txt", "Level: ", "20%");
		setField("Dragons/fang.txt", "Exp: ", "39900$");
		String out = type("boss fang sureshot 0");
		assertTrue(out.contains("Scorch (Boss): 400"));
		// 2000 exp for four hits is 500 a hit, the same rate the three-dragon boss tests expect.
		assertTrue(out.contains("You won! Good job!\n2000 exp gained"));
		String file = read("Dragons/fang.txt");
		// 41900 exp passes 100 * 20^2, so the dragon reaches level 21.
		assertTrue(file.contains("Exp: 41900$") && file.contains("Level: 21%") && file.contains("onBoss: 2&"));
	}

	@Test
	public void infoCommands() {
		String out = type("binfo");
		// Splitting with limit -1 and subtracting one counts occurrences, so binfo must list
		// exactly 20 bosses.
		assertEquals(20, out.split("Boss Name: ", -1).length - 1);
		assertTrue(out.contains("Boss Name: Scorch Boss Level: 2 Boss Move: bite Move Damage: 8 Move Accuracy: 85\n"));
		assertTrue(type("pinfo").contains("Max Prestige: 25"));
		assertTrue(type("hinfo").contains("Health Multiplier: 25"));
	}

	@Test
	public void prestige() throws IOException {
		type("create dragon fang fire");
		assertTrue(type("dragon prestige fang").contains("You cannot prestige yet. Get to level 3000 first!"));
		assertTrue(type("dragon prestige nosuch").contains("There is no dragon that exists with this name."));
		// 3000 is the level the refusal above names; prestige then resets the level to 1 and
		// raises prestige from 1 to 2.
		setField("Dragons/fang.txt", "Level: ", "3000%");
		assertTrue(type("dragon prestige fang").contains("Your dragon has been prestiged to 2!"));
		String file = read("Dragons/fang.txt");
		assertTrue(file.contains("Level: 1%") && file.contains("Prestige: 2@"));
	}

	@Test
	public void deleteDragonTutorialHelpAndUnknown() {
		type("create dragon fang fire");
		assertTrue(type("delete dragon fang").contains("Dragon deleted."));
		assertFalse(new File("Dragons/fang.txt").exists());
		// A second delete finds no file and reports the same missing-dragon message as dragon
		// info.
		assertTrue(type("delete dragon fang").contains("There is no dragon that exists with this name."));
		assertTrue(type("tutorial").contains("Step 1. Create a dragon"));
		assertTrue(type("help").contains("createuser <user> - creates a new user"));
		// An unknown first word falls through to the invalid-command message.
		assertTrue(type("roar").contains("Invalid command sent. For a list of commands, type help."));
	}

	@Test
	public void startUpAddsMissingOnBoss3AndUnlockLines() throws IOException {
		// A dragon file in the older layout, with no onBoss3 line.
		write("Dragons/old.txt", "Name: old#\nElement: water!\nExp: 400$\nLevel: 3%\nhasLaserEyes: false^\nonBoss: 4&\nPrestige: 2@\n");
		for (File move : new File("Config/Moves").listFiles()) {
			// Strips the Unlock line from every move file, sureshot included, so each one is in
			// the older layout.
			write(move.getPath(), read(move.getPath()).replace("Unlock: 0)\n", ""));
		}
		// Building a second Run repeats start-up, which must append each missing line with its
		// default value at the end of the file.
		new Run();
		assertEquals("Name: old#\nElement: water!\nExp: 400$\nLevel: 3%\nhasLaserEyes: false^\nonBoss: 4&\nPrestige: 2@\nonBoss3: 1*\n", read("Dragons/old.txt"));
		assertTrue(read("Config/Moves/gust.txt").endsWith("LevelNeeded: 1&\nUnlock: 0)\n"));
	}

	@Test
	public void startUpLeavesFilesAloneOnceOneHasTheNewLine() throws IOException {
		// fang is created in the current layout, so Dragons already holds a file with an onBoss3
		// line.
		type("create dragon fang fire");
		write("Dragons/old.txt", "Name: old#\nElement: water!\nExp: 400$\nLevel: 3%\nhasLaserEyes: false^\nonBoss: 4&\nPrestige: 2@\n");
		// gust loses its Unlock line while the other move files keep theirs.
		write("Config/Moves/gust.txt", "Name: gust#\nElement: air!\nDamage: 20$\nAccuracy: 90%\nLevelNeeded: 1&\n");
		new Run();
		// With a current-layout file present, start-up must leave both the old dragon and gust.txt
		// as written.
		assertFalse(read("Dragons/old.txt").contains("onBoss3"));
		assertFalse(read("Config/Moves/gust.txt").contains("Unlock"));
	}
}
