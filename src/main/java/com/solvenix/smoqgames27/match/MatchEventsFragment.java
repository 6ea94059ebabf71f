/*
 * Shows one match: each team's average rating, chemistry, stars, name and avatar, plus the score,
 * the minute and a scrolling list of events. All data comes from the MatchSource given to
 * newInstance. setUpContent binds the views and fills them, and ends with initEvents, which
 * attaches the event adapter and shows the current score and minute. Later calls to updateScore,
 * updateMinute and onMatchEvent refresh those same views. updateScore and clearAdapter rely on
 * setUpContent having run, while updateMinute and onMatchEvent first check for a missing view or
 * adapter.
 */
package com.solvenix.smoqgames27.match;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.smoqgames.smoq27.R;

import events.EventsAdapter;
import app.formation.SquadLineupManager;
import app.game.BaseFragment;
import app.packs.FormationPickerFragment;
import app.packs.PaddingDecoration;
import app.squad.Squad;
import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import match.MatchEvent;
import app.tournament.MatchResult;

import java.util.List;

public class MatchEventsFragment extends BaseFragment {
    private RecyclerView goalsView;
    private RecyclerView.LayoutManager layoutManager;
    private EventsAdapter eventsAdapter;
    private ImageView myAvatar;
    private ImageView secondAvatar;
    private TextView myOverallRating;
    private TextView opponentOverallRating;
    private TextView myChemRating;
    private TextView opponentChemRating;
    private ProgressBar myProgressBar;
    private ProgressBar opponentProgressBar;
    private ViewGroup myStarsContainer;
    private ViewGroup opponentStarsContainer;
    private TextView matchNameView;
    private TextView secondNameView;
    private TextView myNameView;
    private TextView minuteView;
    private TextView scoreView;
    private MatchTeams matchTeams;
    private MatchSource matchSource;


    /**
     * View ids of the five star images, in order; setStars numbers them 1 to 5 by their position
     * here.
     */
    private static final int[] STAR_IDS = new int[]{
            R.id.star1,
            R.id.star2,
            R.id.star3,
            R.id.star4,
            R.id.star5
    };


    /**
     * Picks one of three formats. If either side has a penalty goal, the shootout result replaces
     * the score: penalties 4 and 3 show "4:3". Otherwise, when both next values exist, a second
     * line shows the sums: a score of 2:1 with next values 1 and 2 shows "2:1" over "(3:3)". In
     * any other case only "2:1" is shown. scoreView must already be bound.
     */
    private void showScore(MatchResult score) {
        String text;
        if (score.penaltiesA > 0 || score.penaltiesB > 0) {
            text = score.penaltiesA + ":" + score.penaltiesB;
        } else {
            if (score.nextA != null && score.nextB != null) {
                text = score.scoreA + ":" + score.scoreB
                        + "\n"
                        + "(" + (score.scoreA + score.nextA) + ":" + (score.scoreB + score.nextB) + ")";
            } else {
                text = score.scoreA + ":" + score.scoreB;
            }
        }
        scoreView.setText(text);
    }

    /**
     * Gives each star view its 1-based position and the team rating, and lets
     * SquadLineupManager.setStarImage choose the image. The rating is passed unchanged for every
     * star.
     */
    private void setStars(ViewGroup starsContainer, int overallRatingFirst, int[] starIds) {
        int starId = 0;
        for (int id : starIds) {
            ImageView starView = starsContainer.findViewById(id);
            SquadLineupManager.setStarImage(starView, ++starId, overallRatingFirst);
        }
    }

    /**
     * The source is kept only in a field, not in fragment arguments, so a fragment that the
     * framework rebuilds starts without one.
     */
    public static MatchEventsFragment newInstance(MatchSource matchSource) {
        MatchEventsFragment fragment = new MatchEventsFragment();
        fragment.matchSource = matchSource;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup contentView) {
        View view = layoutInflater.inflate(R.layout.match_events_layout, contentView, false);
        return (ViewGroup) view;
    }

