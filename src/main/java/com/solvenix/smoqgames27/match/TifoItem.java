/*
 * Holds one tifo image, either as a drawable resource id or as an asset name. Each constructor
 * sets one and leaves the other null, and bindTo uses whichever is set.
 */
package com.solvenix.smoqgames27.match;

import android.app.Activity;
import android.widget.ImageView;

import app.util.UiHelper;

public class TifoItem {
    private Integer resId;
    private String tifoName;

    public TifoItem(int resId) {
        this.resId = resId;
        tifoName = null;
    }

    public TifoItem(String tifoName) {
        this.tifoName = tifoName;
        resId = null;
    }

    public void bindTo(Activity activity, ImageView tifoImageView) {
        // A null name means the resource constructor was used. Otherwise the name is loaded from
        // the tifos folder, so "tifo3" becomes "tifos/tifo3".
        if (tifoName == null) {
            tifoImageView.setImageResource(resId);
            return;
        }
        UiHelper uiHelper = new UiHelper(activity);
        tifoImageView.setImageDrawable(uiHelper.loadDrawable("tifos/" + tifoName));
    }
}
