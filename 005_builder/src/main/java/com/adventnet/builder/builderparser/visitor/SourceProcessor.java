package com.adventnet.builder.builderparser.visitor;

import com.adventnet.builder.utils.string.UserCodeObject;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Finds the user code regions of a generated source: the lines between
 * //&lt;UserCode_Begin_id&gt; and //&lt;UserCode_End_id&gt;. Everything else is the
 * builder's code.
 */
public class SourceProcessor
{
	static final String BEGIN = "//<UserCode_Begin_", END = "//<UserCode_End_";
	private static BuilderParserInterface parserInterface;

	public static void setParserInterface(BuilderParserInterface pi)
	{
		parserInterface = pi;
	}

	/** User code of the file: id to UserCodeObject; empty when the file cannot be read or its tags do not match. */
	public static Hashtable getUserCodeHash(File file)
	{
		Hashtable ht = new Hashtable();
		try
		{
			String[] lines = lines(read(new FileReader(file)));
			Vector regions = regions(lines);
			for(int i = 0; i < regions.size(); i++)
			{
				Object[] r = (Object[])regions.elementAt(i);
				ht.put(r[0], new UserCodeObject((String)r[0], body(lines, (int[])r[1])));
			}
		}
		catch(Exception e)
		{
			if(parserInterface != null)
				parserInterface.processErrorMsg("Unable to read the user code of " + file + ": " + e.getMessage());
		}
		return ht;
	}

	/**
	 * The builder's blocks of a source, which may not be edited: rows {firstLine, lastLine},
	 * 1-based and inclusive, the tag lines included. None when the source has no user code tags.
	 */
	public static int[][] getBlocks(Reader reader) throws IOException
	{
		String[] lines = lines(read(reader));
		Vector regions = regions(lines);
		if(regions.isEmpty())
			return new int[0][];
		int[][] blocks = new int[regions.size() + 1][];
		int first = 1;
		for(int i = 0; i < regions.size(); i++)
		{
			int[] r = (int[])((Object[])regions.elementAt(i))[1];
			blocks[i] = new int[]{first, r[0] + 1};
			first = r[1] + 1;
		}
		blocks[regions.size()] = new int[]{first, lines.length};
		return blocks;
	}

	static String read(Reader reader) throws IOException
	{
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[8192];
		try
		{
			for(int n; (n = reader.read(buf)) > 0; )
				sb.append(buf, 0, n);
		}
		finally
		{
			reader.close();
		}
		return sb.toString();
	}

	static String[] lines(String text)
	{
		return text.split("\n", -1);
	}

	/** The lines between the tag lines r = {beginLine, endLine} (0-based). */
	static String body(String[] lines, int[] r)
	{
		StringBuffer sb = new StringBuffer();
		for(int i = r[0] + 1; i < r[1]; i++)
			sb.append(i > r[0] + 1 ? "\n" : "").append(lines[i]);
		return sb.toString();
	}

	/**
	 * The user code regions in order, each {id, int[]{beginLine, endLine}} (0-based lines of the tags).
	 * @throws IllegalArgumentException for a tag without its partner
	 */
	static Vector regions(String[] lines)
	{
		Vector v = new Vector();
		String id = null;
		int begin = 0;
		for(int i = 0; i < lines.length; i++)
		{
			String l = lines[i].trim();
			if(!l.endsWith(">"))
				continue;
			if(l.startsWith(BEGIN))
			{
				if(id != null)
					throw new IllegalArgumentException("line " + (i + 1) + ": user code " + id + " is not ended");
				id = l.substring(BEGIN.length(), l.length() - 1);
				begin = i;
			}
			else if(l.startsWith(END))
			{
				if(id == null || !id.equals(l.substring(END.length(), l.length() - 1)))
					throw new IllegalArgumentException("line " + (i + 1) + ": end of user code without its begin");
				v.addElement(new Object[]{id, new int[]{begin, i}});
				id = null;
			}
		}
		if(id != null)
			throw new IllegalArgumentException("user code " + id + " is not ended");
		return v;
	}
}
