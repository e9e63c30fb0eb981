// Stand-in for HorizontalCalendar (devs.mulham.horizontalcalendar, not served by any registry here), written from the app's calls.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A row of day cells from the start date to the end date, filled into the layout's ViewGroup with
 * the Builder's id (today selected). Tapping a day selects it and tells the listener.
 */
public class HorizontalCalendar {
    private final List<Date> dates = new ArrayList<>();
    private final List<TextView> cells = new ArrayList<>();
    private final Builder b;
    private HorizontalCalendarListener listener;

    private HorizontalCalendar(Builder b) {
        this.b = b;
        // The id must name a ViewGroup, and a scroll view of day cells is added into it; the
        // library instead expects the id of its own HorizontalCalendarView in the layout.
        ViewGroup host = b.activity.findViewById(b.viewId);
        HorizontalScrollView scroll = new HorizontalScrollView(b.activity);
        LinearLayout row = new LinearLayout(b.activity);
        scroll.addView(row);
        host.addView(scroll);
        int cellWidth = b.activity.getResources().getDisplayMetrics().widthPixels / b.onScreen;
        SimpleDateFormat day = new SimpleDateFormat(b.dayFormat), num = new SimpleDateFormat(b.numberFormat);
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        String today = key.format(new Date()), last = key.format(b.end.getTime());
        int selected = 0;
        for (Calendar c = (Calendar) b.start.clone(); key.format(c.getTime()).compareTo(last) <= 0; c.add(Calendar.DATE, 1)) {
            final int pos = dates.size();
            Date d = c.getTime();
            if (key.format(d).equals(today)) selected = pos;
            TextView cell = new TextView(b.activity);
            cell.setGravity(Gravity.CENTER);
            cell.setText(day.format(d) + "\n" + num.format(d));
            cell.setOnClickListener(v -> {
                // A tap only recolours the cells and does not scroll; the library also brings the
                // tapped date to the centre.
                select(pos);
                if (listener != null) listener.onDateSelected(dates.get(pos), pos);
            });
            row.addView(cell, new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            dates.add(d);
            cells.add(cell);
        }
        select(selected);
        final int first = Math.max(0, selected - b.onScreen / 2);
        scroll.post(() -> scroll.scrollTo(first * cellWidth, 0));
    }

    private void select(int pos) {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).setTextColor(i == pos ? b.selectedColor : b.color);
            cells.get(i).setBackgroundColor(i == pos ? b.selectedBackground : Color.TRANSPARENT);
        }
    }

    public void setCalendarListener(HorizontalCalendarListener listener) { this.listener = listener; }

    public static class Builder {
        final Activity activity;
        final int viewId;
        Calendar start = Calendar.getInstance(), end = Calendar.getInstance();
        int onScreen = 5, color = Color.GRAY, selectedColor = Color.BLACK, selectedBackground = Color.TRANSPARENT;
        String dayFormat = "EEE", numberFormat = "dd";

        public Builder(Activity activity, int viewId) { this.activity = activity; this.viewId = viewId; }

        public Builder startDate(Date d) { start.setTime(d); return this; }
        public Builder endDate(Date d) { end.setTime(d); return this; }
        public Builder datesNumberOnScreen(int n) { onScreen = n; return this; }
        public Builder dayFormat(String f) { dayFormat = f; return this; }
        public Builder dayNumberFormat(String f) { numberFormat = f; return this; }
        public Builder textColor(int normal, int selected) { color = normal; selectedColor = selected; return this; }
        public Builder selectedDateBackground(int c) { selectedBackground = c; return this; }
        public HorizontalCalendar build() { return new HorizontalCalendar(this); }
    }
}
