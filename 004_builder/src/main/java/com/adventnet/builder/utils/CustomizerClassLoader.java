/*
 * Loads a class from a .class file path by reading its bytes and inferring the fully qualified
 * name from the path's trailing directories. Classes that the loaded class refers to come only
 * from already loaded or system classes, through loadClass. Each getClassFromPath call uses a
 * fresh loader, so loading one file twice gives two distinct Class objects.
 */
package com.adventnet.builder.utils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

public class CustomizerClassLoader extends ClassLoader {

    /**
     * Returns null for a path not ending in .class, in any case, or for a file that cannot be
     * read.
     */
    protected Class findClassFromFiles(String fileName) {
        Class retVal = null;
        String classPath = fileName.toLowerCase();
        if (!classPath.endsWith(".class"))
            return retVal;
        int index = classPath.lastIndexOf(".class");
        String workPath = fileName.substring(0,index);

        byte []classData=null;
        try {
            RandomAccessFile rf = new RandomAccessFile(fileName, "r");
            classData = new byte[(int)rf.length()];
            rf.readFully(classData);
            rf.close();
        }
        catch (Exception e) {
            return retVal; 
        }

        Object [] fullList;
        StringTokenizer st = new StringTokenizer(workPath, File.separator);
        int listlen = st.countTokens();
        fullList = new Object[listlen];
        for (int i =0; i < listlen;i++) {
            fullList[i] = st.nextToken();
        }
        // Try ever longer package prefixes until the class can be defined
        String tempStr = "";
        // For /work/classes/com/x/Foo.class the names tried are Foo, x.Foo, com.x.Foo,
        // classes.com.x.Foo and so on to the root, stopping at the first that defineClass accepts;
        // a name not matching the bytes throws NoClassDefFoundError. If none fits, null is
        // returned.
        for (int i = listlen-1; i >= 0;i--) {
            String className;
            if ( i == listlen -1 )
                className = (String)fullList[i];
            else
                className = (String)fullList[i] + "." + tempStr;
            try {
                retVal = defineClass(className, classData,0,classData.length);
                break;
            }
            catch(NoClassDefFoundError ncdf) {
                tempStr = className;
            }
            catch ( Exception e) {
                tempStr = className;
            }
        }

        return retVal;
    }

    public static Class getClassFromPath(String path) {
        Class retVal =null;
        try {
            CustomizerClassLoader ccl = new CustomizerClassLoader();
            retVal = ccl.findClassFromFiles(path);
        }
        catch ( Exception e) {
            System.err.println(e);
        }
        return retVal;
    }
    /**
     * Never defines classes itself; a name resolves to a class this loader already holds or to a
     * system class, and findSystemClass throws ClassNotFoundException when neither exists.
     */
    public synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Check local cache
        Class c = findLoadedClass(name);
        if (c == null) {
					c = findSystemClass(name);
				}
        if (c == null)
             throw new ClassNotFoundException(name);
        if (resolve)
            resolveClass(c);
        return c;
    }

    /**
     * Prints the class loaded from the path in args[0], or a usage line when no argument is given.
     */
    public static void main (String [] args) {
        Class c = null;
        if (args.length == 0)
            System.out.println("usage....");
        else {
            CustomizerClassLoader ccl = new CustomizerClassLoader();
            try {
                c = ccl.findClassFromFiles(args[0]);
                System.out.println("Class  = " + c);
            }
            catch ( Exception e) {
                System.out.println(e);
            }
        }
    }
}
