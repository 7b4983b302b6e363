/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.util;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Big-endian binary fields for dictionary files. An int is 4 bytes and a char 2 bytes. A String
 * is its char count as an int (-1 for null) followed by its chars.
 */
public class ByteUtil {

	public static void writeInt(OutputStream out, int value) throws IOException {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	public static int readInt(InputStream in) throws IOException {
		return (readByte(in) << 24) | (readByte(in) << 16) | (readByte(in) << 8) | readByte(in);
	}

	public static void writeChar(OutputStream out, char value) throws IOException {
		out.write(value >>> 8);
		out.write(value);
	}

	public static char readChar(InputStream in) throws IOException {
		return (char) ((readByte(in) << 8) | readByte(in));
	}

	public static void writeString(OutputStream out, String value) throws IOException {
		if (value == null) {
			writeInt(out, -1);
			return;
		}
		int len = value.length();
		byte[] buf = new byte[len * 2];
		for (int i = 0; i < len; i++) {
			char c = value.charAt(i);
			buf[i * 2] = (byte) (c >>> 8);
			buf[i * 2 + 1] = (byte) c;
		}
		writeInt(out, len);
		out.write(buf);
	}

	public static String readString(InputStream in) throws IOException {
		int len = readInt(in);
		if (len == -1) return null;
		if (len < 0) throw new IOException("bad string length " + len);

		byte[] buf = new byte[len * 2];
		if (in.readNBytes(buf, 0, buf.length) != buf.length) throw new EOFException();
		char[] chars = new char[len];
		for (int i = 0; i < len; i++) {
			chars[i] = (char) (((buf[i * 2] & 0xff) << 8) | (buf[i * 2 + 1] & 0xff));
		}
		return new String(chars);
	}

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) throw new EOFException();
		return b;
	}
}
