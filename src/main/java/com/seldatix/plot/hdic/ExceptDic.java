/*
 * Records the key/value pairs a CategoryDic turned away, as two index-aligned lists sharing one
 * count, and writes and reads them as that count plus two length-prefixed string lists.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ExceptDic {

	private List<String> key;
	private List<String> value;

	private int size = 0;

	/**
	 * The lists are created on the first add, so getKeyList and getValueList return null until
	 * then unless deserialize filled them.
	 */
	public void putExcept(char[] key1, String value1) {
		if (size == 0) {
			key = new ArrayList<>();
			value = new ArrayList<>();
		}
		key.add(size, new String(key1));
		value.add(size++, value1);
	}
	
	@Override
	public String toString() {
		String res = "";
		for (int i = 0; i < size; i++) {
			res += key.get(i) + " (이/가) " + value.get(i) + " 에 추가 되지 못했습니다.\n";
		}
		return res;
	}
	
	public List<String> getKeyList() {
		return key;
	}
	
	public List<String> getValueList() {
		return value;
	}

	public int getSize() {
		return size;
	}

	/**
	 * An empty dictionary writes a zero length for each list, which deserialize reads as nothing
	 * to load.
	 */
	public void serialize(OutputStream os) throws IOException {
		ByteUtil.writeInt(os, size);

		if (size == 0) {
			ByteUtil.writeInt(os, 0);
		} else {
			ByteUtil.writeInt(os, key.size());

			for (int i = 0, j = key.size(); i < j; i++) {
				ByteUtil.writeString(os, key.get(i));
			}
		}

		if (size == 0) {
			ByteUtil.writeInt(os, 0);
		} else {
			ByteUtil.writeInt(os, value.size());

			for (int i = 0, j = value.size(); i < j; i++) {
				ByteUtil.writeString(os, value.get(i));
			}
		}
		os.flush();
	}

	/**
	 * Read entries are appended to any lists already present.
	 */
	public void deserialize(InputStream is) throws IOException {

		size = ByteUtil.readInt(is);
		
		int keySize = ByteUtil.readInt(is);
		
		if (keySize != 0) {
			if (key == null)
				key = new ArrayList<>();

			for (int i = 0; i < keySize; i++) {
				key.add(ByteUtil.readString(is));
			}
		}

		int valueSize = ByteUtil.readInt(is);

		if (valueSize != 0) {
			if (value == null)
				value = new ArrayList<>();

			for (int i = 0; i < valueSize; i++) {
				value.add(ByteUtil.readString(is));
			}
		}
	}

}
