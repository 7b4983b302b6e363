/*
 * Keeps one shared String array per size below maxSize, created on first request and returned as
 * is afterwards, so contents left by a previous user remain. Larger sizes get a new array, and a
 * maxSize of 1 or less keeps 512.
 */
package com.seldatix.plot.util;

/**
 * 관리가 필요한 String 배열을 담는다. 
 * maxSize를 초과하는 것은 관리하지 않을 것이다. 
 */
public class StringArrayPool {

	private final int defaultMaxSize = 512;
	private int maxSize = defaultMaxSize;
	private String[][] dataPool;
	
	public StringArrayPool() {
		assign(maxSize);
	}
	
	public StringArrayPool(int maxSize) {
		if (maxSize > 1) {
			this.maxSize = maxSize;
		}
		assign(this.maxSize);
	}
	
	private void assign(int maxSize) {
		dataPool = new String[maxSize][];
	}
	
	public String[] get(int size) {
		if (maxSize <= size) {
			return new String[size];
		}
		
		if (dataPool[size] != null) {
			return dataPool[size];
		} else {
			dataPool[size] = new String[size];
			return dataPool[size];
		}
	}
}
