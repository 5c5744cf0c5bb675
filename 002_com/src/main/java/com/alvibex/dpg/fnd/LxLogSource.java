package com.alvibex.dpg.fnd;

import java.net.InetAddress;
import java.text.DecimalFormat;

/**
 * Defines a source for a log entry. <p>
 *
 * <p>The source is defined by a host address, human-readable host name and a component
 * identifier in that host.  These three attributes are enough to uniquely describe the
 * source of a log entry.
 */
public class LxLogSource
{
  /** the source host IP address */
  private InetAddress m_hostAddress;

  /**
   * the source host name, human-readable.  See Java docs for DNS, WINS and NetBIOS rules
   * if you need to be unique.
   */
  private String m_hostName;

  /** the source component name, human-readable; e.g. "alarmService" */
  private String m_componentId;

  /**
   * Returns a blank log source.
   */
  public LxLogSource()
  {
    // A blank source: toString() returns "" while all three fields stay in this state.
    m_hostAddress = null;
    m_hostName = "";
    m_componentId =  "";
  }

  /**
   * Create a log source.
   * @param hostAddress the source host IP address.  This can be null, in which case it is set
   * to the current machine.
   * @param hostName the source host name.  If null, the current machine address is used.
   * @param componentId the source component name.   If null, a blank string is used.
   */
  public LxLogSource(InetAddress hostAddress, String hostName, String componentId)
  {
    m_hostAddress = hostAddress;
    m_hostName = hostName;
    m_componentId = componentId;

    if(null == m_hostAddress)
    {
      // If the local lookup fails, the address stays null.
      try { m_hostAddress = InetAddress.getLocalHost(); } catch(Exception e) { }
    }

    if(null == m_hostName)
    {
      // The default name is the local address in text form, not a resolved host name.
      try { m_hostName = InetAddress.getLocalHost().getHostAddress(); }
      catch(Exception e) { m_hostName = "localhost"; }
    }

    if(null == m_componentId)
    {
      m_componentId = "";
    }
  }

  /**
   * Set the source host address.
   * @param hostAddress the source host address.
   */
  public void setHostAddress(InetAddress hostAddress)
  {
    m_hostAddress = hostAddress;
  }

  /**
   * Set the source host name.
   * @param hostName the source host name.
   */
  public void setHostName(String hostName)
  {
    m_hostName = hostName;
  }

  /**
   * Set the source component name.
   * @param componentId the source component name.
   */
  public void setComponentId(String componentId)
  {
    m_componentId = componentId;
  }

  /**
   * Retrieve the source IP address.
   * @return the source IP address.
   */
  public InetAddress getHostAddress()
  {
    // fall back to the local host when no address is set
    if(null == m_hostAddress)
    {
      // The fallback is not stored, and null is still returned if the lookup fails.
      try { return InetAddress.getLocalHost(); } catch(Exception e) { }
    }
    return m_hostAddress;
  }

  /**
   * Retrieve the source IP address as a string.
   * @return the source IP address as a string.
   */
  public String getUnformattedHostAddress()
  {
    // Unlike getHostAddress(), there is no local-host fallback here.
    if(null == m_hostAddress)
    {
      return "";
    }

    return m_hostAddress.getHostAddress();
  }

  /**
   * Retrieve the source IP address as a formatted string.
   * @return the source IP address as a formatted string.
   */
  public String getFormattedHostAddress()
  {
     DecimalFormat frm = new DecimalFormat("000");

     byte[] addr = getHostAddress().getAddress();
     if(addr.length != 4)
     {
       return getHostAddress().getHostAddress();
     }

     StringBuffer addrBuff = new StringBuffer();
     // The mask turns a signed byte into 0-255, e.g. -64 into 192. Only the first four bytes are
     // read.
     addrBuff.append(frm.format(addr[0] & 0xFF)).append('.')
        .append(frm.format(addr[1] & 0xFF)).append('.')
        .append(frm.format(addr[2] & 0xFF)).append('.')
        .append(frm.format(addr[3] & 0xFF));

     return addrBuff.toString();
  }

  /**
   * Get the source host name.
   * @return the source name.
   */
  public String getHostName()
  {
    return m_hostName;
  }

  /**
   * Get the source host name, trimmed of the DNS domain, if any.
   * @return the trimmed source name.
   */
  public String getComputerName()
  {
    String name = m_hostName;
    int dotIdx = name.indexOf('.');
    if(dotIdx > 0)
    {
      name = name.substring(0,dotIdx);
    }

    return name;
  }

  /**
   * Get the source component identifier.
   * @return the component id.
   */
  public String getComponentId()
  {
    return m_componentId;
  }

  /**
   * toString() implementation.
   * @return information about the log source
   */
  public String toString()
  {
    if(null == m_hostAddress
       && m_hostName.equals("")
       && m_componentId.equals(""))
    {
      return "";
    }
    else
    {
      StringBuffer sb = new StringBuffer();
      sb.append("[")
        .append(getUnformattedHostAddress())
        .append("]")
        .append(getComputerName())
        .append("/")
        .append(m_componentId);

      return sb.toString();
    }
  }

}
