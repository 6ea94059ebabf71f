/*
 * Defines card predicates that take a repository and a player card, plus named constants for card
 * types, rating floors, positions and season groups. Each constant is a lambda, and all of them
 * except informNotDropped ignore the repository argument. Pack building stores these instances as
 * map keys and in requirement lists. Lambdas keep Object's identity equality, so lookups only hit
 * the same entry when the same constant is reused.
 */
package app.packs2;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.model.PlayerCard;
import app.model.CardRepository;

import app.squad.Squad;

public interface CardFilter {

    CardFilter destinedForGlory = (d, c) -> c.cardType == CardType.DESTINED_FOR_GLORY;

    CardFilter fofStarPerformer = (d, c) -> c.cardType == CardType.FOF_STAR_PERFORMER;

    CardFilter gloryHunters = (d, c) -> c.cardType == CardType.GLORY_HUNTERS;

    CardFilter futties = (d, c) -> c.cardType == CardType.FUTTIES;

    CardFilter primeHeroes = (d, c) -> c.cardType == CardType.PRIME_HEROES;

    CardFilter ptg = (d, c) -> c.cardType == CardType.PTG;

    CardFilter nationalPride = (d, c) -> c.cardType == CardType.NATIONAL_PRIDE;

    /**
     * Rating floors are inclusive and exclude outdated cards: a current 88-rated card passes
     * rating80 through rating88 but not rating89, while an outdated 95 passes none of them.
     */
    CardFilter rating90 = (d, c) -> c.rating >= 90 && !c.outdated;

    CardFilter rating89 = (d, c) -> c.rating >= 89 && !c.outdated;

    CardFilter rating88 = (d, c) -> c.rating >= 88 && !c.outdated;

    CardFilter rating87 = (d, c) -> c.rating >= 87 && !c.outdated;

    CardFilter rating86 = (d, c) -> c.rating >= 86 && !c.outdated;

    CardFilter rating85 = (d, c) -> c.rating >= 85 && !c.outdated;

    CardFilter rating84 = (d, c) -> c.rating >= 84 && !c.outdated;

    CardFilter rating83 = (d, c) -> c.rating >= 83 && !c.outdated;

    CardFilter rating82 = (d, c) -> c.rating >= 82 && !c.outdated;

    CardFilter rating81 = (d, c) -> c.rating >= 81 && !c.outdated;

    CardFilter rating80 = (d, c) -> c.rating >= 80 && !c.outdated;

    CardFilter heroClub = (d, c) -> c.cardType == CardType.HERO_CLUB;

    CardFilter hall = (d, c) -> c.cardType == CardType.HALL || c.cardType == CardType.HALL_UPGRADED;

    CardFilter preorderIcon = (d, c) -> c.cardType == CardType.PREORDER_ICON || c.cardType == CardType.PREORDER_ICON_PRIME;

    /**
     * Only the positions RW, LW and ST qualify; unlike the rating floors, neither this nor
     * legend85 checks outdated.
     */
    CardFilter legendAttackers85 = (d, c) -> ("RW".equals(c.position) || "LW".equals(c.position) || "ST".equals(c.position)) && c.cardType.isLegend() && c.rating >= 85;

    /**
     * Defers to the card type's club-heroes chemistry flag rather than listing the types here.
     */
    CardFilter clubHeroes = (d, c) -> c.cardType.clubHeroesChemistry();

    CardFilter flash = (d, c) -> c.cardType == CardType.FLASH;

    CardFilter midRated = (d, c) -> c.isMidRated() && !c.outdated;

    CardFilter highRated = (d, c) -> c.isHighRated() && !c.outdated;

    CardFilter lowRated = (d, c) -> c.isLowRated() && !c.outdated;

    CardFilter legend85 = (d, c) -> c.cardType.isLegend() && c.rating >= 85;

    CardFilter red = (d, c) -> c.cardType.isRed();

    CardFilter stdUcl = (d, c) -> c.cardType.isStdUCL() && !c.outdated;

    /**
     * The only filter that reads the repository: an inform card fails when its id is in the
     * repository's droppable informs collection.
     */
    CardFilter informNotDropped = (d, c) -> c.isInform() && !d.getDroppableInforms().contains(c.cardId);

    CardFilter defender = (d, c) -> Squad.isDefender(c.position) && !c.outdated;

    CardFilter striker = (d, c) -> Squad.isStriker(c.position) && !c.outdated;

    CardFilter goalkeeper = (d, c) -> c.isGoalkeeper() && !c.outdated;

    CardFilter midfielder = (d, c) -> Squad.isMidfielder(c.position) && !c.outdated;

    /**
     * Unlike most filters here, it selects cards that are outdated, provided they are also
     * regular.
     */
    CardFilter outdatedRegular = (d, c) -> c.outdated && c.isRegular();

    /**
     * Strictly above 60, so a hidden card rated exactly 60 fails.
     */
    CardFilter hiddenAbove60 = (d, c) -> c.hidden && c.rating > 60;

    CardFilter totsGoldOrHighlights = (d, c) -> c.cardType == CardType.TOTS_GOLD || c.cardType == CardType.TOTS_HIGHLIGHTS;

    CardFilter totsChampions = (d, c) -> c.cardType == CardType.TOTS_CHAMPIONS;

