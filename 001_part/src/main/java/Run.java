import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This is the GUI and command parser. The text field, the text area and the last command are
 * static, so only one Run panel can work at a time. The static out() writes to whichever text area
 * the latest Run created.
 */
public class Run extends JPanel implements ActionListener {
    public static JTextField textField;
    protected static JTextArea textArea;
    private final static String newline = "\n";
    /**
     * This holds the last command, in lower case. numSpaces and every parser read it, so
     * actionPerformed must set it before calling them.
     */
    static String text;
    static int healthmult = 0;
    static int expmult = 0;

    /**
     * The Swing widgets must exist before startUp runs, because the migrations print through
     * out(). Calling out() before any Run has been built throws NullPointerException.
     */
    public Run() {
        super(new GridBagLayout());

        // For creating the gui.
        textField = new JTextField(15);
        textField.addActionListener(this);

        textArea = new JTextArea(5, 20);
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);

        GridBagConstraints c = new GridBagConstraints();
        // REMAINDER puts each added component in its own row, so the input field sits above the
        // output.
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.fill = GridBagConstraints.HORIZONTAL;
        add(textField, c);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(scrollPane, c);

        // The multipliers are read once when the panel is built. Changes made to them later are
        // not seen until restart.
        expmult = getters.getExpMulti();
        healthmult = getters.getHealthMulti();

