/*
 * Compiles the text dictionaries under one folder into binary .dcd files in another, and bit flags
 * choose which kinds get built. init turns the two folders into the instance's folder fields and
 * derives the category, nedic, pattern and stopword subfolders, and every make method reads those
 * fields. The category step merges each nedic category folder into one tab-separated
 * plot_category.dic. The named-entity step then reads that file to build and serialise a
 * CategoryDicShelf, so the flag checks run category before named entity. The pattern, stopword,
 * synonym and entity-extraction steps hand their folders to their own dictionary classes.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.util.Utilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class RegistPLOTDic {
	
	//config
	private String txtDicFolder = null;
	private String binDicFolder = null;
	/**
	 * Holds a relative subfolder name until setDicNames prefixes it with the text folder; after
	 * init, each of these four fields holds a path under txtDicFolder.
	 */
	private String cDicFolder = "category";
	private String neDicFolder = "nedic";
	private String pDicFolder = "pattern";
	private String sDicFolder = "stopword";

	//compile option
	public static final int COMPILE_CATDIC		= 0x01;
	public static final int COMPILE_NEDIC		= 0x02;
	public static final int COMPILE_PATDIC		= 0x04;
	/**
	 * Changes how the named-entity step runs: when it is set together with COMPILE_NEDIC,
	 * compileNeDic gets useSpace true.
	 */
	public static final int COMPILE_USE_SPACE	= 0x08;
	
	public static final int COMPILE_STOPWORDDIC	= 0x80;
	public static final int COMPILE_SYNONYMDIC	= 0x100;
	public static final int COMPILE_ENTITYEXTRACT	= 0x200;
	

	/**
	 * 0x387 is the union of 0x001, 0x002, 0x004, 0x080, 0x100 and 0x200, the six kinds tested in
	 * compile. COMPILE_USE_SPACE (0x08), NOT_UPPER_CASE (0x20) and MAKE_LEXICAL (0x40) are left
	 * out, so space handling must be OR-ed in on its own.
	 */
	public static final int COMPILE_ALL			= 0x387;

	
	public static final int NOT_UPPER_CASE		= 0x20;
	
	public static final int MAKE_LEXICAL		= 0x40;

	/**
	 * Covers only the four low bits, 0x01 to 0x08.
	 */
	public static final int COMPILE_MASK		= 0x0f;	

	/**
	 * Charset name for the writer of the merged plot_category.dic.
	 */
	private static final String ENCODING = "UTF8";
	
	public RegistPLOTDic() {
	}
	
	
	/**
	 * 지정 확장셋 대한 사전을 모두 컴파일 합니다.
	 * 
	 * @param txtFolder 사전 텍스트의 디렉토리
	 * @param binFolder the binary dictionary folder
	 * @param category the category to compile ("ALL" for every category)
	 */
	public void compile(String txtFolder, String binFolder, String category) throws FileNotFoundException, IOException{
		// Builds every kind in COMPILE_ALL without COMPILE_USE_SPACE; the category argument only
		// affects the named-entity step.
		compile(txtFolder,binFolder,category,COMPILE_ALL);
	}
	
	
	/**
	 * 지정 확장셋으로 사전을 컴파일 합니다.
	 * 
	 * @param txtFolder 사전 텍스트의 디렉토리
	 * @param binFolder the binary dictionary folder
	 * @param compileOption the compile option (default : <code>RegistPLOTDic.COMPILE_ALL</code>). for details of compile option, refer to <code>RegistPLOTDic</code>.
	 */
	public void compile(String txtFolder, String binFolder, int compileOption) throws FileNotFoundException, IOException{
		// "ALL" makes the named-entity step rebuild from the whole plot_category.dic instead of
		// merging into the existing binaries.
		compile(txtFolder, binFolder,"ALL",compileOption);
	}
	
	/**
	 * Runs the same flag sequence as the four-argument compile, but the named-entity step always
	 * gets "ALL".
	 */
	public void compileCoreDic(String txtFolder, String binFolder, int compileOption) throws FileNotFoundException, IOException{
		init(txtFolder, binFolder);
		
		System.out.println("[PLOT] text dictionary directory : "+txtDicFolder);
		System.out.println("[PLOT] binary dictionary directory : "+binDicFolder);
		
		// The flag tests run in a fixed order. The category step writes the plot_category.dic that
		// the named-entity step reads, so with both flags set the NE binary reflects the text just
		// merged.
		if((compileOption & COMPILE_CATDIC)==COMPILE_CATDIC){
			compileCatDic(compileOption);
		}
		if((compileOption & COMPILE_NEDIC)==COMPILE_NEDIC){
			if((compileOption & COMPILE_USE_SPACE)==COMPILE_USE_SPACE) compileNeDic(true, "ALL");
			else compileNeDic(false, "ALL");
		}
		if((compileOption & COMPILE_PATDIC)==COMPILE_PATDIC){
			compilePatDic();
		}
		if((compileOption & COMPILE_STOPWORDDIC)==COMPILE_STOPWORDDIC){
			compileStopDic();
		}
		if((compileOption & COMPILE_SYNONYMDIC)==COMPILE_SYNONYMDIC){
			compileSynDic();
		}
		if((compileOption & COMPILE_ENTITYEXTRACT)==COMPILE_ENTITYEXTRACT){
			compileEntityExtractDic();
		}
	}
	
	
	/**
	 * Each flag is tested by mask equality. For example, option 0x0B (CATDIC, NEDIC and USE_SPACE)
	 * runs the category step, then the named-entity step with useSpace true, and skips pattern,
	 * stopword, synonym and entity extraction.
	 */
	public void compile(String txtFolder, String binFolder, String category, int compileOption) throws FileNotFoundException, IOException{
		init(txtFolder, binFolder);
		
		System.out.println("[PLOT] text dictionary directory : "+txtDicFolder);
		System.out.println("[PLOT] binary dictionary directory : "+binDicFolder);
		
		if((compileOption & COMPILE_CATDIC)==COMPILE_CATDIC){
			compileCatDic(compileOption);
		}
		if((compileOption & COMPILE_NEDIC)==COMPILE_NEDIC){
			// category passes through unchanged: either "ALL" or a '/'-separated list of category
			// names.
			if((compileOption & COMPILE_USE_SPACE)==COMPILE_USE_SPACE) compileNeDic(true, category);
			else compileNeDic(false, category);
		}
		if((compileOption & COMPILE_PATDIC)==COMPILE_PATDIC){
			compilePatDic();
		}
		if((compileOption & COMPILE_STOPWORDDIC)==COMPILE_STOPWORDDIC){
			compileStopDic();
		}
		if((compileOption & COMPILE_SYNONYMDIC)==COMPILE_SYNONYMDIC){
			compileSynDic();
		}
		if((compileOption & COMPILE_ENTITYEXTRACT)==COMPILE_ENTITYEXTRACT){
			compileEntityExtractDic();
		}
	}
	
	
	private void compileNeDic(String category) throws FileNotFoundException, IOException{
		compileNeDic(false, category);
	}
	
	private void compileCatDic(int compileOption) throws FileNotFoundException, IOException{
		
		System.out.println("[PLOT] compile category dictionary.");
		// Reads the category folders under neDicFolder and writes the merged text file into
		// cDicFolder.
		makeCategoryDic(cDicFolder, pDicFolder, neDicFolder, compileOption);
	}
	
	private void compileNeDic(boolean useSpace, String category) throws FileNotFoundException, IOException{
		System.out.println("[PLOT] compile named entity dictionary.");
		// Reads cDicFolder's plot_category.dic and writes the binary into binDicFolder.
		makeNeDic(cDicFolder, binDicFolder, useSpace, category);
	}

	private void compilePatDic() throws FileNotFoundException, IOException{
		System.out.println("[PLOT] compile pattern dictionary.");
		makePatternDic(pDicFolder, binDicFolder);
	}

	private void compileStopDic() throws FileNotFoundException, IOException{
		System.out.println("[PLOT] compile stopword dictionary.");
		makeStopwordDic(sDicFolder, binDicFolder);
	}
	
	private void compileSynDic() throws FileNotFoundException, IOException{
		System.out.println("[PLOT] compile synonym dictionary.");
		// The synonym and entity-extraction compilers get the root text folder, not a subfolder.
		makeSynDic(txtDicFolder, binDicFolder);
	}
	
	private void compileEntityExtractDic() throws FileNotFoundException, IOException{
		System.out.println("[PLOT] compile synonym dictionary.");
		makeEntityExtractDic(txtDicFolder, binDicFolder);
	}
	
	/**
	 * Must run before any make method, because they all read the folder fields set here.
	 */
	private void init(String txtDic, String binDic){
		txtDicFolder = Utilities.slashAttacher(txtDic);
		binDicFolder = Utilities.slashAttacher(binDic);
		setDicNames(txtDicFolder);
	}
	
	/**
	 * An alternative to init that points all four dictionary folders at the text folder itself,
	 * for a flat layout with no category, nedic, pattern or stopword subfolders.
	 */
	private void initIgnoreDicHirearchy(String txtDic, String binDic){
		txtDic = Utilities.slashAttacher(txtDic);
		binDic = Utilities.slashAttacher(binDic);
		
		txtDicFolder = txtDic;
		binDicFolder = binDic;

		cDicFolder = txtDic;
		pDicFolder = txtDic;
		neDicFolder = txtDic;
		sDicFolder = txtDic;
	}
	
	private void setDicNames(String textDicFolder){

		// Prepends to the current field values, so the paths come out as intended only while the
		// fields still hold their relative names, as on a fresh instance.
		cDicFolder = textDicFolder + cDicFolder ;
		pDicFolder = textDicFolder + pDicFolder ;
		neDicFolder = textDicFolder + neDicFolder ;
		sDicFolder = textDicFolder + sDicFolder ;

		cDicFolder = Utilities.slashAttacher(cDicFolder);
		pDicFolder = Utilities.slashAttacher(pDicFolder);
		neDicFolder = Utilities.slashAttacher(neDicFolder);
		sDicFolder = Utilities.slashAttacher(sDicFolder);
		
	}
	
	private static void writeBinaryDic(BufferedWriter bw, File[] fileList, int option) throws  FileNotFoundException, IOException {
		System.out.print("[PLOT] reading text dictionaries...");
		for (int i = 0; i < fileList.length; i++) {
			File file = fileList[i];
			if (file.getName().endsWith(".dic")) {

				String fname = file.getName();
				// mean is the file name up to its first dot: "person.dic" gives "person", and
				// "a.b.dic" gives "a".
				String mean = fname.substring(0, fname.indexOf('.'));

				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(file), "UTF8"));
				String line = null;
				while ((line = br.readLine()) != null) {
					// Blank lines and lines starting with '#' are skipped as comments.
					if (line.equals("") || line.charAt(0) == '#')
						continue;
					// A run of tabs counts as one separator. In person.dic, the two fields
					// "kim\tNAME" write "kim\tperson\tNAME", and the three fields
					// "kim\t@alias\tNAME" keep "@alias" in place of the file-derived mean. Any
					// other shape is reported on stderr and skipped.
					String[] strs = line.split("[\t]+");
					String tail = null;
					String category = null;
					
					if (strs.length == 2) {
						tail = mean;
						category = strs[1];
					} else if (strs.length == 3
							&& (strs[1].charAt(0) == '%' || strs[1].charAt(0) == '@')) {
						tail = strs[1];
						category = strs[2];
					} else {
						System.err.println("[PLOT] error: wrong entry format");
						System.err.println(line);
						continue;
					}
					bw.write(strs[0]);
					bw.write('\t');
					bw.write(tail);
					bw.write('\t');
					bw.write(category);
					bw.write('\n');
				}
				br.close();
			}
		}
	}

	private static void writeMergedTxtDic(BufferedWriter bw, HierachyMeanDic HMDic, File[] fileList, int option) throws  FileNotFoundException, IOException {
		String category = HMDic.getCategory();
		System.out.println("[PLOT] writing text dictionary for " + category);

		for (int i = 0; i < fileList.length; i++) {
			
			String fname = fileList[i].getName();
			
			if (fname.endsWith(".dic")) {
				String mean = fname.substring(0, fname.indexOf('.'));

				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(fileList[i]), "UTF8"));
				String line = null;
				while ((line = br.readLine()) != null) {
					// Lines are trimmed first, so a '#' after leading spaces still marks a
					// comment.
					line = line.trim();
					if (line.equals("") || line.charAt(0) == '#')
						continue;
					// Splits on single tabs: field 0 is the word and field 1 a comma-separated
					// synonym list; any further fields are ignored.
					String[] lineSplit = line.split("\t");
					String word = lineSplit[0].trim();
					String[] synonyms = null;
					if (lineSplit.length > 1){
						synonyms = lineSplit[1].split(",");
					}
					
					// With city.dic in category folder LOC, the line "Seoul\tSEL" writes
					// "Seoul\tcity\tLOC" and "SEL\tcity\tLOC", then the same two rows once for
					// each parent mean.
					writeTaggedData(bw , word , mean , category);
					if (synonyms != null) writeTaggedData(bw , synonyms , mean , category);

					// also tag the entry with every parent mean of the hierarchy
					ArrayList<String> parents = HMDic.getParents(mean);
					// A null from getParents means no parent rows are written for this entry.
					if (parents != null) {
						for (int j = 0; j < parents.size(); j++) {
							writeTaggedData(bw , word , parents.get(j) , category);
							if (synonyms != null) writeTaggedData(bw , synonyms , parents.get(j) , category);
						}						
					}
				}
				br.close();
			}
		}
	}

	private static void writeTaggedData(BufferedWriter bw, String[] synonyms, String mean, String category) throws IOException{
		for (int i = 0; i < synonyms.length; i++){
			writeTaggedData(bw , synonyms[i].trim() , mean , category);
		}
	}
	
	/**
	 * Every row ends with the category after its last tab, which getCategorySet relies on when it
	 * reads the file back.
	 */
	private static void writeTaggedData(BufferedWriter bw, String word, String mean, String category) throws IOException{
		bw.write(word);  bw.write("\t");  bw.write(mean);  bw.write("\t");
		bw.write(category);  bw.newLine();
	}

	
	private void makeCategoryDic(String catFolder, String patFolder, String neFolder, int option) throws  IOException {
		
		File file = new File(neFolder);
		
		// This return comes before the output writer is opened, so an existing plot_category.dic
		// is left untouched.
		if (!file.isDirectory()) {
			System.err.println("[PLOT2] error: wrong home directory.");
			return;
		}
		// Each direct subfolder of nedic is one category, named after the folder. listFiles
		// guarantees no order, so the category blocks in the output follow whatever order the file
		// system returns.
		File[] categories = file.listFiles();
		
		// One writer serves all categories; it is flushed after each category and closed after the
		// loop.
		BufferedWriter mini_dic_bw = FileUtil.getFileWriter(catFolder + "plot_category.dic",ENCODING);
	
		for (File categoryFolder: categories) {
			// Plain files lying directly under nedic are reported and skipped.
			if (!categoryFolder.isDirectory()) {
				System.err.println("[PLOT2] error: wrong mean category directory.");
				continue;
			}
						
			ArrayList<File> fileList = new ArrayList<File>();
			// Collects files from every nesting depth; writeMergedTxtDic then keeps only names
			// ending in ".dic".
			fileList = getFileListInFolder(fileList , categoryFolder.getAbsolutePath());
			String category = categoryFolder.getName();
			
			
			// Supplies the parent means that writeMergedTxtDic adds as extra rows for each entry
			// of this category.
			HierachyMeanDic HMDic = new HierachyMeanDic(category , neFolder);
			System.out.println("[PLOT] reading text dictionary for " + category);
			
			writeMergedTxtDic(mini_dic_bw, HMDic, fileList.toArray(new File[fileList.size()]), option);
			mini_dic_bw.flush();
			
		}
		mini_dic_bw.close();
		System.out.println("OK");
	}
	/**
	 * Recurses depth-first and appends each non-directory file to the list passed in, then returns
	 * that same list, so all recursive calls share one accumulator.
	 */
	private ArrayList<File> getFileListInFolder(ArrayList<File> fileList, String folder) {

		File folderFile = new File (folder);
		File[] inFiles = folderFile.listFiles();
		
		for (File inFile : inFiles) {
			if (inFile.isDirectory()){
				getFileListInFolder(fileList , inFile.getAbsolutePath());
			}
			else{
				fileList.add(inFile);
			}
		}
		return fileList;
	}
	
	public Set<String> getCategorySet(String prefix, String dicName){
		Set<String> categorySet = new HashSet<String>();
		// Adds '/' only when it is missing, so "dic/category" and "dic/category/" both open
		// "dic/category/plot_category.dic".
		if (!prefix.endsWith("/")){
			prefix += "/";
		}
		String filename = prefix+dicName;
		File file = new File( filename );
		
		filename = file.getAbsolutePath();
		
		// A missing file gives an empty set rather than an error.
		if (file.isFile()) {
			try (BufferedReader br = FileUtil.getFileReader(filename, "utf8")) {
				int idx = -1;
				String line = null;
				String cat = null;
				
				while ((line=br.readLine()) != null) {
					// The category is the trimmed text after the last tab, so "Seoul\tcity\tLOC"
					// adds "LOC"; lines without a tab are skipped.
					idx = line.lastIndexOf("\t");
					if (idx == -1) continue;
					cat = line.substring(idx+1).trim();
					
					if (!categorySet.contains(cat)){
						categorySet.add(cat);				
					}
						
				}
			} catch (IOException e) {
				// On a read error the trace is printed, and the categories collected so far are
				// still returned.
				e.printStackTrace();
				System.err.println("[PLOT2] error: wrong file : "+filename);
			}
		}
		return categorySet;
	}

	
	private void makeNeDic(String catFolder, String dcdFolder, boolean useSpace, String category) throws FileNotFoundException, IOException {		
		
		Set<String> categorySet = getCategorySet(catFolder, "plot_category.dic");
		CategoryDicShelf dic = new CategoryDicShelf(categorySet);
		
		// "ALL" builds the shelf fresh from the whole merged text file. Any other value is taken
		// as a '/'-separated category list and merged into the existing binaries.
		if (category.equals("ALL")){
			System.out.println("[PLOT] building binary dictionary...");
			if(!dic.regist(catFolder, "plot_category.dic", useSpace)){
				System.err.println("[PLOT] error: fail to regist Mean DIC.");
				return;
			}
			System.out.println("[PLOT] success: "+catFolder + "plot_category.dic"+" is registed.");
			
		}else{
			
			HashSet<String> catSet = new HashSet<String>();
		
			// For example, "LOC/ORG" gives the set {LOC, ORG}.
			String[] catList = category.split("/");
			for (String cat:catList){
				catSet.add(cat);
			}

			String coreFileName = Utilities.slashAttacher(dcdFolder) + "plot_category_core_2.4.dcd";
			File coreFile = new File(coreFileName);
			
			// If the core binary is absent, or reading it fails, dic stays the shelf built from
			// categorySet.
			if(coreFile.exists()){	
				try {
					dic = (CategoryDicShelf)Transmitable.readFrom(new BufferedInputStream(new FileInputStream(coreFileName)));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


			CategoryDicShelf addDic = new CategoryDicShelf();

			String meanFileName = Utilities.slashAttacher(dcdFolder) + "plot_category_2.4.dcd";

			File meanFile = new File(meanFileName);
			// If the current output binary exists, it is loaded as addDic; a read failure here
			// returns without writing anything.
			if(meanFile.exists()){
				try {
					addDic = (CategoryDicShelf)Transmitable.readFrom(new BufferedInputStream(new FileInputStream(meanFile)));
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}

			// Combines addDic into dic, passing catSet, the categories being rebuilt.
			dic.mergeDic(addDic, catSet);
			System.out.println("[PLOT] success: core and mean file merge success!.");
			
			// Re-registers the requested categories from plot_category.dic, found through
			// txtDicFolder plus "category/" rather than through the catFolder parameter.
			if(!dic.registAddCatMeanDic(Utilities.slashAttacher(txtDicFolder)+"category/"+"plot_category.dic", "\t", useSpace, catSet)){
				System.err.println("[PLOT] error: fail to regist Mean DIC.");
				return;
			}
			
			catSet.clear();
		}
		
		
		
		// Both branches end here and overwrite plot_category_2.4.dcd, the same file the
		// category-list branch loaded as addDic.
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dcdFolder + "plot_category_2.4.dcd"));
		dic.writeTo(bos);
		System.out.println("[PLOT] success: "+ dcdFolder +"plot_category_2.4.dcd"+ " file is written.");
		bos.flush();
		bos.close();
	}
	
	private void makePatternDic(String patFolder, String dcdFolder) throws FileNotFoundException, IOException {
		PatternDicShelf dcp = new PatternDicShelf();
		// On a failed regist no .dcd is opened, so an earlier pattern binary stays as it was.
		if (!dcp.regist(patFolder, dcdFolder)){
			System.err.println("[PLOT] error: pattern dictionary regist error.");
			return;
		}
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dcdFolder + "plot_pattern_2.4.dcd"));
		dcp.writeTo(bos);	
		System.out.println("[PLOT] success: "+ dcdFolder +"plot_pattern_2.4.dcd"+ " file is written.");
		bos.flush();
		bos.close();
	}

	private void makeStopwordDic(String txtFolder, String dcdFolder) throws FileNotFoundException, IOException {
		StopwordDic sDic = new StopwordDic();
		// This method opens no output stream itself; the success message names
		// plot_stopword_2.4.dcd in the binary folder.
		if (!sDic.compile(txtFolder,dcdFolder)){
			System.err.println("[PLOT] error: stopword dictionary regist error.");
			return;
		}
		
		System.out.println("[PLOT] success: "+ dcdFolder + "plot_stopword_2.4.dcd" + " file is written.");
	}
	
	/**
	 * 유의어 사전
	 */
	private void makeSynDic(String txtFolder, String dcdFolder) throws FileNotFoundException, IOException {
		PLOTSynonymDic sDic = new PLOTSynonymDic();
		if (!sDic.compile(txtFolder, dcdFolder)) {
			System.err.println("[PLOT] error: synonym dictionary regist error.");
			return;
		}
		System.out.println("[PLOT] success: " + dcdFolder + "plot_synonym_2.4.dcd" + " file is written.");
	}
	/**
	 * 엔티티 추출 사전
	 */
	private void makeEntityExtractDic(String txtFolder, String dcdFolder) throws FileNotFoundException, IOException {
		
		EntityExtractDic eDic = new EntityExtractDic();
		if (!eDic.compile(txtFolder, dcdFolder)) {
			System.err.println("[PLOT] error: synonym dictionary regist error.");
			return;
		}
		System.out.println("[PLOT] success: " + dcdFolder + "plot_synonym_2.4.dcd" + " file is written.");
	}
	
	/**
	 * 사전을 등록 합니다.
	 * @param args the resource arguments array.
	 * <dd> <code>args[0]</code> : the text dictionary folder
	 * <dd> <code>args[1]</code> : the binary dictionary folder
	 * <dd> <code>args[2]</code> : compile option (optional)
	 */
	public static void main(String args[]) {
		RegistPLOTDic compiler = new RegistPLOTDic();
		// Without a third argument, only the named-entity step runs.
		int compileOption = COMPILE_NEDIC;
		
		long startTime = System.nanoTime();
		
		// Without arguments, args is replaced with two fixed folders, so its length is 2 and
		// compileOption stays 2.
		if (args.length == 0) {
			args = new String[2];
			args[0] = "./resources/plot/dic/korean/txt";
			args[1] = "./resources/plot/dic/korean/dcd";
		}
		
		// the number of arguments is 2 up to 3.
		
		
		if (args == null || args.length < 2 || 3 < args.length) {
			System.err.println("[PLOT] Usage : RegistPLODic [home_folder] [dic_folder] [compile_option]");
		} else {
			
			// Parsed as decimal, so COMPILE_ALL is "903" (0x387) and "911" (0x38F) adds
			// COMPILE_USE_SPACE; a non-numeric value throws NumberFormatException out of main.
			if (args.length == 3) compileOption = Integer.parseInt(args[2]);

			try {
				// Always "ALL", so the named-entity step rebuilds from the whole text file.
				compiler.compile(args[0], args[1], "ALL", compileOption);
			} catch (FileNotFoundException e) {
				System.err.println("[PLOT] error: dictionary file is not found.");
				e.printStackTrace();
				return;
			} catch (IOException e) {
				System.err.println("[PLOT] error: I/O error has occurred while compiling dictionaries.");
				e.printStackTrace();
				return;
			}
			System.out.println("[PLOT] success: OK, job finished.");
			
			long endTime = System.nanoTime();
			// Dividing nanoseconds by 1e9 gives seconds; the elapsed time is printed only on
			// success.
			System.out.println("[PLOT] used Time : "+ (float)(endTime-startTime)/(float)1000000000 + " seconds.");
		}
	}
}
