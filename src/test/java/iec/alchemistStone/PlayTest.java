/*
 * Starts level one and lets its demonstration run, which fills bottles that are emptied before
 * play; a swap lining up three then raises the score and puts at least three in its bottle, and a
 * swap lining up nothing is undone, leaving board and score unchanged.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class PlayTest {
	@Test
	public void demonstrationThenSwapLinesUpScoresFillsBottleOrSwapsBack() throws Exception {
		start();
		key(SOFT_R, FIRE);
		waitFor(() -> i(sc(), "menu.status") == 7);
		key(FIRE);
		waitFor(() -> i(sc(), "status") == 1 && i(face(), "demonstrate") > 0, 10000);
		// Waits for the demonstration to have filled something and for play to leave state 0.
		waitFor(() -> Arrays.stream((int[]) get(face(), "elementNo")).sum() > 0 && i(face(), "gameState") != 0, 20000);
		Object face = waitPlaying();
		assertEquals(0, Arrays.stream((int[]) get(face, "elementNo")).sum());
		assertEquals(0, i(face, "demonstrate"));

		int[] s = swapLining(k -> true);
		int[][] before = board();
		keySwap(s);
		waitFor(() -> i(face, "elementScore") > 0, 5000);
		waitFor(() -> ((int[]) get(face, "elementNo"))[bottle(s[3])] >= 3, 5000);
		waitFor(Game::settled);
		assertFalse(Arrays.deepEquals(before, board()));

		before = board();
		int score = i(face, "elementScore");
		keySwap(findSwap(before, false));
		waitFor(() -> i(face, "alchemist.selectDir") != 0, 2000);
		waitFor(Game::settled);
		assertArrayEquals(before, board());
		assertEquals(score, i(face, "elementScore"));
		assertFalse(b(face, "alchemist.isSelected"));
	}
}
