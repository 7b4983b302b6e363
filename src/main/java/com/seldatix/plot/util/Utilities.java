/*
 * Writes and reads a map from String keys to int arrays through ByteUtil. serializeMap writes the
 * entry count and then, for each entry, the key followed by the array's length and elements;
 * deserialize reads the same sequence back into a HashMap, so the read order must match the write
 * order exactly. slashAttacher is a separate path helper.
 */
package com.seldatix.plot.util;

import com.seldatix.dqdic.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for serialize.
 */

public class Utilities {

	/**
	 * Copies the entries in iteration order into an array sized from map.size().
	 */
	public static Map.Entry[] getMapEntry(Map map) {
		int size = map.size();
		Set set = map.entrySet();
		Map.Entry[] temp = new Map.Entry[size];
		Iterator iter = set.iterator();

		int i = 0;

		while (iter.hasNext()) {
			temp[i] = (Map.Entry) iter.next();
			i++;
		}

		return temp;
	}

	public static void writeIntArray(OutputStream out, int[] array) throws IOException {
		int size = array.length;

		ByteUtil.writeInt(out, size);
		for (int i = 0; i < size; i++) {
			ByteUtil.writeInt(out, array[i]);
		}

	}

	public static int[] readIntArray(InputStream in) throws IOException {
		int size = ByteUtil.readInt(in);
		int[] array = new int[size];
		for (int i = 0; i < size; i++) {
			array[i] = ByteUtil.readInt(in);
		}

		return array;
	}

	/**
	 * A null map is written as count 0, so deserialize yields an empty map rather than null. Keys
	 * that are not Strings, or values that are not int arrays, make the casts throw
	 * ClassCastException.
	 */
	public static void serializeMap(OutputStream os, Map map) throws IOException {
		if (map == null) {
			ByteUtil.writeInt(os, 0);
		} else {
			Map.Entry[] mapEntry = Utilities.getMapEntry(map);
			ByteUtil.writeInt(os, mapEntry.length);
			for (int i = 0, j = mapEntry.length; i < j; i++) {
				String key = (String) mapEntry[i].getKey();
				ByteUtil.writeString(os, key);
				int[] value = (int[]) mapEntry[i].getValue();

				Utilities.writeIntArray(os, value);
			}
		}
	}
	
	public static Map<String, int[]> deserialize(InputStream is) throws IOException {
		int mapSize = ByteUtil.readInt(is);
		Map<String, int[]> map = new HashMap<String, int[]>();
		
		for(int i=0; i<mapSize; i++) {
			String key = ByteUtil.readString(is);
			int[] value = Utilities.readIntArray(is);
			
			map.put(key, value);
		}
		
		return map;
	}
	
//	aaa/bbb, aaa\bbb
	public static String slashAttacher(String path) {
		if (path == null)
			return "";
		if (path.equals(""))
			return path;
		if (path.endsWith("/") || path.endsWith("\\")) {
			return path;
		} else {
			return path + "/"; 
		}
	}

}
