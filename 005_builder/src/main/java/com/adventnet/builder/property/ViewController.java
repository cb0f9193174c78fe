/*
 * Base for controllers that attach to a BasePropertyView and switch it between display and editing
 * widgets. The attached view is held in bpv, which subclasses set in setBasePropertyView.
 */
package com.adventnet.builder.property;

import java.awt.Graphics;

import javax.swing.JComponent;

public abstract class ViewController{
    
    BasePropertyView bpv;
   
	public ViewController(){}

    
    public BasePropertyView getBasePropertyView(){
		return bpv;
	}
	
	public void paintEditorValue(Graphics g, JComponent view){}
	
    public void refreshView(){};
    
    public abstract void setBasePropertyView(BasePropertyView newVal);

    // mode 0 shows the editing widgets, mode 1 the plain display view
    public abstract void showMode(int viewMode);
}
