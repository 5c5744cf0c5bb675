package com.alvibex.dpg.app;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.net.LxInetAddress;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A snapshot of the facts about a service that its viewers need: host,
 * platform, home directory, file separator, locale and time zone, whether
 * advanced management is licensed and whether the service may show
 * dialogs. The service publishes its own snapshot as "serviceInfo"; a
 * viewer that has none builds one for the local host.
 */
public final class LxServiceInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Host name of the service. */
    private final String m_hostName;

    /** Platform code of the service (see LxPlatform). */
    private final int m_platform;

    /** Platform group code of the service (see LxPlatform). */
    private final int m_platformGroup;

    /** The service's home directory. */
    private final String m_homeDir;

    /** The service's file separator. */
    private final String m_fileSeparator;

    /** The service's locale. */
    private final Locale m_locale;

    /** The service's time zone. */
    private final TimeZone m_timeZone;

    /** Whether the service's licence enables advanced management. */
    private final boolean m_advancedManagement;

    /** Whether the service can show dialogs (it is not a headless server). */
    private final boolean m_guiEnabled;

    private LxServiceInfo(int platform, int platformGroup)
    {
        m_hostName = LxInetAddress.getLocalHostName();
        m_platform = platform;
        m_platformGroup = platformGroup;
        m_homeDir = LxFileUtility.getHomeDir().getAbsolutePath();
        m_fileSeparator = LxSystem.FILE_SEPARATOR;
        m_locale = Locale.getDefault();
        m_timeZone = TimeZone.getDefault();
        m_advancedManagement = LxLicensedCapabilityUtils.isAdvancedFeatureSetEnabled();
        m_guiEnabled = !LxExecutorCfg.isHeadlessServer();
    }

    /**
     * Returns the snapshot of the service on this host, with the platform
     * this process runs on.
     * @return the service info
     */
    public static LxServiceInfo getLocalExecPlatformServiceInfo()
    {
        return new LxServiceInfo(LxPlatform.getExecPlatform(), LxPlatform.getExecPlatformGroup());
    }

    /**
     * Returns the snapshot of the service on this host, with the platform
     * the product was built for.
     * @return the service info
     */
    public static LxServiceInfo getLocalTargetPlatformServiceInfo()
    {
        return new LxServiceInfo(LxPlatform.getTargetPlatform(), LxPlatform.getTargetPlatformGroup());
    }

    /** @return the host name of the service */
    public String getServiceHostName()
    {
        return m_hostName;
    }

    /** @return the platform code of the service */
    public int getServicePlatform()
    {
        return m_platform;
    }

    /** @return the platform group code of the service */
    public int getServicePlatformGroup()
    {
        return m_platformGroup;
    }

    /** @return the home directory of the service */
    public String getServiceHomeDir()
    {
        return m_homeDir;
    }

    /** @return the file separator of the service's host */
    public String getServiceFileSeparator()
    {
        return m_fileSeparator;
    }

    /** @return the locale of the service */
    public Locale getServiceLocale()
    {
        return m_locale;
    }

    /** @return the time zone of the service */
    public TimeZone getServiceTimeZone()
    {
        return m_timeZone;
    }

    /** @return true if the service's licence enables advanced management */
    public boolean isAdvancedManagementEnabled()
    {
        return m_advancedManagement;
    }

    /** @return true if the service can show dialogs */
    public boolean isServiceGuiEnabled()
    {
        return m_guiEnabled;
    }

    /**
     * Tells whether the service runs on another host than this process.
     * @return true for a remote service
     */
    public boolean isServiceRemote()
    {
        return !LxInetAddress.isLocalHost(m_hostName);
    }

    /**
     * Two snapshots are equal when they describe the same service (host and
     * home directory) in the same state.
     */
    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LxServiceInfo)) {
            return false;
        }
        LxServiceInfo other = (LxServiceInfo) obj;
        return m_hostName.equalsIgnoreCase(other.m_hostName)
            && m_homeDir.equals(other.m_homeDir)
            && m_platform == other.m_platform
            && m_platformGroup == other.m_platformGroup
            && m_fileSeparator.equals(other.m_fileSeparator)
            && m_locale.equals(other.m_locale)
            && m_timeZone.getID().equals(other.m_timeZone.getID())
            && m_advancedManagement == other.m_advancedManagement
            && m_guiEnabled == other.m_guiEnabled;
    }

    public int hashCode()
    {
        return m_hostName.toLowerCase(Locale.ENGLISH).hashCode() * 31 + m_homeDir.hashCode();
    }
}
