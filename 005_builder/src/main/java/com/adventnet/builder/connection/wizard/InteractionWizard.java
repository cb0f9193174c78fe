package com.adventnet.builder.connection.wizard;

import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.connection.ConnectionInterface;
import com.adventnet.builder.connection.ConnectionMaintainer;
import com.adventnet.builder.connection.Connector;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.CustomDialog;
import com.adventnet.builder.utils.wizard.WizardController;
import com.adventnet.builder.utils.wizard.WizardControllerListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.EventSetDescriptor;
import java.lang.reflect.Method;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

/**
 * Class representing the frame for Interaction Wizard. This is a single instance
 * frame.
 */
public final class InteractionWizard extends CustomDialog implements ConnectionConstants, WindowListener,WizardControllerListener{

	public static final String PREFIX=BuilderUtils.getString("Interaction Wizard");
	public static boolean hasInsertCode=false;
	// Plug in for connection frame.
	static InteractionWizardPlugin plugin = new DefaultInteractionWizardPlugin();

	// Plug in to revert back to the normal one.
	static InteractionWizardPlugin defaultPlugin = plugin;

	/*
	 * Text Area to show the status and errors encountered.
	 */
	JTextArea statusAndErrorTxtArea = new JTextArea();

	/*
	 * Scroll pane to display the status and error.
	 */
	JScrollPane statusAndErrorSP = new JScrollPane(statusAndErrorTxtArea);

	/*
	 * The split pane to segregate the wizard and the status text area.
	 */
	JSplitPane holderSpPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

	/*
	 * The panel on the top of the split pane.
	 */
	JPanel topPanel = new JPanel(new GridBagLayout());

	/*
	 * The Card Layout to decide between the card to be displayed.
	 */
	CardLayout cardLyt = new CardLayout();

	/*
	 * The panel in the top of the panel which has got the card layout.
	 */
	JPanel topHolderPanel = new JPanel(cardLyt);

	/*
	 * The detailsPanel which has got the connectionFileDetails and
	 * targetListDetails in it.
	 */
	JPanel detailsPanel = new JPanel(new GridBagLayout());

	/*
	 * The editorPanel which has got the interactionEditor in it.
	 */
	JPanel editorPanel = new JPanel(new GridBagLayout());

	// The various components the ConnectionFrame class. It is used to
	// keep track of various sub components of this window.
	ConnectionFileDetails connFileDetails = new ConnectionFileDetails();

	TargetListDetails targetListDetails = new TargetListDetails();

	InteractionEditor interactionEditor = new InteractionEditor();

	EditorControlPanel editorControlPanel = new EditorControlPanel();
	
	FirstScreen firstScreen = new FirstScreen();

        private WizardController wizController = new WizardController();
        
	/**
	 * If this Wizard is been opened for editing the connection option
	 * ( Right Click-> Edit Connect...) option.
	 */
	public static final int EDITMODE = 0;

	// If the wizard is been opened while creating a new connection.
	public static final int CONNECTMODE = 1;

	int mode = InteractionWizard.CONNECTMODE;

	/**
	 * Variable defining the connection type.
	 */
	int connectionType = 2;

	/**
	 * Variable defining the connection class. It defines the class for which
	 * implementation is provided in this connection wizard.
	 */
	Class connectionClass = null;

	/**
	 * Variable that defines the connection name. This is the reference for the
	 * connection.
	 */
	String defaultConnectionName;

	String connectionName;

	/**
	 * The variable that defines the package name, where the connection files
	 * are created and stored.
	 */
	String packageName;

	/**
	 * The class that implements all the functionalities of connection. This is
	 * the whole brain for the connection wizard.
	 */
	ConnectionMaintainer connectionMaintainer;

	/**
	 * The source handler.
	 */
	AbstractConnectionsHandler sourceHandler;

	/**
	 * The target handler.
	 */
	AbstractConnectionsHandler targetHandler;

