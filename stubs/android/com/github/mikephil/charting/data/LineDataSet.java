// Stand-in for MPAndroidChart's LineDataSet: the entries of one line; the styling calls have no
// effect.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet {

    private final List<Entry> entries;
    private final String label;

    /**
     * Unlike MPAndroidChart's, this computes no value range from the entries.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) { }

    public void setDrawValues(boolean enabled) { }

    public void setDrawFilled(boolean filled) { }

    public void setColor(int color) { }

    public void setCircleColor(int color) { }

    public void setLineWidth(float width) { }

    public void setCircleSize(float size) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setValueTextSize(float size) { }
}
