/*
 * Edits a menu and tool bar tree model in a dialog, with a JTree on the left and a card panel of
 * item editors on the right, plus Add, Move Up, Move Down, Remove and Close buttons that a
 * right-click popup mirrors. show binds a DefaultTreeModel and a MenuMaintainerInfoInterface,
 * builds the GUI on its first call and selects the root. Selecting a node makes valueChanged fill
 * the matching editor card and set which actions are enabled. actionPerformed adds nodes through
 * dialogs and addMenuObject, moves a node within its parent or removes it, then reselects a node
 * so the editor follows. Closing hands the model back through setTreeModel and clears the bound
 * state, so show must run again before reuse.
 */
package com.adventnet.builder.menu;

import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.LFStandardsSetter;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNode;
import com.adventnet.builder.framework.utils.tree.TreeIconRenderer;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.utils.window.CustomDialog;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Serves as its own listener for the buttons, popup items, tree selection and tree mouse events,
 * and tells those events apart by their source.
 */
public class ScreenMenuConfigurationUI extends CustomDialog implements ActionListener, TreeSelectionListener, MouseListener {
    /**
     * Name-to-item table filled by addListOfMenuItems from the tree; show creates it anew,
     * selecting a tool item clears and refills it, and resetAll sets it to null.
     */
    private Hashtable menuItemsListHt = null;

    private JTree menuTree = null;

    private DefaultTreeModel menuTreeModel = null;

    private ExtendedMutableTreeNode rootNode = null;

    /**
     * True until setUpGUI has run once; later calls to show reuse the built components and only
     * swap the tree model.
     */
    private boolean setGUI = true;

    /**
     * Icon name and icon from the most recent tool bar dialog; addMenuObject reads both when it
     * builds a type 7 node, and a blank icon name leaves toolBarIcon holding the earlier tool's
     * icon.
     */
    private String iconName = null;

    private ImageIcon toolBarIcon = null;

    private MenuItemDialog menuItemDialog = null;

    private ToolBarDialog toolBarDialog = null;

    private MenuMaintainerInfoInterface menuMaintainerInfo = null;

    private JSplitPane treeSplitPane = null;

    /**
     * Holds the editor cards; valueChanged switches cards by the names registered in setUpGUI, so
     * the two sets of names must stay in step.
     */
    private JPanel card_panel = new JPanel();

    private JButton add_button = new JButton(BuilderUtils.getString("Add"));

    private JButton remove_item_button = new JButton(BuilderUtils.getString("Remove"));

    private JButton close_button = new JButton(BuilderUtils.getString("Close"));

    private JButton moveUp_button = new JButton(BuilderUtils.getString("MoveUp"));

    private JButton moveDown_button = new JButton(BuilderUtils.getString("MoveDown"));

    private MenuModal menuModal = null;

    private MenuItemModal menuItemModal = null;

    private OtherMenuItemsModal otherItemModal = null;

    private ToolItemModal toolItemModal = null;

    /**
     * The popup items mirror the buttons and share their branches in actionPerformed; both enable
     * helpers set each button together with its popup twin.
     */
    private JPopupMenu menu_popup = new JPopupMenu();

    private JMenuItem add_mitem = new JMenuItem(BuilderUtils.getString("Add"));

    private JMenuItem remove_menu_mitem = new JMenuItem(BuilderUtils.getString("Remove"));

    private JMenuItem moveUp_menu_mitem = new JMenuItem(BuilderUtils.getString("MoveUp"));

    private JMenuItem moveDown_menu_mitem = new JMenuItem(BuilderUtils.getString("MoveDown"));

    /**
     * Shared instance handed out by getInstance; the public constructor still allows separate
     * instances, as main shows.
     */
    private static ScreenMenuConfigurationUI screenMenuUI = null;
    

    /**
     * Sizes the dialog to three quarters of the screen in each direction, so a 1920x1080 screen
     * gives 1440x810. It also creates the four editor modals whose panels setUpGUI later places
     * into the card panel; the tree is not built until show.
     */
    public ScreenMenuConfigurationUI(String title) {
        super(BuilderVariables.getTopFrame(), true);
        setTitle(title);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int w = (int) (screenSize.width * 0.75);
        int h = (int) (screenSize.height * 0.75);
        int x = screenSize.width / 2;
        int y = screenSize.height / 2;
        setSize(w, h);

        menuModal = new MenuModal();
        menuItemModal = new MenuItemModal();
        otherItemModal = new OtherMenuItemsModal();
        toolItemModal = new ToolItemModal();
    }


