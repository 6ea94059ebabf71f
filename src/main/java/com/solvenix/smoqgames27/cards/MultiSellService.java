/*
 * Finds cards and club items that can be sold in bulk from a SquadManager. Card selection walks
 * getCards() in order, and the duplicate types compare each card only with the card just before
 * it, so a duplicate is found only when equal cardIds sit next to each other. Club duplicates are
 * found by sorting getClubItems() by rarity and id and taking the inactive repeats. The summaries
 * count matching cards and add up their points for each MultisellType.
 */
package com.solvenix.smoqgames27.cards;

import com.solvenix.smoqgames27.gamemodel.CardType;

import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.CardValues;
import app.packs2.InventoryItem;
import app.packs2.SquadManager;
import app.util.RandomUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MultiSellService {
    private SquadManager cards;

    public MultiSellService(SquadManager cards) {
        this.cards = cards;
    }

    /**
     * Returns the duplicate club items from groupDuplicates, not player cards.
     */
    public List getMultisellItems() {
        return groupDuplicates().getItems();
    }

    public List getMatchingCards(MultisellType multisellType) {
        List resultCards = new ArrayList();
        CardValues prevCard = null;
        for (CardValues card : (List<CardValues>) cards.getCards()) {
            if (isMultisellCandidate(multisellType, card, prevCard)) {
                resultCards.add(card);
            }
            // prevCard advances on every card, matched or not, so the duplicate check looks at the
            // card next to it in the list rather than at the previous match.
            prevCard = card;
        }
        return resultCards;
    }

    public MultisellCardGroup groupDuplicates() {
        MultisellCardGroup multisellCardGroup = new MultisellCardGroup();
        List clubItems = this.cards.getClubItems();
        // Sorts the returned list in place by rarityIndex and then club id, which puts items of
        // the same club next to each other.
        Collections.sort(clubItems, new Comparator<InventoryItem>() {
            @Override
            public int compare(InventoryItem lhs, InventoryItem rhs) {
                int compareResult = RandomUtils.compareInts(lhs.club.rarityIndex, rhs.club.rarityIndex);
                if (compareResult == 0) {
                    return RandomUtils.compareInts(lhs.club.id, rhs.club.id);
                }
                return compareResult;
            }
        });
        // After sorting, inactive items following one with the same club id are duplicates
        InventoryItem prevItem = null;
        Iterator it = clubItems.iterator();
        while (it.hasNext()) {
            InventoryItem item = (InventoryItem) it.next();
            // Example: with sorted ids 5, 5, 5, 7, the second and third 5 are added if they are
            // inactive; the first item of each id is never added, whatever its isActive value.
            if (!item.isActive && prevItem != null && prevItem.club.id == item.club.id) {
                multisellCardGroup.add(item);
            }
            prevItem = item;
        }
        return multisellCardGroup;
    }

    public MultisellCardStats summarize(MultisellType multisellType) {
        MultisellCardStats stats = new MultisellCardStats();
        CardValues prevCard = null;
        for(CardValues card : (List<CardValues>) cards.getCards()) {
            if(isMultisellCandidate(multisellType, card, prevCard)) {
                stats.add(card);
            }
            prevCard = card;
        }
        return stats;
    }

    /**
     * Builds one entry per MultisellType, seven in all, each from its own pass over the cards.
     */
    public Map summarizeAll() {
        Map summaryMap = new HashMap();
        for (MultisellType multisellType : MultisellType.values()) {
            summaryMap.put(multisellType, summarize(multisellType));
        }
        return summaryMap;
    }

    public boolean isMultisellCandidate(MultisellType multisellType, CardValues card, CardValues prevCard) {
        // Starter, special and preview cards never qualify. Example: rare gold cards with cardIds
        // 3, 3, 4 in that order all match GOLD, but only the second one matches GOLD_DUPS.
        return multisellType.isCardMatching(card.card) && !card.starter && !card.special && !card.isPreview() && (!multisellType.duplicates || (prevCard != null && prevCard.card.cardId == card.card.cardId));
    }

    public static class MultisellCardStats {
        public int count;
        public long total;
        public CardValues first;

        private void add(CardValues card) {
            this.count++;
            int points = card.getPoints();
            // Points are added into a long, so large totals do not wrap at the int range.
            this.total += (long) points;

            if (this.first == null) {
                this.first = card;
            }
        }

        private PlayerCard firstCardInfo() {
            if (this.first != null) {
                return this.first.card;
            }
            return null;
        }

        @Override
        public String toString() {
            // Gives the count, the total and the first card, with null printed when no card was
            // added.
            return this.count + "," + this.total + "," + firstCardInfo();
        }
    }

    public static class MultisellCardGroup {
        public int count;
        public InventoryItem first;
        public List items = new ArrayList();
        public long total;

        private void add(InventoryItem item) {
            this.count++;
            // The group's total adds up the RareCardInfo reward values of each club, not card
            // points.
            int rewardValue = RareCardInfo.getRewardValue(item.club);
            this.total += (long) rewardValue;

            if (this.first == null) {
                this.first = item;
            }
            this.items.add(item);
        }

        private RareCardInfo firstCardKind() {
            if (this.first != null) {
                return this.first.club;
            }
            return null;
        }

        public List getItems() {
            return this.items;
        }

        @Override
        public String toString() {
            return this.count + "," + this.total + "," + firstCardKind();
        }
    }

    public enum MultisellType {
        BRONZE(false, CardType.RARE_BRONZE),
        SILVER(false, CardType.RARE_SILVER),
        GOLD(false, CardType.RARE_GOLD),
        BRONZE_DUPS(true, CardType.RARE_BRONZE),
        SILVER_DUPS(true, CardType.RARE_SILVER),
        GOLD_DUPS(true, CardType.RARE_GOLD),
        SPECIAL_DUPS(true, CardType.LEGEND);

        public CardType defaultCardType;
        /**
         * When true, a card also needs an equal cardId on the card just before it in the list.
         */
        public boolean duplicates;

        private MultisellType(boolean duplicates, CardType cardType) {
            this.defaultCardType = cardType;
            this.duplicates = duplicates;
        }

        public boolean isCardMatching(PlayerCard card) {
            switch (this) {
                case BRONZE_DUPS:
                case BRONZE:
                    return card.isRareBronze();
                case SILVER_DUPS:
                case SILVER:
                    return card.isRareSilver();
                case GOLD_DUPS:
                case GOLD:
                    return card.isRareGold();
                case SPECIAL_DUPS:
                    // SPECIAL_DUPS accepts any card that is not regular, and because its
                    // duplicates flag is true, a card counts only as a duplicate.
                    return !card.isRegular();
                default:
                    return false;
            }
        }
    }
}
