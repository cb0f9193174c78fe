package com.adventnet.builder.versioncontroller;

import com.adventnet.apiutils.FileUtility;
import com.adventnet.beans.utilbeans.OptionDialogInformer;
import com.adventnet.builder.builderparser.visitor.MergeEngine;
import com.adventnet.builder.builderparser.visitor.SourceProcessor;
import com.adventnet.builder.framework.utils.constants.BuilderVariables;
import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.projecthandling.CommonProjectInfo;
import com.adventnet.builder.utils.file.FileExtension;
import com.adventnet.builder.utils.general.Assorted;
import com.adventnet.builder.xmlparser.ParseHolder;
import com.adventnet.builder.xmlparser.XmlParseConfig;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

/**
 *
 * This class is used to create version for files. It compares versions for
 * config files and java files. Based on user input either the config file or
 * the java file is kept as the valid one.
 */
public class FileVersionController {

	/**
	 * All state is static and shared. checkFileVersion and getSourceFileName overwrite
	 * javaFileName, configFileName and projectInfo, so the private path helpers always refer to
	 * whichever file was set last.
	 */
	private static String configFileName = null;

	private static String javaFileName = null;

	private static String screensDirectory = null;

	private static int fileVersion = 0;

	private static int screenVersion = 0;
	
	/**
	 * Boolean.valueOf is true only for "true" in any case. An unset property disables versioning,
	 * and most public entry points then do nothing or return null.
	 */
	private static boolean versionNeeded = Boolean.valueOf(System.getProperty("VersionNeeded")).booleanValue();

	private static boolean fileModified = false;

	private static boolean screenChanged = false;

	private static CommonProjectInfo projectInfo = null;

	private static String backUpFile = null;

	private static Hashtable parseHt = new Hashtable();

	/**
	 * This method is used to check the version of config file and java file.
	 * @param  javaFile -       java File
	 * @param  configFile       currently selected config file
	 * @param  projInfo         common project information
	 * @return  screenVersion value of the current valid config file for future source generation,
	 * "0" if the versions could not be checked, null if versioning is disabled
	 *
	 */

	public static String checkFileVersion(File javaFile, File configFile,
			CommonProjectInfo projInfo) {
		if (!versionNeeded) {
			return null;
		}
		Hashtable userCodeHash = null;
		String ver22 = "";
		userCodeHash = new Hashtable();
		projectInfo = projInfo;
		if (javaFile.exists()) {
			userCodeHash = SourceProcessor.getUserCodeHash(javaFile);
		}
		String version2 = null;
		try {
			version2 = MergeEngine.getVersion(javaFile);
		} catch (Exception e) {
		}
		// parseHt is shared between parses. It is cleared so entries from a previous parse do not
		// carry over into this one.
		parseHt.clear();
		ver22 = getScreenVersion(new XmlParseConfig(configFile.getAbsolutePath(), parseHt, userCodeHash));
		// These names carry no extension and are relative to their own parent. They must be set
		// before checkVersion, whose path helpers and name checks depend on them.
		javaFileName = getRelativePath(javaFile.getParent(), javaFile.getName(), false);
		setScreensDirectory(configFile.getParent());
		configFileName = getRelativePath(configFile.getParent(),configFile.getName(), false);
		// checkVersion returns false only when the tmpSource directory cannot be created. Every
		// dialog path returns true, so "0" means the temp directory was unavailable, not that the
		// versions differ.
		if (checkVersion(ver22, version2)) {
			// Cleared so the next check does not reuse a replacement file chosen during this one.
			backUpFile = null;
			// screenVersion may have been updated by recursive checks made while the user picked a
			// replacement config.
			return String.valueOf(screenVersion);
		}
		return "0";
	}

	/**
	 * This method is used to check the validity of the selected file versions.
	 * The greater version number is taken as the criterion for deciding the
	 * valid file.
	 * @param  ver1 --     version for screen file
	 * @param  ver2        version for source file
	 * @return  true       if the version is valid
	 * @return   false     if the version is invalid
	 */

