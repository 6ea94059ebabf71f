/*
 * A board cell given by row and column, printed as [row,column].
 */
package game.board;

public class Position {
	public int row, column;

	@Override
	public String toString() {
		return "[" + row + "," + column + "]";
	}
}
