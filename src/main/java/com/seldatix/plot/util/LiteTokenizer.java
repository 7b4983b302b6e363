/*
 * Splits a string on one delimiter char, returning one token per nextToken call and keeping empty
 * tokens between adjacent delimiters; pos marks where the next token starts, and hasMore turns
 * false at the end.
 */
package com.seldatix.plot.util;

public class LiteTokenizer {
	String str;
	char delm;
	boolean hasMore = true;
	int len;
	int pos = 0;
	public LiteTokenizer(String str, char delm) {
		 this.str = str;
		 this.delm = delm;
		 len = str.length();
	}
	
	public LiteTokenizer(String str) {
		this(str, ' ');
	}
	
	public boolean hasMoreTokens() {
		return hasMore;
	}
	
	/**
	 * For "a b", the first call returns "a" and sets pos to 2, and the second returns "b" and
	 * clears hasMore. After a trailing delimiter, one extra call returns "".
	 */
	public String nextToken() {
		int curPos = pos;
		if (str.length() == curPos) {
			hasMore = false;
			return "";
		}
		
		String rtnStr;
		for (;;) {
			if (str.charAt(curPos) == delm) {
				rtnStr = str.substring(pos, curPos);
				pos = ++curPos;
				break;
			}
			
			if (curPos == len - 1) {
				rtnStr = str.substring(pos);
				hasMore = false;
				break;
			}
			
			curPos++;
		}
		
		return rtnStr;
	}

	public static void main(String[] args) {
		String str = "as dasfdas asdfasfasd";
		LiteTokenizer lt = new LiteTokenizer(str);
		
		while (lt.hasMoreTokens()) {
			System.out.println(lt.nextToken());
		}
	}
}
