/*
 * Callback receiving a clicked button's command and its panel's identifier.
 */
package com.adventnet.builder.framework.utils.utilcomponent;

public interface ControlButtonsPanelListener {
	public void setControlAction(String command, Object indentifier);
}
