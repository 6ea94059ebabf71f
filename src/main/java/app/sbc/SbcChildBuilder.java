/*
 * Mutable builder that collects the data and requirement objects for one SBC challenge and turns
 * them into an SbcChallenge in buildWithContext. Requirement adders append to requirementList, or
 * for points-based (isNew27) builders to evolutionRequirements. When childType matches the
 * requirement, they also set the challenge's id and display description. build copies these lists,
 * adds derived rating, player-count and points requirements, runs the shared SbcBuildStep, then
 * builds any sub-builders into a fresh ordered map. SbcBuilderFactory sets the package-visible
 * fields directly, so childType and isNew27 must be in place before requirements are added.
 */
package app.sbc;

import com.solvenix.smoqgames27.evolutions.EvolutionLeagueRequirement;
import com.solvenix.smoqgames27.evolutions.EvolutionMinCardRatingRequirement;
import com.solvenix.smoqgames27.evolutions.EvolutionNationsRequirement;
import com.solvenix.smoqgames27.sbc.SBCBuilderType;
import com.solvenix.smoqgames27.sbc.SBCChildType;
import com.solvenix.smoqgames27.sbc.SBCSubType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.CardLookup;
import app.model.League;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.packs2.PackCatalog;
import app.packs2.PackConfig;
import rewards.CardItem;
import rewards.CardReward;
import rewards.Reward;

public class SbcChildBuilder {
    private final SbcBuildStep stepHandler;
    private final LeagueIndex nationRepository;
    private final NationIndex leagueRepository;
    private final RareCardIndex clubRepository;
    private final StringProvider stringProvider;
    private final CardLookup cardRepository;

    /**
     * Points target for isNew27 builders. It is also copied into sortOrder, so builders that never
     * set it sort at 0.
     */
    int threshold;
    String name;
    String description;
    Reward cardSource;
    Integer overall;
    Integer maxRating;
    /**
     * Set only when childType is LEAGUE; the same pattern applies to the nation and club ids
     * below.
     */
    private Integer leagueIdForChild;
    private int titleResId;
    private Integer nationIdForChild;
    private Integer clubIdForChild;
    SBCBuilderType builderType;
    private Integer leagueCount;
    private Integer clubCount;
    private Integer nationCount;
    boolean requiresAll = false;
    SBCSubType subType;
    SBCChildType childType;
    private Integer lastLeagueId;
    private Integer lastNationId;
    private Integer lastClubId;
    private Integer totwCount;
    /**
     * Built into the result's subChallenges map in array order.
     */
    private SbcChildBuilder[] subBuilders;

    boolean isNew27 = false;
    /**
     * Copied into each built challenge, so requirements added later do not change challenges
     * already built.
     */
    private List requirementList = new ArrayList();
    private Integer minRating;
    private Integer singleLeagueId;
    private Integer singleNationId;
    /**
     * Filled only by the adders that require isNew27, plus the count-free league form.
     */
    private List evolutionRequirements = new ArrayList();
    /**
     * Passed to MinPlayersRequirement, and compared with 11 to compute the build step's boolean
     * argument.
     */
    private int rarityLevel = 11;

    public SbcChildBuilder(StringProvider stringProvider, SbcBuildStep stepHandler, LeagueIndex nationRepository, NationIndex leagueRepository,
                           RareCardIndex clubRepository, CardLookup cardRepository) {
        this.stepHandler = stepHandler;
        this.nationRepository = nationRepository;
        this.leagueRepository = leagueRepository;
        this.clubRepository = clubRepository;
        this.stringProvider = stringProvider;
        this.cardRepository = cardRepository;
    }

    /**
     * Replaces any earlier array. A call with no arguments stores an empty array, so build then
     * creates an empty subChallenges map instead of none.
     */
    public SbcChildBuilder setSubBuilders(SbcChildBuilder... subBuilders) {
        this.subBuilders = subBuilders;
        return this;
    }

    public SbcChallenge build() {
        return buildWithContext(null);
    }


    /**
     * allChallenges is the parent's subChallenges map, or null when called from build(). It is
     * only forwarded to the build step.
     */
    public SbcChallenge buildWithContext(Map allChallenges) {
        SbcChallenge result = new SbcChallenge();
        // For OVERALL children the description is the generic template filled with the overall;
        // for example, 84 gives that name with 84.
        if (childType == SBCChildType.OVERALL && overall != null) {
            this.description = stringProvider.getString(R.string.sbc_generic_name_overall, overall);
            result.overall = overall;
        }
        result.squadBuildingSkipped = isNew27;

        result.sortOrder = this.threshold;
        result.code = this.name;
        result.description = this.description;
        result.subType = subType;
        result.reward = cardSource;
        result.titleRes = titleResId;
        result.leagueId = leagueIdForChild;
        result.nationId = nationIdForChild;
        result.clubId = clubIdForChild;

        // Fallback naming used only when there is neither a title resource nor a description: the
        // reward's card name or pack name is taken. A missing card is only logged to standard
        // output and leaves description null.
        if (result.titleRes == 0 && result.description == null) {
            if (cardSource instanceof CardReward) {
                PlayerCard card = cardRepository.getCard(((CardReward) cardSource).getCardId());
                if (card == null) {
                    System.out.println("Empty card:  " + ((CardReward) cardSource).getCardId());
                } else {
                    result.description = card.name;
                }
            } else if (cardSource instanceof CardItem) {
                PackConfig pack = (PackConfig) PackCatalog.catalog.getByKey(((CardItem) cardSource).getItemId());
                result.description = pack.name;
            }
        }

        if (builderType == SBCBuilderType.CHILD || builderType == SBCBuilderType.SINGLE) {
            // Copies the lists so the challenge's lists stay independent of this builder's.
            result.requirements = new ArrayList(requirementList);
            result.evolutionRequirements = new ArrayList(evolutionRequirements);
            // Only values from 1 to 100 count. For example, overall 84 adds
            // TeamRatingRequirement(84), while null, 0 or 101 adds nothing.
            if (overall != null && overall > 0 && overall <= 100) {
                result.requirements.add(new TeamRatingRequirement(overall));
            }
            // Points-based challenges carry a PointsRequirement in place of this.
            if (!isNew27) {
                result.requirements.add(new MinPlayersRequirement(rarityLevel));
            }
        }


        // Relies on requirements having been created above, which holds for the CHILD and SINGLE
        // builders that SbcBuilderFactory marks isNew27.
        if (isNew27) {
            result.requirements.add(new PointsRequirement(threshold));
        }

        // Runs after all requirements are added, so the step sees the final list. The last
        // argument is true exactly when rarityLevel equals 11.
        stepHandler.apply(this, allChallenges, result, rarityLevel == 11 ? true : false);

        // The sub-builders' return values are discarded. The new LinkedHashMap reaches them only
        // as allChallenges for their build step, and it keeps insertion order.
        if (subBuilders != null) {
            result.subChallenges = new LinkedHashMap();
            for (SbcChildBuilder builder : subBuilders) {
                builder.buildWithContext(result.subChallenges);
            }
        }

        return result;
    }