        // Run start up stuff (update old dragon and move files)
        startUp();
    }

    /**
     * Run start up stuff (updates old dragon and move files to the current format)
     */
    public static void startUp() {
        // Check if the 'onBoss3: #' entry is in the code for the dragons
        Dragon.checkForNew();

        // Check if there is a Unlock line int he move stats
        Dragon.checkNewMoves();
    }

    /**
     * Prints text to the text area
     *
     * @param text The text to print to the text area
     */
    public static void out(String text) {
        // This relies on textArea having been created by a Run constructor.
        textArea.append(text);
    }

    /**
     * Returns the number of spaces in the text
     */
    public int numSpaces() {
        // This counts every single space, so doubled or trailing spaces change the count and make
        // the usage check fail.
        int spaces = 0;
        for(int i = 0; i < text.length(); i++) {
            // If it is there then +1
            if(text.substring(i, i + 1).contains(" ")) {
                spaces++;
            }
        }
        // Return
        return spaces;
    }

    public void actionPerformed(ActionEvent evt) {
        // Get the text
        text = textField.getText();

        // Make the text lowercase
        text = text.toLowerCase();

        // Output the text
        textArea.append(text + "\n");

        // Check if text contains commands. If so run them otherwise let them know they entered an invalid command
        if(text.contains("create dragon")) {
            // Every command is recognised by contains(), not by a prefix, and the branches are
            // tested in order. A command must therefore come before any shorter command whose name
            // is contained in it. "3-boss" comes before "boss", but a line such as "help" typed as
            // a dragon name would match the earlier branches instead.
            if(numSpaces() == 3) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                edit = edit.substring(edit.indexOf(" ") + 1);
                String name = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ") + 1);
                String element = edit.substring(0);

                out(element + "\n");

                // See if it is a real element
                String[] theElements = elements.getValidElements();
                boolean real = false;

                for(int i = 0; i < theElements.length; i++) {
                    if(theElements[i] != null) {
                        // Only an exact element name passes. Null entries in the array are skipped.
                        if(element.equals(theElements[i])) {
                            real = true;
                        }
                    }
                }

                if(!real) {
                    textArea.append("Invalid element. To list all of the elements do einfo.\n");
                }
                else {
                    // A new dragon starts at prestige 1 and level 1. Because prestiging is false,
                    // the level-3000 check is skipped.
                    textArea.append(Dragon.createDragon(name, element, 1, false, 1) + "\n");
                }
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: create dragon <name> <element (einfo for all of the elements)>\n");
            }
        }
        else if(text.contains("help")) {
            // This help text lists "dragon stats" nowhere. The tutorial tells players to use it,
            // but no branch handles it.
            textArea.append("create dragon <name> <element (einfo to list all elements)> - creates a new dragon.\n" +
                            "help - displays this text.\n" +
                            "fight <name> <attack> <form> - starts a fight with a randomly generated cpu.\n" +
                            "boss <name> <attack> <form> - Starts a new boss battle.\n" +
                            "delete dragon <name> - Deletes a dragon forever. There is no undoing this.\n" +
                            "tutorial - gives you a tutorial on how to play.\n" +
                            "binfo - displays boss information.\n" +
                            "dragon prestige <name> - Prestiges your dragon to the next level. Note that this will reset all of your dragons stats. There is no rolling this back.\n" +
                            "dragons - lists all of the dragons.\n" +
                            "minfo - lists all of the move names.\n" +
                            "einfo - lists all of the elements.\n" +
                            "dragon info <name> - Displays dragon information\n" +
                            "pinfo - displays the max prestige you can get.\n" +
                            "hinfo - displays the health multiplier in the game.\n" +
                            "3-boss <dragon1> <attack1> <form1> <dragon2> <attack2> <form2> <dragon3> <attack3> <form3> - Fights one of the bosses that you need 3 dragons to fight. You cannot use the same dragon multiple times.\n");
        }
        else if(text.contains("fight")) {
            // Check if the text contains the right amount of spaces
            if(numSpaces() == 3) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                String name = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ") + 1);
                String attack = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ")  + 1);
                // Three spaces give name, attack and form. A form that is not an int gets the
                // usage line.
                try {
                    int form = Integer.parseInt(edit.substring(0));
                    // Send it off to the run command
                    textArea.append(fight.startFight(name, attack, form) + "\n");
                }
                catch(NumberFormatException e) {
                    textArea.append("Invalid ussage. Correct Ussage: fight <name> <attack> <form>" + "\n");
                }
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: fight <name> <attack> <form>" + "\n");
            }
        }
        else if(text.contains("3-boss")) {
            // Check if the text contains the right amount of spaces
            if(numSpaces() == 9) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                // There are nine space-separated fields after "3-boss". Each form except the last
                // ends at the next space.
                String dragon1 = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ") + 1);
                String attack1 = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ") + 1);
                try {
                    int form1 = Integer.parseInt(edit.substring(0, edit.indexOf(" ")));

                    edit = edit.substring(edit.indexOf(" ") + 1);
                    String dragon2 = edit.substring(0, edit.indexOf(" "));
                    edit = edit.substring(edit.indexOf(" ") + 1);
                    String attack2 = edit.substring(0, edit.indexOf(" "));
                    edit = edit.substring(edit.indexOf(" ") + 1);
                    int form2 = Integer.parseInt(edit.substring(0, edit.indexOf(" ")));

                    edit = edit.substring(edit.indexOf(" ") + 1);
                    String dragon3 = edit.substring(0, edit.indexOf(" "));
                    edit = edit.substring(edit.indexOf(" ") + 1);
                    String attack3 = edit.substring(0, edit.indexOf(" "));
                    edit = edit.substring(edit.indexOf(" ") + 1);
                    int form3 = Integer.parseInt(edit.substring(0));

                    // Text is already lower case, so these toLowerCase calls change nothing. The
                    // duplicate check compares names exactly.
                    if(dragon1.toLowerCase().equals(dragon2.toLowerCase()) || dragon1.toLowerCase().equals(dragon3.toLowerCase()) || dragon2.toLowerCase().equals(dragon3.toLowerCase())) {
                        textArea.append("You cannot use the same dragon multiple times. They have to be different dragons.");
                    }
                    else {
                        // Any output of the three-dragon fight has to come from bossFight3 itself,
                        // because nothing is appended here.
                        bossFight3.startFight(dragon1, attack1, form1, dragon2, attack2, form2, dragon3, attack3, form3);
                    }
                }
                catch(NumberFormatException e) {
                    textArea.append("Invalid ussage. Correct Ussage: 3-boss <dragon1> <attack1> <form1> <dragon2> <attack2> <form2> <dragon3> <attack3> <form3>");
                }
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: 3-boss <dragon1> <attack1> <form1> <dragon2> <attack2> <form2> <dragon3> <attack3> <form3>");
            }
        }
        else if(text.contains("boss")) {
            if(numSpaces() == 3) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                String name = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ") + 1);
                String attack = edit.substring(0, edit.indexOf(" "));
                edit = edit.substring(edit.indexOf(" ") + 1);
                // No newline is appended after the boss result, unlike the other commands.
                try {
                    int form = Integer.parseInt(edit.substring(0));
                    // Send it off to the run command
                    textArea.append(bossFight.startFight(name, attack, form));
                }
                catch(NumberFormatException e) {
                    textArea.append("Invalid ussage. Correct Ussage: boss <name> <attack> <form>\n");
                }
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: boss <name> <attack> <form>\n");
            }
        }
        else if(text.contains("delete dragon")) {
            // With two spaces, everything after "delete dragon " is the name. The dragon is
            // deleted at once, with no confirmation.
            if(numSpaces() == 2) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                edit = edit.substring(edit.indexOf(" ") + 1);
                String dragon = edit.substring(0);

                textArea.append(Dragon.deleteDragon(dragon) + "\n");
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: delete dragon <name>" + "\n");
            }
        }
        else if(text.contains("tutorial")) {
            textArea.append("Step 1. Create a dragon\n");
            textArea.append("A. create dragon <name> <element>\n");
            textArea.append("Step 2. Fight a CPU with your dragon\n");
            textArea.append("A. fight <name> <attack> (If you do not know the moves that you have run the command with a random attack and it will tell you what moves you have.)\n");
            textArea.append("B. From fighting you level up and after time you will get more moves.\n");
            textArea.append("C. Check your dragons stats with: dragon stats <name>\n");
            textArea.append("Step 3. Fight the bosses.\n");
            textArea.append("Good luck fighting and beating the bosses!\n");
        }
        else if(text.contains("binfo")) {
            // Set the number of bosses
            int numOfBosses = 20;

            textArea.append("\nBosses\n");
            textArea.append("------------\n");
            // Run through all of them and display that info
            for(int i = 1; i <= numOfBosses; i++) {
                String bs = bossFight.bossStats(i);

                // Get the boss attack info
                String bossMove = bs.substring(bs.indexOf("Move: ") + 6, bs.indexOf("*"));
                String bai = bossFight.bossAttackInfo(bossMove);

                // Get the boss level
                int bossLevel = Integer.parseInt(bs.substring(bs.indexOf("Level: ") + 7, bs.indexOf("$")));

                // Add the info for boss i

                // Boss Name
                textArea.append("Boss Name: " + bs.substring(bs.indexOf("Name: ") + 6, bs.indexOf("#")));
                // Boss Level
                textArea.append(" Boss Level: " + bossLevel);

                // Boss Move
                textArea.append(" Boss Move: " + bossMove);

                // Move Damage
                textArea.append(" Move Damage: " + Integer.parseInt(bai.substring(bai.indexOf("Damage: ") + 8, bai.indexOf("$"))));

                // Move Accuracy
                textArea.append(" Move Accuracy: " + Integer.parseInt(bai.substring(bai.indexOf("Accuracy: ") + 10, bai.indexOf("%"))) + "\n");
            }
        }
        else if(text.contains("minfo")) {
            // Display the move names for every move
            textArea.append("Moves\n");
            textArea.append("---------------\n");
            // 3000 is the prestige level cap used in Dragon.createDragon. It is passed with "all"
            // so that every move is listed.
            textArea.append(attacks.moveSet(3000, "all") + "\n");
        }
        else if(text.contains("einfo")) {
            textArea.append("Elements\n");
            textArea.append("---------------\n");
            textArea.append(elements.getElements() + "\n");
        }
        else if(text.contains("pinfo")) {
            textArea.append("Max Prestige: " + getters.getMaxPrestige() + "\n");
        }
        else if(text.contains("hinfo")) {
            textArea.append("Health Multiplier: " + getters.getHealthMulti() + "\n");
        }
        else if(text.contains("dragons")) {
            // getDragons writes the "Dragons:" header itself, and this line appends the names
            // under it.
            textArea.append(Dragon.getDragons());
        }
        else if(text.contains("dragon info")) {
            // "dragons" is tested first, so this branch is reached only when the text has "dragon
            // info" but not "dragons".
            if(numSpaces() == 2) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                edit = edit.substring(edit.indexOf(" ") + 1);
                String name = edit.substring(0);

                // Get the dragon stats
                String ds = Dragon.dragonStats(name);
                String element = ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!"));
                int level = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
                int exp = Integer.parseInt(ds.substring(ds.indexOf("Exp: ") + 5, ds.indexOf("$")));
                int prestige = Integer.parseInt(ds.substring(ds.indexOf("Prestige: ") + 10, ds.indexOf("@")));

                // Get the onBoss
                int onBoss = Integer.parseInt(ds.substring(ds.indexOf("onBoss: ") + 8, ds.indexOf("&")));

                // Exp needed
                int expNeeded = leveling.expNeeded(level, exp);

                textArea.append("--- " + name + "'s Info ---" + "\n");
                textArea.append("Element: " + element + "\n");
                textArea.append("Level: " + level + "\n");
                textArea.append("Prestige: " + prestige + "\n");
                textArea.append("Exp: " + exp + "\n");
                textArea.append("Exp To Next Level: " + expNeeded + "\n");
                textArea.append("onBoss: " + onBoss + "\n");
                textArea.append("Moves: \n");
                textArea.append(attacks.moveSet(level, element) + "\n");
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: dragon info <name>\n");
            }
        }
        else if(text.contains("dragon prestige")) {
            // Level and prestige come from the stored file. createDragon then rejects the prestige
            // if the level is below 3000 or prestige + 1 is above the cap.
            if(numSpaces() == 2) {
                // Get the info
                String edit = text.substring(text.indexOf(" ") + 1);
                edit = edit.substring(edit.indexOf(" ") + 1);
                String name = edit.substring(0);

                int level = 0;

                // Get the dragon stats
                String ds = Dragon.dragonStats(name);
                String element = ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!"));
                int prestige = Integer.parseInt(ds.substring(ds.indexOf("Prestige: ") + 10, ds.indexOf("@")));
                level = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
                // The element is kept across the prestige, while exp and level are reset by
                // createDragon.
                textArea.append(Dragon.createDragon(name, element, prestige + 1, true, level) + "\n");
            }
            else {
                textArea.append("Invalid ussage. Correct Ussage: dragon prestige <name>\n");
            }
        }
        else {
            textArea.append("Invalid command sent. For a list of commands, type help.\n");
        }

        // Select all of the text in the text field
        textField.selectAll();

        // Make sure the new output is visible
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }

    /** Creates and shows the window. */
    private static void createAndShowGUI() {
        //Create and set up the window.
        JFrame frame = new JFrame("Run");
        // Closing the window ends the JVM.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        // Make the JFrame full screen
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);

        // Input label
        JLabel command = new JLabel("Input: ");
        // The JFrame content pane uses BorderLayout: the label goes above the panel, which
        // takes the center.
        frame.add(command, BorderLayout.NORTH);

        // Add content to the window.
        frame.add(new Run());

        // Set the font size
        int fSize = getters.getFontSize();
        // textArea exists only after new Run() above has run. That is why the font is set after
        // the panel is added.
        textArea.setFont(new Font("monospaced", Font.PLAIN, fSize));

        //Display the window.
        frame.pack();
        // pack() sizes the frame to its contents, but the frame was already asked to open
        // maximized.
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // Schedule a job for the event dispatch thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            // The GUI is built on the event dispatch thread, and so are the file migrations that
            // startUp runs.
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
