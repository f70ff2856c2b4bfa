/*
 * Formats, parses and shifts times with SimpleDateFormat and Calendar, in the device's default
 * locale and time zone. Each formatting or parsing call makes its own SimpleDateFormat, so calls
 * share no format state. Times pass in and out as epoch milliseconds or Date.
 */
package com.quanetix.lowbase.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MTimeUtil {
	/**
	 * True only once now is strictly past startDate + du; exactly equal counts as not over.
	 */
	public static boolean isOverDu(long startDate, long du){
		long comparedate = startDate + du;
		long nowdate = System.currentTimeMillis();
		return comparedate < nowdate;
	}
	public static String get2YMDFromLong(Long time) {

        if (time == null) {
            return null;
        }
        Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(date);
	}

	public static String get2YMDHMMFromLong(Long time) {

        if (time == null) {
            return null;
        }
        Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
	}

	public static String get2YMDHMM(Date date) {

        if (date == null) {
            return null;
        }
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
	}

	public static String getHHMM(Long time){

		if (time == null) {
			return null;
		}
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		return dateFormat.format(date);
	}

	public static long getNextYearDayL(int year){
		return getNextYearDay(year).getTime();
	}
	/**
	 * A negative count moves back. The time of day is kept, and Feb 29 plus one year becomes Feb
	 * 28.
	 */
	public static Date  getNextYearDay(int year){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.YEAR, year);
		return calendar.getTime();
	}
	public static long getNextDayL(int day){
		return getNextDayD(day).getTime();
	}
	/**
	 * Adding to DAY_OF_MONTH rolls into other months: Jan 31 plus 1 gives Feb 1.
	 */
	public static Date getNextDayD(int day){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, day);
		return calendar.getTime();
	}
	public static String formatTime(long millisecond){
		try {
			
			long base = 0;
			
			// Negative input counts as 0 and gives "00:00:00".
			millisecond = Math.max(millisecond, base);
			
//			一天的毫秒数  
			Integer M_DAY = 1000 * 60 * 60 * 24;
			// 一小时的毫秒数  
			Integer M_HOUR = 1000 * 60 * 60;
			// 一分钟的毫秒数  
			Integer M_MINUTE = 1000 * 60;
			// 一秒钟的毫秒数  
			Integer M_SECOND = 1000;
//			相差的天数  
			Long day = Math.max((millisecond / M_DAY), base);
//			相差的小时数  
			Long hour = Math.max((millisecond - day * M_DAY) / M_HOUR, base);
//			相差的分钟数  
			Long minute = Math.max((millisecond - day * M_DAY - hour * M_HOUR) / M_MINUTE, base);
//			相差的秒数  
			Long second = Math.max((millisecond - day * M_DAY - hour * M_HOUR - minute * M_MINUTE) / M_SECOND, base);
			StringBuffer sb = new StringBuffer();
			
			// Days fold into hours, so hours can pass 24 and grow past two digits: 90061000 ms is
			// 1 day 1 h 1 min 1 s and gives "25:01:01".
			long hourTemp = hour + Math.max(day, base) * 24;
			
			if (hourTemp < 10) {
				sb.append("0" + hourTemp + ":");
			} else {
				sb.append(hourTemp + ":");
			}
			
			if (minute < 10) {
				sb.append("0" + minute + ":");
			} else {
				sb.append(minute + ":");
			}
			if (second < 10) {
				sb.append("0" + second);
			} else {
				sb.append(second);
			}
			return sb.toString();	
			
		} catch (Exception e) {
			MLog.reportThrowable(e);
			return null;
		}
	}

	public static String get24Time(int time)
	{
		// Pads single digits to two places: 7 gives "07", 12 gives "12".
		return time < 10 ? "0" + time : "" + time;
	}
	/**
	 * Takes milliseconds; under one second shows as 1秒.
	 */
	public static String getElapseTimeForShow(Long timeByMillisecond) {
		// Null counts as 0, which the one-second minimum then shows as 1秒.
		if (timeByMillisecond == null) {
			timeByMillisecond = 0L;
		}
		long second = timeByMillisecond / 1000;
		// 不足一秒按一秒显示
		if (second < 1) {
			second = 1;
		}
		StringBuilder elapseTimeSb = new StringBuilder();

		long hour = second / (60*60);
		if (hour != 0) {
			elapseTimeSb.append(hour);
			elapseTimeSb.append("时");
		}
		second = second - 60*60*hour;

		long minute = second/60;
		if (minute != 0  ) {
			elapseTimeSb.append(minute);
			elapseTimeSb.append("分");
		}
		second = second - 60*minute;
		// Seconds show only with no hour part, or with hours but no minutes: 3725000 ms gives
		// "1时2分", and 3605000 ms gives "1时5秒".
		if (second != 0 && (hour <= 0 || (hour > 0 && minute <= 0) )  ) {
			elapseTimeSb.append(second);
			elapseTimeSb.append("秒");
		}
		return elapseTimeSb.toString();
	}

	public static long getSecondsByMilliseconds(long milliseconds){
		// Rounds half up to whole seconds: 1500 ms gives 2, and 1499 ms gives 1.
		return new BigDecimal(milliseconds/1000.0).setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
	}

	public static Date pares(String str) {
		Date date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Text that does not start with the "yyyy-MM-dd HH:mm" pattern throws ParseException,
			// and the method returns null.
			date = format.parse(str);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	public static Long paresReturnLong(String str) {
		Long date = null;
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The same parse as pares but returns epoch milliseconds, or null when parsing fails.
			date = format.parse(str).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

}
