package com.adventnet.builder.gui.guistate;

import com.adventnet.builder.gui.BeanHandler;

import java.awt.event.MouseEvent;

/**
 * A mode of the design surface. The screen model hands each mouse event on a bean to its current
 * state, with the state before it and the handler of the bean; a state returned is switched to.
 */
public interface GuiState
{
	GuiState mousePressed(MouseEvent e, GuiState oldState, BeanHandler targetHandler);
	GuiState mouseReleased(MouseEvent e, GuiState oldState, BeanHandler targetHandler);
	GuiState mouseClicked(MouseEvent e, GuiState oldState, BeanHandler targetHandler);
	GuiState mouseDragged(MouseEvent e, GuiState oldState, BeanHandler targetHandler);
	GuiState mouseMoved(MouseEvent e, GuiState oldState, BeanHandler targetHandler);
	/** a bean chosen elsewhere (the component tree) */
	void selectHandler(BeanHandler handler);
	/** this state is left for newState */
	void switchedTo(GuiState newState);
}
