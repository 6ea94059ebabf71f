/*
 * Binds reward rows in a RecyclerView. Each item is read as a ChampionData.RankInfo, and the row
 * shows its name, the wins it needs, its shield icon and three reward packs. The pack for each of
 * the three card names is looked up in the PackCatalog, and its key is bound into its own
 * container through a CardItem. Each row's height is set from the display width when its view
 * holder is created.
 */
package com.solvenix.smoqgames27.champions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.packs.CoinsView;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.packs2.PackCatalog;
import app.packs2.PackConfig;
import app.game.MainActivity;
import rewards.CardItem;
import app.model.KeyedEntry;
import app.util.UiHelper;

public class RewardsAdapter extends RecyclerView.Adapter  {

    private List items;
    private Activity activity;
    private PackCatalog teamLoader;

    public RewardsAdapter(List items, Activity activity, PackCatalog teamLoader) {
        this.items = items;
        this.activity = activity;
        this.teamLoader = teamLoader;
        progressHelper = new UiHelper(activity);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((RewardViewHolder) holder, position);
    }

    public void bindCell(RewardViewHolder holder, int position) {
        // Items are cast to ChampionData.RankInfo, so a list holding any other type throws
        // ClassCastException here.
        final ChampionData.RankInfo rewardInfo = (ChampionData.RankInfo)items.get(position);

        holder.nameText.setText(rewardInfo.name);
        // A minPoints of zero leaves the wins text empty; otherwise the count picks the plural
        // form and fills it, so 5 gives the many_wins text for 5.
        if(rewardInfo.minPoints != 0) {
            holder.winsText.setText(activity.getResources().getQuantityString(R.plurals.many_wins, rewardInfo.minPoints, rewardInfo.minPoints));
        } else {
            holder.winsText.setText("");
        }
        holder.shieldView.setImageDrawable(rewardInfo.icon);
        // Each lookup result is cast to PackConfig, and only its key is used below.
        KeyedEntry pack1 = (PackConfig) teamLoader.getByKey(rewardInfo.cardName1);
        KeyedEntry pack2 = (PackConfig) teamLoader.getByKey(rewardInfo.cardName2);
        KeyedEntry pack3 = (PackConfig) teamLoader.getByKey(rewardInfo.cardName3);

        CardItem cardItem1 = new CardItem(pack1.key);
        // The adapter's activity must be a MainActivity, or this cast throws.
        cardItem1.bindView((MainActivity) activity, holder.rewardContainer1, true);
        CardItem cardItem2 = new CardItem(pack2.key);
        cardItem2.bindView((MainActivity) activity, holder.rewardContainer2, true);
        CardItem cardItem3 = new CardItem(pack3.key);
        cardItem3.bindView((MainActivity) activity, holder.rewardContainer3, true);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup root = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_reward, parent, false);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080 px wide display, the row is 0.33 × 1080 = 356.4, cast to 356 px tall.
        int width = displayMetrics.widthPixels;

        // Each cell is a third of the screen width tall
        root.getLayoutParams().height = (int) (0.33f * width);

        return new RewardViewHolder(root);
    }

    private UiHelper progressHelper;


    @Override
    public int getItemCount() {
        // The count comes straight from the list, so every index up to size minus one must hold a
        // bindable item.
        return items.size();
    }

    /**
     * Holds the row's views, found by id once in the constructor, so binding does not search the
     * layout again.
     */
    public static class RewardViewHolder extends RecyclerView.ViewHolder  {


        public TextView winsText;
        public TextView nameText;
        public ImageView shieldView;
        public CoinsView coinsView;
        public ViewGroup rewardContainer1;
        public ViewGroup rewardContainer2;
        public ViewGroup rewardContainer3;

        public RewardViewHolder(ViewGroup root) {
            super(root);

            winsText = root.findViewById(R.id.wins_needed);
            nameText = root.findViewById(R.id.name);

            shieldView = root.findViewById(R.id.shield);
            coinsView = root.findViewById(R.id.coins);
            rewardContainer1 = root.findViewById(R.id.reward_container1);
            rewardContainer2 = root.findViewById(R.id.reward_container2);
            rewardContainer3 = root.findViewById(R.id.reward_container3);
        }

    }

}
