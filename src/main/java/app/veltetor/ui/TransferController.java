/*
 * Drives one stage of one season on the transfer screen. TransfersFragment reads the stage and the
 * current pick from this controller. onChoose opens a predictor card picker, and the picker's
 * callback stores the pick and reselects the tab with it. The fragment then compares the pick,
 * reads it through getSelectedSquad and reports back through onResult. onResult saves a success,
 * checks the achievement, clears the tab state and drops the pick.
 */
package app.veltetor.ui;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.solvenix.smoqgames27.predictor.PredictorSquadType;

import java.util.HashSet;
import java.util.List;

import app.game.AchievementChecker;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.predictor.PredictorCardProvider;
import app.ui.Screen;
import app.cards2.ValueCallback;

import app.transfers.TransferRecord;
import app.transfers.TransferStore;

public class TransferController implements Screen, TransfersFragment.Listener {

    private MainActivity activity;
    private int stage;
    private int season;
    private ChoiceCallback callback;
    private PlayerCard squad;

    private TransferStore store;

    public TransferController(MainActivity activity, int season, int stage, ChoiceCallback callback, PlayerCard squad) {
        this.activity = activity;
        this.season = season;
        this.stage = stage;
        this.callback = callback;
        this.squad = squad;

        this.store = new TransferStore(activity);
    }

    @Override
    public Fragment getFragment() {
        return TransfersFragment.newInstance(this);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    /**
     * Goes through getStage, so it reflects the latest saved record rather than a cached flag.
     */
    @Override
    public boolean isDone() {
        return getStage().done;
    }

    @Override
    public void onChoose() {
        PredictorCardProvider predictorCardProvider = new PredictorCardProvider(activity, PredictorSquadType.GUESS_THE_PLAYER, null);

        predictorCardProvider.setExcluded(new HashSet<>());

        ValueCallback listener = new ValueCallback() {
            @Override
            public void accept(Object value) {
                PlayerCard squad = (PlayerCard) value;
                if (squad != null) {
                    TransferController.this.squad = squad;
                    TransferController.this.callback.selectTab(stage, TransferController.this.squad);
                } else {
                    TransferController.this.callback.selectTab(stage, null);
                }
            }
        };

        predictorCardProvider.setListener(listener);

        // The tab is selected with no pick before the picker is shown. A pick arrives later
        // through the listener above, which selects the same stage again with it.
        callback.selectTab(this.stage, null);

        activity.showScreen(predictorCardProvider);
    }

    @Override
    public void onResult(boolean success) {
        // Only a success is written. A failure still clears the tab state and the pick, so the
        // stage can be tried again.
        if (success) {
            this.store.saveResult(stage, season, success);

            new AchievementChecker(activity).checkAchievement(AchievementType.GUESS_THE_PLAYER);
        }
        callback.clearTabState();
        // Clearing the pick here means a later setup of the fragment does not compare and report
        // the same pick twice.
        squad = null;
    }

    /**
     * Reads the record from the store on every call and writes its done state onto the chunk's
     * Stage before returning it. A missing record counts as not done.
     */
    @Override
    public Stage getStage() {
        List<Stage> stages = RecordTable.getChunk(season);
        Stage stage = stages.get(this.stage);

        TransferRecord record = new TransferStore(activity).getRecord(season, this.stage);

        stage.done = record != null && record.done;
        return stage;
    }

    @Override
    public PlayerCard getSelectedSquad() {
        return squad;
    }

}
