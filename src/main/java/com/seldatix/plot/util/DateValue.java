/*
 * Holds a calendar value as loose integer fields (start date and time, plus separate period
 * fields) that callers set and shift without range checks. Only setGenerator carries overflow
 * upward, and toString calls it first, so printing normalizes the fields in place. The printed
 * form is the type prefix, a zero-padded yyyymmdd, a space and HH:mm.
 */
package com.seldatix.plot.util;

public class DateValue {
	/**
	 * Prefix written at the front of toString output; defaults to S.
	 */
	public String type = "S";

	public int startYear = 0;
	public int startMonth = 0;
	public int startDay = 0;
	
	public int startHour = 0;
	public int startMinute = 0;
	
	public int periodYear = 0;
	public int periodMonth = 0;
	public int periodDay = 0;

	public DateValue() {
	}
	
	/**
	 * Characters 0 to 3 are the year, 4 to 5 the month, and everything from 6 on the day; a
	 * shorter or non-digit string throws.
	 */
	public DateValue(String yyyymmdd) {

		this.set(Integer.parseInt(yyyymmdd.substring(0,4))
				, Integer.parseInt(yyyymmdd.substring(4,6))
				, Integer.parseInt(yyyymmdd.substring(6)));
	}

	public DateValue(String type, String yyyy, String mm, String dd) {
		
		this.setType(type);
		this.set(Integer.parseInt(yyyy)
				, Integer.parseInt(mm)
				, Integer.parseInt(dd));
	}

	public DateValue(int year, int month, int day) {

		this.set(year, month, day);
	}	

	public DateValue(String yyyy, String mm, String dd) {

		this.set(Integer.parseInt(yyyy)
				, Integer.parseInt(mm)
				, Integer.parseInt(dd));
	}
	
	public void set(int year, int month, int day) {

		startYear  = year;
		startMonth = month;
		startDay   = day;
	}
	
	public void setType(String type) {
		
		this.type = type;
	}

	public void setYear(int year) {

		startYear = year;
	}

	public void setMonth(int month) {

		startMonth = month;
	}

	public void setDay(int day) {

		startDay = day;
	}

	public void addDay(int day) {

		startDay += day;
	}
	
	public void setTime(int hour, int minute) {

		startHour   = hour;
		startMinute = minute;
	}

	public void setMinute(int minute) {
		
		startMinute = minute;
	}
	
	/**
	 * Carries at most once per field: minute 50 plus 20 gives 70, which becomes minute 10 and one
	 * more hour, but a sum of 130 leaves 70 minutes until setGenerator runs; negative results are
	 * not adjusted.
	 */
	public void addMinute(int minute) {

		startMinute += minute;
		
		if(startMinute > 59) {

			startMinute -= 60;
			startHour++;
		}
		
		if(startHour > 23) {

			startHour -= 24;
			startDay++;
		}
	}

	public void addTime(int hour, int minute) {

		startHour   += hour;
		startMinute += minute;
		
		if(startMinute > 59) {

			startMinute -= 60;
			startHour++;
		}
		
		if(startHour > 23) {

			startHour -= 24;
			startDay++;
		}
	}

	public void addDate(int year, int month, int day) {

		startYear  += year;
		startMonth += month;
		startDay   += day;
	}

	public void setPeriod(String yyyy, String mm, String dd) {

		periodYear  = Integer.parseInt(yyyy);
		periodMonth = Integer.parseInt(mm);
		periodDay   = Integer.parseInt(dd);
	}
	
	public void setPeriod(String mm, String dd) {

		periodMonth = Integer.parseInt(mm);
		periodDay   = Integer.parseInt(dd);
	}
	
	/**
	 * Normalizes minutes, then hours, then days, then months, so each carry feeds the next loop:
	 * minute 130 at hour 23 becomes minute 10, hour 25, then hour 1 and one day later.
	 */
	public void setGenerator() {

		while(startMinute > 59) {

			startMinute -= 60;
			startHour++;
		}

		while(startHour > 23) {

			startHour -= 24;
			startDay++;
		}

		while(true) {
			
			// MONTH_DAYS is read at month minus one, with any multiple of 12 mapping to index 11;
			// since months grow here before the year loop, month 13 reads index 0.
			int monthDay = DateConst.MONTH_DAYS[startMonth % 12 != 0 ? startMonth % 12 - 1 : 11];
			
			if(startDay > monthDay) {

				startDay -= monthDay;
				startMonth++;
			} else {

				break;
			}
		}

		while(startMonth > 12) {

			startMonth -= 12;
			startYear++;
		}
	}
	
	/**
	 * Mutates this object through setGenerator before formatting; year 7 prints as 0007 and minute
	 * 5 as 05.
	 */
	@Override
	public String toString() {

		setGenerator();

			StringBuilder buffer = new StringBuilder();
			
			buffer.append(type);
			
			if(startYear < 10) {
				
				buffer.append("000" + startYear);
			}
			else if(startYear < 100) {
				
				buffer.append("00" + startYear);
			}
			else if(startYear < 1000) {
				
				buffer.append("0" + startYear);
			}
			else {
				
				buffer.append(Integer.toString(startYear));
			}
			
			if(startMonth < 10) {
				
				buffer.append("0" + startMonth);
			}
			else {
				
				buffer.append(Integer.toString(startMonth));
			}
			
			if(startDay < 10) {
				
				buffer.append("0" + startDay);
			}
			else {
				
				buffer.append(Integer.toString(startDay));
			}
			
			buffer.append(' ');

			if(startHour < 10) {
				
				buffer.append("0" + startHour);
			}
			else {
				
				buffer.append(Integer.toString(startHour));
			}

			buffer.append(':');
			
			if(startMinute < 10) {
				
				buffer.append("0" + startMinute);
			}
			else {
				
				buffer.append(Integer.toString(startMinute));
			}
			
			return buffer.toString();
	}
}
