// Stand-in for com.github.mikephil.charting.animation.Easing (MPAndroidChart, not served by a registry here).
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
