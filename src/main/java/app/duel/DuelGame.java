/*
 * Implements the duel host: a ScoreTracker holds the questions, score and round id, while this
 * class adds the saved high score, the leaderboard and pack rewards. answer updates the stored
 * high score as soon as the score passes it and sets the new-record flag. setupRound, called by
 * the fragment at the end, grants a pack by score tier and returns a value that is zero when none
 * is granted. openPack uses the pack and id that setupRound stored, so it only acts after a
 * qualifying setupRound.
 */
package app.duel;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.game.PlayerState;
import app.packs2.PackConfig;
import app.packs2.PackPresenter;
import app.packs2.PackType;
import app.ui.Screen;

import cases.CaseStore;

public class DuelGame implements Screen, DuelFragment.DuelHost {
    private MainActivity activity;
    private ScoreTracker tracker;

    private PackConfig pack;
    private Integer packId;
    private PlayerState state;
    /**
     * Set once the score passes the stored high score during this game; a new DuelGame starts with
     * it false.
     */
    private boolean newRecord = false;

    public DuelGame(MainActivity activity) {
        this.activity = activity;
        tracker = new ScoreTracker(activity.getOpenPackComponent().getTeams(), activity.random);
        this.state = activity.getProfile();
    }

    @Override
    public Fragment getFragment() {
        return DuelFragment.newInstance(this);
    }

    /**
     * Zero without a granted pack; otherwise the count stored on that pack's config.
     */
    public int getBestScore() {
        if (pack != null) {
            return activity.getOpenPackComponent().getDataManager().getByKey(pack.key).count;
        }

        return 0;
    }

    @Override
    public void saveHighScore(int score) {
        activity.getProfile().setDhs(score);
        activity.submitScore2(activity.getString(R.string.leaderboard_fut_quiz_best_score), score);
    }

    @Override
    public int getScore() {
        return tracker.getScore();
    }

    @Override
    public int setupRound(int score) {
        // Tiers: 5–10, 11–20, 21–35, 36–50 and above 50 each map to a higher pack type; e.g. a
        // score of 23 falls in 21–35 and gets PLUS_83.
        if (score >= 5) {

            PackType packType;
            if (score <= 10) {
                packType = PackType.GOLD;
            } else if (score <= 20) {
                packType = PackType.PLUS_82;
            } else if (score <= 35) {
                packType = PackType.PLUS_83;
            } else if (score <= 50) {
                packType = PackType.PLUS_84;
            } else {
                packType = PackType.PLUS_85;
            }

            this.pack = activity.getOpenPackComponent().getDataManager().getByKey(packType.getKey());
            // Adds the case to the store; the id returned here is what openPack passes to the
            // presenter.
            this.packId = new CaseStore(activity, activity.getOpenPackComponent().getDataManager()).addCase(packType.getKey());
        } else {
            // Scores below 5 clear any earlier reward, so openPack does nothing and setupRound
            // returns 0.
            this.pack = null;
            this.packId = null;
        }

        return getBestScore();
    }

    @Override
    public void showLeaderboard() {
        activity.showLeaderboard(R.string.leaderboard_fut_quiz_best_score);
    }

    @Override
    public void openPack() {
        if (pack != null) {
            activity.clearNavigation();
            activity.showScreen(new PackPresenter(activity, pack, packId, false));
        }
    }

    @Override
    public void playAgain() {
        // Starts over with a fresh instance, so the tracker, reward and new-record flag all reset.
        activity.replaceScreen(new DuelGame(activity));
    }

    @Override
    public int getQuestionsLeft() {
        return tracker.getQuestionsLeft();
    }

    @Override
    public boolean answer(int index) {
        boolean correct = tracker.answer(index);

        int score = tracker.getScore();

        // With a stored best of 7, reaching 8 sets the flag and saves 8; getHighScore then returns
        // 8, so the fragment's high-score text follows the live score.
        if (score > getHighScore()) {
            this.newRecord = true;
            state.setDhs(score);
        }
        return correct;
    }

    @Override
    public boolean hasQuestionsLeft() {
        return getQuestionsLeft() > 0;
    }

    @Override
    public void nextQuestion() {
        tracker.nextQuestion();
    }

    @Override
    public int getHighScore() {
        return state.getDhs();
    }

    @Override
    public QuestionSet getCurrentQuestion() {
        return tracker.getCurrentQuestion();
    }

    @Override
    public boolean isTimeUp() {
        return tracker.isTimeUp();
    }

    @Override
    public int getRoundId() {
        return tracker.getRoundId();
    }

    @Override
    public boolean isNewRecord() {
        return newRecord;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
