/*
 * Acts as both the Screen that shows MatchStartFragment and its host, holding the teams, options,
 * home flag, seed and name for one match. Kits are loaded only when the fragment asks for them.
 * onContinue hands all stored state, including any callback set earlier, to a new MatchPresenter
 * screen.
 */
package com.solvenix.smoqgames27.match;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.kitcreator.CustomKit;

import app.game.MainActivity;

import java.util.List;

import app.kit.ui.KitLoader;

import app.model.CardView;

import match.MatchResult;

import app.ui.Screen;

public class MatchStartProvider implements Screen, MatchStartFragment.MatchStartHost {

    private MainActivity context;

    private MatchTeams matchData;

    private ResultCallback resultCallback;

    private MatchResult matchOptions;

    private boolean isHome;

    /**
     * Not used here; it is passed unchanged to MatchPresenter.
     */
    private long seed;

    private String matchName;

    public MatchStartProvider(MainActivity context, MatchTeams matchData,
                              MatchResult matchOptions, boolean isHome, String matchName, long seed) {
        this.matchData = matchData;
        this.context = context;
        this.matchOptions = matchOptions;
        this.isHome = isHome;
        this.seed = seed;
        this.matchName = matchName;
    }

    @Override
    public Fragment getFragment() {
        // Each call creates a new fragment bound to this provider as its host.
        return MatchStartFragment.newInstance(this);
    }

    @Override
    public String getMatchName() {
        return matchName;
    }

    @Override
    public MatchTeams getMatchData() {
        return matchData;
    }

    /**
     * Only a callback set before onContinue reaches MatchPresenter; otherwise null is passed on.
     */
    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public boolean isTransient() {
        return true;
    }

    @Override
    public CustomKit getMyKit() {
        final int level = context.getProfile().getKit();
        CustomKit kit = KitLoader.loadKit(context, level);
        return kit;
    }

    /**
     * Returns true as soon as any non-null opponent player has exactly the label "NEW CARD". An
     * empty squad returns false.
     */
    @Override
    public boolean hasNewCard() {
        final List<CardView> opponentSquadCards = matchData.away.team.getNonNullPlayers();
        for (CardView cv : opponentSquadCards) {
            if ("NEW CARD".equals(cv.getLabel())) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean isFriendly() {
        return matchOptions.friendly;
    }

    @Override
    public CustomKit getOpponentKit() {
        MatchInfo teamData = matchData.away;
        // The opponent kit is rebuilt from the away team's startTime and endTime values.
        return KitLoader.fromStoredIds(teamData.startTime, teamData.endTime);
    }

    @Override
    public void onContinue() {
        Screen screen = new MatchPresenter(null, context, matchData, matchOptions, isHome, matchName, seed, resultCallback);
        context.showScreen(screen);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    @Override
    public boolean hidesChevronBar() {
        return true;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    public interface ResultCallback {
        boolean onResult(MatchResult matchOptions, int goals, int oppGoals);
    }
}
