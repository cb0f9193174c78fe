package com.adventnet.builder.beanbuilder.autoui;

/**
* This is the implementation class for <code> ScreenParameters </code> panel.
*
*/
public class ScreenParametersImpl extends AutoUIFoundation {

    /**
     * A single panel; its name is passed to initialize() in the constructor.
     */
    private String[] panelNames = {"ScreenParameterPanel"};

    public ScreenParametersImpl() {
        initialize(getPanelNames());
    }

    public  String[] getPanelNames() {
        return panelNames;
    }
}
