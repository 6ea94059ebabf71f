/*
 * Entry points that wrap each kind of game progress in its CardInfo subclass and hand it to
 * SeasonObjectivesManager.showReward. Some also notify RenraNexTaskRegistry with a fixed task key,
 * and match reports also go to its checkCompletion and to
 * EvolutionProgressUpdater.applyMatchPoints. Those extra calls cast the context to MainActivity,
 * so callers of them must pass one; showReward has already run by the time a wrong context fails
 * the cast.
 */
package app.events;

import android.app.Activity;

import app.game.MainActivity;
import app.lineup.LineupStatus;
import app.sbc.SbcChallenge;
import app.squad.Squad;

import com.solvenix.smoqgames27.evolutions.EvolutionProgressUpdater;
import com.solvenix.smoqgames27.renraNex.RenraNexTaskRegistry;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesManager;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import match.MatchResult;

public abstract class ObjectiveEvents {
    /**
     * Needs no MainActivity, since the value only reaches showReward.
     */
    public static void reportObject(Activity context, Object cardView) {
        ObjectEvent cardInfo = new ObjectEvent();
        cardInfo.value = cardView;
        SeasonObjectivesManager.showReward(context, cardInfo);
    }

    public static void reportTier(Activity context, int tier) {
        TierEvent cardInfo = new TierEvent();
        cardInfo.tier = tier;
        SeasonObjectivesManager.showReward(context, cardInfo);
        // The key fires only at tier 3; other tiers go only to showReward.
        if (cardInfo.tier == 3) {
            RenraNexTaskRegistry.instance.onTaskEvent((MainActivity) context, "TASK15");
        }
    }

    public static void reportEnabled(Activity context, boolean enabled) {
        EnabledEvent cardInfo = new EnabledEvent();
        cardInfo.enabled = enabled;
        SeasonObjectivesManager.showReward(context, cardInfo);
        // TASK14 fires on every call, for true and false alike.
        RenraNexTaskRegistry.instance.onTaskEvent((MainActivity) context, "TASK14");
    }

    public static void reportCount(Activity context, int count) {
        CountEvent cardInfo = new CountEvent();
        cardInfo.count = count;
        SeasonObjectivesManager.showReward(context, cardInfo);
    }

    public static void reportMatch(Activity context, Squad team, MatchType matchType, MatchResult result) {
        MatchEvent event = new MatchEvent();
        event.matchType = matchType;
        event.team = team;
        event.result = result;
        SeasonObjectivesManager.showReward(context, event);
        // The same MatchEvent object goes to all three consumers in this order, so a change one
        // makes to it is seen by the next.
        RenraNexTaskRegistry.instance.checkCompletion((MainActivity) context, event);

        EvolutionProgressUpdater.INSTANCE.applyMatchPoints((MainActivity) context, event);
    }

    public static void reportRound(Activity context, int round) {
        RoundEvent roundEvent = new RoundEvent();
        roundEvent.round = round;
        SeasonObjectivesManager.showReward(context, roundEvent);
    }

    public static void reportLevel(Activity context, int level) {
        LevelEvent levelEvent = new LevelEvent();
        levelEvent.level = level;
        SeasonObjectivesManager.showReward(context, levelEvent);
        // Only level 3 fires TASK12.
        if (levelEvent.level == 3) {
            RenraNexTaskRegistry.instance.onTaskEvent((MainActivity) context, "TASK12");
        }
    }

    public static void reportItem(Activity context, LineupStatus status) {
        ItemEvent itemEvent = new ItemEvent();
        itemEvent.item = status;
        SeasonObjectivesManager.showReward(context, itemEvent);
        // TASK11 fires for every reported status.
        RenraNexTaskRegistry.instance.onTaskEvent((MainActivity) context, "TASK11");
    }

    public static void reportPlayer(Activity context, SbcChallenge challenge) {
        PlayerEvent playerEvent = new PlayerEvent();
        playerEvent.player = challenge;
        SeasonObjectivesManager.showReward(context, playerEvent);
        // TASK13 fires for every reported challenge.
        RenraNexTaskRegistry.instance.onTaskEvent((MainActivity) context, "TASK13");
    }

    /**
     * Streaks reach only showReward; isStreakFour scores the value 4.
     */
    public static void reportStreak(Activity context, int streak) {
        StreakEvent event = new StreakEvent();
        event.streak = streak;
        SeasonObjectivesManager.showReward(context, event);
    }

    public static void reportFlag(Activity context, boolean flag) {
        FlagEvent event = new FlagEvent();
        event.flag = flag;
        SeasonObjectivesManager.showReward(context, event);
    }
}
