// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(230, 90, 110), Color.rgb(250, 170, 60), Color.rgb(245, 215, 80),
            Color.rgb(110, 200, 120), Color.rgb(60, 160, 200)};
}
