/*
 * Binds evolution groups to square grid cells, each showing the group name and either a preview or
 * live progress. For a group without evolutionProgress, the cell previews the best eligible card's
 * rating before and after all overall bonuses, plus the total duration of all levels. For a group
 * in progress, it draws the card with the evolution chain applied. Using the camp entry looked up
 * by group id, it then shows either a completed state, a claim prompt, or a countdown and progress
 * bar for the current level, with half the level credited when the group is in the speed-up set.
 * The camp map's entries are the objects the fragment's timer advances each second, so rebinding a
 * row is enough to move its countdown.
 */
package app.welmerio;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evoCamp.CampEvoOnListData;
import com.solvenix.smoqgames27.evolutions.EvolutionBonus;
import com.solvenix.smoqgames27.evolutions.EvolutionBonusType;
import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionLevel;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.PlayerComparator;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.util.UiHelper;
import evolutions.EvolutionDao;
import evolutions.EvolutionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvoGroupAdapter extends RecyclerView.Adapter {

    private EvolutionsManager evolutionsManager;
    /**
     * Groups in display order. Row positions index this list, and getGroups exposes it so the
     * refresh timer can map group ids to positions.
     */
    private List groups;
    private Set speedUpGroupIds;
    /**
     * Stored evolution progress, loaded once in the constructor and later passed to EvolutionUtils
     * when collecting ids.
     */
    private Map progressMap;
    private OnCellClickListener clickListener;
    private MainActivity activity;
    private EvolutionDao progressHelper;
    /**
     * A copy of the team's cards sorted with PlayerComparator, sorted once so every preview picks
     * eligible cards from the same order; sorting the copy leaves the team's own list untouched.
     */
    private List sortedCards;
    /**
     * Maps group id to camp entry. A group with no entry is treated as level 0 with 0 seconds.
     */
    private Map campDataMap;

    public EvoGroupAdapter(MainActivity activity, List groups, Map campDataMap, Set speedUpGroupIds, OnCellClickListener clickistener) {
        this.groups = groups;
        this.evolutionsManager = activity.getOpenPackComponent().getEvolutions();
        this.clickListener = clickistener;
        this.activity = activity;

        progressHelper = new EvolutionDao(activity);
        progressMap = progressHelper.getAllProgress();

        sortedCards = new ArrayList(activity.getOpenPackComponent().getTeams().getCards());
        Collections.sort(sortedCards, new PlayerComparator());

        this.campDataMap = campDataMap;

        this.speedUpGroupIds = speedUpGroupIds;
    }

    public List getGroups() {
        return groups;
    }

    @Override
    public EvoGroupAdapter.EvoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //Inflate the layout, initialize the View Holder
        ViewGroup v = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_camp_evolution, viewGroup, false);

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Cells are square at 44% of the screen width. For example, a 1080 px wide screen gives
        // 475.2, truncated to 475 px.
        int w = (int)(0.44f * (float)metrics.widthPixels);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = w;
        lp.width = w;

        return new EvoGroupAdapter.EvoViewHolder(v);
    }

    public interface OnCellClickListener {
        void onCellClick(View v, int pos);
    }

    /**
     * Runs on every bind, including each timer-driven notifyItemChanged, so it recomputes all cell
     * content from the group and the camp map.
     */
    public void bindGroup(EvoViewHolder holder, final int position) {

        EvolutionGroup group = (EvolutionGroup) groups.get(position);

        holder.nameText.setText(group.name);

        if(clickListener != null) {
            // The position is captured at bind time and passed back to the listener as the row
            // index.
            holder.itemView.setOnClickListener(v -> clickListener.onCellClick(v, position));
        }

        ContextCompat.getColor(activity, R.color.std_dark_gray);
        ContextCompat.getColor(activity, R.color.black);
        int textColor = ContextCompat.getColor(activity, R.color.StdTextColorLight);


        EvolutionProgress evolutionProgress = group.evolutionProgress;
        CampEvoOnListData data = (CampEvoOnListData) campDataMap.get(group.id);

        // Cleared before both branches so a recycled holder never keeps a card view from an
        // earlier bind.
        holder.thirdCard.removeAllViews();

        if(evolutionProgress == null) {

            // The preview starts from the first of the top eligible cards taken from the sorted
            // list.
            PlayerCard topPlayerCard = (PlayerCard) group.getTop3EligibleCards(sortedCards).get(0);
            holder.ovr1Text.setText("" + topPlayerCard.rating);
            int boostedOvr = topPlayerCard.rating;

            // Overall bonuses from every level are applied in level order, each bonus's addPoints
            // receiving the running value from the one before.
            for (int i = 0; i < group.evolutionLevels.size(); i++) {
                EvolutionLevel level = group.evolutionLevels.get(i);

                for(EvolutionBonus bonus: level.bonuses) {
                    if(bonus.evolutionBonusType == EvolutionBonusType.OVERALL) {
                        boostedOvr = bonus.addPoints(boostedOvr);
                    }
                }
            }

            if (boostedOvr > 99) {
                boostedOvr = 99;
            }

            CardType cardType = null;
            // The last level that names a card type wins; if none does, the boosted card is drawn
            // as RARE_GOLD.
            for (int i = 0; i < group.evolutionLevels.size(); i++) {
                EvolutionLevel level = group.evolutionLevels.get(i);

                if (level.cardType != null) {
                    cardType = level.cardType;
                }
            }

            if (cardType == null) {
                cardType = CardType.RARE_GOLD;
            }

            holder.ovr2Text.setText("" + boostedOvr);
            holder.ovr2Text.setTextColor(CardViewBinder.getOverallColor(cardType));
            holder.secondCard.setBackground(CardType.getSBDrawable(activity, cardType));

            // The starting card's colour follows its rating: 75 and above is gold, 65 to 74
            // silver, below 65 bronze.
            if (topPlayerCard.rating > 74) {
                holder.firstCard.setBackground(CardType.getSBDrawable(activity, CardType.RARE_GOLD));
                holder.ovr1Text.setTextColor(CardViewBinder.getOverallColor(CardType.RARE_GOLD));
            } else if (topPlayerCard.rating > 64) {
                holder.firstCard.setBackground(CardType.getSBDrawable(activity, CardType.RARE_SILVER));
                holder.ovr1Text.setTextColor(CardViewBinder.getOverallColor(CardType.RARE_SILVER));
            } else {
                holder.firstCard.setBackground(CardType.getSBDrawable(activity, CardType.RARE_BRONZE));
                holder.ovr1Text.setTextColor(CardViewBinder.getOverallColor(CardType.RARE_BRONZE));
            }

            // Sums the levels' minutes, which are multiplied by 60 for formatDuration. For
            // example, levels of 30 and 90 minutes give 120 minutes, or 7200 seconds.
            int timeInSeconds = 0;
            for(EvolutionLevel level: group.evolutionLevels) {
                timeInSeconds += level.minutes;
            }

            holder.completedText.setText(UiHelper.formatDuration(timeInSeconds*60, activity.getResources()));
            holder.completedText.setTextColor(textColor);

            holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_not_completed);
            holder.progressBar.setVisibility(View.INVISIBLE);

            holder.firstCard.setVisibility(View.VISIBLE);
            holder.secondCard.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.thirdCard.setVisibility(View.GONE);

        } else {
            int level;
            // The level comes from the camp entry; a group in progress with no camp entry counts
            // as level 0.
            if(data != null) {
                level = data.lvl;
            } else {
                level = 0;
            }

            int levelsCount = group.evolutionLevels.size();

            holder.firstCard.setVisibility(View.GONE);
            holder.secondCard.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.GONE);
            holder.thirdCard.setVisibility(View.VISIBLE);

            SquadManager squadManager = activity.getOpenPackComponent().getInventory();

            // A level at or past the level count means every level is done: the full chain is
            // applied and the bar is hidden.
            if(level >= levelsCount) {
                holder.completedText.setText(R.string.sbc_completed);
                holder.completedText.setTextColor(textColor);
                holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_completed);
                holder.progressBar.setVisibility(View.INVISIBLE);

                CardValues baseCardValues = squadManager.getSlot(evolutionProgress.inventoryCardId);
                List ids = EvolutionUtils.collectIdsUpTo(group, evolutionProgress, progressMap);
                CardValues values = EvolutionUtils.applyFullChain(evolutionsManager, baseCardValues, ids);

                CardViewBinder.addSbCardOpenedStar(activity, activity.getOpenPackComponent().getInventory(), values, holder.thirdCard);
            } else {
                int seconds;
                int orgSeconds = 0;
                if(data != null) {
                    seconds = data.seconds;
                    // orgSeconds holds the camp entry's lvl, the index of the running level. It is
                    // used to pick that level's minutes and is passed as orgSeconds+1 to
                    // applyChain.
                    orgSeconds = data.lvl;
                } else {
                    seconds = 0;
                }

                CardValues baseCardValues = squadManager.getSlot(evolutionProgress.inventoryCardId);
                List ids = EvolutionUtils.collectIdsUpTo(group, evolutionProgress, progressMap);
                CardValues values = EvolutionUtils.applyChain(evolutionsManager, baseCardValues, ids, orgSeconds+1);
                CardViewBinder.addSbCardOpenedStar(activity, activity.getOpenPackComponent().getInventory(), values, holder.thirdCard);


                holder.completedText.setTextColor(textColor);

                int newSeconds = group.evolutionLevels.get(orgSeconds).minutes;
                // A speed-up credits half the running level's duration as already elapsed; for
                // example, a 60 minute level adds 1800 seconds.
                if(speedUpGroupIds.contains(group.id)) {
                    int addedSeconds = newSeconds*60/2;
                    seconds += addedSeconds;
                }

                int totalSeconds =newSeconds*60;

                // Worked case: 60 minutes gives totalSeconds 3600. 1000 seconds elapsed plus the
                // 1800 speed-up is 2800, leaving an 800 second countdown and a bar at
                // 2800*100/3600 = 77 percent.
                int countDown = totalSeconds - seconds;
                // Zero or less time remaining switches the cell to the claim prompt and hides the
                // bar.
                if(countDown <= 0) {
                    // claim
                    holder.completedText.setText(activity.getString(R.string.claim));
                    holder.bottomContainer.setBackgroundResource(R.drawable.bottom_bar_claim_reward);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } else {
                    holder.completedText.setText(UiHelper.formatDuration(countDown, activity.getResources()));
                    // Background 0 clears the bottom-bar drawable another state may have left on a
                    // reused holder.
                    holder.bottomContainer.setBackgroundResource(0);

                    // The bar shows an integer percent, animated, and stays below 100 in this
                    // branch because countDown is positive.
                    holder.progressBar.setProgress(seconds*100/totalSeconds, true);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindGroup((EvoGroupAdapter.EvoViewHolder) viewHolder, i);
    }

    /**
     * Looks up the cell's child views once per inflated cell so each bind can reach them directly.
     */
    public static class EvoViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup firstCard;
        public ViewGroup secondCard;
        public ViewGroup thirdCard;

        public TextView ovr1Text;
        public TextView ovr2Text;

        public TextView nameText;
        public TextView completedText;
        public View bottomContainer;
        public ImageView arrowView;

        public ProgressBar progressBar;

        public EvoViewHolder(ViewGroup v) {
            super(v);

            firstCard = (ViewGroup) v.findViewById(R.id.card1);
            secondCard = (ViewGroup) v.findViewById(R.id.card2);
            thirdCard = (ViewGroup) v.findViewById(R.id.card3);

            nameText = (TextView) v.findViewById(R.id.evo_name);
            completedText = (TextView) v.findViewById(R.id.completedTextSbc);
            bottomContainer = v.findViewById(R.id.bottomGreyContainer);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            arrowView = (ImageView) v.findViewById(R.id.arrow);

            ovr1Text = (TextView) v.findViewById(R.id.ovr1);
            ovr2Text = (TextView) v.findViewById(R.id.ovr2);
        }
    }
}
