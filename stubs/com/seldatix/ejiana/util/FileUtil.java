/*
 * Stand-in for the file helper of the maker's English tagger library (com.seldatix.ejiana), which
 * is not available. The tagger stand-in hands on to Apache OpenNLP; this helper only uses java.io.
 */
package com.seldatix.ejiana.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

	/**
	 * Opens a text file for reading in the given encoding (any name Java knows, e.g. "UTF8").
	 */
	public static BufferedReader getFileReader(String fileName, String encoding) throws IOException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(fileName), encoding));
	}
}
