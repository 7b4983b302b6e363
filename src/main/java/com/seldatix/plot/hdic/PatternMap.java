/*
 * Holds the NAME{value} fields of one pattern line and builds lines of that form. The field map is
 * static, so every instance reads and writes the same entries. Callers fill it through put, read
 * it through the getters and must call clear before the next line. The static make methods build
 * the text form, such as "PAT{a b} TYPE{L} ID{12} CAT{X}".
 */
package com.seldatix.plot.hdic;

import java.util.HashMap;
import java.util.Map;

public class PatternMap {
	private static Map<String, String> map = new HashMap<String, String>();
	private static final String pattern = "PAT";
	private static final String type = "TYPE";
	private static final String id = "ID";
	private static final String category = "CAT";
	
	public void put(String key, String value ){
		map.put(key, value);
	}

	public String get(String key){
		return map.get(key);
	}
	
	public String getPattern() {
		return map.get(pattern);
	}

	/**
	 * A missing TYPE gives "-1". Otherwise makeTypeNum maps L&R, L, R, L|R and C to 1, 2, 4, 6 and
	 * 8, and any other text to an empty string.
	 */
	public String getType() {
		String typeString = map.get(type);
		
		if(typeString == null) {
			typeString = "-1";
		}
		else {
			typeString = makeTypeNum(typeString);
		}
		
		return typeString;
	}
	
	/**
	 * The ID field must be present, since a null id fails on length() in adjustSize.
	 */
	public String getId() {
		return adjustSize(map.get(id));
	}
	
	public String getCategory() {
		return map.get(category);
	}

	public int getSize(){
		return map.size();
	}
	
	/**
	 * L, R를 위한 {} 로 구성된 패턴 리턴
	 */
	public static String makeLRPattern(String pattern, String category, String id) {
		// No TYPE field is written, so parsing the result gives getType "-1".
		StringBuffer sb = new StringBuffer();
		sb.append(makePattern(pattern));
		sb.append(" ");
		sb.append(makeId(id));
		sb.append(" ");
		sb.append(makeCategory(category));
		return sb.toString();
	}
	
	/**
	 * C, M, P를 위한 {} 로 구성된 패턴 리턴
	 */
	public static String makeCMPPattern(String pattern, String type, String category, String id) {
		StringBuffer sb = new StringBuffer();
		sb.append(makePattern(pattern));
		sb.append(" ");
		sb.append(makeType(type));
		sb.append(" ");
		sb.append(makeId(id));
		sb.append(" ");
		sb.append(makeCategory(category));
		return sb.toString();
	}
	
	private static String makeType(String typeStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(type);
		sb.append("{");
		sb.append(typeStr);
		sb.append("}");
		return sb.toString();
	}
	
	private static String makeCategory(String catStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(category);
		sb.append("{");
		sb.append(catStr);
		sb.append("}");
		return sb.toString();
	}
	
	private static String makeId(String idStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(id);
		sb.append("{");
		sb.append(idStr);
		sb.append("}");
		return sb.toString();
	}
	
	private static String makePattern(String patStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(pattern);
		sb.append("{");
		sb.append(patStr);
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * Left-pads with zeros to four characters, so "12" becomes "0012"; ids of four or more
	 * characters are returned unchanged.
	 */
	private String adjustSize(String id) {
		String zero = "";
		// 길이가 4에 모자라는 경우 앞에 0을 붙이기
		if(id.length() < 4) {
			for (int i = id.length(); i < 4; i++) {
				zero = zero + "0";
			}
		}
		return zero + id;
	}

	private String makeTypeNum(String type) {
		if(type == null) {
			return "-1";
		}
		String typeNum = "";
		if (type.equals("L&R"))
			typeNum = "1";
		else if (type.equals("L"))
			typeNum = "2";
		else if (type.equals("R"))
			typeNum = "4";
		else if (type.equals("L|R"))
			typeNum = "6";
		else if (type.equals("C"))
			typeNum = "8";
		return typeNum;
	}
	
	public void clear(){
		map.clear();
	}
}
