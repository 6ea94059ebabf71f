/*
 * Shows the current tournaments as a two-column grid and routes taps on them. setUpContent binds
 * the views, then loadTournaments asks the ActiveTournamentsListener to fetch the list. The
 * anonymous TournamentListener then does one of three things: it fills the grid through
 * showTournaments, it reports an error whose message ends in listener.refresh, or it hands off to
 * MainActivity.handleFragmentUpdate when login is required. The grid's scroll state is kept by the
 * listener: onStop saves it and setUpContent restores it. Taps go to onTournamentSelected, which
 * opens either a squad-building screen or the status page of a tournament already entered.
 */
package app.tournament;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.tournaments.TournamentStatus;
import com.smoqgames.smoq27.R;

import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;

import app.sbc.MenPlayersRequirement;
import app.sbc.MinPlayersRequirement;
import app.sbc.SbcChallenge;
import app.sbc.SbcRequirement;
import app.sbc.WomenOnlyRequirement;

import java.util.ArrayList;
import java.util.List;

import app.game.BaseFragment;
import app.game.MainActivity;

import app.util.UiHelper;

public class ActiveTournamentsFragment extends BaseFragment {
    private ImageView progressImage;
    private View headerView;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ActiveTournamentsListener listener;
    private View loadingLayout;
    private View cupsButton;
    private View rewardsButton;
    private TextView remainingText;

    /**
     * Shows the message and only then calls listener.refresh(); with TournamentPage as the
     * listener this navigates back, so a load error leaves this screen.
     */
    private void showError(String txt) {
        showMessageThen(txt, () -> listener.refresh());
    }

