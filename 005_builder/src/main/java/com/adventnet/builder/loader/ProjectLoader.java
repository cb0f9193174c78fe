package com.adventnet.builder.loader;

/**
 * The loader of a project, between the builder loader and the loaders of the project's classes folder
 * (ProxyLoader, ClassFileLoader). Its parent, unless one is given, is the builder loader, which keeps the
 * open project's loader as its child.
 */
public class ProjectLoader extends SimpleClassLoader {

	public ProjectLoader(String name, ClassLoader parent, BuilderLoader builderLoader) {
		// A null parent means the builder loader; a given parent is used as is, and builderLoader
		// is then ignored.
		super(name, parent != null ? parent : builderLoader);
	}
}