    /**
     * Matches gold or highlights cards whose season is none of the ten listed values; any other
     * season passes, including 3, 11, 31 and 1, which the filters below select.
     */
    CardFilter totsGoldOther = (d, c) -> (c.cardType == CardType.TOTS_GOLD || c.cardType == CardType.TOTS_HIGHLIGHTS) &&
            c.season != 15 && c.season != 12 && c.season != 14 && c.season != 27 && c.season != 2236 &&
            c.season != 21 && c.season != 20 && c.season != 40 && c.season != 318 && c.season != 16;

    CardFilter totsGoldSeason3 = (d, c) -> (c.cardType == CardType.TOTS_GOLD || c.cardType == CardType.TOTS_HIGHLIGHTS) && c.season == 3;

    /**
     * rating > 74 means 75 or higher, so a 74-rated card from season 11 or 2221 fails.
     */
    CardFilter totsGoldSeason11 = (d, c) -> (c.cardType == CardType.TOTS_GOLD || c.cardType == CardType.TOTS_HIGHLIGHTS) && (c.season == 11 || c.season == 2221)
            && c.rating > 74;

    CardFilter totsGoldSeason31 = (d, c) -> (c.cardType == CardType.TOTS_GOLD || c.cardType == CardType.TOTS_HIGHLIGHTS) && c.season == 31;

    CardFilter totsGoldSeason1 = (d, c) -> (c.cardType == CardType.TOTS_GOLD || c.cardType == CardType.TOTS_HIGHLIGHTS) && (c.season == 1 || c.season == 2216);

    /**
     * Runs the same test as totsChampions but is a separate lambda instance, so in a count map it
     * forms its own key.
     */
    CardFilter totsChampionsAll = (d, c) -> c.cardType == CardType.TOTS_CHAMPIONS;

    CardFilter totsChampionsSeason3 = (d, c) -> c.cardType == CardType.TOTS_CHAMPIONS && c.season == 3;

    CardFilter totsChampionsSeason11 = (d, c) -> c.cardType == CardType.TOTS_CHAMPIONS && (c.season == 11 || c.season == 2221)
            && c.rating > 74;

    CardFilter totsChampionsSeason31 = (d, c) -> c.cardType == CardType.TOTS_CHAMPIONS && c.season == 31;

    CardFilter totsChampionsSeason1 = (d, c) -> c.cardType == CardType.TOTS_CHAMPIONS && (c.season == 1 || c.season == 2216);

    CardFilter rttk = (d, c) -> c.cardType == CardType.RTTK || c.cardType == CardType.CONFERENCE_RTTK ||
            c.cardType == CardType.EURO_RTTK || c.cardType == CardType.WOMEN_RTTK;

    CardFilter worldTour = (d, c) -> c.cardType == CardType.WORLD_TOUR;

    CardFilter cornerstones = (d, c) -> c.cardType == CardType.CORNERSTONES;

    CardFilter ratingReload = (d, c) -> c.cardType == CardType.RATING_RELOAD;

    CardFilter scream = (d, c) -> c.cardType == CardType.SCREAM;

    CardFilter thunderstruck = (d, c) -> c.cardType == CardType.THUNDERSTRUCK;

    CardFilter captains = (d, c) -> c.cardType == CardType.CAPTAINS;

    CardFilter fcPro = (d, c) -> c.cardType == CardType.FC_PRO;

    CardFilter winterWildcard = (d, c) -> c.cardType == CardType.WINTER_WILDCARD;

    CardFilter unbreakables = (d, c) -> c.cardType == CardType.UNBREAKABLES;

    CardFilter jogaBonito = (d, c) -> c.cardType == CardType.JOGA_BONITO;

    CardFilter timeWarp = (d, c) -> c.cardType == CardType.TIME_WARP;

    CardFilter futureStars = (d, c) -> c.cardType == CardType.FUTURE_STARS;

    CardFilter knockoutRoyalty = (d, c) -> c.cardType == CardType.KNOCKOUT_ROYALTY;

    CardFilter fantasy = (d, c) -> c.cardType == CardType.FANTASY;

    CardFilter birthday = (d, c) -> c.cardType == CardType.BIRTHDAY;

    CardFilter toty = (d, c) -> c.cardType == CardType.TOTY;

    CardFilter totyHm = (d, c) -> c.cardType == CardType.TOTY_HM;

    CardFilter rttf = (d, c) -> c.cardType == CardType.RTTF || c.cardType == CardType.RTTF_CONFERENCE ||
            c.cardType == CardType.RTTF_EUROPA || c.cardType == CardType.RTTF_WOMEN;

    CardFilter trophyTitans = (d, c) -> c.cardType == CardType.TROPHY_TITANS_ICON || c.cardType == CardType.TROPHY_TITANS_HERO;

    CardFilter answerTheCall = (d, c) -> c.cardType == CardType.ANSWER_THE_CALL;

    /**
     * Delegates to the card type, which decides which types count as events.
     */
    CardFilter eventCard = (d, c) -> c.cardType.isEventCardType();

    /**
     * The single abstract method: d is the card repository and c is the card under test; it
     * returns true when the card meets the filter.
     */
    boolean matches(CardRepository d, PlayerCard c);

    /**
     * Both bounds are inclusive and outdated cards are not excluded, so ratingBetween(80, 99)
     * accepts an outdated 85. The returned lambda does not override equals, so two results with
     * equal bounds are not guaranteed to match as map keys.
     */
    static CardFilter ratingBetween(int min, int max) {
        return (d, c) -> c.rating >= min && c.rating <= max;
    }
}
