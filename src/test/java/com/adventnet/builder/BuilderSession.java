package com.adventnet.builder;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanbuilder.frame.NTreeAction;
import com.adventnet.builder.beanbuilder.projecttree.NPanelNodeWrapper;
import com.adventnet.builder.beanbuilder.tool.BuilderWrapper;
import com.adventnet.builder.buildergui.BeanUserObject;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.buildergui.BuilderScreenModel;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.loader.BeanAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.RootPaneContainer;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;

/**
 * The Bean Builder started in-process as its users start it (BuilderWrapper.main, working directory home/),
 * then driven through its own objects and menus on the event thread. Used by the builder's job tests.
 */
public final class BuilderSession {

	private BuilderSession() {
	}

	public static void start() throws Exception {
		// Skips rather than fails when not run in a copy of home/, since the builder reads conf/
		// from the working directory.
		Assumptions.assumeTrue(new java.io.File("conf/builder.config").isFile(), "runs in a copy of home/ (the job-tests execution)");
		BuilderWrapper.main(new String[0]);
		// main returns before the window is up, so this waits for the shown top frame and the
		// project tree panel.
		waitUntil(() -> BuilderVariables.getTopFrame() != null && BuilderVariables.getTopFrame().isShowing() && JFCUTILS.nTreePanel != null);
	}

	/**
	 * Runs c on the event thread and waits. An exception c throws is rethrown here on the caller's
	 * thread, and an Error comes out wrapped by invokeAndWait. Must not be called on the event
	 * thread, where invokeAndWait throws.
	 */
	public static <T> T edt(Callable<T> c) throws Exception {
		Object[] r = new Object[1];
		Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				r[0] = c.call();
			} catch (Exception x) {
				e[0] = x;
			}
		});
		if (e[0] != null)
			throw e[0];
		return (T) r[0];
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** for an action that opens a modal dialog */
	public static void later(Runnable r) {
		// invokeLater, not invokeAndWait: a modal dialog blocks the call that shows it until it
		// closes, so waiting would hang the test.
		SwingUtilities.invokeLater(r);
	}

	public static void waitUntil(BooleanSupplier cond) throws Exception {
		// Polls every 100 ms for at most 60 seconds; the condition is read on the event thread,
		// where the Swing state it checks is kept.
		long end = System.currentTimeMillis() + 60000;
		while (!edt(() -> cond.getAsBoolean())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(100);
		}
	}

	/** the shown window of the given class */
	public static <T extends Window> T window(Class<T> cls) throws Exception {
		Window[] w = new Window[1];
		waitUntil(() -> {
			for (Window x : Window.getWindows())
				if (cls.isInstance(x) && x.isShowing())
					w[0] = x;
			return w[0] != null;
		});
		return (T) w[0];
	}

	/**
	 * Depth-first; returns the first match in component order, or null. root itself is not tested.
	 */
	public static <T extends Component> T find(Container root, Class<T> cls, Predicate<T> p) {
		for (Component c : root.getComponents()) {
			if (cls.isInstance(c) && p.test((T) c))
				return (T) c;
			if (c instanceof Container) {
				T t = find((Container) c, cls, p);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** the popup menu now shown */
	public static JPopupMenu popup() throws Exception {
		JPopupMenu[] p = new JPopupMenu[1];
		waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof RootPaneContainer)
					p[0] = p[0] != null ? p[0] : find(((RootPaneContainer) w).getRootPane(), JPopupMenu.class, m -> m.isShowing());
			return p[0] != null;
		});
		return p[0];
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText()));
	}

	/** a menu item of a menu bar or popup, by the texts of its path */
	public static JMenuItem item(MenuElement menu, String... path) {
		for (MenuElement e : menu.getSubElements()) {
			// The rest of the path is looked up in the popup of the matched item, which must be a
			// JMenu unless it is the last name of the path.
			if (e instanceof JMenuItem && ((JMenuItem) e).getText().equals(path[0]))
				return path.length == 1 ? (JMenuItem) e : item(((JMenu) e).getPopupMenu(), java.util.Arrays.copyOfRange(path, 1, path.length));
			// Elements that are not items, such as a menu's popup, are searched with the whole
			// path.
			if (!(e instanceof JMenuItem)) {
				JMenuItem i = item(e, path);
				if (i != null)
					return i;
			}
		}
		return null;
	}

	/** clicks an item of the main menu bar */
	public static void menu(String... path) throws Exception {
		edt(() -> item(BuilderVariables.getTopFrame().getJMenuBar(), path).doClick());
	}

	/** clicks an item of the main menu bar that opens a modal dialog */
	public static void menuLater(String... path) {
		later(() -> item(BuilderVariables.getTopFrame().getJMenuBar(), path).doClick());
	}

	/** a new project holding a new, opened screen */
	public static NPanelNodeWrapper newScreen(String project, String screen) throws Exception {
		Files.deleteIfExists(Paths.get("projects", project + ".proj"));
		if (Files.exists(Paths.get("projects", project)))
			Files.walk(Paths.get("projects", project)).sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		edt(() -> JFCUTILS.nTreePanel.createNewProject(project, project.toLowerCase()));
		NPanelNodeWrapper s = edt(() -> NTreeAction.createNewScreen(screen));
		// The new screen opens later, so this waits until its model is the current one.
		waitUntil(() -> BuilderGui.getBuilderScreenModel() == s.getScreenModel());
		return s;
	}

	/** drops a palette bean on the screen, as a palette click then a click on the screen do */
	public static BeanUserObject drop(String className, int x, int y) throws Exception {
		return edt(() -> {
			// The palette button is found by its BeanAction's class name; dropBean is called
			// directly instead of the two clicks.
			AbstractButton b = find(BuilderVariables.getTopFrame(), AbstractButton.class,
					a -> a.getAction() instanceof BeanAction && ((BeanAction) a.getAction()).getClassName().equals(className));
			BuilderScreenModel m = BuilderGui.getBuilderScreenModel();
			return m.dropBean((BeanAction) b.getAction(), new Point(x, y), (Component) m.getScreenHandler().getUIHandler().getHolderPanel());
		});
	}

	/** a mouse click of the given button on a component, as the user's */
	public static void click(Component c, int button) throws Exception {
		edt(() -> {
			// The button mask goes only on the press, as after a real release. popupTrigger is set
			// for button 3 on all three events, so a popup opens whether it is looked for on press
			// or on release.
			int mask = button == MouseEvent.BUTTON3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
			long t = System.currentTimeMillis();
			int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED};
			for (int id : ids)
				c.dispatchEvent(new MouseEvent(c, id, t, id == MouseEvent.MOUSE_PRESSED ? mask : 0, 2, 2, 1, button == MouseEvent.BUTTON3, button));
		});
	}

	/** a mouse event of the first button at x, y of the component (pressed but in the release) */
	public static void mouse(Component c, int id, int x, int y) {
		// Button 1 stays in the modifiers while pressed and dragged; on the release it is up.
		// Dispatches on the calling thread, not through the event queue.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** a press at x, y, a drag by dx, dy and the release there */
	public static void drag(Component c, int x, int y, int dx, int dy) {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y);
		// A single drag event goes straight to the end point.
		mouse(c, MouseEvent.MOUSE_DRAGGED, x + dx, y + dy);
		mouse(c, MouseEvent.MOUSE_RELEASED, x + dx, y + dy);
	}

	public static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}
}
