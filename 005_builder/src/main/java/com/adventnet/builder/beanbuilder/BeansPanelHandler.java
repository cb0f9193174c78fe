package com.adventnet.builder.beanbuilder;

import com.adventnet.builder.beanbuilder.frame.JFCUTILS;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.beanspalette.JarsLoadHandler;
import com.adventnet.builder.buildergui.BuilderGui;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.loader.BeanAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Makes the bean palette from the jars of the builder property JarsToLoad (in the jars
 * directory; what was learnt of them is kept in the bytecode directory) and listens to it:
 * a bean chosen goes to the design surface, the loading is shown on the splash and a changed
 * list of jars goes back to the builder properties.
 */
public class BeansPanelHandler implements ActionListener
{
	public BeansPanelHandler()
	{
		BeansToolBarPanel.createSingletonInstance(JFCUTILS.builderProperty.getJarsToLoad(), BuilderVariables.getBuilderJarsDirectory(), "bytecode", this);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();
		String command = e.getActionCommand();
		if(src instanceof BeanAction || command.equals("BeanActionDeSelected"))
		{
			BeanAction action = src instanceof BeanAction ? (BeanAction)src : null;
			BeansToolBarPanel.getSingletonInstance().setSelectedBeanAction(action);
			BuilderGui.setBeanAction(action);
		}
		else if(command.equals(JarsLoadHandler.LOADSTATUS))
		{
			if(JFCUTILS.flashScreen != null)
				JFCUTILS.flashScreen.showString(((JarsLoadHandler)src).getStatusString());
		}
		else if(command.equals(JarsLoadHandler.JARSTRING))
			JFCUTILS.builderProperty.setJarsToLoad(((JarsLoadHandler)src).getJarString());
	}
}
