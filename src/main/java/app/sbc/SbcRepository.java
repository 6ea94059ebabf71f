/*
 * Builds and keeps the squad building challenges, keyed by code. The constructor creates an
 * SbcServiceAdapter, whose apply calls putChallenge, and an SbcBuilderFactory over the lookup
 * indexes. It then registers the default set, and addGoldUpgrade calls addChallenge directly.
 * putChallenge keeps codes unique across the top-level map and every sub-challenge map through one
 * shared set, and appends the eleven-player rule. validateRewards and getRewardPlayerIds walk the
 * top-level challenges and their direct sub-challenges.
 */
package app.sbc;

import com.solvenix.smoqgames27.sbc.SBCSubType;
import com.smoqgames.smoq27.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.CardListIndex;
import app.model.CardLookup;
import app.model.CardRepository;
import app.model.LeagueIndex;
import app.model.NationIndex;
import app.model.RareCardIndex;
import app.packs2.PackType;
import rewards.CardItem;
import rewards.CardReward;
import rewards.Reward;

public class SbcRepository {
    /**
     * The lookups go to SbcBuilderFactory in the order nations, leagues, clubs, players. The field
     * types match the ones NationRequirement and LeagueRequirement take for nation and league ids.
     */
    private final LeagueIndex nations;
    private final NationIndex leagues;
    private final CardLookup players;
    private final RareCardIndex clubs;
    private final StringProvider strings;
    private final SbcServiceAdapter challengeAdder;

    /**
     * LinkedHashMap keeps registration order when challenges are iterated.
     */
    private Map<String, SbcChallenge> challenges = new LinkedHashMap<>();
    /**
     * One set serves every map that putChallenge writes to, so no child code can repeat any other
     * code, parent or child.
     */
    private HashSet<String> challengeCodes = new HashSet<>();

    /**
     * Delegates with keepChildBuilders false, so the adapter records no builders.
     */
    public SbcRepository(StringProvider strings, LeagueIndex nations,
            NationIndex leagues, RareCardIndex clubs, CardListIndex players) {
        this(strings, nations, leagues, clubs, players, false);
    }

    public SbcRepository(StringProvider strings, LeagueIndex nations, NationIndex leagues, RareCardIndex clubs, CardLookup players, boolean keepChildBuilders) {
        this.nations = nations;
        this.leagues = leagues;
        this.clubs = clubs;
        this.strings = strings;
        this.players = players;
        // The field initializers have already run, so the adapter's constructor reads this first
        // challenges map through getChallenges and keeps that reference.
        challengeAdder = new SbcServiceAdapter(this, keepChildBuilders);
        SbcBuilderFactory factory = new SbcBuilderFactory(strings, challengeAdder, nations, leagues, clubs, players);
        // Registration comes last, after every field the adapter and factory need has been set.
        addDefaultChallenges(challenges, factory);
    }

    /**
     * Goes through addChallenge, so the requirement list ends as GoldPlayersRequirement followed
     * by MinPlayersRequirement(11).
     */
    private void addGoldUpgrade(Map man) {
        SbcChallenge challenge = new SbcChallenge();
        challenge.code = "gold";
        challenge.subType = SBCSubType.OTHERS;

        challenge.requirements = new ArrayList();

        challenge.requirements.add(new GoldPlayersRequirement());

        challenge.visible = true;
        challenge.reward = new CardItem(PackType.ALLGOLD);
        challenge.titleRes = R.string.sbc_name_golden_upgrade;

        addChallenge(man, challenge);

    }

