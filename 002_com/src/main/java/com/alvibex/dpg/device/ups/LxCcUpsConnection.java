package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxiDeviceConnection;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxUpsBatteryStateValue;
import com.alvibex.dpg.feature.LxUpsOutputSourceValue;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.rs232.LxCommPortIdentifier;
import com.alvibex.dpg.rs232.LxGenericPortException;
import com.alvibex.dpg.rs232.LxNoSuchPortException;
import com.alvibex.dpg.rs232.LxPortInUseException;
import com.alvibex.dpg.rs232.LxSerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

/**
 * A connection to a CC UPS. The connection's URL <code>file</code> part must
 * specify the port name, preceded by a single leading character.
 * <P>
 *
 * Supported features include:
 * <UL>
 * <LI> {@link com.alvibex.dpg.feature.LxFeatureDefinition#UPS_OUTPUT_SOURCE}
 * <LI> {@link com.alvibex.dpg.feature.LxFeatureDefinition#UPS_BATTERY_STATE}
 * </UL>
 * <P>
 *
 * You can copy this class whole-sale and extend
 * {@link com.alvibex.dpg.device.ups.LxUpsFeature} and
 * {@link com.alvibex.dpg.device.ups.LxManagedUps} to create a managed device
 * type for any URL connector.
 *
 */
public class LxCcUpsConnection extends URLConnection implements LxiDeviceConnection
{

private LxSerialPort        m_driver; // The underlying serial driver
private InputStream         m_read;   // Used for the duration of the connection
private OutputStream        m_write;  // Persistent while the connection is open
private Vector              m_supports; // An array of the supported features
// UPS return values
private final static int BATTERY_STATE = 0x55;
private final static int OUTPUT_SOURCE = 0xaa;
private final static int NORMAL = '0';
private final static int ON_BATTERY = '1';
private final static int WEAK_BATTERY = '2';
private final static int LOW_BATTERY = '3';
private final static int NUM_RETRIES = 2;

// Wait time (milliseconds) between requests to UPS
private final static int WAIT_TIME = 9;
                                                                                
/** Create a connection with the specified <code>URL</code>.
    @param url Resource to connect with.
 */
protected LxCcUpsConnection(URL url)
  {
  super(url);
  connected = false;
  // Initialize the header field to indicate support for UPS Output Source.
  m_supports = new Vector(2);
  m_supports.addElement(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString());
  // Battery state
  m_supports.addElement(LxFeatureDefinition.UPS_BATTERY_STATE.toString());
  }

/** Connect to the hardware.
 *
 * @throws IOException If a link cannot be established.
 *
 */
public void connect() throws IOException
  {
  // A second connect keeps the port already open.
  if (connected)
    return;
  // The single leading character is dropped, so a file part of "/COM1" opens port "COM1". An empty
  // file part throws StringIndexOutOfBoundsException rather than IOException.
  String portName = url.getFile().substring(1);
  try
    {
    LxCommPortIdentifier portID =
      LxCommPortIdentifier.getPortIdentifier(portName);
    // connected becomes true only after the port and both streams are obtained. Each port
    // exception is rethrown as IOException so callers handle one type.
    m_driver = portID.openPort(this.toString(),
                               WAIT_TIME);
    m_read = m_driver.getInputStream();
    m_write  = m_driver.getOutputStream();
    connected = true;
    }
  catch (LxNoSuchPortException e1)
    {
    throw new IOException
      ("CcUps connection failed to find port \"" + portName + "\".");
    }
  catch (LxPortInUseException e2)
    {
    throw new IOException
      ("CcUps connection failed to open port \"" + portName +
       "\". Port is currently in use.");
    }
  catch (LxGenericPortException e3)
    {
    throw new IOException
      ("CcUps connection unknown error: " + e3 +
       ". Port \"" + portName + "\".");
    }
  }

/** Close the underlying port if the connection is open.
 *
 */
public void disconnect()
  {
  if (connected)
    {
    m_driver.closePort();
    connected = false;
    }
  }

/** Get the header field key at index <code>index</code>. The keys are
 * the names of the supported features.
 *
 * @param index Index into header table of the name to return.
 */
public String getHeaderFieldKey(int index)
  {
  try
    {
    // An index at or past the end gives null, which ends the key loops in LxManagedUps.
    if (index >= m_supports.size())
      return null;
    else
      return (String)(m_supports.elementAt(index));
    }
  catch (ArrayIndexOutOfBoundsException e) { return null; }
  }

/**
 * Get the value of the named feature.
 *
 * @param name Name of the feature
 * @return A string representing the value
 */
public String getDeviceData(String name)
  {
  // Both features are decoded from the same reply codes. Output source treats weak as normal and
  // low as on battery. An unrecognised reply, such as -1, falls through to null.
  if (name.equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()))
    {
    switch (doTransaction(OUTPUT_SOURCE))
      {
      case NORMAL:
      case WEAK_BATTERY:
        return LxUpsOutputSourceValue.NORMAL.toString();
      case ON_BATTERY:
      case LOW_BATTERY:
        return LxUpsOutputSourceValue.ON_BATTERY.toString();
      default:
      }
    }
  else if (name.equals(LxFeatureDefinition.UPS_BATTERY_STATE.toString()))
    {
    // Battery state treats on battery as normal.
    switch (doTransaction(BATTERY_STATE))
      {
      case NORMAL:
      case ON_BATTERY:
        return LxUpsBatteryStateValue.NORMAL.toString();
      case WEAK_BATTERY:
        return LxUpsBatteryStateValue.WEAK.toString();
      case LOW_BATTERY:
        return LxUpsBatteryStateValue.LOW.toString();
      default:
      }
    }
  return null;
  }

