/*
 * Plain pair of a sort type and a reversed flag, as returned by CardFilter.getSortSetting.
 */
package app.cards2;

import com.solvenix.smoqgames27.mycards.GridSortType;

public class SortSetting {
    public GridSortType sortType;
    public boolean reversed;

    public SortSetting(GridSortType sortType, boolean reversed) {
        this.sortType = sortType;
        this.reversed = reversed;
    }
}
