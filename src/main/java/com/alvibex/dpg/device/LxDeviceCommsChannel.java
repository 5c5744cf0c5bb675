package com.alvibex.dpg.device;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.io.LxBaseUDPCommsPortal;
import com.alvibex.dpg.io.LxSerialCommsPortal;
import com.alvibex.dpg.io.LxiHostCommsPortal;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * Owns one comms portal, one protocol driver, a list of feature proxies and the scanner thread
 * that runs run(). Devices are not polled until open() has created the thread and start() has
 * launched it.
 */
public class LxDeviceCommsChannel extends LxBaseExternalizableBean implements Runnable {
   /** seconds to milliseconds */
   public static final int s_seconds2MillisConversion = 1000;
   
   /** members */
   protected LxiHostCommsPortal  m_commsPortal; 
   protected LxiDeviceProtocolDriver   m_driver;
   protected Vector m_managedDeviceList;
   protected Thread m_scanner;
   protected Vector m_connectionListeners;

   /**
    * Volatile because other threads write these and the scanner thread reads them on every pass.
    */
   private volatile boolean   m_channelPaused;
   private volatile boolean   m_channelChanged;

   private int   m_scanInterval;
   /**
    * Set by requestStop() before the interrupt, so a scanner woken from sleep sees it and returns.
    */
   private volatile boolean   m_stopRequested;
   
   /** Name & Numbering definitions */
   private int   m_nameCount;                            // used for named sequencing.
   private static final String MANAGED_DEVICES_PROPNAME = "managedDevices";
   private static final String s_nameRoot = "Com";
   /**
    * Shared by all channels so each new channel gets the next number; readConfiguration moves it
    * past any stored number.
    */
   private static int   s_nameCounter = 0;

   /**
    * constructor.
    */
   public LxDeviceCommsChannel( )
   {
      /** assign the next sequential name */
      try {
         m_nameCount = s_nameCounter;
         // Post-increment: the name uses the current value, then the counter advances. The first
         // two channels become "Com0" and "Com1".
         setName(s_nameRoot + s_nameCounter++);
      }
      catch (PropertyVetoException pveOops) {
         LxLogMgr.logError("Error instantiating LxDeviceCommsChannel", "LxDeviceCommsChannel constructor", null, pveOops);
      }
      
      m_connectionListeners = new Vector(1);
      // Starts paused, so event-source devices are not polled until the flag is cleared; other
      // devices are polled regardless.
      m_channelPaused = true;
   }


   /**
    * createChannelAndDevice - this is used to create the comms channel and a monitoring device given the
    * device properties.
    */
   public static LxDeviceCommsChannel createChannelAndDevice( LxDeviceProps devProps)
   {
      /** create the base channel object */
      LxDeviceCommsChannel newChannel = new LxDeviceCommsChannel();
      if (null!=newChannel) {

         /** if newly created, default the update interval */
         newChannel.setUpdateInterval(1);

         /** next set the protocol driver */
         Class devProtoClass = LxDeviceProps.getProtocolClass( devProps.getInt("deviceProtocol", 0));

         // Any failed step below sets the result to null, so callers get either a fully built
         // channel or null.
         if (null!=devProtoClass) {
            
            newChannel.setProtocol(devProtoClass);      // set the driver now that we have the class
            // setProtocol(Class) only logs instantiation errors, so the driver is read back to see
            // whether one was set.
            LxiDeviceProtocolDriver deviceProtocol = newChannel.getProtocol();
            if (null!=deviceProtocol) {

               /** dump any driver specific properties */
               deviceProtocol.setProperties( devProps );

               /** now add the comms portal */
               String commsPortName = (String)devProps.get( "commsPortalName");
               Class commsPortal = LxDeviceProps.getCommsPortalClass( devProps.getInt("commsPortalClass", 0));
               if (null!=commsPortal) {

                  newChannel.setCommsPortal( commsPortal, commsPortName);

                  // setCommsPortal logs failures and returns early on a null name, leaving the
                  // portal null for a new channel; reading it back catches both cases.
                  LxiHostCommsPortal hostPortal = newChannel.getHostCommsPortal();
                  if (null!=hostPortal) {
                     /**
                      * Once all the devProps are setup, create & init the proxy which can now be passed
                      * to the channel. 
                      */
                     LxDeviceFeatureProxy proxy = LxDeviceFeatureProxy.createFeatureProxyAndDevice( devProps);
                     if (null!=proxy) {

                        /** add the device to the newly created Virtual Device */
                        LxDeviceFeatureProxy[] aFeatures = new LxDeviceFeatureProxy[] { proxy };
                        newChannel.setManagedDevices( aFeatures);
   
                        /** and finally set the version number of the property file format */
                        try {
                           // Version 2 tells readConfiguration that the managed devices are stored
                           // as feature proxies and the driver as an object.
                           newChannel.setPFVersion( 2);
                        } catch (PropertyVetoException pve ) {
                           newChannel = null;
                        }
                     } else {
                        hostPortal.close();
                        newChannel = null;
                     }
                  } else {
                     newChannel = null;
                  }
               } else {
                  newChannel = null;
               }
            } else {
               newChannel = null;
            }
         } else {
            newChannel = null;
         }
      }

      return newChannel;
   }


