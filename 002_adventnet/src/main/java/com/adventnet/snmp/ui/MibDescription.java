/*
 * Shows a window that describes a MIB node, a textual convention or a trap, filling labelled text
 * fields from the chosen object. The constructor builds and shows the MibDescriptionUI, then
 * registers this object for the combo box and the close button. For a leaf node the combo box
 * lists the leaf's siblings, so picking one calls itemStateChanged, which describes that sibling.
 * The state flag decides when the combo box is refilled and blocks item events fired during a
 * refill. The static visibilitystate records whether a window is open, and closing by frame or
 * button disposes the window.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.mibs.MibNode;
import com.adventnet.snmp.mibs.MibOperations;
import com.sun.jimi.core.component.JimiCanvas;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;

public class MibDescription implements ItemListener, ActionListener
{
    // fields
    MibDescriptionUI descrui;
    /**
     * True once the combo box holds the siblings of the current leaf; itemStateChanged acts only
     * while this is true.
     */
    boolean state = false;
    MibOperations mibOperations = null;
    String description = "";
    StringTokenizer st = null;
    StringTokenizer spaceToken = null;
    StringBuffer sb = null;
    Vector siblings = null;
    /**
     * When true, the next leaf description refills the combo box even if state is already true.
     */
    boolean selectionChanged = false;

    /**
     * Shared by all instances: set true when a window opens and false when it is closed by either
     * route.
     */
    static boolean visibilitystate = false;

    public MibDescription()
    {
        if ( descrui == null )
        {
            descrui = new MibDescriptionUI();
        }
        // this is to set the title icon to the ui
        Image imgnew = createImageIcon( getClass().getResource( "images/describe.png" ) ).getImage();
        descrui.setIconImage( imgnew );
        descrui.setSize( 450, 490 );
        Utils.centerWindow( descrui );
        descrui.setVisible( true );
        descrui.JComboBox1.addItemListener( this );
        descrui.closebutton.addActionListener( this );

        // Closing from the window frame disposes the window and drops the reference, in the same
        // way as the close button.
        descrui.addWindowListener( new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                descrui.dispose();
                descrui = null;
                visibilitystate = false;
            }
        });
        visibilitystate = true;
    }

	/**
	 * JimiCanvas decodes the image at the URL, and the result is wrapped as an ImageIcon.
	 */
	ImageIcon createImageIcon( URL url )
	{
		JimiCanvas applicationCanvas = new JimiCanvas();
        applicationCanvas.setImageLocation( url );
		return new ImageIcon( applicationCanvas.getImage() );
	}
    /**
     * Each field gets its value from the node, and the caret goes to 0 so long OID strings show
     * from their start.
     */
    public void setMibNodeDescription( MibNode node )
    {
        descrui.nodetxt.setText( node.toString() );
        descrui.pathtxt.setText( node.getOIDString() );
        descrui.pathtxt.setCaretPosition( 0 );
        descrui.objectidtxt.setText( node.getNumberedOIDString() );
        descrui.objectidtxt.setCaretPosition( 0 );
        descrui.moduletxt.setText( node.getModuleName() );
        if (node.getSyntax() != null)
        {
            descrui.syntaxtxt.setText( node.getSyntax().getDescription() );
            descrui.syntaxtxt.setCaretPosition( 0 );
        }
        else
        {
            descrui.syntaxtxt.setText("");
        }
        descrui.statustxt.setText( node.getStatus() );
        descrui.accesstxt.setText( node.printAccess() );
        descrui.macrotxt.setText( node.getMacroType() );
        descrui.referencetxt.setText( node.getReference() );
        descrui.defvaltxt.setText( node.getDefval() );
        
        MibNode leaf = null;
        // Tables and table entries take their index from the next leaf node, and a column uses
        // itself; any other node leaves leaf null.
        if( node.isTableEntry() || node.isTable() )
            leaf = node.getNextLeafNode();
        else if( node.isTableColumn() )
            leaf = node;
		
		if( leaf != null ) 
        {
            Vector indexes = leaf.getIndexes( mibOperations );
            // If the index list is null or empty, the index field keeps its previous text.
            if( indexes != null )
			{
                String index = "";
                if( indexes.size() >0 )
				{
                    (descrui.indextxt).setText( indexes.elementAt( 0 ).toString() );
                    // Indexes are joined with three spaces, so [a, b, c] shows as "a   b   c".
                    for( int i = 1; i < indexes.size(); i++ )
                    {
                        index= index + "   " + indexes.elementAt( i ).toString();
                    }
                    (descrui.indextxt).setText( (descrui.indextxt).getText() + index );
                    (descrui.indextxt).setCaretPosition(0);
                }
            }
        }
        else 
            (descrui.indextxt).setText( "" );
		
        // For a leaf, the combo box is refilled with the parent's children only when state is
        // false, so describing another node while state is true keeps the current list.
        if( node.isLeaf() )
        {
            siblings = new Vector();
            siblings = node.getParent().getChildList();
            if( selectionChanged )
                state = false;
            if( !state )
            {
                // While state is false, item events from removeAllItems, addItem and
                // setSelectedItem are ignored by itemStateChanged.
                if( (descrui.JComboBox1).getItemCount() != 0 )
                    (descrui.JComboBox1).removeAllItems();
                for( int i= 0; i< siblings.size();i++ )
                    (descrui.JComboBox1).addItem( siblings.elementAt( i ) );
                (descrui.JComboBox1).setSelectedItem( node );
                state = true;
            }
        }
        else
        {
            // A non-leaf node empties the combo box and clears state, so the next leaf refills it.
            state = false;
            if( (descrui.JComboBox1).getItemCount() != 0 )
               (descrui.JComboBox1).removeAllItems();
        }
        description = node.getDescription();
		
		if( description == null )
		{
            descrui.descrtxt.setText( "" );
        }
        else if( description != null )
        {
            // join the lines and collapse runs of whitespace into single spaces
            st = new StringTokenizer( description, "\n" );
            // The buffer starts with a space and every word is followed by one, so "Foo\n   bar
            // baz" becomes " Foo bar baz ".
            sb = new StringBuffer( " " );
            while( st.hasMoreTokens() )
            {
                // The default StringTokenizer delimiters include space, tab, newline, carriage
                // return and form feed.
                spaceToken = new StringTokenizer( st.nextToken() );
                while( spaceToken.hasMoreTokens() )
                    sb.append( spaceToken.nextToken() + " " );
            }
            if ( sb != null )
                description = new String( sb );
            (descrui.descrtxt).setText( " " );
            (descrui.descrtxt).setLineWrap( true );
            (descrui.descrtxt).append( description );
            descrui.descrtxt.setCaretPosition( 0 );
        }
    }
	
    /**
     * Handles NodeData that wraps a textual convention or a trap; if it is neither, no field
     * changes.
     */
    public void setMibNodeDescription( NodeData node )
    {    
        // A textual convention fills only syntax, status and description, and the other fields are
        // set to one space.
        if( node.isMibTC() )
        {
            if((descrui.JComboBox1).getItemCount() != 0)
                (descrui.JComboBox1).removeAllItems();
			descrui.nodetxt.setText(" ");
            descrui.pathtxt.setText(" ");
            descrui.macrotxt.setText(" ");
            descrui.moduletxt.setText(" ");
            descrui.defvaltxt.setText(" ");
            descrui.objectidtxt.setText(" ");
            descrui.syntaxtxt.setText( node.mibTC.getSyntax().getDescription() );
            descrui.syntaxtxt.setCaretPosition( 0 );
            descrui.accesstxt.setText(" ");
            descrui.statustxt.setText( node.mibTC.getStatus() );
            descrui.referencetxt.setText(" ");
            (descrui.indextxt).setText("");

            description = node.mibTC.getTCDescription();
            if( description == null ) 
                (descrui.descrtxt).setText( "" );
            if( description != null )
            {
                // join the lines and collapse runs of spaces and tabs
                st = new StringTokenizer( description, "\n" );
                sb = new StringBuffer( " ");
                while( st.hasMoreTokens() )
                {
                    // Only spaces and tabs split words here, so any carriage returns stay inside
                    // the words.
                    spaceToken = new StringTokenizer( st.nextToken(), " \t" );
                    while( spaceToken.hasMoreTokens() )
                        sb.append( spaceToken.nextToken() + " " );
               }
               if( sb != null )
                    description = new String(sb);
               (descrui.descrtxt).setLineWrap( true );
               (descrui.descrtxt).setText( description );
               (descrui.descrtxt).setCaretPosition(0);
            }
        }
        else if( node.isMibTrap() )
        {
            if( (descrui.JComboBox1).getItemCount() != 0 )
                (descrui.JComboBox1).removeAllItems();
            descrui.nodetxt.setText(" ");
            descrui.pathtxt.setText(" ");
            descrui.moduletxt.setText(" ");
            descrui.macrotxt.setText(" ");
            descrui.defvaltxt.setText(" ");
            descrui.objectidtxt.setText(" ");
            descrui.syntaxtxt.setText("");
            descrui.accesstxt.setText(" ");
            descrui.statustxt.setText(" ");
            descrui.referencetxt.setText(" ");
            (descrui.indextxt).setText("");

            description = node.mibTrap.getDescription(); 
            if( description == null )
                (descrui.descrtxt).setText("");
            if( description != null ) 
            {
                // join the lines and collapse runs of spaces and tabs
                st = new StringTokenizer( description, "\n" );
                sb = new StringBuffer( " ");

                while( st.hasMoreTokens() )
                {
                    spaceToken = new StringTokenizer( st.nextToken(), " \t" );
                    while( spaceToken.hasMoreTokens() )
                        sb.append( spaceToken.nextToken() + " " );
                }
                if( sb != null )
                    description=new String(sb);
                (descrui.descrtxt).setLineWrap( true );
                (descrui.descrtxt).setText( description );
                (descrui.descrtxt).setCaretPosition(0);
            }
        }
    }

    /**
     * Stores the MibOperations that is passed to getIndexes when a table node's index is shown.
     */
    public void setMibOperations( MibOperations mibOps )
    {
        mibOperations = mibOps;
    }

    /**
     * Clearing state before describing the selected item makes the combo refill itself, and any
     * events that refill fires are ignored; state is set true again afterwards.
     */
    public void itemStateChanged( ItemEvent ie )
    {
        if( state )
        {
            state = false;
            setMibNodeDescription( (MibNode)(descrui.JComboBox1.getSelectedItem()) );
            state = true;
        }
    }

    public void actionPerformed( ActionEvent ae )
    {
        // The null check makes a second close request do nothing once the window has been
        // disposed.
        if( descrui != null )
        {
            descrui.setVisible( false );
            descrui.dispose();
            descrui = null;
            visibilitystate = false;
        }
    }

}
