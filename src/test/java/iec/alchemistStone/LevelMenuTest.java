/*
 * Walks the level menu on a new save, whose single saved record is {4, 0}: fire on the level next
 * to the first starts nothing, the arrows and page keys move the selection across pages, the left
 * soft key goes back to the main menu keeping the same menu object, and fire on level one plays
 * it.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class LevelMenuTest {
	@Test
	public void newSaveOpensLevelOneOnlyArrowsAndPageKeysMoveFireStartsOpenLevel() throws Exception {
		start();
		key(SOFT_R, FIRE);
		Object menu = get(sc(), "menu");
		assertEquals(7, i(menu, "status"));
		Object bm = get(menu, "bm");
		String[][] levels = (String[][]) get(bm, "menuLevel");
		assertEquals("01", levels[0][0]);
		assertEquals("n", levels[0][1]);
		assertEquals("n", levels[9][2]);
		assertEquals("w", levels[10][0]);
		assertArrayEquals(new int[][] { { 4, 0 } }, saved());

		key(RIGHT, FIRE);
		assertEquals(1, i(bm, "selectJ"));
		assertEquals(0, i(sc(), "status"));
		assertNull(get(sc(), "gameface"));

		key(RIGHT, RIGHT);
		assertEquals(1, i(bm, "selectPage"));
		assertEquals(3, i(bm, "selectI"));
		assertEquals(0, i(bm, "selectJ"));
		// Each page turn is waited out until barrierOffest is back at 0 before the next key.
		waitFor(() -> i(bm, "barrierOffest") == 0);
		key(LEFT);
		assertEquals(0, i(bm, "selectPage"));
		waitFor(() -> i(bm, "barrierOffest") == 0);
		key(DOWN, DOWN);
		assertEquals(2, i(bm, "selectI"));
		key(DOWN);
		assertEquals(0, i(bm, "selectI"));
		key(UP);
		assertEquals(2, i(bm, "selectI"));
		key(UP, UP);
		assertEquals(0, i(bm, "selectI"));

		// Pairs of key code and expected page; the selection lands on that page's first row, the
		// page number times three.
		int[] pages = { 49, 3, 35, 0, 42, 3, 51, 0, 51, 1 };
		for (int k = 0; k < pages.length; k += 2) {
			key(pages[k]);
			assertEquals(pages[k + 1], i(bm, "selectPage"));
			assertEquals(pages[k + 1] * 3, i(bm, "selectI"));
			waitFor(() -> i(bm, "barrierOffest") == 0);
		}
		key(49);
		waitFor(() -> i(bm, "barrierOffest") == 0);

		key(SOFT_L);
		assertEquals(0, i(menu, "status"));
		assertEquals(0, i(sc(), "status"));
		key(FIRE);
		assertEquals(7, i(menu, "status"));
		assertSame(bm, get(menu, "bm"));
		key(FIRE);
		waitFor(() -> i(sc(), "status") == 12 || i(sc(), "status") == 13, 2000);
		waitFor(() -> i(sc(), "status") == 1, 5000);
		assertEquals(1, i(face(), "level"));
	}
}
