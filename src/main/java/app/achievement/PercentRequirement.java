/*
 * Requirement whose target is a percent of all collectible items, cards plus clubs, and whose
 * progress counts how many of them the inventory owns.
 */
package app.achievement;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.game.AppManager;
import app.game.MainActivity;
import app.packs2.InventoryItem;
import app.packs2.SquadManager;

public class PercentRequirement implements Requirement {
    long percent;

    PercentRequirement(int percent) {
        this.percent = percent;
    }

    @Override
    public long getTarget(MainActivity activity) {

        AppManager openPackComponent = activity.getOpenPackComponent();
        long total = (openPackComponent.getTeams().getCardCount() + openPackComponent.getClubsData().getItems().size());

        // Multiplies before dividing, and the division truncates: 250 items at 10 percent give 25,
        // while 33 items give 330/100 = 3.
        return total*percent/100;
    }

    @Override
    public long getProgress(MainActivity activity) {
        SquadManager inventory = activity.getOpenPackComponent().getInventory();
        Set ids = new HashSet<>();
        // Club ids go into a set, so several items of the same club count once.
        for (InventoryItem item : (List<InventoryItem>) inventory.getClubItems()) {
            ids.add(item.club.id);
        }

        long value = inventory.getOwnedIds().size()
                + ids.size();
        return value;
    }
}
