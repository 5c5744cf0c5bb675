package com.alvibex.dpg.svcCtrl;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.product.LxProductResources;

import java.io.File;
import java.io.IOException;

/**
 * LxBaseSvcCtrl is the abstract base class used for implementing service 
 * controllers that start/stop/query Agents.  This class is the base class and
 * specific implementations are found in descendent classes.  The appropriate 
 * class is retrieved using the static method {@link #getController}.
 * <p>
 * Each service controller has the ability to:
 * <ul>
 *  <li> start an agent
 *  <li> stop an agent
 *  <li> query the status of an agent
 * </ul>
 * and provides information about the agent:
 * <ul>
 *  <li> name of the agent
 *  <li> full path to the agent's script or executable
 *  <li> the directory where the agent's script or executable lives
 *  <li> the name of the agent's script or executable
 * </ul>
 */
public abstract class LxBaseSvcCtrl
{
    /**
     * Name of the service controlled by this class.
     *
     * @see #getName()
     */
    private String m_serviceName;

    /**
     * Service file representation.  This is assumed to the name of the file 
     * used to start/stop the service (OS-specific meaning).
     */
    private File m_svcFileObj;

    /**
     * Base constructor.
     *
     * @param serviceName the name of the service
     */
    protected LxBaseSvcCtrl(String serviceName)
    {
    // Note the name
    setName(serviceName);

    // Create a file object to the service
    m_svcFileObj = new File(serviceName);
    }

    /**
     * Retrieves the service controller for the default service name taken
     * from the product resources.
     * 
     * @see #getController(String)
     */
    public static final LxBaseSvcCtrl getController()
    throws LxServiceException
    {
    // Delegate to helper method
    return getController(LxProductResources.rb.getString(16));
    }

    /**
     * Retrieves the appropriate service controller class for the specified 
     * agent's service name, based on the platforms of execution and
     * installation.
     * 
     * @param serviceName the service name of the agent for which this 
     *                    controller instance is being retrieved
     *
     * @return a descendent of this class for the current platform
     *
     * @exception LxServiceException thrown if the platform is not supported
     *
     * @see #getController()
     */
    public static final LxBaseSvcCtrl getController(String serviceName)
    throws LxServiceException
    {
    // Retrieve the platform of execution
    int execPlatform = LxPlatform.getExecPlatform();

    // Retrieve the platform of installation
    int targetPlatform = LxPlatform.getTargetPlatform();

    // Retrieve the platform group of execution
    int execPlatformGroup = LxPlatform.getExecPlatformGroup();

    // Var to store the controller
    LxBaseSvcCtrl ctrl;

    // Check if the target platform is Novell Netware
    if (targetPlatform == LxPlatform.OS_INTRANETWARE) {
        // The install target is checked before the execution platform, so this branch is chosen
        // even when the code runs on another platform.
        ctrl = new LxNovellSvcCtrl(serviceName);
    }

    // Else, check if it's Windows NT
    else if (execPlatform == LxPlatform.OS_WINDOWS_NT) {
        // From here on the choice follows the execution platform, tried in this order.
        ctrl =  new LxWinNtSvcCtrl(serviceName);
    }

    // Else, check if it's Windows 9x
    else if (execPlatform == LxPlatform.OS_WINDOWS_9X) {
        ctrl =  new LxWin9xSvcCtrl(serviceName);
    }

    // Else, check if it's in the UNIX platform group
    else if (execPlatformGroup == LxPlatform.GRP_UNIX) {
        // Execution platforms are matched singly before the UNIX group is tested.
        ctrl = new LxUnixSvcCtrl(serviceName);
    }

    // Else, throw an exception telling the caller we're hosed
    else {
        // There is no default controller; any other platform combination is an error.
        throw new LxServiceException("Unsupported platform.");
    }

    // OK, return it
    return ctrl;
    }

    /**
     * Starts the service on the system.
     * 
     * @exception LxServiceException thrown if there is an unexpected error.
     * 
     * @see #isRunning
     * @see #stop
     */
    public abstract void start()
    throws LxServiceException;

    /**
     * Stops the service on the system.
     * 
     * @exception LxServiceException thrown if there is an unexpected error.
     * 
     * @see #isRunning
     * @see #start
     */
    public abstract void stop()
    throws LxServiceException;

