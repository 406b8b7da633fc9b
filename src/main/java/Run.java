/*
 * Builds a Swing window with one input line and a read-only output area, and runs a text command
 * game in it. Each press of Enter lower-cases the input and passes it through a chain of keyword
 * checks in actionPerformed. The matching branch splits the arguments on single spaces, hands them
 * to the game classes and appends their replies. The text field, the text area and the last
 * command are held in static fields. As a result, the static out and outln methods, which other
 * classes call to print, work only after a Run has been built. main schedules createAndShowGUI on
 * the Swing event thread, which builds the panel before it sets the font on the area that the
 * constructor creates.
 */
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
 * One instance is both the content panel and the Enter listener of its own text field.
 */
public class Run extends JPanel implements ActionListener {
	
	/**
	 * These are static so that out, outln and the command handler can reach the components; each
	 * new Run replaces both fields, so output goes to the panel built most recently.
	 */
	public static JTextField textField;
    protected static JTextArea textArea;
    private final static String newline = "\n";
    
    /**
     * Holds the last command in lower case; numSpaces reads it, so it must be set before numSpaces
     * is called.
     */
    static String text;
    /**
     * Both multipliers are zero until a Run is built; hinfo asks getters again rather than reading
     * these fields.
     */
    static int healthmult = 0;
    static int expmult = 0;

    public Run() {
        super(new GridBagLayout());
 
        textField = new JTextField(15);
        // Registering this panel makes Enter in the field call actionPerformed.
        textField.addActionListener(this);
 
        textArea = new JTextArea(5, 20);
        // The area is for output only; the user types in the field above it.
        textArea.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(textArea);
 
        //Add Components to this panel.
        GridBagConstraints c = new GridBagConstraints();
        // REMAINDER ends the row after each component, so the field and the scroll pane stack in a
        // single column.
        c.gridwidth = GridBagConstraints.REMAINDER;
 
        c.fill = GridBagConstraints.HORIZONTAL;
        add(textField, c);
 
        // BOTH, with weight 1.0 on each axis, gives all spare space to the scroll pane while the
        // field stays one line high.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        add(scrollPane, c);
        
        expmult = getters.getExpMulti();
        healthmult = getters.getHealthMulti();
        // startUp runs after textArea exists, so anything its checks print through out or outln
        // has an area to land in.
        startUp();
    }
    
    public static void startUp() {
    	Dragon.checkForNew();
    	Dragon.checkNewMoves();
    }
 
    /**
     * Other classes, such as attacks, report through this method; a Run must have been constructed
     * first, because textArea is only assigned in the constructor.
     */
    public static void out(String text) {
    	textArea.append(text);
    }
    
    public static void outln(String text) {
    	textArea.append(text + newline);
    }
    
    /**
     * Counts single space characters in text, one character at a time; tabs are not counted, and
     * each space in a run counts separately. For example, create dragon testdragon water gives 3.
     * Each handler checks this count against its expected number of arguments before splitting.
     */
    public int numSpaces() {
    	int spaces = 0;
    	for(int i = 0; i < text.length(); i++) {
    		if(text.substring(i, i+1).contains(" ")) {spaces++;}
    	}
    	return spaces;
    }
    
