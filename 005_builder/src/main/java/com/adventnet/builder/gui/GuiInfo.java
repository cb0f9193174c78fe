package com.adventnet.builder.gui;

import javax.swing.JFrame;

/**
 * What the design surface asks of the tool it runs in.
 */
public class GuiInfo
{
	/** implemented by the tool (GuiInfoImpl) */
	public interface GuiInfoInterface
	{
		JFrame getMainFrame();
	}

	private static GuiInfoInterface info;

	public static void setGuiInfoInterface(GuiInfoInterface gii)
	{
		info = gii;
	}

	public static JFrame getMainFrame()
	{
		return info == null ? null : info.getMainFrame();
	}
}
