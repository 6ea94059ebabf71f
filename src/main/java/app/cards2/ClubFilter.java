/*
 * Drives the club filter slot in the filter bar. Each grid cell holds a RareCardInfo club and is
 * drawn with its crest from gridSizer, or with the default crest when there is none for the club
 * id. Choosing a club puts its crest in the slot icon, turns the background on and sets the state
 * to CHOSEN; clearSelection reverts to the club icon and the off background.
 */
package app.cards2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

import app.model.RareCardInfo;
import app.util.UiHelper;

public class ClubFilter extends FilterCell {
    private UiHelper gridSizer;

    public ClubFilter(ViewGroup filterView, UiHelper gridSizer) {
        this.gridSizer = gridSizer;
        label = filterView.findViewById(R.id.filter6_text);
        icon = filterView.findViewById(R.id.filter6_icon);
        cell = filterView.findViewById(R.id.filter_6);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        icon.setImageResource(R.drawable.icon_club);
        cell.setBackgroundResource(R.drawable.filter_off);
    }

    @Override
    public FilterGridState getFilterState() {
        return FilterGridState.CLUBS;
    }

    @Override
    protected boolean isWheelEnabled() {
        return false;
    }

    /**
     * The caption is the full club name when gridSizer reports images enabled, and the short code
     * otherwise; the first text view is blanked.
     */
    @Override
    public void bindCell(CellData cell, ImageView imageView, TextView textView1, TextView textView2) {
        RareCardInfo club = (RareCardInfo) cell.value;

        Drawable herbDrawable = gridSizer.getHerbDrawable(club.id);
        imageView.setImageDrawable(herbDrawable != null ? herbDrawable : gridSizer.getDefaultHerbDrawable());
        textView1.setText("");
        if (gridSizer.isImagesEnabled()) {
            textView2.setText(club.name);
        }
        else {
            textView2.setText(club.code);
        }
    }

    public void showChosen(RareCardInfo value) {
        super.select(value);
        // Falls back to the default crest when there is no drawable for this id, as in bindCell.
        Drawable herbDrawable = gridSizer.getHerbDrawable(value.id);
        this.icon.setImageDrawable(herbDrawable != null ? herbDrawable : gridSizer.getDefaultHerbDrawable());
        cell.setBackgroundResource(R.drawable.filter_on);
        filterState = FilterState.CHOSEN;
    }

    /**
     * Casts to RareCardInfo, so only values from the club grid may be passed.
     */
    @Override
    public void select(Object value) {
        showChosen((RareCardInfo) value);
    }
}
