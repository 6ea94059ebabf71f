/*
 * Shows the saved planned evolutions in a grid with a trash toggle. With the toggle off, tapping a
 * cell hands that plan to the host. With it on, tapping deletes the plan from the database and
 * rebuilds the grid. The host supplies the plans, the collection and the selection handling, so
 * the fragment has to come from newInstance for host to be set before setUpContent runs. Each
 * rebuild makes a new adapter over a freshly read list, and the "no planned" text is shown only
 * while no plans remain.
 */
package com.solvenix.smoqgames27.evoplanner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.BaseFragment;

import app.packs2.SquadManager;

import app.util.UiHelper;

public class PlannedEvosFragment extends BaseFragment {

    private GridView gridView;
    private boolean filterOn = false;
    private ViewGroup trashButton;
    private TextView noPlannedText;
    private PlannedEvosHost host;
    private PlannedEvosAdapter adapter;

    public static PlannedEvosFragment newInstance(PlannedEvosHost host) {
        PlannedEvosFragment fragment = new PlannedEvosFragment();
        // The host is stored straight in a field on the instance, not passed through the
        // fragment's arguments.
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.layout_my_planned_evos_grid, container, false);
    }

    @Override
    public void setUpContent() {
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // This has to run before adapter.setEvolutions below, because setupGrid is what creates
        // the adapter. Without it, adapter would still be null there.
        reloadGrid();
        trashButton = (ViewGroup) rootView.findViewById(R.id.trash_button);
        // Declared final so the click listener can use it to recolour the icon.
        final ImageView filterIcon = (ImageView) rootView.findViewById(R.id.filter1_icon);
        noPlannedText = (TextView) rootView.findViewById(R.id.no_planned_text);
        // Toggles delete mode for the grid items
        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // filterOn is also read by the grid's click listener to decide between deleting
                // and selecting.
                if (filterOn) {
                    filterOn = false;
                    trashButton.setBackgroundResource(R.drawable.filter_off);
                    filterIcon.setColorFilter(ContextCompat.getColor(activity, R.color.white));
                } else {
                    filterOn = true;
                    trashButton.setBackgroundResource(R.drawable.filter_on);
                    filterIcon.setColorFilter(ContextCompat.getColor(activity, R.color.black));
                }
            }
        });

        // This reads the database through the host, so it reflects the current saved plans.
        List<PlannedEvolution> plannedEvolutions = host.getPlannedEvolutions();
        if (plannedEvolutions.size() > 0) {
            noPlannedText.setVisibility(View.GONE);
        } else {
            noPlannedText.setVisibility(View.VISIBLE);
        }

        // setupGrid then replaces this adapter with a new one that reads its own list from the
        // host.
        adapter.setEvolutions(plannedEvolutions);
        setupGrid();
    }

    public void setupGrid() {
        // Nothing is built until setUpContent has found the grid view.
        if (gridView != null) {
            UiHelper uiHelper = new UiHelper(getGameActivity());
            gridView.setNumColumns(uiHelper.getColumnCount());

            // The adapter gets the evolutions manager from the activity and the plans and
            // collection from the host.
            adapter = new PlannedEvosAdapter(getGameActivity().getOpenPackComponent().getEvolutions(), host.getPlannedEvolutions(),
                    activity, host.getCollection(), gridView);
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    PlannedEvolution plannedEvolution = (PlannedEvolution) adapter.getItem(position);
                    // Each click makes its own DAO, and each DAO call opens and closes the
                    // database.
                    PlannedEvolutionDao dao = new PlannedEvolutionDao(activity);
                    // In delete mode a click removes the planned evolution instead of selecting it
                    if (filterOn) {
                        // The grid is rebuilt after the delete, so the adapter's list no longer
                        // holds the deleted entry.
                        dao.delete(plannedEvolution.id);
                        reloadGrid();
                        // This reads the database again after the delete, so the empty-state text
                        // follows what is actually stored.
                        if (host.getPlannedEvolutions().size() > 0) {
                            noPlannedText.setVisibility(View.GONE);
                        } else {
                            noPlannedText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        host.onEvolutionSelected(plannedEvolution);
                    }


                }
            });
        }
    }

    /**
     * Reloading simply rebuilds the whole adapter, which rereads every plan.
     */
    public void reloadGrid() {
        setupGrid();
    }

    /**
     * Contract the fragment needs from its owner: it supplies the collection and the plan list,
     * and it takes the selected plan.
     */
    public interface PlannedEvosHost {
        SquadManager getCollection();

        void onEvolutionSelected(PlannedEvolution plannedEvolution);

        List getPlannedEvolutions();
    }
}
