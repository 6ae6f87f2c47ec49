/*
 * Pauses a level and works through its pause menu: the clock holds while paused, the selection
 * wraps over items 0 to 4, and the items continue, restart with a new board, open the music and
 * help screens that return paused, and exit to the level menu.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

public class PauseTest {
	/**
	 * Presses DOWN until item is selected, at most five times, then fire.
	 */
	static void choose(Object face, int item) throws Exception {
		for (int n = 0; n < 5 && i(face, "selectStopMenu") != item; n++) {
			key(DOWN);
		}
		key(FIRE);
	}

	@Test
	public void pauseStopsClockMenuContinuesRestartsOpensMusicAndHelpAndExits() throws Exception {
		start();
		// the game's mp3 setting: its player here has no volume control (nor a line to play on), yet the menu works
		Field mp3 = sc().getClass().getClassLoader().loadClass("iec.alchemistStone.SetValues").getDeclaredField("midMusic");
		mp3.setAccessible(true);
		mp3.set(null, false);
		Object face = playSelectedLevel();
		pause();
		long time = (Long) get(face, "gameTime"), started = (Long) get(face, "gameStartTime");
		Thread.sleep(600);
		assertEquals(time, get(face, "gameTime"));
		// Pairs of key and expected selection: UP from 0 wraps to 4, 56 moves down and 50 up.
		int[] moves = { UP, 4, DOWN, 0, DOWN, 1, 56, 2, 50, 1, UP, 0 };
		for (int k = 0; k < moves.length; k += 2) {
			key(moves[k]);
			assertEquals(moves[k + 1], i(face, "selectStopMenu"));
		}
		key(FIRE);
		assertEquals(0, i(face, "gameState"));
		// Fire continues, and the start time has moved on by at least the 600 ms spent paused.
		assertTrue((Long) get(face, "gameStartTime") - started >= 600);

		pause();
		int[][] before = board();
		choose(face, 1);
		assertEquals(1, i(face, "gameState"));
		waitPlaying();
		assertFalse(java.util.Arrays.deepEquals(before, board()));

		pause();
		choose(face, 2);
		assertEquals(0, i(sc(), "status"));
		assertEquals(2, i(sc(), "menu.status"));
		key(FIRE);
		assertEquals(1, i(sc(), "status"));
		assertEquals(3, i(face, "gameState"));

		choose(face, 3);
		assertEquals(0, i(sc(), "status"));
		assertEquals(3, i(sc(), "menu.status"));
		key(SOFT_L);
		assertEquals(1, i(sc(), "status"));
		assertEquals(3, i(face, "gameState"));

		choose(face, 4);
		waitFor(() -> i(sc(), "status") == 0 && i(sc(), "menu.status") == 7, 10000);
	}
}
