/*
 * Fills a caller-supplied char buffer with a string plus one or two extra chars or strings. Each
 * fill checks that the buffer length equals the combined length exactly; a wrong length or null
 * argument returns null and leaves the buffer alone. The getString helpers take an exact-length
 * buffer from a CharacterPool, fill it and copy it into a new String. Because of that copy, the
 * pooled array can be reused later without changing strings already returned.
 */
package com.seldatix.plot.util;

//======================================
// char array manipulation utility (head/middle/tail attaching method)
//======================================
public class CharArrayUtil {

	/**
	 * Returns the same buffer it was given, not a copy.
	 */
	public static char[] headAttach(char head, String str, char[] buffer) {
		if (str == null || buffer == null)
			return null;
		if (str.length()+1 != buffer.length)
			return null;
		buffer[0] = head;
		for (int i=1, j=buffer.length; i<j; i++)
			buffer[i] = str.charAt(i-1);
		return buffer;
	}

	public static char[] headAttach(char head1, char head2, String str, char[] buffer) {
		if (str == null || buffer == null)
			return null;
		if (str.length()+2 != buffer.length)
			return null;
		
		buffer[0] = head1;
		buffer[1] = head2;
		for (int i=2, j=buffer.length; i<j; i++)
			buffer[i] = str.charAt(i-2);
		return buffer;
	}

	public static char[] middleAttach(String head, char middle, String tail, char[] buffer) {		
		if (head == null || tail == null || buffer == null)
			return null;

		if (head.length()+1+tail.length() != buffer.length)
			return null;
		int pos = 0;
		for (int i=0, j=head.length(); i<j; i++)
			buffer[pos++] = head.charAt(i);			
		buffer[pos++] = middle;
		for (int i=0, j=tail.length(); i<j; i++)
			buffer[pos+i] = tail.charAt(i);
		return buffer;
	}

	public static char[] tailAttach(char head, String tail1, String tail2, char[] buffer) {		
		if (tail1 == null || tail2 == null || buffer == null)
			return null;

		if (1+tail1.length()+tail2.length() != buffer.length)
			return null;
		int pos = 0;
		buffer[pos++] = head;
		for (int i=0, j=tail1.length(); i<j; i++)
			buffer[pos++] = tail1.charAt(i);
		for (int i=0, j=tail2.length(); i<j; i++)
			buffer[pos++] = tail2.charAt(i);
		return buffer;
	}
	
	/**
	 * Example: head "ab", middle '-', tail "cd" takes a 5-char buffer and returns "ab-cd".
	 */
	public static String getString(String head, char middle, String tail, CharacterPool cp) {
		char[] buffer = cp.get(head.length()+1+tail.length());
		buffer = middleAttach(head, middle, tail, buffer);
		return new String(buffer);
	}
	
	public static String getString(char head, String tail, CharacterPool cp) {
		char[] buffer = cp.get(1+tail.length());
		buffer = headAttach(head, tail, buffer);
		return new String(buffer);
	}

	public static String getString(char head, String tail1, String tail2, CharacterPool cp) {
		char[] buffer = cp.get(1+tail1.length()+tail2.length());
		buffer = tailAttach(head, tail1, tail2, buffer);
		return new String(buffer);
	}

}
