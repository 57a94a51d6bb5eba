// Stand-in for MPAndroidChart's Easing: the easing named in LineChart.animateX.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption { EaseInOutQuart }
}
