/*
 * Builds a day's three season objectives from a random generator seeded with the day number.
 * buildObjectives first draws three distinct objective kinds, then calls one creator per kind in
 * draw order. Each creator draws its target amount, and the win and score creators first run a
 * MatchTypePicker, which draws a match mode, its relocator and its label. Every draw comes from
 * the one shared generator, so reordering kinds, creators or draws changes what a given day
 * produces.
 */
package com.solvenix.smoqgames27.seasonsobjectives.model;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;
import com.smoqgames.smoq27.R;

import app.objective.ChampionsRelocator;
import app.objective.FriendlyRelocator;
import app.objective.ObjectiveHandler;
import app.objective.ObjectiveRelocator;
import app.objective.ObjectiveTracker;
import app.objective.PackRelocator;
import app.objective.SbcRelocator;

import rewards.CardItem;
import app.events.ObjectiveChecks;
import app.events.TeamPresenceScorer;
import app.events.TeamScorer;
import app.packs2.PackType;
import app.sbc.StringProvider;
import app.season.SeasonObjective;
import app.util.RandomUtils;
import app.util.SeededRandom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class DailyObjectivesDao {

    public enum DailyObjectiveType {
        DAILY_WIN_MATCHES,
        DAILY_SCORE_GOALS,
        DAILY_MADE_SBC,
        DAILY_OPEN_PACKS
    }

    /**
     * One static CardItem instance is passed to every objective this class builds, across all days
     * and all instances.
     */
    private static final CardItem rewardType = new CardItem(PackType.PLUS_85);
    private StringProvider strings;

    public DailyObjectivesDao(StringProvider strings) {
        this.strings = strings;
    }

    private SeasonObjective createSbcObjective(int day, Random rand) {
        // nextInt(2) gives 0 or 1, so the target is 2 or 3.
        int finalAmount = 2 + rand.nextInt(2);
        // The id joins a per-kind prefix with the day, so day 12 gives day_sbc12.
        return new SeasonObjective("day_sbc" + day, 500, strings.getString(R.string.season_daily_sbc_name),
                rewardType, finalAmount, strings.getString(R.string.season_daily_sbc_desc, finalAmount),
                ObjectiveChecks::isPlayerEvent, new SbcRelocator());
    }

    private SeasonObjective createPackObjective(int day, Random rand) {
        // The target is a multiple of 5 from 5 to 50; a draw of 3 gives 5 + 15 = 20.
        int finalAmount = 5 + rand.nextInt(10) * 5;
        return new SeasonObjective("day_pack" + day, 500, strings.getString(R.string.season_daily_pack_name),
                rewardType, finalAmount, strings.getString(R.string.season_daily_pack_desc, finalAmount),
                ObjectiveChecks::isRenraNexEvent, new PackRelocator());
    }

    private SeasonObjective createWinObjective(int day, Random rand) {
        // The picker draws before the amount below, so its draw is part of the day's fixed
        // sequence.
        MatchTypePicker matchPicker = new MatchTypePicker(rand).pickMatchType();
        List<MatchType> types = matchPicker.getMatchTypes();
        ObjectiveRelocator relocator = matchPicker.getRule();
        String text = matchPicker.getLabel();

        int finalAmount = 6 + rand.nextInt(8);
        return new SeasonObjective("day_win" + day, 500, strings.getString(R.string.season_daily_play_name),
                rewardType, finalAmount, strings.getString(R.string.season_daily_play_desc, finalAmount, text),
                new TeamPresenceScorer(types), relocator);
    }

    private SeasonObjective createScoreObjective(int day, Random rand) {
        MatchTypePicker matchPicker = new MatchTypePicker(rand).pickMatchType();
        List<MatchType> types = matchPicker.getMatchTypes();
        ObjectiveRelocator relocator = matchPicker.getRule();
        String text = matchPicker.getLabel();

        // The target is a multiple of 10 from 10 to 50; a draw of 2 gives 10 + 20 = 30. This
        // picker is separate from the win objective's, so the two may name different modes.
        int finalAmount = 10 + rand.nextInt(5) * 10;
        return new SeasonObjective("day_score" + day, 500, strings.getString(R.string.season_daily_score_name),
                rewardType, finalAmount, strings.getString(R.string.season_daily_score_desc, finalAmount, text),
                new TeamScorer(types), relocator);
    }

    public List<SeasonObjective> buildObjectives(int day) {
        // Seeding with the day ties every later draw to it; this one rand is passed into each
        // creator.
        Random rand = new SeededRandom(day);
        List<SeasonObjective> result = new ArrayList<>();
        List<DailyObjectiveType> selected = new ArrayList<>();
        List<DailyObjectiveType> allTypes = new ArrayList<>(Arrays.asList(DailyObjectiveType.values()));

        // Pick three distinct objective types for the day
        do {
            // Repeated picks are drawn but skipped, so the loop may use more than three draws; it
            // ends only because the enum has at least three constants.
            DailyObjectiveType type = (DailyObjectiveType) RandomUtils.randomListElement(allTypes, rand);
            if (!selected.contains(type)) {
                selected.add(type);
            }
        } while (selected.size() < 3);

        // Creators run in the order the kinds were picked, each taking further draws from rand.
        for(DailyObjectiveType type:selected) {
            switch (type) {
                case DAILY_WIN_MATCHES:
                    result.add(createWinObjective(day, rand));
                    break;
                case DAILY_SCORE_GOALS:
                    result.add(createScoreObjective(day, rand));
                    break;
                case DAILY_MADE_SBC:
                    result.add(createSbcObjective(day, rand));
                    break;
                case DAILY_OPEN_PACKS:
                    result.add(createPackObjective(day, rand));
                    break;
                default:
                    // Reached only if a constant is added to DailyObjectiveType without a matching
                    // case.
                    throw new RuntimeException("Unkown DailyObjectiveType: " + type.name());
            }
        }
        return result;
    }

    /**
     * Non-static so it can read the outer strings provider for labels; the getters return null
     * until pickMatchType has run.
     */
    private class MatchTypePicker {

        private Random random;
        private List<MatchType> matchTypes;
        private String label;
        private ObjectiveRelocator rule;

        public MatchTypePicker(Random random) {
            this.random = random;
        }

        public List<MatchType> getMatchTypes() {
            return matchTypes;
        }

        public String getLabel() {
            return label;
        }

        public ObjectiveRelocator getRule() {
            return rule;
        }

        public MatchTypePicker pickMatchType() {
            matchTypes = new ArrayList<>();
            label = "";

            // One draw gives four outcomes: 0 covers both draft modes, 1 FUT Champions online, 2
            // friendly, and any other value tournament. Each case sets list, relocator and label
            // together.
            int matchPick = random.nextInt(4);
            switch (matchPick) {
                case 0:
                    matchTypes.add(MatchType.DRAFT_OFFLINE);
                    matchTypes.add(MatchType.DRAFT_ONLINE);
                    rule = new ObjectiveTracker();
                    label = "Draft";
                    break;
                case 1:
                    matchTypes.add(MatchType.FUT_CHAMPIONS_ONLINE);
                    rule = new ChampionsRelocator();
                    label = strings.getString(R.string.fut_champions);
                    break;
                case 2:
                    matchTypes.add(MatchType.FRIENDLY);
                    rule = new FriendlyRelocator();
                    label = strings.getString(R.string.friendly_match);
                    break;
                default:
                    matchTypes.add(MatchType.TOURNAMENT);
                    rule = new ObjectiveHandler();
                    label = strings.getString(R.string.tournaments);
                    break;
            }
            // Returns itself so the caller can chain the getters.
            return this;
        }
    }
}