   /**
    * addConnectionListener - used to add a connection listener that can respond to 
    * device connection events.
    */
   public synchronized void addConnectionListener( LxiDeviceListener newListener )
   {
      if (null!=m_connectionListeners) {
         // Duplicate listeners are ignored, so each one gets a single callback per event.
         if (! m_connectionListeners.contains( newListener)) {
            m_connectionListeners.addElement( newListener);
         }
      } 
   }


   /**
    * getPropertiesFor - returns a device property for the specified device
    */
   protected LxDeviceProps getPropertiesFor( String deviceName)
   {
      LxDeviceProps devProps = null;
      
      int length = m_managedDeviceList.size();
      // The first proxy that returns properties for the name wins; later proxies are not asked.
      for( int i=0; i<length && null == devProps; i++) {
         devProps = ((LxDeviceFeatureProxy)m_managedDeviceList.elementAt(i)).getProperties(deviceName);
      }
      
      return devProps;
   }


   /**
    * getProperties - returns a device property for the specified device
    */
   public LxDeviceProps getProperties( String deviceName)
   {
      LxDeviceProps devProps = getPropertiesFor( deviceName);
      if (null==devProps) {
         return null;
      } else {
         
         // The channel-level settings are written into the props object returned by the proxy, so
         // callers see portal, protocol and interval together.
         int commsClass = LxDeviceProps.getCommsPortalType( m_commsPortal.getClass());
         devProps.put( "commsPortalName", m_commsPortal.getName());
         devProps.putInteger( "commsPortalClass", commsClass);
         devProps.putInteger( "deviceProtocol", LxDeviceProps.getProtocolType( m_driver.getClass()));
         devProps.putInteger( "scanInterval", getUpdateInterval());

         /** add the protocol list to the devProps, so that another display can list them */
         StringBuffer idList = new StringBuffer();
         int[] protIDs = LxDeviceProps.getProtocols();
         for( int i=0; i<protIDs.length; i++) {
            // For protocol IDs {1, 3, 7} this builds "1, 3, 7".
            idList.append( (i>0 ? ", " : "") + Integer.toString( protIDs[i]));
         }
         // Readers must look up this exact key spelling.
         devProps.put( "protcolTypes", idList.toString());

         if (null!=m_driver)
            m_driver.getProperties( devProps );
      }

      return devProps;
   }


   /**
    * getProtocol - used to retrieve the complete protocol object so that it is available to other
    * monitoring drivers.
    */
   public LxiDeviceProtocolDriver getProtocol( )
   {
      return m_driver;
   }


   /**
    * getProtocols - returns a list of valid protocols supported by this instance of the Device Driver
    * framework and system.
    */
   public int[] getProtocols( )
   {
      return LxDeviceProps.getProtocols();
   }


   /**
    * getUpdateInterval - returns the number of seconds between device update calls
    */
   public int getUpdateInterval( )
   {
      return m_scanInterval/s_seconds2MillisConversion;
   }


   /**
    * getUpdateSleepInterval - returns the number of milliseconds between device update calls
    */
   public int getUpdateSleepInterval( )
   {
      return m_scanInterval;
   }
   
   
   /**
    * isLocal - returns true if the com port for the base device is local/serial and false
    * if network(UDP/IP).
    */
   public boolean isLocal( )
   {
      // Any portal type other than 2 counts as local.
      return (LxDeviceProps.getCommsPortalType( m_commsPortal.getClass()) != 2);
   }


