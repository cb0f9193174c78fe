/*
 * Builds the bean palette: one tab and one BeanGroup for each loaded jar, plus a temporary Project
 * Classes tab. The constructor checks the jars of the default directory against fileInfo.ser and
 * jarInfoHts.ser in the byte code directory. Unchanged jars get their deserialized JarInfo back;
 * the others are parsed again, after which both files are rewritten. Jars added later through
 * addNewJars or showLoadDialog, and jars removed through showUnLoadJarDialog, keep the tab order,
 * curLoadedBeanGroupsVec and the optional ComponentLibrary tree at the same indices. When a jar
 * with a stored JarInfo is replaced or removed, both files are deleted so the next start rebuilds
 * them.
 */
package com.adventnet.builder.beanspalette;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.loader.BeanAction;
import com.adventnet.builder.loader.BuilderLoader;
import com.adventnet.builder.loader.JarInfo;
import com.adventnet.builder.loader.MultiJarLoader;
import com.adventnet.builder.loader.ProxyLoader;
import com.adventnet.builder.loader.SimpleClassLoader;
import com.adventnet.builder.loader.SingleJarLoader;
import com.adventnet.builder.utils.errorhandling.InternalBuilderError;
import com.adventnet.builder.utils.errorhandling.ProcessedException;
import com.adventnet.builder.utils.general.PureUtils;
import com.adventnet.builder.utils.string.UniqueString;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/** Holds a BeanGroup tab for every loaded jar.
 * <p>
 * Jars installed from the default jars directory have their JarInfos serialized to the byte code directory, so
 * that they need not be parsed again on the next start as long as the jars are unchanged.
 * <p>
 * Events whose source is a BeanAction and events with the action command "BeanActionDeSelected" are passed to
 * the installed ActionListener, if there is one; otherwise they only change the selected BeanAction.
 */
public final class BeansToolBarPanel extends ToolBarPanel {
	/*The unique instance variable of this class */
	private static BeansToolBarPanel singletonInstance;

	/** 
	 * Name of the file holding, for every installed jar, its title followed by the sizes and last modified times
	 * of the jar and of its bean info jar.
	 */
	private static final String FILE_INFO_SER = "fileInfo.ser";	//NO I18N

	/**
	 * Name of the file holding an array of five Hashtables: slots 0 to 3 come from the loader's
	 * getHashtables, and slot 4 is installedJarInfosHt.
	 */
	private static final String JAR_INFO_HTS_SER = "jarInfoHts.ser";	//NO I18N

	/** UniqueString used to give each BeanGroup a unique title.
	 */
	private final UniqueString uniqueString = new UniqueString();

	/** Specifies the directory where the serialized jar information is stored. 
	 */
	private String byteCodeDir;

	/**
	 * Canonical path of the default jars directory, compared as a string against File.getParent in
	 * showUnLoadJarDialog.
	 */
	private String defaultJarsDir;

	/**
	 * Holds the parallel per-jar arrays (jarNames, fileNames, install, alreadyInstalled, sizes,
	 * times) indexed 0 to numJars-1, and the external listener actLis.
	 */
	private JarsLoadHandler defaultJarsHandler;

	/**
	 * Maps a jar name to its parsed JarInfo; it is slot 4 of the table array given to
	 * builderLoader, so entries put here are written out with that array.
	 */
	private Hashtable installedJarInfosHt;

	/**
	 * Element i is shown in tab i and, once the library exists, as child i of its root; addNewJars
	 * and showUnLoadJarDialog update all three at the same index.
	 */
	private final Vector curLoadedBeanGroupsVec = new Vector();

	/** 
	 * Holds the bean groups that are added temporarily and removed later.
	 */
	private final Vector temporaryJarInfosVec = new Vector();

	/**
	 * Created in checkForInstalledJarInfos from the five tables; shared by installed jars and
	 * parent of every SingleJarLoader and of defaultProxyLoader.
	 */
	private BuilderLoader builderLoader;

	/**
	 * Changed by actionPerformed only when no external ActionListener is installed.
	 */
	private BeanAction curBeanAction = null;

	/**
	 * Null until getLibrary is first called; until then tree updates are skipped.
	 */
	private ComponentLibrary clib;

