/*
 * Holds the tile moves and merge positions that one swipe produced.
 */
package game.board;

import java.util.List;

public class MoveResult {
	public List moves;
	public List slides;
}
