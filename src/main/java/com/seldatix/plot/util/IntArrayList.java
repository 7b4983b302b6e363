/*
 * Growable list of primitive ints whose backing array doubles when full; toArray copies out only
 * the first size values.
 */
package com.seldatix.plot.util;

public class IntArrayList {
	int[] _buffer;
	int size = 0;
	
	public IntArrayList(int capacity) {
		_buffer = new int[capacity];
	}

	public void add(int val) {
		// Growth doubles the length, e.g. 4 to 8.
		if ( size == _buffer.length ) {
			final int[] temp = new int[ _buffer.length << 1 ];
			System.arraycopy(_buffer, 0, temp, 0, _buffer.length);
			_buffer = temp;
		}
		_buffer[size++] = val;
	}

	public int get(int index) {
		return _buffer[index];
	}
		
	public int[] toArray() {
		int[] result = new int[size];
		System.arraycopy(_buffer, 0, result, 0, size);
		return result;
	}

	
}