   /** 
    * kickStart - starts the device monitoring thread when the thread has been previously
    * stopped.
    */
   public boolean kickStart( )
   {
      /** See if the init method has been run, if not, then run it */
      if (m_scanner==null)
         open();
        
      if (m_scanner!=null) {

         // Starts the scanner only when it is not already running; the return value reports
         // whether it runs afterwards.
         if (!m_scanner.isAlive()) {
            start();
         }

         return m_scanner.isAlive();

      } else {
         return false;
      }
   }


   /**
    * open - initializes the protocol driver and associated comms channel as well as
    * initializes the monitor thread.
    */
   public void open( )
   {
      /** Run the devices init method/routine for all the devices attached */
      m_driver.init( m_commsPortal);

      /** now all the comm devices are ready, add the connection listeners and fire things up */
      if (null!=m_managedDeviceList) {
         // The driver was initialised on the portal above before any device is opened against it.
         int length = m_managedDeviceList.size();
         for( int i=0; i<length; i++) {
            LxDeviceFeatureProxy devFeatMgr = (LxDeviceFeatureProxy)(m_managedDeviceList.elementAt(i));
            // Order per proxy: init, register as connection listener, then open with the driver,
            // so the proxy is listening before its device can connect.
            devFeatMgr.init();
            
            /** now add as a connection listener and open the device */
            addConnectionListener( devFeatMgr);
            devFeatMgr.open( m_driver);
         }         
      } else {
         LxLogMgr.log( getName() + " - No Managed Devices to open!", "LxDeviceCommsChannel.open");
      }

      // Only creates the thread, named after the channel; start() launches it.
      m_scanner = new Thread( this, getName());
   }


   /**
    * close - terminates the indirect connection and protocol driver, effectively rendering
    * this object unavailable for use.
    */
   public void close( )
   {
      if (m_commsPortal!=null) {
         LxLogMgr.log( "Attempting to close port " + m_commsPortal.getName(), "LxDeviceCommsChannel.close");
         m_commsPortal.close();
      }
      
      if (m_driver!=null)
         m_driver.release();
   }


   /**
    * setProperties - sets the properties for the given device. 
    *
    *  Note: 
    *  This routine handles closing any comms devices and cleaning up resources for the device being
    *  modified. This should result in being able to change any device/driver communications parameters
    *  or protocols effectively creating a new driver/managed devices instance as directed by the passed
    *  property set matrix.
    */
   public boolean setProperties( String deviceName, LxDeviceProps newProps )
   {
      LxManagedDevice devToChange = getManagedDevByName( deviceName);
      if (null!=devToChange) {

         /** Error checking for each type of potential change being addressed here 
          *
          *  Note that the classes used and the protocols are not concretely verified
          *  other than creating an instance in the try/catch block. This is a simple
          *  workaround to check for correct class types and values. Good candidate for
          *  the first place to start adding some better range checking.
          */
         String newCommPortName = (String)newProps.get( "commsPortalName");
         Class  newCommPortType = LxDeviceProps.getCommsPortalClass( newProps.getInt( "commsPortalClass", 0));
         // Only a changed name with a known portal class is checked here. Serial ports are
         // trial-opened and closed to prove they are usable; other portal types are accepted
         // without opening.
         if (null==m_commsPortal || ((null==newCommPortName || ! newCommPortName.equals(m_commsPortal.getName())) && null!=newCommPortType)) {
            try {
               LxiHostCommsPortal newCommPort = (LxiHostCommsPortal)newCommPortType.newInstance();

               /**
                * Now verify that it can be initialized if it is a local serial port. Any
                * potential network connections need to be handled by the monitoring device
                * on a thread however, so APPLIES ONLY TO SERIAL PORTS.
                */
               if (newCommPort instanceof LxSerialCommsPortal) {
                  try {
                     // A serial port without a name is rejected.
                     if (null==newCommPortName)
                        return false;
                     newCommPort.open(newCommPortName);
                     newCommPort.close();
                  } catch (IOException e) {
                     return false;
                  }
               }
            } catch (InstantiationException ie) {
               LxLogMgr.logError( "Error instantiating commsPortalType", "LxDeviceCommsChannel.setProperties", null, ie);
               return false;
            } catch (IllegalAccessException iae) {
               LxLogMgr.logError( "Access error", "LxDeviceCommsChannel.setProperties", null, iae);
               return false;
            }
         }

         /** now verify that the protocol handler is valid and instantiate class */
         Class  newProtocolHandler = LxDeviceProps.getProtocolClass( newProps.getInt( "deviceProtocol", 0));
         // A new driver is made only when the class differs; setProtocol stops the scanner first.
         if (null==m_driver || (newProtocolHandler!=m_driver.getClass() && null!=newProtocolHandler)) {
            /** Things need to reset, so break the connections */ 
            setProtocol(newProtocolHandler);
         }

         if (null!=m_driver) {
            m_driver.setProperties(newProps);
         }

         /** ensure that the comms portal is up to handle the changes */
         boolean shutdownDevice = false;
         // The portal is replaced when its class or name changes. Listeners hear "disconnected"
         // before the device is terminated, and the driver is re-initialised on the new portal
         // afterwards.
         if (null==m_commsPortal || (newCommPortType != m_commsPortal.getClass() && newCommPortType!=null) ||
                                    (null!=newCommPortName && ! newCommPortName.equals( m_commsPortal.getName()) && newCommPortType!=null)) {

            /** This device is going to change take it off intenet */
            callConnectionListeners( devToChange, shutdownDevice);
            devToChange.terminate();

            setCommsPortal( newCommPortType, newCommPortName);
            
            /** and finally I need to restart the controller driver */
            m_driver.init( m_commsPortal);
         }

         /** Now notify the device of any changes that might be device specific */
         int length = m_managedDeviceList.size();
         for( int i=0; i<length; i++) {
            LxDeviceFeatureProxy devFeatMgr = (LxDeviceFeatureProxy)(m_managedDeviceList.elementAt(i));
            // The first proxy that accepts the properties ends the loop.
            if (devFeatMgr.setProperties( deviceName, newProps))
               break;
         }
      }
      
      // Also true when no device has this name.
      return true;
   }


