/*
 * Base dialog that hides itself, rather than disposing, when closed from the title bar or with the
 * Escape key, and passes itself to LFStandardsSetter the first time it is shown. Every constructor
 * calls addWinListenerWithEscSupport, which routes both close paths into windowClosing. A subclass
 * that overrides windowClosing therefore changes both paths. setFireForEsc switches the Escape
 * path off.
 */
package com.adventnet.builder.utils.window;

import com.adventnet.builder.framework.utils.general.LFStandardsSetter;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

public class CustomDialog extends JDialog implements WindowListener {

    /**
     * When false, Escape presses are ignored, but the title-bar close still hides the dialog.
     */
    private boolean fireForEsc = true;

    /**
     * Set on the first setVisible or show call, so setLandFProps runs at most once per dialog.
     */
    public boolean ALFSet = false;


    public CustomDialog() {
	addWinListenerWithEscSupport();
    }

    public CustomDialog(Dialog owner) {
	super(owner);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Dialog owner, String title) {
	super(owner, title);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Dialog owner, boolean modal) {
	super(owner, modal);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Frame owner) {
	super(owner);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Frame owner, String title) {
	super(owner, title);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	addWinListenerWithEscSupport();
    }


    public CustomDialog(Frame owner, boolean modal) {
	super(owner, modal);
	addWinListenerWithEscSupport();
    }

    public CustomDialog(JFrame owner, String title, boolean modal) {
	super(owner, title, modal);
	addWinListenerWithEscSupport();
    }

    public CustomDialog(JFrame owner, boolean modal) {
	// Delegates with a null title.
	this(owner,null,modal);
    }

    public void addWinListenerWithEscSupport() {
	// With the default close action disabled, windowClosing is the only close handling, and it
	// hides the dialog.
	setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );
	addWindowListener(this);
	KeyStroke ks = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE , 0 );
	// WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component holds the focus.
	getRootPane().registerKeyboardAction( new ActLis() , " " , ks , JComponent.WHEN_IN_FOCUSED_WINDOW );

    }

    public void setFireForEsc( boolean fire_esc ) {
	fireForEsc = fire_esc;
    }

    public void setVisible(boolean visibility) {
        // This also runs for setVisible(false), so hiding a dialog that was never shown still
        // applies the settings.
        if(!ALFSet){
            LFStandardsSetter lfss = LFStandardsSetter.getInstance();
            lfss.setLandFProps(this);
            ALFSet = true;
        }
        super.setVisible(visibility);
    }

    public void show() {
        if(!ALFSet){
            LFStandardsSetter lfss = LFStandardsSetter.getInstance();
            lfss.setLandFProps(this);
            ALFSet = true;
        }
        super.show();
    }

    public void windowActivated(WindowEvent we) {
    }
    public void windowClosed(WindowEvent we) {
    }
    public void windowClosing(WindowEvent we) {
	setVisible(false);
    }
    public void windowDeactivated(WindowEvent we) {
    }
    public void windowDeiconified(WindowEvent we) {
    }
    public void windowIconified(WindowEvent we) {
    }
    public void windowOpened(WindowEvent we) {
    }

    public class ActLis implements ActionListener {

	public void actionPerformed( ActionEvent ae ) {
	    if ( fireForEsc ) {
		// Builds a closing event and calls windowClosing directly, so Escape takes the same path
		// as the window's close button, including any subclass override.
		windowClosing( new WindowEvent( CustomDialog.this , WindowEvent.WINDOW_CLOSING ) );
	    }
	}
    }

}
