/*
 * Combines the screen parameter panel with the MenuToolBarStatus panel. From the status panel's
 * menu bar, toolbar and status bar choices it builds a map of template blocks to remove. The
 * result maps "menu", "bean" and "connection" to inner maps, each from a block attribute to the
 * array of names to strip.
 */
package com.adventnet.builder.beanbuilder.autoui;

import java.util.HashMap;

/**
* This is the implementation class for <code> SplitPane </code> which in turn includes
* both <code> ScreenParameter </code> and <code> MenuToolBarStatus </code> panels.
*
*/
public class SplitPaneImpl extends AutoUIFoundation {
    /**
     * Order matters: the entry at index 1 is looked up and cast to MenuToolBarStatus.
     */
    private String[] panelNames = {"ScreenParameterPanel", "MenuToolBarStatus"};



    public SplitPaneImpl() {
        initialize(getPanelNames());
    }

   public  String[] getPanelNames() {
        return panelNames;
    }


    public HashMap getRemovableOptionalParameters() {

        HashMap removableParams = new HashMap(10);

        // The cast requires the panel stored under "MenuToolBarStatus" to be a MenuToolBarStatus.
        MenuToolBarStatus menu = (MenuToolBarStatus) namesPanelsHash.get(panelNames[1]);
        boolean removeMenu = !menu.isMenuBarNeeded();
        boolean removeToolBar = !menu.isToolBarNeeded();

        if (removeMenu || removeToolBar) {
            HashMap menuBlockParameters = new HashMap(10);

            if (removeMenu) {

                // Without a menu bar, every menu item is removed, along with the window and
                // aboutButton beans and the about button's connection.
                menuBlockParameters.put("menuName", new String[]{"File", "Open", "Exit", "Help", "Contents", "About", "Separator", "Separator"});

                HashMap beanBlockParams = new HashMap(10);
                HashMap connectionBlockParams = new HashMap(10);

                beanBlockParams.put("InstanceName", new String[]{"window", "aboutButton"});
                connectionBlockParams.put("ConnectionName", new String[]{"aboutButton_aboutButton_conn"});
                removableParams.put("bean", beanBlockParams);
                removableParams.put("connection", connectionBlockParams);

            }
            if (removeToolBar) {

// add component to the hashmap
                menuBlockParameters.put("toolName", new String[]{"Open", "Exit"});
            }
            removableParams.put("menu", menuBlockParameters);

        }

        if (!(menu.isStatusBarNeeded())) {
            HashMap beanBlockStatus = new HashMap(10);
            // This replaces any earlier "bean" entry, so when the menu bar is also removed the
            // window and aboutButton names are listed again. For example, with no menu and no
            // status bar, InstanceName is window, aboutButton, StatusBar.
            beanBlockStatus.put("InstanceName", removeMenu ? new String[]{"window", "aboutButton", "StatusBar"} : new String[]{"StatusBar"});
            removableParams.put("bean", beanBlockStatus);
        }
        // Empty when the menu bar, toolbar and status bar are all needed.
        return removableParams;
    }
}
