package com.adventnet.utils;

import java.io.File;

/** File name helpers of the SNMP tools */
public class FileUtils {

	/**
	 * The path relative to base, prefix standing for base: ("/h", "/h/conf/a.parser", ".")
	 * gives "./conf/a.parser". A path outside base is returned unchanged.
	 */
	public static String getRelativePath(String base, String path, String prefix) {
		if (base.endsWith(File.separator))
			base = base.substring(0, base.length() - 1);
		if (!path.startsWith(base + File.separator))
			return path;
		return prefix + path.substring(base.length());
	}
}
