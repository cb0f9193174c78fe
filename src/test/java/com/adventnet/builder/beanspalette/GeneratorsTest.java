/*
 * Tests three code generators. The BeanInfo generator's main runs on a bean jar made by
 * PaletteJarsTest.beanJar, and its output is compiled with the system Java compiler. The CORBA
 * client wizard is given an IDL file and precompiled interface classes. The AutoUI template editor
 * is driven through its file choosers. Helpers search components recursively by type and by button
 * text, and browse answers the modal file chooser that a Browse click opens. Each test works in
 * its own JUnit temporary folder.
 */
package com.adventnet.builder.beanspalette;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.autoui.TemplateEditor;
import com.adventnet.builder.beangenerators.CorbaClientWizard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The BeanInfo generator main, the CORBA client wizard on an IDL file and the AutoUI template editor. */
class GeneratorsTest
{
	@TempDir
	Path dir;

	/**
	 * Returns every descendant of c that is an instance of type, depth first in child order,
	 * whether or not it is showing.
	 */
	static List<Component> all(Container c, Class type)
	{
		List<Component> found = new ArrayList<>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child)) found.add(child);
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	static AbstractButton button(Container c, String text)
	{
		// Text is trimmed, so labels padded with spaces still match.
		for (Component b : all(c, AbstractButton.class))
			if (text.equals(((AbstractButton) b).getText().trim())) return (AbstractButton) b;
		throw new AssertionError("no button " + text);
	}

	/** clicks the index-th Browse button of c and chooses f in the file chooser it shows */
	static void browse(Container c, int index, Path f) throws Exception
	{
		// invokeLater because the chooser is modal. skip(index) picks the index-th Browse button
		// in layout order, and get throws if there are fewer.
		SwingUtilities.invokeLater(() -> all(c, AbstractButton.class).stream().filter(b -> ((AbstractButton) b).getText().trim()
				.equals("Browse")).skip(index).map(b -> (AbstractButton) b).findFirst().get().doClick());
		JFileChooser chooser = null;
		// Polls up to 100 times, sleeping 100 ms after each round, for a showing dialog that
		// contains a JFileChooser.
		for (int i = 0; i < 100 && chooser == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof javax.swing.JDialog && !all((Container) w, JFileChooser.class).isEmpty())
					chooser = (JFileChooser) all((Container) w, JFileChooser.class).get(0);
		assertTrue(chooser != null, "no file chooser shown");
		JFileChooser fc = chooser;
		// approveSelection acts as the chooser's approve button, which closes the chooser and lets
		// the Browse click finish.
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(f.toFile());
			fc.approveSelection();
		});
	}

	@Test
	void beanInfoIsGeneratedFromTheJarsBeanInfo() throws Throwable
	{
		String jar = PaletteJarsTest.beanJar(dir);
		// The generated source is written under gen/ by the bean's package, demo.
		BeanInfoGenerator.main(new String[] {dir.resolve("gen").toString(), "home/template/PaletteBeanInfo.tpl", "images", "null", jar});
		Path gen = dir.resolve("gen/demo/GaugeBeanInfo.java");
		String src = Files.readString(gen);
		assertTrue(src.contains("{Gauge.class,\"Gauge.jpg\"}") && src.contains("property(\"level\",\"level\")"), src);
		// The source is compiled against the bean jar; a return value of 0 means it compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", jar, "-d", dir.toString(), gen.toString()));
	}

	// A bean whose BeanInfo says it fires no events (an empty array, not null) gets a BeanInfo that compiles.
	@Test
	void beanInfoOfABeanWithoutEventsCompiles() throws Throwable
	{
		String jar = PaletteJarsTest.beanJar(dir, " public EventSetDescriptor[] getEventSetDescriptors() { return new EventSetDescriptor[0]; }");
		BeanInfoGenerator.main(new String[] {dir.resolve("gen").toString(), "home/template/PaletteBeanInfo.tpl", "images", "null", jar});
		Path gen = dir.resolve("gen/demo/GaugeBeanInfo.java");
		// The generated source is the failure message, so a compile error shows what was produced.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", jar, "-d", dir.toString(), gen.toString()), Files.readString(gen));
	}

	@Test
	void corbaClientIsGeneratedFromAnIdlFile() throws Exception
	{
		Path src = Files.createDirectories(dir.resolve("src/bank")), cls = dir.resolve("cls"), out = Files.createDirectories(dir.resolve("out"));
		Files.writeString(dir.resolve("Bank.idl"), "#pragma prefix \"example.com\"\nmodule bank {\n  interface Account; // forward\n"
				+ "  struct Entry { long amount; };\n  interface Account { attribute long balance; void deposit(in long amount); };\n"
				+ "  /* a factory */ interface Bank : Account { Account open(in string owner); };\n};\ninterface Clock { string time(); };\n");
		Files.writeString(src.resolve("Account.java"), "package bank; public interface Account { int getBalance(); void setBalance(int b); void deposit(int amount); }");
		Files.writeString(src.resolve("_AccountImplBase.java"), "package bank; public abstract class _AccountImplBase implements Account {"
				+ " public abstract int getBalance(); public abstract void setBalance(int b); }");
		// The Account classes are compiled into cls and reach the wizard through a URLClassLoader,
		// so it can read the chosen interface's methods.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", cls.toString(),
				src.resolve("Account.java").toString(), src.resolve("_AccountImplBase.java").toString()));
		CorbaClientWizard wizard = new CorbaClientWizard(out.toString(), "home/template/corba", "client",
				new URLClassLoader(new URL[] {cls.toUri().toURL()}));
		SwingUtilities.invokeAndWait(() -> {
			JTextField idl = (JTextField) all(wizard.getContentPane(), JTextField.class).get(0);
			idl.setText(dir.resolve("Bank.idl").toString());
			// postActionEvent acts like Enter and makes the wizard read the IDL.
			idl.postActionEvent();
			JList interfaces = (JList) all(wizard.getContentPane(), JList.class).get(0);
			// Three interfaces are listed: the forward declaration and the struct add no entry,
			// members of module bank are qualified as bank.X, and the top-level Clock is not.
			assertEquals(3, interfaces.getModel().getSize());
			assertEquals("bank.Bank", interfaces.getModel().getElementAt(1));
			assertEquals("Clock", interfaces.getModel().getElementAt(2));
			interfaces.setSelectedValue("bank.Account", false);
			button(wizard.getContentPane(), "Finish").doClick();
		});
		String client = Files.readString(out.resolve("AccountClient.java"));
		// The client goes in package client, the wizard's fourth argument, and forwards deposit to
		// the server-side bean. The balance attribute becomes a BeanInfo property.
		assertTrue(client.startsWith("package client;") && client.contains("serverSideBean.deposit(arg0);"), client);
		assertTrue(Files.readString(out.resolve("AccountClientBeanInfo.java")).contains("property(\"balance\")"));
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", cls.toString(), "-d", cls.toString(),
				out.resolve("DummyAccount.java").toString()));
		// closed from its title bar, the wizard ends as Cancel ends it
		CorbaClientWizard closed = new CorbaClientWizard(out.toString(), "home/template/corba", null, null);
		SwingUtilities.invokeAndWait(() -> {
			closed.setVisible(true);
			closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING));
			// Not displayable shows that the window was disposed, as Cancel does.
			assertFalse(closed.isDisplayable());
		});
	}

	@Test
	void autoUiTemplateIsWrittenFromAScreen() throws Exception
	{
		Path screen = dir.resolve("S.config");
		Files.writeString(screen, "<screen><property name=\"ScreenTitle\" value=\"Old\"/><property name=\"Version\" value=\"4.4\"/></screen>");
		SwingUtilities.invokeAndWait(() -> TemplateEditor.main(new String[0]));
		TemplateEditor editor = null;
		for (Window w : Window.getWindows())
			if (w instanceof TemplateEditor && w.isShowing()) editor = (TemplateEditor) w;
		// frame is an effectively final copy of editor, so the lambda below can use it.
		Window frame = editor;
		Container c = editor.getContentPane();
		browse(c, 1, screen);	// the screen file's Browse
		Path dest = Files.createDirectory(dir.resolve("dest"));
		browse(c, 0, dest);	// the destination directory's Browse
		SwingUtilities.invokeAndWait(() -> {
			((JComboBox) all(c, JComboBox.class).get(0)).setSelectedItem("screen");
			button(c, "OK").doClick();
			JList source = (JList) all(c, JList.class).get(0);
			source.setSelectedIndex(1);
			assertTrue(source.getSelectedValue().toString().startsWith("ScreenTitle"));
			button(c, "Add").doClick();
			List<Component> fields = all(c, JTextField.class);
			assertEquals(dest.toString(), ((JTextField) fields.get(0)).getText());
			((JTextField) fields.get(1)).setText("T.config");
			button(c, "Generate").doClick();
			frame.dispose();
		});
		String template = Files.readString(dest.resolve("T.config"));
		// The added ScreenTitle becomes the placeholder $*ScreenTitle*$, while the property that
		// was not added, Version, keeps its literal 4.4.
		assertTrue(template.contains("<property name=\"ScreenTitle\" value=\"$*ScreenTitle*$\"/>") && template.contains("value=\"4.4\""), template);
	}
}
