/*
 * Turns Korean date and time phrases into concrete date values, measured from a reference date. A
 * constructor loads a tab-separated dictionary into per-category lookup maps. toDate and toSolar
 * then split the text into words and check them against the suffix patterns and the maps. They
 * work out the year, month, day, week, weekday and time as absolute values or as signed offsets.
 * The reference date comes from setDate when it has been called, and otherwise from the shared
 * CalendarUtil. Weekday and lunar handling also go through that CalendarUtil, and some of those
 * calls change its stored date.
 */
package com.seldatix.plot.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * given string input date. generate date value.
 * 
 *
 */
public class DateGenerator{
	/**
	 * Shared by all methods; setDate and clear calls on it leave state behind that later weekday
	 * lookups read.
	 */
	CalendarUtil calendar = new CalendarUtil();
	
	/**
	 * Each pattern is anchored with $ and used with find(), so it matches digits followed by the
	 * unit suffix at the end of a word: "2005년" matches, but "2005년도" does not.
	 */
	Pattern yearPattern = Pattern.compile("\\d+년$");
	Pattern monthPattern = Pattern.compile("\\d+월$");
	Pattern dayPattern = Pattern.compile("\\d+일$");
	Pattern hourPattern = Pattern.compile("\\d+시$");
	Pattern minutePattern = Pattern.compile("\\d+분$");
	Pattern secPattern = Pattern.compile("\\d+초$");
	
	/**
	 * Reference timestamp as YYYYMMDDhhmmss; while null, parsing uses the calendar's current date
	 * with hour and minute 00.
	 */
	String dateStr = null;
	
	/* 날자/시간 사전 */
	HashMap<String, DateValue> mmddMap = new HashMap<String, DateValue>();
	/**
	 * Values here, and in the month, day and week maps, may start with + or -, which toDate and
	 * toSolar read as an offset from the reference; any other value is parsed as an absolute
	 * number.
	 */
	HashMap<String, String> yearMap = new HashMap<String, String>();
	HashMap<String, String> monthMap = new HashMap<String, String>();
	HashMap<String, String> dayMap = new HashMap<String, String>();
	HashMap<String, String> weekMap = new HashMap<String, String>();
	HashMap<String, String> timeMap = new HashMap<String, String>();
	/**
	 * Maps spelled-out numbers that appear before 시, 분 or 시간 to digit strings; it is checked
	 * before the digits are extracted.
	 */
	HashMap<String, String> numMap = new HashMap<String, String>();

	/**
	 * Only the length is checked; toDate and toSolar later read the hour from positions 8-10 and
	 * the minute from 10-12, so those must be digits.
	 */
	public boolean setDate(String date) {
		if(date.length() != 14) {
			System.err.println("[PLOT]DateGenerator : toDate : Date Length Err - YYYYMMDDhhmmss = 14 length");
			return false;
		}
		dateStr = date;
		return true;
	}
	
	/**
	 * Lazy singleton: the first call decides which dictionary is loaded, and later calls return
	 * that instance whatever path they pass.
	 */
	public static DateGenerator instance = null;
	public static DateGenerator getInstance(String plotRscHome) throws IOException {
		if(instance==null) instance = new DateGenerator(plotRscHome);
		return instance;
	}
	public static DateGenerator getInstance() throws IOException {
		if(instance==null) instance = new DateGenerator();
		return instance;
	}
	
	public DateGenerator() throws IOException {
		// Path relative to the working directory.
		loadDateDic("./resources/plot/dic/korean/dcd//date/date.dic");
	}

	public DateGenerator(String plotRscHome) throws IOException {
		loadDateDic(plotRscHome+"/date/date.dic");
	}
	
