import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;

/**
 * Each test starts a fresh game in Surefire's scratch folder (target/test-run) with its own copy
 * of Config/ and an empty Dragons/, then types lines the way a player does.
 */
public abstract class GameTestBase {

	@Before
	public void freshGame() throws IOException {
		// Files from the last test would otherwise carry dragons and edited moves into this one.
		delete(Paths.get("Config"));
		delete(Paths.get("Dragons"));
		// Files.walk lists each folder before its contents, so every folder is created before
		// files are copied into it.
		try (Stream<Path> files = Files.walk(Paths.get("../../Config"))) {
			for (Path from : (Iterable<Path>) files::iterator) {
				Files.copy(from, Paths.get("Config").resolve(Paths.get("../../Config").relativize(from)));
			}
		}
		Files.createDirectory(Paths.get("Dragons"));
		// A fire move that always hits, so the fights below do not hang on a random roll.
		write("Config/Moves/sureshot.txt", "Name: sureshot#\nElement: fire!\nDamage: 20$\nAccuracy: 100%\nLevelNeeded: 1&\nUnlock: 0)\n");
		// The current user is static and outlives a test. An empty name means the plain Dragons
		// folder.
		user.user = "";
		new Run();
	}

	/** Types a line into the command field, presses Enter and returns what the game printed. */
	static String type(String line) {
		// Only text added after this point is returned.
		int start = Run.textArea.getText().length();
		Run.textField.setText(line);
		// Fires the field's action listeners just as Enter does.
		Run.textField.postActionEvent();
		return Run.textArea.getText().substring(start);
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)));
	}

	static void write(String path, String text) throws IOException {
		Files.write(Paths.get(path), text.getBytes());
	}

	/** Rewrites one field of a dragon file, e.g. setField("Dragons/fang.txt", "Level: ", "20%"). */
	static void setField(String path, String label, String valueAndMarker) throws IOException {
		// quoteReplacement keeps markers such as the "$" in "39900$" from being read as group
		// references. ".*" stops at the line end.
		write(path, read(path).replaceAll(label + ".*", label + java.util.regex.Matcher.quoteReplacement(valueAndMarker)));
	}

	static void delete(Path path) throws IOException {
		if (Files.exists(path)) {
			try (Stream<Path> files = Files.walk(path)) {
				// Reverse order deletes children before the folders that hold them.
				for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
					Files.delete(p);
				}
			}
		}
	}
}
