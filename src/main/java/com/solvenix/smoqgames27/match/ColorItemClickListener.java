/*
 * Handles a tap on a colour in the picker grid. It stores the colour in the slot chosen by the
 * button, then redraws the pitch from a freshly built PitchStyle. Last, it repaints that slot's
 * swatch and closes the dialog. The fragment, slot and views are all reached through the factory's
 * button listener.
 */
package com.solvenix.smoqgames27.match;

import android.view.View;
import android.widget.AdapterView;

import app.ui2.FullScreenDialogFragment;
import app.kit.ui.KitColorAdapter;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

    final ColorPickerDialogFactory factory;
    final KitColorAdapter adapter;
    final FullScreenDialogFragment dialog;

    ColorItemClickListener(ColorPickerDialogFactory factory, KitColorAdapter adapter, FullScreenDialogFragment dialog) {
        this.factory = factory;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Integer i = (Integer) adapter.getItem(position);
        // Slot 0 maps to setColor1, 1 to setColor2, 2 to setColor3; any other index throws.
        switch (factory.buttonListener.index) {
            case 0:
                factory.buttonListener.fragment.listener.setColor1(i);
                break;
            case 1:
                factory.buttonListener.fragment.listener.setColor2(i);
                break;
            case 2:
                factory.buttonListener.fragment.listener.setColor3(i);
                break;
            default:
                throw new RuntimeException("Nie znaleziono pos");
        }
        // Fetched after the setter so the redraw uses the new colour, not the style taken when the
        // screen was set up.
        PitchStyle pitchStyle = factory.buttonListener.fragment.listener.getPitchStyle();

        pitchStyle.applyToPitch(factory.buttonListener.fragment.getActivity(), factory.buttonListener.group, factory.buttonListener.tifoImage);

        // colorIds shares the button index order, so a tap through the second button repaints the
        // color2 view.
        factory.buttonListener.fragment.getView().findViewById(factory.buttonListener.fragment.colorIds[factory.buttonListener.index]).setBackgroundColor(i);

        dialog.hideMainSheet();
    }
}
