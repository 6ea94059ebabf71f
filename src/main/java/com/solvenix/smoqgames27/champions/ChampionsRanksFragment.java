/*
 * Lineup screen shown before a champions match. It configures the squad check as an SbcChallenge:
 * a requirement chosen from the stored index, followed by healthy, no-suspension and full-squad
 * requirements. getFragment rebuilds the first requirement from the current index, so an index
 * stored after construction is still used. Starting a match opens ChampionsSearchPresenter with
 * the current squad when the user is signed in. The counters shown come from the shared
 * SavedStats.
 */
package com.solvenix.smoqgames27.champions;

import androidx.fragment.app.Fragment;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.SavedStats;
import app.sbc.AnyPlayersRequirement;
import app.sbc.FullSquadRequirement;
import app.sbc.SbcChallenge;
import app.sbc.SbcRequirement;
import app.career.HealthyRequirement;
import app.career.NoSuspensionRequirement;
import app.squad.LineupController;
import app.ui.Screen;

import java.util.ArrayList;

public class ChampionsRanksFragment extends LineupController
        implements Screen, ChampionsPlayFragment.ChampionsPlayHost {
    private SavedStats stats;
    private MainActivity activity;

    public ChampionsRanksFragment(MainActivity activity) {
        // The super constructor needs the config before fields exist, so the static createConfig
        // reads the index through the activity directly.
        super(activity, createConfig(
                activity.getOpenPackComponent(),
                activity.getOpenPackComponent().getSeasonTickets().getFcManager().getIndex()));
        this.activity = activity;
        stats = activity.getOpenPackComponent().getSeasonTickets().getFcManager();
    }

    @Override
    public boolean hasFilters() {
        return true;
    }

    @Override
    public boolean isMatchStarted() {
        // Has a side effect: when signed in it opens the search screen and returns true; otherwise
        // it shows the sign-in prompt and returns false.
        if (activity.isSignedIn()) {
            activity.showScreen(new ChampionsSearchPresenter(activity, getSquad()));
            return true;
        } else {
            activity.showSignInPrompt();
            return false;
        }
    }

    @Override
    public boolean isMatchMode() {
        return false;
    }

    /**
     * Order matters, because getFragment replaces slot 0 of the requirements list with a freshly
     * built rotating requirement.
     */
    private static SbcChallenge createConfig(AppManager appManager, int i) {
        SbcChallenge challenge = new SbcChallenge();
        challenge.code = "fut";
        challenge.tag = "t0";
        challenge.requirements = new ArrayList<>();
        challenge.requirements.add(createIcon(appManager, i));
        challenge.requirements.add(new HealthyRequirement());
        challenge.requirements.add(new NoSuspensionRequirement());
        challenge.requirements.add(new FullSquadRequirement());
        return challenge;
    }

    @Override
    public Fragment getFragment() {
        // gameData and formation are inherited from LineupController.
        SbcRequirement icon = createIcon(gameData, stats.getIndex());
        formation.requirements.set(0, icon);
        return ChampionsPlayFragment.newInstance(this);
    }

    // The requirement rotates weekly over a ten-week cycle
    private static SbcRequirement createIcon(AppManager ap, int index) {
        ap.getNations();
        ap.getLeaguesData();
        // For example, index 23 gives 23 / 7 = 3 and 3 % 10 = 3, so case 3; index 75 gives 10 % 10
        // = 0. A negative index can give a negative remainder and falls through to the default.
        // Every branch currently returns AnyPlayersRequirement.
        switch ((index / 7) % 10) {
            case 0:
                return new AnyPlayersRequirement();
            case 1:
                return new AnyPlayersRequirement();
            case 2:
                return new AnyPlayersRequirement();
            case 3:
                return new AnyPlayersRequirement();
            case 4:
                return new AnyPlayersRequirement();
            case 5:
                return new AnyPlayersRequirement();
            case 6:
                return new AnyPlayersRequirement();
            case 7:
                return new AnyPlayersRequirement();
            case 8:
                return new AnyPlayersRequirement();
        }
        return new AnyPlayersRequirement();
    }

    @Override
    public boolean isLocked() {
        return stats.isCleanSheet();
    }

    @Override
    public int getDrawCount() {
        // Returns the stored losses.
        return stats.getLosses();
    }

    @Override
    public void onSlotSwapped(int slotA, int slotB) {
        // Persists the swap for the current formation id through teamData.
        teamData.setSquadPlayer(getFormationId(), slotA, slotB);
    }

    @Override
    public int getMatchCount() {
        // Returns the stored wins.
        return stats.getWins();
    }
}
