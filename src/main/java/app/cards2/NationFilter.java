/*
 * Drives the nation filter slot, whose grid cells hold League values drawn as flags from gridSizer
 * by numeric id. Choosing one shows its flag in the slot icon, with the on background and the
 * CHOSEN state; clearSelection returns to the flag icon and the off background.
 */
package app.cards2;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

import app.model.League;
import app.util.UiHelper;

public class NationFilter extends FilterCell {
    private UiHelper gridSizer;

    public NationFilter(ViewGroup filterView, UiHelper gridSizer) {
        this.gridSizer = gridSizer;
        label = filterView.findViewById(R.id.filter4_text);
        icon = filterView.findViewById(R.id.filter4_icon);
        cell = filterView.findViewById(R.id.filter_4);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        icon.setImageResource(R.drawable.icon_flag);
        cell.setBackgroundResource(R.drawable.filter_off);
    }

    @Override
    public FilterGridState getFilterState() {
        return FilterGridState.NATIONS;
    }

    @Override
    protected boolean isWheelEnabled() {
        return false;
    }

    public void showChosen(League value) {
        super.select(value);
        this.icon.setImageDrawable(gridSizer.getFlagDrawable(value.getNumericId()));
        cell.setBackgroundResource(R.drawable.filter_on);
        filterState = FilterState.CHOSEN;
    }

    /**
     * Sets only the image and the second text; the text comes from a string resource named by
     * shortName through getStringOrThrow, and the first text view is left as it is.
     */
    @Override
    public void bindCell(CellData cell, ImageView imageView, TextView textView1, TextView textView2) {
        League league = (League) cell.value;
        imageView.setImageDrawable(gridSizer.getFlagDrawable(league.getNumericId()));
        textView2.setText(gridSizer.getStringOrThrow(league.shortName));
    }

    /**
     * Casts to League, so only values from this filter's grid may be passed.
     */
    @Override
    public void select(Object value) {
        showChosen((League) value);

    }
}
