/*
 * Menu screen that gives the host activity a minigames fragment. For each menu callback from that
 * fragment, it asks the activity to show a newly built screen for the chosen game. The activity is
 * its only state, so no game screen is reused between selections.
 */
package app.squad;

import androidx.fragment.app.Fragment;

import app.birthdays.CalendarSource;
import app.duel.DuelGame;
import app.game.MainActivity;
import app.game2048.Game2048Host;
import app.guesser.LevelsPresenter;
import app.veltetor.ui.VelteTorLevelsPresenter;
import app.simulation.PackOpenPresenter;
import app.ui.Screen;

import com.solvenix.smoqgames27.veltetor.LogoLevelsPresenter;

import memory.MemoryGame;

public class MainMenuPresenter implements Screen, MinigamesFragment.MinigamesListener {

    private MainActivity activity;

    public MainMenuPresenter(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is made on each call, with this presenter as its listener so that menu
        // taps route back here.
        return MinigamesFragment.newInstance(this);
    }

    @Override
    public void onPenaltyPractice() {
        activity.showScreen(new DuelGame(activity));
    }

    @Override
    public void onMemoryGame() {
        activity.showScreen(new MemoryGame(activity));
    }

    @Override
    public void onWhichTeam() {
        activity.showScreen(new LevelsPresenter(activity));
    }

    @Override
    public void on2048Game() {
        activity.showScreen(new Game2048Host(activity));
    }

    @Override
    public void onClubQuiz() {
        activity.showScreen(new LogoLevelsPresenter(activity));
    }

    @Override
    public void onGtpEntry() {
        activity.showScreen(new VelteTorLevelsPresenter(activity));
    }

    @Override
    public void onDuelStart() {
        // The duel-start callback opens the pack-opening screen; DuelGame is opened by
        // onPenaltyPractice.
        activity.showScreen(new PackOpenPresenter(activity));
    }

    @Override
    public void onBirthdays() {
        activity.showScreen(new CalendarSource(activity));
    }
}
