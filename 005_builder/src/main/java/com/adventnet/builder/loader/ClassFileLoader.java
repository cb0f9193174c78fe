package com.adventnet.builder.loader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Loads classes from a folder of class files, such as a project's classes folder. The class files read
 * are remembered with their times, so that a class compiled again can be noticed (isChanged()) and read
 * by a new loader (clone()): a loader defines a class only once.
 */
public class ClassFileLoader extends BaseClassLoader implements Cloneable {

	protected final String directory;

	/** File -> Long, the time of the file when it was read. */
	private final Hashtable readFilesHt = new Hashtable();

	public ClassFileLoader(String name, String directory, ClassLoader parent) {
		super(name, parent);
		this.directory = directory;
	}

	protected Class findClass(String className) throws ClassNotFoundException {
		File f = getClassFile(directory, className);
		try {
			// The time is taken before reading, so a change made during the read shows up later as
			// a change.
			long modified = f.lastModified();
			byte[] b = Files.readAllBytes(f.toPath());
			readFilesHt.put(f, Long.valueOf(modified));
			// A loader cannot define the same class twice, so a recompiled class needs a clone.
			return defineClass(className, b, 0, b.length);
		}
		catch (IOException exp) {
			throw new ClassNotFoundException(className, exp);
		}
	}

	protected URL findResource(String resName) {
		return getFileURL(directory, resName);
	}

	/** Whether a class file read by this loader has changed or gone since. */
	public synchronized boolean isChanged() {
		for (Enumeration e = readFilesHt.keys(); e.hasMoreElements();) {
			File f = (File) e.nextElement();
			// A deleted file's lastModified is 0, so a file that is gone counts as changed.
			if (f.lastModified() != ((Long) readFilesHt.get(f)).longValue()) {
				return true;
			}
		}
		return false;
	}

	/** A new loader of the same folder, which reads the classes again. */
	public Object clone() {
		// The new loader has read no files yet and has the same parent.
		return new ClassFileLoader(getName(), directory, getParent());
	}
}
