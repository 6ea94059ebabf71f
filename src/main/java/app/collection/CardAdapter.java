/*
 * Grid adapter that shows one card per CollectionEntry, with a count bubble for duplicates.
 * getView reuses or inflates a cell, sizes it against the grid and binds the entry's card through
 * CardViewBinder with the squad resolver. It then sets the opacity and the count bubble from the
 * entry's count. getItem returns null and getItemId returns 0 for every position.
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
import app.model.PlayerCard;
import app.packs2.SquadManager;

public class CardAdapter extends BaseAdapter {

  private final Activity activity;
  private final List items;
  private final GridView grid;
  private final LayoutInflater inflater;
  private final SquadManager resolver;

  public CardAdapter(List items, Activity activity, SquadManager resolver, GridView grid) {
    this.resolver = resolver;
    this.items = items;
    this.activity = activity;
    this.grid = grid;
    this.inflater = activity.getLayoutInflater();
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
    // Only a null view is inflated. A recycled cell is reused, and the casts require it to be a
    // ViewGroup.
    if (v == null) {
      v = (ViewGroup) this.inflater.inflate(R.layout.sb_card_collection_book, parent, false);
    } else {
      v = (ViewGroup) v;
    }
    // The height is applied on every call, whether the cell is new or recycled.
    GridHeights.setHeightFactor109((ViewGroup) v, grid);
    CollectionEntry entry = (CollectionEntry) items.get(i);
    PlayerCard card = entry.card;
    CardViewBinder.bindSbCardForPlayer(activity, resolver, card, (ViewGroup) v);
    TextView count = (TextView) v.findViewById(R.id.count);
    View countCircle = v.findViewById(R.id.count_circle);
    // A count of 0 means the card is not owned, so the cell is dimmed to half opacity with no
    // bubble. One copy shows full opacity and no bubble. Counts from 2 to 99 show the number.
    // Anything above 99 shows "99+", so 150 shows "99+".
    if (entry.count == 0) {
      v.setAlpha(0.5f);
      count.setVisibility(View.GONE);
      countCircle.setVisibility(View.GONE);
    } else {
      v.setAlpha(1.0f);
      if (entry.count > 99) {
        count.setVisibility(View.VISIBLE);
        countCircle.setVisibility(View.VISIBLE);
        count.setText("99+");
      } else if (entry.count > 1) {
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
