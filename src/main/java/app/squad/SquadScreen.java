/*
 * Read-only squad fragment: showDraft stores a formation name, card ids and a manager id, the
 * inner presenter hands the name and ids to the base class, and every editing callback does
 * nothing. setUpContent applies the manager's chemistry bonus from the stored id and hides the
 * menu and action buttons, so showDraft needs to come before it.
 */
package app.squad;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.game.AppManager;
import app.game.MainActivity;
import app.sbc.SbcChallenge;

/**
 * A squad shown on the pitch and nothing more: slots can't be tapped, there is no play or
 * formation button. Draft Master shows both sides of a finished match with it.
 */
public class SquadScreen extends SquadFragment2 {

    public enum Mode {
        READ_ONLY_DRAFT
    }

    private final MainActivity host;
    private final Mode mode;
    private String formationName;
    /**
     * Starts empty so getLineup gives a list, not null, before showDraft is called.
     */
    private List cardIds = new ArrayList();
    private int managerId;

    public SquadScreen(MainActivity activity, Mode mode) {
        this.host = activity;
        this.mode = mode;
        // The inner presenter reads this fragment's fields, so values set later by showDraft reach
        // it without setting a new presenter.
        setPresenter(new ReadOnlyPresenter());
    }

    /**
     * cardIds are card ids in slot order, 0 for an empty slot; managerId is the squad's manager
     * card, 0 for none.
     */
    public void showDraft(String formationName, List cardIds, int managerId) {
        this.formationName = formationName;
        this.cardIds = cardIds;
        this.managerId = managerId;
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        squad.setChemistryBonus(ManagerCatalog.getManagerById(managerId));
        menuButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
    }

    @Override
    protected void onSlotClicked(int position) {
    }

    @Override
    public void onPlayClicked() {
    }

    private class ReadOnlyPresenter implements SquadPresenter {
        @Override
        public void onPlayerSelected(Squad squad, int index, String position) {
        }

        @Override
        public boolean usesFormation() {
            return true;
        }

        @Override
        public List getPlayers() {
            // A new empty list on each call; the card ids go through getLineup.
            return new ArrayList();
        }

        @Override
        public SbcChallenge getFormation() {
            return null;
        }

        @Override
        public void onClear() {
        }

        @Override
        public AppManager getGameData() {
            // Game data comes from the activity on every call rather than being stored.
            return host.getOpenPackComponent();
        }

        @Override
        public void onEdit() {
        }

        @Override
        public void selectSlot(int saveId) {
        }

        @Override
        public void applyFormation(SavedSquad savedSquad) {
        }

        @Override
        public boolean hasFilters() {
            return false;
        }

        @Override
        public void showFormationPicker() {
        }

        @Override
        public List getLineup() {
            // Hands back the list passed to showDraft itself, not a copy.
            return cardIds;
        }

        @Override
        public boolean isReady() {
            // Always false, and setReady ignores its argument, so this squad never reports ready.
            return false;
        }

        @Override
        public String getFormationName() {
            return formationName;
        }

        @Override
        public void setReady(boolean b) {
        }

        @Override
        public void saveLineup(Squad squad) {
        }

        @Override
        public void saveAs(String filterName, Squad squad) {
        }

        @Override
        public boolean isSwapping() {
            return false;
        }
    }
}
