/*
 * Feeds a grid of RareCardInfo badge cells: each cell is inflated or reused, sized relative to the
 * grid, then bound to the card at its position.
 */
package app.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.NationIndex;
import app.model.RareCardInfo;

import app.game.GridHeights;
import app.game.CardViewBinder;

public class ItemGridAdapter extends BaseAdapter {
    /**
     * Raw list read by position and cast to RareCardInfo in getView; its size is the cell count.
     */
    private final List items;
    private final Activity activity;
    private final LayoutInflater inflater;
    private final NationIndex sourceProvider;
    private final GridView gridView;

    public ItemGridAdapter(List items, Activity activity, NationIndex sourceProvider, GridView gridView) {
        this.sourceProvider = sourceProvider;
        this.items = items;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Callers that need the card read it from their own list by position, as
        // SearchableCardsFragment does with its cards list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = inflater.inflate(R.layout.sb_badge_grid, parent, false);
        }
        // Sizing runs on every call, including for recycled views, so a reused cell always takes
        // the current grid's size.
        GridHeights.setHeightFactor109((ViewGroup) v, gridView);
        RareCardInfo card = (RareCardInfo) items.get(position);
        CardViewBinder.bindBadgeAlt(activity, (ViewGroup) v, card);
        return v;
    }
}
