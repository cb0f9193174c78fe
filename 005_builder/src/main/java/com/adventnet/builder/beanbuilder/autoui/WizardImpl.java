package com.adventnet.builder.beanbuilder.autoui;

/**
* This is the implementation class for <code> Wizard </code>.
*
*/
public class WizardImpl extends AutoUIFoundation {

    public WizardImpl() {
        initialize(getPanelNames());
    }

   public  String[] getPanelNames() {
        // A new array is built on each call, so callers cannot change the list.
        return new String[]{"ScreenParameterPanel", "ImagePreviewPanel"};
    }
}
