/*
 * Records the lengths each pattern string has been seen with, in nine maps split by position
 * (left, center, right) and kind (plain, lexical, meaning-tag). setCheckString and setMaxLength
 * fill it, and exist reads lengths back. serialize and deserialize move maxLen and all nine maps
 * in one fixed order. assign or deserialize must run first, since the maps start as null.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.plot.PLOTConst;
import com.seldatix.plot.PLOTConst.PatternType;
import com.seldatix.plot.util.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LengthDic {
	private Map<String, int[]> leftMap; // buf & word
	private Map<String, int[]> leftLexMap; // buf & lex
	private Map<String, int[]> leftMtagMap; // buf & mtag
	private Map<String, int[]> rightMap; // buf & word
	private Map<String, int[]> rightLexMap; // buf & lex
	private Map<String, int[]> rightMtagMap; // buf & mtag
	private Map<String, int[]> centerMap; // buf & word
	private Map<String, int[]> centerLexMap; // buf & lex
	private Map<String, int[]> centerMtagMap; // buf & mtag

	/**
	 * Largest length passed to setMaxLength; it starts at 0 and only grows.
	 */
	private int maxLen;

	public void assign() {
		this.leftMap = new HashMap<String, int[]>();
		this.leftLexMap = new HashMap<String, int[]>();
		this.leftMtagMap = new HashMap<String, int[]>();
		this.rightMap = new HashMap<String, int[]>();
		this.rightLexMap = new HashMap<String, int[]>();
		this.rightMtagMap = new HashMap<String, int[]>();
		this.centerMap = new HashMap<String, int[]>();
		this.centerLexMap = new HashMap<String, int[]>();
		this.centerMtagMap = new HashMap<String, int[]>();
	}

	/**
	 * Returns the sorted length array stored for str, or null when str is empty or absent or no
	 * map fits the flags. A leading %, @ or # adds BASE_PATTERN, so a string with only a position
	 * flag can still reach that position's plain map.
	 */
	public int[] exist(String str, int patType) {
		if (str == null || str.equals(""))
			return null;

		int typeFlag = 0;

		char c = str.charAt(0);
		if (c == '%' || c == '@' || c == '#')
			typeFlag = PLOTConst.BASE_PATTERN;

		Map<String, int[]> map = mapSelecter(patType | typeFlag);
		if (map == null) {
			System.out.println("LengthDic: exist: str = " + str + ", patType = " + patType);
			return null;
		}
		return map.get(str);
	}

	protected void setMaxLength(int len) {
		if (len > this.maxLen)
			this.maxLen = len;
	}

	public int getMaxLength() {
		return this.maxLen;
	}

	/**
	 * Adds length to the sorted, duplicate-free array for str. It returns false only when patType
	 * has no position flag. With [2, 5] stored, adding 3 gives [2, 3, 5], and adding 5 leaves the
	 * array as it is. BASE_PATTERN is always added, so the plain map is used unless a lexical or
	 * meaning-tag flag is set.
	 */
	boolean setCheckString(String str, int length, int patType) {

		Map<String, int[]> map = mapSelecter(patType | PLOTConst.BASE_PATTERN);
		if (map == null)
			return false;
		int[] size;

		// 해당 문자열이 이미 지정되었나? 아닌가?
		if ((size = map.get(str)) != null) {

			// 동일 길이도 이미 지정됐는가? 아닌가?
			for (int i = 0; i < size.length; i++) {
				if (size[i] == length)
					return true;
			}

			// 새로운 버퍼 할당
			int[] newSize = new int[size.length + 1];
			System.arraycopy(size, 0, newSize, 0, size.length);
			newSize[newSize.length - 1] = length;

			// 검색을 위해 정렬
			Arrays.sort(newSize);
			map.put(str, newSize);

		} else {
			// 지정되지 않았음
			size = new int[1];
			size[0] = length;
			map.put(str, size);
		}

		return true;
	}

	/**
	 * Tests left, then right, then center, so a type with both LEFT and RIGHT gets a left map.
	 * Within a position the lexical flag beats the meaning-tag flag, which beats the base flag.
	 */
	private Map<String, int[]> mapSelecter(int patType) {
		// ## left
		if ((patType & PatternType.LEFT) == PatternType.LEFT) {
			if ((patType & PLOTConst.LEXICAL_PATTERN) == PLOTConst.LEXICAL_PATTERN)
				return this.leftLexMap;
			else if ((patType & PLOTConst.MTAG_PATTERN) == PLOTConst.MTAG_PATTERN)
				return this.leftMtagMap;
			else if ((patType & PLOTConst.BASE_PATTERN) == PLOTConst.BASE_PATTERN)
				return this.leftMap;
			else
				return null;
		}
		// ## right
		else if ((patType & PatternType.RIGHT) == PatternType.RIGHT) {
			if ((patType & PLOTConst.LEXICAL_PATTERN) == PLOTConst.LEXICAL_PATTERN)
				return this.rightLexMap;
			else if ((patType & PLOTConst.MTAG_PATTERN) == PLOTConst.MTAG_PATTERN)
				return this.rightMtagMap;
			else if ((patType & PLOTConst.BASE_PATTERN) == PLOTConst.BASE_PATTERN)
				return this.rightMap;
			else
				return null;
		}
		// ## center
		else if ((patType & PatternType.CENTER) == PatternType.CENTER) {
			if ((patType & PLOTConst.LEXICAL_PATTERN) == PLOTConst.LEXICAL_PATTERN)
				return this.centerLexMap;
			else if ((patType & PLOTConst.MTAG_PATTERN) == PLOTConst.MTAG_PATTERN)
				return this.centerMtagMap;
			else if ((patType & PLOTConst.BASE_PATTERN) == PLOTConst.BASE_PATTERN)
				return this.centerMap;
			else
				return null;
		} else {
			return null;
		}
	}

	/**
	 * Copies %-keyed entries into lexMap and @-keyed ones into mtagMap with the prefix removed,
	 * reusing the same int arrays. Other keys, such as ones starting with #, stay only in srcMap.
	 */
	private void mapRebuilder(Map<String, int[]> srcMap, Map<String, int[]> lexMap, Map<String, int[]> mtagMap) {
		Set<Map.Entry<String, int[]>> set = srcMap.entrySet();
		Iterator<Map.Entry<String, int[]>> iter = set.iterator();

		while (iter.hasNext()) {
			Map.Entry<String, int[]> ent = iter.next();

			String key = ent.getKey();
			if (key.charAt(0) == '%')
				lexMap.put(key.substring(1), ent.getValue()); // term
			else if (key.charAt(0) == '@')
				mtagMap.put(key.substring(1), ent.getValue()); // meantag
		}
	}

	/**
	 * Each position's lexical and meaning-tag maps are refilled from its plain map just before
	 * they are written.
	 */
	public void serialize(OutputStream os) throws IOException {
		ByteUtil.writeInt(os, this.maxLen);

		mapRebuilder(this.leftMap, this.leftLexMap, this.leftMtagMap);
		Utilities.serializeMap(os, this.leftMap);
		Utilities.serializeMap(os, this.leftLexMap);
		Utilities.serializeMap(os, this.leftMtagMap);

		mapRebuilder(this.centerMap, this.centerLexMap, this.centerMtagMap);
		Utilities.serializeMap(os, this.centerMap);
		Utilities.serializeMap(os, this.centerLexMap);
		Utilities.serializeMap(os, this.centerMtagMap);

		mapRebuilder(this.rightMap, this.rightLexMap, this.rightMtagMap);
		Utilities.serializeMap(os, this.rightMap);
		Utilities.serializeMap(os, this.rightLexMap);
		Utilities.serializeMap(os, this.rightMtagMap);
	}

	/**
	 * Must read in exactly the order serialize writes; it replaces maxLen and all nine maps rather
	 * than merging.
	 */
	public void deserialize(InputStream is) throws IOException {
		this.maxLen = ByteUtil.readInt(is);

		this.leftMap = Utilities.deserialize(is);
		this.leftLexMap = Utilities.deserialize(is);
		this.leftMtagMap = Utilities.deserialize(is);

		this.centerMap = Utilities.deserialize(is);
		this.centerLexMap = Utilities.deserialize(is);
		this.centerMtagMap = Utilities.deserialize(is);

		this.rightMap = Utilities.deserialize(is);
		this.rightLexMap = Utilities.deserialize(is);
		this.rightMtagMap = Utilities.deserialize(is);
	}
}
