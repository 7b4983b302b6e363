/*
 * Converts between yyyyMMdd strings and one Calendar per instance, shifting dates by year, month
 * and day offsets and listing the day, month, year or week values between two dates. The cal field
 * is shared state: setDate positions it, getRelativeDate and the array methods advance it, and
 * getDateString reads it, so getRelativeDate depends on whatever an earlier call left there. The
 * formatters are static and shared by all instances. divideDate and getIntervalDay parse with the
 * day format and work on millisecond differences.
 */
package com.seldatix.plot.extension.chunk;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	Calendar cal = Calendar.getInstance();
	
	static SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
	static SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
	static SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyyMM");
	/**
	 * W is the week of the month, so December 2012, week 1 formats as "2012121".
	 */
	static SimpleDateFormat sdfWeek = new SimpleDateFormat("yyyyMMW");
	
	public static String getCurrentDate()
	{
		return sdfDate.format(System.currentTimeMillis());
	}

	public static String getCurrentWeek()
	{
		return sdfWeek.format(System.currentTimeMillis());
	}


	
	public static String getCurrentMonth()
	{
		return sdfMonth.format(System.currentTimeMillis());	
	}
	
	public static String getCurrentYear()
	{
		return sdfYear.format(System.currentTimeMillis());
	}
	
	public String getDateString()
	{
		return sdfDate.format(cal.getTime());
	}

	/**
	 * 현재 시각을 기준으로 주어진 연, 월, 일만큼 이동한 날짜를 구한다.
	 */
	
	public String getOtherDate(int years, int months, int days)
	{
		cal.setTimeInMillis(System.currentTimeMillis());
		
		// Year, then month, then day are added in this order; Calendar clamps the day when the
		// month changes, so January 31 plus one month gives the last day of February.
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DATE, days);
		
		return getDateString();
	}
	
	/**
	 * 현재 설정된 날짜를 기준으로 주어진 연, 월, 일만큼 이동한 날짜를 구한다.
	 */
	
	public String getRelativeDate(int years, int months, int days)
	{
		// Nothing resets cal here, so the offsets apply to the date set by setDate or left by an
		// earlier walk: after setDate("20121201"), (0, 1, 0) returns "20130101".
		cal.add(Calendar.YEAR, years);
		cal.add(Calendar.MONTH, months);
		cal.add(Calendar.DATE, days);
		
		return getDateString();
	}
	
	public void setDate(String yyyyMMdd)
	{
		String yyyy = yyyyMMdd.substring(0,4);
		String mm = yyyyMMdd.substring(4,6);
		String dd = yyyyMMdd.substring(6);
		
		// Calendar months are zero-based, hence the -1; set changes only year, month and day,
		// keeping the time of day cal already had. A non-digit part throws NumberFormatException.
		cal.set(Integer.parseInt(yyyy), Integer.parseInt(mm)-1, Integer.parseInt(dd));
	}
	
	public String[] getPeriodWithYear(String yyyy)
	{
		String[] date = new String[2];
		
		date[0] = yyyy+"0101";
		date[1] = yyyy+"1231";
		
		return date;
	}
	
	public String[] getPeriodWithMonth(String yyyyMM)
	{
		String[] date = new String[2];
		
		date[0] = yyyyMM+"01";
		date[1] = yyyyMM+"31";
		
		return date;
	}

	public String[] getPeriodWithWeek(String yyyyMMW)
	{
		String[] date = new String[2];
		
		try {
			Date d = sdfWeek.parse(yyyyMMW);
			
			cal.setTime(d);
			
			// The start is the parsed week and the end is six days later, so the pair spans seven
			// days inclusive; a string that fails to parse gives null.
			date[0] = sdfDate.format(cal.getTime());
			
			cal.add(Calendar.DATE, 6);
			
			date[1] = sdfDate.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	
		return date;

	}
	
	public String[] getDateArray(String sdate, String edate)
	{
		setDate(sdate);
		
		ArrayList<String> result = new ArrayList<String>();
		result.add(sdate);
		
		String m = sdate;
		// Fixed-width yyyyMMdd strings compare lexically in date order, and both ends are
		// included once; when sdate equals edate only sdate is returned.
		while(edate.compareTo(m) > 0)
		{
			cal.add(Calendar.DATE, 1);
			m = sdfDate.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}
	
	public String[] getMonthArray(String sdate, String edate)
	{
		setDate(sdate);
		String start = sdate.substring(0,6);
		String end = edate.substring(0,6);
		ArrayList<String> result = new ArrayList<String>();
		
		result.add(start);
		
		String m = start;
		// Only the yyyyMM prefixes are compared, while cal keeps sdate's day: for 20121115 to
		// 20130210 the result is 201211, 201212, 201301, 201302.
		while(end.compareTo(m) > 0)
		{
			cal.add(Calendar.MONTH, 1);
			m = sdfMonth.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}

	public String[] getYearArray(String sdate, String edate)
	{
		setDate(sdate);
		
		String start = sdate.substring(0,4);
		String end = edate.substring(0,4);
		
		ArrayList<String> result = new ArrayList<String>();
		result.add(start);
		
		String m = start;
		while(end.compareTo(m) > 0)
		{
			cal.add(Calendar.YEAR, 1);
			m = sdfYear.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}

	public String[] getWeekArray(String sdate, String edate)
	{
		
		// The end week is computed first so that setDate(sdate) is the last call and cal starts
		// the loop at sdate.
		setDate(edate);
		String end = sdfWeek.format(cal.getTime());
		
		setDate(sdate);
		String start = sdfWeek.format(cal.getTime());

		ArrayList<String> result = new ArrayList<String>();
		result.add(start);
		
		String m = start;
		while(end.compareTo(m) > 0)
		{
			// One WEEK_OF_MONTH step moves cal seven days forward, and each new date is
			// reformatted as yyyyMMW.
			cal.add(Calendar.WEEK_OF_MONTH, 1);
			m = sdfWeek.format(cal.getTime());
			result.add(m);
		}
		return result.toArray(new String[0]);
	}
	
	public String getWeek(String yyyyMMdd) 
	{
		setDate(yyyyMMdd);
		return sdfWeek.format(cal.getTime());
	}
	
	/**
	 * 날짜를 특정 갯수로 나누는 메소드. 시작일과 마지막일을 기준으로 인터벌을 설정함
	 * @param sdate
	 * @param edate
	 * @param divNum
	 */
	public String[] divideDate(String sdate, String edate, int divNum)
	{
		ArrayList<String> result = new ArrayList<String>();
		try {
			Date start = sdfDate.parse(sdate);
			Date end = sdfDate.parse(edate);
			
			long stime = start.getTime();
			long itime = end.getTime() - start.getTime();
			// 24 * 60 * 60 * 1000 is the milliseconds in one day, so idate is the whole number of
			// days from sdate to edate.
			long idate = itime / (long) (24 * 60 * 60 * 1000);

			// divNum is capped at the day count, so no date repeats; with sdate equal to edate it
			// becomes 0 and only edate is returned.
			if(divNum > idate)
			{
				divNum = (int) idate;
			}
			
			// Example: 20110701 to 20110711 with divNum 5 gives idate 10 and a two-day interval,
			// so the loop yields 0701, 0703, 0705, 0707, 0709 and edate adds 0711, divNum + 1
			// entries in all.
			long intervalTime =  divNum > 0 ? itime / divNum : 0;

			for(int i = 0; i < divNum; i ++ )
			{
				Date dt = new Date(stime + (i * intervalTime));
				result.add(sdfDate.format(dt));
			}

			result.add(sdfDate.format(end));
			
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
		return result.toArray(new String[0]);
	}
	
	/**
	 * 시작일과 종료일의 날짜 차이를 구한다. 시작일을 기준으로 하여 결과는 0이 아니면 하루가 넘어간다.
	 * ex. 20110720 - 20110721 결과: 1
	 * @param sdate yyyyMMdd
	 * @param edate yyyyMMdd
	 */
	public int getIntervalDay(String sdate, String edate) throws ParseException
	{
		Date start = sdfDate.parse(sdate);
		Date end = sdfDate.parse(edate);
		
		long stime = start.getTime();
		long etime = end.getTime();
		
		long itime = etime - stime;
		// A later sdate gives a negative count; 20110720 to 20110920 gives 62.
		long idate = itime / (long) (24 * 60 * 60 * 1000);
		
		return (int)idate;
	}
	
	public static void main(String[] args) throws ParseException 
	{
		DateUtil du = new DateUtil();
		du.getOtherDate(0, -11, 0);
		getCurrentDate();
		System.out.println("intervalDay = "+ du.getIntervalDay("20110720", "20110920"));
	}
}
