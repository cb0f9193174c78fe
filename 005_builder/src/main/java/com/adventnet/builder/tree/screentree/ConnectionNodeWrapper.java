/*
 * Wraps a Connector as a screen-tree node and drives the design surface from tree events.
 * Selecting the node resets the screen model and colours the holder panels of the connection's
 * source and target beans. Deselecting restores the normal border, then reselects the default
 * state's selected bean. One popup menu is shared by all instances; showPopup binds it to the
 * clicked node, and setConnectionNodeWrapper enables items by connection type before the menu is
 * shown.
 */
package com.adventnet.builder.tree.screentree;

import com.adventnet.builder.buildergui.AbstractScreenConnectionMaintainer;
import com.adventnet.builder.buildergui.ConnectionsHandler;
import com.adventnet.builder.connection.AbstractConnectionsHandler;
import com.adventnet.builder.connection.ConnectionConstants;
import com.adventnet.builder.connection.ConnectionView;
import com.adventnet.builder.connection.Connector;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.tree.ExtendedTreeNodeAdapter;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.draw.HalfSelectionBorder;
import com.adventnet.builder.gui.draw.SelectionBorder;
import com.adventnet.builder.utils.menu.CustomPopupMenu;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.border.Border;

public class ConnectionNodeWrapper extends ExtendedTreeNodeAdapter implements ConnectionConstants, ScreenTreeUserObject {

	/**
	 * Shared across all nodes and built once, so its item set reflects the maintainer flags of
	 * whichever node first showed a popup.
	 */
	private static ConnectionPopupMenu connectPopup;

	private Connector connector = null;
	
	private AbstractScreenConnectionMaintainer connectionMaintainer;
	
	private static final Border sourceBorder = new SelectionBorder(new Color(165, 26, 26), 4);
	private static final Border targetBorder = new SelectionBorder(new Color(153,153,0), 4);
	
	private static final Border usedBeanBorder=new SelectionBorder(new Color(0, 102,153), 4);
	
	/**
	 * Half borders mark a bean that is both a source and a target, or both a source and a used
	 * bean.
	 */
	private static final Border srcTarBorder=new HalfSelectionBorder(new Color(165, 26, 26), 
																	new Color(153,153,0), 4);
	private static final Border srcUsedBorder=new HalfSelectionBorder(new Color(165, 26, 26), 
			new Color(0, 102,153), 4);
	
	
	private static final Border normalBorder = BeanHolderPanel.normalBorder;

	public ConnectionNodeWrapper(Connector connector, AbstractScreenConnectionMaintainer connectionMaintainer) {

		super(connector.getConnectionName(), 1,
				NTreeCellConstants.connectionIcon, false);

		setConnector(connector);
		// Registers this node back on the connector, so the connector and its tree node refer to
		// each other.
		connector.setConnectionNode(this);
		setUserObject(this);

		this.connectionMaintainer = connectionMaintainer;
	}

	/**
	 * Renaming is not supported for connection nodes; any call throws.
	 */
	public String changeInstanceName(String s){  
		throw new RuntimeException(" changeInstanceName should not be called for "
				+ this.getClass().getName());
	}

	public void delete() {

		int opt = JOptionPane.showConfirmDialog(BuilderVariables.getTopFrame(), BuilderUtils
				.getString("Do you really want to delete the connection?"), BuilderUtils.getString("Warning"), JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);

		// Only an explicit Yes removes the connector; No or closing the dialog leaves it in place.
		if (opt == JOptionPane.YES_OPTION) {
			connectionMaintainer.removeConnector(connector);
		}
	}

	public void doubleClicked(MouseEvent e) {
		connectionMaintainer.editConnector(connector);
	}
	
	public Connector getConnector()	{
		return connector;
	}
	
	/**
	 * Expects each handler to be a ConnectionsHandler; any other type fails with
	 * ClassCastException.
	 */
	private static final JComponent getHolderPanel(Object so){
		return ((ConnectionsHandler)so).getUserObject().getHandler().getHolderPanel();
	}

