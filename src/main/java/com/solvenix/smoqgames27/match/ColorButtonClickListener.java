/*
 * Opens the colour picker overlay for one of three stadium colour slots. It keeps the fragment,
 * slot index, pitch group and tifo image, which ColorItemClickListener later reads through
 * ColorPickerDialogFactory.
 */
package com.solvenix.smoqgames27.match;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ColorButtonClickListener implements View.OnClickListener {

    final MyStadiumFragment fragment;
    /**
     * Slot 0, 1 or 2; any other value makes the item click throw.
     */
    final int index;
    final ViewGroup group;
    final ImageView tifoImage;

    ColorButtonClickListener(MyStadiumFragment fragment, int index, ViewGroup group, ImageView tifoImage) {
        this.fragment = fragment;
        this.index = index;
        this.group = group;
        this.tifoImage = tifoImage;
    }

    @Override
    public void onClick(View view) {
        fragment.showOverlay(new ColorPickerDialogFactory(this));
    }
}
