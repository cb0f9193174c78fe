package com.adventnet.builder.buildergui;

import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

/**
 * The edit commands of the design surface: Cut, Copy, Paste, Delete, Undo, Redo, Cancel and
 * Bean Help. They act on the bean set by setInfo (a popup's bean, pasting at the popup's
 * point) or else on the bean selected in the current screen; this is the listener of the
 * Edit menu too.
 */
public class ScreenEditAction implements ActionListener
{
	private BeanHandler handler;
	private Point point;

	/** The tool bar buttons of the edit commands. */
	public static class ScreenEdit extends AbstractAction
	{
		public void actionPerformed(ActionEvent e)
		{
			perform(e.getActionCommand(), null, null);
		}
	}

	public void setInfo(BeanHandler h, Point p)
	{
		handler = h;
		point = p;
	}

	public void actionPerformed(ActionEvent e)
	{
		perform(e.getActionCommand(), handler, point);
	}

	static void perform(String command, BeanHandler h, Point p)
	{
		BuilderScreenModel bsm = BuilderGui.getBuilderScreenModel();
		if(bsm == null)
			return;
		if(h == null || h.getScreenModel() != bsm)
		{
			h = bsm.getDefaultState().getSelectedBeanHandler();
			p = null;
		}
		UndoManager um = bsm.getUndoManager();
		boolean isBean = h != null && h.getUserObject() instanceof BeanUserObject;
		if(command.equals("Copy") || command.equals("Cut"))
		{
			if(isBean)
				Clipboard.getClipboard().copy(h);
		}
		if(command.equals("Delete") || command.equals("Cut"))
		{
			if(isBean)
				h.getParentHandler().removeChild(h);
		}
		else if(command.equals("Paste"))
		{
			BeanHandler parent = h == null ? bsm.getScreenHandler().getUIHandler() : h;
			if(!parent.hasPermission(BeanHandlerConstants.CONTAINER))
			{
				parent = parent.getParentHandler();
				p = null;
			}
			if(Clipboard.getClipboard().canPaste())
				Clipboard.getClipboard().paste(parent, p);
		}
		else if(command.equals("Undo") || command.equals("Redo"))
		{
			if(command.equals("Undo") ? um.canUndo() : um.canRedo())
			{
				if(command.equals("Undo"))
					um.undo();
				else
					um.redo();
				bsm.heirarchyChanged(null, false);
			}
		}
		else if(command.equals("Cancel"))
		{
			BuilderGui.setBeanAction(null);
			BeansToolBarPanel.getSingletonInstance().setSelectedBeanAction(null);
			bsm.resetToDefaultState();
		}
		else if(command.equals("Bean Help"))
		{
			if(isBean)
				((BeanUserObject)h.getUserObject()).getClassDetails().showJavaDocsForClass();
		}
	}
}
