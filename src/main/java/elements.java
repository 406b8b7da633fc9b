import java.io.File;

/**
 * Reads the element names from Config/Elements, one file per element named "<element>.txt".
 */
public class elements {
	/**
	 * Entries for directories stay null in this array, so callers must skip nulls.
	 */
	public static String[] getValidElements() {
		File folder = new File("Config/Elements/");
		File[] listOfFiles = folder.listFiles();
		// The array has one slot per folder entry, folders included, so its length can exceed the
		// number of elements.
		String[] elements = new String[listOfFiles.length];
		
		 for (int i = 0; i < listOfFiles.length; i++)
		{
		    if (listOfFiles[i].isDirectory())
		    {
		    }
		    else
		    {
		        String elementWithtxt = listOfFiles[i].getName();
	        	// The element name is the file name up to its first ".".
	        	elements[i] = elementWithtxt.substring(0, elementWithtxt.indexOf("."));
		    }
		}
		 
		return elements;
	}
	
	/**
	 * Returns the element names one a line.
	 */
	public static String getElements() {
		String[] theElements = getValidElements();
		String elements = "";
		
		for(int i = 0; i < theElements.length; i++) {
			if(theElements[i] != null) {
				elements = elements + theElements[i] + "\n";
			}
		}
		
		return elements;
	}
}
