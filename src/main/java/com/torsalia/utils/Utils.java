package com.torsalia.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

	public static boolean textIsNull(String str) {
		// Text made only of whitespace counts as empty.
		return str == null || str.trim().length() == 0;
	}

	public static String formatMoney(String money) {
		return formatNumber(money, 2);
	}

	/**
	 * An empty amount, such as a price left to negotiate, stays empty.
	 */
	public static String formatNumber(String number, int digits) {
		if (textIsNull(number))
			return "";
		// Locale.US keeps the dot as the decimal separator, and rounding is half-up: "3.456" with
		// 2 digits gives "3.46". Non-numeric text throws NumberFormatException.
		return String.format(Locale.US, "%." + digits + "f", Double.parseDouble(number));
	}

	public static boolean isNumeric(String str) {
		// "12" and "12.5" pass. "-1", ".5", "1e3" and a null string do not (null throws).
		return str.matches("\\d+(\\.\\d+)?");
	}

	/**
	 * Reads the server's "yyyy-MM-dd HH:mm:ss" dates; null when the text does not parse.
	 */
	public static Date getDate(String str) {
		try {
			// A new format is made per call, because SimpleDateFormat is not thread-safe. Parsing
			// is lenient, so out-of-range fields roll over instead of failing.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * The order date row text in the date sheet's form ("yyyy年M月d日"); today when the text is
	 * empty or not such a date.
	 */
	public static String getOrderDateTime(String strTime) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
		try {
			// Parsing then formatting normalises the text. parse reads only a leading match, so
			// any trailing text is dropped.
			return df.format(df.parse(strTime));
		} catch (ParseException e) {
			return df.format(new Date());
		}
	}

	/**
	 * Turns the shown "yyyy年M月d日" into the "yyyy-MM-dd" form the order carries.
	 */
	public static String trimOrderDateTime(String strTime) {
		try {
			Date date = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).parse(strTime);
			return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
		} catch (ParseException e) {
			// Text that does not parse is returned unchanged.
			return strTime;
		}
	}
}
