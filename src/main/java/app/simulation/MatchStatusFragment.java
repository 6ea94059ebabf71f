/*
 * Squad fragment driven by a MatchStatusHost: newInstance sets the host as presenter, the play
 * button passes a complete squad to it, and a self-reposting handler tick shows the host's elapsed
 * seconds. The tick starts in setUpContent and is cancelled in onStop.
 */
package app.simulation;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.squad.Squad;
import app.squad.SquadFragment2;
import app.ui2.ToastMessage;

/**
 * Squad screen of Pack & Play. Shows the building time, counted each second, and plays once all
 * eleven starters are placed.
 */
public class MatchStatusFragment extends SquadFragment2 {
    private Handler handler;

    public static Fragment newInstance(MatchStatusHost host) {
        MatchStatusFragment fragment = new MatchStatusFragment();
        fragment.setPresenter(host);
        return fragment;
    }

    @Override
    public void onPlayClicked() {
        // An incomplete squad only shows a toast; the host is not told.
        if (squad.hasAllStarters()) {
            ((MatchStatusHost) getPresenter()).onPlay(squad);
        } else {
            ToastMessage.fromResource(activity, R.string.need_11_players, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void setUpContent() {
        super.setUpContent();
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(R.string.play);

        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                int seconds = ((MatchStatusHost) getPresenter()).getElapsedSeconds();
                // Minutes are unpadded and seconds have two digits, so 125 seconds shows as 2:05.
                showTimer(seconds / 60 + ":" + String.format("%02d", seconds % 60));
                // Reposting keeps the tick going until onStop removes it.
                handler.postDelayed(this, 1000);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // handler stays null if setUpContent never ran; a null token removes every pending tick.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    public interface MatchStatusHost extends SquadPresenter {
        int getElapsedSeconds();

        void onPlay(Squad squad);
    }
}