   /**
    * pause/resume Channel device monitoring functions.
    */
   public void pauseChannel( boolean status)
   {
       // This being volatile, a local copy isn't needed
       m_channelPaused = status;
   }
    

    /**
     * terminate the channel cleanly, removing all relational dependencies for this device. In this
     * case only the device need be passed since the channel already contains all other necessary
     * references.
     */
    public synchronized int terminate( LxManagedDevice devToWatch)
    {
        /** terminate the device and fire off the device down connection callbacks */
        this.callConnectionListeners( devToWatch, false);
        devToWatch.terminate();

        // The device is terminated and listeners told before the thread and ports are stopped.
        fullStop();

        /** finally make certain that all these are nulled so MUTEX can be guranteed */
        m_connectionListeners = null;
        // Cleared after fullStop, so later addConnectionListener calls are ignored and
        // callConnectionListeners does nothing.
        m_managedDeviceList   = null;
        
        m_driver       = null;
        m_commsPortal  = null;
        
        return 0;
    }


   /**
    * callConnectionListeners - this is used to call the deviceConnectionCb routine on each
    * listener created for this object. This does not do anything complex, it allows a class
    * to create and register a class which can be notified of device connection and disconnection
    * events as well as the registered device itself.
    */
   private final void callConnectionListeners( LxManagedDevice devObj, boolean driverConnected )
   {
      // The list can be null after terminate().
      if (m_connectionListeners != null) {
         int lastConnection = m_connectionListeners.size();
         for( int i=0; i<lastConnection; i++ ) {
            LxiDeviceListener oneConnection = (LxiDeviceListener)m_connectionListeners.elementAt(i);
            // Callbacks run synchronously on the calling thread, often the scanner, so a slow
            // listener delays the scan.
            oneConnection.deviceConnectionCb( this, devObj, driverConnected);
         }
      }
   }


