package com.alvibex.dpg.log;

import com.alvibex.dpg.net.LxInetAddress;

import java.net.InetAddress;
import java.text.DecimalFormat;

/**
 * <p>Title: LxLogSource</p>
 *
 * <p>The LxLogSource identifies the host address plus the component id (e.g. driver,
 * patrol, broker, msm_app, etc.) that are recorded as the log entry source.</p>
 */

public class LxLogSource
{
    private LxInetAddress   m_hostAddress;
    private String          m_componentId;

    /**
     * Constructor
     */
    public LxLogSource()
    {
        // The host stays unset: getHostAddress then returns the local host, while
        // getUnformattedHostAddress returns "".
        m_componentId   = "";
    }   // end constructor

    /**
     * Alt Constructor
     * @param hostAddress java.net.InetAdress The host address of app's computer
     * @param componentId String Identifies the app (e.g. driver, patrol, modem)
     */
    public LxLogSource(InetAddress hostAddress, String componentId)
    {
        m_hostAddress   = new LxInetAddress(hostAddress);
        m_componentId   = componentId;
        if (m_hostAddress   == null)  m_hostAddress     = LxInetAddress.getLocalHost();
        if (m_componentId   == null)  m_componentId     = "";

    }   // end alternate constructor

    public LxLogSource(LxInetAddress hostAddress, String componentId)
    {
        m_hostAddress   = hostAddress;
        m_componentId   = componentId;
        // Null arguments fall back to the local host and to an empty component id.
        if (m_hostAddress   == null)  m_hostAddress     = LxInetAddress.getLocalHost();
        if (m_componentId   == null)  m_componentId     = "";

    }   // end alternate constructor


    /**
     * setHostAddress() sets the host address
     * @param newAddr LxInetAddress
     */
    public void setHostAddress(LxInetAddress newAddr)         {m_hostAddress   = newAddr;}

    /**
     * setComponentId() sets the component id
     * @param newComponentId the new component id
     */
    public void setComponentId(String newComponentId)
    {
        m_componentId = newComponentId;

    }   // end setComponentId()

    /**
     * getHostAddress() gets the host address.
     * If none is set, returns LxInetAddress.getLocalHost()
     */
    public LxInetAddress getHostAddress()
    {
        if (m_hostAddress == null)
            return LxInetAddress.getLocalHost();
        else return m_hostAddress;
    }

    /**
     * getUnformattedHostAddress() gets the "unformatted" host address string.
     * Use getFormattedHostAddress() to get an IPv4 message format (##x.##x.##x.##x)
     * @return String the host address string (e.g. 203.0.113.5), or "" if no address is set
     */
    public String getUnformattedHostAddress()
    {
        if (m_hostAddress == null)
            return "";
        else return m_hostAddress.getHostAddress();
    }

    /**
     * getFormattedHostAddress() gets a formatted host address string (IPv4
     * message format (##x.##x.##x.##x)).
     * @return String the formatted host address string (e.g. 203.000.113.005)
     */
    public String getFormattedHostAddress()
    {
        DecimalFormat df = new DecimalFormat("000");
        byte[] ipaddr = getHostAddress().getAddress();
        // Only an IPv4 address has this format; any other is given as it is.
        if (ipaddr.length != 4)
            return getHostAddress().getHostAddress();

        // Masking with 0xFF turns a signed byte into 0..255, e.g. byte -64 gives 192.
        return df.format((ipaddr[0] & 0xFF)) + "."
             + df.format((ipaddr[1] & 0xFF)) + "."
             + df.format((ipaddr[2] & 0xFF)) + "."
             + df.format((ipaddr[3] & 0xFF));
    }

    /**
     * getHostName() gets the host name of this LxLogSource.  This may be the
     * host name (e.g. Test1) or an IPv4 message format (##x.##x.##x.##x) address.
     * @return String the host name of this LxLogSource
     */
    public final String getHostName()
    {
        // Uses the local-host fallback of getHostAddress when no host is set.
        return getHostAddress().getHostName();
    }

    /**
     * getComputerName() gets the computer name of the host address.
     * @return String the computer name
     */
    public String getComputerName()
    {
        return getHostAddress().getComputerName();
    }

    /**
     * getComponentId() gets the instance variable
     */
    public String getComponentId()
    {
        return m_componentId;
    }

    /**
     * toString() gets a string of this component running on the given host address
     * @return String the string representation of this log source
     *          (e.g. "[203.0.113.5]host1/modem")
     */

    public String toString()
    {
        // The result is empty only when both the host and the component id are unset.
        if ((m_hostAddress == null) && (m_componentId.equals("")))
            return "";

        StringBuffer sb = new StringBuffer();
        sb.append("[")
          .append(getUnformattedHostAddress())
          .append("]")
          .append(getComputerName())
          .append("/")
          .append(m_componentId);

        return sb.toString();

    }   // end toString()

}   // end class LxLogSource
