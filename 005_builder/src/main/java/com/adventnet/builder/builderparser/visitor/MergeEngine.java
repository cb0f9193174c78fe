package com.adventnet.builder.builderparser.visitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes a regenerated source over the old one, keeping the user code of the old file:
 * each user code region of the new source takes the body of the old region with the same id.
 */
public class MergeEngine
{
	private static final Pattern PACKAGE = Pattern.compile("(?m)^\\s*package\\s+([\\w.]+)\\s*;");
	private static final String VERSION_BEGIN = "//<Begin_Version>", VERSION_END = "//<End_Version>";
	private BuilderParserInterface parserInterface;
	private ArrayList hardCodedImports = new ArrayList();

	public void setParserInterface(BuilderParserInterface pi)
	{
		parserInterface = pi;
	}

	/** Imports that every merged source gets. */
	public void addToHardCodedImports(ArrayList imports)
	{
		hardCodedImports.addAll(imports);
	}

	/** Forgets what earlier merges were given: the hard-coded imports. */
	public void clear()
	{
		hardCodedImports.clear();
	}

	/** The package declared in the source, null when none. */
	public static String getPackage(File file) throws IOException
	{
		Matcher m = PACKAGE.matcher(SourceProcessor.read(new FileReader(file)));
		return m.find() ? m.group(1) : null;
	}

	/** The text between the version tags of a generated source (e.g. "\n//version$3\n"), null when none. */
	public static String getVersion(File file) throws IOException
	{
		String text = SourceProcessor.read(new FileReader(file));
		int b = text.indexOf(VERSION_BEGIN), e = text.indexOf(VERSION_END, b + 1);
		return b < 0 || e < 0 ? null : text.substring(b + VERSION_BEGIN.length(), e);
	}

	/** Merges toolSrc with the user code of origFile and writes the result to origFile. */
	public void merge(String toolSrc, File origFile) throws Exception
	{
		String[] lines = SourceProcessor.lines(toolSrc);
		Vector regions = null;
		try
		{
			regions = SourceProcessor.regions(lines);
		}
		catch(IllegalArgumentException e)
		{
			parserInterface.unrecoverableErrorsOccured(0, e.getMessage(), e);
			throw e;
		}
		Hashtable oldCode = new Hashtable();
		if(origFile.exists())
		{
			String[] old = SourceProcessor.lines(SourceProcessor.read(new FileReader(origFile)));
			try
			{
				Vector oldRegions = SourceProcessor.regions(old);
				for(int i = 0; i < oldRegions.size(); i++)
				{
					Object[] r = (Object[])oldRegions.elementAt(i);
					oldCode.put(r[0], SourceProcessor.body(old, (int[])r[1]));
				}
			}
			catch(IllegalArgumentException e)
			{
				parserInterface.unrecoverableErrorsOccured(1, origFile + ": " + e.getMessage(), e);
			}
			parserInterface.parsingCompleted(1);
		}
		StringBuffer sb = new StringBuffer();
		int next = 0;
		for(int i = 0; i < regions.size(); i++)
		{
			Object[] r = (Object[])regions.elementAt(i);
			int[] tags = (int[])r[1];
			String code = (String)oldCode.get(r[0]);
			if(code == null)
				continue;
			append(sb, lines, next, tags[0] + 1);
			sb.append(code).append('\n');
			next = tags[1];
		}
		append(sb, lines, next, lines.length);
		String merged = addImports(sb.substring(0, sb.length() - 1));
		Writer w = new OutputStreamWriter(new FileOutputStream(origFile));
		try
		{
			w.write(merged);
		}
		finally
		{
			w.close();
		}
	}

	private static void append(StringBuffer sb, String[] lines, int from, int to)
	{
		for(int i = from; i < to; i++)
			sb.append(lines[i]).append('\n');
	}

	/** Adds the hard-coded imports the source lacks, after its package line. */
	private String addImports(String src)
	{
		StringBuffer imports = new StringBuffer();
		for(int i = 0; i < hardCodedImports.size(); i++)
		{
			String imp = "import " + hardCodedImports.get(i) + ";";
			if(src.indexOf(imp) < 0)
				imports.append(imp).append('\n');
		}
		if(imports.length() == 0)
			return src;
		Matcher m = PACKAGE.matcher(src);
		int at = m.find() ? src.indexOf('\n', m.end()) + 1 : 0;
		return src.substring(0, at) + imports + src.substring(at);
	}
}
