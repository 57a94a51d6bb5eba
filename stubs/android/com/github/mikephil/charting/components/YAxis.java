// Stand-in for MPAndroidChart's YAxis (what getAxisLeft and getAxisRight return).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
