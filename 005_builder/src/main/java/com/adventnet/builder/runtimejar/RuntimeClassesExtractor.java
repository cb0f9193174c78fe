package com.adventnet.builder.runtimejar;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The "Smart Jar": finds the classes the given classes use, and what those use in turn, on a list
 * of paths (directories, jars, zips), and copies them into one jar (or into a directory). Classes
 * of excluded packages, of the JDK and of paths excluded from copying are not copied.
 */
public class RuntimeClassesExtractor {

	public static final String[] DEFAULT_EXCLUDE_PACKAGES = { "java/", "javax/", "sun/", "com/sun/" }; // NO I18N
	private static final Pattern TYPE = Pattern.compile("L([\\w/$]+)[;<]");

	private boolean toJar;
	private File destFile;
	private String[] paths = new String[0];
	private ZipFile[] zips = new ZipFile[0];
	private ExcludedPathWrapper[] excludedPaths = new ExcludedPathWrapper[0];
	private String[] excludedPackages = DEFAULT_EXCLUDE_PACKAGES;
	private Map hardCodedClasses = new Hashtable();
	private Map hardCodedResources = new Hashtable();
	/** class name (a/b/C) to the Integer index of the path it was found in */
	private Map classesMap = new Hashtable();
	private Map resourcesMap = new Hashtable();
	Vector notFound = new Vector();

	/** @param toJar true: dest is the jar to write; false: dest is a directory the class files go to. */
	public RuntimeClassesExtractor(boolean toJar, String dest) {
		this.toJar = toJar;
		destFile = new File(dest);
	}

	/**
	 * Reads a list file of names some classes use without naming them in their code: lines
	 * "className=name1,name2" ('#' starts a comment). Missing file: an empty map.
	 */
	public static Map getHardCodedMapping(String fileName) {
		Hashtable map = new Hashtable();
		Properties p = new Properties();
		try {
			InputStream in = new FileInputStream(fileName);
			p.load(in);
			in.close();
		} catch (IOException e) {
			return map;
		}
		for (Iterator it = p.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			StringTokenizer st = new StringTokenizer(p.getProperty(key), ", ");
			String[] names = new String[st.countTokens()];
			for (int i = 0; i < names.length; i++) {
				names[i] = st.nextToken();
			}
			map.put(key.replace('.', '/'), names);
		}
		return map;
	}

	public void setHardCodedUsedClassesMapping(Map map) {
		hardCodedClasses = map;
	}

	public void setHardCodedUsedResourcesMapping(Map map) {
		hardCodedResources = map;
	}

	/** Package prefixes (a/b/ or a.b.) whose classes are neither copied nor looked into. */
	public void setExcludedPackages(String[] packages) {
		excludedPackages = new String[packages.length];
		for (int i = 0; i < packages.length; i++) {
			excludedPackages[i] = packages[i].replace('.', '/');
		}
	}

	public void setPaths(String[] paths) {
		closePathZips();
		this.paths = paths;
		zips = new ZipFile[paths.length];
	}

	public void setPathsExcludedFromCopying(ExcludedPathWrapper[] excluded) {
		excludedPaths = excluded;
	}

	public void setPathsExcludedFromCopying(String[] excluded) {
		excludedPaths = new ExcludedPathWrapper[excluded.length];
		for (int i = 0; i < excluded.length; i++) {
			excludedPaths[i] = new ExcludedPathWrapper(excluded[i], null, false, true);
		}
	}

	public File getDestFile() {
		return destFile;
	}

	public Map getClassesMap() {
		return classesMap;
	}

	public boolean isSomeClassesNotFound() {
		return !notFound.isEmpty();
	}

	/** Forgets the classes found so far. */
	public void resetAll() {
		classesMap.clear();
		resourcesMap.clear();
		notFound.removeAllElements();
		closePathZips();
	}

	public void closePathZips() {
		for (int i = 0; i < zips.length; i++) {
			try {
				if (zips[i] != null) {
					zips[i].close();
				}
			} catch (IOException e) {
			}
			zips[i] = null;
		}
	}

