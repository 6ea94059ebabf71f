/*
 * Fills a grid with MarketCardItem entries, one reusable badge cell per item. Each cell is sized
 * from the grid, gets a price label scaled to that size, an optional tick circle, and a "not
 * found" note when no lowest price is known.
 */
package app.market;

import android.app.Activity;
import android.util.TypedValue;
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
import app.model.NationIndex;
import app.model.RareCardInfo;
import app.util.UiHelper;

public class ListingAdapter extends BaseAdapter {

		private Activity activity;
		private List items;
        private GridView gridView;
        private NationIndex market;
        private LayoutInflater inflater;

		public ListingAdapter(
				List i,
                Activity a,
                NationIndex m,
                GridView g) {
			items = i;
			activity = a;
            market = m;
            inflater = activity.getLayoutInflater();
            gridView = g;
		}

		@Override
		public int getCount() {
			return items.size();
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
			ViewGroup res;
            // Recycled cells are reused as-is; all views below are reset on every call, so no
            // state leaks from the previous item.
            if (convertView == null) {
                res = (ViewGroup) inflater.inflate(R.layout.cell_my_sale_badge, parent, false);
            } else {
                res = (ViewGroup) convertView;
            }
            // The height must be set before it is read back, because the label size below is
            // derived from it.
            GridHeights.setHeightFactor130(res, gridView);
            ViewGroup.LayoutParams params = res.getLayoutParams();
            int cardHeight  = params.height;

			TextView label = res.findViewById(R.id.price_info);
            // The text size is one fifteenth of the cell height in pixels, using integer division:
            // a 300 px cell gives 20 px text, and a 310 px cell also gives 20 px.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardHeight / 15);

            MarketCardItem t = (MarketCardItem) items.get(position);
            RareCardInfo r = t.card;
            CardViewBinder.bindBadgeAlt(activity, res, r);
            int price = t.price;
            // A price of 0 means no price, and the label is hidden rather than showing "0".
            if (price != 0) {
                label.setVisibility(View.VISIBLE);
                label.setText(UiHelper.formatInt(price));
            } else {
                label.setVisibility(View.GONE);
            }

			TextView label2 = res.findViewById(R.id.market_info);
            ImageView circle = (ImageView) res.findViewById(R.id.circle);
            // The circle view is null-checked because the layout may not contain it.
            if (circle != null) {
                if (t.ticked) {
                    circle.setVisibility(View.VISIBLE);
                    circle.setImageResource(R.drawable.tick_circle);
                } else {
                    circle.setVisibility(View.GONE);
                }
            }
            // A null lowestPrice means the market returned nothing for this item, so the note is
            // shown; any value hides it.
            if (t.lowestPrice == null) {
                label2.setText(R.string.not_found);
                label2.setVisibility(View.VISIBLE);
            } else {
                label2.setVisibility(View.GONE);
            }
            return res;
		}

}
