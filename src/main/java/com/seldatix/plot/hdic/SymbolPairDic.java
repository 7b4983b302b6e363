/*
 * Builds a symbol-pair lookup from a tab-separated text file, writes it as a binary dictionary
 * through the inherited writeTo, and restores it with deserialize. Serialize and deserialize share
 * one layout: an entry count followed by key and value strings.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;

public class SymbolPairDic extends Transmitable implements DQDictionary {
	private HashMap<String, String> symbolPairMap;

	/**
	 * Returns null when the key is absent; stored values have the form built in compile.
	 */
	public String get(String key) {
		return symbolPairMap.get(key);
	}

	/**
	 * Each non-blank line not starting with # needs a second tab-separated field holding two
	 * comma-separated parts; the first part becomes the key, and the value is the second part, a
	 * tab, then the first field. Example: QUOTE, a tab, then "(,)" maps "(" to ")" plus tab plus
	 * QUOTE. Later lines replace earlier ones with the same key, and the file is read with the
	 * platform default charset.
	 */
	@Override
	public boolean compile(String txtFilePath, String dcdFilePath) {
		symbolPairMap = new HashMap<String, String>();

		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(txtFilePath))))) {
			for(;;) {
				String line = br.readLine();
				if(line == null) break;
				
				line = line.trim();
				String[] strTab = line.split("\t");
				if(line.equals("") || line.startsWith("#"))
					continue;
				String[] lexs = strTab[1].split(",");
				symbolPairMap.put(lexs[0], lexs[1]+"\t"+strTab[0]);
			}
			
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dcdFilePath));
			this.writeTo(bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Returns the live map, so changes made by the caller affect later lookups and serialization.
	 */
	public HashMap<String, String> getSymbolPairMap() {
		return this.symbolPairMap;
	}

	@Override
	public void deserialize(InputStream in) throws IOException {
		int size = ByteUtil.readInt(in);
		symbolPairMap = new HashMap<String, String>();
		for (int i = 0; i < size; i++) {
			String key = ByteUtil.readString(in);
			String value = ByteUtil.readString(in);
			symbolPairMap.put(key, value);
		}
	}
	@Override
	public Transmitable getInstance() {
		return new SymbolPairDic();
	}

	@Override
	public boolean isNull() {
		// Always false, even when no entries were loaded.
		return false;
	}

	@Override
	public void serialize(OutputStream out) throws IOException {
		ByteUtil.writeInt(out, symbolPairMap.size());

		for (String key : symbolPairMap.keySet()) {
			ByteUtil.writeString(out, key);
			ByteUtil.writeString(out, symbolPairMap.get(key));
		}
	}

	public static void main(String[] args) {
		SymbolPairDic spd = new SymbolPairDic();
		spd.compile("./resources/plot/dic/korean/txt/plot_symbol_pair.pat", 
				"./resources/plot/dic/korean/dcd/plot_symbol_pair_2.4.dcd");
	}
}