   /**
    * run is the itterative driver callback/dispatch thread. It is responsible for
    * looping through all devices and making certain that a device is being serviced
    * with updates. This routine accesses a protocol specific driver using an open
    * and working comms channel to monitor a physical device. The approach here is
    * that any device that is open will be regularly serviced. If a comms fault is found
    * the device is closed. Other threads are responsible for creating/re-creating events
    * which fire up open() and start() as required.
    */
   public void run( )
   {
       // Only the first failed connect in this thread's life is reported and followed by a 10 s
       // pause; the counter is never set back to 1.
       int connectionMsgCnt = 1;
       // Shared across all devices and alternates 1, 2, 1, 2 on each updateCache call; the first
       // call gets 1.
       int watchDogCache = 0;
       
       /** Running loop thread */
       while (!m_stopRequested) {

         /** remember when this pass started */
         long updateInterval = System.currentTimeMillis();
         
         if (null != m_managedDeviceList) {

            /** For each device attached to this comm channel */
            int numDevices = m_managedDeviceList.size();
            for (int i = 0; i < numDevices; i++) {

               LxDeviceFeatureProxy devFeatMgr = (LxDeviceFeatureProxy)m_managedDeviceList.elementAt(i);
               LxManagedDevice[] devToWatch = devFeatMgr.getManagedDevices();
               for( int devNum=0; devNum<devToWatch.length; devNum++) {
                  LxManagedDevice thisDev = devToWatch[devNum];

                  // Unlicensed devices are never connected or polled; the paused re-registration
                  // below still applies to them.
                  if (LxDeviceFeatureMgr.isDeviceLicensed(thisDev)) {
               
	                 // Pausing suspends only event-source devices.
	                 if (!m_channelPaused || !thisDev.isEventSource()) {
	                       
	                     if (!thisDev.isConnected()) {
	                
	                        /** Try to connect to the device, notify listeners of any devices that went disconnected */
	                        try {
	                           // Each pass with a disconnected device reopens the portal under its
	                           // current name; the driver is initialised only once.
	                           m_commsPortal.open( m_commsPortal.getName());
	       
	                           if (!m_driver.isInited()) {
	                              m_driver.init(m_commsPortal);
	                           }
	                        } 
	                        catch( IOException ie) {
	                           // Set by setCommsPortal, so an open failure is posted and logged
	                           // once per portal change, not on every pass.
	                           if (m_channelChanged) {
	                              m_channelChanged = false;
	                              String errMsg;
	                              // The serial-port branch uses a different resource message from
	                              // the other portal types.
	                              if (m_commsPortal instanceof LxSerialCommsPortal) {
	                                 errMsg = LxDeviceResources.rb.getString( 146);
	                              } else {
	                                 errMsg = LxDeviceResources.rb.getString( 147);
	                              }
	                              String portName = m_commsPortal.getName();
	                              Object args[] = { portName };
	                              errMsg = MessageFormat.format(errMsg, args );
	                           
	                              LxExecutor.postMessage( errMsg, "LxDeviceCommsChannel.run");
	                              LxLogMgr.logError( errMsg, "LxDeviceCommsChannel.run", null, ie);
	                           }
	                        }

	                        // Connecting is tried even if the portal open above failed.
	                        if (thisDev.connect()) {
	                           /** Need the state to change before reporting it */
	                           this.callConnectionListeners( thisDev, true);
	                        } else {
	                           if (1==connectionMsgCnt) {
	                              this.callConnectionListeners( thisDev, false);
	                              connectionMsgCnt=0;
	                 
	                              /** since this reported it needs to wait for the next go */
	                              try {
	                                 // Thread.sleep is static, so this pauses whichever thread is
	                                 // running run().
	                                 m_scanner.sleep(10000);
	                              } 
	                              catch( InterruptedException ie) {
	                                 // An interrupt from requestStop ends the thread; any other
	                                 // interrupt just cuts the pause short.
	                                 if (m_stopRequested)
	                                    return;
	                              }
	                           }
	                        }

	                     } 
	                     else {
	                        /** 
	                         * This should never happen, but if the state was checked while async unkttached
	                         * connection, then it would cause a problem, so handle it here.
	                         */
	                        if (thisDev.isReconnecting()) {
	                           /** ok if the state returned to connected, notify the listeners */
	                           if (!thisDev.isReconnecting()) {
	                              // The state is read again so listeners hear of the reconnection
	                              // only once it has finished.
	                              this.callConnectionListeners( thisDev, true);
	                           }
	                        } else {
	                           /** 
	                            * otherwise do housekeeping on the device, make certain that it is 
	                            * being polled at regualr intervals and report if any changes.
	                            */
	                           watchDogCache = LxManagedDevice.DATASET_P1 == watchDogCache ? LxManagedDevice.DATASET_P2 : LxManagedDevice.DATASET_P1;
	                           
	                           thisDev.updateCache(watchDogCache);

	                           /** and check for any drop connection due to error */
	                           if (!thisDev.isConnected()) {
	                              // Unlike failed connects, each drop is reported and followed by
	                              // a 10 s pause.
	                              this.callConnectionListeners( thisDev, false);

	                              /** since this reported it needs to wait for the next go */
	                              try {
	                                 m_scanner.sleep(10000);
	                              } 
	                              catch( InterruptedException ie) {
	                                 if (m_stopRequested)
	                                    return;
	                              }
	                           }

	                        }
	                     }
	                 }
                  }// if (LxDeviceFeatureMgr.isDeviceLicensed()...
	                 
	              /**
	               * If the channel is paused, wait and then re-register the alerts of event sources
	               */
	              if (m_channelPaused && thisDev.isEventSource()) {
	                  
	                 // Each paused event-source device adds 5 s to the pass before its proxy's
	                 // alerts are registered again.
	                 try {
	                    //thread will wait here for some 5 seconds and then register the alerts
	                    m_scanner.sleep(5000);
	                 } 
	                 catch( InterruptedException ie) {
	                    if (m_stopRequested)
	                       return;
	                 }
	                 devFeatMgr.registerAlerts();
	              }
               }
            }

         } else {
            // With no device list, a placeholder proxy holding a default device is installed and
            // opened, so the next pass has something to iterate.
            LxManagedDevice[] atmpDeviceList = 
                    new LxManagedDevice[] { new LxManagedDevice() };
            LxDeviceFeatureProxy[] atmpProxyList = 
            		new LxDeviceFeatureProxy[] { new LxDeviceFeatureProxy() };
            
            atmpProxyList[0].setManagedDevices(atmpDeviceList);
            setManagedDevices(atmpProxyList);
            atmpProxyList[0].open(m_driver);
         }

        /** finished all devices, sleep until timer expires, then launch again */
        try {
           // Sleeps for whatever is left of the interval. With 4000 ms and a 1500 ms pass it
           // sleeps 2500 ms; an overrun pass sleeps 9 ms.
           long sleepInterval = (getUpdateSleepInterval() - (System.currentTimeMillis() - updateInterval));
           m_scanner.sleep( sleepInterval > 0 ? sleepInterval : 9);
        } 
        catch( InterruptedException ie) {
        }

      }
   }


