package com.adventnet.builder.loader;

import com.adventnet.builder.framework.utils.constants.BuilderConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.ImageIcon;

/**
 * A bean of the palette, as the Action of its tool-bar button: choosing it tells the palette's listener,
 * with this action as the event's source, which bean is to be dropped next.
 */
public class BeanAction extends BeanWrapper implements Action {

	private final String displayName;

	private final ImageIcon icon;

	private final Hashtable otherPropertiesHt;

	private final ActionListener actLis;

	/**
	 * @param displayName the name shown; <code>null</code> for the class name without its package.
	 * @param icon the icon shown; <code>null</code> for the default bean icon.
	 * @param otherPropertiesHt properties (ParseHolders) to set on a new bean, or <code>null</code>.
	 */
	public BeanAction(String className, String displayName, ImageIcon icon, Hashtable otherPropertiesHt, ClassLoader loader, ActionListener actLis) {
		super(className, loader);
		// lastIndexOf gives -1 for a class with no package, so +1 keeps the whole name.
		this.displayName = displayName != null ? displayName : className.substring(className.lastIndexOf('.') + 1);
		this.icon = icon;
		this.otherPropertiesHt = otherPropertiesHt;
		this.actLis = actLis;
	}

	public void actionPerformed(ActionEvent ae) {
		if (actLis != null) {
			// The listener gets this action, not the button, as the source, so it can read the
			// bean's class name and properties.
			actLis.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "BeanActionSelected"));	//NO I18N
		}
	}

	public String getDisplayName() {
		return displayName;
	}

	public ImageIcon getIcon() {
		return icon != null ? icon : BuilderConstants.defaultBeanIcon;
	}

	public Hashtable getOtherPropertiesHt() {
		return otherPropertiesHt;
	}

	/**
	 * Only the name, tooltip and small icon are given; every other key is null.
	 */
	public Object getValue(String key) {
		if (NAME.equals(key) || SHORT_DESCRIPTION.equals(key)) {
			return displayName;
		}
		return SMALL_ICON.equals(key) ? getIcon() : null;
	}

	/** The values of a bean's action do not change. */
	public void putValue(String key, Object value) {
	}

	/**
	 * A bean's action is always enabled; setEnabled and the listeners have nothing to change or
	 * tell.
	 */
	public boolean isEnabled() {
		return true;
	}

	public void setEnabled(boolean b) {
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	public String toString() {
		return displayName;
	}
}
