/*
 * Auto UI built from one panel, ScreenParameterPanel, passed to initialize at construction.
 */
package com.adventnet.builder.beanbuilder.autoui;

public class LogUIImpl extends AutoUIFoundation {

    public LogUIImpl () {
        initialize ( getPanelNames() );
    }

    public String[] getPanelNames() {
        String[] names = { "ScreenParameterPanel" };
        return names;
    }
}