	/** Loader used for jars of a special type that are loaded with a loader of their own.
	 */
	private ProxyLoader defaultProxyLoader;

	/**
	 * Added as a temporary group, so it stays out of curLoadedBeanGroupsVec and the serialized
	 * state.
	 */
	private LoadClassGroup classesGrp;

	/**
	 * Constant false, so debug prints nothing.
	 */
	private static final boolean debug = false;

	/** Loads the jars of the default jars directory, reusing the serialized JarInfos when the jars are unchanged,
	 * and adds a tab for each of them and one for the project classes.
	 * @param title The title passed to the JarsLoadHandler.
	 * @param defaultJarsDir The directory holding the default jars.
	 * @param byteCodeDir The directory where the serialized jar information is stored.
	 * @param al The listener passed to the JarsLoadHandler.*/
	public BeansToolBarPanel(final String title, String defaultJarsDir, String byteCodeDir, ActionListener al) {
		// Set only when a jar was parsed and installed afresh; it decides whether both .ser files
		// are rewritten.
		boolean somethingChanged = false;
		this.byteCodeDir = byteCodeDir;
		this.defaultJarsDir = defaultJarsDir;
		try {
			// Canonical paths make the string comparison in showUnLoadJarDialog match
			// File.getParent; absolute paths are the fallback when resolving fails.
			this.byteCodeDir = new File(this.byteCodeDir).getCanonicalPath();
			this.defaultJarsDir = new File(this.defaultJarsDir).getCanonicalPath();
		}
		catch (IOException exp) {
			this.byteCodeDir = new File(this.byteCodeDir).getAbsolutePath();
			this.defaultJarsDir = new File(this.defaultJarsDir).getAbsolutePath();
			debug(PureUtils.getCorrectErrorMsg(" Caught exception when trying to find the canonical path for directories \"" + defaultJarsDir + "\", \"" + this.byteCodeDir + "\",", exp));//NO I18N
		}
		// Must run before anything is read or written there; the process exits if the directory
		// cannot exist.
		checkIfByteCodeDirExists();
		defaultJarsHandler = new JarsLoadHandler(title, this.defaultJarsDir, al);
		// Needs the handler's arrays, sets alreadyInstalled, and creates builderLoader and
		// installedJarInfosHt, which the loop below uses.
		checkForInstalledJarInfos();
		// Installed jars are either reused or parsed and recorded; jars whose install flag is
		// false are loaded by the later loop and never stored.
		for (int i = 0; i < defaultJarsHandler.numJars; i++) {
			if (defaultJarsHandler.alreadyInstalled[i]) {
				// alreadyInstalled is left true only when both files were read and this jar's
				// sizes and times matched.
				JarInfo ji = (JarInfo) installedJarInfosHt.get(defaultJarsHandler.jarNames[i]);

				// The JarInfo comes from a previous run, so it gets the current file path and this
				// run's builderLoader.
				ji.setJarFileName(defaultJarsHandler.fileNames[i]);
				ji.setClassLoader(builderLoader);
				curLoadedBeanGroupsVec.addElement(new BeanGroup(ji, uniqueString.getUniqueString(new File(ji.getJarFileName()).getName()), ji.getJarFileName(), this));
				defaultJarsHandler.increment(i);
			}
			else if (defaultJarsHandler.install[i]) {
				defaultJarsHandler.newStatus("Loading " + defaultJarsHandler.jarNames[i]);	//NO I18N

				// Passing true records the JarInfo under its jar name for reuse on the next start.
				if (loadAndInstall(defaultJarsHandler.fileNames[i], defaultJarsHandler.jarNames[i], false, true)) {
					somethingChanged = true;
				}
				defaultJarsHandler.increment(i);
			}
		}
		if (somethingChanged) {
			defaultJarsHandler.newStatus(BuilderUtils.getString("Installing....."));
			{
				// Five slots per group: title, then jar size, jar modified time, bean info jar
				// size and bean info modified time, as checkForInstalledJarInfos reads them; group
				// 2 fills indexes 10 to 14. Only installed jars are in the vector at this point.
				final Object objAry[] = new Object[curLoadedBeanGroupsVec.size() * 5];
				for (int i = 0, sz = curLoadedBeanGroupsVec.size(); i < sz; i++) {
					BeanGroup bG = (BeanGroup) curLoadedBeanGroupsVec.elementAt(i);
					objAry[i * 5] = bG.getTitle();
					bG.getJarInfo().putFilesModAndLength(i * 5 + 1, objAry);
					if (bG.getJarInfo().getImageIconNames() != null) {
						bG.getJarInfo().createImageIcons();
					}
				}
				serializeObject(FILE_INFO_SER, objAry);
			}
			{
				// Same layout that checkForInstalledJarInfos hands to BuilderLoader, with the
				// installed JarInfos in the last slot.
				final Hashtable otherHashTables[] = new Hashtable[5];
				((MultiJarLoader) builderLoader).getHashtables(otherHashTables);
				otherHashTables[4] = installedJarInfosHt;

				serializeObject(JAR_INFO_HTS_SER, otherHashTables);
			}
		}
		//Load the jars that are not to be installed
		if (defaultJarsHandler.numJars != curLoadedBeanGroupsVec.size()) {
			// Reached when some default jars are not to be installed or failed to load;
			// non-installed jars are parsed on every start.
			for (int i = 0; i < defaultJarsHandler.numJars; i++) {
				if (!defaultJarsHandler.install[i]) {
					defaultJarsHandler.newStatus(MessageFormat.format(BuilderUtils.getString(" Loading {0} "), new String[] { String.valueOf(defaultJarsHandler.jarNames[i]) }));
					loadAndInstall(defaultJarsHandler.fileNames[i], defaultJarsHandler.jarNames[i], false, false);
					defaultJarsHandler.increment(i);
				}
			}
		}
		defaultJarsHandler.newStatus(BuilderUtils.getString("Setting up beans toolbar..."));
		{
			// Added in vector order, so tab index equals vector index.
			for (int i = 0, sz = curLoadedBeanGroupsVec.size(); i < sz; i++) {
				final BeanGroup bg = (BeanGroup) curLoadedBeanGroupsVec.elementAt(i);
				addToTab(bg);
			}
		}
		classesGrp = new LoadClassGroup(BuilderUtils.getString("Project Classes"), BuilderUtils.getString("Project Classes"), this);
		// Appended after all loaded jar tabs.
		addTemporaryBeanGroups(new BeanGroup[] { classesGrp });
	}

