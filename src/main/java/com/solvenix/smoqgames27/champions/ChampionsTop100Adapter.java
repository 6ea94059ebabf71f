/*
 * Fills ListView rows for a champions ranking from a list of ChampOneRank. Each row gets an
 * alternating background, a place number, the name, a badge drawable from UiHelper and a
 * wins–losses line with goals. A place number is shown only when a row's orderNum differs from the
 * row before it, so tied entries leave the place blank.
 */
package com.solvenix.smoqgames27.champions;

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

public class ChampionsTop100Adapter extends BaseAdapter {
    private List<ChampOneRank> rewards;
    private MainActivity activity;
    private LayoutInflater inflater;
    private UiHelper imageLoader;

    public ChampionsTop100Adapter(List<ChampOneRank> rewards, MainActivity activity, LayoutInflater inflater) {
        this.rewards = rewards;
        this.activity = activity;
        this.inflater = inflater;
        this.imageLoader = new UiHelper(activity);
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    /**
     * Rows are read directly from the list inside getView, not through getItem.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewGroup v = null;
        // A recycled row is reused as is and only inflated when none is offered, so every field
        // below must be set on each bind.
        if (view == null) {
            v = (ViewGroup) inflater.inflate(R.layout.cell_champions_top_100, viewGroup, false);
        } else {
            v = (ViewGroup) view;
        }

        // Even positions, the first row included, take the even-row colour.
        if (position % 2 == 0) {
            v.setBackgroundColor(activity.getResources().getColor(R.color.ucl_even_row));
        } else {
            v.setBackgroundColor(activity.getResources().getColor(R.color.ucl_odd_row));
        }

        final ChampOneRank champOneRank = rewards.get(position);

        TextView placeView = v.findViewById(R.id.place);
        // Example: orderNums 1, 1, 2 give places "1", "", "3", because the shown number is
        // position + 1, not a count of distinct ranks.
        if (position != 0 && champOneRank.orderNum == rewards.get(position - 1).orderNum) {
            placeView.setText("");
        } else {
            placeView.setText(String.valueOf(position + 1));
        }

        TextView nameView = v.findViewById(R.id.name);
        nameView.setText(champOneRank.name);
        ImageView shieldView = v.findViewById(R.id.badge);
        shieldView.setImageDrawable(imageLoader.getHerbDrawable(champOneRank.badgeId));

        TextView bilansView = v.findViewById(R.id.bilans);
        // Goals conceded are derived as scored minus diff; for example wins 5, losses 2, scored
        // 12, diff 4 gives "5 - 2 (12:8)".
        String text = champOneRank.wins + " - " + champOneRank.loses +
                " (" + champOneRank.scored + ":" + (champOneRank.scored - champOneRank.diff) + ")";
        bilansView.setText(text);

        return v;
    }
}
