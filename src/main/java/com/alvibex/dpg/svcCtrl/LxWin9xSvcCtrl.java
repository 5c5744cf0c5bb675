package com.alvibex.dpg.svcCtrl;

import com.alvibex.dpg.nativex.LxWin9xUtils;

/**
 * LxWin9xSvcCtrl controls the service on Windows 95/98/ME through the
 * RunServices registry entry.
 * <p>
 * See the {@link LxBaseSvcCtrl abstract base class} for documentation on how
 * to use this object.
 *
 * @see LxBaseSvcCtrl
 */
public class LxWin9xSvcCtrl
extends LxBaseSvcCtrl
{
    /**
     * Initialization constructor.
     *
     * @param serviceName the name of the service
     *
     * @see LxBaseSvcCtrl#LxBaseSvcCtrl
     */
    LxWin9xSvcCtrl(String serviceName)
    {
    super(serviceName);
    }

    /**
     * Starts the service on the system.
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     */
    public void start()
    throws LxServiceException
    {
    LxWin9xUtils.startService(getName());
    }

    /**
     * Stops the service and waits for it to stop.
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     */
    public void stop()
    throws LxServiceException
    {
    LxWin9xUtils.stopService(getName());
    waitForStop();
    }

    /**
     * Returns <code>true</code> if this service is running.
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     */
    public boolean isRunning()
    throws LxServiceException
    {
    return LxWin9xUtils.isServiceRunning(getName());
    }
}
