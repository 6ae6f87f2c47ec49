/*
 * Plays level after level in one game, the tests running in name order so each picks up where the
 * last stopped. winAndGoOn wins by keys and takes the right soft key to the next level; the tests
 * stop at level 7 to check its bottles and a restraint line, at level 8 to check its barrier row,
 * and at level 30 to check the saves and what follows the last level.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelsTest {
	@BeforeClass
	public static void startLevelOne() throws Exception {
		start();
		playSelectedLevel();
	}

	static void winAndGoOn() throws Exception {
		Object face = winByKeys();
		int level = i(face, "level");
		key(SOFT_R);
		waitFor(() -> i(face, "level") == level + 1 && i(face, "gameState") == 1, 5000);
	}

	@Test
	public void a_modeThreeHasTheLevelsBottlesAndRestraintLowersOne() throws Exception {
		while (i(face(), "level") < 7) {
			winAndGoOn();
		}
		Object face = waitPlaying();
		assertArrayEquals(new int[] { 13, 13, 28 }, (int[]) get(face, "eachElementTotalScore"));
		int[] bottles = { 0, -1, -1, 1, 2, -1 };
		for (int k = 1; k <= 6; k++) {
			assertEquals(bottles[k - 1], bottle(k));
		}
		int[] no = (int[]) get(face, "elementNo");
		no[1] = 10;
		no[2] = 10;
		int[] s = swapLining(k -> k == 2 || k == 3);
		// Kinds 2 and 3 fill no bottle here; the test expects a line of kind 3 to lower bottle 1
		// and one of kind 2 to lower bottle 2, both just set to 10.
		int lowered = s[3] == 3 ? 1 : 2;
		keySwap(s);
		waitFor(() -> no[lowered] < 10, 5000);
	}

	@Test
	public void b_barrierCellTakesAKindAndJewelsFallingThroughItTurnIntoThatKind() throws Exception {
		winAndGoOn();
		waitPlaying();
		assertEquals(8, i(face(), "level"));
		// a random removal puts the barrier cells back: try again until one stays changed through the fall
		for (int tries = 0; tries < 10; tries++) {
			int c = changedBarrier();
			for (int n = 0; n < 20 && c == -1; n++) {
				keySwap(swapLining(k -> true));
				waitFor(Game::settled);
				Thread.sleep(100);
				c = changedBarrier();
			}
			int col = c, barrier = board()[3][c];
			// Wants a swap whose lines remove exactly one cell below row 3 in the barrier's
			// column, so a jewel falls through the changed cell into row 4.
			int[] s = findSwap(board(), true, (g, swap) -> {
				int below = 0;
				for (int[] at : lineCells(g, swap[0], swap[1])) below += at[1] == col && at[0] > 3 ? 1 : 0;
				for (int[] at : lineCells(g, swap[4], swap[5])) below += at[1] == col && at[0] > 3 ? 1 : 0;
				return below == 1;
			});
			if (s == null) {
				keySwap(swapLining(k -> true));
				waitFor(Game::settled);
				continue;
			}
			keySwap(s);
			waitFor(Game::settled, 5000);
			if (board()[3][col] == barrier) {
				assertEquals(barrier % 10, kind(board()[4][col]));
				return;
			}
		}
		fail("no barrier cell stayed changed");
	}

	/** The column of a barrier cell of level 8 (row 3, columns 2 to 5) that has taken a kind, -1 for none. */
	static int changedBarrier() throws Exception {
		int[] row = board()[3];
		for (int j = 2; j <= 5; j++) {
			if (row[j] > 80 && row[j] < 90) {
				return j;
			}
		}
		return -1;
	}

	@Test
	public void c_lastLevelWonGoingOnSaysAllUnlockedAKeyGoesBackToTheResult() throws Exception {
		while (i(face(), "level") < 30) {
			winAndGoOn();
		}
		Object face = winByKeys();
		waitFor(() -> get(face, "highScore") != null, 20000);
		// One record per level: all 30 are saved.
		assertEquals(30, saved().length);
		key(SOFT_R);
		waitFor(() -> b(face, "noBarrier"), 2000);
		assertEquals(30, i(face, "level"));
		key(FIRE);
		assertFalse(b(face, "noBarrier"));
		assertEquals(5, i(face, "gameState"));
	}
}