	/**
	 * Routes bean selection and deselection to the external listener if set, otherwise to
	 * curBeanAction; handler status goes to debug output and the rest goes to ToolBarPanel.
	 */
	public final void actionPerformed(ActionEvent y) {
		Object source = y.getSource();
		if (source instanceof BeanAction) {
			if (defaultJarsHandler.actLis != null) {
				defaultJarsHandler.actLis.actionPerformed(y);
			}
			else {
				setSelectedBeanAction((BeanAction) y.getSource());
			}
		}
		else if (source instanceof JarsLoadHandler) {
			debug(((JarsLoadHandler) y.getSource()).getStatusString());
		}
		else if (y.getActionCommand().equals("BeanActionDeSelected")) {	//NO I18N

			// Deselection comes from ComponentLibrary when a non-bean node is selected.
			if (defaultJarsHandler.actLis != null) {
				defaultJarsHandler.actLis.actionPerformed(y);
			}
			else {
				setSelectedBeanAction(null);
			}
		}
		else {
			super.actionPerformed(y);
		}
	}

	/**
	 * shldBelower gives each jar its own SingleJarLoader; shldLoadfrmOriDirEveryTime copies the
	 * jar and its bean info jar into the default directory and registers them with the handler,
	 * using shldInstall.
	 */
	public final void addNewJars(String[] fileNames, boolean shldBelower, boolean shldLoadfrmOriDirEveryTime, boolean shldInstall) {
		String[] diffFileNames = null;
		// New groups are appended, so they occupy indexes tabsLen onward.
		int tabsLen = curLoadedBeanGroupsVec.size();
		Vector vec = new Vector(fileNames.length);
		boolean boolShldRefreshSERStates = false;
		for (int i = 0; i < fileNames.length; i++) {
			String toLoad = fileNames[i];
			String jarName = new File(toLoad).getName();
			// A failed copy reports the error and skips that jar.
			if (shldLoadfrmOriDirEveryTime) {
				toLoad = defaultJarsDir + File.separatorChar + jarName;
				try {
					PureUtils.copyFile(fileNames[i], toLoad);
					String beanInfoJarName = JarInfo.getBeanInfoJarName(fileNames[i]);
					if (new File(beanInfoJarName).exists()) {
						PureUtils.copyFile(beanInfoJarName, defaultJarsDir + File.separatorChar + JarInfo.getBeanInfoJarName(jarName));
					}
				}
				catch (Throwable thr) {
					ERR.showInfo("Error:  Unable to copy the jar file. (Source File : \"" + fileNames[i] + "\" . Destination File : " + toLoad, thr);//NO I18N
					continue;
				}
			}
			// Nothing is recorded in installedJarInfosHt; the name joins vec only on success,
			// keeping vec index i - tabsLen aligned with group i, e.g. with 3 old groups, groups 3
			// and 4 map to vec 0 and 1.
			if (loadAndInstall(toLoad, toLoad, shldBelower, false)) {
				vec.addElement(jarName);
			}
		}
		for (int i = tabsLen, sz = curLoadedBeanGroupsVec.size(); i < sz; i++) {
			BeanGroup bg = (BeanGroup) curLoadedBeanGroupsVec.elementAt(i);

			// Inserted at its vector index, which places it before the temporary tabs.
			addToTab(bg, i);
			if (clib != null) {
				clib.addNode(bg.getNode(), i);
			}
			if (shldLoadfrmOriDirEveryTime) {
				String jarName = (String) vec.elementAt(i - tabsLen);
				// The old handler entry is dropped and the name re-added below with the new
				// install choice; a stored JarInfo makes the serialized state stale.
				defaultJarsHandler.remove(jarName);
				if (installedJarInfosHt.containsKey(jarName)) {
					boolShldRefreshSERStates = true;
				}
			}
		}
		if (tabsLen != curLoadedBeanGroupsVec.size()) {
			// Selects the first newly added tab.
			selectTab(tabsLen);
			if (shldLoadfrmOriDirEveryTime) {
				defaultJarsHandler.addNewJars(vec, shldInstall);
				if (boolShldRefreshSERStates) {
					deleteSerializedFiles();
				}
			}
		}
	}

