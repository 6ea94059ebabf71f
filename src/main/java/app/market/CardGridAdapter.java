/*
 * Shows a list of PlayerCard items as grid cells. Each cell is inflated or recycled, sized against
 * the grid by GridHeights, then filled by CardViewBinder using the activity and the SquadManager
 * collection. The card for a position is read straight from the list given at construction, and
 * getCount follows that list's size.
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

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.model.PlayerCard;
import app.packs2.SquadManager;

public class CardGridAdapter extends BaseAdapter {
    private SquadManager collection;
    private List<PlayerCard> cards;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView grid;

    public CardGridAdapter(List<PlayerCard> cards, Activity activity, SquadManager collection,
            GridView grid) {
        this.collection = collection;
        this.cards = cards;
        this.activity = activity;
        // The inflater is taken once from the activity and reused for every new cell.
        this.inflater = activity.getLayoutInflater();
        this.grid = grid;
    }

    @Override
    public int getCount() {
        return this.cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view =
                (ViewGroup) (convertView == null ? inflater.inflate(R.layout.sb_card_grid, parent, false) : convertView);

        // Sizing runs on every call and before binding, so recycled cells also take their height
        // from the current grid.
        GridHeights.setHeightFactor109(view, grid);

        PlayerCard card = cards.get(position);
        // Binding goes through the collection, so what a cell shows can depend on the player's own
        // cards as well as on this card.
        CardViewBinder.bindSbCardForPlayer(activity, collection, card, view);

        return view;
    }
}
