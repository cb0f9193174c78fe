/* Stand-in for AdventNet's apiutils library (not available): file copying, moving, reading and writing. */
package com.adventnet.apiutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtility
{
	public static String getContentsAsString(String fileName) throws IOException
	{
		return new String(Files.readAllBytes(new File(fileName).toPath()));
	}

	public static byte[] getBytes(URL url) throws IOException
	{
		InputStream in = url.openStream();
		try
		{
			return in.readAllBytes();
		}
		finally
		{
			in.close();
		}
	}

	/** Writes contents to fileName, replacing it. */
	public static void generateFile(String fileName, String contents) throws IOException
	{
		writeToFile(contents.getBytes(), fileName, false);
	}

	public static void writeToFile(byte[] data, String fileName, boolean append) throws IOException
	{
		File f = new File(fileName);
		createParentDirsIfNeeded(f);
		FileOutputStream out = new FileOutputStream(f, append);
		try
		{
			out.write(data);
		}
		finally
		{
			out.close();
		}
	}

	public static void createParentDirsIfNeeded(File f)
	{
		File parent = f.getAbsoluteFile().getParentFile();
		if(parent != null && !parent.exists())
			parent.mkdirs();
	}

	public static void copyFile(String src, String dest) throws IOException
	{
		File d = new File(dest);
		createParentDirsIfNeeded(d);
		Files.copy(new File(src).toPath(), d.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Moves src to dest; returns null when done, else the reason it failed. */
	public static String moveFile(String src, String dest)
	{
		try
		{
			File d = new File(dest);
			createParentDirsIfNeeded(d);
			Files.move(new File(src).toPath(), d.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return null;
		}
		catch(IOException e)
		{
			return "Unable to move " + src + " to " + dest + " : " + e;
		}
	}

	/** Copies every file and sub folder of srcDir into destDir; false if one could not be copied. */
	public static boolean copyFilesInDirectoryRecurse(String srcDir, String destDir)
	{
		File[] files = new File(srcDir).listFiles();
		if(files == null)
			return false;
		new File(destDir).mkdirs();
		boolean ok = true;
		for(int i = 0; i < files.length; i++)
		{
			String dest = destDir + File.separator + files[i].getName();
			if(files[i].isDirectory())
				ok &= copyFilesInDirectoryRecurse(files[i].getPath(), dest);
			else
			{
				try
				{
					copyFile(files[i].getPath(), dest);
				}
				catch(IOException e)
				{
					ok = false;
				}
			}
		}
		return ok;
	}

	/** Deletes the folder with all its files and sub folders. */
	public static void deleteFilesInDirectoryRecurse(String dir)
	{
		File[] files = new File(dir).listFiles();
		for(int i = 0; files != null && i < files.length; i++)
		{
			if(files[i].isDirectory())
				deleteFilesInDirectoryRecurse(files[i].getPath());
			else
				files[i].delete();
		}
		new File(dir).delete();
	}

	/** Copies the class-path resource into destDir under its own file name. */
	public static void copyResourceFromClassPath(String resource, String destDir, ClassLoader loader) throws IOException
	{
		resource = replaceBackSlash(resource);
		if(loader == null)
			loader = FileUtility.class.getClassLoader();
		InputStream in = loader.getResourceAsStream(resource);
		if(in == null)
			throw new IOException("Resource not found in class path : " + resource);
		try
		{
			writeToFile(in.readAllBytes(), destDir + File.separator + new File(resource).getName(), false);
		}
		finally
		{
			in.close();
		}
	}

	public static String replaceBackSlash(String path)
	{
		return path.replace('\\', '/');
	}

	public static String getRelativePath(String parentDir, String file, String prefix)
	{
		return getRelativePath(parentDir, file, prefix, false);
	}

	/**
	 * The part of file below parentDir (starting with the separator), with prefix
	 * (if not null) put in place of parentDir; file itself when it is not below
	 * parentDir. canonical: file is a canonical path, compare it with parentDir's.
	 */
	public static String getRelativePath(String parentDir, String file, String prefix, boolean canonical)
	{
		if(parentDir == null)
			return file;
		if(canonical)
		{
			try
			{
				parentDir = new File(parentDir).getCanonicalPath();
			}
			catch(IOException e)
			{
			}
		}
		if(parentDir.endsWith(File.separator))
			parentDir = parentDir.substring(0, parentDir.length() - 1);
		if(!file.startsWith(parentDir + File.separator))
			return file;
		return (prefix == null ? "" : prefix) + file.substring(parentDir.length());
	}
}
