/*
 * Keeps the current dragon profile (a folder under Dragons/ whose name sits in the static user
 * field) and manages profiles: creating, selecting, listing, renaming and deleting them, and
 * moving dragon .txt files between them. Achievement data for a profile lives in its
 * data/data.txt. moveDragonTo always takes the dragon from the current profile, so deleteUser and
 * renameUser switch user to the profile being emptied while they loop, then restore it. Paths
 * built from names are checked with isInsideDragons before files are made, moved or deleted.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

public class user {
    
    /**
     * Name of the current profile. The empty string means the base Dragons/ folder, which
     * moveDragonTo and setUser accept as a profile.
     */
    public static String user = "";
    
    /**
     * Rebuilds the dragon's file in the target profile (users, or the base folder when users is
     * empty) from Dragon.dragonStats, keeping eight labelled fields, one per line. It then deletes
     * the file in the current profile. The failures it checks print a message and return without
     * throwing, so deleteUser detects a failed move only because the file is still there.
     */
    public static void moveDragonTo(String users, String dragon) {
        String tfolder = "";
        File folder;
        if(users.equals("")) {
            folder = new File("Dragons/");
            tfolder = "Dragons/";
        }else {
            folder = new File("Dragons/" + users + "/");
            tfolder = "Dragons/" + users + "/";
        }
        // Rejects profile names such as "../x", whose canonical path leaves Dragons.
        if(folder.exists() && isInsideDragons(folder)) {
            if(Dragon.isReal(dragon) && isInsideDragons(new File(tfolder + dragon + ".txt"))){
                String stats = Dragon.dragonStats(dragon);
                File newDragon = new File(tfolder + dragon + ".txt");
                // A dragon already there, or the dragon itself when it is moved to its own
                // profile, is never written over.
                if(newDragon.exists()) {
                    Run.outln("There is already a dragon with this name in the " + users + " profile.");
                    return;
                }
                try {
                    // Each field is cut from its label through its own end marker, so a stats
                    // string missing a label or marker makes indexOf return -1 and substring
                    // throws before the new file is made.
                    String name = stats.substring(stats.indexOf("Name: "), stats.indexOf("#") + 1);

                    String element = stats.substring(stats.indexOf("Element: "), stats.indexOf("!") + 1);

                    String exp = stats.substring(stats.indexOf("Exp: "), stats.indexOf("$") + 1);

                    String level = stats.substring(stats.indexOf("Level: "), stats.indexOf("%") + 1);

                    String haslasereyes = stats.substring(stats.indexOf("hasLaserEyes: "), stats.indexOf("^") + 1);

                    String onboss = stats.substring(stats.indexOf("onBoss: "), stats.indexOf("&") + 1);

                    String prestige = stats.substring(stats.indexOf("Prestige: "), stats.indexOf("@") + 1);

                    String onboss3 = stats.substring(stats.indexOf("onBoss3: "), stats.indexOf("*") + 1);
                    
                    newDragon.createNewFile();
                    PrintWriter pw = new PrintWriter(newDragon);
                    pw.println(name);
                    pw.println(element);
                    pw.println(exp);
                    pw.println(level);
                    pw.println(haslasereyes);
                    pw.println(onboss);
                    pw.println(prestige);
                    pw.println(onboss3);
                    pw.close();
                    // The source is taken from the current profile, not from a parameter, so
                    // callers set user first. With user empty the path is "Dragons//Ash.txt",
                    // which File normalises to the base folder.
                    File dFile = new File("Dragons/" + user + "/" + dragon + ".txt");
                    if(isInsideDragons(dFile)) {
                        dFile.delete();
                    }
                    Run.outln("We have moved the dragon to the " + users + " profile.");
                } catch (IOException ex) {
                    Run.outln("An error has occured, please try again.");
                }
            } else {
                Run.outln("This dragon does not exist. Make sure you are in the correct user directory!");
            }
        }else {
            Run.outln("This user profile does not exist. Please use one that exists.");
        }
    }
    
    /**
     * An existing name is refused, so the empty name never becomes a new profile while the base
     * Dragons/ folder exists.
     */
    public static void createUser(String users) {
        File u = new File("Dragons/" + users);
        File ud = new File("Dragons/" + users + "/data/data.txt");
        if(!u.exists() && isInsideDragons(u)) {
            u.mkdirs();
            // Making the data folder with mkdirs also creates any missing parent folders.
            ud.getParentFile().mkdirs();
            try {
                ud.createNewFile();
            } catch (IOException ex) {
            }
            Run.outln("We have made the user profile and set it to your current user!");
            user = users;
        }else {
            Run.outln("This user profile already exists or can't be used. Choose a different name");
        }
    }
    
    public static void deleteUser(String users) {
        File folder = new File("Dragons/" + users + "/");
        // The empty name is the base "Dragons/" folder itself, which is no profile to delete.
        if(users.equals("") || !isInsideDragons(folder) || !folder.exists()) {
            Run.outln("This user profile does not exist. Please use one that exists.");
            return;
        }
        File[] listOfFiles = folder.listFiles();
        // moveDragonTo moves dragons out of the current profile, so the deleted profile is
        // current while its dragons are moved.
        String current = user;
        user = users;

        // Plain files are treated as dragons and moved to the base folder. Directories such as
        // data have their plain files deleted and are then removed.
        for(int i = 0; i < listOfFiles.length; i++) {
          if (!listOfFiles[i].isDirectory()) {

            String dragon = listOfFiles[i].getName();
            // Cuts the name at the first dot, so "Ash.txt" becomes "Ash", the bare name
            // moveDragonTo expects.
            dragon = dragon.substring(0, dragon.indexOf("."));

            moveDragonTo("", dragon);
          }
          if(listOfFiles[i].isDirectory()) { 
                String data = listOfFiles[i].getName();
                File folder2 = new File("Dragons/" + users + "/" + data + "/");
                File[] listOfFiles2 = folder2.listFiles();
                for(int c = 0; c < listOfFiles2.length; c++)
                    if(!listOfFiles2[c].isDirectory()) {

                      listOfFiles2[c].delete();

                    }
                // This delete only succeeds once the directory is empty, so a directory still
                // holding subfolders is left in place.
                folder2.delete();
            }
        }
        user = current;
        // File.delete removes only an empty directory. Any dragon that moveDragonTo refused, for
        // example because the base folder already has that name, keeps the folder alive and leads
        // to the failure message.
        if(folder.delete()) {
            // A deleted current profile leaves the base "Dragons/" folder current.
            if(user.equals(users)) {
                user = "";
            }
            Run.outln("Deleted the user! All of the dragons were moved to default dragon directory. All the data was deleted for the achievements.");
        }else {
            Run.outln("The user could not be deleted, because some of its dragons could not be moved.");
        }
    }
    
    /**
     * Moves the dragons into a new profile folder, copies data.txt, then removes the old profile
     * through deleteUser. Any dragon not moved is still in the old folder when deleteUser runs,
     * and deleteUser then tries to move it to the base folder.
     */
    public static void renameUser(String users, String newuser) {
        File folder = new File("Dragons/" + newuser + "/");
        File data = new File("Dragons/" + newuser + "/data");
        if(!isInsideDragons(folder) || !isInsideDragons(new File("Dragons/" + users + "/"))) {
            Run.outln("This username can't be used, please use a different one");
            return;
        }
        if(folder.exists()){
            Run.outln("This username already exists, please use a different one");
        }else if(!new File("Dragons/" + users + "/").exists()) {
            Run.outln("This user profile does not exist. Please use one that exists.");
        }else {
            // Both folders must exist before the moves, because moveDragonTo refuses a target
            // folder that does not exist.
            folder.mkdirs();
            data.mkdirs();
            String res = "";
            // As in deleteUser, the renamed profile is current while its dragons are moved.
            String current = user;
            user = users;
            File[] listOfFiles = new File("Dragons/" + users + "/").listFiles();
            for(int i = 0; i < listOfFiles.length; i++) {
                if(!listOfFiles[i].isDirectory()) {
                    String resWithtxt = listOfFiles[i].getName();
                    res = resWithtxt.substring(0, resWithtxt.indexOf("."));
                    moveDragonTo(newuser, res);
                }
            }
            user = current;
            File dataInfo = new File("Dragons/" + users + "/data/data.txt");
            String stats = "";
            String line = null;
            if(dataInfo.exists()) {
             try {
                FileReader fileReader = 
                    new FileReader(dataInfo);
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                // Each line is kept with its own newline, and println adds one more. So "a\nb\n"
                // is written as "a\nb\n\n".
                while((line = bufferedReader.readLine()) != null) {
                    stats = stats + line + "\n";
                }   
                bufferedReader.close();
             }
            catch(IOException ex) {
                stats = "A fatal error has occured. Please try again later.";
            }
            }else {
            stats = "There is no dragon that exists with this name.";
            }
            File dataInfo2 = new File("Dragons/" + newuser + "/data/data.txt");
            try {
                dataInfo2.createNewFile();
                PrintWriter pw = new PrintWriter(dataInfo2);
                pw.println(stats);
                pw.close();
                // user has already been restored, so deleteUser saves and restores the caller's
                // profile itself. If that profile was the old name, deleteUser clears user to "",
                // and the next lines replace it with newuser.
                deleteUser(users);
                if(current.equals(users)) {
                    user = newuser;
                }
            }catch(IOException ex) {
                Run.outln("An error has occured, please try again.");
            }
        }
    }
    
    public static void setUser(String users) {
        // The name is stored only when its folder exists.
        File u = new File("Dragons/" + users);
        if(u.exists()){            
            user = users;
            if(users.equals("")) {
                Run.outln("Set your user to default (Dragons directory)!");
            }else {
                Run.outln("Set your user to: " + user + "!");
            }
        }else {
            Run.outln("This is a user profile that doesn't exist. Please choose one that exists.");
        }
    }
    
    /**
     * Prints only the subdirectories of Dragons/. Dragon files kept in the base folder are
     * skipped.
     */
    public static void listUsers() {
        File folder = new File("Dragons/");
        File[] listOfFiles = folder.listFiles();
        Run.outln("All users:");
        for (int i = 0; i < listOfFiles.length; i++) {
          if (listOfFiles[i].isDirectory()) {
            Run.outln(listOfFiles[i].getName());
          }
        }

    }
    
    public static String getUser() {
        return user;
    }
    
    /**
     * Compares canonical paths, which resolve "." and "..", so "Dragons/../x" fails. Adding the
     * separator before startsWith stops a sibling such as "Dragons2" from passing. The base folder
     * itself is accepted, so the empty profile name works. An IOException counts as outside.
     */
    private static boolean isInsideDragons(File f) {
        try {
            String base = new File("Dragons").getCanonicalPath();
            String path = f.getCanonicalPath();
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException ex) {
            return false;
        }
    }
    
}
