package examples;

import com.adventnet.snmp.ui.MibBrowser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * The MIB Browser bean in a frame; the MIB files given are loaded at start:
 * java examples.MibBrowserExample [MIB file ...]   (run in home/, e.g. mibs/RFC1213-MIB)
 */
public class MibBrowserExample {

	public static void main(String[] args) {
		final MibBrowser browser = new MibBrowser();
		for (int i = 0; i < args.length; i++)
			browser.loadMib(args[i]);
		JFrame frame = new JFrame("MIB Browser");
		frame.getContentPane().add(browser);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				browser.releaseResources();
				System.exit(0);
			}
		});
		frame.setSize(950, 650);
		frame.setVisible(true);
	}
}
