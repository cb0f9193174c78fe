package com.adventnet.builder.utils.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A FilenameFilter that takes the names ending with the given extension (e.g. ".config").
 */
public class FileExtension implements FilenameFilter {

    private String extn;

    public FileExtension(String extn) {
	this.extn = extn;
    }

    public boolean accept(File dir, String name) {
	return name.endsWith(extn);
    }
}
