/*
 * Creates a squad source for a formation and card group, and a player list for one slot.
 */
package app.squad;

import app.model.CardGroup;

public interface SquadScreenFactory {
    SquadSource createScreen(int formationId, CardGroup cardGroup);

    PlayerListSource createSlotPicker(int index);
}
