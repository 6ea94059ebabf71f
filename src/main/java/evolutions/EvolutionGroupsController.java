/*
 * Backs the evolution groups screen. It filters the manager's groups by name, attaches stored
 * progress where the evolved card is still owned, and orders the result for display. The last
 * search text lives in a static field, so it outlives this object and is restored when the
 * fragment is rebuilt. The list's scroll state is parked here between the fragment's onStop and
 * its next showGroups. Selecting a group opens an EvolutionPresenter for that group's id.
 */
package evolutions;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;

import app.game.MainActivity;
import app.packs2.SquadManager;
import app.ui.Screen;
import app.util.RandomUtils;

import app.welmerio.EvoSpeedDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EvolutionGroupsController implements EvolutionGroupsFragment.GroupsPresenter, Screen {
    /**
     * Shared by all instances and updated only when filterGroups is called with saveLastPhrase
     * true.
     */
    private static String lastSearch = "";
    private MainActivity activity;
    private Parcelable savedState;
    private EvolutionsManager manager;

    public EvolutionGroupsController(MainActivity activity) {
        this.activity = activity;
        this.manager = activity.getOpenPackComponent().getEvolutions();
    }

    @Override
    public Fragment getFragment() {
        return EvolutionGroupsFragment.newInstance(this);
    }

    @Override
    public void restoreState(Parcelable state) {
        this.savedState = state;
    }

    @Override
    public Parcelable saveState() {
        return this.savedState;
    }

    /**
     * Sort rank: 2 for a group in progress, 1 for one never started, and 0 for one whose level
     * reached the level count.
     */
    private int progressRank(EvolutionGroup group) {
        if (group.evolutionProgress == null) {
            return 1;
        }

        if (group.evolutionLevels.size() <= group.evolutionProgress.evolutionLevel) {
            return 0;
        }

        return 2;
    }

    /**
     * Reloads progress from the database on every call and writes it into the EvolutionGroup
     * objects the manager holds, so adapters reading evolutionProgress see this call's result. An
     * empty query matches every name.
     */
    @Override
    public List filterGroups(String query, boolean saveLastPhrase) {
        if (saveLastPhrase) {
            lastSearch = query;
        }
        List groups = new ArrayList();
        EvolutionDao evolutionDao = new EvolutionDao(this.activity);
        EvoSpeedDao campEvoDao = new EvoSpeedDao(this.activity);
        Map progressMap = evolutionDao.getAllProgress();
        SquadManager squadManager = this.activity.getOpenPackComponent().getInventory();
        Iterator it = this.manager.getItems().values().iterator();

        while (true) {
            EvolutionGroup group;
            do {
                do {
                    if (!it.hasNext()) {
                        // The comparison is negated, so ranks run high to low and ties fall back
                        // to descending id. Groups 3 (completed), 5 (in progress) and 7 (not
                        // started) come out as 5, 7, 3.
                        Collections.sort(groups, new Comparator<EvolutionGroup>() {
                            @Override
                            public int compare(EvolutionGroup ea, EvolutionGroup eb) {
                                int ordA = progressRank(ea);
                                int ordB = progressRank(eb);
                                int cmp = ordA == ordB ? RandomUtils.compareInts(ea.id, eb.id)
                                        : RandomUtils.compareInts(ordA, ordB);
                                return -cmp;
                            }
                        });
                        return groups;
                    }

                    // The two loops skip training camp groups and any group whose name does not
                    // contain the query, ignoring case.
                    group = (EvolutionGroup) it.next();
                } while (group.trainingCamp);
            } while (!group.name.toLowerCase().contains(query.toLowerCase()));

            if (progressMap.containsKey(group.id)) {
                EvolutionProgress progress = (EvolutionProgress) progressMap.get(group.id);
                if (squadManager.containsCard(progress.inventoryCardId)) {
                    group.evolutionProgress = (EvolutionProgress) progressMap.get(group.id);
                } else {
                    // The evolved card is no longer owned, so its progress is dropped
                    evolutionDao.deleteByCardId(progress.inventoryCardId);
                    campEvoDao.deleteEntry(group.id);
                    group.evolutionProgress = null;
                }
            } else {
                group.evolutionProgress = null;
            }

            groups.add(group);
        }
    }

    @Override
    public void onGroupSelected(EvolutionGroup group) {
        this.activity.showScreen(new EvolutionPresenter(this.activity, group.id));
    }

    @Override
    public String getSearchText() {
        return lastSearch;
    }
}
