/*
 * Formats hour-and-minute differences and handles the current time as UTC strings in yyyy-MM-dd
 * HH:mm:ss form.
 */
package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimeUtils {

	/**
	 * Subtracts time B from time A, borrowing an hour when B's minutes are larger and wrapping
	 * past midnight when B's hours are larger; for example, A 2:10 and B 23:30 give 2h:40m.
	 */
	public static String formatTimeDifference(int hoursA, int minutesA, int hoursB, int minutesB) {

		int minutesEnd = minutesA;
		int minutes = minutesB;
		if (minutes > minutesEnd) {
			minutesEnd += 60;
			minutes = minutesEnd - minutes;
			hoursA--;
		} else {
			minutes = minutesEnd - minutes;
		}

		int hoursEnd = hoursA;
		int hours = hoursB;
		if (hours > hoursEnd) {
			hoursEnd += 24;
			hours = hoursEnd - hours;
		} else {
			hours = hoursEnd - hours;
		}

		return hours + "h:" + (minutes < 10 ? "0" + minutes : minutes) + "m";
	}

	/**
	 * The round trip through a string cuts the current time down to whole seconds.
	 */
	public static Date now() {

		String now = nowUtcString();
		return parseUtcDate(now);
	}

	public static String nowUtcString() {

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(new Date());
	}

	/**
	 * Uses the argument as an hour and measures from the current UTC time to one minute before
	 * that hour; for example, 18 at 16:20 gives 1h:39m.
	 */
	public static String formatElapsed(int timeInMillis) {


		Date now = now();
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.setTime(now);

		return formatTimeDifference(
				timeInMillis - 1,
				59,
				c.get(Calendar.HOUR_OF_DAY),
				c.get(Calendar.MINUTE));
	}

	public static Date parseUtcDate(String now) {

		DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return sdf.parse(now);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}
}