	/**
	 * The EventSetDescriptor which is used to populate the targetList.
	 */
	EventSetDescriptor esd;

	/**
	 * The method actually selected by the user on creation.
	 */
	Method selectedListenerMethod;

	/**
	 * The connector which is associated with the connection being created. This
	 * is used when a connection is being edited.
	 */
	Connector connector = null;

	/**
	 * The connection interface obtained from the connection maintainer.
	 */
	ConnectionInterface ci = null;

	/**
	 * The original file content when the edit connection is chosen.
	 */
	String oldSource = null;

	/**
	 * A boolean to denote if the overwrite has been done to the srcfile.
	 */
	boolean overWritten = false;

	/**
	 * The version of the connection.
	 */
	int version = 1;

	boolean modified = false;    

	// The various available cards.fir interaction wizard
	static final int FIRST_SCREEN = 0;
	static final int DETAILS = 1;
	static final int EDITOR = 2;
	
	
        
        
	private static InteractionWizard defaultWizard;
        

	/*
	 * Constructor. Creates the GUI and positions the various elements.
	 */
	public InteractionWizard(JFrame parent) {
		super(parent, PREFIX, false);
		setUpGUI();
                wizController.setWizardControllerListener(this);
                wizController.setNextBtn(editorControlPanel.getNextBtn());
		wizController.setBackBtn(editorControlPanel.getBackBtn());
                wizController.setFinishBtn(editorControlPanel.getFinishBtn());
                // The card names used here must match those registered with topHolderPanel in
                // setUpGUI. The details and editor cards form one group, and the first screen
                // forms another.
                wizController.addCardGroups(new String[]{"firstScreen"});
                wizController.addCardGroups(new String[]{"detailsPanel","editorPanel"});
		setInteractionWizards();
	}

	/**
	 * Inserts the given code into the interaction editor if the wizard is
	 * visible.
	 */
	public void addCode(String codeToInsert) {
		// Code sent while the wizard is hidden is dropped.
		if (isVisible()) {
			interactionEditor.insertCode(codeToInsert);
		}
	}

	/*
	 * If the defaultWizard is null, this method creates it.
	 */
	private final static void createDefaultWizard(JFrame parent) {
		// The parent is used only when the instance is first created. Later callers' parents are
		// ignored.
		if (defaultWizard == null) {
			defaultWizard = new InteractionWizard(parent);
		}
	}

	/**
	 * This is the method used to initiate the InteractionWizard for creating a
	 * new connection.
	 */
	public static void createNewConnection(JFrame parent,
			ConnectionMaintainer connectionMaintainer,
			AbstractConnectionsHandler sourceHandler,
			AbstractConnectionsHandler targetHandler,
			EventSetDescriptor esd, Method selectedListenerMethod) {

		createDefaultWizard(parent);
		// The dialog is non-modal and single-instance. A second request while it is open is
		// refused, and the open connection is left untouched.
		if (defaultWizard.isVisible()) {
			ERR
					.showStatusWithBeep(" Interaction Wizard is already in use. Please close it to create a new connection",
							false);
			return;
		}
		// The default connection name.
		String defaultConnectionName = connectionMaintainer
				.genUniqueConnectionName(sourceHandler.getInstanceName()
						+ "_" + targetHandler.getInstanceName() + "_conn");

		// Both setAll methods always return true, so the wizard is always shown once they finish.
		if (defaultWizard.setAll(connectionMaintainer, sourceHandler,
				targetHandler, esd, selectedListenerMethod,
				defaultConnectionName)) {
			defaultWizard.setVisible(true);
		}
	}

