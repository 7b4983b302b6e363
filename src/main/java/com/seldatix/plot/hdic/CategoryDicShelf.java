/*
 * Holds one CategoryDic per category name and fills them from delimited text dictionaries. Both
 * readers treat a file as runs of lines with the same category. Each run's words go into that
 * category's stored dictionary or a new one, and packingDic puts it back when the category changes
 * and at end of file. addMeanDic adds single entries afterwards, and mergeDic takes whole
 * dictionaries from another shelf. serialize writes each category's name, entry counter and
 * dictionary; deserialize reads them back into the bundle.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.util.EngNumUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class CategoryDicShelf extends Transmitable {
	private Logger logger = Logger.getLogger(CategoryDic.class);

	static final String ENCODING = "UTF8";

	/**
	 * Category name to its dictionary; mergeDic stores another shelf's dictionaries by reference.
	 */
	private HashMap<String, CategoryDic> dicBundle;


	public CategoryDicShelf() {
		dicBundle = new HashMap<String, CategoryDic>();
	}
	
	/**
	 * Each named category starts with an empty dictionary of the default 2^20 buckets.
	 */
	public CategoryDicShelf(Set<String> categorySet) {
		dicBundle = new HashMap<String, CategoryDic>();
		for(String category : categorySet) {
			dicBundle.put(category, new CategoryDic());
		}
	}

	/**
	 * dcdFolder is joined to the file name without a separator, so it needs its own trailing "/".
	 */
	private void compileCore(String txtFolder, String dcdFolder) throws IOException {
		regist(txtFolder+"/category/", "plot_category.dic", false);
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dcdFolder+"plot_category_core_2.4.dcd"))) {
			writeTo(bos);
			bos.flush();
		}
	}

	/**
	 * A missing trailing "/" on prefix is added; returns false when the joined path is not a
	 * regular file or reading it fails.
	 */
	public boolean regist(String prefix, String dicName, boolean useSpace) {
		if(!prefix.endsWith("/")) {
			prefix += "/";
		}

		String filename = prefix + dicName;
		System.out.println(filename);
		File file = new File(filename);
		filename = file.getAbsolutePath();

		if (file.isFile()) {
			if(!registDic(filename, "\t", useSpace)){ 
				return false;
			}
		} else {
			return false;
		}		

		return true;
	}

	/**
	 * For each category in addDic, this shelf's dictionary is dropped and addDic's takes its place
	 * unless catSet names it. Example: this shelf {A, B}, addDic {B, C}, catSet {C} gives {A, B
	 * from addDic}, with C left out.
	 */
	public void mergeDic(CategoryDicShelf addDic, HashSet<String> catSet) {

		for(String cat : addDic.dicBundle.keySet()) {
			dicBundle.remove(cat);
			if(!catSet.contains(cat)) {
				dicBundle.put(cat, addDic.dicBundle.get(cat));
			}
		}
	}
	
	/**
	 * Each line must split on delim, a regex for String.split, into exactly three fields: key,
	 * value, category; other lines and categories outside catSet are skipped. The key goes through
	 * EngNumUtil, is trimmed, and loses inner spaces unless useSpace. Returns false if the file
	 * cannot be opened or read.
	 */
	public boolean registAddCatMeanDic(String fileName, String delim, boolean useSpace, HashSet<String> catSet) {
		logger.debug("Registing " + fileName);

		BufferedReader br = null;
		try {
			br =  FileUtil.getFileReader(fileName, ENCODING);
			String line = null;
			String key = null;
			String value = null;
			String cat = null;
			String preCat = null;
			CategoryDic curCatDic = new CategoryDic();
			
			while ((line = br.readLine()) != null) {
				if(!line.equals("") && line.charAt(0) != '#') {
					if(delim != null) {
						String[] strDelim = line.split(delim);
						if(strDelim.length != 3) { 
							continue;
						} else {
							cat = strDelim[2].trim();
							if(!catSet.contains(cat)) {
								continue;
							}
							key = EngNumUtil.toUpperCaseOnlyEnlish(strDelim[0]).trim();
							if(!useSpace) {
								key = key.replace(" ", "");
							}
							value = strDelim[1].trim();
							
							// A new category closes the previous run: its dictionary is packed
							// into the bundle and work moves to the new category's stored
							// dictionary, or a fresh one.
							if(preCat == null || !cat.equals(preCat)) {
								if(preCat != null) {
									packingDic(preCat, curCatDic);
									System.out.println("[PLOT] Add Mean Dic Success! : category = " + preCat);						
								}
								
								curCatDic = dicBundle.get(cat);
								if(curCatDic == null) {
									curCatDic = new CategoryDic();
								}
								preCat = cat;
							}
							
							curCatDic.addDic(key.toCharArray(), value);
						}
						
					}
					// Reached only by lines that were added or when delim is null; skipped lines
					// continue past it.
					curCatDic.increaseNum();
				}
			}
			// the current dictionary belongs to the last accepted category
			if(preCat != null) {
				packingDic(preCat, curCatDic);
			}
			System.out.println("[PLOT] Add Mean Dic : category = " + preCat);
			
		} catch (FileNotFoundException e) {
			System.err.println(e);
			return false;
		} catch (IOException e) {
			System.err.println(e);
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

	/**
	 * Each line is "key<delim>value" or "key<delim>value<delim>category", cut at the first two
	 * delim positions. A line with no category goes to "COMMON"; one with no delim is skipped.
	 * Keys are trimmed, stripped of spaces unless useSpace, then passed through EngNumUtil.
	 * Returns false on open or read failure.
	 */
	private boolean registDic(String fileName, String delim, boolean useSpace) {
		logger.debug("Registing " + fileName);
		System.out.println(fileName);
		BufferedReader br = null;

		try {
			br =  FileUtil.getFileReader(fileName, ENCODING);
			String line = null;
			int idx = -1;
			String key = null;
			String value = null;
			String cat = null;
			String preCat = null;
			CategoryDic curCatDic = new CategoryDic();
			int cnt = 0;
			
			while ((line = br.readLine()) != null) {
				if(!line.equals("") && line.charAt(0) != '#') {
					if(delim != null) {
						idx = line.indexOf(delim);
						
						cnt++;
						// Progress print every 100000 data lines, counted before the delim check.
						if(cnt%100000 == 0) System.out.println(cnt);

						if(idx == -1) {
							continue;
						} else {
							key = line.substring(0, idx).trim();
							if(!useSpace) {
								key = key.replaceAll(" ", "");
							}
							key = EngNumUtil.toUpperCaseOnlyEnlish(key);
							String temp = line.substring(idx+1).trim();
							idx = temp.indexOf(delim);
							if(idx == -1) {
								value = temp;
								cat = "COMMON";
							} else {
								value = temp.substring(0, idx).trim();
								cat = temp.substring(idx+1).trim();
							}
							
							if(preCat == null || !cat.equals(preCat)) {
								if(preCat != null) {
									packingDic(preCat, curCatDic);
								}
								
								// Lines of one category need not be adjacent: a later run reopens
								// the dictionary stored for it.
								curCatDic = dicBundle.get(cat);
								if(curCatDic == null) {
									curCatDic = new CategoryDic();
								}
								preCat = cat;
							}

							curCatDic.addDic(key.toCharArray(), value);
						}
					}
					curCatDic.increaseNum();
				}
			}
			
			// Stores the last run of lines under the last category read, if any line had one.
			if(cat != null) {
				packingDic(cat, curCatDic);
			}
			
		} catch (FileNotFoundException e) {
			return false;
		} catch (IOException e) {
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

	/**
	 * "COMMON" adds the lexical unchanged to every category's dictionary and repacks them all. Any
	 * other category has spaces removed and passes through EngNumUtil, and it must already be in
	 * the bundle, since its dictionary is used without a null check.
	 */
	public void addMeanDic(String category, String meanTag, String lexical) {
		CategoryDic curCatDic = new CategoryDic();
		if(category.equals("COMMON")) {
			for(Map.Entry<String, CategoryDic> curMeanDicEntry : dicBundle.entrySet()) {
				CategoryDic curMeanDic = curMeanDicEntry.getValue();
				curMeanDic.addDic(lexical.toCharArray(), meanTag);
				curMeanDic.increaseNum();
			}
			
			// put on a key already present is not a structural change, so packing during this
			// iteration does not throw ConcurrentModificationException.
			for(Map.Entry<String, CategoryDic> curMeanDicEntry : dicBundle.entrySet()) {
				String categoryName = curMeanDicEntry.getKey();
				CategoryDic curMeanDic = curMeanDicEntry.getValue();
				packingDic(categoryName, curMeanDic);
			}
			
		} else {
			curCatDic = dicBundle.get(category);
			lexical = lexical.replaceAll(" ", "");
			lexical = EngNumUtil.toUpperCaseOnlyEnlish(lexical);
			curCatDic.addDic(lexical.toCharArray(), meanTag);
			curCatDic.increaseNum();
			packingDic(category, curCatDic);
		}
	}
	
	/**
	 * Refreshes the dictionary's max length, reports what its ExceptDic holds, and stores it under
	 * the category, replacing any earlier one.
	 */
	private void packingDic(String category, CategoryDic catDic) {
		catDic.setMaxLength();
		if(catDic.getExceptDic().getSize() > 0) {
			System.out.println(String.format("[PLOT] Category - %s, Except %s", category, catDic.getExceptDic().toString()));
			System.out.println(String.format("[PLOT] Category - %s, ExceptDic Size: %,d", category, catDic.getExceptDic().getSize()));
		}
		dicBundle.put(category, catDic);
	}

	/**
	 * An unknown category yields a new empty dictionary that is not stored in the bundle.
	 */
	public CategoryDic getDic(String category) {
		CategoryDic resultDic = dicBundle.get(category);
		if(resultDic == null) {
			resultDic = new CategoryDic();
			System.err.println("[PLOT] Wrong " + category + " category request.");
		}

		return resultDic;
	}
	
	@Override
	public boolean isNull() {
		return false;
	}
	
	public void serialize(OutputStream out) throws IOException {
		// Layout: category count, then per category its name, entry counter and serialized
		// dictionary.
		ByteUtil.writeInt(out, dicBundle.size());
		for(String category : dicBundle.keySet()) {
			ByteUtil.writeString(out,category);
			CategoryDic catDic = dicBundle.get(category);
			ByteUtil.writeInt(out, catDic.getTotal());
			catDic.serialize(out);
		}
	}

	@Override
	public void deserialize(InputStream in) throws IOException {
		int BundleCnt = ByteUtil.readInt(in);
		for(int i=0; i<BundleCnt; i++) {
			String category = ByteUtil.readString(in);
			int entryCnt = ByteUtil.readInt(in);
			// The counter only sizes the initial buckets, below the default 2^20; deserialize then
			// replaces every array with the stored ones.
			CategoryDic catDic = new CategoryDic(entryCnt);
			catDic.deserialize(in);
			// Entries are added to the current bundle, which is not cleared first.
			dicBundle.put(category, catDic);
		}
	}
	
	@Override
	public Transmitable getInstance() {
		return new CategoryDicShelf();
	}

	/**
	 * Compiles the core category dictionary from the fixed resource folders.
	 */
	public static void main(String args[]) throws IOException {
		
		CategoryDicShelf cds = new CategoryDicShelf();
		cds.compileCore("./resources/plot/dic/korean/txt/", "./resources/plot/dic/korean/dcd/");
		System.out.println("ㅋ");
	}
}
