/*
 * Lists progress rows for one collection group, or for the clubs of one league when a league id is
 * given. getItems turns each inventory statistic into a SetProgress row of label, id, owned and
 * total. getIcon, getLabel, getName and the click handler resolve the position argument or the
 * row's id against the same per-group id scheme that getItems stored. Tapping a row opens the card
 * book with a filter set for that group, or a nested FilterItem for a league. Saved state lives in
 * a per-instance map keyed by group and league.
 */
package app.collection;

import android.graphics.drawable.Drawable;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import app.game.MainActivity;
import app.model.Nation;
import app.packs2.CardTypeStats;
import app.packs2.ClubSlot;
import app.packs2.ItemInfo;
import app.packs2.PackInfo;
import app.packs2.PackSlot;
import app.packs2.PackTotals;
import app.packs2.SquadManager;
import app.squad.Squad;
import app.ui.Screen;
import java.util.Objects;
import app.util.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterItem implements Screen, CollectionsFragment.CollectionsSource {

    private MainActivity host;
    private CollectionGridFragment.GroupType group;
    private Integer leagueId;
    /**
     * Maps key() strings to saved Parcelable state. The map belongs to this instance, so
     * restoreState only returns what was saved on this same object.
     */
    private Map cache = new HashMap();

    public FilterItem(MainActivity host, CollectionGridFragment.GroupType group, Integer leagueId) {
        this.host = host;
        this.group = group;
        this.leagueId = leagueId;
    }

    /**
     * Inverts the ordinal that getItems stores as the row id for card types; an index outside
     * CardType.values() throws ArrayIndexOutOfBoundsException.
     */
    private CardType cardTypeAt(int position) {
        return CardType.values()[position];
    }

    /**
     * Group name followed by the league id, or 0 when there is none; for example, LEAGUES with id
     * 13 gives "LEAGUES13" and NATIONS gives "NATIONS0".
     */
    private String key() {
        return this.group.name() + (this.leagueId != null ? this.leagueId.intValue() : 0);
    }

    @Override
    public Fragment getFragment() {
        return CollectionsFragment.newInstance(this);
    }

    @Override
    public boolean isSameKind(Screen screen) {
        // Objects.equals lets two null league ids match, so two top-level screens of the same
        // group count as the same kind.
        return (screen instanceof FilterItem) && Objects.equals(((FilterItem) screen).group, this.group) && Objects.equals(((FilterItem) screen).leagueId, this.leagueId);
    }

    @Override
    public Parcelable restoreState() {
        return (Parcelable) this.cache.get(key());
    }

    @Override
    public void saveState(Parcelable state) {
        this.cache.put(key(), state);
    }

    @Override
    public List getItems() {
        ArrayList clubs = new ArrayList();
        SquadManager squadManager = this.host.getOpenPackComponent().getInventory();
        switch (this.group) {
            case CARDTYPES:
                for (CardTypeStats typeStat : this.host.getOpenPackComponent().getInventory().getTypeStats()) {
                    // Skips types with no cards, the same filter getStats uses when it counts card
                    // types.
                    if (typeStat.totalCount != 0) {
                        clubs.add(new CollectionsFragment.SetProgress(typeStat.cardType.name(), typeStat.cardType.ordinal(), typeStat.ownedCount, typeStat.totalCount));
                    }
                }
                break;
            case NATIONS:
                for (ItemInfo clubStat : squadManager.getClubStats()) {
                    // Uses value as the row id, which getIcon and getName later resolve as a flag
                    // and a nation.
                    clubs.add(new CollectionsFragment.SetProgress(clubStat.description, clubStat.value, clubStat.width, clubStat.height));
                }
                break;
            case OVERALLS:
                for (PackTotals packTotals : this.host.getOpenPackComponent().getInventory().getRatingStats()) {
                    // The rating value serves as both label and id, so OVERALLS rows pass the
                    // rating itself on to getLabel, getName and the number filter.
                    clubs.add(new CollectionsFragment.SetProgress("" + packTotals.owned, packTotals.owned, packTotals.rare, packTotals.total));
                }
                break;
            case LEAGUES:
                // Inside one league, each row is a club keyed by club id. The break here keeps
                // control from falling into the league-list loop below.
                if (this.leagueId != null) {
                    for (ClubSlot clubSlot : squadManager.getGroupStats(this.leagueId)) {
                        clubs.add(new CollectionsFragment.SetProgress(clubSlot.club.name, clubSlot.club.id, clubSlot.level, clubSlot.count));
                    }
                    break;
                }
                for (PackSlot packSlot : squadManager.getChemistryStats()) {
                    // At the top level each row is a league keyed by card.id, which onCardClick
                    // passes on as the nested screen's league id.
                    clubs.add(new CollectionsFragment.SetProgress(packSlot.card.code, packSlot.card.id, packSlot.count, packSlot.rank));
                }
                break;
            case POSITIONS:
                for (PackInfo packInfo : this.host.getOpenPackComponent().getInventory().getPositionStats(this.host)) {
                    // The id is the index from Squad.positionIndex; positionName turns it back
                    // into the name for labels and the filter.
                    clubs.add(new CollectionsFragment.SetProgress(packInfo.name, Squad.positionIndex(packInfo.name), packInfo.cost, packInfo.amount));
                }
                break;
            default:
                break;
        }
        return clubs;
    }

    @Override
    public Drawable getIcon(int position) {
        UiHelper helper = new UiHelper(this.host);
        switch (this.group) {
            case CARDTYPES:
                return CardType.getSBDrawable(this.host, cardTypeAt(position));
            case LEAGUES:
                if (this.leagueId != null) {
                    // Inside a league the position is a club id and maps to a club drawable;
                    // otherwise it is a league id and maps to a league drawable.
                    return helper.getHerbDrawable(position);
                }
                return helper.getLeagueDrawable(position);
            case NATIONS:
                return helper.getFlagDrawable(position);
            default:
                return null;
        }
    }

    @Override
    public String getLabel(int position) {
        switch (this.group) {
            case LEAGUES:
                if (this.leagueId != null) {
                    return null;
                }
                return "";
            case OVERALLS:
                return String.valueOf(position);
            case POSITIONS:
                return new UiHelper(this.host).getPositionName(Squad.positionName(position));
            default:
                return "";
        }
    }

    @Override
    public String getTitle() {
        switch (this.group) {
            case LEAGUES:
                if (this.leagueId == null) {
                    return this.host.getString(R.string.leagues);
                }
                // Inside a league the title is the code of that league, looked up by id in the
                // leagues data.
                return this.host.getOpenPackComponent().getLeaguesData().getById(this.leagueId).code;
            case CARDTYPES:
                return this.host.getString(R.string.card_types);
            case OVERALLS:
                return this.host.getString(R.string.overalls);
            case POSITIONS:
                return this.host.getString(R.string.positions);
            default:
                // NATIONS has no case of its own and takes this default title.
                return this.host.getString(R.string.nations);
        }
    }

    @Override
    public boolean isOverall() {
        return this.group == CollectionGridFragment.GroupType.OVERALLS;
    }

    @Override
    public String getName(int position) {
        switch (this.group) {
            case LEAGUES:
                if (this.leagueId != null) {
                    // Club rows inside a league resolve the id through the clubs data; top-level
                    // league rows resolve it through the leagues data.
                    return this.host.getOpenPackComponent().getClubsData().getById(position).name;
                }
                return this.host.getOpenPackComponent().getLeaguesData().getById(position).code;
            case CARDTYPES:
                return cardTypeAt(position).getName();
            case NATIONS:
                // Looks up the nation by id and turns its shortName into text with
                // getStringOrThrow.
                return new UiHelper(this.host).getStringOrThrow(this.host.getOpenPackComponent().getNations().getById(position).shortName);
            case OVERALLS:
                return String.valueOf(position);
            case POSITIONS:
                return new UiHelper(this.host).getPositionName(Squad.positionName(position));
            default:
                return "";
        }
    }

    @Override
    public void onCardClick(CollectionsFragment.SetProgress filterEntry) {
        CollectionBookFragment.CollectionFilter filter = new CollectionBookFragment.CollectionFilter();
        switch (this.group) {
            case CARDTYPES:
                filter.cardType = cardTypeAt(filterEntry.setId);
                openScreen(filter);
                return;
            case LEAGUES:
                if (this.leagueId != null) {
                    // The league is looked up again by this screen's own id. Its archived flag
                    // decides special, and the tapped club's id becomes setId.
                    Nation nation = this.host.getOpenPackComponent().getLeaguesData().getById(this.leagueId);
                    filter.setId = filterEntry.setId;
                    filter.special = !nation.archived;
                    openScreen(filter);
                } else if (filterEntry.setId == 39) {
                    filter.setId = 112658;
                    openScreen(filter);
                } else {
                    // Any other league opens a nested screen with the tapped id, so that screen's
                    // getItems takes the club branch.
                    this.host.showScreen(new FilterItem(this.host, this.group, filterEntry.setId));
                }
                return;
            case NATIONS:
                filter.cardId = filterEntry.setId;
                openScreen(filter);
                return;
            case POSITIONS:
                filter.name = Squad.positionName(filterEntry.setId);
                openScreen(filter);
                return;
            case OVERALLS:
                filter.number = filterEntry.setId;
                openScreen(filter);
                return;
            default:
                return;
        }
    }

    /**
     * Every filtered card-book opening from this screen goes through here.
     */
    public void openScreen(CollectionBookFragment.CollectionFilter filter) {
        this.host.showScreen(new CollectionBookSourceImpl(this.host, filter));
    }
}
