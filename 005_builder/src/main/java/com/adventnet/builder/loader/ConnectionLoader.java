package com.adventnet.builder.loader;

/**
 * Loads a connection class, and its inner classes, afresh from the classes folder where it has just been
 * compiled. The other classes it names are taken first from the loaders of the classes of the objects it
 * is hooked up to, so that it fits those objects; then from the parent (the source bean's loader) and
 * the folder.
 */
public class ConnectionLoader extends ClassFileLoader {

	private final String connectionClassName;

	private final ClassLoader[] beanLoaders;

	public ConnectionLoader(String className, String classDir, BaseClassLoader parentConnectionLoader, ClassLoader sourceLoader, Class[] argClasses) {
		super(className, classDir, sourceLoader);
		this.connectionClassName = className;
		beanLoaders = new ClassLoader[argClasses.length + 1];
		// Slot 0 is the parent connection loader; a null slot is skipped.
		beanLoaders[0] = parentConnectionLoader;
		for (int i = 0; i < argClasses.length; i++) {
			beanLoaders[i + 1] = argClasses[i].getClassLoader();
		}
	}

	protected synchronized Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
		// The connection class and its inner classes always come from this loader's folder, never
		// from a parent, so a fresh compile is used.
		if (className.equals(connectionClassName) || className.startsWith(connectionClassName + '$')) {
			// An already defined class is returned, since defining it again fails.
			Class cls = findLoadedClass(className);
			return cls != null ? cls : findClass(className);
		}
		for (int i = 0; i < beanLoaders.length; i++) {
			if (beanLoaders[i] != null) {
				try {
					// Classes are not initialized here. A loader without the class passes on to
					// the next, then to normal delegation.
					return Class.forName(className, false, beanLoaders[i]);
				}
				catch (ClassNotFoundException exp) {
					//try the next one
				}
			}
		}
		return super.loadClass(className, resolve);
	}
}
