package com.adventnet.builder.loader;

import java.net.URL;

/**
 * The loader of a project's classes folder as the screens see it. A class that has a class file in the
 * folder is handed on to a ClassFileLoader, and a new one is made when a class file it has read has
 * changed, so that classes compiled again are used from then on; other classes come from the parent.
 */
public class ProxyLoader extends BaseClassLoader {

	private String directory;

	private ClassFileLoader current;

	public ProxyLoader(String name, String directory, ClassLoader parent) {
		super(name, parent);
		this.directory = directory;
	}

	/**
	 * Synchronized so that two threads cannot each replace current at once.
	 */
	protected synchronized Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
		// Only a class with a class file in the directory goes to a ClassFileLoader; every other
		// class goes through this loader's own super.loadClass.
		if (!getClassFile(directory, className).isFile()) {
			return super.loadClass(className, resolve);
		}
		// A new ClassFileLoader is made when there is none or a class file it read has changed;
		// classes already loaded stay with the old one.
		if (current == null || current.isChanged()) {
			// Its parent is this loader's parent, not this loader, so its lookups never come back
			// here.
			current = new ClassFileLoader(getName(), directory, getParent());
		}
		return current.loadClass(className);
	}

	protected URL findResource(String resName) {
		return getFileURL(directory, resName);
	}

	public String getDirectory() {
		return directory;
	}

	public ClassLoader getParentLoader() {
		return getParent();
	}

	public synchronized void setDirectory(String directory) {
		this.directory = directory;
		// Dropping current gives the next class found in the new directory a fresh
		// ClassFileLoader.
		current = null;
	}
}
