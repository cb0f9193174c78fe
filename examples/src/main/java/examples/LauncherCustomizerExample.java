package examples;

import com.adventnet.tools.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;

import javax.swing.JFrame;

/**
 * Does the tools launcher's part for the MIB Browser's options panel: shows
 * MibBrowserCustomizer (loaded by name, as the launcher loads a tool's
 * panel), sends it "Default", reads the options string it makes and hands
 * that back through setProperties, as the launcher does with the options it
 * kept. java examples.LauncherCustomizerExample
 */
public class LauncherCustomizerExample {

	public static void main(String[] args) throws Exception {
		Constructor c = Class.forName("com.adventnet.tools.launcher.MibBrowserCustomizer").getDeclaredConstructor();
		c.setAccessible(true);
		LauncherInterface panel = (LauncherInterface) c.newInstance();
		JFrame frame = new JFrame("MIB Browser options");
		frame.getContentPane().add(panel);
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		((ActionListener) panel).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, "Default"));
		String options = panel.getProperties();
		System.out.println("MibBrowser options:" + options);
		panel.setProperties(options);
		System.out.println("after setProperties:" + panel.getProperties());
	}
}
