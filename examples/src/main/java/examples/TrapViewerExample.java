package examples;

import com.adventnet.snmp.ui.TrapViewer;

import javax.swing.JFrame;

/**
 * A frame holding the Trap Viewer bean, as an application hosting it does.
 * Press Start to listen on the port (default 162; give a high one to run
 * without root), Load a .parser file such as conf/traps.parser to parse the
 * traps, and Parser Editor to make one. Run in home/:
 * java examples.TrapViewerExample [port]
 */
public class TrapViewerExample {

	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame("Trap Viewer");
		TrapViewer viewer = new TrapViewer();
		viewer.setFrame(frame);
		if (args.length > 0)
			viewer.setPort(Integer.parseInt(args[0]));
		frame.getContentPane().add(viewer);
		frame.setSize(760, 560);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
