// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

public class BarData {
    public final BarDataSet dataSet;
    public int valueTextColor = Color.BLACK;

    public BarData(BarDataSet dataSet) { this.dataSet = dataSet; }

    public void setValueTextColor(int color) { valueTextColor = color; }
}
