package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.gui.GuiInfo;

import javax.swing.JFrame;

/** The Bean Builder as the design surface sees it. */
public class GuiInfoImpl implements GuiInfo.GuiInfoInterface
{
	public JFrame getMainFrame()
	{
		return BuilderVariables.getTopFrame();
	}
}
