package com.adventnet.builder.gui;

/**
 * Gui Status and Errors: hands the messages of the design surface to the listener set by the tool.
 */
public class GSE
{
	private static GuiStatusAndErrorListener listener;

	public static void setGuiStatusAndErrorListener(GuiStatusAndErrorListener l)
	{
		listener = l;
	}

	public static void showStatusMessage(String message)
	{
		if(listener != null)
			listener.showStatusMessage(message);
	}

	public static void showStatusError(String message)
	{
		if(listener != null)
			listener.showStatusError(message);
		else
			System.err.println(message);
	}
}
