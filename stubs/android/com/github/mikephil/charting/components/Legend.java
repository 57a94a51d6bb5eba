// Stand-in for MPAndroidChart's Legend: the styling calls have no effect.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { LINE }

    public void setEnabled(boolean enabled) { }

    public void setForm(LegendForm form) { }
}
