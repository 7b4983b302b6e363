/*
 * Copies every file listed in ./dicgrm/nedic/ to ./dicgrm/category/nedic/ under the same name.
 * Each line is trimmed and followed by a tab and the word DEFAULT, and files are read and written
 * as UTF-8.
 */
package com.seldatix.plot.runner;

import com.seldatix.dqdic.util.FileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class NewCategoryFormatMaker {

	public static void main(String[] args) throws IOException {
		
		String path = "./dicgrm";
		String oldpath = path + "/nedic/";
		String newpath = path + "/category/nedic/";
		
		// return 된 nedic의 리스트를 받아온다.
		String[] filelist = FileUtil.getFileList(oldpath);
		for ( int i = 0 ; i < filelist.length; i++) {
			BufferedReader br = FileUtil.getFileReader(oldpath + filelist[i], "utf8");
			BufferedWriter bw = FileUtil.getFileWriter(newpath + filelist[i], "utf8");
			String line = "";
			// A blank input line becomes a line holding only the tab and DEFAULT.
			while( (line = br.readLine()) != null ) {
				line = line.trim();
				bw.append(line + "\tDEFAULT\n");
			}
			br.close();
			bw.flush();
			bw.close();
		}
		
	}

}
