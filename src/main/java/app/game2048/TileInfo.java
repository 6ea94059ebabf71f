/*
 * Holds a tile's level together with either its grid position or a card type; fields a constructor
 * leaves unset stay 0 or null.
 */
package app.game2048;

import com.solvenix.smoqgames27.gamemodel.CardType;

public class TileInfo {

    int row;
    int column;
    int level;
    CardType cardType;

    public TileInfo(int level, int row, int column) {
        this.row = row;
        this.column = column;
        this.level = level;
    }

    public CardType getCardType() {
        return cardType;
    }

    public int getLevel() {
        return level;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public TileInfo(int level, int row) {
        this.row = row;
        this.column = row;
        this.level = level;
    }

    /**
     * Row and column stay 0 here, and cardType is null after the other constructors.
     */
    public TileInfo(int level, CardType cardType) {
        this.cardType = cardType;
        this.level = level;
    }
}
