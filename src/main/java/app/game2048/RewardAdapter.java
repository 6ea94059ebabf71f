/*
 * List adapter that draws each reward TileInfo as one row holding a name text and a badge image,
 * on alternating backgrounds. getView reuses a recycled row when given one, so it resets every
 * visible field for each position. Every item must be a TileInfo, since each is cast when shown.
 */
package app.game2048;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.util.UiHelper;

public class RewardAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Raw list: getCount reads its size and getView casts each element to TileInfo.
     */
    private List items;
    private MainActivity context;
    private UiHelper theme;

    public RewardAdapter(List items, MainActivity context, LayoutInflater inflater) {
        this.items = items;
        this.context = context;
        this.inflater = inflater;
        theme = new UiHelper(context);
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
        ViewGroup layout = null;
        if (convertView == null) {
            layout = (ViewGroup) inflater.inflate(R.layout.cell_2048_reward, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }

        // Both branches set a color because a recycled row keeps the previous one; position 0 gets
        // the even color, 1 the odd one.
        if (position % 2 == 0) {
            layout.setBackgroundColor(UiHelper.getDrawableCompat(context.getResources(), R.color.ucl_even_row));
        } else {
            layout.setBackgroundColor(UiHelper.getDrawableCompat(context.getResources(), R.color.ucl_odd_row));
        }

        TileInfo tileInfo = (TileInfo) items.get(position);


        TextView nameTextView = (TextView) layout.findViewById(R.id.name);

        // A tile without a card type is named by numbers: one when row equals column, otherwise
        // both, so row 2 and column 3 fill the two-value string.
        if (tileInfo.getCardType() == null) {
            if (tileInfo.row == tileInfo.column) {
                nameTextView.setText(context.getString(R.string._2048_reward_card, tileInfo.getRow()));
            } else {
                nameTextView.setText(context.getString(R.string._2048_reward_card_two, tileInfo.getRow(), tileInfo.getColumn()));
            }
        } else {
            nameTextView.setText(context.getString(R.string._2048_reward_card_cardtype, tileInfo.getCardType().getName()));
        }

        ImageView badgeImageView = (ImageView) layout.findViewById(R.id.badge);
        // getLevel is used directly as an image resource id.
        badgeImageView.setImageResource(tileInfo.getLevel());


        return layout;
    }
}
