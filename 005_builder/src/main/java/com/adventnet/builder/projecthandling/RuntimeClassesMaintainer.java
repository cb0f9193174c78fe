/*
 * Builds and maintains a project's "Smart Jar" by driving a RuntimeClassesExtractor with the
 * project's class names, the compiler class path and two hard-coded mapping lists. setUpRCE must
 * run before a build: it creates the extractor lazily, loads the shared mappings, pushes a changed
 * class path and runs any pending reset. generateJar then refreshes the used classes, closes the
 * path zips and puts excluded paths that supplied classes back on the runtime class path. The use
 * flag, custom class path and excluded package prefixes are read by setUp, written by sync and
 * edited in an options dialog. A shared static menu triggers a reset or shows the log for
 * whichever project is current.
 */
package com.adventnet.builder.projecthandling;

import com.adventnet.apiutils.DebugUtil;
import com.adventnet.apiutils.GuiUtil;
import com.adventnet.apiutils.WindowUtil;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.framework.utils.general.BuilderUtils;
import com.adventnet.builder.runtimejar.ExcludedPathWrapper;
import com.adventnet.builder.runtimejar.InfoPanel;
import com.adventnet.builder.runtimejar.RuntimeClassesExtractor;
import com.adventnet.builder.runtimejar.RuntimeJarOptions;
import com.adventnet.builder.utils.general.OSAndJVMUtils;
import com.adventnet.builder.xmlparser.ParseHolder;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class RuntimeClassesMaintainer implements ActionListener {
    protected RuntimeClassesExtractor rce = null;
    /**
     * Pending-reset flag: the next setUpRCE sees it and calls reinitialize(), which resets the
     * extractor and clears it.
     */
    protected boolean reinitialize = false;
    /**
     * Static, so every instance shares the mappings; each is loaded from its list file only while
     * it is still null.
     */
    protected static Map hardCodedUsedClassesMap = null;
    protected static Map hardCodedUsedResourcesMap = null;

    protected static String builderDataDirectory = BuilderVariables.getBuilderDataDirectory();
    protected CommonProjectInfo cpi = null;
    protected String jarName = null;
    /**
     * Last compiler class path given to the extractor; setUpRCE compares against it to skip
     * re-sending unchanged paths, and refreshRuntimeClassPath reads it, so setUpRCE must have run
     * first.
     */
    protected String oldClsPath = null;
    /**
     * Passed to refreshUsedClassesFor; it becomes true after the first runtime jar build and goes
     * back to false in reinitialize().
     */
    protected boolean updateOldZip = false;
    private static JMenu rjm = null;

    /**
     * The first two entries get their paths only in the constructor, from the project classes
     * directory and the jar name; the install build blanks and restores them.
     */
    protected ExcludedPathWrapper excludedPaths[] = {
        new ExcludedPathWrapper(null, "**", true, true),
        new ExcludedPathWrapper(null, "**", false, true),
        new ExcludedPathWrapper(BuilderUtils.getResourceAbsPath("crimson.jar"), "crimson.jar", false, true),
        new ExcludedPathWrapper(BuilderUtils.getResourceAbsPath("jaxp.jar"), "jaxp.jar", false, true),
        new ExcludedPathWrapper(BuilderUtils.getResourceAbsPath("xalan.jar"), "xalan.jar", false, true),
        new ExcludedPathWrapper(BuilderUtils.getResourceAbsPath("jcchartK.jar"), "jcchartK.jar", false, true),
        new ExcludedPathWrapper(BuilderUtils.getResourceAbsPath("JimiProClasses.zip"), "JimiProClasses.zip", false, true),
    };
    private JDialog infoDialog;
    private InfoPanel infoPnl;

    /**
     * User-chosen runtime class path; null means the default built from the excludedPaths entries
     * flagged addToClassPath.
     */
    private String [] runtimeJarClassPathArr;
    /**
     * Null means the extractor's DEFAULT_EXCLUDE_PACKAGES apply.
     */
    protected String []excludedPackagePrefixes;
    private boolean useRuntimeJar = true;

    public RuntimeClassesMaintainer(CommonProjectInfo cpi) {
        this.cpi = cpi;
        // Example: classes dir "/p/classes" and project "Demo" give "/p/classes/Demo.jar".
        jarName = new StringBuffer(String.valueOf(this.cpi.getProjectClassesDirAbs())).append(File.separatorChar).append(this.cpi.getProjectName()).append(".jar").toString();

        excludedPaths[0].path = this.cpi.getProjectClassesDirAbs();
        excludedPaths[1].path = jarName;
    }

    public void actionPerformed(ActionEvent ae) {
        // Only hides the log dialog, so showInfo can show the same instance again.
        infoDialog.setVisible(false);
    }

    /**
     * Forces a reset so the install jar is not built on top of what the extractor already
     * collected.
     */
    public void generateInstallJar(String [] cnArr, Vector iLines) {
        reinitialize = true;
        setUpRCE();
        generateJar(cnArr, iLines);
    }


    /**
     * Needs setUpRCE first, because rce and oldClsPath must be non-null. The class path is
     * refreshed after the zips are closed, and the missing-class check decides between the warning
     * and the success status.
     */
    private  void generateJar(String [] classNames) {
        rce.refreshUsedClassesFor( classNames, updateOldZip );
        rce.closePathZips();
        refreshRuntimeClassPath();
        if (rce.isSomeClassesNotFound()) {
            ERR.showStatusWithBeep("Some classes were not found when creating \"Smart Jar\".See Status Window for more details. ");
            ERR.showInfo(new StringBuffer("Some classes were not found when creating \"Smart Jar\"  \"").append(rce.getDestFile().getPath()).append("\". If new paths had been added please select the \"Reinitialize Smart Jar\" options in the builder. For more information about the missing classes  see \"Smart Jar Log\" ").toString());
        }
        else
            ERR.showStatus(new StringBuffer("Successfully created Smart Jar ").append(rce.getDestFile().getPath()).toString());
    }



    /**
     * The first two excluded entries have empty paths only while this build runs; each change is
     * handed to the extractor again. Setting reinitialize does not reset anything here, because it
     * is only acted on in the next setUpRCE.
     */
    private void generateJar(String [] cnArr, Vector iLines) {
        reinitialize = true;
        excludedPaths[0].path = ""; //disabled while install file creation
        excludedPaths[1].path = ""; //disabled while install file creation
        rce.setPathsExcludedFromCopying(excludedPaths);

        Object defaultClasses = null;
        Vector v = iLines;
        // Install lines come first, then the class names: 3 lines and 2 names make a 5-element
        // array.
        String [] classArr = new String [v.size() + (cnArr != null ? cnArr.length : 0)];
        v.copyInto(classArr);
        if (cnArr != null) {
            System.arraycopy(cnArr, 0, classArr, v.size(), cnArr.length);
        }

        generateJar(classArr);

        // Marks a reset for the next setUpRCE, so a later runtime build starts from a reset
        // extractor.
        reinitialize = true;
        excludedPaths[0].path = cpi.getProjectClassesDirAbs();
        excludedPaths[1].path = jarName;
        rce.setPathsExcludedFromCopying(excludedPaths);
    }

    /**
     * Builds from all of the project's class names; after the first build, later builds pass
     * updateOldZip as true until reinitialize().
     */
    public void generateRuntimeJar() {
        setUpRCE();
        generateJar(getScreenNames(null));
        updateOldZip = true;
    }//generateRuntimeJar

    /**
     * Counts the flagged entries first, then fills an array of exactly that size in their order;
     * if only entry 0 is flagged, the result holds just the classes directory.
     */
    private String [] getDefaultClassPathArr() {
        int rLen = 0;
        int size = 0;
        for (int i = 0; i < excludedPaths.length; i++)
            rLen += (excludedPaths[i].addToClassPath)?1:0;
        String rcpa [] = new String [rLen];
        for (int i = 0; i < excludedPaths.length; i++)
            if (excludedPaths[i].addToClassPath)
                rcpa[size++] = excludedPaths[i].path;

        return rcpa;
    }


    private String [] getExcludedPackagePrefixes() {
        return (excludedPackagePrefixes != null) ? excludedPackagePrefixes : RuntimeClassesExtractor.DEFAULT_EXCLUDE_PACKAGES;
    }

    public String getJarName() {
        return jarName;
    }

    /**
     * Keeps only entries that exist as regular files, dropping directories and missing paths.
     */
    public String [] getJarsNeeded() {
        ArrayList al = new ArrayList();
        String [] arr = getRuntimeClassPathArr();
        for (int i = 0; i < arr.length; i++) {
            if (new File(arr[i]).isFile())
                al.add(arr[i]);
        }
        return (String[])al.toArray(new String[al.size()]);
    }

    public String getRuntimeClassPath() {
        // Every entry is followed by the separator, the last one too: "a.jar" and "b" give
        // "a.jar:b:" on Unix.
        StringBuffer sb = new StringBuffer();
        String [] arr = getRuntimeClassPathArr();
        for (int i = 0; i < arr.length; i++) {
            sb.append(arr[i]).append(File.pathSeparatorChar);
        }
        return sb.toString();
    }

    public String []getRuntimeClassPathArr() {
        return (runtimeJarClassPathArr != null) ? runtimeJarClassPathArr : getDefaultClassPathArr();
    }

    public static JMenu getRuntimeJarMenu() {
        if (rjm == null) {
            rjm = new RuntimeJarMenu();
        }
        return rjm;
    }

    /**
     * Project class names first, then the optional extras; null extras leave just the project
     * names.
     */
    private  String [] getScreenNames(String [] classArr) {
        Vector v = cpi.getAllClassNames();
        String [] sn = new String [v.size() + (classArr != null ? classArr.length : 0)];
        v.copyInto(sn);
        if (classArr != null) {
            System.arraycopy(classArr, 0, sn, v.size(), classArr.length);
        }
        return sn;
    }

    public boolean getUseRuntimeJar() {
        return useRuntimeJar;
    }

    public boolean hasClass(String cn) {
        // The classes map is keyed by slash names, so "com.x.Y" is looked up as "com/x/Y"; the
        // result is false before any setUpRCE.
        return (rce != null) && (rce.getClassesMap().get(cn.replace('.', '/')) != null);
    }

    public boolean isUseRuntimeJar() {
        return useRuntimeJar;
    }

    // Adds excluded paths back to the class path when classes were taken from them
    private void refreshRuntimeClassPath() {
        // Looks at each entry not yet on the class path whose suffix occurs in the current
        // compiler class path. If any value in the classes map equals that entry's pathPos, the
        // entry is flagged and its path is appended to a custom class path that lacks it. With no
        // custom path, the flag alone adds the path through getDefaultClassPathArr. This method
        // never sets a flag back to false.
        for (int i = 0; i < excludedPaths.length; i++) {
            if (!excludedPaths[i].addToClassPath) {
                if (oldClsPath.indexOf(excludedPaths[i].suffix) > -1) {
                    excludedPaths[i].addToClassPath = DebugUtil.isValuePresent(rce.getClassesMap(), new Integer(excludedPaths[i].pathPos));
                    if (excludedPaths[i].addToClassPath) {
                        if (runtimeJarClassPathArr != null && DebugUtil.getIndexFor(excludedPaths[i].path, runtimeJarClassPathArr) == -1) {
                            String tmp[] = runtimeJarClassPathArr;
                            runtimeJarClassPathArr = new String [tmp.length + 1];
                            System.arraycopy(tmp, 0, runtimeJarClassPathArr, 0, tmp.length);
                            runtimeJarClassPathArr[tmp.length] = excludedPaths[i].path;
                        }
                    }
                }
            }
        }
    }


    /**
     * Clears updateOldZip so the next refresh starts from the reset extractor; the flag is cleared
     * even when no extractor exists yet.
     */
    public void reinitialize() {
        if (rce != null) {
            updateOldZip = false;
            rce.resetAll();
        }
        reinitialize = false;
    }//reinitialize

    public void setReinitialize(boolean reinitialize) {
        this.reinitialize = reinitialize;
    }

    public void setUp(Hashtable propsControl) {
        // A missing key gives false for the use flag and null for both arrays, which selects the
        // defaults.
        useRuntimeJar = ParseHolder.getBool("UseRuntimeJar", propsControl, false);
        runtimeJarClassPathArr = ParseHolder.getStringArray("RunTimeJarClassPath", propsControl, null);
        excludedPackagePrefixes = ParseHolder.getStringArray("ExcludedPackagePrefixes", propsControl, null);
    }

    /**
     * The first call creates the extractor and deletes any existing jar. Later calls force a reset
     * if the jar file has vanished. The class path is re-sent only when it differs from
     * oldClsPath, which is null on the first call, and any pending reset runs last.
     */
    protected void setUpRCE() {
        if (rce == null) {
            rce = new RuntimeClassesExtractor(true, jarName);

            if ( hardCodedUsedClassesMap == null ) {
                hardCodedUsedClassesMap = RuntimeClassesExtractor.getHardCodedMapping( builderDataDirectory + File.separator + "HardCodedUsedClasses.list"  );
            }
            rce.setHardCodedUsedClassesMapping( hardCodedUsedClassesMap );

            if ( hardCodedUsedResourcesMap == null ) {
                hardCodedUsedResourcesMap = RuntimeClassesExtractor.getHardCodedMapping( builderDataDirectory + File.separator + "HardCodedUsedResources.list"   );
            }
            rce.setHardCodedUsedResourcesMapping(hardCodedUsedResourcesMap );

            if (excludedPackagePrefixes != null)
                rce.setExcludedPackages(excludedPackagePrefixes);

            rce.getDestFile().delete();
        }
        else if (!rce.getDestFile().exists()) {
            System.out.println(" Smart Jar might have been deleted!!!");
            reinitialize = true;
        }

        String ncp = new Compiler().getClassPath();

        if (!ncp.equals(oldClsPath)) {
            oldClsPath = ncp;
            String [] paths = OSAndJVMUtils.getClassPathAsArray(ncp);
            rce.setPaths(paths);
            rce.setPathsExcludedFromCopying(excludedPaths);
        }

        if (reinitialize)
            reinitialize();
    }


    public void setUseRuntimeJar(boolean useRuntimeJar) {
        this.useRuntimeJar = useRuntimeJar;
    }

    /**
     * The modal dialog is built once; each call hands the panel the current extractor, which may
     * still be null.
     */
    public void showInfo() {
        if (infoDialog == null) {
            infoPnl = new InfoPanel(BuilderUtils.getResourceBundle());

            infoDialog = new JDialog(BuilderVariables.getTopFrame(), "Smart Jar Log", true);

            JComponent cp = (JComponent)infoDialog.getContentPane();
            cp.add(infoPnl);
            ((JComponent)infoPnl).setBorder(new EtchedBorder());

            JPanel tmpPnl = new JPanel();
            cp.add(tmpPnl, "South");
            tmpPnl.add(GuiUtil.getCloseBtn(this));

            WindowUtil.positionWindow(infoDialog, 4, 90, 90);

        }
        infoPnl.setRuntimeClassesExtractor(rce);
        infoDialog.setVisible(true);
    }//showInfo()
    /**
     * Opens the dialog with the effective values. If the user accepts, a value equal to the
     * default is stored as null, so it keeps following the default. New prefixes go to an existing
     * extractor and set a pending reset. The dialog is disposed in both cases.
     */
    public void showOptions() {
        RuntimeJarOptions rjo = new RuntimeJarOptions(BuilderVariables.getTopFrame(), BuilderUtils.getResourceBundle());
        boolean res = rjo.showOptions(getExcludedPackagePrefixes(), getRuntimeClassPathArr());
        if (res) {
            String [] ep = rjo.getExcludedPackages();
            excludedPackagePrefixes = Arrays.equals(ep, RuntimeClassesExtractor.DEFAULT_EXCLUDE_PACKAGES)
                                                    ? null : ep;
            if (rce != null) {
                rce.setExcludedPackages(getExcludedPackagePrefixes());
                reinitialize = true;
            }

            ep = rjo.getClassPath();
            // The default here depends on the addToClassPath flags at this moment, which
            // refreshRuntimeClassPath may have changed.
            runtimeJarClassPathArr = Arrays.equals(ep, getDefaultClassPathArr())?null:ep;
        }
        ((Dialog)rjo).dispose();
    }


    /**
     * Writes back the same three keys that setUp reads.
     */
    public void sync(Hashtable propsControl) {
        ParseHolder.putBool("UseRuntimeJar", useRuntimeJar, propsControl);
        ParseHolder.putStringArray("RunTimeJarClassPath", runtimeJarClassPathArr, propsControl, true);
        ParseHolder.putStringArray("ExcludedPackagePrefixes", excludedPackagePrefixes, propsControl, true);
    }



    /**
     * One shared instance, from getRuntimeJarMenu; actions look up the current project's
     * maintainer when the item is chosen.
     */
    private static class RuntimeJarMenu extends JMenu implements ActionListener, MenuListener {
        RuntimeJarMenu() {
            super("Smart Jar");
            setMnemonic('S');
            JMenuItem mi;

            mi = new JMenuItem("Reinitialize Smart Jar");
            mi.setMnemonic('R');
            mi.addActionListener(this);
            mi.setActionCommand("ReinitializeRuntimeJar");
            add(mi);

            mi = new JMenuItem("Smart Jar Log...");
            mi.setMnemonic('L');
            mi.addActionListener(this);
            mi.setActionCommand("RuntimeJarLog");
            add(mi);

            addMenuListener(this);
        }

        public void actionPerformed(ActionEvent ae) {
            String ac = ae.getActionCommand();
            RuntimeClassesMaintainer rcm = CommonProjectInfo.getCurrentProjectInfo().getRuntimeClassesMaintainer();

            if (ac.equals("ReinitializeRuntimeJar")) {
                // Only marks the reset; it happens at that maintainer's next setUpRCE.
                rcm.reinitialize = true;
            }
            else if (ac.equals("RuntimeJarLog")) {
                rcm.showInfo();
            }
        }

        public void menuCanceled(MenuEvent me) {}
        public void menuDeselected(MenuEvent me) {}
        public void menuSelected(MenuEvent me) {
            CommonProjectInfo.getCurrentProjectInfo().getRuntimeClassesMaintainer();
        }

    }//end of static RuntimeJarMenu class

}
