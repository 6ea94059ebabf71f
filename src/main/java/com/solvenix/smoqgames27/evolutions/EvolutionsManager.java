/*
 * Builds a fixed catalogue of evolution groups when constructed and keeps it in a map keyed by
 * group id. The constructor first passes a list to EvolutionsManagerCamp.getEvolution2, then
 * appends groups with ids 11 down to 1. Each group holds requirements and an ordered list of
 * levels, and each level has a card type, bonuses and objectives. addGkRequirmentToEvolutions then
 * appends a GK position requirement to every group flagged goalkeeperEvo, and validateEvolutions
 * checks ids, requirements and levels before building the map. Any broken rule throws a
 * RuntimeException out of the constructor; afterwards addEvolutionGroups can put more groups into
 * the same map, and getItems hands that map out.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.util.Counter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds every evolution group by id; the map is filled once in the constructor and can later be
 * extended through addEvolutionGroups.
 */
public class EvolutionsManager {
    /**
     * The initial empty map is replaced by the one validateEvolutions returns, so after
     * construction this field refers to the validated map, not to this starting instance.
     */
    private Map<Integer, EvolutionGroup> items = new HashMap<Integer, EvolutionGroup>();

    /**
     * Collects all groups into one list first, then runs the GK step and validation over the whole
     * list, so the camp groups and the groups below are checked together.
     */
    public EvolutionsManager() {

        // One shared list: the camp call and every group below append to it, and its order is the
        // order in which validation meets the groups.
        List<EvolutionGroup> evolutionGroups = new ArrayList<EvolutionGroup>();

        // Runs before any group below is added, so whatever it puts in the list comes first; if it
        // uses an id from 1 to 11, validateEvolutions throws on the duplicate.
        EvolutionsManagerCamp.getEvolution2(evolutionGroups);

        // Group 11: three levels, each gated by a single friendly PLAY objective.
        EvolutionGroup evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 11;
        evolutionGroup.name = "Pivot Shift";
        // Arrays.asList gives a fixed-size list, so nothing can be added to it later; the GK step
        // copies such a list before appending instead of adding in place.
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(79),
                new EvolutionMaxAttributeRequirement(83, EvolutionBonusType.PAC_DIV),
                new EvolutionPositionRequirement(Arrays.asList("CDM", "CM")),
                new EvolutionNotPositionRequirement(Arrays.asList("ST", "CAM", "CB"))
        );

        // A fresh list per group; reusing the previous group's list would make two groups share
        // and grow the same levels.
        List<EvolutionLevel> evolutionLevels = new ArrayList<EvolutionLevel>();

