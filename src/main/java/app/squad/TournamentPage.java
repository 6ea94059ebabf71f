/*
 * Presenter for a tournament's squad screen: a FormationPresenter for the given challenge that
 * supplies a TournamentFragment wired back to itself. Its flags allow customizing and filters but
 * turn off swapping.
 */
package app.squad;

import androidx.fragment.app.Fragment;

import app.game.MainActivity;
import app.sbc.SbcChallenge;

public class TournamentPage extends FormationPresenter implements TournamentFragment.TournamentHost {


    public TournamentPage(MainActivity activity, SbcChallenge sbcChallenge) {
        super(activity, sbcChallenge);
    }

    @Override
    public Fragment getFragment() {
        Fragment fragment = TournamentFragment.newInstance(this);
        return fragment;
    }

    @Override
    public boolean isCustomizable() {
        return true;
    }

    @Override
    public boolean isSwapping() {
        return false;
    }

    @Override
    public boolean hasFilters() {
        return true;
    }

}
