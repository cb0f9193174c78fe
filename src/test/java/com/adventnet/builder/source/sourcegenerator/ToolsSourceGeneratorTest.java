/*
 * Builds a minimal project in a temporary directory with one screen .config and runs
 * ToolsSourceGenerator on it. It then compiles the generated Screen1.java with the system
 * compiler. bean writes one bean's properties, and project sets the builder directories and
 * project properties and writes the config. generate and compile are shared by every test. The
 * tests cover user code kept across a second generation, backslashes escaped in literals, a nested
 * border, and a popup item's accelerator checked on a live instance of the compiled screen.
 */
package com.adventnet.builder.source.sourcegenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.apiutils.Utility;
import com.adventnet.builder.buildtypes.BuilderParserInterfaceImpl;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolsSourceGeneratorTest {

	/**
	 * Returns a bean element with ClassName, InstanceName, Panel, Layout Constraints and a
	 * UserCode_Bean_<name> property, followed by more as given. For example,
	 * bean("javax.swing.JButton", "button1", "Top", "North", ...) puts button1 in panel Top at
	 * North.
	 */
	static String bean(String cls, String name, String panel, String cons, String more) {
		return " <bean>\n  <property name=\"ClassName\" value=\"" + cls + "\"/>\n  <property name=\"InstanceName\" value=\"" + name + "\"/>\n"
				+ "  <property name=\"Panel\" value=\"" + panel + "\"/>\n  <property name=\"Layout Constraints\" value=\"" + cons + "\"/>\n"
				+ "  <property name=\"UserCode_Bean_" + name + "\" value=\"Bean_" + name + "\"/>\n" + more + " </bean>\n";
	}

	// A screen's .config with a bean, generated as NPanelNodeWrapper.generateSource drives the generator.
	static final String CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<screen>\n <property name=\"Type\" value=\"Application\"/>\n"
			+ bean("javax.swing.JPanel", "Top", "container", "Center", "  <property name=\"Layout Manager\" value=\"Border Layout\"/>\n")
			+ bean("javax.swing.JButton", "button1", "Top", "North", "  <property name=\"PropertyOrder\" value=\"text\"/>\n  <property name=\"text\" value=\"Press\"/>\n")
			+ "</screen>\n";

	static CommonProjectInfo project(Path dir, String config) throws Exception {
		// Template and data directories resolve against the working directory: home/template and
		// home/data.
		BuilderVariables.setTemplateDirectory(new File("home/template").getAbsolutePath());
		BuilderVariables.setBuilderDataDirectory(new File("home/data").getAbsolutePath());
		Hashtable props = new Hashtable();
		ParseHolder.putString("ProjectDirectory", dir.toString(), props, false);
		// Package demo makes the compiled class demo.Screen1, which popupMenuItemWithShortcutKey
		// loads by that name.
		ParseHolder.putString("Package", "demo", props, false);
		ParseHolder.putString("Version", "4.4", props, false);
		CommonProjectInfo info = new CommonProjectInfo("Demo", null);
		// The .proj path is set before parseProjectProperties reads the property table.
		info.setProjFileAbsPath(dir.resolve("Demo.proj").toString());
		info.parseProjectProperties(props);
		// Screens holds the config and Source receives the generated file; both are created up
		// front.
		Files.createDirectories(dir.resolve("Screens"));
		Files.createDirectories(dir.resolve("Source"));
		Files.writeString(dir.resolve("Screens/Screen1.config"), config);
		return info;
	}

	@Test
	void screenSourceCompilesAndRegenerationKeepsUserCode(@TempDir Path dir) throws Exception {
		CommonProjectInfo info = project(dir, CONFIG);
		Path config = dir.resolve("Screens/Screen1.config"), java = dir.resolve("Source/Screen1.java");

		generate(info, config, java);
		assertTrue(Files.readString(java).contains("button1.setText(\"Press\");"));
		assertEquals(0, compile(java, dir));

		String code = "//<UserCode_Begin_Bean_button1>\n\t\tbutton1.setToolTipText(\"kept\");\n";
		// A line is inserted right after button1's begin marker, and the second generation must
		// keep it verbatim.
		Files.writeString(java, Files.readString(java).replace("//<UserCode_Begin_Bean_button1>\n", code));
		generate(info, config, java);
		assertTrue(Files.readString(java).contains(code));
		assertEquals(0, compile(java, dir));
	}

	// A button text with backslashes, a share path ending in one.
	@Test
	void backslashesInTextReachTheSource(@TempDir Path dir) throws Exception {
		// The config value becomes \\srv\share\ , which ends in a backslash right before the
		// closing quote.
		CommonProjectInfo info = project(dir, CONFIG.replace("value=\"Press\"", "value=\"\\\\srv\\share\\\""));
		Path java = dir.resolve("Source/Screen1.java");
		generate(info, dir.resolve("Screens/Screen1.config"), java);
		String source = Files.readString(java);
		// Every backslash is doubled in the literal, so the source reads
		// setText("\\\\srv\\share\\"), and the final backslash cannot escape the quote.
		assertTrue(source.contains("button1.setText(\"\\\\\\\\srv\\\\share\\\\\");"), source);
		assertEquals(0, compile(java, dir));
	}

	// A titled border drawn round a titled, rounded line border, as the property sheet's Border dialog stores it.
	@Test
	void nestedBorderReachesTheSource(@TempDir Path dir) throws Exception {
		// Nested borders are written in brackets inside the outer one: an outer TitledBorder
		// "Outer" around an inner TitledBorder "Inner" around a LineBorder with thickness 2 and
		// true as its last field.
		String border = "TitledBorder,[TitledBorder,[LineBorder,-16777216,2,true],Inner,0,0,Dialog+0+12,-16777216],Outer,0,0,Dialog+0+12,-16777216";
		// Extends PropertyOrder to "text,border" and adds the border property after it.
		CommonProjectInfo info = project(dir, CONFIG.replace("value=\"text\"/>", "value=\"text,border\"/>\n  <property name=\"border\" value=\"" + border + "\"/>"));
		ToolsSourceGenerator.loadPropertyEditorsFromFile(); // as the IDE registers them for the property sheet
		Path java = dir.resolve("Source/Screen1.java");
		generate(info, dir.resolve("Screens/Screen1.config"), java);
		String source = Files.readString(java);
		assertTrue(source.contains("button1.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder("), source);
		// The inner LineBorder's last arguments are followed by the inner title, and the outer
		// title follows the inner border's closing parenthesis.
		assertTrue(source.contains(",2,true),\"Inner\","), source);
		assertTrue(source.contains("),\"Outer\",0,0,"), source);
		assertEquals(0, compile(java, dir));
	}

	// A popup menu whose item has a shortcut key: the generated screen starts and the item gets its accelerator.
	@Test
	void popupMenuItemWithShortcutKey(@TempDir Path dir) throws Exception {
		// The first menu element declares a popup named Pop under top. The second declares the
		// item openItem under Pop with the shortcut key O.
		String menus = " <menu>\n  <property name=\"uniqueID\" value=\"PopupMenu\"/>\n  <property name=\"parent\" value=\"top\"/>\n  <property name=\"popupMenuName\" value=\"Pop\"/>\n </menu>\n"
				+ " <menu>\n  <property name=\"uniqueID\" value=\"PopupMenu\"/>\n  <property name=\"parent\" value=\"Pop\"/>\n  <property name=\"type\" value=\"menuItem\"/>\n"
				+ "  <property name=\"menuName\" value=\"Open\"/>\n  <property name=\"InstanceName\" value=\"openItem\"/>\n  <property name=\"actionCommand\" value=\"Open\"/>\n"
				+ "  <property name=\"shortCutKey\" value=\"O\"/>\n </menu>\n";
		CommonProjectInfo info = project(dir, CONFIG.replace("</screen>", menus + "</screen>"));
		Path java = dir.resolve("Source/Screen1.java");
		generate(info, dir.resolve("Screens/Screen1.config"), java);
		assertEquals(0, compile(java, dir));
		// The parent loader is the test's own, so the generated screen resolves builder classes
		// from there.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.resolve("classes").toUri().toURL() }, ToolsSourceGeneratorTest.class.getClassLoader())) {
			Class screen = loader.loadClass("demo.Screen1");
			Object[] made = new Object[1];
			// The screen is built on the Swing event thread. An exception is stored instead of
			// thrown, so the assert message shows it.
			SwingUtilities.invokeAndWait(() -> {
				try {
					made[0] = screen.getConstructor().newInstance();
				} catch (Exception e) {
					made[0] = e;
				}
			});
			assertTrue(made[0] instanceof JFrame, String.valueOf(made[0]));
			// getPop is the getter generated for the popup named Pop.
			JPopupMenu pop = (JPopupMenu) screen.getMethod("getPop").invoke(made[0]);
			// Shortcut key "O" must become VK_O with no modifiers on the popup's first item.
			assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, 0), ((JMenuItem) pop.getComponent(0)).getAccelerator());
			((JFrame) made[0]).dispose();
		}
	}

	static void generate(CommonProjectInfo info, Path config, Path java) throws Exception {
		// A new generator is made on each call and is given the project info, then the config and
		// source paths, then asked to generate.
		ToolsSourceGenerator gen = new ToolsSourceGenerator(ToolsSourceGeneratorTest.class.getClassLoader(), new BuilderParserInterfaceImpl());
		gen.setCommonProjectInfo(info);
		gen.setConfigAndSourceFile(config.toString(), java.toString(), "Screen1", null);
		gen.generateSource();
	}

	static int compile(Path java, Path dir) throws Exception {
		// The classpath is the jar or directory that holds Utility, so the generated code compiles
		// against the builder's classes. The result is the compiler's exit code, with 0 meaning
		// success.
		String cp = new File(Utility.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-cp", cp, "-d", dir.resolve("classes").toString(), java.toString());
	}
}
