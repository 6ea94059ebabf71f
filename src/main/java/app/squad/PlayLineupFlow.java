/*
 * Presenter for the pre-match lineup screen: a FormationPresenter with no challenge that shows
 * PlayLineupFragment, reports customizable and not swapping (so the own-squad shield is used), and
 * opens the friendly match options when Play is pressed.
 */
package app.squad;

import androidx.fragment.app.Fragment;

import app.friendly.FriendlyMatchOption;
import app.game.MainActivity;

public class PlayLineupFlow  extends FormationPresenter implements PlayLineupFragment.PlayLineupCallback
{
    public PlayLineupFlow(MainActivity host)
    {
        super(host, null);
    }

    @Override
    public Fragment getFragment()
    {
        return PlayLineupFragment.newInstance(this);
    }

    @Override
    public boolean isCustomizable()
    {
        return true;
    }

    @Override
    public void onPlay()
    {
        host.showScreen(new FriendlyMatchOption(host));
    }

    @Override
    public boolean isSwapping()
    {
        return false;
    }
}