	/*
	 * The method to create the new connector.
	 */
	void createNewConnector(int connectionType) {
		// Revert before clearing connector and oldSource. revertBackChanges needs both to write
		// the edited file back.
		revertBackChanges();
		connector = null;
		oldSource = null;
		connectionName = defaultConnectionName;
		this.connectionType = connectionType;
		// Only type 2 gets a package name, and it comes from ci. So ci must already be set, as
		// both setAll methods do.
		packageName = (this.connectionType == 2) ? ci
				.getPackageName()
				: null;
		// This needs esd, which only the connect-mode setAll supplies. The edit-mode setAll and
		// resetAll set it to null.
		connectionClass = esd.getListenerType();
		version = 1;

		targetListDetails.connectorChanged();
		connFileDetails.connectorChanged();
		editorControlPanel.connectorChanged();
		interactionEditor.connectorChanged();
		Object nextCardName=null;
                // A new connection continues to the card the plug in names, and a direct one has
                // no next card. If neither button is selected, the earlier setting stays.
                if(firstScreen.newRB.isSelected()){
                    wizController.setNextCardFor("firstScreen",plugin.getNextCardName("firstScreen"),true);
                }
                else if(firstScreen.directRB.isSelected()){
                    wizController.setNextCardFor("firstScreen", null,true);
                }
                setModified(true);
		setTitle(PREFIX + " - " + connectionName);
	}

	/**
	 * The method used to create the InteractionWizard to edit the connection.
	 */
	public static final void editConnector(JFrame parent,
			Connector connector, ConnectionMaintainer connectionMaintainer) {

		// Checked before the shared wizard is created, so a direct connection never creates or
		// alters the instance.
		if (!connector.isEditable()) {
			ERR
					.showStatusWithBeep(BuilderUtils
							.getString("Direct connections cannot be edited"));
			return;
		}
		createDefaultWizard(parent);

		if (defaultWizard.setAll(connectionMaintainer, connector)) {
			defaultWizard.setVisible(true);
		}
	}

	/**
	 * Performs cleanup on closing.
	 */
	final void endCleanUp() {
		// The dialog is hidden before the reset, so the visible branch of setVisible does not run
		// with half-cleared fields.
		setVisible(false);
		resetAll();
	}

	public ConnectionFileDetails getConnectionFileDetails() {
		return connFileDetails;
	}

	public ConnectionMaintainer getConnectionMaintainer() {
		return connectionMaintainer;
	}

	/**
	 * The getter method for the connector.
	 */
	public Connector getConnector() {
		return connector;
	}

	/**
	 * Method to create and return the default InteractionWizard instance.
	 */
	public static InteractionWizard getDefaultInteractionWizard(
			JFrame parent) {
		createDefaultWizard(parent);
		return defaultWizard;
	}

	/**
	 * Gives the insert code button for the connection wizard.
	 */
	public JButton getInsertCodeBtn() {
		return interactionEditor.getInsertCodeBtn();
	}

	/**
	 * The getter method for the interactionEditor.
	 */
	public InteractionEditor getInteractionEditor() {
		return interactionEditor;
	}
	
	public FirstScreen getFirstScreen(){
	    return firstScreen;
	}

	/**
	 * Method used to get the mode in which the interaction wizard is opened.
	 */
	public int getMode() {
		return mode;
	}

	/**
	 * Returns the panel which keeps the Card Layout Panel. This is used by the
	 * Plug in.
	 */
	public JPanel getTopHolderPanel() {
		return topHolderPanel;
	}

	public WizardController getWizardController(){
	    return wizController;
            

        }

	/*
	 * Main Method for testing.
	 */
	public static void main(String[] args) {
		// This builds a separate instance that is not the shared default wizard.
		new InteractionWizard(null).setVisible(true);
	}

	/*
	 * The method to reset all the various components.
	 */
	private final void resetAll() {
		// Reinitialize the component variable so that the GC can do its work.
		firstScreen.resetAll();
		editorControlPanel.resetAll();
		connFileDetails.resetAll();
		targetListDetails.resetAll();
		interactionEditor.resetAll();
		plugin.resetAll();

		// The current plug in is reset before this line. From here on the wizard uses the plug in
		// last given to setInteractionWizardPlugin, or the default one.
		plugin = defaultPlugin;
		
		connectionClass = null;
		connectionMaintainer = null;
		connectionName = null;
		connectionType = 2;
		connector = null;
		oldSource = null;
		defaultConnectionName = null;
		esd = null;
		mode = InteractionWizard.CONNECTMODE;
		modified = false;
		packageName = null;
		selectedListenerMethod = null;
		sourceHandler = null;
		targetHandler = null;
		overWritten = false;
		oldSource = null;
		ci = null;
		version = 1;
		statusAndErrorTxtArea.setText("");
	}

