/*
 * Builds the fixed catalogue of achievements once and indexes it three ways: an ordered list, a
 * map from key to achievement and a map from AchievementType to the achievements of that type. The
 * private constructor registers each entry through register, which rejects a repeated key and
 * otherwise appends to all three indexes, so both the full list and each per-type list follow
 * registration order. getInstance creates the catalogue lazily on its first call, and the trophy
 * thresholds read TournamentRegistry.instance at that moment, so it must already be set. Callers
 * then read through findByKey, findByType and getAll.
 */
package app.achievement;

import com.solvenix.smoqgames27.achievements.AchievementType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.game.CoinSource;

import app.packs2.PackType;

import rewards.CardItem;
import rewards.CoinReward;

import app.tournament.TournamentRegistry;

public class AchievementRegistry {

    /**
     * All achievements in registration order, which is the order getAll hands out.
     */
    private List achievements = new ArrayList();
    /**
     * Maps each key to its Achievement; register refuses a key already present here, so keys in
     * this map are unique.
     */
    private Map byKey = new HashMap();
    /**
     * Maps each AchievementType to a List of its achievements in registration order; several
     * thresholds of one type share a list, e.g. the seven PACK_OPEN entries registered below.
     */
    private Map byType = new HashMap();

    /**
     * Entries built with the (key, icon, name, description, type, count, reward) constructor
     * measure progress through an AchievementRequirement made from type and count. The others pass
     * an explicit Requirement object (CoinsRequirement, PercentRequirement, PointsRequirement or
     * CountRequirement), which then supplies both progress and target for that entry.
     */
    private AchievementRegistry() {
                // PACK_OPEN ladder: every entry counts the same type against thresholds 1, 50,
                // 200, 500, 1000, 2000 and 5000, alternating pack rewards and coin rewards. They
                // are registered in ascending order, so findByType(PACK_OPEN) lists the smallest
                // threshold first; at 120 packs the first two are complete and open_pack_200 would
                // show (120/200) in the adapter.
                register(new Achievement("open_pack_1", R.drawable.achv_pack_bronze,
                                R.string.achievement1_name,
                                R.string.achievement1_desc,
                                AchievementType.PACK_OPEN,
                                1, new CardItem(PackType.PLUS_81)));
                register(new Achievement("open_pack_50",
                                R.drawable.achv_packs_bronze_silver,
                                R.string.achievement2_name,
                                R.string.achievement2_desc,
                                AchievementType.PACK_OPEN,
                                50, new CardItem(PackType.PLUS_82)));
                register(new Achievement("open_pack_200",
                                R.drawable.achv_pack_silver,
                                R.string.achievement3_name,
                                R.string.achievement3_desc,
                                AchievementType.PACK_OPEN,
                                200, new CoinReward(15000, CoinSource.ACHIEVEMENT)));
                register(new Achievement("open_pack_500",
                                R.drawable.achv_packs_silver_gold,
                                R.string.achievement4_name,
                                R.string.achievement4_desc,
                                AchievementType.PACK_OPEN,
                                500, new CoinReward(30000, CoinSource.ACHIEVEMENT)));
                register(new Achievement("open_pack_1000",
                                R.drawable.achv_pack_gold,
                                R.string.achievement5_name,
                                R.string.achievement5_desc,
                                AchievementType.PACK_OPEN,
                                1000, new CardItem(PackType.PLUS_84)));
                register(new Achievement("open_pack_2000",
                                R.drawable.achv_packs_gold_pro,
                                R.string.achievement6_name,
                                R.string.achievement6_desc,
                                AchievementType.PACK_OPEN,
                                2000, new CoinReward(60000, CoinSource.ACHIEVEMENT)));
                register(new Achievement("open_pack_5000",
                                R.drawable.achv_pack_pro,
                                R.string.achievement7_name,
                                R.string.achievement7_desc,
                                AchievementType.PACK_OPEN,
                                5000, new CardItem(PackType.PLUS_87)));

                // Squad entries have a target of 1, so they complete as soon as their type reports
                // progress and the adapter never shows a count suffix for them. squad_185 is
                // registered before squad_180, so it comes first in getAll.
                register(new Achievement("squad_185",
                                R.drawable.achv_team_silver,
                                R.string.achievement_name_squad_silver,
                                R.string.achievement_desc_squad_silver,
                                AchievementType.SQUAD_185,
                                1, new CoinReward(10000, CoinSource.ACHIEVEMENT)));
                register(new Achievement("squad_180",
                                R.drawable.achv_team_bronze,
                                R.string.achievement_name_squad_bronze,
                                R.string.achievement_desc_squad_bronze,
                                AchievementType.SQUAD_180,
                                1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

                // Coin ladder: each entry uses a CoinsRequirement with its own threshold, rising
                // from 250000 to 10000000, rather than an AchievementRequirement, and each rewards
                // a card pack, from PLUS_81 up to PLUS_85.
                register(new Achievement("credits_1",
                                R.drawable.achv_coins_bronze,
                                R.string.achievement9_name,
                                R.string.achievement9_desc,
                                new CardItem(PackType.PLUS_81),
                                AchievementType.COINS,
                                new CoinsRequirement(250000)));

                register(new Achievement("credits_2",
                                R.drawable.achv_coins_bronze_silver,
                                R.string.achievement10_name,
                                R.string.achievement10_desc,
                                new CardItem(PackType.PLUS_82),
                                AchievementType.COINS,
                                new CoinsRequirement(500000)));
                register(new Achievement("credits_3",
                                R.drawable.achv_coins_silver,
                                R.string.achievement11_name,
                                R.string.achievement11_desc,
                                new CardItem(PackType.PLUS_83),
                                AchievementType.COINS,
                                new CoinsRequirement(1000000)));
                register(new Achievement("credits_4",
                                R.drawable.achv_coins_silver_gold,
                                R.string.achievement12_name,
                                R.string.achievement12_desc,
                                new CardItem(PackType.PLUS_84),
                                AchievementType.COINS,
                                new CoinsRequirement(5000000)));
                register(new Achievement("credits_5",
                                R.drawable.achv_coins_gold,
                                R.string.achievement_name_coins_5,
                                R.string.achievement_desc_coins_5,
                                new CardItem(PackType.PLUS_85),
                                AchievementType.COINS,
                                new CoinsRequirement(10000000)));

                // Collection ladder via PercentRequirement at 25, 50, 75 and 100, each paying
                // coins. Registered in ascending order of percentage, while their name resource
                // numbers run from 16 down to 13.
                register(new Achievement("25_cards_collection",
                                R.drawable.achv_card_bronze,
                                R.string.achievement16_name,
                                R.string.achievement16_desc,
                                new CoinReward(10000, CoinSource.ACHIEVEMENT),
                                AchievementType.COLLECTION_PERCENT,
                                new PercentRequirement(25)));
                register(new Achievement("50_cards_collection",
                                R.drawable.achv_card_silver,
                                R.string.achievement15_name,
                                R.string.achievement15_desc,
                                new CoinReward(20000, CoinSource.ACHIEVEMENT),
                                AchievementType.COLLECTION_PERCENT,
                                new PercentRequirement(50)));
                register(new Achievement("75_cards_collection",
                                R.drawable.achv_card_gold,
                                R.string.achievement14_name,
                                R.string.achievement14_desc,
                                new CoinReward(50000, CoinSource.ACHIEVEMENT),
                                AchievementType.COLLECTION_PERCENT,
                                new PercentRequirement(75)));
                // The top step requires 100 in its PercentRequirement and pays the largest coin
                // reward of this ladder, 100000.
                register(new Achievement("full_cards_collection",
                                R.drawable.achv_card_pro,
                                R.string.achievement13_name,
                                R.string.achievement13_desc,
                                new CoinReward(100000, CoinSource.ACHIEVEMENT),
                                AchievementType.COLLECTION_PERCENT,
                                new PercentRequirement(100)));

                // Trophy thresholds are derived from the tournament count read here, once, when
                // the catalogue is built; a later change to that count does not move thresholds
                // already registered in this instance.
                int tournamentsCount = TournamentRegistry.instance.getTournamentCount();
        // win_1_tournament uses a fixed count of 1 under WIN_TOURNAMENT, independent of
        // tournamentsCount and of the TROPHIES entries below.
        register(new Achievement("win_1_tournament",
                        R.drawable.achv_trophy_bronze,
                        R.string.achievement_name_win_1_tournament,
                        R.string.achievement_desc_win_1_tournament,
                        AchievementType.WIN_TOURNAMENT,
                        1, new CardItem(PackType.PLUS_81)));


                // Targets are fractions of tournamentsCount rounded up: with 10 tournaments,
                // 10*0.25f = 2.5 becomes 3, 0.5f gives 5, 0.75f gives 7.5 becoming 8, and
                // 100_trophies needs all 10. The float product is ceiled and cast to int before it
                // is passed as the count. These three reuse the name resources of the 25, 50 and
                // 75 percent collection achievements; their icons and descriptions are their own.
                register(new Achievement("25_trophies",
                                R.drawable.achv_trophy_bronze,
                                R.string.achievement16_name,
                                R.string.achievement_desc_trophy_25,
                                AchievementType.TROPHIES,
                                (int) Math.ceil(tournamentsCount * 0.25f), new CoinReward(20000, CoinSource.ACHIEVEMENT)));
                register(new Achievement("50_trophies",
                                R.drawable.achv_trophy_silver,
                                R.string.achievement15_name,
                                R.string.achievement_desc_trophy_50,
                                AchievementType.TROPHIES,
                                (int) Math.ceil(tournamentsCount * 0.5f), new CardItem(PackType.PLUS_83)));
                register(new Achievement("75_trophies",
                                R.drawable.achv_trophy_gold,
                                R.string.achievement14_name,
                                R.string.achievement_desc_trophy_75,
                                AchievementType.TROPHIES,
                                (int) Math.ceil(tournamentsCount * 0.75f), new CoinReward(50000, CoinSource.ACHIEVEMENT)));

                // The full-set trophy target uses tournamentsCount directly, with no rounding
                // needed.
                register(new Achievement("100_trophies",
                                R.drawable.achv_trophy_pro,
                                R.string.achievement_name_trophy_100,
                                R.string.achievement_desc_trophy_100,
                                AchievementType.TROPHIES,
                                tournamentsCount, new CardItem(PackType.PLUS_86)));

        // Code-claim ladder at 1 and 10: codes_claimed_10 at 3 claimed codes shows (3/10), while
        // codes_claimed_1 has a target of 1 and never shows a count.
        register(new Achievement("codes_claimed_1",
                        R.drawable.achv_star_bronze,
                        R.string.achievement_name_codes_claimed_1,
                        R.string.achievement_desc_codes_claimed_1,
                        AchievementType.CODES_CLAIMED,
                        1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("codes_claimed_10",
                        R.drawable.achv_star_silver,
                        R.string.achievement_name_codes_claimed_10,
                        R.string.achievement_desc_codes_claimed_10,
                        AchievementType.CODES_CLAIMED,
                        10, new CoinReward(10000, CoinSource.ACHIEVEMENT)));

        // DAILY_REWARDS_5 is its own type with a target of 1, so it sits in a separate findByType
        // list from the DAILY_REWARDS_CLAIMED ladder that follows.
        register(new Achievement("daily_rewards_day_5",
                        R.drawable.achv_reward_bronze,
                        R.string.achievement_name_rewards_day5,
                        R.string.achievement_desc_rewards_day5,
                        AchievementType.DAILY_REWARDS_5,
                        1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        // Both daily-reward entries count DAILY_REWARDS_CLAIMED, against 25 and 50 respectively.
        register(new Achievement("daily_rewards_25",
                        R.drawable.achv_reward_silver,
                        R.string.achievement_name_rewards_25,
                        R.string.achievement_desc_rewards_25,
                        AchievementType.DAILY_REWARDS_CLAIMED,
                        25, new CoinReward(5000, CoinSource.ACHIEVEMENT)));
        register(new Achievement("daily_rewards_50",
                        R.drawable.achv_reward_gold,
                        R.string.achievement_name_rewards_50,
                        R.string.achievement_desc_rewards_50,
                        AchievementType.DAILY_REWARDS_CLAIMED,
                        50, new CoinReward(20000, CoinSource.ACHIEVEMENT)));

        // One-shot achievements with a target of 1 for MEMORY_11, TILE_2048 and OVERALL_90; each
        // is the only entry registered under its type.
        register(new Achievement("memory_11",
                        R.drawable.ach_memory_pro,
                        R.string.achievement_name_memory_11,
                        R.string.achievement_desc_memory_11,
                        AchievementType.MEMORY_11,
                        1, new CardItem(PackType.PLUS_81)));

        register(new Achievement("tile_2048",
                        R.drawable.achv_2048_gold,
                        R.string.achievement_name_2048_tile,
                        R.string.achievement_desc_2048_tile,
                        AchievementType.TILE_2048,
                        1, new CardItem(PackType.PLUS_86)));

        register(new Achievement("overall_90_card",
                        R.drawable.achv_card_90,
                        R.string.achievement_name_card_90_overall,
                        R.string.achievement_desc_card_90_overall,
                        AchievementType.OVERALL_90,
                        1, new CoinReward(20000, CoinSource.ACHIEVEMENT)));

        // Draft win ladder at 1, 10 and 25 under WIN_DRAFT, rewarding PLUS_82, PLUS_83 and PLUS_84
        // packs in that order.
        register(new Achievement("draft_win_1",
                        R.drawable.ach_draft_bronze,
                        R.string.achievement_name_draft_win_1,
                        R.string.achievement_desc_draft_win_1,
                        AchievementType.WIN_DRAFT,
                        1, new CardItem(PackType.PLUS_82)));

        register(new Achievement("draft_win_10",
                        R.drawable.ach_draft_silver,
                        R.string.achievement_name_draft_win_10,
                        R.string.achievement_desc_draft_win_10,
                        AchievementType.WIN_DRAFT,
                        10, new CardItem(PackType.PLUS_83)));

        register(new Achievement("draft_win_25",
                        R.drawable.ach_draft_gold,
                        R.string.achievement_name_draft_win_25,
                        R.string.achievement_desc_draft_win_25,
                        AchievementType.WIN_DRAFT,
                        25, new CardItem(PackType.PLUS_84)));

        // Squad-challenge ladder at 1, 10 and 25 under FINISH_SBC, with coin rewards of 5000,
        // 20000 and 40000.
        register(new Achievement("sbc_1",
                        R.drawable.ach_sbc_bronze,
                        R.string.achievement_name_sbc_1,
                        R.string.achievement_desc_sbc_1,
                        AchievementType.FINISH_SBC,
                        1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("sbc_10",
                        R.drawable.ach_sbc_silver,
                        R.string.achievement_name_sbc_10,
                        R.string.achievement_desc_sbc_10,
                        AchievementType.FINISH_SBC,
                        10, new CoinReward(20000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("sbc_25",
                        R.drawable.ach_sbc_gold,
                        R.string.achievement_name_sbc_25,
                        R.string.achievement_desc_sbc_25,
                        AchievementType.FINISH_SBC,
                        25, new CoinReward(40000, CoinSource.ACHIEVEMENT)));

        // Two one-shot types with a target of 1, each rewarding a PLUS_86 pack.
        register(new Achievement("fut_champions_top_100",
                        R.drawable.achv_top_100,
                        R.string.achievement_name_fut_champions_top_100,
                        R.string.achievement_desc_fut_champions_top_100,
                        AchievementType.FUT_CHAMPIONS_TOP_100,
                        1, new CardItem(PackType.PLUS_86)));

        register(new Achievement("season_finished",
                        R.drawable.ach_season_bronze,
                        R.string.achievement_name_season_finished,
                        R.string.achievement_desc_season_finished,
                        AchievementType.SEASON_FINISHED,
                        1, new CardItem(PackType.PLUS_86)));

        // Friendlies-won ladder at 1, 25, 50 and 100, with coin rewards rising from 5000 to 20000.
        register(new Achievement("friendlies_won_1",
                        R.drawable.achv_pitch_bronze,
                        R.string.achievement_name_friendlies_1,
                        R.string.achievement_desc_friendlies_1,
                        AchievementType.FRIENDLIES_WON,
                        1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("friendlies_won_25",
                        R.drawable.achv_pitch_silver,
                        R.string.achievement_name_friendlies_25,
                        R.string.achievement_desc_friendlies_25,
                        AchievementType.FRIENDLIES_WON,
                        25, new CoinReward(10000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("friendlies_won_50",
                        R.drawable.achv_pitch_gold,
                        R.string.achievement_name_friendlies_50,
                        R.string.achievement_desc_friendlies_50,
                        AchievementType.FRIENDLIES_WON,
                        50, new CoinReward(15000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("friendlies_won_100",
                        R.drawable.achv_pitch_diamond,
                        R.string.achievement_name_friendlies_100,
                        R.string.achievement_desc_friendlies_100,
                        AchievementType.FRIENDLIES_WON,
                        100, new CoinReward(20000, CoinSource.ACHIEVEMENT)));

        // Quiz ladder measured by PointsRequirement with thresholds 10, 25 and 50 rather than by
        // an AchievementRequirement; rewards are PLUS_81, PLUS_83 and PLUS_86 packs.
        register(new Achievement("fut_quiz_10",
                        R.drawable.achv_quiz_bronze,
                        R.string.achievement_name_fut_quiz_10,
                        R.string.achievement_desc_fut_quiz_10,
                        new CardItem(PackType.PLUS_81),
                        AchievementType.FUT_QUIZ,
                        new PointsRequirement(10)));

        register(new Achievement("fut_quiz_25",
                        R.drawable.achv_quiz_silver,
                        R.string.achievement_name_fut_quiz_25,
                        R.string.achievement_desc_fut_quiz_25,
                        new CardItem(PackType.PLUS_83),
                        AchievementType.FUT_QUIZ,
                        new PointsRequirement(25)));

        register(new Achievement("fut_quiz_50",
                        R.drawable.achv_quiz_gold,
                        R.string.achievement_name_fut_quiz_50,
                        R.string.achievement_desc_fut_quiz_50,
                        new CardItem(PackType.PLUS_86),
                        AchievementType.FUT_QUIZ,
                        new PointsRequirement(50)));

        // Pack-and-play wins ladder at 1, 10, 25 and 50, with coin rewards from 10000 to 90000.
        register(new Achievement("pack_and_play_1",
                        R.drawable.achv_play_bronze,
                        R.string.achievement_name_pack_and_play_1,
                        R.string.achievement_desc_pack_and_play_1,
                        AchievementType.PACK_AND_PLAY_WON,
                        1, new CoinReward(10000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("pack_and_play_10",
                        R.drawable.achv_play_silver,
                        R.string.achievement_name_pack_and_play_10,
                        R.string.achievement_desc_pack_and_play_10,
                        AchievementType.PACK_AND_PLAY_WON,
                        10, new CoinReward(30000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("pack_and_play_25",
                        R.drawable.achv_play_gold,
                        R.string.achievement_name_pack_and_play_25,
                        R.string.achievement_desc_pack_and_play_25,
                        AchievementType.PACK_AND_PLAY_WON,
                        25, new CoinReward(60000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("pack_and_play_50",
                        R.drawable.achv_play_pro,
                        R.string.achievement_name_pack_and_play_50,
                        R.string.achievement_desc_pack_and_play_50,
                        AchievementType.PACK_AND_PLAY_WON,
                        50, new CoinReward(90000, CoinSource.ACHIEVEMENT)));

        // Single DRAFT_MASTER entry with a target of 1, separate from the WIN_DRAFT ladder above.
        register(new Achievement("draft_master",
                        R.drawable.achv_crown_pro,
                        R.string.achievement_name_draft_master,
                        R.string.achievement_desc_draft_master,
                        AchievementType.DRAFT_MASTER,
                        1, new CoinReward(50000, CoinSource.ACHIEVEMENT)));

        // Market sell ladder at 1, 10, 25 and 50; rewards alternate between packs and coins.
        register(new Achievement("market_sell_1",
                        R.drawable.achv_market_coins_bronze,
                        R.string.achievement_name_market_sell_1,
                        R.string.achievement_desc_market_sell_1,
                        AchievementType.MARKET_SELL,
                        1, new CardItem(PackType.PLUS_82)));

        register(new Achievement("market_sell_10",
                        R.drawable.achv_market_coins_silver,
                        R.string.achievement_name_market_sell_10,
                        R.string.achievement_desc_market_sell_10,
                        AchievementType.MARKET_SELL,
                        10, new CoinReward(15000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("market_sell_25",
                        R.drawable.achv_market_coins_gold,
                        R.string.achievement_name_market_sell_25,
                        R.string.achievement_desc_market_sell_25,
                        AchievementType.MARKET_SELL,
                        25, new CardItem(PackType.PLUS_83)));

        register(new Achievement("market_sell_50",
                        R.drawable.achv_market_coins_pro,
                        R.string.achievement_name_market_sell_50,
                        R.string.achievement_desc_market_sell_50,
                        AchievementType.MARKET_SELL,
                        50, new CoinReward(30000, CoinSource.ACHIEVEMENT)));

        // Market buy ladder at 1, 10, 25 and 50, also alternating between coins and packs.
        register(new Achievement("market_buy_1",
                        R.drawable.achv_market_cards_bronze,
                        R.string.achievement_name_market_buy_1,
                        R.string.achievement_desc_market_buy_1,
                        AchievementType.MARKET_BUY,
                        1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("market_buy_10",
                        R.drawable.achv_market_cards_silver,
                        R.string.achievement_name_market_buy_10,
                        R.string.achievement_desc_market_buy_10,
                        AchievementType.MARKET_BUY,
                        10, new CardItem(PackType.PLUS_84)));

        register(new Achievement("market_buy_25",
                        R.drawable.achv_market_cards_gold,
                        R.string.achievement_name_market_buy_25,
                        R.string.achievement_desc_market_buy_25,
                        AchievementType.MARKET_BUY,
                        25, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("market_buy_50",
                        R.drawable.achv_market_cards_pro,
                        R.string.achievement_name_market_buy_50,
                        R.string.achievement_desc_market_buy_50,
                        AchievementType.MARKET_BUY,
                        50, new CardItem(PackType.PLUS_85)));

        // Lightning-round ladder at 1, 100, 250 and 500 under LIGHTNING_ROUND_PACKS; the last step
        // pays a PLUS_86 pack.
        register(new Achievement("lightning_round_1",
                        R.drawable.achv_lightning_bronze,
                        R.string.achievement_name_lightning_packs_1,
                        R.string.achievement_desc_lightning_packs_1,
                        AchievementType.LIGHTNING_ROUND_PACKS,
                        1, new CoinReward(5000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("lightning_round_100",
                        R.drawable.achv_lightning_silver,
                        R.string.achievement_name_lightning_packs_100,
                        R.string.achievement_desc_lightning_packs_100,
                        AchievementType.LIGHTNING_ROUND_PACKS,
                        100, new CoinReward(20000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("lightning_round_250",
                        R.drawable.achv_lightning_gold,
                        R.string.achievement_name_lightning_packs_250,
                        R.string.achievement_desc_lightning_packs_250,
                        AchievementType.LIGHTNING_ROUND_PACKS,
                        250, new CoinReward(50000, CoinSource.ACHIEVEMENT)));

        register(new Achievement("lightning_round_500",
                        R.drawable.achv_lightning_pro,
                        R.string.achievement_name_lightning_packs_500,
                        R.string.achievement_desc_lightning_packs_500,
                        AchievementType.LIGHTNING_ROUND_PACKS,
                        500, new CardItem(PackType.PLUS_86)));

        // Logo quiz uses CountRequirement with 1 and 100; these are registered last, so they end
        // both getAll and the LOGO_QUIZ list.
        register(new Achievement("logo_1",
                        R.drawable.achv_veltetor_bronze,
                        R.string.achievement_name_logo_1,
                        R.string.achievement_desc_logo_1,
                        new CardItem(PackType.PLUS_81),
                        AchievementType.LOGO_QUIZ,
                        new CountRequirement(1)));

        register(new Achievement("logo_100",
                        R.drawable.achv_veltetor_silver,
                        R.string.achievement_name_logo_100,
                        R.string.achievement_desc_logo_100,
                        new CardItem(PackType.PLUS_83),
                        AchievementType.LOGO_QUIZ,
                        new CountRequirement(100)));
    }

    /**
     * A key already present is rejected by throwing a RuntimeException that includes the key,
     * before any index is touched, so the three indexes are left unchanged. Since this runs inside
     * the constructor, the exception escapes getInstance and instance stays null, so each later
     * getInstance call rebuilds the catalogue and fails again. Otherwise the per-type list is
     * created the first time a type appears, and the achievement is appended to it and to the full
     * list.
     */
    private void register(Achievement achievement) {
        String key = achievement.key;
        if (byKey.containsKey(key)) {
            throw new RuntimeException("powielony klucz:" + key);
        }
        byKey.put(key, achievement);
        List list = (List) byType.get(achievement.type);
        if (list == null) {
            list = new ArrayList();
            byType.put(achievement.type, list);
        }
        list.add(achievement);
        achievements.add(achievement);
    }

    private static AchievementRegistry instance;

    /**
     * Builds the catalogue on the first call and returns the same instance afterwards; that first
     * call also reads TournamentRegistry.instance, which must be set by then.
     */
    public static AchievementRegistry getInstance() {
        if (instance == null) {
            instance = new AchievementRegistry();
        }
        return instance;
    }

    /**
     * Returns null for a key that was never registered.
     */
    public Achievement findByKey(String key) {
        return (Achievement) byKey.get(key);
    }

    /**
     * Returns null, not an empty list, for a type with no registered achievements; the list
     * returned is the registry's own, so changing it changes the index.
     */
    public List findByType(AchievementType type) {
        return (List) byType.get(type);
    }

    /**
     * Returns the internal list itself, in registration order; changes made by a caller change the
     * registry.
     */
    public List getAll() {
        return achievements;
    }

}
