/*
 * Implements every GuiState method as a no-op, so a state overrides only the events it handles.
 * Each mouse method returns null, so by default no new state is handed back to switch to.
 */
package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;

import java.awt.event.MouseEvent;

/**
 * A GuiState that ignores everything; states override what they handle.
 */
public class GuiStateAdapter implements GuiState
{
	public GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler targetHandler)
	{
		return null;
	}

	public GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler targetHandler)
	{
		return null;
	}

	public GuiState mouseClicked(MouseEvent e, GuiState oldState, BeanHandler targetHandler)
	{
		return null;
	}

	public GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler targetHandler)
	{
		return null;
	}

	public GuiState mouseMoved(MouseEvent e, GuiState oldState, BeanHandler targetHandler)
	{
		return null;
	}

	public void selectHandler(BeanHandler handler)
	{
	}

	/**
	 * Nothing is released on leaving, since this state holds nothing.
	 */
	public void switchedTo(GuiState newState)
	{
	}
}
