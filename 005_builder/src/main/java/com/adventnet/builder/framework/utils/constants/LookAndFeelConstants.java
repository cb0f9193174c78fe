/*
 * Holds the names of the look-and-feel choices as shared string constants, so any code that stores
 * or compares a look-and-feel selection uses one spelling for each.
 */
package com.adventnet.builder.framework.utils.constants;

/**
 * Class to hold look and feel name constants.
 */

public final class LookAndFeelConstants{

    public final static String METAL = "Metal";
    public final static String CDEorMOTIF = "CDE/Motif";
    public final static String WIND0WS = "Windows"; 
    public final static String SYSTEMLOOKANDFEEL = "SystemLookAndFeel";
    public final static String CROSSPLATFORMLOOKANDFEEL = "CrossPlatformLookAndFeel";
    public static final String NONE = "None";


}
