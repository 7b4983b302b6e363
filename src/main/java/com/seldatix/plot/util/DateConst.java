package com.seldatix.plot.util;

/**
 * 날짜 관련 상수
 */
public class DateConst {
	// 1월부터 12월까지의 날 수 (2월은 28일)
	public static final int[] MONTH_DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * One bit per weekday, Monday first; a dayMap.dic value is the OR of the days it names, so
	 * "주말" is 32 | 64 = 96 and "매일" is 127.
	 */
	public static final int[] DAY_OF_WEEK_NUM = { 0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40 };
	public static final String[] DAY_OF_WEEK = { "월요일", "화요일", "수요일", "목요일", "금요일", "토요일", "일요일" };
}