	/*
	 * If a connection is edited and not saved, this method tries to restore the
	 * original code.
	 */
	void revertBackChanges() {
		// The file is restored only when it was overwritten and both the connector and its
		// original source are known.
		if (overWritten && (connector != null) && (oldSource != null)) {
			try {
				PureUtils.generateSrcFile(connector.getSrcFileName(),
						oldSource);
			} catch (Exception e) {
				showStatusAndError(" Exception occured when trying to save back the old source for connection "
						+ connector.getConnectionName()
						+ "."
						+ e.getMessage(), true);
			}
		}

		// These are cleared even when the restore failed, so a failed restore is reported once and
		// never retried.
		oldSource = null;
		overWritten = false;
	}

	/**
	 * Setter method to set all the fields for the InteractionWizard. Used for
	 * creating a new connection.
	 * 
	 * @param connectionMaintainer
	 *            The central maintaining class.
	 * @param sourceHandler
	 *            The sourceHandler class for this connection.
	 * @param targetHandler
	 *            The targetHandler class for this connection.
	 * @param esd
	 *            The EventSetDescriptor representing the listerner interface
	 *            selected.
	 * @param defaultConnectionName
	 *            The default connection name for this connection.
	 * @return Whether all the fields have been properly fed in.
	 */
	public boolean setAll(ConnectionMaintainer connectionMaintainer,
			AbstractConnectionsHandler sourceHandler,
			AbstractConnectionsHandler targetHandler,
			EventSetDescriptor esd, Method selectedListenerMethod,
			String defaultConnectionName) {
		mode = InteractionWizard.CONNECTMODE;
		this.connectionMaintainer = connectionMaintainer;
		ci = this.connectionMaintainer.getConnectionInterface();
		this.esd = esd;
		this.selectedListenerMethod = selectedListenerMethod;
		this.sourceHandler = sourceHandler;
		this.targetHandler = targetHandler;
		this.defaultConnectionName = defaultConnectionName;

		oldSource = null;
		overWritten = false;
		connFileDetails.setAll();
		targetListDetails.setAll();
		interactionEditor.setAll();
		editorControlPanel.setAll();
		firstScreen.initialize();
		
		// A connector left from an earlier edit prevents a new one from being created here.
		// endCleanUp clears it on close.
		if (connector == null) {
			// A type of 3 is kept across calls. Any other value is replaced by the interface's
			// default type. After resetAll the type is 2, so the default applies.
			createNewConnector((connectionType == 3) ? 3
					: ci.getDefaultConnectionType());
		}
		return true; 
	}

	/**
	 * Setter method to set all the fields for the InteractionWizard. Used for
	 * editing a connection.
	 * 
	 * @param connectionMaintainer
	 *            The central maintaining class.
	 * @param connector
	 *            The connector to be edited.
	 * @return Whether all the fields have been properly fed in.
	 */
	public boolean setAll(ConnectionMaintainer connectionMaintainer,
			Connector connector) {
		mode = InteractionWizard.EDITMODE;
		this.connectionMaintainer = connectionMaintainer;
		ci = this.connectionMaintainer.getConnectionInterface();
		this.connector = connector;

		oldSource = null;
		esd = null;
		selectedListenerMethod = null;
		sourceHandler = null;
		oldSource = null;
		overWritten = false;

		// Edit mode takes only the target handler from the connector. The source handler stays
		// null.
		targetHandler = this.connector.getTargetHandler();

		connectionClass = this.connector.getConnectionClass();

		connFileDetails.setAll();
		targetListDetails.setAll();
		interactionEditor.setAll();
		editorControlPanel.setAll();
		// This comes after the components' setAll calls, so their connectorChanged notifications
		// follow their own setup.
		setConnector(this.connector);
		return true;
	}

