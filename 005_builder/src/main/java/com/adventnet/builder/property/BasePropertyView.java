package com.adventnet.builder.property;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

// This is the default Visual Component which shows the bean property
// This class is used both in the original state , as well as in the property
// holder view and can be used by the user directly
public final class BasePropertyView extends JLabel {
// this is the default mode when in original state
public static final int ORIGINAL_MODE = 0;

// this is the default mode when displayed in the property shower
public static final int DISPLAY_MODE = 1; // default

	/**
	 * displayBorder is shown only while the view is in DISPLAY_MODE.
	 */
	int curMode = DISPLAY_MODE;

	/**
	 * One border instance shared by all views.
	 */
	static EmptyBorder emptyBorder = new EmptyBorder(0,0,0,0);

	Border displayBorder = emptyBorder;

	boolean focusflag = false;
	boolean canRecieveFocus = true;

	BorderLayout borderLayout = new BorderLayout(0,0);

	ViewController viewController = null;

    public BasePropertyView() {
        super();
        setFocusFlag ( true );
        setOpaque ( true );
        setLayout ( borderLayout );
        setBorder ( emptyBorder );
        // A click takes focus only when the view does not already have it.
        addMouseListener ( new MouseAdapter(){
        public void mouseClicked(MouseEvent mce){
        if(!(hasFocus()))
        requestFocus();
            }
        });
    }

public boolean CanReceiveFocus(){
        return canRecieveFocus;
}

public ViewController getViewController(){
	return viewController;
}

public int getViewMode(){
    return curMode;
}

/**
 * Reports focusflag, which the constructor sets to true, rather than Swing's own setting.
 */
public boolean isFocusTraversable(){
        return focusflag;
}

/**
 * The view controller draws the value over the label's normal painting.
 */
public void paintComponent(Graphics g) {
	super.paintComponent( g );
    if(viewController != null)
        viewController.paintEditorValue(g, this);
}

public void setDisplayBorder(Border b){
        displayBorder = b;
        if(curMode == DISPLAY_MODE)
            setBorder(displayBorder);
}

public void setFocusFlag(boolean bool){
        focusflag = bool;
}

public void setViewController(ViewController editor){
	viewController = editor;
}

/**
 * Changes only the mode. The border stays as it is until setDisplayBorder or a switch method is
 * called.
 */
public void setViewMode(int _mode){
    this.curMode = _mode;
}

/**
 * Delegates to the controller and leaves curMode unchanged.
 */
public void showMode(int mode){
    if(viewController != null)
        viewController.showMode(mode);
}

public void switchToDisplayBorder(){
        setBorder(displayBorder);
}

public void switchToEmptyBorder(){
        setBorder(emptyBorder);
  }
}
