// Stand-in for MPAndroidChart's axis base: the styling calls both axes take; they have no effect.
package com.github.mikephil.charting.components;

public abstract class AxisBase {

    public void setTextColor(int color) { }

    public void setDrawGridLines(boolean enabled) { }

    public void setDrawAxisLine(boolean enabled) { }

    public void setDrawLabels(boolean enabled) { }
}
