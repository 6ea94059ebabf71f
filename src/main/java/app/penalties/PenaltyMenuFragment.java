/*
 * Three-button penalties menu view. newInstance stores the callbacks and createContentView
 * inflates the layout. setUpContent then wires button1, button2 and button3, each with touch
 * feedback, to onOpenRanks, onCreate and onJoin.
 */
package app.penalties;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smoqgames.smoq27.R;

import app.game.BaseFragment;
import app.ui.TouchFeedback;

public class PenaltyMenuFragment extends BaseFragment {
    /**
     * Implemented by MenuController in this package. The declaration order differs from the button
     * order: button2 maps to onCreate and button3 to onJoin.
     */
    public interface MenuCallbacks {
        public void onOpenRanks();
        public void onCreate();
        public void onJoin();
    }
    /**
     * Set only through newInstance, so it is null after the system recreates the fragment; the
     * button handlers then do nothing.
     */
    private MenuCallbacks callbacks;

    public static PenaltyMenuFragment newInstance(MenuCallbacks callbacks) {
        PenaltyMenuFragment f = new PenaltyMenuFragment();
        f.callbacks = callbacks;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the inflated layout gets its params from container but is
        // attached by the caller.
        return (ViewGroup) inflater.inflate(R.layout.menu_penalties, container, false);
    }

    @Override
    public void setUpContent() {

        // Uses rootView, so it must run after createContentView has filled it.
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button1)).setOnClickListener(view -> { if (callbacks != null) callbacks.onOpenRanks(); });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button2)).setOnClickListener(view -> { if (callbacks != null) callbacks.onCreate(); });
        TouchFeedback.addTouchFeedback(rootView.findViewById(R.id.button3)).setOnClickListener(view -> { if (callbacks != null) callbacks.onJoin(); });
    }
}
