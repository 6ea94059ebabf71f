/*
 * Backs the training-camp screen. searchPlayers lists the training-camp evolution groups whose
 * names contain the search text, attaches each group's saved progress and sorts them. loadData
 * fetches the player and then the camp list from CampEvoService. Progress is written onto the
 * group objects returned by EvolutionsManager. When a group's progress points to a card no longer
 * in the squad, its progress row and speed entry are deleted during the search. openGroup hands a
 * group to an EvolutionPresenter screen.
 */
package app.welmerio;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.evoCamp.CampEvoListData;
import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;

import app.game.MainActivity;
import app.packs2.SquadManager;
import app.signin.FirebasePlayer;
import app.signin.GamesBaseActivity;
import app.ui.Screen;
import app.util.RandomUtils;
import evolutions.EvolutionDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CampEvoPresenter implements EvoCampFragment.EvoCampDataSource, Screen {
    private MainActivity activity;
    /**
     * Held only so saveState can hand it back; null until restoreState is called.
     */
    private Parcelable parcelState;
    private EvolutionsManager evolutionsManager;
    /**
     * Static, so the last saved search survives across presenter instances. It starts empty, and
     * empty text matches every group's name.
     */
    private static String lastSearch = "";

    public CampEvoPresenter(MainActivity activity) {
        this.activity = activity;
        this.evolutionsManager = activity.getOpenPackComponent().getEvolutions();
    }

    @Override
    public Fragment getFragment() {
        return EvoCampFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable parcelState) {
        this.parcelState = parcelState;
    }

    @Override
    public Parcelable saveState() {
        return parcelState;
    }

    @Override
    public String getSearchText() {
        return lastSearch;
    }

    @Override
    public List searchPlayers(String searchText, boolean doSave) {

        // With doSave false, the search runs without replacing the remembered text.
        if(doSave) {
            lastSearch = searchText;
        }

        List<EvolutionGroup> result = new ArrayList<>();
        EvolutionDao progressDao = new EvolutionDao(activity);
        EvoSpeedDao speedDao = new EvoSpeedDao(activity);

        Map<Integer, EvolutionProgress> allProgress = progressDao.getAllProgress();

        SquadManager squad = activity.getOpenPackComponent().getInventory();

        Collection<EvolutionGroup> allGroups = evolutionsManager.getItems().values();
        for (EvolutionGroup group : allGroups) {
            // Case-insensitive substring match; groups outside the training camp are skipped.
            if (group.trainingCamp && group.name.toLowerCase().contains(searchText.toLowerCase())) {
                // Progress is keyed by group id and names the card it runs on. If that card is
                // missing from the squad, both stores drop the progress and the group is listed as
                // not started.
                if(allProgress.containsKey(group.id)) {
                    EvolutionProgress evolutionProgress = allProgress.get(group.id);
                    if(squad.containsCard(evolutionProgress.inventoryCardId)) {
                        group.evolutionProgress = allProgress.get(group.id);
                    }
                    else {
                        progressDao.deleteByCardId(evolutionProgress.inventoryCardId);
                        speedDao.deleteEntry(group.id);
                        group.evolutionProgress = null;
                    }
                }
                else {
                    group.evolutionProgress = null;
                }
                result.add(group);
            }
        }

        // Negating an ascending comparison sorts in descending order. Status 2 comes first, then
        // 1, then 0, and equal statuses put the higher id first. For example, two in-progress
        // groups with ids 7 and 3 come out as 7, then 3.
        Collections.sort(result, new Comparator<EvolutionGroup>() {
            @Override
            public int compare(EvolutionGroup o1, EvolutionGroup o2) {
                return compare2(o1, o2);
            }

            public int compare2(EvolutionGroup o1, EvolutionGroup o2) {
                int o1order = statusOf(o1);
                int o2order = statusOf(o2);

                return -(o1order == o2order ? RandomUtils.compareInts(o1.id, o2.id) : RandomUtils.compareInts(o1order, o2order));
            }
        });

        return result;
    }

    private int statusOf(EvolutionGroup o1) {
        if(o1.evolutionProgress == null) {
            return 1; // not started
        }
        // A group counts as done once its progress level reaches its number of levels, for example
        // level 4 of 4.
        if(o1.evolutionLevels.size() <= o1.evolutionProgress.evolutionLevel) {
            return 0; // DONE
        }
        return 2; // IN PROGRESS
    }

    @Override
    public void openGroup(EvolutionGroup group, int level, int points) {
        this.activity.showScreen(new EvolutionPresenter(this.activity, group.id, level, points));
    }

    @Override
    public void loadData(final CampEvoCallback callback) {
        activity.fetchPlayer(new GamesBaseActivity.PlayerCallback() {
            @Override
            public void onResult(FirebasePlayer player) {
                // With no player, the callback gets two nulls and the service is not called.
                if(player == null) {
                    callback.onLoaded(null, null);
                    return;
                }
                CampEvoService campEvoService = new CampEvoService(activity);
                campEvoService.loadEvoList(new CampEvoService.ListCallback() {
                    @Override
                    public void onResult(Integer result, CampEvoListData listData) {
                        callback.onLoaded(result, listData);
                    }
                });
            }
        });
    }

    public interface CampEvoCallback {
        void onLoaded(Integer result, CampEvoListData listData);
    }

}
