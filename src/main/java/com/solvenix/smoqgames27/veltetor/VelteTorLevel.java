/*
 * Connects one logo-quiz level to OneLogoFragment through the LogoHost interface. getLevelState
 * reads the logo from CccManager, marks it solved from the LogoStore entry and rebuilds the answer
 * board, restoring saved progress where allowed. saveProgress writes the board state back as JSON
 * and triggers the logo achievement check on completion. Hints are the profile's hearts.
 */
package com.solvenix.smoqgames27.veltetor;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.google.gson.Gson;

import app.game.AchievementChecker;
import app.game.MainActivity;
import app.storage.LogoEntry;
import app.storage.LogoStore;
import app.ui.Screen;
import android.util.Pair;

public class VelteTorLevel implements Screen, OneLogoFragment.LogoHost {

    private MainActivity host;
    private int leagueId;
    private int levelIndex;

    public VelteTorLevel(MainActivity mainActivity, int leagueId, int index) {
        host = mainActivity;
        this.leagueId = leagueId;
        levelIndex = index;
    }

    @Override
    public Fragment getFragment() {
        return OneLogoFragment.newInstance(this);
    }

    @Override
    public Pair getLevelState() {
        // The logo is fetched fresh from the league's page on each call and its solved flag is
        // overwritten from storage.
        LogoData logo = (LogoData) CccManager.getPage(leagueId).get(levelIndex);
        LogoStore store = new LogoStore(host);
        LogoEntry data = store.getEntry(leagueId, levelIndex);
        logo.solved = data != null && data.finished;
        LogoAnswerBoard board = new LogoAnswerBoard(logo.answer, logo.letterOptions);
        // Saved partial state is restored only for unsolved logos with stored data, and never when
        // backgroundId equals 110749.
        if (!logo.solved && data != null && data.data != null && logo.backgroundId != 110749) {
            board.restoreState(new Gson().fromJson(data.data, LogoState.class));
        }
        return new Pair(logo, board);
    }

    @Override
    public boolean hasRewardSlot() {
        // The +1 counts the current logo, so 29 finished logos give 30 and the slot is available.
        int completed = new LogoStore(host).getFinishedLogos(leagueId).size() + 1;
        return completed >= 30;
    }

    @Override
    public int getHintCount() {
        return host.getProfile().getHearts();
    }

    @Override
    public void addHints(int n) {
        // Adding hints spends a negative amount of hearts, which raises the count.
        host.getProfile().spendHearts(-n);
    }

    @Override
    public void spendHints(int n) {
        host.getProfile().spendHearts(n);
    }

    @Override
    public void saveProgress(LogoAnswerBoard board) {
        String stateJson = new Gson().toJson(board.getState());
        new LogoStore(host).saveEntry(levelIndex, leagueId, stateJson, board.isDone());
        // The achievement check runs only once the board reports it is done.
        if (board.isDone()) {
            new AchievementChecker(host).checkAchievement(AchievementType.LOGO_QUIZ);
        }
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
