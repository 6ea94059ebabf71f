/*
 * Builds the content views for decision dialogs from the shared dialog_decision_new layout, which
 * holds a message, an ok button and a cancel button. Each builder inflates the layout, fills in
 * the text, wires the buttons so that they close the hosting fragment, and returns the view for
 * the caller to place. createDecisionDialog hands the ok step to a DecisionHandler and waits for
 * its DecisionResultListener callback. The other two builders close the fragment straight away.
 * createSingleButtonDialog works with the FullScreenDialogFragment of this package, while
 * createDecisionDialog works with the app.game one.
 */
package app.ui2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoq27.R;

import androidx.fragment.app.DialogFragment;

import app.util.UiHelper;
import app.game.OneShotClickListener;

public abstract class DecisionDialogs {


    /**
     * Ok shows progress on its own button and then calls handler.submit. The dialog stays open
     * until the listener answers. A non-null errorText replaces the message and hides ok, so
     * cancel is the only way left to close the dialog. A null errorText hides the bottom sheet.
     * The success flag is not read; only errorText decides the outcome.
     */
    public static ViewGroup createDecisionDialog(Activity context, app.game.FullScreenDialogFragment fragment, ViewGroup parent, String content, DecisionHandler handler) {

        // Passing attachToRoot false lets parent supply layout params without adding the view, so
        // the caller has to add the returned view itself.
        ViewGroup okDialogContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_decision_new, parent, false);
        TextView decisionBox = okDialogContent.findViewById(R.id.decision_text);
        decisionBox.setText(content);
        ViewGroup okButton = okDialogContent.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View view) {
                UiHelper.showProgress(okButton);

                handler.submit((success,error)->{
                    if (error!=null) {
                        decisionBox.setText(error);
                        // Once ok is hidden, the user cannot retry from this dialog.
                        okButton.setVisibility(View.GONE);
                    } else {
                        fragment.hideBottomSheet();
                    }
                });
            }
        });

        // Cancel does not touch the handler, so it can close the sheet while a submit is still
        // pending.
        okDialogContent.findViewById(R.id.cancel_button).setOnClickListener(view -> fragment.hideBottomSheet());

        return okDialogContent;
    }


    /**
     * Each button closes the fragment first, then runs its action if non-null. A
     * app.game.FullScreenDialogFragment hides its bottom sheet; any other fragment gets dismiss().
     */
    public static ViewGroup createDecisionDialogWithButtons(Activity activity, DialogFragment fragment, ViewGroup container, String text, String okButtonText, String cancelButtonText, boolean showIcon, Runnable okAction, Runnable cancelAction) {


        ViewGroup okDialogContent = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.dialog_decision_new, container, false);
        TextView decisionBox = okDialogContent.findViewById(R.id.decision_text);
        decisionBox.setText(text);
        TextView okText = okDialogContent.findViewById(R.id.ok_button_text);
        okText.setText(okButtonText);
        // Here cancel_button is read as a TextView, whereas ok_button is a ViewGroup that wraps
        // ok_button_text and ok_button_icon. Both readings must match the layout.
        TextView cancelText = okDialogContent.findViewById(R.id.cancel_button);
        cancelText.setText(cancelButtonText);

        if (showIcon)
            okDialogContent.findViewById(R.id.ok_button_icon).setVisibility(View.VISIBLE);



        okDialogContent.findViewById(R.id.ok_button).setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(fragment instanceof app.game.FullScreenDialogFragment) {
                    app.game.FullScreenDialogFragment dialogFragment = (app.game.FullScreenDialogFragment) fragment;
                    dialogFragment.hideBottomSheet();
                } else {
                    fragment.dismiss();
                }
                if (okAction!=null)
                    okAction.run();

            }
        });

        okDialogContent.findViewById(R.id.cancel_button).setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View view) {
                if(fragment instanceof app.game.FullScreenDialogFragment) {
                    app.game.FullScreenDialogFragment dialogFragment = (app.game.FullScreenDialogFragment) fragment;
                    dialogFragment.hideBottomSheet();
                } else {
                    fragment.dismiss();
                }
                if (cancelAction!=null)
                    cancelAction.run();

            }
        });

        return okDialogContent;

    }


    /**
     * The cancel button is hidden, so ok, via fragment.dismiss(), is the only way out of the content.
     */
    public static ViewGroup createSingleButtonDialog(Activity context, FullScreenDialogFragment fragment, ViewGroup parent, String content) {


        ViewGroup okDialogContent = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_decision_new, parent, false);
        TextView decisionBox = okDialogContent.findViewById(R.id.decision_text);
        decisionBox.setText(content);

        okDialogContent.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        okDialogContent.findViewById(R.id.ok_button).setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSingleClick(View view) {
                // dismiss() closes the dialog without hiding the main sheet first, and onDismiss
                // still runs the stored dismiss actions.
                fragment.dismiss();

            }
        });

        return okDialogContent;
    }



    /**
     * An implementation receives the listener and reports back through it. createDecisionDialog
     * changes views inside that callback, so the callback has to arrive on the main thread.
     */
    public interface DecisionHandler {

        void submit(DecisionResultListener listener);

    }

    public interface DecisionResultListener {

        /**
         * A null errorText counts as success for createDecisionDialog.
         */
        void onResult(boolean success, String errorText);

    }
}
