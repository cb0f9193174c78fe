package com.adventnet.builder.beanbuilder.autoui;

import java.util.HashMap;

/**
 * Interface to be implemented if the user wants to have a key-value pair to be substituted in or resulting Java
 * file. This value is added to the file by substituting predefined keys according to a user-set template, which is
 * provided.
 */
public interface AutoUIParamsInterface{
	/**
	 * Hash map consisting of key-value pairs that can be embedded into the _Java_ source file. The keys are specific
	 * tokens provided by the user to substitute the value belonging to the key.
	 */
	public HashMap getJavaTemplateReplaceableParams();
	/**
	 * The entries will be used to substitute key-value pairs in the screen configuration.
	 */
	public HashMap getReplaceableParameters();
}
