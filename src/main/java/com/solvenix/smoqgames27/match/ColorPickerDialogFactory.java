/*
 * Builds the body of the full-screen colour dialog. It is a 7-column grid filled by
 * KitColorAdapter, and its item clicks go to a ColorItemClickListener tied to this factory and to
 * the dialog.
 */
package com.solvenix.smoqgames27.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.smoqgames.smoq27.R;

import app.ui2.FullScreenDialogFragment;
import app.kit.ui.KitColorAdapter;

class ColorPickerDialogFactory implements FullScreenDialogFragment.ContentFactory {
    final ColorButtonClickListener buttonListener;

    ColorPickerDialogFactory(ColorButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public View createContent(ViewGroup parentView, FullScreenDialogFragment fullScreenDialog) {
        // With attachToRoot false the view is not added to parentView; parentView only supplies
        // its layout params.
        ViewGroup dialogLayout = (ViewGroup) (buttonListener.fragment.getActivity().getLayoutInflater()).inflate(R.layout.dialog_choose_color, parentView, false);
        GridView gridview = (GridView) dialogLayout.findViewById(R.id.gridview);
        gridview.setNumColumns(7);
        KitColorAdapter adapter = new KitColorAdapter(buttonListener.fragment.getActivity(), buttonListener.fragment.getLayoutInflater(), gridview);
        gridview.setAdapter(adapter);
        // Passing this lets the click handler reach buttonListener and thus the slot index and
        // pitch views.
        gridview.setOnItemClickListener(new ColorItemClickListener(this, adapter, fullScreenDialog));
        return dialogLayout;

    }
}
