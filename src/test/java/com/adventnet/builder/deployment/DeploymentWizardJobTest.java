/*
 * Builds a small project on disk (a project file, one Application screen and one compiled class)
 * and drives the stand-alone Deployment Wizard page by page. It adds a jar, two resources with the
 * same name and two parameters, then deploys directly and as an executable jar, including an
 * attempt refused because a folder blocks the jar's path. The executable jar's Main-Class is then
 * loaded through a loader that sees only the jar and the platform classes, and its installer is
 * driven to extract the project. The installed resources, start script and inner jar are checked
 * against what was deployed. The helpers look only at showing components, so indexes count the
 * fields of the current card.
 */
package com.adventnet.builder.deployment;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.adventnet.beans.guilogic.ConfigurableList;
import com.adventnet.builder.framework.utils.general.BuilderUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The stand-alone Deployment Wizard (DeploymentWizard.main, run in a copy of home/) deploys a compiled
 * project directly and as an executable jar; that jar's installer (ExecutableJar, loaded from the jar alone)
 * extracts the project and fills its start script with the Java folder and the parameters.
 */
class DeploymentWizardJobTest
{
	@TempDir
	Path tmp;

	static List<Component> all(Container c, Class type)
	{
		List<Component> found = new ArrayList<>();
		for (Component child : c.getComponents())
		{
			// Only showing components count, so fields on hidden wizard cards do not shift the
			// indexes callers use.
			if (type.isInstance(child) && child.isShowing()) found.add(child);
			if (child instanceof Container) found.addAll(all((Container) child, type));
		}
		return found;
	}

	static void click(Container c, String text) throws Exception
	{
		// Clicks, on the event thread, every showing button whose trimmed text matches, and waits
		// until the clicks are handled.
		SwingUtilities.invokeAndWait(() -> {
			for (Component b : all(c, AbstractButton.class))
				if (text.equals(((AbstractButton) b).getText().trim())) ((AbstractButton) b).doClick();
		});
	}

