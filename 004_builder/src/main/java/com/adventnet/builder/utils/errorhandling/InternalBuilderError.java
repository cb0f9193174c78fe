package com.adventnet.builder.utils.errorhandling;

/**
 * All unexpected internal errors are given tags and thrown
 */

public class InternalBuilderError extends Error{

    /**
     * As an Error it is unchecked and is not caught by catch (Exception) blocks.
     */
    public InternalBuilderError(String str){
	super(str);
    }
}
