package com.alvibex.dpg.action;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;

/**
* Event action class for performing a logging operation, optionally placing
* an entry into an operating system log.
*
*/
public class LxLogActionBean extends LxBaseActionBean
   {
   /**
   * Constructor.
   */
   public LxLogActionBean()
      {
      }

   /**
   * Get a display name for the type of action represented by this
   * LxLogAction class. This would be used by an LxBaseActionCustomizer
   * class as part of GUI.
   *
   * @return      Non-empty String. Will not have a return value of null.
   */
    public final String getClassDisplayName()
        {
        return LxEventReactMgrResources.rb.getString(32);
        }


   public final String getClassDisplayDescription()
      {
      return LxEventReactMgrResources.rb.getString(33);
      }

   /**
    * Connects this bean class to its customizer LxLogActionCustomizer.
    * @return       A BeanDescriptor for the Class of this instance.
    */
   public BeanDescriptor getBeanDescriptor()
      {
      return new BeanDescriptor(LxLogActionBean.class, LxLogActionCustomizer.class);
      }

   /**
   * Determines the text used as the default value for the argument field.
   * @return    String such as "Enter Log message text here"
   *       Will not be null.
   */
   protected final String getDefaultArgumentText()
      {
      return LxEventReactMgrResources.rb.getString(34);
      }
   /**
   * Does this action have any parameters that would allow this feature
   * to repeat without loss of data? For example, the log action which has
   * one argument of 'Log Message' a repeating run could be done by switching
   * the argument out and in.
   * Actions that do not support repeating from an external source should
   * override this method and return false.
   *
   * @return true if this action supports repeating; otherwise false.
   */
   public boolean isActionRepeatable()
      {
      return false;
      }

   /**
   * Is OS logging supported on the platform of the service?
   * @return    True if OS logging is supported by this service,
   *       false otherwise.
   */
   final boolean isOsLogSupported()
      {
      boolean isSupported = false;
      // Support is decided by the service's platform, not the local one, so the setting reflects
      // the machine being configured.
      if (getServiceInfo().getServicePlatform() == LxPlatform.OS_WINDOWS_NT)
         {
         isSupported = true;
         }
      return isSupported;
      }

    /**
     * Should the contents of the argument field be written to the operating system
     * log.
     * 
     * @return Whether the contents of the argument field should be
     *         written to the operating system log.
     */
    public final boolean isOsLogEnabled() {
        return m_osLogEnabled;
    }

    public final void setOsLogEnabled(boolean isEnabled) {
        Boolean old = new Boolean(m_osLogEnabled);
        m_osLogEnabled = isEnabled;
        // Old and new values are boxed for the event under "osLogEnabled", the key shared with
        // LxLogAction.
        firePropertyChange(LxLogAction.P_OS_LOG_ENABLED, old, new Boolean(m_osLogEnabled));
    }

    /**
     * False until set by reset or by reading configuration.
     */
    private boolean m_osLogEnabled;

    /**
     * Method to set the access, auditing and logging features back to their default state.
     *
     * @param status   Completion status for the features.
     */
    public void resetToDefaults(int status) {
        // Unlike the command action, a reset leaves the group enabled with no delay. OS logging
        // defaults to whether the service supports it.
        getActionGroup().setEnabled(true);
        getActionGroup().setDelay(0);
        setOsLogEnabled(isOsLogSupported());
        super.resetToDefaults(status);
    }

    /**
     * Write out our properties to a configuration file.
     * @param props      Configuration file properties to contain the
     *       data to be written.
     * @param defaultProps      Default values for the properties.
     */
    public void writeConfigProperties(LxProperties props, LxProperties defaultProps) throws LxConfigPropertiesException {
        super.writeConfigProperties(props, defaultProps);

        String nameSubKey = getNameSubKey(LxLogAction.P_OS_LOG_ENABLED);
	// The value is compared with defaultProps, falling back to "false". With no default entry,
	// true is written and false removes the key.
	boolean defaultOsLogEnabled = defaultProps.getBoolean(nameSubKey, LxLogAction.DEFAULT_OS_LOG_ENABLED.toString());
	if (isOsLogEnabled() != defaultOsLogEnabled)
		props.putBoolean(nameSubKey, isOsLogEnabled());
	else
		props.remove(nameSubKey);
    }

    /**
     * Reads our properties from a configuration file.
     * @param props      Configuration file properties that contain the
     *       data to be read.
     */
    public void readConfigProperties(LxProperties props) throws LxConfigPropertiesException, PropertyVetoException {
        super.readConfigProperties(props);

        // A missing key takes the service's OS-log support flag as its value.
        setOsLogEnabled(props.getBoolean(getNameSubKey(LxLogAction.P_OS_LOG_ENABLED), new Boolean(isOsLogSupported()).toString()));
    }
   }
