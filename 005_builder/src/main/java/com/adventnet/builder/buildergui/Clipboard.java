package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The beans cut or copied on the design surface: a bean with the beans in it, kept as the
 * properties a screen saves of them, so that they can be pasted into any screen.
 */
public class Clipboard
{
	private static final Clipboard clipboard = new Clipboard();
	private Vector beans = new Vector();
	private ClassLoader loader;

	public static Clipboard getClipboard()
	{
		return clipboard;
	}

	public boolean canPaste()
	{
		return !beans.isEmpty();
	}

	/** Keeps the bean of handler and the beans in it; nothing for the screen's own panel. */
	public void copy(BeanHandler handler)
	{
		if(!(handler.getUserObject() instanceof BeanUserObject))
			return;
		beans = (Vector)handler.accept((BuilderScreenModel)handler.getScreenModel(), "COPY", new Vector());
		loader = handler.getBean().getClass().getClassLoader();
	}

	/**
	 * Puts new beans made of the ones kept into the container parent: at p, or beside the
	 * place they were copied from when p is null. Names taken in the screen get new ones.
	 */
	public void paste(BeanHandler parent, Point p)
	{
		BuilderScreenModel bsm = (BuilderScreenModel)parent.getScreenModel();
		Hashtable made = new Hashtable();
		Vector props = new Vector();
		try
		{
			for(int i = 0; i < beans.size(); i++)
			{
				Hashtable ht = (Hashtable)((Hashtable)beans.elementAt(i)).clone();
				BeanUserObject container = (BeanUserObject)made.get(ParseHolder.getString("Panel", ht, ""));
				BeanUserObject buo = i == 0 ? bsm.addNewBean(ht, loader, parent, p, false, p == null)
					: bsm.addNewBean(ht, loader, container.getHandler(), null, false, false);
				made.put(ParseHolder.getString("InstanceName", ht, ""), buo);
				props.addElement(new Object[]{buo, ht});
			}
		}
		catch(Exception e)
		{
			ERR.showInfo("Unable to paste the beans", e);
		}
		for(int i = 0; i < props.size(); i++)
		{
			Object[] o = (Object[])props.elementAt(i);
			((BeanUserObject)o[0]).getPropertyMaintainer().setUpProperties((Hashtable)o[1]);
		}
	}
}
