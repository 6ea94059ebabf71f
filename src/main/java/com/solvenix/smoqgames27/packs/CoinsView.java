/*
 * Compound view that inflates the coins layout into itself and keeps its value TextView, so
 * callers change only the shown text and its color.
 */
package com.solvenix.smoqgames27.packs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.smoqgames.smoq27.R;

public final class CoinsView extends ConstraintLayout {
    private TextView valueView;

    public CoinsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout, so findViewById on the next line can
        // find the value view.
        LayoutInflater.from(context).inflate(R.layout.coins, this);
        valueView = findViewById(R.id.value);
    }

    public void setTextColor(int color) {
        valueView.setTextColor(color);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}
