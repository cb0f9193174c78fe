package com.adventnet.builder.gui;

/**
 * Where the design surface shows its status lines and errors (set through GSE).
 */
public interface GuiStatusAndErrorListener
{
	void showMessage(String message);
	void showStatusError(String message);
	void showStatusMessage(String message);
}
