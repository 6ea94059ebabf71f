/*
 * Supplies DraftPrizeProgressFragment with draft state and carries out its button actions. Scores,
 * mode and the owner flag come straight from DraftPrefs. claimReward grants three packs and moves
 * the state to 4. playMatch pairs the player's draft team with a random opponent for a bot match.
 * advanceDraft requires sign-in before opening a friendly match with the draft team.
 */
package app.squad;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.solvenix.smoqgames27.match.ChampionData;
import com.solvenix.smoqgames27.match.MatchInfo;
import com.solvenix.smoqgames27.seasonsobjectives.ShowRewardPresenter;
import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchPresenter;
import com.smoqgames.smoq27.R;

import java.util.Arrays;
import java.util.List;

import app.game.AppManager;
import app.model.CardGroup;
import app.game.DraftPrefs;
import app.game.MainActivity;
import app.game.PlayerState;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import rewards.DraftMatchLauncher;
import app.packs2.PackType;
import rewards.CardItem;
import rewards.Reward;
import app.ui.Screen;

public class DraftRewardPresenter implements Screen, DraftPrizeProgressFragment.DraftProgressSource {

    private app.game.MainActivity activity;
    private AppManager gameContext;
    /**
     * Both season and gameContext come from activity.getOpenPackComponent, so they reflect the
     * same game data.
     */
    private DraftPrefs season;

    public DraftRewardPresenter(app.game.MainActivity activity) {
        this.activity = activity;
        this.season = activity.getOpenPackComponent().getSeasonTickets().getDrConvManager();
        gameContext = activity.getOpenPackComponent();
    }

    /**
     * Builds the player's side as a flagged lineup from the saved draft formation, squad and
     * manager. Its level comes from the profile badge, and its name falls back to the my_club
     * string when the player has none. The packed kit pair goes into startTime and endTime.
     */
    public static MatchInfo buildDraftResult(app.game.MainActivity activity) {
        PlayerState prefs = activity.getProfile();
        AppManager gameData = activity.getOpenPackComponent();

        DraftPrefs draftPrefs = activity.getOpenPackComponent().getSeasonTickets().getDrConvManager();
        CardGroup formationObject = gameData.getSb().getGroup(draftPrefs.getFormation());
        Squad squad = LineupFactory.createFormationLineup(formationObject, draftPrefs.getSquad(), gameData.getInventory(), true, false,
                gameData.getInventory().getSelectedCard(), draftPrefs.getManager());

        squad.setFlagged(true);
        MatchInfo matchInfo = new MatchInfo();
        matchInfo.level = prefs.getBadgeConv();
        matchInfo.stats = null;
        matchInfo.name = activity.getPlayerName();

        if (matchInfo.name == null) {
            matchInfo.name = activity.getString(R.string.my_club);
        }
        matchInfo.team = squad;

        LongPair kitPacked = KitLoader.loadKitPacked(activity);
        matchInfo.startTime = kitPacked.first;
        matchInfo.endTime = kitPacked.second;

        return matchInfo;
    }

    /**
     * Builds the opponent as a random flagged team. The first player's chemistry value serves as
     * the level and also as the id used to look up the club name. The default kit's parts and
     * colours fill startTime and endTime.
     */
    private MatchInfo buildCustomKitResult() {
        Squad squad = SquadBuilder.pickRandomTeam(gameContext.getInventory(), gameContext.getTeams().getCards(),
                gameContext.getSb().getGroupMap(), false, activity.random);
        squad.setFlagged(true);
        MatchInfo matchInfo = new MatchInfo();
        matchInfo.level = squad.getPlayer(0).getChemistry();
        matchInfo.stats = null;
        matchInfo.name = gameContext.getClubsData().getById(matchInfo.level).name;
        matchInfo.team = squad;

        CustomKit customKit = KitLoader.defaultKit();

        matchInfo.startTime = customKit.kitPartsToLong();
        matchInfo.endTime = customKit.kitColorsToLong();

        return matchInfo;
    }

    @Override
    public Fragment getFragment() {
        return DraftPrizeProgressFragment.newInstance(this);
    }

    @Override
    public List getOpponentScores() {
        return season.getSecondPicks();
    }

    @Override
    public void claimReward(Button cancelButton) {
        // The button is disabled before anything else, so no further taps reach this method while
        // the reward screen opens.
        cancelButton.setEnabled(false);
        // getRankCards must return at least three pack types for the current pick index and bot
        // flag. Each pack is both shown as a reward and passed to addCaseFor.
        List<PackType> rankCards = ChampionData.getRankCards(season.getNextPickIndex(), season.isBot());
        PackType packType1 = rankCards.get(0);
        PackType packType2 = rankCards.get(1);
        PackType packType3 = rankCards.get(2);

        CardItem cardItem1 = new CardItem(packType1);
        CardItem cardItem2 = new CardItem(packType2);
        CardItem cardItem3 = new CardItem(packType3);

        gameContext.getAds().addCaseFor(packType1);
        gameContext.getAds().addCaseFor(packType2);
        gameContext.getAds().addCaseFor(packType3);
        // Once the state leaves 3, getGameMode no longer selects the claim branch, so the fragment
        // does not offer the claim again.
        season.setState(4);

        activity.showScreen(new ShowRewardPresenter(activity, Arrays.asList((Reward) cardItem1, (Reward) cardItem2, (Reward) cardItem3), ShowRewardPresenter.RewardSource.DRAFT));
        cancelButton.setVisibility(View.GONE);
    }

    @Override
    public boolean playMatch() {
        MatchInfo draftResult1 = buildDraftResult(activity);
        MatchInfo draftResult2 = buildCustomKitResult();
        DraftMatchLauncher.startBotDraft(activity, draftResult1, draftResult2);
        // Always returns true, so the fragment latches rewardClaimed after a bot match starts.
        return true;
    }

    @Override
    public int getGameMode() {
        return season.getState();
    }

    @Override
    public boolean advanceDraft() {
        // Returning false leaves rewardClaimed unset, so the player can tap again after signing
        // in.
        if (!activity.isSignedIn()) {
            activity.showSignInPrompt();
            return false;
        }

        MatchInfo draftResult = buildDraftResult(activity);
        activity.showScreen(new FriendlyMatchPresenter(activity, draftResult.team));
        return true;
    }

    @Override
    public List getScores() {
        return season.getFirstPicks();
    }

    @Override
    public boolean isOwnerTeam() {
        // Reports the same bot flag of DraftPrefs that claimReward passes to getRankCards.
        return season.isBot();
    }
}
