package com.adventnet.builder.beanbuilder.autoui;

/**
 * Console reporting for AutoUI. All state is static and shared by every caller.
 */
public class BBAutoUIErrorUtil{

	private static  boolean BBAutoUIDebug = false; // Private Debug for the Bean Builder classes to know if a
	//customer using BBAutoUI is running in debug mode or not.



	/** 
	 * The levels for debugging indicate the severity of the Debugging and the user can set the level of debugging.
	 */ 
	private static int debugLevel = 0;
	private static String defaultString = ":-) Auto UI (-: ";


	/**
	 * Sets the level of debugging and the Debug mode of the module.
	 * 
	 * @param level is the level of debugging required. If invalid value, error as said below is shown.
	 * @param debug if true, informational messages passed to showInfo are printed.
	 */
	public static void setDebugLevelAndState(int level, boolean debug){

		// Only levels 1 to 3 are accepted. Any other value leaves both the level and the debug
		// flag unchanged. At the initial level 0, showDebugMessage prints nothing.
		if(level == 1 || level == 2 || level == 3){
			debugLevel = level;
			BBAutoUIDebug = debug;
		}else{
			System.out.println(new StringBuffer(defaultString).append("Invalid level value = ").append(level).append(". Levels" +
														" valid are 1 ,2, 3 in increasing order of severity").toString());
		}
	}

	/**
	 * Shows a Debug Message for the given exception. Level 1 is temporarily raised to level 2 so that the exception
	 * message is shown.
	 */
	protected static void showDebugMessage(Exception e){

		// Level 1 prints no exception text, so the level is raised to 2 for this one call and then
		// restored.
		int presentLevel = debugLevel;
		if(debugLevel == 1){
			debugLevel = 2;
			showDebugMessage("Changing mode from 1 temporarily to 2 ....", e);
			debugLevel = presentLevel;
		}else{

			showDebugMessage("No message but only StackTrace...", e);
		}
	}

	/**
	 *
	 * Shows a Debug Message. 
	 *
	 * @param message is the String to be shown / displayed /logged.
	 * @param e is an exception object. If null, no exception message or stack trace will be shown.
	 */
	protected static void showDebugMessage(String message, Exception e){

		// This branch runs only when both arguments are null, and it prints at every level,
		// including 0.
		if(e == null && message == null){

			System.out.println(new StringBuffer(defaultString).append(message).append("No details on exception was given").
											   append("\n").toString());
		}else{
			// Level 0, or any other value, falls through to default and prints nothing.
			switch(debugLevel){
				case 1 : // Message only
					System.out.println(new StringBuffer(defaultString).append(message).append("\n").toString());
					break;

				case 2: // No stack trace required
					System.out.println(new StringBuffer(defaultString).append(message).
									   append("\n").append(e != null ? e.getMessage() : "").toString());
					break;

				case 3 : // Stack trace  is  required
					System.out.println(new StringBuffer(defaultString).append(message).append("\n").toString());
					if(e != null)
						e.printStackTrace();
					break;

				default :
					// Default behaviour
			}
		}
	}
		/**
		 * Prints only after setDebugLevelAndState has switched debug on with a valid level.
		 */
		public static void showInfo(String message){
		if(BBAutoUIDebug)
			System.out.println(new StringBuffer(defaultString).append(message).toString());
	}
}
