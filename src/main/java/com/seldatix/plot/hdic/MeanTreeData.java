/*
 * Holds one node of the meaning-tag tree: its tag, its ID path from the top node down to itself,
 * and optionally the absolute path of its dictionary file.
 */
package com.seldatix.plot.hdic;

import java.util.ArrayList;

public class MeanTreeData {
	public String meanTag = null;
	public ArrayList<Integer> path = null;
	public String dicPath = null;		// 사전 파일의 절대 경로
	
	public MeanTreeData(String inputTag, ArrayList<Integer> inputPath) {
		meanTag = inputTag;
		path = inputPath;
	}
	
	public MeanTreeData(String inputTag, ArrayList<Integer> inputPath, String dicPath) {
		meanTag = inputTag;
		path = inputPath;
		this.dicPath = dicPath;
	}
	
	/**
	 * Parses text such as "1/2/"; split drops the trailing empty piece, so getPathStr output reads
	 * back as [1, 2]. dicPath stays null.
	 */
	public MeanTreeData(String inputTag, String inputPath) {
		meanTag = inputTag;
		String[] pathStr = inputPath.split("/");
		ArrayList<Integer> pathInt = new ArrayList<>();
		for(String id : pathStr) pathInt.add(Integer.parseInt(id));
		path = pathInt;
	}
	
	public String getPathStr() {
		StringBuilder sb = new StringBuilder();
		
		for(int id : path) {
			sb.append(id);
			sb.append('/');
		}
		
		return sb.toString();
	}
	
	@Override
	public String toString() {
		return String.format("meanTag : %s, path : %s\n", meanTag, getPathStr());
	}

}