	public final void addTemporaryBeanGroups(BeanGroup[] temporaryBGs) {
		for (int i = 0; i < temporaryBGs.length; i++) {
			temporaryJarInfosVec.addElement(temporaryBGs[i]);
			addToTab(temporaryBGs[i]);
		}
	}

	/** Appends the file names of all loaded jars, the temporary ones last, each preceded by the path separator,
	 * in reverse order of loading.
	 */
	public final void appendAllJarNames(StringBuffer sb) {
		final int size = curLoadedBeanGroupsVec.size();
		for (int i = size - 1; i > -1; i--) {
			final JarInfo ji = ((BeanGroup) curLoadedBeanGroupsVec.elementAt(i)).getJarInfo();
			// Groups without a JarInfo or not backed by a jar file are left out.
			if (ji != null && ji.isJarFile()) {
				sb.append(File.pathSeparatorChar);
				sb.append(ji.getJarFileName());
			}
		}
		for (int i = temporaryJarInfosVec.size() - 1; i > -1; i--) {
			final JarInfo ji = ((BeanGroup) temporaryJarInfosVec.elementAt(i)).getJarInfo();
			if (ji != null && ji.isJarFile()) {
				sb.append(File.pathSeparatorChar);
				sb.append(ji.getJarFileName());
			}
		}
	}

