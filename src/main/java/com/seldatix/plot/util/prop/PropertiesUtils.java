package com.seldatix.plot.util.prop;

import java.util.Properties;

/**
 * 설정 파일 검사
 */
public class PropertiesUtils {

	/**
	 * Gives each key of defaults that props lacks its default value.
	 * @throws IllegalArgumentException when props holds a key that defaults does not know
	 */
	public static void checkProperties(Properties props, Properties defaults) {
		for (String key : props.stringPropertyNames()) {
			if (!defaults.containsKey(key))
				throw new IllegalArgumentException("unknown property key: " + key);
		}
		for (String key : defaults.stringPropertyNames()) {
			if (!props.containsKey(key))
				props.setProperty(key, defaults.getProperty(key));
		}
	}
}
