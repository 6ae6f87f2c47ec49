package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Special jewels, random removal and a board with no move, on level 1; boards are laid out while the game is paused. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SpecialTest {
	static Object face, alchemist;

	@BeforeClass
	public static void startLevelOne() throws Exception {
		start();
		face = playSelectedLevel();
		alchemist = get(face, "alchemist");
	}

	/** While paused: a board with no line and no move (each row the one above shifted by two kinds), then the given jewels. */
	static void layOut(int... cells) throws Exception {
		int[][] g = (int[][]) get(alchemist, "gameData");
		for (int i = 0; i < g.length; i++) {
			for (int j = 0; j < g[i].length; j++) {
				g[i][j] = (j + 2 * i) % 5 + 1;
			}
		}
		for (int k = 0; k < cells.length; k += 3) {
			g[cells[k]][cells[k + 1]] = cells[k + 2];
		}
	}

	/** Lays out the jewels on a settled, paused board, goes on and swaps (5, 2), a 3 there, up: row 4 reads 4 5 1 2 3 4 5. */
	static void swapUpOn(int... cells) throws Exception {
		waitFor(Game::settled);
		pause();
		layOut(cells);
		key(FIRE);
		// The 3 at (5, 2) moves up into row 4.
		keySwap(new int[] { 5, 2, UP });
	}

	static int specials(int from) throws Exception {
		int n = 0;
		for (int[] row : board()) {
			for (int d : row) {
				// Values from + 1 to from + 9 are counted: from 10 counts explosion jewels and
				// from 20 lightning jewels.
				n += d > from && d < from + 10 ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void a_fourInARowLeavesAnExplosionJewelFiveALightningJewel() throws Exception {
		// the jewel that turns special is drawn at random and may be one being removed: a few tries
		for (int n = 0; n < 4 && specials(10) == 0; n++) {
			// With 3 at (4, 0), (4, 1) and (4, 3) and 2 at (4, 4), the 3 moved up makes four in a
			// row.
			swapUpOn(4, 0, 3, 4, 1, 3, 4, 3, 3, 4, 4, 2);
			waitFor(Game::settled);
		}
		assertTrue(specials(10) > 0);
		for (int n = 0; n < 4 && specials(20) == 0; n++) {
			// With (4, 4) left at 3, the same swap makes five in a row.
			swapUpOn(4, 0, 3, 4, 1, 3, 4, 3, 3);
			waitFor(Game::settled);
		}
		assertTrue(specials(20) > 0);
	}

	@Test
	public void b_matchingAnExplosionJewelClearsAroundItALightningJewelItsRowAndColumn() throws Exception {
		int[][] g = (int[][]) get(alchemist, "gameData");
		// 13 at (4, 0) is set off by the line (4, 0) to (4, 2). It clears around itself but not
		// row 6 or (4, 4).
		swapUpOn(4, 0, 13, 4, 1, 3);
		waitFor(() -> g[3][0] <= 0 && g[3][1] <= 0 && g[5][0] <= 0 && g[5][1] <= 0 && g[4][1] <= 0, 3000);
		assertTrue(g[6][0] > 0 && g[4][4] > 0);
		waitFor(Game::settled);
		// 23 at (4, 0) clears all of column 0 and row 4.
		swapUpOn(4, 0, 23, 4, 1, 3);
		waitFor(() -> {
			for (int k = 0; k < 9; k++) {
				if (g[k][0] > 0 || (k < 7 && g[4][k] > 0)) {
					return false;
				}
			}
			return true;
		}, 3000);
		waitFor(Game::settled);
	}

	@Test
	public void c_scoringEnoughSoonAfterAMatchRemovesRandomJewels() throws Exception {
		// the count starts with a match after the last one's time is over; moving the cursor may outlast that time: then again
		for (int tries = 0; tries < 3; tries++) {
			// A start time of 0 means no count is running, so the next match starts one.
			waitFor(() -> get(alchemist, "randomDeleteStartTime").equals(0L), 15000);
			keySwap(swapLining(k -> true));
			int[] s = swapLining(k -> true);
			set(alchemist, "randomDeleteScore", i(alchemist, "canDeleteScore") - 1);
			keySwap(s);
			try {
				waitFor(() -> {
					for (Object e : ((Vector<?>) get(alchemist, "ElementV")).toArray()) {
						// A flying element with effect type 6 is taken as a random removal.
						if (get(e, "effect") != null && i(e, "effect.effectType") == 6) {
							return true;
						}
					}
					return false;
				}, 3000);
			} catch (AssertionError late) {
				continue;
			}
			assertEquals(0, i(alchemist, "randomDeleteScore"));
			return;
		}
		fail("no random removal");
	}

	@Test
	public void d_noMoveLeftShowsRefreshAndDealsANewBoard() throws Exception {
		keySwap(swapLining(k -> true));
		// pause once the jewels have landed while the matched ones still fly to their bottle: the game checks for moves after that
		waitFor(() -> ((Vector<?>) get(alchemist, "ElementV")).size() > 0 && i(alchemist, "selectDir") == 0 && landed(), 3000);
		// pauseApp pauses without pressing keys, so the board can be laid out before the move
		// check; fire resumes.
		MIDletBridge.getMIDletAccess().pauseApp();
		layOut();
		MIDletBridge.getMIDletAccess().startApp();
		key(FIRE);
		waitFor(() -> b(alchemist, "noThree"), 5000);
		waitFor(() -> !b(alchemist, "noThree") && settled(), 10000);
		// The new board has at least one move.
		assertNotNull(findSwap(board(), true));
	}
}
