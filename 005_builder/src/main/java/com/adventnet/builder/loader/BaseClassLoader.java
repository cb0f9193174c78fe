package com.adventnet.builder.loader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * The base of the builder's class loaders: a loader with a name (shown by toString()) whose parent,
 * when none is given, is the loader of the builder's own classes.
 */
public class BaseClassLoader extends ClassLoader {

	public BaseClassLoader(String name, ClassLoader parent) {
		// ClassLoader takes a null parent as the bootstrap loader alone; this makes it the
		// builder's own loader instead.
		super(name, parent != null ? parent : BaseClassLoader.class.getClassLoader());
	}

	/** The class file of a class in a folder of class files. */
	protected static File getClassFile(String directory, String className) {
		return new File(directory, className.replace('.', File.separatorChar) + ".class");
	}

	/** The URL of a resource in a folder, or <code>null</code> if the folder has no such file. */
	protected static URL getFileURL(String directory, String resName) {
		File f = new File(directory, resName);
		try {
			// Only a plain file counts, so a folder of that name gives null.
			return f.isFile() ? f.toURI().toURL() : null;
		}
		catch (MalformedURLException exp) {
			return null;
		}
	}

	public String toString() {
		return getName();
	}
}
