package com.adventnet.builder.loader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Loads classes and resources from jar files. The entries of the jars added are indexed by name; an entry
 * of a jar added later hides the same entry of the jars added before.
 */
public class SimpleClassLoader extends BaseClassLoader {

	/** class name -> jar file name */
	protected Hashtable classesHt = new Hashtable();

	/** resource name -> jar file name */
	protected Hashtable resourcesHt = new Hashtable();

	/** jar file name -> Long, the time of the jar when it was indexed */
	protected Hashtable jarsHt = new Hashtable();

	/** jar file name -> the open JarFile classes are read from */
	private final Hashtable openJarsHt = new Hashtable();

	public SimpleClassLoader(String name, ClassLoader parent) {
		super(name, parent);
	}

	/** Indexes the entries of a jar. A jar that has not changed since it was indexed is not read again. */
	public synchronized void addJar(String jarFileName) throws IOException {
		Long modified = Long.valueOf(new File(jarFileName).lastModified());
		if (modified.equals(jarsHt.get(jarFileName))) {
			return;
		}
		JarFile jf = new JarFile(jarFileName);
		try {
			for (Enumeration e = jf.entries(); e.hasMoreElements();) {
				String entry = ((ZipEntry) e.nextElement()).getName();
				if (entry.endsWith(".class")) {
					classesHt.put(entry.substring(0, entry.length() - 6).replace('/', '.'), jarFileName);
				}
				else if (!entry.endsWith("/")) {
					resourcesHt.put(entry, jarFileName);
				}
			}
		}
		finally {
			jf.close();
		}
		JarFile old = (JarFile) openJarsHt.remove(jarFileName);
		if (old != null) {
			old.close();
		}
		jarsHt.put(jarFileName, modified);
	}

	protected Class findClass(String className) throws ClassNotFoundException {
		String jar = getJarOf(className);
		if (jar == null) {
			throw new ClassNotFoundException(className);
		}
		try {
			byte[] b = readEntry(jar, className.replace('.', '/') + ".class");
			return defineClass(className, b, 0, b.length);
		}
		catch (IOException exp) {
			throw new ClassNotFoundException(className, exp);
		}
	}

	protected URL findResource(String resName) {
		String jar = (String) resourcesHt.get(resName);
		try {
			return jar == null ? null : new URL("jar:" + new File(jar).toURI().toURL() + "!/" + resName);
		}
		catch (MalformedURLException exp) {
			return null;
		}
	}

	/** The jar, of the ones added to this loader, that holds the class; <code>null</code> if none does. */
	public String getJarOf(String className) {
		return (String) classesHt.get(className);
	}

	/**
	 * The jars that hold a class and its super classes, as known to the loaders of those classes or to the
	 * given loader: the jars a screen using the class needs.
	 */
	public static Vector getJarFilesUsedVector(Class cls, SimpleClassLoader loader) {
		Vector jars = new Vector();
		for (Class c = cls; c != null; c = c.getSuperclass()) {
			String jar = c.getClassLoader() instanceof SimpleClassLoader ? ((SimpleClassLoader) c.getClassLoader()).getJarOf(c.getName()) : null;
			if (jar == null && loader != null) {
				jar = loader.getJarOf(c.getName());
			}
			if (jar != null && !jars.contains(jar)) {
				jars.addElement(jar);
			}
		}
		return jars;
	}

	private synchronized byte[] readEntry(String jar, String entryName) throws IOException {
		JarFile jf = (JarFile) openJarsHt.get(jar);
		if (jf == null) {
			jf = new JarFile(jar);
			openJarsHt.put(jar, jf);
		}
		ZipEntry entry = jf.getEntry(entryName);
		if (entry == null) {
			throw new FileNotFoundException(entryName + " in " + jar);
		}
		InputStream in = jf.getInputStream(entry);
		try {
			return in.readAllBytes();
		}
		finally {
			in.close();
		}
	}
}
