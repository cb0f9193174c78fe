/*
 * Declares what a builder main frame exposes to shared code: reading and setting split-pane
 * divider locations and tab selection, enabling tabs, replacing the main split's right component,
 * and toggling the progress bar and toolbar.
 */
package com.adventnet.builder.beanbuilder.frame;

import java.awt.Component;
import java.awt.Dimension;

public interface CommonFrameInterface {
    double getMainSplitDividerLoc();

    Dimension getMainTabSize();

    double getProjectSplitDividerLoc();

    int getSelectedTab();

    int getSelectedTreeTab();

    boolean isInsertCodeNeeded();

    void setEnabledOfTab(String name, boolean bool);

    void setMainSplitDividerLoc(double value);

    void setMainSplitRightComp(Component comp);

    void setMainTabPane();

    void setProgressBar(boolean status);

    void setProjectSplitDividerLoc(double arg0);

    void setSelectedTab(String tabName);

    void showToolBarPanel(boolean show);
}
