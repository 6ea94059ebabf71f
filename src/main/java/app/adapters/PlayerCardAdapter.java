/*
 * Binds PlayerCard entries into grid cells and leaves all cell content to
 * CardViewBinder.bindSbCardForPlayer, together with the SquadManager passed in as callbacks. The
 * list can be swapped through setCards, which refreshes the grid. getItem and getView cast each
 * element, so the list must hold only PlayerCard objects.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.model.PlayerCard;
import app.packs2.SquadManager;

public class PlayerCardAdapter extends BaseAdapter {
    private SquadManager callbacks;
    private List cards;
    private Activity activity;
    private GridView grid;

    public PlayerCardAdapter(List cards, Activity activity, SquadManager callbacks, GridView gridView) {
        this.callbacks = callbacks;
        this.cards = cards;
        this.activity = activity;
        this.grid = gridView;
    }

    public int getCount() {
        return this.cards.size();
    }

    public PlayerCard getItem(int i) {
        return (PlayerCard)this.cards.get(i);
    }

    public long getItemId(int i) {
        return 0;
    }

    public void setCards(List cards) {
        this.cards = cards;
        // Without this notification the GridView would keep its old count and could ask getView
        // for positions past the end of a shorter list.
        this.notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup vg;
        if(convertView==null) {
            vg = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.sb_card_grid, parent, false);
        } else {
            vg = (ViewGroup) convertView;
        }
        GridHeights.setHeightFactor109(vg, this.grid);
        PlayerCard playerCard = (PlayerCard) this.cards.get(position);
        CardViewBinder.bindSbCardForPlayer(this.activity, this.callbacks, playerCard, vg);
        return vg;
    }
}
