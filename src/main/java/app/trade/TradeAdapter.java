/*
 * Feeds a GridView with PlayerCard cells. Each cell is bound by CardViewBinder, drawn at half
 * opacity when its cardId is not in ownedCards, and carries a checkbox shown only in selection
 * mode. Selection mode begins when setSelectedCards is called; until then selectedCards is null
 * and checkboxes stay hidden. toggleSelection updates both the set and the given cell's checkbox
 * in place, without rebinding the grid.
 */
package app.trade;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.smoqgames.smoq27.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.model.PlayerCard;
import app.packs2.SquadManager;

public class TradeAdapter extends BaseAdapter {
    private SquadManager cardRenderer;
    private Activity activity;
    private List items;
    private GridView gridView;
    private LayoutInflater inflater;
    private Set ownedCards;
    /**
     * null means selection mode is off, and getSelectedCards then returns null.
     */
    private Set selectedCards = null;

    public TradeAdapter(List items, Set ownedCards, Activity activity, SquadManager cardRenderer, GridView gridView) {
        this.cardRenderer = cardRenderer;
        this.items = items;
        this.ownedCards = ownedCards;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.gridView = gridView;
    }

    public Set getSelectedCards() {
        return this.selectedCards;
    }

    public void updateCheckbox(ViewGroup viewGroup, PlayerCard playerCard) {
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.checkbox_trade);
        if (this.selectedCards != null) {
            imageView.setVisibility(View.VISIBLE);
            if (this.selectedCards.contains(playerCard)) {
                imageView.setImageResource(R.drawable.checkbox_on);
            } else {
                imageView.setImageResource(R.drawable.checkbox_off);
            }
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    public void setSelectedCards(List list) {
        // Copies into a new set, so later changes to the list do not affect it, and duplicates
        // collapse.
        this.selectedCards = new HashSet(list);
    }

    /**
     * Does not call notifyDataSetChanged; the caller must do so for the grid to redraw.
     */
    public void setItems(List list) {
        this.items = list;
    }

    public void toggleSelection(View view, PlayerCard playerCard) {
        // Needs setSelectedCards first; with a null set this throws NullPointerException.
        if (this.selectedCards.contains(playerCard)) {
            this.selectedCards.remove(playerCard);
        } else {
            this.selectedCards.add(playerCard);
        }
        updateCheckbox((ViewGroup) view, playerCard);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewGroup cell;
        // A recycled cell still shows the previous card's state, which is why the checkbox and
        // alpha are both set on every branch below.
        if (view == null) {
            cell = (ViewGroup) this.inflater.inflate(R.layout.cell_sb_card_selection_trade, viewGroup, false);
        } else {
            cell = (ViewGroup) view;
        }
        GridHeights.setHeightFactor109(cell, this.gridView);
        PlayerCard playerCard = (PlayerCard) this.items.get(i);
        CardViewBinder.bindSbCardForPlayer(this.activity, this.cardRenderer, playerCard, cell);
        updateCheckbox(cell, playerCard);
        View selectedCard = cell.findViewById(R.id.selected_card);
        // ownedCards is checked by cardId, while selectedCards holds PlayerCard objects.
        if (!this.ownedCards.contains(playerCard.cardId)) {
            selectedCard.setAlpha(0.5f);
        } else {
            selectedCard.setAlpha(1.0f);
        }
        return cell;
    }
}
