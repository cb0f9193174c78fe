/*
 * Holds one build-option code passed to a RegenerateAndCompileListener; the four constants name
 * the codes 0 to 3.
 */
package com.adventnet.builder.framework.utils.listeners;

public class RegenerateAndCompileEvent
{
    /**
     * The constructor always overwrites this -1 default with its argument, even a null one.
     */
    private Integer buildOption  = new Integer(-1);  
    public static final Integer NOAUTOEXECUTE          = new Integer(0);
    public static final Integer AFTERSOURCEGENERATION  = new Integer(1);
    public static final Integer BEFORECOMPILATION      = new Integer(2);
    public static final Integer AFTERCOMPILATION       = new Integer(3);

    public RegenerateAndCompileEvent(Integer buildOption)
    {
        this.buildOption = buildOption;
    }

    public Integer getOption()
    {
        return this.buildOption;
    }
}
