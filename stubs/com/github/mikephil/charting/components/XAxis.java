// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis {
    public enum XAxisPosition { BOTTOM }

    public IndexAxisValueFormatter formatter;
    public XAxisPosition position = XAxisPosition.BOTTOM;
    /**
     * Only formatter and labelRotation reach BarChart's drawing here; the other fields change
     * nothing, unlike in MPAndroidChart.
     */
    public boolean drawGridLines = true, drawAxisLine = true;
    public float granularity = 1f, labelRotation;
    public int labelCount;

    public void setValueFormatter(IndexAxisValueFormatter f) { formatter = f; }
    public void setPosition(XAxisPosition p) { position = p; }
    public void setDrawGridLines(boolean b) { drawGridLines = b; }
    public void setDrawAxisLine(boolean b) { drawAxisLine = b; }
    public void setGranularity(float g) { granularity = g; }
    public void setLabelCount(int n) { labelCount = n; }
    public void setLabelRotationAngle(int degrees) { labelRotation = degrees; }
}
