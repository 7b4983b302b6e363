/*
 * Loads a UTF-8 properties file from the PLOT resource home into one static Properties table when
 * the class initializes. Lookups work either by raw key or by a PLOTDicResourceType constant's
 * rscKey, and reload can be called again later to read the file anew.
 */
package com.seldatix.plot;

import com.seldatix.jiana.CommonProperties;
import com.seldatix.jiana.DicResourceType;
import com.seldatix.plot.util.prop.PropertiesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

public class PLOTProperties extends CommonProperties {
	/**
	 * Static initializers run in textual order, so this path is set before the static block below
	 * calls reload.
	 */
	public static final String settingFilePath = CommonProperties.getProperty(DicResourceType.DIR_RSC_PLOT_HOME)
			+ File.separator + "resources.plot.properties";
	private static Properties props;

	static {
		props = new Properties();
		reload();
	}

	/**
	 * Returns the rscKey of the constant equal to myRsc, or null when myRsc is null.
	 */
	public static String getKey(PLOTDicResourceType myRsc) {
		for (PLOTDicResourceType rsc : PLOTDicResourceType.values()) {
			if(rsc == myRsc)
				return rsc.rscKey;
		}
		return null;
	}

	public static String getProperty(PLOTDicResourceType myRsc) {
		return getProperty(getKey(myRsc));
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	public static void reload() {
		try (InputStreamReader reader = new InputStreamReader(
					new FileInputStream(new File(settingFilePath)), Charset
							.forName("UTF-8"))) {
			// Properties.load adds to the current table without clearing it, so a reload keeps
			// keys that were removed from the file.
			props.load(reader);

			Properties defaults = new Properties();
			for (PLOTDicResourceType rsc : PLOTDicResourceType.values()) {
				defaults.put(rsc.rscKey, "");
			}
			PropertiesUtils.checkProperties(props, defaults);
		} catch (FileNotFoundException e) {
			// A missing or unreadable file is only printed, and earlier values stay in place.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}
}
