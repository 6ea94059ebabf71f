/*
 * Handles the redeem button: it normalises the typed code, rejects an empty or already used code
 * with a toast, and otherwise shows progress on the button and starts the redeem.
 * RedeemCodeResultCallback reads this listener's fields to report the outcome.
 */
package app.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvenix.smoqgames27.app.CodeUsage;
import com.smoqgames.smoq27.R;

import app.game.OneShotClickListener;
import app.ui2.FullScreenDialogFragment;
import app.util.UiHelper;

class RedeemButtonClickListener extends OneShotClickListener {
    final RedeemCodeDialogContent content;
    final EditText codeInput;
    final FullScreenDialogFragment dialog;
    final CodeUsage codeUsage;
    final ViewGroup group;

    RedeemButtonClickListener(RedeemCodeDialogContent content2, EditText editText, FullScreenDialogFragment activity, CodeUsage codeUsage, ViewGroup viewGroup) {
        this.content = content2;
        this.codeInput = editText;
        this.dialog = activity;
        this.codeUsage = codeUsage;
        this.group = viewGroup;
    }

    @Override
    public void onSingleClick(View v) {
        // Trims and upper-cases the input, so " abc12 " becomes "ABC12" for both the used check
        // and the request.
        String code = codeInput.getText().toString().trim().toUpperCase();

        if (code.isEmpty()) {
            dialog.showToast(content.menu.mainActivity.getString(R.string.enter_code));
        } else if (codeUsage.isUsed(code)) {
            dialog.showToast(content.menu.mainActivity.getString(R.string.code_used_already));
        } else {
            UiHelper.showProgress(group);
            codeUsage.redeem(codeUsage, code, new RedeemCodeResultCallback(this, code));
        }

        // Re-arms the one-shot guard on every branch, right away rather than after the result
        // arrives.
        reset();
    }
}