	private static boolean checkVersion(String ver1, String ver2) {
		if (!createTempDirectory()) {
			return false;
		}
		int opt;
		if (ver2 != null) {
			opt = ver2.indexOf("$");
			if (opt != -1) {
				// The version text may carry a "$" marker. The number is taken from just after the
				// first "$" up to the next newline, so "x$12\n" yields "12".
				ver2 = ver2.substring(opt + 1, ver2.indexOf("\n", opt));
			}
		}
		try {
			// A null or non-numeric version falls back to 1 on either side. Two unreadable
			// versions therefore count as equal and no dialog is shown.
			fileVersion = Integer.parseInt(ver2.trim());
		} catch (Exception ex) {
			fileVersion = 1;
		}
		try {
			screenVersion = Integer.parseInt(ver1.trim());
		} catch (Exception ex) {
			screenVersion = 1;
		}
		if (fileVersion == screenVersion) {
			return true;
		}
		else if (screenVersion > fileVersion) {
			String msg = new StringBuffer("The java file for ").append(
					javaFileName).append(
					" is older than config file. Overwrite java file?")
					.toString();
			String tmpvalue = null;
			if (backUpFile != null && isJavaFile(backUpFile)) {
				tmpvalue = backUpFile;
			} else {
				tmpvalue = getSrcFileName();
			}
			String msgDetail = new StringBuffer(
					"The java file version \"")
					.append(fileVersion)
					.append("\" for \"")
					.append(tmpvalue)
					.append("\" is older than,the config file version \"")
					.append(screenVersion)
					.append("\"   for config file \"")
					.append(getScreenFileName())
					.append(
							"\". If you have the correct java file press No and give the correct")
					.append(
							" java File.Otherwise press Yes to overwrite with current config")
					.append(" file").toString();

			JTextArea lbldspdetail = new JTextArea();
			lbldspdetail.setText(msgDetail);
			lbldspdetail.setLineWrap(true);
			lbldspdetail.setEnabled(false);
			lbldspdetail.setDisabledTextColor(new Color(0, 0, 0));
			lbldspdetail.setEditable(false);
			lbldspdetail.setWrapStyleWord(true);
			int decision = new OptionDialogInformer().showOptionDialog(
					BuilderVariables.getTopFrame(), "Confirmation",
					2, 0,
					msg, lbldspdetail);
			// Any result other than 1 asks for a replacement java file. A result of 1 keeps the
			// config and marks the java file for overwriting.
			if (decision != 1) {
				String newsrc = null;
				// Loops until the user picks an acceptable java file or returns an empty
				// selection. An empty selection ends the check the same way as keeping the config.
				while (true) {
					FileChooserDialog.showFileDialog(
							BuilderVariables.getTopFrame(),
							"Enter the correct java file",
							JFileChooser.FILES_ONLY, projectInfo
									.getProjectBackUpDirAbs());
					newsrc = FileChooserDialog.getSelectedFile();
					if (newsrc.trim().equals("")) {
						// When an earlier pick exists, the source is kept as .javabkupvc and the
						// pick is placed in tmpSource only; the source directory itself is not
						// overwritten here.
						if (backUpFile != null && isJavaFile(backUpFile)) {
							copyFile(getSrcFileName(), new StringBuffer(
									String.valueOf(projectInfo.getProjectBackUpDirAbs()))
									.append(File.separator).append(
											javaFileName).append(
											".javabkupvc").toString());
							copyFile(backUpFile, getTempSrcFileName());
						}
						backUpFile = null;
						setModified(true);
						return true;
					}
					// Only a file whose name up to the first dot equals javaFileName, with an
					// extension from isJavaFile's list, is accepted. Files belonging to other
					// screens are refused.
					if (isJavaFile(newsrc)) {
						break;
					} else {
						JOptionPane.showMessageDialog(BuilderVariables
								.getTopFrame(), "Invalid Java file",
								"Invalid source", JOptionPane.OK_OPTION);
						newsrc = null;
					}
				}
				// backUpFile must be set before the recursive check so its messages name the
				// chosen file and its fallback paths can copy it.
				backUpFile = newsrc;
				String version1 = null;
				try {
					version1 = MergeEngine.getVersion(new File(backUpFile));
				} catch (Exception ex) {
				}
				// The recursive call compares the config version with the chosen file's version.
				// It may show the dialog again if they still differ, and it overwrites fileVersion
				// and screenVersion.
				if (checkVersion(ver1, version1)) {
					// The current temp copy is saved as .javabkup1 first. It is renamed to
					// .javabkup only after the chosen file has been copied over the source and
					// mirrored to tmpSource.
					copyFile(getTempSrcFileName(), new StringBuffer(
							String.valueOf(projectInfo.getProjectBackUpDirAbs())).append(
							File.separator).append(javaFileName).append(
							".javabkup1").toString());
					copyFile(backUpFile, getSrcFileName());
					overWriteFile();
					// False here because the source now holds the chosen file. The paths that keep
					// the config set true instead.
					setModified(false);
					moveFile(new StringBuffer(String.valueOf(projectInfo
							.getProjectBackUpDirAbs())).append(File.separator)
							.append(javaFileName).append(".javabkup1")
							.toString(), new StringBuffer(String.valueOf(projectInfo
							.getProjectBackUpDirAbs())).append(File.separator)
							.append(javaFileName).append(".javabkup")
							.toString());
					screenChanged = false;
					return true;
				} else {
					return true;
				}

			} else {
				if (backUpFile != null && isJavaFile(backUpFile)) {
					copyFile(getSrcFileName(), new StringBuffer(
							String.valueOf(projectInfo.getProjectBackUpDirAbs())).append(
							File.separator).append(javaFileName).append(
							".javabkupvc").toString());
					copyFile(backUpFile, getTempSrcFileName());
				}
				backUpFile = null;
				setModified(true);
				return true;
			}

		} else if (screenVersion < fileVersion) {

			String msg = new StringBuffer("The config file for ").append(
					configFileName).append(
					" is older than java file. Overwrite java file?").toString();
			String tmpvalue = null;
			if (backUpFile != null && isConfigFile(backUpFile)) {
				tmpvalue = backUpFile;
			} else {
				tmpvalue = getScreenFileName();
			}
			String msgDetail = new StringBuffer(
					"The config file version \"")
					.append(screenVersion)
					.append("\" for \"")
					.append(tmpvalue)
					.append("\" is older than,the java file version \"")
					.append(fileVersion)
					.append("\"  for java file \"")
					.append(getSrcFileName())
					.append(
							"\". If you have the correct config file press No and give ")
					.append(
							"the correct config File.Otherwise press Yes to overwrite with")
					.append("current config file").toString();
			JTextArea lbldspdetail = new JTextArea();
			lbldspdetail.setText(msgDetail);

			lbldspdetail.setLineWrap(true);
			lbldspdetail.setWrapStyleWord(true);
			lbldspdetail.setEnabled(false);
			lbldspdetail.setDisabledTextColor(new Color(0, 0, 0));
			lbldspdetail.setEditable(false);

			int decision = new OptionDialogInformer().showOptionDialog(
					BuilderVariables.getTopFrame(), "Confirmation",
					2, 0,
					msg, lbldspdetail);
			if (decision != 1) {
				String newscr = null;
				while (true) {
					FileChooserDialog.showFileDialog(
							BuilderVariables.getTopFrame(),
							"Enter the correct config file",
							JFileChooser.FILES_ONLY, projectInfo
									.getProjectBackUpDirAbs());
					newscr = FileChooserDialog.getSelectedFile();
					// Same fallback as keeping the java file. A config picked earlier replaces the
					// live one, and the old one is kept as .configbkupvc.
					if (newscr.trim().equals("")) {
						if (backUpFile != null && isConfigFile(backUpFile)) {
							copyFile(getScreenFileName(), new StringBuffer(
									String.valueOf(projectInfo.getProjectBackUpDirAbs()))
									.append(File.separator).append(
											configFileName).append(
											".configbkupvc").toString());
							copyFile(backUpFile, getScreenFileName());
							screenChanged = true;
						} else {
							screenChanged = false;
						}
						// overWriteFile aligns fileVersion with screenVersion and refreshes
						// tmpSource from the source, even when no config was swapped.
						overWriteFile();
						backUpFile = null;
						setModified(true);
						return true;
					}
					if (isConfigFile(newscr)) {
						break;
					} else {
						JOptionPane.showMessageDialog(BuilderVariables
								.getTopFrame(), "Invalid config file",
								"Invalid screen", JOptionPane.OK_OPTION);
						newscr = null;
					}
				}

				backUpFile = newscr;
				XmlParseConfig config = null;
				// getParseConfig returns null for an unreadable, read-only or not fully parsed
				// config. The whole check is then repeated with the original versions, which shows
				// the dialog again.
				config = getParseConfig(backUpFile);
				if (config == null) {
					JOptionPane.showMessageDialog(BuilderVariables
							.getTopFrame(), "Invalid config file",
							"Invalid screen", JOptionPane.OK_OPTION);
					backUpFile = null;
					return checkVersion(ver1, ver2);
				}
				else {
					// The chosen config's own FileVersion replaces ver1 for the recursive
					// comparison.
					ver1 = getScreenVersion(config);
				}
				if (checkVersion(ver1, ver2)) {
					String scrFileName = getScreenFileName();
					copyFile(scrFileName, new StringBuffer(String.valueOf(projectInfo
							.getProjectBackUpDirAbs())).append(File.separator)
							.append(configFileName).append(".configbkup1")
							.toString());
					copyFile(backUpFile, scrFileName);
					overWriteFile();
					setModified(false);
					// Tells callers, through isScreenModified, that the config file itself was
					// replaced.
					screenChanged = true;
					moveFile(new StringBuffer(String.valueOf(projectInfo
							.getProjectBackUpDirAbs())).append(File.separator)
							.append(configFileName).append(".configbkup1")
							.toString(), new StringBuffer(String.valueOf(projectInfo
							.getProjectBackUpDirAbs())).append(File.separator)
							.append(configFileName).append(".configbkup")
							.toString());

					return true;
				} else {
					return true;
				}

			} else {
				if (backUpFile != null && isConfigFile(backUpFile)) {
					copyFile(getScreenFileName(), new StringBuffer(String.valueOf(projectInfo
							.getProjectBackUpDirAbs())).append(File.separator)
							.append(configFileName).append(".configbkupvc")
							.toString());
					copyFile(backUpFile, getScreenFileName());
					screenChanged = true;
				} else {
					screenChanged = false;
				}
				overWriteFile();
				backUpFile = null;
				setModified(true);
				return true;
			}
		}
		return true;

	}

