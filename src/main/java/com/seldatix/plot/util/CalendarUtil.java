/*
 * Date helpers built on one mutable Calendar per instance. The setters and range builders move
 * that calendar, and getDateString, getRelativeDate and getWeekDayIndex() read wherever the last
 * call left it. The order of calls therefore decides the result. Dates travel as fixed-width digit
 * strings: "yyyyMMdd" for days, "yyyyMM" for months, "yyyyMMW" for weeks. Fixed width is what lets
 * the range loops compare them as plain strings. Lunar conversion goes through the ICU
 * ChineseCalendar.
 */
package com.seldatix.plot.util;

import com.ibm.icu.util.ChineseCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarUtil 
{
	/**
	 * Starts at construction time and is moved by most methods; clear() puts it back to now.
	 */
	Calendar cal = Calendar.getInstance();
	static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
	static SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
	static SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
	static SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
	static SimpleDateFormat sdfWeek = new SimpleDateFormat("yyyyMMW");
	static SimpleDateFormat sdfDivideDate = new SimpleDateFormat("yyyy/MM/dd");
	static SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
	
	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	String[] weekDay = {"일", "월", "화", "수", "목", "금", "토"};
	int[] monthDay = {31,28,31,30,31,30,31,31,30,31,30,31};
	
	public String getCurrentDate() {

		return sdfDate.format(System.currentTimeMillis());
	}
	
	public String getCurrentWeek() {

		return sdfWeek.format(System.currentTimeMillis());
	}

	public String getCurrentMonth() {

		return sdfMonth.format(System.currentTimeMillis());
	}
	
	public String getCurrentDay() {

		return sdfDay.format(System.currentTimeMillis());
	}
	
	public String getCurrentYear() {

		return sdfYear.format(System.currentTimeMillis());
	}
	
	public String getWeekDayName() {
		return weekDay[getWeekDayIndex()];
	}
	
	/**
	 * Uses the shared calendar, not the clock, so the result depends on the last call that moved
	 * it.
	 */
	public int getWeekDayIndex() {
		return cal.get(Calendar.DAY_OF_WEEK)-1;
	}
	
	public String getCurrentTime() {
		return sdfTime.format(System.currentTimeMillis());
	}
	
	public void clear() {
		cal.setTimeInMillis(System.currentTimeMillis());
	}
	
	public DateValue toLunar(DateValue dv) {
		ChineseCalendar lcal = new ChineseCalendar();
		cal.set(Calendar.YEAR, dv.startYear);
		cal.set(Calendar.MONTH, dv.startMonth-1);
		cal.set(Calendar.DATE, dv.startDay);
		lcal.setTimeInMillis(cal.getTimeInMillis());
		
		dv.setType("L");
		// toSolar adds the same offset back, so the year conversion runs both ways.
		dv.set(lcal.get(ChineseCalendar.EXTENDED_YEAR)-2637
			, lcal.get(ChineseCalendar.MONTH)+1
			, lcal.get(ChineseCalendar.DATE));
		
		return dv;
	}
	
	public int hasLeap(DateValue dv) {
		cal.set(Calendar.YEAR, dv.startYear);
		cal.set(Calendar.MONTH, dv.startMonth);
		cal.set(Calendar.DATE, dv.startDay);
		
		ChineseCalendar lcal = new ChineseCalendar();
		lcal.setTimeInMillis(cal.getTimeInMillis());
		return lcal.get(ChineseCalendar.IS_LEAP_MONTH);
	}
	
	public DateValue toSolar(DateValue dv) {
		cal.setTimeInMillis(System.currentTimeMillis());
		int iLeapMonth = hasLeap(dv);
		
		ChineseCalendar lcal = new ChineseCalendar();
		lcal.set(ChineseCalendar.EXTENDED_YEAR, dv.startYear+2637);
		lcal.set(ChineseCalendar.MONTH, dv.startMonth-1);
		lcal.set(ChineseCalendar.DAY_OF_MONTH, dv.startDay);
		lcal.set(ChineseCalendar.IS_LEAP_MONTH, iLeapMonth);
		
		cal.setTimeInMillis(lcal.getTimeInMillis());
		
		dv.startYear  = cal.get(Calendar.YEAR);
		dv.startMonth = cal.get(Calendar.MONTH)+1;
		dv.startDay   = cal.get(Calendar.DAY_OF_MONTH);
		dv.setType("S");
		
		return dv;
	}
	
	/**
	 * Maps a name beginning with a weekday to Monday=1 through Sunday=7, giving a week that starts
	 * on Monday. Returns -1 when nothing matches.
	 */
	public int  getWeekDayIndex(String input) {
		for (int i=0; i<weekDay.length; i++) {
			if (input.startsWith(weekDay[i])) {
				if (i == 0) // sunday
					return 7;
				else 
					return i;
			}
		}
		
		return -1;
	}
	
	public String getThisWeekDay(String input) {
		int index = getWeekDayIndex(input);
		if (index < 0)
			return null;
		
		cal.setTimeInMillis(System.currentTimeMillis());
		int currentIndex = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (currentIndex == 0) // sunday, as in getWeekDayIndex(String)
			currentIndex = 7;
		// Example: today is Wednesday (3) and the input is "금" (5), so term is 2 and the date is
		// two days ahead. For "일" (7) the term is 4.
		int term = index - currentIndex;
		return getOtherDate(0, 0, term);
	}

	public String getDateString() {
		return sdfDate.format(cal.getTime());
	}

	public String getDivideDateString() {
		return sdfDivideDate.format(cal.getTime());
	}
	
	/**
	 * Resets to now before adding the offsets, unlike getRelativeDate, which adds them to wherever
	 * the calendar already is.
	 */
	public String getOtherDate(int years, int months, int days) {
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return getDateString();
	}

	public String getRelativeDate(int years, int months, int days) {
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DAY_OF_MONTH, days);
		return getDivideDateString();
	}
	
	public void setDate(String yyyyMMdd) {
		String yyyy = yyyyMMdd.substring(0, 4);
		String mm   = yyyyMMdd.substring(4, 6);
		String dd   = yyyyMMdd.substring(6);
		// Month input is 1-based; Calendar months are 0-based.
		cal.set(Integer.parseInt(yyyy), Integer.parseInt(mm)-1, Integer.parseInt(dd));
	}
	
	public void setDate(int yyyy, int mm, int dd) {
		cal.set(yyyy, mm-1, dd);
	}
	
	public String[] getPeriodWithYear(String yyyy) {
		String[] date = new String[2];
		date[0] = yyyy + "0101";
		date[1] = yyyy + "1231";
		return date;
	}
	
	public String[] getPeriodWithMonth(String yyyyMM) {
		String[] date = new String[2];
		date[0] = yyyyMM + "01";
		date[1] = yyyyMM + "31";
		return date;
	}
	
	/**
	 * Starts from the date the week string parses to and adds six days. If parsing fails, both
	 * entries stay null.
	 */
	public String[] getPeriodWithWeek(String yyyyMMW) {
		String[] date = new String[2];
		
		try {
			Date d = sdfWeek.parse(yyyyMMW);
			cal.setTime(d);
			date[0] = sdfDate.format(cal.getTime());
			cal.add(Calendar.DAY_OF_MONTH, 6);
			date[1] = sdfDate.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return date;
	}

	/**
	 * Lists every day from sdate to edate inclusive. For example, 20110130 to 20110202 gives
	 * 20110130, 20110131, 20110201, 20110202. If edate is not after sdate, only sdate is returned.
	 */
	public String[] getDateArray(String sdate, String edate) {
		setDate(sdate);
		ArrayList<String> result = new ArrayList<String>();
		result.add(sdate);
		String m = sdate;
		while (edate.compareTo(m) > 0) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			m = sdfDate.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}

	public String[] getMonthArray(String sdate, String edate) {
		setDate(sdate);
		String start = sdate.substring(0, 6);
		String end   = edate.substring(0, 6);
		ArrayList<String> result = new ArrayList<String>();
		result.add(start);
		String m = start;
		// The month label is re-read from the calendar each step, so clamping the day of month, as
		// with Jan 31 plus one month, does not skip a month.
		while (end.compareTo(m) > 0) {
			cal.add(Calendar.MONTH, 1);
			m = sdfMonth.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}

	public String[] getYearArray(String sdate, String edate) {
		setDate(sdate);
		String start = sdate.substring(0, 4);
		String end   = edate.substring(0, 4);
		ArrayList<String> result = new ArrayList<String>();
		result.add(start);
		String m = start;
		while (end.compareTo(m) > 0) {
			cal.add(Calendar.YEAR, 1);
			m = sdfYear.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}

	public String[] getWeekArray(String sdate, String edate) {
		// The end week is read first because setDate(sdate) then moves the shared calendar to the
		// start.
		setDate(edate);
		String end = sdfWeek.format(cal.getTime());
		setDate(sdate);
		String start = sdfWeek.format(cal.getTime());
		ArrayList<String> result = new ArrayList<String>();
		result.add(start);
		String m = start;
		while (end.compareTo(m) > 0) {
			cal.add(Calendar.WEEK_OF_MONTH, 1);
			m = sdfWeek.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}

	public String getWeek(String yyyyMMdd) {
		setDate(yyyyMMdd);
		return sdfWeek.format(cal.getTime());
	}

	public String[] divideDate(String sdate, String edate, int divNum) {
		ArrayList<String> result = new ArrayList<String>();
		try {
			Date start = sdfDate.parse(sdate);
			Date end   = sdfDate.parse(edate);
			long stime = start.getTime();
			long itime = end.getTime() - start.getTime();
			// Whole days by truncating division; an edate before sdate makes this negative.
			long idate = itime / 86400000L;
			// 구간 수는 두 날짜 사이의 일수를 넘지 않는다
			if (divNum > idate)
				divNum = (int) idate;
			// Example: 20110101 to 20110111 with divNum 4 gives a step of 2.5 days. The loop adds
			// 20110101, 20110103, 20110106 and 20110108, then the end, 20110111. With divNum zero
			// only the end date is returned.
			long intervalTime = divNum > 0 ? itime / divNum : 0;
			for (int i=0; i<divNum; i++) {
				Date dt = new Date(stime + i * intervalTime);
				result.add(sdfDate.format(dt));
			}
			result.add(sdfDate.format(end));
			return result.toArray(new String[0]);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Truncating division, so a partial day counts as zero, and an earlier edate gives a negative
	 * count.
	 */
	public int getIntervalDay(String sdate, String edate) throws ParseException {
		Date start = sdfDate.parse(sdate);
		Date end   = sdfDate.parse(edate);
		long stime = start.getTime();
		long etime = end.getTime();
		long itime = etime - stime;
		long idate = itime / 86400000L;
		return (int) idate;
	}

	public static String getFormat(Calendar cal) {
		return sdfDate.format(cal.getTime());
	}

	public static String getDivideFormat(Calendar cal) {
		return sdfDivideDate.format(cal.getTime());
	}

	public static String getTimeFormat(Calendar cal) {
		return sdfTime.format(cal.getTime());
	}

	public static void main(String[] args) throws ParseException {
		CalendarUtil du = new CalendarUtil();
		du.getCurrentDate();
		du.getOtherDate(0, -11, 0);
		System.out.println("intervalDay = " + du.getIntervalDay("20110720", "20110920"));
	}
	
}