	/**
	 * The setter method to set the connector object to be edited. Used when a
	 * connection is edited.
	 * 
	 * @param tempConnector The connector object to be set.
	 */
	void setConnector(Connector tempConnector) {
		// The previous connector's file is restored before the field is replaced, for the same
		// reason as in createNewConnector.
		revertBackChanges();
		connector = tempConnector;
		connectionName = connector.getConnectionName();
		packageName = connector.getPackageName();
		connectionType = connector.getConnectionType();
		connectionClass = connector.getConnectionClass();
		version = connector.getVersion();

		targetListDetails.connectorChanged();
		connFileDetails.connectorChanged();
		editorControlPanel.connectorChanged();
		interactionEditor.connectorChanged();
		// A loaded connector starts unmodified, while a freshly created one is marked modified.
		setModified(false);
                // In edit mode the plug in decides what precedes the details card. In connect
                // mode, choosing an existing connection leads back to the first screen. Otherwise
                // the earlier setting stays.
                if(mode == EDITMODE){    
                    wizController.setPreviousCardFor("detailsPanel", plugin.getPreviousCardName("detailsPanel"), true);

		}
                else if(firstScreen.oldRB.isSelected()){
                     wizController.setPreviousCardFor("detailsPanel", "firstScreen", true);
                }
		setTitle(PREFIX + " - " + connectionName);
	}

	/**
	 * Setter method to set the plug in for the InteractionWizard.
	 */
	public final static void setInteractionWizardPlugin(
			InteractionWizardPlugin p) {
		plugin = p;

		// The plug in given here also becomes the one restored by resetAll, so it stays in effect
		// after the wizard closes.
		defaultPlugin = plugin;
	}

	/*
	 * sets the interactionWizard of all the various components.
	 */
	private final void setInteractionWizards() {
		connFileDetails.setInteractionWizard(this);
		targetListDetails.setInteractionWizard(this);
		interactionEditor.setInteractionWizard(this);
		editorControlPanel.setInteractionWizard(this);
		firstScreen.setInteractionWizard(this);
		// Just initiate the plugin.
		plugin.setInteractionWizard(this);
	}

	/*
	 * The method to set the modified field.
	 */
	public void setModified(boolean status) {
		modified = status;
		// Every change of this flag is passed to the interaction editor.
		interactionEditor.statusChanged();
	}

