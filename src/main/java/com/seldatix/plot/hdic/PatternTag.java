package com.seldatix.plot.hdic;

import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.plot.util.Utilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Holds pattern tag strings numbered by registration order, their converted int[] form, and a
 * key-to-value NE tag map.
 */
public class PatternTag implements Serializable{
	static final long serialVersionUID = 892420644258936182L;
	private List list;
	private List newList;
	private int index = 0;
	private Map<String, String> neTagMap;
	private List<String> neTagAll;

	public PatternTag() {
		list = new ArrayList();
		newList = new ArrayList();
	}

	public String getTag(int i) {
		return (String) list.get(i);
	}

	public int[] getNewTag(int i) {
		return (int[])newList.get(i);
	}

	/**
	 * @Object : 패턴태그부분 int[]로 생성하기 
	 * @NAME : convertTagSet
	 */
	public void convertTagSet() {
		// Each tag string is read as space-separated integer (value, LR) pairs, so "5 1 3 0"
		// becomes {3,0,5,1} once sorted by value. Entry i keeps the number getTagNum gave, an
		// empty string yields int[0], and a non-integer token throws NumberFormatException.
		newList = new ArrayList();
		int[] tagSetArray = null;
		for (int i = 0; i < list.size(); i++) {
			String tagSet = (String) list.get(i);
			StringTokenizer st = new StringTokenizer(tagSet, " ");
			int size = 0;
			if ((size = st.countTokens()) > 0) {
				tagSetArray = new int[size];
				for (int j = 0; j < size; j++) {
					tagSetArray[j] = Integer.parseInt(st.nextToken());
				}
				sort(tagSetArray);
				newList.add(i, tagSetArray);
			} else {
				newList.add(i, new int[0]);
			}
		}
		// The strings are dropped after conversion, so getTag fails until getTagNum starts a new
		// list, numbered again from 0.
		list = null;
		index = 0;
	}
	
	// (값, LR) 쌍 단위로 짝수 인덱스의 값 기준 삽입 정렬
	private void sort (int[] array) {
		int len = array.length;
		int temp = -1;
		int temp1 = -1;
		// Steps by whole pairs and stops before a trailing odd element, so j+1 always exists;
		// [5,1,3,0] becomes [3,0,5,1].
		for (int i = 2; i < len - 1; i+=2) {			
			for (int j = i; j >= 2 && array[j - 2] > array[j]; j -= 2) {
		        temp = array[j];
		        temp1 = array[j + 1];
		        array[j] = array[j - 2];
		        array[j + 1] = array[j - 1];
		        array[j - 2] = temp;
		        array[j - 1] = temp1;
			}
		}
	}

	// 태그 문자열의 번호를 반환, 없으면 새로 등록
	protected int getTagNum(String value) {
		// An empty string is never registered and gets -1.
		if (value.equals("")) {
			return -1;
		}
		if(list == null) list = new ArrayList();
		// A known tag returns its existing number, so each distinct string gets one number in
		// first-seen order.
		for (int i = 0; i < list.size(); i++) {
			if (value.equals(list.get(i))) {
				return i;
			}
		}
		list.add(index++, value);
		return list.size() - 1;
	}

	// 패턴태그 값 반환
	public int getTagValue(int group_id, int index) {
		int[] t = (int[])newList.get(group_id);
		// Pair index to array position: pair 1 has its value at t[2] and its LR at t[3].
		return t[index*2];
	}

	// 패턴태그 LR 값 반환
	public int getTagLR(int group_id, int LorR, int index) {
		int[] t = (int[])newList.get(group_id);
		return t[index*2+1];
	}
	
	/**
	 * @Object : neTagMap에서 해당 키의 value 반환한다. 
	 * @NAME : getNETag
	 */
	public String getNETag(String key) {
		if(neTagMap == null)
			neTagMap = new HashMap<String, String>();
		return neTagMap.get(key);
	}
	
	/**
	 * neTagMap 의 value 중 키로 등록되지 않은 value만 모아서 별도로 저장
	 */
	public void makeNETagAll(){
		// Keeps only values that are not keys themselves: with A->B and B->C only C is added. A
		// value reached from two keys is added twice.
		if(neTagAll == null){
			neTagAll = new ArrayList<String>();
		}
		else{
			neTagAll.clear();
		}
		if(neTagMap == null)
			neTagMap = new HashMap<String, String>();
		Set<String> keys = neTagMap.keySet();
		Iterator<String> it = keys.iterator();
		while(it.hasNext()){
			String neTagKey = it.next();
			String neTagVal = neTagMap.get(neTagKey);			
			
			if(!neTagMap.containsKey(neTagVal)){
				neTagAll.add(neTagVal);
			}
		}
	}
	
	public List<String> getNETagAll(){
		// An empty result is rebuilt on every call.
		if(neTagAll==null||neTagAll.size()==0){			
			makeNETagAll();
		}
		return neTagAll;
	}
	/**
	 * @Object : neTagMap 에 키와 벨류 세팅
	 * @NAME : setNETag
	 */
	public void setNETag(String key, String value) {
		if(neTagMap == null)
			neTagMap = new HashMap<String, String>();
		
		neTagMap.put(key, value);
	}
	
	/**
	 * Layout: array count and each int array in order, then map size and key/value string pairs.
	 * deserialize reads this same order, and the tag strings are not written.
	 */
	public void serialize(OutputStream os) throws IOException {
		// PatternTag
		if (newList == null) {
			ByteUtil.writeInt(os, 0);
		} else {
			ByteUtil.writeInt(os, newList.size());

			int j = newList.size();
			for (int i = 0; i < j; i++) {
				Utilities.writeIntArray(os, (int[])newList.get(i));
			}
		}

		// neTag map
		if (neTagMap == null) {
			ByteUtil.writeInt(os, 0);
		} else {
			ByteUtil.writeInt(os, neTagMap.size());

			Map.Entry[] entry = Utilities.getMapEntry(neTagMap);
			int j = neTagMap.size();
			for (int i = 0; i < j; i++) {
				ByteUtil.writeString(os, (String) entry[i].getKey());
				ByteUtil.writeString(os, (String) entry[i].getValue());
			}
		}
	}

	public void deserialize(InputStream is) throws IOException {

		if(list == null) list = new ArrayList();
		if(newList == null) newList = new ArrayList();
		// Appends to any arrays already held rather than replacing them, so new group ids follow
		// the existing ones.
		int size = ByteUtil.readInt(is);
		for (int i = 0; i < size; i++) {
			newList.add(Utilities.readIntArray(is));
		}

		if(neTagMap == null)
			neTagMap = new HashMap<String,String>();
		int mapSize = ByteUtil.readInt(is);
		for (int i = 0; i < mapSize; i++) {
			String key = ByteUtil.readString(is);
			String value = ByteUtil.readString(is);

			neTagMap.put(key, value);
		}
	}
}
