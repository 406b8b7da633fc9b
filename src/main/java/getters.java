/*
 * Reads single integer settings from files under Config/Other. Three getters parse the digits
 * between a fixed prefix and a closing marker, while getExpMulti parses the whole text. Each
 * getter falls back to a default when the file is absent or yields no text.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class getters {
	public static int getMaxPrestige() {
String stats = "";
	    
	    int maxPrestige = 0;
	    File maxPrestigeFile = new File("Config/Other/maxprestige.txt");
		    String line = null;
		    if(maxPrestigeFile.exists()) {
			    try {
			      FileReader fileReader = 
			          new FileReader(maxPrestigeFile);
			 
			      BufferedReader bufferedReader = 
			          new BufferedReader(fileReader);
			      
			      while((line = bufferedReader.readLine()) != null) {
			        stats = stats + line + "\n";
			      }   
			      bufferedReader.close();
			    }
			    catch(IOException e) {
			    	maxPrestige = 0;
			    }
			}else{
			    	maxPrestige = 25;
			    }
		// Parsing runs only on non-empty text. A missing file returns 25, and an empty file, or
		// one failing before any line is read, returns 0. A file holding max: 30( returns 30.
		if(!stats.isEmpty()) {
			maxPrestige = Integer.parseInt(stats.substring(stats.indexOf("max: ") + 5, stats.indexOf("(")));
		}
		return maxPrestige;
	}
	public static int getExpMulti() {
		String stats = "";
		int expMulti = 500;
		File expMultiFile = new File("Config/Other/expcalcmultiplier.txt");
		String line = null;
		if(expMultiFile.exists()) {
			try {
			FileReader fileReader = new FileReader(expMultiFile);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			while((line = bufferedReader.readLine()) != null) {
				// Lines are joined with no separator, and the whole text must parse as an integer.
				// A missing or empty file keeps the default of 500.
				stats = stats + line;
			}
			bufferedReader.close();
			} catch (IOException e) {
				//do nothing
			}
		}
		
		if(!stats.isEmpty()) {
			expMulti = Integer.parseInt(stats.substring(0));
		}
		return expMulti;
	}

	public static int getHealthMulti() {
		String stats = "";
		
		int healthMulti = 0;
		File healthMultiFile = new File("Config/Other/healthmultiplier.txt");
		String line = null;
		if(healthMultiFile.exists()) {
			try {
				FileReader fileReader = 
						new FileReader(healthMultiFile);
				
				BufferedReader bufferedReader = 
						new BufferedReader(fileReader);
				
				while((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}   
				bufferedReader.close();
			}
			catch(IOException e) {
				healthMulti = 0;
			}
		}else{
			healthMulti = 25;
		}
		if(!stats.isEmpty()) {
			// The fallbacks match getMaxPrestige. A line such as multi: 10* gives 10.
			healthMulti = Integer.parseInt(stats.substring(stats.indexOf("multi: ") + 7, stats.indexOf("*")));
		}
		return healthMulti;
	}
	public static int getFontSize() {
		String stats = "";
		
		int fontSize = 0;
		File fontSizeFile = new File("Config/Other/fontsize.txt");
		String line = null;
		if(fontSizeFile.exists()) {
			try {
				FileReader fileReader = 
						new FileReader(fontSizeFile);
				
				BufferedReader bufferedReader = 
						new BufferedReader(fileReader);
				
				while((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}   
				bufferedReader.close();
			}
			catch(IOException e) {
				fontSize = 0;
			}
		}else{
			fontSize = 25;
		}
		if(!stats.isEmpty()) {
			// The size sits between "size: " and the first ")". A missing file gives 25 and an
			// empty one gives 0, as in the other getters.
			fontSize = Integer.parseInt(stats.substring(stats.indexOf("size: ") + 6, stats.indexOf(")")));
		}
		return fontSize;
	}
}
