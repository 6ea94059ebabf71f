package app.ui;

import android.view.View;

import androidx.appcompat.app.d_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.f0_2;

import java.util.List;

/**
 * Drives two containers: the primary one holds currentFragment, the secondary one is shown when no
 * screen fragment is current.
 */
public class FragmentNavigator {
    private Runnable pendingAction;
    private View containerView;
    private View secondContainerView;
    private int containerId;
    private int secondContainerId;
    public Fragment currentFragment;
    private d_2 activity;

    public FragmentNavigator(d_2 activity, int containerId, int secondContainerId) {
        this.activity = activity;

        containerView = activity.findViewById(containerId);
        this.containerId = containerId;

        this.secondContainerId = secondContainerId;
        secondContainerView = activity.findViewById(secondContainerId);
    }

    private void hideSecondary() {
        secondContainerView.setVisibility(View.GONE);
    }

    private void showContainer() {
        containerView.setVisibility(View.VISIBLE);
    }

    private void showSecondary() {
        // The pending action runs on every reset, before the secondary container becomes visible,
        // and is kept for later resets.
        if (pendingAction!=null)
            pendingAction.run();
        secondContainerView.setVisibility(View.VISIBLE);
    }

    public void removeAllFragments() {
        List list = activity.getSupportFragmentManager().u0();
        if (list != null) {
            for (Fragment f : (List<Fragment>)list) {
                if (f!=null)
                    activity.getSupportFragmentManager().o().p(f).i();
            }
        }
        // Cleared even when no fragment was attached.
        currentFragment = null;
    }
    public void removeCurrentFragment() {
        Fragment fragment = activity.getSupportFragmentManager().h0(containerId);
        if (fragment!=null)
            activity.getSupportFragmentManager().o().p(fragment).i();
        currentFragment = null;
    }
    public void reset() {
        // The fragment is removed and the primary container hidden before the secondary container
        // and its pending action come back.
        removeCurrentFragment();
        hideContainer();
        showSecondary();
    }

    public void hideContainer() {
        containerView.setVisibility(View.GONE);
    }

    public void showFragment(Fragment fragment, boolean withAnimation) {
        // Does nothing on a finishing activity, and currentFragment keeps its old value.
        if (activity.isFinishing())
            return;
        f0_2 transaction = activity.getSupportFragmentManager().o();
        if (currentFragment!=null) {
            if (withAnimation)
                transaction.t(android.R.anim.fade_in,android.R.anim.fade_out);
            else
                transaction.t(android.R.anim.fade_in,android.R.anim.fade_out);
        }
        transaction.q(containerId, fragment);
        transaction.i();

        // Only the first fragment after a reset switches the visible container; later ones just
        // replace the content.
        if (currentFragment==null)
            transaction.s(new Runnable() {
                @Override
                public void run() {
                    hideSecondary();
                    showContainer();
                }
            });

        // Set at once, so a call straight after this one counts as a replacement.
        currentFragment = fragment;
    }

    public void showSecondaryFragment(Fragment fragment) {
        f0_2 transaction = activity.getSupportFragmentManager().o();
        transaction.q(secondContainerId, fragment);
        transaction.h();
    }

    public void setPendingAction(Runnable pendingAction) {
        this.pendingAction = pendingAction;
    }
}
