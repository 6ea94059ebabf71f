/*
 * Runs on the UI thread and passes the date cached on the CalendarSource to the callback waiting
 * for it.
 */
package app.birthdays;

class UiUpdateRunnable implements Runnable {
    final DateSetRunnable dateSetRunnable;

    UiUpdateRunnable(DateSetRunnable dateSetRunnable) {
        this.dateSetRunnable = dateSetRunnable;
    }

    @Override
    public void run() {
        DateResultHandler handler = dateSetRunnable.handler;
        handler.callback.onDateReady(handler.calendarSource.selectedDate);
    }
}
