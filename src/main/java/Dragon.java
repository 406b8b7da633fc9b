import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class Dragon {

    /**
     * Returns null when the name resolves outside the user's dragon folder. For example, a name
     * like "../x" would otherwise point into a different folder. The folder path gets a trailing
     * separator so that a sibling folder whose name merely starts with the user's name does not
     * pass the prefix check. Canonical paths can throw IOException, and that case is treated the
     * same as an invalid name.
     */
    private static File dragonFileFor(String dragonName) {//Returns the file of the user's dragon, or null if the name leads outside the user's dragon folder
        File folder = new File("Dragons/" + user.user + "/");
        File dragonFile = new File("Dragons/" + user.user + "/" + dragonName + ".txt");
        try {
            String folderPath = folder.getCanonicalPath() + File.separator;
            if (!dragonFile.getCanonicalPath().startsWith(folderPath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return dragonFile;
    }

    public static String createDragon(String name, String element, int prestige, boolean prestiging, int theLevel) {
        String returned = "Your dragon has been created!";//This is the returned string that will let the user know if their dragon was successfully created or an error occurred

        int exp = 0;//Experience is 0 on a new dragon
        int level = theLevel;//The current level, used for the prestige check; a created dragon always starts at level 1
        boolean laserEyes = false;//Your dragon curretly has no laser eyes, you must get to level 50 on that dragon to get laser eyes
        int onBoss = 1;//A new dragon starts on boss 1
        int onBoss3 = 1;//A new dragon starts with the boss3 integer at 1

        // Level only matters when prestiging, since a plain creation is never refused because of
        // its level. A prestige needs level 3000 or more.
        if ((level < 3000) && (prestiging == true)) {//Check and see if the level of the dragon is less than 3000 and if the user is prestiging the dragon
            returned = "You cannot prestige yet. Get to level 3000 first!";//Let the user know that their dragon is not 3000 and that they can't prestige yet
        } else {
            // Every dragon written by this method starts at level 1, whether it is new or
            // prestiged.
            level = 1;//If the above statement was untrue, then set the level of the dragon to 1
            // The max prestige check runs before any file is touched, so a refused prestige never
            // deletes the old dragon.
            if (prestige > getters.getMaxPrestige()) {//Check if the user has inputted a prestige that is higher than the max prestige level
                returned = "You cannot prestige past 25. Sorry!";//If so, let the user know that they can't prestige past the maximum
            } else {
                File dragonFile = dragonFileFor(name);//Instantiate a file object with the parameters of DIRECTORY, NAME OF DRAGON, .txt
                // A null file means the name escaped the user's folder, so nothing is created or
                // deleted.
                if (dragonFile == null) {
                    returned = "This dragon could not be created. This is because the name is not valid.";
                    return returned;
                }
                if (prestiging == true) {//Check if the user chose to prestige the dragon
                    // The old file is deleted first so that the exists() check below passes and
                    // the dragon is rewritten under the same name.
                    dragonFile.delete();//If so, delete the old dragon
                    dragonFile = new File(dragonFile.getPath());//And instantiate the dragon file again so that it can be created anew
                    returned = "Your dragon has been prestiged to " + prestige + "!";//This is the prestiging message that lets the user know
                }
                // Without prestiging, an existing name is never overwritten.
                if (!dragonFile.exists()) {//Check if the dragon doesnt't already exist
                    try {
                        dragonFile.createNewFile();//Create the new dragon file
                        PrintWriter pw = new PrintWriter(dragonFile);//Instantiate a PrintWriter object for this file
                        // Each field sits on its own line and ends with its own marker character.
                        // Readers find a value between the end of its label and its marker, so
                        // each marker must appear only once in the file and the labels must keep
                        // their exact spelling.
                        pw.println("Name: " + name + "#");//Note: the 'Name: NAME#' shall always be the first element in the dragon file
                        pw.println("Element: " + element + "!");//Note: The 'Element: ELEMENT!' shall always be the second element in the dragon file
                        pw.println("Exp: " + exp + "$");
                        pw.println("Level: " + level + "%");
                        pw.println("hasLaserEyes: " + laserEyes + "^");
                        pw.println("onBoss: " + onBoss + "&");
                        pw.println("Prestige: " + prestige + "@");
                        pw.println("onBoss3: " + onBoss3 + "*");//This determines if the user can battle boss3
                        pw.close();//Close this PrintWriter object
                    } catch (IOException e) {//This is something really bad
                        returned = "A fatal error has occured. Please try again later.";//Let the user know to try again later because there was in error in trying to print to the dragon file
                    }
                } else {
                    returned = "This dragon could not be created. This is because there is already a dragon with this name.";//If the dragon name exists already in this user's dragon directory, let the user know
                }
            }
        }
        return returned;
    }

    public static String dragonStats(String dragonName) {//This returns the data from within the .txt file
        String stats = "";//Instantiate this String that will be returned
        File dragonFile = dragonFileFor(dragonName);//Instantiate our file
        String line = null;//Instantiate this String
        // A null file from an escaping name gets the same message as a missing dragon.
        if (dragonFile != null && dragonFile.exists()) {//Check to make sure that this dragon exists
            try {
                FileReader fileReader = new FileReader(dragonFile);//Instantiate our file reader
                BufferedReader bufferedReader = new BufferedReader(fileReader);//Instantiating our buffered reader

                // Every line comes back ending in "\n", and an empty file gives an empty string.
                while ((line = bufferedReader.readLine()) != null) {//Getting all the data from each line
                    stats += line + "\n";//Yes I know, this adds a "\n" to the end. "\n" == new line.
                }

                bufferedReader.close();

            } catch (IOException e) {//If there's an error then we...
                stats = "A fatal error has occured. Please try again later.";//Let the user know that something went terribly wrong
            }
        } else {//If this dragon's file doesn't exist then we...
            stats = "There is no dragon that exists with this name.";
        }
        return stats;
    }

    public static boolean hasLaserEyes(String dragonName) {//Simply return whether or not the dragon has laser eyes
        String dragonInfo = dragonStats(dragonName);//This actually lets me shorten the code needed to research a dragon's laser eyes to one line using a substring
        // "hasLaserEyes: " is 14 characters, so the slice starts right after the space and runs up
        // to the "^" marker.
        boolean hasLaserEyes = Boolean.parseBoolean(dragonInfo.substring(dragonInfo.indexOf("hasLaserEyes: ") + 14, dragonInfo.indexOf("^")));
        return hasLaserEyes;
    }

    public static String deleteDragon(String dragonName) {
        String result = "";//The string that will be returned
        File dragonF = dragonFileFor(dragonName);//Instantiate the dragon file object
        // An escaping name and a name with no file are both refused.
        if (dragonF == null || !dragonF.exists()) {
            result = "There is no dragon that exists with this name.";
            return result;
        }
        dragonF.delete();//Delete the dragon file
        result = "Dragon deleted. There is no undoing this.";//Lets the user know that their dragon has been deleted and there is no way of getting it back
        return result;
    }

    public static String getDragons() {//This returns the names of all of the user's dragons
        Run.out("Dragons:\n");//Prints out the header
        String res = "";//This is the result the user will see
        File folder = new File("Dragons/" + user.user + "/");//Gets the folder of the user's dragons
        File[] listOfFiles = folder.listFiles();//Puts all of the entries of the folder into an array as File objects

        for (int i = 0; i < listOfFiles.length; i++) {//Loops through the entire array of files
            if (listOfFiles[i].isDirectory() == false) {//Checks within this loop if the entry is not a directory
                String resWithtxt = listOfFiles[i].getName();//Gets the name of the file
                // The name is cut at its first dot, so "a.b.txt" is listed as "a".
                res += resWithtxt.substring(0, resWithtxt.indexOf(".")) + "\n";//Removes the '.txt' from the end of the file name and adds a newline to the end for formatting
            }
        }
        return res;
    }

    public static boolean isReal(String dragon) {//Checks if a dragon exists
        boolean res;
        File dragonFile = dragonFileFor(dragon);//Gets the directory and name and etc.
        if (dragonFile != null && dragonFile.exists()) {//Checks if the file exists
            res = true;
        } else {//If it doesn't exist
            res = false;
        }
        return res;
    }

    /**
     * The stats of all files are joined into one string, which is only searched for a label and
     * never split up again.
     */
    public static String getAllDS() {//Returns all the dragon stats. Used for the checkForNew()
        String res = "";//The result of this function
        File folder = new File("Dragons/");//Gets the dragons folder
        File[] listOfFiles = folder.listFiles();//Gets a list of the dragon's names

        for (int i = 0; i < listOfFiles.length; i++) {//Loops through the list of the dragon's names
            if (listOfFiles[i].isDirectory() == false) {//Checks if we're looking at a file and not a folder
                String dnWithTxt = listOfFiles[i].getName();//Gets the name of the file
                String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));//Removes the original '.txt' from the file name
                res += dragonStats(dnNoTxt);//Gets the dragon stats for the specific file
            }
        }
        return res;
    }

    public static void checkForNew() {
        String allStats = getAllDS();//Gets all the dragon stats
        // The rewrite only runs when no file at all contains "onBoss3:". Once a single file has
        // the label, the rewrite is skipped for every file.
        if (!allStats.contains("onBoss3:")) {//Checks if the dragons don't have the "onBoss3:" identifier
            String res = "";//Instantiates the result that we will be using for the dragon stats
            int level = 0;//The default level
            int exp = 0;//The default exp
            String name = "";//The default dragon name
            String element = "";//The default dragon element
            int onBoss = 0;
            int onBoss3 = 0;
            int prestige = 0;
            boolean laserEyes = false;
            File folder = new File("Dragons/");//The folder which all of the dragons are in
            File[] listOfFiles = folder.listFiles();//The files in that folder

            for (int i = 0; i < listOfFiles.length; i++) {//Loops through the file names
                if (listOfFiles[i].isDirectory() == false) {//Checks if the file is a folder or a file
                    String dnWithTxt = listOfFiles[i].getName();//Gets the dragon's name + .txt from the file we're looking at currently
                    String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));//Removes the .txt from the dragon's name, leaving just the dragon's name and not what type of file it is
                    res = dragonStats(dnNoTxt);//Gets the dragon stats for the dragon (actually just searches through the file)
                    // Each offset equals the length of its label. "Level: " is 7 characters, so
                    // "Level: 12%" yields "12".
                    level = Integer.parseInt(res.substring(res.indexOf("Level: ") + 7, res.indexOf("%")));//Gets the level from the string
                    exp = Integer.parseInt(res.substring(res.indexOf("Exp: ") + 5, res.indexOf("$")));//Gets the exp from the string
                    // The name is taken from the file name rather than from the "Name:" line.
                    name = dnNoTxt;//Gets the name of the dragon from the file name
                    element = res.substring(res.indexOf("Element: ") + 9, res.indexOf("!"));//Gets the element of the dragon from the string
                    onBoss = Integer.parseInt(res.substring(res.indexOf("onBoss: ") + 8, res.indexOf("&")));
                    prestige = Integer.parseInt(res.substring(res.indexOf("Prestige: ") + 10, res.indexOf("@")));
                    // Every rewritten dragon gets boss3 set to 1.
                    onBoss3 = 1;
                    // Laser eyes are worked out again from the level, with 50 as the threshold.
                    // Level 49 gives false and level 50 gives true.
                    if (level >= 50) {
                        laserEyes = true;
                    } else {
                        laserEyes = false;
                    }

                    File dragonFile = new File("Dragons/" + name + ".txt"); //Instantiates the dragon file
                    File existingFile = new File("Dragons/" + name + ".txt"); //Same path as dragonFile, used for the first write attempt

                    if (existingFile.exists()) {//If the file exists (meaning no error occured)
                        try {
                            // PrintWriter empties the file when it opens it, so all fields have to
                            // be parsed before this point, as they are above.
                            PrintWriter pw = new PrintWriter(existingFile);//Instantiate a PrintWriter object with the parameter of the dragon file
                            // The same line order and markers as createDragon, so files written
                            // here read back the same way.
                            pw.println("Name: " + name + "#");//Note: the 'Name: NAME#' shall always be the first element in the dragon file
                            pw.println("Element: " + element + "!");//Note: The 'Element: ELEMENT!' shall always be the second element in the dragon file

                            pw.println("Exp: " + exp + "$");
                            pw.println("Level: " + level + "%");
                            pw.println("hasLaserEyes: " + laserEyes + "^");
                            pw.println("onBoss: " + onBoss + "&");
                            pw.println("Prestige: " + prestige + "@");
                            pw.println("onBoss3: " + onBoss3 + "*");
                            pw.close();//Closes the PrintWriter object
                        } catch (IOException e) {//If an error occured...

                            Run.out("An error has occured. We will try to fix your dragon now...");//Let the user know we're trying to fix an issue
                            try {
                                // The second attempt writes the same content to the same path.
                                dragonFile.createNewFile();//Create a new file using the dragonFile file variable
                                PrintWriter pw = new PrintWriter(dragonFile);//Instantiate a PrintWriter object with the parameter of the dragon file
                                pw.println("Name: " + name + "#");//Note: the 'Name: NAME#' shall always be the first element in the dragon file
                                pw.println("Element: " + element + "!");//Note: The 'Element: ELEMENT!' shall always be the second element in the dragon file
                                pw.println("Exp: " + exp + "$");
                                pw.println("Level: " + level + "%");
                                pw.println("hasLaserEyes: " + laserEyes + "^");
                                pw.println("onBoss: " + onBoss + "&");
                                pw.println("Prestige: " + prestige + "@");
                                pw.println("onBoss3: " + onBoss3 + "*");
                                pw.close();//Closes the PrintWriter object
                                Run.out("We have fixed the error!");

                            } catch (IOException r) {
                                Run.out("An error has occured. This is very rare to happen please report this error with the code: 13.");
                            }
                        }
                    } else {//If the existingFile file does not exist then we go through with this...
                        Run.out("An error has occured. Your dragon did not gain any exp because of this error. Sorry! This dragon doesn't exist error.");
                    }
                }
            }
            Run.out("We have fixed your dragons so they contain 'onBoss3:' data!");
        }
    }

    public static String getAllMS() {//Returns all the move stats. Used for the checkNewMoves()
        String res = "";//The result of this function
        File folder = new File("Config/Moves/");//Gets the moves folder
        File[] listOfFiles = folder.listFiles();//Gets a list of the moves files

        for (int i = 0; i < listOfFiles.length; i++) {//Loops through the list of the move files
            if (listOfFiles[i].isDirectory() == false) {//Checks if we're looking at a file and not a folder
                String dnWithTxt = listOfFiles[i].getName();//Gets the name of the file including .txt
                String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));//Removes the .txt from dnWithTxt
                res += attacks.getMoveStats(dnNoTxt);//Finds all of the move stats from the file
            }
        }
        return res;
    }

    public static void checkNewMoves() {
        String allMoves = getAllMS();//Gets all the move stats
        // The move rewrite likewise runs only if no move file contains "Unlock:" yet.
        if (!allMoves.contains("Unlock:")) {//Checks if the move files don't have the "Unlock:" identifier
            String res = "";//Instantiates the result that we will be using for the move stats
            String name = "";//The name of the move currently being looked at
            String element = "";//The element of the move currently being looked at
            int damage = 0;//The damage of the move currently being looked at
            int accuracy = 0;//The accuracy of the move currently being looked at
            int level = 0;//The required level of the move currently being looked at
            // Every move is rewritten with an unlock value of 0.
            int unlock = 0;//The unlock value written to each move
            File folder = new File("Config/Moves/");//Gets the file for the folder which all of the moves and their stats are in
            File[] listOfFiles = folder.listFiles();//Gets the list of files in that folder

            for (int i = 0; i < listOfFiles.length; i++) {//Loops through the file names
                if (listOfFiles[i].isDirectory() == false) {//Checks if listOfFiles[i] is a directory
                    String dnWithTxt = listOfFiles[i].getName();//Gets the name of the move including .txt
                    String dnNoTxt = dnWithTxt.substring(0, dnWithTxt.indexOf("."));//Gets rid of the .txt from dnWithTxt
                    res = attacks.getMoveStats(dnNoTxt);//Gets the stats of this move
                    name = dnNoTxt;//Sets the name of the move
                    // The offsets equal the label lengths: "Element: " is 9, "Damage: " is 8 and
                    // "Accuracy: " is 10.
                    element = res.substring(res.indexOf("Element: ") + 9, res.indexOf("!"));//Gets the element of the move
                    damage = Integer.parseInt(res.substring(res.indexOf("Damage: ") + 8, res.indexOf("$")));//Gets the damage of the move
                    accuracy = Integer.parseInt(res.substring(res.indexOf("Accuracy: ") + 10, res.indexOf("%")));//Gets the accuracy of the move
                    // The offset is taken from the label's length instead of a counted number,
                    // which gives 13 for "LevelNeeded: ".
                    level = Integer.parseInt(res.substring(res.indexOf("LevelNeeded: ") + "LevelNeeded: ".length(), res.indexOf("&")));//Gets the required level of the move

                    File moveFile = new File("Config/Moves/" + name + ".txt"); //Instantiates the move file
                    File existingFile = new File("Config/Moves/" + name + ".txt"); //Same path as moveFile, used for the first write attempt

                    if (existingFile.exists()) {//If the file exists (meaning no error occured)
                        try {
                            // Opening the writer empties the move file, so its values must already
                            // be read into the locals above.
                            PrintWriter pw = new PrintWriter(existingFile);//Instantiate a PrintWriter object with the parameter of the move file
                            pw.println("Name: " + name + "#");//Note: the 'Name: NAME#' shall always be the first element in the move file
                            pw.println("Element: " + element + "!");//Note: The 'Element: ELEMENT!' shall always be the second element in the move file
                            pw.println("Damage: " + damage + "$");
                            pw.println("Accuracy: " + accuracy + "%");
                            pw.println("LevelNeeded: " + level + "&");
                            // ")" is the marker for the new field and must not clash with the
                            // markers the move readers already use.
                            pw.println("Unlock: " + unlock + ")");
                            pw.close();//Closes the PrintWriter object
                        } catch (IOException e) {//If an error occured...

                            Run.out("An error has occured. We will try to fix your dragon now...");//Let the user know we're trying to fix an issue
                            try {
                                moveFile.createNewFile();//Create a new file using the moveFile file variable
                                PrintWriter pw = new PrintWriter(moveFile);//Instantiate a PrintWriter object with the parameter of the move file
                                pw.println("Name: " + name + "#");//Note: the 'Name: NAME#' shall always be the first element in the move file
                                pw.println("Element: " + element + "!");//Note: The 'Element: ELEMENT!' shall always be the second element in the move file
                                pw.println("Damage: " + damage + "$");
                                pw.println("Accuracy: " + accuracy + "%");
                                pw.println("LevelNeeded: " + level + "&");
                                pw.println("Unlock: " + unlock + ")");
                                pw.close();//Closes the PrintWriter object
                                Run.out("We have fixed the error!");
                            } catch (IOException r) {
                                Run.out("An error has occured. This is very rare to happen please report this error with the code: 13.");
                            }
                        }
                    } else {//If the existingFile file does not exist then we go through with this...
                        Run.out("An error has occured. Your dragon did not gain any exp because of this error. Sorry! This dragon doesn't exist error.");
                    }
                }
            }
            Run.out("We have changed the moves to fit the new update and added 'Unlock:' to them!");
        }
    }
}
