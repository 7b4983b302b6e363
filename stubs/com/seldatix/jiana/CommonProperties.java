/*
 * Stand-in for the maker's JIANA properties (own small code): serves the resource folders from
 * resources.jiana.properties in the working folder, one key per DicResourceType name.
 */
package com.seldatix.jiana;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class CommonProperties {
	public static final String FILE_NAME = "resources.jiana.properties";
	private static final Properties common = new Properties();

	static {
		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(FILE_NAME), StandardCharsets.UTF_8)) {
			common.load(reader);
		} catch (IOException e) {
			System.err.println("[JIANA] cannot read " + FILE_NAME + ": " + e.getMessage());
		}
	}

	/**
	 * @return the folder of that resource, or null when the file does not name it
	 */
	public static String getProperty(DicResourceType type) {
		return common.getProperty(type.name());
	}
}
