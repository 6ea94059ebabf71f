/*
 * Supplies PitchFragment with match data. Name, teams, minute, score and seed come from a shared
 * MatchState, the stadium look from MatchSettings, and penalty data from the presenter. When the
 * fragment reports its animations done, the presenter starts the match.
 */
package com.solvenix.smoqgames27.match;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import tally.Tally;
import app.tournament.MatchResult;
import app.ui.Screen;

public class TifoSettingsController implements Screen, PitchFragment.MatchData {
    private MatchState state;
    private MatchSettings settings;
    private MainActivity activity;
    private MatchPresenter presenter;

    public TifoSettingsController(MainActivity activity, MatchState state, MatchPresenter presenter) {
        this.state = state;
        this.activity = activity;
        this.presenter = presenter;
        // Read once; getStadium builds a fresh PitchStyle from these settings on each call.
        this.settings = activity.getOpenPackComponent().getSeasonTickets().getMsManager();
    }

    @Override
    public Fragment getFragment() {
        return PitchFragment.newInstance(this);
    }

    @Override
    public String getMatchName() {
        return state.matchName;
    }

    @Override
    public MatchTeams getTeams() {
        return state.teams;
    }

    @Override
    public void release() {

    }

    @Override
    public MatchActions getFormation() {
        return state.lookup;
    }

    @Override
    public PitchStyle getStadium() {
        return settings.buildConfig();
    }

    @Override
    public int getMinute() {
        return state.minute;
    }

    @Override
    public void onAnimationsDone() {
        // The match starts only after the fragment reports that its animations are done.
        presenter.startMatch();
    }

    @Override
    public MatchResult getScore() {
        // nextA and nextB are copied only when nextA is set. Otherwise they keep whatever
        // MatchResult's constructor gives them.
        MatchResult result = new MatchResult(state.scoreA, state.scoreB, state.penaltiesA, state.penaltiesB);
        if (state.nextA != null) {
            if (state.nextA != null) {
                result.nextA = state.nextA;
                result.nextB = state.nextB;
            }
        }
        return result;
    }

    @Override
    public Tally getPenaltyShootout() {
        return presenter.getPenaltyState();
    }

    @Override
    public Integer getBallResId() {
        return presenter.getPendingScore();
    }


    @Override
    public long getSeed() {
        // Non-negative, except when seed is the minimum value of its type, whose absolute value
        // overflows back to itself.
        return Math.abs(state.seed);
    }
}
