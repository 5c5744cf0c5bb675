package com.alvibex.dpg.action;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;
import java.io.File;

/**
 * Event action for executing a command.
 * 
 */
public class LxExecActionBean extends LxBaseActionBean {

    /**
     * Get a display name for the type of action represented by this LxExecAction
     * class.
     * 
     * @return Non-empty String. Will not have a return value of null.
     */
    public final String getClassDisplayName() {
        return LxEventReactMgrResources.rb.getString(35);
    }

    public final String getClassDisplayDescription() {
        return LxEventReactMgrResources.rb.getString(36);
    }

    /**
     * Connects this bean class to its customizer LxExecActionCustomizer.
     * 
     * @return A BeanDescriptor for the Class of this instance.
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // Bean introspection reaches LxExecActionCustomizer through this descriptor.
        return new BeanDescriptor(LxExecActionBean.class, LxExecActionCustomizer.class);
    }

    /**
     * Determines the text used as the default value for the argument field.
     * 
     * @return Empty string. Will not be null.
     */
    protected String getDefaultArgumentText() {
        return LxExecAction.DEFAULT_COMMAND_ARGS;
    }

    /**
     * Command line arguments.
     * 
     * @param cmdArgs Command line arguments to execute
     * 
     */
    public final void setCmdArgs(String cmdArgs) {
        String old = m_cmdArgs;
        m_cmdArgs = cmdArgs;
        // Fires under "cmdArgs", the same name the customizer's validator and document listener
        // use.
        firePropertyChange(LxExecAction.P_COMMAND_ARGS, old, m_cmdArgs);
    }

    /**
     * Return the command line arguments with which to execute this action.
     * 
     * @return A non-null string if the command line arguments have been previously
     *         set or the DEFAULT_COMMAND_ARGS member if no arguments have been
     *         previously set.
     */
    public final String getCmdArgs() {
        // A null field maps to the empty default, so callers never see null.
        return (m_cmdArgs != null ? m_cmdArgs : LxExecAction.DEFAULT_COMMAND_ARGS);
    }

    /**
     * Method to set the access, auditing and logging features back to their default
     * state.
     * 
     * @param status Completion status for the features.
     */
    public void resetToDefaults(int status) {
        // The action group is disabled with no delay, and both command fields are reset before the
        // base class resets its own state.
        getActionGroup().setEnabled(false);
        getActionGroup().setDelay(0);
        setArgument(getDefaultArgumentText());
        setCmdArgs(LxExecAction.DEFAULT_COMMAND_ARGS);
        super.resetToDefaults(status);
    }

    /**
     * Does this action have any parameters that would allow this feature to repeat
     * without loss of data? For example, the log action which has one argument of
     * 'Log Message' a repeating run could be done by switching the argument out and
     * in. Actions that do not support repeating from an external source should
     * override this method and return false.
     * 
     * @return true if this action supports repeating; otherwise false.
     */
    public boolean isActionRepeatable() {
        return false;
    }

    /**
     * Test the command used by this action to be sure it works
     */
    protected void testCmd() {
        // Same steps as LxExecAction.doAction, but the branch comes from the service's platform
        // group rather than LxPlatform. The result is only logged, never returned.
        String cmd = getArgument() + ' ' + getCmdArgs();

        String msg = null;
        try {
            LxLogMgr.log("Execute Command: " + cmd, "LxExecActionBean.testCmd");

            if (getServiceInfo().getServicePlatformGroup() == LxPlatform.GRP_WINDOWS) {
                LxWin32Process osHandler = new LxWin32Process();
                boolean status = false;
                File file = new File(getArgument()); // Could be exe, doc, batch, etc.

                if (file.exists())
                    status = osHandler.shellExecAndWait(getArgument(), getCmdArgs(), false);
                else
                    status = osHandler.execAndWait(cmd, false);

                msg = "Result=" + status + "; exit value=" + osHandler.getExitValue();
            }
            else {
                // Must parse the whole string into an array of arguments for UNIX
                boolean status = false;
                String[] args = LxStringUtility.parseWords(cmd, "\"", false);
                LxProcess osHandler = new LxProcess();
                status = osHandler.execAndWait(args);
                msg = "Result=" + status + "; exit value=" + osHandler.getExitValue();
            }
            LxLogMgr.log(msg, "LxExecActionBean.testCmd");
        }
        catch (Throwable t) {
            // Any failure is logged and swallowed, so the caller cannot tell a failed test from a
            // passing one.
            LxLogMgr.log("ERROR Executing: " + cmd, "LxExecActionBean.testCmd", null, t);
        }
    }


    /**
     * Write out our properties to a configuration file.
     * 
     * @param props        Configuration file properties to contain the data to be
     *                     written.
     * @param defaultProps Optional default values for the properties.
     */
    public void writeConfigProperties(LxProperties props, LxProperties defaultProps)
            throws LxConfigPropertiesException {
        super.writeConfigProperties(props, defaultProps);

        String cmdArgs = LxExecAction.DEFAULT_COMMAND_ARGS;
        String nameSubKey = getNameSubKey(LxExecAction.P_COMMAND_ARGS);

        // Only non-default arguments are written. An empty value removes the key, and reading then
        // falls back to the empty default. defaultProps is not consulted for this key.
        if (!(cmdArgs.equals(getCmdArgs())))
            props.put(nameSubKey, getCmdArgs());
        else
            props.remove(nameSubKey);
    }

    /**
     * Reads our properties from a configuration file.
     * 
     * @param props Configuration file properties that contain the data to be read.
     */
    public void readConfigProperties(LxProperties props) throws LxConfigPropertiesException, PropertyVetoException {
        super.readConfigProperties(props);

        // A missing key reads as the empty default.
        setCmdArgs(props.getProperty(getNameSubKey(LxExecAction.P_COMMAND_ARGS), LxExecAction.DEFAULT_COMMAND_ARGS));
    }


    /**
     * Null until set or read; getCmdArgs maps null to the default.
     */
    private String m_cmdArgs;
}
