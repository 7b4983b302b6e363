/*
 * Builds and queries a synonym dictionary that maps, per category, a key of meaning tag plus "#%#"
 * plus an upper-cased, space-free word to the word's standard form. Text dictionaries are parsed
 * by makeMap into synMap and written through writeTo/serialize. They are reloaded through
 * deserialize, which also takes the "COMMON" category as the fallback commonMap. compileDic
 * rebuilds selected categories on top of a core binary and an added binary dictionary.
 * getStandardIgnoreCase normalizes a query word like the stored keys before probing synMap, and
 * substSynonym rewrites words in PLOTData or PLOTResult in place.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.plot.PLOTData;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.util.EngNumUtil;
import com.seldatix.plot.util.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * 동의어 사전
 * <p>
 * @remark
 * plot_synonym.dic 에는 카테고리별 동의어 정보가 기록되어 있고 다음 format을 따른다.</br>
 * <b>카테고리</b> TAB <b>의미태그</b> TAB <b>대표동의어</b> TAB <b>동의어1, 동의어2, 동의어 3, ...</b></br>
 * 주의 : 동의어 항목은 없을 수도 있다.<b/>
 *
 */
public class PLOTSynonymDic extends Transmitable implements DQDictionary {

	// *************************
	// instance variables
	//map<category, map<meanTag#%#word, standard>>
	private Map<String, Map<String, String>> synMap = new HashMap<String, Map<String, String>>();
	
	/**
	 * Fallback entries used when a known category's map misses; assigned only in deserializeMap
	 * from the "COMMON" category, or an empty map when that category is absent.
	 */
	private Map<String, String> commonMap;

	private File txtFile;

	private File binFile;

	// *************************
	// static variables
	private static final String txtName = "plot_synonym.dic";

	private static final String binName = "plot_synonym_2.4.dcd";

	/**
	 * Separator between meaning tag and word inside every synonym key, e.g. "TAG#%#NEWYORK".
	 */
	private static final String SYN_DELIM = "#%#";

	/**
	 * Core binary dictionary that compileDic reads first; compileDic writes its result to binName,
	 * not to this file.
	 */
	private static final String binCoreName = "plot_synonym_core_2.4.dcd";

	// *************************
	// public constructor
	public PLOTSynonymDic() {}
	
