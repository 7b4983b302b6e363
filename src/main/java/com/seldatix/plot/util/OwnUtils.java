/*
 * Loads a properties file from a path and prints the stack trace on failure. It returns null if
 * the file cannot be opened, and a possibly partial Properties if reading fails.
 */
package com.seldatix.plot.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class OwnUtils {

    public static Properties getCompileProperties(String confFile) {
        Properties prop = null;
        try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(confFile))) {
            prop = new Properties();
            prop.load(bin);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop;
    }
}
