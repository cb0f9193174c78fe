package com.adventnet.builder.framework.utils.errorhandling;

/**
 * Receiver registered through StatusAndErrorClass.setErrListener. StatusAndErrorClass passes the
 * message and exception on unchanged, so implementations must accept a null exception.
 */
public interface StatusAndErrorInterface 
{
	/**
	 * This method is used to display the errors or exceptions
	 * in the user interface or log it or do some other action
  	 * Use this to display that are thrown are the result of programmer error. 
	 * 
	 * @param messageString - String to be displayed as error message 
	 * @param ex - Exception that is to be logged. Pass null if you need to ignore
	 * this specific event 
	 */
	public void showCriticalErrorMessage(String messageString, Exception ex);

	/**
	 * This method is used to display the errors or exceptions
	 * in the user interface or log it or do some other action
	 * Use this to display that are thrown are the result of user error. 
	 * 
	 * @param messageString - String to be displayed as error message 
	 * @param ex - Exception that is to be logged. Pass null if you need to ignore
	 * this specific event 
	 */
	public void showErrorMessage(String messageString, Exception ex);

	/**
	 * This method is used to give information to user. 
	 * Use this to tell the user regarding the positive status of his operations
	 * 
	 * @param messageString - String to be displayed as information message 
	 */
	public void showInfoMessage(String messageString);

	/**
	 * This method is used to display nuetral messages which are formal updates
	 * Use this to tell the user regarding the current status
	 * 	
	 * @param messageString - String to be displayed as status message 
	 */
	public void showStatusMessage(String messageString);

}
