package com.adventnet.builder.tree.screentree;

import java.awt.event.MouseEvent;

/**
 * This interface has the methods responsible for user activities on a tree node.
 * The user object of the screen tree model should implement this interface.
 */
public interface ScreenTreeUserObject {

    /**
     * Returns the name actually applied; the panel reports success only when it equals
     * newCompoName.
     */
    public String changeInstanceName(String newCompoName);

    public void nodeSelected();

    public void nodeDeSelected();

    public void showPopup(MouseEvent me);

    public void doubleClicked(MouseEvent me);

}
