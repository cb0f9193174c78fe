/*
 * Holds the builder frame's menu bar, tool bar, editor, progress panel and main content panels in
 * one eagerly created singleton, reached through static getters. The update methods replace a
 * holder panel's content rather than the panel itself, so references handed out earlier stay
 * valid. Creating the singleton when the class loads runs every instance field initializer in
 * order: it resolves the menu bar and tool bar XML files, builds both, hands the builder interface
 * to plug-in menu listeners and passes the resource bundle to Editor. A failed menu or tool bar
 * build is printed and leaves that field null.
 */
package com.adventnet.builder.beanbuilder.frame;

import com.adventnet.beans.probeans.ProToolBar;
import com.adventnet.beans.probeans.ProToolBarItem;
import com.adventnet.beans.probeans.ToolBarElement;
import com.adventnet.builder.beanbuilder.projecttree.FrameWorkObjectFactory;
import com.adventnet.builder.beanbuilder.projecttree.ProjectTreePanel;
import com.adventnet.builder.beanspalette.BeansToolBarPanel;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.framework.utils.plugin.PlugInInterface;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.processhandling.ProgressInfoPanel;
import com.adventnet.components.menuframework.MenuException;
import com.adventnet.components.menuframework.MenuFramework;
import com.adventnet.components.menuframework.MenuFrameworkUnintializedException;
import com.adventnet.components.projectworkspace.FrameworkUtils;
import com.adventnet.components.projectworkspace.XMLUtils;
import com.adventnet.components.toolbarframework.ToolBarException;
import com.adventnet.components.toolbarframework.ToolBarFramework;
import com.adventnet.components.toolbarframework.ToolBarItemImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import org.w3c.dom.Document;

/**
 * This class creates the menubar and toolbar and holds the main panels of the frame.
 */
public class FrameUtility
{
        /**
         * Resolved inside the builder menu configuration directory; -DMenuBarFileName=X.xml gives
         * <dir>/X.xml, and without the property BB_MenuFrame.xml is used.
         */
        private String menubarxml = BuilderVariables.getBuilderMenuConfDirectoryAbs()+File.separator+getMenuBarFileName();
    /**
     * Must stay below menubarxml, because field initializers run in declaration order; swapped,
     * createMenuBar would receive null.
     */
    private JMenuBar menuBar = createMenuBar(menubarxml);
        private String toolbarxml =BuilderVariables.getBuilderMenuConfDirectoryAbs()+File.separator+getToolBarFileName();
    /**
     * Depends on toolbarxml being assigned just above, for the same initializer-order reason as
     * the menu bar.
     */
    private ProToolBar toolBar = createToolBar(toolbarxml);
    /**
     * Null until setCommonFrameInterface is called, so getCommonFrameInterface returns null before
     * then.
     */
    private CommonFrameInterface cmf;
    private JPanel editorTreePanel = new JPanel(new BorderLayout());
    private JPanel screenTreePanel = new JPanel(new BorderLayout());
    private ProjectTreePanel nTreePanel= new ProjectTreePanel();
    /**
     * Built lazily by getLibraryTree.
     */
    private JScrollPane libraryTreeSP = null;
    private final JPanel drawAreaPanel = new JPanel(new BorderLayout());
    private JPanel editorPanel = new JPanel(new BorderLayout());
    private JPanel interactionPanel= new JPanel(new BorderLayout());
    /**
     * Constructing this Editor stores the builder bundle in Editor's static field during class
     * loading, so an editor created later by Editor.initJM picks it up.
     */
    private Editor  editor = new Editor(BuilderUtils.getResourceBundle());
    private ProgressInfoPanel progressPanel = new ProgressInfoPanel(new Color(115,115,115), "Rectangle");
    /**
     * Created when the class loads; this one construction runs all the instance initializers
     * above, including the menu bar and tool bar builds.
     */
    private static final FrameUtility singleInstance= new FrameUtility();
    
