/*
 * Holds the criteria set from the card collection's filter controls and tests cards against them.
 * Setters store each criterion, with null or a BOTH option meaning "not set". matchesCard checks a
 * PlayerCard against the card-level criteria. matchesCardEntry runs matchesCard and then adds the
 * favourite and special checks that read fields of the wrapping CardValues entry. hasAnyFilter
 * tells whether any counted criterion is active, and getSortSetting supplies the sort order,
 * falling back to OVR when no sort type is set.
 */
package app.cards2;

import com.solvenix.smoqgames27.cards.FavouritesOption;
import com.solvenix.smoqgames27.cards.GenderOption;
import com.solvenix.smoqgames27.gamemodel.CardType;
import com.solvenix.smoqgames27.mycards.GridSortType;

import app.model.League;
import app.model.Nation;
import app.model.PlayerCard;
import app.model.RareCardInfo;
import app.packs2.CardValues;
import app.util.StringUtils;

public class CardFilter {
    public void setNation(Nation nation) {
        this.nation = nation;
    }

    public void setSearchText(String text) {
        // The text is lower-cased and then normalized, the same steps matchesCard applies when it
        // builds a card's searchName, so both sides of the later contains call are in one form.
        // For example, "Messi" becomes "messi" before normalizing. Passing null removes the text
        // criterion.
        this.searchText = text == null ? null : StringUtils.normalize(text.toLowerCase());
    }

    public void setSeries(League series) {
        this.series = series;
    }

    public void setRequireSpecial(boolean requireSpecial) {
        this.requireSpecial = requireSpecial;
    }

