/*
 * Applies one fight's experience to a dragon and saves it, as a Runnable. run copies the
 * constructor values into leveling's static fields, adds exp for the attacks that hit, raises the
 * level to match the new total and rewrites the dragon's text file in the top-level Dragons
 * folder. The file is rewritten only when it already exists there. Other code reading leveling's
 * static fields sees the values this task leaves behind.
 */
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

final class ExpAfterFightTask implements Runnable {
	final int theExp;
	final int theLevel;
	final String dragonName;
	final String theElement;
	final int onTheBoss;
	final int thePrestige;
	final boolean wl;
	final int attacksMade;
	
	ExpAfterFightTask(int theExp, int theLevel, String dragonName, String theElement, int onTheBoss, int thePrestige, boolean wl, int attacksMade) {
		this.theExp = theExp;
		this.theLevel = theLevel;
		this.dragonName = dragonName;
		this.theElement = theElement;
		this.onTheBoss = onTheBoss;
		this.thePrestige = thePrestige;
		this.wl = wl;
		this.attacksMade = attacksMade;
	}
	@Override
	public void run() {
		int expMult = Run.expmult;
		leveling.exp = theExp;
		int oldExp = theExp;
		leveling.level = theLevel;
		leveling.name = dragonName;
		leveling.element = theElement;
		leveling.onBoss = onTheBoss;
		leveling.prestige = thePrestige;
		// At or past 900000000 exp, or at level 3000, no exp is added: both values are pinned at
		// their caps and leveling.expGained keeps its previous value. Otherwise a loss earns half.
		// For example, 3 hits with a multiplier of 500 give 1500 on a win and 750 on a loss, and
		// integer division rounds odd products down.
		if(leveling.exp < 900000000 && leveling.level < 3000) {
		if(wl) {
			leveling.exp = leveling.exp + attacksMade * expMult;
		}
		if(!wl) {
			leveling.exp = leveling.exp + attacksMade * expMult/2;
		}
		leveling.expGained = leveling.exp - oldExp;
	}else {
		Run.out("You cannot level up any further here. If you want to level up more prestige your dragon, but be careful it resets all your stats!\n");
		leveling.exp = 900000001;
		leveling.level = 3000;
	}
		if(leveling.level < 3000) {
	// The level climbs one step at a time while it is at most floor(sqrt(exp) / 10). With exp
	// 10000 the bound is 10, so a level-5 dragon ends at 11.
	while(leveling.level <= Math.floor(.1 * Math.sqrt(leveling.exp))) {
		if(leveling.level >= 3000) {
			leveling.exp = 900000001;
			break;
		}else {
			leveling.level++;
		}
	}
		}
		if (leveling.level >= 50) {
			leveling.laserEyes = true;
		}
		
		File dragonFile = new File("Dragons/" + leveling.name + ".txt");
		File dragonFile2 = new File("Dragons/" + leveling.name + ".txt");
		if(dragonFile2.exists() && isInFolder(new File("Dragons"), dragonFile2)) {
			
			try {
				PrintWriter pw = new PrintWriter(dragonFile2);
				pw.println("Name: " + leveling.name + "#");
				pw.println("Element: " + leveling.element + "!");
				pw.println("Exp: " + leveling.exp + "$");
				pw.println("Level: " + leveling.level + "%");
				pw.println("hasLaserEyes: " + leveling.laserEyes + "^");
				pw.println("onBoss: " + leveling.onBoss + "&");
				pw.println("Prestige: " + leveling.prestige + "@");
				pw.close();
			} catch (IOException e) {
				Run.out("An error has occured. We will try to fix your dragon now...");
				try {
					dragonFile.createNewFile();
					PrintWriter pw = new PrintWriter(dragonFile);
					pw.println("Name: " + leveling.name + "#");
					pw.println("Element: " + leveling.element + "!");
					pw.println("Exp: " + leveling.exp + "$");
					pw.println("Level: " + leveling.level + "%");
					pw.println("hasLaserEyes: " + leveling.laserEyes + "^");
					pw.println("onBoss: " + leveling.onBoss + "&");
					pw.println("Prestige: " + leveling.prestige + "@");
					pw.close();
					Run.out("We have fixed the error!");
				} catch (IOException o) {
					Run.out("An error has occured. This is very rare to happen please report this error with the code: 13.");
				}
			}
		}else {
			Run.out("An error has occured. Your dragon did not gain any exp because of this error. Sorry! This dragon doesn't exist error.");
		}
		
	}

	/**
	 * Canonical paths resolve ".." and links before Path.startsWith compares whole path elements,
	 * so Dragons/../x.txt fails the check. An IOException while resolving also counts as outside
	 * the folder.
	 */
	private static boolean isInFolder(File folder, File file) {
		try {
			return file.getCanonicalFile().toPath().startsWith(folder.getCanonicalFile().toPath());
		} catch (IOException e) {
			return false;
		}
	}

}
