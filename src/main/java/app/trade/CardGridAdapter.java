/*
 * Feeds a GridView with one card cell per integer card id. Each id is looked up in the squad's
 * card store and bound through CardViewBinder into an sb_card_grid layout, and the cell height is
 * adjusted against the grid on every bind.
 */
package app.trade;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.PlayerCard;

import app.game.CardViewBinder;
import app.game.GridHeights;

import app.packs2.SquadManager;

public class CardGridAdapter extends BaseAdapter {
    private Activity activity;
    private GridView gridView;
    private List ids;
    private SquadManager squad;

    public CardGridAdapter(List list, Activity activity, SquadManager squadManager, GridView gridView) {
        this.squad = squadManager;
        this.ids = list;
        this.activity = activity;
        this.gridView = gridView;
    }

    @Override
    public Integer getItem(int i) {
        return (Integer) this.ids.get(i);
    }

    @Override
    public int getCount() {
        return this.ids.size();
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, so the grid has no per-item ids to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewGroup viewGroup2;
        int intValue = getItem(i).intValue();
        PlayerCard card = this.squad.getCardStore().getCard(intValue);
        if (view == null) {
            // Only a null convertView causes inflation. A recycled cell is reused as it is, so the
            // binder below must reset everything it sets.
            viewGroup2 = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.sb_card_grid, viewGroup, false);
        } else {
            viewGroup2 = (ViewGroup) view;
        }
        GridHeights.setHeightFactor109(viewGroup2, this.gridView);
        CardViewBinder.bindSbCardForPlayer(this.activity, this.squad, card, viewGroup2);
        return viewGroup2;
    }
}
