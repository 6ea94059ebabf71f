package app.cards;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.sbc.SbcChallenge;
import app.squad.LineupController;
import app.squad.LineupFactory;
import app.squad.Squad;
import app.ui.Screen;

import java.util.ArrayList;

/**
 * Allows to view and manage the current lineup
 *
 */
public class ConceptSquadPage extends LineupController
        implements Screen,
                   SquadFragment.SquadFragmentHost  {

    /**
     * Construct the screen bound to the given activity.
     * @param activity host activity
     */
    public ConceptSquadPage(MainActivity activity) {
        // createSquadConfig is static so it can run before the super constructor.
        super(activity, createSquadConfig());
        this.host = activity;
    }

    /**
     * @return A squad config object to describe the current lineup
     */
    private static SbcChallenge createSquadConfig() {
        SbcChallenge config = new SbcChallenge();
        // Same literal as getFormationId; keep the two in step.
        config.code = "conceptSquad";
        // No requirements, so the config imposes no conditions.
        config.requirements = new ArrayList();
        return config;
    }

    /**
     * @return The id used for this flow.
     */
    @Override
    public String getFormationId() {
        return "conceptSquad";
    }

    /**
     * @return always {@code true}
     */
    @Override
    public boolean isMatchMode() {
        // Always true for this page.
        return true;
    }

    /**
     * @return The host view for this lineup
     */
    @Override
    public Fragment getFragment() {
        return SquadFragment.newInstance(this);
    }

    /**
     * Creates a Squad instance for the currently assigned squad members
     */
    @Override
    public Squad getSquad() {
        // Builds a new Squad on every call from the current members, so callers see each swap.
        return LineupFactory.createLineup(gameData.getSb().getGroup(formationId),
                                               getSquadPlayers(),
                                               gameData.getInventory(), true);
    }

    /**
     * @return Whether this lineup shows the filter panel
     */
    @Override
    public boolean hasFilters() {
        // Always shows it.
        return true;
    }

    /**
     * Stores the picked card id for the given slot of this lineup.
     *
     * @param slot   The slot index
     * @param cardId The picked card id
     */
    @Override
    public void onSlotSwapped(int slot, int cardId) {
        // Stored under getFormationId, so every pick on this page lands under "conceptSquad".
        teamData.setSquadPlayer(getFormationId(), slot, cardId);
    }
}
