/*
 * Screen that opens CalendarTabsFragment and answers its request for the current date. The first
 * request fetches the server date through ServerDateFetcher and DateResultHandler, whose
 * DateSetRunnable stores the result in selectedDate. Later requests on the same instance get that
 * cached date at once.
 */
package app.birthdays;

import androidx.fragment.app.Fragment;

import app.ui.Screen;

import app.game.MainActivity;

public class CalendarSource implements Screen, CalendarTabsFragment.CalendarLoadListener{

    MainActivity gameActivity;
    CalendarDate selectedDate;

    public CalendarSource(MainActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public Fragment getFragment() {
        return CalendarTabsFragment.newInstance(this);
    }

    @Override
    public boolean hidesMainTopBar() {
        return true;
    }

    public interface CalendarCallback {
        void onDateReady(CalendarDate calendarDate);
    }

    @Override
    public void onCalendarLoaded(CalendarCallback callback) {
        if (selectedDate != null) {
            callback.onDateReady(selectedDate);
        } else {
            DateResultHandler dateResultHandler = new DateResultHandler(this, callback);
            ServerDateFetcher.fetchServerDate(gameActivity, dateResultHandler);
        }
    }
}
