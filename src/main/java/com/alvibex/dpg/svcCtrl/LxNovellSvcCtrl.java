package com.alvibex.dpg.svcCtrl;

import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.nativex.LxNWUtils;

/**
 * LxNovellSvcCtrl is the class used for interfacing to M1  agent service
 * control mechanisms for Novell Netware servers.
 * <p>
 * See the {@link LxBaseSvcCtrl abstract base class} for documentation on how
 * to use this object.
 *
 * @see LxBaseSvcCtrl
 */
public class LxNovellSvcCtrl
extends LxBaseSvcCtrl
{
    /** True is this object controls an M1.1 agent service/NLM. */
    private boolean m_m1Service;

    /**
     * Initialization constructor.
     *
     * @param serviceName the name of the service
     * 
     * @see LxBaseSvcCtrl#LxBaseSvcCtrl
     */
    LxNovellSvcCtrl(String serviceName)
    {
    // Call the parent's constructor
    super(serviceName);

    // Check if this is an M1.1 agent service
    // EM/UIA == M1.1 service/NLM on Novell
    m_m1Service = serviceName.equals("EM") || serviceName.equals("UIA");
    }

    /**
     * Starts the service on the system.
     * <p>
     * This method will fail if the service is an M1.1 service.
     * 
     * @exception LxServiceException thrown if there is an unexpected error.
     * @exception LxServiceException thrown if the caller is trying to start an
     *                               M1.1 agent service/NLM.
     * 
     * @see #isRunning
     * @see #stop
     */
    public void start()
    throws LxServiceException
    {
    // Check if this is an M1.1 service
    if (isM1Service())
        // Throw an exception
        throw new LxServiceException("Cannot start ML1.1 '" +
            getName() + "' service in this manner!");

    // Try to start the server
    LxNWUtils.startService(getName());
    }

    /**
     * Stops the service on the system.  Nothing is done for an M1.1 service.
     * 
     * @exception LxServiceException thrown if there is an unexpected error.
     * 
     * @see #isRunning
     * @see #start
     */
    public void stop()
    throws LxServiceException
    {
    // If this is an M1.1 service just return
    if (isM1Service())
        return;

    // Stop the service
    LxNWUtils.stopService(getName());

    // Wait up to thirty seconds for the service to stop
    waitForStop();
    }

    /**
     * Returns <code>true</code> if this service is running.
     * 
     * @exception LxServiceException thrown if there is an unexpected error.
     * 
     * @see #start
     * @see #stop
     */
    public boolean isRunning()
    throws LxServiceException
    {
    // Only the product's own service can be queried; an M1.1 service is
    // always reported as not running
    if (!isM1Service()) {
        // Only the product's default service name (resource 16, the same default getController
        // uses) is queried. Any other name throws, and so does the wait in stop() for such a
        // controller.
        String svcName = LxProductResources.rb.getString(16);
        // Names are compared case-sensitively.
        if (getName().equals(svcName))
        return LxNWUtils.isServiceRunning(getName());
        else throw new LxServiceException("Unsupported service '" +
            getName() + "'");
    }
    else return false;
    }

    /**
     * Return <code>true</code> if this object controls an M1.1 agent 
     * service/NLM.
     */
    public final boolean isM1Service()
    { return m_m1Service; }

    /**
     * Wait for the service to stop.
     *<p>
     * This implementation checks once a second for up to thirty seconds.
     *
     * @return <code>true</code> if the service stopped, <code>false</code> 
     *         otherwise
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     * 
     * @see #start
     * @see #stop
     */
    protected boolean waitForStop()
    throws LxServiceException
    {
    // Wait up to thirty seconds for the service to stop
    for (int i = 0; i < 30; ++i) {
        // Sleep for one second
        try {
        // This overrides the base wait: 30 checks one second apart, about thirty seconds in all.
        // An interrupt shortens one sleep but still uses up one of the checks.
        Thread.sleep(1000);
        }
        catch (InterruptedException e) {
        // Do nothing (responding to an interrupt)
        }

        // If the service is stopped, return true 
        if (!isRunning()) return true;
    }

    // If we get here, the service wouldn't stop
    return false;
    }
}
