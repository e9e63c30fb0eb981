// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/** Draws the data set's slices, their labels and values, the hole and the centre text. */
public class PieChart extends View {
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private String centerText = "";
    private float centerTextSize = 12f, holeRadius = 50f, transparentCircleRadius = 55f;
    private int entryLabelColor = Color.WHITE;
    private final float[] offsets = new float[4];

    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Description getDescription() { return description; }
    public void setData(PieData data) { this.data = data; invalidate(); }
    public void setCenterText(String text) { centerText = text; }
    public void setCenterTextSize(float sizeDp) { centerTextSize = sizeDp; }
    public void setHoleRadius(float percent) { holeRadius = percent; }
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setExtraOffsets(int left, int top, int right, int bottom) {
        offsets[0] = left; offsets[1] = top; offsets[2] = right; offsets[3] = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        float l = offsets[0] * dp, t = offsets[1] * dp, w = getWidth() - l - offsets[2] * dp, h = getHeight() - t - offsets[3] * dp;
        float cx = l + w / 2, cy = t + h / 2, r = Math.min(w, h) / 2 * 0.8f;
        paint.setTextAlign(Paint.Align.CENTER);
        // With null data the rings and centre text are still drawn; MPAndroidChart shows its
        // no-data text instead. It also draws the description and a legend, which this stub never
        // does.
        if (data != null) {
            PieDataSet set = data.dataSet;
            float total = 0;
            for (PieEntry e : set.entries) total += e.value;
            float angle = 270;
            paint.setTextSize(set.valueTextSize * dp);
            for (int i = 0; i < set.entries.size() && total > 0; i++) {
                PieEntry e = set.entries.get(i);
                float sweep = 360 * e.value / total;
                paint.setColor(set.colors[i % set.colors.length]);
                // Slice space is taken off each slice's sweep in degrees here, while
                // MPAndroidChart measures it in dp.
                canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle + set.sliceSpace / 2, Math.max(0, sweep - set.sliceSpace), true, paint);
                double mid = Math.toRadians(angle + sweep / 2);
                float lr = r * (set.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE ? 1.12f : 0.75f);
                float x = cx + (float) Math.cos(mid) * lr, y = cy + (float) Math.sin(mid) * lr;
                if (e.value > 0) {
                    paint.setColor(set.valueTextColor);
                    canvas.drawText(String.valueOf(e.value), x, y, paint);
                    paint.setColor(entryLabelColor);
                    canvas.drawText(e.label, x, y + paint.getTextSize(), paint);
                }
                angle += sweep;
            }
        }
        paint.setColor(0x64ffffff);
        canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * holeRadius / 100, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(centerTextSize * dp);
        canvas.drawText(centerText, cx, cy + paint.getTextSize() / 3, paint);
    }
}
