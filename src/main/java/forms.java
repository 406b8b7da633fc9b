/*
 * Reads and checks form definitions, each stored as Config/Forms/<element>/<number>.txt.
 * getFormStats returns the file's lines, each ending in a newline, or a message text when the file
 * is missing or unreadable. isReal only reports whether the folder and file exist.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class forms {
	public static String getFormStats(String e, int n) {
		String stats = "";
	    File formFile = new File("Config/Forms/" + e + "/" + n + ".txt");
	    String line = null;
	    if(formFile.exists()) {
		    try {
		      FileReader fileReader = 
		          new FileReader(formFile);
		
		      BufferedReader bufferedReader = 
		          new BufferedReader(fileReader);
		
		      while((line = bufferedReader.readLine()) != null) {
		        stats = stats + line + "\n";
		      }   
			      bufferedReader.close();
			    }
			    catch(IOException f) {
			      stats = "A fatal error has occured. Please try again later.";
			  }
	    }else {
	    	stats = "This is not a real form. Use a different one.";
	    }
	    return stats;
	}
	/**
	 * True only when both the element folder and the numbered file exist.
	 */
	public static boolean isReal(String e, int n) {
 		boolean res = true;
 		File formFolder = new File("Config/Forms/" + e);
 		File formFile = new File("Config/Forms/" + e + "/" + n + ".txt");
 		if (!formFolder.exists()) {
 			res = false;
 		}else {
 			if(!formFile.exists()) {
 				res = false;
 			}
 		}
 		return res;
 	}


}
