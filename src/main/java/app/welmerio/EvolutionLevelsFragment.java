/*
 * Shows one evolution group for a chosen card: a header, the card as evolved so far, either a
 * countdown to the next level or an upgrade button, and a two-column grid of every level. refresh
 * rebuilds the screen from the host's data. When the host reports it is loading, refresh first
 * asks the host to load progress and renders only after the host answers 0. renderEvolution picks
 * the no-card, in-progress or finished layout, and while a level is still running it starts a
 * one-second ProgressTimerTask. The fields callbacks, startTime, speedUpButton and
 * alreadySpedUpContainer are also read by that task and by the click listeners in this package, so
 * refresh must set them before any of those run.
 */
package app.welmerio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.evolutions.EvolutionGroup;
import com.solvenix.smoqgames27.evolutions.EvolutionProgress;
import com.solvenix.smoqgames27.evolutions.EvolutionsManager;
import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.game.CardViewBinder;
import app.game.MainActivity;
import app.game.ThrottledClickListener;
import app.model.PlayerCard;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.util.UiHelper;

import evolutions.EvolutionDao;
import evolutions.EvolutionUtils;

import java.util.Timer;

public class EvolutionLevelsFragment extends BaseFragment {

    /**
     * Grid of level cells, created in setUpContent; setupAdapter gives it a new adapter on every
     * render.
     */
    protected RecyclerView list;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    protected EvolutionLevelsHost callbacks;
    /**
     * Countdown that is running, or null when none is; stopTimer cancels it and clears this field.
     */
    private Timer timer;
    /**
     * Wall-clock milliseconds when the current timer started; ProgressTimerTask adds the seconds
     * since then to the host's elapsed seconds.
     */
    long startTime = 0;
    /**
     * Looked up again on each refresh and shared with ProgressTimerTask, which hides both views
     * once the level's time is reached.
     */
    View speedUpButton;
    View alreadySpedUpContainer;
    /**
     * Text views for the group's requirements when no card is chosen; the loop in renderEvolution
     * fills at most these eight.
     */
    int[] requirementIds = new int[] {R.id.req1,
    R.id.req2,
    R.id.req3,
    R.id.req4,
    R.id.req5,
    R.id.req6,
    R.id.req7,
    R.id.req8};

    /**
     * The host is kept in a field, and every later method reads the title, group, card and timing
     * from it.
     */
    public static EvolutionLevelsFragment newInstance(EvolutionLevelsHost callbacks) {
        EvolutionLevelsFragment fragment = new EvolutionLevelsFragment();
        fragment.callbacks = callbacks;
        return fragment;
    }

