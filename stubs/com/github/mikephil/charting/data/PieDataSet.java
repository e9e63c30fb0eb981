// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    public final List<PieEntry> entries;
    public final String label;
    public int[] colors = {Color.GRAY};
    public float sliceSpace, valueTextSize = 13f;
    public int valueTextColor = Color.WHITE;
    /**
     * PieChart here never reads xValuePosition, unlike MPAndroidChart, where it places the entry
     * labels.
     */
    public ValuePosition xValuePosition = ValuePosition.INSIDE_SLICE, yValuePosition = ValuePosition.INSIDE_SLICE;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public void setColors(int... colors) { this.colors = colors; }
    public void setSliceSpace(float space) { sliceSpace = space; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setXValuePosition(ValuePosition p) { xValuePosition = p; }
    public void setYValuePosition(ValuePosition p) { yValuePosition = p; }
}
