/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.dic;

import java.io.IOException;

/**
 * A dictionary built from text files into a binary file.
 */
public interface DQDictionary {

	/**
	 * Reads the text source and writes the binary dictionary. Returns false when nothing was
	 * written; dictionaries built another way keep this default.
	 */
	default boolean compile(String txtPath, String binPath) throws IOException {
		return false;
	}
}
