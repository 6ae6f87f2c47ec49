/*
 * Scores with one swap and then runs the clock out. The right soft key must then restart the same
 * face with empty elementNo and zero score, and a second time-out followed by the left soft key
 * must reach menu status 7.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class TimeOutTest {
	static void runClockOut(Object face) throws Exception {
		set(face, "gameStartTime", System.currentTimeMillis() - (i(face, "standardTimes") - 1) * 1000L);
		waitFor(() -> i(face, "gameState") == 6, 5000);
	}

	@Test
	public void timeOutRightSoftKeyRestartsWithEmptyBottlesLeftGoesToLevelMenu() throws Exception {
		start();
		Object face = playSelectedLevel();
		keySwap(swapLining(k -> true));
		waitFor(() -> Arrays.stream((int[]) get(face, "elementNo")).sum() > 0, 5000);
		runClockOut(face);
		key(SOFT_R);
		assertEquals(1, i(face, "gameState"));
		assertEquals(0, Arrays.stream((int[]) get(face, "elementNo")).sum());
		assertEquals(0, i(face, "elementScore"));
		waitPlaying();
		assertSame(face, face());
		assertTrue(i(face, "gameTime") < 5000);

		runClockOut(face);
		key(SOFT_L);
		waitFor(() -> i(sc(), "status") == 0 && i(sc(), "menu.status") == 7, 10000);
	}
}