    private FrameUtility() {
    }
    /**
     * Parses the XML before checking the framework. It applies the builder bundle, builds the bar
     * and its look-and-feel settings, then wires plug-in listeners. It returns null if the
     * framework is not initialized or the build fails, and the plug-ins are then not wired.
     */
    public static final JMenuBar   createMenuBar(String menubarxml)
    {
    MenuFramework mf = null;
            Document mDoc = FrameworkUtils.getDocument(menubarxml);
            JMenuBar menuBar = null;
            try {
                    mf = MenuFramework.getInstance();
            } catch (MenuFrameworkUnintializedException mfue) {
                    System.out.println("\n"+PureUtils.getCorrectErrorMsg(
                            "Error in initializing MenuFramework",mfue,"createMenuBar"));
                    return null;
            }
            try {
                    mf.setResourceBundle(BuilderUtils.getResourceBundle());
                    
                    menuBar = mf.createMenuBar(mDoc);
            } catch (MenuException me) {
                    System.out.println("\n"+PureUtils.getCorrectErrorMsg(
                            "Error in creating MenuBar",me,"createMenuBar"));
                    return null;
            }
			LFStandardsSetter.getInstance().setLandFPropsForMenuBar(menuBar);
            // Get the listeners for the menubar and set the plugins
            initializePlugins();
            return menuBar;
    }
    /**
     * Builds the tool bar from the XML root node using the builder bundle, gives its items a
     * raised bevel border and sets every element to 27x27. It returns null when the framework
     * throws ToolBarException.
     */
    public static final ProToolBar   createToolBar(String toolbarxml)
    {
            XMLUtils xmlUtils = new XMLUtils();
            
            ProToolBar toolBar =null;
            
            try
           {
            ToolBarFramework.getInstance().setResourceBundle(BuilderUtils.getResourceBundle());
            toolBar = (ProToolBar)ToolBarFramework.getInstance().createToolBar(xmlUtils.getRootNode(toolbarxml)).getToolBar();
            BevelBorder bbb = new BevelBorder(BevelBorder.RAISED);
            setBorderForToolBarItems(bbb, toolBar);
            toolBar.setToolBarElementSize(27, 27);

            }
            catch(ToolBarException e)
            {
               System.out.println("\n"+PureUtils.getCorrectErrorMsg("Error in initializing ToolBarFramework",e,"createToolBar"));

            }
            return toolBar;
   }
    
    public static final BeansToolBarPanel    getBeansPalette()
    {
        return BeansToolBarPanel.getSingletonInstance();
    }
    public static final CommonFrameInterface    getCommonFrameInterface()
    {
        return singleInstance.cmf;
    
    }
    
    public static final JPanel    getDrawAreaPanel()
    {
        return singleInstance.drawAreaPanel;
    
    }
    
    public static final Editor    getEditorInstance()
    {
        return singleInstance.editor;
    
    }
    
    public static final JPanel    getEditorPanel()
    {
        return singleInstance.editorPanel;
    
    }
    
    public static final JPanel    getEditorTreePanel()
    {
        return singleInstance.editorTreePanel;
    
    }
    
    
    public static final JPanel    getInteractionPanel()
    {
        return singleInstance.interactionPanel;
    }
    
    /**
     * The first call wraps the palette's library tree in a scroll pane; later calls return that
     * same pane.
     */
    public static final JScrollPane getLibraryTree()
    {
        if(singleInstance.libraryTreeSP == null)
        {               
        singleInstance.libraryTreeSP = new JScrollPane(BeansToolBarPanel.getSingletonInstance().getLibrary().getLibraryTree());
        }
        return singleInstance.libraryTreeSP;
    }
    public static final JMenuBar    getMenuBar()
    {
        return singleInstance.menuBar;
    
    }
    
    /**
     * Uses the MenuBarFileName system property when set, otherwise BB_MenuFrame.xml.
     */
    private  String getMenuBarFileName() {
		String menuFileName = System.getProperty("MenuBarFileName");
        if(menuFileName == null)
        {
        	 menuFileName = "BB_MenuFrame.xml";
        }
        return menuFileName;
    }
    
    public static ProgressInfoPanel getProgressBar() {
        return singleInstance.progressPanel;
    }
    
    public static final ProjectTreePanel getProjectTree()
    {
        return singleInstance.nTreePanel;
    
    }
    public static final JPanel  getScreenTreePanel(){
    return singleInstance.screenTreePanel;
    
    }
    public static final FrameUtility getSingltonInstance(){
        return singleInstance;
    
    }
    public static final ProToolBar    getToolBar()
    {
        return singleInstance.toolBar;
    
    }
        /**
         * Same lookup as getMenuBarFileName, using ToolBarFileName and defaulting to
         * BB_ToolBarFrame.xml.
         */
        private String getToolBarFileName() {
                String toolbarFileName = System.getProperty("ToolBarFileName");
        if(toolbarFileName == null)
        {
                toolbarFileName = "BB_ToolBarFrame.xml";
                }
                return toolbarFileName;
        }
    
    
    
