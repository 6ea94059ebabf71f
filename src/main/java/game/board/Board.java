/*
 * Holds a 4x4 board of tile exponents (0 empty, 1 for a 2-tile, 2 for a 4-tile) and a running
 * score, and applies swipes to it. swipe sends each of the four lines through processLine.
 * processLine reads the line in swipe order, drops empty cells, merges equal neighbours once and
 * writes the line back, while mergeLine reports each tile move and merge cell into a MoveResult.
 * Merge cells then add their new tile value to the score. canMove runs the same line logic in a
 * check-only mode that writes nothing, and spawnTile places tiles using a seed that is replaced
 * after each spawn.
 */
package game.board;

import com.solvenix.smoqgames27.game2048.logic.SwipeType;

import app.util.SeededRandom;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Board {

	/**
	 * Indexed [row][column]; 0 is an empty cell, otherwise a tile exponent.
	 */
	private int[][] cells;
	private int score;
	private Random random;
	/**
	 * Drives the next spawnTile; each spawn replaces it with a fresh value from random, and
	 * getSeed returns the one the next spawn will use.
	 */
	private int seed;

	public Board() {
		cells = new int[4][4];

		// the score is stored with an offset of 3532
		score = 3532;
		random = new SecureRandom();
		seed = random.nextInt();
	}

	/**
	 * Records a merge cell. t is the index along the line counted from the edge the swipe moves
	 * toward and l is the line, so RIGHT and DOWN mirror t as 3 - t, matching how processLine read
	 * those lines; for example SWIPE_DOWN with l = 2 and t = 0 gives row 3, column 2.
	 */
	private void recordSlide(int t, MoveResult mr, SwipeType st, int l) {
		Position pos = new Position();
		switch (st) {
		case SWIPE_LEFT:
			pos.row = l;
			pos.column = t;
			break;
		case SWIPE_RIGHT:
			pos.row = l;
			pos.column = 3 - t;
			break;
		case SWIPE_UP:
			pos.column = l;
			pos.row = t;
			break;
		case SWIPE_DOWN:
			pos.column = l;
			pos.row = 3 - t;
			break;
		}

		mr.slides.add(pos);
	}

	/**
	 * Same mapping as recordSlide, applied to both ends of a tile's travel; value is the tile's
	 * exponent before the move.
	 */
	private void recordMove(int fromIdx, int toIdx, MoveResult mr, SwipeType st, int l, int value) {
		Move m = new Move();
		switch (st) {
		case SWIPE_LEFT:
			m.startRow = l;
			m.startColumn = fromIdx;
			m.endRow = l;
			m.endColumn = toIdx;
			break;
		case SWIPE_RIGHT:
			m.startRow = l;
			m.startColumn = 3 - fromIdx;
			m.endRow = l;
			m.endColumn = 3 - toIdx;
			break;
		case SWIPE_UP:
			m.startColumn = l;
			m.startRow = fromIdx;
			m.endColumn = l;
			m.endRow = toIdx;
			break;
		case SWIPE_DOWN:
			m.startColumn = l;
			m.startRow = 3 - fromIdx;
			m.endColumn = l;
			m.endRow = 3 - toIdx;
			break;
		}
		m.value = value;

		mr.moves.add(m);
	}

	/**
	 * Compares the old line l with the merged line lNew, both in swipe order. ptr walks old tiles
	 * and ptrNew the target slots: an old tile equal to its slot just moves there, while a
	 * mismatch means it merged with the next non-empty tile, so both are recorded moving to ptrNew
	 * and the slot is a slide. Example: old [1,1,0,2], new [2,2,0,0] gives a slide at 0, a move 1
	 * to 0 and a move 3 to 1.
	 */
	private void mergeLine(int[] l, int[] lNew, MoveResult mr, SwipeType st, int i) {
		int ptr = 0;
		int ptrNew = 0;

		while (true) {
			while (true) {
				if (l[ptr] != 0) {
					
					// A slot can only equal the old tile or be one higher after a merge, so
					// inequality marks a merge pair.
					if (l[ptr] != lNew[ptrNew]) {
						if (ptr != ptrNew) {
							recordMove(ptr, ptrNew, mr, st, i, l[ptr]);
						}
						recordSlide(ptrNew, mr, st, i);

						// The partner is the next non-empty tile, which a merge guarantees exists
						// further along the line.
						do {
							ptr++;
						} while (l[ptr] == 0);
						recordMove(ptr, ptrNew, mr, st, i, l[ptr]);
					} else {
						if (ptr != ptrNew) {
							recordMove(ptr, ptrNew, mr, st, i, l[ptr]);
						}
					}
					ptrNew++;
				}
				// Steps past the tile just handled, or past its partner after a merge.
				ptr++;

				if (ptr >= 4)
					return;
			}
		}
	}

	/**
	 * Check-only run of processLine; mergeLine is skipped in that mode, so no MoveResult is
	 * needed.
	 */
	private boolean canMoveLine(int line, SwipeType st) {
		return processLine(line, st, true, null);
	}
	
	
	//returns true if can move
	private boolean applyCell(int x, int y, int cellInt, boolean ignoreRestriction) {
		// x is the row and y the column. In check mode the cell is only compared; otherwise it is
		// written and false is returned so processLine goes over the whole line.
		int[] row = cells[x];
		
		int origValue = row[y];
		
		if (ignoreRestriction) {
			return origValue != cellInt;
		}
		row[y] = cellInt;
		return false;
	}

	//returns true if can move
	private boolean processLine(int line, SwipeType st, boolean ignoreRestriction, MoveResult mr) {
		// values gets the non-empty tiles in swipe order, starting at the edge tiles move toward;
		// oldValuesWithSlide gets the whole line in that order, zeros included, for mergeLine.
		List<Integer> values = new ArrayList<>();
		List<Integer> newValues = new ArrayList<>();
		int[] oldValuesWithSlide =  new int[4];
		
		switch (st) {
		case SWIPE_LEFT:
			for (int i = 0; i < 4; i++) {
				int cell = cells[line][i];
				if (cell != 0) {
					values.add(cell);
				}
				oldValuesWithSlide[i] = cells[line][i];
			}
			break;
		case SWIPE_RIGHT:
			for (int i = 0; i < 4; i++) {
				int cell = cells[line][3 - i];
				if (cell != 0) {
					values.add(cell);
				}
				oldValuesWithSlide[i] = cells[line][3 - i];
			}
			break;
		case SWIPE_UP:
			for (int i = 0; i < 4; i++) {
				int cell = cells[i][line];
				if (cell != 0) {
					values.add(cell);
				}
				oldValuesWithSlide[i] = cells[i][line];
			}
			break;
		case SWIPE_DOWN:
			for (int i = 0; i < 4; i++) {
				int cell = cells[3 - i][line];
				if (cell != 0) {
					values.add(cell);
				}
				oldValuesWithSlide[i] = cells[3 - i][line];
			}
			break;
		}

		int i;
		// Merges equal neighbours pairwise and skips the partner, so a merged tile does not merge
		// again in the same swipe: [1,1,1] becomes [2,1] and [1,1,2] becomes [2,2].
		for (i = 0; i < values.size() - 1; i++) {
			if (values.get(i).intValue() == values.get(i + 1).intValue()) {
				newValues.add(values.get(i) + 1);
				i += 1;
			} else {
				newValues.add(values.get(i));
			}
		}
		// The loop leaves i at size - 1 only when the last tile was not merged, so it is appended
		// here; an empty line gives i = 0 against -1 and adds nothing.
		if (i == values.size() - 1) {
			newValues.add(values.get(i));
		}
		
		// Only a real swipe records moves; newInts pads the merged line with zeros to four slots.
		if (!ignoreRestriction) {
			int[] newInts = new int[4];
			
			for (int j2 = 0; j2 < newValues.size(); j2++) {
				newInts[j2] = newValues.get(j2);
			}			
			for (int j2 = newValues.size(); j2 < 4; j2++) {
				newInts[j2] = 0;
			}			
			
			mergeLine(oldValuesWithSlide, newInts, mr, st, line);
		}
		
		// Writes the merged line from the swipe edge and clears the rest; in check mode the first
		// cell that would change returns true and nothing is written.
		switch (st) {
		case SWIPE_LEFT:
			for (i = 0; i < newValues.size(); i++) {
				boolean canMove = applyCell(line, i, newValues.get(i), ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			for (i = newValues.size(); i < 4; i++) {
				boolean canMove = applyCell(line, i, 0, ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			
			break;
		case SWIPE_RIGHT:
			for (i = 0; i < newValues.size(); i++) {
				boolean canMove = applyCell(line, 3 - i, newValues.get(i), ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			for (i = newValues.size(); i < 4; i++) {
				boolean canMove = applyCell(line, 3 - i, 0, ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			
			break;
		case SWIPE_UP:
			for (i = 0; i < newValues.size(); i++) {
				boolean canMove = applyCell(i, line, newValues.get(i), ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			for (i = newValues.size(); i < 4; i++) {
				boolean canMove = applyCell(i, line, 0, ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			
			break;
		case SWIPE_DOWN:
			for (i = 0; i < newValues.size(); i++) {
				boolean canMove = applyCell(3 - i, line, newValues.get(i), ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			for (i = newValues.size(); i < 4; i++) {
				boolean canMove = applyCell(3 - i, line, 0, ignoreRestriction);
				if (canMove) {
					return true;
				}
			}
			
			break;
		}
		return false;
	}

	/**
	 * True if any of the four lines would change under this swipe; the board is left as it is.
	 */
	public boolean canMove(SwipeType st) {		
		for (int i = 0; i < 4; i++) {
			if (canMoveLine(i, st)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Board clone() {
		// The copy gets its own SecureRandom from the constructor; score is copied raw, offset
		// included, and cells value by value so the two boards don't share an array.
		Board b = new Board();
		b.score = score;
		b.seed = seed;

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				b.cells[i][j] = this.cells[i][j];
			}
		}
		return b;
	}

	public Position spawnTile(boolean is4) {
		// The spawn cell comes from the current seed, and the seed is then replaced for the next
		// spawn.
		SeededRandom sr = new SeededRandom(seed);
		seed = random.nextInt();
		int x, y;
		// Draws column x and row y until an empty cell turns up, so at least one cell must be
		// empty.
		do {
			x = sr.nextInt(4);
			y = sr.nextInt(4);
		} while (cells[y][x] != 0);

		cells[y][x] = is4 ? 2 : 1;

		Position pos = new Position();
		pos.row = y;
		pos.column = x;
		return pos;
	}

	/**
	 * Returns the board's own array, so writes into it change the board.
	 */
	public int[][] getCells() {
		return cells;
	}

	public int getMaxTile() {
		int max = 0;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				int v = cells[i][j];
				if (v > max) {
					max = v;
				}
			}
		}
		return max;
	}

	public int getSeed() {
		return seed;
	}

	public int getScore() {
		return score - 3532;
	}

	public int getValue(int row, int column) {
		return cells[row][column];
	}

	/**
	 * cells2 becomes the board's array itself; score2 is the plain score and gets the offset
	 * added, so getScore returns score2.
	 */
	public void restore(int[][] cells2, int score2, int seed2) {
		cells = cells2;
		score = score2 + 3532;
		seed = seed2;
	}

	public synchronized MoveResult swipe(SwipeType st) {
		// Applies the swipe to all four lines even when none changes; the lists are then empty.
		MoveResult mr = new MoveResult();
		mr.slides = new ArrayList<>();
		mr.moves = new ArrayList<>();
		
		for (int i = 0; i < 4; i++) {
			processLine(i, st, false, mr);
		}
		// Runs after every line is written, so each merge cell holds its new exponent: merging two
		// exponent-1 tiles adds 2^2 = 4. The += narrows the double from Math.pow to int.
		for (Position p : (List<Position>) mr.slides) {
			score += Math.pow(2, getValue(p.row, p.column));
		}
		return mr;
	}

}