    /**
     * Hides the error, main and completed panels first, so that only the panel chosen below ends
     * up visible.
     */
    final void refresh() {
        final TextView headerText = (TextView) rootView.findViewById(R.id.upper_name);
        headerText.setText(callbacks.getTitle());

        final EvolutionGroup group = callbacks.getGroup();
        final CardValues values = callbacks.getCard();

        rootView.findViewById(R.id.network_error_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.main_container).setVisibility(View.GONE);
        rootView.findViewById(R.id.completed_container).setVisibility(View.GONE);

        speedUpButton = rootView.findViewById(R.id.speed_up_button);
        alreadySpedUpContainer = rootView.findViewById(R.id.already_sped_up_container);


        final int groupId = callbacks.getGroup().id;
        // The speed-up is stored per group id, so the flag covers the whole group and not one
        // level.
        boolean allreadySpeed = EvoSpeedDao.isEntryPresent(getGameActivity(), groupId);
        // Three cases: with no card neither control shows; if the group is already sped up only
        // the label shows; otherwise only the button shows.
        if(values == null) {
            speedUpButton.setVisibility(View.GONE);
            alreadySpedUpContainer.setVisibility(View.GONE);
        } else if(allreadySpeed) {
            speedUpButton.setVisibility(View.GONE);
            alreadySpedUpContainer.setVisibility(View.VISIBLE);
        }
        else {
            speedUpButton.setVisibility(View.VISIBLE);
            alreadySpedUpContainer.setVisibility(View.GONE);

            speedUpButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // The speed-up is recorded, and the button swapped, only when the rewarded
                    // ad grants its reward.
                    getGameActivity().showRewarded(new Runnable() {
                        @Override
                        public void run() {
                            speedUpButton.setVisibility(View.GONE);
                            alreadySpedUpContainer.setVisibility(View.VISIBLE);
                            new EvoSpeedDao(getGameActivity()).insert(groupId);
                            Toast.makeText(getGameActivity(), "Speed up applied!", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            });
        }

        // While the host is loading, a spinner shows until loadProgress answers; the return below
        // keeps renderEvolution from also running right away.
        if(callbacks.isLoading()) {
            final View progressLayout = rootView.findViewById(R.id.progress_layout);

            ImageView imageView = (ImageView) progressLayout.findViewById(R.id.progress);
            UiHelper.startAnimation(imageView);
            progressLayout.setVisibility(View.VISIBLE);
            callbacks.loadProgress(new EvolutionPresenter.ResultCallback() {
                @Override
                public void onResult(Integer response) {
                    progressLayout.setVisibility(View.GONE);
                    // A null answer is treated as a network failure, 0 as success, and any other
                    // code goes into the unknown-error text, so an answer of 5 shows the
                    // clan_unknown_error string formatted with 5.
                    if(response == null) {
                        rootView.findViewById(R.id.network_error_text).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.main_container).setVisibility(View.GONE);
                    } else if (response.intValue() == 0) {
                        rootView.findViewById(R.id.network_error_text).setVisibility(View.GONE);
                        rootView.findViewById(R.id.main_container).setVisibility(View.VISIBLE);
                        callbacks.onProgressLoaded();

                        // With a card, the group's in-memory progress is replaced by a new
                        // EvolutionProgress built from the card's strength and four zeros;
                        // renderEvolution later reads its evolutionLevel when it sets up the
                        // adapter.
                        if(values != null) group.evolutionProgress = new EvolutionProgress(values.strength, 0, 0, 0, 0);

                        renderEvolution(values, group);
                    } else {
                        rootView.findViewById(R.id.network_error_text).setVisibility(View.VISIBLE);

                        TextView textView = rootView.findViewById(R.id.network_error_text);
                        textView.setText(activity.getString(R.string.clan_unknown_error, response));

                        rootView.findViewById(R.id.main_container).setVisibility(View.GONE);
                    }
                }
            });
            return;
        }

        renderEvolution(values, group);
    }

    /**
     * Chooses among three layouts: a card whose levels are all done, a card with a level still
     * pending, and no card at all.
     */
    private void renderEvolution(final CardValues values, final EvolutionGroup group) {
        ViewGroup cardView = (ViewGroup) rootView.findViewById(R.id.card_view);
        ImageView emptyCardView =   (ImageView) rootView.findViewById(R.id.empty_card_view);

        ViewGroup requirementsContainer = (ViewGroup) rootView.findViewById(R.id.requirements_container);

        ViewGroup buttonContainer   = (ViewGroup) rootView.findViewById(R.id.button_container);
        ViewGroup bindUpgradeButton  = (ViewGroup) rootView.findViewById(R.id.upgrade_button);

        ViewGroup timeContainer   = (ViewGroup) rootView.findViewById(R.id.time_container);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

        EvolutionsManager evolutionsManager = getGameActivity().getOpenPackComponent().getEvolutions();

        rootView.findViewById(R.id.network_error_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.main_container).setVisibility(View.VISIBLE);



        if(values != null) {
            EvolutionDao progressStore = new EvolutionDao(activity);
            // Progress is read from EvolutionDao keyed by group id; when a card is set, this
            // branch needs an entry for the group to exist.
            final EvolutionProgress evolutionsProgress = (EvolutionProgress) progressStore.getAllProgress().get(group.id);



            requirementsContainer.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            emptyCardView.setVisibility(View.GONE);
            emptyCardView.setOnClickListener(null);

            final SquadManager sbcService = callbacks.getSession();

            // The group is finished once the stored level reaches the level count. For example,
            // with 4 levels and a stored level of 4, the card is shown with the full chain applied
            // and only the completed panel remains.
            if(group.evolutionLevels.size() <= evolutionsProgress.evolutionLevel) {
                rootView.findViewById(R.id.close).setVisibility(View.GONE);
                java.util.List<Integer> fullIds = EvolutionUtils.getPreviousIds(activity, group, evolutionsProgress);
                CardValues newCard = EvolutionUtils.applyFullChain(evolutionsManager, values, fullIds);
                CardViewBinder.addSbCardOpenedStar(activity, sbcService, newCard, cardView);

                timeContainer.setVisibility(View.GONE);
                speedUpButton.setVisibility(View.GONE);
                alreadySpedUpContainer.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.GONE);
                rootView.findViewById(R.id.completed_container).setVisibility(View.VISIBLE);
            } else {





                // The remove control is offered only while the stored level is 0.
                if(evolutionsProgress.evolutionLevel == 0) {
                    rootView.findViewById(R.id.close).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.close).setOnClickListener(
                            new RemoveClickListener(this, sbcService, progressStore, values, group));
                } else {
                    rootView.findViewById(R.id.close).setVisibility(View.GONE);
                }
                rootView.findViewById(R.id.completed_container).setVisibility(View.GONE);
                java.util.List<Integer> previousIds = EvolutionUtils.getPreviousIds(activity, group, evolutionsProgress);
                // The card shown is the base card with the chain applied up to the stored level.
                CardValues newCard = EvolutionUtils.applyChain(evolutionsManager, values, previousIds, evolutionsProgress.evolutionLevel);
                CardViewBinder.addSbCardOpenedStar(activity, sbcService, newCard, cardView);

                // The level's length comes from the host's current level index, not from the
                // stored progress.
                int currentLevelMinutes = group.evolutionLevels.get(callbacks.getCurrentLevel()).minutes;
                int elapsedSeconds = callbacks.getElapsedSeconds();

                // A sped-up evolution counts half of the level's time as already elapsed.
                if(EvoSpeedDao.isEntryPresent(getGameActivity(), callbacks.getGroup().id)) {
                    // For example, a 60-minute level is 3600 seconds, so a sped-up group starts
                    // 1800 seconds further along.
                    elapsedSeconds += (currentLevelMinutes * 60) / 2;
                }

                // The comparison is strict, so at exactly 3600 of 3600 seconds this shows the
                // countdown. The timer's first tick runs with no delay and uses >=, so it switches
                // to the upgrade button at once.
                if(elapsedSeconds > (currentLevelMinutes * 60)) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    timeContainer.setVisibility(View.GONE);
                    speedUpButton.setVisibility(View.GONE);
                    alreadySpedUpContainer.setVisibility(View.GONE);
                    bindUpgradeButton(bindUpgradeButton);

                } else {
                    buttonContainer.setVisibility(View.GONE);
                    timeContainer.setVisibility(View.VISIBLE);
                    TextView lvlLeftText = (TextView) rootView.findViewById(R.id.lvl_left);
                    TextView lvlRightText = (TextView) rootView.findViewById(R.id.lvl_right);

                    TextView completedText = (TextView) rootView.findViewById(R.id.completedTextSbc);
                    // The timer recomputes the time from the host's elapsed seconds plus the
                    // seconds since this call.
                    startTimer();
                    updateProgress(progressBar, elapsedSeconds, currentLevelMinutes, completedText);
                    // The labels show the current and next level numbers, for example 2 and 3.
                    lvlLeftText.setText(String.valueOf(callbacks.getCurrentLevel()));
                    lvlRightText.setText(String.valueOf(callbacks.getCurrentLevel() + 1));
                }

            }

