/*
 * Creates preconfigured SbcChildBuilder instances that share the string provider, build step and
 * lookup indexes given to the constructor. Each method returns a fresh builder with builderType
 * set to CHILD, PARENT or SINGLE, and fills only the fields that kind of challenge uses. Callers
 * then add requirements and call build or buildWithContext.
 */
package app.sbc;

import com.solvenix.smoqgames27.sbc.SBCBuilderType;
import com.solvenix.smoqgames27.sbc.SBCChildType;
import com.solvenix.smoqgames27.sbc.SBCSubType;

import app.model.CardLookup;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.RareCardIndex;
import rewards.Reward;

public class SbcBuilderFactory {
    /**
     * Passed to every builder, which calls it once per build.
     */
    private final SbcBuildStep stepHandler;
    private final LeagueIndex nationRepository;
    private final NationIndex leagueRepository;
    private final RareCardIndex clubRepository;
    private final StringProvider stringProvider;
    private final CardLookup cardRepository;

    public SbcBuilderFactory(StringProvider stringProvider, SbcBuildStep stepHandler, LeagueIndex nationRepository, NationIndex leagueRepository, RareCardIndex clubRepository, CardLookup cardRepository) {
        this.nationRepository = nationRepository;
        this.leagueRepository = leagueRepository;
        this.clubRepository = clubRepository;
        this.stringProvider = stringProvider;
        this.stepHandler = stepHandler;
        this.cardRepository = cardRepository;
    }

    /**
     * Child whose naming follows childType. With OVERALL, build formats the overall into a generic
     * name. Types such as CLUB, LEAGUE, NATION or TOTW let later add*Requirement calls set the
     * matching id, title or description.
     */
    public SbcChildBuilder newTypedChild(String name, Integer overall, Integer maxRating, Reward cardSource, SBCChildType childType) {
        SbcChildBuilder builder = new SbcChildBuilder(stringProvider, stepHandler, nationRepository, leagueRepository, clubRepository, cardRepository);
        builder.builderType = SBCBuilderType.CHILD;
        builder.childType = childType;
        builder.name = name;
        builder.overall = overall;
        builder.maxRating = maxRating;
        builder.cardSource = cardSource;
        return builder;
    }

    /**
     * Points-based child. isNew27 makes build add a PointsRequirement for points, skip
     * MinPlayersRequirement and set squadBuildingSkipped. childType stays null, so add* calls
     * never set a description. points also becomes the challenge's sortOrder.
     */
    public SbcChildBuilder newNew27Child(String name, int points, Reward cardSource) {
        SbcChildBuilder builder = new SbcChildBuilder(stringProvider, stepHandler, nationRepository, leagueRepository, clubRepository, cardRepository);
        builder.builderType = SBCBuilderType.CHILD;
        builder.name = name;
        builder.threshold = points;
        builder.cardSource = cardSource;
        builder.isNew27 = true;
        return builder;
    }

    /**
     * Parent builder. build does not fill requirements for it, and its children come from
     * sub-builders passed to setSubBuilders.
     */
    public SbcChildBuilder newParent(String name, SBCSubType subType, Reward cardSource) {
        SbcChildBuilder builder = new SbcChildBuilder(stringProvider, stepHandler, nationRepository, leagueRepository, clubRepository, cardRepository);
        builder.builderType = SBCBuilderType.PARENT;
        builder.subType = subType;
        builder.name = name;
        builder.cardSource = cardSource;
        return builder;
    }

    /**
     * Standalone challenge with its own requirements. An overall from 1 to 100 becomes a
     * TeamRatingRequirement at build time, and childType is left null.
     */
    public SbcChildBuilder newSingle(String name, SBCSubType subType, Integer overall, Integer maxRating, Reward cardSource) {
        SbcChildBuilder builder = new SbcChildBuilder(stringProvider, stepHandler, nationRepository, leagueRepository, clubRepository, cardRepository);
        builder.builderType = SBCBuilderType.SINGLE;
        builder.name = name;
        builder.subType = subType;
        builder.overall = overall;
        builder.maxRating = maxRating;
        builder.cardSource = cardSource;
        return builder;
    }

    /**
     * Standalone points-based challenge, configured like newNew27Child but carrying a subType and
     * the SINGLE type.
     */
    public SbcChildBuilder newNew27Single(String name, int points, SBCSubType subType, Reward cardSource) {
        SbcChildBuilder builder = new SbcChildBuilder(stringProvider, stepHandler, nationRepository, leagueRepository, clubRepository, cardRepository);
        builder.builderType = SBCBuilderType.SINGLE;
        builder.name = name;
        builder.subType = subType;
        builder.threshold = points;

        builder.cardSource = cardSource;
        builder.isNew27 = true;
        return builder;
    }
}
