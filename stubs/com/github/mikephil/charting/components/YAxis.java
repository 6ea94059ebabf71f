// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served by a registry here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
