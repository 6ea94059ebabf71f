/*
 * Supplies the club screen with its fragment, badge, lineup and kit, reading everything from the
 * activity's profile and pack component. resolveSlot matches the profile's saved club id against
 * the owned club items, falls back to the first entry of the club data, and writes the chosen id
 * back when it differs. This means getBadgeId can also correct the stored id. onBestSquadClicked
 * scores a freshly built lineup, submits it, and then opens the leaderboard.
 */
package app.cards2;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames27.kitcreator.CustomKit;
import com.smoqgames.smoq27.R;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.kit.ui.KitLoader;
import app.model.RareCardInfo;
import app.packs2.InventoryItem;
import app.squad.LineupFactory;
import app.squad.Squad;
import app.ui.Screen;

import java.util.Iterator;

public class BestSquadPresenter implements MyClubFragment.ClubCallbacks, Screen {

    private MainActivity activity;

    public BestSquadPresenter(MainActivity activity) {
        this.activity = activity;
    }

    // Picks the saved club from the inventory, falling back to the default club and storing its id.
    public static RareCardInfo resolveSlot(MainActivity activity) {
        int savedSlot = activity.getProfile().getBadgeConv();
        RareCardInfo result = null;
        Iterator iterator = activity.getOpenPackComponent().getInventory().getClubItems().iterator();
        while (iterator.hasNext()) {
            InventoryItem item = (InventoryItem) iterator.next();
            if (item.club.id == savedSlot) {
                result = item.club;
                break;
            }
        }
        // The fallback comes from the club data, not the inventory. Example: saved id 12, owned
        // club ids 3 and 7, first club data id 5 gives 5, and 5 is stored. A later call finds no
        // owned 5, falls back to 5 again and skips the write.
        if (result == null) result = activity.getOpenPackComponent().getClubsData().getFirst();
        // Writing only on a mismatch avoids a profile write when the saved id was found.
        if (result.id != savedSlot) activity.getProfile().setBadgeConv(result.id);
        return result;
    }

    @Override
    public Fragment getFragment() {
        // A new fragment is created on each call, with this presenter as its callbacks.
        return MyClubFragment.newInstance(this);
    }

    @Override
    public int getBadgeId() {
        return resolveSlot(activity).id;
    }

    @Override
    public Squad getSquad() {
        AppManager openPackComponent = activity.getOpenPackComponent();
        PlayerState clubsManager = openPackComponent.getClubsManager();
        // Builds a new lineup on every call. onBestSquadClicked relies on this to score the squad as it
        // is now.
        return LineupFactory.createSquadLineup(
                openPackComponent.getSb().getGroup(clubsManager.getFormation("")),
                clubsManager.getSquad(""),
                openPackComponent.getInventory(), false, false);
    }

    @Override
    public void onBestSquadClicked() {
        // The score is submitted before the leaderboard is shown, so the board can include the
        // current squad total.
        activity.submitScore2(activity.getString(R.string.leaderboard_best_squad), getSquad().getTotalScore());
        activity.showSquadLeaderboard();
    }

    @Override
    public CustomKit getKit() {
        // The profile's kit index is handed to KitLoader to build the kit.
        int kitInt = activity.getProfile().getKit();
        return KitLoader.loadKit(activity, kitInt);
    }
}
