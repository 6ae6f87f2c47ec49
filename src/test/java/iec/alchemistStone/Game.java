package iec.alchemistStone;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.IntPredicate;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the game as MicroEmulator runs it and reaches into it by reflection (see shared/TESTING.md). */
class Game {
	/**
	 * Negative codes are the game-action keys as the emulator sends them. Digit keys are sent as
	 * their MIDP key codes, 48 to 57.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_L = -6, SOFT_R = -7;

	/** Starts the MIDlet headless and waits for the main menu with the sound question up. */
	static void start() throws Exception {
		Headless.main(new String[] { "iec.alchemistStone.GameMID" });
		// Both statuses at 0 mean the main menu with the sound question showing.
		waitFor(() -> sc() != null && i(sc(), "menu.status") == 0 && i(sc(), "status") == 0);
	}

	static Object sc() throws Exception {
		Object midlet = MIDletBridge.getCurrentMIDlet();
		// sc is read as a static field, so no instance is passed.
		return midlet == null ? null : field(midlet.getClass(), null, "sc");
	}

	/**
	 * A dotted path such as "menu.status" follows one field per step, each looked up in the
	 * runtime class and its superclasses.
	 */
	static Object get(Object o, String path) throws Exception {
		for (String name : path.split("\\.")) {
			o = field(o.getClass(), o, name);
		}
		return o;
	}

	static int i(Object o, String path) throws Exception {
		return ((Number) get(o, path)).intValue();
	}

	static boolean b(Object o, String path) throws Exception {
		return (Boolean) get(o, path);
	}

	static void set(Object o, String name, Object value) throws Exception {
		Field f = find(o.getClass(), name);
		f.set(o, value);
	}

	static Object call(Object o, String name, Object... args) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				// The first method with this name and argument count wins, so overloads of equal
				// arity are not told apart.
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(o, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Presses and releases each key as the phone does, giving the game a few ticks after each. */
	static void key(int... codes) throws Exception {
		for (int code : codes) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
			// 150 ms lets the game loop handle the key before the next one comes.
			Thread.sleep(150);
		}
	}

	static Object face() throws Exception {
		return get(sc(), "gameface");
	}

	/** From the main menu (sound question answered by the right soft key): opens the level menu, starts its selected level and waits for play. */
	static Object playSelectedLevel() throws Exception {
		return playSelectedLevel(SOFT_R);
	}

	static Object playSelectedLevel(int soundAnswer) throws Exception {
		key(soundAnswer, FIRE);
		waitFor(() -> i(sc(), "menu.status") == 7);
		key(FIRE);
		return waitPlaying();
	}

	static Object waitPlaying() throws Exception {
		// The long wait covers loading and the demonstration before play.
		waitFor(() -> i(sc(), "status") == 1 && i(face(), "gameState") == 0, 60000);
		waitFor(Game::settled);
		return face();
	}

	/** No jewel falling, nothing flying to a bottle, no swap under way. */
	static boolean settled() throws Exception {
		Object a = get(face(), "alchemist");
		return landed() && ((java.util.Vector<?>) get(a, "ElementV")).isEmpty() && i(a, "selectDir") == 0;
	}

	/** No jewel falling or being removed. */
	static boolean landed() throws Exception {
		Object a = get(face(), "alchemist");
		for (int[] row : (int[][]) get(a, "speedS")) {
			for (int s : row) {
				// A speedS value outside 0 to 3 is taken as a jewel still moving.
				if (s < 0 || s > 3) {
					return false;
				}
			}
		}
		for (int[] row : (int[][]) get(a, "gameData")) {
			for (int d : row) {
				// An empty or removed cell reads 0 or less.
				if (d <= 0) {
					return false;
				}
			}
		}
		return true;
	}

	static int kind(int d) {
		// Values 11 to 79 are special jewels with the kind in the last digit, so 13 and 23 are
		// both kind 3. Values of 80 and up stand as they are.
		return d > 10 && d < 80 ? d % 10 : d;
	}

	static int[][] board() throws Exception {
		int[][] g = (int[][]) get(face(), "alchemist.gameData");
		// This is a deep copy, because the game keeps changing its own rows while tests compare.
		int[][] copy = new int[g.length][];
		for (int i = 0; i < g.length; i++) {
			copy[i] = g[i].clone();
		}
		return copy;
	}

	interface SwapCheck {
		boolean test(int[][] swapped, int[] swap);
	}

	/** A swap {i, j, key, kind of the line, i2, j2} of two jewels that lines up three and that wanted accepts (or, with lines false, that lines up nothing). */
	static int[] findSwap(int[][] g, boolean lines, SwapCheck wanted) {
		int[][] dirs = { { -1, 0, UP }, { 1, 0, DOWN }, { 0, -1, LEFT }, { 0, 1, RIGHT } };
		for (int i = 0; i < g.length; i++) {
			for (int j = 0; j < g[i].length; j++) {
				for (int[] d : dirs) {
					int ii = i + d[0], jj = j + d[1];
					// Cells of 80 or more are never swapped, and swapping two of one kind changes
					// nothing.
					if (ii < 0 || jj < 0 || ii >= g.length || jj >= g[i].length || g[i][j] >= 80 || g[ii][jj] >= 80
							|| kind(g[i][j]) == kind(g[ii][jj])) {
						continue;
					}
					int t = g[i][j];
					g[i][j] = g[ii][jj];
					g[ii][jj] = t;
					// This is the kind lined up, checked at the moved-to cell first. It is 0 when
					// neither end lines up.
					int line = !lineCells(g, i, j).isEmpty() ? kind(g[i][j]) : !lineCells(g, ii, jj).isEmpty() ? kind(t) : 0;
					int[] swap = { i, j, d[2], line, ii, jj };
					boolean found = lines ? line != 0 && wanted.test(g, swap) : line == 0;
					// The swap is undone before returning, so g comes back as it was given.
					g[ii][jj] = g[i][j];
					g[i][j] = t;
					if (found) {
						return swap;
					}
				}
			}
		}
		return null;
	}

