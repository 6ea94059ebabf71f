/*
 * Drives the card-type filter slot. It takes its label, icon and cell views from the filter bar
 * and draws each CardType choice in the filter grid. When a type is chosen, the slot icon becomes
 * that type's card image and the slot is marked chosen; clearSelection puts back the default icon
 * and the off background.
 */
package app.cards2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

public class CardTypeFilter extends FilterCell {
    private Activity activity;

    public CardTypeFilter(Activity activity, ViewGroup filterView) {
        this.activity = activity;
        label = filterView.findViewById(R.id.filter3_text);
        icon = filterView.findViewById(R.id.filter3_icon);
        cell = filterView.findViewById(R.id.filter_3);
    }

    /**
     * Restores the look of an empty slot after the base reset; the default icon replaces any card
     * image set by showChosen.
     */
    @Override
    public void clearSelection() {
        super.clearSelection();
        icon.setImageResource(R.drawable.menu_icon_2);
        cell.setBackgroundResource(R.drawable.filter_off);
    }

    @Override
    public FilterGridState getFilterState() {
        return FilterGridState.CARDS;
    }

    @Override
    protected boolean isWheelEnabled() {
        return false;
    }

    /**
     * Cell values here are CardType objects, so the cast fails on any other value; the first text
     * is blanked so no earlier text stays in that view.
     */
    @Override
    public void bindCell(CellData cell, ImageView imageView, TextView textView1, TextView textView2) {
        CardType cardType = (CardType) cell.value;

        CardType.setSBCardImage(activity, imageView, cardType);
        textView1.setText("");
        textView2.setText(cardType.getName());
    }

    public void showChosen(CardType value) {
        super.select(value);
        CardType.setSBCardImage(activity, this.icon, value);
        cell.setBackgroundResource(R.drawable.filter_on);
        filterState = FilterState.CHOSEN;
    }

    /**
     * The filter panel calls this entry point; it goes through showChosen so that the icon,
     * background and state change together.
     */
    @Override
    public void select(Object value) {
        showChosen((CardType) value);
    }
}