    private void addDefaultChallenges(Map man, SbcBuilderFactory factory) {
        // hidden is set on the object that build() returns. The other single challenges here keep
        // the default false.
        factory.newNew27Single("85ad", 5000, SBCSubType.OTHERS, new CardItem(PackType.PLUS_85)).build().hidden = true;

        factory.newNew27Single("renato", 3500, SBCSubType.OTHERS, new CardReward(360874)).build();

        factory.newNew27Single("auba", 5000, SBCSubType.OTHERS, new CardReward(360865)).build();

        factory.newNew27Single("espinoza", 1200, SBCSubType.OTHERS, new CardReward(360757)).build();

        factory.newNew27Single("pedro_goncalves", 1200, SBCSubType.OTHERS, new CardReward(362287)).build();

        factory.newNew27Single("rodrigo_mora", 1200, SBCSubType.OTHERS, new CardReward(362286)).build();

        factory.newNew27Single("charlton", 20000, SBCSubType.OTHERS, new CardReward(360391)).build();

        factory.newNew27Single("baggio", 15000, SBCSubType.OTHERS, new CardReward(360501)).build();

        factory.newNew27Single("bouaddi", 5000, SBCSubType.OTHERS, new CardReward(362186)).build();

        factory.newNew27Single("sinayoko", 800, SBCSubType.OTHERS, new CardReward(321068)).build();

        factory.newNew27Single("ganiou", 800, SBCSubType.OTHERS, new CardReward(321067)).build();

        factory.newNew27Single("miley", 600, SBCSubType.OTHERS, new CardReward(321082)).build();

        factory.newNew27Single("moi_gomez", 600, SBCSubType.OTHERS, new CardReward(321081)).build();

        factory.newNew27Single("danois", 600, SBCSubType.OTHERS, new CardReward(321077)).build();

        factory.newNew27Single("tagliafico", 600, SBCSubType.OTHERS, new CardReward(321076)).build();

        // A parent with a card reward and eight children. Only the first three children add a
        // requirement, each with a count of 1: on a nation id, a club id and a league id, in that
        // order.
        factory.newParent("gullit", SBCSubType.OTHERS, new CardReward(320901))
                .setSubBuilders(factory.newNew27Child("gullit1", 2000, new CardItem(PackType.PLUS_82)).addNationCountRequirement(34, 1),
                        factory.newNew27Child("gullit2", 2000, new CardItem(PackType.PLUS_82)).addClubRequirement(131681, 1),
                        factory.newNew27Child("gullit3", 2000, new CardItem(PackType.PLUS_82)).addLeagueCountRequirement(3, 1),
                        factory.newNew27Child("gullit4", 2000, new CardItem(PackType.PLUS_82)),
                        factory.newNew27Child("gullit5", 2000, new CardItem(PackType.PLUS_82)),
                        factory.newNew27Child("gullit6", 2000, new CardItem(PackType.PLUS_82)),
                        factory.newNew27Child("gullit7", 2000, new CardItem(PackType.PLUS_82)),
                        factory.newNew27Child("gullit8", 2000, new CardItem(PackType.PLUS_82))
                )
                .build();

        // Same shape, with four children whose pack rewards step up from PLUS_80 to PLUS_83.
        factory.newParent("aguero", SBCSubType.OTHERS, new CardReward(320913))
                .setSubBuilders(factory.newNew27Child("aguero1", 1000, new CardItem(PackType.PLUS_80)).addNationCountRequirement(52, 1),
                        factory.newNew27Child("aguero2", 1500, new CardItem(PackType.PLUS_81)).addClubRequirement(10, 1),
                        factory.newNew27Child("aguero3", 2500, new CardItem(PackType.PLUS_82)).addLeagueCountRequirement(1, 1),
                        factory.newNew27Child("aguero4", 3000, new CardItem(PackType.PLUS_83))
                )
                .build();

        // Single challenges can carry a requirement too: here a count of 2 for a nation id, and on
        // the next one for a league id.
        factory.newNew27Single("akinfewa", 500, SBCSubType.OTHERS, new CardReward(320924)).addNationCountRequirement(14, 2).build();

        factory.newNew27Single("fellaini", 300, SBCSubType.OTHERS, new CardReward(320925)).addLeagueCountRequirement(1, 2).build();

        addGoldUpgrade(man);
    }

