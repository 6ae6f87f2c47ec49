/*
 * Tests the rules on the game's classes built directly for a level and set to gaming: findThree
 * against every shape of a possible move on a board with none, setElementNo against bottle
 * targets, lowering, the full bonus and winning, and countScore against the stone thresholds.
 */
package iec.alchemistStone;

import static org.junit.Assert.*;

import org.junit.Test;

/** The rules that play rests on, on the game's own classes outside the emulator (no image is loaded here). */
public class RulesTest {
	/**
	 * Takes the level's settings from a BarrierMenu, with standardTimes from barrierSet[2][0], and
	 * starts the face in the gaming state.
	 */
	static GameInterface level(int level) {
		BarrierMenu bm = new BarrierMenu(0);
		bm.barrierSet = bm.barrierSet(level);
		GameInterface face = new GameInterface(bm, (byte) level);
		face.standardTimes = bm.barrierSet[2][0];
		face.gameState = face.gaming;
		return face;
	}

	/** A board with no line and no move: each row is the one above shifted by two kinds. */
	static int[][] noMoves() {
		int[][] g = new int[9][7];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 7; j++) {
				g[i][j] = (j + 2 * i) % 5 + 1;
			}
		}
		return g;
	}

	@Test
	public void findThreeSeesEveryShapeOfMoveAndNoOther() {
		Alchemist a = level(1).alchemist;
		a.gameData = noMoves();
		assertFalse(a.findThree());
		// Each move is two cells of kind 6 side by side or one apart, plus a third that one swap
		// brings into their line.
		int[][][] moves = {
				{ { 4, 2 }, { 4, 3 }, { 3, 1 } }, { { 4, 2 }, { 4, 3 }, { 3, 4 } }, { { 4, 2 }, { 4, 3 }, { 4, 5 } },
				{ { 4, 2 }, { 4, 3 }, { 5, 1 } }, { { 4, 2 }, { 4, 3 }, { 5, 4 } }, { { 4, 2 }, { 4, 4 }, { 3, 3 } },
				{ { 4, 2 }, { 4, 4 }, { 5, 3 } }, { { 4, 2 }, { 4, 4 }, { 4, 5 } }, { { 3, 3 }, { 4, 3 }, { 2, 2 } },
				{ { 3, 3 }, { 4, 3 }, { 2, 4 } }, { { 3, 3 }, { 4, 3 }, { 5, 2 } }, { { 3, 3 }, { 4, 3 }, { 5, 4 } },
				{ { 3, 3 }, { 4, 3 }, { 6, 3 } }, { { 3, 3 }, { 5, 3 }, { 4, 2 } }, { { 3, 3 }, { 5, 3 }, { 4, 4 } },
				{ { 3, 3 }, { 5, 3 }, { 6, 3 } } };
		for (int[][] move : moves) {
			a.gameData = noMoves();
			for (int[] at : move) {
				a.gameData[at[0]][at[1]] = 6;
			}
			assertTrue(java.util.Arrays.deepToString(move), a.findThree());
		}
		a.gameData = noMoves();
		a.gameData[4][2] = a.gameData[4][3] = a.gameData[2][1] = 6;
		assertFalse(a.findThree());
		// Now a swap of (3, 1) down would line up three, but (4, 1) holds 80, and findThree still
		// finds no move.
		a.gameData[3][1] = 6;
		a.gameData[4][1] = 80;
		a.gameData[2][1] = 1;
		assertFalse(a.findThree());
	}

	@Test
	public void bottlesFillToTheirTargetLowerByTheLevelsShareAndAllFullWins() {
		GameInterface face = level(7);
		face.addOrDeleteNum = 40;
		face.elementNo = new int[3];
		face.elementChangNo = new int[3];
		face.elementBottlefull = new boolean[3];
		face.eachElementTotalScore = new int[] { 13, 13, 28 };
		face.setElementNo(3, 5);
		assertArrayEquals(new int[3], face.elementNo);
		face.setElementNo(4, 5);
		assertEquals(5, face.elementNo[1]);
		// The expected values match lowering by addOrDeleteNum percent of the count: 5 × 40 / 100
		// = 2 takes 5 to 3, and 10 gives 4, taking 3 to 0 rather than below.
		face.setElementNo(4, -5);
		assertEquals(3, face.elementNo[1]);
		face.setElementNo(4, -10);
		assertEquals(0, face.elementNo[1]);
		face.setElementNo(1, 20);
		assertEquals(13, face.elementNo[0]);
		assertTrue(face.elementBottlefull[0]);
		assertEquals(2000, face.elementScore);
		// the bottle's display is still filling: another line of its kind pays no second bonus
		face.setElementNo(1, 3);
		assertEquals(2000, face.elementScore);
		face.setElementNo(1, -10);
		assertEquals(13, face.elementNo[0]);
		face.setElementNo(4, 13);
		assertEquals(face.gaming, face.gameState);
		face.setElementNo(5, 30);
		assertEquals(face.wining, face.gameState);

		face = level(1);
		face.elementNo = new int[5];
		face.elementChangNo = new int[5];
		face.elementBottlefull = new boolean[5];
		face.eachElementTotalScore = new int[] { 14, 14, 14, 14, 7 };
		// With demonstrate set, 8 of kind 5 passes the target of 7 without a cap or a full bottle.
		face.demonstrate = 1;
		face.setElementNo(5, 8);
		assertEquals(8, face.elementNo[4]);
		assertFalse(face.elementBottlefull[4]);
	}

	@Test
	public void stoneFollowsTheScoreAgainstTheLevelsThresholds() {
		GameInterface face = level(1);
		face.gameTime = 40000;
		// Each pair is an element score and the expected stone; 40000 ms gives a time score of
		// 34000, so totals of 85600 and 79300 mark where stones 0, 1 and 2 meet.
		int[][] scores = { { 85600 - 34000, 0 }, { 85599 - 34000, 1 }, { 79300 - 34000, 1 }, { 79299 - 34000, 2 } };
		for (int[] s : scores) {
			face.elementScore = s[0];
			face.countScore();
			assertEquals(34000, face.timeScore);
			assertEquals(s[0] + 34000 + " points", s[1], face.stoneNo);
		}
		face = level(7);
		face.gameTime = 180000;
		face.elementScore = 77600 - 30000;
		face.countScore();
		assertEquals(0, face.stoneNo);
		face.elementScore--;
		face.countScore();
		assertEquals(1, face.stoneNo);
		face.gameTime = 1000000;
		face.countScore();
		assertEquals(0, face.timeScore);
	}
}
