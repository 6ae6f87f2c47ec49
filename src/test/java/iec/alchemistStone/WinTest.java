/*
 * Runs three tests against one game that is started once in startLevelOne. The first wins level
 * one by keys, the second wins level two and goes on with the right soft key, and the third
 * rebuilds the level menu from the stored records. The a_, b_ and c_ prefixes with NAME_ASCENDING
 * fix this order, because each test relies on the state the previous one leaves.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WinTest {
	@BeforeClass
	public static void startLevelOne() throws Exception {
		start();
		playSelectedLevel();
	}

	@Test
	public void a_fullBottlesWinCountUpSaveOpenNextLevelLeftSoftKeyToLevelMenu() throws Exception {
		Object face = winByKeys();
		// The total is taken before the count-up, which should end with both partial strings at
		// "0" and allScoreStr equal to this sum.
		int score = i(face, "elementScore") + i(face, "timeScore");
		waitFor(() -> get(face, "highScore") != null, 20000);
		assertEquals("0", get(face, "elementScoreStr"));
		assertEquals("0", get(face, "timeScoreStr"));
		assertEquals(String.valueOf(score), get(face, "allScoreStr"));
		// Two records are expected: level one with stoneNo + 1 and the total score, then an entry
		// of {4, 0}.
		assertArrayEquals(new int[][] { { i(face, "stoneNo") + 1, score }, { 4, 0 } }, saved());
		Object bm = get(face, "bm");
		assertEquals("02", ((String[][]) get(bm, "menuLevel"))[0][1]);
		assertEquals("n", ((String[][]) get(bm, "menuLevel"))[0][2]);

		key(SOFT_L);
		waitFor(() -> i(sc(), "status") == 0 && i(sc(), "menu.status") == 7, 10000);
		assertNull(get(sc(), "gameface"));
	}

	@Test
	public void b_secondLevelFromLevelMenuRightSoftKeyGoesOn() throws Exception {
		key(RIGHT, FIRE);
		waitPlaying();
		assertEquals(2, i(face(), "level"));
		winByKeys();
		key(SOFT_R);
		waitFor(() -> i(face(), "level") == 3 && i(face(), "gameState") == 1, 5000);
		assertEquals(0, i(face(), "elementScore"));
		waitPlaying();
		assertEquals(3, saved().length);
	}

	@Test
	public void c_levelMenuBuiltAnewFromStoreKeepsOpenedLevelsAndScores() throws Exception {
		int[][] saved = saved();
		Object menu = get(sc(), "menu");
		pause();
		key(UP, FIRE);
		waitFor(() -> i(sc(), "status") == 0 && i(menu, "status") == 7, 10000);
		key(SOFT_L);
		set(menu, "bm", null);
		key(FIRE);
		Object bm = get(menu, "bm");
		assertNotNull(bm);
		String[][] levels = (String[][]) get(bm, "menuLevel");
		assertEquals("03", levels[0][2]);
		assertEquals("n", levels[1][0]);
		Vector<?> total = (Vector<?>) get(bm, "totalLevel");
		assertEquals(3, total.size());
		for (int k = 0; k < 3; k++) {
			assertArrayEquals(saved[k], (int[]) total.get(k));
		}
		assertTrue(saved[0][1] > 30000);
	}
}
