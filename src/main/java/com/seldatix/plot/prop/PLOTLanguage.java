/*
 * Lists the supported languages, each with an integer analyzer flag, and resolves names to
 * constants through a map built at class load.
 */
package com.seldatix.plot.prop;

import java.util.HashMap;
import java.util.Map;

public enum PLOTLanguage {
	
	KOREAN(4353), 
	ENGLISH(8705), 
	JAPANESE(14337), 
	CHINESE(13313);
	
	private static final Map<String,PLOTLanguage> map 
    = new HashMap<String,PLOTLanguage>();

	static {
		for (PLOTLanguage type : PLOTLanguage.values()) {
			map.put(type.toString(), type);
		}
	}
	
	/**
	 * The input is upper-cased, so "english" yields ENGLISH; unknown names return null, and a null
	 * argument throws NullPointerException.
	 */
	public static PLOTLanguage getType(String value) {
		value = value.toUpperCase();
		if(map.containsKey(value)) {
			return map.get(value);
		}
		
		return null;
	}

	private int jianaFlag;

	private PLOTLanguage(int jianaFlag) {
		this.jianaFlag = jianaFlag;
	}
	
	public int getJianaFlag() {
		return jianaFlag;
	}
}
