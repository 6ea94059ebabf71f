/*
 * Runs one draft session as both a Screen and a DraftFragment.DraftHost. getFragment builds a
 * fresh DraftState around a FormationDataSource over the team's lineup and opens a DraftFragment.
 * prepareDraft overlays a panel describing both sides, removes it after five seconds and then
 * starts a 120-second turn timer that updates the fragment's clock and elapsedSeconds. The
 * finished flag lets the session end only once, either through startMatch, on session start or
 * timer expiry, which sends a copy of the squad and opens DraftMatchPresenter, or through
 * finishMatch, which sends the squad and ends the draft.
 */
package app.drareno;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

import app.formation.SquadLineupManager;
import app.game.AppManager;
import app.game.MainActivity;
import app.model.CardView;
import app.squad.DraftFragment;
import app.squad.Squad;
import app.ui.Screen;
import app.util.StringUtils;
import app.util.UiHelper;

import java.util.ArrayList;

public class DrareNoPresenter implements Screen, DraftFragment.DraftHost {
    private MainActivity activity;
    private AppManager dataProvider;
    private DraftFragment draftDialog;
    /**
     * Seconds used out of the 120-second turn; sent along with the squad.
     */
    private int elapsedSeconds = 0;
    /**
     * Set by whichever of startMatch and finishMatch runs first, so the squad is sent once.
     */
    private boolean finished = false;
    private DraftFragment.DraftState state = new DraftFragment.DraftState();
    private CountDownTimer timer;
    private TeamInfo teams;

    public DrareNoPresenter(MainActivity activity, TeamInfo teamInfo) {
        this.teams = teamInfo;
        this.activity = activity;
        this.dataProvider = activity.getOpenPackComponent();
    }

    @Override
    public void onFinish2() {
    }

    @Override
    public Fragment getFragment() {
        // The state is rebuilt on every call, so each fragment begins unlocked with an empty
        // player list.
        this.state = new DraftFragment.DraftState();
        this.state.locked = false;
        this.state.formationPickPending = false;
        this.state.manager = true;
        this.state.players = new ArrayList();
        this.state.formationSource = getFormationSource(this.teams.playerId);
        // clubName is the team's playerId; prepareDraft shows it and uses it as the key for the
        // formation image.
        this.state.clubName = this.teams.playerId;
        this.state.formationSource.regenerate();
        this.draftDialog = DraftFragment.newInstance(this);
        return this.draftDialog;
    }

    @Override
    public void onSlotCleared(int slot) {
        // Reports the slot value as a score on the best-draft leaderboard.
        this.activity.submitScore2(this.activity.getString(R.string.leaderboard_best_draft), slot);
    }

