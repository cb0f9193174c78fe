/*
 * Callback interface receiving progress status text.
 */
package com.adventnet.builder.deployment;

public interface ProgressInfoListener {

	public void setInfo(String statusInfo);
}
