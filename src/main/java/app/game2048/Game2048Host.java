/*
 * Connects the tile game screen to the app: it creates the game fragment and answers its GameHost
 * callbacks by reading and writing the profile's best score, running achievement checks on the
 * ended board, looking up a card for each tile level and adding awarded card ids to the inventory.
 */
package app.game2048;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.game.AchievementChecker;
import app.game.AppManager;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.SquadManager;
import app.ui.Screen;

import game.board.Board;

public class Game2048Host implements Screen, Game2048Fragment.GameHost {

    private MainActivity activity;
    private AppManager settings;
    private CardLookup cardLookup;

    public Game2048Host(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.settings = activity.getOpenPackComponent();
        cardLookup = new CardLookup(settings.getTeams());
    }

    @Override
    public Fragment getFragment() {
        return Game2048Fragment.newInstance(this);
    }

    @Override
    public SquadManager getSettings() {
        return activity.getOpenPackComponent().getInventory();
    }

    public void saveBestScore(int score) {
        int bestScore = getBestScore();

        // A best of 0 is replaced by any score, including 0; otherwise only a strictly higher
        // score is written, so a best of 500 with a score of 300 stays 500.
        if (bestScore == 0 || score > bestScore) {
            activity.getProfile().setPuzzleScore(score);
        }
    }

    @Override
    public int getBestScore() {
        int bestScore = activity.getProfile().getPuzzleScore();

        // Negative stored values read as 0, so callers never get a negative best.
        if (bestScore < 0) {
            bestScore = 0;
        }

        return bestScore;
    }

    @Override
    public void saveGame(int score, Board board) {
        activity.showBest2048Score(score);
        saveBestScore(score);
        new AchievementChecker(activity).onGameBoardUpdated(board);
    }

    @Override
    public void openRewards() {
        activity.showScreen(new RewardCatalog());
    }

    @Override
    public PlayerCard getCardInfo(int level) {
        return cardLookup.findCard(activity.random, level);
    }

    @Override
    public void openLeaderboard() {
        activity.showBest2048Leaderboard();
    }

    @Override
    public void awardCards(List<Integer> cardIds) {
        // Uses the component captured in the constructor, while getSettings reads it from the
        // activity on every call.
        settings.getInventory().addCardIds(cardIds, true);
    }

    @Override
    public void onMilestone() {
    }
}
