/*
 * Single-method contract for converting a whole project from string arguments.
 */
package com.adventnet.builder.versionconvertors;

public interface ProjectConvertorInf {
	public void convert (String[] args) throws Exception;
}
