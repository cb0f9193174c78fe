package com.adventnet.builder.loader;

import com.adventnet.builder.utils.errorhandling.ProcessedException;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.ImageIcon;

/**
 * The beans of a jar, for a tab of the palette: the entries that the jar's manifest marks
 * "Java-Bean: True" (class files or serialized beans), in the order of their names, with the optional
 * entry attributes "Display-Name" and "Icon" (an image in the jar or in its BeanInfo jar). The BeanInfo
 * jar, "&lt;jar name&gt;BeanInfo.jar" beside the jar, is loaded with it. A file that is no jar or zip is a list
 * of beans that the loader finds: a class name a line, optionally followed by its icon, and "-" for a
 * separator. The JarInfo of an installed jar is kept serialized, icons included, and given a loader again.
 */
public class JarInfo implements Serializable {

	private String jarFileName;

	private final boolean jarFile;

	private final String[] beanNames;

	private final String[] displayNames;

	private final String[] imageIconNames;

	private final int[] separatorIndexArr;

	/**
	 * Not transient: the icons are serialized with the info.
	 */
	private ImageIcon[] imageIcons;

	/**
	 * A loader is not serialized; setClassLoader gives one again after reading.
	 */
	private transient ClassLoader classLoader;

	private JarInfo(String jarFileName, boolean jarFile, Vector beans, Vector names, Vector icons, Vector separators, ClassLoader classLoader) {
		this.jarFileName = jarFileName;
		this.jarFile = jarFile;
		this.classLoader = classLoader;
		beanNames = (String[]) beans.toArray(new String[beans.size()]);
		displayNames = (String[]) names.toArray(new String[names.size()]);
		// The icon names are kept only if at least one bean has one; otherwise the array is null.
		imageIconNames = Collections.frequency(icons, null) < icons.size() ? (String[]) icons.toArray(new String[icons.size()]) : null;
		separatorIndexArr = new int[separators.size()];
		for (int i = 0; i < separatorIndexArr.length; i++) {
			separatorIndexArr[i] = ((Integer) separators.elementAt(i)).intValue();
		}
	}

	/**
	 * Reads the beans of a jar or list file; the jar and its BeanInfo jar are added to the loader when it is
	 * a SimpleClassLoader.
	 */
	public static JarInfo createJarInfo(String fileName, ClassLoader loader) throws ProcessedException {
		Vector beans = new Vector(), names = new Vector(), icons = new Vector(), separators = new Vector();
		boolean jar = !isSpecialType(fileName);
		try {
			if (jar) {
				JarFile jf = new JarFile(fileName);
				try {
					Manifest mf = jf.getManifest();
					// TreeMap orders the beans by entry name. A jar with no manifest gives no
					// beans.
					TreeMap entries = mf != null ? new TreeMap(mf.getEntries()) : new TreeMap();
					for (Iterator it = entries.keySet().iterator(); it.hasNext();) {
						String entry = (String) it.next();
						Attributes at = (Attributes) entries.get(entry);
						// The value is compared ignoring case, and only class files and serialized
						// beans count.
						if ("True".equalsIgnoreCase(at.getValue("Java-Bean")) && (entry.endsWith(".class") || entry.endsWith(".ser"))) {	//NO I18N
							// "a/b/C.class" gives "a.b.C".
							beans.addElement(entry.substring(0, entry.lastIndexOf('.')).replace('/', '.'));
							names.addElement(at.getValue("Display-Name"));	//NO I18N
							icons.addElement(at.getValue("Icon"));	//NO I18N
						}
					}
				}
				finally {
					jf.close();
				}
				// The jars are added to the loader only after the manifest was read.
				addJars(fileName, loader);
			}
			else {
				BufferedReader br = new BufferedReader(new FileReader(fileName));
				try {
					for (String line; (line = br.readLine()) != null;) {
						StringTokenizer st = new StringTokenizer(line);
						// Blank lines are skipped.
						if (!st.hasMoreTokens()) {
							continue;
						}
						String bean = st.nextToken();
						if (bean.equals("-")) {
							// A separator's index is the number of beans so far, so it precedes
							// the next bean. Example: "A", "-", "B" gives the index 1.
							separators.addElement(Integer.valueOf(beans.size()));
							continue;
						}
						beans.addElement(bean);
						// List files give no display names.
						names.addElement(null);
						icons.addElement(st.hasMoreTokens() ? st.nextToken() : null);
					}
				}
				finally {
					br.close();
				}
			}
		}
		catch (IOException exp) {
			throw new ProcessedException("Unable to read the beans of \"" + fileName + "\" : " + exp, exp);
		}
		return new JarInfo(fileName, jar, beans, names, icons, separators, loader);
	}

