package com.seldatix.plot.util;

/**
 * 영문/숫자 관련 유틸리티
 */
public class EngNumUtil {

	/**
	 * True when the word holds only English letters and digits, with at least one of each, such as
	 * "MP3" or "4K".
	 */
	public static boolean isEngNum(char[] word) {
		boolean eng = false, num = false;
		for (char c : word) {
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) eng = true;
			else if (c >= '0' && c <= '9') num = true;
			else return false;
		}
		return eng && num;
	}

	/**
	 * Upper-cases the English letters a to z only; every other character stays as it is.
	 */
	public static String toUpperCaseOnlyEnlish(String word) {
		char[] chars = word.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] >= 'a' && chars[i] <= 'z') chars[i] -= 'a' - 'A';
		}
		return new String(chars);
	}
}
