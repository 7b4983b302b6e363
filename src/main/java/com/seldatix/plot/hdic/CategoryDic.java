/*
 * Maps a word key to a tag number in a PLOTTag table, where each tag string joins with "|" the
 * values added for that key. Word text, hash heads and chain links live in the arrays of the
 * parent DQHashDic. valuePos adds one tag number per word slot and must reach every slot in use. A
 * key holds at most MAX_MEAN_CODE_NUM values; later ones go to the ExceptDic. serialize and
 * deserialize handle the parent arrays, valuePos, the tag table and the ExceptDic in one fixed
 * order.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQHashDic;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.PLOTTag;
import com.seldatix.plot.util.KoreanUtil;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

public class CategoryDic extends DQHashDic {
	private Logger logger = Logger.getLogger(CategoryDic.class);

	static final String ENCODING = "UTF8";
	static final long serialVersionUID = 892420644258946182L;
	
	public static final int MAX_MEAN_CODE_NUM = 64;

	/**
	 * Tag number per word slot, indexed like next and wordPos; -1 marks a slot with no value yet.
	 */
	private int[] valuePos;
	/**
	 * Entry counter starting at 1; the shelf writes it before each dictionary and passes it back
	 * as the bucket size when reading.
	 */
	private int num = 1;
	private PLOTTag ploTag;
	private ExceptDic ed = null;

	public CategoryDic() {
		super();
		// Default sizing of 1048576 (2^20) buckets.
		init(1048576);
	}

	public CategoryDic(int bucketSize) {
		super();
		init(bucketSize);
	}

	@Override
	protected void init(int bucketSize) {
		super.init(bucketSize);
		ploTag = new PLOTTag();
		ed = new ExceptDic();
		// Sized to capacity after the parent's init, with every slot marked empty by -1.
		valuePos = new int[capacity];

		for(int i=0; i<capacity; i++) {
			valuePos[i] = -1;
		}
	}

	/**
	 * Drops every array reference; addDic, lookups, serialize and getMemorySize read these arrays
	 * and cannot follow it.
	 */
	public boolean freeMemory() {
		hashHeadPosition = null;
		wordData = null;
		wordPos = null;
		valuePos = null;
		next = null;
		return true;
	}

	@Override
	public int getMemorySize() {
		// Four bytes per int slot of valuePos.
		int vP = valuePos.length * 4;
		return super.getMemorySize()+vP ;
	}

	public void setMaxLength() {
		ploTag.setMaxLength();
	}

	/**
	 * Each non-empty line not starting with '#' is trimmed and added as a key whose value is the
	 * line prefixed with "%", so "apple" gets value "%apple". Returns false when the file cannot
	 * be opened or read.
	 */
	boolean regist4Lexical(String fileName) {
		BufferedReader br = null;

		try {
			br =  FileUtil.getFileReader(fileName, ENCODING);
			String line = null;

			while ((line = br.readLine()) != null) {
				if(!line.equals("") && line.charAt(0) != '#') {
					line = line.trim();
					addDic(line.toCharArray(), "%" + line);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return true;
	}

	public void initNum() { num = 1; }

	public void increaseNum() { ++num; }

	public int getTotal() { return num; }

	/**
	 * 이미 등록된 형태소에 같은 태그가 다시 들어오면 무시하고, 태그 수가 MAX_MEAN_CODE_NUM 이상이면 예외 사전에 넣는다.<br/>
	 * @param key
	 * @param value
	 */
	public void addDic(char[] key, String value) {
		// locate the key in its hash chain
		int hashValue = bitwisehash(key);
		int current;
		// prev ends as the last node walked, so a new key can be linked after it.
		int prev = -1;

		for (current = hashHeadPosition[hashValue]; current != -1 && !matchWord(key, current); current = next[current]) {
			prev = current;
		}
		
		int s = current;
		if(s != -1) {
			boolean b = false; 
			String[] ss = KoreanUtil.getSplit(ploTag.getTag(valuePos[s]), "|");
			for(int i=0;i<ss.length;i++) {
				if(ss[i].equals(value)) {
					b = true;
					break;
				}
			}
			if(b) return;
			
			if(ss.length >= MAX_MEAN_CODE_NUM) {
				//예외리스트로.
				System.out.println(String.format("ss.length 가 %d 이상이다. ss.length = %d", MAX_MEAN_CODE_NUM, ss.length));
				System.out.println(ploTag.getTag(valuePos[s]));
				System.out.println("key : " + new String(key) + " value : " + value);
				ed.putExcept(key, value);
			} else {
				// The new value goes in front: a key tagged "A|B" that receives "C" is re-tagged
				// with the number of "C|A|B".
				valuePos[s] = ploTag.getTagNum(value+"|"+ploTag.getTag(valuePos[s]));
			}
		} else {
			// Key absent: a new slot is taken and linked at the end of its chain, or made the
			// chain head when the chain was empty.
			s = getNextBucket();
			storeWord(s, key);
			next[s] = -1;

			if (prev == -1) {
				hashHeadPosition[hashValue] = s;
			}
			else {
				next[prev] = s;
			}
			
			// valuePos grows to capacity when the new slot lies beyond it; the added slots read 0
			// until set.
			if(s >= valuePos.length) {
				int[] newValuePos = new int[capacity];
				System.arraycopy(valuePos, 0, newValuePos, 0, valuePos.length);
				valuePos = newValuePos;
			}
			valuePos[s] = ploTag.getTagNum(value);
		}
	}
	
	/**
	 * Recomputes capacity from used and grows valuePos to it, copying the old tag numbers; the
	 * added slots are 0, not -1.
	 */
	protected void increaseData() {
		capacity = (int) ((used + 1) * INC_RATION);

		int[] newValuePos = new int[capacity];
		System.arraycopy(valuePos, 0, newValuePos, 0, valuePos.length);
		valuePos = newValuePos;
	}

	/**
	 * Returns the key's tag number, or -1 when the key is absent.
	 */
	public int searchWord(char[] key) {
		int current = getCurrent(key);

		if(current == -1) {
			return -1;
		}

		return valuePos[current];
	}

	public int searchWord(String key) {
		int current = getCurrent(key);

		if(current == -1) {
			return -1;
		}

		return valuePos[current];
	}

	public ExceptDic getExceptDic() {
		return ed;
	}

	public int getPloMax() { return ploTag.getMaxLength(); }

	/**
	 * Returns null for an unknown key, while the String overload returns "".
	 */
	public String getTag(char[] lexical) {
		int ploNum = searchWord(lexical);

		if(ploNum == -1) {
			return null;
		} else {
			return ploTag.getTag(ploNum);
		}
	}

	public String getTag(String lexical) {
		int ploNum = searchWord(lexical);

		if(ploNum == -1) {
			return "";
		} else {
			return ploTag.getTag(ploNum);
		}
	}
	
	@Override
	public Transmitable getInstance() {
		return new CategoryDic();
	}
	
	@Override
	public boolean isNull() {
		return false;
	}
	
	@Override
	public void serialize(OutputStream os) throws IOException {
		// Layout: bucket count and heads, slot count then wordPos and next, char count and chars,
		// valuePos, then the tag table and the ExceptDic.
		ByteUtil.writeInt(os, bucketSize);
		for (int i = 0; i < bucketSize; i++) {
			ByteUtil.writeInt(os, hashHeadPosition[i]);
		}

		ByteUtil.writeInt(os, used);
		for (int i = 0; i < used; i++) {
			ByteUtil.writeInt(os, wordPos[i]);
		}

		for (int i = 0; i < used; i++) {
			ByteUtil.writeInt(os, next[i]);
		}

		ByteUtil.writeInt(os, wordDataUsed);
		for (int i = 0; i < wordDataUsed; i++) {
			ByteUtil.writeChar(os, wordData[i]);
		}

		for (int i = 0; i < used; i++) {
			ByteUtil.writeInt(os, valuePos[i]);
		}
		
		ploTag.serialize(os);
		
		ed.serialize(os);
		
		os.flush();
	}

	@Override
	public void deserialize(InputStream is) throws IOException {
		bucketSize = ByteUtil.readInt(is);
		hashHeadPosition = new int[bucketSize];

		for (int i = 0; i < bucketSize; i++) {
			hashHeadPosition[i] = ByteUtil.readInt(is);
		}
		
		// Arrays are read exactly full, so capacity equals used and wordDataCapacity equals
		// wordDataUsed.
		used = capacity = ByteUtil.readInt(is);

		wordPos = new int[used];
		for (int i = 0; i < used; i++) {
			wordPos[i] = ByteUtil.readInt(is);
		}
		next = new int[used];
		for (int i = 0; i < used; i++) {
			next[i] = ByteUtil.readInt(is);
		}

		wordDataUsed = wordDataCapacity = ByteUtil.readInt(is);
		wordData = new char[wordDataUsed];
		for (int i = 0; i < wordDataUsed; i++) {
			wordData[i] = ByteUtil.readChar(is);
		}

		valuePos = new int[used];
		for (int i = 0; i < used; i++) {
			valuePos[i] = ByteUtil.readInt(is);
		}
		
		ploTag.deserialize(is);
		
		ed.deserialize(is);
		
		return;
	}
}
