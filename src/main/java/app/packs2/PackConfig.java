/*
 * Holds one pack's configuration as PackBuilder fills it in: type, card total, price, filter
 * counts, flags and card slots. The price is kept offset by priceBias and converted back on read,
 * and setCards indexes the slot list into two lookup maps.
 */
package app.packs2;

import app.model.KeyedEntry;

import app.packs.PackCategory;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.gamemodel.CardType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackConfig extends KeyedEntry {
    public PackKind packType;
    public int cardTotal;
    public String name;
    private int priceBias = 99;
    // price is stored shifted by priceBias
    private int biasedPrice;
    public int minRating;
    public int maxRating;
    public CardFilter filter;
    public float filterValue;
    public CardFilter2 badgeType;
    public float badgeValue;
    private List<CardSlot> cards;
    private Map<Integer, CardSlot> keyedItems;
    private Map<CardType, CardSlot> plainItems;
    public PackCategory sourceInfo;
    public boolean premium;
    public boolean adsPack;
    public List<CardFilter> requirements;
    public boolean instaPack;
    public boolean rateAppPack;
    public CellValue category;
    public Map<CardFilter, Integer> requirementCounts;
    public Map<CardFilter2, Integer> badgeCounts;
    public GenderOption gender;
    public int count;
    public boolean flagS;
    public int pickBonus = 1;
    public boolean flagU;
    public CardFilter requiredFilter;
    public boolean guaranteeNewCard;
    public boolean uniqueSpecialPicks;

    public List<CardSlot> getCards() {
        return cards;
    }

    public int getPrice() {
        return biasedPrice - priceBias;
    }

    public boolean isAdsPack() {
        return adsPack;
    }

    public boolean isInstaPack() {
        return instaPack;
    }

    public boolean isRateAppPack() {
        return rateAppPack;
    }

    public void setItemValue(int i, int value) {
        // Only slots stored by index can be updated; an index with no slot makes get return null,
        // and the call then throws NullPointerException.
        keyedItems.get(Integer.valueOf(i)).setQuantity(value);
    }

    /**
     * Slots with a missing type are keyed by slot index and the rest by card type. A later slot
     * with the same key replaces the earlier one in the map, while the cards list keeps both.
     */
    public void setCards(List<CardSlot> cards) {
        this.cards = cards;
        this.keyedItems = new HashMap<>();
        this.plainItems = new HashMap<>();
        for (CardSlot item : cards) {
            if (item.isTypeMissing()) {
                this.keyedItems.put(Integer.valueOf(item.getSlotIndex()), item);
            } else {
                this.plainItems.put(item.getCardType(), item);
            }
        }
    }

    public void setPrice(int price) {
        // With the default bias of 99, setPrice(0) stores 99 and getPrice() returns 99 - 99 = 0.
        this.biasedPrice = price + this.priceBias;
    }

    @Override
    public int hashCode() {
        // Combines key, name, minRating, cardTotal and filterValue in thousandths, so 0.25 becomes
        // 250 and nearby values that round alike hash alike.
        return (key + " " + name + " " + minRating + " " + cardTotal + " " + Math.round(filterValue * 1000.0f)).hashCode();
    }
}
