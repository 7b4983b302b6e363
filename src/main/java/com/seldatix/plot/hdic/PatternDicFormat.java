/*
 * Parses a dictionary line of tagged fields such as PAT{...} into a map from tag name to brace
 * content. Each regex match is classified by its leading tag, stripped of braces and outer
 * whitespace, and stored. A repeated tag overwrites the earlier value.
 */
package com.seldatix.plot.hdic;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternDicFormat {
    public static final String idTag = "ID";
    public static final String patTag = "PAT";
    public static final String typeTag = "TYPE";
    public static final String catTag = "CAT";
    
    // {} 가 들어 있으며 내부에 #이 들어가지 않는 스트링을 추출하기 위한 정규식.
    private static final Pattern stubPat = Pattern.compile("[A-Z]+[{][^#]+[}]");

    private static String getTagType(String stub){
	// A prefix match is enough, so "IDX{..}" counts as ID. An unknown tag returns null and is
	// stored under a null key.
	if( stub.indexOf(idTag)==0 )   return idTag;
	if( stub.indexOf(patTag)==0 )  return patTag;
	if( stub.indexOf(typeTag)==0 ) return typeTag;
	if( stub.indexOf(catTag)==0 )  return catTag;
	return null;
    }

    private static String peelBraket(String stub){
	// Uses the first '{' and the last '}': "PAT{ a b }" gives "a b".
	int start = stub.indexOf('{');
	int end = stub.lastIndexOf('}');
	return stub.substring(start + 1, end).trim();
    }

    public static Map<String, String> parseLine(String line){
	return parseLine( line, new HashMap<String, String>());
    }

    public static Map<String, String> parseLine(String line, Map<String, String> map){
	Matcher m = stubPat.matcher(line);
	// [^#]+ is greedy, so fields must be separated by '#': in "ID{1} PAT{x}", one match covers
	// both fields and ID gets "1} PAT{x".
	while( m.find() ){
	    String stub = m.group();
	    String type = getTagType(stub);
	    String value = peelBraket(stub);
	    map.put(type, value);
	}

	return map;
    }

    public static void main(String[] args){
    }
}
