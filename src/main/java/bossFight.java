/*
 * Runs one turn-based fight between a saved dragon and the boss it is currently on, reading boss
 * and boss-move stats from text files under Config/DragonBosses. startFight parses the dragon's
 * stats text and checks the requested form and move. It then loads the boss through bossStats and
 * its move through bossAttackInfo, and alternates random hit rolls until one side's HP reaches
 * zero. Each round is printed through Run.out, and a summary string is returned. The static fields
 * hold the parsed dragon and boss values; startFight overwrites them as it parses, so they carry
 * over between calls.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

public class bossFight {
	static int level = 0;
	static int exp = 0;
	static String name = "";
	static String element = "";
	static boolean hasLaserEyes = false;
	static int playerHP = 1;
	static int bossHP = 1;
	static int bossLevel = 0;
	static int timers = 15;
	static boolean winLose = false;
	static int attacksHit = 0;
	static int onBoss = 0;
	static String bossMove = "";
	static int prestige = 1;
	static int onBoss3 = 0;

	/**
	 * Joins every line of the boss file numbered bossNum, each followed by "\n". If the file is
	 * missing or a read fails, a plain message is returned in place of the stats text.
	 */
	public static String bossStats(int bossNum) {
		String stats = "";
		File bossFile = new File("Config/DragonBosses/" + bossNum + ".txt");
		String line = null;
		if (bossFile.exists()) {
			try {
				FileReader fileReader = new FileReader(bossFile);
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				while ((line = bufferedReader.readLine()) != null) {
					stats += line + "\n";
				}
				bufferedReader.close();
			} catch (IOException e) {
				stats = "A fatal error has occured. Please try again later.";
			}
		} else {
			stats = "There is no boss with this number that exists.";
		}
		return stats;
	}

	/**
	 * Works like bossStats, but for the move file named bAttack inside the Moves subfolder.
	 */
	public static String bossAttackInfo(String bAttack) {
		String stats = "";
		File moveFile = new File("Config/DragonBosses/Moves/" + bAttack + ".txt");
		String line = null;
		if (moveFile.exists()) {
			try {
				FileReader fileReader = new FileReader(moveFile);
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				while ((line = bufferedReader.readLine()) != null) {
					stats += line + "\n";
				}
				bufferedReader.close();
			} catch (IOException e) {
				stats = "A fatal error has occured. Please try again later.";
			}
		} else {
			stats = "There is no boss move with this name that exists.";
		}
		return stats;
	}

	/**
	 * Counts only the non-directory entries in the boss folder, so the Moves subfolder is not
	 * counted. startFight uses this count as the upper limit for onBoss.
	 */
	public static int bossNum() {
		int bosses = 0;
		File folder = new File("Config/DragonBosses/");
		File[] listOfFiles = folder.listFiles();

		for (int i = 0; i < listOfFiles.length; i++) {
			if (!(listOfFiles[i].isDirectory())) {
				bosses++;
			}
		}
		return bosses;
	}

	public static String startFight(String dragonName, String theAttack, int form) {
		String fightResult = "\nYou won! Your dragon gained: ? exp!";
		String ds = Dragon.dragonStats(dragonName);
		String bs = "";
		// The dragon stats text marks the end of each field with a symbol; the Element value ends
		// at the first "!" in the whole text, so "!" must not appear earlier. The message for a
		// missing dragon has none and fails the check below.
		element = ds.contains("!") ? ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!")) : "";
		// Each of %, $, !, ^ and & ends one field of the dragon text (Level, Exp, Element,
		// hasLaserEyes, onBoss). A form of 0 means no form; any other form must be confirmed by
		// forms.isReal for this element.
		if (((ds.toLowerCase().contains("%")) && (ds.toLowerCase().contains("$")) && (ds.toLowerCase().contains("!"))
				&& (ds.toLowerCase().contains("^")) && (ds.toLowerCase().contains("&"))
				&& (forms.isReal(element, form) || form == 0)) != false) {
			level = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
			exp = Integer.parseInt(ds.substring(ds.indexOf("Exp: ") + 5, ds.indexOf("$")));
			name = dragonName;
			int fln = 0;
			String fs = "";
			if (form != 0) {
				fs = forms.getFormStats(element, form);
				// fln is the form's required level, read between "l: " and "#". With no form it
				// stays 0, so every non-negative level passes the check below.
				fln = Integer.parseInt(fs.substring(fs.indexOf("l: ") + 3, fs.indexOf("#")));
			}
			if (level >= fln) {
				int flm = 1;
				if (form != 0) {
					// flm is the form multiplier: it divides the move's accuracy and multiplies
					// its damage. For example, accuracy 90, damage 20, level 10, prestige 1 and
					// flm 2 give accuracy 45 and damage 20*10*1/4*2 = 100.
					flm = Integer.parseInt(fs.substring(fs.indexOf("m: ") + 3, fs.indexOf("x")));
				}
				hasLaserEyes = Boolean.parseBoolean(ds.substring(ds.indexOf("hasLaserEyes: ") + 14, ds.indexOf("^")));
				onBoss = Integer.parseInt(ds.substring(ds.indexOf("onBoss: ") + 8, ds.indexOf("&")));
				onBoss3 = Integer.parseInt(ds.substring(ds.indexOf("onBoss3: ") + 9, ds.indexOf("*")));
				prestige = Integer.parseInt(ds.substring(ds.indexOf("Prestige: ") + 10, ds.indexOf("@")));
				bs = bossStats(onBoss);
				bossLevel = Integer.parseInt(bs.substring(bs.indexOf("Level: ") + 7, bs.indexOf("$")));
				int numOfBosses = bossNum();
				String bossName = bs.substring(bs.indexOf("Name: ") + 6, bs.indexOf("#"));
				bossMove = bs.substring(bs.indexOf("Move: ") + 6, bs.indexOf("*"));
				String bsm = bossAttackInfo(bossMove);
				// Multiplication happens before the integer division, so move damage 30 at boss
				// level 5 gives 150/4 = 37.
				int bossDMG = Integer.parseInt(bsm.substring(bsm.indexOf("Damage: ") + 8, bsm.indexOf("$"))) * bossLevel
						/ 4;
				int bossAccuracy = Integer.parseInt(bsm.substring(bsm.indexOf("Accuracy: ") + 10, bsm.indexOf("%")));

				// With a boss at level 3, bossHP starts at 600. Player HP scales with level, the
				// health multiplier and prestige.
				playerHP = (level * getters.getHealthMulti()) * (prestige);
				bossHP = bossLevel * 200;
				// 1 = player's turn, 2 = boss's turn, 0 = fight over
				int switcher = 1;
				attacksHit = 0;
				String playerMove = theAttack;
				String ms = attacks.getMoveStats(playerMove);
				if (attacks.isReal(playerMove, element)) {
					int accuracy = Integer.parseInt(ms.substring(ms.indexOf("Accuracy: ") + 10, ms.indexOf("%"))) / flm;
					int playerDMG = Integer.parseInt(ms.substring(ms.indexOf("Damage: ") + 8, ms.indexOf("$"))) * level
							* prestige / 4 * flm;
					if (attacks.isReal(playerMove, element)) {
						int unlo = attacks.getUnlock(playerMove);
						if (level < attacks.getLevel(playerMove)) {
							fightResult = "You are not yet able to use this move as you are not high enough level to use this move yet. Please use a different move that you already have, they are listed here: \n"
									+ attacks.moveSet(level, element);
						} else if (unlo >= onBoss) {
							fightResult = "You are not yet able to use this move as you need to have beaten the " + unlo
									+ " boss.";
						} else {
							Run.out("\nYour moves: \n" + attacks.moveSet(level, element));
							while (playerHP > 0 && bossHP > 0) {
								Run.out("\nPlayerHP: " + playerHP + "\n" + bossName + " (Boss): " + bossHP + "\n");
								if (switcher == 1) {
									Random rand = new Random();
									// The roll is 1 to 100 and a hit needs roll <= accuracy, so
									// accuracy 100 always hits and 0 never does.
									int playerChance = rand.nextInt(100) + 1;
									if (playerChance <= accuracy) {
										Run.out("You have used " + playerMove + " and did " + playerDMG
												+ " damage to their dragon.\n");
										attacksHit++;
										bossHP -= playerDMG;
										if (bossHP <= 0) {
											// Setting switcher to 0 skips the boss's turn below,
											// and the while condition then ends the loop.
											switcher = 0;
										} else {
											switcher = 2;
										}
									} else {
										Run.out("You have used " + playerMove + " and it missed!\n");
										switcher = 2;
									}
								}
								if (switcher == 2) {
									Random rand2 = new Random();
									int bossChance = rand2.nextInt(100) + 1;
									if (bossChance <= bossAccuracy) {
										Run.out(bossName + " has used " + bossMove + " and did " + bossDMG
												+ " damage to your dragon.\n");
										playerHP -= bossDMG;
										if (playerHP <= 0) {
											switcher = 0;
										} else {
											// Handing the turn back to the player keeps the strict
											// alternation, since both blocks run within one loop
											// pass.
											switcher = 1;
										}
									} else {
										Run.out(bossName + " has used " + bossMove + " and it missed!\n");
										switcher = 1;
									}
								}
							}
							// The loop only exits once one HP is at or below zero, so one of these
							// branches always replaces the default result text.
							if (playerHP <= 0) {
								fightResult = "\nYou lost. Better luck next time. No exp gained on bosses if you lose.\n";
								winLose = false;
							} else if (bossHP <= 0) {
								fightResult = "\nYou won! Good job!\n";
								// onBoss stops rising once it equals the boss count, so after the
								// last boss the same boss is fought again.
								if (onBoss < numOfBosses) {
									onBoss++;
								}
								winLose = true;
								// expAfterFight receives the already advanced onBoss value, and
								// its returned value is followed by " exp gained".
								fightResult += leveling.expAfterFight(winLose, name, exp, level, attacksHit, playerMove,
										element, onBoss, prestige, onBoss3) + " exp gained\n";

							}
						}
					} else {
						fightResult = "You cannot use this move because your dragon is not the correct element to do so or it is not an actual move. Your dragons element is "
								+ element + ". The moves it can use is:\n" + attacks.moveSet(level, element)
								+ "\nplease try using a move that you can use.";
					}
				} else {
					fightResult = "This is not a valid move in the move list. Please choose a valid move. Your moves: \n"
							+ attacks.moveSet(level, element);
				}
			} else {
				fightResult = "\nYour dragon is not high enough level to use this form.\n";
			}
		} else {
			fightResult = "\nYou have tried to use a dragon that just doesn't exist. Please try again using a dragon that does exist. To see your dragons you have, look in the folder named Dragons.\n";
		}
		return fightResult;
	}

}
