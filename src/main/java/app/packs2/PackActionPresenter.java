/*
 * Presenter for one pack offer, driven by a ShowPackFragment through the SquadHost callbacks. The
 * constructor records the activity, where the pack came from (mode), the lineup status and display
 * flags, and takes the inventory from the activity's open-pack component. save opens the pack
 * according to mode, first registering lightning-round openings or looking up the owned case. The
 * other callbacks forward to the inventory or the activity, or they report the constructor flags.
 * Navigation methods replace, push or reset screens on the activity.
 */
package app.packs2;

import androidx.fragment.app.Fragment;

import app.cards2.CardListProvider;
import app.game.AppManager;
import app.game.CoinSource;
import app.game.MainActivity;
import app.lineup.LineupStatus;
import app.rounds.PackHelper;
import app.starter.NationPickController;
import app.ui.Screen;

import cases.CaseRecord;

import com.solvenix.smoqgames27.clans.ClanLightingRoundPresenter;
import com.solvenix.smoqgames27.lighting.LightingRoundPresenter;

import java.util.Iterator;
import java.util.List;

public class PackActionPresenter implements Screen, SquadHost {

    private boolean selectable;
    private PackConfig item;
    private PackSource mode;
    private LineupStatus source;
    private boolean compact;
    private boolean readOnly;
    private MainActivity activity;
    private AppManager session;
    private final SquadManager profile;

    /**
     * session and profile are both read from getOpenPackComponent. profile is final and backs
     * getCardPool, countItems, isReady and addEntry.
     */
    public PackActionPresenter(MainActivity activity, PackSource mode, LineupStatus source, PackConfig item, boolean compact, boolean readOnly) {
        this.item = item;
        this.mode = mode;
        this.source = source;
        this.compact = compact;
        this.readOnly = readOnly;
        this.activity = activity;
        this.session = activity.getOpenPackComponent();
        this.profile = this.activity.getOpenPackComponent().getInventory();
    }

    /**
     * Returns the pack's price, which isLocked compares with the coin balance.
     */
    private int getItemCount() {
        return this.item.getPrice();
    }

    @Override
    public void refresh() {
        activity.pushScreen(new CardListProvider(activity));
    }

    /**
     * Returns the wins value of the first case record whose caseCode equals the pack's code, or
     * null when none matches. item.key must be non-null.
     */
    public static Integer findEntryId(MainActivity activity, PackConfig item) {
        List<CaseRecord> allItems = activity.getOpenPackComponent().getAds().listCases();
        Iterator<CaseRecord> it = allItems.iterator();

        while(it.hasNext()) {
            CaseRecord currentItem = it.next();
            if (item.key.equals(currentItem.caseCode)) {
                return currentItem.wins;
            }
        }

        return null;
    }

