package com.adventnet.builder.framework.utils.general;

import com.adventnet.builder.framework.utils.constants.BuilderConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.utils.browser.BrowserAction;
import com.adventnet.builder.utils.errorhandling.InternalBuilderError;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.menu.CustomMenu;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Replaces all the utility functions related with Class.
 * <BR/>All information regarding a class will be available with ClassDetails object.
 * <BR/>General Methods for work related with Class should be added here regardless of the
 * <BR/>frequency of usage of the same.<BR/>
 * 
 */

public class ClassDetails implements Comparator
{
		private final Class cls ;
		private ImageIcon icon ;
		private BeanInfo beanInfo ;
		private Hashtable propertyDescHt = null ;
		private Vector jarNamesVec = null ;
		private EventSetDescriptor[] esdArr = null ;
		JMenu eventMenuArr[] ;
		/**
		 * Shared instances keyed by Class. getClassDetails fills this table, so it holds one
		 * ClassDetails per class.
		 */
		private static Hashtable allClassDetailsHt = new Hashtable (37);
		/**
		 * Keyed by the full class name, not the Class. Holds the group table that
		 * parseXMLProperties builds from the BeanGroup XML.
		 */
		private static Hashtable allClassPropHt	= new Hashtable();
		private static Hashtable allPropertiesHt	= new Hashtable();
		private Vector allGroupProperties	= new Vector();
		private static ActionListener actLis = null ;
		private PropertyDescriptor[] orderedPropertyDescArr = null ;
	  private boolean isContainer = false;
	  
	  BrowserAction browserAction ;
	  
	  
	  /**
	   * Creates new ClassDetails for the given class
	   * <BR/> A shared ClassDetails object should be got
	   * <BR/> as ClassDetails.getClassDetails(..) because all ClassDetails
	   * <BR/> should be unique for an object.
	   */
		
		public ClassDetails(Class cls) 
		{
			this.cls = cls ;
			// Every constructor call re-parses the XML and overwrites the static tables for this
			// class name, even for a second instance of the same class.
			parseXMLProperties();
		}

	  /**
	   * Creates new ClassDetails for the given class with the icon.
	   * <BR/> A shared ClassDetails object should be got
	   * <BR/> as ClassDetails.getClassDetails(..) because all ClassDetails
	   * <BR/> should be unique for an object.
	   */
		
		public ClassDetails(Class cls , ImageIcon icon) 
		{
			this.cls = cls ;
			this.icon = icon ;
			parseXMLProperties();
		}
		
		/**
		 * Compares EventSetDescriptors by name, or against a String name.
		 * <BR/> Useful to perform binary searches in Sorted Array.
		 */
		
		public int compare(Object o1 ,Object o2)
		{
			int returnVal = 0 ;
			// Arrays.binarySearch passes the array element first and the search key second, so o1
			// is always an EventSetDescriptor when o2 is a String.
			if (o2 instanceof String)
								{
					// Second value is the name of the value to be found
					// Getting the name of the first value and comparing
					returnVal = ((Comparable)((EventSetDescriptor)o1).getName()).compareTo(o2);
								}
			else if (o2 instanceof EventSetDescriptor)
								{
					// Both are event set descriptors , separate comparison may be made
					returnVal = ((EventSetDescriptor)o1).getName().compareTo(((EventSetDescriptor)o2).getName());
								}
			else if (o1 instanceof JMenu)
				{
					// Only reached when sorting eventMenuArr in setupMenuItem, so o2 is then also
					// a JMenu.
					returnVal = (((JMenu)o1).getText()).compareTo(((JMenu)o2).getText()) ;
				}
			else
								{
					returnVal = o1.toString().compareTo(o2.toString());	
								}
			return returnVal ;
		}

	  /**
	   * Returns the Vector containing all the properties used on the given class
	   */
		
		public static Vector getAllPropVec(String classType)
		{
			return (Vector)allPropertiesHt.get(classType);
		}
		
