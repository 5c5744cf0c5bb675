/*
 * Shuts down VMware hosts in response to an event. An optional countdown runs first through the
 * inherited cancelable-action support. Then, unless it was cancelled, one thread is started for
 * each VMware transport provider in the master address book. Each thread either runs the attached
 * scheduled action or, on Windows, launches a PowerShell script with that host's connection
 * details and a per-server log path, then writes its own action-log entry. With no scheduled
 * action on a non-Windows platform, the per-host threads do nothing.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxEMProperties;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.vmware.LxVMwareAddress;
import com.alvibex.dpg.vmware.LxVMwareTransportProvider;

import java.text.MessageFormat;

public class LxVMwareShutdownAction extends LxCancelableAction {

  private static final long serialVersionUID = 254869458282769971L;

  public final static String SIMPLE_NAME = "VMware";


  public LxiAction getScheduledAction() {
    return m_scheduledAction;
  }

  /**
   * @param scheduledAction The scheduledAction to set.
   */
  public void setScheduledAction(LxiAction scheduledAction) {
    m_scheduledAction = scheduledAction;
  }

    /**
     * Property keys are read under this action's name subkey; the defaults below apply when a key
     * is absent.
     */
    public final static String P_VM_SHUTDOWN_ENABLED = "vmSdEnabled";
    public final static Boolean DEFAULT_VM_SHUTDOWN_ENABLED = new Boolean(false);
    public final static String P_VM_SHUTDOWN_DELAY = "vmSdDelay";
    /**
     * The delay is in seconds and is used by getVmSdDelay when no delay property is set.
     */
    public final static int DEFAULT_VM_SHUTDOWN_DELAY = 300;            //5 minutes
    public final static int DEFAULT_VM_SHUTDOWN_60SEC_DELAY = 60;       //1 minute
    public final static int DEFAULT_VM_SHUTDOWN_30SEC_DELAY = 30;       //30 seconds
    public final static String P_SERVERS_COUNT = "serverCount";
    public final static int DEFAULT_ZERO_ADDRESS_COUNT = 0;             // 0 servers
    public final static String P_SERVER = "server";
    public final static String P_VMWARE_ADDRESS_LIST = "vmwareServersList";
    public final static String P_VM_DEVICE_SHUTDOWN_ENABLED = "deviceSdEnabled";
    public final static Boolean DEFAULT_DEVICE_SHUTDOWN_ENABLED = new Boolean(false);

    /**
     * When non-null, doShutdown runs this action for every host instead of the PowerShell script.
     */
    private LxiAction m_scheduledAction;

    public final String getClassDisplayName() {
        return LxEventReactMgrResources.rb.getString(157);
    }

    public final String getClassDisplayDescription() {
        return LxEventReactMgrResources.rb.getString(161);
    }

    protected boolean getDefaultAdviceEnabled() {
        return true;
    }

    protected final String getCountDownActionMsg() {
        return null;        // no countdown message
    }
    /**
     * Return the number of seconds for this action to wait before running actual countdown/shutdown
     * @return the number of seconds for this action to wait before running actual countdown/shutdown
     */
    final int getVmSdDelay() {
        return getProperties().getInt(getNameSubKey(P_VM_SHUTDOWN_DELAY), DEFAULT_VM_SHUTDOWN_DELAY);
    }

    /**
     * Return true for this action to shutdown
     * @return true for this action to shutdown
     */
    final boolean isVmSdEnabled() {
        return getProperties().getBoolean(getNameSubKey(P_VM_SHUTDOWN_ENABLED), DEFAULT_VM_SHUTDOWN_ENABLED.toString());
    }

    /**
     * Return true for this action to shutdown the VM device 
     * @return true for this action to shutdown the VM device
     */
    final boolean isDeviceSdEnabled() {
        return getProperties().getBoolean(getNameSubKey(P_VM_DEVICE_SHUTDOWN_ENABLED), DEFAULT_DEVICE_SHUTDOWN_ENABLED.toString());
    }


    protected void doAction(final LxEvent event) throws Exception {
        //Perform count down
        setActionCancelled(false);
        if (isVmSdEnabled()) {
            // The delay and event go to the inherited countdown, and the cancel flag is checked
            // once afterwards. When shutdown is disabled, hosts are shut down with no countdown.
            super.doAction(getVmSdDelay(), event);
        }
        if (!isActionCancelled()) {
            // Every provider registered for LxVMwareAddress is cast to LxVMwareTransportProvider
            // below, so a provider of another type throws ClassCastException and stops the loop.
            LxiTransportProvider[] providers = LxMasterAddressBookPlugIn.getAddressBook()
                                .getTransportProviders(LxVMwareAddress.class)
                                .getTransportProviders();
            for (int i = 0; i < providers.length; i++) {
                LxVMwareTransportProvider provider = 
                    (LxVMwareTransportProvider)providers[i];
                // The values are copied into finals so the anonymous thread can capture this
                // provider's settings.
                final String vmServerName = provider.getName(); 
                final String hostAddr = provider.getHostAddress();
                final String loginName = provider.getLoginName();
                final String vmPassword = provider.getVmwarePassword();
                final int vmWaitTime = provider.getVmsrvWaitTime();
                (new LxThread("LxVmwareShutdownAction"+ hostAddr+ ".run") {
                    protected void doTask() {
                        try {
                            LxVMwareShutdownAction.this.doShutdown(event, vmServerName, hostAddr, loginName, vmPassword, vmWaitTime);
                        }
                        catch (Exception exc) {
                            // A failure for one host is logged inside its own thread and does not
                            // affect the other hosts.
                            LxLogMgr.log("Error running Shutdown action for "+event.getType().getName(), "LxVmwareShutdownAction.doAction", null, exc);
                        }
                    }
                }).start();
                // This runs once per provider, so with zero providers the loggable flag keeps its
                // previous value.
                setLoggable(false);
            }
        }
        //The shutdown logs itself
    }
    
    protected void doPauseResumeAction(boolean isPause) {
        // nothing to pause or resume
    }

    /**
     * Builds a PowerShell single-quoted literal, with null becoming ''. The apostrophe and the
     * typographic single quotes in the class are doubled. Each double quote, with its preceding
     * run of n backslashes, becomes 2n backslashes followed by \". For example, a'b"c becomes
     * 'a''b\"c'.
     */
    private static String psQuote(String s) {
        String v = (s == null) ? "" : s;
        v = v.replaceAll("['\u2018\u2019\u201A\u201B]", "$0$0");
        v = v.replaceAll("(\\\\*)\"", "$1$1\\\\\"");
        return "'" + v + "'";
    }

    protected void doShutdown(LxEvent event, String vmServerName, 
                                String hostAddr, String loginName, 
                                    String vmPassword, int vmWaitTime) throws Exception {
        if (getScheduledAction() != null){
            getScheduledAction().run(event);
        } else if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
            // The script path is single-quoted and run with the & call operator.
            String exe = "& '" + LxFileUtility.getHomeDir() + 
                    LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR + 
                    "ShutdownEsxi.ps1'";
            
            // Characters not allowed in Windows file names are dropped, so a server named esx:01/a
            // logs to VMware_esx01a.log.
            String fname = vmServerName.replaceAll("[?%*:|\"/<>\\\\]", "");
            
            String fpath = psQuote(LxFileUtility.getHomeDir() + 
                    LxSystem.FILE_SEPARATOR + "log" + 
                    LxSystem.FILE_SEPARATOR +
                    "VMware_" + fname +
                    ".log");
            
            // The script takes positional arguments: host, login, password, wait time as an
            // unquoted integer, then log path.
            exe += ' ' + psQuote(hostAddr) + ' ' + psQuote(loginName) + ' ' + psQuote(vmPassword) + ' ' + vmWaitTime + ' ' + fpath;
            
            String exeEsxi = "C:\\WINDOWS\\system32\\WindowsPowerShell\\v1.0\\powershell.exe"; 
            
            LxWin32Process wp = new LxWin32Process();
            boolean result = wp.shellExec(exeEsxi, exe, false);
            
            LxLogMgr.log("Result="+result, "LxVmwareShutdownAction.doShutdown");
            
            // The message combines product strings, the version and the server name, so each
            // host's entry is told apart by vmServerName.
            String logMsg = MessageFormat.format(LxEventReactMgrResources.rb.getString(162), LxProductResources.rb.getString(2) + " " + 
                    LxProductResources.rb.getString(11) + " " + LxEMProperties.getVersion(), vmServerName);
            
            // Each host thread logs this shared instance with its own result and description.
            setCompletionStatus(result);
            setDescription(logMsg);
            LxLogMgr.logObject(this, LxLoggerId.ACTIONLOG);
        }
    }
    
}
