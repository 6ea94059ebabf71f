/*
 * Flattens the 4x4 board row by row into one comma-separated string. saveBoard stores that string
 * with the score and seed in a single edit. loadBoard reverses the steps and hands all three
 * values to Board.restore.
 */
package app.game2048;

import android.content.Context;
import android.content.SharedPreferences;

import game.board.Board;

/**
 * Keeps the running 2048 game between visits: the 16 cells, the score and the seed of the next
 * spawn, in the preferences file "2048".
 */
public class BoardStorage {

    private static final String CELLS = "cells";
    private static final String SCORE = "score";
    private static final String SEED = "seed";

    private final SharedPreferences prefs;

    public BoardStorage(Context context) {
        prefs = context.getSharedPreferences("2048", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when no game is saved.
     */
    public Board loadBoard() {
        String cellsText = prefs.getString(CELLS, null);
        if (cellsText == null) {
            return null;
        }
        String[] values = cellsText.split(",");
        // Any other count counts as no saved game. For example, "0,2,4" splits into 3 values and
        // returns null.
        if (values.length != 16) {
            return null;
        }
        int[][] cells = new int[4][4];
        for (int i = 0; i < 16; i++) {
            // Value i goes to row i / 4 and column i % 4, so i = 6 lands in cells[1][2], matching
            // the save order.
            cells[i / 4][i % 4] = Integer.parseInt(values[i]);
        }
        Board board = new Board();
        // A missing score or seed reads as 0.
        board.restore(cells, prefs.getInt(SCORE, 0), prefs.getInt(SEED, 0));
        return board;
    }

    public void saveBoard(Board board) {
        int[][] cells = board.getCells();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // The comma goes before every value except the first, so 16 cells give 15 commas.
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(cells[i][j]);
            }
        }
        prefs.edit()
                .putString(CELLS, sb.toString())
                .putInt(SCORE, board.getScore())
                .putInt(SEED, board.getSeed())
                .apply();
    }

    public void clearSavedBoard() {
        // With the cells key gone, loadBoard returns null until the next save.
        prefs.edit().remove(CELLS).remove(SCORE).remove(SEED).apply();
    }
}
