/*
 * Grid adapter that shows one club badge per SetEntry. A badge is dimmed when it is not owned and
 * shows a copy count when more than one is held. Each getView call reuses or inflates a badge
 * cell, sizes it against the grid, binds the entry's RareCardInfo through CardViewBinder, then
 * sets the opacity and the count bubble. getItem returns null and getItemId returns 0 for every
 * position.
 */
package app.collection;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.model.NationIndex;
import app.model.RareCardInfo;

public class CollectionAdapter extends BaseAdapter {

    private final Activity activity;
    private final List items;
    private final GridView grid;
    private final LayoutInflater inflater;
    private final NationIndex badgeHandler;

    public CollectionAdapter(List items, Activity activity, LayoutInflater inflater, NationIndex badgeHandler, GridView grid) {
        this.badgeHandler = badgeHandler;
        this.items = items;
        this.activity = activity;
        this.inflater = inflater;
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        // Only a null view is inflated. A recycled cell is reused, and the casts require it to be
        // a ViewGroup.
        if (v == null) {
            v = (ViewGroup) inflater.inflate(R.layout.sb_badge_collection_book, parent, false);
        } else {
            v = (ViewGroup) v;
        }
        GridHeights.setHeightFactor109((ViewGroup) v, grid);
        SetEntry entry = (SetEntry) items.get(i);
        RareCardInfo clubId = entry.set;
        CardViewBinder.bindBadgeAlt(activity, (ViewGroup) v, clubId);
        TextView count = (TextView) v.findViewById(R.id.count);
        View countCircle = v.findViewById(R.id.count_circle);
        // A count of 0 means the badge is not owned, so the cell has half opacity and no bubble.
        if (entry.count == 0) {
            v.setAlpha(0.5f);
            count.setVisibility(View.GONE);
            countCircle.setVisibility(View.GONE);
        } else {
            v.setAlpha(1.0f);
            // The count is not capped as it is in the card grid, so a count of 150 shows "150". A
            // single copy shows full opacity and no bubble.
            if (entry.count > 1) {
                count.setVisibility(View.VISIBLE);
                countCircle.setVisibility(View.VISIBLE);
                count.setText(String.valueOf(entry.count));
            } else {
                count.setVisibility(View.GONE);
                countCircle.setVisibility(View.GONE);
            }
        }
        return v;
    }
}
