package com.alvibex.dpg.beans;

import java.beans.PropertyVetoException;

/**
 * A property veto that has already been reported to the user, so it is passed on without
 * being shown again.
 */
public class LxSilentPropertyVetoException extends PropertyVetoException
{
    /**
     * Wraps a veto that has been reported.
     *
     * @param cause the reported veto
     */
    public LxSilentPropertyVetoException(PropertyVetoException cause)
    {
        super(cause.getMessage(), cause.getPropertyChangeEvent());
        initCause(cause);
    }
}
