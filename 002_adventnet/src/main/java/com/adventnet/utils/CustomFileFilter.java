package com.adventnet.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** A file chooser filter showing directories and the files of one extension, e.g. "parser" */
public class CustomFileFilter extends FileFilter {

	String extension;

	public CustomFileFilter(String extension) {
		this.extension = extension;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription() {
		return "*." + extension;
	}
}
