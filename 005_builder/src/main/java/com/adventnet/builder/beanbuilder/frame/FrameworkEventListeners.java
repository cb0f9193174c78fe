/*
 * Registers or removes a listener on one of three sources: the project tree, ExtendedNodeWrapper's
 * static regenerate-and-compile list, or RunOptions. A true addOrRemove adds the listener and
 * false removes it. The class is a stateless singleton.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.builder.beanbuilder.projecttree.ExtendedNodeWrapper;
import com.adventnet.builder.beanbuilder.projecttree.ProjectTreeSelectionListener;
import com.adventnet.builder.framework.utils.listeners.RegenerateAndCompileListener;
import com.adventnet.builder.run.RunOptions;

import javax.swing.event.ChangeListener;

/**
 * Framework listeners will be coded here and set/removed from the respective components.
 */
public class FrameworkEventListeners {
	private static final FrameworkEventListeners singleInstance = new FrameworkEventListeners();
	
	private FrameworkEventListeners() {
	}
	
	public static final FrameworkEventListeners getSingletonInstance() {
		return singleInstance;
	}
	
	/**
	 * Goes through the static JFCUTILS.nTreePanel, so that field must be assigned before this is
	 * called, because it starts as null.
	 */
	public void setProjectTreeListener(ProjectTreeSelectionListener projTreeListener, boolean addOrRemove) {
		if(addOrRemove) {
			JFCUTILS.nTreePanel.getTree().addProjectTreeSelectionListener(projTreeListener);
		} else {
			JFCUTILS.nTreePanel.getTree().removeProjectTreeSelectionListener(projTreeListener);
		}
	}

	/**
	 * Registration is static on ExtendedNodeWrapper, so it covers all node wrappers rather than
	 * one.
	 */
	public void setRegenerateCompileListener(RegenerateAndCompileListener rnCL, boolean addOrRemove) {
		if (addOrRemove) {
			ExtendedNodeWrapper.addRegenerateAndCompileListener(rnCL);
		} else {
			ExtendedNodeWrapper.removeRegenerateAndCompileListener(rnCL);
		}
	}

	public void setRunOptionListener(ChangeListener runOptionListener, boolean addOrRemove) {
		if (addOrRemove) {
			RunOptions.addRunOptionListener(runOptionListener);
		} else {
			RunOptions.removeRunOptionListener(runOptionListener);
		}
	}
}