	/**
	 * Decides whether the serialized state can be reused and creates the loaders either way; any
	 * mismatch discards all stored JarInfos.
	 */
	private void checkForInstalledJarInfos() {
		boolean areJarInfosAlright = true;
		Object objects[] = (Object[]) deSerializeObject(FILE_INFO_SER, "object array");//NO I18N

		if (objects == null) {
			objects = new Object[0];
			areJarInfosAlright = false;
		}
		// Counts stored entries not yet matched; e.g. 3 entries with 2 matched leaves 1, so a
		// stored jar that has vanished forces a rebuild.
		int len = objects.length / 5;
		loop : for (int i = 0; i < defaultJarsHandler.numJars; i++) {
			if (!areJarInfosAlright) {
				break;
			}
			String jarName = defaultJarsHandler.jarNames[i];
			boolean shldInstall = defaultJarsHandler.install[i];
			// For a missing bean info jar, File.length and lastModified return 0, which still
			// matches a stored 0.
			File f = new File(JarInfo.getBeanInfoJarName(defaultJarsHandler.fileNames[i]));
			long actFLast = f.lastModified();
			long actFLen = f.length();
			for (int k = 0; k < objects.length; k += 5) {
				if (objects[k] != null && jarName.equals(objects[k])) {
					// A stored jar that is now not to be installed, or any changed size or time,
					// invalidates everything and leaves both loops.
					if (!shldInstall || defaultJarsHandler.fileSizes[i] != ((Long) objects[k + 1]).longValue() || defaultJarsHandler.fileLastModified[i] != ((Long) objects[k + 2]).longValue() || actFLen != ((Long) objects[k + 3]).longValue() || actFLast != ((Long) objects[k + 4]).longValue()) {
						areJarInfosAlright = false;
						break loop;
					}
					defaultJarsHandler.alreadyInstalled[i] = true;
					// Clearing the title keeps one stored entry from matching twice.
					objects[k] = null;
					len--;
					break;
				}
			}
		}
		areJarInfosAlright = areJarInfosAlright && (len == 0);
		Hashtable otherJarInfoHts[] = null;
		if (areJarInfosAlright) {
			otherJarInfoHts = (Hashtable[]) deSerializeObject(JAR_INFO_HTS_SER, "Hashtable array");
			if (otherJarInfoHts == null) { //->couldnt deSerialize
				areJarInfosAlright = false;
			}
		}
		else {
			// Unusable files are removed.
			deleteSerializedFiles();
		}
		if (otherJarInfoHts == null) {
			otherJarInfoHts = new Hashtable[5];
			for (int i = 0; i < 5; i++) {
				otherJarInfoHts[i] = new Hashtable();
			}
		}
		// The constructor writes back this same table object.
		installedJarInfosHt = otherJarInfoHts[4];
		builderLoader = new BuilderLoader("Builder Loader", null, otherJarInfoHts);
		// Shared parent-backed loader that loadAndInstall uses for jars of special type.
		defaultProxyLoader = new ProxyLoader("defaultProxyLoader", "<NoDir>", builderLoader);//NO I18N
		if (areJarInfosAlright) {
			return;
		}
		// Clears flags set by matches made before a failure, so the constructor parses every jar.
		for (int i = 0; i < defaultJarsHandler.numJars; i++) {
			defaultJarsHandler.alreadyInstalled[i] = false;
		}
	}

	/**
	 * Ends the process with status -1 if the path is not a directory or cannot be created.
	 */
	private void checkIfByteCodeDirExists() {
		File bytecodedir = new File(byteCodeDir);
		if (bytecodedir.exists()) {
			if (bytecodedir.isDirectory()) {
				return;
			}
			else {
				System.err.println("\n" + "\n" + "Error : \"" + byteCodeDir + "\" is not a directory. " + " Builder needs this to be a directory to run." + "\n" + " Please create the directory and then restart the builder again");//NO I18N
			}
		}
		else {
			if (bytecodedir.mkdirs()) {
				return;
			}
			else{
				System.err.println("\n" + "\n" + "Error : Unable to create the directory \"" + byteCodeDir + "\"" + "\n" + " Please create the directory and then restart the builder again");//NO I18N
			}
		}
		System.exit(-1);
	}

	/**
	 * May be called only once; a second call throws InternalBuilderError.
	 */
	public static void createSingletonInstance(String title, String defaultJarsDir, String byteCodeDir, ActionListener al) {
		if (singletonInstance != null) {
			throw new InternalBuilderError(" A instance of BeansToolBarPanel already exists");
		}
		singletonInstance = new BeansToolBarPanel(title, defaultJarsDir, byteCodeDir, al);

	}

