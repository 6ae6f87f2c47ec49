/*
 * Drives the main menu in one session: the setup answers the sound question with the right soft
 * key, and the tests, run in name order, each leave the carousel where the next expects it. They
 * turn and wrap the carousel, set the music level, check the help and about texts and leave the
 * game from the exit question.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {
	static Object menu;

	@BeforeClass
	public static void rightSoftKeyTurnsMusicOff() throws Exception {
		start();
		menu = get(sc(), "menu");
		key(SOFT_R);
		assertFalse(b(menu, "isMusic"));
		assertEquals(0, i(menu, "musicSet"));
	}

	@Test
	public void a_carouselTurnsAndWraps() throws Exception {
		assertEquals(1, i(menu, "menuId"));
		key(LEFT);
		assertEquals(5, i(menu, "menuId"));
		// 54 turns forward like RIGHT, wrapping from 5 to 1, and 52 turns back like LEFT.
		key(54);
		assertEquals(1, i(menu, "menuId"));
		key(RIGHT, RIGHT, RIGHT, 54);
		assertEquals(5, i(menu, "menuId"));
		key(52);
		assertEquals(4, i(menu, "menuId"));
		key(RIGHT);
		assertEquals(5, i(menu, "menuId"));
		key(RIGHT);
		assertEquals(1, i(menu, "menuId"));
	}

	@Test
	public void b_musicLevelStopsAtEndsLeftSoftKeyPutsItBack() throws Exception {
		key(RIGHT, FIRE);
		assertEquals(2, i(menu, "status"));
		key(LEFT);
		assertEquals(0, i(menu, "musicSet"));
		// The level stops at 0 and at 4 however many presses go past.
		key(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
		assertEquals(4, i(menu, "musicSet"));
		// The left soft key leaves without keeping the change, so the level is 0 again, while fire
		// below keeps it.
		key(SOFT_L);
		assertEquals(0, i(menu, "status"));
		assertEquals(0, i(menu, "musicSet"));
		key(FIRE, RIGHT, FIRE);
		assertEquals(0, i(menu, "status"));
		assertEquals(1, i(menu, "musicSet"));
		key(FIRE, 54, 54, SOFT_R, FIRE, 52, SOFT_L);
		assertEquals(3, i(menu, "musicSet"));
		// Brings the carousel back to item 1, where the next test starts.
		key(LEFT);
	}

	@Test
	public void c_helpAndAboutWrapScrollAndGoBack() throws Exception {
		key(RIGHT, RIGHT, FIRE);
		assertEquals(3, i(menu, "status"));
		Object text = get(menu, "helpT");
		Vector<?> lines = (Vector<?>) get(text, "textV");
		Object font = get(text, "font");
		StringBuilder all = new StringBuilder();
		for (Object line : lines) {
			// Every wrapped line fits the text area by the game's own font, and the lines joined
			// give the help string with its line breaks dropped.
			assertTrue(line + " is wider than the frame", (Integer) call(font, "stringWidth", line) <= i(text, "areaW"));
			all.append(line);
		}
		// Loaded through the game's class loader so it is the same class the game uses.
		Object language = sc().getClass().getClassLoader().loadClass("iec.alchemistStone.SetLanguage").getDeclaredConstructor().newInstance();
		assertEquals(((String) get(language, "helpStr")).replace("\n", ""), all.toString());
		key(UP);
		assertEquals(0, i(text, "startOff"));
		key(DOWN);
		int down = i(text, "startOff");
		key(56);
		assertTrue(down > 0 && i(text, "startOff") > down);
		key(50);
		assertTrue(i(text, "startOff") < down * 2);
		// Holding DOWN keeps scrolling up to maxOff, and a further press does not pass it.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(DOWN);
		waitFor(() -> i(text, "startOff") == i(text, "maxOff"), 20000);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(DOWN);
		Thread.sleep(100);
		key(DOWN);
		assertEquals(i(text, "maxOff"), i(text, "startOff"));
		key(SOFT_L);
		assertEquals(0, i(menu, "status"));

		key(RIGHT, FIRE);
		assertEquals(4, i(menu, "status"));
		assertTrue(((Vector<?>) get(menu, "helpT.textV")).contains("Copyright, 2013"));
		key(SOFT_L);
		assertEquals(0, i(menu, "status"));
	}

	@Test
	public void d_exitAsksLeftSoftKeyStaysRightSoftKeyEnds() throws Exception {
		key(RIGHT, FIRE);
		assertEquals(5, i(menu, "status"));
		assertTrue(b(menu, "isExit"));
		key(SOFT_L);
		assertEquals(0, i(menu, "status"));
		assertFalse(b(menu, "isExit"));
		key(FIRE, SOFT_R);
		waitFor(() -> !MIDletBridge.getCurrentMIDlet().getClass().getName().equals("iec.alchemistStone.GameMID"), 5000);
	}
}
