/*
 * Builds the redeem code sheet: a text field with a clear button, an OK button wired to
 * RedeemButtonClickListener, and an instructions button. Each build creates one CodeUsage that the
 * listener and, through it, the result callback share.
 */
package app.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvenix.smoqgames27.app.CodeUsage;
import com.smoqgames.smoq27.R;

import app.ui.TouchFeedback;
import app.ui2.FullScreenDialogFragment;

class RedeemCodeDialogContent implements FullScreenDialogFragment.ContentFactory {

    final OthersMenuFragment menu;

    RedeemCodeDialogContent(OthersMenuFragment menu) {
        this.menu = menu;
    }

    @Override
    public View createContent(ViewGroup dialog, FullScreenDialogFragment activity) {
        View rootView2 = LayoutInflater.from(menu.mainActivity).inflate(R.layout.dialog_redeem_code_new, dialog, false);
        EditText editText = rootView2.findViewById(R.id.edit_text_field);
        ImageView close = rootView2.findViewById(R.id.close);
        close.setOnClickListener(v -> editText.setText(""));

        ViewGroup okButton = rootView2.findViewById(R.id.ok_button);
        // Only the OK path is offered; the cancel button is taken out of the layout.
        rootView2.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        // CodeUsage receives the sheet as well; a new one is made each time the content is built.
        CodeUsage codeUsage = new CodeUsage(menu.mainActivity, activity);
        TouchFeedback.addTouchFeedback(okButton).setOnClickListener(new RedeemButtonClickListener(this, editText, activity, codeUsage, okButton));

        View button = rootView2.findViewById(R.id.action_inst);
        TouchFeedback.addTouchFeedback(button).setOnClickListener(new RedeemInstructionsClickListener(this));

        return rootView2;
    }
}
