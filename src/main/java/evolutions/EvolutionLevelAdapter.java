/*
 * Feeds a RecyclerView with one row per evolution level of a group, each row showing the level
 * number, up to nine bonus descriptions and a reward preview. Without an inventory card the reward
 * area only gets a card-type background. With a card, bindLevel1 rebuilds it as it would look
 * after that row's level by applying the group's chain of ids to a fresh CardValues. The
 * constructor reads all stored progress once through EvolutionDao, and later binds use that
 * snapshot instead of rereading storage. Row clicks go to an optional listener together with the
 * row position.
 */
package evolutions;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionLevel;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.game.CardViewBinder;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.util.UiHelper;

public class EvolutionLevelAdapter extends RecyclerView.Adapter {
    private List levels;
    private ItemClickListener clickListener;
    private Activity activity;
    /**
     * One-based level number to highlight: the row at position p is selected when this equals p +
     * 1, so a value of 0 highlights no row.
     */
    private int selectedLevel;
    private PlayerCard inventoryCardData;
    private EvolutionProgress evolutionProgress;
    private EvolutionGroup evolutionGroup;
    private SquadManager cardCollection;
    private EvolutionsManager evolutionsManager;
    private EvolutionDao progressStore;
    /**
     * Snapshot of all stored progress taken in the constructor and handed to
     * EvolutionUtils.collectIdsUpTo when a row previews the card.
     */
    private Map progressMap;
    private int[] bonusViewIds = {R.id.bonus1, R.id.bonus2, R.id.bonus3,
            R.id.bonus4, R.id.bonus5, R.id.bonus6,
            R.id.bonus7, R.id.bonus8, R.id.bonus9};
    private UiHelper screenHelper;

