/*
 * Compiles a tab-separated stopword text dictionary into a binary dictionary and reads it back,
 * keeping per-category maps from a stopword or stop pattern to the set of NE types it blocks.
 * Compiling first loads a category-to-NE-type table from plot_map.pat. It then parses each text
 * line into either the word map or the pattern map, merging COMMON-category entries into every
 * other category and also storing them under COMMON. The built maps are written through the
 * inherited writeTo, and serialize and deserialize share one layout: the word map followed by the
 * pattern map. Lookups fall back to COMMON when a category is absent.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.jiana.CommonProperties;
import com.seldatix.jiana.DicResourceType;
import com.seldatix.plot.util.KoreanUtil;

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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class StopwordDic extends Transmitable implements DQDictionary {
	
	/**
	 * map (category_id, (stopword, NE type))
	 */
	private HashMap<String, HashMap<String, HashSet<String>>> fullStopWordMap;
	/**
	 * Same shape as the word map, but keys are stop patterns whose case is kept as written in the
	 * text file.
	 */
	private HashMap<String, HashMap<String, HashSet<String>>> fullStopPatternMap;
	
	private File txtFile;
	private File binFile;
	
	private String txtDir;
	private String binDir;
	
	private static final String txtName = "plot_stopword.dic";
	private static final String binName = "plot_stopword_2.4.dcd";
	
	/**
	 * Category whose entries apply to every category; after a compile it is always a key in both
	 * maps, which makes it the lookup fallback.
	 */
	private static final String defaultCategory = "COMMON";	

	/**
	 * Category id mapped to the uppercased NE types registered for it; both the NE-type warning
	 * and the $ALL expansion in makeMap read it.
	 */
	private HashMap<String, HashSet<String>> NETypes;
	
	/**
	 * Builds both maps from the text file in the text folder and writes the binary file into the
	 * binary folder; any IOException is printed and yields false, possibly leaving the maps partly
	 * filled.
	 */
	@Override
	public boolean compile(String txtFolder, String binFolder) {
		init(txtFolder, binFolder);
		
		try {
			// NE types must be loaded before makeMap, since its validation warning and $ALL
			// expansion both read NETypes.
			loadNETypes();
			makeMap();
			
			makeDCD(binFile);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Same as compile, but takes the exact text and binary file paths instead of folders.
	 */
	public boolean compile2(String txtFile, String dcdFile) {
		init2(txtFile, dcdFile);
		
		try {
			loadNETypes();
			makeMap();
			
			makeDCD(binFile);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The table's location comes from the configured plot text dictionary directory, not from the
	 * compile arguments, so both compile paths read the same file; a repeated call clears the
	 * previous table first.
	 */
	private void loadNETypes() throws IOException {
		if (NETypes == null) {
			NETypes = new HashMap<String, HashSet<String>>();
		} else {
			NETypes.clear();
		}
		
		BufferedReader br = null;
		String mapPatDicTxtFile = CommonProperties.getProperty(DicResourceType.DIR_RSC_PLOT_DIC_TXT) + File.separator
				+ "pattern" + File.separator + "plot_map.pat";
		
		br = FileUtil.getFileReader(mapPatDicTxtFile, "UTF8");
		String line;
		while ((line = br.readLine()) != null) {
			line = line.trim();			
			if (line.equals(""))
				continue;
			if (line.startsWith("#"))
				continue;			
			
			// Only lines that split into exactly three fields are used: the second field,
			// uppercased, is added to the NE set of the category named by the third, and other
			// lines are reported and skipped.
			String[] s = KoreanUtil.getSplit(line.trim(), " ", 3);
			if (s.length != 3) {
				System.err.println("[PLOT] warning: wrong format : " + line);
				continue;
			}
			HashSet<String> neTmp = NETypes.get(s[2]);
			if (neTmp == null)
				neTmp = new HashSet<String>();			
			neTmp.add(s[1].toUpperCase());
			NETypes.put(s[2], neTmp);
		}
		br.close();
	}

	/**
	 * Each line needs four tab-separated fields: the stop data, an NE type or $ALL, W for word or
	 * P for pattern, and a category id, with everything except the stop data uppercased. Word
	 * entries are uppercased before storing, but pattern entries are not. COMMON entries collect
	 * in a separate map that is merged only after the whole file is read, so a COMMON line applies
	 * to all categories wherever it appears.
	 */
	private void makeMap() throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(txtFile), "utf8"));

		String lineTmp = null;
		
		// map (stopword, NEType)
		HashMap<String, HashSet<String>> commonStopWordMap = new HashMap<String, HashSet<String>>();
		HashMap<String, HashSet<String>> commonStopPatternMap = new HashMap<String, HashSet<String>>();
		
		while ((lineTmp = br.readLine()) != null) {
			// StringTokenizer drops empty tokens, so a line with an empty field yields fewer than
			// four tokens and is skipped.
			StringTokenizer stStop = new StringTokenizer(lineTmp, "\t");
			if(stStop.countTokens() != 4) {
				System.out.println(String.format("StopwordDic::makeMap - Text dictionary file(%s) format error : %s (Wrong tokens)", txtName, lineTmp));
				continue;
			}
			String stopData = stStop.nextToken();
			String type_ne = stStop.nextToken().toUpperCase();
			String type_wp = stStop.nextToken().toUpperCase();
			String category_id = stStop.nextToken().toUpperCase();		
			
			// This only warns; a line whose NE type is not registered for its category is still
			// stored.
			if (!type_ne.equals("$ALL") && !(NETypes.get(category_id) != null && NETypes.get(category_id).contains(type_ne)))
				System.err.println(String.format("StopwordDic::makeMap - Text dictionary file(%s) format warning : %s (Wrong NEType)", txtName, lineTmp));
			
			// Example: with SPORTS registered as {PER, ORG}, the line foo, $ALL, W, SPORTS stores
			// SPORTS → FOO → {PER, ORG} in the word map.
			if (type_wp.equals("W")) {
				commonStopWordMap = addStopData(fullStopWordMap, commonStopWordMap, stopData.toUpperCase(), type_ne, category_id);
			}
			else if (type_wp.equals("P")) {
				commonStopPatternMap = addStopData(fullStopPatternMap, commonStopPatternMap, stopData, type_ne, category_id);
			}
			else {
				System.out.println(String.format("StopwordDic::makeMap - Text dictionary file(%s) format error : %s (Wrong type_wp)", txtName, lineTmp));
			}
		}
		// Categories that got no entries of their own get no map here and rely on the COMMON
		// fallback at lookup.
		addCommonStopData(fullStopWordMap, commonStopWordMap);
		addCommonStopData(fullStopPatternMap, commonStopPatternMap);
		br.close();
	}
	
	/**
	 * commonStopDataMap: common stopword & stoppattern
	 * fullStopDataMap: stopword & stoppattern per category
	 */	
	private void addCommonStopData(HashMap<String, HashMap<String, HashSet<String>>> fullStopDataMap, HashMap<String, HashSet<String>> commonStopDataMap) {
		// Unions each COMMON entry's NE types into the same key of every category map, so COMMON
		// THE → {PER} and SPORTS THE → {ORG} leave SPORTS with THE → {ORG, PER}. Adding COMMON
		// itself only after the loop avoids inserting a new key while the key set is being
		// iterated.
		Iterator<String> IterCat = fullStopDataMap.keySet().iterator();
		
		while (IterCat.hasNext()) {			
			String category_id = IterCat.next();
			HashMap<String, HashSet<String>> stopWordMapTmp = fullStopDataMap.get(category_id);
			
			Iterator<String> IterCommon = commonStopDataMap.keySet().iterator();
		
			while (IterCommon.hasNext()) {
				String commonWord = IterCommon.next();
				HashSet<String> addStopwordNETypeset = stopWordMapTmp.get(commonWord);
				if (addStopwordNETypeset == null) {
					addStopwordNETypeset = new HashSet<String>();
				}
				HashSet<String> commonNESet = commonStopDataMap.get(commonWord);
				
				for (String commonNEType : commonNESet) {
					addStopwordNETypeset.add(commonNEType);
				}
				stopWordMapTmp.put(commonWord, addStopwordNETypeset);			// inserting to map
			}
			
			fullStopDataMap.put(category_id, stopWordMapTmp);
		}
		fullStopDataMap.put(defaultCategory, commonStopDataMap);
	}
	
	/**
	 * Puts one entry into its category's map, creating the category map and the entry's NE set
	 * when missing. For COMMON the entry goes into the caller's COMMON map instead of fullDataMap,
	 * which is why that map is returned. $ALL expands to every NE type registered for the
	 * category; if none are registered, the key is still stored with an empty set. Duplicate lines
	 * union their NE types into one set.
	 */
	private HashMap<String, HashSet<String>> addStopData(HashMap<String, HashMap<String, HashSet<String>>> fullDataMap, HashMap<String,HashSet<String>> commonStopDataMap,
			String stopData, String type_ne, String category_id) {
		
		HashMap<String, HashSet<String>> stopDataMap = null;
		if (category_id.equals(defaultCategory))
			stopDataMap = commonStopDataMap;
		else
			stopDataMap = fullDataMap.get(category_id);
	
		if (stopDataMap == null)
			stopDataMap = new HashMap<String, HashSet<String>>();

		HashSet<String> neTypeSet = stopDataMap.get(stopData);
		if (neTypeSet == null)
			neTypeSet = new HashSet<String>();
		
		if (type_ne.equals("$ALL")) {
			HashSet<String> neTypeAll = NETypes.get(category_id);
			if (neTypeAll != null)
				neTypeSet.addAll(neTypeAll);
		} else {
			neTypeSet.add(type_ne);			
		}
			
		stopDataMap.put(stopData, neTypeSet);
		
		if (category_id.equals(defaultCategory))
			commonStopDataMap = stopDataMap;
		else
			fullDataMap.put(category_id, stopDataMap);
				
		return commonStopDataMap;
	}	

	/**
	 * Opening a FileOutputStream replaces any existing file at that path before writeTo fills it.
	 */
	private void makeDCD(File file) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		writeTo(bos);
		bos.flush();
		bos.close();	
	}

	/**
	 * Recreates both maps so each compile starts empty, and appends a trailing slash when missing;
	 * an empty folder string makes charAt throw StringIndexOutOfBoundsException.
	 */
	private void init(String txtFolder, String binFolder) {		
		fullStopWordMap = new HashMap<String, HashMap<String, HashSet<String>>>();
		fullStopPatternMap = new HashMap<String, HashMap<String, HashSet<String>>>();
		
		if (txtFolder.charAt(txtFolder.length() - 1) != '/')
			txtFolder = txtFolder + "/";
		if (binFolder.charAt(binFolder.length() - 1) != '/')
			binFolder = binFolder + "/";
		
		txtFile = new File(txtFolder + txtName);
		binFile = new File(binFolder + binName);
		
		txtDir = txtFolder.replace("stopword", "");
		binDir = binFolder;
	}
	
	private void init2(String txtFile, String dcdFile) {		
		fullStopWordMap = new HashMap<String, HashMap<String, HashSet<String>>>();
		fullStopPatternMap = new HashMap<String, HashMap<String, HashSet<String>>>();	

		this.txtFile = new File(txtFile);
		binFile = new File(dcdFile);
	}	

	/**
	 * Category ids were uppercased when compiled, so a lowercase id finds no map and gets the
	 * COMMON map; the result is null only if COMMON is absent too.
	 */
	public HashMap<String, HashSet<String>> getStopWordMap(String category_id) {
		if (fullStopWordMap.containsKey(category_id))
			return fullStopWordMap.get(category_id);
		else
			return fullStopWordMap.get(defaultCategory);
	}
	
	/**
	 * Pattern counterpart of getStopWordMap, with the same COMMON fallback.
	 */
	public HashMap<String, HashSet<String>> getStopPatternMap(String category_id) {
		if (fullStopPatternMap.containsKey(category_id))
			return fullStopPatternMap.get(category_id);
		else
			return fullStopPatternMap.get(defaultCategory);
	}	
	
	@Override
	public boolean isNull() {
		// After a compile this is false, because addCommonStopData always puts COMMON into both
		// maps.
		if (fullStopPatternMap.size() == 0 && fullStopWordMap.size() == 0)
			return true;
		
		return false;
	}

	@Override
	public void serialize(OutputStream out) throws IOException {
		serializeMap(out);
	}

	/**
	 * The word map is written before the pattern map, and deserializeMap reads them in the same
	 * order; changing either side alone would load words as patterns.
	 */
	private void serializeMap(OutputStream out) throws IOException {		
		writeStopDataMap(out, fullStopWordMap);
		writeStopDataMap(out, fullStopPatternMap);
	}
	
	/**
	 * Layout: category count, then for each category its name and entry count, then for each entry
	 * its key, NE type count and each NE type. Order is whatever HashMap iteration gives; reading
	 * back does not depend on it.
	 */
	private void writeStopDataMap(OutputStream out, HashMap<String, HashMap<String, HashSet<String>>> fullStopDataMap) throws IOException {
		Set<Map.Entry<String, HashMap<String, HashSet<String>>>> stopDataEntrySet = fullStopDataMap.entrySet();
		Iterator<Map.Entry<String, HashMap<String, HashSet<String>>>> iterCat = stopDataEntrySet.iterator();
		ByteUtil.writeInt(out, stopDataEntrySet.size());
		while (iterCat.hasNext()) {					//iterating category size
			Map.Entry<String, HashMap<String, HashSet<String>>> catKeyDataMap = iterCat.next();
			String disaCategory = catKeyDataMap.getKey();			
			ByteUtil.writeString(out, disaCategory);
			
			Set<Map.Entry<String, HashSet<String>>> dataKeyEntrySet = catKeyDataMap.getValue().entrySet();
			ByteUtil.writeInt(out, dataKeyEntrySet.size());
			Iterator<Map.Entry<String, HashSet<String>>> iterData = dataKeyEntrySet.iterator();
			while (iterData.hasNext()) {				//iterating word size
				Map.Entry<String, HashSet<String>> dataKeyEntry = iterData.next();
				String data = dataKeyEntry.getKey();
				ByteUtil.writeString(out, data);
				
				Set<String> neTypeSet = dataKeyEntry.getValue();						
				ByteUtil.writeInt(out, neTypeSet.size());
				Iterator<String> innerNEtype = neTypeSet.iterator();
				while (innerNEtype.hasNext()) {			//iterating NE types
					String neType = innerNEtype.next();
					ByteUtil.writeString(out, neType);
				}
			}
		}
	}

	@Override
	public void deserialize(InputStream in) throws IOException {
		deserializeMap(in);
		
	}
	
	private void deserializeMap(InputStream in) throws IOException {
		fullStopWordMap = readStopDataMap(in);
		fullStopPatternMap = readStopDataMap(in);
	}
	
	/**
	 * Mirrors writeStopDataMap field by field, using each count read as the initial capacity of
	 * the map or set it fills.
	 */
	private HashMap<String, HashMap<String, HashSet<String>>> readStopDataMap(InputStream in) throws IOException {
		int catSize = ByteUtil.readInt(in);
		HashMap<String, HashMap<String, HashSet<String>>> fullStopDataMap = new HashMap<String, HashMap<String, HashSet<String>>>(catSize);
		for (int i=0; i<catSize; i++) {
			String category_id = ByteUtil.readString(in);
			int dataSize = ByteUtil.readInt(in);
			HashMap<String, HashSet<String>> innerMap = new HashMap<String, HashSet<String>>(dataSize);
			for (int j=0; j<dataSize; j++) {
				String data = ByteUtil.readString(in);
				int neTypeSize = ByteUtil.readInt(in);
				HashSet<String> neTypeSet = new HashSet<String>(neTypeSize);
				for (int k=0; k<neTypeSize; k++) {
					neTypeSet.add(ByteUtil.readString(in));
				}
				innerMap.put(data, neTypeSet);
			}
			fullStopDataMap.put(category_id, innerMap);
		}
		return fullStopDataMap;
	}	

	
	/**
	 * Returns a new instance rather than this one; its maps stay null until compile or deserialize
	 * fills them.
	 */
	@Override
	public Transmitable getInstance() {
		return new StopwordDic();
	}
	
	/**
	 * Expects exactly two arguments, the text folder and the binary folder; the finish message
	 * prints even when compile returns false.
	 */
	public static void main(String[] args) {
		if (args == null || args.length != 2) {
			System.err.println("[PLOT] usage: [TXT_DIC_FOLDER] [BIN_DIC_FOLDER]");
		} else {
			StopwordDic compiler = new StopwordDic();
			System.out.println("[PLOT] compile stopword dictionary...");
			compiler.compile(args[0], args[1]);
			System.out.println("[PLOT] OK, job finished.");
		}
	}
}