    /**
     * Dispatches by event source, so each button and its popup twin run the same branch. Add works
     * on the selected node, or on the root when nothing is selected.
     */
    public void actionPerformed(ActionEvent eve) {
        Object source = eve.getSource();
        String cmd = eve.getActionCommand();
        if (source == add_button || source == add_mitem) {
            Object obj = null;
            TreePath currentTreePath = menuTree.getSelectionPath();
            ExtendedMutableTreeNode currentTreeNode = null;
            if (currentTreePath == null) {
                currentTreeNode = rootNode;
            } else {
                currentTreeNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
            }
            // Nodes are matched by their text: "ToolBar" opens the tool dialog, "PopUpMenu" asks
            // only for a name, and any other node opens the menu item dialog.
            if (currentTreeNode.toString().equals("ToolBar")) {
                showToolBarDialog(currentTreeNode);
            } else if (currentTreeNode.toString().equals("PopUpMenu")) {
                String menuName = JOptionPane.showInputDialog(BuilderVariables.getTopFrame(), BuilderUtils.getString("Please Enter the PopUpMenu Name"));
                // A cancelled prompt returns null and a blank name is ignored. Otherwise a type 8
                // node, which may hold children, is added under the selected node, then reloaded
                // and selected.
                if (menuName != null && menuName.trim().compareTo("") != 0) {
                    ExtendedMutableTreeNode node = addMenuObject(menuName, 8);
                    updateUI(node);
                }
            } else {
                showMenuItemDialog(currentTreeNode);
            }
        } else if (source == close_button) {
            cancelOrWindowClose();
        } else if (source == remove_item_button || source == remove_menu_mitem) {
            // Removal happens only on an explicit Yes; answering No or closing the prompt leaves
            // the tree unchanged.
            int confirmation = JOptionPane.showConfirmDialog(this, BuilderUtils.getString("Are you sure you want to Remove this Item?"), BuilderUtils.getString("Remove Dialog"), JOptionPane.YES_NO_OPTION);
            if (confirmation == JOptionPane.YES_OPTION) {
                removeMenuObject();
            }
        } else if (source == moveUp_button || source == moveUp_menu_mitem) {
            moveUpCurrentNode();
        } else if (source == moveDown_button || source == moveDown_menu_mitem) {
            moveDownCurrentNode();
        }
    }

    /**
     * Walks the subtree depth-first and collects AbstractMenuItem user objects keyed by their
     * text. It descends only into MenuDetails nodes and into a String node equal to "MenuBar", so
     * other String branches are not searched. Items that share a text overwrite each other, and
     * the last one met in child order is kept.
     */
    private void addListOfMenuItems(ExtendedMutableTreeNode node) {
        for (int i = 0; i < node.getChildCount(); i++) {
            Object obj = ((ExtendedMutableTreeNode) node.getChildAt(i)).getUserObject();
            if (obj instanceof AbstractMenuItem) {
                menuItemsListHt.put(obj.toString(), obj);
            } else if (obj instanceof MenuDetails) {
                addListOfMenuItems((ExtendedMutableTreeNode) node.getChildAt(i));
            } else if (obj instanceof String) {
                if (obj.equals("MenuBar")) {
                    addListOfMenuItems((ExtendedMutableTreeNode) node.getChildAt(i));
                }
            }
        }
    }

    /**
     * Shorter form for every type except tool items, which alone take a separate action command.
     */
    private ExtendedMutableTreeNode addMenuObject(String menuName, int type) {
        return addMenuObject(menuName, type, null);
    }

