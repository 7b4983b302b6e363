/*
 * Builds only the pattern binary for a home folder and language given on the command line. It
 * registers a PatternDicShelf from the language's pattern text folder and dcd folder, then
 * serialises it to plot_pattern_2.4.dcd.
 */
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
		String dcdDicDir = "";
		// With fewer than two arguments, it prints usage and exits before building any path.
		if(args.length < 2){
			System.err.println("[PLOT] Usage : RegistPatternDic [home_folder] [language]");
			return;
		}
		if(args != null){
			// args[0] is the home folder and args[1] the language. "." and "KOREAN" give the patterns
			// in "./resources/plot/dic/korean/txt/pattern/", and the core and the output in
			// "./resources/plot/dic/korean/dcd/".
			home = args[0];
			String lang = args[1].toLowerCase();
			patTxtDicDir = patTxtDicDir + home + File.separator + "resources/plot/dic" + File.separator + lang + File.separator + "txt" + File.separator + "pattern" + File.separator;
			dcdDicDir = home + File.separator + "resources/plot/dic" + File.separator + lang + File.separator + "dcd" + File.separator;
		}
		PatternDicShelf dcp = new PatternDicShelf();
		// On a failed regist, no output file is created.
		if (!dcp.regist(patTxtDicDir, dcdDicDir)){
			System.err.println("[PLOT] error: pattern dictionary regist error.");
			return;
		}
		
		dcp.writeTo(new BufferedOutputStream(new FileOutputStream(dcdDicDir+"plot_pattern_2.4.dcd")));
		
		System.out.println("[PLOT] success: "+ dcdDicDir +"plot_pattern_2.4.dcd"+ " file is written.");
	}

}
