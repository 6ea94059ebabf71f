/*
 * Screen that hosts the planned-evolutions fragment and feeds it data. It reads every saved plan
 * from the database on each request and gives the fragment the inventory from the activity's
 * open-pack component. When a plan is picked, it passes that plan to the optional callback and
 * then navigates back. A listener only receives the plan if it is set before the selection
 * happens.
 */
package com.solvenix.smoqgames27.evoplanner;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.game.MainActivity;

import app.packs2.SquadManager;

import app.cards2.CardFilter;
import app.cards2.ValueCallback;

public class PlannedEvosController implements Screen, PlannedEvosFragment.PlannedEvosHost {
    private PlannedEvosFragment fragment;
    private MainActivity activity;
    private boolean hasListener = false;
    private ValueCallback listener;
    private boolean initialized = false;
    private CardFilter owner;
    private Set pendingIds = new HashSet();
    private Set doneIds = new HashSet();

    public PlannedEvosController(MainActivity activity, CardFilter owner) {
        // The two-argument form passes a scrolling speed of 200 to the full constructor.
        this(activity, owner, 200);
    }


    public PlannedEvosController(MainActivity activity, CardFilter owner, int scrollingSpeed) {
        this.activity = activity;
        this.owner = owner;
        // The owner's search text is cleared as soon as this screen is built.
        owner.setSearchText(null);
    }

    @Override
    public Fragment getFragment() {
        // Each call builds a new fragment and keeps the latest one in the field.
        return fragment = PlannedEvosFragment.newInstance(this);
    }

    @Override
    public SquadManager getCollection() {
        return activity.getOpenPackComponent().getInventory();
    }

    @Override
    public void onEvolutionSelected(PlannedEvolution plannedEvolution) {
        // With no listener set, a selection only navigates back.
        if (listener != null) {
            listener.accept(plannedEvolution);
        }

        activity.navigateBack();
    }

    @Override
    public List getPlannedEvolutions() {
        // A new DAO on each call means each call queries the database. The map from getAll keeps
        // the rows in ascending _id order, so the list comes out in that order too.
        PlannedEvolutionDao dao = new PlannedEvolutionDao(activity);
        Map<Integer, PlannedEvolution> plannedEvolutionMap = dao.getAll();
        List<PlannedEvolution> result = new ArrayList<PlannedEvolution>();
        for (PlannedEvolution plannedEvolution : plannedEvolutionMap.values()) {
            result.add(plannedEvolution);
        }
        return result;
    }

    public void setListener(ValueCallback listener) {
        this.hasListener = true;
        this.listener = listener;
    }
}
