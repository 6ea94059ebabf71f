/*
 * Keeps season objective definitions and player progress together: two regular sources plus a
 * milestone source are indexed by season index, while separate stores hold reward claims, group
 * claims, completed seasons and per-objective counts. Card events arrive through
 * applyObjectiveProgress, which raises counts and posts top-sheet notices when an objective or a
 * whole group reaches its target. buildObjectiveList later merges the stored counts and claim
 * flags into view models. The claim methods persist a claim, grant its reward and may add season
 * progress through the activity's season manager. Groups added at run time are placed ahead of a
 * source's own groups wherever groups are read, and collectUsedIds checks that card ids, group
 * codes and objective keys never repeat.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.game.AchievementNotifier;
import app.game.MainActivity;
import app.sbc.StringProvider;
import app.events.CardInfo;
import app.season.SeasonGroup;
import app.season.SeasonModel;
import app.season.SeasonObjective;
import app.season.SeasonObjectiveItem;
import app.seasons.objectives.MilestonesObjectivesProvider;
import app.seasons.objectives.SeasonObjectiveSource;
import app.seasons.objectives.SeasonObjectivesProvider;
import app.seasons.objectives.SeasonObjectivesProvider2;

import com.solvenix.smoqgames27.renraNex.RenraNexTasksPresenter;
import com.smoqgames.smoq27.R;

import game.storage.ClaimStore;
import game.storage.GroupClaimStore;
import game.storage.ObjectiveEntry;
import game.storage.ObjectiveStore;
import game.storage.SeaStore;
import game.storage.SeasonStore;

import rewards.CardReward;
import rewards.Reward;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class SeasonObjectivesManager {

    private SeasonStore challengeStore;
    private MilestonesObjectivesProvider bonusSeason;
    /**
     * The two regular sources followed by the milestone source; used for index lookup and
     * validation, while seasons holds only the regular two.
     */
    private List allSeasons;

    private SeaStore rewardStore;
    private ClaimStore cardStore;
    private List seasons;
    private Context context;
    private GroupClaimStore groupStore;
    private ObjectiveStore progressStore;
    private Map seasonsByNum;
    /**
     * Season index to groups added at run time; getObjectiveGroups puts these ahead of the
     * source's own groups.
     */
    private Map extraObjectives;

    public SeasonObjectivesManager(Context context,
                                   StringProvider stringProvider) {
        this.extraObjectives = new HashMap();
        this.context = context;
        this.rewardStore = new SeaStore(context);
        this.cardStore = new ClaimStore(context);
        this.challengeStore = new SeasonStore(context);
        this.groupStore = new GroupClaimStore(context);
        this.progressStore = new ObjectiveStore(context);
        this.seasons = new ArrayList();
        SeasonObjectiveSource source0 = new SeasonObjectivesProvider(stringProvider);
        SeasonObjectiveSource source1 = new SeasonObjectivesProvider2(stringProvider);
        seasons.add(source0);
        seasons.add(source1);
        this.allSeasons = new ArrayList<>(seasons);
        bonusSeason = new MilestonesObjectivesProvider(stringProvider);
        allSeasons.add(bonusSeason);

        // Guards that the regular list holds exactly two sources.
        if (seasons.size() != 2) {
            throw new RuntimeException("seasons.size() != SEASONS_COUNT");
        }

        this.seasonsByNum = new HashMap();
        for (SeasonObjectiveSource source : (List<SeasonObjectiveSource>) allSeasons) {
            // Each source, the milestone one included, must report a distinct season index,
            // otherwise construction throws.
            if (seasonsByNum.containsKey(source.getSeasonIndex())) {
                throw new RuntimeException("same seasonNum: " + source.getSeasonIndex());
            }
            seasonsByNum.put(source.getSeasonIndex(), source);
        }
    }

    /**
     * Only CardReward values are checked; anything else, null included, fails the instanceof test
     * and is skipped. Set.add returns false for an id already present, which throws.
     */
    private void registerCardId(Set cardIdSet, Reward reward) {
        if (reward instanceof CardReward) {
            CardReward cardReward = (CardReward) reward;
            int id = cardReward.getCardId();
            if (!cardIdSet.add(id)) {
                throw new RuntimeException("Powielona nagroda w sezonach, cardId: " + id);
            }
        }
    }

    public boolean isChallengeDone(int seasonNum) {
        return challengeStore.hasSeason(seasonNum);
    }

    private SeasonObjectiveSource getSeason(int seasonIndex) {
        // An index not registered in the constructor gives null, so the callers below that
        // dereference the result throw a NullPointerException.
        return (SeasonObjectiveSource) seasonsByNum.get(seasonIndex);
    }

    /**
     * Writes the active season through the activity's season manager; getSavedSeason reads it
     * back, and applyObjectiveProgress uses it to pick which groups gain progress.
     */
    public static void saveLastSeason(MainActivity mainActivity, int seasonIndex) {
        mainActivity.getOpenPackComponent().getSeasonTickets().getSeasonManager().setActiveSeason(seasonIndex);
    }

    /**
     * Static entry point that forwards the card to applyObjectiveProgress on the object held by
     * the activity's pack component, so callers need no reference to a manager.
     */
    public static void showReward(Activity activity, CardInfo cardInfo) {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.getOpenPackComponent().getSeasonObjectives().applyObjectiveProgress(mainActivity, cardInfo);
    }

    /**
     * Creates the season's list on first use and inserts each new batch at position 0, so newer
     * batches come first: adding [A] then [B] gives [B, A], and getObjectiveGroups then returns B,
     * A, and the source's groups.
     */
    public void addExtraObjectives(int seasonNum, Collection objectives) {
        List list = (List) extraObjectives.get(seasonNum);
        if (list == null) {
            list = new ArrayList();
            extraObjectives.put(seasonNum, list);
        }
        list.addAll(0, objectives);
    }

    /**
     * Passes seasonNum and the given value to the season manager's addProgress; claimObjective
     * passes an objective index here and claimGroup passes group points.
     */
    public void grantReward(MainActivity mainActivity, int rewardId, int seasonNum) {
        mainActivity.getOpenPackComponent().getSeasonTickets().getSeasonManager().addProgress(seasonNum, rewardId);
    }

    /**
     * Records the season in challengeStore, the same store isChallengeDone reads.
     */
    public void markCompleted(int seasonNum) {
        challengeStore.addSeason(seasonNum);
    }

    public void applyObjectiveProgress(MainActivity mainActivity, CardInfo cardInfo) {
        // Only groups of the active season, run-time extras included, are scanned by the first
        // loop.
        int season = getSavedSeason(mainActivity);

        for (SeasonGroup group : (List<SeasonGroup>) getObjectiveGroups(season)) {
            for (SeasonObjective objective : (List<SeasonObjective>) group.getObjectives()) {
                int gain = objective.computeProgress(cardInfo);
                if (gain > 0) {
                    int current = progressStore.getCount(objective.getKey());
                    // Objectives already at or past their target are skipped, so each one notifies
                    // only once. Example: target 5, stored 3, gain 4 stores 7 and notifies; a
                    // later gain finds 7 and adds nothing.
                    if (current < objective.getTarget()) {
                        progressStore.addCount(objective.getKey(), gain);

                        // Only the gain that crosses the target notifies. Counts can overshoot, as
                        // 3 + 4 against 5 does, and buildObjectiveList clamps them for display.
                        if (current + gain >= objective.getTarget()) {
                            List list = group.getObjectives();

                            int c = 0;

                            // Counts are re-read from the store after addCount, so the objective
                            // just finished counts toward its group.
                            for (SeasonObjective obj : (List<SeasonObjective>) list) {
                                int objProgress = progressStore.getCount(obj.getKey());
                                if (objProgress >= obj.getTarget()) {
                                    c++;
                                }
                            }

                            // When every objective in the group is at target the group notice is
                            // shown; otherwise only this objective's notice. Both notices carry an
                            // action that shows RenraNexTasksPresenter.
                            boolean isGroupCompleted = c >= list.size();
                            if(isGroupCompleted) {
                                AchievementNotifier.AchievementMessage achievementMessage =
                                        new AchievementNotifier.AchievementMessage(
                                                group.getTitle(),
                                                R.drawable.xp_icon_group, true,
                                                mainActivity.getString(R.string.objectives_group_finished),
                                                () -> mainActivity.showScreen(new RenraNexTasksPresenter(mainActivity)));
                                mainActivity.showTopSheet(achievementMessage);
                            } else {
                                AchievementNotifier.AchievementMessage achievementMessage =
                                        new AchievementNotifier.AchievementMessage(
                                                objective.getTitle(),
                                                R.drawable.xp_icon,true,
                                                mainActivity.getString(R.string.objective_finished),
                                                () -> mainActivity.showScreen(new RenraNexTasksPresenter(mainActivity)));

                                mainActivity.showTopSheet(achievementMessage);
                            }

                        }
                    }
                }
            }
        }

        // Milestone objectives only count progress, without notifications or a target cap
        for (SeasonGroup group : (List<SeasonGroup>) bonusSeason.getGroups()) {
            for (SeasonObjective objective : (List<SeasonObjective>) group.getObjectives()) {
                int gain = objective.computeProgress(cardInfo);
                if (gain > 0) {
                    progressStore.addCount(objective.getKey(), gain);
                }
            }
        }
    }

    // Whole days since 1 Jan 2021, never less than 1
    public static int daysSinceSeasonStart() {
        Date currentDate = new Date();
        // The base date is parsed in the default time zone, and TimeUnit.convert truncates, so 36
        // hours after the base gives 1; a parse failure also gives 1.
        DateFormat format = new SimpleDateFormat("dd MM yyyy");
        try {
            Date seasonDate = format.parse("01 01 2021");
            long diff = currentDate.getTime() - seasonDate.getTime();
            int diffDays = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            if (diffDays < 1) {
                diffDays = 1;
            }
            return diffDays;
        } catch (ParseException e) {
            Log.i("warn", "parse error");
            return 1;
        }
    }

    /**
     * Nothing here checks isRewardClaimed, so each call grants again. isPremium picks both the
     * stored flag and whether the primary or the secondary reward is granted.
     */
    public void setRewardState(MainActivity mainActivity, SeasonRewardItem rewardItem, int seasonIndex, int rewardIndex, boolean isPremium) {
        if (isPremium) {
            // The flag passed to markClaimed is the same isPremium that getClaimedIds and
            // isRewardClaimed use to pick the paid or the non-paid query.
            cardStore.markClaimed(seasonIndex, rewardIndex, true);
            rewardItem.primaryRenderer.grant(mainActivity);
        } else {
            cardStore.markClaimed(seasonIndex, rewardIndex, false);
            rewardItem.secondaryRenderer.grant(mainActivity);
        }
    }

    public void claimObjective(int seasonIndex, MainActivity mainActivity, SeasonObjectiveItem objectiveItem) {
        objectiveItem.setCompleted(true);
        // The claim stored under the objective key is what buildObjectiveList later restores as
        // the item's completed flag; season progress is added only when the index is above 0.
        progressStore.markClaimed(objectiveItem.getKey());
        objectiveItem.getReward().grant(mainActivity);
        if (objectiveItem.getIndex() > 0) {
            grantReward(mainActivity, objectiveItem.getIndex(), seasonIndex);
        }
    }

    public void claimGroup(int seasonIndex, MainActivity mainActivity, SeasonModel groupModel) {
        groupModel.setClaimed(true);
        // Group claims are stored under the group's season name, the key that buildObjectiveList
        // and isGroupClaimed read. Season index 0 never gets points; other seasons get them only
        // when points are positive.
        groupStore.claim(groupModel.getSeasonName());
        groupModel.getReward().grant(mainActivity);
        if (seasonIndex != 0) {
            if (groupModel.getPoints() > 0) {
                grantReward(mainActivity, groupModel.getPoints(), seasonIndex);
            }
        }
    }

    public int getSavedSeason(MainActivity mainActivity) {
        return mainActivity.getOpenPackComponent().getSeasonTickets().getSeasonManager().getActiveSeason();
    }

    public Set getClaimedIds(int seasonIndex, boolean isPremium) {
        if (isPremium) {
            return cardStore.getPaidClaimedLevels(seasonIndex);
        }
        return cardStore.getClaimedLevels(seasonIndex);
    }

    public int getSeasonCode(int seasonIndex) {
        // Returns the source's coins limit, looked up directly in the map, so an unknown index
        // throws a NullPointerException here as well.
        return ((SeasonObjectiveSource) seasonsByNum.get(seasonIndex)).getCoinsLimit();
    }

    public List getObjectiveGroups(int seasonIndex) {
        // Without extras the source's own list is returned; with extras a new list puts them
        // first, e.g. extras [X] and source [G1, G2] give [X, G1, G2].
        if (!extraObjectives.containsKey(seasonIndex)) {
            return getSeason(seasonIndex).getGroups();
        }
        List list = (List) extraObjectives.get(seasonIndex);
        List combined = new ArrayList(list);
        combined.addAll(getSeason(seasonIndex).getGroups());
        return combined;
    }

    public List buildObjectiveList(int seasonIndex) {
        List result = new ArrayList();
        Set claimedGroups = groupStore.getClaimedGroups();
        Map progressMap = new HashMap();

        // Entries are keyed by code; if two share a code, the later one from getAll wins.
        for (ObjectiveEntry entry : (List<ObjectiveEntry>) progressStore.getAll()) {
            progressMap.put(entry.code, entry);
        }

        for (SeasonGroup group : (List<SeasonGroup>) getObjectiveGroups(seasonIndex)) {
            SeasonModel model = new SeasonModel(group);
            List objectives = new ArrayList();

            for (SeasonObjective objective : (List<SeasonObjective>) group.getObjectives()) {
                ObjectiveEntry entry = (ObjectiveEntry) progressMap.get(objective.getKey());
                SeasonObjectiveItem item = new SeasonObjectiveItem(objective);
                if (entry != null) {
                    // Stored counts can pass the target, so progress is clamped, e.g. 7 against a
                    // target of 5 shows 5. Completed mirrors the claim flag written by
                    // claimObjective, not whether the target was reached. Objectives with no entry
                    // keep the item's defaults.
                    item.setProgress(Math.min(entry.count, objective.getTarget()));
                    item.setCompleted(entry.claimed);
                }
                objectives.add(item);
            }

            model.setObjectives(objectives);
            if (claimedGroups.contains(group.getSeasonName())) {
                model.setClaimed(true);
            }
            result.add(model);
        }
        return result;
    }

    public int getSeasonStatus(int seasonIndex) {
        return getSeason(seasonIndex).getTitleRes();
    }

    public List getSeasonRewardList(int seasonIndex) {
        // collectUsedIds treats this list as SeasonRewardItem entries, each with a primary reward
        // and an optional secondary one.
        return getSeason(seasonIndex).getObjectives();
    }

    public long getSeasonTimestamp(MainActivity mainActivity, int seasonIndex) {
        // Reads progress from the same season manager that grantReward writes through.
        return mainActivity.getOpenPackComponent().getSeasonTickets().getSeasonManager().getProgress(seasonIndex);
    }

    public List getSeasonsReversed() {
        // Copies the two regular sources before reversing, so the milestone source is left out and
        // the field's own order stays untouched.
        List reversed = new ArrayList(seasons);
        Collections.reverse(reversed);
        return reversed;
    }

    /**
     * Walks all three sources, milestone included, and throws on the first repeat; the returned
     * set holds every CardReward id seen.
     */
    public Set collectUsedIds() {
        Set cardIds = new HashSet();
        Set groupCodes = new HashSet();
        Set objectiveCodes = new HashSet();

        for (SeasonObjectiveSource source : (List<SeasonObjectiveSource>) allSeasons) {
            for (SeasonRewardItem item : (List<SeasonRewardItem>) source.getObjectives()) {
                registerCardId(cardIds, item.primaryRenderer);
            }
            for (SeasonRewardItem item : (List<SeasonRewardItem>) source.getObjectives()) {
                Reward reward = item.secondaryRenderer;
                // Only secondary rewards are null-checked here; primary, group and objective
                // rewards go straight to registerCardId, which skips anything that is not a
                // CardReward.
                if (reward != null) {
                    registerCardId(cardIds, reward);
                }
            }
            for (SeasonGroup group : (List<SeasonGroup>) getObjectiveGroups(source.getSeasonIndex())) {
                registerCardId(cardIds, group.getReward());

                // Group codes are the claim keys in groupStore, so they have to be unique across
                // all sources.
                if (!groupCodes.add(group.getSeasonName())) {
                    throw new RuntimeException("Kod nie jest unikalny w groupach objectives: " + group.getSeasonName());
                }

                for (SeasonObjective objective : (List<SeasonObjective>) group.getObjectives()) {
                    registerCardId(cardIds, objective.getReward());
                    // Objective keys index progressStore, so a repeat anywhere, milestone
                    // objectives included, would make two objectives share one count.
                    if (!objectiveCodes.add(objective.getKey())) {
                        throw new RuntimeException("Kod nie jest unikalny w objectivesach: " + objective.getKey());
                    }
                }
            }
        }
        return cardIds;
    }

    /**
     * Runs the uniqueness checks of collectUsedIds again, so groups added from an update pack are
     * checked like the built-in ones.
     */
    public void refresh() {
        collectUsedIds();
    }

    public boolean isSeasonFinished(int seasonIndex) {
        // Returns the source's isEnabled flag.
        return getSeason(seasonIndex).isEnabled();
    }

    public boolean isGroupClaimed(SeasonModel groupModel) {
        return groupStore.isClaimed(groupModel.getSeasonName());
    }

    /**
     * Pairs with setRewardState: isPremium selects the paid claim query, otherwise the non-paid
     * one is used.
     */
    public boolean isRewardClaimed(int seasonIndex, int rewardIndex, boolean isPremium) {
        if (isPremium) {
            return cardStore.isPaidClaimed(seasonIndex, rewardIndex);
        }
        return cardStore.isClaimed(seasonIndex, rewardIndex);
    }
}
