/*
 * Applies downloaded content updates to the local game state. Stored upgrade packs are paired with
 * their card-type artwork. Each pack's player cards, "informs" ids, SBCs, season objectives,
 * evolutions and caption group are then pushed into the repositories reached through AppManager,
 * in a fixed order. The Firebase download helpers block on Tasks.await, so they cannot be called
 * on the main thread. importAdditionalCards drives the flow and isolates failures per pack, while
 * buildSbcNode recursively turns SBC descriptions into builders, allowing at most one level of
 * children.
 */
package com.solvenix.smoqgames27.updatechecker;

import android.content.Context;
import android.util.Log;

import stores.AdditionalMessageStore;
import stores.CardTypeStore;
import stores.UpgradePackStore;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.sbc.SBCChildType;
import com.solvenix.smoqgames27.sbc.SBCSubType;
import com.solvenix.smoqgames27.seasonsobjectives.SeasonObjectivesBuilderType;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import app.model.CardRepository;
import app.model.PlayerCard;

import app.util.RandomUtils;

import app.sbc.SbcBuilderFactory;
import app.sbc.SbcChildBuilder;
import app.sbc.ResourceStringProvider;
import app.sbc.SbcServiceAdapter;

import app.season.SeasonGroup;
import app.season.SeasonObjectivesBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import app.game.AppManager;
import app.game.PlayerParser;

import app.packs2.PackConfig;

import rewards.CardReward;
import rewards.CardItem;
import rewards.Reward;

public class AdditionalPackImporter {

    /**
     * Used to open the local stores, to build ResourceStringProvider instances and to pass to
     * CardType.updateValues.
     */
    private Context context;

    public AdditionalPackImporter(Context context) {
        this.context = context;
    }

    /**
     * Purges stored packs and card types older than the fixed cutoff, then imports whatever the
     * stores return for the given version. Each pack is imported inside its own try, so a failing
     * pack is logged with its version and skipped while later packs still run. Steps that the
     * failed pack already applied before throwing are not undone.
     */
    public void importAdditionalCards(AppManager appManager, int version) {
        Log.i("onthefly", "start adding additional card");

        UpgradePackStore upgradePackStore = new UpgradePackStore(context);

        Log.i("onthefly", "delete card below version: 141");
        // The cutoff 141 is constant and does not depend on the version argument.
        upgradePackStore.deleteBelowVersion(141);

        CardTypeStore cardTypeStore = new CardTypeStore(context);

        Log.i("onthefly", "delete card types below version: 141");
        cardTypeStore.deleteBelowVersion(141);

        List<UpgradePackWithCard> upgradePacks = loadUpgradePacks(context, version);

        Log.i("onthefly", "upgradePacks to import: " + upgradePacks.size());

        for (UpgradePackWithCard upgradePack : upgradePacks) {
            try {
                importUpgradePack(appManager, upgradePack.upgradePack, upgradePack.cardTypeTransformed);
            } catch (Exception e) {
                Log.e("onthefly", "Pack ignored with error: [" + upgradePack.upgradePack.version + "] " + e);
            }
        }

    }

    /**
     * Pairs each pack with the card type whose map key equals the pack's version. If the map has
     * no such key, cardTypeTransformed is null, and updateCardType then skips the card-type step
     * for that pack. This method reads the context parameter, not the field.
     */
    public List<UpgradePackWithCard> loadUpgradePacks(Context context, int version) {
        List<UpgradePackWithCard> upgradePacksWithCards = new ArrayList<>();

        List<UpgradePack> upgradePacks = new UpgradePackStore(context).getPacks(version);
        Map<Integer, AdditionalCardType> cardTypes = new CardTypeStore(context).getCardTypes(version);

        for (UpgradePack upgradePack : upgradePacks) {
            UpgradePackWithCard upgradePackWithCard = new UpgradePackWithCard();

            upgradePackWithCard.cardTypeTransformed = cardTypes.get(upgradePack.version);
            upgradePackWithCard.upgradePack = upgradePack;

            upgradePacksWithCards.add(upgradePackWithCard);
        }

        return upgradePacksWithCards;
    }

