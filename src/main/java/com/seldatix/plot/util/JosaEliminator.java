/*
 * Keeps a set of suffix strings and strips the longest one found at the end of a word. compile
 * reads the set from a text list and saves it through writeTo; serialize and deserialize define
 * the binary format as a count followed by each string, and main loads it back through DicRepo by
 * path. set is null until compile or deserialize fills it.
 */
package com.seldatix.plot.util;

import com.seldatix.dqdic.dic.DQDictionary;
import com.seldatix.dqdic.dic.DicRepo;
import com.seldatix.dqdic.transmitable.Transmitable;
import com.seldatix.dqdic.util.ByteUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashSet;

public class JosaEliminator extends Transmitable implements DQDictionary {
	public HashSet<String> set;
	int max = 9;

	public JosaEliminator() {}

	public boolean compile(String josaTxtFile, String josaBinFile) {
		set = new HashSet<String>();
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(josaTxtFile), "utf8"));
			String line = "";
			while ((line = br.readLine()) != null) {
				// Only the first space- or tab-separated token of each line is kept.
				String[] terms = line.split("[ \t]+");
				String josa = terms[0].trim();
				set.add(josa);
			}
			br.close();

			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(josaBinFile));
			writeTo(bos);
			bos.flush();
			bos.close();
			return true;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public String eliminate(String input) {
		input = input.trim();
		int checkLength = 0;
		int inLength = input.length();
		// Words of two characters or fewer come back trimmed but otherwise unchanged.
		if(inLength <= 2) return input;
		// Checks suffixes from longest to shortest, at most max characters and always leaving two:
		// a 6-character word tries lengths 4, 3, 2, 1, while any word of 11 or more tries 9 down
		// to 1.
		if(inLength >= max + 2) {
			checkLength = max;
		} else {
			checkLength = inLength - 2;
		}
		for(int i = inLength - checkLength; i < inLength; i++) {
			String chkString = input.substring(i);
			if(set.contains(chkString)) {
				return input.substring(0, i);
			}
		}
		return input;
	}

	public static void main(String[] args) {
		JosaEliminator jelim = new JosaEliminator();
		jelim.compile("./resources/plot/dic/korean/txt/josa.lst", "./resources/plot/dic/korean/dcd/plot_josa_2.4.dcd");
		
		JosaEliminator jElmim = new JosaEliminator();
		String josaListFilePath = "./resources/plot/dic/korean/dcd/plot_josa_2.4.dcd";
		jElmim = (JosaEliminator) DicRepo.getDic(josaListFilePath);
		if (jElmim == null) {
			System.err.println("[PLOT] process: cannot register josa eliminator dictionary.");
			return;
		}
		String input = "슈코이디츠는";
		String elimWord = jElmim.eliminate(input);
		System.out.println("Before : " + input);
		System.out.println("After : " + elimWord);
	}
	
	@Override
	public void deserialize(InputStream in) throws IOException {
		int cnt = ByteUtil.readInt(in);
		set = new HashSet<String>();
		for (int i=0; i<cnt; i++) {
			set.add(ByteUtil.readString(in));
		}
	}

	@Override
	public Transmitable getInstance() {
		return new JosaEliminator();
	}

	@Override
	public boolean isNull() {
		return false;
	}

	@Override
	public void serialize(OutputStream out) throws IOException {
		ByteUtil.writeInt(out, set.size());
		for (String str : set) {
			ByteUtil.writeString(out, str);
		}
		
	}
}
