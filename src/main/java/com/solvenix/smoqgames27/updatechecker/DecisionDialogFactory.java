/*
 * Builds the view of the full-screen dialog that offers an update check. createContent inflates
 * the layout without attaching it, because the dialog attaches the returned view, then sets the
 * message and button texts. It wires the check button to an UpdateClickListener, which reads this
 * factory's service and fragment and swaps the button for the progress bar while the check runs.
 * Cancel only hides the sheet.
 */
package com.solvenix.smoqgames27.updatechecker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;

class DecisionDialogFactory implements FullScreenDialogFragment.ContentFactory {

    final UpdateCheckerService service;
    final LayoutInflater inflater;
    final Fragment fragment;

    DecisionDialogFactory(UpdateCheckerService service, LayoutInflater inflater, Fragment fragment) {
        this.service = service;
        this.inflater = inflater;
        this.fragment = fragment;
    }

    @Override
    public View createContent(ViewGroup rootView, FullScreenDialogFragment dialog) {
        View view = inflater.inflate(R.layout.dialog_decision_new, rootView, false);
        TextView textView = view.findViewById(R.id.decision_text);
        textView.setText(service.activity.getString(R.string.unknown_card_text));
        View checkButton = view.findViewById(R.id.ok_button);
        TextView checkButtonText = checkButton.findViewById(R.id.ok_button_text);
        checkButtonText.setText(R.string.check_for_update);
        View progressBar = view.findViewById(R.id.progress_bar);
        checkButton.setOnClickListener(new UpdateClickListener(this, checkButton, progressBar, dialog));
        View cancelButton = view.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(v -> dialog.hideMainSheet());
        return view;
    }
}
