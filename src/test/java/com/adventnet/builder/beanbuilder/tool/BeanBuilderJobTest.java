/*
 * Drives the builder application end to end in a prepared working folder. The first test starts it
 * in this JVM and carries one project through creation, the screen wizard, placing a palette
 * JButton with synthetic mouse events, saving, closing, reopening, renaming, generating and
 * compiling the other screen kinds, and deleting. The second test launches a separate JVM that
 * leaves through File > Exit, then checks the saved state. Helpers run steps on the event dispatch
 * thread through onEdt, find components by type or text, and spot a newly opened dialog by
 * comparing window lists. The steps depend on order: later steps save, close, reopen and extend
 * the project made first.
 */
package com.adventnet.builder.beanbuilder.tool;

import static com.adventnet.builder.BuilderSession.waitUntil;
import static com.adventnet.builder.BuilderSession.drag;
import static com.adventnet.builder.BuilderSession.mouse;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.adventnet.builder.beanbuilder.frame.FrameUtility;
import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.frame.MainUtility;
import com.adventnet.builder.beanbuilder.frame.NTreeAction;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.BuilderScreenModel;
import com.adventnet.builder.gui.draw.GlassIconPanel;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.components.menuframework.MenuFramework;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Bean Builder started as BuilderWrapper.main starts it, in a copy of home/, and driven
 * through its menus, dialogs, palette and design surface.
 */
class BeanBuilderJobTest {

	/**
	 * A step run on the event thread which, unlike Runnable, may throw checked exceptions.
	 */
	interface Step {
		void run() throws Exception;
	}

