/*
 * Works out a dragon's experience and level after a fight, then rewrites its save file under
 * Dragons in a fixed line format where each value ends in a marker character (#, !, $, %, ^, &, @,
 * *) so it can be cut back out with substring. expAfterFight copies its arguments into the static
 * fields and then writes those fields out, so the fields hold the last dragon processed. expNeeded
 * gives the exp left to the next threshold. fixDragon rebuilds a file from Dragon.dragonStats with
 * prestige set to 1.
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
/**
 * A win adds attacksMade * expMult and a loss adds half of that with integer division. For
 * example, 3 attacks at a multiplier of 5 gives 15 for a win or 7 for a loss. Only the gain is
 * returned, and it is 0 once the cap applies.
 */
public static int expAfterFight(boolean wl, String dragonName, int theExp, int theLevel, int attacksMade, String theMove, String theElement, int onTheBoss, int thePrestige, int onTheBoss3) {
	int expMult = Run.expmult;
	int expGained = 0;
	exp = theExp;
	int oldExp = theExp;
	level = theLevel;
	name = dragonName;
	element = theElement;
	onBoss = onTheBoss;
	prestige = thePrestige;
	onBoss3 = onTheBoss3;
	
		// At the cap both values are pinned and no exp is added.
		if(!(exp < 900000000) || level >= 3000) {
			Run.out("You cannot level up any further here. If you want to level up more prestige your dragon, but be careful it resets all your stats!\n");
			 exp = 900000001; level = 3000;
		}else{
			if(wl == true) {
			exp += attacksMade * expMult;
			}
			if(wl == false) {
			exp += attacksMade * expMult / 2;
			}
			expGained = exp - oldExp;
		}
	
	
	
	if(level >= 3000) {
	//nothing
	}else {
	// Levels rise while level ≤ floor(0.1 * sqrt(exp)). With exp 10000 the bound is 10, so a
	// level-1 dragon climbs to 11 in one call.
	while(level <= Math.floor(0.1 * Math.sqrt(exp))) {
		if(level >= 3000) 
		{
			exp = 900000001;
			break;
		}else {
		level++;
		}
		// Level up multiple times and not just once.
	}
	}
	if(level >= 50) {
		laserEyes = true;
	}else {
		laserEyes = false;
	}
	File dragonFile = new File("Dragons/" + name + ".txt");
	File dragonFile2 = new File("Dragons/" + name + ".txt");
	// The file is written only if it already exists inside the folder. Otherwise nothing is saved,
	// but expGained is still returned.
	if(inDragonFolder(dragonFile2) && dragonFile2.exists()) {
		PrintWriter pw;
		try {
			pw = new PrintWriter(dragonFile2);
			
			pw.println("Name: " + name + "#");
			pw.println("Element: " + element + "!");
			pw.println("Exp: " + exp + "$");
			pw.println("Level: " + level + "%");
			pw.println("hasLaserEyes: " + laserEyes + "^");
			pw.println("onBoss: " + onBoss + "&");
			pw.println("Prestige: " + prestige + "@");
			pw.println("onBoss3: " + onBoss3 + "*");
			pw.close();
		} catch (IOException e) {
			// The retry creates the file first and then writes the same content.
			Run.out("An error has occured. We will try to fix your dragon now...");
			try {
				dragonFile.createNewFile();
				pw = new PrintWriter(dragonFile);
				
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
	return expGained;
}
private static boolean inDragonFolder(File file) {
	try {
		File base = new File("Dragons").getCanonicalFile();
		File target = file.getCanonicalFile();
		// Canonical paths resolve ".." and links. The target must sit strictly inside Dragons and
		// cannot be the folder itself.
		return target.toPath().startsWith(base.toPath()) && !target.equals(base);
	} catch (IOException e) {
		return false;
	}
}
public static int expNeeded(int theLevel, int theExp) {
	int expNeed = 0;
	// The exp needed is (level * 10)² − exp. For level 11 with 10000 exp this gives 12100 − 10000
	// = 2100. The result is negative when exp is already past the threshold.
	expNeed = (int) Math.floor(Math.pow(theLevel*10, 2)) - theExp;
	return expNeed;
}
public static String fixDragon(String dragonName) {
	 String result = "";
	 
	 String ds = Dragon.dragonStats(dragonName);
	 String fname = dragonName;
	 // Each value is the text between its label and its marker character.
	 String felement = ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!"));
		int fexp = Integer.parseInt(ds.substring(ds.indexOf("Exp: ") + 5, ds.indexOf("$")));
		int flevel = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
		boolean fhasLaserEyes = false;
		if(flevel >= 50) {
			fhasLaserEyes = true;
		}else {
			fhasLaserEyes = false;
		}
		int fonBoss = Integer.parseInt(ds.substring(ds.indexOf("onBoss: ") + 8, ds.indexOf("&")));
		int fprestige = 1;
		
		File dragonFile = new File("Dragons/" + fname + ".txt");
		if(!inDragonFolder(dragonFile)) {
			return "An error has occured and your dragon could not be fixed.\n";
		}
		// If the delete fails the file still exists, so the write is skipped and only a newline is
		// returned.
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
		 			pw.close();
		 			result = "We have fixed your dragon! You now have the prestige data! :D";
			} catch (IOException z) {
				result = "An error has occured and your dragon could not be fixed.";
			}
		}
		 return result + "\n";
			
 }
}
