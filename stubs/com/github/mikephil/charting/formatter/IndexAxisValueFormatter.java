// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.List;

/** Turns an entry's x value into the label at that index. */
public class IndexAxisValueFormatter {
    private final List<String> labels;

    public IndexAxisValueFormatter(List<String> labels) { this.labels = new ArrayList<>(labels); }

    public String labelAt(float x) {
        int i = Math.round(x);
        return i >= 0 && i < labels.size() ? labels.get(i) : "";
    }
}
