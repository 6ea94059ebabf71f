/*
 * Picks five distinct groups at random. It draws keys from SquadLineupManager's formation-image
 * map with its own seeded generator and resolves each key through the GroupIndex passed in.
 */
package app.squad;

import app.formation.SquadLineupManager;
import app.model.GroupIndex;
import app.util.SeededRandom;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RandomPlayerPicker implements  PlayerListSource {
    private GroupIndex allPlayerNames;
    private SeededRandom random;

    public RandomPlayerPicker(GroupIndex allPlayerNames, int seed) {
        this.allPlayerNames = allPlayerNames;
        random = new SeededRandom(seed);
    }

    public static List allPlayerNames() {
        return new ArrayList(SquadLineupManager.getFormationImages().keySet());
    }

    @Override
    public List getPlayers() {
        Set chosenIds = new HashSet();
        List chosenPlayers = new ArrayList();
        List allPlayerNames = allPlayerNames();

        // Draws repeat until five distinct keys are found, so the map needs at least five keys or
        // this never ends.
        while (chosenPlayers.size() != 5) {
            String id = (String) allPlayerNames.get(random.nextInt(allPlayerNames.size()));
            if (chosenIds.add(id)) {
                chosenPlayers.add(this.allPlayerNames.getGroup(id));
            }
        }
        return chosenPlayers;
    }
}