            // The adapter highlights the cell whose position plus one equals the level passed
            // here.
            setupAdapter(group, group.evolutionProgress.evolutionLevel, values.card, evolutionsProgress,
                    callbacks.getSession());


        } else {
            rootView.findViewById(R.id.close).setVisibility(View.GONE);
            timeContainer.setVisibility(View.GONE);
            requirementsContainer.setVisibility(View.VISIBLE);
            buttonContainer.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            emptyCardView.setVisibility(View.VISIBLE);
            emptyCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbacks.onEmptyCardClick();
                }
            });
            // With a null card the adapter shows card-type backgrounds in place of evolved cards.
            setupAdapter(group, 0, null, null, null);

            // Requirements beyond eight are not shown, and slots beyond the group's requirement
            // count keep whatever text they had.
            for (int i = 0; i < Math.min(group.requirements.size(), requirementIds.length); i++) {
                TextView textView = (TextView) rootView.findViewById(requirementIds[i]);
               String description = group.requirements.get(i).getRequirementText((MainActivity) activity,group.goalkeeperEvo);
                textView.setText(description);
            }

        }
    }









    /**
     * Integer arithmetic: 1800 of 3600 seconds gives 100 * 1800 / 3600 = 50 percent, and the text
     * shows the 1800 seconds that remain.
     */
    final void updateProgress(ProgressBar progressBar, int elapsedSeconds, int currentLevelMinutes, TextView completedText) {
        int percentage = 100 * elapsedSeconds / (currentLevelMinutes * 60);
        progressBar.setProgress(percentage, true);

        completedText.setText(UiHelper.formatDuration((currentLevelMinutes * 60) - elapsedSeconds, activity.getResources()));
    }

    /**
     * Attaches a new UpgradeClickListener each time; UpgradeResultCallback calls this again after
     * a failed upgrade so the button works again.
     */
    final void bindUpgradeButton(final ViewGroup bindUpgradeButton) {
        bindUpgradeButton.setOnClickListener(new UpgradeClickListener(this, bindUpgradeButton));
    }

    /**
     * java.util.Timer runs the task on its own background thread, first at once and then every
     * 1000 ms.
     */
    private void startTimer() {
        startTime = System.currentTimeMillis();
        timer = new Timer();
        timer.schedule(new ProgressTimerTask(this), 0, 1000);
    }

    /**
     * Does nothing when no timer is running, so it can be called more than once.
     */
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stopping the timer here ends the ticks that would otherwise keep updating this
        // fragment's views.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Builds a new adapter on every call; the level click listener passed here has an empty body.
     */
    public void setupAdapter(EvolutionGroup group, int currentLevel, PlayerCard card, EvolutionProgress progress, SquadManager sbcService) {
        adapter = new LevelAdapter(getGameActivity().getOpenPackComponent().getEvolutions(), group, activity, currentLevel, card, sbcService, progress, new LevelAdapter.LevelClickListener() {
            @Override
            public void onLevelClick(View view, int position) {
            }
        });

        list.setAdapter(adapter);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_evolution_camp_levels, container, false);
        return layout;
    }

    @Override
    public void setUpContent() {
        // The list must be set up before refresh, because renderEvolution calls setupAdapter on
        // it.
        list = (RecyclerView) rootView.findViewById(R.id.list);

        list.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(activity, 2);
        list.setLayoutManager(layoutManager);


        int itemWidth = FormationPickerFragment.computeCellWidth(activity);

        // Bottom padding is twice the width of a formation cell.
        int pixelBottom = itemWidth * 2;
        final PaddingDecoration paddingDecoration = new PaddingDecoration(pixelBottom);
        paddingDecoration.setTopPaddingEnabled(true);
        list.addItemDecoration(paddingDecoration);


        refresh();
    }

    /**
     * Supplies every input for the screen and receives the remove, upgrade and empty-card events;
     * loadProgress and loadUpgrade answer through ResultCallback, where 0 means success.
     */
    public interface EvolutionLevelsHost {
        int getCurrentLevel();
        EvolutionGroup getGroup();
        CardValues getCard();
        SquadManager getSession();
        int getElapsedSeconds();
        String getTitle();
        void onProgressLoaded();
        boolean isLoading();
        void loadProgress(EvolutionPresenter.ResultCallback callback);
        void onEmptyCardClick();
        void onEvolutionRemoved();
        void loadUpgrade(EvolutionPresenter.ResultCallback callback);
    }

}
