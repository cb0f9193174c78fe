/*
 * Callback through which a build-option event reaches its listener.
 */
package com.adventnet.builder.framework.utils.listeners;

public interface RegenerateAndCompileListener
{
    public void fireEvent(RegenerateAndCompileEvent evt);                                                
}
