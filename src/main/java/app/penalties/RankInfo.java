/*
 * One rank row: pack cards, win count, and whether it is current.
 */
package app.penalties;

import java.util.List;

public class RankInfo {
    public List cards;
    public int wins;
    public boolean selected;

    public RankInfo(List cards, int wins) {
        this.cards = cards;
        this.wins = wins;
    }
}
