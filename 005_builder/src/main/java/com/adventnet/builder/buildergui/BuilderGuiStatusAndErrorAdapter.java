/*
 * Routes the GUI layer's status and error callbacks to ERR: errors become info messages with a
 * beep, plain messages become info, and status errors become status text with a beep.
 */
package com.adventnet.builder.buildergui;

import com.adventnet.builder.framework.utils.errorhandling.ERR;
import com.adventnet.builder.gui.GuiStatusAndErrorListener;

public class BuilderGuiStatusAndErrorAdapter implements GuiStatusAndErrorListener
{
  public void showError(String error)
  {
    ERR.showInfoWithBeep(error) ;
  }

  public void showError(String error, Throwable t)
  {
    ERR.showInfoWithBeep(error,t);
  }

  public void showError(String error, Throwable t, String source)
  {
    ERR.showInfoWithBeep(error,t,source);
  }

  public void showMessage(String message)
  {
    ERR.showInfo(message);
  }

  public void showStatusError(String message)
  {
    ERR.showStatusWithBeep(message);
  }

  public void showStatusMessage(String message)
  {
     ERR.showStatus(message);
  }
}
