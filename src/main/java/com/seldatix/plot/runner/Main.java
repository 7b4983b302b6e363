/*
 * Runs a console front end for the Korean PLOT analyzer. main checks the four arguments, sets the
 * debug level, calls init to get and initialize the analyzer, then calls analyze, which reads
 * commands from standard input. An ordinary line is analyzed and its morphemes and named entities
 * are printed through Debugging. The line "file test" starts a batch run over a file, with results
 * written to sampleuser.txt.
 */
package com.seldatix.plot.runner;

import com.seldatix.plot.PLOT;
import com.seldatix.plot.result.PLOTResult;
import com.seldatix.plot.util.Debugging;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Main {

	/**
	 * Set by init; analyze relies on it being set first.
	 */
	private PLOT plo;


	public static void main(String[] args) {

		Main main = new Main();

		String DIC_KINDS = null;
		
		// All four arguments are required, and the flags are compared exactly, so any other third
		// value simply leaves the debug level unchanged.
		if (args.length != 4) {
			System.out.println("Usage : main PLO_HOME JIANA_HOME [-d|-s] [-m|-f]");
			return;
		}
		
		if (args[2].equals("-d"))
			Debugging.setLevel(1);

		if (args[3].equals("-m"))
			DIC_KINDS = "plot_category_2.4.dcd";
		
		// 현재 main 에서는 초기화를 수행하고 분석을 수행하게 끝난다.
		main.init(args[0], args[1], DIC_KINDS);
		main.analyze();

		
	}
	
	public void init(String plo_home, String jiana_home, String DIC_KINDS) {
		plo = PLOT.getInstance("KOREAN");
		plo.init(plo_home, jiana_home);
	}
	
	/**
	 * Loops until end of input or a line equal to "quit"; an IOException or NumberFormatException
	 * ends the whole loop rather than a single line.
	 */
	public void analyze() {

		System.out.println("test");

		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String line = null;
		
		boolean file_test = false;
		String fileName = null;
		BufferedReader f_br = null;
		BufferedWriter f_bw = null;
		int line_no = 1;
		String f_line = null;
		
		
		try {

			PLOTResult res;
			while ((line = br.readLine()) != null) {
				// Emptiness and "quit" are tested before trimming, so a line of only spaces is
				// trimmed to empty and still analyzed, and " quit" does not stop the loop.
				if (line.equals("")) continue;
				if (line.equals("quit")) break;
				
				line = line.trim();
				
				// In batch mode this line is the input file path, and the next stdin line must be
				// the number of the first file line to process. Output always goes to
				// sampleuser.txt in the working directory and is overwritten each run.
				if (file_test) {
					

					fileName = line;
					f_br = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
					File file = new File("sampleuser.txt");
					f_bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
					
					long start = System.currentTimeMillis();
					System.out.println("start line");
					// A non-numeric value, or end of input here, throws NumberFormatException,
					// which is caught below.
					int start_line = Integer.parseInt(br.readLine());
					line_no = 1;
					while ((f_line = f_br.readLine()) != null) {
						
						// Lines before start_line are skipped. Blank lines after it do not advance
						// line_no.
						if (line_no < start_line) {
							line_no += 1;
							continue;
						}
						
						if (f_line.equals("")) continue;
						
						f_bw.write(f_line + "\n");
						
						// Batch mode passes NOT_UPPER_CASE, while the interactive path uses the
						// one-argument analyze.
						res = plo.analyze(f_line, PLOT.NOT_UPPER_CASE);
						
						String[] ne = null;
						int[] eoj_res = null;
						
						// The pattern, pos and size arrays hold four slots per entity, at i*4
						// through i*4+3, while eoj_res holds one value per entity.
						if ((ne = res.getNE()) != null) {
							
							String[] pattern = res.getPattern();
							eoj_res = res.getEoj();
							int[] pos = res.getPatternPos();
							int[] size = res.getPatternSize();
							
							for (int i = 0; i < ne.length; i++) {
								f_bw.write(ne[i] + "(" + pattern[i*4] + " , " + pattern[i*4+1] + "|" + pattern[i*4+2] + "|" + pattern[i*4+3] + ")" + "\n");
								f_bw.write("pos(" + pos[i*4] + " , " + pos[i*4+1] + "|" + pos[i*4+2] + "|" + pos[i*4+3] + ")" + "\n");
								f_bw.write("size(" + size[i*4] + " , " + size[i*4+1] + "|" + size[i*4+2] + "|" + size[i*4+3] + ")" + "\n");
								f_bw.write("eoj res : " + eoj_res[i] + "\n\n");
								
							}
							
							// clear runs only when entities were found, after all their data has
							// been written.
							res.clear();

						} else {
							
							f_bw.write("Not matching !!" + "\n\n");
						}
						
						line_no++;

						if (line_no % 10000 == 0)
							System.out.println(line_no);
						
					}

					System.out.println("total : " + line_no);
					long total = System.currentTimeMillis() - start;
					System.out.println("total : " + total / 1000 + " seconds");
					// Integer division by line_no, which starts at 1 and so is never zero. Example:
					// 20000 ms over 10000 lines prints 2.
					System.out.println("" + total / line_no + " per millseconds");
					
					// Clearing the flag makes the next stdin line an ordinary sentence again.
					file_test = false;
					f_bw.flush();
					f_bw.close();
					f_br.close();
					System.out.println(file.getAbsolutePath() + " 파일에 결과를 저장 했습니다.");
					
					continue;
				}
				
				// Checked after the batch block so that a path line is never taken as a command.
				if (line.equals("file test")) {
					file_test = true;
					System.out.println("파일 절대 경로를 입력하세요.");
					continue;
				}
				
				if (line.equals("changedic")) {
					System.out.println("");
				}
				
				// The three arrays are read in parallel by morpheme index, with ploTagArray
				// setting the count.
				res = plo.analyze(line);
				
				String[] ploTagArray = res.getPloTagArray();
				String[] lexicalArray = res.getLexicalArray();
				String[] morTagArray = res.getMorTagArray();
				
				String morphLines = "\n";
				Debugging.println("\n");
				for (int j = 0; j < ploTagArray.length; j++) {
					morphLines += lexicalArray[j] + " --> (" + morTagArray[j] + ", " + ploTagArray[j] + ")\n";
				}
				Debugging.println(morphLines);
				
				String[] ne = null;
				int[] eoj_res = null;
				
				// The interactive path also prints the range array, again with four slots per
				// entity.
				if ((ne = res.getNE()) != null) {
					
					eoj_res = res.getEoj();
					String[] pattern = res.getPattern();
					int[] pos = res.getPatternPos();
					int[] size = res.getPatternSize();
					int[] range = res.getPatternRange();
					
					for (int i = 0; i < ne.length; i++) {
						Debugging.println(ne[i] + "(" + pattern[i*4] + " , " + pattern[i*4+1] + "|" + pattern[i*4+2] + "|" + pattern[i*4+3] + ")");
						Debugging.println("pos(" + pos[i*4] + " , " + pos[i*4+1] + "|" + pos[i*4+2] + "|" + pos[i*4+3] + ")");
						Debugging.println("size(" + size[i*4] + " , " + size[i*4+1] + "|" + size[i*4+2] + "|" + size[i*4+3] + ")");
						Debugging.println("range(" + range[i*4] + " , " + range[i*4+1] + "|" + range[i*4+2] + "|" + range[i*4+3] + ")");
						Debugging.println("eoj res : " + eoj_res[i] + "\n");
						
					}
					
					res.clear();

				} else {
					
					System.out.println("Not Matching !!");

				}
				
			}
			
		} catch (IOException | NumberFormatException e) {
			
			// line_no and f_line show where a file run stopped.
			System.out.println("line : " + line_no);
			System.out.println(f_line);
			e.printStackTrace();
			
		} finally {

			// br wraps System.in, so closing it also closes standard input.
			if (br != null)
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			if (f_br != null)
				try {
					f_br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			if (f_bw != null)
				try {
					f_bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
		}
		
	}
	
	/**
	 * Returns the analyzer set by init, or null before init has run.
	 */
	public PLOT getPLOAnalyzer() {
		return this.plo;
	}
	
}
