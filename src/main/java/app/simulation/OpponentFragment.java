/*
 * Shows the opponent's squad read-only, reveals its players one at a time, then hands control back
 * to the host. setUpContent calls the host's onLoad first, then the inherited setup. It then hides
 * the menu and action buttons and starts the reveal after root layout. Slot and play clicks do
 * nothing. onStop drops the Handler's pending posts so the reveal stops with the fragment.
 */
package app.simulation;

import android.os.Handler;
import android.view.View;

import app.model.CardView;
import app.squad.Squad;
import app.squad.SquadFragment2;

public class OpponentFragment extends SquadFragment2 {

    private Handler handler;
    private int counter;

    public static OpponentFragment newInstance(OpponentHost presenter) {
        OpponentFragment fragment = new OpponentFragment();
        fragment.setPresenter(presenter);
        return fragment;
    }

    @Override
    protected void onSlotClicked(int position) {

    }

    @Override
    public void onPlayClicked() {

    }

    public interface OpponentHost extends SquadPresenter {
        Squad getDeck();

        void onLoad();

        void onRevealDone();
    }

    // Reveals the opponent's players one by one, from the last slot down to the first.
    public void startReveal() {
        // Counts down from 10 to 0, so eleven slot positions are visited.
        counter = 10;
        OpponentHost presenter = (OpponentHost) getPresenter();
        Squad squad = presenter.getDeck();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once counter drops below 0, the else branch calls onRevealDone once if the
                // fragment is still active and posts nothing more, ending the loop.
                if (counter >=0) {
                    CardView player = squad.getPlayer(counter);
                    if (player != null)
                        animatePlayerIn(player, counter);
                    // A shown player delays the next step by 700 ms, while an empty slot moves on
                    // at once. The decrement after posting still comes first because the post runs
                    // on the same looper after this run returns.
                    handler.postDelayed(this, player != null ? 700 : 0);
                    counter--;
                } else if (isActive()) {
                    ((OpponentHost) getPresenter()).onRevealDone();
                }
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void setUpContent() {
        // The host's onLoad runs before the inherited setup, so whatever it stores is in place
        // when that setup runs.
        OpponentHost presenter = (OpponentHost) getPresenter();
        presenter.onLoad();
        super.setUpContent();
        menuButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        runOnRootLayout(this::startReveal);
    }
}
