/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.dic;

import com.seldatix.dqdic.transmitable.Transmitable;

import java.util.Arrays;

/**
 * Chained hash of words. A word takes a slot from getNextBucket; wordPos[slot] points into
 * wordData, where the word's length (one char) is followed by its chars, and next[slot] links the
 * slots of one bucket, -1 ending the chain. hashHeadPosition holds each bucket's first slot.
 * Subclasses keep their values in arrays indexed by slot and grow them in increaseData.
 */
public abstract class DQHashDic extends Transmitable {

	protected static final double INC_RATION = 1.5;
	private static final int INIT_CAPACITY = 1024;

	protected int bucketSize;
	protected int[] hashHeadPosition;

	/** Slots handed out, and the number the slot arrays can take. */
	protected int used;
	protected int capacity;
	protected int[] wordPos;
	protected int[] next;

	protected char[] wordData;
	protected int wordDataUsed;
	protected int wordDataCapacity;

	/**
	 * Empties the dictionary and sets its bucket count.
	 */
	protected void init(int bucketSize) {
		this.bucketSize = bucketSize;
		hashHeadPosition = new int[bucketSize];
		Arrays.fill(hashHeadPosition, -1);

		used = 0;
		capacity = INIT_CAPACITY;
		wordPos = new int[capacity];
		next = new int[capacity];
		Arrays.fill(next, -1);

		wordDataUsed = 0;
		wordDataCapacity = capacity * 8;
		wordData = new char[wordDataCapacity];
	}

	/**
	 * The bucket of key, from 0 to bucketSize - 1.
	 */
	protected int bitwisehash(char[] key) {
		int h = 1159241;
		for (char c : key) {
			h ^= (h << 5) + c + (h >>> 2);
		}
		return (h & 0x7fffffff) % bucketSize;
	}

	/**
	 * True when the word stored in slot equals key.
	 */
	protected boolean matchWord(char[] key, int slot) {
		int pos = wordPos[slot];
		if (wordData[pos] != key.length) return false;
		for (int i = 0; i < key.length; i++) {
			if (wordData[pos + 1 + i] != key[i]) return false;
		}
		return true;
	}

	/**
	 * A new slot, not yet linked into any chain. When the slot arrays are full, increaseData sets
	 * the larger capacity and wordPos and next grow to it.
	 */
	protected int getNextBucket() {
		if (used >= capacity) {
			increaseData();
			if (wordPos.length < capacity) {
				int oldLength = next.length;
				wordPos = Arrays.copyOf(wordPos, capacity);
				next = Arrays.copyOf(next, capacity);
				Arrays.fill(next, oldLength, capacity, -1);
			}
		}
		next[used] = -1;
		return used++;
	}

	/**
	 * Sets capacity for more slots. A subclass with its own slot arrays grows them here too.
	 */
	protected void increaseData() {
		capacity = (int) ((used + 1) * INC_RATION);
	}

	/**
	 * Appends key to wordData and points slot at it.
	 */
	protected void storeWord(int slot, char[] key) {
		int need = wordDataUsed + key.length + 1;
		if (need > wordDataCapacity) {
			wordDataCapacity = (int) (need * INC_RATION);
			wordData = Arrays.copyOf(wordData, wordDataCapacity);
		}
		wordPos[slot] = wordDataUsed;
		wordData[wordDataUsed] = (char) key.length;
		System.arraycopy(key, 0, wordData, wordDataUsed + 1, key.length);
		wordDataUsed = need;
	}

	/**
	 * The slot holding key, or -1.
	 */
	protected int getCurrent(char[] key) {
		int current = hashHeadPosition[bitwisehash(key)];
		while (current != -1 && !matchWord(key, current)) {
			current = next[current];
		}
		return current;
	}

	protected int getCurrent(String key) {
		return getCurrent(key.toCharArray());
	}

	/**
	 * Bytes taken by the hash arrays.
	 */
	public int getMemorySize() {
		return (hashHeadPosition.length + wordPos.length + next.length) * 4 + wordData.length * 2;
	}
}