	/**
	 * @return The de serialized object if there was no error during the de serialization. Returns <code>null</code>
	 * if the file does not exist or could not be de serialized.
	 */
	private Object deSerializeObject(String file, String debugStr) {
		// The name is resolved inside byteCodeDir.
		file = byteCodeDir + File.separatorChar + file;
		Object retVal = null;
		try {
			retVal = PureUtils.deSerializeObjectFromFile(file);
		}
		catch (FileNotFoundException fNFNE) { //missing file, silently ignored
			;
		}
		catch (InvalidClassException iclssE) { //outdated file, silently ignored
			;
		}
		catch (Exception exp) {
			// Other failures are reported, and null is returned as for a missing file.
			ERR.showInfo("Warning: Exception Occured when tring to deserialize a " + debugStr + " from file \"" + file + "\". Recovering...", exp);//NO I18N
		}
		return retVal;
	}

	private static void debug(String s) {
		if (debug) {
			System.err.println(s);
		}
	}

	/**
	 * With either file gone, the next start parses every default jar again.
	 */
	private void deleteSerializedFiles() {
		new File(byteCodeDir + File.separatorChar + FILE_INFO_SER).delete();
		new File(byteCodeDir + File.separatorChar + JAR_INFO_HTS_SER).delete();
	}

	public final ActionListener getActionListener() {
		return defaultJarsHandler.actLis;
	}

	/**
	 * Builds groups without adding tabs; extraAppend prefixes each title, and jars that fail are
	 * reported and skipped, so the result may be shorter than fileNames.
	 */
	public final Vector getBeanGroups(String fileNames[], final SimpleClassLoader loader, final String extraAppend) {
		final Vector beanGroups = new Vector(fileNames.length);
		for (int i = 0; i < fileNames.length; i++) {
			try {
				JarInfo ji = JarInfo.createJarInfo(fileNames[i], loader);
				BeanGroup bG = new BeanGroup(ji, uniqueString.getUniqueString(new StringBuffer(String.valueOf(extraAppend)).append(new File(ji.getJarFileName()).getName()).toString()), ji.getJarFileName(), this);
				beanGroups.addElement(bG);
			}
			catch (ProcessedException exp) {
				ERR.showInfo(" Encountered problems when trying to load jar \"" + fileNames[i] + "\" :\n" + exp.getMessage());//NO I18N
			}
		}
		return beanGroups;
	}

	public final BuilderLoader getBuilderLoader() {
		return builderLoader;
	}

	public LoadClassGroup getClassGroup() {
		return classesGrp;
	}

	public final Vector getCurLoadedBeanGroups() {
		return curLoadedBeanGroupsVec;
	}

	public final ImageIcon getIconIfAlreadyCreated(final Class cls) {
		// Looks the icon up by class name in the loader's tables.
		return builderLoader.getImageIcon(cls.getName());
	}

	/**
	 * Created lazily with one root child per loaded group in vector order; later calls return the
	 * same tree.
	 */
	public ComponentLibrary getLibrary() {
		if (clib == null) {
			clib = new ComponentLibrary(this);
			int size = curLoadedBeanGroupsVec.size();
			for (int i = 0; i < size; i++) {
				clib.addNode(((BeanGroup) curLoadedBeanGroupsVec.elementAt(i)).getNode());
			}
		}
		return clib;
	}

	/** 
	 * @return The currently selected BeanAction, or <code>null</code> if none is selected.
	 */
	public final BeanAction getSelectedBeanAction() {
		return curBeanAction;
	}

	/** Gets the unique instance of this class */
	public static com.adventnet.builder.beanspalette.BeansToolBarPanel getSingletonInstance() {
		return singletonInstance;
	}

	/**
	 * On success the group is appended and true returned; a ProcessedException is reported and
	 * returns false with nothing appended.
	 */
	private boolean loadAndInstall(final String loadName, final String installName, final boolean useSingleJarLoader, final boolean insResInFName) {
		try {
			// Shared builderLoader by default; with useSingleJarLoader, special types share
			// defaultProxyLoader and others get a SingleJarLoader whose parent is builderLoader.
			ClassLoader curLoader = builderLoader;
			if (useSingleJarLoader) {
				if (JarInfo.isSpecialType(loadName)) {
					curLoader = defaultProxyLoader;
				}
				else {
					curLoader = new SingleJarLoader(loadName, null, loadName, builderLoader);
				}
			}
			JarInfo ji = JarInfo.createJarInfo(loadName, curLoader);
			BeanGroup bG = new BeanGroup(ji, uniqueString.getUniqueString(new File(ji.getJarFileName()).getName()), ji.getJarFileName(), this);
			curLoadedBeanGroupsVec.addElement(bG);
			if (insResInFName) {
				installedJarInfosHt.put(installName, ji);
			}
			return true;
		}
		catch (ProcessedException exp) {
			ERR.showInfo(" Encountered problems when trying to load jar \"" + loadName + "\" : \n" + exp.getMessage());//NO I18N
			return false;
		}
	}

