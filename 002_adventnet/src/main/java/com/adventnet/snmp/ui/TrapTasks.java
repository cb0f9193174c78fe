/*
 * Receives SNMP traps through the inherited SnmpTrapReceiver and keeps the TrapViewer's status
 * bar, start button and link light in step with the listener. startReceiver copies the viewer's v3
 * context, reads the port from the viewer's text field and binds to it. stopReceiver stops
 * listening and restores the idle display.
 */
package com.adventnet.snmp.ui;

import com.adventnet.snmp.beans.SnmpTrapReceiver;
import com.adventnet.snmp.snmp2.ProtocolOptions;
import com.adventnet.utils.LogManager;
import com.adventnet.utils.SnmpUtils;

import java.applet.Applet;

class TrapTasks extends SnmpTrapReceiver {
    TrapViewer trapviewer = null;
    
    public TrapTasks(TrapViewer tv)
    {
	// The null resolves to the Applet constructor, the only one taking two arguments.
	this(tv, null);
    }

    public TrapTasks(TrapViewer tv, int port,ProtocolOptions popt)
    {
	super(port,popt);
	trapviewer = tv;
    }

    public TrapTasks(TrapViewer tv, Applet app)
    {
	super(app);
	trapviewer = tv ;
    }

    private void setV3Values()
    {
	setContextName(trapviewer.getContextName());
	// The context id string is turned into bytes with the platform default charset.
	setContextID(trapviewer.getContextID().getBytes());
    }

    void startReceiver() {
	setV3Values();
	
	int port = 0;
	
        try {
	    port = Integer.parseInt(trapviewer.portText.getText());
	}
	catch (NumberFormatException ne)
	{
	    // A non-numeric port such as 16x2 shows an error and returns before any listening starts.
	    trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Error : Invalid port number : ") + " "
						     + trapviewer.portText.getText()); 
	    return;
	}
	if (port > 0) 
	{
            trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Status : Not Listening for Traps"));
            // Any exception from setting the port lands in the catch below, which resets the
            // button to Start and the light to glow 1.
            try {
		setPortWithExceptionMsg(port);
		
		if(port > 0)
		{
		    trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Status : Listening for Traps"));
		    trapviewer.start.setText("Stop");
		    trapviewer.linkStatus.glowColor(2);
		} else {
		    stop();
		    trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Warning : Cannot Listen on port : ") + 
							     " " + port );
		}
	    } catch (Exception o) {
		trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Error : Port is already in use : ") + 
							 " " + port);

		trapviewer.start.setText(SnmpUtils.getString("Start"));
		trapviewer.linkStatus.glowColor(1);
	    }
	} else {
	    // Zero or negative ports are rejected with a warning, and no bind is attempted.
	    trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Warning : Cannot Listen on port : ") + " " 
						     + port );
	}

    }

    public void debugPrint(String str)
    {
	// Prefers the viewer's debug interface when one exists; otherwise the text is logged as an
	// error.
	if(trapviewer.getDebugInterface() != null)
	   trapviewer.di.debugPrint(str);
	else
	   logErrorMessage(str);
    }

    void stopReceiver() {
	stop();
	trapviewer.start.setText(SnmpUtils.getString("Start"));
	trapviewer.statusPanel.updateRightStatus(SnmpUtils.getString("Status : Not Listening for Traps")); 
	trapviewer.linkStatus.glowColor(1);
    }

    void logErrorMessage(String err)
    {
        if(LogManager.getLogClients()!=null)
            LogManager.logErrorMessage(err);
        else
            System.err.println(err);
    }
    void logInfoMessage(String err)
    {
        if(LogManager.getLogClients()!=null)
            LogManager.logInfoMessage(err);
        else
            System.out.println(err);
    }

}
