/*
 * Shows the evolution camp as a two-column grid of evolution groups, with a search field above it,
 * and draws the groups and their search from an EvoCampDataSource. setUpContent asks the data
 * source to load camp data. On success it records each group's level in EvolutionDao, stores the
 * data in campData, wires the search, fills the grid through showGroups and starts a one-second
 * timer. The timer and the adapter share the same CampEvoOnListData objects, so the timer's
 * per-second increments show up whenever a changed row is rebound. Search edits and the clear icon
 * rebuild the grid through showGroups, and the grid's layout state is handed to the data source on
 * stop and read back each time the grid is rebuilt.
 */
package app.welmerio;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evoCamp.CampEvoListData;
import com.solvenix.smoqgames27.evoCamp.CampEvoOnListData;
import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.util.UiHelper;
import evolutions.EvolutionDao;
import evolutions.EvolutionGroupAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class EvoCampFragment extends BaseFragment {
    /**
     * Must be set through newInstance before setUpContent runs, since loading, search, clicks and
     * state saving all go through it.
     */
    protected EvoCampFragment.EvoCampDataSource dataSource;
    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    EvoGroupAdapter adapter;
    private View progressLayout;
    private AutoCompleteTextView autocompleteView;
    ImageView clearIcon;
    View autocompleteLayout;
    /**
     * Camp data from the last successful load; null until loadData reports back, and read by the
     * search handlers, showGroups callers and the timer.
     */
    CampEvoListData campData;
    private Timer refreshTimer;
    private long lastRefreshTime = 0;

    /**
     * Returns the search field to its idle state: gray search icon with no click action, empty
     * text, and the unfiltered list shown with updateHistory true.
     */
    final void resetSearch(boolean setVisible) {
        this.clearIcon.setImageResource(R.drawable.ic_search_black_48dp);
        this.clearIcon.setColorFilter(ResourcesCompat.getColor(this.activity.getResources(), R.color.std_dark_gray, null));
        this.clearIcon.setOnClickListener(null);
        this.autocompleteView.setText("");
        if (setVisible) {
            this.autocompleteView.setCursorVisible(true);
        }

        this.autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        this.showGroups(this.dataSource.searchPlayers("", true), campData);
    }

    public static EvoCampFragment newInstance(EvoCampFragment.EvoCampDataSource dataSource) {
        EvoCampFragment f = new EvoCampFragment();
        f.dataSource = dataSource;
        return f;
    }

    /**
     * Builds a new adapter on every call. campData's groups are indexed by groupId, and the
     * speed-up ids are read fresh from EvoSpeedDao, so the adapter sees the currently stored set.
     */
    final void showGroups(List list, CampEvoListData campData) {
        Map campEvoDataMap = new HashMap();
        for(CampEvoOnListData obj: campData.groups) {
            campEvoDataMap.put(obj.groupId, obj);
        }

        EvoSpeedDao speedUpStore = new EvoSpeedDao(getGameActivity());
        // The listener resolves the tapped row against the same list handed to the adapter. A
        // group with no camp entry opens with seconds and level 0.
        adapter = new EvoGroupAdapter(this.getGameActivity(), list, campEvoDataMap, speedUpStore.getAllIds(), (v, pos) -> {
            EvolutionGroup group = (EvolutionGroup) list.get(pos);
            CampEvoOnListData campEvoOnListData = (CampEvoOnListData) campEvoDataMap.get(group.id);
            if(campEvoOnListData != null) {
                dataSource.openGroup(group, campEvoOnListData.seconds, campEvoOnListData.lvl);
            } else {
                dataSource.openGroup(group, 0, 0);
            }
        });

        recyclerView.setAdapter(adapter);

        // A non-null state from the data source is applied to the layout manager once the new
        // adapter is in place; with null the grid keeps its default position.
        Parcelable state = dataSource.saveState();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }

    }

    private void setupAutocomplete() {
        // The suggestion list is loaded with an empty query and updateHistory false, and picks
        // from it are routed to onSearchTextChanged.
        List list = this.dataSource.searchPlayers("", false);
        EvolutionGroupAdapter adapter = new EvolutionGroupAdapter(this.activity, list, this::onSearchTextChanged);
        this.autocompleteView = this.bindAutocomplete(adapter, R.id.player_autocomplete);
    }

    private AutoCompleteTextView bindAutocomplete(ArrayAdapter adapter, int id) {
        AutoCompleteTextView textView = (AutoCompleteTextView)this.rootView.findViewById(id);
        textView.setAdapter(adapter);
        // Suggestions appear from the first typed character.
        textView.setThreshold(1);
        textView.setInputType(524288);
        return textView;
    }

    /**
     * Schedules a tick with no delay and a 1000 ms period on a Timer thread. Each tick hops to the
     * UI thread because it changes campData and notifies the adapter.
     */
    private void startRefreshTimer() {
        lastRefreshTime = System.currentTimeMillis();

        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(() -> {
                    List groups = adapter.getGroups();
                    Set activeCampEvos = new HashSet();
                    // Every camp entry gains one second per tick, counting elapsed time locally
                    // between server loads. The adapter reads these same objects through its
                    // group-id map.
                    for(CampEvoOnListData campEvo: campData.groups) {
                        campEvo.seconds = campEvo.seconds + 1;
                        activeCampEvos.add(campEvo.groupId);
                    }

                    // Only rows whose group has a camp entry are rebound. For example, with groups
                    // 3 and 7 in camp among ten rows, just those two positions are notified.
                    for(int i =0; i < groups.size(); i++) {
                        EvolutionGroup g = (EvolutionGroup) groups.get(i);

                        if(activeCampEvos.contains(g.id)) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * The field is nulled after cancel, so a second call does nothing.
     */
    private void stopRefreshTimer() {
        if(refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before teardown so no further ticks are scheduled once the
        // fragment is destroyed.
        stopRefreshTimer();
        super.onDestroy();
    }

    /**
     * Can be reached from the suggestion adapter's callback, so the body is posted to the UI
     * thread before touching views. Empty text restores the search icon and removes the clear
     * action; non-empty text shows the clear icon, which resets the search when tapped.
     */
    public void onSearchTextChanged(String newText) {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                clearIcon.setImageResource(newText.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
                autocompleteLayout.setBackgroundResource(newText.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);

                showGroups(dataSource.searchPlayers(newText, true), campData);
                if (newText.isEmpty()) {
                    clearIcon.setOnClickListener(null);
                } else {
                    clearIcon.setOnClickListener((v) -> {
                        resetSearch(true);
                    });
                }

            }
        });
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_evo_camp, container, false);
    }

    @Override
    public void onStop() {
        if(this.recyclerView != null && this.layoutManager != null) {
            // The grid's saved state goes to the data source's restoreState, and showGroups later
            // asks saveState for a state to apply. The guard skips this when setUpContent never
            // built the grid.
            dataSource.restoreState(this.layoutManager.onSaveInstanceState());
        }

        super.onStop();
    }

    @Override
    public void setUpContent() {
        // A spinning progress view stays visible until loadData reports back.
        this.progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView imageView = (ImageView) this.progressLayout.findViewById(R.id.progress);
        UiHelper.startAnimation(imageView);
        this.progressLayout.setVisibility(View.VISIBLE);

        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.list);
        this.recyclerView.setHasFixedSize(true);
        this.layoutManager = new GridLayoutManager(this.activity, 2);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(null);
        // The cell width computed by FormationPickerFragment, doubled, becomes the item padding.
        int verticalPadding = FormationPickerFragment.computeCellWidth(this.activity);
        PaddingDecoration l = new PaddingDecoration(verticalPadding*2);
        l.setTopPaddingEnabled(true);
        this.recyclerView.addItemDecoration(l);

        this.autocompleteView = (AutoCompleteTextView)this.rootView.findViewById(R.id.player_autocomplete);
        this.clearIcon = (ImageView)this.rootView.findViewById(R.id.autocomplete_close);
        this.clearIcon.setImageResource(R.drawable.ic_search_black_48dp);
        this.autocompleteLayout = this.rootView.findViewById(R.id.autocomplete_layout);
        // The search text kept by the data source is restored before loading and reused as the
        // first query once the data arrives.
        this.autocompleteView.setText(this.dataSource.getSearchText());

        dataSource.loadData(new CampEvoPresenter.CampEvoCallback() {
            @Override
            public void onLoaded(Integer res, CampEvoListData data) {
                progressLayout.setVisibility(View.GONE);
                // Only a null res counts as failure here; it shows the network error text and
                // leaves the grid, search and timer unset. Any other value goes on to read
                // data.groups.
                if(res == null) {
                    View errorText = rootView.findViewById(R.id.network_error_text);
                    errorText.setVisibility(View.VISIBLE);
                } else {
                    // Each camp group's level is written to EvolutionDao before showGroups creates
                    // the adapter, which opens its own EvolutionDao in its constructor.
                    EvolutionDao progressDao =  new EvolutionDao(activity);
                    for(CampEvoOnListData obj: data.groups) {
                        progressDao.setLevel(obj.groupId, obj.lvl);
                    }

                    View view = rootView.findViewById(R.id.first_row);
                    view.setVisibility(View.VISIBLE);

                    // campData must be set before the search field, showGroups and the timer
                    // run, since all of them read it.
                    campData = data;
                    setupAutocomplete();
                    // The first fill passes updateHistory false, unlike later search edits, which
                    // pass true.
                    showGroups(dataSource.searchPlayers(dataSource.getSearchText(), false), data);

                    lastRefreshTime = (new Date()).getTime();
                    startRefreshTimer();
                }
            }
        });
    }

    /**
     * Supplies the fragment's data and navigation. openGroup receives the group with its elapsed
     * seconds and level, saveState and restoreState carry the grid's layout state, searchPlayers
     * returns the group list for a query, and loadData delivers camp data through a
     * CampEvoPresenter callback.
     */
    public interface EvoCampDataSource {
        void openGroup(EvolutionGroup group, int seconds, int level);
        Parcelable saveState();
        void restoreState(Parcelable state);
        List searchPlayers(String name, boolean updateHistory);
        String getSearchText();
        void loadData(CampEvoPresenter.CampEvoCallback campEvoCallback);
    }
}
