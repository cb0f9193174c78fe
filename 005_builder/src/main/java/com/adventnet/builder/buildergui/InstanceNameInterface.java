/*
 * Declares callbacks to check, apply and create bean instance names per class.
 */
package com.adventnet.builder.buildergui;

public interface InstanceNameInterface
{
    public boolean checkInstanceName(String newName);
    public void setInstanceName(String oldName, String newName, String className);
    public String createNewInstanceName(String className);
}
