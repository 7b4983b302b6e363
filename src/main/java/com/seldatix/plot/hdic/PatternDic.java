/*
 * Holds three pattern dictionaries (left, center, right), each mapping a pattern key to an integer
 * tag-group id from PatternTag, plus token prefix/suffix sets, a two-way category table and a
 * macro table. addDic picks a map by type bits, records a length check in LengthDic the first time
 * a key is seen, and merges later values into that key's tag group. macroExpand turns a key that
 * holds macro tokens into every combination of their alternatives. serialize and deserialize
 * handle the six collections in a fixed order, followed by PatternTag and LengthDic, and both
 * methods must keep that order.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.plot.PLOTConst.PatternType;
import com.seldatix.plot.util.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class PatternDic extends Transmitable implements DQDictionary {
    
    private PatternTag patternTag;
    private LengthDic lenthCheck;

    /**
     * Raw map whose values are always Integer tag-group ids, as mapSelecter casts it and
     * serializeMap reads it.
     */
    private Map leftPatternMap;
    public Set leftMidTerms;

    private Map centerPatternMap;
    public Set<String> centerMidTerms;

    private Map rightPatternMap;
    public Set righMidTerms;

    /**
     * Stores both directions of each pair, because categoryMapPut adds key to value and value to
     * key, so the entry set holds every pair twice.
     */
    private Map<String, String> categoryMap = new HashMap<String, String>();

    private Map<String, String[]> macroMap = new HashMap<String, String[]>();
    
    public PatternDic(){
	leftPatternMap = new HashMap();
	leftMidTerms = new HashSet();
	centerPatternMap = new HashMap();
	centerMidTerms = new HashSet();
	rightPatternMap = new HashMap();
	righMidTerms = new HashSet();

	patternTag = new PatternTag();
	lenthCheck = new LengthDic();
    }

    public PatternDic(int bucketSize) {
	init(bucketSize);
    }
    
    protected void init(int bucketSize){
	leftPatternMap = new HashMap();
	leftMidTerms = new HashSet();

	centerPatternMap = new HashMap();
	centerMidTerms = new HashSet();
	
	rightPatternMap = new HashMap();
	righMidTerms = new HashSet();

	patternTag = new PatternTag();
	lenthCheck = new LengthDic();
    }

    public void macroMapPut( String key, String[] value ){
	macroMap.put(key, value);
    }
    
    /**
     * Keeps the first value for a key and ignores later duplicates, unlike macroMapPut, which
     * replaces it.
     */
    public void macroMapAdd( String key, String[] value ){
	if( !macroMap.containsKey(key) ){
	    macroMap.put(key, value);
	}
    }
    
    public Set<Map.Entry<String, String[]>> getMacroMapEntrySet(){
	return macroMap.entrySet();
    }

    public void categoryMapPut( String key, String value ){
	categoryMap.put(key, value);
	categoryMap.put(value, key);
    }
    
    /**
     * Only the key is checked: after ("A","B"), adding ("C","B") still runs, and "B" then maps to
     * "C" instead of "A".
     */
    public void categoryMapAdd( String key, String value ){
	if( !categoryMap.containsKey(key) ){
	    categoryMapPut(key, value);
	}
    }

    public Set<Map.Entry<String, String>> getCategoryMapEntrySet() {
	return categoryMap.entrySet();
    }

    public boolean categoryMapHas(String neStr) {
	return categoryMap.containsKey(neStr);
    }

    public String categoryMapGet(String key) {
	return categoryMap.get(key);
    }

    public void lengthAssign(){
	lenthCheck.assign();
    }

    public void patternTagConvert(){
	patternTag.convertTagSet();
    }
    
    /**
     * Adds each space-token prefix joined without spaces: "a b c" gives "a", "ab", "abc". Tokens
     * are not trimmed, and empty tokens from double spaces add nothing new to the set.
     */
    public void makeCenterMidTerms(String key){
	String[] strs = key.split("[ ]");
	StringBuffer sb = new StringBuffer();
	for( int i=0, j=strs.length; i<j; i++ ){
	    sb.append(strs[i]);
	    centerMidTerms.add(sb.toString());
	}
    }

    /**
     * Wraps a key in '|' only on the sides that lack it: "ab" becomes "|ab|", and "|ab|" is
     * unchanged.
     */
    private String fillPipeline(String key) {
	String newKey = key;
	if( !key.startsWith("|") ){
	    newKey = "|" + newKey;
	}
	if( !key.endsWith("|") ){
	    newKey = newKey + "|";
	}
	return newKey;
    }
    
    /**
     * Same prefix building as makeCenterMidTerms, but each token is trimmed and the results go
     * into the set the caller passes in.
     */
    public void makeRightMidTerms(String key, Set set) {
	String[] strs = key.split("[ ]");
	StringBuffer sb = new StringBuffer();
	for( int i=0, j=strs.length; i<j; i++ ){
	    sb.append(strs[i].trim());
	    set.add(sb.toString());
	}
    }

    /**
     * Builds suffixes from the last token backward: "a b c" gives "c", "bc", "abc".
     */
    public void makeLeftMidTerms(String key){
	String[] strs = key.split("[ ]");
	StringBuffer sb = new StringBuffer();
	for( int i=strs.length-1, j=0; i>=j; i-- ){
	    sb.insert(0, strs[i].trim());
	    leftMidTerms.add(sb.toString());
	}
    }

    // bit 1: left, bit 2: center, bit 4: right
    private Map<String, Integer> mapSelecter(int patType){
	// Bits are tested in the order LEFT, CENTER, RIGHT, so a type with several bits gets the first
	// match. A type with none returns null, which addDic and getPatternGroupId dereference, so
	// callers must set one of these bits.
	if( (patType&PatternType.LEFT)==PatternType.LEFT ){
	    return leftPatternMap;
	}else if( (patType&PatternType.CENTER)==PatternType.CENTER ){
	    return centerPatternMap;
	}else if( (patType&PatternType.RIGHT)==PatternType.RIGHT ){
	    return rightPatternMap;
	}
	return null;
    }

    public String[] macroExpand(String key){
	boolean hasMacro = false;
	int tokLen=0;
	String[][] way=null;
	// Only keys that contain '*' are tokenized. If no token is a macro key, hasMacro stays false
	// and the key is returned unchanged.
	if( key.indexOf('*') >= 0 ){
	    StringTokenizer st = new StringTokenizer(key, " ");
	    tokLen = st.countTokens();
	    way = new String[tokLen][];
	    String tok;
	    for( int i=0; i<tokLen; i++ ){
		tok = st.nextToken();
		if( macroMap.containsKey(tok) ){
		    way[i] = macroMap.get(tok);
		    hasMacro = true;
		}else{
		    way[i] = new String[]{tok};
		}
	    }
	}
	if( hasMacro ){
	    // The result size is the product of the alternative counts: "A *X *Y", with *X having 2
	    // alternatives and *Y having 3, gives 1*2*3 = 6 patterns.
	    int patLen = 1;
	    for( int i=0; i<tokLen; i++ ){
		patLen *= way[i].length;
	    }
	    String[] pattern = new String[patLen];
	    int patIndex = 0;

	    int[] altOffset = new int[tokLen];
	    Arrays.fill(altOffset, 0);
	    int step = 0;
	    boolean forward = true;
	    String[] patBuf = new String[tokLen];
	    Arrays.fill(patBuf, "");
	    // Iterative depth-first walk over the product. step is the token index, and altOffset is
	    // each token's current alternative. Moving forward appends that alternative to the
	    // previous prefix. When a step runs out, it resets to 0 and backs up, and the step it
	    // returns to moves to its next alternative. For "A *X" with *X mapping to {b,c}, the
	    // output is "A b", then "A c".
	    while( step >= 0 ){
		if( altOffset[step] >= way[step].length ){
		    altOffset[step] = 0;
		    step--;
		    forward = false;
		    continue;
		}
		if( forward ){
		    if( step > 0 ){
			patBuf[step] = patBuf[step-1]+" "+way[step][altOffset[step]];
		    }else{
			patBuf[step] = way[step][altOffset[step]];
		    }
		    if( step < tokLen-1 ){
			step++;
		    }else if(step == tokLen-1){
			// The last token emits the full pattern and advances its own offset directly instead
			// of stepping down.
			pattern[patIndex++] = patBuf[step];
			altOffset[step]++;
		    }
		}else{
		    altOffset[step]++;
		    forward = true;
		}
	    }
	    return pattern;
	}else{
	    return new String[]{key};
	}
    }
    
    /**
     * For a new key, the length check is recorded and the value's tag number is stored. For an
     * existing key, the current group's tag string is looked up and the value is appended with a
     * space: a first "N1" stores the id of "N1", and a second "N2" replaces it with the id of "N1
     * N2".
     */
    public void addDic(int patType, String startLastStr, int length, String key, String value){
	int v;
	Map<String, Integer> map = mapSelecter(patType);
	if( !map.containsKey(key) ){
	    lenthCheck.setCheckString(startLastStr, length, patType);
	    v = patternTag.getTagNum(value);
	}else{
	    v = map.get(key);
	    v = patternTag.getTagNum(patternTag.getTag(v)+" "+value);
	}
	map.put(key, v);
    }
    
    public PatternTag getPatternTag() {
	return patternTag;
    }
    
    public LengthDic getLengthCheck() {
	return lenthCheck;
    }
    
    /**
     * Returns -1 when the word is not in the map selected by patType.
     */
    public int getPatternGroupId(String word, int patType){
	Map<String, Integer> map = mapSelecter(patType);
	Integer v = map.get(word);
	if( v == null ){
	    return -1;
	}
	return v;
    }

    public int[] getTagSet(int groupId) {
	return getPatternTag().getNewTag(groupId);
    }
    
    public String getNETag(String key){
	return getPatternTag().getNETag(key);
    }
    
    public List<String> getNETagAll(){
	return getPatternTag().getNETagAll();
    }
    
    public int[] exist(String lsStr, int patType){
	return lenthCheck.exist(lsStr, patType);
    }
 
    /**
     * Returns a new empty dictionary built by the no-argument constructor.
     */
    public Transmitable getInstance() {
	return new PatternDic();
    }

    public boolean isNull() {
	return false;
    }

    /**
     * Writes an int count, then a string key and an int value for each entry. A null map writes
     * count 0, which reads back as an empty map.
     */
    public void serializeMap(OutputStream os, Map map) throws IOException{
	if( map == null ){
	    ByteUtil.writeInt(os, 0);
	}else{
	    Map.Entry[] mapEntry = Utilities.getMapEntry(map);
	    ByteUtil.writeInt(os, mapEntry.length);
	    for( int i=0, j=mapEntry.length; i<j; i++ ){
		String key = (String)mapEntry[i].getKey();
		ByteUtil.writeString(os, key);
		int value = (Integer)mapEntry[i].getValue();
		ByteUtil.writeInt(os, value);
	    }
	}
    }

    /**
     * Writes an int count, then each element as a string. A null set is written like an empty one.
     */
    public void serializeSet(OutputStream os, Set set) throws IOException{
	if( set == null ){
	    ByteUtil.writeInt(os, 0);
	}else{
	    Object[] objs = set.toArray();
	    ByteUtil.writeInt(os, objs.length);
	    for( int i=0, j=objs.length; i<j; i++ ){
		String key = (String)objs[i];
		ByteUtil.writeString(os, key);
	    }
	}
    }

    public Map deserializeMap(InputStream is) throws IOException{
	int mapSize;
	mapSize = ByteUtil.readInt(is);
	// Capacity is twice the stored size, so the map is not resized while it is filled.
	Map map = new HashMap(mapSize*2);
	String key;
	int value;
	for( int i=0; i<mapSize; i++ ){
	    key   = ByteUtil.readString(is);
	    value = ByteUtil.readInt(is);
	    map.put(key, value);
	}
	return map;
    }

    public Set deserializeSet(InputStream is) throws IOException{
	int setSize = ByteUtil.readInt(is);
	Set set = new HashSet(setSize*2);
	for( int i=0; i<setSize; i++ ){
	    String ent = ByteUtil.readString(is);
	    set.add(ent);
	}
	return set;
    }
    
    /**
     * Writes only the three maps, the three sets, PatternTag and LengthDic. The category and macro
     * tables are not written.
     */
    public void serialize(OutputStream os) throws IOException {
	
	serializeMap(os, leftPatternMap);
	serializeSet(os, leftMidTerms);
	
	serializeMap(os, centerPatternMap);
	serializeSet(os, centerMidTerms);

	serializeMap(os, rightPatternMap);
	serializeSet(os, righMidTerms);

	patternTag.serialize(os);
	lenthCheck.serialize(os);
	os.flush();
    }
    
    /**
     * Replaces the six collections with new ones, while PatternTag and LengthDic read into their
     * existing objects. The read order mirrors serialize exactly.
     */
    public void deserialize(InputStream is) throws IOException {
	leftPatternMap = deserializeMap(is);
	leftMidTerms = deserializeSet(is);
	
	centerPatternMap = deserializeMap(is);
	centerMidTerms = deserializeSet(is);
	
	rightPatternMap = deserializeMap(is);
	righMidTerms = deserializeSet(is);

	patternTag.deserialize(is);
	lenthCheck.deserialize(is);
    }
}
