package com.adventnet.builder.utils.general;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Small helpers of the builder that need nothing but the JDK:
 * file copy / move / write, relative paths, string replacement and error messages.
 */
public final class PureUtils
{
	public static int atoi(String str)
	{
		try {
			return Integer.parseInt(str.trim());
		} catch(Exception e) {
			return 0;
		}
	}

	public static void copyFile(String from, String to) throws IOException
	{
		copyFile(from, to, true);
	}

	/** Copies a file; an existing target is replaced only when overwrite is true. */
	public static void copyFile(String from, String to, boolean overwrite) throws IOException
	{
		if(overwrite)
			Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
		else
			Files.copy(new File(from).toPath(), new File(to).toPath());
	}

	/**
	 * Moves a file (used to back up a file before it is written again).
	 * @return null when moved or when there is nothing to move, else the error message.
	 */
	public static String moveFile(String from, String to)
	{
		File src = new File(from);
		if(!src.exists()) return null;
		File dest = new File(to);
		if(dest.getParentFile() != null) dest.getParentFile().mkdirs();
		try {
			Files.move(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return null;
		} catch(IOException e) {
			return getCorrectErrorMsg("Unable to move " + from + " to " + to, e);
		}
	}

	public static void generateSrcFile(String fileName, String contents) throws ProcessedException
	{
		generateSrcFile(fileName, contents, false);
	}

	/** Writes contents to the file, creating its parent directories when makeDirs is true. */
	public static void generateSrcFile(String fileName, String contents, boolean makeDirs) throws ProcessedException
	{
		File f = new File(fileName);
		if(makeDirs && f.getParentFile() != null) f.getParentFile().mkdirs();
		try {
			FileWriter w = new FileWriter(f);
			try {
				w.write(contents);
			} finally {
				w.close();
			}
		} catch(IOException e) {
			throw new ProcessedException("Unable to write the file", e, fileName);
		}
	}

	public static void serializeObjectToFile(String fileName, Object obj) throws IOException
	{
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileName));
		try {
			out.writeObject(obj);
		} finally {
			out.close();
		}
	}

	public static Object deSerializeObjectFromFile(String fileName) throws IOException, ClassNotFoundException
	{
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileName));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}

	public static void generateBeep()
	{
		Toolkit.getDefaultToolkit().beep();
	}

	public static String getCorrectErrorMsg(String msg, Throwable th)
	{
		return getCorrectErrorMsg(msg, th, null);
	}

	/** The message, where it happened (a method or file name) and the exception. */
	public static String getCorrectErrorMsg(String msg, Throwable th, String where)
	{
		StringBuffer buf = new StringBuffer(String.valueOf(msg));
		if(where != null) buf.append(" (").append(where).append(')');
		if(th != null) buf.append(" : ").append(th);
		return buf.toString();
	}

	/**
	 * Gives path relative to base, with prefix in place of base ("" when prefix is null),
	 * e.g. ("/p", "/p/src/A.java", "<RELATIVE_PATH>") gives "<RELATIVE_PATH>/src/A.java";
	 * a path outside base goes up from it: ("/p/html", "/p/classes", null) gives "/../classes".
	 * A path sharing no folder with base but the root (or a relative one) is returned unchanged.
	 */
	public static String getRelativePath(String base, String path, String prefix)
	{
		if(base.endsWith(File.separator)) base = base.substring(0, base.length() - 1);
		String up = "";
		while(!path.startsWith(base) || (path.length() > base.length() && path.charAt(base.length()) != File.separatorChar))
		{
			if(base.lastIndexOf(File.separatorChar) <= 0)
				return path;
			base = base.substring(0, base.lastIndexOf(File.separatorChar));
			up = up + File.separator + "..";
		}
		return (prefix == null ? "" : prefix) + up + path.substring(base.length());
	}

	/** A file name base + number + ext that does not exist yet in dir, e.g. "untitled1.java". */
	public static String getUniqueNewFileName(String dir, String base, String ext)
	{
		int i = 1;
		while(new File(dir, base + i + ext).exists()) i++;
		return base + i + ext;
	}

	public static boolean isWindowsPlatform()
	{
		return OSAndJVMUtils.isOSType(OSAndJVMUtils.WINDOWS);
	}

	public static String makeUpper(String str)
	{
		if(str.length() == 0) return str;
		return Character.toUpperCase(str.charAt(0)) + str.substring(1);
	}

	public static String replaceStringBySpecifiedString(String str, String from, String to)
	{
		return replaceStringBySpecifiedString(str, from, to, 0);
	}

	/** Replaces every occurrence of from by to at or after index start. */
	public static String replaceStringBySpecifiedString(String str, String from, String to, int start)
	{
		StringBuffer buf = new StringBuffer(str.substring(0, start));
		int i;
		while((i = str.indexOf(from, start)) != -1)
		{
			buf.append(str.substring(start, i)).append(to);
			start = i + from.length();
		}
		return buf.append(str.substring(start)).toString();
	}
}
