/*
 * Tree node that stands for a screen's top-level panel in the component tree and adapts two
 * handler lists into one child list. Children of the UI handler come first, then the screen
 * handler's children, skipping that handler's first entry; getChildCount, getChildAt and getIndex
 * must keep this mapping in step. It holds the panel bean (a JPanel unless replaced), reads and
 * writes panel and size settings through ParseHolder Hashtables, and shows a single shared
 * ScreenPopupMenu.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.ScreenHandler;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public class ScreenUserObject extends NodeUserObject
{
	/**
	 * One popup instance shared by every screen object, created on first use.
	 */
	private static ScreenPopupMenu screenPopup;
	private TreeNode parent;
	private BuilderScreenModel screenModel;
	/**
	 * Panel bean whose class name is saved as ClassName; replaced only by setPanelClassName.
	 */
	private Object panelType = new JPanel ();
	static Class jPanelClass;

	public ScreenUserObject (ScreenHandler curObj, BuilderScreenModel screenModel)
	{
		super.handler = curObj;
		this.screenModel = screenModel;
		((BeanHandler)curObj).setUserObject (this);
		curObj.getUIHandler().setUserObject(this);
		// The JPanel Class is loaded once into a static cache and used for the initial class
		// details.
		super.classDetails = ClassDetails.getClassDetails(jPanelClass != null ? jPanelClass : (jPanelClass=loadClass("javax.swing.JPanel")));
	}

	public void addedBackToGui () {}

	public boolean canAddBackToGui()
	{
		return true;
	}

	public Enumeration children()
	{
		// Live enumeration that calls getChildCount and getChildAt on every step, so it follows
		// changes made while iterating.
		return new Enumeration() {
				int count = 0;

				public boolean hasMoreElements() {
					return count < getChildCount();
				}

				public Object nextElement() {
					if (count < getChildCount()) {
						return getChildAt(count++);
					}
                    throw new NoSuchElementException("Vector Enumeration");
                }
		};
	}

	static Class loadClass (String	name)
	{
		Class clazz = null;
		try
		{
			clazz = Class.forName (name);
		}
		catch (ClassNotFoundException exc)
		{
			// A missing class becomes an unchecked NoClassDefFoundError, so callers need no try
			// block.
			throw new NoClassDefFoundError (exc.getMessage());
		}
		return clazz;
    }

    /**
     * After dispose, getScreenModel returns null and getParent returns null.
     */
    public void dispose()
	{
		parent = null;
		((ScreenHandler)handler).dispose();
		screenModel = null;
    }

	public Object getBean()
	{
		return panelType;
	}

	public Class getBeanClass()
	{
		return panelType.getClass();
	}

	public Rectangle getBounds ()
	{
		// The origin is always 0,0; only the holder panel's size is reported.
		Rectangle dimension = new Rectangle();
		Dimension d = getUIAreaDimension ();
		dimension.width = d.width;
		dimension.height = d.height;
		return dimension;
	}

	public TreeNode getChildAt(int index)
	{
		int count;
		count = getUIHandler().getChildCount();

		// Example: with 3 UI children and 3 screen-handler children there are 5 nodes; index 2 is
		// UI child 2, and index 3 maps to screen child 3 - 3 + 1 = 1, skipping screen child 0.
		if(index < count)
			return ((TreeNode)((BeanHandler)getUIHandler().getChildren().get(index)).getUserObject());
		else
			return ((TreeNode)((BeanHandler)handler.getChildren().get(index - count +1)).getUserObject());
	}

	public int getChildCount()
	{
		// The minus one drops the screen handler's first child, as in getChildAt.
		return handler.getChildCount() -1 + getUIHandler().getChildCount() ;
	}

	public static ScreenPopupMenu getDefaultPopupMenu()
	{
		if (screenPopup == null)
			screenPopup = new ScreenPopupMenu ();
		return screenPopup;
	}

	public GuiScreenInterface getGuiScreenInterface()
	{
		return screenModel.getGuiScreenInterface ();
	}

	public ImageIcon getIcon ()
	{
		return NTreeCellConstants.componentsFolder;
	}

	public int getIndex (TreeNode treeNode)
	{
		// treeNode must be a BeanUserObject. A child of the screen handler at position p maps to p
		// + UI child count - 1; with p 1 and 3 UI children that is 3, matching getChildAt.
		BeanUserObject bUserObject = (BeanUserObject)treeNode;
		if(((bUserObject.getHandler()).getParentHandler()) ==  handler)
		{
			int count = handler.getChildren().indexOf(bUserObject.getHandler());
			// A handler not found in the list is treated as position 0.
			if(count == -1)
			 count = 0;

			return count +getUIHandler().getChildCount() - 1 ;
		}
		else
		{
			// Children of the UI handler keep their own list position, or -1 if absent.
			return getUIHandler ().getChildren ().indexOf (((BeanUserObject)treeNode).getHandler ());
		}
	}

	public String getInstanceName()
	{
		return "components";
	}

	public Dimension getPadding()
	{
		return null;
	}

	public String getPanelClassName()
	{
		return panelType.getClass ().getName ();
	}

	public TreeNode getParent()
	{
		return parent;
	}

	public BuilderScreenModel getScreenModel ()
	{
		return screenModel;
	}

	public TypeObject getTypeObject ()
	{
		return null;
	}

	public Dimension getUIAreaDimension()
	{
		return ((Component)getUIHandler().getHolderPanel()).getSize();
	}

	BeanHandler getUIHandler()
	{
		return ((ScreenHandler)handler).getUIHandler();
	}

	public boolean isCellEditable()
	{
		return false;
	}

	public void nodeSelected()
	{
        ((ScreenModel)screenModel).getCurrentState().selectHandler(getUIHandler());
    }

	public void removedFromGui ()
	{}

	public void setBounds (Rectangle rect)
	{
		// The rectangle's x and y are ignored; only width and height resize the UI area.
		setUIAreaDimension (rect.width, rect.height);
		setScreenModified ();
	}

	public void setPadding(Dimension d)
	{}

	public void setPanelClassName(String className)
	{
		// Same class name is a no-op, so the current bean is not rebuilt.
		if (panelType.getClass ().getName ().equals (className))
			return;

		try
		{
			panelType = screenModel.createBean (className);
			super.classDetails = ClassDetails.getClassDetails(panelType.getClass ());
		}
		catch(ProcessedException pe)
		{
			// On failure the user is told, and the old bean and class details stay in place.
			ERR.showInfo("Unable to set Panel type to \""+className +"\" . "+pe.getMessage ());
		}
	}

	public void setParent(MutableTreeNode treenode)
	{
		parent = treenode;
	}

	public void setUIAreaDimension (int w, int h)
	{
        handler.resizeChild(new Rectangle(0, 0, w, h), getUIHandler());
	}

	public void setUIAreaProperties (Hashtable ht)
	{
		Dimension areaDimension = getUIAreaDimension ();
		// Missing keys keep the current width or height.
		areaDimension.width	= ParseHolder.removeInt ("Screen Width", ht, areaDimension.width);
		areaDimension.height= ParseHolder.removeInt ("Screen Height", ht, areaDimension.height);
		setUIAreaDimension (areaDimension.width, areaDimension.height);
	}

	public void setupPanelProperties(Hashtable ht)
	{
		String className = getPanelClassName();
		// Missing keys fall back to the current class, Position Layout, an empty constraint and a
		// null popup menu name; the panel class is set before the layout controller, and generic
		// properties last.
		className = ParseHolder.getString("ClassName", ht, className);// Don't localise
		setPanelClassName(className);

		String layoutName = ParseHolder.getString("Layout Manager", ht, "Position Layout");// Don't localise

		getUIHandler().setLayoutController(LayoutController.getLayoutControllerFor(layoutName, false));

		String layoutConstraint = ParseHolder.getString("Layout Manager Constraints", ht, "");// Don't localise
		getUIHandler().getLayoutController().setLayoutConstraint(layoutConstraint);

		super.popupMenuName = ParseHolder.getString("PopupMenu", ht, null);// Don't localise

		super.propertyMaintainer.setUpProperties(ht);
	}

	public void showPopup (MouseEvent me)
	{
		// Only clicks on the holder panel or the UI bean itself open this menu, so clicks on child
		// components are ignored here.
		if (me.getComponent() != getUIHandler().getHolderPanel() &&
				me.getComponent () != getUIHandler().getBean ())
			return;

		getDefaultPopupMenu();

		// Both setters must run before show, since the menu's items and submenus read the screen
		// and maintainer.
		screenPopup.setScreenUserObject (this, me);
		screenPopup.setMenuMaintainer (((BuilderScreenModel)super.handler.getScreenModel ()).getMenuMaintainer ());

		screenPopup.show (me.getComponent(), me.getX (), me.getY ());
	}

	public Hashtable syncPanelProperties()
	{
        Hashtable ht = new Hashtable();
        BeanHandler uiHandler = getUIHandler();
        
		// InstanceName, Panel and Layout Constraints are fixed values; ClassName, the layout keys
		// and PopupMenu use the same keys that setupPanelProperties reads.
		ParseHolder.putString("ClassName", this.getPanelClassName(), ht, false);// Don't localise
		ParseHolder.putString("InstanceName", "Top" ,ht, false);// Don't localise
		ParseHolder.putString("Panel", "container", ht, false);// Don't localise
		ParseHolder.putString("Layout Constraints", "Center", ht, false);// Don't localise

		ParseHolder.putString("Layout Manager", uiHandler.getLayoutController().getName(), ht, false);// Don't localise
		ParseHolder.putString("Layout Manager Constraints", uiHandler.getLayoutController().getLayoutConstraints(), ht, false);// Don't localise
		ParseHolder.putString("PopupMenu", popupMenuName, ht, true);// Don't localise

		super.propertyMaintainer.syncProperties (ht);
		return ht;
	}

    public void syncUIAreaProperties (Hashtable ht)
	{
        BeanHandler uiHandler = getUIHandler();
		// Keys match those read back by setUIAreaProperties.
		ParseHolder.putInt ("Screen Width", ((JComponent)uiHandler.getHolderPanel()).getWidth(), ht);
		ParseHolder.putInt ("Screen Height", ((JComponent)uiHandler.getHolderPanel()).getHeight(), ht);
	}

}