	  /**
	   * Finds the BeanInfo for the class using <BR/>
	   * Introspector.getBeanInfo(cls).
	   */
		
		public BeanInfo getBeanInfo() throws ProcessedException 
		{
			// Only a successful lookup is cached; after a failure the next call tries the
			// Introspector again.
			if(beanInfo != null)
			{
				return beanInfo ;
			}
			try
			{
				beanInfo = Introspector.getBeanInfo(cls);
			}
			catch (Throwable t)
			{
				// Throwable is caught, so Errors raised while loading a BeanInfo also come back as
				// ProcessedException.
				throw new ProcessedException (" Exception occured when trying to find the BeanInfo for class "+cls.getName(),t,"ClassDetails.getBeanInfo");
			}
			return beanInfo ;
		}

		/**
		 * Gets the ClassDetails for the given class object.
		 */
		
		public static ClassDetails getClassDetails (Class cls)
		{
			return getClassDetails(cls,null);
		}
		
		/**
		 * Gets the ClassDetails for the given class object with the specified icon.
		 * <BR/> (If the object had been already crerated , this icon is not set ).
		 * <BR/> (In that case you have to use setIcon(..) method).
		 */
		
		public static ClassDetails getClassDetails (Class cls , ImageIcon icn)
		{
			// The icon is used only when the entry is first created; an existing entry keeps its
			// icon.
			ClassDetails clsDetail = (ClassDetails)allClassDetailsHt.get(cls);
			if (clsDetail == null)
			{
				clsDetail = new ClassDetails(cls,icn);
				allClassDetailsHt.put(cls,clsDetail);
			}
			return clsDetail ;
		}

	  /**
	   * Returns the class associated with the ClassDetails object.
	   */
		
		public Class getDetailedClass()
		{
			return cls ;
		}
		
		/**
		 * Finds the EventSetDescriptor for the given (class,eventName)
		 */
		
		public EventSetDescriptor getEsd(String eventName) throws ProcessedException
		{
			getEsdDescArray();
			// binarySearch needs esdArr sorted by name with this comparator, which getEsdDescArray
			// ensures. A negative index means no such event and gives null.
			int idx = Arrays.binarySearch(esdArr,eventName,this);
			return (idx > -1)?esdArr[idx]:null ;
		}
		
		/**
		 * Finds all the Event Set Descriptors for the given class
		 */
		
		public EventSetDescriptor[] getEsdDescArray() throws ProcessedException 
		{
			if(esdArr != null)
			{
				return esdArr ;
			}
			
			try
			{
				// A copy is sorted so that the order from getEventSetDescriptors() stays as it
				// was. setupMenuItem relies on that order to map the default event index.
				esdArr = getBeanInfo().getEventSetDescriptors().clone();
				Arrays.sort(esdArr,this);
			}
			catch (ProcessedException e)
			{
				throw e ;
			}
			catch (Exception e)
			{
				throw new ProcessedException (" Exception occured when trying to find the events fired for the class "+cls.getName()+" from its BeanInfo ",e,"ClassDetails.getEsdDescHt");
			}
			if(esdArr == null)
				esdArr = new EventSetDescriptor[0] ;
			return esdArr ;
		}
		
		/**
		 * Retrieves the EventSetDescriptor for the given menu item
		 */
		
		public EventSetDescriptor getEventSetDescriptorFor(JMenuItem item) throws ProcessedException 
		{
			// The item name is the index into the sorted esdArr that setupMenuItem stored; a
			// non-numeric name throws NumberFormatException.
			return getEsdDescArray()[Integer.parseInt(item.getName())] ;
		}

	  /**
	   * Finds the icon for the class.
	   */
	  
