/*
 * Per-screen model behind the builder's design surface, tracking every bean placed on one screen
 * by a unique instance name and linking each bean to the handler hierarchy, the screen tree, the
 * screen plugins and the screen's GuiScreenInterface. Loading runs setUpBeans, then addNewBean,
 * then createNewBean and createUserObject, and ends in addedToGui, which registers the bean and
 * records its jars. Saving runs the other way: syncAllBeans walks the handlers with the "SYNC"
 * command, and visit turns each bean into a Hashtable. Names must be unique across instancesHM and
 * every plugin's name map, which getCombinedHashMap merges. After dispose the fields are null, so
 * the model must not be used again.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.alf.ALFStandardsWriter;
import com.adventnet.builder.beanspalette.BeanGroup;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.beanspalette.LoadClassGroup;
import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.constants.NTreeCellConstants;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.GuiInfo;
import com.adventnet.builder.gui.ScreenModel;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.loader.BeanWrapper;
import com.adventnet.builder.loader.ClassFileLoader;
import com.adventnet.builder.loader.JarInfo;
import com.adventnet.builder.loader.ProxyLoader;
import com.adventnet.builder.loader.SimpleClassLoader;
import com.adventnet.builder.menu.MenuMaintainer;
import com.adventnet.builder.tree.screentree.ScreenTreeModel;
import com.adventnet.builder.tree.screentree.ScreenTreePanel;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.window.MessageWindow;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.UndoableEdit;

public class BuilderScreenModel extends ScreenModel implements ChangeListener,InstanceNameInterface{

    /**
     * Static, so a single tree panel is shared by every screen model; getTreePanel and
     * updateTreePanel point it at this screen's tree model when needed.
     */
    private static final ScreenTreePanel treePanel=new ScreenTreePanel();
    /**
     * Read by the constructor through setScreenPlugins, so it must be set before a model is built
     * for its plugins to load; null leaves the model with no plugins.
     */
    public static String[] defPlugins=null; 
    /**
     * Maps instance name to BeanUserObject. addedToGui requires the name to be absent and
     * removedFromGui requires it to be present; both throw otherwise.
     */
    private HashMap instancesHM = new HashMap(17);
    protected GuiScreenInterface gsi;
     protected ScreenUserObject screenObject;
    private JPanel screenPanel = new JPanel(new BorderLayout());
    private JScrollPane screenJsp = new JScrollPane(screenPanel); 
    private MenuMaintainer menuMaintainer = null;
    private JPanel menuPanel = null;
    private AbstractScreenConnectionMaintainer connectionMaintainer;
    /**
     * plugins and screenPluginNames are parallel arrays, where entry i is the plugin built from
     * class name i. They start empty, so plugin loops do nothing until setScreenPlugins succeeds.
     */
    private ScreenPluginInterface[] plugins=new ScreenPluginInterface[0];
    private String[] screenPluginNames=new String[0];
    /**
     * Holds the raw Hashtables of beans flagged isRunTimeBean; these are never instantiated and
     * are appended unchanged by syncAllBeans.
     */
    protected ArrayList runTimeBeansList=new ArrayList(5);
    private ScreenTreeModel treeModel;
    /**
     * Jar names matched by suffix in loadJarsNotLoaded, and left out of the list of jars offered
     * for loading.
     */
    private static final String[] notTobeLoadedJars={"ManagementServer.jar","GenVarPanel.jar","JimiProClasses.zip","jaxp.jar","crimson.jar","xalan.jar","AdventNetFramework.jar"};
    
    public BuilderScreenModel(GuiScreenInterface gsi) {
        this.gsi=gsi;
        // screenObject must exist before the tree model, because it becomes the tree's root user
        // object.
        screenObject = new ScreenUserObject(getScreenHandler(), this);
        treeModel = new ScreenTreeModel(this, gsi.getScreenName(),NTreeCellConstants.screensIcon,screenObject);
        screenPanel.add(((BeanHandler)getScreenHandler()).getHolderPanel(), BorderLayout.CENTER);
        menuMaintainer = new MenuMaintainer();
        menuMaintainer.setType(gsi.getType());
        menuMaintainer.setStateChangeListener(this);
        menuPanel  = menuMaintainer.getMenuToolBarPanel();
        // With no known main tab size the design area is a fixed 550x325. Otherwise it takes 85%
        // of the width and 75% of the height, so a 1000x800 tab gives 850x600.
        if(gsi.getMainTabDim().width==0 && gsi.getMainTabDim().height==0)
            screenObject.setUIAreaDimension(550,325);
        else
            screenObject.setUIAreaDimension((int)(gsi.getMainTabDim().width *0.85),(int)(gsi.getMainTabDim().height * .75));
        screenPanel.add(menuPanel, BorderLayout.NORTH);
        getCurrentState().selectHandler(getScreenHandler().getUIHandler());
        // Plugins are loaded last; each one receives this model as its InstanceNameInterface.
        setScreenPlugins(defPlugins);
     }
     /**
      * Adds an existing handler under the parent at the given bounds, then registers its user
      * object. Registration throws if the name is already taken, and by then the child has already
      * been added to the parent.
      */
     public void addNewBean(BeanHandler newHandler, java.awt.Rectangle newBeanBoundsRect, BeanHandler userSelectedParentHandler) throws Exception 
    { 
        userSelectedParentHandler.addNewChild(newHandler, newBeanBoundsRect); 
        BeanUserObject  newBeanUserObject = (BeanUserObject)newHandler.getUserObject();
        addedToGui(newBeanUserObject);     
    }        
        
    public BeanUserObject  addNewBean(Hashtable beanInfo, ClassLoader beansLoader) throws com.adventnet.builder.utils.errorhandling.ProcessedException, Exception
    { 
        // The "Panel" entry names the parent. "Top" means the UI handler, "Bottom" means the
        // screen handler, and any other value must be an already registered instance, so parents
        // have to come before their children in the loaded data.
        String parentBeanName = ((ParseHolder)beanInfo.get("Panel")).propertyValue; 
        BeanHandler parentHolder = null;
        if(parentBeanName.equals("Top")) 
            parentHolder = (BeanHandler)getScreenHandler().getUIHandler();
        else 
            if(parentBeanName.equals("Bottom")) 
                parentHolder = (BeanHandler)getScreenHandler();
            else
            {
                BeanUserObject  parentHolderOb = (BeanUserObject)instancesHM.get(parentBeanName);
                if(parentHolderOb != null )
                    parentHolder = parentHolderOb.getHandler(); 
            }
        // Without a parent the bean is reported and null is returned; setUpBeans skips null
        // results.
        if(parentHolder != null)
           return addNewBean(beanInfo,beansLoader, parentHolder, null, false, false);        
       else 
       {
            ERR.showInfo("Problem when trying to create bean "+((ParseHolder)beanInfo.get("InstanceName")).propertyValue+" ( "+((ParseHolder)beanInfo.get("ClassName")).propertyValue+" ) . The parent bean  \""+parentBeanName+"\" is not found.");
            return null;
       }
   }
    
    /**
     * Builds a bean from parsed data under an explicit parent, selects its handler in the default
     * state, then registers it.
     */
    public BeanUserObject addNewBean(Hashtable beanInfo, ClassLoader beansLoader, BeanHandler parentHolder, Point userSelectedPoint, boolean considerAsFreshlyCreated,boolean performResolution) throws Exception
    {
        String className = ((ParseHolder)beanInfo.get("ClassName")).propertyValue;
        String instanceName = ((ParseHolder)beanInfo.get("InstanceName")).propertyValue;
        String beanName=instanceName;

        // The clash test looks only at instancesHM, while the replacement name is generated
        // against the combined map, so it also avoids plugin names.
        Object insObj = instancesHM.get(instanceName);
        if(insObj!= null) //generating a unique name if there is a clash
        {
            beanName=Assorted.genUniqueName(instanceName, getCombinedHashMap());
        }
        BeanUserObject userOb = createNewBean(className, beansLoader,  beanName);
        userOb.setUp(beanInfo, parentHolder, userSelectedPoint, performResolution);

        getDefaultState().setSelectedHandler(userOb.getHandler());
        
        addedToGui(userOb);
        return userOb;
    }
    
    /**
     * Registers the bean by name and adds the jars its class needs to the screen's used-jar list.
     */
    public void addedToGui(BeanUserObject beanUserObject)
    {
        Object obj = instancesHM.put(beanUserObject.getInstanceName(), beanUserObject);
        if(obj != null)   throw new RuntimeException("AddedToGui: There seems to be a clash of  instanceNames "+ beanUserObject.getInstanceName());
        updateJarsUsed(beanUserObject);
    }
    public boolean canRemoveFromGui(BeanHandler holder)
    {    
          // The GuiScreenInterface decides whether the bean may be removed.
          return gsi.canRemoveFromGui((BeanUserObject)holder.getUserObject());
    }
    public boolean checkInstanceName(String newInstanceName)
    {
          // Returns true when the name is already taken by a bean or by any plugin, so true means
          // the name is unavailable.
          if (getCombinedHashMap().containsKey(newInstanceName))     return true;
          return false;
    }
    public void childAdded(NodeUserObject parentNode, BeanUserObject insertedNode)
    {        
        // Sends an index-level insertion event for the new child, then selects the child.
        treeModel.nodesWereInserted(parentNode,new int[] {parentNode.getIndex(insertedNode)});
        ((NodeUserObject)insertedNode).selected();                     
    }    
    public void childOrderChanged(NodeUserObject parentNode, BeanUserObject insertedNode)
    {             
        // A reorder is reported as a structure change of the whole parent subtree rather than as
        // index events.
        treeModel.nodeStructureChanged(parentNode);
    }
    public void childRemoved(NodeUserObject parentNode, BeanUserObject nobRemoved,int index)
    {
        // After a removal the parent becomes the selected node.
        treeModel.nodeStructureChanged(parentNode);
        ((NodeUserObject)parentNode).selected();
    }

    
    public Object createBean(String className) throws ProcessedException
     {
        // Creates an instance with the screen's loader and thread group without registering it
        // anywhere.
        return new BeanWrapper(className,gsi.getLoader()).createNewInstance(gsi.getThreadGroup());   
     }   
     
   /**
    * Builds a user object for a palette drop. The action must be a BeanWrapper, and a class equal
    * to the screen's own class is rejected.
    */
   public BeanUserObject createNewBean( BeanAction beanAction) throws Exception
    {
        if(((BeanWrapper)beanAction).getClassName().equals(gsi.getClassName()))
        {
            throw new Exception ("ERROR: ClassCircularity - cannot drop a class onto itself"); 
        }
        Object instance = ((BeanWrapper)beanAction).createNewInstance(gsi.getThreadGroup());
        javax.swing.ImageIcon nodeIcon=beanAction.getIcon();
        Hashtable workTags=beanAction.getOtherPropertiesHt();
        // The instance name comes from the palette display name and is made unique against beans
        // and plugin names together.
        BeanUserObject userOb = createUserObject(instance, Assorted.genInstanceName(beanAction.getDisplayName(), getCombinedHashMap()),workTags,null);
        userOb.setIcon(nodeIcon);
        
        // Palette extra tags are applied in this order: properties, then each plugin, then the
        // GuiScreenInterface.
        if(workTags!=null )
        {
            ((NodeUserObject)userOb).getPropertyMaintainer().setUpProperties(workTags);
            for(int i=0;i<this.plugins.length;i++)            this.plugins[i].setUp(userOb,workTags);
            gsi.processOtherProperties(userOb,workTags );            
        }
           /*For applying the already demonstrated l&f settings stored in ALFStandardsWriter.getLandFProperties*/
        if(ALFStandardsWriter.getLandFProperties((((BeanWrapper)beanAction)).getClassName())!=null) ((NodeUserObject)userOb).getPropertyMaintainer().setUpProperties((Hashtable)ALFStandardsWriter.getLandFProperties((((BeanWrapper)beanAction)).getClassName()));
        
        return userOb;                    
    }
 /**
  * Creates a bean under a name already chosen by the caller, with no tags and no icon.
  */
 private BeanUserObject createNewBean(String className, ClassLoader beansLoader, String instanceName) throws Exception
    {
        Object instance = null;                     
        instance = new BeanWrapper(className,beansLoader).createNewInstance(gsi.getThreadGroup());      
        return createUserObject(instance, instanceName, null, null);
    }
    public String createNewInstanceName(String classDotClassName)
    {
        return Assorted.genInstanceName(classDotClassName, getCombinedHashMap());
    }    
   /**
    * Applets and heavyweight AWT components (Component but neither JComponent nor Window) only
    * produce a status warning; the user object is still created.
    */
   protected BeanUserObject  createUserObject(Object instance, String instanceName, Hashtable workTags, javax.swing.ImageIcon nodeIcon)
    {               
        BeanUserObject userOb = null;
       if (instance instanceof java.applet.Applet) 
        	    ERR.showStatusWithBeep("Warning : "+instanceName+" is an Applet ", false);
        else if (instance instanceof java.awt.Component && !(instance instanceof javax.swing.JComponent) && !(instance instanceof java.awt.Window))
	        ERR.showStatusWithBeep("Warning : "+instanceName+" is an awt component. Will be represented by JPanel in design time");
	 // ClassDetails is fetched per class. An icon is stored only if none is present, taken from
	 // the argument or else from the palette, and that icon may still be null.
	 ClassDetails cd=ClassDetails.getClassDetails(instance.getClass());
        if(!cd.isIconPresent())
        {
            if(nodeIcon==null)          nodeIcon=BeansToolBarPanel.getSingletonInstance().getIconIfAlreadyCreated(instance.getClass());
            cd.setIcon(nodeIcon);
        }
        userOb = new BeanUserObject(this, instance, instanceName,cd);
        return userOb;
    }//end of createUserOb
    /**
     * Sets the Undo and Redo menu entries to match the undo manager, using paths of the form
     * menuBarName#Edit#Undo. If the menu framework is not initialised, the error is printed and
     * nothing changes.
     */
    private void disableEditMenuItems()
    {
        try
        {
            MenuFramework mf = MenuFramework.getInstance();
            mf.setMenuEnabled(BuilderVariables.getMenuBarName()+"#Edit#Undo",getUndoManager().canUndo());
            mf.setMenuEnabled(BuilderVariables.getMenuBarName()+"#Edit#Redo",getUndoManager().canRedo());                                      
        }
        catch(MenuFrameworkUnintializedException mfExc)
        {
            System.out.println("\n"+ PureUtils.getCorrectErrorMsg("Error in initializing MenuFramework",mfExc,"disableEditMenuItems"));
            
        }
    }
    public void dispose()
    {
       JFrame floatFrame= BuilderGui.getFloatFrame();
       // If the holder panel currently sits in the shared float frame, the frame is hidden and
       // emptied first, so no other screen is shown with this screen's panel.
       if (((Component)(((BeanHandler)getScreenHandler()).getHolderPanel())).getParent() == floatFrame.getContentPane())
       {
            floatFrame.setVisible(false);
            floatFrame.getContentPane().removeAll();
       }
        menuMaintainer=null;
        // Requires setConnectionMaintainer to have been called before, because this dereferences
        // the maintainer.
        connectionMaintainer.dispose();
        screenObject.dispose();
        screenObject=null;
        treeModel=null;
        screenPanel.removeAll();
        screenPanel=null;
        screenJsp=null;
        instancesHM=null;
        gsi=null;
        connectionMaintainer=null;
    }        
    /**
     * Adds the dropped bean's handler at the point inside the parent, then registers it.
     */
    public void dropBean(BeanUserObject userObjectOfDroppedBean, Point userSelectedPoint, BeanHandler parentHolder) throws Exception
    {
        BeanHandler beanHandlerOfDroppedBean = userObjectOfDroppedBean.getHandler();
        addNewHandler(beanHandlerOfDroppedBean, userSelectedPoint, parentHolder);
        addedToGui(userObjectOfDroppedBean);
    }
    /**
     * Handles a drop from the palette. It returns null when no parent container lies at the point
     * or when creation fails; a ProcessedException shows its own message, and any other error
     * shows a status line and a dialog.
     */
    public BeanUserObject  dropBean(BeanAction ba, Point userSelectedPoint, Component dropperComp  ) 
    {    
        try
        {
	        BeanHandler parentHolder = getParentHandlerFor(userSelectedPoint, dropperComp, true);        
	        if(parentHolder != null )
	        {
			BeanUserObject userObjectOfDroppedBean =   createNewBean(ba);	
			dropBean(userObjectOfDroppedBean, userSelectedPoint, parentHolder);
			return userObjectOfDroppedBean;
		}
        }
	catch(ProcessedException aExc)
	{
		ERR.showInfo(aExc.getMessage());
	}
	catch(Exception exc)
        {
            ERR.showStatus("Unable to drop bean. "+exc.getMessage());
            ERR.showInfo("Unable to drop bean.", exc,"dropBean");
        }
        return null;
    }
    /**
     * Builds a new map on every call. Plugin entries overwrite beans with the same key, and
     * callers only test keys.
     */
    private HashMap getCombinedHashMap()
    {
        HashMap combinedMap=new HashMap();
        combinedMap.putAll(instancesHM);
        for(int i=0;i<this.plugins.length;i++)        combinedMap.putAll(this.plugins[i].getInstanceNameMap());
        return combinedMap;
    }    
    public AbstractScreenConnectionMaintainer getConnectionMaintainer()
    {
            return connectionMaintainer;
    }
    public static  JFrame getFloatFrame()
    {   
            return BuilderGui.getFloatFrame();
    }
    /**
     * When floating is on, the holder panel moves into the shared float frame sized to the main
     * tab, and the frame is positioned only if it was not already visible. Otherwise the panel
     * goes back into screenPanel and the float frame is disposed. In both cases screenJsp is
     * returned, and since a Swing component has one parent, while floating the scroll pane does
     * not contain the holder panel.
     */
    public JComponent getFullScreen()
    {
        JFrame floatFrame=getFloatFrame();
        if(BuilderGui.isFloatable())
        {
            floatFrame.setIconImage(com.adventnet.builder.gui.GuiInfo.getMainFrame().getIconImage());
            floatFrame.getContentPane().removeAll();
            floatFrame.getContentPane().add(((BeanHandler)getScreenHandler()).getHolderPanel());
            floatFrame.setSize(gsi.getMainTabDim());
            if(!floatFrame.isVisible())
                WindowUtil.positionWindow(floatFrame, 4);
            floatFrame.setVisible(true);

        }
        else
        {
            screenPanel.add(((BeanHandler)getScreenHandler()).getHolderPanel(), BorderLayout.CENTER);
            screenPanel.revalidate();
            floatFrame.dispose();
            screenJsp.repaint();
            screenPanel.setBackground(Color.white);
        }
        return screenJsp;
    }
    public GuiScreenInterface getGuiScreenInterface()
    {
        return gsi;
    }
    public HashMap getInstancesHM()  {  return instancesHM;  }
    /**
     * The jar list is computed once per class and cached in its ClassDetails; later calls return
     * the cached Vector.
     */
    private Vector getJarsUsed(ClassDetails cd,SimpleClassLoader cl)
    {  
        Vector jarsUsed=cd.getJarsUsed();
        if(jarsUsed!=null) return jarsUsed;
        String cName=cd.getDetailedClass().getName();        
        jarsUsed=SimpleClassLoader.getJarFilesUsedVector(cd.getDetailedClass(), cl);
        cd.setJarsUsed(jarsUsed);
        return  jarsUsed;       
    }

     public MenuMaintainer getMenuMaintainer()
    {
        return menuMaintainer;
    }        
    public JPanel getMenuPanel() { return menuPanel;  }
    public java.util.ResourceBundle getResourceBundle() {     return BuilderUtils.getResourceBundle();    }
    public JPanel getScreenPanel()  {   return screenPanel; }
    /**
     * Matches by substring, so a short name such as a simple class name finds a plugin registered
     * by its full class name. The first match wins, and null is returned when there is none.
     */
    public ScreenPluginInterface getScreenPluginInterface(String pluginName)
    {
       ScreenPluginInterface spi=null;
       for(int i=0;i<this.screenPluginNames.length;i++)
        {
            if(this.screenPluginNames[i].indexOf(pluginName)!=-1)
            {
                spi=this.plugins[i];
                break;
            }
        }
       return spi;
    }    
    
    public ScreenUserObject getScreenUserObject()
    {
        return screenObject;
    }
    public static ScreenTreePanel getTree()    { return BuilderScreenModel.treePanel; }
    public ScreenTreeModel getTreeModel()
    {
        return treeModel;
    }
    public ScreenTreePanel getTreePanel()
    {
        // The shared panel is switched only when it shows another screen's model, which avoids
        // resetting it needlessly.
        if(treePanel.getTree().getModel()!=treeModel) //the shared tree panel is switched to this screen's model
             treePanel.setModel(treeModel);
        return treePanel;
    }    
    public BeanUserObject getUserObjectFor(String instanceName)
    {        
        return (BeanUserObject)instancesHM.get(instanceName);
    }    
    /**
     * After the inherited handling, the screen is marked modified and the Undo/Redo entries are
     * refreshed.
     */
    public void heirarchyChanged(javax.swing.undo.UndoableEdit ue, boolean shouldAddToUndoRedo)
    {
        super.heirarchyChanged(ue,  shouldAddToUndoRedo);
        setModified();
        disableEditMenuItems();
    }    
   /**
    * Moves the bean to its new key, refreshes its tree node, marks the screen modified, and
    * notifies the GuiScreenInterface.
    */
   public void instanceNameChanged(String newName, String oldName, BeanUserObject bob)
    {
        
        instancesHM.remove(oldName);
        instancesHM.put(newName, bob);
        treeModel.nodeChanged(bob);
        setModified();
        gsi.beanInstanceNameChanged( newName,oldName);
    }      
 /**
  * Collects the jar names of the loaded bean groups, with null for groups that have no JarInfo. It
  * then drops used jars that end with an excluded name and offers the rest that exactly match no
  * loaded jar. For example, used {"a/x.jar","lib/xalan.jar"} with loaded {"a/x.jar"} gives an
  * empty list.
  */
 protected void loadJarsNotLoaded()
   {
        Vector v =  BeansToolBarPanel.getSingletonInstance().getCurLoadedBeanGroups();
        String [] loadedJars = new String[v.size()];
        for(int i=0;i<loadedJars.length;i++)
        {
            JarInfo ji = ((BeanGroup)v.elementAt(i)).getJarInfo();
            if(ji != null)
                loadedJars[i] = ji.getJarFileName();
        }
        Vector jarsNotPresentInLoadedVector =new Vector();
        String [] usedJars = gsi.getAllUsedJars();

	for (int i = 0 ; i < usedJars.length ; i++)
	{
		for (int j = 0 ; j < notTobeLoadedJars.length ; j++)
		{
			if (usedJars[i].endsWith(notTobeLoadedJars[j])  )
			{
				usedJars[i] = null;
				break;
			}
		}
	}
        for(int i=0;i<usedJars.length;i++)
        {
            if(usedJars[i] == null) continue;
            boolean present = false;
            for(int j=0;j<loadedJars.length;j++)
            {
                    if(usedJars[i].equals(loadedJars[j]))
                    {
                            present = true;
                            break;
                    }
            }
            if(!present)
                    jarsNotPresentInLoadedVector.addElement(usedJars[i]);
        }
        String [] jarsToBeLoaded = new String[jarsNotPresentInLoadedVector.size()];
        jarsNotPresentInLoadedVector.copyInto(jarsToBeLoaded);
        BeansToolBarPanel.getSingletonInstance().showLoadDialog(" Probable List of Jars that need to be Loaded ",jarsToBeLoaded,BuilderVariables.getTopFrame());      
   }                       
    /**
     * Unregisters the bean, throwing if the name was not registered, and tells the
     * GuiScreenInterface it was deleted.
     */
    public void removedFromGui(BeanUserObject nobRemoved)
    {
        Object obj = instancesHM.remove(nobRemoved.getInstanceName());
        if(obj == null)
        {
            throw new RuntimeException("RemovedFromGui: The bean " + nobRemoved.getInstanceName() + " is not present in the instanceName Map");
        }
        this.gsi.beanDeleted(nobRemoved.getInstanceName());
    }  
    public void replaceBean(BeanUserObject bob, String newClassName, boolean sameLoader) throws Exception
    {
        BeanWrapper bw = null;
        ClassLoader loader = null;
        Class oldClass = bob.getHandler().getBean().getClass();
        // With sameLoader set and the old class loaded by a ClassFileLoader, a clone of that
        // loader loads the new class. Otherwise names ending in ".class" go through LoadClassGroup
        // and other names use the screen's loader.
        if(sameLoader &&
            (oldClass.getClassLoader() instanceof ClassFileLoader))
        {
            loader = (ClassLoader)((ClassFileLoader)oldClass.getClassLoader()).clone();
            bw = new BeanWrapper(newClassName,loader);
        }
        else
        {
            if(newClassName.endsWith(".class"))
                bw = (BeanWrapper)LoadClassGroup.getBeanAction(newClassName,gsi.getLoader(),null);
            else 
            {
                loader = gsi.getLoader();
                bw = new BeanWrapper(newClassName,loader);
            }
        }
        // The handler may refuse the new class, in which case nothing changes and no error is
        // raised.
        if(!bob.getHandler().canReplaceBean(bw.getClassForBean()))
            return;
        bob.replaceBean(bw.createNewInstance(gsi.getThreadGroup()));
        // After the instance is swapped, the connection maintainer is told so that connections
        // follow the new bean.
        getConnectionMaintainer().getConnectionMaintainer().replaceBean(bob.getConnectionsHandler()); 
    }
    public void replaceBeans(java.util.Vector beanUserObjects, String className) throws Exception
    {
        // Each bean is replaced through the screen's loader. An exception stops the loop and
        // leaves the earlier beans already replaced.
        for(int i=0;i<beanUserObjects.size();i++)        replaceBean( (BeanUserObject)beanUserObjects.elementAt(i), className, false);
    }
    public void screenRenamed(String newName)
    {
        treeModel.rootNodeChanged(newName);
        gsi.screenRenamed(newName);
    }
       public void setConnectionMaintainer(AbstractScreenConnectionMaintainer rscm)
    {
            this.connectionMaintainer = rscm;
    } 
    public void setInstanceName(String pluginName,String oldName, String newName)
    {
        // The plugin is assumed to exist for this name. The old key is removed only when it
        // differs, and the new name is stored as both key and value.
        HashMap instanceMap=getScreenPluginInterface(pluginName).getInstanceNameMap();
        if(instanceMap.containsKey(oldName) && !oldName.equals(newName))
            instanceMap.remove(oldName);
        instanceMap.put(newName, newName);
        setModified();
    }
 public void setModified()  {    gsi.setModified(true); }      
    /**
     * set[All]
     */
    public void setScreenPlugins(String[] screenPlugins)
    {
        // Null leaves the current plugins untouched. Each name is instantiated by reflection with
        // a no-argument constructor; failures are reported and left null, then the arrays are
        // compacted in order. For example, names {A,B,C} with B failing leave plugins {A,C}.
        if(screenPlugins==null) return;
        screenPluginNames=screenPlugins;
        this.plugins=new ScreenPluginInterface[screenPluginNames.length];
        int i=0;
        int finalLength=0;
        for(i=0;i<screenPluginNames.length;i++)
        {
            try
            {
                Class cls=Class.forName(screenPluginNames[i]);
                plugins[i]=(ScreenPluginInterface)cls.newInstance();
                plugins[i].setInstanceNameInterface(this);
                finalLength++;
            }
            catch(Throwable t)
            {
                ERR.showInfo("Exception occured when trying to instantiate the plugins",t,"setScreenPlugins");
            }
        }
        if(finalLength!= screenPluginNames.length)
        {
            // keep only the plugins that could be instantiated, along with their names
            ScreenPluginInterface[] spi=plugins;
            String[] spn=screenPluginNames;
            plugins=new ScreenPluginInterface[finalLength];
            screenPluginNames=new String[finalLength];
            i=0;
            for(int counter=0;counter<spn.length;counter++)
            {
                if(spi[counter]!=null)
                {
                    screenPluginNames[i]=spn[counter];
                    plugins[i]=spi[counter];
                    i++;
                }
            }
            return;
        }
    } 
      /**
     * sets up[All]
     */
    public void setUpBeans(Vector beansInfo, ClassLoader cl) 
    {
        // Element 0 holds the panel properties and each later element describes one bean. All
        // beans are created first and their properties applied afterwards, with curNodes and
        // userObjects kept parallel.
        ArrayList curNodes = new ArrayList(beansInfo.size());
        ArrayList userObjects = new ArrayList(beansInfo.size());
        boolean menuChooseLoadingShown = false;
        //userObject setting
        screenObject.setupPanelProperties((Hashtable)beansInfo.elementAt(0));
        int nodeCount = beansInfo.size();
        for(int i=1 ; i<nodeCount ; i++)
        {
           Hashtable biHash = (Hashtable)(beansInfo.elementAt(i));
           try 
           {
               // Entries the GuiScreenInterface rejects are skipped.
               if(!gsi.process(biHash))continue;
               // Runtime beans are kept as raw data and are not created.
               if(ParseHolder.getBool("isRunTimeBean", biHash,false))
               {
                   this.runTimeBeansList.add(biHash);
                   continue;
               }
               BeanUserObject bob = addNewBean(biHash, cl);
               if(bob==null)continue;               
               userObjects.add(bob);
               curNodes.add(biHash);
           } 
           catch(com.adventnet.builder.utils.errorhandling.ProcessedException exc)
           {
               // On the first missing class, a message and the jar load dialog are shown and i--
               // retries the same entry. The flag allows this only once per call, so later
               // failures are just reported and skipped.
               if(menuChooseLoadingShown == false && 
                   (exc.getOriginalException() instanceof ClassNotFoundException ||
                    exc.getOriginalException() instanceof NoClassDefFoundError))   
               {
                   menuChooseLoadingShown=true;
                    MessageWindow.showMessage(BuilderVariables.getTopFrame(),"Error : Class Not Found Exception","Unable to load class \""+((ParseHolder)biHash.get("ClassName")).propertyValue+"\" as some of the related classes were found neither in the classpath nor in any of the loaded jars nor in the "+" Project classes directory. \n\t Some of the jars that are needed "+" for loading the beans in the screen have not been loaded. Please load the necessary jars ",10,60);
                    loadJarsNotLoaded();                    
                    i--;
               }
               else
                    ERR.showInfo(exc.getMessage());
          }
          catch(Exception ee)
          {
                ERR.showInfo("Problem when trying to create bean "+((ParseHolder)biHash.get("InstanceName")).propertyValue+" ( "+((ParseHolder)biHash.get("ClassName")).propertyValue+" ) ",ee, "setUpBeans");
          }
        }
        // Second pass, which runs only after every bean exists.
        int objectCnt = userObjects.size();          
        for(int i=0 ; i< objectCnt ; i++)
        {
             BeanUserObject  bob = (BeanUserObject)userObjects.get(i);
             bob.getPropertyMaintainer().setUpProperties((Hashtable)curNodes.get(i));
        }       
    }
    /**
     *set[One]
     */
    public void setUpTagVector(String pluginName, Vector components)
    {
        // Unknown plugin names are ignored; the plugin receives the bean name map.
        if(getScreenPluginInterface(pluginName)!=null)   getScreenPluginInterface(pluginName).setUpTagVector(pluginName,components, instancesHM); 
        
    }
    public void setup(Hashtable tags)
    {
        screenObject.setUIAreaProperties(tags);
        // The menu and tool bar flags default to false and are taken out of the tags after they
        // are read.
        menuMaintainer.setMenuBarPresent(ParseHolder.removeBool("MenuBarPresent", tags,false));
        menuMaintainer.setToolBarPresent(ParseHolder.removeBool("ToolBarPresent", tags,false));
    }
    public void stateChanged(ChangeEvent ce)
    {
        // Only changes coming from the menu maintainer mark the screen modified.
        if(ce.getSource()== menuMaintainer) setModified();
    }
    /**
     * syncs[One]
     */
    public void sync(Hashtable properties)
    {
        // Writes back what setup reads: the UI area properties plus the two menu flags.
        screenObject.syncUIAreaProperties(properties);
        ParseHolder.putBool("MenuBarPresent",menuMaintainer.isMenuBarPresent(),properties);
        ParseHolder.putBool("ToolBarPresent",menuMaintainer.isToolBarPresent(),properties);
    }    
	/**
	 * The result mirrors setUpBeans: panel properties first, then one Hashtable per bean in visit
	 * order, then the runtime beans. If the visit throws, the beans gathered so far are still
	 * returned.
	 */
	public Vector syncAllBeans()
    {
        Vector syncedBeans = new Vector();
        syncedBeans.addElement(screenObject.syncPanelProperties());
        try
        {
            ((BeanHandler)getScreenHandler()).accept(this,"SYNC", syncedBeans);
        }
        catch(Exception exc)
        {
            ERR.showInfo(" Exception while syncing the beans ",exc,"syncAllBeans");
        }        
        if(runTimeBeansList.size()>0)
            syncedBeans.addAll(this.runTimeBeansList);
        return syncedBeans;
    }
    public Vector syncVector(String pluginName)
    {
        // Returns an empty Vector when no plugin matches the name.
        if(getScreenPluginInterface(pluginName)!=null) return  getScreenPluginInterface(pluginName).syncVector(pluginName,instancesHM);
        else   return new Vector(0);
    }    
    
    /**
     * Adds every jar the bean's class depends on, as resolved through the palette's builder
     * loader, to the screen's used jars.
     */
    private void updateJarsUsed(BeanUserObject bob)
    {
        ClassDetails cd=((NodeUserObject)bob).getClassDetails();
        SimpleClassLoader cl=BeansToolBarPanel.getSingletonInstance().getBuilderLoader();
        Vector jarsUsed=getJarsUsed(cd,cl);
        if(jarsUsed==null) return;
        int size=jarsUsed.size();
        for(int i=0;i<size;i++)        gsi.addToUsedJars((String)jarsUsed.elementAt(i));
    }
   public void updateMenuUI(int screenType)
    {
        menuMaintainer.setType(screenType);
        // screenType indexes buildTypeArray directly. The menu bar and the shared default popup
        // menu's menu-bar entry are switched together.
        if(!BuildTypeConstants.buildTypeArray[screenType].hasMenuBar())
        {
           menuMaintainer.removeMenuBar();
           this.getScreenUserObject();
           ScreenUserObject.getDefaultPopupMenu().disableMenuBar();
        }
        else
        {
            menuMaintainer.addMenuBar();
           getScreenUserObject();
           ScreenUserObject.getDefaultPopupMenu().enableMenuBar();
        }
            
    }  
    public void updateTreePanel()
    {
        // Same model switch as getTreePanel, without returning the panel.
        if(treePanel.getTree().getModel()!=treeModel) //the shared tree panel is switched to this screen's model
            treePanel.setModel(treeModel);
    }  
    public Object visit(BeanHandler handler, String command, Object collected)
    {
        // "VIEW" goes to the inherited visit. Any other command snapshots each BeanUserObject into
        // a new Hashtable appended to collected, which must then be a Vector; handlers without a
        // BeanUserObject are skipped.
        if(command.equals("VIEW"))
            super.visit(handler, command, collected);
        else
        {
            if(!(handler.getUserObject() instanceof BeanUserObject)) return collected;
            Hashtable syncedBean=new Hashtable();
            BeanUserObject nobObj = (BeanUserObject)handler.getUserObject();
            nobObj.syncBean(syncedBean);
            ((Vector)collected).addElement(syncedBean);
        }
        return collected;
    }     
    
}// end of class BuilderScreenModel
