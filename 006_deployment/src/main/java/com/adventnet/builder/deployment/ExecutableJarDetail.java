/*
 * Builds an executable jar by writing entries into one JarOutputStream that is opened with a
 * bundled manifest. The constructor first has the ClassesMaintainer generate UI classes into a
 * temporary folder under the class directory, then opens the stream. Callers then add files with
 * updateJarFile, or in-memory text with updateJarString. A call with the flag set, or a direct
 * call to updateJar, packs the temporary folder, deletes its contents and closes the stream, so it
 * must come last.
 */
package com.adventnet.builder.deployment;

import com.adventnet.builder.utils.general.PureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class ExecutableJarDetail {        

	/*
	 * Handles incrementation of the executable jar 
	 */

	private String installDirectory = null;

	/**
	 * Opened by copyManifestFile and closed only by closeStream; each write after that close fails
	 * with an IOException.
	 */
	private JarOutputStream jarOutputStream = null;
	private JarEntry jarEntry = null;
	/**
	 * Entry paths already written by updateJarFile, used to skip duplicates.
	 */
	private Vector fileVector = null;
    private String classesDir = null;

  	public ExecutableJarDetail(String installDirectory, String jarName,  InstallDetails iDetails ) throws IOException{
		this.installDirectory = installDirectory;
        createUIClasses(iDetails);		
		copyManifestFile(installDirectory+File.separator + jarName);
		// Created only after the stream opens, so a failure to open the stream aborts construction
		// before this set exists.
		fileVector = new Vector(25);
	}	

	/**
	 * Walks directory recursively and adds each file. The part of the relative path after the
	 * first separator becomes the entry folder. Files with no separator in that path go to the jar
	 * root.
	 */
	private void addFileToJar(String strDirectory,String directory){
		String[] strArray =  new File(directory).list();
		for ( int i = 0; i < strArray.length; i++ ){
			File file = new File (directory + File.separator + strArray[i]);
			if(file.isDirectory()){
				addFileToJar(strDirectory,directory+ File.separator +strArray[i] );
			}
			else{
				String jarEntryDirectory = PureUtils.getRelativePath(strDirectory,directory, null) ; 
				int ind = jarEntryDirectory.indexOf(File.separator);
				if( ind ==-1){
					updateJarFile(directory + File.separator + strArray[i],null,false );					
				}
				else{
					jarEntryDirectory = jarEntryDirectory.substring(ind+1);
					updateJarFile(directory + File.separator + strArray[i],jarEntryDirectory,false );					
				} 
			}
		}
	} 

	/**
	 * Errors are printed rather than thrown, so the caller cannot tell whether the jar was
	 * completed.
	 */
	private void closeStream(){
		try{
			jarOutputStream.closeEntry();
			jarOutputStream.flush();
			jarOutputStream.close();
		}catch( FileNotFoundException ex){
			ex.printStackTrace();
		}catch( IOException exc){
			exc.printStackTrace();
		}
	}		

	private void copyManifestFile( String jarFileName ) throws IOException{
		try{
            // The manifest comes from the classpath; a missing resource is reported as an
            // IOException like any read failure.
            URL url = getClass().getResource("/com/adventnet/builder/deployment/ExecutableJar.mf");
            if ( url == null ){
                throw new IOException();
            }
			InputStream istream = url.openStream();
			Manifest manifest = new Manifest(istream);    
			jarOutputStream = new JarOutputStream( new FileOutputStream(jarFileName), manifest);
		}catch( IOException ex ){
			System.out.println( "IOException while writing manifest file" );			  
			ex.printStackTrace();
			throw ex;
		}
	}
    
    private void createUIClasses( InstallDetails installDetails ){
        classesDir = installDetails.getClassDirectory()+ File.separator +"deployTempAZ";
        File file = new File( classesDir );
        if ( !file.exists() ){
            file.mkdir();
        }       
        ClassesMaintainer cm = installDetails.getClassesMaintainer();
        cm.generateExecutableJarUI(classesDir);			
    }    

	/**
	 * A directory that fails to delete, for example because it is not empty, has its contents
	 * deleted recursively instead.
	 */
	private void deleteJars( String strDirectory ){
	   
      File file = new File(strDirectory);
	  if(file.exists()){
		String[] files = file.list();	
	     File file1 = null;
		String name = null;
		boolean result;
		if( files!= null ){
		 for ( int i =0; i< files.length; i++){
		   name = strDirectory+ File.separator + files[i];
	          file1 = new File( name );
	          if(  file1.isDirectory() ){
			    result = file1.delete();
			    if( !result ){
				  deleteJars(name);
			    }
              }else{
			    file1.delete();
		   }
	     }
     }
	
    }
  }

	public String getDirectory(){ return classesDir; }

	/**
	 * The temporary classes go in last, and the stream is closed afterwards.
	 */
	public void updateJar(){
		addFileToJar( classesDir, classesDir );
       deleteJars(classesDir);
		closeStream();
	}	

	public void updateJarFile( String fileName, String jarEntryDirectory, boolean update ){
		File file = new File(fileName);
		String entryName = file.getName();
		// Forward slashes are jar entry separators, so for example folder a\b and file X.class
		// give a/b/X.class. The root case needs no conversion because entryName is a bare file
		// name.
		String entryPath = ( jarEntryDirectory==null ) ? entryName : (jarEntryDirectory + File.separator + entryName).replace( '\\', '/' );
		try{
			if( file.exists() ){
				// The same path added twice is silently skipped, and a missing file is ignored
				// without an error.
				if( fileVector != null ){
					if( fileVector.contains( entryPath ) ){
						return;
					}
				}
				FileInputStream fis = null;
	            try
	            {
					fis = new FileInputStream(file);
					if( jarEntryDirectory==null ){
						jarEntry = new JarEntry(entryName);
					}else{
						jarEntry = new JarEntry( (jarEntryDirectory + File.separator + entryName).replace( '\\', '/' ));					    
					}
				    jarOutputStream.putNextEntry(jarEntry);
					byte[] buf = new byte[1024];
					int len;
	                int count = 0;
					// Copies in 1 KB chunks until read returns -1.
					while ((len = fis.read(buf)) >= 0) {
						jarOutputStream.write(buf, 0, len);
	                    count++;
					}
	            }
	            finally
	            {
	                if( fis != null )
	                {
	                    try{    fis.close();    }
	                    catch( IOException ioe ){}
	                }
	            }
				// Recorded only after the copy succeeds, so a failed copy can be retried with the
				// same path.
				fileVector.add( entryPath );		     
				if ( update )
	            {
	               updateJar();
				}
			}
		}catch ( FileNotFoundException ex){
			ex.printStackTrace();
		}catch( IOException ex ){
			ex.printStackTrace();
		}
	}			
                     

	/**
	 * The entry folder is derived from instDirectory relative to the install directory, using the
	 * same first-segment rule as addFileToJar.
	 */
	public void updateJarString( String writeString, String instDirectory, String entryName, boolean flag ){
		String jarEntryDirectory = PureUtils.getRelativePath(installDirectory,instDirectory, null) ; 
		int ind = jarEntryDirectory.indexOf(File.separator);
		if( ind ==-1){
			jarEntryDirectory = null;					
		}
		else{
		    jarEntryDirectory = jarEntryDirectory.substring(ind+1);
		}
	    try{
		    if( jarEntryDirectory== null ){
			   jarEntry = new JarEntry(entryName);
		    }else{
                entryName = jarEntryDirectory + File.separator + entryName;
		        jarEntry = new JarEntry( entryName.replace( '\\', '/' ));					    
		    }
		    jarOutputStream.putNextEntry(jarEntry);
		    // getBytes() with no argument uses the platform default charset.
		    byte[] buf = writeString.getBytes();
		    int len = buf.length;
		    jarOutputStream.write(buf, 0, len);
		    if (flag){
			    updateJar();
		    }
	  }catch ( FileNotFoundException ex){
		  ex.printStackTrace();
	  } catch( IOException ex ){
		  ex.printStackTrace();
	  }
	}		
}
