package com.adventnet.builder.utils.general;

import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Assorted helpers of the builder: names, identifiers, file checks,
 * window placement and the string forms of rectangles and lists.
 */
public final class Assorted
{
	/** The centre of the screen; null when there is no screen. */
	public static Point screenCenter = null;

	static {
		if(!GraphicsEnvironment.isHeadless())
		{
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
			screenCenter = new Point(dim.width / 2, dim.height / 2);
		}
	}

	public static String getFullyQualifiedName(String cls, String pkg)
	{
		return BuilderUtils.getFullyQualifiedName(cls, pkg);
	}

	public static String genClassNameOnType(String cls, String pkg)
	{
		return getFullyQualifiedName(cls, pkg);
	}

	/** base followed by the smallest number from 1 on that is not a key of names. */
	public static String genUniqueName(String base, Map names)
	{
		int i = 1;
		while(names.containsKey(base + i)) i++;
		return base + i;
	}

	/** An instance name for a bean of the given (display or class) name, e.g. "JButton1". */
	public static String genInstanceName(String name, Map names)
	{
		name = name.substring(name.lastIndexOf('.') + 1);
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < name.length(); i++)
		{
			if(Character.isJavaIdentifierPart(name.charAt(i))) buf.append(name.charAt(i));
		}
		if(buf.length() == 0 || !Character.isJavaIdentifierStart(buf.charAt(0))) buf.insert(0, '_');
		return genUniqueName(buf.toString(), names);
	}

	public static boolean isValidIdentifier(String str)
	{
		return isValidIdentifier(str, true);
	}

	/**
	 * Whether str is a Java identifier that is not a key word;
	 * when single is false a dotted name (package or class name) is also taken.
	 */
	public static boolean isValidIdentifier(String str, boolean single)
	{
		StringTokenizer st = new StringTokenizer(str, ".", true);
		int parts = 0;
		boolean expectDot = false;
		while(st.hasMoreTokens())
		{
			String tok = st.nextToken();
			if(tok.equals(".") != expectDot) return false;
			expectDot = !expectDot;
			if(!expectDot) continue;
			parts++;
			if(GeneralUtility.isJavaKeyWord(tok) || !Character.isJavaIdentifierStart(tok.charAt(0))) return false;
			for(int i = 1; i < tok.length(); i++)
			{
				if(!Character.isJavaIdentifierPart(tok.charAt(i))) return false;
			}
		}
		return expectDot && (parts == 1 || !single);
	}

	public static boolean isValidFileName(String name)
	{
		return isValidFileName(name, true);
	}

	/** Whether name can name a file; when withPath is false it may not hold a directory part. */
	public static boolean isValidFileName(String name, boolean withPath)
	{
		String bad = withPath ? "*?\"<>|" : "*?\"<>|/\\:";
		if(name.trim().length() == 0) return false;
		for(int i = 0; i < name.length(); i++)
		{
			if(bad.indexOf(name.charAt(i)) != -1 || name.charAt(i) < ' ') return false;
		}
		return true;
	}

	/** null when the file can be read, else why not. */
	public static String isFileReadable(File file)
	{
		if(!file.exists()) return "File " + file + " does not exist";
		if(file.isDirectory()) return file + " is a directory";
		if(!file.canRead()) return "File " + file + " cannot be read";
		return null;
	}

	/** Whether dir is a directory; when create is true a missing one is made. */
	public static boolean isDirOkay(File dir, boolean create)
	{
		if(!dir.exists() && create) dir.mkdirs();
		return dir.isDirectory();
	}

	/** Positions the window ("Center" or "BottomRight" of the screen) and shows it. */
	public static void placeTheWindow(Window win, String where)
	{
		positionTheWindow(win, where);
		win.setVisible(true);
	}

	public static void positionTheWindow(Window win, String where)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = win.getSize();
		if(where.equals("BottomRight"))
			win.setLocation(screen.width - size.width, screen.height - size.height);
		else
			win.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	public static void showJREMessage()
	{
		JOptionPane.showMessageDialog(null, "The Java compiler could not be found.\n"
			+ "Use a JDK and start the builder again.", "Compiler not found", JOptionPane.ERROR_MESSAGE);
	}

	public static String removeBackSlashBeforeDoubleQuote(String str)
	{
		return PureUtils.replaceStringBySpecifiedString(str, "\\\"", "\"");
	}

	/** "x,y,width,height" */
	public static String rectToString(Rectangle r)
	{
		return r.x + "," + r.y + "," + r.width + "," + r.height;
	}

	/** Reads "x, y, width, height"; null when the string is not of that form. */
	public static Rectangle stringToRect(String str)
	{
		int[] v = toInts(str, 4);
		return v == null ? null : new Rectangle(v[0], v[1], v[2], v[3]);
	}

	/** Reads "width, height"; null when the string is not of that form. */
	public static Dimension stringToDim(String str)
	{
		int[] v = toInts(str, 2);
		return v == null ? null : new Dimension(v[0], v[1]);
	}

	private static int[] toInts(String str, int n)
	{
		String[] parts = stringToArray(str, ",");
		if(parts.length != n) return null;
		int[] v = new int[n];
		try {
			for(int i = 0; i < n; i++) v[i] = Integer.parseInt(parts[i].trim());
		} catch(NumberFormatException e) {
			return null;
		}
		return v;
	}

	/** The comma separated list form of arr. */
	public static String arrToSingleStr(String[] arr)
	{
		StringBuffer buf = new StringBuffer();
		for(int i = 0; i < arr.length; i++)
		{
			if(i > 0) buf.append(',');
			buf.append(arr[i]);
		}
		return buf.toString();
	}

	/** The trimmed entries of a comma separated list. */
	public static String[] singleStrToArr(String str)
	{
		String[] arr = stringToArray(str, ",");
		for(int i = 0; i < arr.length; i++) arr[i] = arr[i].trim();
		return arr;
	}

	/** The parts of str between delimiters; none for null (e.g. a project without MIBs). */
	public static String[] stringToArray(String str, String delim)
	{
		if(str == null) return new String[0];
		StringTokenizer st = new StringTokenizer(str, delim);
		String[] arr = new String[st.countTokens()];
		for(int i = 0; i < arr.length; i++) arr[i] = st.nextToken();
		return arr;
	}
}
