/*
 * Binds each evolution group to a card-style cell in a RecyclerView in one of three states: not
 * started, in progress or completed. The constructor reads all stored progress once and keeps a
 * sorted copy of the team's cards, and both are reused on every bind. Progress saved after
 * construction is therefore not seen until a new adapter is built. Each bind rebuilds the cell's
 * card views through EvolutionUtils and CardViewBinder, and a tap is forwarded to the
 * ItemClickListener with the bound position.
 */
package evolutions;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.PlayerComparator;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;

public class EvolutionGroupsAdapter extends RecyclerView.Adapter {
    private List groups;
    private MainActivity activity;
    private EvolutionDao progressStore;
    /**
     * Maps evolution id to stored progress; collectIdsUpTo walks it to find every evolution
     * already applied to a card.
     */
    private Map progressMap;
    /**
     * Team cards sorted by PlayerComparator, the pool from which a not-started group picks its top
     * eligible cards.
     */
    private List sortedCards;
    private EvolutionGroupsAdapter.ItemClickListener clickListener;
    private EvolutionsManager manager;

    public EvolutionGroupsAdapter(MainActivity activity, List groups, EvolutionGroupsAdapter.ItemClickListener clickListener) {
        this.groups = groups;
        this.manager = activity.getOpenPackComponent().getEvolutions();
        this.clickListener = clickListener;
        this.activity = activity;
        this.progressStore = new EvolutionDao(activity);
        this.progressMap = this.progressStore.getAllProgress();
        // Copied into a new list before sorting, so the list returned by getCards is not
        // reordered.
        this.sortedCards = new ArrayList(activity.getOpenPackComponent().getTeams().getCards());
        Collections.sort(this.sortedCards, new PlayerComparator());
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_evolutions_group, parent, false);
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The viewType argument is reused to hold the cell width, 92% of the screen width, and the
        // height is half of that width. On a 1080 px screen the width is 1080 * 0.92 = 993.6, cast
        // to 993, and the height is 993 * 0.5 = 496.5, cast to 496.
        viewType = (int) ((float) metrics.widthPixels * 0.92F);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float width = (float) viewType;
        params.height = (int) (width * 0.5F);
        view.getLayoutParams().width = viewType;
        GroupViewHolder holder = new GroupViewHolder(view);
        return holder;
    }

    /**
     * The state comes from group.evolutionProgress, which EvolutionGroupsController sets or clears
     * while filtering. A null value means not started, a level at or above the level count means
     * completed, and any lower level means in progress.
     */
    public void bindViewHolder(GroupViewHolder holder, int position) {
        EvolutionGroup group = (EvolutionGroup) this.groups.get(position);
        holder.nameView.setText(group.name);
        if (this.clickListener != null) {
            // The listener reports the position captured when this cell was bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EvolutionGroupsAdapter.this.clickListener.onItemClick(view, position);
                }
            });
        }

        ContextCompat.getColor(this.activity, R.color.std_dark_gray);
        ContextCompat.getColor(this.activity, R.color.black);
        int lightTextColor = ContextCompat.getColor(this.activity, R.color.StdTextColorLight);
        EvolutionProgress progress = group.evolutionProgress;
        // Holders are recycled, so every card container is emptied first; otherwise views added by
        // an earlier bind would remain beside the new ones.
        holder.player1Container.removeAllViews();
        holder.player2Container.removeAllViews();
        holder.seasonPlayer2.removeAllViews();
        holder.seasonPlayer3.removeAllViews();
        holder.seasonPlayer1.removeAllViews();
        if (progress == null) {
            // Up to three eligible cards are previewed in slot order: the first card goes in
            // season_player2, the second in season_player3 and the third in season_player1.
            List topCards = group.getTop3EligibleCards(this.sortedCards);
            List slots = Arrays.asList(holder.seasonPlayer2, holder.seasonPlayer3, holder.seasonPlayer1);

            for (int i = 0; i < Math.min(topCards.size(), 3); ++i) {
                // Each preview shows the card with every level of this group applied.
                EvolutionUtils.bindGroupViewAll(this.activity, group, (PlayerCard) topCards.get(i), (ViewGroup) slots.get(i));
            }

            holder.completedText.setText(R.string.sbc_not_completed);
            holder.completedText.setTextColor(lightTextColor);
            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
            holder.progressBar.setVisibility(4);
            holder.cards2Container.setVisibility(8);
            holder.cards3Container.setVisibility(0);
            holder.player1Container.setVisibility(8);
            holder.player2Container.setVisibility(8);
            holder.arrowView.setVisibility(8);
        } else {
            int level = progress.evolutionLevel;
            int levelCount = group.evolutionLevels.size();
            SquadManager squadManager = this.activity.getOpenPackComponent().getInventory();
            CardValues card;
            CardValues evolvedCard;
            // level counts finished levels, so level 5 of 5 takes this completed branch and level
            // 4 of 5 takes the in-progress one.
            if (level >= levelCount) {
                holder.completedText.setText(R.string.sbc_completed);
                holder.completedText.setTextColor(lightTextColor);
                holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);
                holder.progressBar.setVisibility(4);
                card = squadManager.getSlot(progress.inventoryCardId);
                // Replays every evolution recorded for the same inventory card, up to and
                // including this group in the progress map's iteration order, with all levels of
                // each.
                evolvedCard = EvolutionUtils.applyFullChain(this.manager, card, EvolutionUtils.collectIdsUpTo(group, progress, this.progressMap));
                CardViewBinder.addSbCardOpenedStar(this.activity, this.activity.getOpenPackComponent().getInventory(), evolvedCard, holder.player1Container);
                holder.player1Container.findViewById(R.id.star).setVisibility(8);
                holder.cards2Container.setVisibility(0);
                holder.cards3Container.setVisibility(8);
                holder.player1Container.setVisibility(0);
                holder.player2Container.setVisibility(8);
                holder.arrowView.setVisibility(8);
            } else {
                card = squadManager.getSlot(progress.inventoryCardId);
                // applyFullChain applies every level of this group, so the right-hand card shows
                // the end result rather than only the levels finished so far.
                evolvedCard = EvolutionUtils.applyFullChain(this.manager, card, EvolutionUtils.collectIdsUpTo(group, progress, this.progressMap));
                // The left card is the unchanged inventory card and the right card the evolved
                // one, joined by the arrow.
                CardViewBinder.addSbCardOpenedStar(this.activity, this.activity.getOpenPackComponent().getInventory(), card, holder.player1Container);
                holder.player1Container.findViewById(R.id.star).setVisibility(8);
                CardViewBinder.addSbCardOpenedStar(this.activity, this.activity.getOpenPackComponent().getInventory(), evolvedCard, holder.player2Container);
                holder.cards2Container.setVisibility(0);
                holder.cards3Container.setVisibility(8);
                holder.player1Container.setVisibility(0);
                holder.player2Container.setVisibility(0);
                holder.arrowView.setVisibility(0);
                holder.completedText.setTextColor(lightTextColor);
                // Formats finished and total levels; level 2 of 5 passes 2 and 5 to
                // sbc_number_completed.
                holder.completedText.setText(this.activity.getString(R.string.sbc_number_completed, Integer.valueOf(level), Integer.valueOf(levelCount)));
                holder.bottomContainer.setBackgroundResource(0);
                holder.progressBar.setVisibility(0);
                // The cast truncates the percentage: 2 of 5 gives 40, and 1 of 3 gives 33.3, which
                // becomes 33.
                holder.progressBar.setProgress((int) ((float) level * 100.0F / (float) levelCount));
            }
        }

    }

    @Override
    public int getItemCount() {
        return this.groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casting is sound because onCreateViewHolder only creates GroupViewHolder.
        this.bindViewHolder((GroupViewHolder) holder, position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the cell's sub-views once per inflated cell, so binds avoid repeated findViewById
     * calls.
     */
    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup player1Container;
        public ViewGroup player2Container;
        public TextView nameView;
        public TextView completedText;
        public View bottomContainer;
        public ProgressBar progressBar;
        public ImageView arrowView;
        public ViewGroup cards2Container;
        public ViewGroup cards3Container;
        public ViewGroup seasonPlayer2;
        public ViewGroup seasonPlayer3;
        public ViewGroup seasonPlayer1;

        public GroupViewHolder(ViewGroup view) {
            super(view);
            this.player1Container = (ViewGroup) view.findViewById(R.id.player1);
            this.player2Container = (ViewGroup) view.findViewById(R.id.player2);
            this.nameView = (TextView) view.findViewById(R.id.evo_name);
            this.completedText = (TextView) view.findViewById(R.id.completedTextSbc);
            this.bottomContainer = view.findViewById(R.id.bottomGreyContainer);
            this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            this.arrowView = (ImageView) view.findViewById(R.id.arrow);
            this.cards2Container = (ViewGroup) view.findViewById(R.id.cards2_container);
            this.cards3Container = (ViewGroup) view.findViewById(R.id.cards3_container);
            this.seasonPlayer2 = (ViewGroup) view.findViewById(R.id.season_player2);
            this.seasonPlayer3 = (ViewGroup) view.findViewById(R.id.season_player3);
            this.seasonPlayer1 = (ViewGroup) view.findViewById(R.id.season_player1);
        }
    }
}
