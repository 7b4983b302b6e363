/*
 * Stands in for the maker's binary dictionary library: own small code, no outside package.
 */
package com.seldatix.dqdic.transmitable;

import com.seldatix.dqdic.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An object that can be written to a stream and rebuilt from it. writeTo puts the class name in
 * front of what serialize writes, so readFrom knows which class to rebuild.
 */
public abstract class Transmitable {

	/**
	 * Writes the fields that deserialize reads back, in the same order.
	 */
	public abstract void serialize(OutputStream out) throws IOException;

	public abstract void deserialize(InputStream in) throws IOException;

	/**
	 * An instance of the same class for deserialize to fill.
	 */
	public abstract Transmitable getInstance();

	/**
	 * True when the object holds no usable data.
	 */
	public abstract boolean isNull();

	/**
	 * Writes the class name, then serialize's output, and flushes out. out is left open.
	 */
	public void writeTo(OutputStream out) throws IOException {
		ByteUtil.writeString(out, getClass().getName());
		serialize(out);
		out.flush();
	}

	/**
	 * Rebuilds an object written by writeTo. The class needs a no-argument constructor. in is left
	 * open.
	 */
	public static Transmitable readFrom(InputStream in) throws IOException {
		String className = ByteUtil.readString(in);
		if (className == null) throw new IOException("no class name");

		Transmitable obj;
		try {
			Class<?> c = Class.forName(className);
			if (!Transmitable.class.isAssignableFrom(c)) throw new IOException(className + " is not transmitable");
			obj = ((Transmitable) c.getDeclaredConstructor().newInstance()).getInstance();
		} catch (ReflectiveOperationException e) {
			throw new IOException("cannot create " + className, e);
		}
		obj.deserialize(in);
		return obj;
	}
}