	/**
	 * Each line is key, type and value separated by tabs; blank lines and lines starting with #
	 * are skipped, unknown types are ignored and a repeated key overwrites the earlier entry. A
	 * line with fewer than three fields throws ArrayIndexOutOfBoundsException.
	 */
	public void loadDateDic(String infile) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(infile), "utf8"));
		while(true) {
			String line = br.readLine();
			if(line==null) break;
			line = line.trim();
			if(line.equals("") || line.startsWith("#")) continue;
			
			String[] values = line.split("\t");
			String key = values[0];
			String type = values[1];
			String value = values[2];
			
			if(type.equals("S") || type.equals("L")) {
				// Type S or L values are MMDD: "0505" becomes month "05" and day "05"; the value
				// must have at least two characters.
				DateValue dv = new DateValue(type, "0", value.substring(0, 2), value.substring(2));
				mmddMap.put(key, dv);
			}
			else if(type.equals("Y")) {
				yearMap.put(key, value);
			}
			else if(type.equals("M")) {
				monthMap.put(key, value);
			}
			else if(type.equals("D")) {
				dayMap.put(key, value);
			}
			else if(type.equals("W")) {
				weekMap.put(key, value);
			}
			else if(type.equals("T")) {
				timeMap.put(key, value);
			}
			else if(type.equals("N")) {
				numMap.put(key, value);
			}
			
		}
		br.close();
	}
	
	/**
	 * Like loadDateDic but with a fourth field: start and term are both split as MMDD, only S and
	 * L rows are kept, and they share mmddMap with the date dictionary.
	 */
	public void loadPeriodDic(String infile) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(infile), "utf8"));
		while(true) {
			String line = br.readLine();
			if(line==null) break;
			line = line.trim();
			if(line.equals("") || line.startsWith("#")) continue;
			
			String[] values = line.split("\t");
			String key = values[0];
			String type = values[1];
			String start = values[2];
			String term = values[3];
			
			if(type.equals("S") || type.equals("L")) {
				DateValue dv = new DateValue(type, "0", start.substring(0, 2), start.substring(2));
				dv.setPeriod(term.substring(0, 2), term.substring(2));
				mmddMap.put(key, dv);
			}
			else {
				continue;
			}
		}
		br.close();
	}

	/**
	 * return "S" + 현재일자 + " " + 현재시각 형식
	 * @return
	 */
	public String getCurrentSolarTime() {
		// The date is prefixed with S and the time follows after a space.
		return "S"+calendar.getCurrentDate()+" "+calendar.getCurrentTime();
	}
	
	/**
	 * return "S" + 현재일자 + " 00:00" 형식
	 * @return
	 */
	public String getCurrentSolarDate() {
		return "S"+calendar.getCurrentDate()+" 00:00";
	}
	
	
	/**
	 * Returns the resolved date as a string, or null if no part of the input or the fragments was
	 * recognised. Values taken from the pre-split fragments fill the fields first; the word scan
	 * of input only fills fields that are still null, except minute, which the scan can overwrite.
	 */
	public String toDate(String input, String timeAbsol, String timeRel, String dateAbsol, String dateRel, String dateWeek) {
		/* 기준일자 구하기 */
		String currentDate;
		String currentHH = "00";
		String currentMI = "00";

		// With a reference set, its hour and minute become the default time; otherwise the default
		// time stays 00:00.
		if(dateStr!=null) {
			currentDate = dateStr;
			currentHH = currentDate.substring(8, 10);
			currentMI = currentDate.substring(10, 12);
		}
		else {
			currentDate = calendar.getCurrentDate();
		}

		String currentYYYY = currentDate.substring(0, 4);
		String currentMM = currentDate.substring(4, 6);
		String currentDD = currentDate.substring(6, 8);
		// Starts as the reference date, so any component not mentioned keeps its reference value.
		DateValue result = new DateValue(currentYYYY, currentMM, currentDD);
		
		// Set by every branch that uses a parsed component; it alone decides between returning the
		// string and returning null.
		boolean dateFlag = false;
		
		String year = null;
		String month = null;
		String day = null;
		String time = null;
		String week = null;
		String weekDay = null;
		boolean lunar = false;
		DateValue dv = null;
		String minute = null;
		String context = null;
		
		String addTime = null;
		String addMinute = null;
		String addDay = null;
		
		if(timeAbsol!=null) {
			// Spaces and dots are removed, then a space is put after each unit, so "4시 반" becomes
			// "4시반", then "4시 반 ", and splits into "4시" and "반", giving time "4:00" and minute
			// "30".
			timeAbsol = timeAbsol.replace(" ", "");
			timeAbsol = timeAbsol.replace(".", "");
			timeAbsol = timeAbsol.replace("시", "시 ");
			timeAbsol = timeAbsol.replace("분", "분 ");
			timeAbsol = timeAbsol.replace("반", "반 ");
			
			// Only the part before ~ is used, so a range resolves to its start time.
			String[] timeList = timeAbsol.split("~");
			
			/* 시작 시간 찾기 */
			String[] timeSpace = timeList[0].split(" ");
			for(int i=0; i<timeSpace.length; i++) {
				// A token is tried as an hour first and as a minute only once the hour is known or
				// it fails to match; continue stops further checks on a matched token.
				if(time==null) {
					time = timeMap.get(timeSpace[i]);
					if(time!=null) continue;
					if(timeSpace[i].endsWith("시")) {
						time = numMap.get(timeSpace[i].substring(0, timeSpace[i].length()-1));
						// toNum keeps the last run of digits, so "10시" gives "10", which becomes
						// "10:00".
						if(time==null && hourPattern.matcher(timeSpace[i]).find()) time = toNum(timeSpace[i]);
						if(time!=null) time = time+":00";
						continue;
					}
				}
				if(minute==null) {
					if( timeSpace[i].equals("반") ) {
						minute = "30";
						continue;
					}
					if(timeSpace[i].endsWith("분")) {
						minute = numMap.get(timeSpace[i].substring(0, timeSpace[i].length()-1));
						if(minute!=null) continue;
						
						Matcher m = minutePattern.matcher(timeSpace[i]);
						if(m.find()) {
							minute = timeSpace[i].replaceAll("(\\d+)분", "$1");
							minute = toNum(timeSpace[i]);
							continue;
						}
					}
				}
				
				// A last token that is not a unit word, following a recognised hour or minute, is
				// kept as context and added after the result string.
				if(i==timeSpace.length-1 
						&& ( time!=null || minute!=null)
						&& !timeSpace[i].endsWith("시") && !timeSpace[i].endsWith("분") && !timeSpace[i].endsWith("반") ) {
					context = timeSpace[i];
				}
			}
		}
		
		/* 상대시간 (9시간 30분뒤) */
		if(timeRel!=null) {
			// A fragment with 시 but not 시간 names a clock hour, not a duration, so it adds no
			// offset.
			if(!timeRel.contains("시간") && timeRel.contains("시")) {
				;
			}
			else {
				// Turns "9시간30분뒤" into the tokens "9시간", "30분" and "뒤", giving addTime "9" and
				// addMinute "30".
				timeRel = timeRel.replace(" ", "");
				timeRel = timeRel.replace("시간", "시간 ");
				timeRel = timeRel.replace("분", "분 ");
				timeRel = timeRel.replace("반", "반 ");
				timeRel = timeRel.replace("일", "일 ");
				
				String[] strSpace = timeRel.split(" ");
				for(String str : strSpace) {
					// 반 sets 30 only while no minutes are known; a later 분 token replaces it.
					if(str.equals("반") && addMinute==null) {
						addMinute = "30";
					}
					if(str.endsWith("분")) {
						addMinute = numMap.get(str.substring(0, str.length()-1));
						if(addMinute==null) {
							addMinute = str.replaceAll("(\\d+)분", "$1");
							addMinute = toNum(addMinute);
						}
					}
					if(str.endsWith("시간")) {
						addTime = numMap.get(str.substring(0, str.length()-2));
						if(addTime==null) {
							addTime = str.replaceAll("(\\d+)시간", "$1");
							addTime = toNum(addTime);
						}
					}					
				}
				// Both offsets get defaults, so any relative fragment that reaches this branch
				// makes the result use the current clock time.
				if(addTime==null) addTime = "00";
				if(addMinute==null) addMinute = "00";
			}
		}
		
		/* 절대날자 */
		if(dateAbsol!=null) {
			// With spaces removed, "12월 18일" becomes "12월18일". That ends in 일, so only the day
			// pattern matches: the replace gives "12월18" and toNum gives "18". The month is then
			// left for the word scan.
			dateAbsol = dateAbsol.replace(" ", "");
			
			/* 12월 */
			if(month==null) {
				Matcher m = monthPattern.matcher(dateAbsol);
				if(m.find()) {
					month = dateAbsol.replaceAll("(\\d+)월", "$1");
					month = toNum(month);
				}
			}
			/* 18일 */
			if(day==null) {
				Matcher m = dayPattern.matcher(dateAbsol);
				if(m.find()) {
					day = dateAbsol.replaceAll("(\\d+)일", "$1");
					day = toNum(day);
				}
			}
		}
		/* 상대 날자 */
		else if(dateRel!=null) {
			dateRel = dateRel.replace(" ", "");
			
			// "N일 뒤/후/이따가" becomes a day offset taken from the number before 일; any other relative
			// phrase is looked up whole in the year, month, day and week maps.
			if(dateRel.endsWith("뒤") || dateRel.endsWith("후") || dateRel.endsWith("이따가") ) {
				dateRel = dateRel.replace("일", "일 ");
				String[] strSpace = dateRel.split(" ");
				for(String str : strSpace) {
					if(addDay==null) {
						Matcher m = dayPattern.matcher(str);
						if(m.find()) {
							addDay = str.replaceAll("(\\d+)일", "$1");
							addDay = toNum(addDay);
							day = currentDD;
						}
					}
				}
			}
			else {
				/* 10년 */
				if(year==null) {
					year = yearMap.get(dateRel);
				}
				
				/* 1월 */
				if(dv==null) {
					if(month==null) {
						month = monthMap.get(dateRel);
					}
					
					if(day==null) {
						day = dayMap.get(dateRel);
					}
				}
				
				/* 2주 */
				if(week==null) {
					week = weekMap.get(dateRel);
				}
				
			}
		}
		
		/* 요일 */
		if(dateWeek!=null) {
			dateWeek = dateWeek.replace(" ", "");
			weekDay = dateWeek;
		}
		
		// Puts a space after each unit so that joined text like "2013년1월5일" splits into words. The
		// later replacements put back weekday names that begin with 일 or 월, for example "월요일",
		// which became "월 요일 ", is restored to "월요일 ".
		input = input.replace("년", "년 ");
		input = input.replace("월", "월 ");
		input = input.replace("일", "일 ");
		input = input.replace("욜", "욜 ");
		input = input.replace("시", "시 ");
		input = input.replace("분", "분 ");
		
		input = input.replace("일 욜", "일욜");
		input = input.replace("월 욜", "월욜");
		input = input.replace("일 요일", "일요일");
		input = input.replace("월 요일", "월요일");
		
		
		String[] words = input.split(" ");
		// Each word is tested in a fixed order (year, month, day, week, MMDD entry, weekday, time
		// word, minute), and continue ends the word at its first match; 음력 sets lunar and carries
		// on to the other checks.
		for(int i=0; i<words.length; i++) {
			/* 음력 */
			if(words[i].equals("음력")) {
				lunar = true;
			}
			
			/* 2005년 */
			if(year==null) {
				Matcher m = yearPattern.matcher(words[i]);
				if(m.find()) {
					year = words[i].replaceAll("(\\d+)년", "$1");
					year = toNum(year);
					// A numeric year is kept only with 3 or 4 digits; otherwise year stays null,
					// so a later word can still supply it.
					if(year.length()>4 || year.length()<3 ) year = null;
					continue;
				}
				
				/* 10년 */
				year = yearMap.get(words[i]);
				if(year!=null) continue;
			}
			
			/* 1월 */
			if(dv==null) {
				if(month==null) {
					Matcher m = monthPattern.matcher(words[i]);
					if(m.find()) {
						month = words[i].replaceAll("(\\d+)월", "$1");
						month = toNum(month);
						if(month.length()>2 || month.length()<1 ) month = null;
						continue;
					}
					
					month = monthMap.get(words[i]);
					if(month!=null) continue;
				}
				
				if(day==null) {
					Matcher m = dayPattern.matcher(words[i]);
					if(m.find()) {
						day = words[i].replaceAll("(\\d+)일", "$1");
						day = toNum(day);
						if(day.length()>2 || day.length()<1 ) day = null;
						continue;
					}
					
					day = dayMap.get(words[i]);
					if(day!=null) continue;
				}
			}
			
			/* 2주 */
			if(week==null) {
				week = weekMap.get(words[i]);
				if(week!=null) continue;
			}
			
			/* 5/5 */
			if(dv==null) {
				dv = mmddMap.get(words[i]);
				if(dv!=null) {
					if(dv.type.equals("L")) lunar = true;
					continue;
				}
			}

			/* 월욜(월요일) */
			if(weekDay==null) {
				if(words[i].endsWith("욜") || words[i].endsWith("요일")) {
					weekDay = words[i];
				}
				if(weekDay!=null) continue;
			}
			
			/* 아침 */
			if(time==null) {
				time = timeMap.get(words[i]);
				if(time!=null) continue;
			}
			
			/* 3분 */
			Matcher m = minutePattern.matcher(words[i]);
			// No null check here, so the last minute word in the input wins.
			if(m.find()) {
				minute = words[i].replaceAll("(\\d+)분", "$1");
				minute = toNum(minute);
			}
		}
	
		/* 년 */
		int yval = 0;
		int mval = 0;
		int dval = 0;
		// A signed value moves the reference year, so with reference 2013, "-1" gives 2012 and
		// "2010" gives 2010.
		yval = Integer.parseInt(currentYYYY);
		if(year!=null) {
			if(year.startsWith("+")) {
				yval = yval + Integer.parseInt(year.substring(1));
			}
			else if(year.startsWith("-")) {
				yval = yval - Integer.parseInt(year.substring(1));
			}
			else {
				yval = Integer.parseInt(year);
			}
			result.setYear(yval);
			dateFlag = true;
		}
		
		/* MM:DD */
		if(dv!=null) {
			result.setMonth(dv.startMonth);
			result.setDay(dv.startDay);
			dateFlag = true;
		}
		else {
			// Offsets can carry month and day outside the calendar range: "+2" in November gives
			// 13. The value is passed to DateValue unchanged.
			mval = Integer.parseInt(currentDate.substring(4, 6));
			if(month!=null) {
				if(month.startsWith("+")) {
					mval = mval + Integer.parseInt(month.substring(1));
				}
				else if(month.startsWith("-")) {
					mval = mval - Integer.parseInt(month.substring(1));
				}
				else {
					mval = Integer.parseInt(month);
				}
				
				dateFlag = true;
			}

			/* 주: 절대값이면 N주의 첫날 */
			dval = Integer.parseInt(currentDate.substring(6, 8));
			if(week!=null) {
				if(week.startsWith("+")) {
					dval = dval + (7 * Integer.parseInt(week.substring(1)));
				}
				else if(week.startsWith("-")) {
					dval = dval - (7* Integer.parseInt(week.substring(1)));
				}
				else {
					// An absolute week N gives day 7N+1, so "2" gives 15.
					dval = 7 * Integer.parseInt(week.substring(0)) + 1;
				}
				dateFlag = true;
			}
				
			/* 일 */
			if(day!=null) {	
				if(day.startsWith("+")) {
					dval = dval + Integer.parseInt(day.substring(1));
				}
				else if(day.startsWith("-")) {
					dval = dval - Integer.parseInt(day.substring(1));
				}
				else {
					// An absolute day replaces whatever the week step computed.
					dval = Integer.parseInt(day);
				}
				
				dateFlag = true;
			}
			
			
			// Moves the day by the difference in weekday index. From a Wednesday (3) to Monday (1)
			// the difference is -2; 7 is added, giving +5, the next Monday. After a signed week
			// offset the 7 is taken back, which keeps the Monday in that week.
			if(weekDay!=null) {
				calendar.setDate(yval, mval, dval);
				int currentIndex = calendar.getWeekDayIndex();
				if(currentIndex == 0) currentIndex = 7; // 일요일은 7 (getWeekDayIndex(String)과 같게)
				int index = calendar.getWeekDayIndex(weekDay);
				
				dval = dval + (index-currentIndex);
				if( (index-currentIndex) < 0 ) {
					dval = dval + 7;
					if(week!=null && (week.startsWith("+") || week.startsWith("-") ) ) {
						dval = dval - 7;
					}
				}
				
				dateFlag = true;
			}

			result.setMonth(mval);
			result.setDay(dval);
		}

		/* N일 뒤 */
		if(addDay!=null) {
			// Day offsets are applied after month and day are set, through DateValue's own
			// addition.
			result.addDay(Integer.parseInt(addDay));
			dateFlag = true;
		}
		
		/* 양력 음력 변환 */
		if(lunar) {
			// Lunar conversion runs after every date field is set and before the time is applied.
			result = calendar.toSolar(result);
		}
	
		/* 상대시간은 현재 시각 기준 */
		if(addTime!=null || addMinute!=null) {
			// Relative times count from the clock, not from dateStr; the hour and minute are read
			// at positions 0-2 and 3-5.
			String currentTime = calendar.getCurrentTime();
			currentHH = currentTime.substring(0, 2);
			currentMI = currentTime.substring(3, 5);
			dateFlag=true;
		}
		
		result.setTime(Integer.parseInt(currentHH), Integer.parseInt(currentMI));
		/* 9시간뒤 */
		if(addTime!=null) {
			// A relative hour count takes priority over an absolute time; a non-numeric count adds
			// nothing but still marks the result as recognised.
			if(isNum(addTime)) result.addTime(Integer.parseInt(addTime), 0);
			dateFlag = true;
		}
		/* 오후 4시 */
		else if(time!=null) {
			String[] vals = time.split(":");
			result.setTime(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]));
			dateFlag = true;
		}

		/* 10분뒤 */
		if(addMinute!=null) {
			result.addMinute(Integer.parseInt(addMinute));
			dateFlag = true;
		}
		/* 10분 */
		else if(minute!=null) {
			// An absolute minute replaces the minute of whatever hour was set above.
			result.setMinute(Integer.parseInt(minute));
			dateFlag = true;
		}
		
		String resultStr = result.toString();
		if(context!=null) {
			resultStr = resultStr + " " + context;
		}
		
		if(dateFlag) return resultStr;
		return null;
	}
	
	/**
	 * True exactly when Integer.parseInt accepts the string, so "+5" is true and "" is false.
	 */
	public boolean isNum(String addTime) {
		try {
			Integer.parseInt(addTime);
		}
		catch(NumberFormatException e) {
			return false;
		}
		return true;
	}
	
	
	/**
	 * 공백으로 분리된 날자 텀을 받아 실제 날자를 리턴한다.<br>
	 * @param input : "올해 2주 즈음"<br>"2013 1월"
	 * @return
	 */
	public DateValue toSolar(String input) {

		String[] words = input.split(" ");
		
		String year = null;
		String month = null;
		String day = null;
		String time = null;
		String week = null;
		String weekDay = null;
		boolean lunar = false;
		DateValue dv = null;

		String minute = null;
		String hour = null;
		
		for(int i=0; i<words.length; i++) {
			/* 음력 */
			if(words[i].equals("음력")) {
				lunar = true;
			}
			
			/* 2005년 */
			if(year==null) {
				Matcher m = yearPattern.matcher(words[i]);
				if(m.find()) {
					year = words[i].replaceAll("(\\d+)년", "$1");
					year = toNum(year);
					continue;
				}
				
				/* 10년 */
				year = yearMap.get(words[i]);
				if(year!=null) continue;
			}
			
			/* 1월 */
			if(dv==null) {
				if(month==null) {
					Matcher m = monthPattern.matcher(words[i]);
					if(m.find()) {
						month = words[i].replaceAll("(\\d+)월", "$1");
						month = toNum(month);
						continue;
					}
					
					month = monthMap.get(words[i]);
					if(month!=null) continue;
				}
				
				if(day==null) {
					Matcher m = dayPattern.matcher(words[i]);
					if(m.find()) {
						day = words[i].replaceAll("(\\d+)일", "$1");
						day = toNum(day);
						continue;
					}
					
					day = dayMap.get(words[i]);
					if(day!=null) continue;
				}
			}
			
			/* 2주 */
			if(week==null) {
				week = weekMap.get(words[i]);
				if(week!=null) continue;
			}
			
			/* 5/5 */
			if(dv==null) {
				dv = mmddMap.get(words[i]);
				if(dv!=null) {
					if(dv.type.equals("L")) lunar = true;
					continue;
				}
			}

			/* 월욜(월요일) */
			if(weekDay==null) {
				if(words[i].endsWith("욜") || words[i].endsWith("요일")) {
					weekDay = words[i];
				}
				if(weekDay!=null) continue;
			}
			
			/* 아침 */
			if(time==null) {
				time = timeMap.get(words[i]);
				if(time!=null) continue;
			}
			
			/* 3분 */
			Matcher m = minutePattern.matcher(words[i]);
			if(m.find()) {
				minute = words[i].replaceAll("(\\d+)분", "$1");
				minute = toNum(minute);
			}
			
			/* 9시 */
			if(hourPattern.matcher(words[i]).find()) {
				// toNum takes the digits of a word such as "9시".
				hour = toNum(words[i]);
			}
		}
		
		
		/* 기준일자 구하기 */
		String currentDate;
		// With no reference set, the result starts at 00:00; with one, its hour and minute are
		// kept unless changed below.
		String currentHH = "00";
		String currentMI = "00";

		if(dateStr!=null) {
			currentDate = dateStr;
			currentHH = currentDate.substring(8, 10);
			currentMI = currentDate.substring(10, 12);
		}
		else {
			currentDate = calendar.getCurrentDate();
		}

		String currentYYYY = currentDate.substring(0, 4);
		String currentMM = currentDate.substring(4, 6);
		String currentDD = currentDate.substring(6, 8);		
		DateValue result = new DateValue(currentYYYY, currentMM, currentDD);
	
		/* 년 */
		int yval = 0;
		int mval = 0;
		int dval = 0;
		yval = Integer.parseInt(currentYYYY);
		if(year!=null) {
			if(year.startsWith("+")) {
				yval = yval + Integer.parseInt(year.substring(1));
			}
			else if(year.startsWith("-")) {
				yval = yval - Integer.parseInt(year.substring(1));
			}
			else {
				yval = Integer.parseInt(year);
			}
			result.setYear(yval);
		}
		
		/* MM:DD */
		if(dv!=null) {
			result.setMonth(dv.startMonth);
			result.setDay(dv.startDay);
		}
		else {
			mval = Integer.parseInt(currentDate.substring(4, 6));
			if(month!=null) {
				if(month.startsWith("+")) {
					mval = mval + Integer.parseInt(month.substring(1));
				}
				else if(month.startsWith("-")) {
					mval = mval - Integer.parseInt(month.substring(1));
				}
				else {
					mval = Integer.parseInt(month);
				}
			}
	
			/* 주: 절대값이면 N주의 첫날 */
			dval = Integer.parseInt(currentDate.substring(6, 8));
			if(week!=null) {
				if(week.startsWith("+")) {
					dval = dval + (7 * Integer.parseInt(week.substring(1)));
				}
				else if(week.startsWith("-")) {
					dval = dval - (7* Integer.parseInt(week.substring(1)));
				}
				else {
					dval = 7 * Integer.parseInt(week.substring(0)) + 1;
				}
			}
				
			/* 일 */
			if(day!=null) {	
				if(day.startsWith("+")) {
					dval = dval + Integer.parseInt(day.substring(1));
				}
				else if(day.startsWith("-")) {
					dval = dval - Integer.parseInt(day.substring(1));
				}
				else {
					dval = Integer.parseInt(day);
				}
			}
			
			
			if(weekDay!=null) {
				calendar.setDate(yval, mval, dval);
				int currentIndex = calendar.getWeekDayIndex();
				if(currentIndex == 0) currentIndex = 7; // 일요일은 7 (getWeekDayIndex(String)과 같게)
				int index = calendar.getWeekDayIndex(weekDay);
				
				dval = dval + (index-currentIndex);
			}

			result.setMonth(mval);
			result.setDay(dval);
		}
		
		/* 양력 음력 변환 */
		if(lunar) {
			result = calendar.toSolar(result);
		}
	
		result.setTime(Integer.parseInt(currentHH), Integer.parseInt(currentMI));
		/* 오후 4시 */
		if(time!=null) {
			String[] vals = time.split(":");
			result.setTime(Integer.parseInt(vals[0]), Integer.parseInt(vals[1]));
		}
		
		/* 9시: 시간어가 든 반나절 안의 시각이 된다 (오후 9시 21시, 저녁 7시 19시, 아침 8시 8시) */
		if(hour!=null) {
			int hh = Integer.parseInt(hour);
			// With a time word, the hour is moved within that word's half-day: if the word maps to
			// 13:00, "9시" adds 9 - 1 = 8 to 13, giving 21. With no time word, the clock is reset
			// to 00:00 and the hour is added.
			if(time!=null) hh = hh % 12 - Integer.parseInt(time.split(":")[0]) % 12;
			else result.setTime(0, 0);
			result.addTime(hh, 0);
		}

		/* 10분 */
		if(minute!=null) {
			result.setMinute(Integer.parseInt(minute));
		}
		
		return result;
	}
	
	/**
	 * Scans from the right and keeps the last run of digits: "12월18" gives "18", and input with no
	 * digits gives an empty string.
	 */
	public String toNum(String input) {
		String str = "";
		char[] inputArray = input.toCharArray();
		boolean flag = false;
		for(int i=inputArray.length-1; i>=0; i--) {
			if(inputArray[i]>='0' && inputArray[i]<='9') {
				str = inputArray[i] + str;
				flag = true;
			}
			else {
				if(flag) break;
			}
		}
		return str;
	}
	
	/**
	 * Resolves the text as a solar date and converts it through the calendar, returning null when
	 * either step returns null.
	 */
	public DateValue toLunar(String input) {
		DateValue result = toSolar(input);
		if(result!=null) {
			result = calendar.toLunar(result);
			if(result!=null) return result;
		}
		return null;
	}
	
	/**
	 * Leaves the shared calendar set to the resolved date.
	 */
	public String searchWeekDay(String input) {
		DateValue dv = toSolar(input);
		calendar.setDate(dv.startYear, dv.startMonth, dv.startDay);
		return calendar.getWeekDayName();
	}
	
	/**
	 * Clears the date left on the shared calendar by earlier setDate calls before reading the
	 * weekday name.
	 */
	public String searchCurrentWeekDay() {
		calendar.clear();
		return calendar.getWeekDayName();
	}
	
	/**
	 * Parses sample input with toSolar using the default dictionary path and prints each result.
	 */
	public static void main(String[] args) throws IOException {
		DateGenerator dgen = DateGenerator.getInstance();
		
		ArrayList<String> inputList = new ArrayList<String>();
		
		DateValue result = null;
		
		inputList.add("오후 9시 30분");
		
		for(int i=0;i<inputList.size(); i++) {
			String input = inputList.get(i);
			result = dgen.toSolar(input);
			System.out.println("# "+input+" = "+result);
		}
	}
}