	static int[] findSwap(int[][] g, boolean lines, IntPredicate wanted) {
		return findSwap(g, lines, (b, s) -> wanted.test(s[3]));
	}

	static int[] findSwap(int[][] g, boolean lines) {
		return findSwap(g, lines, k -> true);
	}

	/** The cells of the row and of the column of three or more alike through (i, j). */
	static List<int[]> lineCells(int[][] g, int i, int j) {
		List<int[]> cells = new ArrayList<>();
		int k = kind(g[i][j]), l = j, r = j, u = i, d = i;
		while (l > 0 && kind(g[i][l - 1]) == k) l--;
		while (r < g[i].length - 1 && kind(g[i][r + 1]) == k) r++;
		while (u > 0 && kind(g[u - 1][j]) == k) u--;
		while (d < g.length - 1 && kind(g[d + 1][j]) == k) d++;
		// A run counts only at three or more (r - l >= 2). When both the row and the column line
		// up, (i, j) is listed twice.
		for (int x = l; r - l >= 2 && x <= r; x++) cells.add(new int[] { i, x });
		for (int y = u; d - u >= 2 && y <= d; y++) cells.add(new int[] { y, j });
		return cells;
	}

	/** The bottle that a jewel of this kind fills, -1 for none. */
	static int bottle(int kind) {
		try {
			// filterType takes a zero-based kind, so kind 1 is asked as 0.
			return (Integer) call(face(), "filterType", kind - 1);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Fills every bottle, the one of a kind that a swap can line up to one short, and makes that swap with the keys; waits for the result screen. */
	static Object winByKeys() throws Exception {
		Object face = waitPlaying();
		// a restraint kind lined up at the same time may lower a bottle again: then once more
		for (int n = 0; n < 5 && i(face, "gameState") == 0; n++) {
			int[] s = swapLining(k -> bottle(k) != -1);
			int[] no = (int[]) get(face, "elementNo"), total = (int[]) get(face, "eachElementTotalScore");
			for (int b = 0; b < no.length; b++) {
				// Each bottle is set to its target and the chosen one to one less. For example,
				// targets 13, 13, 28 with bottle 2 chosen give 13, 13, 27.
				no[b] = total[b] - (b == bottle(s[3]) ? 1 : 0);
			}
			keySwap(s);
			try {
				waitFor(() -> i(face, "gameState") != 0, 5000);
			} catch (AssertionError notYet) {
			}
		}
		waitFor(() -> i(face, "gameState") == 5, 20000);
		return face;
	}

	/** A swap that lines up a kind that wanted accepts, making other swaps first while there is none. */
	static int[] swapLining(IntPredicate wanted) throws Exception {
		waitFor(Game::settled);
		int[] s = findSwap(board(), true, wanted);
		// At most 10 other swaps are tried, each followed by waiting for the board to settle.
		for (int n = 0; s == null && n < 10; n++) {
			int[] other = findSwap(board(), true);
			if (other != null) {
				keySwap(other);
			}
			Thread.sleep(500);
			waitFor(Game::settled);
			s = findSwap(board(), true, wanted);
		}
		return s;
	}

	/** The left soft key: the first press may only bring back the hidden "menu" label, the next one pauses. */
	static void pause() throws Exception {
		// At most three presses are sent; the assertion below catches a game that never paused.
		for (int n = 0; n < 3 && i(face(), "gameState") != 3; n++) {
			key(SOFT_L);
		}
		assertEquals(3, i(face(), "gameState"));
	}

	/** Moves the cursor to the jewel with the arrows, selects it with fire and swaps it with the direction. */
	static void keySwap(int[] s) throws Exception {
		Object a = get(face(), "alchemist");
		// the cursor steps over barrier cells: a second round reaches the jewel from the other side
		for (int round = 0; round < 3 && (i(a, "selectI") != s[0] || i(a, "selectJ") != s[1]); round++) {
			for (int n = 0; n < 10 && i(a, "selectI") != s[0]; n++) {
				key(i(a, "selectI") < s[0] ? DOWN : UP);
			}
			for (int n = 0; n < 10 && i(a, "selectJ") != s[1]; n++) {
				key(i(a, "selectJ") < s[1] ? RIGHT : LEFT);
			}
		}
		// Fire selects the jewel, then the direction key s[2] swaps it.
		key(FIRE, s[2]);
	}

	/** The saved records of the game's record store, record i+1 as saved[i]: {stone, score}. */
	static int[][] saved() throws Exception {
		// The store is opened without creating it, so this fails before the game's first save.
		// Only the first two ints of each record are read.
		RecordStore rs = RecordStore.openRecordStore("jewelsofthezodiac", false);
		int[][] records = new int[rs.getNumRecords()][2];
		for (int r = 0; r < records.length; r++) {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(r + 1)));
			records[r][0] = in.readInt();
			records[r][1] = in.readInt();
		}
		rs.closeRecordStore();
		return records;
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		waitFor(done, 30000);
	}

	static void waitFor(Callable<Boolean> done, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		// A null answer counts as not yet.
		while (!Boolean.TRUE.equals(done.call())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not get there in " + ms + " ms");
			}
			Thread.sleep(20);
		}
	}

	private static Object field(Class<?> c, Object o, String name) throws Exception {
		return find(c, name).get(o);
	}

	private static Field find(Class<?> c, String name) throws Exception {
		// The search walks up the superclasses so inherited private fields are found; the nearest
		// declaration wins.
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
