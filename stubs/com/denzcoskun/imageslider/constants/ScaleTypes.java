// Stand-in for ImageSlideshow (com.denzcoskun.imageslider, not served by any registry here), written from the app's calls.
package com.denzcoskun.imageslider.constants;

import android.widget.ImageView;

public enum ScaleTypes {
    FIT(ImageView.ScaleType.FIT_XY);

    public final ImageView.ScaleType scaleType;

    ScaleTypes(ImageView.ScaleType scaleType) { this.scaleType = scaleType; }
}
