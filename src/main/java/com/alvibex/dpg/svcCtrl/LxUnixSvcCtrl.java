package com.alvibex.dpg.svcCtrl;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductEnv;

import java.io.File;
import java.io.IOException;

/**
 * LxUnixSvcCtrl controls the service on UNIX platforms.
 * <p>
 * The service is started through its init script (made by the installer
 * from <code>install/StartUp.template</code>, named like the service, in the
 * system's init.d directory). It is stopped by creating the
 * <code>&lt;home&gt;/bin/serviceStop</code> file, which the service's
 * executor waits for; the executor deletes the file when it exits. Whether
 * it runs is told by the service's process run file in
 * <code>&lt;home&gt;/bin</code>.
 * <p>
 * See the {@link LxBaseSvcCtrl abstract base class} for documentation on how
 * to use this object.
 *
 * @see LxBaseSvcCtrl
 */
public class LxUnixSvcCtrl
extends LxBaseSvcCtrl
{
    /** The process name the service runs under (its run file's name). */
    private static final String SERVICE_PROCESS = "service";

    /** The file whose existence asks the running service to stop. */
    private static final String SVC_STOP_FILE = "serviceStop";

    /** Seconds stop() waits for the service to end. */
    private static final int STOP_WAIT_SECONDS = 30;

    /**
     * Initialization constructor: the init script is looked for in the
     * platform's init.d directory.
     *
     * @param serviceName the name of the service
     *
     * @see LxBaseSvcCtrl#LxBaseSvcCtrl
     */
    LxUnixSvcCtrl(String serviceName)
    {
    super(serviceName);
    setSvcDirectory(getDefaultSvcDirectory());
    }

    /**
     * Returns the directory holding the init scripts: /sbin/init.d on HP-UX,
     * /etc/rc.d/init.d where it exists (Red Hat style Linux, AIX), /etc/rc.d
     * where only that exists (older SuSE style Linux), else /etc/init.d.
     */
    private static String getDefaultSvcDirectory()
    {
    if (LxPlatform.getExecPlatform() == LxPlatform.OS_HPUX)
        return "/sbin/init.d";
    if (new File("/etc/rc.d/init.d").isDirectory())
        return "/etc/rc.d/init.d";
    if (new File("/etc/rc.d").isDirectory())
        return "/etc/rc.d";
    return "/etc/init.d";
    }

    /**
     * Returns the directory that holds the run level directories (rc0.d ...
     * rc6.d): the parent of the init script's directory when that is an
     * init.d directory, else the script's directory itself.
     */
    public String getSvcCtrlParentDir()
    {
    File svcDir = new File(getSvcDirectory());
    if (svcDir.getName().equals("init.d"))
        return svcDir.getParent();
    return svcDir.getPath();
    }

    /**
     * Starts the service by running its init script with "start", then waits up to
     * thirty seconds for it to run. Nothing
     * is done if the service already runs. A stop request left over from an
     * earlier run is removed first, so that the new service does not stop at
     * once.
     *
     * @exception LxServiceException thrown if the script is missing or fails.
     *
     * @see #isRunning
     * @see #stop
     */
    public void start()
    throws LxServiceException
    {
    if (isRunning())
        return;

    File stopFile = getStopFile();
    if (stopFile.exists() && !stopFile.delete())
        throw new LxServiceException("Cannot delete " + stopFile);

    if (!fileExists())
        throw new LxServiceException("No service script " + getSvcFilespec());

    int exitValue;
    try {
        ProcessBuilder pb = new ProcessBuilder(getSvcFilespec(), "start");
        pb.redirectErrorStream(true);
        pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
        pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
        exitValue = pb.start().waitFor();
    }
    catch (IOException e) {
        throw new LxServiceException("Cannot run " + getSvcFilespec() + ": " + e.getMessage());
    }
    catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        throw new LxServiceException("Interrupted while starting " + getName());
    }
    if (exitValue != 0)
        throw new LxServiceException(getSvcFilespec() + " start failed with exit code " + exitValue);
    // The script starts the service in the background: wait until it runs, as stop() waits.
    for (int i = 0; i < STOP_WAIT_SECONDS && !isRunning(); ++i) {
        try {
        Thread.sleep(1000);
        }
        catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        break;
        }
    }
    }

    /**
     * Stops the service by creating the serviceStop file, then waits for it
     * to end. Nothing is done if the service does not run.
     *
     * @exception LxServiceException thrown if the request cannot be made or
     *                               the service does not stop.
     *
     * @see #isRunning
     * @see #start
     */
    public void stop()
    throws LxServiceException
    {
    if (!isRunning())
        return;

    File stopFile = getStopFile();
    try {
        stopFile.createNewFile();
    }
    catch (IOException e) {
        throw new LxServiceException("Cannot create " + stopFile + ": " + e.getMessage());
    }

    if (!waitForStop())
        throw new LxServiceException("The " + getName() + " service did not stop");
    }

    /**
     * Returns <code>true</code> if the service's process runs, as its run
     * file tells.
     *
     * @exception LxServiceException thrown if the run file cannot be read.
     *
     * @see #start
     * @see #stop
     */
    public boolean isRunning()
    throws LxServiceException
    {
    int state = LxFileUtility.checkProcessRunFile(SERVICE_PROCESS);
    if (state < 0)
        throw new LxServiceException("Cannot tell whether the " + getName() + " service runs");
    return state > 0;
    }

    /**
     * Wait for the service to stop.
     * <p>
     * This implementation checks once a second for up to thirty seconds, as
     * the service stops its plug-ins one after the other.
     *
     * @return <code>true</code> if the service stopped, <code>false</code>
     *         otherwise
     *
     * @exception LxServiceException thrown if there is an unexpected error.
     */
    protected boolean waitForStop()
    throws LxServiceException
    {
    for (int i = 0; i < STOP_WAIT_SECONDS; ++i) {
        try {
        Thread.sleep(1000);
        }
        catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        return !isRunning();
        }

        if (!isRunning()) return true;
    }
    return false;
    }

    /** Returns the &lt;home&gt;/bin/serviceStop file. */
    private static File getStopFile()
    {
    return new File(new File(LxFileUtility.getHomeDir(), LxProductEnv.BIN_DIR), SVC_STOP_FILE);
    }
}
