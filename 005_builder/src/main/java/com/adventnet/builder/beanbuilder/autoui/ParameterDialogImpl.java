package com.adventnet.builder.beanbuilder.autoui;

public class ParameterDialogImpl extends AutoUIFoundation
{
    /** 
      * THIS ARRAY DOES NOT HAVE THE NAME OF THE PARAMETER PANEL
      * THIS ARRAY ONLY HAS THE NAMES OF FURTHER USER DEFINED PANELS
      */

    private String panelNames[]=
    {
         // ADD THE NAME OF THE CLASS THAT IS OF USER DEFINED PANELS HERE
         // DO NOT ADD THE NAME OF THE MAIN PANEL APART FROM ADDING THE 
         // PANEL INTO THE MAIN PANEL 
        //ADD THE NAME OF THE CLASSES HERE
               "ScreenParameterPanel",
                "DialogParametersPanel"

    };

    public ParameterDialogImpl()
    {
        // Field initializers run before this body, so panelNames is already filled when passed to
        // initialize.
        initialize(getPanelNames());
    }

    /**
      *@return String[] returns the array of Panel Names
      */

    public String[] getPanelNames()
    {
        // Hands out the array itself, not a copy, so a caller's edits change this instance.
        return panelNames;
    }
}
