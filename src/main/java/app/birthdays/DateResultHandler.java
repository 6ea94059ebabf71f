/*
 * Receives the server timestamp. A null result goes straight to the calendar callback as a null
 * date, while a real one is handed to a new background thread running DateSetRunnable.
 */
package app.birthdays;

class DateResultHandler implements ServerDateFetcher.DateCallback {
    final CalendarSource calendarSource;
    final CalendarSource.CalendarCallback callback;

    DateResultHandler(CalendarSource calendarSource, CalendarSource.CalendarCallback callback) {
        this.calendarSource = calendarSource;
        this.callback = callback;
    }

    @Override
    public void onResult(Long timestamp) {
        if (timestamp == null) {
            callback.onDateReady(null);
        } else {
            new Thread(new DateSetRunnable(this, timestamp)).start();
        }
    }
}