	/**
	 * This method is used to compare all the config and java file versions
	 * available in a particular project.
	 * @param  projectAbs -  The absolute path of the .proj file of the project
	 * for which the files need to be compared.
	 */
	private static boolean checkVersionsForProject(String projectAbs) {
		File proj = new File(projectAbs);
		String projectNameExt = proj.getName();
		// The project name is the .proj name without its last extension. For "/p/App.proj",
		// screens are read from "/p/App/Screens" and sources from "/p/App/Source".
		String projectName = projectNameExt.substring(0, projectNameExt
				.lastIndexOf("."));
		String screenFolder = new StringBuffer(String.valueOf(proj.getParent())).append(
				File.separator).append(projectName).append(File.separator)
				.append("Screens").toString();
		String srcFolder = new StringBuffer(String.valueOf(proj.getParent())).append(
				File.separator).append(projectName).append(File.separator)
				.append("Source").toString();
		File scrDir = new File(screenFolder);
		if (!scrDir.exists()) {
			System.out.println(" \n");
			System.out
					.println(" There are no screens present in this project, Kindly verify.");
			return false;
		}
		String[] scring = scrDir.list(new FileExtension(".config"));
		boolean isSync = true;
		// Numbers only the screens that get reported, not every screen scanned.
		int count = 1;
		int scrCount = scring.length;
		String rscreen = " Name of the Screen";
		String rremarks = "Remarks    ";
		// The header text is padded to 27 characters. formatResult pads each entry to that width
		// so the remarks line up.
		rscreen += "        ";
		
		if (scrCount <= 0) {
			System.out.println(" \n");
			System.out
					.println(" There are no screens present in this project, Kindly verify.");
			return false;
		}
		System.out.println(" \n");
		System.out
				.println(" ----------------------------------------------------------------------------");
		for (int i = 0; i < scrCount; i++) {
			String scrathFile = new StringBuffer(
					String.valueOf(screenFolder)).append(File.separator)
					.append(scring[i]).toString();
			String sclFail = new File(scrathFile).getName();
			String scname = sclFail.substring(0, sclFail.lastIndexOf("."));
			String srcathFile = new StringBuffer(
					String.valueOf(srcFolder)).append(File.separator).append(
					scname).append(".java").toString();
			File jfile = new File(srcathFile);
			String scrVer = getScreenVersion(new XmlParseConfig(
							scrathFile));
			if (scrVer == null) {
				// The table header is printed once, just before the first reported screen, while
				// isSync is still true.
				if (isSync) {
					System.out.println(new StringBuffer(" ").append(rscreen)
							.append(rremarks).toString());
					System.out
							.println(" ----------------------------------------------------------------------------");
				}
				formatResult(rscreen, new StringBuffer("  ")
						.append(count).append(". ").append(scname).toString(),
						"- Screen does not contain FileVersion, Kindly verify.");
				isSync = false;
				count++;
				continue;
			}
			int  ver1 = Integer.parseInt(scrVer);
			// getVersion yields 0 for a missing or unreadable java file. Such a screen is reported
			// as having an older java file whenever its config version is positive.
			int ver2 = getVersion(srcathFile);
			if (ver1 != ver2) {
				if (isSync) {
					System.out.println(new StringBuffer(" ").append(rscreen)
							.append(rremarks).toString());
					System.out
							.println(" ----------------------------------------------------------------------------");
				}
				if (ver1 > ver2) {
					formatResult(rscreen, new StringBuffer("  ").append(
							count).append(". ").append(scname).toString(),
							"- Java file version is older than the Config file.");
				}
				else {
					formatResult(rscreen, new StringBuffer("  ").append(
							count).append(". ").append(scname).toString(),
							"- Config file version is older than the Java file.");
				}
				isSync = false;
				count++;
			}
		}
		if (isSync) {
			System.out.println(new StringBuffer(
					" Version check completed for project  \"")
					.append(projectName).append("\". ").toString());
			System.out.println(" RESULT :: SUCCESS");
			System.out.println(" \n");
		}
		else {
			System.out.println(" \n");
			System.out
					.println(" ----------------------------------------------------------------------------");
			System.out
					.println(" The above  mentioned screen(s) are not sync with the corresponding java file(s).");
			System.out.println(" \n");
			System.out.println(new StringBuffer(
					" Version check completed for project \"").append(
					projectName).append("\".").toString());
			System.out.println(" RESULT :: FAILED");

		}
		System.out
				.println(" ============================================================================");
		System.out.println(" \n");
		return isSync;
	}

