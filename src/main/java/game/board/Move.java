/*
 * Describes one tile's travel from a start cell to an end cell, with its value.
 */
package game.board;

public class Move {
	public int startRow, startColumn, endRow, endColumn;
	public int value;

	@Override
	public String toString() {
		return "[" + startRow + "," + startColumn + "] -> [" + endRow + "," + endColumn + "]";
	}
}
