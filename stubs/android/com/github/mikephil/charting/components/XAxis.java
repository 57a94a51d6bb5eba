// Stand-in for MPAndroidChart's XAxis: the styling calls have no effect.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public void setPosition(XAxisPosition position) { }
}