    /**
     * Fills one row and runs on every bind, so it sets each view state both ways (selected or not,
     * text or blank) because RecyclerView reuses holders.
     */
    public void bindLevel1(LevelViewHolder holder, int position) {
        if (selectedLevel == position + 1) {
            holder.buttonBackground.setSelected(true);
        } else {
            holder.buttonBackground.setSelected(false);
        }
        EvolutionLevel evolutionLevel = (EvolutionLevel) this.levels.get(position);
        holder.levelName.setText(activity.getString(R.string.level) + " " + (position+1));

        List<TextView> bonusTvs = Arrays.asList(holder.bonusText1, holder.bonusText2,holder.bonusText3, holder.bonusText4, holder.bonusText5, holder.bonusText6, holder.bonusText7, holder.bonusText8, holder.bonusText9);

        if (inventoryCardData == null) {
            CardType cardType = evolutionLevel.cardType;
            // If levels 0 and 2 set a type and level 1 does not, a typeless row at position 3 ends
            // the loop with level 2's type, since later matches overwrite earlier ones.
            if (cardType == null) {
                // fall back to the last card type set on an earlier level
                for (int i = 0; i < position; i++) {
                    CardType aType = ((EvolutionLevel) this.levels.get(i)).cardType;
                    if (aType != null) {
                        cardType = aType;
                    }
                }
                // No earlier level has a type either, for example a typeless row at position 0, so
                // RARE_GOLD is used.
                if (cardType == null) {
                    cardType = CardType.RARE_GOLD;
                }
            }
            holder.rewardContainer.setBackground(CardType.getSBDrawable(activity, cardType));
        } else {
            // The chain is applied to a fresh CardValues wrapping the raw player card.
            CardValues inventoryOwnedCard = new CardValues();
            inventoryOwnedCard.card = inventoryCardData;

            // Ids come from the group, this card's progress and the stored snapshot; applyChain
            // then applies them up to level position + 1, so row 0 previews the card after level
            // 1.
            List<Integer> previousIds = EvolutionUtils.collectIdsUpTo(evolutionGroup, evolutionProgress, progressMap);

            CardValues card = EvolutionUtils.applyChain(evolutionsManager, inventoryOwnedCard, previousIds, position+1);

            CardViewBinder.addSbCardOpenedStar(activity, cardCollection, card, holder.rewardContainer);

        }

        // At most nine bonuses are shown; any beyond the nine text views are dropped.
        for (int i = 0; i < Math.min(evolutionLevel.bonuses.size(), bonusTvs.size()); i++){
            bonusTvs.get(i).setText(evolutionLevel.bonuses.get(i).getDescription(activity, this.evolutionGroup.goalkeeperEvo));
        }
        // Blanks the remaining views so a recycled holder keeps no text from another level; with 4
        // bonuses, views 5 to 9 are cleared.
        for (int i = Math.min(evolutionLevel.bonuses.size(), bonusTvs.size()); i < bonusTvs.size(); i++){
            bonusTvs.get(i).setText("");
        }

        if (this.clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the position captured when this row was bound.
                    clickListener.onItemClick(v, position);
                }
            });
        }
    }

    /**
     * levels is the group's own evolutionLevels list, so getItemCount follows that list's size.
     */
    public EvolutionLevelAdapter(EvolutionsManager evolutionsManager, EvolutionGroup group, Activity a, int selectedLevel, PlayerCard inventoryCardData, SquadManager cardCollection, EvolutionProgress evolutionProgress, ItemClickListener itemClickListener) {
        this.levels = group.evolutionLevels;

        this.activity = a;
        this.evolutionsManager = evolutionsManager;
        this.clickListener = itemClickListener;
        this.screenHelper  = new UiHelper(a);
        this.selectedLevel = selectedLevel;

        this.evolutionGroup = group;
        this.inventoryCardData = inventoryCardData;
        this.cardCollection = cardCollection;
        this.evolutionProgress = evolutionProgress;
        this.progressStore = new EvolutionDao(a);
        this.progressMap = progressStore.getAllProgress();
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row is 92% of the display width wide and a third of that high; a 1080 px wide
        // screen gives 993 px by 327 px.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_evolution_level, viewGroup, false);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float  scalingFactor = 0.92f;
        int screenWidth = (int) (displayMetrics.widthPixels * scalingFactor);

        float factor = 0.33f;
        int newHeight = (int) (factor*screenWidth);

        // Layout params are present because inflate was given the parent with attachToRoot false,
        // which builds params without attaching the view.
        itemView.getLayoutParams().height = newHeight;

        itemView.getLayoutParams().width = screenWidth;

        return new LevelViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.levels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates LevelViewHolder.
        bindLevel1((LevelViewHolder) viewHolder, position);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int i);
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView bonusText1;
        public TextView bonusText2;
        public TextView bonusText3;
        public TextView bonusText4;
        public TextView bonusText5;
        public TextView bonusText6;
        public TextView bonusText7;
        public TextView bonusText8;
        public TextView bonusText9;
        public TextView completedText;
        public TextView levelName;
        public ProgressBar progressBar;
        public ViewGroup rewardContainer;
        public View buttonBackground;


        /**
         * Looks up every row view once per inflated cell, so binding does not search the view tree
         * again.
         */
        public LevelViewHolder(ViewGroup v) {
            super(v);
            this.levelName = (TextView) v.findViewById(R.id.name);
            this.rewardContainer = (ViewGroup) v.findViewById(R.id.reward);
            this.bonusText1 = (TextView) v.findViewById(R.id.bonus1);
            this.bonusText2 = (TextView) v.findViewById(R.id.bonus2);
            this.bonusText3 = (TextView) v.findViewById(R.id.bonus3);
            this.bonusText4 = (TextView) v.findViewById(R.id.bonus4);
            this.bonusText5 = (TextView) v.findViewById(R.id.bonus5);
            this.bonusText6 = (TextView) v.findViewById(R.id.bonus6);
            this.bonusText7 = (TextView) v.findViewById(R.id.bonus7);
            this.bonusText8 = (TextView) v.findViewById(R.id.bonus8);
            this.bonusText9 = (TextView) v.findViewById(R.id.bonus9);

            this.progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            this.completedText = (TextView) v.findViewById(R.id.completedTextSbc);
            this.buttonBackground = v.findViewById(R.id.button_background);
        }
    }
}
