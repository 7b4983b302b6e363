/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.dic;

import com.seldatix.dqdic.transmitable.Transmitable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Dictionary files written by Transmitable.writeTo, loaded once and shared by path.
 */
public class DicRepo {

	private static class Entry {
		Transmitable dic;
		long modified;
		long length;
		Set<DicUser> users = Collections.newSetFromMap(new IdentityHashMap<DicUser, Boolean>());
	}

	private static final HashMap<String, Entry> repo = new HashMap<String, Entry>();

	/**
	 * The dictionary in the file at path, read again when the file has changed since it was
	 * loaded. Returns null when the file cannot be read or holds no data.
	 */
	public static synchronized Transmitable getDic(String path) {
		if (path == null) return null;

		File file = new File(path);
		Entry entry = repo.get(path);
		if (entry != null && entry.modified == file.lastModified() && entry.length == file.length()) {
			return entry.dic;
		}

		long modified = file.lastModified();
		long length = file.length();
		Transmitable dic;
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			dic = Transmitable.readFrom(in);
		} catch (IOException | RuntimeException e) {
			System.err.println("[DicRepo] cannot read " + path + ": " + e);
			return null;
		}
		if (dic.isNull()) return null;

		if (entry == null) {
			entry = new Entry();
			repo.put(path, entry);
		}
		entry.dic = dic;
		entry.modified = modified;
		entry.length = length;
		return dic;
	}

	/**
	 * Records user as holding the dictionary loaded from path.
	 */
	public static synchronized void recordDic(String path, DicUser user) {
		Entry entry = repo.get(path);
		if (entry != null) entry.users.add(user);
	}

	/**
	 * Releases user's hold; the dictionary is dropped once its last recorded user frees it.
	 */
	public static synchronized void freeDic(String path, DicUser user) {
		Entry entry = repo.get(path);
		if (entry != null && entry.users.remove(user) && entry.users.isEmpty()) {
			repo.remove(path);
		}
	}
}
