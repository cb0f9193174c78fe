/*
 * Wraps one bean placed on a builder screen as a tree node, holding its generated-code settings
 * (instance name, modifiers, initializer text), its plugins, extra key/value properties and
 * connections. Most operations go through the BeanHandler created in the constructor, which owns
 * the bean, its holder panel and its parent link, and then notify the property maintainer, each
 * plugin and the BuilderScreenModel in turn. setUp reads a saved property table to attach the bean
 * under a parent and restore its settings, and syncBean writes the same keys back, so the two must
 * change together. Removal and re-adding pass through removedFromGui, canAddBackToGui and
 * addedBackToGui.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GuiVariables;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.gui.layoutcontrollers.LayoutController;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.GeneralUtility;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class BeanUserObject extends NodeUserObject
{
	private JPopupMenu popup= null;
	
	/**
	 * Class names of the plugins the constructor creates for every new instance; while this is
	 * null, instances start with no plugins.
	 */
	public static String[] defPlugins = null;
	private ConnectionsHandler conHandler;
	
	private ImageIcon icon;
	private String modifiers = "";
	private String constructor="";
	/**
	 * Kept index-aligned with beanPluginNames; setBeanPlugins rebuilds both arrays together and
	 * drops failed entries from both.
	 */
	private BeanPluginInterface plugins[] = new BeanPluginInterface[0];
	private String[] beanPluginNames = new String[0] ;
	/**
	 * Created lazily by setExtraProperty; null means there are no extra properties, which
	 * getExtraProperty and syncBean both treat as empty.
	 */
	private HashMap extraPropertiesMap;
	
	//Permissions
	public static final long COPY = 128;
	
	/**
	 * Shared by every bean that has no popup of its own, and created on first use by
	 * getDefaultPopupMenu.
	 */
	private static BeanPopupMenu beanPopup;

	/**
	 * The handler is created before initialize, which reads the bean through it, and every new
	 * bean is granted the COPY permission.
	 */
	public BeanUserObject(ScreenModel scmodel,Object bean,String name,ClassDetails classDet)
	{
		conHandler = new ConnectionsHandler(this);
		handler = new BeanHandler(scmodel,this,bean,name);
		handler.addPermissions(COPY);
		classDetails = classDet;
		setBeanPlugins(defPlugins);
		initialize();
	}
	
	public void addedBackToGui()
	{		
		// Plugins hear of the re-add before the screen model does.
		for(int i =0 ; i < plugins.length; i++)
			plugins[i].beanAddedBack();
		((BuilderScreenModel)handler.getScreenModel()).addedToGui(this);
	}
	
	public boolean canAddBackToGui()
	{
		// Re-adding is refused when the screen's instance map already holds this bean's name.
		Object tempbuo  =  ((BuilderScreenModel)handler.getScreenModel()).getInstancesHM().get(getInstanceName());
		if(tempbuo != null)
		{
			ERR.showStatusWithBeep("Cannot Add back. A bean already exists with the same name (\""+getInstanceName()+"\")",true);
			return false;
		}
		return true;
	}
	
	public String changeInstanceName(String string)
	{
		// The input is trimmed first, so " foo " and "foo" name the same thing; the method returns
		// the name actually in effect, which stays the old one when the input is unchanged, not a
		// valid identifier, or already used on the screen.
		final String instanceName = string.trim();
		BuilderScreenModel bsm = ((BuilderScreenModel)handler.getScreenModel());
		if(instanceName.equals(getInstanceName()) || !Assorted.isValidIdentifier(instanceName))
			return getInstanceName();
		if(bsm.checkInstanceName(instanceName))
		{
			ERR.showInfo("An object with instance name "+instanceName+" already exists in the screen.Please try giving a new instance name");
			return getInstanceName();
		}
		// The old name is captured before the handler changes, because getInstanceName reads from
		// the handler and the screen model is given both names.
		final String oldName = getInstanceName();
		handler.setInstanceName(instanceName);
		this.propertyMaintainer.instanceNameChanged();
		for(int i =0 ; i < plugins.length;i++)
			plugins[i].instanceNameChanged(instanceName);
		bsm.instanceNameChanged(instanceName,oldName,BeanUserObject.this);
		return getInstanceName();
	}

	public void disappear()
	{}

	public void dispose() 
	{
		// The property maintainer and each plugin are notified first, then the maintainer and
		// connections handler are cleared, so methods that use either must not be called
		// afterwards.
		this.propertyMaintainer.prepareToDie();
		for(int i =0 ;i < plugins.length; i++)
			plugins[i].dispose();
		this.propertyMaintainer = null;
		conHandler = null;
	}
	
	private void extraPropertiesModified()
	{
		((BuilderScreenModel)handler.getScreenModel()).setModified();
	}
	
	public Object getBean()
	{
		return handler.getBean();
	}

	public Class getBeanClass()
	{
		return handler.getBean().getClass();
	}
	
	/**
	 *
	 * @param string The name, or a part of the name, of the plugin to get
	 * @return returns the first plugin whose name contains the string passed. If none matches then it return null.
	 */
	public BeanPluginInterface getBeanPluginInterface(String string)
	{
		// Matching is by substring in array order: with names a.b.EventPlugin and a.b.CodePlugin,
		// "Plugin" returns the first and "Code" the second.
		BeanPluginInterface bpi = null;
		for(int i = 0; i < beanPluginNames.length;i++)
		{
			if(beanPluginNames[i].indexOf(string) != -1)
			{
				bpi = plugins[i];
				break;
			}
		}
		return bpi;
	}	

	public BeanPluginInterface[] getBeanPlugins()
	{
		return plugins;
	}

	public Rectangle getBounds()
	{
		// Bounds are those of the handler's holder panel, not of the bean object.
		return ((Component)handler.getHolderPanel()).getBounds();
	}
	
	public final ConnectionsHandler getConnectionsHandler()
	{
		return conHandler;
	}

	public static BeanPopupMenu getDefaultPopupMenu()
	{
		if(beanPopup == null)
		{
			beanPopup = new BeanPopupMenu();
		}
		return beanPopup;
	}
	
	public String getExtraProperty(String string)
	{
		if(extraPropertiesMap != null)
			return (String)extraPropertiesMap.get(string);
		return null;
	}

	public String getExtraPropertyValue(String string)
	{
		// Three keys are answered here and any other key falls to the superclass, the same split
		// that setExtraPropertyValue uses.
		if(string.equals("InstanceName"))
			return getInstanceName();
		else if(string.equals("Modifiers"))
			return modifiers;
		else if(string.equals("Initializer"))
			return constructor;
		return super.getExtraPropertyValue(string);
	}

	public String[] getExtraStringProperties() 
	{
		// Invisible beans get the same list without Padding.
		if(handler.isInvisibleBean())
			return new String[]{"InstanceName","Bounds","Modifiers","Initializer"};
		return new String[]{"InstanceName","Bounds","Padding","Modifiers","Initializer"};
	}

	public BeanHandler getHandler()
	{
		return handler;
	}

	public ImageIcon getIcon()
	{
		// The icon is fetched from classDetails once and cached; replaceBean overwrites it through
		// setIcon.
		if(icon==null)
			icon = classDetails.getIcon();
		return icon;
	}

	public String getInstanceName()
	{
		return handler.getInstanceName();
	}
	
	public JPanel getInteractionPanel()
	{
		return conHandler.getInteractionPanel();
	}

	public Dimension getPadding()
	{
		// Padding lives in the parent's layout controller, keyed by this bean's holder panel.
		return handler.getParentHandler().getLayoutController().getPaddingSize(handler.getHolderPanel());
	}

	public JPopupMenu getPopup()
	{
		return popup;
	}

	public ScreenPluginInterface getScreenPluginInterface(String string)
	{
		return ((BuilderScreenModel)handler.getScreenModel()).getScreenPluginInterface(string);
	}
	
	private void initialize()
	{
		// Builds the default initializer from the bean's class: for a class com.x.Clock with an
		// applet-taking constructor it yields "new com.x.Clock(applet);", otherwise "new
		// com.x.Clock();".
		Class bclass = handler.getBean().getClass();
		if(GeneralUtility.isAppletConstructorPresent(bclass))
			constructor= "new "+bclass.getName()+"(applet);";
		else
			constructor = "new "+bclass.getName()+"();";
	}
	
	public boolean isConnectionInvolved()
	{
		return conHandler.hasRemovableConnection();
	}
	
	public boolean isPositionLocked()
	{
		// Position counts as locked when the handler lacks permission value 3; setPositionLock
		// adds or removes that same value, so the two stay in step.
		return !handler.hasPermission(3L);
	}

	public void removedFromGui()
	{
		// Connections are handled first, then the property maintainer and the plugins, and the
		// screen model is told last.
		conHandler.removedFromGui();

		this.propertyMaintainer.wrapperRemoved();

		for(int i =0 ; i < plugins.length; i++)
			plugins[i].beanRemoved();
		((BuilderScreenModel)handler.getScreenModel()).removedFromGui(this);
	}

	public void replaceBean(Object bean)
	{
		ImageIcon beanicon=null;
		// Class details come from the new bean's class; if they carry no icon, one already built
		// by the beans toolbar is reused when available.
		classDetails = ClassDetails.getClassDetails(bean.getClass());
		if(!classDetails.isIconPresent())
		{
			beanicon = BeansToolBarPanel.getSingletonInstance().getIconIfAlreadyCreated(bean.getClass());
			if(beanicon != null)
				classDetails.setIcon(beanicon);
		}
		setIcon(classDetails.getIcon());
		getHandler().replaceBean(bean);
		getPropertyMaintainer().beanReplaced();
		// initialize runs after the handler holds the new bean, so the initializer is rebuilt for
		// the new class and any custom initializer text is replaced.
		initialize();

		for (int i = 0; i < plugins.length; i++) 
		{
			plugins[i].beanReplaced();
		}
		BuilderScreenModel bsm = ((BuilderScreenModel)handler.getScreenModel());
		// The tree node is refreshed last so that the tree redraws this node with its new icon.
		bsm.getTreeModel().nodeChanged(this);
	}
	
	public void setBeanPlugins(String[] arg)
	{
		// A null list keeps the current plugins, which is how instances keep their empty arrays
		// while defPlugins is null.
		if(arg == null)
			return;
		beanPluginNames = arg;
		plugins = new BeanPluginInterface[beanPluginNames.length];
		int size=0;
		for(int i =0; i < beanPluginNames.length; i++)
		{
			// Any Throwable, such as a missing class or one that is not a BeanPluginInterface,
			// leaves a null slot and is reported rather than stopping the loop.
			try{
				Class c = Class.forName(beanPluginNames[i]);
				plugins[i] = (BeanPluginInterface)c.newInstance();
				plugins[i].setBeanUserObject(this);
				size++;
			}
			catch(Throwable th)
			{
				plugins[i] = null;
				ERR.showInfo("Exception occured when trying to instantiate the plugins",th,"setBeanPlugins");
			}
		}
		// drop the plugins that could not be instantiated, keeping names and plugins aligned
		if(size != beanPluginNames.length)
		{
			// For names A, B and C where B failed, size is 2 and both arrays become A, C.
			BeanPluginInterface[] temp1 = plugins;
			String[] temp2 = beanPluginNames;
			plugins = new BeanPluginInterface[size];
			beanPluginNames = new String[size];
			int counter =0;
			for(int i =0; i < temp2.length; i++)
			{
				if(temp1[i] == null)
					continue;
				beanPluginNames[counter]= temp2[i];
				plugins[counter] = temp1[i];
				counter++;
			}
		}
	}
	
	public void setBounds(Rectangle bounds)
	{
		Dimension size = GuiVariables.getMinBeanSize();
		// A size below the minimum in either dimension is rejected with a status message and
		// nothing changes; with a 20x20 minimum, a 100x10 request fails.
		if(bounds.width < size.width || bounds.height < size.height)
		{
			ERR.showStatusWithBeep("Cannot specify size less than "+size);
		}
		else
			handler.getParentHandler().resizeChild(bounds,handler);
	}
	
	public void setDefaultSize(Dimension d)
	{
		handler.getHolderPanel().setDefaultPreferredSize(d);
	}
	
	public void setExtraProperty(String key,String value)
	{
		if(extraPropertiesMap == null)
			extraPropertiesMap = new HashMap();
		// A later value replaces an earlier one for the same key; syncBean saves these and lists
		// their keys under ExtraProperties.
		extraPropertiesMap.put(key,value);
	}

	public void setExtraPropertyValue(String string,String value)
	{
		if(string.equals("InstanceName"))
			changeInstanceName(value);
		else if(string.equals("Modifiers"))
		{
			// The value is stored trimmed, and the screen is marked modified only when the trimmed
			// value differs.
			if(!modifiers.equals(value.trim()))
			{
				modifiers=value.trim();
				extraPropertiesModified();
			}
		}
		else if(string.equals("Initializer"))
		{
			if(!constructor.equals(value.trim()))
			{
				// A missing semicolon is appended, so "new Foo()" is stored as "new Foo();".
				if(!value.trim().endsWith(";"))
					constructor = value +";";
				else
					constructor=value;
				extraPropertiesModified();
			}
			
		}
		// The superclass is called for every key, including the three handled above.
		super.setExtraPropertyValue(string,value);
	}

	public void setIcon(ImageIcon iicon)
	{
		this.icon = iicon;
	}
	
	public void setPadding(Dimension dim)
	{
		handler.getParentHandler().getLayoutController().setPaddingSize(handler.getHolderPanel(),dim);
		// After the parent's layout controller takes the new padding, the screen is marked
		// modified.
		extraPropertiesModified();
	}
	
	public void setPopup(JPopupMenu popup)
	{
		this.popup = popup;
	}

	public void setPositionLock(boolean boolvalue)
	{
		if(!boolvalue)
			handler.addPermissions(3L);
		else
			handler.removePermissions(3L);
	}
	
	public void setUp(Hashtable properties,BeanHandler parentHandler,Point position,boolean copy) throws Exception
	{
		// Attachment is chosen in this order: a copy first, then an explicit drop position,
		// otherwise the parent places a new child; each gets the saved Layout Constraints, or an
		// empty string.
		if(copy)
			parentHandler.addCopyOfChild(handler,ParseHolder.getString("Layout Constraints",properties,""));
		else if(position != null)
			parentHandler.addChild(position,ParseHolder.getString("Layout Constraints",properties,""),handler);
		else
			parentHandler.addNewChild(ParseHolder.getString("Layout Constraints",properties,""),handler);
		// A layout manager is set only when the table names one, and its constraints default to an
		// empty string.
		String lmanagerName = ParseHolder.getString("Layout Manager",properties,null);
		if(lmanagerName != null)
		{
			handler.setLayoutController(LayoutController.getLayoutControllerFor(lmanagerName,false));
			String lmanagerCons = ParseHolder.getString("Layout Manager Constraints",properties,"");
			handler.getLayoutController().setLayoutConstraint(lmanagerCons);
		}
		// Missing entries keep the current state: the default size falls back to the holder
		// panel's preferred size, and the permissions to the handler's current ones.
		setDefaultSize(ParseHolder.getDim("DefaultSize",properties,handler.getHolderPanel().getPreferredSize()));
		handler.setPermissions(ParseHolder.getLong("Bean Permissions",properties,handler.getPermissions()));
		popupMenuName = ParseHolder.getString("PopupMenu",properties,null);
		modifiers = ParseHolder.getString("Modifiers",properties,"");
	 	constructor = ParseHolder.getString("Initializer",properties,"");
	 	// ExtraProperties is a comma-separated list of keys whose values are read from the same
	 	// table; a missing value is stored as null.
	 	String[] extraProperties = ParseHolder.getStringArray("ExtraProperties",properties,",",null);
	 	if(extraProperties == null || extraProperties.length == 0) return;
	 	for (int i = 0; i < extraProperties.length; i++)
	 		setExtraProperty(extraProperties[i],ParseHolder.getString(extraProperties[i],properties , null));
	}

	public void show()
	{
	}
	
	public void showPopup(MouseEvent e)
	{
		// The bean's own popup is used when set, otherwise the shared default; a BeanPopupMenu is
		// pointed at this bean, the triggering event and the screen's menu maintainer before it
		// shows, because the shared instance serves every bean.
		JPopupMenu popup = this.popup;
		if(popup == null)
			popup=BeanUserObject.getDefaultPopupMenu();
		if(popup instanceof BeanPopupMenu)
		{
			((BeanPopupMenu)popup).setUserObject(this,e);
			((BeanPopupMenu)popup).setMenuMaintainer(((BuilderScreenModel)handler.getScreenModel()).getMenuMaintainer());
		}
		popup.show(e.getComponent(),e.getX(),e.getY());
	}

	public void syncBean(Hashtable properties)
	{
		// Writes the keys that setUp reads back, plus ClassName, InstanceName and Panel, which
		// holds the parent's instance name.
		ParseHolder.putString("ClassName",handler.getBean().getClass().getName(),properties,false);
		ParseHolder.putString("InstanceName",getInstanceName(),properties,false);
		ParseHolder.putString("Modifiers",modifiers,properties,false);
		ParseHolder.putString("Initializer",constructor,properties,false);
		// PaddingSize is written only when the layout controller reports one.
		Dimension dim = handler.getParentHandler().getLayoutController().getPaddingSize(handler.getHolderPanel());
		if(dim != null)
			ParseHolder.putDim("PaddingSize",dim,properties);
		ParseHolder.putDim("DefaultSize",handler.getParentHandler().getLayoutController().getSize(handler.getHolderPanel()),properties);

		 ParseHolder.putString("Layout Constraints",handler.getParentHandler().getConstraintsAsString(handler),properties,true);
		 ParseHolder.putLong("Bean Permissions",handler.getPermissions(),properties);
		 ParseHolder.putString("PopupMenu",popupMenuName,properties,true);
		// Layout manager entries are written only when the handler holds permission value 8.
		if(handler.hasPermission(8L))
		{
			ParseHolder.putString("Layout Manager",handler.getLayoutController().getName(),properties,true);
			ParseHolder.putString("Layout Manager Constraints",handler.getLayoutController().getLayoutConstraints(),properties,true);
		}
		ParseHolder.putString("Panel",handler.getParentHandler().getInstanceName(),properties,false);
		propertyMaintainer.syncProperties(properties);
		if(extraPropertiesMap != null)
		{
			String key;
			// Each key is preceded by a comma, so keys a and b give ",a,b"; each value is also
			// written under its own key.
			StringBuffer keys=new StringBuffer("");
			for(Iterator i=extraPropertiesMap.keySet().iterator();i.hasNext();)
			{
				key = (String)i.next();
				keys.append(',');
				keys.append(key);
				ParseHolder.putString(key,(String)extraPropertiesMap.get(key),properties,true);
			}
			ParseHolder.putString("ExtraProperties",keys.toString(),properties,false);
		}
	}
}