	/**
	 * This method is used to copy the given config or java file into the given
	 * file.
	 * @param  srcFile -       absolute path of the file which need to be
	 * copied.
	 * @param  destFile        absolute file path where the file has to be
	 * copied.
	 */

	private static boolean copyFile(String srcFile, String destFile) {
		try {
			FileUtility.copyFile(srcFile, destFile);
		} catch (IOException exbk) {
			// A copy failure is logged to stderr and reported as false rather than thrown.
			System.err.println(new StringBuffer(
					"Unable to copy file ").append(srcFile)
					.append(" to ").append(destFile).toString());
			return false;
		}
		return true;
	}

	/**
	 * This method copy the file paths specified in the Vector into the given
	 * directory.
	 * @param  vecFiles -       file paths of the files which need to be copied.
	 * @param  destDir          directory
	 */
	private static void copyFilesToDirectory(Vector vecFiles, String destDir) {
		if (!versionNeeded) {
			return;
		}
	   int size = vecFiles.size();
	    for (int i=0; i<size; i++) {
			 String filePath = (String) vecFiles.elementAt(i);
			 String fileName = new File(filePath).getName();
			 copyFile(filePath, new StringBuffer(String.valueOf(destDir)).append(File.separator).append(fileName).toString());
	   }
	}

	/**
	 * This method clears the temporary directory ('tmpSource') and copies the
	 * files of the current project's 'Source' directory into it.
	 */
	public static void copyFilesToTemp(CommonProjectInfo projInfo) {
	    // projectInfo is stored before the versionNeeded test so the other helpers have it even
	    // when versioning is off.
	    projectInfo = projInfo;
		if (!versionNeeded) {
			return;
		}
		// Only files are deleted and subdirectories stay. Clearing first keeps files removed from
		// Source from lingering in tmpSource.
		deleteAllFilesFromTemp(projectInfo.getProjectTempSrcDirAbs());
		FileUtility.copyFilesInDirectoryRecurse(projectInfo
				.getProjectSourceDirAbs(), projectInfo
				.getProjectTempSrcDirAbs());
	}

