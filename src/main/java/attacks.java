/*
 * Reads move definitions, one text file per move under Config/Moves named after the move, and
 * answers questions about them. Each reader loads the whole file into a string and cuts a value
 * from after its label to a closing marker. Element ends at !, LevelNeeded at &, Unlock at ),
 * Damage at $ and Accuracy at %. The listing methods walk the folder and call getMoveStats for
 * each file. Errors are reported through Run.out, so a Run must exist before these methods print
 * anything.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

public class attacks {
	/**
	 * The result is true only when the file exists, reads without error, and its Element equals
	 * the given element or is all. Passing all as the element therefore accepts only moves whose
	 * own Element is all.
	 */
	public static boolean isReal(String move, String element) {boolean res = true;
		
		File moveFile = new File("Config/Moves/" + move + ".txt");
		
		String line = null;
		String stats = "";
		
		
		if(moveFile.exists()) {
			try {
				// FileReader reads text files in the default encoding.
				FileReader fileReader = new FileReader(moveFile);

				// Always wrap FileReader in BufferedReader.
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				while ((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}

				// Always close files.
				bufferedReader.close();
			} catch (IOException e) {
				Run.out("An error has occured while trying to check if you can use this move or not.");
				res = false;
			}
		}else {
			res = false;
		}
		
		if(res) {
			// The offset 9 is the length of the label Element with its colon and space.
			String elementNeeded = stats.substring(stats.indexOf("Element: ")+9, stats.indexOf("!"));
			
			if(element.equals(elementNeeded)) {
				res = true;
			}else if(elementNeeded.equals("all")) {
				res = true;
			}else {
				res = false;
			}
		}
		
		return res;
	}
	
	/**
	 * Returns the file text with each line ended by a newline, or an error sentence when the file
	 * is missing or unreadable; callers that cut fields from the result rely on getting the file
	 * text.
	 */
	public static String getMoveStats(String move) {
		String stats = "";
		
		File moveFile = new File("Config/Moves/" + move + ".txt");
		
		String line = null;
		
		if(moveFile.exists()) {
			try {
				// FileReader reads text files in the default encoding.
				FileReader fileReader = new FileReader(moveFile);

				// Always wrap FileReader in BufferedReader.
				BufferedReader bufferedReader = new BufferedReader(fileReader);
				
				
				while ((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}

				// Always close files.
				bufferedReader.close();
			} catch (IOException e) {
				stats = "A fatal error has occured. Please try again later.";
			}
		}else {
			stats = "There is no move with this name that exists.";
		}
		
		return stats;
	}
	
	public static int getLevel(String move) {int res = 0; boolean is = true;
		String stats = "";
		File moveFile = new File("Config/Moves/" + move + ".txt");
		
		String line = null;
		
		if(moveFile.exists()) {
			try {
				// FileReader reads text files in the default encoding.
				FileReader fileReader = new FileReader(moveFile);

				// Always wrap FileReader in BufferedReader.
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				while ((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}

				// Always close files.
				bufferedReader.close();
			} catch (IOException e) {
				Run.out("A fatal error has occured. Please try again later. Error: getLevel(java.lang.String move)");
				is = false;
			}
		}else {
			Run.out("There is no move with this name that exists.");
			is = false;
		}
		
		// For a file containing LevelNeeded: 12& this gives 12, since the offset 13 skips the
		// label; a missing or unreadable file leaves 0 after printing why.
		if(is) {res = Integer.parseInt(stats.substring(stats.indexOf("LevelNeeded: ")+13, stats.indexOf("&")));}
		
		return res;
	}
	
	public static String getElement(String move) {String res = "";
		String stats = "";
		boolean is = true;
		File moveFile = new File("Config/Moves/" + move + ".txt");
		
		String line = null;
		
		if(moveFile.exists()) {
			try {
				// FileReader reads text files in the default encoding.
				FileReader fileReader = new FileReader(moveFile);

				// Always wrap FileReader in BufferedReader.
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				while ((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}

				// Always close files.
				bufferedReader.close();
			} catch (IOException e) {
				Run.out("A fatal error has occured. Please try again later. Error: getElement(java.lang.String move)");
				is = false;
			}
		}else {
			Run.out("There is no move with this name that exists.");
			is = false;
		}
		
		// A missing or unreadable file leaves the empty string.
		if(is) {res = stats.substring(stats.indexOf("Element: ")+9, stats.indexOf("!"));}
		
		return res;
	}
	
	public static int getUnlock(String move) {int res = 0;
		String stats = "";
		boolean is = true;
		File moveFile = new File("Config/Moves/" + move + ".txt");
		
		String line = null;
		
		if(moveFile.exists()) {
			try {
				// FileReader reads text files in the default encoding.
				FileReader fileReader = new FileReader(moveFile);

				// Always wrap FileReader in BufferedReader.
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				while ((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}

				// Always close files.
				bufferedReader.close();
			} catch (IOException e) {
				Run.out("A fatal error has occured. Please try again later. Error: getUnlock(java.lang.String move)");
				is = false;
			}
		}else {
			Run.out("There is no move with this name that exists.");
			is = false;
		}
		
		// The value runs up to the first ), so Unlock: 3) gives 3; a read failure leaves 0.
		if(is) {res = Integer.parseInt(stats.substring(stats.indexOf("Unlock: ")+8, stats.indexOf(")")));}
		
		return res;
	}
	
	/**
	 * Lists the moves open to a given level and element, one name per line, in the order that
	 * listFiles returns them, which is not sorted. A move counts when its Element text contains
	 * the element, or the element is all, and the level reaches its LevelNeeded. Directories are
	 * skipped.
	 */
	public static String moveSet(int level, String element) {
		// listFiles gives null when the folder is missing or cannot be read, and
		// listOfFiles.length then throws.
		File folder = new File("Config/Moves/");
		File[] listOfFiles = folder.listFiles();
		String[] moves = new String[listOfFiles.length];
		String moveSet = "";
		
		 for (int i = 0; i < listOfFiles.length; i++)
		{
		    if (listOfFiles[i].isDirectory())
		    {
		    }
		    else
		    {
		         moves[i] = listOfFiles[i].getName();
		         
		        String moveWithtxt = moves[i];
	        	// The move name is the file name up to its last ".", so a file "fire.ball.txt" is
	        	// read as "fire.ball".
	        	String moveName = moveWithtxt.substring(0, moveWithtxt.lastIndexOf("."));
	        	
	        	String ms = attacks.getMoveStats(moveName);
	        	
				String moveElement = ms.substring(ms.indexOf("Element: ")+9, ms.indexOf("!"));
				int moveLevel = Integer.parseInt(ms.substring(ms.indexOf("LevelNeeded: ")+13, ms.indexOf("&")));
				
				// The test uses contains rather than equals, so asking for fire also accepts an
				// Element field that has fire with other text around it. A level of 10 leaves out
				// a move that needs 12.
				if((moveElement.contains(element) || element.equals("all")) && (level >= moveLevel)) {
					moveSet = moveSet + moveName + "\n";
				}
				
				//special move
				else if(moveName.equals("lasereyes")) {
					if(level >= moveLevel) {
						moveSet = moveSet + moveName + "\n";
					}
				}
		    }
		}
		 
		return moveSet;
	}
	
	public static int moveSetLevel() {
		File folder = new File("Config/Moves/");
		File[] listOfFiles = folder.listFiles();
		String[] moves = new String[listOfFiles.length];
		int levelNeeded = 0;
		
		 for (int i = 0; i < listOfFiles.length; i++)
		{
		    if (listOfFiles[i].isDirectory())
		    {
		    }
		    else
		    {
		         moves[i] = listOfFiles[i].getName();
		         
		        String moveWithtxt = moves[i];
	        	// The name is cut at the first dot, whereas moveSet cuts at the last.
	        	String moveName = moveWithtxt.substring(0, moveWithtxt.indexOf("."));
	        	
	        	String ms = attacks.getMoveStats(moveName);
	        	
				levelNeeded = Integer.parseInt(ms.substring(ms.indexOf("LevelNeeded: ")+13, ms.indexOf("&")));
		    }
		}
		
		return 0;
	}
	
	/**
	 * Counts every entry that is not a directory, whatever its extension.
	 */
	public static int movesNum() {
		int moves = 0;
		
		File folder = new File("Config/Moves/");
		File[] listOfFiles = folder.listFiles();
		
		 for (int i = 0; i < listOfFiles.length; i++)
		{
		    if (listOfFiles[i].isDirectory())
		    {
		    }
		    else
		    {
		    	moves++;
		    }
		}
		
		return moves;
	}
	
	/**
	 * Prints each move whose Element is all, with its damage, accuracy and level needed, through
	 * Run.out; the returned string is always empty.
	 */
	public static String arraymoveSet() {
		File folder = new File("Config/Moves/");
		File[] listOfFiles = folder.listFiles();
		String[] moves = new String[listOfFiles.length];
		String move = "";
		
		 for (int i = 0; i < listOfFiles.length; i++)
		{
		    if (listOfFiles[i].isDirectory())
		    {
		    }
		    else
		    {
		         moves[i] = listOfFiles[i].getName();
		         
		        String moveWithtxt = moves[i];
	        	// The name is cut at the first dot, so fire.ball.txt becomes fire.
	        	String moveName = moveWithtxt.substring(0, moveWithtxt.indexOf("."));
	        	moves[i] = moveName;
		    }
		}
		 
		for(int i = 0; i < moves.length; i++) {
			
			if(attacks.isReal(moves[i], "all")) {
				String ms = attacks.getMoveStats(moves[i]);
				// The damage shown is a quarter of the file value, rounded down by int division,
				// so a value of 30 shows as 7.
				int damage = Integer.parseInt(ms.substring(ms.indexOf("Damage: ")+8, ms.indexOf("$"))) / 4;
				int accuracy = Integer.parseInt(ms.substring(ms.indexOf("Accuracy: ")+10, ms.indexOf("%")));
				
				// getLevel reads the same file again to get the level.
				Run.out(moves[i] + " Damage: " + damage + " Accuracy: " + accuracy + " Level Needed: " + getLevel(moves[i]) + "\n");
			}
		}
		
		return "";
	}
	
	/**
	 * Returns a move name picked at random from the folder, where each file is equally likely.
	 */
	public static String randomMove() {
		
		File folder = new File("Config/Moves/");
		File[] listOfFiles = folder.listFiles();
		String[] moves = new String[listOfFiles.length];
		
		String move = null;
		
		 for (int i = 0; i < listOfFiles.length; i++)
		{
		    if (listOfFiles[i].isDirectory())
		    {
		    }
		    else
		    {
		         moves[i] = listOfFiles[i].getName();
		         
		        String moveWithtxt = moves[i];
	        	// The name is cut at the first dot, as in arraymoveSet.
	        	String moveName = moveWithtxt.substring(0, moveWithtxt.indexOf("."));
	        	moves[i] = moveName;
		    }
		}
		 
		 Random rand = new Random();
		 // Any entry can be picked; a folder's entry stays null, so another one is drawn.
		 while(move == null) {
			 int randomMove = rand.nextInt(moves.length);
			 move = moves[randomMove];
		 }
		 return move;
	}
	
}
