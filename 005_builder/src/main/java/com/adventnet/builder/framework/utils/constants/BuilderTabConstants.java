/*
 * Integer codes for the builder's five tabs. The private constructor prevents instances.
 */
package com.adventnet.builder.framework.utils.constants;

public final class BuilderTabConstants
{
	public static final int SCREEN = 0;
	public static final int SOURCE = 1;
	public static final int INTERACTION = 2;
	public static final int PROJECT = 3;
	public static final int LIBRARY = 4;
	private BuilderTabConstants(){
	}
}