	/*
	 * sets the GUI and places the various elements in their respective places.
	 */
	private final void setUpGUI() {
		// Handle the closing of the window.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(holderSpPane, BorderLayout.CENTER);
		statusAndErrorTxtArea.setEditable(false);
		// The maximum divider location keeps at least this much height for the status area.
		statusAndErrorSP.setMinimumSize(new Dimension(0, 50));
		holderSpPane.setTopComponent(topPanel);
		holderSpPane.setBottomComponent(statusAndErrorSP);

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;

		topPanel.add(topHolderPanel, gbc);

		// The Button panel.
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;

		topPanel.add(editorControlPanel, gbc);

		topHolderPanel.add("firstScreen", firstScreen);
		topHolderPanel.add("detailsPanel", detailsPanel);
		topHolderPanel.add("editorPanel", editorPanel);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0;
		gbc.insets = new Insets(5, 5, 2, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;

		detailsPanel.add(connFileDetails, gbc);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		gbc.insets = new Insets(2, 5, 2, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;

		detailsPanel.add(targetListDetails, gbc);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbc.weightx = 0.1;
		gbc.weighty = 0.1;
		gbc.insets = new Insets(5, 5, 2, 5);
		gbc.ipadx = 0;
		gbc.ipady = 0;

		editorPanel.add(interactionEditor, gbc);

		pack();
		// This replaces the packed size with a fixed 700 by 580.
		setSize(700, 580);
	}

	@Override
	public void setVisible(boolean visible) {
		// The dialog is shown before the divider is placed and the first card is chosen.
		super.setVisible(visible);

		if (visible) {
			// This moves the divider as low as the status area's minimum size allows.
			holderSpPane.setDividerLocation(holderSpPane
					.getMaximumDividerLocation());
			plugin.setAll();

			if (mode == InteractionWizard.CONNECTMODE) {
                            wizController.setCurrentCard("firstScreen");
				cardLyt.show(topHolderPanel, "firstScreen");

                            }
                         else if (mode == InteractionWizard.EDITMODE) {
			    // In edit mode the editor is loaded first. If loading fails, the error goes to the
			    // status area and the editor card is still shown.
			    try {
					interactionEditor.showNow();
				} catch (ProcessedException e) {
					showStatusAndError(e.getMessage(), true);
				}
				cardLyt.show(topHolderPanel, "editorPanel");
                                editorControlPanel.panelChanged();

                                
                                wizController.setCurrentCard("editorPanel");
			}
		}
	}

	/**
	 * Shows the requested card if the plug in allows it.
	 */
	public boolean showCard(String newCardName,String currentCardname, int nextCard, boolean equipped) {
               // This method takes the new card first, but the plug in receives the current card
               // first, as its fromCard argument. Keep this order if either signature changes.
               if (plugin.showCard(currentCardname, newCardName, nextCard, equipped)) {
                    // The editor is loaded before its card appears. A load failure is reported,
                    // but the switch still happens and true is returned.
                    if (newCardName.equals("editorPanel")) {
					try {
						interactionEditor.showNow();
					} catch (ProcessedException e) {
						showStatusAndError(e.getMessage(), true);
					}
				}
                    
                    cardLyt.show(topHolderPanel, newCardName);
		     // The control panel is told about the switch only after the new card is showing.
		     editorControlPanel.panelChanged();
                    return true;
		}
		// The plug in refused the switch, so the current card stays.
		return false;
	}

	/*
	 * Method to display the status and error message. If beep is set, a beep
	 * is generated. Also, it brings the text area in the view.
	 */
	public final void showStatusAndError(String message, boolean beep) {
		statusAndErrorTxtArea.setText(message);
		// The divider is moved back down only when the status text is shorter than 30 pixels.
		if (statusAndErrorSP.getViewport().getViewSize().height < 30) {
			holderSpPane.setDividerLocation(holderSpPane
					.getMaximumDividerLocation());
		}
		// The message must hold at least one character. On empty text, setCaretPosition(1) throws
		// IllegalArgumentException.
		statusAndErrorTxtArea.setCaretPosition(1);
		if (beep) {
			PureUtils.generateBeep();
		}
	}

	/**
	 * The method used to notify the Connection Wizard that the type has been
	 * changed.
	 */
	void typeChanged(int type) {
		connectionType = type;
		// Uses the same rule as createNewConnector: only type 2 gets the package name from ci.
		packageName = (connectionType == 2) ? ci
				.getPackageName()
				: null;
		connFileDetails.typeChanged();
		targetListDetails.typeChanged();
		editorControlPanel.typeChanged();
		interactionEditor.typeChanged();
		// Any type change marks the connection modified.
		setModified(true);
	}

	public void windowActivated(WindowEvent e) {
		// Do nothing
	}

	public void windowClosed(WindowEvent e) {
		// Do nothing
	}

	public void windowClosing(WindowEvent e) {
		editorControlPanel.cancel();
	}

	public void windowDeactivated(WindowEvent e) {
		// Do nothing
	}

	public void windowDeiconified(WindowEvent e) {
		// Do nothing
	}

	public void windowIconified(WindowEvent e) {
		// Do nothing
	}

	public void windowOpened(WindowEvent e) {
		// Do nothing
	}

}