    /**
     * Maps a numeric type to the user object and icon of a new node added under the current
     * selection. Type 1 is a MenuDetails that may hold children, 2 a MenuItems, 3 and 4
     * OtherMenuItems given their type and the checkbox or radio button icon, 5 and 6 bare String
     * leaves, 8 a String that may hold children, and 7 a ToolItem. Any other type adds nothing and
     * returns null.
     */
    private ExtendedMutableTreeNode addMenuObject(String menuName, int type, String cmd) {
        ExtendedMutableTreeNode node = null;

        if (type == 1) {
            MenuDetails details = new MenuDetails(menuName);
            node = addObject(details, true);
            node.setIcon(getImageIcon("menu.jpg"));
        } else if (type == 2) {
            MenuItems item = new MenuItems(menuName);
            item.setActionCommand(menuName);
            node = addObject(item, false);
            node.setIcon(getImageIcon("menu_item.jpg"));
        } else if (type == 3) {
            OtherMenuItems omi = new OtherMenuItems(menuName);
            omi.setActionCommand(menuName);
            omi.setType(type);
            node = addObject(omi, false);
            node.setIcon(getImageIcon("checkbox_item.jpg"));
        } else if (type == 4) {
            OtherMenuItems omi = new OtherMenuItems(menuName);
            omi.setActionCommand(menuName);
            omi.setType(type);
            node = addObject(omi, false);
            node.setIcon(getImageIcon("radiobutton_item.jpg"));
        } else if (type == 5) {
            node = addObject(menuName, false);
            node.setIcon(getImageIcon("separator.jpg"));
        } else if (type == 6) {
            node = addObject(menuName, false);
            node.setIcon(getImageIcon("menu_tree.jpg"));
        } else if (type == 8) {
            node = addObject(menuName, true);
            node.setIcon(getImageIcon("menu_tree.jpg"));
        } else if (type == 7) {
            ToolItem toolItem = new ToolItem(menuName);
            // The given command is used only when it is non-blank; for the name "Save" with a
            // command of "  " or null, the action command becomes "Save".
            toolItem.setActionCommand(cmd != null && cmd.trim().compareTo("") != 0 ? cmd : menuName);
            toolItem.setToolTipText(menuName);
            // Takes the icon and icon name that showToolBarDialog left in the fields, and the tree
            // node then shows the same icon the item holds.
            toolItem.setIcon(ToolItemModal.getScaledIcon(toolBarIcon));
            toolItem.setIconName(iconName);
            node = addObject(toolItem, false);
            node.setIcon(toolItem.getIcon());
        }
        return node;
    }

    /**
     * Parents the new node on the selected node, or on the root when nothing is selected, and
     * hands the insertion to ScreenMenuConfiguration.addObject along with this dialog's model.
     */
    public ExtendedMutableTreeNode addObject(Object child, boolean isAllowsChild) {
        TreePath currentTreePath = menuTree.getSelectionPath();
        ExtendedMutableTreeNode currentTreeNode = null;
        if (currentTreePath == null) {
            currentTreeNode = rootNode;
        } else {
            currentTreeNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
        }
        return ScreenMenuConfiguration.addObject(currentTreeNode, child, isAllowsChild, menuTreeModel);
    }

    /**
     * Hands the edited model back before calling resetAll, because resetAll nulls both the model
     * and its receiver; reversing the two calls would lose the result.
     */
    private void cancelOrWindowClose() {
        setVisible(false);
        menuMaintainerInfo.setTreeModel(menuTreeModel);
        resetAll();
    }

    /**
     * Add is set opposite to the rest. True, used when a leaf item is selected, turns Add off and
     * Remove, Move Up and Move Down on; false, used for containers such as MenuBar, turns on only
     * Add.
     */
    private void enableMenuRelatedButtons(boolean b) {
        add_button.setEnabled(!b);
        add_mitem.setEnabled(!b);
        remove_item_button.setEnabled(b);
        remove_menu_mitem.setEnabled(b);
        moveUp_button.setEnabled(b);
        moveUp_menu_mitem.setEnabled(b);
        moveDown_button.setEnabled(b);
        moveDown_menu_mitem.setEnabled(b);
    }

    /**
     * Sets all four actions and their popup twins to one state: true for menus and popup children,
     * false for the root.
     */
    private void enablethisBooleanToMenus(boolean b) {
        add_button.setEnabled(b);
        add_mitem.setEnabled(b);
        remove_item_button.setEnabled(b);
        remove_menu_mitem.setEnabled(b);
        moveUp_button.setEnabled(b);
        moveUp_menu_mitem.setEnabled(b);
        moveDown_button.setEnabled(b);
        moveDown_menu_mitem.setEnabled(b);
    }

