/*
 * Caches one short array per capacity below maxSize and hands that same instance to every caller
 * asking for it; capacities at or above maxSize get a fresh array each time. With the default
 * maxSize of 1, only capacity 0 is cached.
 */
package com.seldatix.plot.util;

import java.util.Arrays;

/**
 * short array pool
 */
public class ShortArrayPool {

	private static final int defaultMaxSize = 1;
	private int maxSize = defaultMaxSize;
	
	private short[][] shortPool = null;
	
	public ShortArrayPool() {
		assign(maxSize);
	}
	
	public ShortArrayPool(int maxSize) {
		if (maxSize > defaultMaxSize) {
			this.maxSize = maxSize;
		}
		assign(this.maxSize);
	}
	
	private void assign(int maxSize) {
		shortPool = new short[maxSize][];
	}
	
	public short[] get(int capacity) {
		if (maxSize <= capacity) {
			return new short[capacity];
		}
		
		if (shortPool[capacity] != null) {
			return shortPool[capacity];
		} else {
			shortPool[capacity] = new short[capacity];
			return shortPool[capacity];
		}
	}
	
	/**
	 * Fills the possibly shared array, so earlier holders of it see the new values too.
	 */
	public short[] get(int capacity, short value) {
		short[] array = get(capacity);

		Arrays.fill(array, value);
		
		return array;
	}
	
}
