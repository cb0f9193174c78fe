package com.adventnet.builder.utils.errorhandling;

import com.adventnet.builder.utils.general.PureUtils;

/**
 * This class is used to pass error messages up the
 * hierarchy of method calls. A ProcessedException
 * itself is directed at the concerned implementer, but
 * not an end user. This message has to be further 
 * processed by anybody who gets it, until an exception
 * message that is user friendly is created. 
 */
public class ProcessedException extends Exception{

    /**
     * The cause is kept only here and is not passed to the superclass constructor.
     * getOriginalException reads this field.
     */
    private Throwable th = null;

    public ProcessedException(String str){
	super(str);
    }
    
    public ProcessedException(String str,Throwable th){
	super(PureUtils.getCorrectErrorMsg(str,th));
	this.th = th;
    }

    public ProcessedException(String str,Throwable th,String fileName){
	super(PureUtils.getCorrectErrorMsg(str,th,fileName));
	this.th = th;
    }

    public Throwable getOriginalException(){
	Throwable originalExcep = th;
	// Unwraps nested ProcessedExceptions down to the first other Throwable. Returns null if the
	// chain ends without a cause.
	while(originalExcep instanceof ProcessedException){
	    originalExcep = ((ProcessedException)originalExcep).getOriginalException();
	}
	return originalExcep;
    }

}
