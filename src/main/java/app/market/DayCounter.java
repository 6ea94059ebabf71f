/*
 * Counts events per calendar day in shared preferences and reports whether today's count is above
 * a fixed threshold. Each day's count is stored under a key built from the number of whole days
 * since 1 January 2000, which is recomputed on every call.
 */
package app.market;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DayCounter {

    private Context context;

    public DayCounter(Context context) {
        this.context = context;
    }

    private int daysSinceStart() {
        Date d2 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy");
        int days = 0;
        try {
            Date d1 = sdf.parse("01 01 2000");
            long diff = d2.getTime() - d1.getTime();
            // TimeUnit.DAYS.convert truncates, so a partial day is dropped: 36.9 days of
            // milliseconds gives 36.
            days = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            Log.i("warn", "parse error");
            Random rand = new Random();
            days = rand.nextInt(10000);
        }
        // A device clock set before 2000 gives a negative day number, which is flipped to positive
        // here.
        if (days < 1)
            days = Math.abs(days);
        return days;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("mcl_file", 0);
    }

    public void increment() {
        int d = daysSinceStart();
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor ed = prefs.edit();
        int c = getTodayCount();
        c++;
        // Today's key is "dday" plus the day number, for example "dday9000", so each day starts
        // again from 0.
        ed.putInt("dday" + d, c);
        ed.commit();
    }

    private int getTodayCount() {
        int d = daysSinceStart();
        SharedPreferences prefs = prefs();
        int c = prefs.getInt("dday" + d, 0);
        return c;
    }

    public boolean isThresholdReached() {
        float avg = 1541.33F;
        // Counts are integers and the comparison is strict, so 1542 is the first count that
        // reaches the threshold.
        return getTodayCount() > avg;
    }

}
