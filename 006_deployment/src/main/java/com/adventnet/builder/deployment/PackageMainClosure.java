/*
 * Filters directory listings down to names ending with ".config", ignoring the directory.
 */
package com.adventnet.builder.deployment;

import java.io.File;
import java.io.FilenameFilter;

final class PackageMainClosure implements FilenameFilter {

	public boolean accept (File dir, String name) {
		return name.endsWith(".config");
	}
}
