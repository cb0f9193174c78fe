package com.adventnet.builder.utils.file;

import java.io.File;

/****************************************************
 * Class that implements FileFilter and that is used   
 * as filter for showing the main.xml files..
 * only these are allowed to be opened..
 ****************************************************/
public class AgentFileFilter extends BuilderFileFilter{
    
    public AgentFileFilter(String extn,String description){
	super(extn,description);
    }

    protected String getExtension(File f) {
	if(f != null) {
	    String name = f.getName();
	    // Returns the name from the last "main.xml" onward, lowercased: "mymain.xml" gives
	    // "main.xml". Names without it give null.
	    int i = name.lastIndexOf("main.xml");
	    if(i >= 0 &&  i < name.length() - 1) 
		return name.substring(i).toLowerCase();
	}
	return null;
    }
    
}
