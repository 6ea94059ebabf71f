/*
 * Handles the pack dialog's confirm button for ad-funded packs. When a rewarded ad is available,
 * it hands the purchase to the host as a callback; otherwise it only shows a toast.
 */
package app.packs;

import android.view.View;

import app.packs2.PackConfig;
import app.ui2.FullScreenDialogFragment;

import com.smoqgames.smoq27.R;

class AdsClickListener implements View.OnClickListener {
    final PackDialogFactory factory;
    final FullScreenDialogFragment dialog;

    AdsClickListener(PackDialogFactory factory, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // If the host reports that no ad is ready, only the toast is shown and nothing is bought.
        if (!this.factory.fragment.host.isAdsReady()) {
            this.dialog.showToast(this.factory.fragment.activity.getString(R.string.ads_not_ready));
        } else {
            PackDialogFactory packDialogFactory = this.factory;
            PackDetailFragment.BaseFragmentView baseFragmentView = packDialogFactory.fragment.host;
            PackConfig packConfig = packDialogFactory.pack;
            final PackConfig packConfig2 = packConfig;
            final FullScreenDialogFragment fullScreenDialogFragment = this.dialog;
            final FullScreenDialogFragment fullScreenDialogFragment2 = fullScreenDialogFragment;

            // The purchase is wrapped in a Runnable and given to the host. PackPresenter passes it
            // to the activity's showRewarded, so the purchase happens only when that method
            // invokes it.
            baseFragmentView.runWhenAdsReady(new Runnable() {
                @Override
                public void run() {
                    factory.fragment.purchaseAndClose(packConfig2, fullScreenDialogFragment2);
                }
            });
        }
    }
}
