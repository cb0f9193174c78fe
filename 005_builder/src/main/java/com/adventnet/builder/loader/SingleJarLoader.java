package com.adventnet.builder.loader;

import java.io.IOException;

/**
 * A loader of one jar (and its BeanInfo jar), loaded on its own so that it can be unloaded. Its parent,
 * unless one is given, is the builder loader, which keeps it in reckoning until removeFromReckoning().
 */
public class SingleJarLoader extends SimpleClassLoader {

	private final BuilderLoader builderLoader;

	public SingleJarLoader(String name, ClassLoader parent, String jarFileName, BuilderLoader builderLoader) {
		super(name, parent != null ? parent : builderLoader);
		this.builderLoader = builderLoader;
		try {
			addJar(jarFileName);
		}
		catch (IOException exp) {
			//JarInfo.createJarInfo reads the jar next and reports the problem
		}
		builderLoader.addToReckoning(this);
	}

	public void removeFromReckoning() {
		builderLoader.removeFromReckoning(this);
	}
}