	public final void removeTemporaryBeanGroups(BeanGroup[] temporaryBGs) {
		// Removes in reverse order of the array.
		for (int i = temporaryBGs.length - 1; i > -1; i--) {
			removeFromTab(temporaryBGs[i]);
			temporaryJarInfosVec.removeElement(temporaryBGs[i]);
		}
	}

	/**
	 * Reports any failure and returns false; the constructor goes on either way.
	 */
	private boolean serializeObject(String file, Object obj) {
		file = byteCodeDir + File.separatorChar + file;
		try {
			PureUtils.serializeObjectToFile(file, obj);
			return true;
		}
		catch (Exception exp) {
			ERR.showInfo("Error: Exception Occured when trying to serialize a object to file \"" + file + "\"", exp,"BeansToolBarPanel");//NO I18N
			return false;
		}
	}

	public final void setActionListener(ActionListener a) {
		defaultJarsHandler.actLis = a;
	}

	public final void setSelectedBeanAction(BeanAction ac) {
		this.curBeanAction = ac;
	}

	public final void showLoadDialog(String titleOfDialog, String[] jarsPresentInBuilder, JFrame topFrame) {
		LoadJarsDialog loadD = new LoadJarsDialog(topFrame, titleOfDialog);
		// Jars are added only when the dialog is confirmed; it is disposed in both cases.
		if (loadD.showDialog(defaultJarsDir, jarsPresentInBuilder)) {
			addNewJars(loadD.getValuesAsArray(), loadD.shouldOverRide(), loadD.shouldLoadEveryTime(), loadD.shouldInstall());
		}
		loadD.dispose();
	}

	public final void showUnLoadJarDialog(javax.swing.JFrame topFrame) {
		boolean boolShldRefreshSERStates = false;
		final UnLoadJarsDialog unloadJD = new UnLoadJarsDialog(topFrame);
		final Vector vec = unloadJD.show(curLoadedBeanGroupsVec);
		unloadJD.dispose();
		// Null means the dialog was cancelled.
		if (vec == null) {
			return;
		}
		for (int i = 0, sz = vec.size(); i < sz; i++) {
			BeanGroup bG = (BeanGroup) vec.elementAt(i);
			// One index serves both the tab and the vector, relying on their alignment.
			int index = curLoadedBeanGroupsVec.indexOf(bG);
			removeFromTab(index);
			curLoadedBeanGroupsVec.removeElementAt(index);
			if (clib != null) {
				clib.removeNode(bG.getNode());
			}
			if (bG.getJarInfo().getClassLoader() instanceof SingleJarLoader) {
				((SingleJarLoader) bG.getJarInfo().getClassLoader()).removeFromReckoning();
			}
			//a jar of the default jars directory is also removed from the default jars list
			if (defaultJarsDir.equals(new File(bG.getJarInfo().getJarFileName()).getParent())) {
				// Strips the directory and its separator: for directory "/a/jars" (length 7),
				// "/a/jars/x.jar" gives "x.jar".
				String jarName = bG.getJarInfo().getJarFileName().substring(defaultJarsDir.length() + 1);
				defaultJarsHandler.remove(jarName);
				if (installedJarInfosHt.containsKey(jarName)) {
					boolShldRefreshSERStates = true;
				}
			}
		}
		if (boolShldRefreshSERStates) {
			deleteSerializedFiles();
		}
		// When the handler's name array and count differ, its listener is sent a JARSTRING event.
		if (defaultJarsHandler.jarNames.length != defaultJarsHandler.numJars) {
			defaultJarsHandler.actLis.actionPerformed(new ActionEvent(defaultJarsHandler, 0, "JARSTRING"));
		}
	}
}