    /**
     * After five seconds removes the panel and starts the turn timer, so the two minutes begin
     * only once the panel is gone; the timer still starts if the dialog has already closed.
     */
    public void removeAfterDelay(final View view) {
        new CountDownTimer(5000, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                int n = Math.round(millisUntilFinished / 1000.f);
            }

            @Override
            public void onFinish() {
                startTurnTimer();
                if (draftDialog != null) {
                    draftDialog.getRootView().removeView(view);
                }
            }
        }.start();
    }

    public void startTurnTimer() {
        // Ticks every 200 ms for 120 s, and each tick rounds the time left to whole seconds.
        this.timer = new CountDownTimer(120000, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                int n = Math.round(millisUntilFinished / 1000.f);
                // Example: 59 400 ms left rounds to 59, so elapsedSeconds becomes 61; at 119 600
                // ms it is 0.
                elapsedSeconds = 120 - n;

                if (draftDialog != null) {
                    draftDialog.showTimer(StringUtils.formatSeconds(n));
                }
            }

            @Override
            public void onFinish() {
                // On expiry the full 120 s counts as used, and the match starts from the current
                // draft session only if the dialog is still present.
                elapsedSeconds = 120;
                if (draftDialog != null) {
                    startMatch(draftDialog.getDraftSession());
                    draftDialog.showTimer("");
                }
            }
        }.start();
    }

    public void finishMatch(Squad squad) {
        // The timer is cancelled first so it cannot later fire startMatch for a session that has
        // already ended.
        if (this.timer != null) {
            this.timer.cancel();
        }
        // A repeat call only drops the dialog reference; the squad is never sent twice.
        if (this.finished) {
            this.draftDialog = null;
            return;
        }
        this.finished = true;
        // A null squad skips sending but still ends the draft.
        if (squad != null) {
            this.activity.draftMatchController.sendSquad(squad, this.elapsedSeconds);
        }
        this.activity.draftMatchController.endDraft();
        this.draftDialog = null;
    }

    @Override
    public void onSessionStarted(Squad squad) {
        startMatch(squad);
    }

    @Override
    public void onSessionSaved(Squad squad) {
    }

    @Override
    public void onFormationPicked(int i) {
    }

    @Override
    public void onFormationSelected(String formationName) {
    }

    @Override
    public void onSessionChanged(Squad squad) {
        finishMatch(squad);
    }

    @Override
    public boolean isDraftable() {
        return false;
    }

    @Override
    public boolean isRestorable() {
        return false;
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
    public AppManager getSquad() {
        return this.dataProvider;
    }

    @Override
    public DraftFragment.DraftState getDraftState() {
        return this.state;
    }

    @Override
    public SquadShieldType getSquadShieldType() {
        return SquadShieldType.DRAFT_MINIGAME;
    }

    @Override
    public boolean isTransient() {
        // While the session is unfinished this shows the exit dialog and returns true; once
        // finished it returns false.
        if (!this.finished) {
            showExitDialog();
            return true;
        }
        return false;
    }

    private void startMatch(Squad squad) {
        // finished is set before anything else, so a second trigger from the timer or the session
        // returns at once.
        if (finished) {
            return;
        }
        finished = true;
        if (this.timer != null) {
            this.timer.cancel();
        }
        // The new squad copies the formation, chemistry bonus and the 23 player slots 0 to 22,
        // skipping empty ones; this copy is both sent and passed to the match screen.
        Squad squad1 = new Squad(squad.getFormation(), true);
        squad1.setFlagged(true);
        squad1.setChemistryBonus(squad.getChemistryBonus());
        for (int i = 0; i < 23; i++) {
            CardView cardView = squad.getPlayer(i);
            if (cardView != null) {
                squad1.placePlayer(i, cardView);
            }
        }

        this.activity.draftMatchController.sendSquad(squad1, elapsedSeconds);
        activity.showScreen(new DraftMatchPresenter(this.activity, teams, squad1, elapsedSeconds));
    }

    private void showExitDialog() {
        // Confirming sends an empty flagged squad in the current formation through finishMatch and
        // then navigates back; cancelling does nothing.
        this.draftDialog.showDecisionThen(this.activity.getString(R.string.drareno_exit_match), this.activity.getString(R.string.yes), this.activity.getString(R.string.cancel), () -> {
            Squad leave = new Squad(DrareNoPresenter.this.draftDialog.getDraftSession().getFormation(), true);
            leave.setFlagged(true);
            DrareNoPresenter.this.finishMatch(leave);
            DrareNoPresenter.this.activity.navigateBack();
        }, () -> {

        }, null);
    }

    @Override
    public FormationDataSource getFormationSource(String formationId) {
        // The source reads candidates from teams.lineup and resolves card ids through the
        // repository returned by dataProvider.getTeams().
        FormationDataSource dataSource = new FormationDataSource(teams.lineup, dataProvider.getTeams());
        dataSource.regenerate();
        return dataSource;
    }

    @Override
    public void prepareDraft() {
        // Needs draftDialog, which getFragment sets; the panel is inflated without attaching so it
        // can be added to the root and later removed on its own.
        View matchInfoLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_draft_master_new, draftDialog.getRootView(), false);

        ViewGroup myInfoLayout = matchInfoLayout.findViewById(R.id.my_info);
        TextView tv = matchInfoLayout.findViewById(R.id.formation_name);
        tv.setText(state.clubName);
        fillPlayerInfo(myInfoLayout, teams.name, teams.rating, teams.avatarId, teams.formationId);

        ViewGroup oppInfoLayout = matchInfoLayout.findViewById(R.id.opponent_info);
        fillPlayerInfo(oppInfoLayout, teams.opponentName, teams.opponentRating, teams.opponentAvatarId, teams.opponentFormationId);

        ImageView formationImage = matchInfoLayout.findViewById(R.id.formation);
        formationImage.setImageResource((Integer) SquadLineupManager.getFormationImages().get(state.clubName));


        draftDialog.getRootView().addView(matchInfoLayout);

        removeAfterDelay(matchInfoLayout);
    }

    /**
     * The last argument is rendered digit by digit as a form record through showFormRecord.
     */
    private void fillPlayerInfo(ViewGroup playerInfoLayout, String name, int rating, int avatarId, int record) {
        TextView tv = playerInfoLayout.findViewById(R.id.name);
        tv.setText(name);

        tv = playerInfoLayout.findViewById(R.id.rating_info);
        tv.setText(String.valueOf(rating));

        ImageView avatar = playerInfoLayout.findViewById(R.id.avatar);


        ViewGroup formLayout = playerInfoLayout.findViewById(R.id.form_layout);
        DrareNoFragment.showFormRecord(record, formLayout);

        avatar.setImageDrawable(new UiHelper(activity).getHerbDrawable(avatarId));
    }
}
