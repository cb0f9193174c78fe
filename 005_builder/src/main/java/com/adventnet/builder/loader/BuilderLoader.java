package com.adventnet.builder.loader;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The loader of the palette's jars. It is the parent of the loader of the open project (its child loader)
 * and of the jars loaded each on its own (SingleJarLoader), which it keeps in reckoning until they are
 * unloaded.
 */
public class BuilderLoader extends MultiJarLoader {

	private final Vector childLoadersVec = new Vector();

	private final Vector singleJarLoadersVec = new Vector();

	public BuilderLoader(String name, ClassLoader parent) {
		this(name, parent, null);
	}

	public BuilderLoader(String name, ClassLoader parent, Hashtable[] hts) {
		super(name, parent, hts);
	}

	public synchronized void setChildLoaderAt(int index, SimpleClassLoader child) {
		// An index past the end appends, so the child lands at the end, not at that index.
		if (index < childLoadersVec.size()) {
			childLoadersVec.setElementAt(child, index);
		}
		else {
			childLoadersVec.addElement(child);
		}
	}

	synchronized void addToReckoning(SingleJarLoader loader) {
		singleJarLoadersVec.addElement(loader);
	}

	synchronized void removeFromReckoning(SingleJarLoader loader) {
		singleJarLoadersVec.removeElement(loader);
	}

	/**
	 * The class as the most recently loaded jar that has it defines it: the jars loaded on their own, the
	 * newest first, then the child loaders, then this loader.
	 * @param initialize whether the class is to be initialized.
	 */
	public Class loadMostRecentClassDef(String className, boolean initialize) throws ClassNotFoundException {
		Vector loaders = new Vector();
		// The loaders are copied under the lock and the classes are loaded outside it.
		synchronized (this) {
			// The newest jar is last in the vector, so the walk goes backwards.
			for (int i = singleJarLoadersVec.size() - 1; i > -1; i--) {
				loaders.addElement(singleJarLoadersVec.elementAt(i));
			}
			loaders.addAll(childLoadersVec);
		}
		for (int i = 0; i < loaders.size(); i++) {
			SimpleClassLoader loader = (SimpleClassLoader) loaders.elementAt(i);
			if (loader.getJarOf(className) != null) {
				return Class.forName(className, initialize, loader);
			}
		}
		return Class.forName(className, initialize, this);
	}
}