	public void nodeDeSelected() {
		AbstractConnectionsHandler[] srcH=connector.getSourceHandlers();
		AbstractConnectionsHandler[] tarH=connector.getTargetHandlers();
		
		
		for(int i=0;i<srcH.length;i++){
			JComponent t=getHolderPanel(srcH[i]);
			t.setBorder( normalBorder );  // No I18N
		}
		for(int i=0;i<tarH.length;i++){
			JComponent t=getHolderPanel(tarH[i]);
			t.setBorder( normalBorder );  // No I18N
		}
		
		// After the connection borders are cleared, the bean selected in the default state gets
		// its selection border back.
		BeanHandler dsbh=((ScreenModel)(connectionMaintainer.getScreenModel())).getDefaultState().getSelectedBeanHandler();
		if(dsbh!=null) dsbh.getHolderPanel().setBorder(BeanHolderPanel.selectionBorder);
		
		
	}

	public void nodeSelected() { 
		((ScreenModel)(connectionMaintainer.getScreenModel())).resetToEmptyState();
		
		AbstractConnectionsHandler[] srcH=connector.getSourceHandlers();
		AbstractConnectionsHandler[] tarH=connector.getTargetHandlers();
		
		for(int i=0;i<srcH.length;i++){
			JComponent t=getHolderPanel(srcH[i]);
			
			t.setBorder(sourceBorder);
		}
		
		// Sources are coloured first, so an identity check against sourceBorder tells whether the
		// first target is also a source, which then gets the half border. This line expects at
		// least one target handler.
		JComponent t=getHolderPanel(tarH[0]);
		
		t.setBorder(t.getBorder()!=sourceBorder?targetBorder:srcTarBorder);

		// Targets after the first are shown as used beans, again with a half border if they are
		// also sources.
		for(int i=1;i<tarH.length;i++){
			JComponent a=getHolderPanel(tarH[i]);
			a.setBorder(a.getBorder()!=sourceBorder?usedBeanBorder:srcUsedBorder);
		}
	}

	public void setConnector(Connector connector) {
		this.connector = connector;
		if (connector != null) {
			connector.getConnectionType();
			
			// Connection types 0 to 3 each pick their own link icon; any other value keeps the
			// connection icon set in the constructor.
			switch(connector.getConnectionType())	{
				case 0:
					this.setIcon(NTreeCellConstants.anonymousLinkIcon);
					break;
				case 1:
					this.setIcon( NTreeCellConstants.innerLinkIcon );
					break;
				case 2:
					this.setIcon( NTreeCellConstants.seperateLinkIcon );
					break;
				case 3:
					this.setIcon( NTreeCellConstants.directLinkIcon);
					break;
			}
		}
	}

	public void showPopup( MouseEvent e) {

		if (connectPopup == null) {
			// The edit-in-editor and design-time items are added only if the maintainer supports
			// them when the menu is first built.
			connectPopup = new ConnectionPopupMenu( connectionMaintainer.supportsFileEditing(),
							connectionMaintainer.supportsDesignTimeConnection());
		}

		// Rebinding before show makes the shared menu act on this node and refreshes which items
		// are enabled.
		connectPopup.setConnectionNodeWrapper( this );
		connectPopup.show( e.getComponent(), e.getX(), e.getY() );
	}

	public String toString() {

		return connector.getConnectionName();
	}

	// Inner class which represents the pop-up menu
	static class ConnectionPopupMenu extends CustomPopupMenu implements ActionListener {

		private ConnectionNodeWrapper selectedNodeWrapper = null;

		private JMenuItem editItem = new JMenuItem(BuilderUtils.getString("Edit"));
		private JMenuItem editInEditorItem = new JMenuItem(BuilderUtils.getString("Edit in Editor"));
		private JMenuItem compileItem = new JMenuItem(BuilderUtils.getString("Compile"));
		private JMenuItem deleteItem = new JMenuItem( BuilderUtils.getString( "Delete"));
		private JCheckBoxMenuItem designTimeCkBxItem = new JCheckBoxMenuItem(BuilderUtils.getString("DesignTime Connection"));
		private JMenuItem reloadItem = new JMenuItem(BuilderUtils.getString("Reload Connection"));
		
