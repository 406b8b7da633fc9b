/*
 * Runs one turn-based fight between the named dragon and a generated CPU dragon and returns the
 * text shown to the player. startFight reads the dragon's save text and checks it and the optional
 * form. It then derives HP, damage and accuracy and loops turns until one side's HP is 0 or below.
 * Finally it passes the hit count to leveling.expAfterFight, which saves the dragon and returns
 * the exp gained. The static fields hold the latest fight's values, and each call overwrites them.
 */
import java.util.Random;

public class fight {
	static int level = 0;
	static int exp = 0;
	static String name = "";
	static String element = "";
	static int playerHP = 1;
	static int CPUHP = 1;
	static int cpuLevel = 0;
	static String cpuElement = "";
	static int timers = 15;
	static boolean winLose = false;
	static int attacksHit = 0;
	static int onBoss = 0;
	static String CPUmove = "";
	static int prestige = 1;
	static int cpuPrestige = 1;
	static int onBoss3 = 0;

	public static String startFight(String dragonName, String theAttack, int form) {
		String fightResult = "\nYou won! Your dragon gained: ? exp!";
		String ds = Dragon.dragonStats(dragonName);
		// The element is the text between "Element: " and the first "!" in the stats string, so a
		// "!" earlier in the text would cut it short. The message for a missing dragon has no "!" and
		// fails the check below.
		element = ds.contains("!") ? ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!")) : "";
		// The %, $, !, ^ and & markers must all appear in the stats text. Form 0 means no form and
		// skips the form check. toLowerCase has no effect on these symbols.
		if(ds.toLowerCase().contains("%") && ds.toLowerCase().contains("$") && ds.toLowerCase().contains("!") && ds.toLowerCase().contains("^") && ds.toLowerCase().contains("&") && (forms.isReal(element, form) || form == 0)) {
			level = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
			exp = Integer.parseInt(ds.substring(ds.indexOf("Exp: ") + 5, ds.indexOf("$")));
			name = dragonName;
			int fln = 0;
			String fs = "";
			// A form file's required level sits between "l: " and the first "#". With no form, fln
			// stays 0, so any non-negative level passes the check below.
			if(form != 0) {
				fs = forms.getFormStats(element, form);
				fln = Integer.parseInt(fs.substring(fs.indexOf("l: ") + 3, fs.indexOf("#")));
				
			}
			
			if(level >= fln) {
				int flm = 1;
				if(form != 0) {
					
					// The form multiplier lies between "m: " and the first "x". It divides
					// accuracy and multiplies damage below.
					flm = Integer.parseInt(fs.substring(fs.indexOf("m: ") + 3, fs.indexOf("x")));
				}
				onBoss = Integer.parseInt(ds.substring(ds.indexOf("onBoss: ") + 8, ds.indexOf("&")));
				onBoss3 = Integer.parseInt(ds.substring(ds.indexOf("onBoss3: ") + 9, ds.indexOf("*")));
				
				prestige = Integer.parseInt(ds.substring(ds.indexOf("Prestige: ") + 10, ds.indexOf("@")));
				cpuPrestige = prestige;
				
				
				cpuElement = cpuGen.createCPUElement();
				
				// HP is level times the configured health multiplier times prestige, for example
				// 10 * 25 * 1 = 250. The CPU uses its own level with the player's prestige.
				playerHP = level * Run.healthmult * prestige;
				
				
				
				
				cpuLevel = cpuGen.createCPULevel(level);
				
				
				
				CPUHP = cpuLevel * Run.healthmult * cpuPrestige;
				
				attacksHit = 0;
				int switcher = 1;
				String playerMove = theAttack;
				String ms = attacks.getMoveStats(playerMove);
				
				CPUmove = cpuGen.getMove(cpuElement, cpuLevel);
				String cms = attacks.getMoveStats(CPUmove);
				
				if (attacks.isReal(playerMove, element)) {
					int accuracy = Integer.parseInt(ms.substring(ms.indexOf("Accuracy: ") + 10, ms.indexOf("%")))/flm;
					// The integer math runs left to right. Damage 20 at level 10, prestige 1 and
					// form multiplier 2 gives 20*10*1/4 = 50, then 50*2 = 100. Accuracy 90 drops
					// to 90/2 = 45.
					int playerDMG = Integer.parseInt(ms.substring(ms.indexOf("Damage: ") + 8, ms.indexOf("$"))) * level * prestige / 4 * flm;
					int CPUaccuracy = Integer.parseInt(cms.substring(cms.indexOf("Accuracy: ") + 10, cms.indexOf("%")));
					int CPUdmg = Integer.parseInt(cms.substring(cms.indexOf("Damage: ") + 8, cms.indexOf("$"))) * cpuLevel * cpuPrestige / 4;
					if(attacks.isReal(playerMove, element)) {
						
						int unlo = attacks.getUnlock(playerMove);
						if(level < attacks.getLevel(playerMove)) {
							fightResult = "You are not yet able to use this move as you are not high enough level to use this move yet. Please use a different move that you already have, they are listed here: " +"\n" + attacks.moveSet(level, element);
						}else if(unlo >= onBoss) {
							fightResult = "You are not yet able to use this move as you need to have beaten the " + unlo + " boss.";
						}else {
							
							cpuElement = cpuGen.createCPUElement();
							
							Run.out("\nYour moves: " + "\n" + attacks.moveSet(level, element));
							// switcher is 1 for the player's turn, 2 for the CPU's, and 0 once a
							// side is down. One pass can run both turns, because a player turn
							// that sets 2 lets the CPU act before HP is checked again.
							while(playerHP > 0 && CPUHP > 0) {
								Run.out("\nPlayerHP: " + playerHP + "\n" + "CPUHP: " + CPUHP + "\n");
								if(switcher == 1) {
									Random rand = new Random();
									// nextInt(100) + 1 yields 1 to 100, so a hit lands with a
									// chance of accuracy percent. An accuracy of 45 hits 45 times
									// in 100, and 100 or more always hits.
									int playerChance = rand.nextInt(100) + 1;
									if(playerChance <= accuracy) {
										
										Run.out("You have used " + playerMove + " and did " + playerDMG + " damage to their dragon.\n");
										attacksHit++;
										CPUHP = CPUHP - playerDMG;
										if(CPUHP <= 0) {
											switcher = 0;
										}else {
											switcher = 2;
										}
									}else {
										Run.out("You have used " + playerMove + " and it missed!\n");
										switcher = 2;
									}
									
								}
								if(switcher == 2) {
									Random rand2 = new Random();
									int CPUChance = rand2.nextInt(100) + 1;
									if(CPUChance <= CPUaccuracy) {
										Run.out("The CPU has used " + CPUmove + " and did " + CPUdmg + " damage to your dragon.\n");
										playerHP = playerHP - CPUdmg;
										if(playerHP <= 0) {
											switcher = 0;
										}else {
											switcher = 1;
										}
									}else {
										Run.out("CPU has used " + CPUmove + " and it missed!\n");
										switcher = 1;
									}
								}

							}
							if(playerHP <= 0) {
								fightResult = "\nYou lost. Better luck next time.\n";
								winLose = false;
							}else if (CPUHP <= 0) {
								fightResult = "\nYou won! Good job!\n";
								winLose = true;
							}
							
									
									// Wins and losses both reach this line, so every finished
									// fight earns exp for its hits. The number returned by
									// expAfterFight is appended to the result text.
									fightResult = fightResult + leveling.expAfterFight(winLose, name, exp, level, attacksHit, playerMove, element, onBoss, prestige, onBoss3) + " exp gained\n";
						
							
							
						}
					}else {
						fightResult = "You cannot use this move because your dragon is not the correct element to do so or it is not an actual move. Your dragons element is " + element + ". The moves it can use is:\n" + attacks.moveSet(level, element) + "\n" + "please try using a move that you can use.";
					}
				}else {
					fightResult = "This is not a valid move in the move list. Please choose a valid move. Your moves: \n" + attacks.moveSet(level, element);
				}
			}else {
				fightResult = "\nYour dragon is not high enough level to use this form.\n";
				
			}
		}else {
			fightResult = "\nYou have tried to use a dragon that just doesn't exist or are using a form that is not real. Please try again using a dragon that does exist or using a form that exists.\n";
		}
		return fightResult;
	}

}