    /**
     * Blocks until the image is downloaded, then replaces every stored message with this single
     * one. Because the delete runs only after a successful download, a failed download leaves the
     * previous message in place. Both checked exceptions are rethrown wrapped in RuntimeException.
     */
    public void downloadMessage(FirebaseStorage storage, String messageImg, String messageLink) {
        StorageReference storageReference = storage.getReference();
        try {
            Log.i("onthefly", "MessageImg " + messageImg);
            StorageReference ref = storageReference.child(messageImg);
            // 1024 * 1024 = 1,048,576 bytes; getBytes fails the task for files larger than this
            // limit, which surfaces here as ExecutionException.
            final long ONE_MEGABYTE = 1024 * 1024;
            byte[] bytes = Tasks.await(ref.getBytes(ONE_MEGABYTE));

            AdditionalMessage additionalMessage =new AdditionalMessage();
            additionalMessage.messageImg = bytes;
            additionalMessage.messageLink = messageLink;

            AdditionalMessageStore additionalMessageStore = new AdditionalMessageStore(context);

            // Clearing before saving keeps the store at exactly one message.
            additionalMessageStore.deleteAll();
            additionalMessageStore.save(additionalMessage);


        } catch (ExecutionException e) {
            Log.e("onthefly", "Storage image - error: " + e);
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Log.w("onthefly", "Interrupted: " + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Downloads the big and mini card images one after the other, each capped at 1 MiB, and copies
     * the colour, name and flag fields from the request unchanged. If either download fails, the
     * method throws, so a card type with only one image is never returned.
     */
    public AdditionalCardType downloadCardType(FirebaseStorage storage, UpgradeRequestCardType upgradeRequestCardType) {
        StorageReference storageReference = storage.getReference();
        try {
            StorageReference refBigCard = storageReference.child(upgradeRequestCardType.bigCardFileName);
            StorageReference refMiniCard = storageReference.child(upgradeRequestCardType.miniCardFileName);

            final long ONE_MEGABYTE = 1024 * 1024;
            byte[] bigCardBytes = Tasks.await(refBigCard.getBytes(ONE_MEGABYTE));
            byte[] miniCardBytes = Tasks.await(refMiniCard.getBytes(ONE_MEGABYTE));

            String sbPositionColor = upgradeRequestCardType.sbPositionColor;

            AdditionalCardType additionalCardType = new AdditionalCardType();
            additionalCardType.code = upgradeRequestCardType.code;
            additionalCardType.sbPositionColor = sbPositionColor;
            additionalCardType.bigCard = bigCardBytes;
            additionalCardType.miniCard = miniCardBytes;
            additionalCardType.propertiesColor = upgradeRequestCardType.propertiesColor;
            additionalCardType.overallAndPositionColor = upgradeRequestCardType.overallAndPositionColor;
            additionalCardType.nameColor = upgradeRequestCardType.nameColor;
            additionalCardType.name = upgradeRequestCardType.name;
            additionalCardType.dynamic = upgradeRequestCardType.dynamic;
            additionalCardType.bannerColor = upgradeRequestCardType.bannerColor;
            additionalCardType.textColorBanner = upgradeRequestCardType.textColorBanner;


            return additionalCardType;
        } catch (ExecutionException e) {
            Log.e("onthefly", "Storage - error: " + e);
            throw new RuntimeException(e);
        } catch (InterruptedException e) {
            Log.w("onthefly", "Interrupted: " + e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Fields are package-private. The objectives and sbcs lists hold the reward card ids collected
     * by importObjectives and importSbcs.
     */
    public static class ImportResult {
        List<PlayerCard> cards;
        List objectives;
        List sbcs;
    }

    /**
     * The order of steps matters. Informs are checked before the parsed cards are written. The
     * cards are written before SBCs and objectives are built, because both builders look reward
     * cards up in the repository and throw if a card is absent. validateRewards runs after
     * setChallenges, and the season objectives refresh after objectives and evolutions are added.
     * An exception partway through leaves all earlier steps applied.
     */
    public ImportResult importUpgradePack(AppManager appManager, UpgradePack upgradePack, AdditionalCardType additionalCardType) {
        Log.i("onthefly", "import pack: " + upgradePack.version);

        updateCardType(additionalCardType);

        CardRepository cardRepository = appManager.getTeams();

        List<PlayerCard> cards = loadAdditionalCards(appManager, upgradePack.players);

        List<Integer> cardIds = collectCardIds(cards);

        // Each inform id may refer either to a card already in the repository or to one parsed
        // from this pack. Unknown ids abort the pack before any card is written.
        if (upgradePack.informs != null) {
            requireCardsPresent(cardRepository, cardIds, upgradePack.informs, "Unknown card in informs: ");
        }

        appManager.getTeams().updateCards(cards);

        // By this point the new cards are in the repository, so this second check looks only at
        // the repository.
        registerTotwInterval(appManager, upgradePack.informs);

        // The returned list holds only top-level SBC card-reward ids; ids from child SBCs are not
        // added.
        List sbcs = importSbcs(appManager, upgradePack.sbcs);

        appManager.getTeamBuilder().validateRewards(appManager.getTeams());

        List objectives = importObjectives(upgradePack.seasonNum, appManager, upgradePack.objs);

        if (upgradePack.evos != null) {
            appManager.getEvolutions().addEvolutionGroups(upgradePack.evos);
        }

        appManager.getSeasonObjectives().refresh();

        // The group contains only the ids of cards parsed from this pack, so it is an empty list
        // when the pack has no players.
        if (upgradePack.caption != null) {
            cardRepository.addGroup(upgradePack.caption, cardIds);
        }

        Log.i("onthefly", "end adding");

        ImportResult importResult = new ImportResult();
        importResult.cards = cards;
        importResult.sbcs = sbcs;
        importResult.objectives = objectives;

        return importResult;
    }

    /**
     * A null array leaves the current droppable set untouched. Otherwise every id must resolve in
     * the repository, and the set is replaced wholesale. Duplicates collapse: informs [5, 5, 7]
     * become the set {5, 7}.
     */
    private void registerTotwInterval(AppManager appManager, int[] informs) {
        if (informs != null) {
            CardRepository cardRepository = appManager.getTeams();
            for (int cardId : informs) {
                if (cardRepository.getCard(cardId) == null) {
                    throw new RuntimeException("Card not found: " + cardId);
                }
            }
            Log.i("onthefly", "Adding totwInterval");
            cardRepository.setDroppableInforms(new HashSet<>(RandomUtils.toList(informs)));
        }
    }

    /**
     * All builders are created first, so an invalid objective throws before any group is built or
     * added. Groups are keyed by season name. A later group with the same name overwrites the
     * earlier one but keeps the first one's position in iteration order. A null array yields an
     * empty list and adds nothing.
     */
    private List importObjectives(int seasonNum, AppManager appManager, AdditionalObjective[] objs) {
        List usedCards = new ArrayList<>();

        if (objs != null) {
            Log.i("onthefly", "importing additional objs: " + objs.length);
            List<SeasonObjectivesBuilder> objBuilders = new ArrayList<>();

            for (AdditionalObjective additionalObjective : objs) {
                objBuilders.add(buildObjective(appManager, additionalObjective));
            }

            Map<String, SeasonGroup> objGroups = new LinkedHashMap<>();

            for (SeasonObjectivesBuilder objectivesBuilder : objBuilders) {
                SeasonGroup seasonGroup = objectivesBuilder.build();
                if (seasonGroup.getReward() instanceof CardReward) {
                    usedCards.add(((CardReward) seasonGroup.getReward()).getCardId());
                }
                objGroups.put(seasonGroup.getSeasonName(), seasonGroup);
            }

            appManager.getSeasonObjectives().addExtraObjectives(seasonNum, objGroups.values());
        }
        return usedCards;
    }

    /**
     * All builders are created first, so validation errors throw before any challenge is
     * registered. Each builder then fills one shared usedPlayers map, in array order, and the map
     * is finally passed to setChallenges. A null array yields an empty list and leaves the
     * challenges untouched.
     */
    private List importSbcs(AppManager appManager, AdditionalSBC[] sbcs) {
        List usedCards = new ArrayList();
        if (sbcs != null) {
            Log.i("onthefly", "importing additional sbcs: " + sbcs.length);
            List<SbcChildBuilder> sbcBuilders = new ArrayList<>();

            for (AdditionalSBC additionalSBC : sbcs) {
                sbcBuilders.add(buildSbc(appManager, additionalSBC));

                if (additionalSBC.cardId != null) {
                    usedCards.add(additionalSBC.cardId);
                }
            }

            Map usedPlayers = new LinkedHashMap<>();

            for (SbcChildBuilder builder : sbcBuilders) {
                builder.buildWithContext(usedPlayers);
            }

            appManager.getTeamBuilder().setChallenges(usedPlayers);
        }
        return usedCards;
    }

    /**
     * Throws with the message prefix s followed by the first id found neither in the repository
     * nor in cardIds. contains receives the autoboxed id, so the comparison is by value.
     */
    private void requireCardsPresent(CardRepository cardRepository, List cardIds, int[] informs, String s) {
        for (int coming : informs) {
            if (cardRepository.getCard(coming) == null && !cardIds.contains(coming)) {
                throw new RuntimeException(s + coming);
            }
        }
    }

    private List<Integer> collectCardIds(List<PlayerCard> cards) {
        List<Integer> cardIds = new ArrayList<>();
        for (PlayerCard card : cards) {
            cardIds.add(card.cardId);
        }
        return cardIds;
    }

    /**
     * Both a card reward and a pack reward are required, along with a non-null code, a non-null
     * type and a count of at least 1. The reward card is flagged undroppable as soon as it is
     * found. That flag stays set even if a later check in this method throws.
     */
    private SeasonObjectivesBuilder buildObjective(AppManager manager, AdditionalObjective additionalObjective) {
        Log.i("onthefly", "Start Adding Obj: " + additionalObjective.code);

        if (additionalObjective.code == null) {
            throw new RuntimeException("code is null!");
        }

        Integer cardId = additionalObjective.cardId;
        if (cardId != null) {
            PlayerCard card = manager.getTeams().getCard(cardId);
            if (card == null) {
                throw new RuntimeException("unknown card reward: " + cardId);
            }
            card.undroppable = true;
        } else {
            throw new RuntimeException("Card reward null");
        }
        CardReward cardReward = new CardReward(cardId);

        CardItem cardPackReward;

        if (additionalObjective.pack != null) {
            // A stored value that is not a PackConfig would fail this cast with
            // ClassCastException.
            PackConfig packConfig = (PackConfig) manager.getDataManager().getByKey(additionalObjective.pack);
            if (packConfig == null) {
                throw new RuntimeException("unknown pack reward: " + additionalObjective.pack);
            }
            cardPackReward = new CardItem(packConfig.key);
        } else {
            throw new RuntimeException("Pack reward null");
        }

        // A missing type throws, but an unrecognised type string is swallowed and reaches the
        // builder as null.
        SeasonObjectivesBuilderType type = null;
        if (additionalObjective.type != null) {
            try {
                type = SeasonObjectivesBuilderType.valueOf(additionalObjective.type);
            } catch (Exception e) {
                // an unknown type leaves the builder type null
            }
        } else {
            throw new RuntimeException("Type is null");
        }

        if (additionalObjective.count <= 0) {
            throw new RuntimeException("Count must be positive");
        }

        SeasonObjectivesBuilder seasonObjectivesBuilder = new SeasonObjectivesBuilder(manager.getLeaguesData(), manager.getClubsData(), manager.getNations(),
                new ResourceStringProvider(context), manager.getTeams(), additionalObjective.code, type, cardReward, cardPackReward, additionalObjective.count);

        Log.i("onthefly", "Adding SBC: " + additionalObjective.code);

        return seasonObjectivesBuilder;
    }

    private SbcChildBuilder buildSbc(AppManager manager, AdditionalSBC additionalSBC) {
        return buildSbcNode(manager, additionalSBC, false);
    }

    /**
     * cardId takes precedence over pack, so a pack key is ignored whenever cardId is set. A card
     * reward is also flagged undroppable and hidden. A missing sub-type defaults to OTHERS, while
     * an unrecognised one falls back to PLAYERS. Nodes with children become parents, but only at
     * top level: a child that itself has children throws "Grandparent SBC", which limits the tree
     * to two levels. Leaves use the points-based builder when pointsNeeded is set and the
     * minRating builder otherwise. Example: a top-level entry with pointsNeeded 50 and no children
     * goes to newNew27Single.
     */
    private SbcChildBuilder buildSbcNode(AppManager manager, AdditionalSBC additionalSBC, boolean isChild) {
        Log.i("onthefly", "Start Adding SBC: " + additionalSBC.code);

        // A fresh factory is built for every node, including each child.
        SbcBuilderFactory sbcBuilderFactory = new SbcBuilderFactory(new ResourceStringProvider(context),
                new SbcServiceAdapter(manager.getTeamBuilder(), false), manager.getNations(),
                manager.getLeaguesData(), manager.getClubsData(), manager.getTeams());

        Reward reward;
        if (additionalSBC.cardId != null) {
            PlayerCard card = manager.getTeams().getCard(additionalSBC.cardId);
            if (card == null) {
                throw new RuntimeException("unknown card reward: " + additionalSBC.cardId);
            }
            card.undroppable = true;
            card.hidden = true;
            reward = new CardReward(additionalSBC.cardId);
        } else if (additionalSBC.pack != null) {
            PackConfig packConfig = (PackConfig) manager.getDataManager().getByKey(additionalSBC.pack);
            if (packConfig == null) {
                throw new RuntimeException("unknown pack reward: " + additionalSBC.pack);
            }
            reward = new CardItem(packConfig.key);
        } else {
            throw new RuntimeException("Pack and cardId are both null");
        }

        SBCSubType sbcSubType;
        SBCChildType sbcChildType = null;

        if (additionalSBC.sbcSubType != null) {
            try {
                sbcSubType = SBCSubType.valueOf(additionalSBC.sbcSubType);
            } catch (Exception e) {
                sbcSubType = SBCSubType.PLAYERS;
            }
        } else {
            sbcSubType = SBCSubType.OTHERS;
        }

        if (additionalSBC.sbcChildType != null) {
            try {
                sbcChildType = SBCChildType.valueOf(additionalSBC.sbcChildType);
            } catch (Exception e) {
                // an unknown child type leaves it null
            }
        }

        SbcChildBuilder sbcChildBuilder;
        // An empty childrenSBCs array is treated like a missing one, so that node becomes a leaf.
        if (additionalSBC.childrenSBCs != null && additionalSBC.childrenSBCs.length > 0) {
            if (!isChild) {
                sbcChildBuilder = sbcBuilderFactory.newParent(additionalSBC.code, sbcSubType, reward);
            } else {
                throw new RuntimeException("Grandparent SBC");
            }
        } else {
            if (!isChild) {
                if (additionalSBC.pointsNeeded != null) {
                    sbcChildBuilder = sbcBuilderFactory.newNew27Single(additionalSBC.code, additionalSBC.pointsNeeded, sbcSubType, reward);
                } else {
                    sbcChildBuilder = sbcBuilderFactory.newSingle(additionalSBC.code, sbcSubType,
                            additionalSBC.minRating, null, reward);
                }
            } else {
                // Child builders receive sbcChildType, not sbcSubType. An unrecognised child type
                // string passes null here.
                if (additionalSBC.pointsNeeded != null) {
                    sbcChildBuilder = sbcBuilderFactory.newNew27Child(additionalSBC.code, additionalSBC.pointsNeeded, reward);
                } else {
                    sbcChildBuilder = sbcBuilderFactory.newTypedChild(additionalSBC.code, additionalSBC.minRating,
                            null, reward, sbcChildType);
                }
            }
        }

        if (additionalSBC.minPlayersTotw != null) {
            sbcChildBuilder.addTotwRequirement(additionalSBC.minPlayersTotw);
        }

        // Each count requirement is added only when its id is present and its minimum is above
        // zero; for example, minPlayersLeague 0 is ignored.
        if (additionalSBC.leaguedId != null && additionalSBC.minPlayersLeague != null && additionalSBC.minPlayersLeague > 0) {
            sbcChildBuilder.addLeagueCountRequirement(additionalSBC.leaguedId, additionalSBC.minPlayersLeague);
        }

        if (additionalSBC.clubId != null && additionalSBC.minPlayersClub != null && additionalSBC.minPlayersClub > 0) {
            sbcChildBuilder.addClubRequirement(additionalSBC.clubId, additionalSBC.minPlayersClub);
        }

        if (additionalSBC.nationId != null && additionalSBC.minPlayersNation != null && additionalSBC.minPlayersNation > 0) {
            sbcChildBuilder.addNationCountRequirement(additionalSBC.nationId, additionalSBC.minPlayersNation);
        }

        // Only values from 1 to 99 are applied; 0, 100 or larger leave the per-player rating
        // unset.
        if (additionalSBC.minRatingPerCard != null && additionalSBC.minRatingPerCard > 0 && additionalSBC.minRatingPerCard < 100) {
            sbcChildBuilder.setMinRatingPerPlayer(additionalSBC.minRatingPerCard);
        }

        if (additionalSBC.nationIdPerCard != null) {
            sbcChildBuilder.addNationRequirement(additionalSBC.nationIdPerCard);
        }

        if (additionalSBC.leagueIdPerCard != null) {
            sbcChildBuilder.addLeagueRequirement(additionalSBC.leagueIdPerCard);
        }

        Log.i("onthefly", "Adding SBC: " + additionalSBC.code);

        // Children are built recursively with isChild = true. A non-null but empty array still
        // calls setSubBuilders, with a zero-length array.
        if (additionalSBC.childrenSBCs != null) {
            List<SbcChildBuilder> subBuilders = new ArrayList<>();
            for (AdditionalSBC child : additionalSBC.childrenSBCs) {
                subBuilders.add(buildSbcNode(manager, child, true));
            }
            sbcChildBuilder.setSubBuilders(subBuilders.toArray(new SbcChildBuilder[0]));
        }

        return sbcChildBuilder;
    }

    /**
     * A null or empty string returns an empty list without parsing. Any parse error is logged and
     * rethrown wrapped, which aborts the current pack in importAdditionalCards.
     */
    public List loadAdditionalCards(AppManager appManager, String players) {
        List<PlayerCard> result = new ArrayList<>();
        if (players != null && !players.isEmpty()) {
            try {
                String cardList = players;
                result = PlayerParser.parsePlayersFromString(cardList, appManager.getClubsData(), appManager.getNations(), appManager.getLeaguesData(),
                        appManager.getPrices(), false);
            } catch (Exception e) {
                Log.e("onthefly", "Error adding additional cards: " + e.toString());
                throw new RuntimeException(e);
            }
        }
        return result;
    }

    /**
     * A null card type is a no-op. Otherwise the code must match a CardType constant name exactly.
     * An unknown or null code, or any failure inside updateValues, is wrapped and rethrown, which
     * aborts the pack before its cards are parsed.
     */
    public void updateCardType(AdditionalCardType cardType) {
        if (cardType != null) {
            try {
                CardType.valueOf(cardType.code).updateValues(context, cardType);
            } catch (Exception e) {
                Log.e("onthefly", "Card type not found or other exception: " + e);
                throw new RuntimeException(e);
            }
        }

    }


}
