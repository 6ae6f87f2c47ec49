/*
 * Starts the game and checks that the left soft key clears the menu's isMusic flag while musicSet
 * stays at 2.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
	@Test
	public void logosThenSoundQuestionThenLeftSoftKeyKeepsMusic() throws Exception {
		start();
		Object menu = get(sc(), "menu");
		assertTrue(b(menu, "isMusic"));
		assertEquals(2, i(menu, "musicSet"));
		key(SOFT_L);
		assertFalse(b(menu, "isMusic"));
		assertEquals(2, i(menu, "musicSet"));
	}
}
