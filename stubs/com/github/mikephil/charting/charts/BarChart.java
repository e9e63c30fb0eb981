// Stand-in for MPAndroidChart (not served by any registry here), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

/** Draws one bar per entry, its value, and the x-axis labels below. */
public class BarChart extends View {
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean valueAboveBar = true;

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * The description's enabled flag is never read, and no description is drawn here, whereas
     * MPAndroidChart draws it when enabled.
     */
    public Description getDescription() { return description; }
    public XAxis getXAxis() { return xAxis; }
    public void setData(BarData data) { this.data = data; invalidate(); }
    public void setDrawValueAboveBar(boolean above) { valueAboveBar = above; }
    /**
     * Redraws at once with no animation; MPAndroidChart grows the bars over the given duration.
     */
    public void animateY(int durationMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data this stub draws nothing; MPAndroidChart shows its no-data text instead.
        if (data == null || data.dataSet.entries.isEmpty()) return;
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        float labelRoom = 0;
        if (xAxis.formatter != null) for (BarEntry e : data.dataSet.entries)
            labelRoom = Math.max(labelRoom, xAxis.labelRotation == 0 ? paint.getTextSize() : paint.measureText(xAxis.formatter.labelAt(e.x)));
        float top = 14 * dp, bottom = getHeight() - labelRoom - 6 * dp;
        float max = 0;
        for (BarEntry e : data.dataSet.entries) max = Math.max(max, e.y);
        int n = data.dataSet.entries.size();
        float slot = (float) getWidth() / n;
        int[] colors = data.dataSet.colors;
        for (int i = 0; i < n; i++) {
            BarEntry e = data.dataSet.entries.get(i);
            float cx = slot * i + slot / 2, h = max <= 0 ? 0 : (bottom - top) * e.y / max;
            paint.setColor(colors[i % colors.length]);
            canvas.drawRect(cx - slot * 0.4f, bottom - h, cx + slot * 0.4f, bottom, paint);
            paint.setColor(data.valueTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            String v = String.valueOf(e.y);
            canvas.drawText(v, cx, valueAboveBar ? bottom - h - 2 * dp : bottom - h + paint.getTextSize(), paint);
            if (xAxis.formatter == null) continue;
            paint.setColor(0xff444444);
            canvas.save();
            canvas.translate(cx, bottom + 4 * dp);
            canvas.rotate(xAxis.labelRotation);
            paint.setTextAlign(xAxis.labelRotation == 0 ? Paint.Align.CENTER : Paint.Align.RIGHT);
            canvas.drawText(xAxis.formatter.labelAt(e.x), 0, xAxis.labelRotation == 0 ? paint.getTextSize() : paint.getTextSize() / 3, paint);
            canvas.restore();
        }
    }
}
