package com.adventnet.builder.framework.utils.plugin;

/**
 * Any developer trying to write a plug in will have to implement this interface
 * to provide a reference to the main builder
 */

public interface PlugInInterface
{

    /**
     * Sets the Builder object to be put to use by the plugin
     * @param builder the main builder
     */
    public void setBuilderInterface(BuilderInterface builder);

}
