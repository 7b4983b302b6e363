/*
 * Builds a lookup from each part-of-speech tag to its group name, read from a tab-separated text
 * list and stored as a binary dictionary file. compile fills a separate instance with makeMap and
 * writes it out with makeDCD. serialize and deserialize share one layout: an int count followed by
 * that many key and value string pairs.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

public class PosTagGroupDic extends Transmitable implements DQDictionary {
	
	private String ENCODING = "UTF8";

	private void makeDCD(File file) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		this.writeTo(bos);
		bos.flush();
		bos.close();
	}

	private HashMap<String, String> tagGroupMap = new HashMap<String, String>();

	@Override
	public boolean compile(String txtFolder, String binFolder) throws IOException {
		File file = new File(txtFolder);
		// The map is built in a new instance, so compile leaves this object's own tagGroupMap
		// unfilled.
		PosTagGroupDic dic = new PosTagGroupDic();

		// A txtFolder that is not a directory returns false and writes nothing.
		if (file.isDirectory()) {
			if (!dic.makeMap(Utilities.slashAttacher(txtFolder) + "mergeTag.lst")) {
				return false;
			}
			dic.makeDCD(new File(Utilities.slashAttacher(binFolder) + "plot_tag_group_2.4.dcd"));
			return true;
		}
		return false;
	}

	private boolean makeMap(String txtFile) {
		String line = null;
		BufferedReader br = null;

		try {
			br = FileUtil.getFileReader(txtFile, ENCODING);

			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.equals("") || line.startsWith("#"))
					continue;

				// Column 0 is the group and every later column is a member tag, so "N\tNNG\tNNP"
				// maps NNG to N and NNP to N; a tag listed again on a later line takes that line's
				// group.
				String strTab[] = line.split("\t");
				if (strTab.length < 2)
					continue;

				String key = strTab[0];
				for(int i=1; i<strTab.length; i++){
					tagGroupMap.put(strTab[i], key);
				}
			}
			br.close();
			return true;
		} catch (Exception e) {
			System.err.println(e);
			return false;
		}
	}

	public String getPosTagGroup(String tag) {
		return tagGroupMap.get(tag);
	}

	public void deserialize(InputStream is) throws IOException {
		// Replaces the map instead of merging into it, so a second load keeps nothing from the
		// first.
		tagGroupMap = new HashMap<String, String>();

		int size = ByteUtil.readInt(is);
		for (int i = 0; i < size; i++) {
			String key = ByteUtil.readString(is);
			String value = ByteUtil.readString(is);
			tagGroupMap.put(key, value);
		}
	}

	public Transmitable getInstance() {
		return new PosTagGroupDic();
	}

	public boolean isNull() {
		return false;
	}

	public void serialize(OutputStream os) throws IOException {
		ByteUtil.writeInt(os, tagGroupMap.size());

		// Pairs are written in HashMap iteration order, so byte order in the file can vary, but
		// deserialize rebuilds the same map.
		Iterator<String> ls = tagGroupMap.keySet().iterator();
		while (ls.hasNext()) {
			String key = ls.next();
			ByteUtil.writeString(os, key);
			ByteUtil.writeString(os, tagGroupMap.get(key));
		}
	}
	
	public static void main(String args[]){
		
		args = new String[2];
		args[0] = "./resources/plot/dic/korean/txt";
		args[1] = "./resources/plot/dic/korean/dcd";
		
		PosTagGroupDic ptgd = new PosTagGroupDic();
		
		try {
			ptgd.compile(args[0], args[1]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
