/*
 * Default SquadScreenFactory: every call builds a new object wired to the same squad list and
 * group index that were handed to the constructor.
 */
package app.squad;

import java.util.List;

import app.model.CardGroup;
import app.model.GroupIndex;

public class DefaultSquadScreenFactory implements SquadScreenFactory {
    private GroupIndex dataStore;
    private List squads;

    public DefaultSquadScreenFactory(List squads, GroupIndex dataStore) {
        this.squads = squads;
        this.dataStore = dataStore;
    }


    @Override
    public SquadSource createScreen(int requirement, CardGroup cardGroup) {
        // The requirement value is passed on unchanged as the generator's first argument.
        return new SquadGenerator(requirement, squads, cardGroup, dataStore);
    }

    @Override
    public PlayerListSource createSlotPicker(int index) {
        return new RandomPlayerPicker(dataStore, index);
    }
}
