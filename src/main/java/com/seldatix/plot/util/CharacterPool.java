/*
 * Caches one char array per length below maxSize and hands the same array back for each request of
 * that length. Longer requests get fresh arrays. A caller must finish with a pooled array before
 * asking again for the same length, since the contents are shared.
 */
package com.seldatix.plot.util;

public class CharacterPool {
	private static final int defaultMaxSize = 100;
	
	private int maxSize = defaultMaxSize;
	private char[][] charPool = null;
	
	public CharacterPool() {
		assign(maxSize);
	}
	
	public CharacterPool(int maxSize) {
		// Values of 1 or less are ignored and the default of 100 is kept.
		if (maxSize > 1)
			this.maxSize = maxSize;
		assign(this.maxSize);
	}
	
	private void assign(int maxSize) {
		charPool = new char[maxSize][];
	}
	
	public char[] get(int capacity) {
		if (this.maxSize <= capacity)
			return new char[capacity];
		
		if (charPool[capacity] == null)
			charPool[capacity] = new char[capacity];
		
		return charPool[capacity];
	}
	
	/**
	 * Copies str into the pooled array of its length; at maxSize or above, it returns a fresh
	 * toCharArray copy.
	 */
	public char[] get(String str) {
		if (str == null)
			return null;
		
		int capacity = str.length();

		if (this.maxSize <= capacity)
			return str.toCharArray();
		
		if (charPool[capacity] == null)
			charPool[capacity] = new char[capacity];
		for (int i=0; i<capacity; i++)
			charPool[capacity][i] = str.charAt(i); 
		
		return charPool[capacity];
	}
	
}