	/**
	 * Finds the given classes (a.b.C) and all they use, and writes the jar or directory anew.
	 * @param update keep the classes found by earlier calls (the given ones are looked into again)
	 */
	public void refreshUsedClassesFor(String[] classNames, boolean update) {
		if (!update) {
			classesMap.clear();
			resourcesMap.clear();
		}
		notFound.removeAllElements();
		for (int i = 0; i < excludedPaths.length; i++) {
			ExcludedPathWrapper ep = excludedPaths[i];
			ep.pathPos = -1;
			for (int j = 0; j < paths.length && ep.pathPos == -1; j++) {
				if ((ep.path != null && new File(paths[j]).getAbsolutePath().equals(new File(ep.path).getAbsolutePath()))
						|| (ep.suffix != null && paths[j].endsWith(ep.suffix))) {
					ep.pathPos = j;
				}
			}
		}
		Vector todo = new Vector();
		for (int i = 0; i < classNames.length; i++) {
			todo.add(classNames[i].replace('.', '/'));
			classesMap.remove(todo.lastElement());
		}
		try {
			while (!todo.isEmpty()) {
				String cn = (String) todo.remove(todo.size() - 1);
				if (classesMap.containsKey(cn) || notFound.contains(cn) || isExcludedPackage(cn)) {
					continue;
				}
				int pos = find(cn + ".class");
				if (pos == -1) {
					if (ClassLoader.getPlatformClassLoader().getResource(cn + ".class") == null) {
						notFound.add(cn);
					}
					continue;
				}
				classesMap.put(cn, Integer.valueOf(pos));
				ExcludedPathWrapper ep = getExcludedPath(pos);
				if (ep == null || ep.parse) {
					todo.addAll(getUsedClasses(read(pos, cn + ".class")));
				}
				String[] names = (String[]) hardCodedClasses.get(cn);
				for (int i = 0; names != null && i < names.length; i++) {
					todo.add(names[i].replace('.', '/'));
				}
				names = (String[]) hardCodedResources.get(cn);
				for (int i = 0; names != null && i < names.length; i++) {
					int rp = find(names[i]);
					if (rp == -1) {
						notFound.add(names[i]);
					} else {
						resourcesMap.put(names[i], Integer.valueOf(rp));
					}
				}
			}
			for (int i = 0; i < notFound.size(); i++) {
				System.out.println("Smart Jar: not found " + notFound.elementAt(i));
			}
			copy();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean isExcludedPackage(String cn) {
		for (int i = 0; i < excludedPackages.length; i++) {
			if (cn.startsWith(excludedPackages[i])) {
				return true;
			}
		}
		return false;
	}

	private ExcludedPathWrapper getExcludedPath(int pos) {
		for (int i = 0; i < excludedPaths.length; i++) {
			if (excludedPaths[i].pathPos == pos) {
				return excludedPaths[i];
			}
		}
		return null;
	}

	/** @return the index of the first path holding the entry, -1 if none; the destination itself is skipped. */
	private int find(String entry) throws IOException {
		for (int i = 0; i < paths.length; i++) {
			File f = new File(paths[i]);
			if (f.getAbsoluteFile().equals(destFile.getAbsoluteFile())) {
				continue;
			}
			if (f.isDirectory() ? new File(f, entry).isFile() : f.isFile() && getZip(i).getEntry(entry) != null) {
				return i;
			}
		}
		return -1;
	}

	private ZipFile getZip(int pos) throws IOException {
		if (zips[pos] == null) {
			zips[pos] = new ZipFile(paths[pos]);
		}
		return zips[pos];
	}

	private byte[] read(int pos, String entry) throws IOException {
		InputStream in = new File(paths[pos]).isDirectory() ? new FileInputStream(new File(paths[pos], entry))
				: getZip(pos).getInputStream(getZip(pos).getEntry(entry));
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	/** The classes a class file names: its constant pool's classes and the types in its descriptors and signatures. */
	static Vector getUsedClasses(byte[] classFile) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(classFile));
		in.skipBytes(8);
		int count = in.readUnsignedShort();
		String[] utf = new String[count];
		int[] usedBy = new int[count];	// tag of the Class or String constant naming a Utf8 entry
		for (int i = 1; i < count; i++) {
			int tag = in.readUnsignedByte();
			switch (tag) {
				case 1 :
					utf[i] = in.readUTF();
					break;
				case 7 :
				case 8 :
					usedBy[in.readUnsignedShort()] = tag;
					break;
				case 5 :
				case 6 :
					in.skipBytes(8);
					i++;
					break;
				case 15 :
					in.skipBytes(3);
					break;
				case 16 :
				case 19 :
				case 20 :
					in.skipBytes(2);
					break;
				default :
					in.skipBytes(4);
			}
		}
		Vector used = new Vector();
		for (int i = 1; i < count; i++) {
			if (utf[i] == null || usedBy[i] == 8) {
				continue;
			}
			if (usedBy[i] == 7 && !utf[i].startsWith("[")) {
				used.add(utf[i]);
				continue;
			}
			Matcher m = TYPE.matcher(utf[i]);
			while (m.find()) {
				used.add(m.group(1));
			}
		}
		return used;
	}

	private void copy() throws IOException {
		TreeMap entries = new TreeMap(resourcesMap);
		for (Iterator it = classesMap.keySet().iterator(); it.hasNext();) {
			String cn = (String) it.next();
			entries.put(cn + ".class", classesMap.get(cn));
		}
		JarOutputStream jar = toJar ? new JarOutputStream(new FileOutputStream(destFile)) : null;
		try {
			for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
				String entry = (String) it.next();
				int pos = ((Integer) entries.get(entry)).intValue();
				if (getExcludedPath(pos) != null) {
					continue;
				}
				byte[] b = read(pos, entry);
				if (toJar) {
					jar.putNextEntry(new ZipEntry(entry));
					jar.write(b);
				} else {
					File f = new File(destFile, entry);
					f.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(f);
					out.write(b);
					out.close();
				}
			}
		} finally {
			if (jar != null) {
				jar.close();
			}
		}
	}
}
