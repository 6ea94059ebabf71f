/*
 * Receives the host's answer to an upgrade request. Any answer other than 0, null included, shows
 * a network-error toast, brings back the button text, hides the spinner and binds the button again
 * so it can be tapped. An answer of 0 changes nothing here.
 */
package app.welmerio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

class UpgradeResultCallback implements EvolutionPresenter.ResultCallback {
    final UpgradeClickListener clickListener;
    final TextView buttonText;
    final ImageView progressButton;

    UpgradeResultCallback(UpgradeClickListener clickListener, TextView buttonText, ImageView progressButton) {
        this.clickListener = clickListener;
        this.buttonText = buttonText;
        this.progressButton = progressButton;
    }

    @Override
    public void onResult(Integer response) {
        // The null check must come first, because response != 0 unboxes the Integer and would
        // throw on null.
        if (response == null || response != 0) {
            this.clickListener.fragment.getGameActivity().showToast(this.clickListener.fragment.getGameActivity().getString(R.string.network_error));
            this.buttonText.setVisibility(View.VISIBLE);
            this.progressButton.setVisibility(View.GONE);
            // Binds the same view group the failed click listener was attached to.
            this.clickListener.fragment.bindUpgradeButton(this.clickListener.group);
        }
    }
}
