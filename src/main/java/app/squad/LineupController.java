/*
 * Abstract base presenter for squad editing screens, optionally tied to an SbcChallenge whose code
 * keys all stored data. PlayerState keeps a formation and a full card-id list per key, and the key
 * is empty when there is no challenge or it has no code. getSquad rebuilds a Squad from the stored
 * ids through LineupFactory and saveSquad writes ids back, with isMatchMode choosing the builder
 * and which ids are saved. Saved squads go through SquadRepository, and formation changes through
 * FormationRepository's listener.
 */
package app.squad;

import android.widget.Toast;

import com.smoqgames.smoq27.R;

import app.game.AppManager;
import app.game.MainActivity;
import app.game.PlayerState;
import app.model.CardGroup;
import app.packs.FormationRepository;
import app.sbc.SbcChallenge;
import app.ui.Screen;
import app.ui2.ToastMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class LineupController implements SquadFragment.SquadPresenter, Screen
{
    protected String formationId;
    protected PlayerState teamData;
    protected MainActivity host;
    protected SbcChallenge formation;
    protected AppManager gameData;
    /**
     * Slot index last reported by onSlotPicked; 0 until a pick arrives.
     */
    private int chosenIndex;
    private boolean editing = false;
    /**
     * Backs isSubstitutionsEnabled; picking a new formation sets it back to true.
     */
    private boolean ready = true;

    public LineupController(MainActivity host, SbcChallenge challenge)
    {
        this.host = host;
        this.formation = challenge;
        teamData = host.getProfile();
        gameData = host.getOpenPackComponent();

        // loadFormationName calls getFormationId, which reads this.formation, so the challenge
        // must be assigned first.
        this.formationId = loadFormationName();

        // Nothing stored yet under this key: fall back to "3-4-1-2" and persist it so later loads
        // find it.
        if(formationId==null)
        {
            formationId="3-4-1-2";
            teamData.setFormation(getFormationId(), formationId);
        }
    }

    public abstract boolean isMatchMode();

    @Override
    public void onSlotPicked(int index)
    {
        this.chosenIndex = index;
    }

    public String loadFormationName()
    {
        // Absent or unrestricted challenges use the player's saved formation; a restricted one
        // uses its unlockCondition as the formation name.
        if(this.formation==null || this.formation.isUnrestricted())
        {
            return teamData.getFormation(getFormationId());
        }
        else
        {
            return this.formation.unlockCondition;
        }
    }

    public String getFormationId()
    {
        if(this.formation==null)
        {
            return "";
        }

        // A null challenge and a null code both map to the empty key, so such screens share one
        // stored formation and squad.
        return this.formation.code != null ? this.formation.code : "";
    }

    @Override
    public List getSubstitutes()
    {
        SquadRepository repo = new SquadRepository(host, gameData.getTeams());

        return repo.loadSquads(getFormationId());
    }

    @Override
    public SbcChallenge getFilterSource()
    {
        return formation;
    }

    @Override
    public void onFiltersReset()
    {
        host.showBanner2();
    }

    @Override
    public Squad getSquad()
    {
        CardGroup t = gameData.getSb().getGroup(formationId);
        List<Integer> lineup = getSquadPlayers();
        if(isMatchMode())
        {
            return LineupFactory.createFormationLineup(t, lineup, gameData.getInventory(), true, false, null, 0);
        }
        else
        {
            return LineupFactory.createSquadLineup(t, lineup, gameData.getInventory(), true, false);
        }
    }

    @Override
    public void onFilterClosed()
    {
        // Resets the stored squad to 23 zero ids, then rebuilds the screen through replaceScreen
        // so the emptied lineup is shown.
        List<Integer> emptySquad = new ArrayList<>();
        for(int i=0;i<23;i++)
        {
            emptySquad.add(0);
        }
        teamData.saveSquadFull(getFormationId(), emptySquad);
        host.replaceScreen(this);
    }

    @Override
    public void onFilterSelected(int saveId)
    {
        SquadRepository repo = new SquadRepository(host, gameData.getTeams());
        repo.deleteSquad(saveId);
    }

    @Override
    public void onPlayerChosen(SavedSquad savedSquad)
    {
        // The loaded squad's formation replaces the current one in memory and in storage before
        // its card ids are saved.
        this.formationId = savedSquad.formation;
        teamData.setFormation(getFormationId(), savedSquad.formation);
        teamData.saveSquadFull(getFormationId(), savedSquad.cardIds);
        host.replaceScreen(this);
    }

    @Override
    public void onMenuPressed()
    {
        // A restricted challenge's formation always comes from unlockCondition, so the picker is
        // not offered and a toast is shown instead.
        if(this.formation!=null && !this.formation.isUnrestricted())
        {
            ToastMessage.fromResource(host, R.string.cant_change_formation, Toast.LENGTH_SHORT).show();
        }
        else
        {
            FormationRepository formation = new FormationRepository(this.host);
            formation.setListener( f -> {
                teamData.setFormation(getFormationId(), f);
                ready = true;
                formationId = f;
            });

            host.showScreen(formation);
        }
    }

    @Override
    public List getSquadPlayers()
    {
        return teamData.getSquadFull(getFormationId());
    }

    @Override
    public boolean isSubstitutionsEnabled()
    {
        return ready;
    }

    @Override
    public String getTeamName()
    {
        return formationId;
    }

    @Override
    public void setSubstitutionsEnabled(boolean b)
    {
        this.ready = b;
    }

    @Override
    public void saveSquad(Squad squad)
    {
        if(isMatchMode())
        {
            teamData.saveSquadFull(getFormationId(), squad.getSquadIds());
        }
        else
        {
            teamData.saveSquadFull(getFormationId(), squad.getAllCardIds());
        }
    }

    @Override
    public void applyFilter(String filterName, Squad squad)
    {
        SquadRepository repo = new SquadRepository(host, gameData.getTeams());
        // Match mode stores the squad ids, other modes only the starters' card ids, together with
        // the squad's total score and formation name.
        repo.saveSquad(getFormationId(), filterName, squad.getTotalScore(), isMatchMode() ? squad.getSquadIds() : squad.getStarterCardIds(), squad.getFormation().name);
    }

    @Override
    public int getSelectedSlot()
    {
        return this.chosenIndex;
    }

    @Override
    public void setExpanded(boolean b)
    {
        this.editing = b;
    }

    @Override
    public boolean isExpandable()
    {
        return editing;
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }
}
