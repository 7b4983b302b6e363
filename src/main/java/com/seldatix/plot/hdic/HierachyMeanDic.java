/*
 * Builds a tree of meaning tags from the category folder under neFolderPath, giving each subfolder
 * and dictionary file a numeric ID stored in a TreeMap of MeanTreeData. The constructor first
 * walks the folders with tripMeanTree, then setParentsMap turns each node's ID path into its
 * ancestor tags, which getParents looks up by tag.
 */
package com.seldatix.plot.hdic;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

public class HierachyMeanDic {
	private String _category = null;
	private TreeMap<Integer, MeanTreeData> _meanTreeMap = null;
	private HashMap<String, ArrayList<String>> _parentsMap = null;
	/**
	 * Last ID handed out, shared across the whole recursive walk; with startID 0 the first node
	 * gets ID 1.
	 */
	private int _meanID = 0;
	
	public HierachyMeanDic(String category, String neFolderPath) {
		this(category, neFolderPath, 0);
	}
	
	public HierachyMeanDic(String category, String neFolderPath, int startID) {
		_category = category;
		_meanID = startID;
		_meanTreeMap = tripMeanTree(new TreeMap<Integer,MeanTreeData>(), new ArrayList<Integer>(), neFolderPath+File.separatorChar+category);
		setParentsMap();
	}
	
	private TreeMap<Integer,MeanTreeData> tripMeanTree(TreeMap<Integer,MeanTreeData> meanTreeMap, ArrayList<Integer> treePath, String folderPath) {
		File[] FileList = new File(folderPath).listFiles();
		boolean meanDataCheck = false;
		int parentId = -1;
		String parentTag = null;
		
		if(treePath.size() > 0) {
			parentId = treePath.get(treePath.size()-1);
			parentTag = meanTreeMap.get(parentId).meanTag;
		}
		
		for(File MeanTreeInfo : FileList) {
			if(MeanTreeInfo.isDirectory()) {	// 폴더
				int currentID = ++_meanID;
				ArrayList<Integer> newTreePath = new ArrayList<>();
				newTreePath.addAll(treePath);
				newTreePath.add(currentID);
				MeanTreeData mtdTmp = new MeanTreeData(MeanTreeInfo.getName(), newTreePath);
				
				meanTreeMap.put(currentID, mtdTmp);
				tripMeanTree(meanTreeMap, mtdTmp.path, MeanTreeInfo.getAbsolutePath());
			} else {	// 사전 파일
				// replace removes every ".dic" in the name, not only a trailing one.
				String currentMeanTag = MeanTreeInfo.getName().replace(".dic", "");
				if(parentTag != null && parentTag.equals(currentMeanTag)) {		// 프로젝트 트리 구조 상, 폴더와 사전파일의 이름이 같은 경우
					int meanId = treePath.get(treePath.size()-1);
					MeanTreeData mtdTmp = meanTreeMap.get(meanId);
					mtdTmp.dicPath = MeanTreeInfo.getAbsolutePath();
					meanTreeMap.put(meanId, mtdTmp);
					meanDataCheck = true;
				} else {
					int currentID = ++_meanID;
					ArrayList<Integer> newTreePath = new ArrayList<>();
					newTreePath.addAll(treePath);
					newTreePath.add(currentID);
					MeanTreeData mtdTmp = new MeanTreeData(currentMeanTag, newTreePath, MeanTreeInfo.getAbsolutePath());
					
					meanTreeMap.put(currentID, mtdTmp);
				}
			}
		}
		
		// Printed for a subfolder with no file named after it; the root never prints because
		// parentTag is null there.
		if(!meanDataCheck && parentTag != null) System.out.println("[PLOT] Category : " + _category + " - "+parentTag+" has no words or synonyms.");
		
		return meanTreeMap;
	}
	
	private void setParentsMap() {
		if(_meanTreeMap != null) {
			if(_parentsMap == null) {
				_parentsMap = new HashMap<>();
			} else {
				_parentsMap.clear();
			}
			
			for(MeanTreeData mtdTmp : _meanTreeMap.values()) {
				// Keyed by tag, so when two nodes share a tag the one with the higher ID wins.
				_parentsMap.put(mtdTmp.meanTag, transMeanTagParents(mtdTmp.path));
			}
		}
	}
	
	private ArrayList<String> transMeanTagParents(ArrayList<Integer> treePath) {
		ArrayList<String> parents = new ArrayList<>();
		
		// Skips the last ID, the node itself, so the list runs from the top ancestor down to the
		// direct parent.
		for(int i=0; i<treePath.size()-1; i++) {
			parents.add(_meanTreeMap.get(treePath.get(i)).meanTag);
		}
		
		// Top-level nodes have one-element paths and so get null, not an empty list.
		return parents.size() == 0 ? null : parents;
	}
	
	public ArrayList<String> getParents(String meanTag) {
		return _parentsMap.get(meanTag);
	}
	
	public String getCategory() {
		return _category;
	}
	
	public TreeMap<Integer,MeanTreeData> getMeanTreeMap() {
		return _meanTreeMap;
	}
	
	public static void main(String[] args) {
		String category = "NUGOO";
		String neFolderPath = "dicgrm/category/nedic";
		
		HierachyMeanDic testDic = new HierachyMeanDic(category, neFolderPath);
		
		String meanTag = "@actor";
		
		System.out.println(String.format("Category : %s\tMeanTag : %s\tParents : %s", testDic.getCategory(), meanTag, testDic.getParents(meanTag)));
	}
}
