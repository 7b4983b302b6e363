/*
 * Builds a lookup from a word and tag pair to a spec value, read from a three-column tab-separated
 * list and stored as a binary dictionary. compileCore turns specTag.lst alone into the core file.
 * compile first loads that core file when it exists, then adds specTag.lst on top before writing
 * the full file. Both paths fill a separate instance with makeMap and write it with makeDCD.
 */
package com.seldatix.plot.hdic;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;
import com.seldatix.dqdic.util.FileUtil;
import com.seldatix.plot.util.Utilities;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

public class PosTagSpecDic extends Transmitable implements DQDictionary {
	
	private String ENCODING="UTF8";
	
	private void makeDCD(File file) throws IOException {
        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(file));
        this.writeTo(bos);
        bos.flush();
        bos.close();
    }
	
	/**
	 * Unlike compile, this does not check that txtFolder is a directory; a missing list makes
	 * makeMap fail and nothing is written.
	 */
	public boolean compileCore(String txtFolder, String binFolder) throws IOException {	    
	    PosTagSpecDic dic = new PosTagSpecDic();
	    if (!dic.makeMap(Utilities.slashAttacher(txtFolder) + "specTag.lst")){
	        return false;
	    }
	    dic.makeDCD(new File(Utilities.slashAttacher(binFolder) + "plot_tag_spec_core_2.4.dcd"));
	    System.out.println("[PLOT] success: plot_tag_spec_core_2.4.dcd file is written.");
	    return true;
	}
	
	private HashMap<String, String> tagSpecMap = new HashMap<String, String>();
	
	public boolean compile(String txtFolder, String binFolder) throws IOException {
		
		File file = new File(txtFolder);
		File coreFile = new File(Utilities.slashAttacher(binFolder) + "plot_tag_spec_core_2.4.dcd");
		PosTagSpecDic dic = new PosTagSpecDic();
		
		// When the core file exists, dic becomes the instance read from it, so its entries are
		// kept and text entries with the same key overwrite them.
		if(coreFile.exists()){
			try {
				dic = (PosTagSpecDic)readFrom(new FileInputStream( Utilities.slashAttacher(binFolder) + "plot_tag_spec_core_2.4.dcd"));
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
		}
		if (file.isDirectory()) {			
			if (!dic.makeMap(Utilities.slashAttacher(txtFolder) + "specTag.lst")){
				return false;
			}
			dic.makeDCD(new File(Utilities.slashAttacher(binFolder)+ "plot_tag_spec_2.4.dcd"));
			return true;
		}
		return false;
	}
	
	private boolean makeMap(String txtFile) {
		String line = null;
		BufferedReader br = null;
		
		try {
			br = FileUtil.getFileReader(txtFile, ENCODING);	
					
			while ((line = br.readLine()) != null) {
				line = line.trim();
				if (line.equals("") || line.startsWith("#"))
					continue;
				
				String strTab[] = line.split("\t");
				// Only lines with exactly three columns count; shorter or longer lines are skipped
				// silently.
				if(strTab.length != 3)
					continue;
				
				// The key is the first two columns joined by a tab, so "word\tNNG\tX" stores key
				// "word\tNNG" with value X, and getPosTagSpec must be given that joined form.
				tagSpecMap.put(strTab[0] + "\t" + strTab[1], strTab[2]);
			}
			br.close();		
			return true;
		} catch (Exception e) {
			System.err.println(e);
		}	
		return false;
	}
	
	public String getPosTagSpec(String wordTag) {
		return tagSpecMap.get(wordTag);
	}
	
	public void deserialize(InputStream is) throws IOException {
		// Replaces the map, so entries from a previous load do not remain.
		tagSpecMap = new HashMap<String, String>();
		
		int size = ByteUtil.readInt(is);
		for (int i = 0; i < size; i++) {
			String key = ByteUtil.readString(is);
			String value = ByteUtil.readString(is);
			tagSpecMap.put(key, value);
		}
	}
	
	public Transmitable getInstance() {
		return new PosTagSpecDic();
	}
	
	public boolean isNull() {
		return false;
	}
	
	public void serialize(OutputStream os) throws IOException {
		ByteUtil.writeInt(os, tagSpecMap.size());

		Iterator<String> ls = tagSpecMap.keySet().iterator();
        while (ls.hasNext()) {
            String key = ls.next();
            ByteUtil.writeString(os, key);
            ByteUtil.writeString(os, tagSpecMap.get(key));
        }
	}
	public static void main(String args[]){
		// Incoming arguments are discarded for fixed relative paths, and only the core file is
		// built.
		args = new String[2];
		args[0] = "./resources/plot/dic/korean/txt";
		args[1] = "./resources/plot/dic/korean/dcd";
		
		PosTagSpecDic ptsd = new PosTagSpecDic();
		try {
			ptsd.compileCore(args[0], args[1]);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
}