    //Read the text from the text field when Enter is pressed.
    public void actionPerformed(ActionEvent evt) {
    	// The command is stored in the static field so that numSpaces can see it.
    	text = textField.getText();
        // Lower-casing first means that keywords, names and elements are all matched and passed on
        // in lower case.
        text = text.toLowerCase();
        
        textArea.append(text + newline);
        
        // Branches are tested in order with contains, so the first keyword found anywhere in the
        // line wins. For example, a line that holds help anywhere gets the help text unless it
        // also holds create dragon.
        if(text.contains("create dragon")) {
    		if(numSpaces() == 3) {
    			/* Sample string: create dragon testdragon water
    			 *
					* Spaces = 3
    			 */
    			
	    		String edit =  text.substring(text.indexOf(" ")+1);
	    		// The first cut drops create and this one drops dragon, which leaves testdragon
	    		// water for the sample.
	    		edit = edit.substring(edit.indexOf(" ")+1);
	    		String name = edit.substring(0, edit.indexOf(" "));
	    		edit = edit.substring(edit.indexOf(" ")+1);
	    		// The element is everything after the third space: water in the sample.
	    		String element = edit.substring(0);
	    		
	    		// The element is echoed before it is checked against the list.
	    		out(element + newline);
	    		
	    		// Null entries in the element list are skipped; the element is accepted if it
	    		// equals a listed element.
	    		String theElements[] = elements.getValidElements();
	    		boolean real = false;
	    		for(int i = 0; i < theElements.length; i++) {
	    			if(theElements[i] != null) {
	    				if(element.equals(theElements[i])) {
		    				real = true;
		    			}
	    			}
	    		}
	    		
	    		if(!real) {
	    			textArea.append("Invalid element. To list all of the elements do einfo." + newline);
	    		}else {
	    			// A new dragon gets 1, false and 1 as its last three arguments; the prestige
	    			// branch passes other values in the same slots.
	    			textArea.append(Dragon.createDragon(name, element, 1, false, 1) + newline);
	    		}
	    		
	    	}else {
	    		textArea.append("Invalid ussage. Correct Ussage: create dragon <name> <element (einfo for all of the elements)>" + newline);
	    	}
    	}else if(text.contains("help")) {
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
    				"3-boss <dragon1> <attack1> <form1> <dragon2> <attack2> <form2> <dragon3> <attack3> <form3> - Fights one of the bosses that you need 3 dragons to fight. You cannot use the same dragon multiple times.\n" +
    				"movedragon <toUser> <dragonname> - Moves a dragon to another user. Put just a space for the user to make it none (aka goes to just the Dragons folder).\n" +
    				"listusers - lists all of the users.\n" +
    				"getuser - gets the current user that it is set to.\n" +
    				"setuser <user> - sets the current user to the given user. Put just a space to set it to none.\n" +
    				"renameuser <currentuser> <newuser> - renams the currentuser to the newuser.\n" +
    				"deleteuser <user> - deletes user. There is no undoing this. All dragons are moved to Dragons folder in no user folder. All other data is erased.\n" +
    				"createuser <user> - creates a new user with the given username.\n");
    	}else if(text.contains("fight")) {
    		// For the sample fight rex fireball 2, the name is rex, the attack is fireball and the
    		// form is 2.
    		if(numSpaces() == 3) {
    			String edit = text.substring(text.indexOf(" ")+1);
    			String name = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String attack = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			try {
    				// A form that is not a number, or is beyond int range, throws here and shows
    				// the usage line instead of starting a fight.
    				int form = Integer.parseInt(edit.substring(0));
    				textArea.append(fight.startFight(name, attack, form) + newline);
    			} catch(NumberFormatException e) {
    				textArea.append("Invalid ussage. Correct Ussage: fight <name> <attack> <form>" + newline);
    			}
    		}else {
    			textArea.append("Invalid ussage. Correct Ussage: fight <name> <attack> <form>" + newline);
    		}
    	}else if(text.contains("3-boss")) {
    		// This branch must come before the boss branch: every 3-boss line also contains boss,
    		// so swapping them would send it to the one-dragon boss fight.
    		if(numSpaces() == 9) {
    			/* 3-boss name attack form name attack form name attack form
					* spaces = 9
    			 */
    			
    			String edit = text.substring(text.indexOf(" ")+1);
    			String dragon1 = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String attack1 = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			try {
    				// Forms one and two are cut at the next space, and form three takes the rest
    				// of the line; if any of the three fails to parse, control jumps to the usage
    				// message.
    				int form1 = Integer.parseInt(edit.substring(0, edit.indexOf(" ")));
    			
    				edit = edit.substring(edit.indexOf(" ")+1);
    				String dragon2 = edit.substring(0, edit.indexOf(" "));
    				edit = edit.substring(edit.indexOf(" ")+1);
    				String attack2 = edit.substring(0, edit.indexOf(" "));
    				edit = edit.substring(edit.indexOf(" ")+1);
    				int form2 = Integer.parseInt(edit.substring(0, edit.indexOf(" ")));
    			
    				edit = edit.substring(edit.indexOf(" ")+1);
    				String dragon3 = edit.substring(0, edit.indexOf(" "));
    				edit = edit.substring(edit.indexOf(" ")+1);
    				String attack3 = edit.substring(0, edit.indexOf(" "));
    				edit = edit.substring(edit.indexOf(" ")+1);
    				int form3 = Integer.parseInt(edit.substring(0));
    			
					// If any two of the three names are equal, the fight is blocked before
					// bossFight3 is called.
					if(dragon1.toLowerCase().equals(dragon2.toLowerCase()) || dragon1.toLowerCase().equals(dragon3.toLowerCase())
							|| dragon2.toLowerCase().equals(dragon3.toLowerCase())) {
						textArea.append("You cannot use the same dragon multiple times. They have to be different dragons." + newline);
					}else {
						textArea.append(bossFight3.startFight(dragon1, attack1, form1, dragon2, attack2, form2, dragon3, attack3, form3) + newline);
					}
    			} catch(NumberFormatException e) {
    				textArea.append("Invalid ussage. Correct Ussage: 3-boss <dragon1> <attack1> <form1> <dragon2> <attack2> <form2> <dragon3> <attack3> <form3>" + newline);
    			}
    		}else {
    			textArea.append("Invalid ussage. Correct Ussage: 3-boss <dragon1> <attack1> <form1> <dragon2> <attack2> <form2> <dragon3> <attack3> <form3>" + newline);
    		}
    	}else if(text.contains("boss")) {
    		// The layout is the same as fight: boss rex fireball 2 gives rex, fireball and 2.
    		if(numSpaces() == 3) {
    			String edit = text.substring(text.indexOf(" ")+1);
    			String name = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String attack = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			try {
    				int form = Integer.parseInt(edit.substring(0));
    				textArea.append(bossFight.startFight(name, attack, form) + newline);
    			} catch(NumberFormatException e) {
    				textArea.append("Invalid ussage. Correct Ussage: boss <name> <attack> <form>" + newline);
    			}
    		}else {
    			textArea.append("Invalid ussage. Correct Ussage: boss <name> <attack> <form>" + newline);
    		}
    	}else if(text.contains("movedragon")) {
    		// For movedragon alice rex, toUser is alice and the dragon name is everything after
    		// the second space, rex.
    		if(numSpaces() == 2) {
    			/* movedragon toUser dragonName
					* numSpaces() = 2
    			*/
    			
    			String edit = text.substring(text.indexOf(" ")+1);
    			String toUser = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String dragonname = edit.substring(0);
    			user.moveDragonTo(toUser, dragonname);
    		}else {
    			outln("Invalid ussage. Correct Ussage: moveDragon <toUser> <dragonname>");
    		}
    	}else if(text.contains("listusers")) {
    		user.listUsers();
    	}else if(text.contains("getuser")) {
    		outln(user.getUser());
    	}else if(text.contains("setuser")) {
    		// For setuser alice, everything after the first space becomes the user name.
    		if(numSpaces() == 1) {
    			 /* setUser user
					* 
					* Spaces: 1
    			 */
    			String edit = text.substring(text.indexOf(" ")+1);
    			String users = edit.substring(0);
    			user.setUser(users);
    		}else {
    			outln("Invalid ussage. Correct Ussage: setuser <username>");
    		}
    	}else if(text.contains("renameuser")) {
    		// For renameuser old new, the first word after the keyword is the current name and the
    		// rest is the new one.
    		if(numSpaces() == 2) {
    			/* renameUser cuser nuser
					*
					* Spaces: 2
    			 */
    			
    			String edit = text.substring(text.indexOf(" ")+1);
    			String cuser = edit.substring(0, edit.indexOf(" "));
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String nuser = edit.substring(0);
    			user.renameUser(cuser, nuser);
    		}else {
    			outln("Invalid ussage. Correct Ussage: renameuser <currentuser> <newuser>");
    		}
    	}else if(text.contains("deleteuser")) {
    		// Everything after the first space is the user passed to deleteUser.
    		if(numSpaces() == 1) {
    			/* deleteUser user
					* 
					* Spaces: 1
    			 */
    			String edit = text.substring(text.indexOf(" ")+1);
    			String users = edit.substring(0);
    			user.deleteUser(users);
    		}else {
    			outln("Invalid ussage. Correct Ussage: deleteuser <user>");
    		}
    	}else if(text.contains("createuser")) {
    		// This branch is reached only when the line does not contain create dragon, which is
    		// tested first.
    		if(numSpaces() == 1) {
    			/* createUser user
					* 
					* Spaces: 1
    			 */
    			
    			String edit = text.substring(text.indexOf(" ")+1);
    			String users = edit.substring(0);
    			user.createUser(users);
    		}else {
    			outln("Invalid ussage. Correct Ussage: createuser <user>");
    		}
    	}else if(text.contains("delete dragon")) {
    		if(numSpaces() == 2) {
    			// For delete dragon rex, two cuts leave rex.
    			String edit = text.substring(text.indexOf(" ")+1);
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String dragon = edit.substring(0);
    			
    			textArea.append(Dragon.deleteDragon(dragon) + newline);
    		}else {
    			textArea.append("Invalid ussage. Correct Ussage: delete dragon <name>" + newline);
    		}
    	}else if(text.contains("tutorial")) {
    		textArea.append("Step 1. Create a dragon\n");
    		textArea.append("A. create dragon <name> <element>\n");
    		textArea.append("Step 2. Fight a CPU with your dragon\n");
    		textArea.append("A. fight <name> <attack> (If you do not know the moves that you have run the command with a random attack and it will tell you what moves you have.)\n");
    		textArea.append("B. From fighting you level up and after time you will get more moves.\n");
    		textArea.append("C. Check your dragons stats with: dragon info <name>\n");
    		textArea.append("Step 3. Fight the bosses.\n");
    		textArea.append("Good luck fighting and beating the bosses!\n");
    	}else if(text.contains("binfo")) {
    		// The boss count is fixed, so bossStats is asked for bosses 1 through 20.
    		int numOfBosses = 20;
    		
    		textArea.append("\nBosses\n");
    		textArea.append("------------\n");
    		
    		for(int i = 1; i <= numOfBosses; i++) {
    			// The stats string carries labelled fields, each closed by a marker: Name ends at
    			// #, Level at $ and Move at *. Each value is cut from just after its label up to
    			// its marker.
    			String bs = bossFight.bossStats(i);
    			// The offset 6 skips the six characters of the label Move and its colon and space.
    			String bossMove = bs.substring(bs.indexOf("Move: ") + 6, bs.indexOf("*"));
    			// The move's own record closes Damage with $ and Accuracy with %.
    			String bai = bossFight.bossAttackInfo(bossMove);
    			
    			// The offset 7 is the length of the label Level with its colon and space.
    			int bossLevel = Integer.parseInt(bs.substring(bs.indexOf("Level: ") + 7, bs.indexOf("$")));
    			
    			textArea.append("Boss Name: " + bs.substring(bs.indexOf("Name: ") + 6, bs.indexOf("#")));
    			textArea.append(" Boss Level: " + bossLevel);
    			textArea.append(" Boss Move: " + bossMove);
    			textArea.append(" Move Damage: " + Integer.parseInt(bai.substring(bai.indexOf("Damage: ") + 8, bai.indexOf("$"))));
    			textArea.append(" Move Accuracy: " + Integer.parseInt(bai.substring(bai.indexOf("Accuracy: ") + 10, bai.indexOf("%"))) + "\n");
    		}
    		
    	}else if(text.contains("minfo")) {
    		// Moves are listed through moveSet with level 3000 and element all, which shows every
    		// move file whose LevelNeeded is at most 3000, whatever its element.
    		textArea.append("Moves\n");
    		textArea.append("---------------\n");
    		
    		/*moveSet dragonLevel element*/
    		
    		textArea.append(attacks.moveSet(3000, "all") + newline);
    		
    	}else if(text.contains("einfo")) {
    		textArea.append("Elements\n");
    		textArea.append("---------------\n");
    		
    		textArea.append(elements.getElements() + newline);
    	}else if(text.contains("pinfo")) {
    		textArea.append("Max Prestige: " + getters.getMaxPrestige() + newline);
    	}else if(text.contains("hinfo")) {
    		textArea.append("Health Multiplier: " + getters.getHealthMulti() + newline);
    	}else if(text.contains("dragons")) {
    		textArea.append(Dragon.getDragons());
    	}else if(text.contains("dragon info")) {
    		if(numSpaces() == 2) {
    			String edit = text.substring(text.indexOf(" ")+1);
    			edit = edit.substring(edit.indexOf(" ")+1);
    			String name = edit.substring(0);
    			
    			// dragonStats is fetched before isReal; when the dragon is not found, its text is
    			// printed as the reply.
    			String ds = Dragon.dragonStats(name);
    			
    			if(Dragon.isReal(name)) {
    				// The dragon record's markers are as follows: Element ends at !, Level at %,
    				// Exp at $, Prestige at @ and onBoss at &.
    				String element = ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!"));
        			int level = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
        			int exp = Integer.parseInt(ds.substring(ds.indexOf("Exp: ") + 5, ds.indexOf("$")));
        			int prestige = Integer.parseInt(ds.substring(ds.indexOf("Prestige: ") + 10, ds.indexOf("@")));
        			int onBoss = Integer.parseInt(ds.substring(ds.indexOf("onBoss: ") + 8, ds.indexOf("&")));
        			// expNeeded receives both the level and the current exp, and its result is
        			// shown as the exp still needed.
        			int expNeeded = leveling.expNeeded(level, exp);
    			
        			textArea.append("--- " + name + "'s Info ---" + "\n");
        			textArea.append("Element: " + element + "\n");
        			textArea.append("Level: " + level + "\n");
        			textArea.append("Prestige: " + prestige + "\n");
        			textArea.append("Exp: " + exp + "\n");
        			textArea.append("Exp To Next Level: " + expNeeded + "\n");
        			textArea.append("onBoss: " + onBoss + "\n");
        			textArea.append("Moves: " + "\n");
        			// The move list is filtered by this dragon's own level and element.
        			textArea.append(attacks.moveSet(level, element) + "\n");
    			}else {
    				textArea.append(ds + newline);
    			}
    		}else {
    			textArea.append("Invalid ussage. Correct Ussage: dragon info <name>" + newline);
    		}
    	}else if(text.contains("dragon prestige")) {
    		/*
    		 *Sample Command: dragon prestige test
				*Spaces = 2
    		 */
    		if(numSpaces() == 2) {
    			//take "test" from the command
    			
        		String edit = text.substring(text.indexOf(" ")+1);
        		edit = edit.substring(edit.indexOf(" ")+1);
        		String name = edit.substring(0);
        		
        		String ds = Dragon.dragonStats(name);
        		if(Dragon.isReal(name)) {
        			String element = ds.substring(ds.indexOf("Element: ") + 9, ds.indexOf("!"));
        			int prestige = Integer.parseInt(ds.substring(ds.indexOf("Prestige: ") + 10, ds.indexOf("@")));
        			int level = Integer.parseInt(ds.substring(ds.indexOf("Level: ") + 7, ds.indexOf("%")));
        			// The dragon is rebuilt with prestige+1 and the flag set to true. For a dragon
        			// at prestige 2 and level 40, createDragon receives 3, true and 40.
        			textArea.append(Dragon.createDragon(name, element, prestige+1, true, level) + newline);
        		}else {
        			textArea.append(ds + newline);
        		}
    		} else {
    			textArea.append("Invalid ussage. Correct Ussage: dragon prestige <name>" + newline);
    		}
    	}else {
    		textArea.append("Invalid command sent. For a list of commands, type help." + newline);
    	}
        // Selecting the whole field lets the next typed command replace the old one.
        textField.selectAll();

        // Make sure the new text is visible, even if there was a selection in the text area.
        textArea.setCaretPosition(textArea.getDocument().getLength());
    }
 
    private static void createAndShowGUI() {
        //Create and initialize the window.
        JFrame frame = new JFrame("Run");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        
        frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
        
        // The label goes in the frame's NORTH slot, and the Run panel added next goes to the
        // default CENTER slot.
        JLabel command = new JLabel("Input: ");
        frame.add(command, BorderLayout.NORTH);
 
        //Add content to the main window
        frame.add(new Run());
        
        // This must follow new Run(), because textArea is only assigned in the constructor.
        int fSize = getters.getFontSize();
        textArea.setFont(new Font("monospaced", Font.PLAIN, fSize));
 
        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }

    public static void main(String[] args) {
        // The Swing components are built on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();     
            }
        });
    }
}
