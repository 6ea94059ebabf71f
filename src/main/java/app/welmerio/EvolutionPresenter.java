/*
 * Drives the screen for one evolution group: the player picks a card, the evolution is started
 * through CampEvoService, and levels are claimed until the card is evolved. The fields carry
 * screen state between callbacks. evolvedCard is the chosen or already-evolving card, done turns
 * true once a card is picked and back to false when startEvo answers 0, and level is reset to 0
 * after a start, a claim or a removal. onProgressLoaded records the chosen card in EvolutionDao,
 * and loadUpgrade levels it up and opens a PackPresenter with it.
 */
package app.welmerio;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;

import app.cards2.CardFilter;
import app.cards2.CardListProvider;
import app.cards2.ValueCallback;
import app.game.MainActivity;
import app.packs2.CardValues;
import app.packs2.PackPresenter;
import app.packs2.SquadManager;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui.Screen;
import evolutions.EvolutionDao;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EvolutionPresenter implements EvolutionLevelsFragment.EvolutionLevelsHost, Screen {
    private MainActivity activity;
    /**
     * Returned by isLoading; set when a card is selected.
     */
    private boolean done = false;
    private int groupId;
    /**
     * Starts as the level passed in and is returned by getElapsedSeconds.
     */
    private int level;
    private int points;
    private EvolutionsManager evolutionsManager = null;
    private CardValues evolvedCard = null;

    public EvolutionPresenter(MainActivity activity, int groupId, int level, int points) {
        this.activity = activity;
        this.groupId = groupId;
        this.level = level;
        this.points = points;
        evolutionsManager = activity.getOpenPackComponent().getEvolutions();

        // getGroup reads evolutionsManager, so it must be assigned above. An existing progress row
        // restores the card that row points at.
        EvolutionProgress evolutionProgress = getGroup().evolutionProgress;
        if (evolutionProgress != null) {
            int progressInventoryId = evolutionProgress.inventoryCardId;
            evolvedCard = activity.getOpenPackComponent().getInventory().getSlot(progressInventoryId);
        }

    }

    @Override
    public Fragment getFragment() {
        return EvolutionLevelsFragment.newInstance(this);
    }

    @Override
    public SquadManager getSession() {
        return activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void onEmptyCardClick() {
        CardListProvider cardListProvider = new CardListProvider(this.activity);
        CardFilter cardFilter = new CardFilter();
        Set<Integer> restrictedCards = new HashSet<>();

        List<CardValues> cards = activity.getOpenPackComponent().getInventory().getCards();

        EvolutionGroup group = evolutionsManager.getItems().get(groupId);

        for (CardValues card : cards) {
            // strength serves as the card's id in the hidden set, the same value that
            // onProgressLoaded stores in EvolutionDao.
            if (!group.isInventoryCardOk(card)) {
                restrictedCards.add(card.strength);
            }
        }


        EvolutionDao evolutionDao = new EvolutionDao(activity);

        Map<Integer, EvolutionProgress> allProgress = evolutionDao.getAllProgress();

        Map<Integer, EvolutionGroup> groups = evolutionsManager.getItems();

        // Keys are group ids. A group whose progress level is still below its level count, for
        // example level 1 of 3, is unfinished, so its card is hidden. Progress for groups no
        // longer in the manager is ignored.
        for (Integer inventoryCardId : allProgress.keySet()) {
            EvolutionProgress evolutionProgress = allProgress.get(inventoryCardId);

            EvolutionGroup evolutionGroup = groups.get(inventoryCardId);
            if (evolutionGroup != null) {
                if (evolutionProgress.evolutionLevel < evolutionGroup.evolutionLevels.size()) {
                    restrictedCards.add(evolutionProgress.inventoryCardId);
                }
            }
        }


        cardListProvider.setHiddenIds(restrictedCards);
        cardListProvider.setShowRecent(false);

        cardListProvider.attachFilter(cardFilter, new ValueCallback() {

            @Override
            public void accept(Object value) {
                onCardSelected((CardValues) value);
            }


            public void onCardSelected(final CardValues card2) {
                // A null selection keeps the previous card and leaves done unchanged.
                if (card2 != null) {
                    evolvedCard = card2;
                    done = true;
                }
            }
        });
        activity.showScreen(cardListProvider);
    }

    @Override
    public CardValues getCard() {
        return evolvedCard;
    }

    @Override
    public int getCurrentLevel() {
        EvolutionDao dao = new EvolutionDao(activity);
        return dao.getLevel(groupId);
    }

    @Override
    public EvolutionGroup getGroup() {
        // Progress is re-read on every call and written onto the group object from
        // EvolutionsManager. It becomes null when no row exists for this group.
        EvolutionGroup group = evolutionsManager.getItems().get(groupId);

        EvolutionDao dao = new EvolutionDao(activity);
        Map<Integer, EvolutionProgress> allProgress = dao.getAllProgress();
        EvolutionProgress progress = allProgress.get(groupId);
        group.evolutionProgress = progress;

        return group;
    }

    /**
     * Clears the in-memory card and level and deletes the speed entry; this method does not touch
     * EvolutionDao.
     */
    @Override
    public void onEvolutionRemoved() {
        evolvedCard = null;
        level = 0;
        new EvoSpeedDao(activity).deleteEntry(this.groupId);
    }

    @Override
    public String getTitle() {
        return evolutionsManager.getItems().get(groupId).name;
    }

    @Override
    public void loadProgress(final ResultCallback callback) {
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                // With no player, the callback gets null and the service is not called.
                if(player == null) {
                    callback.onResult(null);
                    return;
                }
                CampEvoService campEvoService = new CampEvoService(activity);
                campEvoService.startEvo(groupId, new CampEvoService.ClaimCallback() {
                    @Override
                    public void onResult(Integer newLevel) {
                        // A result of 0 resets level and done. Any other result, including null,
                        // is passed on without changing state.
                        if(newLevel != null && newLevel == 0) {
                            level = 0;
                            done = false;
                        }
                        callback.onResult(newLevel);
                    }
                });
            }
        });

    }

    @Override
    public boolean isLoading() {
        return done;
    }

    @Override
    public void loadUpgrade(final ResultCallback callback) {
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                if(player == null) {
                    callback.onResult(null);
                    return;
                }
                // The speed entry is read before claiming and sent along with the claim.
                boolean speedAccepted = EvoSpeedDao.isEntryPresent(activity, groupId);
                CampEvoService campService = new CampEvoService(activity);

                campService.claimLevel(groupId, speedAccepted, new CampEvoService.ClaimCallback() {
                    @Override
                    public void onResult(Integer newLevel) {
                        // On 0, the DAO level is raised, the group's evolutions are applied to
                        // evolvedCard, the speed entry is removed and the pack screen is shown
                        // with the card. The callback runs afterwards in either case.
                        if(newLevel != null && newLevel == 0) {
                            new EvolutionDao(activity).levelUp(groupId);
                            activity.getOpenPackComponent().applyEvolutionsToCard(evolvedCard);
                            level = 0;
                            new EvoSpeedDao(activity).deleteEntry(groupId);
                            activity.showScreen(new PackPresenter(activity, evolvedCard));
                        }
                        callback.onResult(newLevel);
                    }
                });
            }
        });
    }

    public interface ResultCallback {
        void onResult(Integer result);
    }

    @Override
    public void onProgressLoaded() {
        // Needs evolvedCard to be set, either restored by the constructor or picked by a
        // selection; otherwise this throws NullPointerException.
        new EvolutionDao(activity).insert(groupId, evolvedCard.strength);
        evolvedCard.setPreview(true);
    }

    @Override
    public int getElapsedSeconds() {
        return level;
    }
}
