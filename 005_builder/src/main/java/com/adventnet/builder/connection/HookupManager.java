/*
 * Compiles a generated connection source with the sun.tools.javac compiler, then loads and starts
 * the compiled connection class. The boolean compile wraps the throwing compile and turns a
 * ProcessedException into info messages and a false result. The throwing compile collects compiler
 * output in memory and, on failure, trims it with processErrorMsgs. createConnectionObject loads
 * the class through a ConnectionLoader, creates it with its no-argument constructor, and calls
 * setTarget with the given arguments. findMethod looks up setTarget, first exactly and then by
 * parameter class names.
 */
package com.adventnet.builder.connection;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.loader.BaseClassLoader;
import com.adventnet.builder.loader.ConnectionLoader;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assorted;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;

import sun.tools.javac.Main;

public class HookupManager {

    /**
     * Calls the throwing overload with showMessages true, so a missing compiler also triggers the
     * JRE message; success and failure are both reported through ERR.showInfo.
     */
    public static boolean compile(String sourceName, String outputDir,
                                  String classpath) {
        try {
            HookupManager.compile(sourceName, outputDir, classpath, true);

            ERR.showInfo("Compilation succeeded for " + sourceName);
            return true;
        }
        catch (ProcessedException be) {
            ERR.showInfo("Compilation failed for " + sourceName);
            ERR.showInfo(be.getMessage());
            return false;
        }
    }

    public static void compile(
            String sourceName, String outputDir, String classpath,
            boolean showMessages) throws ProcessedException {
        // The argument order is -classpath, classpath, -nowarn, -d, outputDir, sourceName; the
        // fixed array of six slots means each call compiles exactly one source file.
        String[] args = new String[6];
        args[0] = "-classpath";
        args[1] = classpath;
        ERR.out(" jar files ="+args[1]);
        args[2] = "-nowarn";
        args[3] = "-d";
        args[4] = outputDir;
        args[5] = sourceName;
        // The compiler writes its diagnostics into this buffer, which is read only when
        // compilation fails.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Main main=null;
        try {
            // A NoClassDefFoundError here means the compiler classes could not be resolved. With
            // showMessages set, the JRE message is shown and only a short error is thrown;
            // otherwise the error text itself tells the user to run under a JDK with tools.jar.
            main = new Main(baos, "javac");
        }
        catch (NoClassDefFoundError ncdf) {
            if (showMessages) {
                Assorted.showJREMessage();
                throw new ProcessedException(" Unable to Compile ");
            }
            throw new ProcessedException(
                    " Unable to Compile.\n You would need java compiler for this operation. \n" +
                    "Use JDK and start the builder again. \n" +
                    "Please ensure that tools.jar is in \n" + "the classpath of the builder");
        }
        // On failure, the captured output is filtered using sourceName as the marker, so the
        // message keeps only the text that follows each mention of the file name.
        if (!main.compile(args)) {
            throw new ProcessedException("Compilation Failed : " + sourceName +
                                         " \n Errors : " + "\n" +
                                         processErrorMsgs(baos.toString(), sourceName));
        }
    }

    /**
     * Every element of args must be non-null, because each one is asked for its runtime class. An
     * empty array fails inside the first try when args[0] is read, so it is reported as a load
     * failure.
     */
    public static Object createConnectionObject(Object[] args,
            String className, String classDir,
            BaseClassLoader dynClassLoader) throws ProcessedException {
        // Used only in error messages; for example, classDir "/tmp/out" and className "a.b.Conn"
        // give "/tmp/out/a/b/Conn.class" on a system that uses '/' as the separator.
        String classFilePath = classDir + File.separatorChar +
                               className.replace('.', File.separatorChar) +
                               ".class";
        Object connectionObj = null;
        Class connectionClass = null;
        // Runtime classes of the arguments, used both by the loader and for the setTarget lookup.
        Class argsClasses[] = new Class[args.length];
        for (int i = 0; i < argsClasses.length; i++) {
            argsClasses[i] = args[i].getClass();
        }
        try {
            // The loader receives dynClassLoader, the class loader of the first argument's class,
            // and all argument classes.
            ConnectionLoader dynConnectionLoader = new ConnectionLoader(className, classDir,
                    dynClassLoader, args[0].getClass().getClassLoader(), argsClasses);
            connectionClass = dynConnectionLoader.loadClass(className);
        }
        catch (Throwable th) {
            // Checks the class file on disk to tell a missing file apart from a file that exists
            // but fails to load.
            if (!(new File(classFilePath).exists())) {
                throw new ProcessedException(
                        "Error : Unable to Find  Connection Class file : "
                        + classFilePath);
            }
            throw new ProcessedException(
                    "Error : Unable to Load Connection Class: " + classFilePath,
                    th, "HookupManager.createConnectionObject");
        }
        // A loader that returns null instead of throwing is treated as a load failure too.
        if (connectionClass == null) {
            throw new ProcessedException(
                    "Error : Unable to Load Connection Class: " + classFilePath);
        }
        try {
            // Requires an accessible no-argument constructor; the real arguments arrive afterwards
            // through setTarget.
            connectionObj = connectionClass.newInstance();
        }
        catch (Throwable th) {
            throw new ProcessedException(
                    "Error : Unable to create a new instance of  Connection Class: " +
                    connectionClass.getName(), th,
                    "HookupManager.createConnectionObject");
        }
        Method constructor = findMethod(connectionClass, "setTarget", args,
                                        argsClasses);
        try {
            // Any failure here, including an exception thrown by setTarget itself, is wrapped
            // together with the method and class names.
            constructor.invoke(connectionObj, args);
            return connectionObj;
        }
        catch (Throwable th) {
            throw new ProcessedException(
                    "Error : Exception occured when trying to invoke method \n\t" +
                    constructor.getName() + " on Connection Class " +
                    connectionClass.getName(), th,
                    "HookupManager.createConnectionObject");
        }
    }