    public void setOwnedOnly(boolean ownedOnly) {
        this.ownedOnly = ownedOnly;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setNameFilter(String name) {
        this.nameFilter = name;
    }

    public void setZoom(boolean zoom) {
        this.zoom = zoom;
    }

    public CardType getCardType() {
        return this.cardType;
    }

    public RareCardInfo getClub() {
        return this.club;
    }

    public boolean getOnlyOwned() {
        return this.onlyOwned;
    }

    public FavouritesOption getFavourites() {
        return this.favourites;
    }

    public GenderOption getGender() {
        return this.gender;
    }

    /**
     * A null cardType, club, level, nameFilter, series or nation means that criterion accepts
     * every card.
     */
    private CardType cardType;
    private RareCardInfo club;
    private boolean onlyOwned;
    private FavouritesOption favourites;
    private boolean requireSpecial;
    private Integer level;
    private boolean ownedOnly;
    private String nameFilter;
    private League series;
    private GridSortType sortType;
    /**
     * Used only when sortType is non-null; with no sort type, getSortSetting ignores it.
     */
    boolean sortReversed;
    private boolean zoom;
    /**
     * When true, matchesCard rejects every card whose flagged field is false.
     */
    private boolean strictMatch;
    /**
     * Read only inside the requireSpecial branch of matchesCardEntry, so it has no effect while
     * requireSpecial is false.
     */
    private boolean ownedFilter;
    private String searchText;
    private Nation nation;
    private GenderOption gender;

    public CardFilter() {
        // favourites and gender start at their BOTH values so that a fresh filter accepts every
        // card and hasAnyFilter reports false.
        this.sortReversed = false;
        this.zoom = false;
        this.strictMatch = false;
        this.ownedFilter = false;
        this.favourites = FavouritesOption.BOTH_FAVOURITES;
        this.gender = GenderOption.BOTH_GENDERS;
    }

    public SortSetting getSortSetting() {
        // Each call returns a new SortSetting, so changing the returned object does not change
        // this filter.
        return this.sortType == null ? new SortSetting(GridSortType.OVR, false) : new SortSetting(this.sortType, this.sortReversed);
    }

    public Nation getNation() {
        return this.nation;
    }

    public String getSearchText() {
        return this.searchText;
    }

    public League getSeries() {
        return this.series;
    }

    public boolean getRequireSpecial() {
        return this.requireSpecial;
    }

    public Integer getLevel() {
        return this.level;
    }

    public String getNameFilter() {
        return this.nameFilter;
    }

    public boolean hasAnyFilter() {
        // An empty search text counts as no filter. strictMatch, ownedFilter, zoom,
        // ownedOnly and sort settings are not counted.
        return (this.searchText != null && !this.searchText.isEmpty()) || this.onlyOwned || this.favourites != FavouritesOption.BOTH_FAVOURITES || this.level != null || this.cardType != null || this.nameFilter != null || this.series != null || this.nation != null || this.club != null || this.gender != GenderOption.BOTH_GENDERS || this.requireSpecial;
    }

    public boolean getOwnedFilter() {
        return this.ownedFilter;
    }

    public boolean matchesCard(PlayerCard player) {
        // the normalized lower-case name is computed lazily and cached on the card
        if (this.searchText != null) {
            // Once set, searchName is reused for later searches and is not rebuilt from the
            // display name.
            if (player.searchName == null) {
                player.searchName = StringUtils.normalize(player.getDisplayName(true).toLowerCase());
            }
        }
        // The checks run in a fixed order: strict flag, nation, name filter, series, club, card
        // type, level, gender, then search text. The first check that fails returns false, and
        // only a card that passes all of them returns true.
        if (!this.strictMatch || player.flagged) {
            // The nation's id is compared with the card's season field.
            if (this.nation == null || player.season == this.nation.id) {
                // The name filter passes when it equals the card's position or appears among its
                // traits. For example, "ST" accepts a card whose position is "ST".
                if (this.nameFilter == null || this.nameFilter.equals(player.position) || player.traits.contains(this.nameFilter)) {
                    // The series matches through getNumericId against the card's formNumber.
                    if (this.series == null || player.formNumber == this.series.getNumericId()) {
                        if (this.club == null || player.leagueId == this.club.id) {
                            if (this.cardType == null || player.cardType == this.cardType) {
                                // level is unboxed here and must equal the card's rating exactly.
                                if (this.level == null || player.rating == this.level) {
                                    // ONLY_MEN needs male to be true and ONLY_WOMEN needs it to be
                                    // false. Any other option besides BOTH_GENDERS rejects the
                                    // card.
                                    if (this.gender == GenderOption.BOTH_GENDERS || (player.male && this.gender == GenderOption.ONLY_MEN) || (!player.male && this.gender == GenderOption.ONLY_WOMEN)) {
                                        // contains is case-sensitive against the lower-cased,
                                        // normalized name; setSearchText puts the search text in
                                        // that form. An empty search text matches every card.
                                        if (this.searchText == null || player.searchName.contains(this.searchText)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public boolean matchesCardEntry(CardValues entry) {
        // The card must match first. The favourites option then reads entry.starter: for example,
        // ONLY_FAVOURITES with starter false gives false. When requireSpecial is set, the entry
        // must also be a preview, and if ownedFilter is set it must also be injured.
        return this.matchesCard(entry.card) && (this.favourites == FavouritesOption.BOTH_FAVOURITES || (this.favourites == FavouritesOption.ONLY_FAVOURITES && entry.starter) || (this.favourites == FavouritesOption.NOT_FAVOURITES && !entry.starter)) && (!this.requireSpecial || (entry.isPreview() && (!this.ownedFilter || entry.injured)));
    }

    public boolean getStrictMatch() {
        return this.strictMatch;
    }

    public boolean getOwnedOnly() {
        return this.ownedOnly;
    }

    public boolean getZoom() {
        return this.zoom;
    }

    public void setCardType(CardType type) {
        this.cardType = type;
    }

    public void setClub(RareCardInfo club) {
        this.club = club;
    }

    public void setOnlyOwned(boolean onlyOwned) {
        this.onlyOwned = onlyOwned;
    }

    public void setFavourites(FavouritesOption option) {
        this.favourites = option;
    }

    public void setOwnedFilter(boolean ownedFilter) {
        this.ownedFilter = ownedFilter;
    }

    public void setGender(GenderOption gender) {
        this.gender = gender;
    }

    public void setStrictMatch(boolean strict) {
        this.strictMatch = strict;
    }
}