		public ImageIcon getIcon()
		{
			if(icon != null)
			{
				return icon ;
			}

		  if(icon == null)
			{
				Image image = null ;	      
		        try
				    {
						    image = getBeanInfo().getIcon(5);
					  }
				catch (Exception e)
				{
					// A failure is only reported; the default bean icon is used instead.
					ERR.showInfo("Exception Occured when trying get the image for class "+cls.getName(),e,"ClassDetails.getIcon");
				}
				if(image != null)
				{
			    icon = new ImageIcon(image);
				}
			}
			// The default icon is stored in the field, so isIconPresent then returns true and
			// setIcon throws.
			if(icon == null)
				icon = BuilderConstants.defaultBeanIcon ;
			return icon ;
		}

	  /**
	   * Returns the list of jars used to produce the current class
	   */
		
		public Vector getJarsUsed()
		{
			return jarNamesVec ;
		}

	  /**
	   * Gets the listener method used for the given menu item
	   */
	   
		public Method getMethodFor(JMenuItem item) throws ProcessedException 
		{
			Method arr[] = getEventSetDescriptorFor(item).getListenerMethods();
			for (int i = 0 ; i < arr.length ; i++)
			{
				// Matches by name only, so among overloaded listener methods the first one listed
				// wins.
				if(arr[i].getName().equals(item.getText()))
				{
					return arr[i];
				}
			}
			return null ;
		}

	  /**
	   * Returns the ordered properties set for the given class.
	   */
		
	
	
		public PropertyDescriptor[] getOrderedPropertyDescArr()
		{
			return orderedPropertyDescArr ;
		}


		/**
	   * Gets all the properties for the given class.<BR/>
	   * Uses BeanInfo for finding the properties.
	   */
		public Hashtable getPropertyDescHt() throws ProcessedException
		{
			if(propertyDescHt != null)
						return propertyDescHt ;
			
			PropertyDescriptor[] propertyDescArr ;
			try
			{
				propertyDescArr = getBeanInfo().getPropertyDescriptors();
			}
			catch (ProcessedException pe)
			{
				throw pe ;
			}
			catch (Exception e)
			{
				throw new ProcessedException (" Exception occured when trying to find the properties for the class "+cls.getName()+" from its BeanInfo ",e,"ClassDetails.getPropertyDescHt");
			}
			propertyDescHt = new Hashtable();
			for (int i=0;i<propertyDescArr.length;i++)
			{
				PropertyDescriptor desc = propertyDescArr[i] ;
				// Keyed by display name. On a duplicate the problem is reported and the later
				// descriptor replaces the earlier one.
				Object propDesc = propertyDescHt.get(desc.getDisplayName()) ;
				if (propDesc != null)
				{
					ERR.showInfo(" Problem : Check the \"getPropertyDescriptors()\" method of the BeanInfo for class "+cls.getName()+"\n Reason : The PropertyDisplay Name "+desc.getDisplayName()+" has been duplicated");
				}
				propertyDescHt.put(desc.getDisplayName(),desc);
			}
			return propertyDescHt ;
		}

		/**
		 * Gets the PropertyGroupInfo associated with the given component class
		 */
		 
		public static Hashtable getPropertyGroupInfo(String classType)
		{
			return (Hashtable)allClassPropHt.get(classType);
		}
		
		/** 
		 * Finds whether the given component is a container.
		 * <BR/> (i.e) if it is Container it retursn true.
		 */
		 
		public static boolean isContainer (Object component)
		{
			// A JPanel or Panel counts only while it has no children.
			if (((component instanceof JPanel) || (component instanceof Panel)) && (((Container)component).getComponentCount() == 0))
			{
				return true;
			}
			// Only the exact TabPanel class is excluded; its subclasses still count as containers.
			if((component instanceof JTabbedPane) && (!component.getClass().getName().equals("com.adventnet.beans.panels.TabPanel")))
			{
				return true;
			}
			if((component instanceof JScrollPane))
			{
				return true;
			}
			return false ;
		}
		
		/**
		 * Checks whether an icon is set for the given class
		 * <BR/> without trying to find the beaninfo
		 */
		 
