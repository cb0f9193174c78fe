package com.adventnet.builder.loader;

import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * A loader of many jars whose tables (classes and resources to jars, the jars indexed, the icons of the
 * beans) can be handed out to be saved, and given to a new loader on the next start, so that jars that
 * have not changed need not be read again.
 */
public class MultiJarLoader extends SimpleClassLoader {

	/** bean class name -> ImageIcon */
	private Hashtable iconsHt = new Hashtable();

	/**
	 * @param hts the tables, as filled by getHashtables(), to start from; <code>null</code> to start empty.
	 */
	public MultiJarLoader(String name, ClassLoader parent, Hashtable[] hts) {
		// The tables are taken as they are, not copied, so this loader and the holder of hts share
		// them; hts must hold at least four entries.
		super(name, parent);
		if (hts != null) {
			classesHt = hts[0];
			resourcesHt = hts[1];
			jarsHt = hts[2];
			iconsHt = hts[3];
		}
	}

	/** Puts the four tables of this loader in hts[0] to hts[3]. */
	public void getHashtables(Hashtable[] hts) {
		// Hands out the live tables, not copies, so what this loader adds later shows in them; hts
		// must be at least four long.
		hts[0] = classesHt;
		hts[1] = resourcesHt;
		hts[2] = jarsHt;
		hts[3] = iconsHt;
	}

	/** The icon of a bean class if it has been made, else <code>null</code>. */
	public ImageIcon getImageIcon(String className) {
		return (ImageIcon) iconsHt.get(className);
	}

	public void putImageIcon(String className, ImageIcon icon) {
		iconsHt.put(className, icon);
	}
}
