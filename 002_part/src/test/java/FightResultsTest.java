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
		assertTrue(type("3-boss fang sureshot 0 ember sureshot 0 moss fireball 0").contains("This is not a valid move in the move list. Please choose a valid move."));
		assertTrue(type("3-boss fang sureshot 0 fang sureshot 0 moss rockthrow 0").contains("You cannot use the same dragon multiple times."));
		assertTrue(type("3-boss fang sureshot 0 nosuch sureshot 0 moss rockthrow 0").contains("You have tried to use a dragon that just doesn't exist."));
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
		assertTrue(type("boss fang sureshot 0").contains("You won! Good job!\n500 exp gained"));
	}

	@Test
	public void getuserShowsTheCurrentUser() {
		type("createuser alice");
		assertTrue(type("getuser").equals("getuser\nalice\n"));
		type("setuser ");
		assertTrue(type("getuser").equals("getuser\n\n"));
	}

	@Test
	public void tutorialNamesDragonInfo() {
		assertTrue(type("tutorial").contains("Check your dragons stats with: dragon info <name>"));
	}
}
