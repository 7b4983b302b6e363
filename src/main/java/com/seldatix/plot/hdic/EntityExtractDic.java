/*
 * Ranks entity keywords per category, read from a tab-separated file of category, keyword and
 * integer rank. makeMap builds the category-to-map bundle, compile writes it out, and serialize
 * and deserialize carry it as nested counts and pairs. Lookups need setDic first: it selects the
 * category map and the "COMMON" map that getEntityRank checks in turn.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.util.KoreanUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class EntityExtractDic extends Transmitable implements DQDictionary {
	private String ENCODING = "UTF8";
	
	/**
	 * Category name to a keyword-to-rank map; after makeMap a "COMMON" entry is present.
	 */
	private HashMap<String, HashMap<String, Integer>> entityMapBundle;
	private HashMap<String, Integer> curCatEntityMap;
	private HashMap<String, Integer> commonEntityMap;
	/**
	 * Entry count of the selected category map, added to common ranks so they follow the
	 * category's own.
	 */
	private int curCatSize = 0;
	
	public EntityExtractDic() { }
	
	/**
	 * Returns false without reading if txtFolder is not a directory; otherwise builds the bundle
	 * and writes the .dcd into binFolder.
	 */
	public boolean compile(String txtFolder, String binFolder) throws FileNotFoundException, IOException {
		File file = new File(txtFolder);
		if(file.isDirectory()) {
			if(!makeMap(txtFolder+"/"+"plot_entity_extract.dic")) return false;
			makeDCD(new File(binFolder+"/"+"plot_entity_extract_2.4.dcd"));
			return true;
		}
		
		return false;
	}
	
	private void makeDCD(File file) throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		writeTo(bos);
		bos.flush();
		bos.close();
	}
	
	/**
	 * Lines are trimmed, and blank or "#" lines skipped. Consecutive lines of one category fill
	 * one map, stored when the category changes; a category seen again continues its stored map,
	 * and a repeated keyword keeps its last rank. A non-integer rank throws NumberFormatException.
	 */
	private boolean makeMap(String txtFile) throws FileNotFoundException, IOException {
		String line = null;
        String[] sLine = null;
        BufferedReader br = null;
        br = FileUtil.getFileReader(txtFile, ENCODING);
        entityMapBundle = new HashMap<String, HashMap<String, Integer>>();
        
        HashMap<String, Integer> curCatMap = new HashMap<String, Integer>();
        String prevCat = null;
        String curCat = null;
		
        while((line = br.readLine()) != null) {
        	line = line.trim();
        	if(!line.equals("") && !line.startsWith("#")) {
        		sLine = KoreanUtil.getSplit(line, "\t", 3);
        		// row[0]:역할명, row[1]:역할키워드, row[2]:등급
        		curCat = sLine[0];
        		if(prevCat == null || !prevCat.equals(curCat) ) {
        			// 이전에 저장되었던 항목을 Bundle에 등록...
        			if(prevCat != null) {
        				entityMapBundle.remove(prevCat);
						entityMapBundle.put(prevCat, curCatMap);
					}
        			
        			curCatMap = entityMapBundle.get(curCat);
        			if(curCatMap == null) curCatMap = new HashMap<String, Integer>();
        			
        			prevCat = curCat;
					    
        		}

        		curCatMap.put(sLine[1], Integer.parseInt(sLine[2]));
        	}
        }
        
		// Stores the last run; with no data lines curCat is null and an empty map is stored under
		// a null key, which HashMap accepts.
		entityMapBundle.remove(curCat);
		entityMapBundle.put(curCat, curCatMap);
        
        br.close();
        
        // Ensures a "COMMON" map, even an empty one, for setDic.
        if(!entityMapBundle.containsKey("COMMON")) {
        	curCatMap = new HashMap<String, Integer>();
			entityMapBundle.put("COMMON", curCatMap);
        }
        
        return true;
	}
	
	/**
	 * For "COMMON" or an unknown category the category map is empty and curCatSize is 0, so only
	 * common ranks apply.
	 */
	public void setDic(String category) {
		commonEntityMap = entityMapBundle.get("COMMON");
		curCatEntityMap = entityMapBundle.get(category);
		
		if(category.equals("COMMON") || curCatEntityMap == null) {
			curCatEntityMap = new HashMap<String, Integer>();
			curCatSize = 0;
		} else {
			curCatSize = curCatEntityMap.size();
		}
		
	}
	
	/**
	 * A category rank is returned as stored; a common rank is shifted by curCatSize. Example: a
	 * category map of 5 entries and common rank 2 give 7; an entity in neither map gives -1.
	 */
	public int getEntityRank(String entity) {
		if( curCatEntityMap.containsKey(entity) ) return curCatEntityMap.get(entity);
		if( commonEntityMap.containsKey(entity) ) return curCatSize + commonEntityMap.get(entity);
		
		return -1;
	}

	@Override
	public void deserialize(InputStream is) throws IOException {
		// Replaces the whole bundle; setDic must run again before lookups.
		entityMapBundle = new HashMap<String, HashMap<String, Integer>>();
		
		int bundleSize = ByteUtil.readInt(is);
		for(int i=0;i<bundleSize;i++) {
			String category = ByteUtil.readString(is);
			
			int entityMapSize = ByteUtil.readInt(is);
			HashMap<String, Integer> hm = new HashMap<String, Integer>();
			for(int j=0;j<entityMapSize;j++) {
				String entity = ByteUtil.readString(is);
				int rank = ByteUtil.readInt(is);
			
				hm.put(entity, rank);
			}
			entityMapBundle.put(category, hm);
		}
	}

	@Override
	public Transmitable getInstance() {
		return new EntityExtractDic();
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public void serialize(OutputStream os) throws IOException {
		// Layout: category count, then per category its name, entry count and entity/rank pairs.
		ByteUtil.writeInt(os, entityMapBundle.size());
		for(String category : entityMapBundle.keySet()) {
			ByteUtil.writeString(os, category);
			HashMap<String, Integer> hm = entityMapBundle.get(category);
			ByteUtil.writeInt(os, hm.size());
			for(String entity : hm.keySet()) {
				ByteUtil.writeString(os, entity);
				ByteUtil.writeInt(os, hm.get(entity));
			}
		}
	}

	public static void main(String args[]) {
		EntityExtractDic compiler = new EntityExtractDic();
		args = new String[2];
		args[0] = "./resources/plot/dic/korean/txt/";
		args[1] = "./resources/plot/dic/korean/dcd/";
		System.out.println("[PLOT] compile entity extract dictionary...");
		try {
			compiler.compile(args[0], args[1]);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("[PLOT] OK, job finished.");
	}
}
