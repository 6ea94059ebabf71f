// Stand-in for com.github.mikephil.charting.data.RadarData (MPAndroidChart, not served by a registry here).
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<RadarDataSet> dataSets;
    private Typeface valueTypeface;
    private float valueTextSize;
    private boolean drawValues = true;
    private int valueTextColor;

    public RadarData(List<RadarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
    }

    public void setValueTypeface(Typeface tf) {
        this.valueTypeface = tf;
    }

    public void setValueTextSize(float size) {
        // Only stored here; MPAndroidChart passes such value settings on to every data set.
        this.valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }
}
