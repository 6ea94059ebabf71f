/*
 * Grid adapter for MyCardItem entries. Each cell is inflated once and then recycled, resized
 * through GridHeights, and bound with CardViewBinder. For each item it shows the quantity as a
 * price label, a tick circle when the item is selected, and a not-found note when there is no
 * offer. Each of these visibilities is set in both directions on every bind, so a recycled cell
 * does not keep the previous item's state.
 */
package app.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.game.GridHeights;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.util.UiHelper;

public class MySaleCardAdapter extends BaseAdapter {

    private SquadManager dataSource;
    private List items;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView gridView;


    /**
     * The inflater is taken from the activity once and reused for every cell.
     */
    public MySaleCardAdapter(List items, Activity pokemonGoActivity, SquadManager dataSource, GridView gridView) {
        this.dataSource = dataSource;
        this.items = items;
        this.activity = pokemonGoActivity;
        this.inflater = pokemonGoActivity.getLayoutInflater();
        this.gridView = gridView;
    }

    @Override
    public int getCount() {
        return this.items.size();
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
    public View getView(int i, View existingView, ViewGroup viewGroup) {
        ViewGroup rootView;

        if (null == existingView) {
            rootView = (ViewGroup) inflater.inflate(R.layout.cell_my_sale_card, viewGroup, false);
        } else {
            rootView = (ViewGroup) existingView;
        }

        // The height is set before the next line reads it, so the text size follows the resized
        // cell.
        GridHeights.setHeightFactor130(rootView, gridView);
        int widthHeight = rootView.getLayoutParams().height;

        TextView textView = rootView.findViewById(R.id.price_info);
        // Unit 0 is pixels. A 300 px cell gives 20 px text, and because integer division
        // truncates, a 310 px cell also gives 20 px.
        textView.setTextSize(0, widthHeight / 15);

        MyCardItem item = (MyCardItem) this.items.get(i);
        PlayerCard playerClub = item.card;
        CardViewBinder.bindSbCardForPlayer(activity, dataSource, playerClub, rootView);

        int integer = item.quantity;
        // A nonzero quantity makes the price text visible and shows it formatted. A zero quantity
        // hides the text view.
        if(integer != 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(UiHelper.formatInt(integer));
        } else {
            textView.setVisibility(View.GONE);
        }

        ImageView circleImage = rootView.findViewById(R.id.circle);
        // Layouts without a tick circle skip this step.
        if(circleImage != null) {
            if(item.selected) {
                circleImage.setVisibility(View.VISIBLE);
                circleImage.setImageResource(R.drawable.tick_circle);
            } else {
                circleImage.setVisibility(View.GONE);
            }
        }

        TextView marketInfo = rootView.findViewById(R.id.market_info);

        // The note is shown for items without an offer and hidden otherwise, so a recycled cell
        // does not keep it.
        if(item.offer == null) {
            marketInfo.setText(R.string.not_found);
            marketInfo.setVisibility(View.VISIBLE);
        } else {
            marketInfo.setVisibility(View.GONE);
        }

        return rootView;
    }
}
