import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Each dragon is stored as Dragons/<name>.txt, one "Key: value" line per stat, and each value ends
 * in its own marker character (#, !, $, %, ^, &, @, *). The readers use the first occurrence of
 * each marker to cut the value out, so a name or element that contains one of these characters
 * shifts every field read after it.
 */
public class Dragon {
    /**
     * Creates a new dragon.
     *
     * @param name Name of dragon
     * @param element Element of the dragon
     * @return A message describing the result.
     */
    public static String createDragon(String name, String element, int startingPrestige, boolean prestiging, int theLevel) {
        // The success message is the default. Every failure branch below overwrites it, so only
        // one message is ever returned.
        String returned = "Your dragon has been created!";

        // Create primary stats
        int exp = 0;
        int level = theLevel;
        boolean laserEyes = false;
        int onBoss = 1;
        int prestige = startingPrestige;

        // The level check has to run before level is reset to 1 below, because after the reset
        // every dragon would fail it. A normal creation passes prestiging as false and skips this
        // check whatever its level.
        if(level < 3000 && prestiging) {
            returned = "You cannot prestige yet. Get to level 3000 first!";
        }
        else {
            /* if the next section gets ran then the level is set back to 1.
            It is necessary to prestige at level 3000 but if it is reset to 1
            then the level 3000 check above will get nulled. Because of this I
            run the checks above the level override and the checks below the level override. */
            level = 1;

            // Make sure they don't surpass the max prestige
            if(prestige > getters.getMaxPrestige()) {
                // This message names 25, but the limit actually compared against is whatever
                // getters.getMaxPrestige() returns.
                returned = "You cannot prestige past 25. Sorry!";
            }
            else {
                // Create the file
                File dragonFile = new File("Dragons/" + name + ".txt");

                // Check if prestiging
                if(prestiging) {
                    // If it is prestiging then we don't care what the file contains (no bugs please)
                    // so delete it and create it again.
                    dragonFile.delete();
                    // The File object only holds a path, so this new object points at the same
                    // file that was just deleted. Because the file is gone, the exists() check
                    // below passes and the dragon is written again with level 1 and 0 exp.
                    File dragonFile2 = new File("Dragons/" + name + ".txt");
                    dragonFile = dragonFile2;
                    // This message is set before the file is written. If the write fails, the
                    // IOException branch replaces it.
                    returned = "Your dragon has been prestiged to " + startingPrestige + "!";
                }

                // if the dragon file doesn't already exist then create the dragon
                if(!dragonFile.exists()) {
                    // On a prestige the file was deleted above, so an exception here leaves the
                    // dragon with no file at all.
                    try {
                        // create it
                        dragonFile.createNewFile();

                        // write to it
                        PrintWriter pw = new PrintWriter(dragonFile);
                        // This order and these markers must match the parsers in checkForNew and
                        // Run.actionPerformed. For example "Level: 1%" is read by taking the text
                        // from 7 characters after "Level: " up to the first "%".
                        pw.println("Name: " + name + "#");
                        pw.println("Element: " + element + "!");
                        pw.println("Exp: " + exp + "$");
                        pw.println("Level: " + level + "%");
                        pw.println("hasLaserEyes: " + laserEyes + "^");
                        pw.println("onBoss: " + onBoss + "&");
                        pw.println("Prestige: " + prestige + "@");

                        // close the pw
                        pw.close();
                    }
                    catch(IOException e) {
                        // The PrintWriter is not closed on this path. Only the returned message
                        // tells the caller that the write failed.
                        returned = "A fatal error has occured. Please try again later.";
                    }
                }
                else {
                    // This is reached only for a non-prestige creation with an existing name,
                    // because a prestige always deletes the file first.
                    returned = "This dragon could not be created. This is because there is already a dragon with this name.";
                }
            }
        }

        // Return the result
        return returned;
    }

    /**
     * Gets the dragon info as a string
     *
     * @param dragonName Name of the dragon
     */
    public static String dragonStats(String dragonName) {
        // Create returned variable
        String stats = "";

        // Create dragon file object
        File dragonFile = new File("Dragons/" + dragonName + ".txt");
        // An existing file that is empty gives "", not an error message, so any caller that parses
        // the result would hit an exception.
        String line = null;

        // if it exists read it
        if(dragonFile.exists()) {
            // Every line is returned with "\n" after it, in the same order as in the file. On
            // failure the whole result becomes the error text.
            try {
                // Create reader
                FileReader fileReader = new FileReader(dragonFile);

                // Buffered it
                BufferedReader bufferedReader = new BufferedReader(fileReader);

                // Set the stats to the data in the file
                while((line = bufferedReader.readLine()) != null) {
                    // Joining with + copies the whole string on every line. That is fine here
                    // because a dragon file has only 7 or 8 lines.
                    stats = stats + line + "\n";
                }

                // Close it
                bufferedReader.close();
            }
            catch(IOException e) {
                // Callers such as hasLaserEyes and the stat parsers search this string for
                // markers. The error texts contain none of them, so parsing them throws
                // StringIndexOutOfBoundsException.
                stats = "A fatal error has occured. Please try again later.";
            }
        }
        else {
            // The stats are returned as text and not as an object, so every reader re-parses this
            // string itself.
            stats = "There is no dragon that exists with this name.";
        }

        // return the result
        return stats;
    }

    /**
     * Returns if the dragon has laser eyes
     *
     * @param dragonName Name of the dragon
     */
    public static boolean hasLaserEyes(String dragonName) {
        // turn the string contents into a string
        String dragonInfo = dragonStats(dragonName);
        // 14 is the length of "hasLaserEyes: ", so the substring starts after the space, as in
        // "true".
        boolean hasLaserEyes = Boolean.parseBoolean(dragonInfo.substring(dragonInfo.indexOf("hasLaserEyes: ") + 14, dragonInfo.indexOf("^")));

        // return it
        return hasLaserEyes;
    }

    /**
     * Deletes the specified dragon
     *
     * @param dragonName Name of the dragon
     */
    public static String deleteDragon(String dragonName) {
        // Create return value
        String result = "";

        // Get dragon file and delete it).
        File dragonF = new File("Dragons/" + dragonName + ".txt");
        // The return value of delete() is ignored, so this success message is shown even when no
        // dragon with that name existed.
        dragonF.delete();
        // The message is the same whether or not a file was removed.
        result = "Dragon deleted. There is no undoing this.";

        // return the value
        return result;
    }

    /**
     * Gets all of the dragons that exist
     */
    public static String getDragons() {
        // This header goes straight to the text area before the list is returned. The caller
        // appends the list afterwards.
        Run.out("Dragons:\n");
        String res = "";

        // Get the dragon folder and stuff
        File folder = new File("Dragons/");
        // listFiles() returns null if Dragons/ is missing or cannot be read, and the length read
        // in the loop would then throw. The files come back in no guaranteed order.
        File[] listOfFiles = folder.listFiles();

        // Add all of the dragons to the dragons string
        for(int i = 0; i < listOfFiles.length; i++) {
            if(listOfFiles[i].isDirectory()) {
                // It is a directory ignore it
            }
            else {
                // Remove the .txt
                String resWithtxt = listOfFiles[i].getName();
                // The name is cut at the first "." found, so "a.b.txt" is listed as "a". A file
                // with no "." makes indexOf return -1 and substring throw.
                res = res + resWithtxt.substring(0, resWithtxt.indexOf(".")) + "\n";
            }
        }

        // Each name ends with "\n". An empty folder gives "".
        return res;
    }

    /**
     * Returns all of the dragon stats
     */
    public static String getAllDS() {
        // This has the same folder handling and first-dot name cutting as getDragons.
        String res = "";

        // Get the dragon folder and stuff
        File folder = new File("Dragons/");
        // This is null when the folder is absent, which is the same failure as in getDragons.
        File[] listOfFiles = folder.listFiles();

        // Add the stats of all of the dragons to the string
        for(int i = 0; i < listOfFiles.length; i++) {
            if(listOfFiles[i].isDirectory()) {
                // It is a directory ignore it
            }
            else {
                // Remove the .txt
                String dnWithTxt = listOfFiles[i].getName();
                // A dragon name that contains "." is cut short here, so dragonStats looks for the
                // wrong file.
                String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));
                // The stats are joined with no separator between dragons, which is enough for the
                // contains() check in checkForNew.
                res = res + dragonStats(dnNoTxt);
            }
        }

        // return it
        return res;
    }

    /**
     * Checks to see if  the dragons stats have the new 'onBoss3' entry in them
     * and rewrites the dragon files with it if not.
     */
    public static void checkForNew() {
        // This is one string for all dragons, so a single file that already has "onBoss3:" makes
        // the whole migration skip. Other files that lack it are then left as they are.
        String it = getAllDS();

        // If this does not contain it then that would mean that it doesn't have the onBoss3 data
        if(!it.contains("onBoss3:")) {
            // Create some variables
            String res = "";
            // These are reset for every file inside the loop, so nothing from the previous dragon
            // carries over.
            int level = 0;
            int exp = 0;
            String name = "";
            String element = "";
            int onBoss = 0;
            int onBoss3 = 0;
            int prestige = 0;
            boolean laserEyes = false;

            // Get the dragon folder and stuff
            File folder = new File("Dragons/");
            File[] listOfFiles = folder.listFiles();

            // Rewrite every dragon file with the onBoss3 entry
            for(int i = 0; i < listOfFiles.length; i++) {
                if(listOfFiles[i].isDirectory()) {
                    // It is a directory ignore it
                }
                else {
                    // Remove the .txt
                    String dnWithTxt = listOfFiles[i].getName();
                    String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));

                    // Set the stats
                    res = dragonStats(dnNoTxt);

                    // Each offset is the length of its label: 7 for "Level: ", 5 for "Exp: ", 9
                    // for "Element: ", 8 for "onBoss: " and 10 for "Prestige: ". Each value ends
                    // at the first occurrence of its marker character anywhere in the text.
                    level = Integer.parseInt(res.substring(res.indexOf("Level: ") + 7, res.indexOf("%")));
                    exp = Integer.parseInt(res.substring(res.indexOf("Exp: ") + 5, res.indexOf("$")));
                    name = dnNoTxt;
                    // The "!" cut uses the first "!" in the file, so a name containing "!" breaks
                    // this field.
                    element = res.substring(res.indexOf("Element: ") + 9, res.indexOf("!"));
                    onBoss = Integer.parseInt(res.substring(res.indexOf("onBoss: ") + 8, res.indexOf("&")));
                    prestige = Integer.parseInt(res.substring(res.indexOf("Prestige: ") + 10, res.indexOf("@")));

                    // Set onBoss3 to 1
                    onBoss3 = 1;

                    // if over level 50 the dragon automatically gets laser eyes.
                    laserEyes = false;
                    // laserEyes is worked out from the level again. Any stored value is thrown
                    // away, so a dragon at level 50 or above comes out true and one below 50 comes
                    // out false.
                    if(level >= 50) {
                        laserEyes = true;
                    }

                    // add the onBoss3 to the dragons file
                    File dragonFile = new File("Dragons/" + name + ".txt");
                    // Both objects name the same path, so the retry in the catch block writes to
                    // the same file again.
                    File dragonFile2 = new File("Dragons/" + name + ".txt");

                    // Check if it exists
                    if(dragonFile2.exists()) {
                        try
                        {
                            // The PrintWriter replaces the whole file. Any line not written here
                            // is lost.
                            PrintWriter pw = new PrintWriter(dragonFile2);
                            pw.println("Name: " + name + "#");
                            pw.println("Element: " + element + "!");
                            pw.println("Exp: " + exp + "$");
                            pw.println("Level: " + level + "%");
                            pw.println("hasLaserEyes: " + laserEyes + "^");
                            pw.println("onBoss: " + onBoss + "&");
                            pw.println("Prestige: " + prestige + "@");
                            // "*" ends the new field. Because the Level value is read up to the
                            // first "%", no earlier value may contain "*" or the other markers, or
                            // the fields would be misread.
                            pw.println("onBoss3: " + onBoss3 + "*");
                            pw.close();
                        }
                        catch(IOException e) {
                            // If this retry fails, the report is error code 13. The same code is
                            // used in checkNewMoves.
                            Run.out("An error has occured. We will try to fix your dragon now...");
                            try {
                                dragonFile.createNewFile();
                                PrintWriter pw = new PrintWriter(dragonFile);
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
                            }
                            catch(IOException o) {
                                // The code 13 is shared with checkNewMoves, so it does not tell
                                // the two failures apart.
                                Run.out("An error has occured. This is very rare to happen please report this error with the code: 13.");
                            }
                        }
                    }
                    else {
                        // It doesn't exist
                        Run.out("An error has occured. Your dragon did not gain any exp because of this error. Sorry! This dragon doesn't exist error.");
                    }
                }
            }
            // This message is printed even when single files failed or were skipped.
            Run.out("We have fixed your dragons so they contain 'onBoss3:' data!");
        }
    }

    /**
     * Returns all of the move stats
     */
    public static String getAllMS() {
        // Move files in Config/Moves/ are joined as in getAllDS, with the same null folder and
        // first-dot name rules.
        String res = "";

        // Get the moves folder
        File folder = new File("Config/Moves/");
        // This is null if Config/Moves/ is missing.
        File[] listOfFiles = folder.listFiles();

        // Add the stats of all of the moves to the string
        for(int i = 0; i < listOfFiles.length; i++) {
            if(listOfFiles[i].isDirectory()) {
                // It is a directory ignore it
            }
            else {
                // Remove the .txt
                String dnWithTxt = listOfFiles[i].getName();
                // The move name is cut at the first ".".
                String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));
                // The format of the move stats comes from attacks.getMoveStats. Only the markers
                // parsed below are relied on.
                res = res + attacks.getMoveStats(dnNoTxt);
            }
        }

        // return it
        return res;
    }

    /**
     * Check if the moves contain the unlock data and add it if not
     */
    public static void checkNewMoves() {
        // A single move file that has "Unlock:" makes this skip every move.
        String it = getAllMS();

        // If this does not contain it then that would mean that it doesn't have the Unlock data
        if(!it.contains("Unlock:")) {
            // Create some variables
            String res = "";
            String name = "";
            String element = "";
            int damage = 0;
            int accuracy = 0;
            int level = 0;
            // unlock is never changed, so every move is written back with "Unlock: 0)".
            int unlock = 0;

            // Get the moves folder
            File folder = new File("Config/Moves/");
            File[] listOfFiles = folder.listFiles();

            // Rewrite every move file with the Unlock entry
            for(int i = 0; i < listOfFiles.length; i++) {
                if(listOfFiles[i].isDirectory()) {
                    // It is a directory ignore it
                }
                else {
                    // Remove the .txt
                    String dnWithTxt = listOfFiles[i].getName();
                    String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));

                    // Set the stats
                    res = attacks.getMoveStats(dnNoTxt);

                    name = dnNoTxt;
                    // 13 is the length of "LevelNeeded: ". Each value is read up to the first
                    // occurrence of its marker in the whole text, so a name containing "!", "$",
                    // "%" or "&" shifts these fields.
                    element = res.substring(res.indexOf("Element: ") + 9, res.indexOf("!"));
                    damage = Integer.parseInt(res.substring(res.indexOf("Damage: ") + 8, res.indexOf("$")));
                    accuracy = Integer.parseInt(res.substring(res.indexOf("Accuracy: ") + 10, res.indexOf("%")));
                    level = Integer.parseInt(res.substring(res.indexOf("LevelNeeded: ") + 13, res.indexOf("&")));

                    // add the unlock data to the files
                    File moveFile = new File("Config/Moves/" + name + ".txt");
                    // Both objects name the same move file.
                    File moveFile2 = new File("Config/Moves/" + name + ".txt");

                    // Check if it exists
                    if(moveFile2.exists()) {
                        try
                        {
                            PrintWriter pw = new PrintWriter(moveFile2);
                            pw.println("Name: " + name + "#");
                            pw.println("Element: " + element + "!");
                            pw.println("Damage: " + damage + "$");
                            pw.println("Accuracy: " + accuracy + "%");
                            pw.println("LevelNeeded: " + level + "&");
                            // ")" is the end marker chosen for the new Unlock field.
                            pw.println("Unlock: " + unlock + ")");
                            pw.close();
                        }
                        catch(IOException e) {
                            // These messages speak of dragons and exp, but this method rewrites
                            // move files.
                            Run.out("An error has occured. We will try to fix your dragon now...");
                            try {
                                moveFile.createNewFile();
                                PrintWriter pw = new PrintWriter(moveFile);
                                pw.println("Name: " + name + "#");
                                pw.println("Element: " + element + "!");
                                pw.println("Damage: " + damage + "$");
                                pw.println("Accuracy: " + accuracy + "%");
                                pw.println("LevelNeeded: " + level + "&");
                                pw.println("Unlock: " + unlock + ")");
                                pw.close();
                                Run.out("We have fixed the error!");
                            }
                            catch(IOException o) {
                                // This is the same error code 13 that checkForNew uses.
                                Run.out("An error has occured. This is very rare to happen please report this error with the code: 13.");
                            }
                        }
                    }
                    else {
                        // It doesn't exist
                        Run.out("An error has occured. Your dragon did not gain any exp because of this error. Sorry! This dragon doesn't exist error.");
                    }
                }
            }
            // This message is printed whether or not every file was rewritten.
            Run.out("We have changed the moves to fit the new update and added 'Unlock:' to them!");
        }
    }
}
