/*
 * Drives a running builder session end to end on a project that it first writes to disk as XML
 * built by small string helpers. It opens the project, regenerates sources through the Build menu
 * and checks that user code blocks survive regeneration both for the whole project and for one
 * screen. It then compiles, runs a screen, runs a tool and checks that an applet page and its
 * archives are served over HTTP. Build items act on the tree node that select chooses, so each
 * menu step comes after the matching select. Output is read through status, and stop kills child
 * processes and the server after the tests.
 */
package com.adventnet.builder.beanbuilder.run;

import static com.adventnet.builder.BuilderSession.edt;
import static com.adventnet.builder.BuilderSession.menu;
import static com.adventnet.builder.BuilderSession.read;
import static com.adventnet.builder.BuilderSession.start;
import static com.adventnet.builder.BuilderSession.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.projecttree.ProjectNodeWrapper;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.server.ServerClientImpl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/** Source of a screen and a project, compile, run, applet page, Smart Jar, Tools menu. */
class BuildAndRunJobTest {

	/**
	 * This path is relative to the working directory, and the project file sits beside it as
	 * BuildDemo.proj.
	 */
	static final Path P = Paths.get("projects", "BuildDemo");

	/**
	 * Values are pasted in unescaped, so they must not contain quotes or markup. For example, name
	 * button1 also gives the property UserCode_Bean_button1 with value Bean_button1, whose marker
	 * the test later fills.
	 */
	static String bean(String cls, String name, String panel, String cons, String more) {
		return "<bean><property name=\"ClassName\" value=\"" + cls + "\"/><property name=\"InstanceName\" value=\"" + name + "\"/>"
				+ "<property name=\"Panel\" value=\"" + panel + "\"/><property name=\"Layout Constraints\" value=\"" + cons + "\"/>"
				+ "<property name=\"UserCode_Bean_" + name + "\" value=\"Bean_" + name + "\"/>" + more + "</bean>\n";
	}

	static String prop(String name, String value) {
		return "<property name=\"" + name + "\" value=\"" + value + "\"/>";
	}

	/**
	 * Every entry carries the MenuBar uniqueID. parent names the entry to hang under; item1 uses
	 * File, the label of menu1.
	 */
	static String menuEntry(String type, String name, String label, String parent, String more) {
		return "<menu>" + prop("uniqueID", "MenuBar") + prop("type", type) + prop("InstanceName", name) + prop("menuName", label)
				+ prop("parent", parent) + more + "</menu>\n";
	}

