/*
 * Applies post-fight experience, computes the exp still needed for a level, and rewrites dragon
 * save files. expAfterFight stores its inputs in the static fields, adds exp and raises the level.
 * It then sets laser eyes from the level and rewrites the save file, using a per-user subfolder of
 * Dragons when user.user is not empty. fixDragon rebuilds a save with the prestige and onBoss3
 * lines. Save files hold one "Key: value" line per field, and each line ends in its own marker
 * character that readers search for.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

public class leveling {
	static int exp = 0;
	static int level = 0;
	static String name = "";
	static String element = "";
	static int onBoss = 0;
	static boolean laserEyes = false;
	static int prestige = 1;
	static int onBoss3 = 0;
	static int expGained = 0;
	public static int expAfterFight(boolean wl, String dragonName, int theExp, int theLevel, int attacksMade, String theMove, String theElement, int onTheBoss, int thePrestige, int onTheBoss3) {
		int expMult = Run.expmult;
		// This local, not the static field of the same name, is what gets returned. It stays 0
		// when the caps are hit.
		int expGained = 0;
		exp = theExp;
		int oldExp = theExp;
		level = theLevel;
		name = dragonName;
		element = theElement;
		onBoss = onTheBoss;
		prestige = thePrestige;
		onBoss3 = onTheBoss3;
		if(exp < 900000000 && level < 3000) {
		if(wl) {
			exp = exp + attacksMade * expMult;
		}
		if(!wl) {
			exp = exp + attacksMade * expMult/2;
		}
		expGained = exp - oldExp;
	}else {
		Run.out("You cannot level up any further here. If you want to level up more prestige your dragon, but be careful it resets all your stats!\n");
		exp = 900000001;
		level = 3000;
	}
		if(level < 3000) {
	// Each pass raises the level by one while level <= floor(sqrt(exp) / 10). Exp 10000 gives a
	// bound of 10, so the level stops at 11. Reaching 3000 pins exp at 900000001.
	while(level <= Math.floor(.1 * Math.sqrt(exp))) {
		if(level >= 3000) {
			exp = 900000001;
			break;
		}else {
		level++;
		}
	}
		}
		if (level >= 50) {
			laserEyes = true;
		} else {
			laserEyes = false;
		}
		File dragonFile;
		// An empty user.user keeps saves directly in Dragons; otherwise each user has a subfolder.
		// The containment check below uses the same folder.
		if(user.user.equals("")) {
			dragonFile = new File("Dragons/" + name + ".txt");
		}else {
			dragonFile = new File("Dragons/" + user.user + "/" + name + ".txt");
		}
		File dragonFile2;
		if(user.user.equals("")) {
			dragonFile2 = new File("Dragons/" + name + ".txt");
		}else {
			dragonFile2 = new File("Dragons/" + user.user + "/" + name + ".txt");
		}
		File dragonFolder;
		if(user.user.equals("")) {
			dragonFolder = new File("Dragons");
		}else {
			dragonFolder = new File("Dragons/" + user.user);
		}
		if(dragonFile2.exists() && isInFolder(dragonFolder, dragonFile2)) {
			
			try {
				PrintWriter pw = new PrintWriter(dragonFile2);
				pw.println("Name: " + name + "#");
				pw.println("Element: " + element + "!");
				pw.println("Exp: " + exp + "$");
				pw.println("Level: " + level + "%");
				pw.println("hasLaserEyes: " + laserEyes + "^");
				pw.println("onBoss: " + onBoss + "&");
				pw.println("Prestige: " + prestige + "@");
				// Unlike the save in ExpAfterFightTask, this one includes the onBoss3 line ended
				// by "*", which startFight parses.
				pw.println("onBoss3: " + onBoss3 + "*");
				pw.close();
			} catch (IOException e) {
				Run.out("An error has occured. We will try to fix your dragon now...");
				try {
					dragonFile.createNewFile();
					PrintWriter pw = new PrintWriter(dragonFile);
					pw.println("Name: " + name + "#");
					pw.println("Element: " + element + "!");
					pw.println("Exp: " + exp + "$");
					pw.println("Level: " + level + "%");
					pw.println("hasLaserEyes: " + laserEyes + "^");
					pw.println("onBoss: " + onBoss + "&");
					pw.println("Prestige: " + prestige + "@");
					pw.println("onBoss3: " + onBoss3 + "*");
					pw.close();
					Run.out("We have fixed the error!");
				} catch (IOException o) {
					Run.out("An error has occured. This is very rare to happen please report this error with the code: 13.");
				}
			}
		}else {
			Run.out("An error has occured. Your dragon did not gain any exp because of this error. Sorry! This dragon doesn't exist error.");
		}
		

		// The gain is returned whether or not the file was written.
		return expGained;
	}
	public static int expNeeded(int theLevel, int theExp) {
		int expNeed = 0;
		// Level L is reached at (10L)^2 exp. So level 11 with 10000 exp needs 12100 - 10000 = 2100
		// more.
		expNeed = (int) Math.floor(Math.pow(theLevel * 10, 2)) - theExp;
		return expNeed;
	}

	private static boolean isInFolder(File folder, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Rewrites a dragon file with prestige and onBoss3 reset to 1. The file only in the top-level
	 * Dragons folder is touched.
	 */
	public static String fixDragon(String dragonName) {
		String result = "";
		String ds = Dragon.dragonStats(dragonName);
		String fname = dragonName;
		// Fields are cut from the stats text by their end markers, as in startFight. A level of 50
		// or more sets laser eyes.
		String felement = ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!"));
		int fexp = Integer.parseInt(ds.substring(ds.indexOf("Exp: ") + 5, ds.indexOf("$")));
		int flevel = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
		boolean fhasLaserEyes = false;
		if (flevel >= 50) {
			fhasLaserEyes = true;
		} else {
			fhasLaserEyes = false;
		}
		int fonBoss = Integer.parseInt(ds.substring(ds.indexOf("onBoss: ") + 8, ds.indexOf("&")));
		int fprestige = 1;
		int fonBoss3 = 1;
		File dragonFile = new File("Dragons/" + fname + ".txt");
		if(!isInFolder(new File("Dragons"), dragonFile)) {
			return "An error has occured and your dragon could not be fixed.\n";
		}

		// The old file is deleted before a new one is created. If it still exists afterwards,
		// nothing is written and only a newline is returned.
		dragonFile.delete();
		File dragonFile2 = new File("Dragons/" + fname + ".txt");
		if(!dragonFile2.exists()) {
		try {
			dragonFile2.createNewFile();
			PrintWriter pw = new PrintWriter(dragonFile2);
			pw.println("Name: " + fname + "#");
			pw.println("Element: " + felement + "!");
			pw.println("Exp: " + fexp + "$");
			pw.println("Level: " + flevel + "%");
			pw.println("hasLaserEyes: " + fhasLaserEyes + "^");
			pw.println("onBoss: " + fonBoss + "&");
			pw.println("Prestige: " + fprestige + "@");
			pw.println("onBoss3: " + fonBoss3 + "*");
			pw.close();

			result = "We have fixed your dragon! You now have the prestige data! :D";
		} catch (IOException z) {
			result = "An error has occured and your dragon could not be fixed.";
		}

	}

		return result + "\n";
	}
}
