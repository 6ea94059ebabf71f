/*
 * Base class for game screens that handles view creation, sound and overlay dialogs. onCreateView
 * stores the inflater and uses the subclass's createContentView result as rootView; onViewCreated
 * then calls setUpContent, reporting the screen to analytics only on a fresh creation. A lazily
 * created SoundPlayer is released on pause and stop. Overlay dialogs go through showOverlayThen,
 * which uses the transitionRunning flag so that only one is open at a time and clears the flag
 * when it is dismissed.
 */
package app.game;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.smoqgames.smoq27.R;

import app.audio.SoundPlayer;
import app.ui2.DecisionDialogs;
import app.ui2.FullScreenDialogFragment;
import app.ui2.FullScreenDialogFragment.ContentFactory;
import app.util.UiHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * Host activity, set in onCreateView and again in onViewCreated.
     */
    public FragmentActivity activity;
    public LayoutInflater layoutInflater;
    public ViewGroup rootView;
    /**
     * True while an overlay opened by showOverlayThen is showing; further overlay requests return
     * null until its dismiss action clears it.
     */
    private boolean transitionRunning;
    private boolean paused = true;
    /**
     * Created on the first sound request; releaseAll on pause or stop leaves the instance in place
     * for reuse.
     */
    private SoundPlayer soundPlayer;

    /**
     * Callback for runOnLayout, run once after the next layout pass.
     */
    public interface LayoutListener {
        void onGlobalLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before createContentView runs, so subclasses can use activity while building
        // their views.
        this.activity = getActivity();
        layoutInflater = inflater;
        rootView = createContentView(inflater, container);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Hands rootView to UiHelper.releaseViewTree when the fragment detaches.
        UiHelper.releaseViewTree(rootView);
        super.onDetach();
    }

    /**
     * The cast throws ClassCastException if the host is another activity type.
     */
    public MainActivity getGameActivity() {
        return (MainActivity) activity;
    }

    @Override
    public void onStop() {
        if (soundPlayer != null) {
            soundPlayer.releaseAll();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        paused = true;
        // Stops all sounds when the screen pauses; onStop does the same.
        if (soundPlayer != null) {
            soundPlayer.releaseAll();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        this.activity = getActivity();
        UiHelper.resetAnimatorDuration(getContext());
        // Analytics runs only on a fresh creation; setUpContent fills every new view, also one
        // rebuilt from saved state (a menu page the pager brings back).
        if (savedInstanceState == null) {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).analytics.setCurrentScreen(activity, getClass().getSimpleName(), null);
            }
        }
        setUpContent();
    }


    /**
     * The listener removes itself before calling back, so the callback runs once, on the next
     * global layout of that view, and a layout it triggers does not call it again.
     */
    public void runOnLayout(View view, LayoutListener layoutListener) {

        ViewTreeObserver observer = view.getViewTreeObserver();

        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                UiHelper.removeLayoutListener(view, this);

                layoutListener.onGlobalLayout();


            }
        };
        observer.addOnGlobalLayoutListener(listener);
    }

    /**
     * Must be called after onCreateView has set rootView.
     */
    public void runOnRootLayout(LayoutListener layoutListener) {
        runOnLayout(rootView, layoutListener);
    }


    /**
     * The returned group becomes rootView and is what onCreateView returns.
     */
    public abstract ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container);


    /**
     * Called from onViewCreated each time the view is created, with rootView already set.
     */
    protected abstract void setUpContent();

    public boolean isTransitionRunning() {
        return transitionRunning;
    }

    /**
     * False before attach and once removal has begun; sounds are skipped then.
     */
    public boolean isActive() {
        return isAdded() && !isRemoving();
    }

    /**
     * Also requires the fragment to be resumed.
     */
    public boolean isReadyToInteract() {
        return isActive() && isResumed();
    }

    /**
     * Returns null without playing when the fragment is not active or has no context; otherwise
     * returns what the SoundPlayer returns.
     */
    public MediaPlayer playSound(int resId) {
        if (isActive()) {
            Context context = getContext();
            if (context != null) {
                if (soundPlayer == null) {
                    soundPlayer = new SoundPlayer(context);
                }
                return soundPlayer.play(resId, true);
            }
        }
        return null;
    }

    /**
     * Same as playSound but starts playback at position ms.
     */
    public MediaPlayer playSoundRepeat(int resId, int ms) {
        if (isActive()) {
            Context context = getContext();
            if (context != null) {
                if (soundPlayer == null) {
                    soundPlayer = new SoundPlayer(context);
                }
                return soundPlayer.playFromPosition(resId, true, ms);
            }
        }
        return null;
    }


    public void setTransitionRunning(boolean running) {
        this.transitionRunning = running;
    }

    public FullScreenDialogFragment showOverlay(ContentFactory factory) {
        return showOverlayThen(factory, null);
    }

    /**
     * Returns null without showing anything while another overlay is open. The flag is set before
     * showing; if show returns null it is cleared at once so later overlays are not blocked,
     * otherwise the dismiss action runs afterDismiss first and then clears it.
     */
    public FullScreenDialogFragment showOverlayThen(ContentFactory factory, final Runnable afterDismiss) {
        if (!isTransitionRunning()) {
            setTransitionRunning(true);
            FullScreenDialogFragment fullScreenDialogFragment = FullScreenDialogFragment.show(this, factory);

            if (fullScreenDialogFragment != null) {
                fullScreenDialogFragment.setSecondaryDismissAction(() -> {
                    if (afterDismiss != null) {
                        afterDismiss.run();
                    }
                    setTransitionRunning(false);
                });
            } else {
                setTransitionRunning(false);
            }
            return fullScreenDialogFragment;

        } else {
            return null;
        }
    }

    public FullScreenDialogFragment showDecision(final String title, final String message, final String buttonText,
                                                 final Runnable onSuccess, final Runnable onCancel) {
        return showDecisionThen(title, message, buttonText, onSuccess, onCancel, null);
    }

    /**
     * Builds a two-button decision dialog; afterDismissRunnable runs when the overlay is
     * dismissed, after which another overlay may open.
     */
    public FullScreenDialogFragment showDecisionThen(final String title, final String message, final String buttonText,
                                                     final Runnable onSuccess,
                                                     final Runnable onCancel, final Runnable afterDismissRunnable) {

        ContentFactory factory = new ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialogFragment) {
                return DecisionDialogs.createDecisionDialogWithButtons(activity, dialogFragment,
                        container, title, message, buttonText, false, onSuccess, onCancel);
            }
        };
        return showOverlayThen(factory, afterDismissRunnable);
    }

    public void showMessage(final String message) {
        showMessageThen(message, null);
    }

    /**
     * The returned dialog is discarded, and the message is not shown at all if another overlay is
     * open.
     */
    public void showMessageThen(String message, final Runnable afterDismissRunnable) {
        ContentFactory factory = new ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialogFragment) {
                return DecisionDialogs.createSingleButtonDialog(activity, dialogFragment,
                        container, message);
            }
        };

        showOverlayThen(factory, afterDismissRunnable);
    }

    /**
     * Like showDecision, but the decision_text view is colored red and preparing fills the cancel
     * slot.
     */
    public FullScreenDialogFragment showWarningDecision(final String question, final String message,
                                                        final String buttonText, final Runnable onSuccess,
                                                        final Runnable preparing) {
        ContentFactory factory = new ContentFactory() {
            @Override
            public View createContent(ViewGroup container, FullScreenDialogFragment dialogFragment) {
                View view = DecisionDialogs.createDecisionDialogWithButtons(activity, dialogFragment, container,
                        question, message, buttonText, false, onSuccess, preparing);
                // Assumes the decision layout has a TextView with id decision_text; the cast fails
                // otherwise.
                TextView textView = (TextView) view.findViewById(R.id.decision_text);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.red));
                return view;
            }
        };

        return showOverlay(factory);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

}
