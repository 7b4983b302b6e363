/*
 * Builds and holds one pattern dictionary per category. regist loads a binary core dictionary.
 * registDic then reads the text map, macro, center, right, left, remove and prefer files, appends
 * their lines to the core lists and expands every line into PatternDic entries for each category
 * that knows the line's NE. Each pattern line is parsed by parseLine into the shared PatternMap,
 * turned into a value string and cleared before the next line. Categories, macros and the COMMON
 * merge must all exist before any pattern is expanded. serialize and deserialize carry only the
 * category-to-dictionary bundle.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.PLOTConst.PatternType;
import com.seldatix.plot.util.GrammarCheck;
import com.seldatix.plot.util.KoreanUtil;
import com.seldatix.plot.util.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternDicShelf extends Transmitable {
	private HashMap<String, PatternDic> dicBundle;        // 카테고리명을 키로 하는 patDic들을 저장
	private String ENCODING;
	
	/**
	 * Matches one NAME{value} field such as PAT{...} or CAT{...}: capital letters, an opening
	 * brace, then one or more characters other than a closing brace, up to the first closing
	 * brace.
	 */
	public static String phraseRegex = "[A-Z]+[{][.&[^}]]+[}]";
	public static Pattern p = Pattern.compile(phraseRegex);
	
	/**
	 * Holds the raw pattern lines loaded from the binary core file. The text files' lines are
	 * appended to its lists, and it is cleared once every line has been expanded.
	 */
	private PatternCoreDic patternCoreDic;
	
	public PatternDicShelf() {
		dicBundle = new HashMap<String, PatternDic>();
		patternCoreDic = null;
		ENCODING = "UTF8";
	}
	
	/**
	 * Returns false when txtFolder is not a directory, but the core file under dcdFolder is read
	 * first anyway, and a missing core file throws. Unlike dcdFolder, txtFolder is joined to the
	 * file names with no separator added, so it must already end with one.
	 */
	public boolean regist(String txtFolder, String dcdFolder) throws FileNotFoundException, IOException {
		File dicDir = new File(txtFolder);
		
		// patternCore 사전 읽기
		patternCoreDic = (PatternCoreDic) Transmitable.readFrom(new BufferedInputStream(new FileInputStream(Utilities.slashAttacher(dcdFolder) + "plot_pattern_core_2.4.dcd")));
		System.out.println("patternCore read Success");
		
		if (dicDir.isDirectory()) {
			if(registDic(txtFolder) == false)
				return false;
			return true;
		}
		return false;
	}
	
	/**
	 * An unknown category yields a fresh empty dictionary that is not stored in the bundle, so
	 * callers get a non-null result.
	 */
	public PatternDic getDic(String category) {
		PatternDic resultDic = dicBundle.get(category);
		
		if(resultDic == null) {
			resultDic = getNewPatDic();
			System.err.println("[PLOT] Wrong category request.");
		}
		
		return resultDic;
	}
	
	public boolean hasDic(String category) {
		if(dicBundle.containsKey(category)) {
			return true;
		}
		return false;
	}
	
	private PatternDic getNewPatDic() {
		PatternDic newPDic = new PatternDic();
		newPDic.lengthAssign( );
		
		return  newPDic;
	}
	
	/**
	 * The steps must run in this order. Map lines create the categories and NE tags, and macro
	 * lines add each category's macros. expandCommonDic then copies COMMON into every category.
	 * Only after that can the pattern files be macro-expanded and matched against the category
	 * maps by makeCat. Read errors in the pattern files are printed, not thrown; the method
	 * returns true whenever it finishes.
	 */
	private boolean registDic(String txtFolder) throws FileNotFoundException, IOException {
		PatternMap patternMap = new PatternMap();
		
		// 맵 정보 읽고 사전에 저장
		registMapPattern(txtFolder + "plot_map.pat");
		
		// macro 정보 읽고 macro map에 저장
		registMacroPattern(txtFolder + "plot_macro.pat");
		
		// macro expand를 사용할 common Dic정보 풀어주기
		expandCommonDic();
		
		// 패턴을 풀어서 사전에 저장
		registCenterPattern(txtFolder + "plot_center.pat", patternMap);
		registRightPattern(txtFolder + "plot_right.pat", patternMap);
		registLeftPattern(txtFolder + "plot_left.pat", patternMap);
		registMPPattern(txtFolder + "plot_remove.pat", patternMap, 'M');
		registMPPattern(txtFolder + "plot_prefer.pat", patternMap, 'P');
		
		GrammarCheck.r_write();
		GrammarCheck.p_write();
		
		// 사전 정보 변환
		Iterator<String> keys = dicBundle.keySet().iterator();
		String category;
		PatternDic pDic;
		while(keys.hasNext()) {
			category = keys.next();
			
			pDic = dicBundle.get(category);
			// patternTagConvert runs once per category, after every pattern is added; the put
			// stores the same object back.
			pDic.patternTagConvert();
			dicBundle.put(category, pDic);
		}

		// The core lists are not needed once each line lives in the category dictionaries.
		patternCoreDic.clear();
		
		return true;
	}
	
	/**
	 * Each line holds NE_ID, pattern string and category, split on spaces into at most three
	 * fields. Consecutive lines of one category reuse one dictionary, which is put into the bundle
	 * only when the category changes. A new category's dictionary exists only in curPatDic until
	 * then, so the put after the loop is what stores the last category. An existing dictionary is
	 * looked up first, so a category split across the file keeps adding to the same dictionary.
	 */
	private void registMapPattern(String fileName) throws FileNotFoundException, IOException {
		String line = null;
		String[] s = null;
		String preCat = null;
		
		PatternDic curPatDic = null;
		BufferedReader br = null;
		
		br = FileUtil.getFileReader(fileName, ENCODING);
		
		while( (line = br.readLine()) != null ) {
			line = line.trim();
			if(line.equals("")) continue;
			else if(line.startsWith("#")) continue;
			
			s = KoreanUtil.getSplit(line.trim(), " ", 3);
			// NE_ID, PATTERN_STRING, CATEGORY
			// 0	, 1			   , 2
			if(preCat == null || ! preCat.equals(s[2])) {
				if(preCat != null) {
					dicBundle.put(preCat, curPatDic);
				}
				
				curPatDic = dicBundle.get(s[2]);
				if(curPatDic == null) {
					curPatDic = getNewPatDic();
				}
				preCat = s[2];
			}
			
			curPatDic.categoryMapPut(s[1], s[0]);
			curPatDic.getPatternTag().setNETag(s[0], s[1]);
		}
		
		// s holds the last non-comment line; an empty file leaves s null and stores nothing.
		if(s != null && s[2] != null && !s[2].isEmpty()) {
			dicBundle.put(s[2], curPatDic);
		}
		br.close();
	}
	
	/**
	 * Every category except COMMON receives all of COMMON's category-map entries, NE tags and
	 * macros, so any category's patterns can use COMMON's NE names and macros. Does nothing when
	 * no COMMON category was loaded.
	 */
	private void expandCommonDic() {
		PatternDic commonPatDic = dicBundle.get("COMMON");
		if(commonPatDic == null) {
			return;
		}
		
		Iterator<Entry<String, PatternDic>> curPatDicIter = dicBundle.entrySet().iterator();
		Entry<String, PatternDic> curPatDicEntry;
		Iterator<Entry<String, String>> commonIter;
		Iterator<Entry<String, String[]>> commonMacroIter; 
		
		PatternDic curPatDic;
		Entry<String, String> commonEntity;
		Entry<String, String[]> commonMacro;
		
		while(curPatDicIter.hasNext()) {
			curPatDicEntry = curPatDicIter.next();
			
			if(curPatDicEntry.getKey().equals("COMMON")) continue;
			
			curPatDic = curPatDicEntry.getValue();
			
			commonIter = commonPatDic.getCategoryMapEntrySet().iterator();
			while(commonIter.hasNext()) {
				commonEntity = commonIter.next();
				curPatDic.categoryMapAdd(commonEntity.getKey(), commonEntity.getValue());
				curPatDic.getPatternTag().setNETag(commonEntity.getKey(), commonEntity.getValue());
			}
			
			commonMacroIter = commonPatDic.getMacroMapEntrySet().iterator();
			while(commonMacroIter.hasNext()) {
				commonMacro = commonMacroIter.next();
				
				curPatDic.macroMapAdd(commonMacro.getKey(), commonMacro.getValue());
			}
			
			curPatDicEntry.setValue(curPatDic);
		}
	}
	
	/**
	 * Each line is a category, a macro key and one or more expansions, split on tabs and spaces;
	 * lines with fewer than three tokens are skipped. For example, "X K a b" stores key K with the
	 * array {a, b} in category X. A missing macro file just returns with no macros added. Grouping
	 * by category works as in registMapPattern.
	 */
	private void registMacroPattern(String fileName) throws IOException {
		String line = null;
		String[] s = null;
		String preCat = null;
		String cat = null;
		PatternDic curPatDic = null;
		BufferedReader br = null;
		
		try {
			br = FileUtil.getFileReader(fileName, ENCODING);
		} catch (FileNotFoundException e) {
			return;
		}
		
		while( (line = br.readLine()) != null ) {
			line = line.trim();
			if(line.equals("")) continue;
			else if(line.startsWith("#")) continue;
			
			StringTokenizer st = new StringTokenizer(line, "\t ");
			int len = st.countTokens();
			if(len < 3)	continue;
			cat = st.nextToken();
			if(preCat == null || ! preCat.equals(cat)) {
				if(preCat != null) {
					dicBundle.put(preCat, curPatDic);
				}
				
				curPatDic = dicBundle.get(cat);
				if(curPatDic == null) {
					curPatDic = getNewPatDic();
				}
				preCat = cat;
			}
			
			String key = st.nextToken();
			
			s = new String[len - 2];
			for (int i = 0; i < len - 2; i++) {
				s[i] = st.nextToken();
			}
			
			curPatDic.macroMapPut(key, s);
		}
		if(cat != null && !cat.isEmpty()) {
			dicBundle.put(cat, curPatDic);
		}
		br.close();
	}
	
	/**
	 * Adds each NAME{value} field of the line to patternMap, so "PAT{a b} CAT{X}" puts PAT to "a
	 * b" and CAT to X. A repeated field keeps the later value, and fields from an earlier line
	 * remain unless patternMap was cleared.
	 */
	public void parseLine( String line , PatternMap patternMap ){
		Matcher m = p.matcher(line.trim());
		String k = "";

		while (m.find()) {
			k = m.group();

			String mapKey = k.substring(0, k.indexOf('{'));
			String mapValue = k.substring(k.indexOf('{') + 1, k.indexOf('}'));
			patternMap.put(mapKey, mapValue);
		}
	}
	
	/**
	 * Finds each category whose category map knows neStr. Both buffers grow in the same loop, so
	 * the i-th category pairs with the i-th NE id; their order follows HashMap iteration. Returns
	 * null when no category knows neStr.
	 */
	private String[] makeCat(String neStr) {
		StringBuffer sb_categories = new StringBuffer();
		StringBuffer sb_neIds = new StringBuffer();
		for(String category : dicBundle.keySet()) {
			String neId = dicBundle.get(category).categoryMapGet(neStr);
			
			if(neId != null) {
				if(sb_categories.length() > 0) {
					sb_categories.append(',');
					sb_neIds.append(',');
				}
				
				sb_categories.append(category);
				sb_neIds.append(neId);
			}
		}
		
		if(sb_categories.length() == 0) {
			return null;
		}
		
		return new String[] {sb_categories.toString(), sb_neIds.toString()};
	}
	
	/**
	 * Value parts for left, right and center patterns: the marker 3, the category list, the NE id
	 * list, and the padded id plus type number. Callers join them per category, so "3" + "AB" +
	 * "0012 2" gives "3AB0012 2". Returns null when the CAT field names no known NE.
	 */
	private String[] makeLRCValue(PatternMap map) {
		String type = map.getType();
		String id = map.getId();
		String cat = map.getCategory();

		String[] catString = makeCat(cat);
		if(catString == null) {
			return null;
		}
		
		return new String[] {"3", catString[0], catString[1], id + " " + type};
	}
	
	/**
	 * Text lines join the core center list, and the whole list, core lines included, is then
	 * expanded. For each category that knows the line's NE, the PAT string is expanded with that
	 * category's macros. Each expansion goes to addDic with its first word, its word count and its
	 * text with spaces removed, so "a b c" is added with "a", 3 and "abc".
	 */
	private void registCenterPattern(String fileName, PatternMap patternMap) {
		try (BufferedReader br = FileUtil.getFileReader(fileName, ENCODING)) {
			String line = "";
			while((line = br.readLine()) != null) {
				line = line.trim();
				if(line.equals("")) continue;
				else if(line.startsWith("#")) continue;
				
				patternCoreDic.addCenterPat(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (String line : patternCoreDic.getCenterList()) {
			line = line.trim();
			if(line.equals("")) continue;
			else if(line.startsWith("#")) continue;
			
			parseLine(line, patternMap);
			
			String startStr = null;
			int strLen = -1;
			String key = patternMap.getPattern();
			String value;
			String[] values = makeLRCValue(patternMap);
			if(values == null) {
				System.err.println("[PLOT] wrong format: " + line);
				continue;
			}
			String[] hasCategories = values[1].split(",");
			String[] hasNeIds = values[2].split(",");
			
			if(hasCategories.length == 0) {
				System.err.println("[PLOT] There's no category for input NE: " + line);
				continue;
			}
			
			for(int catIdx = 0; catIdx < hasCategories.length; catIdx++) {
				String category = hasCategories[catIdx];
				PatternDic curPatDic = dicBundle.get(category);
				value = values[0] + hasNeIds[catIdx] + values[3];
				String[] expandKey = curPatDic.macroExpand(key);
				for(int i = 0; i < expandKey.length; i++) {
					// 중간어절 검사
					curPatDic.makeCenterMidTerms(expandKey[i]);
					
					StringTokenizer st = new StringTokenizer(expandKey[i], " ");
					
					strLen = st.countTokens();
					startStr = st.nextToken();
					
					curPatDic.addDic(PatternType.CENTER, startStr	, strLen	, expandKey[i].replaceAll(" ", ""), value);
				}
				
				// 사전 다시 담기
				dicBundle.put(category, curPatDic);
			} 

			// Clearing is needed because PatternMap keeps its fields between lines; without it, a
			// line with no TYPE would take the previous line's type.
			patternMap.clear();
		}
		
	}
	
	/**
	 * Works like registCenterPattern on the right list, recording middle terms into righMidTerms.
	 */
	private void registRightPattern(String fileName, PatternMap patternMap) {
		try (BufferedReader br = FileUtil.getFileReader(fileName, ENCODING)) {
			String line = "";
			while((line = br.readLine()) != null) {
				line = line.trim();
				if(line.equals("")) continue;
				else if(line.startsWith("#")) continue;
				
				patternCoreDic.addRightPat(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (String line : patternCoreDic.getRightList()) {
			line = line.trim();
			if(line.equals("")) continue;
			else if(line.startsWith("#")) continue;
			
			parseLine(line, patternMap);
			
			String 			key 	= null;
			String[] 		values 	= null;
			StringTokenizer st 		= null;
			String 			startStr = null;
			int 			strLen   = -1;
			
			key 		= patternMap.getPattern();
			values 		= makeLRCValue(patternMap);
			if(values == null) {
				System.err.println("[PLOT] wrong format: " + line);
				continue;
			}
			String[] hasCategories = values[1].split(",");
			String[] hasNeIds = values[2].split(",");
			
			if(hasCategories.length == 0) {
				System.err.println("[PLOT] There's no category for input NE: " + line);
				continue;
			}
			
			for(int catIdx = 0; catIdx < hasCategories.length; catIdx++) {
				String category = hasCategories[catIdx];
				PatternDic curPatDic = dicBundle.get(category);
				String value = values[0] + hasNeIds[catIdx] + values[3];
				String[] expandKey = curPatDic.macroExpand(key);
				for(int i = 0; i < expandKey.length; i++) {
					curPatDic.makeRightMidTerms(expandKey[i], curPatDic.righMidTerms);
					
					st 			  = new StringTokenizer(expandKey[i], " ");
					strLen        = st.countTokens();
					startStr      = st.nextToken();
					
					curPatDic.addDic(PatternType.RIGHT, startStr            , strLen, expandKey[i].replaceAll(" ", ""), value);
				}
				
				dicBundle.put(category, curPatDic);
			}
			
			patternMap.clear();
		}
		
	}
	
	/**
	 * Works like registCenterPattern on the left list, but each expansion is passed with its last
	 * word instead of its first, so "a b c" is added with "c", 3 and "abc".
	 */
	private void registLeftPattern(String fileName, PatternMap patternMap) {
		try (BufferedReader br = FileUtil.getFileReader(fileName, ENCODING)) {
			String line = "";
			while((line = br.readLine()) != null) {
				line = line.trim();
				if(line.equals("")) continue;
				else if(line.startsWith("#")) continue;
				
				patternCoreDic.addLeftPat(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (String line : patternCoreDic.getLeftList()) {
			line = line.trim();
			if(line.equals("")) continue;
			else if(line.startsWith("#")) continue;
			
			parseLine(line, patternMap);
			String key = null;
			String[] values = null;
			StringTokenizer st = null;
			String lastStr = null;
			int strLen = -1;
			
			key = patternMap.getPattern();
			values = makeLRCValue(patternMap);
			
			if(values == null) {
				System.err.println("[PLOT] wrong format: " + line);
				continue;
			}
			
			String[] hasCategories = values[1].split(",");
			String[] hasNeIds = values[2].split(",");
			
			if(hasCategories.length == 0) {
				System.err.println("[PLOT] There's no category for input NE: " + line);
				continue;
			}
			
			for(int catIdx = 0; catIdx < hasCategories.length; catIdx++) {
				String category = hasCategories[catIdx];
				PatternDic curPatDic = dicBundle.get(category);
				String value = values[0] + hasNeIds[catIdx] + values[3];
				String[] expandKey = curPatDic.macroExpand(key);
				
				for(int i = 0; i < expandKey.length; i++) {
					curPatDic.makeLeftMidTerms(expandKey[i]);
					
					st = new StringTokenizer(expandKey[i], " ");
					strLen = st.countTokens();
					
					while(st.hasMoreElements()) {
						lastStr      = st.nextToken();		
					}
					
					curPatDic.addDic(PatternType.LEFT, lastStr             , strLen, expandKey[i].replaceAll(" ", ""), value);
				}
				
				dicBundle.put(category, curPatDic);
			}
			
			patternMap.clear();
		}
		
	}
	
	/**
	 * Value parts for remove and prefer patterns: 1 for 'M' and 2 for any other prefix, then the
	 * categories, the NE ids and the padded id with no type number; registMPPattern appends the
	 * type itself.
	 */
	private String[] makeMPValue(PatternMap map, char prefix) {
		String id = map.getId();
		String cat = map.getCategory();

		String[] catString = makeCat(cat);
		if(catString == null) {
			return null;
		}
		
		String pre = "";
		if(prefix == 'M')
			pre = "1";
		else
			pre = "2";
		
		return new String[] {pre, catString[0], catString[1], id};
	}
	
	/**
	 * Prefix 'M' fills the core remove list and any other prefix fills the prefer list. The PAT
	 * string is split on bars into segments at index 0, 1 and 2, for left, center and right. Each
	 * non-empty segment is macro-expanded per category and added under the matching PatternType.
	 * Only center entries carry the type number; left and right entries end in -1, as in "1AB0012
	 * -1".
	 */
	private void registMPPattern(String fileName, PatternMap patternMap, char prefix) {
		ArrayList<String> patternList = null;
		if(prefix == 'M') {
			patternList = patternCoreDic.getRemoveList();
		}
		else {
			patternList = patternCoreDic.getPreferList();
		}
		
		try (BufferedReader br = FileUtil.getFileReader(fileName, ENCODING)) {
			String line = "";
			while((line = br.readLine()) != null) {
				line = line.trim();
				if(line.equals("")) continue;
				else if(line.startsWith("#")) continue;
				
				patternList.add(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		for (String line : patternList) {
			line = line.trim();
			if(line.equals("")) continue;
			else if(line.startsWith("#")) continue;
			
			parseLine(line, patternMap);
			
			String key = null;
			String[] values = null;
			String startStr = null;
			String lastStr = null;
			String lrInfo = "-1";
			int strLen = -1;
			
			key = patternMap.getPattern();
			values = makeMPValue(patternMap, prefix);
			
			lrInfo = patternMap.getType();
			// A center-type pattern (type 8, from C) without bars is wrapped as |key|, which
			// places the whole key between the first and second bar, the slot the switch below
			// maps to CENTER.
			if(lrInfo.equals("8") && (key.indexOf('|') < 0)) {
				key = "|" + key + "|";
			}
			if(values == null) {
				System.err.println("[PLOT] wrong format: " + line);
				continue;
			}
			String[] hasCategories = values[1].split(",");
			String[] hasNeIds = values[2].split(",");
			
			if(hasCategories.length == 0) {
				System.err.println("[PLOT] There's no category for input NE: " + line);
				continue;
			}
			
			String[] s = KoreanUtil.getSplitExtDQD(key, "|"); // 삭제패턴의 모든 STR에 대하여.
			for (int i = 0; i < s.length; i++) {             // left, center, right 추출.
				if (s[i].equals("")) continue;
				
				int patType = 0;
				for(int catIdx = 0; catIdx < hasCategories.length; catIdx++) {
					String category = hasCategories[catIdx];
					PatternDic curPatDic = dicBundle.get(category);
					String value = values[0] + hasNeIds[catIdx] + values[3];
					// A line that fails the grammar check is skipped for this category only, and
					// the check repeats for every segment.
					if(!GrammarCheck.rmv_check(key, value, lrInfo, line.trim())) { // 정의되지 않는 패턴일경우 에러 메세지 발생.
						System.out.println("PatternDic: registMPPattern: GrammarCheck.rmv_check: ERROR: " + line);
						continue;
					}
					
					String[] expandKey = curPatDic.macroExpand(s[i]);
					for(int j = 0; j < expandKey.length; j++) {
						StringTokenizer st = new StringTokenizer(expandKey[j], " ");
						switch (i) {
						case 0: patType = PatternType.LEFT; break;
						case 1: patType = PatternType.CENTER; break;
						case 2: patType = PatternType.RIGHT; break;
						}
						strLen = st.countTokens();
						// Left segments are passed with their last word, center and right ones
						// with their first.
						if(patType == PatternType.LEFT) {
							while(st.hasMoreElements()) {
								lastStr = st.nextToken();		
							}
							curPatDic.makeLeftMidTerms(expandKey[j]);
							
							curPatDic.addDic(patType, lastStr	, strLen, expandKey[j].replaceAll(" ", ""), value	+ " " + "-1");
						} else {
							startStr = st.nextToken();
							
							curPatDic.addDic(patType, startStr	, strLen, expandKey[j].replaceAll(" ", ""), value	+ " " + (i == 1 ? lrInfo : "-1"));
							if(patType == PatternType.CENTER)
								curPatDic.makeCenterMidTerms(expandKey[j]);
							else
								curPatDic.makeRightMidTerms(expandKey[j], curPatDic.righMidTerms);
						}
					}
					
					dicBundle.put(category, curPatDic);
					
				}
			}
			
			patternMap.clear();
		}
		
	}
	
	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public void serialize(OutputStream out) throws IOException {
		// Writes the category count, then each category name followed by its dictionary; the core
		// dictionary is not written.
		ByteUtil.writeInt(out, dicBundle.keySet().size());
		
		for(String category : dicBundle.keySet()) {
			ByteUtil.writeString(out, category);
			PatternDic pDic = dicBundle.get(category);
			pDic.serialize(out);
		}
	}

	@Override
	public void deserialize(InputStream in) throws IOException {
		// Adds the categories read into the current bundle without clearing it, so a name already
		// present is replaced and the others are kept.
		int categoryCnt = ByteUtil.readInt(in);
		
		for(int i = 0; i< categoryCnt; i++) {
			String category = ByteUtil.readString(in);
			PatternDic pDic = new PatternDic();
			pDic.deserialize(in);
			
			dicBundle.put(category, pDic);
		}
		
	}

	@Override
	public Transmitable getInstance() {
		return this;
	}

}
