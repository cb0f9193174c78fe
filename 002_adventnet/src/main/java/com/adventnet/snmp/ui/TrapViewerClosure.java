/*
 * Hides the trap viewer's parser frame, when one exists, once the viewer window has closed.
 */
package com.adventnet.snmp.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TrapViewerClosure
    extends WindowAdapter
{
    TrapViewerClosure(TrapViewer parent)
    {
        viewer = parent;
    }

    public void windowClosed(WindowEvent we)
    {
        if(viewer.parserFrame != null)
            viewer.parserFrame.setVisible(false);
    }

    private final TrapViewer viewer;
}
