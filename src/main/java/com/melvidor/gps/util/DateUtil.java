/*
 * Static helpers that format the current time and convert date-time text between the default time
 * zone and UTC, using English-locale SimpleDateFormat objects made fresh on each call.
 */
package com.melvidor.gps.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

	private static String DATEFORMAT = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Ignores strDate and returns the current time in the default zone as yyyy/MM/dd HH:mm:ss.
	 */
	public static String getCurrDateInUrlFormat(String strDate)
	{
		return getCurrDate(DATEFORMAT);
	}

	public static String getCurrDate(String pattern)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
		return sdf.format(new Date());
	}

	public static String getUTCDateInUrlFormat(String pattern, Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(date);
	}
	/**
	 * Parses the text in the default zone and reformats it in UTC, so in a UTC+8 zone 10:00:00
	 * becomes 02:00:00. On bad input it prints a trace and returns null.
	 */
	public static String zone2UTC(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		String dateTimeString = null;
		try {
			dateTimeString = getUTCDateInUrlFormat("yyyy-MM-dd HH:mm:ss",sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTimeString;
	}
	/**
	 * The reverse of zone2UTC: it reads the text as GMT and writes it in the default zone, so
	 * 02:00:00 becomes 10:00:00 at UTC+8. On bad input it returns an empty string, not null.
	 */
	public static String transform(String plainStr) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		Calendar c = Calendar.getInstance();
		TimeZone p = c.getTimeZone();
		sdf1.setTimeZone(p);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
		sdf2.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date date2 = new Date();
		String dateTimeString = "";
		try {
			date2 = sdf2.parse(plainStr);
			dateTimeString = sdf1.format(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTimeString;
	}
}
