/*
 * Drives the overall-rating filter slot and enables the wheel for it. Grid cells and the chosen
 * slot both show the rating as a number. Choosing hides the icon, writes the rating into the slot
 * label and turns the background on; clearSelection reverses all three.
 */
package app.cards2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

public class OverallFilter extends FilterCell {
    public OverallFilter(ViewGroup filterView) {
        label = filterView.findViewById(R.id.filter2_text);
        icon = filterView.findViewById(R.id.filter2_icon);
        cell = filterView.findViewById(R.id.filter_2);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        // showChosen makes the icon INVISIBLE, which keeps its space; here it is made visible
        // again next to the emptied label.
        icon.setVisibility(View.VISIBLE);
        label.setText("");
        cell.setBackgroundResource(R.drawable.filter_off);
    }

    @Override
    public FilterGridState getFilterState() {
        return FilterGridState.OVERALLS;
    }

    @Override
    protected boolean isWheelEnabled() {
        return true;
    }

    @Override
    public void bindCell(CellData cell, ImageView imageView, TextView textView1, TextView textView2) {
        // The cell value must be an Integer; only the first text is set, to the rating, and the
        // image and second text are left unchanged.
        textView1.setText(String.valueOf((int) (Integer) cell.value));
    }

    public void showChosen(Integer value) {
        super.select(value);
        this.icon.setVisibility(View.INVISIBLE);
        this.label.setText(String.valueOf(value));
        cell.setBackgroundResource(R.drawable.filter_on);
        filterState = FilterState.CHOSEN;
    }

    @Override
    public void select(Object o) {
          showChosen((Integer) o);
    }
}
