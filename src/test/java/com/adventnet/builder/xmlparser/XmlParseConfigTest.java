/*
 * Round-trips screen and project hashtables through XmlDumpConfig and XmlParseConfig, comparing
 * them with canon, a sorted string form of every value. Values go in through ParseHolder's typed
 * put methods (text, int, boolean, dimension, long, string array, user code), with nested
 * hashtables held in Vectors under keywords such as bean, connection, menu and screenInfo, and
 * they come back through the matching getters. The status field collects what each dump reports,
 * so the tests can check which message appears. A third test shows append mode adding entries to
 * one file across several dumps.
 */
package com.adventnet.builder.xmlparser;

import static org.junit.jupiter.api.Assertions.*;

import com.adventnet.builder.framework.utils.errorhandling.StatusAndErrorInterface;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.menu.MenuDetails;
import com.adventnet.builder.menu.MenuDumper;
import com.adventnet.builder.menu.MenuItems;
import com.adventnet.builder.menu.ToolItem;
import com.adventnet.builder.utils.string.UserCodeObject;

import java.awt.Dimension;
import java.io.File;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlParseConfigTest
{
	@TempDir
	File dir;

	/**
	 * Collects every reported message, each prefixed with its kind, in call order.
	 */
	StringBuffer messages = new StringBuffer();

	/**
	 * Records the calls instead of showing anything, so the tests can compare the exact messages.
	 */
	StatusAndErrorInterface status = new StatusAndErrorInterface() {
		public void showCriticalErrorMessage(String m, Exception e) { messages.append("critical:" + m); }
		public void showErrorMessage(String m, Exception e) { messages.append("error:" + m); }
		public void showInfoMessage(String m) { messages.append("info:" + m); }
		public void showStatusMessage(String m) { messages.append("status:" + m); }
	};

	@Test
	void screenFileRoundTrip()
	{
		Hashtable screen = new Hashtable();
		// A title with a newline, a tab, quotes, angle brackets and an ampersand checks that the
		// text survives the XML form unchanged.
		ParseHolder.putString("ScreenTitle", "First line\n\t\"<Second> & 'last'\"", screen, false);
		ParseHolder.putInt("Screen Width", 640, screen);
		ParseHolder.putBool("isProjMenuNeeded", true, screen);
		ParseHolder.putString("HorizontalSplitPanePos", "0.25", screen, true);
		// A null value comes back as no entry at all, as the assertion on PopupMenu shows.
		ParseHolder.putString("PopupMenu", null, screen, true);
		Hashtable bean = new Hashtable();
		ParseHolder.putString("ClassName", "javax.swing.JButton", bean, false);
		ParseHolder.putDim("DefaultSize", new Dimension(80, 25), bean);
		// 1L << 40 is 1099511627776, too large for an int, so this checks that longs are kept
		// whole.
		ParseHolder.putLong("Bean Permissions", 1L << 40, bean);
		// The array is joined with a comma and must be read back with the same separator.
		ParseHolder.putStringArray("ExtraProperties", new String[] {"Bounds", "Padding"}, bean, ",");
		// User code is held as a ParseHolder wrapping a UserCodeObject instead of a plain value,
		// which canon prints as id:code.
		bean.put("UserCode_Bean_b1", new ParseHolder("UserCode_Bean_b1", new UserCodeObject("Bean_b1", "\n  b1.setText(\"x\");\n")));
		Hashtable connection = new Hashtable(), extra = new Hashtable();
		ParseHolder.putString("ConnectionName", "b1_b2_conn", connection, false);
		ParseHolder.putString("Kind", "action", extra, false);
		// A hashtable put directly under a key, not in a Vector, is read back as a hashtable under
		// that key, as checked below.
		connection.put("ExtraProperty", extra);
		// Two beans, the second a shallow copy of the first, so both share the same holders; the
		// test later reads element 1.
		screen.put("bean", new Vector(Arrays.asList(bean, new Hashtable(bean))));
		screen.put("connection", new Vector(Arrays.asList(connection)));
		screen.put("menu", menuVector());

		String path = new File(dir, "Screens/Screen1.config").getPath();
		// With true, the given message Saved is reported as a status message; the project test
		// passes false and nothing is reported.
		new XmlDumpConfig(path, screen, "screen", true, "Saved", status);
		assertEquals("status:Saved", messages.toString());

		Hashtable ht = new Hashtable();
		// The two-argument constructor fills ht with the parsed top-level entries, and isInited
		// tells whether the parse went through.
		XmlParseConfig parse = new XmlParseConfig(path, ht);
		assertTrue(parse.isInited());
		// Parsed values are all text, so equal canon strings show that nothing was lost, and the
		// typed getters below check the conversions.
		assertEquals(canon(screen), canon(ht));
		assertEquals("First line\n\t\"<Second> & 'last'\"", ParseHolder.getString("ScreenTitle", ht, null));
		assertEquals(640, ParseHolder.getInt("Screen Width", ht, 0));
		assertTrue(ParseHolder.getBool("isProjMenuNeeded", ht, false));
		// The 0.25 stored as text reads back as a double.
		assertEquals(0.25, ParseHolder.removeDouble("HorizontalSplitPanePos", ht, 0), 0);
		assertNull(ht.get("PopupMenu"));
		// getKeyWordVector gives the Vector stored under a keyword; element 1 is the copied bean.
		Hashtable parsedBean = (Hashtable)parse.getKeyWordVector("bean").elementAt(1);
		assertEquals(new Dimension(80, 25), ParseHolder.getDim("DefaultSize", parsedBean, null));
		assertEquals(1L << 40, ParseHolder.getLong("Bean Permissions", parsedBean, 0));
		assertArrayEquals(new String[] {"Bounds", "Padding"}, ParseHolder.getStringArray("ExtraProperties", parsedBean, ",", null));
		assertEquals("\n  b1.setText(\"x\");\n", ParseHolder.getUserCodeObject("UserCode_Bean_b1", parsedBean, null).getUserCode());
		Hashtable parsedConnection = (Hashtable)parse.getKeyWordVector("connection").elementAt(0);
		assertEquals("action", ParseHolder.getString("Kind", (Hashtable)parsedConnection.get("ExtraProperty"), null));
		// The screen's own properties are also available as the only element under the root tag
		// name.
		assertEquals("First line\n\t\"<Second> & 'last'\"", ParseHolder.getString("ScreenTitle", (Hashtable)parse.getKeyWordVector("screen").elementAt(0), null));

		// the user code collected from the generated source takes the place of the stored one
		Hashtable userCode = new Hashtable();
		userCode.put("Bean_b1", new UserCodeObject("Bean_b1", "edited();"));
		// assertSame below checks that the parsed bean holds the very object from the map, not
		// just equal text.
		new XmlParseConfig(path, ht = new Hashtable(), userCode);
		assertSame(userCode.get("Bean_b1"), ParseHolder.getUserCodeObject("UserCode_Bean_b1", (Hashtable)((Vector)ht.get("bean")).elementAt(0), null));

		// the keyword map written back as it is (what the version convertors do) gives the same file
		new XmlDumpConfig(path, parse.getKeyWordHashMap(), "screen", false, null, status);
		// Parsing the rewritten file must give the same canon as the original map.
		new XmlParseConfig(path, ht = new Hashtable());
		assertEquals(canon(screen), canon(ht));
	}

	/**
	 * Builds a menu bar holding File, Recent and an Open item, a tool bar with one Save item and
	 * an empty popup, and returns the Vector MenuDumper makes from them; the four entries end with
	 * the tool item, which projectFileRoundTrip reads at index 3.
	 */
	private Vector menuVector()
	{
		ExtendedMutableTreeNode menuBar = new ExtendedMutableTreeNode("MenuBar", true), toolBar = new ExtendedMutableTreeNode("ToolBar", true);
		ExtendedMutableTreeNode file = new ExtendedMutableTreeNode(new MenuDetails("File"), true), recent = new ExtendedMutableTreeNode(new MenuDetails("Recent"), true);
		menuBar.add(file);
		file.add(recent);
		recent.add(new ExtendedMutableTreeNode(new MenuItems("Open"), false));
		ToolItem save = new ToolItem("Save");
		save.setToolTipText("Save the file");
		toolBar.add(new ExtendedMutableTreeNode(save, false));
		Vector menu = new MenuDumper(menuBar, toolBar, new ExtendedMutableTreeNode("PopupMenu", true)).syncMenuPanel();
		assertEquals(4, menu.size());
		return menu;
	}

	@Test
	void projectFileRoundTrip()
	{
		Hashtable project = new Hashtable(), screenInfo = new Hashtable();
		ParseHolder.putString("ProjectDirectory", "<RELATIVE_PATH>/demo", project, false);
		// Without a separator argument, the array is stored in a form that getStringArray without
		// one reads back.
		ParseHolder.putStringArray("Java Variables", new String[] {"-Da=1", "-Db=2"}, project);
		ParseHolder.putStringArray("RecentlyOpenedProjects", new String[] {"a.proj", "b.proj"}, project, "|");
		// A null array reads back as null, so the getter returns its null default.
		ParseHolder.putStringArray("ExcludedPackagePrefixes", null, project, true);
		ParseHolder.putString("Screen1", "Application", screenInfo, false);
		ParseHolder.putString("Screen2", "Applet", screenInfo, false);
		Vector menu = menuVector();
		// The project form of the menu is converted before dumping and converted back after
		// parsing below.
		BuilderUtils.changeUserCodeObjectToUserCode(menu);
		project.put("menu", menu);
		project.put("screenInfo", new Vector(Arrays.asList(screenInfo)));

		String path = new File(dir, "demo.proj").getPath();
		// With false, the message is not reported, so messages stays empty.
		new XmlDumpConfig(path, project, "project", false, "not shown", status);
		assertEquals("", messages.toString());

		// The one-argument constructor keeps the parse result in the parser, read through
		// getKeyWordVector and getKeyWordHashMap.
		XmlParseConfig parse = new XmlParseConfig(path);
		Hashtable root = (Hashtable)parse.getKeyWordVector("project").elementAt(0);
		// getHashMapOfVectors turns the flat project map into the keyword form the parser
		// produces, with the project's own entries under the project keyword, so the two can be
		// compared.
		assertEquals(canon(XmlParseConfig.getHashMapOfVectors(project, "project")), canon(parse.getKeyWordHashMap()));
		assertArrayEquals(new String[] {"-Da=1", "-Db=2"}, ParseHolder.getStringArray("Java Variables", root, null));
		assertArrayEquals(new String[] {"a.proj", "b.proj"}, ParseHolder.getStringArray("RecentlyOpenedProjects", root, "|", null));
		assertNull(ParseHolder.getStringArray("ExcludedPackagePrefixes", root, null));
		assertEquals("Applet", ParseHolder.getString("Screen2", (Hashtable)parse.getKeyWordVector("screenInfo").elementAt(0), null));
		Vector parsedMenu = parse.getKeyWordVector("menu");
		BuilderUtils.changeUserCodeToUserCodeObject(parsedMenu);
		Hashtable save = (Hashtable)parsedMenu.elementAt(3);
		assertEquals("Save the file", ParseHolder.getString("toolTip", save, null));
		// The Save tool item gets a default action code text that names it.
		assertEquals("//Please add the action code for ToolItem Here Save", ParseHolder.getUserCodeObject("UserCode_toolBar_SaveButton", save, null).getUserCode());
	}

	@Test
	void appendModeKeepsEarlierEntries()
	{
		String path = new File(dir, "logs/TrapLog.xml").getPath();
		XmlDumpConfig dump = new XmlDumpConfig();
		// In append mode each setValues call adds to the existing file instead of replacing it, so
		// three calls give three entries.
		dump.setAppendMode(true);
		for(int i = 0; i < 3; i++)
		{
			Hashtable trap = new Hashtable(), log = new Hashtable();
			ParseHolder.putString("Message", "trap " + i, trap, false);
			log.put("variable", new Vector(Arrays.asList(trap)));
			// The same path is used each time, and no status interface is given.
			dump.setValues(path, log, "Screen", false, "Success", null);
		}
		Vector traps = new XmlParseConfig(path).getKeyWordVector("variable");
		assertEquals(3, traps.size());
		// Entries keep the order they were written in, so the last one written is at index 2.
		assertEquals("trap 2", ParseHolder.getString("Message", (Hashtable)traps.elementAt(2), null));
	}

	/** Every value of a parsed or dumped structure as one string; keys sorted, null values left out. */
	private static String canon(Object o)
	{
		// A ParseHolder yields its text, or id:code when it holds user code.
		if(o instanceof ParseHolder)
		{
			ParseHolder ph = (ParseHolder)o;
			return ph.userCodeObject == null ? ph.propertyValue : ph.userCodeObject.getUserCodeId() + ":" + ph.userCodeObject.getUserCode();
		}
		StringBuffer sb = new StringBuffer();
		// Vector elements keep their order, and each one ends with a semicolon and a newline.
		if(o instanceof Vector)
		{
			for(Object e : (Vector)o)
			{
				sb.append(canon(e)).append(";\n");
			}
			return "[" + sb + "]";
		}
		// Keys are sorted through a TreeSet, so two maps with the same content give the same
		// string whatever their iteration order.
		for(Object key : new TreeSet(((Map)o).keySet()))
		{
			String value = canon(((Map)o).get(key));
			// An entry whose canon value is null is dropped entirely, so a missing key and a null
			// value look the same.
			sb.append(value == null ? "" : key + "=" + value + ",\n");
		}
		return "{" + sb + "}";
	}
}
