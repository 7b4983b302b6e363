/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;

/**
 * Text files opened in a named charset, and folder listing.
 */
public class FileUtil {

	public static BufferedReader getFileReader(String fileName, String encoding) throws IOException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(fileName), encoding));
	}

	/**
	 * Creates the file and its missing folders, or empties it if it exists.
	 */
	public static BufferedWriter getFileWriter(String fileName, String encoding) throws IOException {
		new File(fileName).getAbsoluteFile().getParentFile().mkdirs();
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), encoding));
	}

	/**
	 * Names, not paths, of the plain files in folder, sorted. Empty when folder cannot be listed.
	 */
	public static String[] getFileList(String folder) {
		File dir = new File(folder);
		String[] names = dir.list((d, name) -> new File(d, name).isFile());
		if (names == null) return new String[0];
		Arrays.sort(names);
		return names;
	}
}