    /**
     * Works for any builder, and ClubRequirement receives the club index for its checks. For CLUB
     * children, the club's name becomes the description.
     */
    public SbcChildBuilder addClubRequirement(int clubId, int requiredCount) {
        requirementList.add(new ClubRequirement(clubId, requiredCount, clubRepository));

        clubCount = requiredCount;
        lastClubId = clubId;
        if (childType == SBCChildType.CLUB) {
            clubIdForChild = clubId;
            description = clubRepository.getById(clubIdForChild).name;
        }
        return this;
    }


    //only new27 sbc:
    public SbcChildBuilder addLeagueRequirement(int leagueId) {
        // Throws for builders that are not points-based, because this form records an
        // EvolutionLeagueRequirement instead of a LeagueRequirement.
        if (!isNew27) {
            throw new RuntimeException("league z jednym parametrem works only for new27Type SBC");
        }
        singleLeagueId = leagueId;
        evolutionRequirements.add(new EvolutionLeagueRequirement(Arrays.asList(leagueId)));
        lastLeagueId = leagueId;
        if (childType == SBCChildType.LEAGUE) {
            leagueIdForChild = leagueId;
            description = leagueRepository.getById(leagueIdForChild).name;
        }
        return this;
    }

    public SbcChildBuilder addLeagueCountRequirement(int leagueId, int requiredCount) {
        // Count form that works for any builder. Note that LeagueRequirement takes the count first
        // and the id second, unlike ClubRequirement and NationRequirement.
        requirementList.add(new LeagueRequirement(requiredCount, leagueId, leagueRepository));

        leagueCount = requiredCount;
        lastLeagueId = leagueId;
        if (childType == SBCChildType.LEAGUE) {
            leagueIdForChild = leagueId;
            description = leagueRepository.getById(leagueIdForChild).name;
        }
        return this;
    }

    //only new27 sbc:
    public SbcChildBuilder setMinRatingPerPlayer(int minRating) {

        // The minimum is enforced on each card through EvolutionMinCardRatingRequirement.
        if (!isNew27) {
            throw new RuntimeException("minRatingPerPlayer works only for new27Type SBC");
        }
        this.minRating = minRating;
        EvolutionMinCardRatingRequirement req = new EvolutionMinCardRatingRequirement(minRating);
        evolutionRequirements.add(req);
        return this;
    }

    public SbcChildBuilder addNationRequirement(int nationId) {
        // Points-only, like addLeagueRequirement. For NATION children the nation's shortName is
        // resolved as a string resource name, which ResourceStringProvider rejects with an
        // exception when no such resource exists.
        if (!isNew27) {
            throw new RuntimeException("nation z jednym parametrem works only for new27Type SBC");
        }
        singleNationId = nationId;
        evolutionRequirements.add(new EvolutionNationsRequirement(Arrays.asList(nationId)));
        lastNationId = nationId;
        if (childType == SBCChildType.NATION) {
            nationIdForChild = nationId;
            description = stringProvider.getStringByName(((League) nationRepository.getById(nationIdForChild)).shortName);
        }
        return this;
    }

    public SbcChildBuilder addNationCountRequirement(int nationId, int requiredCount) {
        // Count form that works for any builder, with the same NATION description lookup as
        // addNationRequirement.
        requirementList.add(new NationRequirement(nationId, requiredCount, nationRepository));

        nationCount = requiredCount;
        lastNationId = nationId;
        if (childType == SBCChildType.NATION) {
            nationIdForChild = nationId;
            description = stringProvider.getStringByName(((League) nationRepository.getById(nationIdForChild)).shortName);
        }
        return this;
    }

    public SbcChildBuilder addTotwRequirement(int count) {
        requirementList.add(new MinTotwRequirement(count));

        totwCount = count;
        // TOTW children get a fixed title resource. It takes precedence over description in
        // SbcUiHelper.getTitle and disables the name fallback in build.
        if (childType == SBCChildType.TOTW) {
            titleResId = R.string.sbc_name_top_form;
        }
        return this;
    }

}