    @Override
    public void setUpContent() {
        // A page recreated by the framework has no match, so there is nothing to show.
        if (matchSource == null) {
            return;
        }
        // Writes the match name to the Crashlytics log so that later crash reports include it.
        FirebaseCrashlytics.getInstance().log(matchSource.getName());
        matchTeams = matchSource.getTeams();

        goalsView = (RecyclerView) rootView.findViewById(R.id.goals_view);

        ViewGroup topSmiLayout = (ViewGroup) rootView.findViewById(R.id.match_smi_top);
        // Both top player slots are hidden but keep their space, because INVISIBLE, unlike GONE,
        // still takes part in layout.
        topSmiLayout.findViewById(R.id.top_plater_team1).setVisibility(View.INVISIBLE);
        topSmiLayout.findViewById(R.id.top_plater_team2).setVisibility(View.INVISIBLE);

        myAvatar = topSmiLayout.findViewById(R.id.my_avatar);
        secondAvatar = topSmiLayout.findViewById(R.id.second_avatar);

        View myChemAndRatindView = topSmiLayout.findViewById(R.id.myChemAndRating);
        View opponentChemAndRatindView = topSmiLayout.findViewById(R.id.opponentChemAndRating);

        myOverallRating = myChemAndRatindView.findViewById(R.id.overall_rating);
        opponentOverallRating = opponentChemAndRatindView.findViewById(R.id.overall_rating);
        myChemRating = myChemAndRatindView.findViewById(R.id.chem_rating);
        opponentChemRating = opponentChemAndRatindView.findViewById(R.id.chem_rating);
        myProgressBar = myChemAndRatindView.findViewById(R.id.progress_bar);
        opponentProgressBar = opponentChemAndRatindView.findViewById(R.id.progress_bar);
        myStarsContainer = myChemAndRatindView.findViewById(R.id.stars_container);
        opponentStarsContainer = opponentChemAndRatindView.findViewById(R.id.stars_container);

        matchNameView = rootView.findViewById(R.id.match_smi_top).findViewById(R.id.match_name);
        secondNameView = topSmiLayout.findViewById(R.id.second_name);
        myNameView = topSmiLayout.findViewById(R.id.my_name);
        minuteView = topSmiLayout.findViewById(R.id.minute_view);

        scoreView = rootView.findViewById(R.id.score_view);

        // The home team fills the "my" views and the away team fills the opponent views.
        MatchInfo myTeam = matchSource.getTeams().home;

        int overallRatingFirst = myTeam.team.getAverageRating();
        int chemSum = myTeam.team.getChemistrySum();
        myOverallRating.setText(Squad.formatRating(overallRatingFirst));
        myChemRating.setText(String.valueOf(chemSum));
        // The raw chemistry sum is used as the bar's progress, so it is measured against whatever
        // maximum the layout gives the bar.
        myProgressBar.setProgress(chemSum);
        setStars(myStarsContainer, overallRatingFirst, STAR_IDS);

        MatchInfo opponent = matchSource.getTeams().away;

        int overallRatingSecond = opponent.team.getAverageRating();
        int chemSum2 = opponent.team.getChemistrySum();
        opponentOverallRating.setText(Squad.formatRating(overallRatingSecond));
        opponentChemRating.setText(String.valueOf(chemSum2));
        opponentProgressBar.setProgress(chemSum2);
        setStars(opponentStarsContainer, overallRatingSecond, STAR_IDS);

        matchNameView.setText(matchSource.getName());
        secondNameView.setText(matchTeams.away.name);
        myNameView.setText(matchTeams.home.name);

        goalsView = (RecyclerView) rootView.findViewById(R.id.goals_view);
        goalsView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        goalsView.setLayoutManager(layoutManager);

        setupGoalDecoration();

        MatchStartFragment.setAvatar(activity, myTeam, myAvatar);
        MatchStartFragment.setAvatar(activity, opponent, secondAvatar);

        // This must come last, because initEvents writes to goalsView, scoreView and minuteView,
        // which are bound above.
        initEvents();

    }

    /**
     * Adds padding sized by the formation picker's cell width for this activity. Each call adds
     * another decoration, so it should run once per view.
     */
    protected void setupGoalDecoration() {
        int cellWidth = FormationPickerFragment.computeCellWidth(activity);
        PaddingDecoration paddingDecoration = new PaddingDecoration(cellWidth);
        goalsView.addItemDecoration(paddingDecoration);
    }

    /**
     * Empties nothing; it only tells the adapter to redraw from its current data. The adapter must
     * already have been created by initEvents.
     */
    public void clearAdapter() {
        eventsAdapter.notifyDataSetChanged();
    }

    public void runAfterUpdate(Runnable runnable) {
    }

    public void updateScore(MatchResult score) {
        showScore(score);
    }

    /**
     * Builds the adapter from the source's event list, then shows the source's score and minute.
     */
    public void initEvents() {
        eventsAdapter = new EventsAdapter(matchSource.getEvents(), activity);
        goalsView.setAdapter(eventsAdapter);

        showScore(matchSource.getScore());
        // minutes past 120 are shown as 120'
        if (matchSource.getMinute() < 121) {
            minuteView.setText(matchSource.getMinute() + "'");
        } else {
            minuteView.setText("120'");
        }
    }

    /**
     * Whenever an adapter exists, this redraws the whole event list. The event itself is not added
     * here, so it appears only if it is already in the data the adapter holds. The goal sound
     * plays only for GOAL events, and only when isReadyToInteract allows it.
     */
    public void onMatchEvent(int minute, MatchEvent event, MatchPresenter.ResultCallback resultCallback) {

        if (eventsAdapter != null) {
            eventsAdapter.notifyDataSetChanged();
        }

        if (isReadyToInteract()) {
            if (event.type == MatchEventType.GOAL) {
                playSound(R.raw.goal_crowd);
            }
        }
    }


    /**
     * Uses the same cap as initEvents: 90 shows "90'" and 125 shows "120'". Only at minute 121
     * exactly does it also reset the score text to "0:0", bypassing showScore; any other minute
     * leaves the score untouched.
     */
    public void updateMinute(int minute) {
        if (minuteView != null) {
            if (minute < 121) {
                minuteView.setText(minute + "'");
            } else {
                minuteView.setText("120'");
            }
        }
        if (minute == 121 && scoreView != null) {
            scoreView.setText("0:0");
        }
    }

    /**
     * Supplies everything the fragment reads. setUpContent calls getTeams several times and mixes
     * the results, so an implementation should keep returning the same teams.
     */
    public interface MatchSource {
        String getName();

        MatchTeams getTeams();

        MatchResult getScore();

        int getMinute();

        List getEvents();
    }
}