    /**
     * Gets one builder interface object from the factory and gives it to every PlugInInterface
     * among the MenuFramework's registered listeners; it returns early if the framework is not
     * initialized.
     */
    private static void initializePlugins() {
            BuilderInterfaceImpl builderInterfaceImpl =  FrameWorkObjectFactory.getFrameWorkObjectFactory().getBuilderInterfaceImpl();
            Hashtable mfListeners;
        try {
                mfListeners = MenuFramework.getInstance().getListenerList();
        } catch (MenuFrameworkUnintializedException mfue) {
                System.out.println("\n"+PureUtils.getCorrectErrorMsg(
                                "Error in initializing MenuFramework",mfue,"initializePlugins"));
                return;
        }
            EventListener listener = null;
        for (Enumeration mfListener = mfListeners.elements(); mfListener.hasMoreElements();) {
                listener = (EventListener)mfListener.nextElement();
                if( listener instanceof PlugInInterface ) {
                ((PlugInInterface )listener).setBuilderInterface(builderInterfaceImpl);
                }
        }

     }
    
    /**
     * Each element is cast to ToolBarItemImpl for its name before the type check, so every element
     * must be a ToolBarItemImpl.
     */
    private static void setBorderForToolBarItems(BevelBorder bevelBorder,ProToolBar toolBar)
    {
        for(Enumeration enum1=toolBar.getToolBarElements().elements();enum1.hasMoreElements();)
             {
                ToolBarElement tbe= (ToolBarElement)enum1.nextElement();
                String name = ((ToolBarItemImpl)tbe).getName();
                if(tbe instanceof ProToolBarItem)
                {
                // The first child of a ProToolBarItem's panel is taken as the item's component, so
                // that panel needs at least one child. That component gets the bevel border and
                // the item's name.
                JPanel jpanel = (JPanel)tbe.getToolBarComponent();
                Component comp = jpanel.getComponent(0);
                if(comp != null && comp instanceof  JComponent)
                {
                ((JComponent)comp).setBorder(bevelBorder);
                ((JComponent)comp).setName(name);

                // Buttons keep the bevel as their border, but with border painting turned off.
                if ( comp instanceof AbstractButton)
                {
                    ((AbstractButton)comp).setBorderPainted(false);
                }
                }
                }
        }
     }
    /**
     * Sets the cmf attribute of the FrameUtility object
     *
     * @param cmf The new cmf value
     */
    public static final void setCommonFrameInterface(CommonFrameInterface cmf)
    {
        singleInstance.cmf=cmf;
    
    }

    /**
     * Clears before adding so that only the new component remains; unlike updateEditorPanel, it
     * does not revalidate.
     */
    public static final void updateDrawAreaPanel(Component component ){
        singleInstance.drawAreaPanel.removeAll(); // take care of clean up
        singleInstance.drawAreaPanel.add(component);
    }

    public static final void updateEditorPanel(JPanel editorP) {
        // Skipped when given the holder panel itself, because adding a container to itself makes
        // Swing throw IllegalArgumentException.
        if ( singleInstance.editorPanel != editorP) {
            singleInstance.editorPanel.removeAll(); // take care of clean up
            singleInstance.editorPanel.add(editorP);
            singleInstance.editorPanel.revalidate();
        }
     }
    
    public static final void updateEditorTreePanel(Component component )
    {
        singleInstance.editorTreePanel.removeAll(); // take care of clean up
        singleInstance.editorTreePanel.add(component);
    
    }

    public static final void updateInteractionPanel( Component component ) {
        singleInstance.interactionPanel.removeAll(); // take care of clean up
        singleInstance.interactionPanel.add(component);
        singleInstance.interactionPanel.revalidate();
    
    }


    
    
    /**
     * Uses validate, which lays out the panel immediately, rather than queuing revalidate like the
     * editor and interaction updates.
     */
    public static final void updateScreenTreePanel( Component component )
    {
        singleInstance.screenTreePanel.removeAll();
        singleInstance.screenTreePanel.add(component);

        singleInstance.screenTreePanel.validate();
    
    }

}
