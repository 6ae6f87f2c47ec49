/*
 * Sends emulator pointer events placed from the alchemist's startX, startY, body_w and body_h. A
 * press left of the board and a small drag inside one cell must leave the board, the selection and
 * the score unchanged. A drag from a chosen cell to its neighbour must score and change the board.
 */
package iec.alchemistStone;

import static iec.alchemistStone.Game.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.DisplayAccess;

public class TouchTest {
	@Test
	public void swipeSwapsAndScoresPressOffBoardOrReleaseOnSameCellDoesNothing() throws Exception {
		start();
		Object face = playSelectedLevel();
		Object a = get(face, "alchemist");
		DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
		int x0 = i(a, "startX"), y0 = i(a, "startY"), w = i(a, "body_w"), h = i(a, "body_h");
		int[][] before = board();

		d.pointerPressed(x0 - 5, y0 + h / 2);
		d.pointerReleased(x0 + w / 2, y0 + h / 2);
		d.pointerPressed(x0 + w / 2, y0 + h / 2);
		d.pointerReleased(x0 + w / 2 + 3, y0 + h / 2 + 3);
		Thread.sleep(300);
		assertArrayEquals(before, board());
		assertFalse(b(a, "isSelected"));
		assertEquals(0, i(face, "elementScore"));

		int[] s = swapLining(k -> true);
		// Turns the direction in s[2] into row and column steps, so UP gives di = -1 and dj = 0,
		// and the release lands in the centre of the cell above.
		int di = s[2] == UP ? -1 : s[2] == DOWN ? 1 : 0, dj = s[2] == LEFT ? -1 : s[2] == RIGHT ? 1 : 0;
		d.pointerPressed(x0 + s[1] * w + w / 2, y0 + s[0] * h + h / 2);
		d.pointerReleased(x0 + (s[1] + dj) * w + w / 2, y0 + (s[0] + di) * h + h / 2);
		waitFor(() -> i(face, "elementScore") > 0, 5000);
		waitFor(Game::settled);
		assertFalse(java.util.Arrays.deepEquals(before, board()));
	}
}
