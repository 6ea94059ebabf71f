/*
 * On a background thread, turns the timestamp into a CalendarDate in the default time zone,
 * shifting the 0-based month to 1-12, and caches it on the CalendarSource. The cache must be set
 * before UiUpdateRunnable is posted, because that runnable reads it.
 */
package app.birthdays;

import java.util.Calendar;

class DateSetRunnable implements Runnable {
    final DateResultHandler handler;
    final Long date;

    DateSetRunnable(DateResultHandler handler, Long date) {
        this.handler = handler;
        this.date = date;
    }

    @Override
    public void run() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        handler.calendarSource.selectedDate = new CalendarDate(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
        // Loaded off the UI thread before the calendar is shown
        handler.calendarSource.gameActivity.getOpenPackComponent().getStats();
        handler.calendarSource.gameActivity.runOnUiThread(new UiUpdateRunnable(this));
    }
}
