// Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served by a registry here).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
