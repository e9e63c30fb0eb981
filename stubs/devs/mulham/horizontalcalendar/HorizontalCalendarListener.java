// Stand-in for HorizontalCalendar (devs.mulham.horizontalcalendar, not served by any registry here), written from the app's calls.
package devs.mulham.horizontalcalendar;

import java.util.Date;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Date date, int position);
}