    /**
     * Placeholder card telling the user to right-click tree nodes; setUpGUI also reuses it beneath
     * the menu editor.
     */
    public JPanel getDefaultPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        String text = BuilderUtils.getString("Please right click on the Tree Nodes to add respective MenuItems");
        JLabel label = new JLabel(text, JLabel.CENTER);
        panel.add(new JScrollPane(label));
        return panel;
    }

    /**
     * Looks the name up as a class resource relative to this class's package. If that throws, for
     * example when a missing resource gives a null URL to ImageIcon, the name is tried as a file
     * path instead.
     */
    public ImageIcon getImageIcon(String iconName) {
        ImageIcon icon = null;
        try {
            icon = new ImageIcon(getClass().getResource("" + iconName));
        } catch (Exception exc) {
            icon = new ImageIcon(iconName);
        }
        return icon;
    }

    /**
     * The first call creates the shared dialog with the given title; later calls only change the
     * title, so the size and modals from the first construction remain.
     */
    public static ScreenMenuConfigurationUI getInstance(String title) {
        if (screenMenuUI == null) {
            screenMenuUI = new ScreenMenuConfigurationUI(title);
        } else {
            ((Dialog)screenMenuUI).setTitle(title);
        }
        return screenMenuUI;
    }

    /**
     * Returns the live table, which is null before the first show and after resetAll.
     */
    public Hashtable getMenuItemListHt() {
        return menuItemsListHt;
    }

    /**
     * Requires a current selection; it returns null only when the last element of the selected
     * path is not an ExtendedMutableTreeNode.
     */
    public ExtendedMutableTreeNode getSelectedNode() {
        TreePath currentTreePath = menuTree.getSelectionPath();
        Object obj = currentTreePath.getLastPathComponent();
        if (obj instanceof ExtendedMutableTreeNode) {
            return (ExtendedMutableTreeNode) obj;
        }
        return null;
    }

    public Object getSelectedNodesUserObject() {
        TreePath currentTreePath = menuTree.getSelectionPath();
        Object obj = currentTreePath.getLastPathComponent();
        if (obj instanceof ExtendedMutableTreeNode) {
            ExtendedMutableTreeNode childNode = (ExtendedMutableTreeNode) obj;
            return childNode.getUserObject();
        }
        return null;
    }

    /**
     * Takes the root's child at index 1 as the tool bar node when the root has at least three
     * children; with fewer, it prints a notice and returns null.
     */
    public ExtendedMutableTreeNode getToolBarRootNode() {
        ExtendedMutableTreeNode toolBarRootNode = null;
        if ((((ExtendedMutableTreeNode) menuTreeModel.getRoot()).getChildCount()) < 3) {
            System.out.println("No ToolBar Node Present in the Given Tree Model");
            return toolBarRootNode;
        } else {
            ExtendedMutableTreeNode localRootNode = (ExtendedMutableTreeNode) menuTreeModel.getRoot();
            toolBarRootNode = (ExtendedMutableTreeNode) menuTreeModel.getChild(localRootNode, 1);
        }
        return toolBarRootNode;
    }

    /**
     * Standalone launch that bypasses getInstance and binds no model, so the dialog appears
     * without its tree and controls, which only show builds.
     */
    public static void main(String a[]) {
        ScreenMenuConfigurationUI smcui = new ScreenMenuConfigurationUI("ScreenMenuConfigurationUI");
        smcui.setVisible(true);
    }

    public void mouseClicked(MouseEvent evt) {
    }

    public void mouseEntered(MouseEvent evt) {
    }

    public void mouseExited(MouseEvent evt) {
    }

    public void mousePressed(MouseEvent evt) {
    }

    /**
     * For a meta-down release on the tree, which Swing reports for the right button, opens the
     * popup at the release point. The popup's actions then work on the current selection, not on
     * the node under the cursor.
     */
    public void mouseReleased(MouseEvent evt) {
        if (evt.getSource() == menuTree) {
            TreePath path = menuTree.getPathForLocation(evt.getX(), evt.getY());
            if (evt.isMetaDown()) {
                showTreePopup(evt);
            }
        }
    }

    /**
     * Removing the node and reinserting it at index + 1 swaps it with its next sibling. With
     * children [A, B, C], moving A gives [B, C] after removal and [B, A, C] after insertion at 1.
     * For the last child, such as index 2 of 3, the check fails and Move Down is disabled instead.
     */
    public void moveDownCurrentNode() {
        TreePath currentTreePath = menuTree.getSelectionPath();
        if (currentTreePath == null) {
            return;
        }
        ExtendedMutableTreeNode childNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
        ExtendedMutableTreeNode parent = (ExtendedMutableTreeNode) childNode.getParent();
        int index = menuTreeModel.getIndexOfChild(parent, childNode);
        if (menuTreeModel.getChildCount(parent) > index + 1) {
            menuTreeModel.removeNodeFromParent(childNode);
            menuTreeModel.insertNodeInto(childNode, parent, index + 1);
            // Removal drops the node from the selection, so it is reselected to keep the editor
            // card and buttons on it.
            selectNode(childNode);
        } else {
            moveDown_button.setEnabled(false);
            moveDown_menu_mitem.setEnabled(false);
        }
    }

    /**
     * Mirror of moveDownCurrentNode: reinserting at index - 1 moves B of [A, B, C] ahead of A,
     * giving [B, A, C]. The first child cannot move, so Move Up is disabled instead.
     */
    public void moveUpCurrentNode() {
        TreePath currentTreePath = menuTree.getSelectionPath();
        if (currentTreePath == null) {
            return;
        }
        ExtendedMutableTreeNode childNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
        ExtendedMutableTreeNode parent = (ExtendedMutableTreeNode) childNode.getParent();
        int index = menuTreeModel.getIndexOfChild(parent, childNode);
        if (index != 0) {
            menuTreeModel.removeNodeFromParent(childNode);
            menuTreeModel.insertNodeInto(childNode, parent, index - 1);
            selectNode(childNode);
        } else {
            moveUp_button.setEnabled(false);
            moveUp_menu_mitem.setEnabled(false);
        }
    }

    /**
     * Removes the selected node and its subtree through the model. A node without a parent, the
     * root, stays in place, and with no selection nothing changes.
     */
    public void removeCurrentNode() {
        TreePath currentTreePath = menuTree.getSelectionPath();
        ExtendedMutableTreeNode currentTreeNode = null;
        if (currentTreePath != null) {
            currentTreeNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
            ExtendedMutableTreeNode parent = (ExtendedMutableTreeNode) currentTreeNode.getParent();
            if (parent != null) {
                menuTreeModel.removeNodeFromParent(currentTreeNode);
            }
        }
    }

    /**
     * Selecting the root can run valueChanged; the disables of Add and Remove that follow take
     * effect after it, whatever state it set.
     */
    public void removeMenuObject() {
        removeCurrentNode();
        selectNode(rootNode);
        add_button.setEnabled(false);
        add_mitem.setEnabled(false);
        remove_item_button.setEnabled(false);
        remove_menu_mitem.setEnabled(false);
    }

    /**
     * Removes the child called name under the selected node, found by
     * ScreenMenuConfiguration.getChildForName; with no selection it does nothing.
     */
    public void removeNode(String name) {
        TreePath currentTreePath = menuTree.getSelectionPath();
        ExtendedMutableTreeNode currentTreeNode = null;
        if (currentTreePath != null) {
            currentTreeNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
        }
        ExtendedMutableTreeNode node = null;
        if (currentTreeNode != null) {
            node = ScreenMenuConfiguration.getChildForName(currentTreeNode, name);
        } else {
            return;
        }

        menuTreeModel.removeNodeFromParent(node);
    }

    /**
     * Drops the bound model, receiver and table while the tree and GUI stay built, so show must
     * bind a new model before the dialog is used again.
     */
    public void resetAll() {
        menuTreeModel = null;
        menuMaintainerInfo = null;
        menuItemsListHt = null;
    }

    /**
     * Builds the path from the tree root down to node, selects it, which fires valueChanged, and
     * scrolls it into view.
     */
    public void selectNode(ExtendedMutableTreeNode node) {
        TreeNode[] nodes = node.getPath();
        TreePath path = new TreePath(nodes);
        menuTree.setSelectionPath(path);
        menuTree.scrollPathToVisible(path);
    }

    /**
     * Runs once, from the first show, after the model is set. It sets up single selection and the
     * icon renderer, registers the five editor cards, splits the tree from the cards and wires
     * every button and popup item to this listener.
     */
    private void setUpGUI() {
        menuTree.setEditable(false);
        // Single selection lets every action read just getSelectionPath.
        menuTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        menuTree.setShowsRootHandles(true);
        TreeIconRenderer treeRendrer = new TreeIconRenderer();
        menuTree.setCellRenderer(treeRendrer);

        JPanel blankPanel = getDefaultPanel();

        JPanel menuItemPanel = menuItemModal.getMenuPanel();
        JPanel radioButtonPanel = otherItemModal.getMenuPanel();
        JPanel toolPanel = toolItemModal.getToolBarPanel();

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(menuModal.getMenuPanel(), BorderLayout.NORTH);
        // The menu card pairs the menu editor at the top with a second copy of the placeholder
        // beneath it.
        panel.add(getDefaultPanel(), BorderLayout.CENTER);

        card_panel.setLayout(new CardLayout());
        card_panel.setBorder(new MatteBorder(10, 10, 10, 10, (Color) null));
        card_panel.add(blankPanel, "default");
        card_panel.add(panel, "menuPanel");
        card_panel.add(menuItemPanel, "menuItemPanel");
        card_panel.add(radioButtonPanel, "radioButtonPanel");
        card_panel.add(toolPanel, "toolPanel");

        // Registered before the final selectNode, so selecting the root already updates the card
        // and buttons.
        menuTree.addTreeSelectionListener(this);

        JScrollPane scroll = new JScrollPane(menuTree);
        scroll.setPreferredSize(new Dimension(50, 100));

        JPanel tempPanel = new JPanel(new BorderLayout());
        tempPanel.add(scroll, BorderLayout.CENTER);
        tempPanel.setBorder(new MatteBorder(10, 10, 10, 10, (Color) null));

        treeSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tempPanel, card_panel);
        treeSplitPane.setDividerLocation(220);

        JPanel button_panel = new JPanel();
        button_panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
        button_panel.setLayout(new FlowLayout());
        button_panel.add(add_button);
        button_panel.add(moveUp_button);
        button_panel.add(moveDown_button);
        button_panel.add(remove_item_button);
        button_panel.add(close_button);
        button_panel.setBorder(new MatteBorder(5, 5, 5, 5, (Color) null));

        menu_popup.add(add_mitem);
        menu_popup.add(moveUp_menu_mitem);
        menu_popup.add(moveDown_menu_mitem);
        menu_popup.add(remove_menu_mitem);

        LFStandardsSetter.getInstance().setLandFPropsForPopupMenu(menu_popup);

        add_button.addActionListener(this);
        remove_item_button.addActionListener(this);
        close_button.addActionListener(this);
        moveUp_button.addActionListener(this);
        moveDown_button.addActionListener(this);
        add_mitem.addActionListener(this);
        remove_menu_mitem.addActionListener(this);
        moveUp_menu_mitem.addActionListener(this);
        moveDown_menu_mitem.addActionListener(this);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(treeSplitPane, BorderLayout.CENTER);
        getContentPane().add(button_panel, BorderLayout.SOUTH);
        // The four button disables come after the selection, so the buttons start off whatever
        // valueChanged set for the root; the popup items are not touched here.
        selectNode(rootNode);
        add_button.setEnabled(false);
        remove_item_button.setEnabled(false);
        moveUp_button.setEnabled(false);
        moveDown_button.setEnabled(false);
        // The mouse listener, added last, only opens the popup.
        menuTree.addMouseListener(this);
    }

    /**
     * Binds a model and receiver for one edit session and creates a fresh name table each time.
     * The JTree is created once and only gets the new model on later calls, and the GUI is built
     * only on the first call. The root is read from the model before setUpGUI, which selects it.
     */
    public void show(DefaultTreeModel model, MenuMaintainerInfoInterface info) {
        menuItemsListHt = new Hashtable();
        menuTreeModel = model;
        menuMaintainerInfo = info;
        if (menuTree == null) {
            menuTree = new JTree();
        }
        rootNode = (ExtendedMutableTreeNode) menuTreeModel.getRoot();
        menuTree.setModel(menuTreeModel);
        if (setGUI == true) {
            setUpGUI();
            setGUI = false;
        }

        // Reloading from the root refreshes the whole tree and selects the root.
        updateUI(rootNode);
    }

    /**
     * Runs the full bind, which selects the root, then reloads and selects node so that its editor
     * card shows.
     */
    public void show(DefaultTreeModel model, MenuMaintainerInfoInterface info, ExtendedMutableTreeNode node) {
        show(model, info);
        updateUI(node);
    }

    /**
     * The dialog gets true only when the selected node's text is "MenuBar". Type and name are read
     * back after placement, and a blank or missing name or a type of -1 adds nothing.
     */
    private void showMenuItemDialog(ExtendedMutableTreeNode currentTreeNode) {
        if (currentTreeNode.toString().equals("MenuBar")) {
            menuItemDialog = new MenuItemDialog(BuilderVariables.getTopFrame(), true);
        } else {
            menuItemDialog = new MenuItemDialog(BuilderVariables.getTopFrame(), false);
        }
        Assorted.placeTheWindow(menuItemDialog, "Center");
        int type = menuItemDialog.getMenuType();
        String menuName = menuItemDialog.getMenuName();
        if (menuName != null && menuName.trim().compareTo("") != 0 && type != -1) {
            ExtendedMutableTreeNode node = addMenuObject(menuName, type);
            updateUI(node);
        }
    }

    /**
     * The icon name is stored in the field even when blank, but toolBarIcon is reloaded only for a
     * non-blank name; addMenuObject reads both for the new type 7 node. A blank tool name adds
     * nothing.
     */
    private void showToolBarDialog(ExtendedMutableTreeNode currentTreeNode) {
        toolBarDialog = new ToolBarDialog(BuilderVariables.getTopFrame());
        Assorted.placeTheWindow(toolBarDialog, "Center");
        String menuName = toolBarDialog.getToolName();
        iconName = toolBarDialog.getIconName();
        String cmd = toolBarDialog.getActionCommand();
        if (iconName != null && iconName.trim().compareTo("") != 0) {
            toolBarIcon = getImageIcon(iconName);
        }
        if (menuName != null && menuName.trim().compareTo("") != 0) {
            ExtendedMutableTreeNode node = addMenuObject(menuName, 7, cmd);
            updateUI(node);
        }
    }

    private void showTreePopup(MouseEvent evt) {
        menu_popup.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    /**
     * Reinstalls the tree's UI delegate; unlike the overload, it does not reload the model.
     */
    public void updateUI() {
        menuTree.updateUI();
    }

    /**
     * Reloads the model beneath node, then selects it so the editor matches.
     */
    public void updateUI(ExtendedMutableTreeNode node) {
        menuTreeModel.reload(node);
        selectNode(node);
    }

    /**
     * Acts only on newly selected paths and picks a card from the node's user object. Branch order
     * matters: a String directly under "PopUpMenu" is matched before the later String checks, and
     * the root is recognised only by the text "Root Node".
     */
    public void valueChanged(TreeSelectionEvent evt) {
        if (!evt.isAddedPath()) {
            return;
        }
        TreePath currentTreePath = evt.getPath();

        ExtendedMutableTreeNode treeNode = (ExtendedMutableTreeNode) currentTreePath.getLastPathComponent();
        Object obj = treeNode.getUserObject();
        if (obj instanceof String && treeNode.getParent() != null && treeNode.getParent().toString().equals("PopUpMenu")) {
            ((CardLayout) card_panel.getLayout()).show(card_panel, "default");
            enablethisBooleanToMenus(true);
        } else if (obj instanceof MenuDetails) {
            MenuDetails details = (MenuDetails) obj;
            menuModal.getMenuNameTextField().setText(details.toString());
            menuModal.getMnemonics(details.toString());
            // dontListen is raised only while the mnemonic combo box is set from the stored menu,
            // and lowered before the modal is bound to it.
            menuModal.dontListen = true;
            menuModal.getMnemonicsComboBox().setSelectedItem(details.getMnemonicKey());
            menuModal.dontListen = false;
            menuModal.setMenu(details, this);
            ((CardLayout) card_panel.getLayout()).show(card_panel, "menuPanel");
            enablethisBooleanToMenus(true);
        } else if (obj instanceof MenuItems) {
            MenuItems items = (MenuItems) obj;
            menuItemModal.getTextArea().setText(items.getSourceCode());
            menuItemModal.getMenuNameTextField().setText(items.toString());
            menuItemModal.getActionCommandTextField().setText(items.getActionCommand());
            menuItemModal.dontListen = true;
            menuItemModal.getMnemonics(items.toString());
            menuItemModal.getMnemonicComboBox().setSelectedItem(items.getMnemonics());
            menuItemModal.getShortCutComboBox().setSelectedItem(items.getShortCutKey());
            menuItemModal.dontListen = false;
            menuItemModal.getAltCheckBox().setSelected(items.getAltKeyStatus());
            menuItemModal.getShiftCheckBox().setSelected(items.getShiftKeyStatus());
            menuItemModal.getCtrlCheckBox().setSelected(items.getCtrlKeyStatus());
            menuItemModal.setMenuItem(items, this);
            ((CardLayout) card_panel.getLayout()).show(card_panel, "menuItemPanel");
            enableMenuRelatedButtons(true);
        } else if (obj instanceof OtherMenuItems) {
            OtherMenuItems items = (OtherMenuItems) obj;
            otherItemModal.getActionTextArea().setText(items.getSourceCode());
            otherItemModal.getMenuNameTextField().setText(items.toString());
            otherItemModal.getActionCommandTextField().setText(items.getActionCommand());
            otherItemModal.getMnemonics(items.toString());
            otherItemModal.dontListen = true;
            otherItemModal.getMnemonicComboBox().setSelectedItem(items.getMnemonics());
            otherItemModal.getShortCutComboBox().setSelectedItem(items.getShortCutKey());
            otherItemModal.dontListen = false;
            otherItemModal.getAltCheckBox().setSelected(items.getAltKeyStatus());
            otherItemModal.getShiftCheckBox().setSelected(items.getShiftKeyStatus());
            otherItemModal.getCtrlCheckBox().setSelected(items.getCtrlKeyStatus());
            otherItemModal.getCheckBox().setSelected(items.isSelected());
            otherItemModal.setOtherMenuItem(items, this);
            ((CardLayout) card_panel.getLayout()).show(card_panel, "radioButtonPanel");
            enableMenuRelatedButtons(true);
        } else if (obj instanceof ToolItem) {
            ToolItem toolItem = (ToolItem) obj;
            toolItemModal.getActionTextArea().setText(toolItem.getSourceCode());
            toolItemModal.getIconTextField().setText(toolItem.getIconName());
            toolItemModal.getMenuNameField().setText(toolItem.toString());
            toolItemModal.getToolTipField().setText(toolItem.getToolTipText());
            toolItemModal.getActionCommandField().setText(toolItem.getActionCommand());
            // The action combo box is rebuilt from the current tree on every selection: "none"
            // comes first, then the name of each collected item in table order.
            menuItemsListHt.clear();
            addListOfMenuItems(rootNode);
            toolItemModal.dontListen = true;
            toolItemModal.getJComboBox().removeAllItems();
            toolItemModal.getJComboBox().addItem("none");
            Enumeration keys = menuItemsListHt.keys();
            while (keys.hasMoreElements()) {
                toolItemModal.getJComboBox().addItem(keys.nextElement());
            }
            // The stored action is reselected only when it is set, is not "none", and still names
            // an item in the tree. Otherwise the combo box falls back to "none", and the action
            // command field and action text area are enabled for direct entry.
            if (toolItem.getActionOfMenuItem() != null && !toolItem.getActionOfMenuItem().equals("none") && menuItemsListHt.get(toolItem.getActionOfMenuItem()) != null) {
                toolItemModal.getJComboBox().setSelectedItem(toolItem.getActionOfMenuItem());
            } else {
                toolItemModal.getJComboBox().setSelectedItem("none");
                toolItemModal.getActionCommandField().setText(toolItem.getActionCommand());
                toolItemModal.getActionCommandField().setEnabled(true);
                toolItemModal.getActionTextArea().setEnabled(true);
            }
            toolItemModal.dontListen = false;
            toolItemModal.setToolItem(toolItem, this);
            // Reloads the icon from the stored icon name, so the item holds a freshly loaded
            // image.
            toolItem.setIcon(getImageIcon(toolItem.getIconName()));
            ((CardLayout) card_panel.getLayout()).show(card_panel, "toolPanel");
            enableMenuRelatedButtons(true);
        } else if (obj.toString().equals("Root Node")) {
            ((CardLayout) card_panel.getLayout()).show(card_panel, "default");
            enablethisBooleanToMenus(false);
        } else if (obj instanceof String && !obj.toString().equals("MenuBar") && !obj.toString().equals("ToolBar") && !obj.toString().equals("PopUpMenu")) {
            ((CardLayout) card_panel.getLayout()).show(card_panel, "default");
            // Any other String, such as a leaf added as type 5 or 6, gets the leaf state: Add off,
            // Remove and both moves on.
            enableMenuRelatedButtons(true);
        } else {
            ((CardLayout) card_panel.getLayout()).show(card_panel, "default");
            // MenuBar, ToolBar and PopUpMenu nodes, and any remaining object, allow only Add.
            enableMenuRelatedButtons(false);
        }
    }

    /**
     * Ends a window close the same way as the Close button, so the model is handed back either
     * way.
     */
    public void windowClosing(WindowEvent evt) {
        cancelOrWindowClose();
    }
}
