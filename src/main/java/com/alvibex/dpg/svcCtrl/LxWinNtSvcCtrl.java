package com.alvibex.dpg.svcCtrl;

import com.alvibex.dpg.nativex.LxWinNtUtils;

/**
 * LxWinNtSvcCtrl controls the service on Windows NT and later through the
 * Windows service manager.
 * <p>
 * See the {@link LxBaseSvcCtrl abstract base class} for documentation on how
 * to use this object.
 *
 * @see LxBaseSvcCtrl
 */
public class LxWinNtSvcCtrl
extends LxBaseSvcCtrl
{
    /**
     * Initialization constructor.
     *
     * @param serviceName the name of the service
     *
     * @see LxBaseSvcCtrl#LxBaseSvcCtrl
     */
    LxWinNtSvcCtrl(String serviceName)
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
    LxWinNtUtils.startService(getName());
    }

    /**
     * Stops the service and waits for it to stop.
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     */
    public void stop()
    throws LxServiceException
    {
    LxWinNtUtils.stopService(getName());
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
    return LxWinNtUtils.isServiceRunning(getName());
    }
}
