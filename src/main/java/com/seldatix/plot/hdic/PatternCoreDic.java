/*
 * Holds five lists of pattern lines (center, right, left, prefer and remove) and converts them
 * between text files and a binary form. compileCoreDic reads one text file per list from the text
 * folder's pattern subfolder through makeList, then writes a fresh instance through writeTo.
 * serialize and deserialize must keep the same list order (center, right, left, prefer, remove),
 * or each list would load into the wrong field.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.ejiana.util.FileUtil;
import com.seldatix.plot.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PatternCoreDic extends Transmitable implements DQDictionary {

	//패턴사전 인코딩
	private String ENCODING = "UTF8";
	
	private final String centerPatTxt = "plot_center.pat";
	private final String rightPatTxt = "plot_right.pat";
	private final String leftPatTxt = "plot_left.pat";
	private final String removePatTxt = "plot_remove.pat";
	private final String preferPatTxt = "plot_prefer.pat";

	private final String binPattenDicCore = "plot_pattern_core_2.4.dcd";
 	private final String patternFolder = "pattern/";

	
	
	public ArrayList<String> getCenterList() {
		return centerList;
	}

	public ArrayList<String> getLeftList() {
		return leftList;
	}

	public ArrayList<String> getRightList() {
		return rightList;
	}
	
	public ArrayList<String> getRemoveList() {
		return removeList;
	}

	public ArrayList<String> getPreferList() {
		return preferList;
	}

	public PatternCoreDic(){
	}
	
	public void addCenterPat(String line){
		this.centerList.add(line);
	}
	
	public void addLeftPat(String line){
		this.leftList.add(line);
	}
	
	public void addRightPat(String line){
		this.rightList.add(line);
	}
	
	public void addRemovePat(String line){
		this.removeList.add(line);
	}
	
	public void addPreferPat(String line){
		this.preferList.add(line);
	}
	
	/**
	 * Filled by makeList or deserialize; the getters return these same list objects and the add
	 * methods append to them.
	 */
	ArrayList<String> centerList = new ArrayList<String>();
	ArrayList<String> leftList = new ArrayList<String>();
	ArrayList<String> rightList= new ArrayList<String>();
	ArrayList<String> preferList = new ArrayList<String>();
	ArrayList<String> removeList = new ArrayList<String>();

	/**
	 * Empties the lists in place, so lists already returned by the getters are emptied too.
	 */
	public void clear(){
		this.centerList.clear();
		this.leftList.clear();
		this.rightList.clear();
		this.preferList.clear();
		this.removeList.clear();
	}
	
	/**
	 * Builds into a new instance, not this one, so this object's lists are untouched. A text file
	 * that cannot be read leaves its list with whatever was read before the failure, and the build
	 * goes on; only a write failure returns false.
	 */
	private boolean compileCoreDic(String txtFolder, String binFolder) {
		PatternCoreDic  pcd = new PatternCoreDic();
		pcd.makeList(Utilities.slashAttacher(txtFolder) + this.patternFolder + this.centerPatTxt, pcd.centerList);
		pcd.makeList(Utilities.slashAttacher(txtFolder) + this.patternFolder + this.rightPatTxt, pcd.rightList);
		pcd.makeList(Utilities.slashAttacher(txtFolder) + this.patternFolder + this.leftPatTxt, pcd.leftList);
		pcd.makeList(Utilities.slashAttacher(txtFolder) + this.patternFolder + this.removePatTxt, pcd.removeList);
		pcd.makeList(Utilities.slashAttacher(txtFolder) + this.patternFolder + this.preferPatTxt, pcd.preferList);
		
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(Utilities.slashAttacher(binFolder) + binPattenDicCore));
			pcd.writeTo(bos);
			bos.flush();
			bos.close();
		}catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * Lines are trimmed; blank lines and lines starting with '#' are skipped, and any other line
	 * is appended. Any exception, including a missing file, is printed and reported as false.
	 */
	private boolean makeList(String fileName, ArrayList<String> addList){
		
		 String line;
		 try (BufferedReader br = FileUtil.getFileReader(fileName, ENCODING)) {
			 while((line = br.readLine()) != null){
				 line = line.trim();
				 if(line.equals("") || line.startsWith("#"))
					 continue;
				 else
					 addList.add(line);	 
			 }
		} catch (Exception e) {
			System.out.println(e);
			return false;
		}
		return true;
	}

	/**
	 * Replaces every list with a new one before reading, so lists returned earlier by the getters
	 * keep their old contents. Each list is stored as a count followed by that many strings.
	 */
	public void deserialize(InputStream in) throws IOException {
		centerList = new ArrayList<String>();
		leftList = new ArrayList<String>();
		rightList = new ArrayList<String>();
		preferList = new ArrayList<String>();
		removeList = new ArrayList<String>();
		
		int size=ByteUtil.readInt(in);
		
		for(int i=0;i<size;i++)
			this.centerList.add(ByteUtil.readString(in));
		
		size=ByteUtil.readInt(in);
		for(int i=0;i<size;i++)
			this.rightList.add(ByteUtil.readString(in));
		
		size=ByteUtil.readInt(in);
		for(int i=0;i<size;i++)
			this.leftList.add(ByteUtil.readString(in));
		
		size=ByteUtil.readInt(in);
		for(int i=0;i<size;i++)
			this.preferList.add(ByteUtil.readString(in));
		
		size=ByteUtil.readInt(in);
		for(int i=0;i<size;i++)
			this.removeList.add(ByteUtil.readString(in));
		
	}

	public Transmitable getInstance() {
		return new PatternCoreDic();
	}

	public boolean isNull() {
		return false;
	}

	public void serialize(OutputStream out) throws IOException {
		ByteUtil.writeInt(out, this.centerList.size());
		for(String str:centerList)
			ByteUtil.writeString(out, str);
		ByteUtil.writeInt(out, this.rightList.size());
		for(String str:rightList)
			ByteUtil.writeString(out, str);
		ByteUtil.writeInt(out, this.leftList.size());
		for(String str:leftList)
			ByteUtil.writeString(out, str);
		ByteUtil.writeInt(out, this.preferList.size());
		for(String str:preferList)
			ByteUtil.writeString(out, str);
		ByteUtil.writeInt(out,this.removeList.size());
		for(String str:removeList)
			ByteUtil.writeString(out, str);
	}
	
	/**
	 * Compiles the pattern files from the default resources folders, ignoring any given arguments,
	 * and prints a message only on success.
	 */
	public static void main(String[] args){
		PatternCoreDic pcd = new PatternCoreDic();
		
		args = new String[2];
		// text dictionary default folder
		args[0] = "./resources/plot/dic/korean/txt/";
		
		// binary dictionary default folder
		args[1] = "./resources/plot/dic/korean/dcd/";

		System.out.println("[PLOT] compile entity extract dictionary...");

		if(pcd.compileCoreDic(args[0], args[1]))
			System.out.println("[PLOT] OK, job finished.");
	}
}
