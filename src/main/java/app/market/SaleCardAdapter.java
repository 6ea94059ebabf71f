/*
 * Turns a list of card ids into wish list grid cells. An id that resolves to an owned player card
 * gets the card layout; any other id is looked up as a badge. Each cell's price text comes from
 * the offers map. setOffers must be called before the grid draws, because getView reads that map
 * directly.
 */
package app.market;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;
import java.util.Map;

import app.game.CardViewBinder;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.SquadManager;

public class SaleCardAdapter extends BaseAdapter {

    private Activity activity;
    private List cards;
    private GridView gridView;
    private SquadManager market;

    public SaleCardAdapter(
            List c,
            Activity a, SquadManager m, GridView gridView) {
        market = m;
        cards = c;
        activity = a;
        this.gridView = gridView;
    }

    /**
     * Returns the card id at a position; the fragment uses it to open the tapped card's details.
     */
    public Integer getItem(int position) {
        return (Integer) cards.get(position);
    }

    private Map offers;

    public void setOffers(Map offers) {
        this.offers = offers;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call inflates the layout that matches the item kind,
        // either the card layout or the badge layout.
        Integer id = (Integer) cards.get(position);
            PlayerCard p = market.getCardStore().getCard(id);
            ViewGroup res;
            if (p != null) {
                res = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.cell_my_sale_card, parent, false);
            } else {
                res = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.cell_my_sale_badge, parent, false);
            }
            app.game.GridHeights.setHeightFactor130(res, gridView);
            ViewGroup.LayoutParams params = res.getLayoutParams();
            int cardHeight  = params.height;

            View points = res.findViewById(R.id.points);
            final TextView label = (TextView) res.findViewById(R.id.price_info);
            // As in ListingAdapter, the text is one fifteenth of the cell height in pixels, for
            // example a 300 px cell gives 20 px text.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, cardHeight / 15);
            if (p != null) {
                CardViewBinder.bindSbCardForPlayer(activity, market, p, res);
            } else {
                RareCardInfo r = market.getPlayerRegistry().getById(id);
                CardViewBinder.bindBadgeAlt(activity, res, r);
            }
            // There are three offer states. A stored value shows as a formatted price. A key
            // mapped to null shows "NO OFFERS" with the points icon hidden. An absent key, such as
            // a card added since the last check, shows "?".
            Integer val = (Integer) offers.get(id);
            if (val != null) {
                label.setText(app.util.UiHelper.formatInt(val));
                points.setVisibility(View.VISIBLE);
            } else {
                boolean offerExists = offers.containsKey(id);

                if (offerExists) {
                    label.setText("NO OFFERS");
                    points.setVisibility(View.GONE);
                } else {
                    label.setText("?");
                    points.setVisibility(View.VISIBLE);
                }
            }
            return res;
        }

    }
