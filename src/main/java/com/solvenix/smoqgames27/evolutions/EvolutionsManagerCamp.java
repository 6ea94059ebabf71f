/*
 * Builds the fixed catalogue of training-camp evolution groups and appends it to a list the caller
 * owns. The class keeps no state, and nothing here reads the list back. Each group is filled in
 * full: id, display name, the trainingCamp flag, a requirement list and an ordered list of levels,
 * each level with a card type, a duration and its bonuses. Only then is the group added to the
 * output. Twelve groups are appended in descending id order, from 912 down to 901, so callers that
 * show or search the list see that order.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.gamemodel.CardType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Holds a single static builder with no fields, so it needs no instance and keeps nothing between
 * calls.
 */
public class EvolutionsManagerCamp {
    /**
     * Each call appends all twelve groups to the given list and never clears it, so a second call
     * on the same list adds a second copy of every id. The list must be non-null and must support
     * add: a list from Arrays.asList or List.of throws UnsupportedOperationException on the first
     * append, after nothing has been added.
     */
    public static void getEvolution2(List<EvolutionGroup> evolutionGroups) {
        {
            // Each group is built inside its own bare block, so the same local names
            // (evolutionGroup, evolutionLevel, evolutionLevel2 and so on) can be reused without
            // clashing. A new group needs a new block of the same shape.
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            // Ids in this method run 912 down to 901, one per group with no repeats; a new group
            // needs an id not already used here.
            evolutionGroup.id = 912;
            evolutionGroup.name = "Midfield Glow Up";
            // Every group built by this method sets trainingCamp to true, which is what sets this
            // catalogue apart in the shared EvolutionGroup type.
            evolutionGroup.trainingCamp=true;
            // Arrays.asList gives a fixed-size list: entries may be replaced, but adding or
            // removing one throws. Position codes are plain string literals, so the compiler does
            // not catch a misspelt code.
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(74),
                    new EvolutionMaxAttributeRequirement(85, EvolutionBonusType.PAC_DIV),
                    new EvolutionPositionRequirement(Arrays.asList("CDM")),
                    new EvolutionNotPositionRequirement(Arrays.asList("CAM", "CB", "ST"))
            );
            // Levels go into a growable ArrayList, and the order of the add calls below is the
            // level order. The local variable names do not set that order.
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            // The first three levels use EVOLUTIONS1 and the fourth switches to EVOLUTIONS2. Most
            // multi-level groups below follow the same pattern, with the second card type only on
            // their last level.
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            // All four levels of this group pass the same duration arguments (0, 6, 0), so moving
            // a level does not change any time.
            evolutionLevel.setEvolutionTime(0, 6, 0);
            // Each bonus here passes three numbers plus a bonus type; several groups below use a
            // two-argument form with no trailing number.
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(7, EvolutionBonusType.PAS_KIC, 79),
                    new EvolutionBonus(10, EvolutionBonusType.DEF_SPE, 80),
                    new EvolutionBonus(8, EvolutionBonusType.PHY_POS, 77)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(0, 6, 0);
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(7, EvolutionBonusType.PAS_KIC, 75),
                    new EvolutionBonus(4, EvolutionBonusType.DEF_SPE, 75),
                    new EvolutionBonus(5, EvolutionBonusType.PHY_POS, 75)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3.setEvolutionTime(0, 6, 0);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(2, EvolutionBonusType.PAC_DIV, 75),
                    new EvolutionBonus(2, EvolutionBonusType.PAS_KIC, 74),
                    new EvolutionBonus(3, EvolutionBonusType.DEF_SPE, 75),
                    new EvolutionBonus(1, EvolutionBonusType.PHY_POS, 76)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            evolutionLevel4.cardType = CardType.EVOLUTIONS2;
            evolutionLevel4.setEvolutionTime(0, 6, 0);
            // The final level adds an OVERALL bonus, with a first argument of 40, in front of the
            // four attribute bonuses, and it is the only level in this group that lists PAC_DIV
            // alongside all three other types.
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(40, EvolutionBonusType.OVERALL, 79),
                    new EvolutionBonus(2, EvolutionBonusType.PAC_DIV, 75),
                    new EvolutionBonus(6, EvolutionBonusType.PAS_KIC, 80),
                    new EvolutionBonus(6, EvolutionBonusType.DEF_SPE, 80),
                    new EvolutionBonus(3, EvolutionBonusType.PHY_POS, 76)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);
            // The group is added only after its last level is attached, so the output list never
            // holds a half-built group.
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 911;
            // The three "Ones to Watch Retro" groups (ids 911, 910, 909) share one shape: a single
            // requirement, EvolutionMinCardRatingRequirement(75), one level with duration (0, 5,
            // 0), and one bonus with arguments 1 and 90. They differ only in card type and bonus
            // type.
            evolutionGroup.name = "Ones to Watch Retro 20";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMinCardRatingRequirement(75)
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            // OTW_RETRO20 pairs with PAS_KIC here; the next two groups pair OTW_RETRO19 with
            // SHO_HAN and OTW_RETRO18 with PAC_DIV.
            evolutionLevel.cardType = CardType.OTW_RETRO20;
            evolutionLevel.setEvolutionTime(0, 5, 0);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 90)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 910;
            evolutionGroup.name = "Ones to Watch Retro 19";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMinCardRatingRequirement(75)
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            // Differs from the group above only in id, name, card type and bonus type.
            evolutionLevel.cardType = CardType.OTW_RETRO19;
            evolutionLevel.setEvolutionTime(0, 5, 0);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 90)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 909;
            evolutionGroup.name = "Ones to Watch Retro 18";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMinCardRatingRequirement(75)
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            // Differs from the two retro groups above only in id, name, card type and bonus type.
            evolutionLevel.cardType = CardType.OTW_RETRO18;
            evolutionLevel.setEvolutionTime(0, 5, 0);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.PAC_DIV, 90)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 908;
            // Four levels with the same duration (0, 1, 0). The trailing numbers of each bonus
            // type rise from level to level: PAS_KIC goes 69, 71, 75, 77, SHO_HAN goes 72, 76, 77,
            // 78, and DRI_REF goes 79, 80, 84.
            evolutionGroup.name = "Winger Glow Up";
            evolutionGroup.trainingCamp=true;
            // Combines a rating ceiling of 81, a PAC_DIV attribute limit of 85, a required LW
            // position and excluded LB and ST positions.
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(81),
                    new EvolutionMaxAttributeRequirement(85, EvolutionBonusType.PAC_DIV),
                    new EvolutionPositionRequirement(Arrays.asList("LW")),
                    new EvolutionNotPositionRequirement(Arrays.asList("LB", "ST"))
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            evolutionLevel.setEvolutionTime(0, 1, 0);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 72),
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 69),
                    new EvolutionBonus(6, EvolutionBonusType.DRI_REF, 79)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(0, 1, 0);
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(4, EvolutionBonusType.SHO_HAN, 76),
                    new EvolutionBonus(2, EvolutionBonusType.PAS_KIC, 71),
                    new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 80)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3.setEvolutionTime(0, 1, 0);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(5, EvolutionBonusType.PAC_DIV, 80),
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 77),
                    new EvolutionBonus(4, EvolutionBonusType.PAS_KIC, 75)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            // As in the other four-level groups, the last level is the one with card type
            // EVOLUTIONS2 and the one that adds an OVERALL bonus, here with arguments 10 and 83.
            evolutionLevel4.cardType = CardType.EVOLUTIONS2;
            evolutionLevel4.setEvolutionTime(0, 1, 0);
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(10, EvolutionBonusType.OVERALL, 83),
                    new EvolutionBonus(5, EvolutionBonusType.PAC_DIV, 85),
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 78),
                    new EvolutionBonus(2, EvolutionBonusType.PAS_KIC, 77),
                    new EvolutionBonus(4, EvolutionBonusType.DRI_REF, 84)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 907;
            // Every level uses duration (0, 1, 15). The trailing numbers climb per type: SHO_HAN
            // 66, 74, 77, PAS_KIC 47, 48, 49, 52, DRI_REF 60, 63, 69, 70, and PAC_DIV 60, 65.
            evolutionGroup.name = "Striker Glow Up";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(79),
                    new EvolutionMaxAttributeRequirement(84, EvolutionBonusType.PAC_DIV),
                    new EvolutionPositionRequirement(Arrays.asList("ST")),
                    new EvolutionNotPositionRequirement(Arrays.asList("CM", "CAM"))
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            evolutionLevel.setEvolutionTime(0, 1, 15);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 66),
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 47),
                    new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 60)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(0, 1, 15);
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(8, EvolutionBonusType.SHO_HAN, 74),
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 48),
                    new EvolutionBonus(3, EvolutionBonusType.DRI_REF, 63),
                    new EvolutionBonus(3, EvolutionBonusType.PHY_POS, 71)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3.setEvolutionTime(0, 1, 15);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(5, EvolutionBonusType.PAC_DIV, 60),
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 49),
                    new EvolutionBonus(6, EvolutionBonusType.DRI_REF, 69)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            evolutionLevel4.cardType = CardType.EVOLUTIONS2;
            evolutionLevel4.setEvolutionTime(0, 1, 15);
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(10, EvolutionBonusType.OVERALL, 80),
                    new EvolutionBonus(5, EvolutionBonusType.PAC_DIV, 65),
                    new EvolutionBonus(3, EvolutionBonusType.SHO_HAN, 77),
                    new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 52),
                    new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 70)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 906;
            // A one-level group with the shortest duration among the multi-attribute groups, (0,
            // 0, 2). Its requirement lists two allowed positions, CM and CDM, and excludes CAM.
            evolutionGroup.name = "Midfield Polish";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(79),
                    new EvolutionPositionRequirement(Arrays.asList("CM", "CDM")),
                    new EvolutionNotPositionRequirement(Arrays.asList("CAM"))
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            // The single level carries three bonuses of 1, each with its own trailing number:
            // OVERALL 80, PAS_KIC 79 and DEF_SPE 79.
            evolutionLevel.setEvolutionTime(0, 0, 2);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 80),
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 79),
                    new EvolutionBonus(1, EvolutionBonusType.DEF_SPE, 79)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 905;
            // Four levels, each with duration (0, 6, 0). PAS_KIC appears in the first three levels
            // with trailing numbers 58, 63, 66, and DRI_REF with 69, 72 and then 74 on the last
            // level.
            evolutionGroup.name = "Repeat Delivery";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(74),
                    new EvolutionMaxAttributeRequirement(83, EvolutionBonusType.PAC_DIV),
                    new EvolutionPositionRequirement(Arrays.asList("LM", "RM")),
                    new EvolutionNotPositionRequirement(Arrays.asList("LB", "RB"))
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            evolutionLevel.setEvolutionTime(0, 6, 0);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 68),
                    new EvolutionBonus(4, EvolutionBonusType.PAS_KIC, 58),
                    new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 69)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(0, 6, 0);
            // This level has only two bonuses, and it is the only one in the group to use PHY_POS.
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(5, EvolutionBonusType.PAS_KIC, 63),
                    new EvolutionBonus(4, EvolutionBonusType.PHY_POS, 63)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3.setEvolutionTime(0, 6, 0);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 66),
                    new EvolutionBonus(3, EvolutionBonusType.DRI_REF, 72)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            // The last level uses EVOLUTIONS2 and adds OVERALL with arguments 8 and 78, plus
            // PAC_DIV at 70 and DRI_REF at 74.
            evolutionLevel4.cardType = CardType.EVOLUTIONS2;
            evolutionLevel4.setEvolutionTime(0, 6, 0);
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(8, EvolutionBonusType.OVERALL, 78),
                    new EvolutionBonus(2, EvolutionBonusType.PAC_DIV, 70),
                    new EvolutionBonus(2, EvolutionBonusType.DRI_REF, 74)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 904;
            // The only goalkeeper group in this method. Its three levels each take duration (1, 0,
            // 0), and only two levels precede the EVOLUTIONS2 level here, not three.
            evolutionGroup.name = "Upgrade your GK";
            evolutionGroup.trainingCamp=true;
            // goalkeeperEvo is set only on this group; every other group leaves it at whatever
            // EvolutionGroup starts with.
            evolutionGroup.goalkeeperEvo=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxMinCardRatingRequirement(90, 92)
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            evolutionLevel.setEvolutionTime(1, 0, 0);
            // Each level pairs one OVERALL bonus of 1 with two attribute bonuses of 3. The OVERALL
            // trailing numbers step 91, 92, 93, and every attribute bonus in the group ends at 93.
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 91),
                    new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 93),
                    new EvolutionBonus(3, EvolutionBonusType.SHO_HAN, 93)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(1, 0, 0);
            // The second level covers PAS_KIC and DRI_REF; the first covered PAC_DIV and SHO_HAN,
            // and the third covers DEF_SPE and PHY_POS.
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 92),
                    new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 93),
                    new EvolutionBonus(3, EvolutionBonusType.DRI_REF, 93)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS2;
            evolutionLevel3.setEvolutionTime(1, 0, 0);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 93),
                    new EvolutionBonus(3, EvolutionBonusType.DEF_SPE, 93),
                    new EvolutionBonus(3, EvolutionBonusType.PHY_POS, 93)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 903;
            // The longest group: twelve levels, each with duration (0, 12, 0) and a single bonus
            // of 1. Levels alternate between one attribute bonus with trailing number 89 and one
            // OVERALL bonus whose trailing number climbs by one, 84 to 89.
            evolutionGroup.name = "Slow progress";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMinCardRatingRequirement(85)
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            evolutionLevel.setEvolutionTime(0, 12, 0);
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.PAC_DIV, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            // Variable names in this group do not follow level order (evolutionLevel2b,
            // evolutionLevel3fd, evolutionLevel4d and so on). Only the add order matters, so a
            // rename does not reorder anything.
            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(0, 12, 0);
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 84)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel2b = new EvolutionLevel();
            evolutionLevel2b.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2b.setEvolutionTime(0, 12, 0);
            evolutionLevel2b.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2b);

            EvolutionLevel evolutionLevel2c = new EvolutionLevel();
            evolutionLevel2c.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2c.setEvolutionTime(0, 12, 0);
            evolutionLevel2c.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 85)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2c);

            EvolutionLevel evolutionLevel2d = new EvolutionLevel();
            evolutionLevel2d.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2d.setEvolutionTime(0, 12, 0);
            evolutionLevel2d.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2d);

            EvolutionLevel evolutionLevel2e = new EvolutionLevel();
            evolutionLevel2e.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2e.setEvolutionTime(0, 12, 0);
            evolutionLevel2e.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 86)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2e);

            // Seventh level: the DRI_REF step, followed by OVERALL at 87.
            EvolutionLevel evolutionLevel3fd = new EvolutionLevel();
            evolutionLevel3fd.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3fd.setEvolutionTime(0, 12, 0);
            evolutionLevel3fd.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3fd);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            evolutionLevel4.cardType = CardType.EVOLUTIONS1;
            evolutionLevel4.setEvolutionTime(0, 12, 0);
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 87)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);

            EvolutionLevel evolutionLevel4d = new EvolutionLevel();
            evolutionLevel4d.cardType = CardType.EVOLUTIONS1;
            evolutionLevel4d.setEvolutionTime(0, 12, 0);
            evolutionLevel4d.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.DEF_SPE, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4d);

            // The tenth level switches to EVOLUTIONS2, the eleventh goes back to EVOLUTIONS1, and
            // the twelfth uses EVOLUTIONS2 again. This is the only group where the second card
            // type is not confined to the last level.
            EvolutionLevel evolutionLevel5 = new EvolutionLevel();
            evolutionLevel5.cardType = CardType.EVOLUTIONS2;
            evolutionLevel5.setEvolutionTime(0, 12, 0);
            evolutionLevel5.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 88)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel5);

            // PHY_POS is the last attribute step. The attribute steps appear in the order PAC_DIV,
            // SHO_HAN, PAS_KIC, DRI_REF, DEF_SPE, PHY_POS, each taking one level.
            EvolutionLevel evolutionLevel6 = new EvolutionLevel();
            evolutionLevel6.cardType = CardType.EVOLUTIONS1;
            evolutionLevel6.setEvolutionTime(0, 12, 0);
            evolutionLevel6.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.PHY_POS, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel6);

            // The final level has OVERALL with trailing number 89, one above the 88 of the tenth
            // level.
            EvolutionLevel evolutionLevel7 = new EvolutionLevel();
            evolutionLevel7.cardType = CardType.EVOLUTIONS2;
            evolutionLevel7.setEvolutionTime(0, 12, 0);
            evolutionLevel7.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 89)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel7);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 902;
            // Four levels, each with duration (1, 0, 0). It mixes three-argument bonuses with
            // two-argument ones, and its only requirements are a rating ceiling of 74, a PAC_DIV
            // limit of 88 and the ST position, with no excluded positions.
            evolutionGroup.name = "Upgrade your Striker";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(74),
                    new EvolutionMaxAttributeRequirement(88, EvolutionBonusType.PAC_DIV),
                    new EvolutionPositionRequirement(Arrays.asList("ST"))
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            evolutionLevel.setEvolutionTime(1, 0, 0);
            // The first level carries most of the group's OVERALL gain, 15 with trailing number
            // 83. Its PAC_DIV bonus uses the two-argument form, so no trailing number goes with
            // it.
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(15, EvolutionBonusType.OVERALL, 83),
                    new EvolutionBonus(7, EvolutionBonusType.SHO_HAN, 80),
                    new EvolutionBonus(5, EvolutionBonusType.PAS_KIC, 78),
                    new EvolutionBonus(10, EvolutionBonusType.DRI_REF, 80),
                    new EvolutionBonus(5, EvolutionBonusType.PAC_DIV)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(1, 0, 0);
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(3, EvolutionBonusType.PAC_DIV),
                    new EvolutionBonus(5, EvolutionBonusType.PHY_POS)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3.setEvolutionTime(1, 0, 0);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(2, EvolutionBonusType.PHY_POS)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            evolutionLevel4.cardType = CardType.EVOLUTIONS2;
            evolutionLevel4.setEvolutionTime(1, 0, 0);
            // The last level reuses SHO_HAN and PAS_KIC with the same trailing numbers as the
            // first level (80 and 78), while PAC_DIV and PHY_POS again take two arguments.
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(5, EvolutionBonusType.PAC_DIV),
                    new EvolutionBonus(8, EvolutionBonusType.SHO_HAN, 80),
                    new EvolutionBonus(5, EvolutionBonusType.PAS_KIC, 78),
            new EvolutionBonus(3, EvolutionBonusType.PHY_POS)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);
            evolutionGroups.add(evolutionGroup);
        }
        {
            EvolutionGroup evolutionGroup = new EvolutionGroup();
            evolutionGroup.id = 901;
            // Six levels, the most of any group apart from the twelve-level one. Each level pairs
            // one OVERALL bonus of 1 with a two-argument bonus of 1 on a different attribute,
            // covering PAC_DIV, SHO_HAN, PAS_KIC, DRI_REF, DEF_SPE and PHY_POS in that order.
            evolutionGroup.name = "Intro to Training Camp";
            evolutionGroup.trainingCamp=true;
            evolutionGroup.requirements = Arrays.asList(
                    new EvolutionMaxCardRatingRequirement(75)
            );
            evolutionGroup.evolutionLevels = new ArrayList<>();

            EvolutionLevel evolutionLevel = new EvolutionLevel();
            evolutionLevel.cardType = CardType.EVOLUTIONS1;
            // Only the third duration argument changes across this group, rising 1, 2, 3, 4, 5, 6
            // from level to level, while the other groups keep one duration for all their levels.
            evolutionLevel.setEvolutionTime(0, 0, 1);
            // The OVERALL trailing numbers climb one per level, from 76 here to 81 on the sixth
            // level.
            evolutionLevel.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 76),
                    new EvolutionBonus(1, EvolutionBonusType.PAC_DIV)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel);

            EvolutionLevel evolutionLevel2 = new EvolutionLevel();
            evolutionLevel2.cardType = CardType.EVOLUTIONS1;
            evolutionLevel2.setEvolutionTime(0, 0, 2);
            evolutionLevel2.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 77),
                    new EvolutionBonus(1, EvolutionBonusType.SHO_HAN)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel2);

            EvolutionLevel evolutionLevel3 = new EvolutionLevel();
            evolutionLevel3.cardType = CardType.EVOLUTIONS1;
            evolutionLevel3.setEvolutionTime(0, 0, 3);
            evolutionLevel3.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 78),
                    new EvolutionBonus(1, EvolutionBonusType.PAS_KIC)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel3);

            EvolutionLevel evolutionLevel4 = new EvolutionLevel();
            evolutionLevel4.cardType = CardType.EVOLUTIONS1;
            evolutionLevel4.setEvolutionTime(0, 0, 4);
            evolutionLevel4.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 79),
                    new EvolutionBonus(1, EvolutionBonusType.DRI_REF)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel4);

            EvolutionLevel evolutionLevel5 = new EvolutionLevel();
            evolutionLevel5.cardType = CardType.EVOLUTIONS1;
            evolutionLevel5.setEvolutionTime(0, 0, 5);
            evolutionLevel5.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 80),
                    new EvolutionBonus(1, EvolutionBonusType.DEF_SPE)
            );
            evolutionGroup.evolutionLevels.add(evolutionLevel5);
            EvolutionLevel evolutionLevel6 = new EvolutionLevel();
            // The sixth level is the only one in this group with EVOLUTIONS2, matching the rule
            // that the second card type marks the last level.
            evolutionLevel6.cardType = CardType.EVOLUTIONS2;
            evolutionLevel6.setEvolutionTime(0, 0, 6);
            evolutionLevel6.bonuses = Arrays.asList(
                    new EvolutionBonus(1, EvolutionBonusType.OVERALL, 81),
            new EvolutionBonus(1, EvolutionBonusType.PHY_POS)
            );
            // The sixth level is attached before the group is appended, keeping the same
            // build-then-append order as every earlier block.
            evolutionGroup.evolutionLevels.add(evolutionLevel6);
            // This append is the method's last; the output list then ends with id 901 after the
            // eleven groups added before it.
            evolutionGroups.add(evolutionGroup);
        }
    }
}
