/*
 * Serves a MatchState to the match screen. As a Screen it creates a MatchEventsFragment bound to
 * itself, and as that fragment's MatchSource it answers each query from the state. Name, minute,
 * events and score are read from the state on every call, while the teams are captured once at
 * construction. It hides both top bars and reports itself as not restorable.
 */
package com.solvenix.smoqgames27.match;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.tournament.MatchResult;
import app.ui.Screen;

import java.util.List;

public class MatchSourceImpl implements Screen, MatchEventsFragment.MatchSource {
    private MatchState matchConfig;
    private MainActivity host;
    private MatchTeams teams;

    public MatchSourceImpl(MainActivity mainactivity, MatchState matchconfig) {
        matchConfig = matchconfig;
        // Captured only once, here, so getTeams does not see a later change to matchconfig.teams.
        teams = matchconfig.teams;
        host = mainactivity;
    }

    @Override
    public Fragment getFragment() {
        return MatchEventsFragment.newInstance(this);
    }

    @Override
    public String getName() {
        return matchConfig.matchName;
    }

    @Override
    public MatchTeams getTeams() {
        return teams;
    }

    /**
     * Builds a new MatchResult on each call. The next values are copied only as a pair: with nextA
     * 1 and nextB null, neither is set, so both stay as the constructor left them and no extra
     * score line is shown.
     */
    @Override
    public MatchResult getScore() {
        MatchResult scoreA = new MatchResult(
                matchConfig.scoreA,
                matchConfig.scoreB,
                matchConfig.penaltiesA,
                matchConfig.penaltiesB
        );
        if (matchConfig.nextA != null && matchConfig.nextB != null) {
            scoreA.nextA = matchConfig.nextA;
            scoreA.nextB = matchConfig.nextB;
        }
        return scoreA;
    }

    @Override
    public int getMinute() {
        return matchConfig.minute;
    }

    @Override
    public List getEvents() {
        return matchConfig.events;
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
}