   /** start the thread */
   public void start( )
   {
      LxLogMgr.log("Device Comms Channel " + getName() + " started.", "LxDeviceCommsChannel.start");

      // Alerts are registered for every proxy before the thread starts.
      if (null!=m_managedDeviceList) {
         int length = m_managedDeviceList.size();
         for( int i=0; i<length; i++) {
            LxDeviceFeatureProxy devFeatMgr = (LxDeviceFeatureProxy)(m_managedDeviceList.elementAt(i));
            devFeatMgr.registerAlerts();
         }
      }

      if (null != m_scanner) {
         // Cleared before start so the loop runs; a thread object can be started only once.
         m_stopRequested = false;
         m_scanner.start();
      }
   }


   /** fullStop - terminates all running threads and shuts down/closes all comms endpoints */
   public void fullStop()
   {
       // The thread is stopped before the portal and driver are closed, then each proxy is
       // stopped.
       requestStop();
       close();
       
       /** disconnect all attached devices */
       if (null!=m_managedDeviceList) {
           int chnDevCount = m_managedDeviceList.size();
           for( int z=0; z < chnDevCount; z++) {
               /** inform the lx device of the disconnect then disconnect */
               LxDeviceFeatureProxy thisFeatMgr = 
            		   (LxDeviceFeatureProxy)m_managedDeviceList.elementAt(z);
               thisFeatMgr.stop();
           }
       }
   }
   
   
   /** stop the thread */
   public void requestStop( )
   {
      if (null != m_scanner) {

         // Set before the interrupt so the scanner sees it when it wakes. Clearing m_scanner makes
         // kickStart call open() again. Nothing happens here if no scanner exists.
         m_stopRequested = true;   
         m_driver.release();
         m_scanner.interrupt();
         m_scanner = null;
      }
   }


   /** interrupt - sends an interrupt to the scanning thread */
   public void interrupt( )
   {
      if (null!=m_scanner)
         m_scanner.interrupt();
   }


