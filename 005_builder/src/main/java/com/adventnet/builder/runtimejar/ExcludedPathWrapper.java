package com.adventnet.builder.runtimejar;

/**
 * A class path entry whose classes are not copied into the Smart Jar. A path of the class path
 * matches when it is the path or ends with the suffix; pathPos is its index there (-1: none).
 */
public class ExcludedPathWrapper {

	public String path;
	public String suffix;
	/** The path stays on the run class path beside the jar. */
	public boolean addToClassPath;
	/** The classes used by classes of this path are still looked for. */
	public boolean parse;
	public int pathPos = -1;

	public ExcludedPathWrapper(String path, String suffix, boolean parse, boolean addToClassPath) {
		this.path = path;
		this.suffix = suffix;
		this.addToClassPath = addToClassPath;
		this.parse = parse;
	}
}