    /**
     * Returns <code>true</code> if this service is running.
     * 
     * @exception LxServiceException thrown if there is an unexpected error.
     * 
     * @see #start
     * @see #stop
     */
    public abstract boolean isRunning()
    throws LxServiceException;

    /**
     * Returns the name of the agent controlled by this class.
     */
    public final String getName()
    { return m_serviceName; }

    /**
     * Set the name of the agent controlled by this class.
     *
     * @param newSvcName the new service name
     */
    protected final void setName(String newSvcName)
    { m_serviceName = newSvcName; }

    /**
     * Returns the absolute path to the file representing the service.
     *
     * @see #getRealSvcFilespec
     */
    public final String getSvcFilespec()
    { return m_svcFileObj.getAbsolutePath(); }

    /**
     * Returns the full path to the file representing the service.  The path
     * returned by this method attempts to be the actual (real) name of the 
     * file in the file system; if that cannot be determined, the absolute
     * path is returned instead.
     *
     * @see #getSvcFilespec
     */
    public final String getRealSvcFilespec()
    {
    // The canonical path resolves the name against the file system and can throw IOException. The
    // absolute path cannot, so it serves as the fallback.
    String realPath;
    try {
        realPath = m_svcFileObj.getCanonicalPath();
    }
    catch (IOException ioEx) {
        realPath = m_svcFileObj.getAbsolutePath();
    }
    return realPath;
    }

    /**
     * Returns the file instance object of the service file.
     */
    public final File getSvcFileObj()
    { return m_svcFileObj; }

    /**
     * Returns the name of the file representing the service.
     * 
     * @see #getSvcFilespec
     */
    public final String getSvcFilename()
    { return m_svcFileObj.getName(); }

    /**
     * Set the name of the file representing the service, keeping its
     * directory.
     *
     * @param newSvcFilename the new file name
     */
    public void setSvcFilename(String newSvcFilename)
    {
    // When the current file has no directory part, getParent() returns null and the new file is
    // just the bare name.
    m_svcFileObj = new File(m_svcFileObj.getParent(), newSvcFilename);
    }

    /**
     * Returns the path where the file representing the service lives.
     */
    public final String getSvcDirectory()
    { return m_svcFileObj.getParent(); }

    /**
     * Set the directory where the service script or executable lives,
     * keeping its file name.
     *
     * @param newSvcDir the new directory
     */
    public void setSvcDirectory(String newSvcDir)
    {
    // update the value
    m_svcFileObj =
        new File(newSvcDir, m_svcFileObj.getName());
    }

    /**
     * Returns <code>true</code> if the file name given to this class exists.
     *
     * @see #getSvcFilespec
     * @see #getSvcDirectory
     */
    public boolean fileExists()
    { return m_svcFileObj.exists(); }

    /**
     * Returns <code>true</code> <i>if</i> the directory name given by the file
     * object for this class exists.
     *
     * @see #getSvcFilespec
     * @see #getSvcDirectory
     */
    public boolean directoryExists()
    {
    File directory = m_svcFileObj.getAbsoluteFile().getParentFile();
    return directory != null && directory.exists();
    }

    /**
     * Wait for the service to stop.
     *<p>
     * This implementation checks once a second for up to five seconds.
     *
     * @return <code>true</code> if the service stopped, <code>false</code> 
     *         otherwise
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     */
    protected boolean waitForStop()
    throws LxServiceException
    {
    // Five checks one second apart give roughly five seconds plus the time the isRunning calls
    // take. An interrupt ends the wait with one last check and is passed on to the caller.
    int maxSleepTime = 5;

    // Wait the specified number of seconds
    for (int i = 0; i < maxSleepTime; ++i) {
        // Sleep for one second
        try {
        // The status is checked only after a sleep, so even a service that is already stopped
        // takes at least one second.
        Thread.sleep(1000);
        }
        catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return !isRunning();
        }

        // If the service is stopped, return true 
        if (!isRunning()) return true;
    }

    // If we get here, the service wouldn't stop
    return false;
    }

    /**
     * Returns the service name and file spec of this controller.
     */
    public final String toString()
    { return getName() + ": " + getSvcFilespec(); }
}
