import java.util.Random;

/**
 * Generates the CPU opponent of a fight: its element, its level and its move.
 */
public class cpuGen {
	
	/**
	 * Picks a random element from Config/Elements; null entries (folders) are drawn again.
	 */
	public static String createCPUElement() {
		String[] theElements = elements.getValidElements();
		String cpuElement = null;
		
		Random rand = new Random();
		while(cpuElement == null) {
			cpuElement = theElements[rand.nextInt(theElements.length)];
		}
		return cpuElement;
	}
	
	/**
	 * Gives a level from one below to one above the player's level, never below 1.
	 */
	public static int createCPULevel(int level) {
		Random rand = new Random();
		// nextInt(3) gives 0 to 2, so the result runs from level - 1 to level + 1. For example,
		// level 1 gives 0, 1 or 2, and 0 is raised to 1.
		int cpuLevel = level + rand.nextInt(3) - 1;
		if(cpuLevel < 1) {
			cpuLevel = 1;
		}
		return cpuLevel;
	}
	
	/**
	 * Picks a random move out of the moves a dragon of this element and level can use.
	 */
	public static String getMove(String cpuElement, int cpuLevel) {
		// split drops trailing empty strings, so a move list ending in a newline adds no empty
		// move.
		String[] moves = attacks.moveSet(cpuLevel, cpuElement).split("\n");
		
		Random rand = new Random();
		return moves[rand.nextInt(moves.length)];
	}
}