    // Finds the public method; reports a clash when a parameter class of the
    // same name was loaded by a different class loader.
    private static Method findMethod(Class connectionClass, String methodName,
                                     Object[] args,
                                     Class[] argsClasses) throws
            ProcessedException {
        Method method = null;
        try {
            try {
                // An exact match needs each declared parameter type to be identical to the
                // argument's runtime class.
                method = connectionClass.getMethod(methodName, argsClasses);
            }
            catch (NoSuchMethodException ns) {
                method = null;
                // The fallback only accepts methods of the same name and arity whose parameter
                // class names equal the argument class names. So setTarget(java.lang.Object) is
                // still not found for a String argument, because "java.lang.Object" and
                // "java.lang.String" differ and the inner loop breaks at once.
                Method[] methods = connectionClass.getMethods();
                for (int i = 0; i < methods.length; i++) {
                    if (methods[i].getName().equals(methodName)) {
                        Method temp_method = methods[i];
                        if (temp_method.getParameterTypes().length == argsClasses.length) {
                            Class temp_classes[] = temp_method.
                                    getParameterTypes();
                            int j;
                            for (j = 0; j < temp_classes.length; j++) {
                                if (temp_classes[j].getName().equals(argsClasses[j].
                                        getName())) {
                                    if (temp_classes[j] != argsClasses[j]) {
                                        throw new IllegalArgumentException(
                                                " Difference in definition of the class " +
                                                temp_classes[j].getName() +
                                                "\n for the argument " + j +
                                                " passed to " + methodName +
                                                "\n method");
                                    }
                                }
                                else {
                                    break;
                                }
                            }
                            // j reaches the parameter count only if every parameter matched both
                            // by name and as the identical Class object.
                            if (j == temp_classes.length) return temp_method;
                        }
                    }
                }
                // Builds the requested signature for the error, for example "setTarget(a.B,c.D)".
                StringBuffer failed = new StringBuffer();
                failed.append(methodName + '(');
                for (int i = 0; i < argsClasses.length; i++) {
                    if (i > 0) {
                        failed.append(',');
                    }
                    failed.append(argsClasses[i].getName());
                }
                failed.append(')');
                throw new NoSuchMethodException("Method " + failed.toString() +
                                                " not found ");
            }
            return method;
        }
        catch (Throwable th) {
            throw new ProcessedException(
                    "Error: Exception Occured when trying to find \n\t method " +
                    methodName + " in class " + connectionClass.getName(), th,
                    "HookupManager.findMethod");
        }
    }

    /**
     * Keeps the text between successive occurrences of marker_pattern, dropping each marker and
     * the single character right after it, as well as anything before the first marker. Example:
     * output "X.java:3: err\nX.java:5: bad" with marker "X.java" gives "3: err\n5: bad". If the
     * marker never occurs, start is -1 and the whole output is returned; empty output gives "".
     */
    public static String processErrorMsgs(String error_output,
                                          String marker_pattern) {
        StringBuffer buffer = new StringBuffer();
        int start = 0;
        int end = 0;
        while (end < error_output.length()) {
            start = error_output.indexOf(marker_pattern, end);
            if (start < 0) {
                end = error_output.length();
            }
            else {
                start += marker_pattern.length();
                end = error_output.indexOf(marker_pattern, start);
                if (end < 0) {
                    end = error_output.length();
                }
            }
            for (int j = start + 1; j < end; j++) {
                buffer.append(error_output.charAt(j));
            }
        }
        return buffer.toString();
    }
}
