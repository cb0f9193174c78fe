package com.adventnet.builder.beanbuilder.frame;

/**
* Interface which has the only menu being added to the Tool
* in the Beanpanel.
*/
public interface OptionMenuInterface{
    /**
    * Toolbar in the beanspanel is visible or not
    */
    public boolean isToolBarVisible();
    /**
    * set the Toolbar in the beanspanel is visible. 
    * @param visible <tt>false</tt> makes the Beanpanel toolbar
    * to be Invisible.<tt>true</tt> makes the Beanpanel toolbar to
    * be visible.
    */
    public void setToolBarVisible(boolean visible);
}
