/*
 * Grid adapter for MatchedCard rows that lets the user tick cards on and off. Only rows with an
 * inventory entry can be ticked; other rows show no checkbox and are drawn at half opacity. The
 * ticked rows live in one set, which updateCheckbox reads to draw the tick and
 * getSelectedInventory maps back to inventory entries.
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.game.MainActivity;

import app.packs2.SquadManager;

public class SelectableCardAdapter extends BaseAdapter {
    private Activity activity;
    private GridView gridView;
    private List items;
    private LayoutInflater inflater;
    /**
     * Starts empty for each new adapter, and membership depends on MatchedCard equality.
     */
    private Set selectedCards;

    public SelectableCardAdapter(GridView gridView, List items, Activity activity, LayoutInflater inflater) {
        this.gridView = gridView;
        this.items = items;
        this.activity = activity;
        this.inflater = inflater;
        this.selectedCards = new HashSet();
    }

    private boolean isSelectable(MatchedCard matchedCard) {
        return matchedCard.inventory != null;
    }

    public Set getSelectedInventory() {
        // Builds a new set, so distinct matched cards that share one inventory entry collapse into
        // a single entry.
        Set set = new HashSet();
        Iterator it = this.selectedCards.iterator();
        while (it.hasNext()) {
            set.add(((MatchedCard) it.next()).inventory);
        }
        return set;
    }

    public Set getSelectedCards() {
        // Returns the live set, not a copy; the fragment compares its size against the selection
        // limit.
        return this.selectedCards;
    }

    public boolean isSelected(MatchedCard matchedCard) {
        return this.selectedCards.contains(matchedCard);
    }

    public void updateCheckbox(ViewGroup viewGroup, MatchedCard matchedCard) {
        ImageView imageView = (ImageView) viewGroup.findViewById(R.id.checkbox);
        if (this.selectedCards == null || !isSelectable(matchedCard)) {
            // 8 is View.GONE and the 0 below is View.VISIBLE.
            imageView.setVisibility(8);
            return;
        }
        imageView.setVisibility(0);
        if (this.selectedCards.contains(matchedCard)) {
            imageView.setImageResource(com.smoqgames.smoq27.R.drawable.checkbox_on);
        } else {
            imageView.setImageResource(com.smoqgames.smoq27.R.drawable.checkbox_off);
        }
    }

    public void toggleSelection(View view, MatchedCard matchedCard) {
        // A selected card can always be removed, but adding first checks isSelectable. The
        // checkbox is redrawn in every case.
        if (this.selectedCards.contains(matchedCard)) {
            this.selectedCards.remove(matchedCard);
        } else if (isSelectable(matchedCard)) {
            this.selectedCards.add(matchedCard);
        }
        updateCheckbox((ViewGroup) view, matchedCard);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup root;
        if (convertView == null) {
            root = (ViewGroup) this.inflater.inflate(com.smoqgames.smoq27.R.layout.cell_sb_card_selection, parent, false);
        } else {
            root = (ViewGroup) convertView;
        }
        GridHeights.setHeightFactor109(root, this.gridView);
        MatchedCard matchedCard = (MatchedCard) this.items.get(position);
        // Assumes the activity is a MainActivity and fetches the squad from its open pack
        // component on every bind.
        SquadManager squad = ((MainActivity) this.activity).getOpenPackComponent().getInventory();
        CardViewBinder.bindSbCardForPlayer(this.activity, squad, matchedCard.card, root);
        updateCheckbox(root, matchedCard);
        // Alpha is set in both branches because a recycled cell keeps the previous row's alpha.
        if (matchedCard.inventory == null) {
            root.setAlpha(0.5f);
        } else {
            root.setAlpha(1.0f);
        }
        return root;
    }
}
