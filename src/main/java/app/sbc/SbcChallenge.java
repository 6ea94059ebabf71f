package app.sbc;

import com.solvenix.smoqgames27.sbc.SBCSubType;

import java.util.List;
import java.util.Map;

import rewards.Reward;

/**
 * Plain data holder for one challenge. subChallenges are keyed by code, and those codes fall under
 * the repository-wide uniqueness rule.
 */
public class SbcChallenge {
    public int sortOrder;
    public String code;
    public String subtitle;
    public String description;
    public Reward reward;
    public List<SbcRequirement> requirements;
    public Integer minRating;
    public Integer maxRating;
    public Integer minOverall;
    public Integer maxOverall;
    public String unlockCondition;
    public String iconName;
    public SBCSubType subType;
    public int titleRes;
    public List rewardPlayers;
    public boolean repeatable;
    public boolean visible;
    public boolean hidden;
    public List excludedCodes;
    public Map<String, SbcChallenge> subChallenges;
    public boolean squadBuildingSkipped;
    public int requiredCount;
    public Integer overall;
    public Integer leagueId;
    public Integer nationId;
    public Integer clubId;
    public List evolutionRequirements;
    /**
     * Tournament squads: the tournament type, its image in the "tournaments" assets, its name and
     * the card types it allows (showCross marks the types of a locked tournament).
     */
    public int id;
    public String imagePath;
    public String title;
    public List cardTypes;
    public boolean showCross;
    public String tag;

    public SbcChallenge() {
    }

    /**
     * Unrestricted means no unlock condition is set.
     */
    public boolean isUnrestricted() {
        return this.unlockCondition == null;
    }
}
