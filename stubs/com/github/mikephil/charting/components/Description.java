// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.components;

public class Description {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
