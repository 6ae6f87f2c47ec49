/*
 * Checks that an application pause during play pauses the game, turns its music off while
 * remembering its level, and stops the clock; after startApp the pause screen stays and music
 * comes back, and fire resumes with the start time moved on by at least the paused half second.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class InterruptTest {
	@Test
	public void pauseAppStopsClockAndMusicStartAppComesBackOnPauseMenu() throws Exception {
		start();
		Object face = playSelectedLevel(SOFT_L);
		Object menu = get(sc(), "menu");
		assertEquals(2, i(menu, "musicSet"));

		MIDletBridge.getMIDletAccess().pauseApp();
		assertEquals(3, i(face, "gameState"));
		assertEquals(0, i(menu, "musicSet"));
		assertEquals(2, i(menu, "musicsRecord"));
		long time = (Long) get(face, "gameTime"), started = (Long) get(face, "gameStartTime");
		Thread.sleep(500);
		assertEquals(time, get(face, "gameTime"));

		MIDletBridge.getMIDletAccess().startApp();
		Thread.sleep(200);
		assertEquals(3, i(face, "gameState"));
		assertEquals(2, i(menu, "musicSet"));
		key(FIRE);
		assertEquals(0, i(face, "gameState"));
		assertTrue((Long) get(face, "gameStartTime") - started >= 500);
	}
}