		public boolean isIconPresent()
		{
			return icon != null;
		}
		
		/**
		 * XML Properties gets parsed here.<BR/>  
		 * Parses the ClassNameBeanGroup.xml present along with the class. 
		 */
		 	
		private void parseXMLProperties()
		{
			String clsName = cls.getName();
			// Keeps the text after the last dot. For example com.x.Foo looks up FooBeanGroup.xml
			// next to the class; a nested class keeps its "$" name.
			clsName = clsName.substring(clsName.lastIndexOf(".")+1);
			Object obj = null ;
			URL propConfigURL = cls.getResource(clsName+"BeanGroup.xml");
			if(propConfigURL == null)
			{
			  // With no XML nothing is registered, so getAllPropVec and getPropertyGroupInfo
			  // return null for this class.
			  return ;
			}
			Hashtable h = new Hashtable();
			XmlParseConfig xmlConf = new XmlParseConfig(propConfigURL,h);
			Enumeration keys = h.keys();
			while(keys.hasMoreElements())
			{
				String key = (String)keys.nextElement();
				// Each group's comma-separated value becomes an array with repeats removed,
				// keeping first-seen order.
				String[] singlePropVec = removeDuplicateEntries(ParseHolder.getStringArray(key,h,",",null));
				int len = singlePropVec.length;
				for (int i = 0 ; i < len ; i++)
				{
					// The same property can appear here once for every group that lists it.
					allGroupProperties.addElement(singlePropVec[i]);
				}
				// Replaces the value of an existing key, so the key set being enumerated does not
				// change.
				h.put(key,singlePropVec);
			}
			allPropertiesHt.put(cls.getName() , allGroupProperties);
			allClassPropHt.put(cls.getName(),h);
		}
		
		/**
		 * Removes any menu item present in this menu.
		 */
		 
		private static void removeAnyEventItem(JMenu menu)
		{
			if(menu.getItemCount() > 0)
			{
				menu.removeAll();
			}
		}
		
		private String[] removeDuplicateEntries(String[] propArr)
		{
			Vector v = new Vector();
		 // Removing duplicate entries in the given property array
		 	int len = propArr.length ;
			// Linear contains check, so cost grows with the square of the list length.
			for (int i = 0 ; i < len ;  i++)
			{
				String propName = propArr[i];
				if(!v.contains(propName))
				{
					v.addElement(propName);
				}
			}
			String returnArr[] = new String[v.size()];
			v.copyInto(returnArr);
			return returnArr ;
		}

		/**
	   * Sets the Action Listener which needs to be used when the user clicks some method
	   */

		public static final void setActionListener(ActionListener a)
		{
			actLis = a ;
		}
		
		/** 
		 * Sets the Image for the current class
		 * <BR/> Once set , it cannot be set again.
		 */
		
		public void setIcon (ImageIcon icon)
		{
			if(this.icon != null)
			{
				throw new InternalBuilderError (" Icon has already been set for class \""+cls.getName()+"\" .(Method : ClassDetails.setIcon)");
			}
			this.icon = icon ;
		}

		/** 
		 * Sets the list of jars which are associated with this class
		 */
		
		public void setJarsUsed (Vector v)
		{
			jarNamesVec = v ;
		}

		/**
   	 * Sets the ordered properties
   	 */
		 
		public void setOrderedPropertyDescArr(PropertyDescriptor[] pdarr)
		{
			orderedPropertyDescArr = pdarr ;
		}
		
		/**
   	 * Assigns menu items to the given JMenu
   	 */
		
