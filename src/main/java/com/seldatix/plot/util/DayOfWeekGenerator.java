/*
 * Maps words to integer day codes loaded from a tab-separated dictionary file. It resolves a word
 * by exact lookup or, failing that, by removing a known prefix and ending and looking up the stem.
 */
package com.seldatix.plot.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class DayOfWeekGenerator {
	static String[] END_OF_EOJ = new String[] {"요일에", "요일", "에" };
	static String START_OF_EOJ = "매주";
	
	HashMap<String, Integer> dayMap;
	public static DayOfWeekGenerator instance = null;
	
	/**
	 * Builds the shared instance on the first call; later calls return it and ignore plotRscHome.
	 */
	public static DayOfWeekGenerator getInstance(String plotRscHome) throws IOException {
		if(instance == null)
			instance = new DayOfWeekGenerator(plotRscHome);
		return instance;
	}
	
	public DayOfWeekGenerator() throws IOException {
		dayMap = new HashMap<String, Integer>();
		loadDateDic("./resources/plot/dic/korean/dcd//date/dayMap.dic");
	}
	
	public DayOfWeekGenerator(String plotRscHome) throws IOException {
		dayMap = new HashMap<String, Integer>();
		loadDateDic(plotRscHome + "/date/dayMap.dic");
	}
	
	/**
	 * Each non-blank line not starting with # must hold the word, a tab and an integer, or the
	 * split or parse throws.
	 */
	public void loadDateDic(String infile) throws IOException  {
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(infile), "utf8"));
		String line = "";
		while((line=br.readLine())!=null) {
			line = line.trim();
			if(line.equals("") || line.startsWith("#"))
				continue;
			String[] strTab = line.split("\t");
			dayMap.put(strTab[0], Integer.parseInt(strTab[1]));
		}
		br.close();
	}
	
	public int getDay(String eoj) {
		if(dayMap.containsKey(eoj)) {
			return dayMap.get(eoj);
		}
		
		if(eoj.startsWith(START_OF_EOJ)) {
			eoj = eoj.substring(START_OF_EOJ.length());
		}
		// Endings are tried in array order, longest first, so for X요일에 the stem X is found before
		// shorter endings are tried; 0 means no match.
		for(String eoe:END_OF_EOJ) {
			if(eoj.endsWith(eoe)) {
				String str = eoj.substring(0, eoj.length() - eoe.length());
				if(dayMap.containsKey(str)) {
					return dayMap.get(str);
				}
			}
		}
		return 0;
	}
	
	public static void main(String[] args) throws IOException {
		DayOfWeekGenerator dwg = new DayOfWeekGenerator();
		System.out.println(dwg.getDay("매일"));
	}
}
