/*
 * Sends status, info, error and critical-error messages to one listener kept in a static field. If
 * no listener is set, it prints the message to standard output instead. Callers register the
 * listener with setErrListener, and each show method reads the field at call time, so messages go
 * to whichever listener was set most recently.
 */
package com.adventnet.builder.framework.utils.errorhandling;

public class StatusAndErrorClass 
{
	 /**
	  * Starts as null; passing null to setErrListener brings back the console output.
	  */
	 private static StatusAndErrorInterface errLis = null;
	 
	 private StatusAndErrorClass() {  
	  }
	 
	public static StatusAndErrorInterface getErrListener() {
	  	return errLis;
	}
	public final static void setErrListener(StatusAndErrorInterface frame) {
	  		errLis = frame;
	  	}
	
	public final static void showCriticalErrorMessage(String message, Exception ex){
		if (errLis != null) {
	  			errLis.showCriticalErrorMessage(message, ex);
	  		} else {
	  			System.out.println(message);
					// A null exception is allowed, and then only the message is printed.
					if ( ex != null ) {
						ex.printStackTrace();
	  	 	 	}
	  	 }
	}
	

	
		public final static void showErrorMessage(String message, Exception ex){
	  	if (errLis != null) {
	  			errLis.showErrorMessage(message, ex);
	  		} else {
	  			System.out.println(message);
					if ( ex != null ) {
						ex.printStackTrace();
	  	 	}
	  	}
	  }
	

	
		 
	public final static void showInfoMessage( String message ) {
	  	if (errLis != null) {
	  			errLis.showInfoMessage(message);
	  		} else {
	  			System.out.println(message);
	  	}
	}
	
	
	public final static void showStatusMessage(String message) {
	  	if (errLis != null) {
	  			errLis.showStatusMessage(message);
	  		} else {
	  			System.out.println(message);
	  	}
	}
	
}