    /**
     * The given map receives every current entry, overwriting any with the same code, and then
     * replaces this.challenges. Codes already in it are not added to challengeCodes, and the
     * adapter keeps the old map. E.g. a map holding "gold" ends with this repository's gold
     * challenge.
     */
    public void setChallenges(Map challenges) {
        challenges.putAll(this.challenges);
        this.challenges = challenges;
    }

    public void addChallenge(Map map, SbcChallenge challenge) {
        putChallenge(map, challenge, true);
    }

    /**
     * Both checks come before any change, so a rejected challenge keeps its requirements and
     * leaves the map and the code set as they were.
     */
    public void putChallenge(Map map, SbcChallenge challenge, boolean addMinPlayersRequirement) {
        if (challenge.code == null) {
            throw new RuntimeException("Empty code in SBCService");
        }
        if (challengeCodes.contains(challenge.code)) {
            throw new RuntimeException("Duplicate code in SBCService: [" + challenge.code + "]");
        }
        List<SbcRequirement> requirements = challenge.requirements;
        // Unless squad building is skipped, a full starting eleven is always required
        if (requirements != null && addMinPlayersRequirement && !challenge.squadBuildingSkipped) {
            // Mutates the challenge's own list, so that list must accept add. E.g.
            // [GoldPlayersRequirement] becomes [GoldPlayersRequirement,
            // MinPlayersRequirement(11)].
            requirements.add(new MinPlayersRequirement(11));
        }
        // Registering the same challenge twice throws on the second call, so it gains only one
        // extra requirement.
        challengeCodes.add(challenge.code);
        map.put(challenge.code, challenge);
    }

    /**
     * Covers the top-level challenges and their direct subChallenges. It throws on the first
     * CardReward whose id the card repository does not know; other reward types are not checked.
     */
    public void validateRewards(CardRepository cards) {
        for (SbcChallenge challenge : (Collection<SbcChallenge>) getSubChallenges(null).values()) {
            Reward reward = challenge.reward;
            if (reward instanceof CardReward) {
                CardReward cardReward = (CardReward) reward;
                if (cards.getCard(cardReward.getCardId()) == null) {
                    throw new RuntimeException("Reward SBC player not found, rewardPlayerId: " + cardReward.getCardId());
                }
            }
            Map<String, SbcChallenge> subChallenges = challenge.subChallenges;
            if (subChallenges != null) {
                for (SbcChallenge sub : subChallenges.values()) {
                    reward = sub.reward;
                    if (reward instanceof CardReward) {
                        CardReward cardReward = (CardReward) reward;
                        if (cards.getCard(cardReward.getCardId()) == null) {
                            throw new RuntimeException("Reward SBC player not found, rewardPlayerId: " + cardReward.getCardId());
                        }
                    }
                }
            }
        }
    }

    public Map getChallenges() {
        return challenges;
    }

    /**
     * null means the top-level map. Otherwise the parent is looked up by code among the top-level
     * challenges, and its subChallenges map is returned, which is null when it has none.
     */
    public Map getSubChallenges(SbcChallenge parent) {
        if (parent != null) {
            return this.challenges.get(parent.code).subChallenges;
        }
        return this.challenges;
    }

    /**
     * Walks the same two levels as validateRewards. A card used by several challenges appears once
     * in the set.
     */
    public Set getRewardPlayerIds() {
        Set ids = new HashSet();
        for (SbcChallenge challenge : (Collection<SbcChallenge>) getSubChallenges(null).values()) {
            Reward reward = challenge.reward;
            if (reward instanceof CardReward) {
                CardReward cardReward = (CardReward) reward;
                ids.add(cardReward.getCardId());
            }
            Map<String, SbcChallenge> subChallenges = challenge.subChallenges;
            if (subChallenges != null) {
                for (SbcChallenge sub : subChallenges.values()) {
                    reward = sub.reward;
                    if (reward instanceof CardReward) {
                        CardReward cardReward = (CardReward) reward;
                        ids.add(cardReward.getCardId());
                    }
                }
            }
        }
        return ids;
    }
}
