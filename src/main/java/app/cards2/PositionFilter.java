/*
 * Filter cell that lets the user pick a player position. A static map pairs each position button
 * id with its position code. Choosing a code through select shows the code's display name from
 * UiHelper, hides the icon, switches to the "on" background and marks the state CHOSEN.
 * clearSelection reverses these steps. Rows in the choice wheel show only the position name,
 * without an icon.
 */
package app.cards2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames27.mycards.FilterGridState;
import com.solvenix.smoqgames27.mycards.FilterState;
import com.smoqgames.smoq27.R;

import app.util.UiHelper;

import java.util.HashMap;
import java.util.Map;

public class PositionFilter extends FilterCell {
    private UiHelper helper;
    /**
     * Twelve entries filled once per class load; being static and public, the map is shared by
     * every instance.
     */
    public static Map positionLabels = new HashMap<>();

    static {
        positionLabels.put(R.id.lw, "LW");
        positionLabels.put(R.id.rw, "RW");
        positionLabels.put(R.id.st, "ST");
        positionLabels.put(R.id.cam, "CAM");
        positionLabels.put(R.id.cm, "CM");
        positionLabels.put(R.id.lm, "LM");
        positionLabels.put(R.id.rm, "RM");
        positionLabels.put(R.id.cdm, "CDM");
        positionLabels.put(R.id.lb, "LB");
        positionLabels.put(R.id.cb, "CB");
        positionLabels.put(R.id.rb, "RB");
        positionLabels.put(R.id.gk, "GK");
    }

    public static Map getPositionLabels() {
        return positionLabels;
    }

    public PositionFilter(UiHelper screenHelper, ViewGroup container) {
        this.helper = screenHelper;
        // The container must hold the filter1_text, filter1_icon and filter_1 views, because they
        // become this cell's label, icon and background view.
        this.label = (TextView) container.findViewById(R.id.filter1_text);
        this.icon = (ImageView) container.findViewById(R.id.filter1_icon);
        this.cell = container.findViewById(R.id.filter_1);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        // The icon comes back, the background returns to "off" and the label is emptied after the
        // base class clears its selection.
        this.icon.setVisibility(View.VISIBLE);
        this.cell.setBackgroundResource(R.drawable.filter_off);
        this.label.setText("");
    }

    @Override
    public FilterGridState getFilterState() {
        return FilterGridState.POSITIONS;
    }

    @Override
    protected boolean isWheelEnabled() {
        return true;
    }

    @Override
    public void select(Object option) {
        // The option must be a String position code, because the cast fails for any other type.
        this.showSelection((String) option);
    }

    @Override
    public void bindCell(CellData data, ImageView icon, TextView label, TextView label2) {
        String position = (String) data.value;
        label.setText(helper.getPositionName(position));
        // Wheel rows show no icon, only the position's display name.
        icon.setImageDrawable(null);
    }

    public void showSelection(String position) {
        // The base selection is recorded first; the cell's views and filterState are then updated
        // to the chosen look.
        super.select(position);
        this.icon.setVisibility(View.INVISIBLE);
        this.label.setText(helper.getPositionName(position));
        this.cell.setBackgroundResource(R.drawable.filter_on);
        this.filterState = FilterState.CHOSEN;
    }
}
