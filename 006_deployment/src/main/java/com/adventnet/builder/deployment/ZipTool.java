/*
 * Writes a zip archive to a given path. The constructor creates the parent directories and opens
 * the stream, each addFile call writes one entry from a file on disk or from a string, and
 * stopZipProcess finishes and closes the archive. Calls must go constructor, any number of addFile
 * calls, then stopZipProcess once; an add after closing fails and its error is only printed.
 */
package com.adventnet.builder.deployment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipTool {
    private ZipOutputStream jarEngine;
    private String jarFileName = null;
    public ZipTool(String jarFileName) {
        this.jarFileName = jarFileName;
        // For "out/lib/app.jar" with '/' as separator, this creates "out/lib"; a bare file name
        // creates no directories.
        int index = jarFileName.lastIndexOf(File.separator);
        if(index!=-1)
           new File(jarFileName.substring(0,index)).mkdirs();
        try {
           jarEngine = new ZipOutputStream(new FileOutputStream(jarFileName));            
        }
        catch (Exception exp) {exp.printStackTrace();}
    }
    
    public void addFile(String filename) {        
        addFile(filename,null );
    }
    
    /**
     * The entry name is the file's own name, or byPackage, the separator and that name with
     * backslashes turned into slashes; addFile("/tmp/B.class", "com/pkg") gives "com/pkg/B.class".
     * A missing file adds nothing.
     */
    public void addFile(String filename,String byPackage) {
        try {
            File file = new File(filename);
			String file1 = file.getName();
            if (file.exists()) {                
                FileInputStream fis = new FileInputStream(file);
				String x = null;
				if(byPackage == null){ x = file1; }
				else{ x = (new StringBuffer().append(byPackage).append(File.separator).append(file1)).toString().replace('\\','/'); }
                ZipEntry entry = new ZipEntry(x);
                // putNextEntry closes any entry still open, so callers need not close entries
                // between adds.
                jarEngine.putNextEntry(entry);
                int len = 0;
                int i = 0;
                byte[] buf = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                while (true) {
                    len = fis.read(buf);                    
                    if (len < 0) { break; }
                    jarEngine.write(buf,0,len);
                    i++;
                }
                fis.close();
            }
        }
        catch (Exception exp) {exp.printStackTrace();
        }		
    }
        
    /**
     * Stores the string's bytes, encoded in the platform default charset, under pkg/fileName with
     * backslashes turned into slashes; any error here also closes the whole archive.
     */
    public void addFile(String content, String fileName,String pkg) {
        try {
            String path = null;
			if(pkg == null){ path = fileName; }
			else{ path = (new StringBuffer().append(pkg).append(File.separator).append(fileName)).toString(); }
			String fname = path.replace('\\','/');
            ZipEntry entry = new ZipEntry(fname);
            jarEngine.putNextEntry(entry);
            byte[] seq = content.getBytes();
            jarEngine.write(seq,0,seq.length);
        }
        catch (Exception exp) {exp.printStackTrace();stopZipProcess();}
    }
    
    public void addFile(StringBuffer content, String fileName,String pkg) {
        addFile(content.toString(), fileName,pkg);
    }
    
    /**
     * Takes the archive path and one path to add under its own name, then closes the archive.
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            System.out.println("java ZipTool <jarFileName>" +
            " <directoryToZip>");
            return;
        }
        
        ZipTool tool = new ZipTool(args[0]);
        tool.addFile(args[1]);
        tool.stopZipProcess();
    }    
    /**
     * Closing writes the archive's central directory; without this call the file on disk is not a
     * complete zip.
     */
    public void stopZipProcess() {
        try {            
            jarEngine.closeEntry();
            jarEngine.close();
        }
        catch (Exception exp) {exp.printStackTrace();}
    }    
}
