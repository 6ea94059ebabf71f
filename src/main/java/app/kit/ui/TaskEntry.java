package app.kit.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;

/**
 * Grid of the player's kits in the kit list: one kit drawing per cell, the selected kit marked.
 */
public class TaskEntry extends BaseAdapter {

    private final List<CustomKit> kits;
    private final Activity activity;
    private final LayoutInflater inflater;
    private final GridView grid;

    public TaskEntry(List<CustomKit> kits, Activity activity, LayoutInflater inflater, GridView grid) {
        this.kits = kits;
        this.activity = activity;
        this.inflater = inflater;
        this.grid = grid;
    }

    public void removeKit(CustomKit kit) {
        kits.remove(kit);
    }

    @Override
    public int getCount() {
        return kits.size();
    }

    @Override
    public Object getItem(int position) {
        return kits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return kits.get(position).id;
    }

    /**
     * Cells are built anew each time, since a kit drawing adds its part views into the cell.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomKit kit = kits.get(position);
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.pack_opener_kit, grid, false);
        CustomKitFragment.showKitWithIcon(kit, v, (MainActivity) activity);
        v.setSelected(kit.id == ((MainActivity) activity).getProfile().getKit());
        return v;
    }
}
