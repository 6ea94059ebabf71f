/*
 * Drives the league filter slot, whose grid cells hold Nation values. A cell shows the league
 * drawable with the short code only for featured entries that have a drawable; otherwise it shows
 * the default crest with the full name. Choosing a value puts its drawable in a separate badge
 * image and empties the icon. clearSelection restores the icon, empties the badge and turns the
 * background off.
 */
package app.cards2;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

import app.model.Nation;
import app.util.UiHelper;

public class LeagueFilter extends FilterCell {
    private UiHelper gridSizer;
    /**
     * Badge view for the chosen league, kept apart from icon so that clearing can empty one and
     * restore the other.
     */
    private ImageView badgeImage;

    public LeagueFilter(ViewGroup filterView, UiHelper gridSizer) {
        this.gridSizer = gridSizer;
        label = filterView.findViewById(R.id.filter5_text);
        icon = filterView.findViewById(R.id.filter5_icon);
        cell = filterView.findViewById(R.id.filter_5);
        badgeImage = filterView.findViewById(R.id.filter5_bagde_image);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        icon.setImageResource(R.drawable.icon_league);
        badgeImage.setImageResource(0);
        cell.setBackgroundResource(R.drawable.filter_off);
    }

    @Override
    public FilterGridState getFilterState() {
        return FilterGridState.LEAGUES;
    }

    @Override
    protected boolean isWheelEnabled() {
        return false;
    }

    @Override
    public void bindCell(CellData cell, ImageView imageView, TextView textView1, TextView textView2) {
        Nation league = (Nation) cell.value;

        // Stays null for entries that are not featured, and getLeagueDrawable can also return
        // null; both cases fall back to the default crest and the full name.
        Drawable herbDrawable = null;
        if (league.featured) {
            herbDrawable = gridSizer.getLeagueDrawable(league.id);
        }
        textView1.setText("");

        if (herbDrawable != null) {
            imageView.setImageDrawable(herbDrawable);
            textView2.setText(league.code);
        } else {
            imageView.setImageDrawable(gridSizer.getDefaultHerbDrawable());
            textView2.setText(league.name);
        }
    }

    public void showChosen(Nation value) {
        super.select(value);

        this.badgeImage.setImageDrawable(gridSizer.getLeagueDrawable(value.id));
        this.cell.setBackgroundResource(R.drawable.filter_on);
        this.icon.setImageResource(0);
        filterState = FilterState.CHOSEN;
    }

    @Override
    public void select(Object value) {
        showChosen((Nation) value);
    }
}