   /** readConfiguration - the storable implementation */
   public void readConfiguration( LxiStoredInfoReader cfgData)
            throws ObjectStreamException, PropertyVetoException 
   {
      /** check to see if this is a new configuration */
      try {
         // When no count is stored, the number assigned at construction is kept.
         m_nameCount = cfgData.getIntValue( "nameCount");
         if (m_nameCount >= s_nameCounter) {
            // A stored count of 5 with the counter at 3 moves the counter to 6, so later channels
            // do not reuse stored names.
            s_nameCounter = m_nameCount+1;
         }
      } catch( LxMissingConfigurationException mce) {
         // no stored name count, keep the one assigned at construction
      }

      int pfVersion = getPFVersion();

      // In order to allow proper comms switchover if an LC has multiple
      // comm devices, this checks either devices or features, and then
      // creates a feature prxoy for each and sets it for the feature list
      if (2 == pfVersion) {
          // Version 2 stores proxies; older data stores bare devices, each wrapped below in its
          // own proxy.
          LxDeviceFeatureProxy[] view = (LxDeviceFeatureProxy[]) cfgData.getValues( MANAGED_DEVICES_PROPNAME);
          setManagedDevices( view );
      }
      else {
          LxManagedDevice[] devs = (LxManagedDevice[]) cfgData.getValues( MANAGED_DEVICES_PROPNAME);
          int numDevices = devs.length;
          LxDeviceFeatureProxy view[] = new LxDeviceFeatureProxy[numDevices];
          for(int i=0; i<numDevices; i++) {
              LxDeviceFeatureProxy feat = new LxDeviceFeatureProxy();
              LxManagedDevice[] atmpDevSet = new LxManagedDevice[] { devs[i] };
              feat.setManagedDevices( atmpDevSet);
              view[i] = feat;
          }
          setManagedDevices( view );
      }

      int rate = cfgData.getIntValue( "scanInterval");
      // A stored interval below 1 second becomes 4 seconds.
      if (rate<1) {
         rate = 4;
         LxLogMgr.log(getName() + " - rate invalid, assigning default", "LxDeviceCommsChannel.readConfiguration");
      }
      setUpdateInterval( rate);

      if (2 == pfVersion) {
         // Version 2 stores the driver object itself; older data stores only its class.
         setProtocol( (LxiDeviceProtocolDriver)cfgData.getValue( "deviceProtocol"));
      }
      else {
         setProtocol( cfgData.getClassValue( "deviceProtocol"));
      }

      setCommsPortal( cfgData.getClassValue( "commsPortalClass"), cfgData.getStringValue( "commsPortalName"));
      
      try {
         // From here on the channel is version 2, matching what writeConfiguration writes.
         setPFVersion( 2);
      }
      catch( PropertyVetoException e) {
         LxLogMgr.logError( "Error reading configuration", "LxDeviceCommsChannel.readConfiguration", null, e);
      }
   }

   /** writeConfiguration - the storable implentation */
   public void writeConfiguration( LxiStoredInfoWriter savedData ) throws java.io.IOException 
   {
      /** write out the channel settings and the managed devices */
      savedData.setValue( "nameCount", m_nameCount );
      savedData.setValue( "commsPortalClass", getHostCommsPortal().getClass());
      savedData.setValue( "commsPortalName", getHostCommsPortal().getName());
      // The driver object is written, not its class, matching the version-2 read.
      savedData.setValue( "deviceProtocol", m_driver);
      savedData.setValue( "scanInterval", getUpdateInterval());
      savedData.setValue( MANAGED_DEVICES_PROPNAME, getManagedDevices());
   }
   
    
   /********************	ACCESSOR/MUTATOR FUNCTIONS	******************************/


   /** getManagedDevices - accessor */
   public final LxDeviceFeatureProxy[] getManagedDevices( )
   {
      // Null, not an empty array, when no list is set.
      LxDeviceFeatureProxy[] result = null;
      if (null!=m_managedDeviceList)
         result = (LxDeviceFeatureProxy[])LxCollectionUtility.toArray( LxDeviceFeatureProxy.class, m_managedDeviceList);

      return result;
   }

   /** getManagedDevByName */
   public final LxManagedDevice getManagedDevByName( String deviceName)
   {
      LxManagedDevice devMgr = null;
      // Requires a device list; the first proxy that knows the name wins.
      int size = m_managedDeviceList.size();
      for( int i=0; i<size && null == devMgr; i++) {
         devMgr = ((LxDeviceFeatureProxy)m_managedDeviceList.elementAt(i)).getManagedDevByName(deviceName);
      }
      
      return devMgr;
   }