		public ConnectionPopupMenu( boolean supportsFileEd, boolean supportsDT)
		{
			
			editItem.setActionCommand("Edit");      //No I18N
			add( editItem );
			
			if(supportsFileEd)
			{
				add( editInEditorItem );
				editInEditorItem.setActionCommand("EditInEditor");      //No I18N
			}
			if(supportsDT)
			{
				this.addSeparator();
				compileItem.setActionCommand("Compile"); //No I18N
				add(compileItem);
				
				this.addSeparator();
				designTimeCkBxItem.setActionCommand("DesignTime Connection");
				add(designTimeCkBxItem);
				
				reloadItem.setActionCommand("Reload Connection"); //No I18N
				add(reloadItem);
				
				
			}
			
			this.addSeparator();
			deleteItem.setActionCommand("Delete");  //No I18N

			add( deleteItem );

		}
		
		
		
		
		public void actionPerformed(ActionEvent ae) {

			String command = ae.getActionCommand();

			Connector connector = selectedNodeWrapper.getConnector();

			if (command.equals("Edit"))
			{               //No I18N
					selectedNodeWrapper.connectionMaintainer.editConnector( connector );

			}
			else if(command.equals("EditInEditor"))
			{
				selectedNodeWrapper.connectionMaintainer.editFile(connector.getSrcFileName());
			}
			else if(command.equals("Compile"))
			{
				 new com.adventnet.builder.projecthandling.Compiler().compileSource(connector.getSrcFileName( ));
			}
			else if(command.equals("DesignTime Connection"))
			{
				String msg = "";
				// A JCheckBoxMenuItem has already toggled when its action fires, so isSelected
				// gives the state being switched to.
				if(designTimeCkBxItem.isSelected())
						msg = connector.switchOnDesignTimeConnection();
				else msg = connector.switchOfDesignTimeConnection();
				
				// An empty message means success; any other text is appended to the failure
				// notice.
				if(!msg.equals(""))
				{
					ERR.showStatusWithBeep(BuilderUtils.getString("Operation failed"));
					ERR.showInfo("Operation failed."+msg);
				}
				else ERR.showStatus(MessageFormat.format(BuilderUtils.getString("Successfully switched {0} design time connection."),new String[]{designTimeCkBxItem.isSelected()?"on":"off"}));
				
			}
			else if (command.equals("Reload Connection"))
			{
				String msg = connector.reCreateAndConnect();
				if(!msg.equals(""))
				{
					ERR.showStatusWithBeep(BuilderUtils.getString("Reloading of Connection failed"));
					ERR.showInfo("Reloading of Connection failed."+msg);
				}
				else ERR.showStatus(BuilderUtils.getString("Successfully recreated and connected."));
			}
			else if (command.equals("Delete"))
			{	
					selectedNodeWrapper.delete();
			}
		}

		/**
		 * Every item added through this override sends its actions to this menu, so all commands
		 * go through actionPerformed.
		 */
		public JMenuItem add( JMenuItem item )
		{
			item.addActionListener( this );

			return super.add( item );
		}
		
		public void setConnectionNodeWrapper( ConnectionNodeWrapper parent )
		{
			this.selectedNodeWrapper = parent;
			
			// For example, type 2 with one currently connected view enables every item and checks
			// the box; type 3 disables Edit, Compile and Edit in Editor.
			int connType = this.selectedNodeWrapper.getConnector().getConnectionType();
			editItem.setEnabled(connType!=3);
			compileItem.setEnabled(connType==2);
			editInEditorItem.setEnabled(connType==2);
			designTimeCkBxItem.setEnabled(connType==2||connType==3);
			
			boolean selected = false;
			if(connType==3||connType==2) 
			{
				Vector tmp = this.selectedNodeWrapper.getConnector().getConnViewsVec();
				// The design-time box is checked if any connection view is currently connected;
				// Reload is enabled only in that case and only for type 2.
				for(int i=0,len = tmp.size();i<len;i++)
				{
					if(((ConnectionView)tmp.elementAt(i)).isCurrentlyConnected())
					{
						selected = true;
						break;
					}
				}
			}
			designTimeCkBxItem.setSelected(selected);
			reloadItem.setEnabled(selected && connType==2);
		}
	}


}
