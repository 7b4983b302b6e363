/*
 * Holds constant strings shared across the code: relative resource directories per language,
 * property key names, and default rule and list file names. It has no behaviour.
 */
package com.seldatix.plot.prop;

public class Configuration {

	// PLOT default resource path
	public static final String DIR_RSC_KOREAN_DCD = "resources/korean/data";
	public static final String DIR_RSC_ENGLISH_DCD = "resources/english/data";
	public static final String DIR_RSC_JAPANESE_DCD = "resources/japanese/data";
	public static final String DIR_RSC_CHINESE_DCD = "resources/chinese/data";
	public static final String DIR_RSC_CHUNK_DCD = "resources/plot/dic/english/dcd";
	
	// PLOT property key
	public static final String PROP_KEY_JIANA_DCD_FOLDER = "JIANA_DCD_FOLDER";
	/**
	 * PROP_KEY_LANG's value is the same as its own name, unlike the folder keys.
	 */
	public static final String PROP_KEY_PLOT_DCD_FOLDER = "PLOT_DCD_FOLDER";
	public static final String PROP_KEY_LANG = "PROP_KEY_LANG";
	
	// Jiana default resource file
	public static final String FILE_PATH_NE_MODIFY_RULE = "neModify.rule";
	public static final String FILE_PATH_CHUNK_RULE = "chunk.rule";
	public static final String FILE_PATH_MONTH_LIST = "month.list";
	public static final String FILE_PATH_RELATIVE_DATE_LIST = "relativeDate.list";
	
}
