/*
 * Extends CardInterface with the project's parameters as strings and a Hashtable of resources.
 */
package com.adventnet.builder.deployment;

import com.adventnet.beans.panels.CardInterface;

import java.util.Hashtable;

public interface DeploymentInterface extends CardInterface
{
	public String[] getProjectParameters();
	public Hashtable getResources();
}
