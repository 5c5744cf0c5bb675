package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxFeatureAlertType;
import com.alvibex.dpg.event.LxiFeatureAlertListener;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxUpsBatteryStateValue;
import com.alvibex.dpg.feature.LxUpsOutputSourceValue;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

/**
 * A feature-bearing class for a managed UPS. The URL connector <code>file</code>
 * field must specify the desired COM port to generate a connection.
 *
 */
public class LxManagedUps extends LxManagedDevice
{

// maintain a device state cache.
private static final Hashtable s_states = new Hashtable();

/**
 * The default refresh interval passed to setRefreshInterval.
 */
public static final int DEFAULT_REFRESH_CYCLE = 4;

/**
 *
 * Create a managed UPS from the given connector. The port name is taken
 * from the URL <code>file</code> part.
 *
 * @param connector A UPS URL describing the UPS
 * @exception IOException If no connection can be generated.
 * @see LxUpsOutputSourceValue
 * @see LxUpsBatteryStateValue
 */
public LxManagedUps(URL connector) throws IOException
  {
  super(LxManagedDeviceType.UPS, connector);
  LxUpsFeature feature = null;
  String key;

  int idx = 0;
  // Features are built from the connection's keys in order, stopping at the first null key.
  while ((key = m_connection.getHeaderFieldKey(idx)) != null)
    {
    if (key.equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()))
      feature = new LxUpsFeature( LxFeatureDefinition.getLxFeatureDefinition
                                  (key), LxUpsOutputSourceValue.NORMAL);
    else if (key.equals(LxFeatureDefinition.UPS_BATTERY_STATE.toString()))
      feature = new LxUpsFeature( LxFeatureDefinition.getLxFeatureDefinition
                                  (key), LxUpsBatteryStateValue.NORMAL);

    if (feature != null)
      {
      m_managedFeatures.put(key, feature);
      }
    idx++;
    }

  // The refresh thread is created here but runs only after start().
  m_refresher = new Thread(this, this.toString());
  setRefreshInterval(DEFAULT_REFRESH_CYCLE);
  }

/**
 * Cause this UPS feature to refresh itself from the actual device.
 */
public synchronized void refresh()
  {
  if (null == m_connection)
    return;

  String key;
  int idx = 0;
  while ((key = m_connection.getHeaderFieldKey(idx)) != null)
    {
    // A null value skips the key, leaving both the feature and the cached state unchanged.
    String value = m_connection.getDeviceData(key);
    if (null == value)
      {
      idx++;
      continue;
      }

    LxUpsFeature feature =
      (LxUpsFeature)m_managedFeatures.get(key);

    // The cached state is read before setValue. On the first refresh the cache is seeded from the
    // initial NORMAL value. So a first reading of NORMAL raises no alert, while a first non-normal
    // reading does.
    String oldState = getCachedDeviceState(key);

    feature.setValue(value);

    if (oldState == null ||
       !oldState.equals(feature.getValue().toString()))
      {
      LxFeatureAlertType alertType = null;

      //
      // update the cache with the new state.
      //
      cacheDeviceState(key, feature.getValue().toString());

      if (key.equals(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString()))
        {
        if (feature.getValue().toString().
            equals(LxUpsOutputSourceValue.NORMAL.toString()))
          alertType = LxFeatureAlertType.UPS_RETURN_TO_NORMAL;
        else if (feature.getValue().toString().
                 equals(LxUpsOutputSourceValue.ON_BATTERY.toString()))
          alertType = LxFeatureAlertType.UPS_ON_BATTERY;
        }
      else if (key.equals(LxFeatureDefinition.UPS_BATTERY_STATE.toString()))
        {
        if (feature.getValue().toString().
            equals(LxUpsBatteryStateValue.LOW.toString()))
          alertType = LxFeatureAlertType.UPS_LOW_BATTERY;
        else if (feature.getValue().toString().
                 equals(LxUpsBatteryStateValue.WEAK.toString()))
          alertType = LxFeatureAlertType.UPS_WEAK_BATTERY;
        }

      // A change back to battery NORMAL, or an unmatched value, sends no alert.
      if (null != alertType)
        {
        LxFeatureAlert alert =
          new LxFeatureAlert(feature, m_deviceLink, alertType);
        // Listeners are called on the refresh thread while this object's lock is held.
        for (int listener=0;
             listener < m_alertListeners.size();
             listener++)
          {
          LxiFeatureAlertListener al =
            (LxiFeatureAlertListener)m_alertListeners.elementAt(listener);
          al.featureAlertCb(alert);
          }
        }
      }
    idx++;
    }
  }

/**
 * The Thread run method. This method calls the {@link #refresh()} method
 * and then sleeps for the refresh interval.
 *
 */
public void run()
  {
  while (true)
    {
    refresh();
    // An interrupt is logged and the loop goes on; only stop() ends it.
    try { Thread.sleep(m_refreshInterval); }
    catch (InterruptedException e)
      { LxLogMgr.log("LxManagedUps.run() " + e); }
    }
  }

/**
 * Get the current value of the specified feature; the value is not changed.
 *
 * @param name The feature name.
 * @param value Ignored
 * @return A string representing the current value, or null if the feature is unknown
 */
public String setValue(String name, String value)
  {
  // The value is ignored; this only reads the current feature value.
  LxUpsFeature rc = (LxUpsFeature)m_managedFeatures.get(name);
  if (rc != null)
    return rc.getValueString();
  else
    return null;
  }

/**
 * Starts the refreshing process.
 *
 */
public void start()
  {
  if (m_refresher != null)
    m_refresher.start();
  }

/**
 * Stops the refreshing process and closes the connection.
 *
 */
public void stop()
  {
  if (m_refresher != null)
    m_refresher.stop();
  if (m_connection != null)
    m_connection.disconnect();
  }

//
// add the state of the device to the device state cache.
//
protected void cacheDeviceState(String featureName, String state)
  {
  // s_states is static and keyed by device link. Instances with equal links therefore share cached
  // states, and those states outlive any one instance.
  Hashtable deviceStates = (Hashtable)s_states.get(m_deviceLink);
  if (deviceStates == null)
    {
    deviceStates = new Hashtable();
    s_states.put(m_deviceLink, deviceStates);
    }
  deviceStates.put(featureName, state);
  }

//
// get the current state from the device state cache.
//
protected String getCachedDeviceState(String featureName)
  {
  Hashtable deviceStates = (Hashtable)s_states.get(m_deviceLink);

  if ((deviceStates == null) ||
      (deviceStates.get(featureName) == null))
    {
    //
    // sync to the current state.
    //
    String currentState =
      ((LxFeature)m_managedFeatures.get(featureName)).getValue().toString();
    cacheDeviceState(featureName, currentState);

    return currentState;
    }
  else
    {
    return (String)deviceStates.get(featureName);
    }
  }
}
