package com.alvibex.dpg.beans;

import java.beans.VetoableChangeSupport;

/**
 * Keeps the vetoable change listeners of a bean and fires vetoable changes to them.
 */
public class LxVetoableChangeSupport extends VetoableChangeSupport
{
    /**
     * Creates the support for a bean.
     *
     * @param sourceBean the source named in the fired events
     */
    public LxVetoableChangeSupport(Object sourceBean)
    {
        super(sourceBean);
    }
}
