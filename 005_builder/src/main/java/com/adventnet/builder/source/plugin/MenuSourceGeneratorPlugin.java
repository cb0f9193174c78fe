/*
 * Builds the menu, tool bar and popup menu source for a generated screen. It uses the screen's
 * menu entries, plus project menu entries when the first screen entry asks for them. The
 * constructor builds a tree model with a root and three fixed children, which is kept for the
 * plugin's lifetime. On each addCode call, the entries, the popup menu names taken from the beans
 * and the i18n settings are handed to a MenuParser and a MenuSourceGenerator. Both share that tree
 * model, and the generator writes into the shared source wrapper.
 */
package com.adventnet.builder.source.plugin;

import com.adventnet.builder.framework.utils.constants.SourceGenerationConstants;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.menu.MenuMaintainer;
import com.adventnet.builder.menu.MenuParser;
import com.adventnet.builder.source.sourceengine.AbstractSourceGeneratorPlugin;
import com.adventnet.builder.utils.string.UserCodeObject;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class MenuSourceGeneratorPlugin extends AbstractSourceGeneratorPlugin implements SourceGenerationConstants {

    /**
     * Maps a bean's instance name to the name of its popup menu. It is filled from the bean vector
     * and is not cleared between calls.
     */
    private Hashtable ht = new Hashtable();
    DefaultTreeModel treeModel = null;

    private String I18N_PREFIX = null;
    private String I18N_SUFFIX = null;
    private String locale = null;

    /**
     * Creates the tree with children in the order MenuBar, ToolBar, PopUpMenu, each appended at
     * the root's current child count. All four nodes share one icon.
     */
    public MenuSourceGeneratorPlugin() {

        DefaultMutableTreeNode root = new ExtendedMutableTreeNode("Root Node", true, MenuMaintainer.getImageIcon("menu_tree.jpg") /*NOI18N*/);
        ExtendedMutableTreeNode child1 = new ExtendedMutableTreeNode("MenuBar", true, MenuMaintainer.getImageIcon("menu_tree.jpg") /*NOI18N*/);
        ExtendedMutableTreeNode child2 = new ExtendedMutableTreeNode("ToolBar", true, MenuMaintainer.getImageIcon("menu_tree.jpg") /*NOI18N*/);
        ExtendedMutableTreeNode child3 = new ExtendedMutableTreeNode("PopUpMenu", true, MenuMaintainer.getImageIcon("menu_tree.jpg") /*NOI18N*/);
        treeModel = new DefaultTreeModel(root);
        treeModel.insertNodeInto(child1, root, root.getChildCount());
        treeModel.insertNodeInto(child2, root, root.getChildCount());
        treeModel.insertNodeInto(child3, root, root.getChildCount());

    }

    public void addCode() throws Exception {
        showInternalSourceDebug(null, "Entered MenuSourceGeneratorPlugin");
        // The ALF plugin is fetched by name from the shared info and passed on to the menu
        // generator.
        ALFSourceGeneratorPlugin ALFPlug = (ALFSourceGeneratorPlugin) super.sgInfo.getPlugin("ALFSourceGeneratorPlugin");

        Vector menuVector = super.sgInfo.getVector("menu");
        Vector screenVector = super.sgInfo.getVector("screen");
        I18N_PREFIX = super.sgInfo.getI18nPrefix();
        I18N_SUFFIX = super.sgInfo.getI18nSuffix();
        locale = (String) super.sgInfo.getProperty("localeName");

        String menuBar, toolBar;

        menuBar = (String) super.sgInfo.getProperty("IsMenuBarPresent");
        toolBar = (String) super.sgInfo.getProperty("IsToolBarPresent");
        // The project menu flag is read only from the first screen entry, and it defaults to
        // false.
        boolean isProjectMenuNeeded = ParseHolder.getBool("isProjMenuNeeded", (Hashtable) screenVector.firstElement(), false);

        if (super.sgInfo.getProperty("ProjectMenuVector") != null && isProjectMenuNeeded) {
            Vector projectMenuVector = (Vector) super.sgInfo.getProperty("ProjectMenuVector");
            for (Enumeration projectMenuEnum = projectMenuVector.elements(); projectMenuEnum.hasMoreElements();) {
                Hashtable projectMenuTable = (Hashtable) projectMenuEnum.nextElement();

                Enumeration keyEnum = null;
                UserCodeObject uObj = null;
                String userCodeString = null;
                // Only the first key found with the "UserCode_" prefix is used. Hashtable key
                // order is unspecified, so with several such keys, which one is picked is not
                // fixed.
                for (keyEnum = projectMenuTable.keys(); keyEnum.hasMoreElements();) {
                    String keyStr = (String) keyEnum.nextElement();
                    if (keyStr.startsWith("UserCode_")) {/*NO18N*/
                        userCodeString = keyStr;
                        uObj = (UserCodeObject) ((ParseHolder) projectMenuTable.get(keyStr)).userCodeObject;
                        break;
                    }
                }
                if (uObj != null) {
                    uObj.setTaggable(false);
                }


                // When the screen has no menus of its own, project menus alone can still produce
                // menu source.
                if (menuVector == null) {
                    menuVector = new Vector();
                }
                menuVector.addElement(projectMenuTable);
            }
        }
        // Stops before the popup map or tree are touched when there are neither screen nor project
        // menus.
        if (menuVector == null || menuVector.isEmpty()) {
            showInternalSourceDebug(null, "Menu Vector might be null || empty");
            return;
        }
        for (Enumeration beanEnum = (super.sgInfo.getVector("bean")).elements(); beanEnum.hasMoreElements();) {

            Hashtable beanTable = (Hashtable) beanEnum.nextElement();
            String popupMenu = ParseHolder.getString("PopupMenu", beanTable, null);
            if (popupMenu != null) {
                String instName = ParseHolder.getString("InstanceName", beanTable, null);
                showInternalSourceDebug(null, instName);
                ht.put(instName, popupMenu);
            }
        }

        // Parser and generator are built on the same treeModel instance, so the order of these
        // calls matters for what the generator sees.
        MenuParser menuParser = new MenuParser(menuVector, treeModel);
        MenuSourceGenerator menuSrc = new MenuSourceGenerator(treeModel, this);
        String buildType = (String) super.sgInfo.getProperty("BuildType");
        menuSrc.setI18nMenuVec((Vector) super.sgInfo.getProperty("i18nPropertiesVector"));
        menuSrc.setI18n(I18N_PREFIX, I18N_SUFFIX, locale);
        menuSrc.setScreenTypeName(buildType);
        menuSrc.setInstNametoMenuNameHt(ht);
        menuSrc.setSourceWrapper(super.sourceWrapper);
        menuSrc.setALFSourceGeneratorPlugin(ALFPlug);
        // The Boolean(String) constructor yields true only for "true", ignoring case. A missing
        // property (null) or any other text gives false.
        menuSrc.setMenuBar(new Boolean(menuBar));
        menuSrc.setToolBar(new Boolean(toolBar));
        // The menus are generated first, then the menu bar, then the tool bar, and the inner
        // classes are added last.
        menuSrc.genSourceForMenu();
        menuSrc.genMenuBarSource();
        menuSrc.genToolBarSource();
        menuSrc.addInnerClasses();
    }
}
