/*
 * Tournament version of the squad screen: it reuses SquadFragment2 with a visible Play action
 * button. Play opens a TournamentStartDialog overlay built from the current squad and its
 * chemistry bonus points. Its presenter must be a TournamentHost, which newInstance requires and
 * getTournamentHost relies on when reading the formation.
 */
package app.squad;

import android.view.View;

import app.game.MainActivity;
import app.sbc.SbcChallenge;

import com.solvenix.smoqgames27.app.SquadShieldType;
import com.smoqgames.smoq27.R;

public class TournamentFragment extends SquadFragment2 {

    public static TournamentFragment newInstance(TournamentHost presenter) {
        TournamentFragment tournamentFragment = new TournamentFragment();
        tournamentFragment.setPresenter(presenter);

        return tournamentFragment;
    }

    private void startTournament(final MainActivity activity, final SbcChallenge formation, Squad squad, final int chemistryPoints) {
        showOverlay(new TournamentStartDialog(this, activity, squad, chemistryPoints));
    }

    /**
     * Opens the start dialog with the current lineup and its chemistry bonus points.
     */
    @Override
    public void onPlayClicked() {
        SbcChallenge formation = getTournamentHost().getFormation();
        startTournament( (MainActivity)activity, formation, squad,
                squad.getChemistryBonusPoints() );
    }

    /**
     * The cast holds when the presenter came from newInstance, which only accepts a
     * TournamentHost.
     */
    protected TournamentHost getTournamentHost() {
        return (TournamentHost) super.getPresenter();
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        actionButton.setText(R.string.play);
        actionButton.setVisibility(View.VISIBLE);

        View filtersContainer = rootView.findViewById(R.id.additional_filters);

        // button3 and button2 are the load and save slots that SquadActionsPanel sets up in this
        // bar, so tournament squads keep only screenshot and restart.
        filtersContainer.findViewById(R.id.button3).setVisibility(View.GONE);
        filtersContainer.findViewById(R.id.button2).setVisibility(View.GONE);
    }

    @Override
    public SquadShieldType getShieldType() {
        return SquadShieldType.TOURNAMENTS;
    }

    public static interface TournamentHost extends SquadPresenter {
    }

}
