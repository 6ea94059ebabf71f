/*
 * Lineup screen with a visible Play button: the click reaches the PlayLineupCallback presenter
 * only when the squad has all its starters, and otherwise a short toast is shown.
 */
package app.squad;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.ui2.ToastMessage;

public class PlayLineupFragment extends SquadFragment2
{

    public static Fragment newInstance(PlayLineupFlow flow)
    {
        final SquadFragment2 fragment = new PlayLineupFragment();
        // The presenter is stored as a SquadPresenter and getPlayCallback casts it back, so it
        // must be a PlayLineupCallback.
        fragment.setPresenter(flow);

        return fragment;
    }

    @Override
    public void onPlayClicked()
    {
        if(squad.hasAllStarters())
        {
            getPlayCallback().onPlay();
        }
        else
        {
            ToastMessage.fromResource(activity, R.string.need_11_players, Toast.LENGTH_SHORT).show();
        }
    }


    protected PlayLineupCallback getPlayCallback()
    {
        return (PlayLineupCallback) super.getPresenter();
    }

    @Override
    protected void setUpContent()
    {
        // The base setup runs first because it finds actionButton, which is then shown and
        // relabelled here.
        super.setUpContent();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.play);
    }

    interface PlayLineupCallback extends SquadPresenter {

        void onPlay();

    }
}
