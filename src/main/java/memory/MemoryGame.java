/*
 * Connects the memory screen to the rest of the app. The constructor draws the pairs once, from
 * the open-pack component's teams and the activity's random source, and the class then serves
 * cards to the game and help fragments through their callback interfaces. A finished round becomes
 * a stored pack: saveBestScore must run before onOpenPackClicked, which opens the stored pack once
 * and then clears it. Play again replaces the screen with a new instance, so new pairs are drawn.
 */
package memory;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.CardViewBinder;
import app.game.MainActivity;
import app.model.PlayerCard;
import app.packs2.PackConfig;
import app.packs2.PackPresenter;
import app.packs2.PackType;
import app.ui.Screen;

import cases.CaseStore;

/**
 * One memory round: 8 pairs drawn by CardPairGenerator, the best score (fewest turns) in the
 * profile, and a pack for every finished round.
 */
public class MemoryGame implements Screen, MemoryGameFragment.GameCallback, MemoryHelpFragment.CardSource {

    private final MainActivity activity;
    /**
     * Raw list of Pair entries indexed by pair id; first holds the primary card, second the other
     * card of the pair.
     */
    private final List pairs;
    /**
     * Set together by saveBestScore; pack is cleared when it is opened, so null means no pack is
     * waiting.
     */
    private PackConfig pack;
    private Integer packId;

    public MemoryGame(MainActivity activity) {
        this.activity = activity;
        this.pairs = new CardPairGenerator().generatePairs(activity.getOpenPackComponent().getTeams(), activity.random, 4);
    }

    @Override
    public Fragment getFragment() {
        return MemoryGameFragment.newInstance(this);
    }

    @Override
    public void onPlayAgainClicked() {
        activity.replaceScreen(new MemoryGame(activity));
    }

    @Override
    public void onOpenPackClicked() {
        if (pack != null) {
            // The pack is copied and the field cleared before the pack screen is shown, so a
            // second tap finds null and opens nothing.
            PackConfig opened = pack;
            pack = null;
            activity.clearNavigation();
            activity.showScreen(new PackPresenter(activity, opened, packId, false));
        }
    }

    @Override
    public int getBestScore() {
        return activity.getProfile().getMemory();
    }

    @Override
    public void onHelpClicked() {
        final MemoryGame game = this;
        activity.showScreen(new Screen() {
            @Override
            public Fragment getFragment() {
                return MemoryHelpFragment.newInstance(game);
            }
        });
    }

    @Override
    public void onLeaderboardClicked() {
        activity.showLeaderboard(R.string.leaderboard_memory_best_score);
    }

    @Override
    public int getPackImageResId() {
        // Returns 0 while no pack is waiting; otherwise returns the stored pack's count field.
        return pack != null ? pack.count : 0;
    }

    /**
     * Called once per finished round: keeps the lower score (0 = none yet) and grants the round's
     * pack, the better the score the better the pack: up to 10 turns 83+, up to 13 82+, up to 16
     * 81+, else gold.
     */
    @Override
    public void saveBestScore(int score) {
        int best = getBestScore();
        // Lower is better, and 0 counts as no score yet. For example, with a best of 14, a score
        // of 12 is saved and a score of 15 leaves 14.
        if (best == 0 || score < best) {
            activity.getProfile().setMemory(score);
        }

        PackType packType;
        // For example, a score of 12 fails the first test and passes score <= 13, giving PLUS_82;
        // a score of 17 passes none of the tests and gives GOLD.
        if (score <= 10) {
            packType = PackType.PLUS_83;
        } else if (score <= 13) {
            packType = PackType.PLUS_82;
        } else if (score <= 16) {
            packType = PackType.PLUS_81;
        } else {
            packType = PackType.GOLD;
        }
        pack = activity.getOpenPackComponent().getDataManager().getByKey(packType.getKey());
        // A case is added for every finished round, whether or not the best score changed; its id
        // is kept for the pack screen.
        packId = new CaseStore(activity, activity.getOpenPackComponent().getDataManager()).addCase(packType.getKey());
    }

    @Override
    public View createCardView(int pairId, boolean primary, ViewGroup container) {
        // pairId indexes the pair list; primary picks the first card of the pair, otherwise the
        // second.
        Pair pair = (Pair) pairs.get(pairId);
        PlayerCard card = (PlayerCard) (primary ? pair.first : pair.second);
        return CardViewBinder.addCardView(activity, container, card, true, false);
    }

    @Override
    public void submitScore(int score) {
        activity.submitScore2(activity.getString(R.string.leaderboard_memory_best_score), score);
    }

    @Override
    public PlayerCard getCard(int id) {
        return activity.getOpenPackComponent().getTeams().getCard(id);
    }

    @Override
    public View addCardView(PlayerCard card, ViewGroup cardContainer) {
        return CardViewBinder.addCardView(activity, cardContainer, card, true, false);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