	/**
	 * Runs s on the event dispatch thread and blocks until it ends, so an assertion failing inside
	 * it fails the test. The empty step onEdt(() -> { }) is used to wait until events queued by an
	 * earlier click have been handled.
	 */
	private static void onEdt(Step s) throws Exception {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					s.run();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			// A checked exception from s arrives wrapped twice, by the lambda's RuntimeException
			// and by InvocationTargetException, so two getCause calls are needed. An Error such as
			// AssertionError escapes the lambda's catch and is wrapped only once.
			Throwable t = e.getCause() instanceof RuntimeException && e.getCause().getCause() != null ? e.getCause().getCause() : e.getCause();
			if (t instanceof Error)
				throw (Error) t;
			throw (Exception) t;
		}
	}

	/**
	 * Looks up a menu item by its '#'-separated path under the BB_MenuBar entry, for example
	 * "File#New#Project".
	 */
	private static JMenuItem item(String path) throws Exception {
		return MenuFramework.getInstance().getXMLMenuItem("BB_MenuBar#" + path).getJMenuItem();
	}

	/** does what opens a modal dialog (a menu item's doClick) and returns the dialog */
	private static JDialog clickForDialog(Runnable click) throws Exception {
		// Windows that are already showing are recorded first, so that a dialog open before the
		// click is not taken for the new one.
		List<Window> before = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w.isShowing())
				before.add(w);
		// invokeLater instead of invokeAndWait, because a modal dialog blocks the click until the
		// dialog closes and waiting for it would hang the test.
		SwingUtilities.invokeLater(click);
		// Polls every 50 ms, up to 200 rounds (about 10 seconds), for a showing JDialog that is
		// not in the snapshot.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && !before.contains(w)) {
					// The extra pause lets the dialog lay out its components before the caller
					// searches them.
					Thread.sleep(200);
					return (JDialog) w;
				}
		}
		// null means no new dialog appeared in time; callers use assertNotNull where that matters.
		return null;
	}

	/**
	 * Adds to found, depth first and in child order, every descendant of c that is of type, and
	 * returns found, so get(0) is the first match in layout order.
	 */
	private static <T extends Component> List<T> find(Container c, Class<T> type, List<T> found) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				find((Container) k, type, found);
		}
		return found;
	}

	/**
	 * Returns the first button whose text equals text exactly; the test fails if there is none.
	 */
	private static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class, new ArrayList<>()))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	/** the "Layout Constraints" of the bean named name in a screen's .config */
	private static String constraintsIn(String config, String name) {
		// Finds the first bean block whose body contains value="name". The tempered dot
		// (?:(?!</bean>).) keeps a match inside one block, and DOTALL lets it span lines.
		Matcher m = Pattern.compile("<bean>((?:(?!</bean>).)*value=\"" + name + "\"(?:(?!</bean>).)*)</bean>", Pattern.DOTALL).matcher(config);
		assertTrue(m.find(), config);
		Matcher c = Pattern.compile("name=\"Layout Constraints\" value=\"([^\"]*)\"").matcher(m.group(1));
		// That block must also describe a javax.swing.JButton; each failure message shows the text
		// that was searched.
		assertTrue(c.find() && m.group(1).contains("value=\"javax.swing.JButton\""), m.group(1));
		return c.group(1);
	}

	/**
	 * Children are deleted first because File.delete removes only empty directories. A missing
	 * path gives null from listFiles, and delete then returns false.
	 */
	private static void deleteTree(File f) {
		File[] in = f.listFiles();
		if (in != null)
			for (File k : in)
				deleteTree(k);
		f.delete();
	}

	@BeforeEach
	void inHome() {
		// Skips the test instead of failing it when the working folder is not a copy of home/.
		assumeTrue(new File("conf/builder.config").isFile(), "runs in a copy of home/ (the job-tests execution)");
	}

	@Test
	void projectScreenAndBeanFromTheStart() throws Exception {
		// Output of an earlier run is removed so the names JobProj and JobDel are free and the
		// file checks below see only this run's output.
		File projects = new File("projects"), proj = new File(projects, "JobProj.proj");
		deleteTree(new File(projects, "JobProj"));
		deleteTree(new File(projects, "JobDel"));
		proj.delete();
		new File(projects, "JobDel.proj").delete();

		// The main window with its menus, tool bar, palette, trees and tabs
		BuilderWrapper.main(new String[0]);
		JFrame top = MainUtility.getTopFrame();
		onEdt(() -> {
			assertTrue(top.isShowing());
			List<String> menus = new ArrayList<>();
			for (int i = 0; i < top.getJMenuBar().getMenuCount(); i++)
				menus.add(top.getJMenuBar().getMenu(i).getText());
			assertEquals(Arrays.asList("File", "Edit", "View", "Project", "Build", "Properties", "Tools", "Help"), menus);
			assertTrue(FrameUtility.getToolBar().isShowing() && BeansToolBarPanel.getSingletonInstance().isShowing());
			assertTrue(FrameUtility.getProjectTree().isShowing());
		});

		// File > New > Project asks the name and package and makes the project's file and folders
		JDialog details = clickForDialog(item("File#New#Project")::doClick);
		assertNotNull(details);
		onEdt(() -> {
			List<JTextField> f = find(details.getContentPane(), JTextField.class, new ArrayList<>());
			f.get(0).setText("JobProj");
			f.get(1).setText("com.job");
			button(details, "OK").doClick();
		});
		// Waits for the events that the OK click queued, so the project's folders exist before
		// they are checked.
		onEdt(() -> { });
		assertTrue(new File(projects, "JobProj/Screens").isDirectory());
		assertTrue(read(proj).contains("name=\"Package\" value=\"com.job\""));

		// File > New > Screen runs the AutoUI wizard of conf/AutoUI.config; its screen file is written
		JDialog wizard = clickForDialog(item("File#New#Screen")::doClick);
		assertNotNull(wizard);
		onEdt(() -> button(wizard, "Next >").doClick());
		onEdt(() -> button(wizard, "Finish").doClick());
		onEdt(() -> { });
		File config = new File(projects, "JobProj/Screens/new_screen1.config");
		assertTrue(read(config).contains("name=\"ScreenTitle\" value=\"new_screen1\""));

		// A JButton of the palette dropped on the screen, moved and resized with the mouse, saved
		Rectangle[] bounds = new Rectangle[1];
		// Clicking the palette button whose BeanAction is for javax.swing.JButton arms placement.
		// A move followed by a release on the glass panel, at holder point (40, 60) converted to
		// glass coordinates, drops the bean there.
		onEdt(() -> {
			for (AbstractButton b : find(BeansToolBarPanel.getSingletonInstance(), AbstractButton.class, new ArrayList<>()))
				if (b.getAction() instanceof BeanAction && ((BeanAction) b.getAction()).getClassName().equals("javax.swing.JButton"))
					b.doClick();
			BuilderScreenModel model = BuilderGui.getBuilderScreenModel();
			GlassIconPanel gip = BuilderGui.getGlassIconPanel();
			Point at = SwingUtilities.convertPoint(model.getScreenHandler().getUIHandler().getHolderPanel(), 40, 60, gip);
			mouse(gip, MouseEvent.MOUSE_MOVED, at.x, at.y);
			mouse(gip, MouseEvent.MOUSE_RELEASED, at.x, at.y);
			// The dropped bean is expected to be named JButton1.
			Container holder = model.getUserObjectFor("JButton1").getHandler().getHolderPanel();
			Rectangle b = holder.getBounds();
			assertEquals(new Point(40, 60), b.getLocation());
			// As the expected bounds show, the drag from the centre moves the bean by (30, 20),
			// from (40, 60) to (70, 80). The drag from the bottom-right pixel then grows it by 40
			// × 10.
			drag(holder.getComponent(0), b.width / 2, b.height / 2, 30, 20);
			drag(holder.getComponent(0), b.width - 1, b.height - 1, 40, 10);
			bounds[0] = new Rectangle(70, 80, b.width + 40, b.height + 10);
			assertEquals(bounds[0], holder.getBounds());
		});
		// bounds[0] was set inside the lambda through a one-element array, because a lambda cannot
		// assign a local variable.
		Rectangle r = bounds[0];
		// The saved constraint format is "x,y,width,height", for example "70,80,w+40,h+10".
		String saved = r.x + "," + r.y + "," + r.width + "," + r.height;
		onEdt(() -> item("File#Save#Screen").doClick());
		assertEquals(saved, constraintsIn(read(config), "JButton1"));

		// The project saved, closed and opened again from File > Open Recent Projects
		onEdt(() -> item("File#Save#Project").doClick());
		// (?s) lets .* cross lines; the project file must list new_screen1 as an Application
		// screen.
		assertTrue(read(proj).matches("(?s).*<screenInfo>\\s*<property name=\"new_screen1\" value=\"Application\"/>.*"));
		onEdt(() -> item("File#Close Project").doClick());
		onEdt(() -> assertEquals(0, FrameUtility.getProjectTree().getTree().getProjectNode().getChildCount()));
		onEdt(() -> {
			JMenu file = top.getJMenuBar().getMenu(0), recent = (JMenu) button(file.getPopupMenu(), "Open Recent Projects");
			file.setSelected(true);
			file.setSelected(false);
			// Clicks every recent entry whose text ends with JobProj.proj.
			for (int i = 0; i < recent.getItemCount(); i++)
				if (recent.getItem(i).getText().endsWith("JobProj.proj"))
					recent.getItem(i).doClick();
		});
		onEdt(() -> {
			// The reopened project is the root's first child. Selecting its first child, the
			// screen, must bring back the bean with the bounds saved earlier, which is checked on
			// the next step.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) FrameUtility.getProjectTree().getTree().getProjectNode().getChildAt(0);
			assertEquals("JobProj", node.toString());
			FrameUtility.getProjectTree().getTree().expandPath(new TreePath(node.getPath()));
			FrameUtility.getProjectTree().getTree().setSelectionPath(new TreePath(((DefaultMutableTreeNode) node.getChildAt(0)).getPath()));
		});
		onEdt(() -> assertEquals(r, BuilderGui.getBuilderScreenModel().getUserObjectFor("JButton1").getHandler().getHolderPanel().getBounds()));

		// A screen renamed in the tree is held to a new screen's rules: "" is refused and leaves the node and
		// its file as they were; a valid name renames both
		JTree tree = FrameUtility.getProjectTree().getTree();
		// The tree editor's text field is taken once and used for both rename attempts.
		JTextField name = (JTextField) ((DefaultCellEditor) tree.getCellEditor()).getComponent();
		onEdt(() -> {
			tree.startEditingAtPath(tree.getSelectionPath());
			name.setText("");
		});
		// stopEditing commits the empty name. It goes through clickForDialog because the refusal
		// is a modal dialog.
		JDialog refused = clickForDialog(tree::stopEditing);
		assertNotNull(refused);
		onEdt(() -> button(refused, "OK").doClick());
		onEdt(() -> assertEquals("new_screen1", tree.getSelectionPath().getLastPathComponent().toString()));
		// The refused rename neither loses the old file nor creates a file with an empty base
		// name.
		assertTrue(config.isFile() && !new File(projects, "JobProj/Screens/.config").exists());
		onEdt(() -> {
			tree.startEditingAtPath(tree.getSelectionPath());
			name.setText("Renamed");
			tree.stopEditing();
		});
		assertTrue(new File(projects, "JobProj/Screens/Renamed.config").isFile() && !config.exists());

		// Each other kind of conf/AutoUI.config made with the wizard's defaults (named from new_screen1 again after
		// the rename), then generated and compiled
		for (int k = 1;; k++) {
			JDialog w = clickForDialog(item("File#New#Screen")::doClick);
			JList kinds = find(w.getContentPane(), JList.class, new ArrayList<>()).get(0);
			int kind = k;
			if (k == kinds.getModel().getSize()) {
				onEdt(() -> button(w, "Cancel").doClick());
				break;
			}
			onEdt(() -> kinds.setSelectedIndex(kind));
			onEdt(() -> {
				// Next > is clicked until it is disabled, which takes each page's defaults.
				while (button(w, "Next >").isEnabled())
					button(w, "Next >").doClick();
				button(w, "Finish").doClick();
			});
			onEdt(() -> item("Build#Regenerate").doClick());
			onEdt(() -> item("Build#Compile").doClick());
			File cls = new File(projects, "JobProj/classes/com/job/new_screen" + k + ".class");
			// Compiling is not assumed to be finished when doClick returns, so the test polls for
			// the class file.
			waitUntil(() -> cls.isFile());
		}

		// File > Save File As... cancelled leaves the opened file registered with the project
		File other = new File(projects, "JobProj/Other.java").getAbsoluteFile();
		Files.write(other.toPath(), "class Other {}".getBytes());
		onEdt(() -> NTreeAction.openFile(JFCUTILS.getCurrentProjNodeWrapper().getNode(), other.getPath()));
		JDialog saveAs = clickForDialog(item("File#Save File As...")::doClick);
		onEdt(() -> button(saveAs, "Cancel").doClick());
		onEdt(() -> assertTrue(JFCUTILS.getCurrentProjNodeWrapper().getProjectInfo().getOtherSourceFilesHashMap().containsKey(other.getPath())));

		// A project deleted makes the next one current, whose properties open
		onEdt(() -> JFCUTILS.nTreePanel.createNewProject("JobDel", "del"));
		onEdt(() -> JFCUTILS.getCurrentProjNodeWrapper().delete());
		JDialog properties = clickForDialog(item("Properties#Project Properties...")::doClick);
		assertNotNull(properties);
		onEdt(() -> button(properties, "Cancel").doClick());
	}

	/** starts Bean Builder and chooses File > Exit */
	public static class ExitDriver {
		/**
		 * Entry point of a separate JVM. Once the application is up, File > Exit is clicked on the
		 * event thread. Failures are printed because no test thread is there to receive them.
		 */
		public static void main(String[] args) throws Exception {
			BuilderWrapper.main(args);
			SwingUtilities.invokeLater(() -> {
				try {
					item("File#Exit").doClick();
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
		}
	}

	// File > Exit writes the builder's state to conf/builder.config and ends the program
	@Test
	void exitSavesStateAndEnds() throws Exception {
		// A fresh temporary home is built from copies of the five folders plus an empty logs
		// folder, so the exit writes into a copy.
		Path home = Files.createTempDirectory("bbhome");
		for (String d : new String[] {"conf", "menu", "data", "jars", "template"})
			copy(new File(d), home.resolve(d).toFile());
		home.resolve("logs").toFile().mkdir();
		// BuilderPos is absent at first, so finding it later shows that this exit wrote it.
		assertTrue(!read(home.resolve("conf/builder.config").toFile()).contains("BuilderPos"));
		// Uses the same Java and class path as the test, with home as the working folder;
		// inherited IO puts the child's output in the test log.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"), ExitDriver.class.getName())
				.directory(home.toFile()).inheritIO().start();
		// Up to 120 seconds for the process to end on its own, with exit code 0.
		assertTrue(p.waitFor(120, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertTrue(read(home.resolve("conf/builder.config").toFile()).contains("name=\"BuilderPos\""));
		deleteTree(home.toFile());
	}

	/**
	 * Copies recursively. Files.copy without options throws if the target exists, which the fresh
	 * folder rules out.
	 */
	private static void copy(File from, File to) throws Exception {
		if (from.isDirectory()) {
			to.mkdirs();
			for (File k : from.listFiles())
				copy(k, new File(to, k.getName()));
		} else
			Files.copy(from.toPath(), to.toPath());
	}
}
