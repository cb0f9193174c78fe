/*
 * Filters the entries a Swing file chooser lists: accept lets every directory through so the user
 * can still move between folders, and keeps other files only when their extension, lower-cased by
 * getExtension, equals one of extns ignoring case.
 */
package com.adventnet.builder.utils.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter that shows the folders and the files with one of the given extensions.
 */
public class BuilderFileFilter extends FileFilter {

    private String[] extns;
    private String description;

    public BuilderFileFilter(String extn, String description) {
	this(new String[]{extn}, description);
    }

    public BuilderFileFilter(String[] extns, String description) {
	this.extns = extns;
	this.description = description;
    }

    public boolean accept(File f) {
	if(f == null) return false;
	if(f.isDirectory()) return true;
	String extn = getExtension(f);
	if(extn != null) {
	    for(int i = 0; i < extns.length; i++) {
		if(extns[i].equalsIgnoreCase(extn)) return true;
	    }
	}
	return false;
    }

    public String getDescription() {
	return description;
    }

    protected String getExtension(File f) {
	if(f != null) {
	    String name = f.getName();
	    // A name with no dot, only a leading dot (".cvsignore" gives i == 0) or a trailing dot has
	    // no extension, so null comes back and accept rejects the file; "A.Java" gives "java".
	    int i = name.lastIndexOf('.');
	    if(i > 0 && i < name.length() - 1)
		return name.substring(i + 1).toLowerCase();
	}
	return null;
    }
}