	/**
	 * Loads the core and added binaries when their files exist, merges them, and rebuilds the
	 * categories named in category (split on '/', so "A/B" gives A and B) from the text file. The
	 * result is written over the added binary. A binary that fails to load is printed and replaced
	 * by an empty dictionary, so the build goes on.
	 */
	public synchronized boolean compileDic(String txtFolder, String binFolder, String category) throws FileNotFoundException, UnsupportedEncodingException, IOException {
		File coreFile = new File(binFolder + "/" + binCoreName);
		File addFile = new File(binFolder + "/" + binName);
		
		PLOTSynonymDic psDic = new PLOTSynonymDic();
		HashSet<String> catSet = new HashSet<String>();
		String[] catList = category.split("/");
		for(String cat: catList){
			catSet.add(cat);
		}
		
		if (coreFile.exists()) {
			try {
				psDic = (PLOTSynonymDic)Transmitable.readFrom(new BufferedInputStream(new FileInputStream(binFolder + "/" + binCoreName)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		PLOTSynonymDic addDic = new PLOTSynonymDic();
		
		if (addFile.exists()) {
			try {
				addDic = (PLOTSynonymDic)Transmitable.readFrom(new BufferedInputStream(new FileInputStream(binFolder + "/" + binName)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Runs before makeMap so that categories about to be rebuilt are dropped when the added
		// dictionary has them; makeMap then adds text entries to whatever map remains for each
		// category.
		psDic.mergeDic(addDic, catSet);
		
		// Only text lines whose category field is in catSet are read; makeMap returns true
		// whenever it does not throw.
		if(!psDic.makeMap(new File(txtFolder + "/" + txtName), catSet, psDic.synMap)){
			throw new RuntimeException("사전 컴파일 중 에러가 발생했습니다.");
		}
		
		try {
			psDic.writeTo(new BufferedOutputStream(new FileOutputStream(binFolder + "/" + binName)));
		} catch (IOException e) {
			System.out.println("ㅋ");
			throw new RuntimeException(e.getMessage());
		}
		System.out.println(binFolder + "/" + binName + "을 생성했습니다.");
		
		catSet.clear();
		
		return true;
	}

	//core와 add dic을 merge
	public void mergeDic(PLOTSynonymDic addDic, HashSet<String> catSet) {
		for(String cat: addDic.synMap.keySet()){
			this.synMap.remove(cat); //core에서 가장 마지막에 들어간 addDic만 적용되도록
			
			if(!catSet.contains(cat))
				this.synMap.put(cat, addDic.synMap.get(cat));
		}
	}

	// *************************
	// public methods
	public boolean compile(String txtFolder, String binFolder) {
		// init replaces synMap with an empty map, so compile builds from the text file alone.
		init(txtFolder, binFolder);
		try {
			makeMap(txtFile, synMap);
			makeDCD(binFile);
			return true;
		} catch (FileNotFoundException e) {
			String filename = Utilities.slashAttacher(txtFolder) + txtFile;
			System.err.println("[PLOT] needed file " + filename + " is not found.");
			return false;
		} catch (IOException e) {
			String inFile = Utilities.slashAttacher(txtFolder) + txtFile;
			String outFile = Utilities.slashAttacher(binFolder) + binFile;
			System.err.println("[PLOT] I/O exception has occurred while compiling " + inFile + " into " + outFile);
			return false;
		}
	}
	
	/**
	 * Like compile but takes full file paths and only prints failures instead of returning a
	 * status.
	 */
	public void compile2(String txtDic, String dcdDic) {
		init2(txtDic, dcdDic);
		try {
			makeMap(txtFile, synMap);
			makeDCD(binFile);
		} catch (FileNotFoundException e) {
			System.err.println("[PLOT] Synonym text dictionary file " + txtDic + " is not found.");
		} catch (IOException e) {
			System.err.println("[PLOT] I/O exception has occurred while compiling " + txtDic + " into " + dcdDic);
		}
	}

	/**
	 * 입력된 category + word에 대해서, 동의어들 중 대표가 되는 단어를 돌려준다.
	 * @param category
	 * @param word
	 * @return 대표 단어, 없으면 null
	 */
	String getStandard(String category, String word) {
		// Probes with word exactly as given, with no case folding, compacting or meaning-tag
		// prefix, so it hits only when word is already a full stored key. An unknown category
		// scans every category, while a known one falls back to commonMap.
		Map<String, String> map = synMap.get(category);
		String result = "";
		
		if(map==null){
			Set<Map.Entry<String, Map<String, String>>> set = synMap.entrySet();
			Iterator<Map.Entry<String, Map<String, String>>> iter = set.iterator();
			
			while(iter.hasNext()){
				Map.Entry<String, Map<String, String>> ent = iter.next();
				Map<String, String> value = ent.getValue();
				result = value.get(word);
				if(result != null){
					return result;
				}
			}
			
			return null;
		}else{	
			result = map.get(word);
			
			if(result!=null){
				return result;	
			}else{
				return this.commonMap.get(word);
			}
		}
	}
	
	/**
	 * - category + meanTag + word에 대해서, 동의어들 중 대표가 되는 단어를 돌려준다.
	 * - word 의 대소문자 구분 안함, 단 meanTag 의 대소문자는 고려해야 함
	 * 
	 * @param category
	 * @param meanTag
	 * @param word
	 * @return 대표 단어, 없으면 null
	 */
	public String getStandardIgnoreCase(String category, String meanTag, String word) {
		boolean printCheck = false;
		
		if(printCheck){
			System.out.println("SynonymDic.getStandardIgnoreCase() " + category + " : " + meanTag + " : " + word);
		}
		
		if (word == null) {
			return null;
		}
		
		// 한영 대소문자 무시 처리를 위해 추가
		word = EngNumUtil.toUpperCaseOnlyEnlish(word);
		
		// Stored keys have their spaces removed, so the query is compacted the same way; with
		// meanTag TAG, a word that folds to "NEW YORK" becomes "TAG#%#NEWYORK".
		word = compacter(word);
		word = meanTag + PLOTSynonymDic.SYN_DELIM + word;
		
		if(printCheck){
			System.out.println("SynonymDic.getStandardIgnoreCase() meanTag+word : " + word);
		}
		
		String result = "";
		
		Map<String, String> map = synMap.get(category);
		
		// With no map for category, every category is searched and the first hit in HashMap
		// iteration order wins, so a key shared by several categories gives no fixed result.
		if (map == null) {
			Set<Map.Entry<String, Map<String, String>>> set = synMap.entrySet();
			Iterator<Map.Entry<String, Map<String, String>>> iter = set.iterator();
			
			while(iter.hasNext()){
				Map.Entry<String, Map<String, String>> ent = iter.next();
				Map<String, String> value = ent.getValue();
				result = value.get(word);
				if(result != null){
					return result;
				}
			}
			
			return null;
		}else{	
			result = map.get(word);
			
			if(printCheck){
				System.out.println("SynonymDic.getStandardIgnoreCase() result : " + result);
			}
			
			if (result != null) {
				return result;	
			}else{
				// commonMap is assigned only in deserializeMap, so this fallback expects the
				// dictionary to have been loaded from binary.
				return this.commonMap.get(word);
			}
		}
	}

	/**
	 * 입력된 category에 대해서 그 내부에 포함된 단어들 안에 동의어가
	 * 있으면 그 동의어를 대표 동의어로 바꾼다.
	 */
	public boolean substSynonym(String category, PLOTData input) {
		// meanTag must have at least as many elements as lex; each lex[i] that has a standard form
		// is overwritten in place, and the result says whether any changed.
		boolean modified = false;
		for (int i = 0, j = input.lex.length; i < j; i++) {
			String s = getStandardIgnoreCase(category, input.meanTag[i], input.lex[i]);
			if (s != null) {
				input.lex[i] = s;
				modified = true;
			}
		}
		return modified;
	}
	
	public boolean substSynonym(String category, PLOTResult pResult) {
		boolean modified = false;
		for (int i = 0, j = pResult.getNENum(); i < j; i++) {
			
			// An NE without a center pattern (position below zero) is looked up with an empty
			// meaning tag, giving a key of the form "#%#WORD".
			String meanTag = "";
			if(pResult.getCenterPatternPos(i) >= 0){
				meanTag = pResult.getCenterPattern(i);
			}
			
			String s = getStandardIgnoreCase(category, meanTag, pResult.getNE(i));
			if (s != null) {
				pResult.setNE(s, i);
				modified = true;
			}
		}
		return modified;
	}

	// *************************
	// private methods
	private void init(String txtFolder, String binFolder) {
		synMap = new HashMap<String, Map<String, String>>();
		this.txtFile = new File(Utilities.slashAttacher(txtFolder) + txtName);
		this.binFile = new File(Utilities.slashAttacher(binFolder) + binName);
	}
	
	private void init2(String txtDic, String dcdDic) {
		synMap = new HashMap<String, Map<String, String>>();
		this.txtFile = new File(txtDic);
		this.binFile = new File(dcdDic);
	}

	/**
	 * Each line needs at least three tab-separated fields. Category, meaning tag and synonyms are
	 * compacted, while the standard form keeps its spaces and case as the value. Example: "C TAB
	 * TAG TAB New York TAB NY, n y" stores TAG#%#NEWYORK and TAG#%#NY, both mapping to "New York".
	 * The catSet test uses the whole compacted first field, before it is split on commas.
	 */
	private boolean makeMap(File file, Set<String> catSet, Map<String, Map<String, String>> map) throws FileNotFoundException, UnsupportedEncodingException, IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf8"));
		Map<String, String> catMap = new HashMap<String, String>();
		
		String line = null;
		while ((line = br.readLine()) != null) {
			String[] strs = line.split("[\t]+");
			String category = compacter(strs[0]);
			
			if(!catSet.contains(category)){
				continue;
			}
			
			String meanTag = compacter(strs[1]);
			String value = strs[2];
			String key =  compacter(value).toUpperCase();
			
			StringTokenizer stSyn = new StringTokenizer(category, ",");
			while(stSyn.hasMoreTokens()){
				category = stSyn.nextToken();
				catMap = this.getCategoryMap(category, map);
				// A standard form that is already upper-case and space-free is not stored, so
				// looking it up returns null and callers keep the word unchanged.
				if(!key.equals(value)){
					catMap.put(meanTag + SYN_DELIM + compacter(value).toUpperCase(), value);
				}
				
				if (strs.length == 4) {
					StringTokenizer st = new StringTokenizer(compacter(strs[3]), ",");
					while (st.hasMoreTokens()) {
						// 공백까지 제거
						String stTemp = st.nextToken().trim();
						stTemp = compacter(stTemp).toUpperCase();
						// A synonym that normalizes to the same key as the standard form is not
						// stored again.
						if(!key.equals(stTemp)){
							catMap.put(meanTag + SYN_DELIM + stTemp, value);
						}
					}
				}
			}
		}
		br.close();
		
		return true;
	}
	
	/**
	 * Parses like the catSet overload but reads every line, and compares each synonym with the raw
	 * standard value, not its normalized key, before storing it.
	 */
	private void makeMap(File file, Map<String, Map<String, String>> map) throws FileNotFoundException, UnsupportedEncodingException, IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf8"));
		Map<String, String> catMap = new HashMap<String, String>();
		String line = null;
		while ((line = br.readLine()) != null) {
			String[] strs = line.split("[\t]+");
			String category = compacter(strs[0]);
			String meanTag = compacter(strs[1]);
			String value = strs[2];
			String key =  compacter(value).toUpperCase();
			
			StringTokenizer stSyn = new StringTokenizer(category, ",");
			while(stSyn.hasMoreTokens()){
				category = stSyn.nextToken();
				catMap = this.getCategoryMap(category, map);
				
				if(!key.equals(value))
					catMap.put(meanTag + PLOTSynonymDic.SYN_DELIM + key, value);
				
				if (strs.length == 4) {
					StringTokenizer st = new StringTokenizer(compacter(strs[3]), ",");
					while (st.hasMoreTokens()) {
						// 공백까지 제거
						String stTemp = st.nextToken().trim();
						stTemp = compacter(stTemp).toUpperCase();
						
						if(!stTemp.equals(value)){
							catMap.put(meanTag + PLOTSynonymDic.SYN_DELIM + stTemp, value);
						}
					}
				}
			}
		}
		br.close();
	}

	/**
	 * category에 해당하는 map을 돌려주고, 없으면 새로 만들어 등록한다.
	 * @param category
	 * @param map
	 * @return category의 map
	 */
	private Map<String, String> getCategoryMap(String category, Map<String, Map<String, String>> map) {
		Map<String, String> m = null;
		if(map.containsKey(category)){
			m = map.get(category);
		}else{
			m = new HashMap<String, String>();
			map.put(category, m);
		}
		return m;
	}

	/**
	 * 입력된 단어에서 공백을 모두 제거하는 utility 함수
	 * @param token
	 * @return 공백이 제거된 단어
	 */
	private String compacter(String token) {
		// Removes only the ASCII space; tabs and other whitespace stay. Input without a space is
		// returned as is. Otherwise spaces are counted first so the output array has the exact
		// size, e.g. "n y" gives "ny".
		if (token.indexOf(' ') < 0) {
			return token;
		}
		int wsnum = 0;
		for (int i = 0, j = token.length(); i < j; i++) {
			if (token.charAt(i) == ' ') {
				wsnum++;
			}
		}
		char[] frame = new char[token.length() - wsnum];
		int k = 0;
		for (int i = 0, j = token.length(); i < j; i++) {
			if (token.charAt(i) != ' ') {
				frame[k++] = token.charAt(i);
			}
		}

		return new String(frame);
	}

	private void makeDCD(File file) throws FileNotFoundException, IOException {
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
		writeTo(bos);
		bos.flush();
		bos.close();
	}

	// *************************
	// implements Transmitable
	public Transmitable getInstance() {
		return new PLOTSynonymDic();
	}

	public boolean isNull() {
		return false;
	}

	/**
	 * Binary layout: category count, then for each category its name, its entry count and its
	 * key/value string pairs, which is the order deserializeMap reads. The stream is closed here.
	 */
	public void serialize(OutputStream out) throws IOException {
		serializeMap(out, synMap);
		out.close();
	}
	
	private void serializeMap(OutputStream out, Map<String, Map<String, String>> map) throws IOException {
		Set<Map.Entry<String, Map<String, String>>> set = map.entrySet();
		Iterator<Map.Entry<String, Map<String, String>>> iter = set.iterator();
		
		ByteUtil.writeInt(out, set.size());
		
		while(iter.hasNext()){
			Map.Entry<String, Map<String, String>> ent = iter.next();
			String key = ent.getKey();
			Map<String, String> value = ent.getValue();
			Set<Map.Entry<String, String>> innerSet = value.entrySet();
			Iterator<Map.Entry<String, String>> innerIter = innerSet.iterator();
			
			ByteUtil.writeString(out, key);
			ByteUtil.writeInt(out, innerSet.size());
			while(innerIter.hasNext()){
				Map.Entry<String, String> innerEnt  = innerIter.next();
				ByteUtil.writeString(out, innerEnt.getKey());
				ByteUtil.writeString(out, innerEnt.getValue());
			}
		}
		// Clearing the entry-set view removes every mapping from the map, so synMap is empty once
		// it has been serialized.
		set.clear();
	}

	public void deserialize(InputStream in) throws IOException {
		deserializeMap(in, synMap);
		
	}
	
	/**
	 * Entries are merged into the existing synMap through getCategoryMap rather than replacing it,
	 * so loading into a populated instance adds to its categories.
	 */
	private void deserializeMap(InputStream in, Map<String, Map<String, String>> map) throws IOException {
		if (map == null) {
			map = new HashMap<String, Map<String, String>>();
			this.synMap = map;
		}
		
		int size = ByteUtil.readInt(in);
		for (int i = 0, j = size; i < j; i++) {
			Map<String, String> innerMap = new HashMap<String, String>();
			String category = ByteUtil.readString(in);
			innerMap = getCategoryMap(category, map);
			
			int innerSize = ByteUtil.readInt(in);
			for(int m = 0, n = innerSize; m<n; m++){
				String key = ByteUtil.readString(in);
				String value = ByteUtil.readString(in);
				innerMap.put(key, value);
			}
			map.put(category, innerMap);
		}
		
		this.commonMap = this.synMap.get("COMMON");
		if(this.commonMap==null) this.commonMap = new HashMap<String, String>();
	}

	/**
	 * Compiles the text dictionary from the default resources folders; these defaults replace any
	 * given arguments.
	 */
	public static void main(String[] args) throws IOException {
		args = new String[2];
		// text dictionary default folder
		args[0] = "./resources/plot/dic/korean/txt/";
		
		// binary dictionary default folder
		args[1] = "./resources/plot/dic/korean/dcd/";

		if (args == null || args.length != 2) {
			System.err.println("[DISA] usage: [TXT_DIC_FOLDER] [BIN_DIC_FOLDER]");
			return;
		}

		PLOTSynonymDic compiler = new PLOTSynonymDic();

		System.out.println("[DISA] compile synonym dictionary...");
		compiler.compile(args[0], args[1]);
		System.out.println("[DISA] OK, job finished.");
	}
	
	public void printMap(){
		Iterator it = synMap.keySet().iterator();
		while(it.hasNext()){
			String category = (String)it.next();
			System.out.println("[" + category + "]");
			
			Map<String, String> map = this.synMap.get(category);
			Iterator it1 = map.keySet().iterator();
			while(it1.hasNext()){
				String key = (String)it1.next();
				String val = map.get(key);
				System.out.println(key + " : " + val);
			}
			System.out.println();
		}
	}
}
