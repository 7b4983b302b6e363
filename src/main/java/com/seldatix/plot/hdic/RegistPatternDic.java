package com.seldatix.plot.hdic;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class RegistPatternDic {
	
	public static void main(String[] args) throws FileNotFoundException, IOException {

		String home = ".";
		String patTxtDicDir = ""; 
		if(args != null){
			// args[0] is the home folder and args[1] the language. "." and "KOREAN" give
			// "./resources/plot/dic/korean/txt".
			home = args[0];
			String lang = args[1].toLowerCase();
			patTxtDicDir = patTxtDicDir + home + File.separator + "resources/plot/dic" + File.separator + lang + File.separator + "txt";
		}
		PatternDicShelf dcp = new PatternDicShelf();
		if (!dcp.regist(patTxtDicDir, args[1])){
			System.err.println("[PLOT] error: pattern dictionary regist error.");
			return;
		}
		
		// The binary file is written into the text folder, and args[1] is passed to regist in its
		// original case.
		dcp.writeTo(new BufferedOutputStream(new FileOutputStream(patTxtDicDir+"/"+"plot_pattern_2.4.dcd")));
		
		System.out.println("[PLOT] success: "+ patTxtDicDir +"/"+"plot_pattern_2.4.dcd"+ " file is written.");
	}

}