    /**
     * Hides the loading overlay and installs a new two-column GridLayoutManager and adapter.
     * layoutManager is non-null only after this has run, and onStop and setUpContent rely on that
     * to decide whether there is scroll state to save or restore.
     */
    private void showTournaments(List items) {
        loadingLayout.setVisibility(View.GONE);
        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        TournamentAdapter adapter = new TournamentAdapter(items, (MainActivity) activity, this::onTournamentSelected);
        recyclerView.setAdapter(adapter);
        PaddingDecoration decoration = new PaddingDecoration(FormationPickerFragment.computeCellWidth(activity));
        decoration.setTopPaddingEnabled(true);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Supplies data and navigation to the fragment; saveState and getState keep the grid's scroll
     * state outside the fragment, so it survives the fragment being recreated.
     */
    public interface ActiveTournamentsListener {
        void saveState(Parcelable p);
        Parcelable getState();

        void refresh();
        void openCups();
        void openRewards();
        void fetchTournaments(TournamentPage.TournamentListener listener);
    }

    /**
     * Turns a tournament into an SbcChallenge for the squad-building screen. Requirements are
     * added in a fixed order: the tournament's own condition if there is one, then a women-only or
     * men-only rule from gender (none for any other value), then at least 11 players. The code is
     * "t" plus the type, so type 20 gives "t20", the same naming TrophiesFragment uses to match
     * trophy images.
     */
    private SbcChallenge buildDetails(TournamentItem item) {
        SbcChallenge pitchFragment = new SbcChallenge();
        pitchFragment.unlockCondition = null;
        List<SbcRequirement> requirements = new ArrayList<>();
        if (item.conditionText != null)
            requirements.add(item.conditionText);
        if (item.gender == GenderOption.ONLY_WOMEN) {
            requirements.add(new WomenOnlyRequirement());
        } else if (item.gender == GenderOption.ONLY_MEN) {
            requirements.add(new MenPlayersRequirement());
        }
        requirements.add(new MinPlayersRequirement(11));
        pitchFragment.requirements = requirements;
        pitchFragment.code = "t" + item.tournamentType;
        pitchFragment.imagePath = item.imageName;
        pitchFragment.cardTypes = item.cards;
        pitchFragment.showCross = item.locked;
        pitchFragment.id = item.tournamentType;
        pitchFragment.title = item.name;
        return pitchFragment;
    }

    /**
     * A tournament that can take a team (READY_TO_ADD) or is FINISHED opens the squad screen built
     * by buildDetails. For any other status the manager is pointed at this tournament and
     * subtitle, and its status page is shown.
     */
    void onTournamentSelected(TournamentItem i) {
        MainActivity activity = (MainActivity) this.activity;

        if (i.status == TournamentStatus.READY_TO_ADD || i.status == TournamentStatus.FINISHED) {
            SbcChallenge fragment = buildDetails(i);
            activity.showScreen(new app.squad.TournamentPage(activity, fragment));
            return;
        } else {
            TournamentManager pauseHelper = activity.tournamentManager;
            pauseHelper.setCurrentTournament(i.tournamentType, i.subtitle);
            TournamentStatusPage tournamentStatusPage = new TournamentStatusPage(activity);
            activity.showScreen(tournamentStatusPage);
        }
    }

    public void loadTournaments() {
        // Shows the loading overlay before the fetch starts; the callbacks below may run before
        // this method returns if the listener answers from a cache.
        loadingLayout.setVisibility(View.VISIBLE);
        listener.fetchTournaments(new TournamentPage.TournamentListener() {
            @Override
            public void onServerDown() {
                // Goes through onErrorMessage below, so the spinner is hidden and the same
                // message-then-refresh path is used.
                onErrorMessage(activity.getString(R.string.server_down_tournament));
            }

            @Override
            public void onLoginRequired() {
                // TournamentCallback also reports a wrong version through this callback, so both
                // cases hand this fragment to MainActivity with the flag set to true.
                progressImage.setVisibility(View.INVISIBLE);
                MainActivity activity = (MainActivity) ActiveTournamentsFragment.this.activity;
                activity.handleFragmentUpdate(ActiveTournamentsFragment.this, true);
            }

            @Override
            public void onLoaded(List items, int remainingSeconds) {
                // The cups button starts hidden in setUpContent and appears only for premium
                // players.
                if (getGameActivity().isPremium())
                    cupsButton.setVisibility(View.VISIBLE);

                progressImage.setVisibility(View.INVISIBLE);
                headerView.setVisibility(View.VISIBLE);
                // The remaining seconds from the listener are turned into a localized countdown
                // label by UiHelper.
                remainingText.setText(formatRemaining(remainingSeconds));
                if (getGameActivity().isPremium()) {
                    showTournaments(items);
                } else {
                    List freeTournaments = new ArrayList();
                    for (Object i : items) {
                        TournamentItem item = (TournamentItem) i;
                        // without premium only tournament types 2 and 20 are listed
                        if (item.tournamentType == 2 || item.tournamentType == 20) {
                            freeTournaments.add(item);
                        }
                    }
                    showTournaments(freeTournaments);
                }
            }

            @Override
            public void onErrorMessage(String txt) {
                progressImage.setVisibility(View.INVISIBLE);
                showError(txt);
            }
        });
    }

    private String formatRemaining(int remainingSeconds) {
        return UiHelper.formatRemainingTime(remainingSeconds, activity.getResources());
    }

    public static ActiveTournamentsFragment newInstance(ActiveTournamentsListener listener) {
        ActiveTournamentsFragment f = new ActiveTournamentsFragment();
        f.listener = listener;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        ViewGroup overrideView = (ViewGroup) inflater.inflate(R.layout.fragment_active_tournaments, container, false);
        return overrideView;
    }

    @Override
    public void onStop() {
        // Scroll state is saved only after showTournaments has built the grid; before a load
        // finishes there is nothing to keep.
        if (recyclerView != null && layoutManager != null) {
            listener.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    @Override
    protected void setUpContent() {
        progressImage = (ImageView) rootView.findViewById(R.id.progress);
        UiHelper.startAnimation(progressImage);
        remainingText = rootView.findViewById(R.id.remaining_text);
        headerView = rootView.findViewById(R.id.header);
        // The header stays hidden until onLoaded reveals it together with the countdown.
        headerView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadingLayout = rootView.findViewById(R.id.connecting_server_layout);
        cupsButton = rootView.findViewById(R.id.tournament_cups);
        cupsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openCups();
            }
        });
        cupsButton.setVisibility(View.GONE);
        rewardsButton = rootView.findViewById(R.id.rewards);
        rewardsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.openRewards();
            }
        });

        // The restore has to come after loadTournaments. layoutManager exists at this point only
        // if onLoaded already ran synchronously, as it does when TournamentPage still holds an
        // unexpired list; otherwise this block is skipped.
        loadTournaments();
        Parcelable p = listener.getState();
        if (p != null && layoutManager != null) {
            layoutManager.onRestoreInstanceState(p);
        }
    }

}