	/**
	 * Every screen is 300 by 200, has a menu bar and a Top JPanel in Border Layout, and the given
	 * beans name that panel as their Panel.
	 */
	static String screen(String type, String beans) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<screen>" + prop("Type", type) + prop("Screen Width", "300") + prop("Screen Height", "200")
				+ prop("MenuBarPresent", "true") + bean("javax.swing.JPanel", "Top", "container", "Center", prop("Layout Manager", "Border Layout"))
				+ beans + "</screen>\n";
	}

	/** A project using the Smart Jar: Screen1, an application with beans, a connection and a menu; Screen2, an applet. */
	static void writeProject() throws Exception {
		// Reverse order lists children before their parents, so each directory is already empty
		// when it is deleted.
		if (Files.exists(P))
			Files.walk(P).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		Files.createDirectories(P.resolve("Screens"));
		// The &lt; and &gt; escapes make the XML carry a literal <RELATIVE_PATH> token in the
		// directory value.
		Files.writeString(Paths.get(P + ".proj"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<project>" + prop("Package", "demo")
				+ prop("ProjectDirectory", "&lt;RELATIVE_PATH&gt;/BuildDemo") + prop("Version", "4.4") + prop("DynamicParamChanged", "true") + prop("UseRuntimeJar", "true") + "</project>\n");
		// Wires button1's action to field1. &#10; puts newlines inside the ClassHeader attribute
		// value.
		String conn = "<connection>" + prop("ConnectionType", "1") + prop("ConnectionName", "press") + prop("Sources", "button1-action-false")
				+ prop("Targets", "field1-TARGET") + prop("ListenerMethodName", "actionPerformed")
				+ prop("ClassHeader", " class press implements java.awt.event.ActionListener&#10;{&#10;//&lt;TOP_PART&gt;&#10;")
				+ prop("UserCode_Connection_press", "Connection_press") + "</connection>\n";
		Files.writeString(P.resolve("Screens/Screen1.config"), screen("Application",
				bean("javax.swing.JButton", "button1", "Top", "North", prop("PropertyOrder", "text") + prop("text", "Press"))
						+ bean("javax.swing.JTextField", "field1", "Top", "South", "") + conn
						+ menuEntry("menu", "menu1", "File", "top", "") + menuEntry("menuItem", "item1", "Quit", "File", prop("actionCommand", "Quit"))));
		Files.writeString(P.resolve("Screens/Screen2.config"), screen("Applet",
				bean("javax.swing.JLabel", "label1", "Top", "Center", prop("PropertyOrder", "text") + prop("text", "Applet"))));
	}

	static void select(String screen) throws Exception {
		edt(() -> {
			ProjectNodeWrapper p = JFCUTILS.getCurrentProjNodeWrapper();
			// null selects the project node for project-wide items; a screen name selects that
			// screen's node.
			JFCUTILS.nTreePanel.getTree().setSelectedNode(screen == null ? p.getNode() : p.getNPanelNodeWrapper(p, screen).getNode());
		});
	}

	/** The texts of the status window: messages and the output of the processes it runs. */
	static String status() {
		StringBuilder sb = new StringBuilder();
		for (Window w : Window.getWindows())
			texts(w, sb);
		return sb.toString();
	}

	/**
	 * Appends texts without separators, so callers only test with contains.
	 */
	static void texts(Container c, StringBuilder sb) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTextArea)
				sb.append(((JTextArea) k).getText());
			if (k instanceof Container)
				texts((Container) k, sb);
		}
	}

	/** Regenerates by the Build menu item, waiting for the status message that ends it. */
	static String regenerate(Path java, String done, String... item) throws Exception {
		// Clearing the status first keeps waitUntil from matching the message left by an earlier
		// regeneration.
		edt(() -> ERR.clearStatus());
		// Prefixes Build to the item path; for example, Project, Regenerate Project becomes Build
		// > Project > Regenerate Project.
		menu(Stream.concat(Stream.of("Build"), Stream.of(item)).toArray(String[]::new));
		waitUntil(() -> ERR.getStatusLabel().getText().startsWith(done));
		return read(java.toString());
	}

	static String get(String url) {
		// Any failure yields an empty string, so a polling check simply retries until the server
		// answers.
		try {
			return new String(new URL(url).openStream().readAllBytes());
		} catch (Exception e) {
			return "";
		}
	}

	@AfterAll
	static void stop() {
		// Destroys the child processes started by Run and Tools before stopping the server.
		ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
		ServerClientImpl.stop();
	}

	@Test
	void generateCompileRunServeJarAndTools() throws Exception {
		writeProject();
		start();
		edt(() -> JFCUTILS.nTreePanel.openProjectFile(new File(P + ".proj").getAbsolutePath()));
		Path java = P.resolve("Source/Screen1.java");

		// The project's sources, then again from the files and from the loaded screen, keeping the user code put in
		select(null);
		String src = regenerate(java, "Source Generated Successfully", "Project", "Regenerate Project");
		assertTrue(src.contains("button1.setText(\"Press\");") && src.contains("button1.addActionListener(press1);") && src.contains("menu1.add(item1);"), src);
		String code = "//<UserCode_Begin_Connection_press>\n\tpublic void actionPerformed(java.awt.event.ActionEvent e)\n\t{\n\t\tfield1.setText(\"pressed\");\n\t}\n";
		String up = "//<UserCode_Begin_Bean_button1>\n\t\tSystem.out.println(\"Screen1 is up\");\n";
		// Fills two user-code markers, giving the connection an actionPerformed body and button1's
		// block a println. The marker lines are kept because each replacement starts with them.
		Files.writeString(java, src.replace("//<UserCode_Begin_Connection_press>\n", code).replace("//<UserCode_Begin_Bean_button1>\n", up));
		src = regenerate(java, "Source Generated Successfully", "Project", "Regenerate Project");
		assertTrue(src.contains(code) && src.contains(up), src);
		select("Screen1");
		// A per-screen regeneration must also keep both blocks. Screen2.java must exist from the
		// project-wide pass.
		src = regenerate(java, "Source Generated for", "Regenerate");
		assertTrue(src.contains(code) && src.contains(up) && Files.exists(P.resolve("Source/Screen2.java")), src);

		// The project compiles with the javac stand-in
		select(null);
		menu("Build", "Project", "Compile Project");
		// Screen1$press is the inner class generated for the press connection.
		waitUntil(() -> new File(P + "/classes/demo/Screen1$press.class").exists() && new File(P + "/classes/demo/Screen2.class").exists());

		// The screen runs as a child java process on the Smart Jar, its output in the status window
		select("Screen1");
		menu("Build", "Run");
		waitUntil(() -> status().contains("Screen1 is up"));
		// After the run, the runtime jar in classes must hold the two utility classes checked
		// below.
		try (JarFile jar = new JarFile(P + "/classes/BuildDemo.jar")) {
			assertTrue(jar.getEntry("com/adventnet/apiutils/ParameterObject.class") != null && jar.getEntry("com/adventnet/apiutils/Utility.class") != null);
		}

		// A tool of conf/Tools.config, its $%NAME%$ values filled in
		menu("Tools");
		menu("Tools", "Javap");
		waitUntil(() -> status().contains("public class demo.Screen1 extends javax.swing.JFrame"));

		// The applet page, served by the test web server to the browser
		edt(() -> JFCUTILS.builderProperty.setBrowserPath("echo"));
		select("Screen2");
		menu("Build", "Test with Browser");
		String url = "http://localhost:9192/projects/BuildDemo/html/Screen2.html";
		// Waits for both the URL in the status and a served page that names the applet class.
		waitUntil(() -> status().contains(url) && get(url).contains("code=\"demo.Screen2.class\""));
		// its codebase serves the applet class and the jars it names (the Smart Jar, JimiProClasses.zip)
		Matcher page = Pattern.compile("codebase=\"([^\"]*)\"[^>]*archive=\"([^\"]*)\"").matcher(get(url));
		assertTrue(page.find() && page.group(2).contains("JimiProClasses.zip"));
		// Adds the applet class to the archive names and skips empty entries. Each name is
		// resolved against the page URL under the codebase and must answer 200.
		for (String f : (page.group(2) + ",demo/Screen2.class").split(","))
			if (!f.isEmpty())
				assertEquals(200, ((HttpURLConnection) new URL(new URL(url), page.group(1) + "/" + f).openConnection()).getResponseCode(), f);
	}
}
