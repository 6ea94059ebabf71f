/*
 * Feeds a GridView with one cell per inventory item in the given list, binding each cell's badge
 * from the item's club and showing a circle marker only for items that are active. Cells are
 * recycled through convertView, so each getView call has to reset every piece of state it touches.
 * The circle branch does this by setting VISIBLE or GONE on every bind. Cell height is reapplied
 * against the grid through GridHeights each time a cell is bound.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.model.NationIndex;
import app.packs2.InventoryItem;

public class BadgeAdapter extends BaseAdapter {
    private List badges;
    private Activity activity;
    private LayoutInflater inflater;
    private NationIndex games;
    private GridView grid;

    public BadgeAdapter(List inventoryItems, Activity activity, LayoutInflater inflater, NationIndex nationIndex, GridView gridView) {
        this.games = nationIndex;
        this.badges = inventoryItems;
        this.activity = activity;
        this.inflater = inflater;
        this.grid = gridView;
    }

    public int getCount() {
        // The count comes straight from the list, so getView may be asked for any index from zero
        // to size minus one, and an empty list shows no cells.
        return this.badges.size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup vg1;
        if(convertView==null) {
            vg1 = (ViewGroup) this.inflater.inflate(R.layout.sb_badge_grid, parent, false);
        } else {
            vg1 = (ViewGroup) convertView;
        }
        GridHeights.setHeightFactor109(vg1, this.grid);
        // The list is raw, so every element must be an InventoryItem; any other type fails this
        // cast with ClassCastException.
        InventoryItem inventoryItem = (InventoryItem) this.badges.get(position);
        CardViewBinder.bindBadgeAlt(this.activity, vg1, inventoryItem.club);
        ImageView imageView = (ImageView)vg1.findViewById(R.id.circle);
        // Both visibility states are set because a recycled cell may still show the circle from
        // the item it displayed before.
        if(imageView!=null){
            if(inventoryItem.isActive){
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.market_circle);
            } else{
                imageView.setVisibility(View.GONE);
            }
        }
        return vg1;
    }
}
