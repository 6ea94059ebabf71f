/*
 * Shows each CardType from the list as a grid cell, drawing its image through
 * CardType.setSBCardImage. A cross icon is shown or hidden on every cell alike, according to the
 * flag fixed at construction. Views are reused from convertView and resized against the grid on
 * each bind through GridHeights.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.GridHeights;
import app.util.UiHelper;

public class CardTypeAdapter extends BaseAdapter {

    private List<CardType> cardTypes;
    private Activity activity;
    private LayoutInflater inflater;
    private GridView grid;
    private boolean showCross;


    public CardTypeAdapter(List<CardType> cardTypes, Activity activity, GridView grid, boolean showCross) {
        this.cardTypes = cardTypes;
        this.activity = activity;
        this.grid = grid;
        this.showCross = showCross;
        // The inflater is derived from the activity, so callers supply only the list, the grid and
        // the cross flag.
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return cardTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup vg;

		if (convertView == null) {
			vg = (ViewGroup) inflater.inflate(
					R.layout.grid_view_card_type_squad_elem, parent, false);
		} else {
			vg = (ViewGroup) convertView;
		}
        GridHeights.setHeightFactor109(vg, grid);

        UiHelper uiHelper = new UiHelper(activity);

        final CardType ct = cardTypes.get(position);


        ImageView imageView = vg.findViewById(R.id.card_type);
        CardType.setSBCardImage(activity,imageView, ct);

        // The visibility is set on every bind, which keeps a recycled cell from carrying a stale
        // state; since showCross never changes after construction, all cells match.
        vg.findViewById(R.id.cross).setVisibility(showCross?View.VISIBLE:View.GONE);

        return vg;
    }
}