	/**
	 * This method copy the file paths specified in the Vector into the temp
	 * directory.
	 * @param  vecFiles -       file paths of the files which need to be copied.
	 * @param  dir              directory
	 */
	public static void copyFilesToTemp(Vector vecFiles, String dir) {
		copyFilesToDirectory(vecFiles, dir);
	}

	/**
	 * This method creates the temporary directory ('tmpSource') in the project
	 * directory if it does not exist yet.
	 * @return true if temp directory exists or is created
	 */

	private static boolean createTempDirectory() {
		File temp = new File(new StringBuffer(
				String.valueOf(projectInfo.getProjectAbsPath())).append(
				File.separator).append("tmpSource").toString());
		if (temp.exists()) {
			return true;
		}
		// mkdir creates only the last level, so this fails when the project directory itself does
		// not exist.
		if (!temp.mkdir()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * This method delete all files from the given directory
	 * @param  directoryPath -     directory path from which the files to be
	 * deleted.
	 */
	private static void deleteAllFilesFromTemp(String directoryPath) {
		File dir = new File(directoryPath);
		if (dir == null || dir.exists() == false) {
			return;
		}

		File[] filesList = dir.listFiles();
		int numFiles = 0;
		if (filesList != null) {
			numFiles = filesList.length;
		} else {
			return;
		}
		for (int count = 0; count < numFiles; count++) {
			if (filesList[count].isDirectory()) {
				deleteAllFilesFromTemp(filesList[count].getAbsolutePath());
			} else if (filesList[count].exists()) {
				filesList[count].delete();
			}
		}
	}

	/**
	 * This method is used to display the result in formatted manner
	 * @param  firstStr    column header whose length decides the padding
	 * @param  secondStr   text printed in the first column
	 * @param  thirdStr    remark printed after the padding
	 */

	private static void formatResult(String firstStr, String secondStr,
			String thirdStr) {
		System.out.print(secondStr);
		// A negative difference skips the loop, so an entry longer than the header runs straight
		// into the remark.
		int diff = firstStr.length() - secondStr.length();
		for (int i = 0; i < diff; i++) {
			System.out.print(" ");
		}
		System.out.println(thirdStr);

	}

	/**
	 * This method return the file name relative to its parent directory.
	 * @param  fileName  path of file
	 * @param  withExt   false when file extension is not attached
	 * @return file name, with or without extension
	 */

	private static String getFileNameAlone(String fileName, boolean withExt) {
		if (fileName == null) {
			return null;
		}
		File fileNameOnly = new File(fileName);
		String parentWithSep = fileNameOnly.getParent();
		fileName = getRelativePath(parentWithSep, fileName, withExt);
		return fileName;
	}

	/**
	 * This method return the version of the given java file
	 * @param  javaFile -      java file path
	 * @return fileVersion
	 */

	public static String getFileVersion(String javaFile) {
		if (!versionNeeded) {
			return null;
		}
		int fileVersion = getVersion(javaFile);
		return String.valueOf(fileVersion);
	}

	/**
	 * This method returns the initial version of the file  when it is created
	 * @return InitVersion
	 */
	public static String getInitialVersion() {
		if (!versionNeeded) {
			return null;
		}
		return "0";
	}

	/**
	 * This method parses the given config file
	 * @param  scrFile  config file path
	 * @return  xmlParseConfig   parse config of the file, or null if it cannot be used
	 */
	private static XmlParseConfig getParseConfig(String scrFile) {
		XmlParseConfig xmlParseConfig = null;

		File file = null;
		Hashtable userCodeHash = new Hashtable();

		parseHt.clear();
		file = new File(scrFile);
		String failurereason = Assorted.isFileReadable(file);
		if (failurereason == null) {
			File srcFile = new File(getSrcFileName());
			if (srcFile.exists()) {
				userCodeHash = SourceProcessor.getUserCodeHash(srcFile);
			}
			// The user code of the current source file is handed to the parser, as in
			// checkFileVersion.
			xmlParseConfig = new XmlParseConfig(file.getAbsolutePath(), parseHt, userCodeHash);
		} else {
			if (file.exists()) {
				ERR.showInfo(new StringBuffer(
						" Problem with the config file ")
						.append(failurereason).toString());
				return null;
			}
		}

		// A read-only config is rejected after a warning, even if it parsed.
		if (file.exists() && !file.canWrite()) {
			ERR
					.showInfo(new StringBuffer(
							"Warning : The config file ").append(
							file.getAbsolutePath()).append(
							" is not writable \n Any modifications done cannot be saved")
							.toString());
			return null;

		}
		if (xmlParseConfig != null) {
			boolean alldone = xmlParseConfig.isInited();
			if (!alldone) {
				return null;
			}
		} else {

			return null;
		}
		return xmlParseConfig;

	}

	/**
	 * This method return the file name with removing separator
	 * @param  parentWithSep    parent file path
	 * @param  fileWithSep      child file path
	 * @param  withExt          false when file name contains only up to file first
	 * "." symbol.
	 * @return fileWithoutSep   relative file path from parent path
	 */
	private static String getRelativePath(String parentWithSep,
			String fileWithSep, boolean withExt) {
		
		String fileWithoutSep = FileUtility.getRelativePath(parentWithSep,
				fileWithSep, null);
	
		// A leading separator is stripped so the name can be appended after File.separator without
		// doubling it.
		if (fileWithoutSep.charAt(0) == File.separatorChar) {
			fileWithoutSep = fileWithoutSep.substring(1);
		}
		if (!withExt) {
			// Cuts at the first dot, so "pkg/A.b.java" becomes "pkg/A". Names containing dots lose
			// everything after the first one.
			int indexext = fileWithoutSep.indexOf(".");
			if (indexext != -1) {
				fileWithoutSep = fileWithoutSep.substring(0, indexext);
			}
		}
		return fileWithoutSep;
	}

	/**
	 * This method return the absolute path of the config file
	 * @return   config file path
	 */
	private static String getScreenFileName() {
		return new StringBuffer(String.valueOf(screensDirectory))
				.append(File.separator).append(configFileName).append(".config")
				.toString();
	}

	/**
	 * This method return the version which is declared in the config file
	 * @param  parseConfig  parse config of the config file
	 * @return version  version no. of config file
	 */
	private static String getScreenVersion(XmlParseConfig parseConfig) {
		// Reads FileVersion from the first "screen" element only. Returns null when there is no
		// screen list or no element map.
		Vector topLevels = parseConfig.getKeyWordVector("screen");
		if (topLevels != null) {
			Hashtable ht1 = (Hashtable) topLevels.elementAt(0);
			if (ht1 != null) {
				String ver = ParseHolder.getString("FileVersion", ht1, null);
				return ver;
			}
		}
		return null;
	}

	/**
	 * This method return the directory of the java file which is created in the
	 * temp directory ('tmpSource')
	 * @param   projInfo -             common project Information
	 * @return  getProjectTempSrcDirAbs   java file directory path
	 */
	public static String getSourceDirectory(CommonProjectInfo projInfo) {
		projectInfo = projInfo;
		if (versionNeeded) {
			if (!createTempDirectory()) {
				// If tmpSource cannot be created, the real source directory is returned so callers
				// still get a path.
				return projectInfo.getProjectSourceDirAbs();
			}
			return projectInfo.getProjectTempSrcDirAbs();
		} else {
			return projectInfo.getProjectSourceDirAbs();
		}
	}

	/**
	 * This method return the java file path which is created in the temporary
	 * directory ('tmpSource')
	 * @param  srcwithSep     java file path(which has the file separator path)
	 * @return getTempSrcFileName getSrcFileName
	 */
	public static String getSourceFileName(String srcwithSep) {
		// projectInfo is refreshed first because setJavaFileName falls back to its source
		// directory for a bare file name. The javaFileName set here is what the private path
		// helpers use afterwards.
		setCommonProjectInfo();
		setJavaFileName(srcwithSep);
		if (versionNeeded) {
			return getTempSrcFileName();
		} else {
			return getSrcFileName();
		}

	}

	/**
	 * This method return the file path of the java file
	 * @return projectSourceDirAbs    java file path
	 */
	private static String getSrcFileName() {
		return new StringBuffer(String.valueOf(projectInfo
				.getProjectSourceDirAbs())).append(File.separator).append(
				javaFileName).append(".java").toString();
	}

	/**
	 * This method return the file path of the java file in temporary directory
	 * ('tmpSource')
	 * @return projectTempSrcDirAbs java file path in temporary directory
	 * ('tmpSource')
	 */
	private static String getTempSrcFileName() {
		return new StringBuffer(String.valueOf(projectInfo
				.getProjectTempSrcDirAbs())).append(File.separator).append(
				javaFileName).append(".java").toString();
	}

	/**
	 * This method return the version no. of java file
	 * @param  scrFile    java file path
	 * @return version
	 */
	private static int getVersion(String scrFile) {
		// Unlike checkVersion, which defaults to 1, this returns 0 when the file is missing, has
		// no version or cannot be parsed.
		int version1 = 0;
		try {
			String vvalue = MergeEngine.getVersion(new File(scrFile));
			if (vvalue != null) {
				int opt = vvalue.indexOf("$");
				if (opt != -1) {
					vvalue = vvalue.substring(opt + 1, vvalue.indexOf("\n",
							opt));
				}
			}
			version1 = Integer.parseInt(vvalue.trim());
		} catch (Exception ex) {
		}
		return version1;
	}

	/**
	 * This method return the java file version when file is saving
	 * @param  javaFile     java file path
	 * @return version      version no. of java file
	 */
	public static String getVersionForSaving(String javaFile) {
		if (!versionNeeded) {
			return null;
		}
		int fileVersion1 = getVersion(javaFile);
		return String.valueOf(incrementFileVersion(fileVersion1));
	}

	/**
	 * This method return version no. of file when file is saving
	 * @param  version1   version no. of file
	 * @return version1   incremented version no.
	 */
	private static int incrementFileVersion(int version1) {
		// Wraps to 1 instead of overflowing to a negative value, and never to 0, the value
		// getInitialVersion returns. For example, 5 becomes 6.
		if (version1 == Integer.MAX_VALUE) {
			version1 = 1;
		} else {
			version1++;
		}
		return version1;
	}

	public static void init(CommonProjectInfo projInfo) {
		projectInfo = projInfo;
		if (!versionNeeded) {
			return;
		}
		createTempDirectory();

	}

	/**
	 * This method checks config file's extension with its
	 *name.(fileName.config,fileName.configbkup)
	 * @param  fileNameExt    file path of selected config file
	 * @return boolean
	 */
	private static boolean isConfigFile(String fileNameExt) {

		if (fileNameExt == null) {
			return false;
		}
		File fileNameOnly = new File(fileNameExt);
		String onlyFileName = fileNameOnly.getName();
		if (onlyFileName == null) {
			return false;
		}
		int opt = onlyFileName.indexOf(".");
		String onlyFileNameExt;
		if (opt != -1) {
			onlyFileNameExt = onlyFileName.substring(0, opt);
		} else {
			onlyFileNameExt = onlyFileName;
		}
		if (!onlyFileNameExt.equals(configFileName)) {
			return false;
		}
		// Accepts the live config and its backup extensions, including the .configbkupvc copies
		// written by checkVersion. A name without a dot is rejected.
		String[] extList = { "config", "configbkup", "configbkup1",
				"configbkup~", "configbkupvc" };
		int count = extList.length;
		if (opt == -1) {
			return false;
		}
		onlyFileNameExt = onlyFileName.substring(opt + 1);
		for (int i = 0; i < count; i++) {
			if (onlyFileNameExt.equals(extList[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This method checks java file's extension with its name.
	 *(fileName.java,fileName.javabkup)
	 * @param  fileNameExt    file path of selected java file
	 * @return boolean
	 */
	private static boolean isJavaFile(String fileNameExt) {

		if (fileNameExt == null) {
			return false;
		}
		File fileNameOnly = new File(fileNameExt);
		String onlyFileName = fileNameOnly.getName();
		if (onlyFileName == null) {
			return false;
		}
		int opt = onlyFileName.indexOf(".");
		String onlyFileNameExt;
		if (opt != -1) {
			onlyFileNameExt = onlyFileName.substring(0, opt);
		}
		else {
		    onlyFileNameExt = onlyFileName;
		}
		if (!onlyFileNameExt.equals(javaFileName)) {
			return false;
		}
		// .javabkupvc, which checkVersion writes, is not in this list, so such a copy cannot be
		// picked as the replacement java file.
		String[] extList = { "java", "javabkup", "javabkup1", "javabkup~" };
		int count = extList.length;
		if (opt == -1) {
			return false;
		}
		onlyFileNameExt = onlyFileName.substring(opt + 1);
		for (int i = 0; i < count; i++) {
			if (onlyFileNameExt.equals(extList[i])) {
				return true;
			}
		}
		return false;
	}

	public static boolean isModified() {
		return fileModified;
	}

	public static boolean isScreenModified() {
		return screenChanged;
	}	

	public static boolean isVersionNeeded() {
     return versionNeeded;
	}
	
	/**
	 * This method starts the version check for a given project path.
	 * @param  args[0] -       path of the .proj file of the project for which
	 * the files need to be compared.
	 */
	public static void main(String[] args) {
		String projectPath = args.length > 0 ? args[0] : null;
		if (args.length != 1) {
			System.out.println(" \n");
			System.out
					.println(" Usage: java com.adventnet.builder.versioncontroller.FileVersionController <.proj file>");
			System.exit(1);
		} else if (!new File(args[0]).exists()) {
			System.out.println(" \n");
			System.out
					.println(new StringBuffer(
							"Usage: java com.adventnet.builder.versioncontroller.FileVersionController <.proj file> \n")
							.append(
									"The file specified as \"<.proj file>\" namely \"")
							.append(args[0]).append(
									"\" does not exist. Please specify a valid .proj file")
							.toString());
			System.exit(1);
		} else if (new File(args[0]).exists()) {
			File v = new File(args[0]);
			if ((!(v.getName().endsWith(".proj")) || v.isDirectory())) {
				System.out.println(" \n");
				System.out
						.println(new StringBuffer(
								"Usage: java com.adventnet.builder.versioncontroller.FileVersionController <.proj file> \n")
								.append(
										"The file specified as \"<.proj file>\" namely \"")
								.append(args[0])
								.append(
										"\" is not a valid .proj file. Please specify a valid .proj file")
								.toString());
				System.exit(1);
			}
		}
		String abspath = new File(projectPath).getAbsolutePath();

		// The exit status is 0 only when every screen matches its java file. It is 1 for bad
		// arguments or any mismatch.
		if (checkVersionsForProject(abspath)) {
			System.exit(0);
		}
		System.exit(1);
	}

	/**
	 * This method is used to move the given config or java file into the given
	 * file.
	 * @param  srcFile     absolute path of the file which need to be moved.
	 * @param  destFile    absolute file path where the files has to be moved.
	 */

	private static boolean moveFile(String srcFile, String destFile) {
		try {
			FileUtility.moveFile(srcFile, destFile);
		} catch (Exception exbk) {
			System.err.println(new StringBuffer(
					"Unable to move file ").append(srcFile)
					.append(" to ").append(destFile).toString());
			return false;
		}
		return true;
	}

	/**
	 * This method takes over the screen version as file version and copies the
	 * java file into the temporary directory ('tmpSource')
	 */

	private static void overWriteFile() {
		// fileVersion is taken as equal to screenVersion without rereading the file. Afterwards
		// tmpSource mirrors the source copy.
		fileVersion = screenVersion;
		copyFile(getSrcFileName(), getTempSrcFileName());
	}

	/**
	 * This method is used to copy the given filepaths which are represented in
	 * the vector.
	 * @param  saveFiles              vector of files which need to be copied.
	 * @param  particularBackupDir    directory where the files has to be copied.
	 */

	public static void saveFiles(Vector saveFiles, String particularBackupDir) {
		copyFilesToDirectory(saveFiles, particularBackupDir);
	}

	/**
	 * This method is used to set common project information
	 */
	private static void setCommonProjectInfo() {
		projectInfo = CommonProjectInfo.getCurrentProjectInfo();
	}

	/**
	 * This method is used for setting the java file
	 * @param  scrwithSep    java file path(which has the file separator path)
	 */
	private static void setJavaFileName(String scrwithSep) {
		 File fileNameOnly = new File(scrwithSep);
		String parentWithSep = fileNameOnly.getParent();
		if (parentWithSep == null) {
			parentWithSep = projectInfo.getProjectSourceDirAbs();
		}
		javaFileName = getRelativePath(parentWithSep, scrwithSep, false);
	}

	private static void setModified(boolean q) {
		fileModified = q;
	}

	/**
	* This method is used to used for setting the String value from outside to
	* local variable screensDirectory
	* @param  sscreensDirectory the path of the Screens Directory.
	*/
	private static void setScreensDirectory(String sscreensDirectory) {
		screensDirectory = 	sscreensDirectory;
	}

	public static void setVersionNeeded(boolean q) {
		versionNeeded = q;
	}

}