   /** Hide the abstract comms association */
   final LxiHostCommsPortal getHostCommsPortal( ) 
   {
      return m_commsPortal;
   }

   /** setProtocol - stops the scanner and sets the protocol driver */
   void setProtocol( LxiDeviceProtocolDriver newProtocol )
   {
      // A null driver is ignored and the current one kept.
      if (null!=newProtocol) {
         requestStop();
         m_driver = newProtocol;
      }
   }


   /** setManagedDevices - accessor */
   final synchronized void setManagedDevices( LxDeviceFeatureProxy[] devicesToManage )
   {
      // Replaces the whole list; it is not merged with the old one.
      m_managedDeviceList = LxCollectionUtility.toVector( devicesToManage);
   }

   /** setUpdateInterval - sets the number of seconds between device update calls */
   public int setUpdateInterval( int seconds )
   {
      // Seconds above 2,147,483 overflow int when converted to milliseconds.
      int oldSeconds = getUpdateInterval();
      int sleepInterval = seconds*s_seconds2MillisConversion;
      m_scanInterval = sleepInterval;

      /** notify the listeners of the base bean */
      firePropertyChange("scanInterval", 
                         new Integer(oldSeconds), 
                         new Integer(seconds));
      // Returns milliseconds, not the seconds passed in.
      return m_scanInterval;
   }

   /** LxiHostCommsPortal mutator method wrapper */
   public void setCommsPortal( Class commsPortClass, String commsPortName)
   {
	   try {
		   // A fresh portal instance is made on every call, using the class's no-arg constructor.
		   LxiHostCommsPortal newCommPort = (LxiHostCommsPortal)commsPortClass.newInstance();

		   /** 
		    * If this is a serial port that fails, just leave the existing one open. This 
		    * eventually drops through with the new comm port being assigned when open called.
		    */
		   try {
			   // A null name leaves the portal and scanner unchanged.
			   if (null==commsPortName)
				   return;
			   // Tells the scanner to report the next open failure once.
			   m_channelChanged = true;
			   // Before the scanner exists, a UDP portal only records its host; opening is left to
			   // the scanner's connect path.
			   if (m_scanner==null && newCommPort instanceof LxBaseUDPCommsPortal) {
				   // If the scanner is not started and it is an Ethernet connection, then just set
				   // the host name. The scanner will open up the socket connection.
				   LxBaseUDPCommsPortal udpPortal = (LxBaseUDPCommsPortal)newCommPort;
				   udpPortal.setHostName(commsPortName);
			   }
			   else {
				   newCommPort.open(commsPortName);
			   }
		   } catch (IOException ie) {
			   // A serial port that fails to open falls back to the current portal. Other types
			   // keep the new, unopened instance.
			   if (newCommPort instanceof LxSerialCommsPortal && null!=m_commsPortal) {
				   newCommPort = m_commsPortal;
			   }
		   }

		   /** now terminate the existing comms device after a switchover */
		   requestStop();
		   // requestStop and close act on the previous portal and driver, so the new portal is
		   // assigned only afterwards.
		   close();

		   m_commsPortal = newCommPort;
	   } catch (InstantiationException ie) {
		   LxLogMgr.logError( "Error instantiating commsPortalType", "LxDeviceCommsChannel.setCommsPortal", null, ie);
	   } catch (IllegalAccessException iae) {
		   LxLogMgr.logError( "Access error", "LxDeviceCommsChannel.setCommsPortal", null, iae);
	   }
   }

   /** setProtocol - instantiates and sets the protocol driver of the given class */
   public void setProtocol( Class newProtocolClass )
   {
      if (null!=newProtocolClass) {
         try {
            // Instantiation failures are logged and the current driver is kept.
            setProtocol( (LxiDeviceProtocolDriver) newProtocolClass.newInstance());
         } catch (InstantiationException ie) { 
            LxLogMgr.logError( "Error instantiating devProtocol", "LxDeviceCommsChannel.setProtocol", null, ie);
         } catch (IllegalAccessException iae) {
              LxLogMgr.logError( "Access error", "LxDeviceCommsChannel.setProtocol", null, iae);
         }
      }
   }

}
