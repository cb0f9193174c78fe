/*
 * Wraps another controller so a row shows that controller's view but never switches to editing
 * widgets.
 */
package com.adventnet.builder.property;

import java.awt.Graphics;

import javax.swing.JComponent;

public class VcReadOnly extends ViewController {

	private ViewController orignalVc;

	public VcReadOnly(ViewController orignalViewController){
		orignalVc = orignalViewController;

	}

	public void paintEditorValue(Graphics g, JComponent view){
		orignalVc.paintEditorValue(g, view);
	}

	public void refreshView(){
		orignalVc.refreshView();
	}

	/**
	 * The wrapped controller sets up the row first, then this wrapper registers itself as the
	 * row's controller instead.
	 */
	public void setBasePropertyView(BasePropertyView newBpv){
		orignalVc.setBasePropertyView(newBpv);		
		bpv = newBpv;
		if (bpv!=null){
			bpv.setViewController(this);
		}
	}

	/**
	 * Left empty, so mode changes are ignored.
	 */
	public void showMode(int viewMode){
	}
}
