package com.adventnet.builder.deployment;

/**
 * <p>
 * <code>ProgressInfo</code>. 
 * This can be used to give updates on the progress of 
 * a functionality.
 * The status is updated to <CODE>ProgressInfo</CODE>
 * which in turn can be made to display it in GUI/file etc. 
 *
 */


public class ProgressInfo {

	Object listener=null;

	public ProgressInfo() {
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void addProgressInfoListener(ProgressInfoListener progressInfoListener)
	{		
		this.listener=progressInfoListener;
	}
	/**
	 * A listener must be added first.
	 */
	public void setText(String statusInfo)
	{		
		String text = statusInfo;
		((ProgressInfoListener)listener).setInfo(text);
	}
}
