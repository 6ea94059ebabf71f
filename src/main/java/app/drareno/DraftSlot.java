/*
 * Holds one ranks-list row: a division number, its ChampionData.Division, and a selected flag that
 * highlights the row.
 */
package app.drareno;

import com.solvenix.smoqgames27.match.ChampionData;

public class DraftSlot {
    public int division;
    public ChampionData.Division match;
    public boolean selected;

    public DraftSlot(int division, ChampionData.Division draftDivision) {
        this.division = division;
        this.match = draftDivision;
    }
}