/**
 * Get the current value of the named feature; the value is not changed.
 *
 * @param name Name of the feature
 * @param value Ignored
 * @return A string representing the current value
 */
public String setDeviceData(String name, String value)
  {
  return getDeviceData(name);
  }

/**
 * Returns NORMAL, ON_BATTERY, WEAK_BATTERY or LOW_BATTERY. Otherwise it returns -1 or the last
 * byte read. It gives -1 without using the port when not connected.
 */
private int doTransaction(int which)
  {
  int retval = -1;
  if (m_driver != null)
    {
    int count = 0;
    // The request byte is written up to NUM_RETRIES + 1 = 3 times. After the third failure the
    // error is logged and -1 returned.
    for (int nwe=0; nwe <= NUM_RETRIES; nwe++)
      {
      try
        {
        m_write.write(which);
        break;
        }
      catch (IOException e)
        {
        if (nwe >= NUM_RETRIES)
          {
          LxLogMgr.logException(e);
          return retval;
          }
        }
      }

    // On this platform the echoed byte is read in a helper thread with a timeout.
    if (LxPlatform.getExecPlatform() == 12)
      {
      try
        {
        // After a 90 ms pause, one byte is read on a helper thread that is given at most 90 ms. No
        // echo of the request byte, including -1 when nothing arrived, means NORMAL.
        Thread.currentThread().sleep(90L);
        ReadByteObj rdb = new ReadByteObj();
        rdb.start();
        rdb.join(90L);
        // Ends the reader if it is still blocked after the wait.
        rdb.stop();
        if (rdb.m_retval != which)
          return NORMAL;
        Thread.currentThread().sleep(WAIT_TIME);
        // With the echo present, CD low means ON_BATTERY and CD high means LOW_BATTERY.
        // WEAK_BATTERY is never returned on this path.
        if (!m_driver.isCD())
          return ON_BATTERY;
        else
          return LOW_BATTERY;
        }
      catch (Exception e)
        {
        LxLogMgr.logException(e);
        return NORMAL;
        }
      }
    else
      {
      // Each attempt pulses RTS twice. count goes up when CD is high with RTS high, and down when
      // CD stays high with RTS low. count is never reset, so it adds up across attempts. For
      // example, CD following RTS on both pulses gives +2, while CD stuck high gives 0.
      for (int nwe=0; nwe <= NUM_RETRIES; nwe++)
        {
        for (int idx = 1; idx <= 2; idx++)
          {
          m_driver.setRTS(true); // Raise RTS
          try { Thread.currentThread().sleep(WAIT_TIME);
            if (m_driver.isCD()) // CD high while RTS is high
              count++;
            }
          catch (Exception e) { LxLogMgr.logException(e); }
          m_driver.setRTS(false); // Lower RTS
          try { Thread.currentThread().sleep(WAIT_TIME);
            if (m_driver.isCD()) // CD still high while RTS is low
              count--;
            }
          catch (Exception e) { LxLogMgr.logException(e); }
          }
        try
          {
          retval = m_read.read();
          // An echoed request byte means on battery, and count decides whether the battery is low.
          // Without an echo the attempt is repeated. On the last attempt count chooses NORMAL or
          // WEAK_BATTERY.
          if (retval == which) // Request byte echoed back
            {
            if (count >= 2)
              return LOW_BATTERY;
            return ON_BATTERY;
            }
          if (nwe < NUM_RETRIES)
            continue;
          if (count < 2)
            return NORMAL;
          return WEAK_BATTERY;
          }
        catch (Exception e)
          {
          // A failed read is retried. After the last one it is logged and the last retval is
          // returned.
          if (nwe < NUM_RETRIES)
            continue;
          LxLogMgr.logException(e);
          }
        }
      }
    }
  return retval;
  }

/**
 * Reads one byte from the connection's input stream. m_retval stays -1 until a byte arrives, and
 * is -1 after a read error.
 */
public class ReadByteObj extends Thread
  {
  public int    m_retval = -1;

  public void run()
    {
    try
      { m_retval = m_read.read(); }
    catch (IOException e) { LxLogMgr.logException(e); m_retval = -1; }
    }
  }
}
