/*
 * Splits every .txt file under a directory tree into sentences and runs each through the shared
 * analyzer. Sentences with a named entity of type $COUNTRY or $LAW are kept and written to a
 * sibling file named with ".summary" appended. The analyzer is set up in the constructor before
 * extract uses it. The counters are instance fields, so they keep growing across recursive calls
 * and across repeated extract calls on one instance.
 */
package com.seldatix.plot.tool;

import com.seldatix.plot.PLOT;
import com.seldatix.plot.result.PLOTResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.SQLException;

public class SummaryMaker {

	PLOT plo = PLOT.getInstance("KOREAN");
	PLOTResult result = null;
	int totalDocNum 	= 0;
	int totalSize 		= 0;
	int totalSentence	= 0;
	
	public SummaryMaker() {
		
		// init runs once here, before any analyze call in extract.
		plo.init();
	}
	
	public void fine() {
		plo.fine();
	}
	
	/**
	 * Deletes, depth first, every file under dir whose absolute path ends with suffix, printing
	 * each path. dir must name a readable directory, since listFiles gives null otherwise.
	 */
	public void removeFile(String dir, String suffix) {
		File file = new File(dir);
		File[] flist = file.listFiles();

		String fname;
		for (int i=0; i < flist.length; i++) {
			fname = flist[i].getAbsolutePath();
			
			if (flist[i].isDirectory()) {
				removeFile(fname, suffix);
			}
			else {
				if(fname.endsWith(suffix)) {
					System.out.println(fname);
					flist[i].delete();
				}
			}
		}
		
	}
	
	/**
	 * Counts plain files in the whole tree; directories add their own counts and are not counted
	 * themselves.
	 */
	public int countFileList(String dir) {
		File file = new File(dir);
		File[] flist = file.listFiles();

		String fname;
		int cnt = 0;
		for (int i=0; i < flist.length; i++) {
			fname = flist[i].getAbsolutePath();
			
			if (flist[i].isDirectory()) {
				cnt = cnt + countFileList(fname);
			}
			else {
				cnt++;
			}
		}
		
		return cnt;
	}

	public void extract(String dir) throws IOException {
		String[] vals = new String[2];

		File file = new File(dir);
		File[] flist = file.listFiles();

		String fname;
		int cnt = 0; 
		for (int i=0; i < flist.length; i++) {
			fname = flist[i].getAbsolutePath();
			
			if (flist[i].isDirectory()) {
				extract(fname);
			}
			else {
				// Only files that are neither inputs nor outputs count as documents, so .txt and
				// .summary files never raise totalDocNum.
				if(!fname.endsWith(".txt") && !fname.endsWith(".summary"))
					totalDocNum++;
				
				if(fname.endsWith(".txt")){
					// 문장 단위로 분리하여 $COUNTRY 또는 $LAW 개체명이 있는 문장만 .summary 파일로 저장
					String outfile = fname + ".summary";
					String content = readFile(fname);
					int sp = 0;
					int slen = 0;
					char[] src = content.toCharArray();
					StringBuffer sb = new StringBuffer();
					
					while(true) {
						// A return of zero means sp has reached the end of the text.
						slen = getSentenceLength(src, sp);
						if (slen == 0) {
							if (sb.length() > 0) {
								totalSize++;
								writeFile(outfile, sb.toString());
								// totalSize counts summary files written, not sentences.
								System.out.println("[" + totalSize + "]" + outfile);
							}
							// The running totals are printed after each .txt file, not once per
							// tree.
							System.out.println("###################################");
							System.out.println("totalDocumentNum = " + totalDocNum);
							System.out.println("totalSentence = " + totalSentence);
							break;
						}
						
						// A sentence can begin with the space left after the previous mark, which
						// is why kept text is trimmed below.
						String instr = new String(src, sp, slen);

						result = plo.analyze(instr);
						
						String[] ne = result.getNE();
						
						if (ne != null && ne.length > 0) {
							 
							boolean flag = false;
							
							String[] pattern = result.getPattern();
							
							// 개체명마다 pattern 배열의 4칸 단위 첫 칸이 개체명 유형
							for(int j=0; j<ne.length; j++) {
								// Entity j's type is read at pattern[j*4]; one matching entity is
								// enough to keep the sentence.
								if(pattern[j*4].equals("$COUNTRY") || pattern[j*4].equals("$LAW")) {
									flag = true;
									break;
								}
							}
							
							if(flag){
								totalSentence++;
								instr = instr.trim();
								sb.append(instr);
								sb.append('\n');
							}
							cnt++;
							
							result.clear();
							sp += slen;
							continue;
						}
						
						sp += slen;
						result.clear();
					}
				}
			}
		}
	}

	public static void main(String[] args)  throws IOException, SQLException {
		
		String dir = "D:\\프로젝트\\샘플기관\\검토의견";

		SummaryMaker maker = new SummaryMaker();
		maker.extract(dir);
		
	}
	
	public String readFile(String fname) throws IOException {
		// Lines are joined with a space, so line breaks never reach the sentence splitter and
		// a sentence runs across lines until a mark.
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fname), "ms949"));
		StringBuffer sb = new StringBuffer();
		while(true) {
			String line = br.readLine();
			if (line == null)
				break;
			sb.append(line).append(' ');
		}
		br.close();
		return sb.toString();
	}
	
	public void writeFile(String fname, String content) throws IOException {
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fname), "ms949"));
		bw.write(content);
		bw.close();
	}

	/**
	 * Counts the characters up to a sentence end mark, then the whole run of marks after it. For
	 * example, in "Hi. Yo!" from sp=0 it counts "Hi" (2) and "." (1) and returns 3. From sp=3 it
	 * counts " Yo" (3) and "!" (1) and returns 4.
	 */
	private static int getSentenceLength(char[] input, int sp) {
		int len = 0;
		int i;
		for (i=sp; i < input.length && !isSentenceEnd(input[i]); i++)
			len++;
		
		for (; i < input.length && isSentenceEnd(input[i]); i++)
			len++;
		
		return len; 
	}
	
	private static boolean isSentenceEnd(char ch) {
		if(ch == '\r' || ch == '\n' || ch == '.' || ch == '?' || ch == '!' || ch == ';')
			return true;
		return false;
	}

}
