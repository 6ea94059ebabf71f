/*
 * Backs the evolution screen for one group, chosen by groupIndex, and answers the fragment's
 * EvolutionHost calls. The chosen inventory card is held in resultCard; the constructor restores
 * it from stored progress. Stored progress is read again through EvolutionDao on each group or
 * level request. Picking a card opens a card list with unsuitable or busy cards hidden and saves
 * the pick as a new progress entry. Upgrading raises the stored level, applies evolutions to the
 * card and moves to a pack screen showing it.
 */
package evolutions;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionLevel;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.cards2.CardFilter;
import app.cards2.CardListProvider;
import app.cards2.ValueCallback;
import app.game.MainActivity;
import app.packs2.CardValues;
import app.packs2.PackPresenter;
import app.packs2.SquadManager;
import app.ui.Screen;

public class EvolutionPresenter implements EvolutionLevelsFragment.EvolutionHost, Screen {
    private MainActivity activity;
    private int groupIndex;
    private CardValues resultCard = null;
    private EvolutionsManager evolutionsManager;
    /**
     * Set by the first upgrade click, so later clicks on this presenter do nothing.
     */
    private boolean confirmed = false;

    public EvolutionPresenter(MainActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.evolutionsManager = activity.getOpenPackComponent().getEvolutions();

        // getEvolutionGroup attaches freshly read progress; null means no card has been stored for
        // this group.
        EvolutionProgress progress = getEvolutionGroup().evolutionProgress;
        if (progress != null){
            int inventoryCardId = progress.inventoryCardId;
            // inventoryCardId selects the inventory slot that holds the evolving card.
            CardValues ownedCard = this.activity.getOpenPackComponent().getInventory().getSlot(inventoryCardId);
            this.resultCard = ownedCard;
        }
    }

    @Override
    public Fragment getFragment() {
        return EvolutionLevelsFragment.newInstance(this);
    }

    @Override
    public SquadManager getCardCollection() {
        return activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void onEmptyCardClicked() {
        final CardListProvider provider = new CardListProvider(activity);

        CardFilter cardFilter = new CardFilter();

        // The set collects ids to hide in the picker: the strength value of each card the group
        // rejects, and the inventoryCardId of each unfinished evolution.
        Set<Integer> strengths = new HashSet<>();
        final List<CardValues> cards = activity.getOpenPackComponent().getInventory().getCards();

        EvolutionGroup group = evolutionsManager.getItems().get(this.groupIndex);

        // hide cards that don't fit this evolution
        for (CardValues card : cards) {
            if (!group.isInventoryCardOk(card)) {
                strengths.add(card.strength);
            }
        }

        EvolutionDao evolutionProgressStore = new EvolutionDao(activity);
        Map<Integer, EvolutionProgress> progressMap = evolutionProgressStore.getAllProgress();
        Map<Integer, EvolutionGroup> itemMap = evolutionsManager.getItems();

        // hide cards already in an unfinished evolution
        for (Integer groupId : progressMap.keySet()){
            EvolutionProgress progress = progressMap.get(groupId);
            EvolutionGroup groupX = itemMap.get(groupId);
            if (progress.evolutionLevel < groupX.evolutionLevels.size()){
                strengths.add(progress.inventoryCardId);
            }
        }

        provider.setHiddenIds(strengths);
        provider.setShowRecent(false);
        provider.attachFilter(cardFilter, new ValueCallback(){
            @Override
            public void accept(Object resultCard) {
                onCardSelected((CardValues)resultCard);
            }

            public void onCardSelected(CardValues resultCard) {
                // A null pick changes nothing. Otherwise the card is kept, stored against
                // groupIndex under its strength value, and marked as a preview.
                if (resultCard != null) {
                    EvolutionPresenter.this.resultCard = resultCard;
                    new EvolutionDao(activity).insert(groupIndex, EvolutionPresenter.this.resultCard.strength);
                    EvolutionPresenter.this.resultCard.setPreview(true);
                }
            }
        });
        activity.showScreen(provider);
    }

    @Override
    public void onUpgradeClicked() {
        if (!confirmed){
            confirmed = true;

            // The stored level is raised before evolutions are applied, so the card reaches the
            // pack screen with the new level in effect.
            new EvolutionDao(activity).levelUp(groupIndex);
            activity.getOpenPackComponent().applyEvolutionsToCard(resultCard);

            activity.showScreen(new PackPresenter(this.activity, this.resultCard));
        }
    }

    @Override
    public CardValues getInventoryCard() {
        return resultCard;
    }

    @Override
    public int getLevelIndex() {
        // Read from storage on every call rather than cached.
        return new EvolutionDao(activity).getLevel(groupIndex);
    }

    @Override
    public EvolutionGroup getEvolutionGroup() {
        EvolutionGroup evolutionGroup = evolutionsManager.getItems().get(groupIndex);
        // Overwrites the shared group's evolutionProgress on each call, so other code reading this
        // group sees the latest stored value.
        evolutionGroup.evolutionProgress = (EvolutionProgress) new EvolutionDao(activity).getAllProgress().get(groupIndex);
        return evolutionGroup;
    }

    @Override
    public void clearInventoryCard() {
        this.resultCard = null;
    }

    @Override
    public String getTitle() {
        return evolutionsManager.getItems().get(groupIndex).name;
    }

    @Override
    public List<EvolutionLevel> getEvolutionLevels() {
        return evolutionsManager.getItems().get(groupIndex).evolutionLevels;
    }
}
