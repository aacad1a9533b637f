/*
 * Formats the current local date as month.day.two-digit-year by first building a padded
 * yyyyMMddTHHmmss string and then slicing it.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateFormatter {
	public static String formatDate() {
		Calendar c = Calendar.getInstance(TimeZone.getDefault());

		c.setTime(new Date());

		String dText = c.get(Calendar.YEAR) + "";

		// Calendar months count from zero, so index 8 is printed as 09 and index 9 as 10 with no
		// zero.
		if (c.get(Calendar.MONTH) < 9) dText += "0";
		dText += (c.get(Calendar.MONTH) + 1);

		if (c.get(Calendar.DATE) < 10) dText += "0";
		dText += (c.get(Calendar.DATE)) + "T";

		if (c.get(Calendar.HOUR_OF_DAY) < 10) dText += "0";
		dText += (c.get(Calendar.HOUR_OF_DAY));

		if (c.get(Calendar.MINUTE) < 10) dText += "0";
		dText += (c.get(Calendar.MINUTE));

		if (c.get(Calendar.SECOND) < 10) dText += "0";
		dText += (c.get(Calendar.SECOND));

		// Characters 4-6 are the month, 6-8 the day, and 2-4 the year's last two digits.
		return dText.substring(4, 6) + "." + dText.substring(6, 8) + "."
				+ dText.substring(2, 4);
	}

}
