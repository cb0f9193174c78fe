/*
 * Abstract base for tree-node user objects that wrap a bean handler. It presents the handler's
 * children as Swing tree nodes and forwards child added, removed and reordered events to the
 * BuilderScreenModel. A BeanPropertyMaintainer is created in the constructor. Bounds and Padding
 * are exposed as extra string properties, formatted from and parsed into the subclass's geometry.
 * The MutableTreeNode mutators throw, so the tree's structure is read only from the handler. As a
 * BeanHandlerVisitor it is passed to the handler to cascade the position lock. Subclasses supply
 * the bean, bounds, padding, icon and instance name.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.framework.utils.general.ClassDetails;
import com.adventnet.builder.framework.utils.tree.ExtendedMutableTreeNodeInterface;
import com.adventnet.builder.gui.BeanHandler;
import com.adventnet.builder.gui.BeanHandlerConstants;
import com.adventnet.builder.gui.BeanHandlerUserObject;
import com.adventnet.builder.gui.BeanHandlerVisitor;
import com.adventnet.builder.gui.BeanHolderPanel;
import com.adventnet.builder.property.BeanPropertyMaintainer;
import com.adventnet.builder.property.WrapperInterface;
import com.adventnet.builder.tree.screentree.ScreenTreeUserObject;
import com.adventnet.builder.utils.general.Assorted;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.NoSuchElementException;

import javax.swing.border.Border;

public abstract class NodeUserObject implements ExtendedMutableTreeNodeInterface,
        ScreenTreeUserObject,BeanHandlerConstants,BeanHandlerUserObject,
        WrapperInterface,BeanHandlerVisitor
{
    /**
     * Never assigned in this class; every tree and model method dereferences it, so a subclass
     * must set it before those are used.
     */
    protected BeanHandler handler;
    protected ClassDetails classDetails;
    protected BeanPropertyMaintainer propertyMaintainer;
    protected String popupMenuName;
    /**
     * Both borders start as the shared BeanHolderPanel defaults and can be replaced per instance.
     */
    private Border selBorder = BeanHolderPanel.selectionBorder;
    private Border halfSelBorder = BeanHolderPanel.halfSelectionBorder;
    private boolean showBeanInfo = true;
    public NodeUserObject()
    {
        // The maintainer receives this before any subclass constructor body has run, so subclass
        // fields are not yet set at that point.
        propertyMaintainer = new BeanPropertyMaintainer(this);
    }
    public abstract void addedBackToGui();
    public void boundsChanged()
    {
        // Until the maintainer is initialized, geometry changes are not pushed to the property
        // form.
        if(propertyMaintainer.isInitialized()) {
            propertyMaintainer.updateExtraProperty("Bounds", getBoundsAsString());
            propertyMaintainer.updateExtraProperty("Padding", getPaddingAsString());
        }
    }
    public void bringUpPropertyForm()
    {
        propertyMaintainer.bringUpPropertyForm();
    }
    public abstract boolean canAddBackToGui();
    public void cascadeLock(Boolean property)
    {
        try
        {
            // Hands this object to the handler as a visitor with the "LOCK" key; visit below
            // applies the Boolean as the position lock.
            handler.accept(this, "LOCK", property);
        }
        catch(Exception e)
        {
            ERR.showInfo(BuilderUtils.getString("Unable to lock"),e,"cascadeLock");
        }
    }
    public String changeInstanceName(String newName)
    {
        // The base class accepts the requested name as is and returns it unchanged.
        return newName;
    }
    public boolean check(BeanHandler pvtHandler, String name, Object property)
    {
        return true;
    }
    public void childAdded(BeanHandler child)
    {
        ((BuilderScreenModel)handler.getScreenModel()).childAdded(this,(BeanUserObject)child.getUserObject());
    }
    public void childOrderChanged(BeanHandler child)
    {
        ((BuilderScreenModel)handler.getScreenModel()).childOrderChanged(this,(BeanUserObject)child.getUserObject());
    }
    public void childRemoved(BeanHandler child, int pos)
    {
        ((BuilderScreenModel)handler.getScreenModel()).childRemoved(this,(BeanUserObject)child.getUserObject(),pos);
    }
    public Enumeration children()
    {
        // Walks the handler's child list by index; its elements are the child handlers themselves,
        // unlike getChildAt, which returns their user objects.
        return new Enumeration() {
            int count = 0;
            ArrayList childList = handler.getChildren();
            public boolean hasMoreElements()
            {
                return count < childList.size();
            }
            public Object nextElement()
            {
                if (count < childList.size())
                {
                    return childList.get(count++);
                }
                // Reading past the end throws, as the Enumeration contract requires.
                throw new NoSuchElementException("Vector Enumeration");
            }
        };
    }
    public abstract void dispose();
    public void doubleClicked(MouseEvent event)
    {
        bringUpPropertyForm();
    }
    public boolean getAllowsChildren()
    {
        return handler.hasPermission(8L);
    }
    public abstract Object getBean();
    public abstract Class getBeanClass();
    public abstract Rectangle getBounds();
    private String getBoundsAsString()
    {
        // Bounds of (10, 20, 100, 30) give "  10, 20, 100, 30", with two leading spaces.
        Rectangle rect = getBounds();
        StringBuffer boundsString = new StringBuffer();
        boundsString.append("  ").
            append(rect.x).append(", ").
            append(rect.y).append(", ").
            append(rect.width).append(", ").
            append(rect.height)
            ;
        return boundsString.toString();
    }
    public javax.swing.tree.TreeNode getChildAt(int index)
    {
        return (javax.swing.tree.TreeNode)((BeanHandler)handler.getChildren().get(index)).getUserObject();
    }
    public int getChildCount()
    {
        return handler.getChildCount();
    }
    public ClassDetails getClassDetails()
    {
        return classDetails;
    }
    public Map getComponentsInScreen()
    {
        return ((BuilderScreenModel)handler.getScreenModel()).getInstancesHM();
    }
    public String getDisplayString()
    {
        // For example an instance named button1 of javax.swing.JButton shows as
        // "button1(javax.swing.JButton)".
        return getInstanceName()+"("+getBeanClass().getName()+")";
    }
    public String getExtraPropertyValue(String extraPropertyName)
    {
        // Returns null for any name other than Bounds and Padding.
        if(extraPropertyName.equals("Bounds")) {
            return getBoundsAsString();
        }else if(extraPropertyName.equals("Padding")) {
            return getPaddingAsString();
        }
        return null;        
    }
    public String[] getExtraStringProperties()
    {
        return new String[]{"Bounds"};
    }
    public Font getFont()
    {
        return FONT;
    }
    public Border getHalfSelectionBorder()
    {
        return halfSelBorder;
    }
    public abstract javax.swing.ImageIcon getIcon();
    public int getIndex(javax.swing.tree.TreeNode node)
    {
        // The node must be a BeanUserObject or the cast throws; a node that is not a child gives
        // -1 from indexOf.
        return handler.getChildren().indexOf(((BeanUserObject)node).getHandler());
    }
    public abstract String getInstanceName();
    public abstract Dimension getPadding();
    private String getPaddingAsString()
    {
        Dimension padding = getPadding();
        if(padding != null) {
            // Padding of 4 by 2 gives "  4,2", with no space after the comma, unlike the bounds
            // format; null padding reads as "  0,0".
            return "  "+padding.width+","+padding.height;
        }
        return "  0,0";
        
    }
    public javax.swing.tree.TreeNode getParent()
    {
        return (javax.swing.tree.TreeNode)handler.getParentHandler().getUserObject();
    }
    public String getPopupMenuName()
    {
        return popupMenuName;
    }
    public final BeanPropertyMaintainer getPropertyMaintainer()
    {
        return propertyMaintainer;
    }
    public Border getSelectionBorder()
    {
        return selBorder;
    }
    public Object getUserObject()
    {
        return this;
    }
    public boolean hasBean()
    {
        return true;
    }
    public boolean hasCustomCode()
    {
        // Code made only of whitespace does not count as custom code.
        if(propertyMaintainer.getExtraCodeObject().getUserCode().trim().length() != 0) {
            return true;
        }
        return false;
    }
    public void insert(javax.swing.tree.MutableTreeNode node, int index)
    {
        throw new RuntimeException("Should not be called");
    }
    public boolean isCellEditable()
    {
        return true;
    }
    public boolean isLeaf()
    {
        // A node is a leaf whenever it has no child handlers, even when it allows children.
        return handler.getChildCount() == 0;
    }
    public void nodeDeSelected()
    {
       
    }
    public void nodeSelected()
    {
        // Selection goes through the screen model's current GUI state rather than being applied
        // directly.
        handler.getScreenModel().getCurrentState().selectHandler(handler);
    }
    public void remove(int index)
    {
        throw new RuntimeException("Should not be called");
    }
    public void remove(javax.swing.tree.MutableTreeNode node)
    {
        throw new RuntimeException("Should not be called");
    }
    public void removeFromParent()
    {
        throw new RuntimeException("Should not be called");
    }
    public abstract void removedFromGui();
    public void selected()
    {
        ((BuilderScreenModel)handler.getScreenModel()).getTreePanel().getTree().selectNode(this);
        // The tree node is selected first, then the property maintainer is told.
        propertyMaintainer.wrapperSelected();
    }
    public abstract void setBounds(Rectangle newBounds);
    public void setExtraPropertyValue(String extraPropertyName, String extraPropertyValue)
    {
        if(extraPropertyName.equals("Bounds")) {
            // A null result from parsing leaves the bounds unchanged, so bad input is ignored
            // silently.
            Rectangle rect = Assorted.stringToRect(extraPropertyValue);
            if(rect != null) {
                setBounds(rect);
            }
        }else if(extraPropertyName.equals("Padding")) {
            Dimension dim = Assorted.stringToDim(extraPropertyValue);
            // As with Bounds, unparseable padding text is ignored.
            if(dim != null) {
                setPadding(dim);                
            }
        }
    }
    public void setHalfSelectionBorder(Border border)
    {
        halfSelBorder = border;
    }
    public abstract void setPadding(Dimension padding);
    public void setParent(javax.swing.tree.MutableTreeNode node)
    {
        throw new RuntimeException("Should not be called");
    }
    public void setPopupMenuName(String menuName)
    {
        popupMenuName = menuName;
    }
    public void setScreenModified()
    {
        ((BuilderScreenModel)handler.getScreenModel()).getGuiScreenInterface().setModified(true);
    }
    public void setSelectionBorder(Border border)
    {
        selBorder = border;
    }
    public void setShowBeanInfo(boolean value)
    {
        showBeanInfo = value;
    }
    public void setUserObject(Object userObject)
    {
        throw new RuntimeException("Should not be called");
    }
    public boolean shouldShowBeanInfoProperties()
    {
        return showBeanInfo;
    }
    public void showPopup(MouseEvent event)
    {
    }
    public Object visit(BeanHandler pvtHandler, String name, Object position)
    {
        // Handlers whose user object is not a BeanUserObject are skipped; position must be a
        // Boolean or the cast throws, and it is returned unchanged.
        if(pvtHandler.getUserObject() instanceof BeanUserObject)
            ((BeanUserObject)pvtHandler.getUserObject()).setPositionLock((Boolean)position);
        return position;
    }
}
