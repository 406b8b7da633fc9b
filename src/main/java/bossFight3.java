/*
 * Runs a three-dragon boss fight for the third boss series and returns the outcome as a message
 * string. startFight parses each dragon's stats string from Dragon.dragonStats, validates forms,
 * moves, levels and unlocks, then picks a boss from the lowest on3Boss value among the team. It
 * reads that boss and its move from text files through bossStats3 and bossAttackInfo3, then loops
 * player and boss turns until every dragon or the boss reaches zero HP. All working values live in
 * static fields that each call overwrites, so two fights must not run at once. On a win,
 * leveling.expAfterFight is called once per dragon with its progress.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

public class bossFight3 {
	
    /**
     * Index of the boss being fought; after a win it is raised by one and passed on as the team's
     * new progress.
     */
    static int onBoss = 0;
    
    /**
     * Each block of fields holds one dragon slot (1, 2, 3), filled from that dragon's stats string
     * at the start of each startFight call.
     */
    static int level1 = 0;
    static int exp1 = 0;
    static int prestige1 = 1;
    static String name1 = "";
    static String element1 = "";
    static int playerHP1 = 1;
    static boolean hasLaserEyes1 = false;
    static int attacksHit1 = 0;
    static int onBoss1 = 0;
    static int on3Boss1 = 0;
    
    static int level2 = 0;
    static int exp2 = 0;
    static int prestige2 = 1;
    static String name2 = "";
    static String element2 = "";
    static int playerHP2 = 1;
    static boolean hasLaserEyes2 = false;
    static int attacksHit2 = 0;
    static int onBoss2 = 0;
    static int on3Boss2 = 0;
    
    static int level3 = 0;
    static int exp3 = 0;
    static int prestige3 = 1;
    static String name3 = "";
    static String element3 = "";
    static int playerHP3 = 1;
    static boolean hasLaserEyes3 = false;
    static int attacksHit3 = 0;
    static int onBoss3 = 0;
    static int on3Boss3 = 0;
    
    /**
     * Boss state for the current fight; bossHP is reset to bossLevel * 200 before the loop.
     */
    static int bossHP = 1;
    static int bossLevel = 0;
    static String bossMove = "";
    static int timers = 15;
    
    /**
     * Set to true only after a boss kill, and passed to leveling.expAfterFight.
     */
    static boolean winLose = false;

	/**
	 * Returns the boss file's full text with a newline after each line, or an error sentence
	 * instead. Callers cut fields out of the text by label and marker character.
	 */
	public static String bossStats3(int bossNum){
	String stats = "";
	
	File bossFile = new File("Config/DragonBosses3/"+ bossNum + ".txt");
	
	  BufferedReader bufferedReader = null;

	  String line = null;

	  if(bossFile.exists()){
	    try {
	      FileReader fileReader = 
	        new FileReader(bossFile);

	      bufferedReader = 
	        new BufferedReader(fileReader);

	      // Concatenating in the loop keeps line order; an empty file yields an empty string.
	      while((line = bufferedReader.readLine()) != null) {
	        stats += line + "\n";
	      }   

	      bufferedReader.close();         
	    }
	    catch (IOException e) {
	      // Replaces any partly read text, so the caller gets only the error sentence.
	      stats = "A fatal error has occured. Please try again later.";
	    }
	  }
	  else{
		  stats = "There is no boss with this number that exists.";
	  }
	return stats;
	}

	/**
	 * Same read-whole-file pattern as bossStats3, but for a move file named by the move string
	 * under the Moves subfolder.
	 */
	public static String bossAttackInfo3(String bAttack){
		String stats = "";
		
		File moveFile = new File("Config/DragonBosses3/Moves/" + bAttack + ".txt");
		
		  BufferedReader bufferedReader = null;

		  String line = null;

		  if(moveFile.exists()){
		    try {
		      FileReader fileReader = 
		        new FileReader(moveFile);

		      bufferedReader = 
		        new BufferedReader(fileReader);

		      while((line = bufferedReader.readLine()) != null) {
		        stats += line + "\n";
		      }   

		      bufferedReader.close();         
		    }
		    catch (IOException e) {
			      stats = "A fatal error has occured. Please try again later.";
			    }
			  }
			  else{
				  stats = "There is no boss move with this name that exists.";
			  }
			return stats;
	}
	
	/**
	 * Counts the boss files, used as the upper bound when onBoss is raised after a win.
	 */
	public static int bossNum(){
		int bosses = 0;
		File folder = new File("Config/DragonBosses3/");
		File[] listOfFiles = folder.listFiles();
		
		for(int i = 0; i < listOfFiles.length; i++){
			// Only plain files are counted, so the Moves subfolder is not treated as a boss.
			if(listOfFiles[i].isDirectory() == false){
				bosses++;
			}
		}
		return bosses;
	}
	
	
	
	/**
	 * Each dragon has a name, a move and a form number, where 0 means no form. A validation
	 * failure returns its message before any combat starts.
	 */
	public static String startFight(String dragonName1, String theAttack1, int form1,String dragonName2, String theAttack2, int form2,String dragonName3, String theAttack3, int form3){
		
		String fightResult = "\nYou won! Your dragon gained: ? exp!";
		
		String ds1 = Dragon.dragonStats(dragonName1);
		String ds2 = Dragon.dragonStats(dragonName2);
		String ds3 = Dragon.dragonStats(dragonName3);
		String bs = "";
		
		// The element is the text between "Element: " and the first "!" in the stats string. The
		// message for a missing dragon has no "!" and fails the check below.
		element1 = ds1.contains("!") ? ds1.substring(ds1.indexOf("Element: ") + 9, ds1.indexOf("!")) : "";
		element2 = ds2.contains("!") ? ds2.substring(ds2.indexOf("Element: ") + 9, ds2.indexOf("!")) : "";
		element3 = ds3.contains("!") ? ds3.substring(ds3.indexOf("Element: ") + 9, ds3.indexOf("!")) : "";
		
		// The first stats string must hold all five markers and the other two must hold "&". Any
		// nonzero form must exist for that dragon's element.
		if(ds1.toLowerCase().contains("%")==false || ds1.toLowerCase().contains("$")==false || ds1.toLowerCase().contains("!")==false || ds1.toLowerCase().contains("^")==false || ds1.toLowerCase().contains("&")==false || ds2.contains("&") == false || ds3.contains("&") == false || (forms.isReal(element1,form1)==false && form1 !=0)|| (forms.isReal(element2,form2)==false && form2 !=0)|| (forms.isReal(element3,form3)==false && form3 !=0)){
			fightResult = "\nYou have tried to use a dragon that just doesn't exist. Please try again using a dragon that does exist. To see your dragons you have, look in the folder named Dragons.\n";
		}
		else{
			// Each numeric field is the text between its label and a marker character, such as
			// "Level: " up to "%" or "Exp: " up to "$".
			level1 = Integer.parseInt(ds1.substring(ds1.indexOf("Level: ") + 7, ds1.indexOf("%")));
			level2 = Integer.parseInt(ds2.substring(ds2.indexOf("Level: ") + 7, ds2.indexOf("%")));
			level3 = Integer.parseInt(ds3.substring(ds3.indexOf("Level: ") + 7, ds3.indexOf("%")));
			
			exp1 = Integer.parseInt(ds1.substring(ds1.indexOf("Exp: ") + 5, ds1.indexOf("$")));
			exp2 = Integer.parseInt(ds2.substring(ds2.indexOf("Exp: ") + 5, ds2.indexOf("$")));
			exp3 = Integer.parseInt(ds3.substring(ds3.indexOf("Exp: ") + 5, ds3.indexOf("$")));
				
			name1 = dragonName1;
			name2 = dragonName2;
			name3 = dragonName3;
			
			int fln1 = 0;
			int fln2 = 0;
			int fln3 = 0;
			String fs1 = "";
			String fs2 = "";
			String fs3 = "";
			// With form 0 the required level stays 0 and the multiplier stays 1, so unformed
			// dragons pass the level check and are not scaled.
			if(form1 != 0){
				fs1 = forms.getFormStats(element1, form1);
				// The form's required level is the text after "l: " up to "#".
				fln1 = Integer.parseInt(fs1.substring(fs1.indexOf("l: ") + 3, fs1.indexOf("#")));
			}
			if(form2 != 0){
				fs2 = forms.getFormStats(element2, form2);
				fln2 = Integer.parseInt(fs2.substring(fs2.indexOf("l: ") + 3, fs2.indexOf("#")));
			}
			if(form3 != 0){
				fs3 = forms.getFormStats(element3, form3);
				fln3 = Integer.parseInt(fs3.substring(fs3.indexOf("l: ") + 3, fs3.indexOf("#")));
			}
			
			// All three dragons must meet their form's level, or the fight is refused with the
			// form message.
			if(level1 >= fln1 && level2 >= fln2 && level3 >= fln3){
				
				
				int flm1 = 1;
				int flm2 = 1;
				int flm3 = 1;
				if(form1 != 0){
					// Form multiplier, read from after "m: " up to "x"; it later divides accuracy
					// and multiplies damage.
					flm1 = Integer.parseInt(fs1.substring(fs1.indexOf("m: ") + 3, fs1.indexOf("x")));
				}
				if(form2 != 0){
					flm2 = Integer.parseInt(fs2.substring(fs2.indexOf("m: ") + 3, fs2.indexOf("x")));
				}
				if(form3 != 0){
					flm3 = Integer.parseInt(fs3.substring(fs3.indexOf("m: ") + 3, fs3.indexOf("x")));
				}
				
				
				hasLaserEyes1 = Boolean.parseBoolean(ds1.substring(ds1.indexOf("hasLaserEyes: ") + 14, ds1.indexOf("^")));
				hasLaserEyes2 = Boolean.parseBoolean(ds2.substring(ds2.indexOf("hasLaserEyes: ") + 14, ds2.indexOf("^")));
				hasLaserEyes3 = Boolean.parseBoolean(ds3.substring(ds3.indexOf("hasLaserEyes: ") + 14, ds3.indexOf("^")));
				
				// onBoss is the dragon's general boss progress, used below to gate move unlocks.
				// on3Boss is its progress in this boss series.
				onBoss1 = Integer.parseInt(ds1.substring(ds1.indexOf("onBoss: ") + 8, ds1.indexOf("&")));
				onBoss2 = Integer.parseInt(ds2.substring(ds2.indexOf("onBoss: ") + 8, ds2.indexOf("&")));
				onBoss3 = Integer.parseInt(ds3.substring(ds3.indexOf("onBoss: ") + 8, ds3.indexOf("&")));
				
				on3Boss1 = Integer.parseInt(ds1.substring(ds1.indexOf("onBoss3: ") + 9, ds1.indexOf("*")));
				on3Boss2 = Integer.parseInt(ds2.substring(ds2.indexOf("onBoss3: ") + 9, ds2.indexOf("*")));
				on3Boss3 = Integer.parseInt(ds3.substring(ds3.indexOf("onBoss3: ") + 9, ds3.indexOf("*")));
				
				prestige1 = Integer.parseInt(ds1.substring(ds1.indexOf("Prestige: ") + 10, ds1.indexOf("@")));
				prestige2 = Integer.parseInt(ds2.substring(ds2.indexOf("Prestige: ") + 10, ds2.indexOf("@")));
				prestige3 = Integer.parseInt(ds3.substring(ds3.indexOf("Prestige: ") + 10, ds3.indexOf("@")));
				
				// The team fights the lowest boss any of the three dragons is on
				if(on3Boss1 > on3Boss2 && on3Boss2 <= on3Boss3){
					// Ties are resolved the same way. For values 4, 4, 7 the first two branches
					// fail and the else picks on3Boss1, which is 4.
					onBoss = on3Boss2;
				}
				else if(on3Boss1 < on3Boss2 && on3Boss1 < on3Boss3){
					onBoss = on3Boss1;
				}
				else if(on3Boss3 < on3Boss2 && on3Boss3 < on3Boss1){
					onBoss = on3Boss3;
				}
				else{
					onBoss = on3Boss1;
				}
				
				// The boss file is chosen by the team's lowest progress, so a dragon ahead of its
				// teammates refights an earlier boss.
				bs = bossStats3(onBoss);
				bossLevel = Integer.parseInt(bs.substring(bs.indexOf("Level: ") + 7, bs.indexOf("$")));
				
				
				// The count is taken before the fight; it caps how far onBoss can advance on a
				// win.
				int numOfBosses = bossNum();
				
				String bossName = bs.substring(bs.indexOf("Name: ") + 6, bs.indexOf("#"));
				bossMove = bs.substring(bs.indexOf("Move: ") + 6, bs.indexOf("*"));
				String bsm = bossAttackInfo3(bossMove);
				// Boss damage scales with its level and is divided by 4. Damage 20 at level 6
				// gives 20 * 6 / 4 = 30 per hit.
				int bossDMG = (Integer.parseInt(bsm.substring(bsm.indexOf("Damage: ") + 8, bsm.indexOf("$"))) * bossLevel) / 4;
				int bossAccuracy = Integer.parseInt(bsm.substring(bsm.indexOf("Accuracy: ") + 10, bsm.indexOf("%")));
				
				// Player HP is level times Run.healthmult times prestige, so prestige 2 doubles
				// the pool.
				playerHP1 = level1 * Run.healthmult * prestige1;
				playerHP2 = level2 * Run.healthmult * prestige2;
				playerHP3 = level3 * Run.healthmult * prestige3;
				// A level 6 boss starts with 1200 HP.
				bossHP = bossLevel * 200;
				
				// Turn state: 1 is a player turn, 2 is a boss turn, and 0 ends the turns.
				int switcher = 1;
				attacksHit1 = 0;
				attacksHit2 = 0;
				attacksHit3 = 0;
				
				String playerMove1 = theAttack1;
				String playerMove2 = theAttack2;
				String playerMove3 = theAttack3;
				
				String ms1  = attacks.getMoveStats(playerMove1);
				String ms2  = attacks.getMoveStats(playerMove2);
				String ms3  = attacks.getMoveStats(playerMove3);
				
				if(attacks.isReal(playerMove1,element1)==false || attacks.isReal(playerMove2,element2)==false || attacks.isReal(playerMove3,element3)==false){
					fightResult = "This is not a valid move in the move list. Please choose a valid move.";
				}
				else{
				// Integer division by the form multiplier lowers the hit chance. Accuracy 90 with
				// multiplier 2 becomes 45.
				int accuracy1 = Integer.parseInt(ms1.substring(ms1.indexOf("Accuracy: ") + 10, ms1.indexOf("%")))/flm1;
				int accuracy2 = Integer.parseInt(ms2.substring(ms2.indexOf("Accuracy: ") + 10, ms2.indexOf("%")))/flm2;
				int accuracy3 = Integer.parseInt(ms3.substring(ms3.indexOf("Accuracy: ") + 10, ms3.indexOf("%")))/flm3;
				
				// Division happens before the multiplier. Damage 10, level 5 and prestige 1 give
				// 50 / 4 = 12, then 12 * 2 = 24 with multiplier 2.
				int playerDMG1 = (Integer.parseInt(ms1.substring(ms1.indexOf("Damage: ") + 8, ms1.indexOf("$"))) * level1 * prestige1) / 4 * flm1;
				int playerDMG2 = (Integer.parseInt(ms2.substring(ms2.indexOf("Damage: ") + 8, ms2.indexOf("$"))) * level2 * prestige2) / 4 * flm2;
				int playerDMG3 = (Integer.parseInt(ms3.substring(ms3.indexOf("Damage: ") + 8, ms3.indexOf("$"))) * level3 * prestige3) / 4 * flm3;
					
					if(attacks.isReal(playerMove1,element1)==false || attacks.isReal(playerMove2,element2)==false || attacks.isReal(playerMove3,element3)==false){
						fightResult = "You cannot use this move because your dragon is not the correct element to do so or it is not an actual move. Please try using a move that you can use.";
					}
					else{
							int unlo1 = attacks.getUnlock(playerMove1);
							int unlo2 = attacks.getUnlock(playerMove2);
							int unlo3 = attacks.getUnlock(playerMove3);
							// One dragon below its move's level blocks the whole team.
							if(level1 < attacks.getLevel(playerMove1) || level2 < attacks.getLevel(playerMove2) || level3 < attacks.getLevel(playerMove3)){
								fightResult = "You are not yet able to use this move as you are not high enough level to use this move yet. Please use a different move that you already have.";
							}
							else if(unlo1 >= onBoss1){
								fightResult = "You are not yet able to use this move as you need to have beaten the " + unlo1 + " boss.";
							}
							else if(unlo2 >= onBoss2){
								fightResult = "You are not yet able to use this move as you need to have beaten the " + unlo2 + " boss.";
							}
							else if(unlo3 >= onBoss3){
								fightResult = "You are not yet able to use this move as you need to have beaten the " + unlo3 + " boss.";
							}
							else{
								
								Run.out("\nYour moves: \n" + attacks.moveSet(level1,element1)+"\n" + attacks.moveSet(level2,element2) + "\n" + attacks.moveSet(level3,element3));
								
								// The fight goes on while at least one dragon is standing and the
								// boss has HP left.
								while((playerHP1 > 0 || playerHP2 > 0 || playerHP3 > 0) && bossHP > 0){
									
									Run.out("\nPlayerHP1: " + playerHP1 + "\nPlayerHP2: " + playerHP2 + "\nPlayerHP3: " + playerHP3 + "\n" + bossName + " (Boss): " + bossHP + "\n");
									
									// Each dragon draws its own roll from a fresh Random.
									if(switcher == 1){
										Random rand = new Random();
										Random rand2 = new Random();
										Random rand3 = new Random();
										
										// Rolls run 1 to 100 and a hit needs roll <= accuracy, so
										// accuracy 100 always hits and 45 hits on 45 of the 100
										// values.
										int playerChance1 = rand.nextInt(100) + 1;
										int playerChance2 = rand2.nextInt(100) + 1;
										int playerChance3 = rand3.nextInt(100) + 1;
										
										// A dragon whose HP has fallen to zero sits out the rest
										// of the fight.
										if(playerHP1 > 0 && playerChance1 <= accuracy1){
											Run.out("You have used " + playerMove1 + " and did " + playerDMG1 + " damage to their dragon.\n");
											attacksHit1++;
											bossHP -= playerDMG1;
										}
										else if(playerHP1 > 0){
											Run.out("You have used " + playerMove1 + " and it missed!\n");
										}
										
										if(playerHP2 > 0 && playerChance2 <= accuracy2){	
											Run.out("You have used " + playerMove2 + " and did " + playerDMG2 + " damage to their dragon.\n");
											attacksHit2++;
											bossHP -= playerDMG2;
										}
										else if(playerHP2 > 0){
											Run.out("You have used " + playerMove2 + " and it missed!\n");
										}
										
										if(playerHP3 > 0 && playerChance3 <= accuracy3){	
											Run.out("You have used " + playerMove3 + " and did " + playerDMG3 + " damage to their dragon.\n");
											attacksHit3++;
											bossHP -= playerDMG3;
											
											// Only the third dragon's hit result decides whether
											// the boss gets the next turn. Earlier kills are
											// caught by the bossHP test on the boss turn and by
											// the loop condition.
											if(bossHP <= 0){
												switcher = 0;
											}
											else{
												switcher = 2;
											}
										}
										else{
											if(playerHP3 > 0){
												Run.out("You have used " + playerMove3 + " and it missed!\n");
											}
											
											// A miss by the third dragon still hands the turn to
											// the boss. If the first two hits already dropped
											// bossHP to zero or below, the boss turn is skipped and
											// the loop condition ends the fight.
											switcher = 2;
										}
										
										
									}
									
									//Boss Turn
									if(switcher == 2 && bossHP > 0){
										// The boss rolls once against each dragon, including
										// dragons already at zero HP, whose HP can drop further
										// below zero.
										Random ran1 = new Random();
										Random ran2 = new Random();
										Random ran3 = new Random();
										
										int bossChance1 = ran1.nextInt(100) + 1;
										int bossChance2 = ran2.nextInt(100) + 1;
										int bossChance3 = ran3.nextInt(100) + 1;
										
										if(bossChance1 <= bossAccuracy){
											Run.out(bossName + " has used " + bossMove + " and did " + bossDMG + " damage to your dragon.\n");
											playerHP1 -= bossDMG;
										}
										else{
											Run.out(bossName + " has used " + bossMove + " and it missed!\n");
										}
										
										if(bossChance2 <= bossAccuracy){	
											Run.out(bossName + " has used " + bossMove + " and did " + bossDMG + " damage to your dragon.\n");
											playerHP2 -= bossDMG;
										}
										else{
											Run.out(bossName + " has used " + bossMove + " and it missed!\n");
										}
										
										if(bossChance3 <= bossAccuracy){	
											Run.out(bossName + " has used " + bossMove + " and did " + bossDMG + " damage to your dragon.\n");
											playerHP3 -= bossDMG;
											
											// The switch back to the players happens only after
											// the third boss attack hits. Then the loop ends if
											// all three dragons are down.
											if(playerHP1 <= 0 && playerHP2 <= 0 && playerHP3 <= 0){
												switcher = 0;
											}
											else{
												switcher = 1;
											}
										}
										else{
											Run.out(bossName + " has used " + bossMove + " and it missed!\n");
											// After a miss on the third attack, switcher stays 2,
											// so the next loop pass is another boss turn.
											switcher = 2;
										}
									}
								}
								
								// The loss check comes first, so a wipe reports a loss with no
								// exp.
								if(playerHP1 <= 0 && playerHP2 <= 0 && playerHP3 <= 0){
									fightResult = "\nYou lost. Better luck next time. No exp gained on bosses if you lose.\n";
									winLose = false;
								}
								else if(bossHP <= 0){
									fightResult = "\nYou won! Good job!\n";
									
									// Beating the final boss leaves onBoss at the boss count
									// instead of moving past it.
									if(onBoss < numOfBosses){
										onBoss+=1;
									}
									
									
									winLose = true;
									
									// Each dragon's on3Boss argument is the larger of its own
									// progress and the new onBoss. After the team beats boss 2, a
									// dragon at 5 keeps 5 and a dragon at 2 moves to 3.
									if(onBoss <= on3Boss1){
										fightResult += leveling.expAfterFight(winLose, name1, exp1, level1, attacksHit1, playerMove1, element1, onBoss1, prestige1, on3Boss1) + " exp gained\n";
									}
									else{
										fightResult += leveling.expAfterFight(winLose, name1, exp1, level1, attacksHit1, playerMove1, element1, onBoss1, prestige1, onBoss) + " exp gained\n";
									}
									
									
									if(onBoss <= on3Boss2){
										fightResult += leveling.expAfterFight(winLose, name2, exp2, level2, attacksHit2, playerMove2, element2, onBoss2, prestige2, on3Boss2) + " exp gained\n";
									}
									else{
										fightResult += leveling.expAfterFight(winLose, name2, exp2, level2, attacksHit2, playerMove2, element2, onBoss2, prestige2, onBoss) + " exp gained\n";
									}
									
									
									if(onBoss <= on3Boss3){
										fightResult += leveling.expAfterFight(winLose, name3, exp3, level3, attacksHit3, playerMove3, element3, onBoss3, prestige3, on3Boss3) + " exp gained\n";
									}
									else{
										fightResult += leveling.expAfterFight(winLose, name3, exp3, level3, attacksHit3, playerMove3, element3, onBoss3, prestige3, onBoss) + " exp gained\n";
									}
									
									
								}
							}
					}
				}
			}
			else{
				// Reached when any dragon's level is below its chosen form's required level.
				fightResult = "\nYour dragon is not high enough level to use this form.\n";
			}
		}
		
		return fightResult;
	}
}
