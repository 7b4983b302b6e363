/*
 * Hands out int arrays by length, caching one shared array per length below maxSize and allocating
 * fresh ones otherwise, so callers asking for a cached length share one object.
 */
package com.seldatix.plot.util;

public class IntegerPool {
	
	private static final int defaultMaxSize = 100;
	
	private int maxSize = defaultMaxSize;
	
	private int[][] intPool = null;
	
	public IntegerPool() {
		
		assign(maxSize);
	}
	
	public IntegerPool(int maxSize) {
		
		if(maxSize > 1) {
			
			this.maxSize = maxSize;
		}
		
		assign(this.maxSize);
	}
	
	private void assign(int maxSize) {
		
		intPool = new int[maxSize][];
	}
	
	public int[] get(int capacity) {
		
		if(maxSize <= capacity) {
			return new int[capacity];
		}
		
		if(intPool[capacity] == null) {
			
			intPool[capacity] = new int[capacity];
		}
		
		return intPool[capacity];
	}
	
	/**
	 * Filling rewrites the shared array in place.
	 */
	public int[] get(int capacity, int value) {
		
		int[] array = get(capacity);
		
		int j = array.length;
		for(int i = 0; i < j; i++) {
			
			array[i] = value;
		}
		
		return array;
	}

}
