/*
 * Binds one grid cell per level of an evolution group: the level name, its duration, up to six
 * bonus texts and a reward picture. Without a card, the reward is a card-type background; with a
 * card, it is the card evolved up to that cell's level. Stored progress is read once, in the
 * constructor, so the fragment builds a new adapter to show changed progress.
 */
package app.welmerio;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionLevel;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.game.CardViewBinder;
import app.model.PlayerCard;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.util.UiHelper;

import evolutions.EvolutionDao;
import evolutions.EvolutionUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LevelAdapter extends RecyclerView.Adapter<LevelAdapter.LevelViewHolder> {

    /**
     * The group's own level list; each element is cast to EvolutionLevel when bound.
     */
    private List levels;
    private Activity activity;
    private LevelClickListener listener;
    private EvolutionsManager evolutionsManager;
    private UiHelper uiHelper;
    /**
     * Compared with position plus one, so a value of 1 highlights the first cell.
     */
    private int currentLevel;
    private EvolutionGroup group;
    private PlayerCard cardInstance;
    private app.packs2.SquadManager evolutionService;
    private EvolutionProgress progress;
    private EvolutionDao progressStore;
    /**
     * Snapshot of all stored progress, taken when the adapter is built and used to collect the
     * chain ids in each bind.
     */
    private Map progressMap;


    public LevelAdapter(EvolutionsManager evolutionsManager, EvolutionGroup group, Activity activity, int currentLevel,
                        PlayerCard card, SquadManager sbcService, EvolutionProgress progress, LevelClickListener listener) {

        levels = group.evolutionLevels;
        this.activity = activity;
        this.evolutionsManager = evolutionsManager;
        this.listener = listener;
        uiHelper = new UiHelper(activity);
        this.currentLevel = currentLevel;
        this.group = group;
        this.cardInstance = card;
        this.evolutionService = sbcService;
        this.progress = progress;
        this.progressStore = new EvolutionDao(activity);
        this.progressMap = this.progressStore.getAllProgress();
    }

    public static class LevelViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ViewGroup rewardView;
        public TextView bonus1Text;
        public TextView bonus2Text;
        public TextView bonus3Text;
        public TextView bonus4Text;
        public TextView bonus5Text;
        public TextView bonus6Text;
        public TextView completedText;
        public View buttonBackground;

        public LevelViewHolder(ViewGroup view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name);
            rewardView = (ViewGroup) view.findViewById(R.id.reward);
            bonus1Text = (TextView) view.findViewById(R.id.bonus1);
            bonus2Text = (TextView) view.findViewById(R.id.bonus2);
            bonus3Text = (TextView) view.findViewById(R.id.bonus3);
            bonus4Text = (TextView) view.findViewById(R.id.bonus4);
            bonus5Text = (TextView) view.findViewById(R.id.bonus5);
            bonus6Text = (TextView) view.findViewById(R.id.bonus6);
            completedText = (TextView) view.findViewById(R.id.completedTextSbc);
            buttonBackground = view.findViewById(R.id.button_background);

        }
    }


    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_evolution_camp_level, parent, false);

        // Every cell is made square at 44 percent of the screen width, so a 1080-pixel-wide screen
        // gives 475-pixel cells, two to a row.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = (int) (0.44f * metrics.widthPixels);
        v.getLayoutParams().height = width;
        v.getLayoutParams().width = width;

        LevelViewHolder vh = new LevelViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }


    @Override
    public void onBindViewHolder(LevelViewHolder vh,
                                 final int position) {
        // Position 0 is level 1.
        vh.buttonBackground.setSelected(currentLevel == position + 1);

        EvolutionLevel level = (EvolutionLevel) levels.get(position);
        vh.nameView.setText(activity.getString(R.string.level) + " " + (position + 1) );




        // A level's minutes are turned into seconds for the duration text.
        vh.completedText.setText(UiHelper.formatDuration(level.minutes * 60, activity.getResources()));

        List list = Arrays.asList(vh.bonus1Text, vh.bonus2Text, vh.bonus3Text, vh.bonus4Text, vh.bonus5Text, vh.bonus6Text);

        if (cardInstance == null) {
            if (level.cardType != null) {
                vh.rewardView.setBackground(CardType.getSBDrawable(activity, level.cardType));
            } else {
                // Without its own card type a level shows the last type set on an earlier level.
                CardType best = null;
                for (int i = 0; i < position; i++) {
                    CardType current = ((EvolutionLevel) levels.get(i)).cardType;
                    if (current != null) {
                        best = current;
                    }
                }

                // Falls back to RARE_GOLD when no earlier level sets a type, which includes the
                // first level when it has none.
                if (best == null) {
                    best = CardType.RARE_GOLD;
                }
                vh.rewardView.setBackground(CardType.getSBDrawable(activity, best));
            }
        } else {
            // Each bind wraps the card in a new CardValues whose other fields keep their defaults.
            CardValues card = new CardValues();
            card.card = cardInstance;

            java.util.List<Integer> previousIds = EvolutionUtils.collectIdsUpTo(group, progress, progressMap);
            // Applies the chain up to position plus one, so the cell at position 2 shows the card
            // after level 3.
            CardValues newCard = EvolutionUtils.applyChain(evolutionsManager, card, previousIds, position + 1);

            CardViewBinder.addSbCardOpenedStar(activity, evolutionService, newCard, vh.rewardView);
        }

        // Bonuses beyond six are not shown.
        for (int i = 0; i < Math.min(level.bonuses.size(), list.size()); i++) {
            TextView textView = (TextView) list.get(i);
            String description = level.bonuses.get(i).getDescription(activity, group.goalkeeperEvo);
            textView.setText(description);
        }
        // Clears the unused slots so that a recycled cell does not keep bonuses from the level it
        // showed before.
        for (int i = Math.min(level.bonuses.size(), list.size()); i < list.size(); i++) {
            ((TextView) list.get(i)).setText("");
        }



        // The click reports the position captured when this cell was bound.
        if (listener != null) {
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLevelClick(v, position);
                }
            });
        }
    }

    public interface LevelClickListener {
        public void onLevelClick(View view, int position);
    }

}
