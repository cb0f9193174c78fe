/*
 * Keeps a name-keyed table of test web servers, seeded with one Tomcat server named Web-Server,
 * behind a lazily created singleton. The name-based methods look the server up and throw
 * RemoteException for an unknown name. The modeless dialog lists the servers, and its buttons act
 * on the selected one. The static stop shuts down the running servers of the singleton, if it was
 * ever created.
 */
package com.adventnet.builder.server;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Starts, stops and reports the web servers the builder tests applets with, by name;
 * the Server dialog of the Tools menu.
 */
public class ServerClientImpl implements ActionListener {

	private static ServerClientImpl defaultInstance = null;
	/**
	 * Package-visible so stop can walk it; the dialog's list is built from its values once, so
	 * servers added later do not appear there.
	 */
	Hashtable servers = new Hashtable();
	private ResourceBundle bundle = null;
	private JDialog dialog = null;
	private JList list = null;

	private ServerClientImpl() {
		ServerInfo info = new TomcatServerInfo();
		info.serverName = "Web-Server"; // NO I18N
		servers.put(info.serverName, info);
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ServerClientImpl getDefaultInstance() {
		if (defaultInstance == null) {
			defaultInstance = new ServerClientImpl();
		}
		return defaultInstance;
	}

	/** Stops every server that runs; called when the builder exits. */
	public static void stop() {
		// Without an instance there is no servers table, so there is nothing to stop.
		if (defaultInstance == null) {
			return;
		}
		for (Enumeration e = defaultInstance.servers.elements(); e.hasMoreElements();) {
			ServerInfo info = (ServerInfo) e.nextElement();
			if (info.getStatus()) {
				info.stopServer();
			}
		}
	}

	public boolean getStatus(String name) throws RemoteException {
		return getServer(name).getStatus();
	}

	public void startServer(String name) throws RemoteException {
		getServer(name).startServer();
	}

	public int getPort(String name) throws RemoteException {
		return getServer(name).getPort();
	}

	private ServerInfo getServer(String name) throws RemoteException {
		ServerInfo info = (ServerInfo) servers.get(name);
		if (info == null) {
			throw new RemoteException("No server named " + name);
		}
		return info;
	}

	public void setResourceBundle(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	private String getString(String key) {
		try {
			return bundle == null ? key : bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/** Shows the Server dialog: the servers with port and state, and buttons to start or stop the selected one. */
	public void show() {
		// The dialog is built on the first call only and then reused, so a bundle set afterwards
		// does not change its labels.
		if (dialog == null) {
			dialog = new JDialog(BuilderVariables.getTopFrame(), getString("Server"), false);
			list = new JList(servers.values().toArray());
			// Preselects the first server so the buttons act on something at once.
			list.setSelectedIndex(0);
			dialog.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
			JPanel buttons = new JPanel();
			String[] names = { "Start", "Stop", "Close" }; // NO I18N
			for (int i = 0; i < names.length; i++) {
				JButton b = new JButton(getString(names[i]));
				b.setActionCommand(names[i]);
				b.addActionListener(this);
				buttons.add(b);
			}
			dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
			dialog.setSize(350, 200);
			dialog.setLocationRelativeTo(dialog.getOwner());
		}
		dialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent ae) {
		String cmd = ae.getActionCommand();
		// Start and Stop do nothing when no server is selected or it is already in the wanted
		// state.
		ServerInfo info = (ServerInfo) list.getSelectedValue();
		if (cmd.equals("Close")) {
			dialog.setVisible(false);
		} else if (info != null && cmd.equals("Start") && !info.getStatus()) {
			info.startServer();
		} else if (info != null && cmd.equals("Stop") && info.getStatus()) {
			info.stopServer();
		}
		// Repaints so the list redraws after a state change.
		list.repaint();
	}
}