	static void type(Container c, int field, String text, boolean enter) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			JTextField f = (JTextField) all(c, JTextField.class).get(field);
			f.setText(text);
			// postActionEvent acts like pressing Enter in the field.
			if (enter) f.postActionEvent();
		});
	}

	static Window window(String className) throws Exception
	{
		// Polls up to 100 times at 100 ms for a showing window whose class has exactly this name.
		for (int i = 0; i < 100; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getClass().getName().equals(className)) return w;
		throw new AssertionError(className + " not shown");
	}

	/** Deploys with the wizard on its Options page; returns when the status says so. */
	static void deploy(Window wizard, String option, Path dest, String status) throws Exception
	{
		click(wizard, option);
		type(wizard, 0, dest.toString(), false);
		click(wizard, "Finish");
		// Polls for up to about 20 seconds. The assertion then reports the status text actually
		// shown if it never matched.
		for (int i = 0; i < 200 && !DeploymentWizard.statusLabel.getText().equals(status); i++) Thread.sleep(100);
		assertEquals(status, DeploymentWizard.statusLabel.getText());
	}

	@Test
	void projectIsDeployedBothWaysAndTheJarInstallsIt() throws Exception
	{
		// Skips the test outside a copy of home/.
		assumeTrue(new File("data/CardNames.list").isFile(), "runs in a copy of home/ (the job-tests execution)");
		Path proj = Paths.get("projects").toAbsolutePath();
		Files.createDirectories(proj.resolve("DepJob/Screens"));
		Files.writeString(proj.resolve("DepJob.proj"), "<project><property name=\"Package\" value=\"dep\"/><property name=\"Version\" value=\"4.4\"/>"
				+ "<property name=\"ProjectDirectory\" value=\"&lt;RELATIVE_PATH&gt;/DepJob\"/></project>");
		Files.writeString(proj.resolve("DepJob/Screens/Main.config"), "<screen><property name=\"Type\" value=\"Application\"/>"
				+ "<property name=\"Screen Width\" value=\"300\"/><property name=\"Screen Height\" value=\"200\"/></screen>");
		Path src = Files.writeString(tmp.resolve("Main.java"), "package dep; public class Main { public static void main(String[] a) {} }");
		// Main is compiled into DepJob/classes, which the direct deployment packs into
		// jars/DepJob.jar; that is checked below.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", proj.resolve("DepJob/classes").toString(), src.toString()));
		Path direct = Files.createDirectories(tmp.resolve("direct")), jarDir = Files.createDirectories(tmp.resolve("jar"));

		DeploymentWizard.main(new String[0]);
		Window wizard = window(DeploymentWizard.class.getName());
		type(wizard, 0, proj.resolve("DepJob.proj").toString(), false);
		// Two Next clicks lead from the first page to the Jar page.
		for (int card = 0; card < 2; card++) click(wizard, "Next");	// to the Jar page
		// a jar typed is taken; a wrong one is refused and the list keeps the others (the built ApiUtils.jar and JimiProClasses.zip)
		Path extra = Files.copy(Paths.get(BuilderUtils.getResourceAbsPath("ApiUtils.jar")), tmp.resolve("extra.jar"));
		// An existing jar leaves the status empty. The missing none.jar is refused, and the list
		// still holds three existing files: the two it had plus extra.jar.
		type(wizard, 0, extra.toString(), true);
		assertEquals("", DeploymentWizard.statusLabel.getText());
		type(wizard, 0, tmp.resolve("none.jar").toString(), true);
		List<String> jars = Arrays.asList(((ConfigurableList) all(wizard, ConfigurableList.class).get(0)).getValues());
		assertTrue(jars.size() == 3 && jars.contains(extra.toString()) && jars.stream().allMatch(j -> new File(j).isFile()), jars.toString());
		click(wizard, "Next");	// to the Resource page
		// two resources of the same name go to different folders; the executable jar must keep both
		for (String folder : new String[] {"images", "icons"})
		{
			// Each logo.txt contains its folder's name, so the two installed copies can be told
			// apart.
			Path res = Files.writeString(Files.createDirectories(tmp.resolve("res/" + folder)).resolve("logo.txt"), folder);
			type(wizard, 0, res.toString(), false);
			type(wizard, 1, folder + "/logo.txt", false);
			click(wizard, "Add");
		}
		click(wizard, "Next");	// to the Parameter page
		// Parameters are entered as NAME=VALUE and appear at the end of the start script as "-HOST
		// localhost -PORT 8161".
		type(wizard, 0, "HOST=localhost", true);
		type(wizard, 0, "PORT=8161", true);
		click(wizard, "Next");
		deploy(wizard, "Deploy the project directly", direct, "Project deployed at " + direct);
		String script = Files.readString(direct.resolve("scripts/startMain.sh"));
		assertTrue(script.contains("./jars/DepJob.jar") && script.endsWith("java  dep.Main -HOST localhost -PORT 8161 "), script);
		try (JarFile jar = new JarFile(direct.resolve("jars/DepJob.jar").toFile()))
		{
			assertTrue(jar.getEntry("dep/Main.class") != null);
		}
		// Back and then Next return to the Options page for the next deployment.
		click(wizard, "Back");
		click(wizard, "Next");
		// A folder at the jar's destination path makes the executable-jar deployment report
		// "Cannot create" with that path. Once the folder is deleted, the same deployment
		// succeeds.
		Path inTheWay = Files.createDirectory(jarDir.resolve("DepJob.jar"));	// a folder where the jar is to go
		deploy(wizard, "Deploy as executable jar", jarDir, "Cannot create " + inTheWay);
		Files.delete(inTheWay);
		deploy(wizard, "Deploy as executable jar", jarDir, "Project deployed at " + jarDir);
		SwingUtilities.invokeAndWait(wizard::dispose);

		// The end user runs the jar; its classes and Extract.info come from the jar alone
		Path jar = jarDir.resolve("DepJob.jar"), installed = Files.createDirectories(tmp.resolve("installed"));
		String classPath = System.getProperty("java.class.path"), javaDir = System.getProperty("java.home") + File.separator + "bin";
		// java.class.path names only the jar while the installer runs; finally restores it for the
		// rest of this JVM.
		System.setProperty("java.class.path", jar.toString());
		try
		{
			// With the platform loader as parent, classes on the test's class path stay hidden.
			// The class named by the manifest's Main-Class runs through reflection, and the
			// String[] is cast to Object so it is passed as the single argument.
			ClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, ClassLoader.getPlatformClassLoader());
			loader.loadClass(new JarFile(jar.toFile()).getManifest().getMainAttributes().getValue("Main-Class"))
					.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
			Window installer = window(ExecutableJar.class.getName());
			// Field 0 takes the Java bin folder and field 1 the installation folder.
			type(installer, 0, javaDir, false);
			type(installer, 1, installed.toString(), false);
			click(installer, "Next");
			click(installer, "Finish");
			SwingUtilities.invokeAndWait(installer::dispose);
		}
		finally
		{
			System.setProperty("java.class.path", classPath);
		}
		assertEquals("images", Files.readString(installed.resolve("images/logo.txt")));
		assertEquals("icons", Files.readString(installed.resolve("icons/logo.txt")));
		script = Files.readString(installed.resolve("scripts/startMain.sh"));
		// After installation, the script's command starts with the java of the Java folder that
		// was entered.
		assertTrue(script.endsWith(javaDir + File.separator + "java  dep.Main -HOST localhost -PORT 8161 "), script);
		try (JarFile packed = new JarFile(jar.toFile()))
		{
			// The jar packed inside the executable jar must be installed byte for byte.
			assertArrayEquals(packed.getInputStream(packed.getEntry("jars/DepJob.jar")).readAllBytes(), Files.readAllBytes(installed.resolve("jars/DepJob.jar")));
		}
	}
}
