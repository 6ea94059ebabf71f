/*
 * Checks Board swipes on 4x4 grids that hold exponents: two equal cells merge into the next
 * exponent, a merged cell merges no further in that swipe, and the score grows by the merged
 * tile's face value.
 */
package game.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvenix.smoqgames27.game2048.logic.SwipeType;
import org.junit.Test;

/** The 2048 board's moves: compaction, one merge per tile, score from merged cells. */
public class BoardTest {

    private static Board board(int[][] cells) {
        Board b = new Board();
        b.restore(cells, 0, 7);
        return b;
    }

    @Test
    public void swipeLeftMergesEachTileOnceAndScoresTheMergedCells() {
        Board b = board(new int[][] {{1, 1, 1, 0}, {0, 2, 0, 2}, {0, 0, 0, 0}, {3, 2, 1, 1}});
        MoveResult mr = b.swipe(SwipeType.SWIPE_LEFT);
        // The first two 1s merge into 2; the third 1 only slides beside it.
        assertArrayEquals(new int[] {2, 1, 0, 0}, b.getCells()[0]);
        assertArrayEquals(new int[] {3, 0, 0, 0}, b.getCells()[1]);
        assertArrayEquals(new int[] {3, 2, 2, 0}, b.getCells()[3]);
        assertEquals(3, mr.slides.size());
        // Face values of the merged cells: 2^2 in row 0, 2^3 in row 1 and 2^2 in row 3.
        assertEquals(4 + 8 + 4, b.getScore());
    }

    @Test
    public void swipeDownMovesTowardTheBottomEdge() {
        Board b = board(new int[][] {{1, 0, 0, 0}, {0, 0, 0, 0}, {1, 0, 0, 0}, {0, 0, 0, 0}});
        b.swipe(SwipeType.SWIPE_DOWN);
        // Row 3 is the bottom edge, and getMaxTile reports the exponent 2.
        assertEquals(2, b.getValue(3, 0));
        assertEquals(0, b.getValue(0, 0));
        assertEquals(2, b.getMaxTile());
    }

    @Test
    public void canMoveIsADryRun() {
        int[][] full = {{1, 2, 1, 2}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}};
        Board b = board(full);
        for (SwipeType st : SwipeType.values()) {
            assertFalse(b.canMove(st));
        }
        Board open = board(new int[][] {{0, 1, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}});
        assertTrue(open.canMove(SwipeType.SWIPE_LEFT));
        // The tile is still at column 1, so canMove changed nothing.
        assertEquals(1, open.getValue(0, 1));
    }
}