		public void  setupMenuItem(JMenu menu)
		{
			try
			{
				// Any failure while clearing the menu is ignored and building continues.
				removeAnyEventItem(menu);
			}
			catch (Throwable t)
			{
			}
			try 
			{
				// Menus are built once and reused. Adding them to a new menu moves them out of any
				// earlier parent, since a Swing component has one parent.
				if(eventMenuArr == null)
				{
					getEsdDescArray();
					eventMenuArr = new JMenu[esdArr.length];
					for (int i = 0 ; i < eventMenuArr.length ; i++)
					{
						CustomMenu eventMenu = new CustomMenu(esdArr[i].getDisplayName());
						(eventMenu).setFollowParent(true);
						eventMenuArr[i] = eventMenu ;
						
						Method m[] =  esdArr[i].getListenerMethods();
						for (int j = 0 ; j < m.length ; j++)
						{
							String methodName = m[j].getName();
							JMenuItem subMenu = new JMenuItem(methodName);
		  				// The listener set at build time stays on these items; a later
		  				// setActionListener does not reach them.
		  				subMenu.addActionListener(actLis);
							((JMenu)eventMenu).add(subMenu);	
							// Stores the sorted esdArr index for getEventSetDescriptorFor. After
							// the menus are sorted at 538, this index no longer matches the menu
							// position.
							subMenu.setName(String.valueOf(i));
						}	
					}
				
					// The BeanInfo default index refers to the unsorted descriptor order; 529 maps
					// it to the position in the sorted esdArr, or -1 if not found.
					int defaultEventIndex = getBeanInfo().getDefaultEventIndex();
					if(defaultEventIndex > -1 && defaultEventIndex < esdArr.length)
					{
						defaultEventIndex = Arrays.asList(esdArr).indexOf(getBeanInfo().getEventSetDescriptors()[defaultEventIndex]);
					}
		  		if(defaultEventIndex > -1 && defaultEventIndex < esdArr.length)
		  		{
						Font eventFont = menu.getFont();
						eventFont = eventFont.deriveFont(Font.BOLD);
		  			eventMenuArr[defaultEventIndex].setFont(eventFont);
		  			// Empty text sorts before any non-empty text, moving the bold default menu to
		  			// position 0.
		  			eventMenuArr[defaultEventIndex].setText("");
		  		}
		  		Arrays.sort(eventMenuArr,this);
		  		if(defaultEventIndex > -1 && defaultEventIndex < esdArr.length)
		  		{
			  		// The text is restored there from getName(), while the other menus show the
			  		// display name.
			  		eventMenuArr[0].setText(esdArr[defaultEventIndex].getName());
		  		}
				}
				for (int i = 0 ; i < eventMenuArr.length ; i++)
				{
					menu.add(eventMenuArr[i]);
				}
			}
			catch (ProcessedException e)
			{
				// The error is only shown; the menu keeps whatever menus were added before it.
				ERR.showInfo(e.getMessage());
			}
			return ;
		}
		
		/**
	   * Shows the JavaDocs available for the current class
	   */
		
		public void showJavaDocsForClass()
		{
			if(browserAction == null)
			{
				// The BrowserAction is cached only once the JavaDoc file exists, so a missing file
				// is looked for again on every call.
				String classHelpFileName = BuilderVariables.getJavaDocHelpFile(cls.getName());
				File f = new File(classHelpFileName);
				String docPath = f.getAbsolutePath();
				if (!f.exists())
				{
					ERR.showStatusWithBeep(" Unable to find JavaDoc for class "+cls.getName()+".See Status Window for more details");
					String postStr = "";
					if (cls.getName().startsWith("javax.") || cls.getName().startsWith("java."))
					{
						postStr = "\n   JavaDocs for beans present in SwingBeans.jar are not bundled along with the builder as they are bundled along with JDK itself.";
					}
					ERR.showInfo(postStr +"\n  Inorder to be shown, the Javadocs for \""+cls.getName()+"\"should be present under the \" "+System.getProperty("user.dir").replace('\\','/') + "/help/javadocs \" directory",false);
					return;
				}
				browserAction = new BrowserAction(docPath,false);
			}
			browserAction.actionPerformed(null);
		}
}
