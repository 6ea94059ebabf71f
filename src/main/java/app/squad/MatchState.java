package app.squad;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.List;

import app.game.AppManager;
import app.game.DraftPrefs;
import app.game.MainActivity;
import app.ui.Screen;

/**
 * Host of the offline draft. A new draft draws a seed, offers five formations, then players five
 * at a time per slot and a manager. Every step is kept in the draft preferences, so a draft in
 * progress is restored from its seed, formation, squad and manager. Finishing submits the score
 * and opens the prize run.
 */
public class MatchState implements Screen, DraftFragment.DraftHost {

    public enum StartMode {
        NEW_DRAFT, IN_PROGRESS_DRAFT
    }

    private final MainActivity activity;
    private final AppManager gameData;
    private final DraftPrefs prefs;
    private final StartMode mode;
    private final SquadScreenFactory factory;
    private DraftFragment.DraftState state = new DraftFragment.DraftState();
    private int seed;
    private String formation;
    private List squad = new ArrayList();
    private int manager;

    public MatchState(MainActivity activity, StartMode mode) {
        this.activity = activity;
        this.mode = mode;
        this.gameData = activity.getOpenPackComponent();
        this.prefs = gameData.getSeasonTickets().getDrConvManager();
        this.factory = new DefaultSquadScreenFactory(gameData.getTeams().getCards(), gameData.getSb());
        if (mode == StartMode.NEW_DRAFT) {
            // The seed is stored at once, so the same draft comes back when it is resumed.
            setSeed(activity.random.nextInt(Integer.MAX_VALUE));
            prefs.setSeed(seed);
        }
    }

    public void restoreDraft(String formation, List squad, int manager) {
        this.formation = formation;
        this.squad = squad;
        this.manager = manager;
    }

    public void setSeed(int seed) {
        this.seed = seed;
    }

    @Override
    public Fragment getFragment() {
        return DraftFragment.newInstance(this);
    }

    @Override
    public void prepareDraft() {
        state = new DraftFragment.DraftState();
        state.locked = false;
        state.challengeId = manager;
        if (formation == null) {
            // No formation yet: the draft opens with the five formation options.
            state.formationPickPending = true;
            state.picks = factory.createSlotPicker(seed).getPlayers();
            state.players = new ArrayList();
        } else {
            state.formationPickPending = false;
            state.clubName = formation;
            state.players = squad;
            state.formationSource = getFormationSource(formation);
        }
    }

    @Override
    public AppManager getSquad() {
        return gameData;
    }

    @Override
    public DraftFragment.DraftState getDraftState() {
        return state;
    }

    @Override
    public void onSessionChanged(Squad session) {
        onSessionSaved(session);
    }

    @Override
    public void onSessionStarted(Squad session) {
        onSessionSaved(session);
        activity.replaceScreen(new DraftRewardPresenter(activity));
    }

    @Override
    public void onSessionSaved(Squad session) {
        if (session != null) {
            squad = session.getSquadIds();
            prefs.setSquad(squad);
        }
    }

    @Override
    public SquadSource getFormationSource(String formation) {
        SquadSource source = factory.createScreen(seed, gameData.getSb().getGroup(formation));
        source.regenerate();
        return source;
    }

    @Override
    public void onFormationPicked(int id) {
        manager = id;
        state.challengeId = id;
        prefs.setManager(id);
    }

    @Override
    public void onFormationSelected(String formation) {
        this.formation = formation;
        state.clubName = formation;
        state.formationPickPending = false;
        prefs.setFormation(formation);
    }

    @Override
    public void onFinish2() {
        // Any state other than 0 and 1 makes the draft menu open the prize run.
        prefs.setState(2);
    }

    @Override
    public void onSlotCleared(int score) {
        activity.submitScore2(activity.getString(R.string.leaderboard_best_draft), score);
    }

    @Override
    public SquadShieldType getSquadShieldType() {
        return SquadShieldType.DRAFT;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }
}