    /**
     * With a clan lightning round running, registers this pack's opening under that round's id and
     * returns true. With no round, nothing is sent and the result is false, so save then leaves
     * the screen as it is.
     */
    public static boolean sendClanLighting(MainActivity activity, PackConfig item) {
        if (ClanLightingRoundPresenter.currentRound != null) {
            (new PackHelper(activity)).registerPackOpening(ClanLightingRoundPresenter.currentRound.roundId, item.key);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as the clan variant, but it checks the regular lightning round.
     */
    public static boolean sendLightingRound(MainActivity activity, PackConfig item) {
        if (LightingRoundPresenter.currentRound != null) {
            (new PackHelper(activity)).registerPackOpening(LightingRoundPresenter.currentRound.roundId, item.key);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each call builds a new fragment that is wired back to this presenter.
     */
    @Override
    public Fragment getFragment() {
        ShowPackFragment fragment = new ShowPackFragment();
        fragment.setPresenter(this);
        return fragment;
    }

    @Override
    public SquadManager getCardPool() {
        return this.profile;
    }

    /**
     * Calls clearNavigation before showing PacksController, so the packs list appears only after
     * the activity's navigation is cleared.
     */
    @Override
    public void reset() {
        activity.clearNavigation();
        activity.showScreen(new PacksController(activity));
    }

    @Override
    public void onStart() {
        activity.replaceScreen(new NationPickController(activity));
    }

    /**
     * Compares the inventory size with a fixed bound of 200000, inclusive: 200000 is ready and
     * 199999 is not.
     */
    @Override
    public boolean isReady() {
        return this.profile.getSize() >= 200000;
    }

    /**
     * Reports the flag set through setSelected; likewise isEmpty returns the compact flag and
     * hasChanges the readOnly flag, both fixed at construction.
     */
    @Override
    public boolean isLoading() {
        return selectable;
    }

    /**
     * Passes the list to profile.sumRating and returns its result.
     */
    @Override
    public int countItems(List list) {
        return this.profile.sumRating(list);
    }

    @Override
    public boolean isEmpty() {
        return this.compact;
    }

    /**
     * Reopens the same pack through setPosition, that is, a PackPresenter built with the extra
     * trailing true argument.
     */
    @Override
    public void clearAll() {
        this.setPosition(this.item);
    }

    /**
     * Owned packs are never locked. Every other mode locks when coins are below the price; for
     * example 900 coins against a price of 1000 locks the pack.
     */
    @Override
    public boolean isLocked() {
        if (this.mode == PackSource.MY_PACKS) {
            return false;
        } else {
            return activity.getCoins() < this.getItemCount();
        }
    }

    /**
     * Each branch replaces this screen with a PackPresenter. SHOP opens directly with no entry id.
     * LIGHTNING_ROUND opens only after the opening is registered, and passes true.
     * LIGHTNING_ROUND_CLAN registers and then opens as a clan lightning pack. MY_PACKS opens only
     * when a matching case record is found, passing its wins as the entry id. If registration or
     * lookup fails, or mode is any other value, nothing changes.
     */
    @Override
    public void save() {
        if (this.mode == PackSource.SHOP) {
            this.activity.replaceScreen(new PackPresenter(this.activity, this.item, null, false));
        } else if (this.mode == PackSource.LIGHTNING_ROUND) {
            if (sendLightingRound(this.activity, this.item)) {
                this.activity.replaceScreen(new PackPresenter(this.activity, this.item, null, true));
            }
        } else if (this.mode == PackSource.LIGHTNING_ROUND_CLAN) {
            if (sendClanLighting(this.activity, this.item)) {
                this.activity.replaceScreen((new PackPresenter(this.activity, this.item, null, false)).asClanLightning());
            }
        } else if (this.mode == PackSource.MY_PACKS) {
            Integer entryId = findEntryId(this.activity, this.item);
            if (entryId != null) {
                this.activity.replaceScreen(new PackPresenter(this.activity, this.item, entryId, false));
            }
        }

    }

    @Override
    public void setPosition(PackConfig pack) {
        this.activity.replaceScreen(new PackPresenter(this.activity, pack, null, false, true));
    }

    @Override
    public boolean hasChanges() {
        return this.readOnly;
    }

    @Override
    public boolean isTransient() {
        return this.activity.isTransient();
    }

    /**
     * An entry holding a card frees its slot in the inventory; an entry without a card tries to
     * lock its owner instead.
     */
    @Override
    public void addEntry(PackEntry entry) {
        if (entry.hasCard()) {
            this.profile.removeEntry(entry.slot);
        } else {
            this.profile.tryLock(entry.owner);
        }

    }

    /**
     * Credits a number of coins equal to index, tagged with the QUICK_SELL source.
     */
    @Override
    public void selectIndex(int index) {
        this.activity.rewardCoins(index, CoinSource.QUICK_SELL);
    }

    public void setSelected(boolean selected) {
        this.selectable = selected;
    }

    @Override
    public boolean isRestorable() {
        return false;
    }

    @Override
    public LineupStatus getSummary() {
        return this.source;
    }
}
