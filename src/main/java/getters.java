import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class getters {
	/**
	 * The value is read from the text between "max: " and "(". A missing file gives 25, and a read
	 * error gives 0.
	 */
	public static int getMaxPrestige() {
String stats = "";
	    
	    int stats2 = 0;
	    File dragonFile = new File("Config/Other/maxprestige.txt");
		    String line = null;
		    if(dragonFile.exists()) {
			    try {
			      FileReader fileReader = 
			          new FileReader(dragonFile);
			 
			      BufferedReader bufferedReader = 
			          new BufferedReader(fileReader);
			      
			      while((line = bufferedReader.readLine()) != null) {
			        stats = stats + line + "\n";
			      }   
			      bufferedReader.close();
			    }
			    catch(IOException e) {
			    	stats2 = 0;
			    }
			}else{
			    	stats2 = 25;
			    }
		if(!stats.isEmpty()) {
			// A file that was read but lacks the markers makes substring or parseInt throw.
			stats2 = Integer.parseInt(stats.substring(stats.indexOf("max: ") + 5, stats.indexOf("(")));
		}
		return stats2;
	}
	/**
	 * Lines are joined without separators, so a value split over two lines reads as one number. A
	 * missing or unreadable file keeps the default of 500.
	 */
	public static int getExpMulti() {
		String ms = "";
		int m = 500;
		File ef = new File("Config/Other/expcalcmultiplier.txt");
		String line = null;
		if(ef.exists()) {
			try {
			FileReader fR = new FileReader(ef);
			BufferedReader f = new BufferedReader(fR);
			while((line = f.readLine()) != null) {
				ms = ms + line;
			}
			f.close();
			} catch (IOException e) {
				//do nothing
			}
		}
		
		if(!ms.isEmpty()) {
			// The whole file must be an integer with no surrounding whitespace, or parseInt
			// throws.
			m = Integer.parseInt(ms.substring(0));
		}
		return m;
	}

	/**
	 * The value is read from the text between "multi: " and "*", with the same fallbacks of 25 and
	 * 0 as the max prestige reader.
	 */
	public static int getHealthMulti() {
		String stats = "";
		
		int stats2 = 0;
		File dragonFile = new File("Config/Other/healthmultiplier.txt");
		String line = null;
		if(dragonFile.exists()) {
			try {
				FileReader fileReader = 
						new FileReader(dragonFile);
				
				BufferedReader bufferedReader = 
						new BufferedReader(fileReader);
				
				while((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}   
				bufferedReader.close();
			}
			catch(IOException e) {
				stats2 = 0;
			}
		}else{
			stats2 = 25;
		}
		if(!stats.isEmpty()) {
			stats2 = Integer.parseInt(stats.substring(stats.indexOf("multi: ") + 7, stats.indexOf("*")));
		}
		return stats2;
	}
	/**
	 * The value is read from the text between "size: " and ")", with the same fallbacks of 25 and
	 * 0.
	 */
	public static int getFontSize() {
		String stats = "";
		
		int stats2 = 0;
		File dragonFile = new File("Config/Other/fontsize.txt");
		String line = null;
		if(dragonFile.exists()) {
			try {
				FileReader fileReader = 
						new FileReader(dragonFile);
				
				BufferedReader bufferedReader = 
						new BufferedReader(fileReader);
				
				while((line = bufferedReader.readLine()) != null) {
					stats = stats + line + "\n";
				}   
				bufferedReader.close();
			}
			catch(IOException e) {
				stats2 = 0;
			}
		}else{
			stats2 = 25;
		}
		if(!stats.isEmpty()) {
			stats2 = Integer.parseInt(stats.substring(stats.indexOf("size: ") + 6, stats.indexOf(")")));
		}
		return stats2;
	}
}