	private static void addJars(String fileName, ClassLoader loader) throws IOException {
		if (loader instanceof SimpleClassLoader) {
			((SimpleClassLoader) loader).addJar(fileName);
			String beanInfoJar = getBeanInfoJarName(fileName);
			if (new File(beanInfoJar).isFile()) {
				((SimpleClassLoader) loader).addJar(beanInfoJar);
			}
		}
	}

	/** Makes the icons of the beans: the named images, or else the 16x16 colour icons of their BeanInfos. */
	public void createImageIcons() {
		ImageIcon icons[] = new ImageIcon[beanNames.length];
		for (int i = 0; i < icons.length; i++) {
			try {
				// A named image is looked up through the loader; without a name, the BeanInfo's
				// icon is used.
				if (imageIconNames != null && imageIconNames[i] != null) {
					URL url = classLoader.getResource(imageIconNames[i]);
					icons[i] = url != null ? new ImageIcon(url) : null;
				}
				else {
					Image image = Introspector.getBeanInfo(classLoader.loadClass(beanNames[i])).getIcon(BeanInfo.ICON_COLOR_16x16);
					icons[i] = image != null ? new ImageIcon(image) : null;
				}
			}
			catch (Throwable th) {
				//the palette shows the default bean icon
			}
			// The icons are also kept by a MultiJarLoader under the bean's class name.
			if (icons[i] != null && classLoader instanceof MultiJarLoader) {
				((MultiJarLoader) classLoader).putImageIcon(beanNames[i], icons[i]);
			}
		}
		imageIcons = icons;
	}

	/** "dir/x.jar" gives "dir/xBeanInfo.jar". */
	public static String getBeanInfoJarName(String jarFileName) {
		int dot = jarFileName.lastIndexOf('.');
		// A dot counts as the extension only after the last separator. Example: "dir.v/x" gives
		// "dir.v/xBeanInfo.jar".
		return (dot > jarFileName.lastIndexOf(File.separatorChar) ? jarFileName.substring(0, dot) : jarFileName) + "BeanInfo.jar";	//NO I18N
	}

	public String[] getBeanNames() {
		return beanNames;
	}

	public ClassLoader getClassLoader() {
		return classLoader;
	}

	/** The display names, <code>null</code> where a bean has none. */
	public String[] getDisplayNames() {
		return displayNames;
	}

	/** The names of the icon images, <code>null</code> where a bean has none; <code>null</code> if none has. */
	public String[] getImageIconNames() {
		return imageIconNames;
	}

	/** The icons, <code>null</code> where a bean has none; they are made when first asked for. */
	public ImageIcon[] getImageIcons() {
		if (imageIcons == null) {
			createImageIcons();
		}
		return imageIcons;
	}

	public String getJarFileName() {
		return jarFileName;
	}

	/** Jars and lists hold no properties to set on new beans. */
	public Hashtable[] getOtherPropertiesHtArr() {
		return null;
	}

	/** The indexes of the beans to be preceded by a separator. */
	public int[] getSeparatorIndexArr() {
		return separatorIndexArr;
	}

	public boolean isJarFile() {
		return jarFile;
	}

	/** Whether the file is not a jar or zip but a list of beans. */
	public static boolean isSpecialType(String fileName) {
		String name = fileName.toLowerCase();
		// The test ignores case; any other ending means a list file.
		return !(name.endsWith(".jar") || name.endsWith(".zip"));	//NO I18N
	}

	/** Puts the size and time of the jar, then of its BeanInfo jar, as Longs in arr[index] to arr[index + 3]. */
	public void putFilesModAndLength(int index, Object[] arr) {
		// A missing file gives 0 for both size and time, so a missing BeanInfo jar is recorded as
		// well.
		File jar = new File(jarFileName), beanInfoJar = new File(getBeanInfoJarName(jarFileName));
		arr[index] = Long.valueOf(jar.length());
		arr[index + 1] = Long.valueOf(jar.lastModified());
		arr[index + 2] = Long.valueOf(beanInfoJar.length());
		arr[index + 3] = Long.valueOf(beanInfoJar.lastModified());
	}

	/** Gives the loader of the beans; a jar and its BeanInfo jar are added to a SimpleClassLoader. */
	public void setClassLoader(ClassLoader loader) {
		classLoader = loader;
		// List files have no jars to add.
		if (jarFile) {
			try {
				addJars(jarFileName, loader);
			}
			catch (IOException exp) {
				//the beans' classes are then not found, which is told when a bean is dropped
			}
		}
	}

	public void setJarFileName(String jarFileName) {
		this.jarFileName = jarFileName;
	}
}
