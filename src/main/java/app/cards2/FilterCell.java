/*
 * Base for one category of filter cells: subclasses choose the cell layout through isWheelEnabled,
 * expose the grid state and fill each cell's views in bindCell. select and clearSelection restyle
 * the label and pass the value, or null, to the listener, so cell, label and listener must be set
 * before either is called.
 */
package app.cards2;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

public abstract class FilterCell {

    public interface ValueListener {
        void setValue(Object value);
    }

    protected ImageView icon;
    protected TextView label;
    protected View cell;
    protected ValueListener listener;

    protected abstract boolean isWheelEnabled();

    public abstract FilterGridState getFilterState();
    /**
     * Starts as EMPTY until a subclass changes it.
     */
    protected FilterState filterState = FilterState.EMPTY;

    public abstract void bindCell(CellData cell, ImageView image, TextView stats, TextView name);

    protected void applyUnselectedStyle() {
        Typeface typeface = ResourcesCompat.getFont(cell.getContext(), R.font.din_medium);
        label.setTypeface(typeface);
        cell.setSelected(false);
    }

    public void clearSelection() {
        applyUnselectedStyle();
        listener.setValue(null);
    }

    /**
     * Shows owned over total, for example 3 owned of 12 gives "3/12". The activity parameter is
     * unused here, but subclasses can override this method.
     */
    public String formatCount(Activity context, CellData cell) {
        return cell.owned + "/" + cell.total;
    }

    public void select(Object value) {
        applySelectedStyle();
        listener.setValue(value);
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    protected void applySelectedStyle() {
        Typeface typeface = ResourcesCompat.getFont(cell.getContext(), R.font.din_bold);
        label.setTypeface(typeface);
        cell.setSelected(true);
    }
}
