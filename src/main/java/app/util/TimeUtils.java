package app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimeUtils {

	public static String formatTimeDifference(int currentTimeA1, int currentTimeA2, int currentTimeB1, int currentTimeB2) {

		int f1 = currentTimeA2;
		int f2 = currentTimeB2;
		if (f2 > f1) {
			f1 += 60;
			f2 = f1 - f2;
			currentTimeA1--;
		} else {
			f2 = f1 - f2;
		}

		int e1 = currentTimeA1;
		int e2 = currentTimeB1;
		if (e2 > e1) {
			e1 += 24;
			e2 = e1 - e2;
		} else {
			e2 = e1 - e2;
		}

		return e2 + "h:" + (f2 < 10 ? "0" + f2 : f2) + "m";
	}

	public static Date now() {

		String now = nowUtcString();
		return parseUtcDate(now);
	}

	public static String nowUtcString() {

		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return dateFormat.format(new Date());
	}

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
