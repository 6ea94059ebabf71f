/*
 * Builds one PackConfig step by step. The constructor validates the price and sets defaults,
 * including a card total of 5 for player picks, 9 for packs and 1 otherwise. The setters record
 * how many cards each CardFilter or badge CardFilter2 must supply, add plain requirement filters,
 * or set flags. build() checks that the counts add up and returns the configured object. Setters
 * write into maps with put, so repeating a setter, or two setters that share a key, keeps only the
 * last count.
 */
package app.packs2;

import app.packs.PackCategory;

import com.solvenix.smoqgames27.cards.GenderOption;

import app.util.Counter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PackBuilder {
    /**
     * The builder mutates this one instance throughout and build() returns it rather than a copy,
     * so setters called after build() change the returned config.
     */
    private PackConfig pack = new PackConfig();

    public PackBuilder(PackKind packType, String key, String name, int count, int price,
                       PackCategory sources, boolean premium, CellValue category, int cardTotal, List<CardSlot> cards) {
        // Negative prices are rejected before anything is stored; zero is allowed, and the ads,
        // insta and rate-app setters require it.
        if (price < 0) {
            throw new RuntimeException("Price lower than zero for pack: " + key);
        }
        pack.packType = packType;
        pack.key = key;
        pack.name = name;
        pack.setPrice(price);
        pack.requirements = new ArrayList<>();
        pack.requirementCounts = new HashMap<>();
        pack.badgeCounts = new HashMap<>();
        pack.count = count;
        pack.sourceInfo = sources;
        pack.premium = premium;
        pack.category = category;
        pack.gender = GenderOption.BOTH_GENDERS;
        pack.setCards(cards);

        // The card total follows from the pack type; for player picks, build() later replaces it
        // with the computed pick count.
        switch (packType) {
            case PLAYER_PICK:
                pack.cardTotal = 5;
                break;
            case PACK:
                pack.cardTotal = 9;
                break;
            default:
                pack.cardTotal = 1;
                break;
        }
    }

    public PackBuilder setGroupCount(int count) {
        // setGroupCount and setSixtyCount both store under CardFilter.lowRated, so whichever runs
        // last decides the count.
        pack.requirementCounts.put(CardFilter.lowRated, count);
        return this;
    }

    public PackBuilder setClubCount(int count) {
        pack.badgeCounts.put(CardFilter2.zeroOrOne, count);
        return this;
    }

    public PackBuilder setRating82Count(int count) {
        pack.requirementCounts.put(CardFilter.rating82, count);
        return this;
    }

    public PackBuilder setRating83Count(int count) {
        pack.requirementCounts.put(CardFilter.rating83, count);
        return this;
    }

    public PackBuilder setPreorderIconCount(int count) {
        pack.requirementCounts.put(CardFilter.preorderIcon, count);
        return this;
    }

    public PackBuilder setRateAppPack() {
        // Checks the price set in the constructor, so a rate-app pack must have been created with
        // price 0.
        if (pack.getPrice() != 0) throw new RuntimeException("rateAppPack price != 0");
        pack.rateAppPack = true;
        return this;
    }

    public PackBuilder setAnyMinRatingCount(int count) {
        pack.requirementCounts.put(CardFilter.midRated, count);
        return this;
    }

    public PackBuilder setBadgeCount(int count) {
        pack.badgeCounts.put(CardFilter2.twoOrThree, count);
        return this;
    }

    public PackBuilder addFilterRequirement() {
        pack.requirements.add(CardFilter.striker);
        return this;
    }

    public PackBuilder setAdsPack() {
        if (pack.getPrice() != 0) throw new RuntimeException("Ads pack price != 0");
        pack.adsPack = true;
        return this;
    }

    /**
     * Stores a threshold value with its badge filter; build() then makes sure that filter has an
     * entry in badgeCounts, with count 0 if none was set.
     */
    public PackBuilder setBadgeThreshold(float value, CardFilter2 cardFilter2) {
        pack.badgeValue = value;
        pack.badgeType = cardFilter2;
        return this;
    }

    public PackBuilder setFilterThreshold(float value, CardFilter cardFilter) {
        pack.filterValue = value;
        pack.filter = cardFilter;
        return this;
    }

    public PackBuilder setBadgeCount2(int count) {
        pack.badgeCounts.put(CardFilter2.always, count);
        return this;
    }

    public PackBuilder setBothGenders() {
        pack.gender = GenderOption.BOTH_GENDERS;
        return this;
    }

    public PackBuilder setSixtyCount(int count) {
        pack.requirementCounts.put(CardFilter.lowRated, count);
        return this;
    }

    public PackBuilder setBadgeCount3(int count) {
        pack.badgeCounts.put(CardFilter2.fourOrMore, count);
        return this;
    }

    public PackConfig build() {
        Counter filter = new Counter(pack.requirementCounts);
        Counter filter2 = new Counter(pack.badgeCounts);

        // Player picks count only the requirement filters, not badges, plus pickBonus when
        // requiredFilter is set. For example, counts of 2 and 1 with a required filter and the
        // default bonus of 1 give 4, which lies in the allowed range of 2 to 5 and becomes
        // cardTotal.
        if (pack.packType == PackKind.PLAYER_PICK) {
            int c = filter.total();
            if (pack.requiredFilter != null) {
                c += pack.pickBonus;
            }
            if (c < 2 || c > 5) throw new RuntimeException(pack.name + " wrong Pick cal count" + c);

            pack.cardTotal = c;
        } else {
            // Other packs must fill cardTotal exactly with requirement counts, badge counts and
            // one extra card for a required filter. For a 9-card pack, 6 + 2 + 1 passes, while 6 +
            // 2 without a required filter throws.
            int count = filter.total() + filter2.total();

            if (pack.requiredFilter != null) {
                count += 1;
            }

            if (count != pack.cardTotal) {
                throw new RuntimeException(pack.name + ": sum of cards (" + filter.total() + ") badges (" + filter2.total() + ") != " + pack.cardTotal);
            }
        }

        // Runs after validation, and a zero count would not change the sums anyway; it only makes
        // the threshold filter present as a key in requirementCounts.
        if (pack.filter != null && !pack.requirementCounts.containsKey(pack.filter)) {
            pack.requirementCounts.put(pack.filter, 0);
        }
        if (pack.badgeType != null && !pack.badgeCounts.containsKey(pack.badgeType)) {
            pack.badgeCounts.put(pack.badgeType, 0);
        }
        return pack;
    }

    public PackBuilder addFilterRequirement2() {
        pack.requirements.add(CardFilter.defender);
        return this;
    }

    public PackBuilder setRating88Count(int count) {
        pack.requirementCounts.put(CardFilter.destinedForGlory, count);
        return this;
    }

    public PackBuilder addFilterRequirement3() {
        pack.requirements.add(CardFilter.goalkeeper);
        return this;
    }

    public PackBuilder setRating85Count(int count) {
        pack.requirementCounts.put(CardFilter.highRated, count);
        return this;
    }

    public PackBuilder setBadgeCount4(int count) {
        pack.badgeCounts.put(CardFilter2.zeroOrOne, count);
        return this;
    }

    public PackBuilder setRatingRange(int min, int max) {
        pack.minRating = min;
        pack.maxRating = max;
        return this;
    }

    public PackBuilder setRttkCount(int count) {
        pack.requirementCounts.put(CardFilter.hall, count);
        return this;
    }

    public PackBuilder setHeroClubCount(int count) {
        pack.requirementCounts.put(CardFilter.heroClub, count);
        return this;
    }

    public PackBuilder setLegendCount(int count) {
        pack.requirementCounts.put(CardFilter.legend85, count);
        return this;
    }

    public PackBuilder setInstaPack() {
        if (pack.getPrice() != 0) throw new RuntimeException("Insta pack price != 0");
        pack.instaPack = true;
        return this;
    }

    public PackBuilder addFilterRequirement4() {
        pack.requirements.add(CardFilter.midfielder);
        return this;
    }

    public PackBuilder addGroupRequirement(int group) {
        // Adds a filter matching cards whose formNumber equals group; repeated calls append to the
        // list rather than replace earlier filters.
        pack.requirements.add((d, c) -> c.formNumber == group);
        return this;
    }

    public PackBuilder setFilterCount(int count) {
        pack.requirementCounts.put(CardFilter.informNotDropped, count);
        return this;
    }

    public PackBuilder setOnlyMen() {
        pack.gender = GenderOption.ONLY_MEN;
        return this;
    }

    public PackBuilder addMinRatingRequirement(int rating) {
        // The upper bound of 99 makes this a minimum-rating filter; as with ratingBetween,
        // outdated cards are not excluded.
        pack.requirements.add(CardFilter.ratingBetween(rating, 99));
        return this;
    }

    public PackBuilder setRating81Count(int count) {
        pack.requirementCounts.put(CardFilter.rating80, count);
        return this;
    }

    public PackBuilder setRating80Count(int count) {
        pack.requirementCounts.put(CardFilter.rating81, count);
        return this;
    }
}
