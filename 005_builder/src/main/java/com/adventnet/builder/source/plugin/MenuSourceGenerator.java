/*
 * Turns a designer's menu tree into Swing source text: menu bar menus, popup menus and tool bar
 * buttons become variable declarations and statements fed piece by piece into a shared
 * InnerJavaSourceWrapper under method ids such as setUpMenus, setUpToolBar, init and get<popup>.
 * The setters must run first, since the generation steps read the source wrapper, the ALF plugin,
 * the i18n prefix and suffix, the i18n string vector and the screen type. genSourceForMenu creates
 * menuNodesVector and records popup names, and genMenuBarSource and genToolBarSource add the items
 * that need action handling. addInnerClasses then turns those collections into the
 * MenuToolBarAction and PopupMenuMouseListener inner classes. Each label and action command placed
 * in the output is also appended to the i18n string vector.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.buildtypes.BuildTypeConstants;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.menu.AbstractMenuItem;
import com.adventnet.builder.menu.MenuDetails;
import com.adventnet.builder.menu.MenuItems;
import com.adventnet.builder.menu.OtherMenuItems;
import com.adventnet.builder.menu.ToolItem;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.source.sourceengine.InnerJavaSourceWrapper;
import com.adventnet.builder.source.sourceengine.JavaSourceWrapper;
import com.adventnet.builder.utils.string.UserCodeObject;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

public class MenuSourceGenerator {
    /**
     * Maps each menu item, check box, radio item or tool item object to the instance name its
     * generated variable uses.
     */
    private Hashtable menuVariablesHt = null;
    /**
     * Items whose action commands need a branch in the generated actionPerformed; genSourceForMenu
     * creates it anew, so that call must come before genMenuBarSource, genToolBarSource and
     * addInnerClasses.
     */
    private Vector menuNodesVector = null;
    /**
     * Names already handed out by getVariableName for popup menus, used to make each new popup
     * name unique.
     */
    private Vector variableNameVector = new Vector();;

    private ExtendedMutableTreeNode menuBarRootNode = null;
    private ExtendedMutableTreeNode toolBarTreeNode = null;
    private ExtendedMutableTreeNode popupMenuRootNode = null;
    /**
     * Keys are component instance names in the generated class and values are popup menu names as
     * entered in the designer; popMethodSource reads it.
     */
    private Hashtable instNametoMenuNameHt = null; // for PopupMenuListener source
    /**
     * Both flags default to true; when cleared, the statement that attaches the tool bar panel or
     * installs the menu bar is left out.
     */
    private boolean toolBarPresent = true;
    private boolean menuBarPresent = true;
    /**
     * A field rather than a local, so text appended by popMethodSource stays here after the call
     * returns.
     */
    StringBuffer innerPopBuffer = new StringBuffer ();

    String SINGLESPACE = " ";
    /**
     * Indentation units for generated lines: SPACE is three blanks and MORESPACE six.
     */
    String SPACE = "   ";
    String MORESPACE = SPACE+SPACE;
    private Vector menuItemsVector = null;
    private Vector i18nStringProperties = null;
    /**
     * Instance names of the popup menus generated by genSourceForMenu; popMethodSource only wires
     * components to popups listed here.
     */
    private Vector popupMenusAvailableVector = new Vector(); 

    private String screenTypeName = null; 

    JavaSourceWrapper sourceWrapper = null;

    /**
     * Bodies of the two inner classes, filled by generateMenuListenerClass and
     * generatePopupMenuMouseListenerClass and attached to the main wrapper by addInnerClasses.
     */
    InnerJavaSourceWrapper menuInnerSourceWrapper = new InnerJavaSourceWrapper();
    InnerJavaSourceWrapper popInnerSourceWrapper = new InnerJavaSourceWrapper();
    MenuSourceGeneratorPlugin menuPlugin = null;

    String menumethodId = "setUpMenus";
    String menumethodHeader = "public void setUpMenus()";
    /**
     * Target method for accelerator statements; addSourceForSubMenus points it at whatever method
     * it is filling, so shortcuts of popup items land in that popup's getter.
     */
    String shortCutMethodId = menumethodId;
    String shortCutMethodHeader = menumethodHeader;
    String toolmethodId = "setUpToolBar";
    String toolmethodHeader = "public void setUpToolBar()";


    /**
     * Text placed before and after each label or action command in the generated code; stays null
     * until setI18n is called.
     */
    String I18N_PREFIX = null;
    String I18N_SUFFIX = null;
    String localeName = null;

    private ALFSourceGeneratorPlugin alfSourcePlugin =  null; 
    /**
     * Each flag makes sure the matching getStandardsCompliant factory method is emitted only once
     * per generator, however many components use it.
     */
    boolean standardsMenuSourceGenerated = false;
    boolean standardsMenuItemSourceGenerated = false;
    boolean standardsCheckBoxMenuItemSourceGenerated = false;
    boolean standardsRadioButtonMenuItemSourceGenerated = false;
    UserCodeObject userCodeObj = null;

    /**
     * Takes the three subtrees directly; menuPlugin stays null here, so the debug messages are
     * skipped.
     */
    public MenuSourceGenerator (ExtendedMutableTreeNode menuBarRootNode,ExtendedMutableTreeNode toolBarTreeNode,ExtendedMutableTreeNode popupMenuRootNode) 
    {
        this.menuBarRootNode = menuBarRootNode;
        this.toolBarTreeNode = toolBarTreeNode;
        this.popupMenuRootNode = popupMenuRootNode;
        menuVariablesHt = new Hashtable();

    }

    /**
     * The model's root must have at least three children in the order menu bar, tool bar, popup
     * menus, because the subtrees are fetched by index.
     */
    public MenuSourceGenerator (DefaultTreeModel  menuTreeModel,MenuSourceGeneratorPlugin menuPlugin) 
    {
        this.menuPlugin=menuPlugin;
        ExtendedMutableTreeNode rootNode = (ExtendedMutableTreeNode)menuTreeModel.getRoot();
        menuBarRootNode = (ExtendedMutableTreeNode)menuTreeModel.getChild(rootNode,0);
        toolBarTreeNode = (ExtendedMutableTreeNode)menuTreeModel.getChild(rootNode,1);
        popupMenuRootNode = (ExtendedMutableTreeNode)menuTreeModel.getChild(rootNode,2);
        menuVariablesHt = new Hashtable();
    }

    /**
     * Does nothing when all three subtrees are empty. Otherwise it declares the shared
     * menuToolBarAction, builds the action and mouse listener inner classes and attaches both to
     * the main wrapper, so it has to run after the gen methods have filled menuNodesVector and
     * popupMenusAvailableVector.
     */
    public void addInnerClasses ()
    {
        String methodHeader = "";
        String menumethodId = null;
        if (menuBarRootNode.getChildCount() > 0 || toolBarTreeNode.getChildCount() > 0 || popupMenuRootNode.getChildCount() > 0 )
        {
            ((InnerJavaSourceWrapper)sourceWrapper).addVariables("menuToolBarAction","MenuToolBarAction menuToolBarAction = new MenuToolBarAction()",null);
            // The action class is built from the items collected so far; items collected after
            // this call get no branch in actionPerformed.
            String menulistenerName = generateMenuListenerClass(menuNodesVector,menuVariablesHt);
            // Besides the class, this also writes addMouseListener calls for each mapped component
            // into initVariables of the main wrapper.
            String poplistenerName = generatePopupMenuMouseListenerClass(instNametoMenuNameHt);
            ((InnerJavaSourceWrapper)sourceWrapper).addInnerClassCode("popupMenuListenerClass",popInnerSourceWrapper);
            ((InnerJavaSourceWrapper)sourceWrapper).addInnerClassCode("menuListenerClass",menuInnerSourceWrapper);

        }
    }


    /**
     * Emits a setAccelerator call for items whose shortcut key is set and not none; objects of any
     * other type keep the none default and produce nothing. Example: key S with Ctrl and Shift
     * gives KeyStroke.getKeyStroke(KeyEvent.VK_S,ActionEvent.CTRL_MASK+ActionEvent.SHIFT_MASK).
     * With only Alt the mask text starts with a plus, giving ,+ActionEvent.ALT_MASK, which Java
     * reads as a unary plus.
     */
    private void addSourceForShortCutKey (JavaSourceWrapper sourceWrapper,String instanceName,Object menuItem)
    {
        boolean altKey = false;
        boolean shiftKey = false;
        boolean ctrlKey = false;
        String shortCutKey = "none";
        String altmask = "";
        String ctrlmask = "";
        String shiftmask = "";
        String keycode = "";
        if(menuItem instanceof MenuItems)
        {
            MenuItems item = (MenuItems)menuItem;
            altKey = item.getAltKeyStatus();
            shiftKey = item.getShiftKeyStatus();
            ctrlKey = item.getCtrlKeyStatus();
            shortCutKey = item.getShortCutKey();
        }
        else if(menuItem instanceof OtherMenuItems)
        {
            OtherMenuItems item = (OtherMenuItems)menuItem;
            altKey = item.getAltKeyStatus();
            shiftKey = item.getShiftKeyStatus();
            ctrlKey = item.getCtrlKeyStatus();
            shortCutKey = item.getShortCutKey();
        }
        if(shortCutKey != null && !shortCutKey.equals("none"))
        {
            if(shortCutKey != null && !shortCutKey.equals("none"))
            {
                keycode = "KeyEvent.VK_"+shortCutKey;
            }
            if(ctrlKey)
            {
                ctrlmask = "ActionEvent.CTRL_MASK";
            }
            if(altKey)
            {
                altmask = "+"+"ActionEvent.ALT_MASK";
            }
            if(shiftKey)
            {
                shiftmask = "+"+"ActionEvent.SHIFT_MASK";
            }
            // With no modifier the second argument is 0, so key F5 alone gives
            // KeyStroke.getKeyStroke(KeyEvent.VK_F5,0).
            if((!altKey) && (!ctrlKey) && (!shiftKey))
            {
                ((InnerJavaSourceWrapper)sourceWrapper).addMethod(this.shortCutMethodId,this.shortCutMethodHeader,SPACE+instanceName+".setAccelerator(KeyStroke.getKeyStroke("+keycode+",0));\n");
            }
            else
            {
                ((InnerJavaSourceWrapper)sourceWrapper).addMethod(this.shortCutMethodId,this.shortCutMethodHeader,SPACE+instanceName+".setAccelerator(KeyStroke.getKeyStroke("+keycode+","+ctrlmask+altmask+shiftmask+"));\n");
            }
        }
    }

    /**
     * Recursively emits source for every child of node and adds each one to parentName.
     * MenuDetails become JMenu and recurse with the same method id and indentation, MenuItems
     * become JMenuItem, OtherMenuItems become check box or radio button items, and String nodes
     * become separators. Action items get a mnemonic when set, an optional accelerator, an action
     * command and the shared menuToolBarAction listener, and are recorded in menuVariablesHt and
     * menuNodesVector, which must already exist along with i18nStringProperties.
     */
    private void addSourceForSubMenus(String parentName,ExtendedMutableTreeNode node,String methodId,String methodHeader,String space)
    {
        String subMenuId = methodId;
        String subMenuHeader = methodHeader;
        // Redirects accelerator output to the method being filled before any child is processed.
        shortCutMethodId = subMenuId;
        shortCutMethodHeader = subMenuHeader;
        Enumeration enumeration = node.children();
        ExtendedMutableTreeNode menuNode = null;
        while(enumeration.hasMoreElements())
        {
            menuNode = (ExtendedMutableTreeNode)enumeration.nextElement(); 

            Object menuItem = menuNode.getUserObject();
            if(menuItem instanceof MenuDetails)
            {
                MenuDetails menuDetails = (MenuDetails)menuItem;
                String instanceName = menuDetails.getInstanceName();
                (((InnerJavaSourceWrapper)sourceWrapper))
                .addVariables(instanceName,"JMenu"+space+instanceName+"= null","javax.swing.JMenu");
          
                // When the ALF plugin asks for standards-compliant source, components come from a
                // generated factory method instead of a plain constructor call.
                if(alfSourcePlugin.canGenerateStandardsSource())
                {
                    (((InnerJavaSourceWrapper)sourceWrapper))
                    .addMethod(menumethodId,menumethodHeader,space+instanceName+"= getStandardsCompliantMenu("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+");\n");
                    if(!standardsMenuSourceGenerated)
                    {
                        StringBuffer methodBodyStr = (alfSourcePlugin.addCommonCode("javax.swing.JMenu","menuName"));
                        (((InnerJavaSourceWrapper)sourceWrapper))
                            .addMethod("getStandardsCompliantMenu","public JMenu getStandardsCompliantMenu(String menuName)",methodBodyStr.toString());
                        standardsMenuSourceGenerated = true;
                    } 
                }
                else
                {
                    (((InnerJavaSourceWrapper)sourceWrapper))
                            .addMethod(subMenuId,menumethodHeader,space+instanceName+" = new JMenu("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+");\n");
                }
                // The label is recorded whichever construction branch ran.
                i18nStringProperties.addElement(menuItem.toString());

                if(menuDetails.getMnemonicKey()!=null && !menuDetails.getMnemonicKey().equals("none")){
                    (((InnerJavaSourceWrapper)sourceWrapper))
                            .addMethod(subMenuId,subMenuHeader,space+instanceName+".setMnemonic('"+menuDetails.getMnemonicKey()+"');\n");
                }
                (((InnerJavaSourceWrapper)sourceWrapper))
                     .addMethod(subMenuId,subMenuHeader,space+parentName+".add("+instanceName+");\n");
                // The new JMenu becomes the parent for its own children; the recursion stops at
                // nodes without children.
                addSourceForSubMenus(instanceName,menuNode,subMenuId,subMenuHeader,space); //calling the recursive method

            }
            else if(menuItem instanceof MenuItems)
            {
                MenuItems mItem =(MenuItems)menuItem;
                String instanceName = mItem.getInstanceName();
                (((InnerJavaSourceWrapper)sourceWrapper))
                  .addVariables(instanceName,"JMenuItem"+space+instanceName+" = null","javax.swing.JMenuItem");
                
                if(alfSourcePlugin.canGenerateStandardsSource())
                {
                    (((InnerJavaSourceWrapper)sourceWrapper))
                    .addMethod(subMenuId,subMenuHeader,space+instanceName+"= getStandardsCompliantMenuItem("+I18N_PREFIX+menuItem.toString()+ I18N_SUFFIX+");\n");
                    if(!standardsMenuItemSourceGenerated)
                    {
                        StringBuffer methodBodyStr = (alfSourcePlugin.addCommonCode("javax.swing.JMenuItem","menuItemName"));
                        (((InnerJavaSourceWrapper)sourceWrapper))
                            .addMethod("getStandardsCompliantMenuItem","public JMenuItem getStandardsCompliantMenuItem(String menuItemName)",methodBodyStr.toString());
                        standardsMenuItemSourceGenerated = true;
                    }
                } 
                else
                {
                   (((InnerJavaSourceWrapper)sourceWrapper))
                       .addMethod(subMenuId,subMenuHeader,space+instanceName+" = new JMenuItem("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+");\n");  
                }
                i18nStringProperties.addElement(menuItem.toString());
                if(mItem.getMnemonics()!=null && !mItem.getMnemonics().equals("none")){
                    (((InnerJavaSourceWrapper)sourceWrapper))
                     .addMethod(subMenuId,subMenuHeader,space+instanceName+".setMnemonic('"+mItem.getMnemonics()+"');\n");
                }
                addSourceForShortCutKey((sourceWrapper),instanceName,mItem);
                (((InnerJavaSourceWrapper)sourceWrapper))
                    .addMethod(subMenuId,subMenuHeader,space+instanceName+".setActionCommand("+I18N_PREFIX+mItem.getActionCommand()+I18N_SUFFIX+");\n");
                i18nStringProperties.addElement(mItem.getActionCommand());
                (((InnerJavaSourceWrapper)sourceWrapper))
                    .addMethod(subMenuId,subMenuHeader,space+instanceName+".addActionListener(menuToolBarAction);\n");
                (((InnerJavaSourceWrapper)sourceWrapper))
                    .addMethod(subMenuId,subMenuHeader,space+parentName+".add("+instanceName+");\n");
                // Recording the item lets menuMethodSource emit an actionPerformed branch for its
                // action command.
                menuVariablesHt.put(menuItem,instanceName);
                menuNodesVector.addElement(mItem);
            }
            else if(menuItem instanceof OtherMenuItems)
            {
                int itemType = ((OtherMenuItems)menuItem).getType();
                boolean selectedStatus = ((OtherMenuItems)menuItem).isSelected();
                String instanceName = null;
                // Type 3 gives a JCheckBoxMenuItem and every other type a JRadioButtonMenuItem; in
                // the plain branch the item's selected state is passed to the constructor.
                if(itemType == 3)
                {
                    instanceName = ((OtherMenuItems)menuItem).getInstanceName();
                    (((InnerJavaSourceWrapper)sourceWrapper))
                    .addVariables(instanceName,"JCheckBoxMenuItem"+space+instanceName+" = null","javax.swing.JCheckBoxMenuItem");
                    if(alfSourcePlugin.canGenerateStandardsSource())
                    {
                        (((InnerJavaSourceWrapper)sourceWrapper))
                        .addMethod(subMenuId,subMenuHeader,space+instanceName+"= getStandardsCompliantCheckBoxMenuItem("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+");\n");
                        if(! standardsCheckBoxMenuItemSourceGenerated)
                        {
                            StringBuffer methodBodyStr = (alfSourcePlugin.addCommonCode("javax.swing.JCheckBoxMenuItem","checkBoxMenuItemName"));
                            (((InnerJavaSourceWrapper)sourceWrapper))
                                .addMethod("getStandardsCompliantCheckBoxMenuItem","public JCheckBoxMenuItem getStandardsCompliantCheckBoxMenuItem(String checkBoxMenuItemName)",methodBodyStr.toString());
                            standardsCheckBoxMenuItemSourceGenerated = true;
                        }
                    }
                    else
                    {
                        (((InnerJavaSourceWrapper)sourceWrapper))
                          .addMethod(subMenuId,subMenuHeader,space+instanceName+" = new JCheckBoxMenuItem("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+","+selectedStatus+");\n");
                    }
                    i18nStringProperties.addElement(menuItem.toString());
                }
                else
                {
                    instanceName = ((OtherMenuItems)menuItem).getInstanceName();
                    (((InnerJavaSourceWrapper)sourceWrapper))
                 .addVariables(instanceName,"JRadioButtonMenuItem"+space+instanceName+" = null","javax.swing.JRadioButtonMenuItem");
                    if(alfSourcePlugin.canGenerateStandardsSource())
                    {
                        (((InnerJavaSourceWrapper)sourceWrapper))
                            .addMethod(subMenuId,subMenuHeader,space+instanceName+"= getStandardsCompliantRadioButtonMenuItem("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+");\n");
                        if(! standardsRadioButtonMenuItemSourceGenerated)
                        {
                            StringBuffer methodBodyStr = (alfSourcePlugin.addCommonCode("javax.swing.JRadioButtonMenuItem","radioButtonMenuItemName"));
                            (((InnerJavaSourceWrapper)sourceWrapper))
                                .addMethod("getStandardsCompliantRadioButtonMenuItem","public JRadioButtonMenuItem getStandardsCompliantRadioButtonMenuItem(String radioButtonMenuItemName)",methodBodyStr.toString());
                            standardsRadioButtonMenuItemSourceGenerated = true;
                        }
                    }
                    else
                    {
                        (((InnerJavaSourceWrapper)sourceWrapper))
                          .addMethod(subMenuId,subMenuHeader,space+instanceName+" = new JRadioButtonMenuItem("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+","+selectedStatus+");\n");
                    }
                    i18nStringProperties.addElement(menuItem.toString());
                }
                // From here the steps are shared by both kinds and use the instanceName set in
                // whichever branch ran.
                if(((OtherMenuItems)menuItem).getMnemonics()!=null && !((OtherMenuItems)menuItem).getMnemonics().equals("none"))
                {
                    (((InnerJavaSourceWrapper)sourceWrapper))
                         .addMethod(subMenuId,subMenuHeader,space+instanceName+".setMnemonic('"+((OtherMenuItems)menuItem).getMnemonics()+"');\n");
                }
                addSourceForShortCutKey((sourceWrapper),instanceName,(OtherMenuItems)menuItem);
                (((InnerJavaSourceWrapper)sourceWrapper))
                      .addMethod(subMenuId,subMenuHeader,space+instanceName+".setActionCommand("+this.I18N_PREFIX+((OtherMenuItems)menuItem).getActionCommand()+this.I18N_SUFFIX+");\n");
                i18nStringProperties.addElement(((OtherMenuItems)menuItem).getActionCommand());
                (((InnerJavaSourceWrapper)sourceWrapper))
                     .addMethod(subMenuId,subMenuHeader,space+instanceName+".addActionListener(menuToolBarAction);\n");
                (((InnerJavaSourceWrapper)sourceWrapper))
                     .addMethod(subMenuId,subMenuHeader,space+parentName+".add("+instanceName+");\n");
                menuNodesVector.addElement((OtherMenuItems)menuItem);
                menuVariablesHt.put(menuItem,instanceName);
            }
            else if(menuItem instanceof String)
            {
                // for separators
                (((InnerJavaSourceWrapper)sourceWrapper))
                  .addMethod(subMenuId,subMenuHeader,space+parentName+".addSeparator();\n");
            }
        }
    }

    /**
     * Emits setUpMenus for the menu bar: registers a call to it from init, declares menuBar, then
     * adds each top-level MenuDetails child as a JMenu together with its subtree. Children of the
     * root that are not MenuDetails produce no code here, and nothing happens when the menu bar
     * subtree is empty.
     */
    public void genMenuBarSource()
    {
        ExtendedMutableTreeNode menuNode ;
        Object menuItem;
        if(menuBarRootNode.getChildCount() >0 )
        {
            ((InnerJavaSourceWrapper)sourceWrapper).addMethod ("init",SPACE+"public void init()","setUpMenus();\n","setUpMenus",null);

           ((InnerJavaSourceWrapper)sourceWrapper).addVariables("menuBar",SPACE+"private JMenuBar menuBar=null","javax.swing.JMenuBar");
           ((InnerJavaSourceWrapper)sourceWrapper).addMethod (menumethodId,menumethodHeader,SPACE+"menuBar = new JMenuBar();\n");
           String instanceName = null;
           Enumeration enumeration = menuBarRootNode.children();
           while(enumeration.hasMoreElements())
           {
               menuNode = (ExtendedMutableTreeNode)enumeration.nextElement();
               menuItem = menuNode.getUserObject();
               if(menuItem instanceof MenuDetails)
               {
                   MenuDetails menuDetails = (MenuDetails)menuItem;
                   instanceName = menuDetails.getInstanceName();
                   ((InnerJavaSourceWrapper)sourceWrapper)
                     .addVariables(instanceName,"JMenu"+SINGLESPACE+instanceName+"= null","javax.swing.JMenu");
              
                   if(alfSourcePlugin.canGenerateStandardsSource())
                   {
                       (((InnerJavaSourceWrapper)sourceWrapper))
                       .addMethod(menumethodId,menumethodHeader,SPACE+instanceName+"= getStandardsCompliantMenu("+I18N_PREFIX+menuDetails.toString()+I18N_SUFFIX+");\n");
                       if(!standardsMenuSourceGenerated)
                       {
                           StringBuffer methodBodyStr = (alfSourcePlugin.addCommonCode("javax.swing.JMenu","menuName"));
                           (((InnerJavaSourceWrapper)sourceWrapper))
                               .addMethod("getStandardsCompliantMenu","public JMenu getStandardsCompliantMenu(String menuName)",methodBodyStr.toString());
                           standardsMenuSourceGenerated = true;
                       } 
                   }
                   else
                   {
                       (((InnerJavaSourceWrapper)sourceWrapper))
                               .addMethod(menumethodId,menumethodHeader,SPACE+instanceName+"= new JMenu("+I18N_PREFIX+menuItem.toString()+I18N_SUFFIX+");\n");
                   }
                  i18nStringProperties.addElement(menuItem.toString());      
                  if(menuDetails.getMnemonicKey()!=null && !menuDetails.getMnemonicKey().equals("none")){
                      ((InnerJavaSourceWrapper)sourceWrapper)
                        .addMethod(menumethodId,menumethodHeader,SPACE+instanceName+".setMnemonic('"+menuDetails.getMnemonicKey()+"');\n");
                  }
                  ((InnerJavaSourceWrapper)sourceWrapper)
                         .addMethod(menumethodId,menumethodHeader,SPACE+"menuBar.add("+instanceName+");\n");
                  // Passing setUpMenus as the method id resets shortCutMethodId, so accelerators
                  // of menu bar items go to setUpMenus even after popup getters were filled.
                  addSourceForSubMenus(instanceName,menuNode,menumethodId,menumethodHeader,SPACE);
               }
          }
          // The menu bar is installed only when the screen type's adapter class reports one and
          // setMenuBar has not cleared it.
          if(BuildTypeConstants.getAdapterClass(screenTypeName).hasMenuBar() && menuBarPresent)
          {
              ((InnerJavaSourceWrapper)sourceWrapper)
                        .addMethod(menumethodId,menumethodHeader,SPACE+"this.setJMenuBar(menuBar);\n");
          }

        }
    }

    /**
     * Creates menuNodesVector, then for each String child of the popup root declares a JPopupMenu
     * and writes a lazy getter get<name> that builds the popup and its items on the first call.
     * The getter body is written in three calls under one id: the opening null check, the item
     * statements from addSourceForSubMenus at double indentation, and the closing brace with the
     * return. Example: a child Edit Menu gives variable Edit_Menu and method getEdit_Menu.
     * Non-String children are skipped.
     */
    public void genSourceForMenu()
    {
        // Reset on every call, discarding any items gathered earlier.
        menuNodesVector = new Vector();
        if(popupMenuRootNode.getChildCount() >0 ){
            ((InnerJavaSourceWrapper)sourceWrapper).addMethod ("init",SPACE+"public void init()","setUpMenus();\n","setUpMenus",null);


            ((InnerJavaSourceWrapper)sourceWrapper).addMethod ("setUpMenus","public void setUpMenus()","");
            Enumeration enumeration = popupMenuRootNode.children();
            String instanceName = null;
            while(enumeration.hasMoreElements())
            {
                ExtendedMutableTreeNode menuNode = (ExtendedMutableTreeNode)enumeration.nextElement();
                Object menuItem = menuNode.getUserObject();
           
                if((menuItem instanceof String) )
                {
               
                    // Names are made unique against variableNameVector, so a second popup also
                    // called Edit Menu becomes Edit_Menu1.
                    instanceName = getVariableName(menuItem.toString(),"",this.variableNameVector);
                    if(menuPlugin != null)
                        ((AbstractSourceGeneratorPlugin)menuPlugin).showInternalSourceDebug(null,"SourceGenerated for menu "+instanceName);
                    ((InnerJavaSourceWrapper)sourceWrapper)
                            .addVariables(instanceName,"JPopupMenu"+SPACE+instanceName+"= null","javax.swing.JPopupMenu");
                    // popMethodSource will only link components to popups listed here.
                    popupMenusAvailableVector.addElement(instanceName);
                    StringBuffer body = new StringBuffer();
                    body.append(SPACE+"if("+instanceName+"== null)\n");
                    body.append(SPACE+"{\n");
                    body.append(SPACE+SPACE+instanceName+" = new JPopupMenu();\n");
                    ((InnerJavaSourceWrapper)sourceWrapper).addMethod ("get"+instanceName,"public JPopupMenu get"+instanceName+"()\n",body.toString());
                    // Items go into the getter inside the null check, so they are built once
                    // together with the popup.
                    addSourceForSubMenus(instanceName,menuNode,"get"+instanceName,"public JPopupMenu get"+instanceName+"()\n",SPACE+SPACE);
                    StringBuffer methodBuffer3 = new StringBuffer();
                    methodBuffer3.append(SPACE+"}\n");
                    methodBuffer3.append(SPACE+"return "+instanceName+";\n");
                    ((InnerJavaSourceWrapper)sourceWrapper).addMethod ("get"+instanceName,"public JPopupMenu get"+instanceName+"()\n",methodBuffer3.toString());
                }
            }
              ((InnerJavaSourceWrapper)sourceWrapper).addVariables("popupmenuMouseListener","PopupMenuMouseListener popupMenuMouseListener = new PopupMenuMouseListener()",null);
        }
    }

    /**
     * Emits setUpToolBar: declares toolBar and a shared icon variable, then for each ToolItem
     * child a JButton obtained from toolBar.add(menuToolBarAction), fixed at 35 by 35 pixels, with
     * its icon, action command and tool tip. Each tool item is recorded in menuNodesVector and
     * menuVariablesHt for the action class. Other children are ignored, and nothing happens when
     * the subtree is empty.
     */
    public void genToolBarSource()
    {
        if(toolBarTreeNode.getChildCount() > 0)
        {
            ((InnerJavaSourceWrapper)sourceWrapper).addMethod ("init",SPACE+"public void init()","setUpToolBar();\n");
            ((InnerJavaSourceWrapper)sourceWrapper).addVariables("toolBar","private JToolBar toolBar = null","javax.swing.JToolBar");
            ((InnerJavaSourceWrapper)sourceWrapper).addVariables("icon","private ImageIcon icon = null","javax.swing.ImageIcon");
            ((InnerJavaSourceWrapper)sourceWrapper).addMethod (toolmethodId,toolmethodHeader,"toolBar = new JToolBar();\n");
            ((InnerJavaSourceWrapper)sourceWrapper).addMethod (toolmethodId,toolmethodHeader,"toolBar.setFloatable(false);\n");
            Enumeration enumeration = toolBarTreeNode.children();
            while(enumeration.hasMoreElements())
            {
                ExtendedMutableTreeNode toolNode = (ExtendedMutableTreeNode)enumeration.nextElement();
                Object toolObject = toolNode.getUserObject();
                if(toolObject instanceof ToolItem)
                {
                    ToolItem toolItem = (ToolItem)toolObject;
                    String instanceName = toolItem.getInstanceName();
                    // The generated code later refers to a variable named applet when it loads
                    // each icon by name.
                    String header = "JButton"+SPACE+instanceName+" = null";
                
                    ((InnerJavaSourceWrapper)sourceWrapper).addVariables(instanceName,header,"javax.swing.JButton");
                    ((InnerJavaSourceWrapper)sourceWrapper)
                        .addMethod(toolmethodId,toolmethodHeader,instanceName+" = toolBar.add(menuToolBarAction);\n");
                    ((InnerJavaSourceWrapper)sourceWrapper)
                        .addMethod(toolmethodId,toolmethodHeader,"icon = com.adventnet.apiutils.Utility.findImage(\""+toolItem.getIconName()+"\",applet); \n");
                    ((InnerJavaSourceWrapper)sourceWrapper)
                       .addMethod(toolmethodId,toolmethodHeader,SPACE+instanceName+".setPreferredSize(new Dimension(35,35));\n");
                    ((InnerJavaSourceWrapper)sourceWrapper)
                        .addMethod(toolmethodId,toolmethodHeader,SPACE+instanceName+".setMinimumSize(new Dimension(35,35));\n");
                    ((InnerJavaSourceWrapper)sourceWrapper)
                       .addMethod(toolmethodId,toolmethodHeader,SPACE+instanceName+".setMaximumSize(new Dimension(35,35));\n");
                   ((InnerJavaSourceWrapper)sourceWrapper)
                       .addMethod(toolmethodId,toolmethodHeader,SPACE+instanceName+".setIcon(icon);\n");
                   ((InnerJavaSourceWrapper)sourceWrapper)
                       .addMethod(toolmethodId,toolmethodHeader,SPACE+instanceName+".setActionCommand("+this.I18N_PREFIX+toolItem.getActionCommand()+this.I18N_SUFFIX+");\n");
                   i18nStringProperties.addElement(toolItem.getActionCommand()); 
                   ((InnerJavaSourceWrapper)sourceWrapper)
                      .addMethod(toolmethodId,toolmethodHeader,SPACE+instanceName+".setToolTipText("+this.I18N_PREFIX+toolItem.getToolTipText()+this.I18N_SUFFIX+");\n");
                   i18nStringProperties.addElement(toolItem.getToolTipText());
                   menuNodesVector.addElement(toolItem);
                   menuVariablesHt.put(toolItem,instanceName);
                }
            }
            ((InnerJavaSourceWrapper)sourceWrapper)
                   .addMethod(toolmethodId,toolmethodHeader,SPACE+"JPanel toolBarPanel = new JPanel(new BorderLayout());\n");
            if(BuildTypeConstants.getAdapterClass(screenTypeName).hasToolBar())
            {
                 ((InnerJavaSourceWrapper)sourceWrapper)
                     .addMethod(toolmethodId,toolmethodHeader,SPACE+"toolBarPanel.add(toolBar);\n");
            }
            // A non-empty content pane expression gets a dot appended, so an expression X yields
            // X.add(toolBarPanel,BorderLayout.NORTH); an empty one yields an unqualified add call,
            // and null leaves the call out.
            String contentPanName = BuildTypeConstants.getAdapterClass(screenTypeName).getContentPaneSource();
            if(contentPanName!=null && !contentPanName.equals(""))
                contentPanName+=".";
          
            if(toolBarPresent && contentPanName!=null){
                ((InnerJavaSourceWrapper)sourceWrapper)
                    .addMethod(toolmethodId,toolmethodHeader,SPACE+contentPanName+"add(toolBarPanel,BorderLayout.NORTH);\n");
            }
        }
    }

    /**
     * Configures MenuToolBarAction as a public inner class extending AbstractAction and fills its
     * actionPerformed from the collected items; returns the fixed class name.
     */
    private String generateMenuListenerClass(Vector menuNodesVector, Hashtable menuVariablesHt ) {
            // menuMethodSource reads menuItemsVector, so it must be set before that call.
            this.menuItemsVector = menuNodesVector;

    	menuInnerSourceWrapper.setInnerClassName ("MenuToolBarAction");
    	menuInnerSourceWrapper.setAccessSpecifier ("public");
    	menuInnerSourceWrapper.setExtendsClass ("AbstractAction");
    	menuMethodSource ("actionPerformed_ActionEvent","\npublic void actionPerformed(ActionEvent evt)\n");
    	String className = "MenuToolBarAction";
    	return className;
    }

        /**
         * Configures PopupMenuMouseListener as a public inner class extending MouseAdapter whose
         * mouseClicked body comes from popMethodSource, which builds it from the
         * instNametoMenuNameHt field.
         */
        private String generatePopupMenuMouseListenerClass(Hashtable instNametoMenuNameHt) {

    	popInnerSourceWrapper.setInnerClassName ("PopupMenuMouseListener");
    	popInnerSourceWrapper.setAccessSpecifier ("public");
    	popInnerSourceWrapper.setExtendsClass ("MouseAdapter");
      
        popInnerSourceWrapper.addMethod ("mouseClicked_MouseEvent","\npublic void mouseClicked(MouseEvent evt)\n",popMethodSource());
    	String className = "PopupMenuMouseListener";
    	return className;
    }


    /**
     * Only replaces blanks with underscores, so Edit Menu becomes Edit_Menu; popMethodSource uses
     * it to match an entered popup name against names produced by the three-argument form.
     */
    public static String getVariableName(String name)
    {
        return name.replace(' ','_');
    }

    /**
     * Builds a Java identifier: each character that cannot be part of an identifier becomes an
     * underscore, then baseClass is appended. If the result is already in variableNameVector,
     * counters are appended until a free name turns up, so with Edit_Menu and Edit_Menu1 taken the
     * result is Edit_Menu12. The chosen name is added to the vector, which is updated in place.
     */
    public static String getVariableName(String name,String baseClass,Vector variableNameVector)
    {
        int i = 1;

        char charArray[] = name.toCharArray();
        for (int j = 0; j < charArray.length; j++){
            // Replacing one character with one underscore keeps the length, so index j and the
            // loop bound stay valid after charArray is rebuilt.
            if (!Character.isJavaIdentifierPart(charArray[j])) {
                String s1 = name.substring(0,j);
                String s2 = name.substring(j+1,charArray.length);
                name = s1+"_"+s2;
                charArray = name.toCharArray();
            }
        }
        String variableName = name+baseClass;

        if(variableNameVector.contains(variableName))
        {
            String temp = variableName;
            for(;i >0 ; i++){
                // temp keeps its earlier suffixes, so the tries run name1, name12, name123 and so
                // on.
                temp = temp+i;
                if(!(variableNameVector.contains(temp)))
                {
                    variableNameVector.addElement(temp);
                    return temp;
                }
                              
            }
            return temp;
        }
        else
        {
            variableNameVector.addElement(variableName);
            return variableName;
        }
    }




    /**
     * For each collected item writes an if block into actionPerformed that compares the event's
     * action command with the item's, with the item's user code object placed inside. Each block
     * is written in three addMethod calls in order: opening test and brace, user code, closing
     * brace. Tool items whose action of menu item is set to something other than none get no block
     * of their own.
     */
    private void  menuMethodSource(String methodId,String methodHeader)
    {
        Enumeration enumeration = menuItemsVector.elements();
        while(enumeration.hasMoreElements()){ 
            StringBuffer methodBuffer1 = new StringBuffer();
            StringBuffer methodBuffer3 = new StringBuffer();
            Object obj = enumeration.nextElement();
            if(menuPlugin != null)
                ((AbstractSourceGeneratorPlugin)menuPlugin).showInternalSourceDebug(null,"SourceGenerated for menu "+obj.toString());
            if(obj instanceof MenuItems)
            {
                AbstractMenuItem menuItems = (MenuItems)obj;
                String menuName = menuItems.toString();
                methodBuffer1.append(MORESPACE+"if(evt.getActionCommand().equals("+I18N_PREFIX+menuItems.getActionCommand()+I18N_SUFFIX+"))\n");
                i18nStringProperties.addElement(menuItems.getActionCommand());
                methodBuffer1.append(MORESPACE+"{\n");
                methodBuffer1.append(MORESPACE+SPACE);
                // userCodeObj is a field; the value set here is what the second addMethod call
                // below inserts.
                userCodeObj = menuItems.getUserCodeObject();
          
                methodBuffer3.append("\n"+MORESPACE+"\n"+"}\n");
            }
            else if(obj instanceof OtherMenuItems)
            {
                AbstractMenuItem menuItems = (OtherMenuItems)obj;
                String menuName = menuItems.toString();

                methodBuffer1.append(MORESPACE+"if(evt.getActionCommand().equals("+I18N_PREFIX+menuItems.getActionCommand()+I18N_SUFFIX+"))\n");
                i18nStringProperties.addElement(menuItems.getActionCommand());
                methodBuffer1.append(MORESPACE+"{\n");
                methodBuffer1.append(MORESPACE+SPACE);
                userCodeObj = menuItems.getUserCodeObject();
                methodBuffer3.append(MORESPACE+"\n"+"}\n");
            }
            else if(obj instanceof ToolItem)
            {
                ToolItem toolItem = (ToolItem)obj;
                String toolName = toolItem.toString();
                if(toolItem.getActionOfMenuItem() != null && !toolItem.getActionOfMenuItem().equals("none")){
                    // Skips the three addMethod calls for this tool item.
                    continue;
                }
                else
                {
                    methodBuffer1.append(MORESPACE+"if(evt.getActionCommand().equals("+I18N_PREFIX+toolItem.getActionCommand()+I18N_SUFFIX+"))\n");
                    i18nStringProperties.addElement(toolItem.getActionCommand());
                    methodBuffer1.append(MORESPACE+"{\n");
                    methodBuffer1.append(MORESPACE+SPACE);
                    userCodeObj = toolItem.getUserCodeObject();
                    methodBuffer3.append(MORESPACE+"\n"+"}\n");
                }
            }
            menuInnerSourceWrapper.addMethod(methodId,methodHeader,methodBuffer1.toString());
            menuInnerSourceWrapper.addMethod(methodId,methodHeader,userCodeObj,null,null);
            menuInnerSourceWrapper.addMethod(methodId,methodHeader,methodBuffer3.toString());

        }
        // keep the method present even when there are no menu or tool items
        if(menuItemsVector.isEmpty()){
            // Three placeholder parts mirror the three-part shape of each block written above.
            menuInnerSourceWrapper.addMethod(methodId,methodHeader," ");
            menuInnerSourceWrapper.addMethod(methodId,methodHeader," ",null,null);
            menuInnerSourceWrapper.addMethod(methodId,methodHeader," ");

        }

    }


    /**
     * Builds the mouseClicked body: inside a check on evt.isMetaDown(), which is true for the
     * right mouse button, one test per mapped component shows its popup at the click position.
     * Only entries whose menu name, after getVariableName, is not none and names a generated popup
     * are used. For those same entries it adds addMouseListener(popupMenuMouseListener) calls to
     * initVariables of the main wrapper. instNametoMenuNameHt must be set first.
     */
    private String popMethodSource()
    {
        StringBuffer methodBuffer1 = new StringBuffer();
        innerPopBuffer.append(MORESPACE+"if(evt.isMetaDown())\n");
        innerPopBuffer.append(MORESPACE+"{\n");
        Enumeration enumeration = instNametoMenuNameHt.keys();
        while(enumeration.hasMoreElements()){
            String instName = (String)enumeration.nextElement();
            String menuName = (String)instNametoMenuNameHt.get(instName);
            String menuNameTemp = getVariableName(menuName);
            if((menuNameTemp != null) && !menuNameTemp.equals("none") && popupMenusAvailableVector.contains(menuNameTemp))
            {
                innerPopBuffer.append(MORESPACE+SPACE+"if(evt.getSource()=="+instName+")\n");
                innerPopBuffer.append(MORESPACE+SPACE+"{\n");
                innerPopBuffer.append(MORESPACE+SPACE+"((JPopupMenu)get"+menuNameTemp+"()).show(evt.getComponent(),evt.getX(),evt.getY());\n");
                innerPopBuffer.append(MORESPACE+SPACE+"}\n");
                methodBuffer1.append(SPACE+instName+".addMouseListener(popupMenuMouseListener);\n");
            }
        }
        innerPopBuffer.append(MORESPACE+"}\n");
        StringBuffer methodBuffer3 = new StringBuffer();
        methodBuffer3.append(innerPopBuffer.toString());
        ((InnerJavaSourceWrapper)sourceWrapper).addMethod("initVariables","public void initVariables()",methodBuffer1.toString());
        return methodBuffer3.toString();
    }

    /**
     * Supplies the standards check and the common factory code; the generation methods call it
     * without a null check, so it must be set first.
     */
    public void setALFSourceGeneratorPlugin(ALFSourceGeneratorPlugin alfPlugin)
    {
        this.alfSourcePlugin = alfPlugin;
    }

    /**
     * pre and suffix are inserted verbatim around every label and action command in the generated
     * code.
     */
    public void setI18n(String pre,String suffix,String locale)
    {
        this.I18N_PREFIX = pre; 
        this.I18N_SUFFIX = suffix ;
        this.localeName = locale; 
    }

    /**
     * The vector itself is kept and appended to; each label, action command and tool tip written
     * into the source is added, duplicates included.
     */
    public void setI18nMenuVec(Vector vec)
    {
        this.i18nStringProperties = vec;
    }
    public void setInstNametoMenuNameHt(Hashtable Ht)
    {
        this.instNametoMenuNameHt = Ht;
    }

    /**
     * A false value keeps setJMenuBar out of the generated setUpMenus.
     */
    public void setMenuBar(boolean val)
    {
        this.menuBarPresent = val;
    }

    /**
     * Read by genMenuBarSource and genToolBarSource to look up the adapter class through
     * BuildTypeConstants.
     */
    public void setScreenTypeName(String name)
    {
        this.screenTypeName = name;
    }

    /**
     * Every generation method casts this wrapper to InnerJavaSourceWrapper.
     */
    public void setSourceWrapper(JavaSourceWrapper srcWrap)
    {
        this.sourceWrapper = srcWrap; 
    }

    /**
     * A false value keeps the tool bar panel from being added to the content pane.
     */
    public void setToolBar(boolean val)
    {      
        this.toolBarPresent = val;
    }

}