        // The level object is mutated field by field, so a new instance is needed for every level
        // added to the list.
        EvolutionLevel level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        // Each bonus type may appear only once within a level; a second PAC_DIV entry here would
        // make validation throw with "evolutionLevel 1".
        level.bonuses = Arrays.asList(
                new EvolutionBonus(2, EvolutionBonusType.PAC_DIV, 63),
                new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 66),
                new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 68)
        );

        // Objectives go into a growable list; a non-camp level must end with between one and three
        // of them, or validation throws.
        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        // The order of adds is the level order; validation numbers levels from 1 in this order
        // when it reports errors.
        evolutionLevels.add(level);

        // Reassigning a new EvolutionLevel keeps the level already added intact; changing the old
        // object instead would alter the first level too.
        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.PAC_DIV, 64),
                new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 69)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        // Every multi-level group built in this constructor ends with an EVOLUTIONS2 level after
        // its EVOLUTIONS1 levels; single-level groups use only one card type.
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(5, EvolutionBonusType.OVERALL, 80),
                new EvolutionBonus(4, EvolutionBonusType.SHO_HAN, 59),
                new EvolutionBonus(2, EvolutionBonusType.DRI_REF, 70)
        );
        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        // The levels list is attached only after all levels are added; since the group keeps a
        // reference to this list, later additions through it would still show up.
        evolutionGroup.evolutionLevels = evolutionLevels;

        // The group goes into the list unchecked; id uniqueness is enforced only when
        // validateEvolutions builds the map.
        evolutionGroups.add(evolutionGroup);

        // Group 10: same layout as group 11, with its own position lists and attribute limit.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 10;
        evolutionGroup.name = "Frontline Paradox";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(79),
                new EvolutionMaxAttributeRequirement(85, EvolutionBonusType.PAC_DIV),
                new EvolutionPositionRequirement(Arrays.asList("ST")),
                new EvolutionNotPositionRequirement(Arrays.asList("CM", "LM", "RM"))
        );

        // New list so group 10's levels are kept apart from group 11's.
        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 57),
                new EvolutionBonus(4, EvolutionBonusType.SHO_HAN, 72)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(2, EvolutionBonusType.PAC_DIV, 59),
                new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 73)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(5, EvolutionBonusType.OVERALL, 81),
                new EvolutionBonus(4, EvolutionBonusType.DRI_REF, 70)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 9: its first two levels each carry four bonuses, all of distinct types, so the
        // per-level duplicate check passes.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 9;
        evolutionGroup.name = "Creative Crossroads";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(79),
                new EvolutionMaxAttributeRequirement(85, EvolutionBonusType.PAC_DIV),
                new EvolutionPositionRequirement(Arrays.asList("CAM")),
                new EvolutionNotPositionRequirement(Arrays.asList("CDM", "ST"))
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 70),
                new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 62),
                new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 59),
                new EvolutionBonus(1, EvolutionBonusType.DRI_REF, 66)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(4, EvolutionBonusType.PAC_DIV, 74),
                new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 63),
                new EvolutionBonus(2, EvolutionBonusType.PAS_KIC, 61),
                new EvolutionBonus(1, EvolutionBonusType.PHY_POS, 64)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(5, EvolutionBonusType.OVERALL, 81),
                new EvolutionBonus(2, EvolutionBonusType.PAS_KIC, 63),
                new EvolutionBonus(3, EvolutionBonusType.DRI_REF, 69)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 8: the first two levels use DEF_SPE bonuses alongside PAC_DIV.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 8;
        evolutionGroup.name = "Fullback Fork";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(79),
                new EvolutionMaxAttributeRequirement(83, EvolutionBonusType.PAC_DIV),
                new EvolutionPositionRequirement(Arrays.asList("LB", "RB")),
                new EvolutionNotPositionRequirement(Arrays.asList("CB", "CM"))
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 80),
                new EvolutionBonus(2, EvolutionBonusType.DEF_SPE, 47)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.PAC_DIV, 81),
                new EvolutionBonus(3, EvolutionBonusType.DEF_SPE, 50),
                new EvolutionBonus(1, EvolutionBonusType.PHY_POS, 66)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(5, EvolutionBonusType.OVERALL, 80),
                new EvolutionBonus(3, EvolutionBonusType.SHO_HAN, 70),
                new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 72)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 7: only two requirements and no EvolutionMaxAttributeRequirement, so the per-group
        // attribute counter is never touched during its validation.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 7;
        evolutionGroup.name = "Believe";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(82),
                new EvolutionPositionRequirement(Arrays.asList("ST"))
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();


        // The single level of this group needs a friendly WIN rather than a PLAY.
        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 83),
                new EvolutionBonus(4, EvolutionBonusType.PAS_KIC, 83),
                new EvolutionBonus(3, EvolutionBonusType.DRI_REF, 84)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        // One objective is still inside the required range of one to three.
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.WIN, 1));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 6: four levels, all gated by tournament PLAY objectives.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 6;
        evolutionGroup.name = "Super Striker";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(79),
                new EvolutionPositionRequirement(Arrays.asList("ST"))
        );
        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        // The DRI_REF bonus uses the two-argument constructor; validation reads only the points
        // and the bonus type, so both forms go through the same checks.
        level.bonuses = Arrays.asList(
                new EvolutionBonus(7, EvolutionBonusType.SHO_HAN, 85),
                new EvolutionBonus(1, EvolutionBonusType.DRI_REF),
                new EvolutionBonus(5, EvolutionBonusType.PHY_POS, 82)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(10, EvolutionBonusType.PAC_DIV, 88),
                new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 85)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        // The last constructor argument is a count inside the objective; validation counts
        // objectives, so this still counts as one of the allowed one to three.
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 2));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.SHO_HAN, 85),
                new EvolutionBonus(1, EvolutionBonusType.DEF_SPE)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 2));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(10, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(10, EvolutionBonusType.DRI_REF, 83)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 2));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 5: the only group here with a minimum rating requirement and the only one using
        // CardType.HALL.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 5;
        evolutionGroup.name = "Hall of FUT";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMinCardRatingRequirement(75)
        );
        // Levels go straight into the group's own list; the local evolutionLevels still points at
        // group 6's list here, so adding to it would extend Super Striker instead.
        evolutionGroup.evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        // A single HALL level, needing three friendlies played.
        level.cardType = CardType.HALL;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.PAC_DIV)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 3));

        evolutionGroup.evolutionLevels.add(level);

        evolutionGroups.add(evolutionGroup);

        // Group 4: three positions are allowed, and no EvolutionNotPositionRequirement is used.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 4;
        evolutionGroup.name = "Midfielder";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(80),
                new EvolutionPositionRequirement(Arrays.asList("CAM", "CDM", "CM"))
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(6, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(8, EvolutionBonusType.DEF_SPE, 70),
                new EvolutionBonus(11, EvolutionBonusType.PAS_KIC, 85)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 3));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(3, EvolutionBonusType.PAS_KIC, 85),
                new EvolutionBonus(10, EvolutionBonusType.DRI_REF, 84)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        // The second level is gated by tournament wins instead of plays.
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.WIN, 2));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(7, EvolutionBonusType.PAC_DIV, 83),
                new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 85)
        );
        // This level needs two objectives, a PLAY and a WIN; two stays within the one-to-three
        // limit checked by validation.
        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 2));
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.WIN, 1));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 3: two levels, no position requirements.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 3;
        evolutionGroup.name = "Intro to Rewards EVOs";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(82),
                new EvolutionMaxAttributeRequirement(84, EvolutionBonusType.PAC_DIV)
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(2, EvolutionBonusType.SHO_HAN, 80),
                new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 80)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(4, EvolutionBonusType.DRI_REF, 81),
                new EvolutionBonus(1, EvolutionBonusType.PAS_KIC, 80)
        );
        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        // The group is added directly after its levels are attached, with the same effect as in
        // the other groups.
        evolutionGroup.evolutionLevels = evolutionLevels;
        evolutionGroups.add(evolutionGroup);

        // Group 2, the only group here flagged goalkeeperEvo.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 2;
        evolutionGroup.name = "Goalkeeper";
        // This flag makes addGkRequirmentToEvolutions append a GK position requirement and makes
        // validation reject any other position or not-position requirement in this group.
        evolutionGroup.goalkeeperEvo = true;
        // Position rules must stay out of this list: adding e.g. an EvolutionPositionRequirement
        // of "CB" would make validation throw, since goalkeeper groups accept only the appended
        // ["GK"] one.
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(80),
                new EvolutionMaxAttributeRequirement(80, EvolutionBonusType.PAC_DIV)
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(2, EvolutionBonusType.OVERALL, 82),
                new EvolutionBonus(3, EvolutionBonusType.PAC_DIV, 83)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(2, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(2, EvolutionBonusType.DRI_REF, 87)
        );
        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.TOURNAMENT, EvolutionTaskType.PLAY, 2));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Group 1: the last group appended, and with its max attribute limit of 90 the highest
        // limit used here.
        evolutionGroup = new EvolutionGroup();
        evolutionGroup.id = 1;
        evolutionGroup.name = "Intro to Evolutions";
        evolutionGroup.requirements = Arrays.asList(
                new EvolutionMaxCardRatingRequirement(82),
                new EvolutionMaxAttributeRequirement(90, EvolutionBonusType.PAC_DIV)
        );

        evolutionLevels = new ArrayList<EvolutionLevel>();

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS1;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 83),
                new EvolutionBonus(3, EvolutionBonusType.SHO_HAN, 86)
        );

        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 1));

        evolutionLevels.add(level);

        level = new EvolutionLevel();
        level.cardType = CardType.EVOLUTIONS2;
        level.bonuses = Arrays.asList(
                new EvolutionBonus(1, EvolutionBonusType.OVERALL, 84),
                new EvolutionBonus(2, EvolutionBonusType.DRI_REF, 87)
        );
        level.evolutionObjectives = new ArrayList<EvolutionObjective>();
        level.evolutionObjectives.add(new EvolutionObjective(MatchType.FRIENDLY, EvolutionTaskType.PLAY, 2));

        evolutionLevels.add(level);

        evolutionGroup.evolutionLevels = evolutionLevels;

        evolutionGroups.add(evolutionGroup);

        // Runs before validation so the appended GK requirement is itself checked; group 2's
        // requirements grow from two entries to three, ending with ["GK"].
        addGkRequirmentToEvolutions(evolutionGroups);
        // If any group breaks a rule, the exception escapes here and the constructor never assigns
        // the field.
        items = validateEvolutions(evolutionGroups);
    }

    /**
     * Walks the list in place and, for each goalkeeperEvo group, swaps its requirements for a copy
     * with a GK position requirement appended; other groups are left unchanged.
     */
    private void addGkRequirmentToEvolutions(List<EvolutionGroup> evolutionGroups) {
        for (EvolutionGroup evolutionGroup : evolutionGroups) {
            if (evolutionGroup.goalkeeperEvo) {
                // Copying is required because requirement lists built with Arrays.asList are
                // fixed-size and would throw UnsupportedOperationException on add.
                List<EvolutionRequirement> requirements2 = new ArrayList<EvolutionRequirement>(evolutionGroup.requirements);
                requirements2.add(new EvolutionPositionRequirement(Arrays.asList("GK")));
                evolutionGroup.requirements = requirements2;
            }
        }
    }

    /**
     * Checks each group in list order and returns a new map of id to group; the first broken rule
     * throws a RuntimeException, so either every group is accepted or no map is returned.
     */
    private Map<Integer, EvolutionGroup> validateEvolutions(List<EvolutionGroup> evolutionGroups) {
        Map<Integer, EvolutionGroup> result = new HashMap<Integer, EvolutionGroup>();

        for (EvolutionGroup evolutionGroup : evolutionGroups) {
            // Catches duplicate ids across all groups in the list, including those added by the
            // camp call.
            if (result.containsKey(evolutionGroup.id)) { // checked before putting into result map
                throw new RuntimeException("Duplicate EvolutionGroup id in EvolutionsManager: " + evolutionGroup.id);
            }

            evolutionGroup.requirements.size();

            // A new counter per group, so the same attribute type may be limited in different
            // groups but only once within one group.
            Counter bonusCounter = new Counter();

            // level index; stays 0 while the group's requirements are checked
            int j = 0;
            // The requirement rules below are checked for every requirement in the group.
            for (EvolutionRequirement requirement : evolutionGroup.requirements) {

                if (requirement instanceof EvolutionMaxAttributeRequirement) {
                    EvolutionMaxAttributeRequirement attributeRequirement = (EvolutionMaxAttributeRequirement) requirement;
                    EvolutionBonusType evolutionBonusType = attributeRequirement.getEvolutionBonusType();
                    // Example: group 11 has one PAC_DIV attribute requirement, so the count is 0
                    // and becomes 1; a second PAC_DIV requirement would see 1 and throw, reporting
                    // "evolutionLevel 0" because j is still 0.
                    if (bonusCounter.getCount(evolutionBonusType) > 0) {
                        throw new RuntimeException("Duplicate EvolutionMaxAttributeRequirement " + evolutionBonusType + " in evolutionGroup id " + evolutionGroup.id + " evolutionLevel " + j);
                    }
                    bonusCounter.increment(evolutionBonusType);
                }

                // In a goalkeeper group a position requirement is allowed only as the single entry
                // "GK", which is exactly what addGkRequirmentToEvolutions appends.
                if (evolutionGroup.goalkeeperEvo && requirement instanceof EvolutionPositionRequirement) {
                    EvolutionPositionRequirement positionRequirement = (EvolutionPositionRequirement) requirement;
                    // ["GK"] passes; ["GK", "CB"] or ["CB"] throws.
                    if (!(positionRequirement.positions.size() == 1 && positionRequirement.positions.get(0).equals("GK"))) {
                        throw new RuntimeException("Cannot use EvolutionPositionRequirement in goalkeeperEvo");
                    }
                }
                // Goalkeeper groups may not carry any not-position requirement, whatever positions
                // it lists.
                if (evolutionGroup.goalkeeperEvo && requirement instanceof EvolutionNotPositionRequirement) {
                    throw new RuntimeException("Cannot use EvolutionNotPositionRequirement in goalkeeperEvo");
                }
                // Outside goalkeeper groups, GK may not appear in a position list at all, even
                // alongside other positions.
                if (!evolutionGroup.goalkeeperEvo && requirement instanceof EvolutionPositionRequirement) {
                    EvolutionPositionRequirement positionRequirement = (EvolutionPositionRequirement) requirement;
                    if (positionRequirement.positions.contains("GK")) {
                        throw new RuntimeException("Cannot use EvolutionPositionRequirement with gk in non goalkeeperEvo");
                    }
                }
                // GK is also forbidden in not-position lists of non-goalkeeper groups, so GK is
                // only ever named by goalkeeper groups.
                if (!evolutionGroup.goalkeeperEvo && requirement instanceof EvolutionNotPositionRequirement) {
                    EvolutionNotPositionRequirement notPositionRequirement = (EvolutionNotPositionRequirement) requirement;
                    if (notPositionRequirement.positions.contains("GK")) {
                        throw new RuntimeException("Cannot use EvolutionNotPositionRequirement with gk in non goalkeeperEvo");
                    }
                }
            }
            // j is incremented before the checks, so error messages number levels from 1 in list
            // order.
            for (EvolutionLevel evolutionLevel : evolutionGroup.evolutionLevels) {
                j++;

                // For groups without trainingCamp, each level needs one to three objectives; the
                // null test comes first so the size calls never run on null.
                if (!evolutionGroup.trainingCamp
                        && (evolutionLevel.evolutionObjectives == null || evolutionLevel.evolutionObjectives.size() < 1 || evolutionLevel.evolutionObjectives.size() > 3)) {
                    throw new RuntimeException("Too many or too few (or null) evolutionObjectives in evolutionGroup id" + evolutionGroup.id);
                }

                // Levels of trainingCamp groups must have a positive minutes value; zero or
                // negative throws.
                if (evolutionGroup.trainingCamp && evolutionLevel.minutes <= 0) {
                    throw new RuntimeException("trainingCamp evo bad minutes " + evolutionGroup.id);
                }

                // trainingCamp levels must have objectives set to null; even an empty list throws
                // here.
                if (evolutionGroup.trainingCamp && evolutionLevel.evolutionObjectives != null) {
                    throw new RuntimeException("trainingCamp shouldnt have evolutionObjectives! " + evolutionGroup.id);
                }

                int evob = 0;

                if (!evolutionGroup.trainingCamp) {
                    evob += evolutionLevel.evolutionObjectives.size();
                }

                int b = 0;
                int evb = 0;
                Set<EvolutionBonusType> evolutionBonusTypeSet = new HashSet<EvolutionBonusType>();
                // Every bonus type may appear at most once per level; the set is rebuilt for each
                // level, so levels of the same group may repeat a type.
                for (EvolutionBonus evolutionBonus : evolutionLevel.bonuses) {
                    b += evolutionBonus.points;
                    evb += evolutionBonus.evolutionBonusType.getNum();

                    if (evolutionBonusTypeSet.contains(evolutionBonus.evolutionBonusType)) {
                        throw new RuntimeException("Duplicate EvolutionBonusType in evolutionGroup id " + evolutionGroup.id + " evolutionLevel " + j);
                    }
                    evolutionBonusTypeSet.add(evolutionBonus.evolutionBonusType);
                }
            }
            // The group is stored only after all its requirements and levels pass.
            result.put(evolutionGroup.id, evolutionGroup);
        }
        return result;
    }

    /**
     * Puts each given group into the validated map by id; these groups get no GK requirement and
     * no validation, and a group whose id is already present replaces the old one.
     */
    public void addEvolutionGroups(EvolutionGroup[] items) {
        for (EvolutionGroup item : items) {
            this.items.put(item.id, item);
        }
    }

    /**
     * Returns the map the manager itself holds, so changes made through it change the manager's
     * catalogue.
     */
    public Map<Integer, EvolutionGroup> getItems() {
        return items;
    }
}
