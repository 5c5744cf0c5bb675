package com.alvibex.dpg.eclipse.node;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.app.mainViewer.LxMainViewerApp;
import com.alvibex.dpg.device.LxDeviceListItem;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxManagedDeviceType;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.LxGuiFeature;
import com.alvibex.dpg.eclipse.LxGuiFeatureGroup;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eventReact.LxEventReactDatabaseList;
import com.alvibex.dpg.eventReact.LxEventReactDeviceInfo;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPSSException;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.publish.LxServiceInvocationRequest;
import com.alvibex.dpg.publish.LxServiceInvocationResult;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiServiceExecutionMgr;
import com.alvibex.dpg.publish.LxiSubscriber;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxKeywordSupport;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

/**
 * Represents one workstation to the GUI.
 */
public class LxGuiWorkstation extends LxGuiActiveObjectProxy implements LxiGuiEventReactDatabaseOwner
{
   /**
    * Property name fired by updateDeviceList, carrying the old and new device child arrays.
    */
   public static final String DEVICELIST_PROPNAME = "DeviceList";

   /**
    * Property name fired by updateDatabaseList, carrying the old and new database child arrays.
    */
   public static final String DATABASELIST_PROPNAME = "DatabaseList";

   // workstation connection state

   /** Workstation is currently attempting to connect */
   public static final int WS_CONNECTING = 0;

   /** Workstation is currently connected */
   public static final int WS_CONNECTED = 1;

   /** Workstation is disconnected because the user entered an invalid MLA password */
   public static final int WS_NOT_CONNECTED_INVALID_PASSWORD = 2;

   /** Workstation is disconnected because remote access is denied */
   public static final int WS_NOT_CONNECTED_REMOTE_ACCESS_DENIED = 3;

   /**
    * Workstation is disconnected because the viewer's and gateway's mss versions don't match
    */
   public static final int WS_NOT_CONNECTED_ML_VERSION_MISMATCH = 4;

   /** Workstation is disconnected because it was unable to be reached. */
   public static final int WS_NOT_CONNECTED_UNREACHABLE = 5;

   /**
    * Starts at 0, which is WS_CONNECTING.
    */
   private int m_connectionState;

   /**
    * The child classes the child support helper accepts. Both constructors install this list.
    */
   private static Class s_permittedChildren[] =
   { LxGuiDevice.class, LxGuiEventReactDatabase.class, LxGuiFeature.class, LxGuiFeatureGroup.class };

   private static Icon s_tinyDisplayIcon = LxImageUtility.createClassIcon(LxGuiWorkstation.class, "workstation",
      1);

   private static Icon s_smallDisplayIcon = LxImageUtility.createClassIcon(LxGuiWorkstation.class, "workstation",
      2);

   private static Icon s_mediumDisplayIcon = LxImageUtility.createClassIcon(LxGuiWorkstation.class, "workstation",
      3);

   private static Icon s_largeDisplayIcon = LxImageUtility.createClassIcon(LxGuiWorkstation.class, "workstation",
      4);

   private static Icon s_hugeDisplayIcon = LxImageUtility.createClassIcon(LxGuiWorkstation.class, "workstation",
      5);

   /**
    * Shared by every workstation, so a keyword added through addStaticKeyword applies to all of
    * them.
    */
   private static LxKeywordSupport s_keywordSupportHelper = new LxKeywordSupport();

   private static LxiGuiStatusDef s_statusDef = new LxGuiStatusDef4Pack(); 

   /**
    * Static and shared by all workstations, keyed by translated host name. Entries are written
    * from service info callbacks and read through getServiceInfo.
    */
   private static Hashtable s_serviceInfoCache = new Hashtable(7);

   private LxSubscriptionInfo m_subInfoServiceInfo;

   private Vector m_subInfoVec;

   private boolean m_bSubscriptionsStarted;

   private transient LxWorkQueue m_workQueue = null;

   public LxGuiWorkstation()
   {
      getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
      // The workstation is its own owner. Devices and databases added later get this workstation
      // as their owner.
      setOwner(this);
   }

   public LxGuiWorkstation(LxHostDef hostDef)
   {
      super(hostDef);
      getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
      setOwner(this);
   }

   /**
    * Add a device to the hardware model.
    * 
    * @param devProps the device configuration properties.
    */
   public int addDevice(LxDeviceProps devProps)
   {
      // Stays -1 when props are null, when no service is found, and when the call fails or throws.
      int deviceId = -1;

      if (devProps != null)
      {
         LxiServiceExecutionMgr serviceMgr = LxBroker.getServiceExecutionMgr();
         String host = getHostDef().getHostName();

         LxServiceId[] servIdArray = serviceMgr.findServiceId("addDevice", host);
         if (servIdArray != null && servIdArray.length > 0)
         {
            // Only the first matching service ID is used.
            LxServiceId serviceId = servIdArray[0];

            Serializable args[] = new Serializable[] {devProps};

            LxServiceInvocationRequest request = new LxServiceInvocationRequest(serviceId, args);

            try
            {
               // Waits up to 60000 ms (60 s) for the result. The NullPointerException catch below
               // covers a null response or result.
               LxServiceInvocationResult result =
                  serviceMgr.invokeService(request, 60000L).getResult();
               Serializable devId = result.getReturnValue();

               if (result.wasSuccessful())
               {
                  // The return value is read only when the invocation succeeded.
                  deviceId = ((Integer) devId).intValue();
               }
               else
               {
                  LxLogMgr.logError("Service invocation unsuccessful.", "LxGuiWorkstation.addDevice");
               }
            }
            catch (NullPointerException e)
            {
               LxLogMgr.logError("Null response/result.", "LxGuiWorkstation.addDevice", null, e);
            }
            catch (LxPSSException e)
            {
               LxLogMgr.logError("Pub/sub/serv exception.", "LxGuiWorkstation.addDevice", null, e);
            }
            catch (IllegalArgumentException iae)
            {
               LxLogMgr.logError("Invalid arguments.", "LxGuiWorkstation.addDevice", null, iae);
            }
         }
         else
         {
            LxLogMgr.logError("ERROR: Unable to find service ID for service: addDevice"
               + " on host: " + host, "LxGuiWorkstation.addDevice");
         }
      }

      return deviceId;
   }

   /**
    * Remove a device from the hardware model.
    * 
    * @param devPubSubId the pubSubId for the device.
    */
   public int deleteDevice(String devPubSubId)
   {
      int EXIT_FAILED = -1;
      // Stays -1 when the id is null, when no service is found, and when the call fails or throws.
      // Otherwise it holds the service's own Integer status.
      int deleteStatus = EXIT_FAILED;

      if (devPubSubId != null)
      {
         LxiServiceExecutionMgr serviceMgr = LxBroker.getServiceExecutionMgr();
         String host = getHostDef().getHostName();

         LxServiceId[] servIdArray = serviceMgr.findServiceId("deleteDevice", host);

         if (servIdArray != null && servIdArray.length > 0)
         {
            LxServiceId serviceId = servIdArray[0];

            Serializable args[] = new Serializable[] {devPubSubId};

            LxServiceInvocationRequest request = new LxServiceInvocationRequest(serviceId, args);

            try
            {
               LxServiceInvocationResult result = serviceMgr.invokeService(request, 60000L).getResult();
               Serializable statusObj = result.getReturnValue();

               if (result.wasSuccessful())
               {
                  deleteStatus = ((Integer) statusObj).intValue();
               }
               else
               {
                  LxLogMgr.logError("Service invocation unsuccessful.", "LxGuiWorkstation.deleteDevice");
               }
            }
            catch (Exception e)
            {
               // Every exception lands here, including a failed cast of the return value.
               LxLogMgr.logError("Service Invocation '" + request.toString() + "' failed.",
                  "LxGuiWorkstation.deleteDevice", null, e);
            }
         }
         else
         {
            LxLogMgr.logError("ERROR: Unable to find service ID for service: deleteDevice"
               + " on host: " + host, "LxGuiWorkstation.deleteDevice");
         }
      }

      return deleteStatus;
   }

   protected LxKeywordSupport getKeywordSupportHelper()
   {
      return s_keywordSupportHelper;
   }

   public static void addStaticKeyword(String keyword)
   {
      // Null or empty keywords are ignored.
      if (null != keyword && keyword.length() > 0)
      {
         s_keywordSupportHelper.addKeyword(keyword);
      }
   }

   protected final LxiGuiStatusDef getGuiStatusDef()
   {
      return s_statusDef;
   }

   /**
    * Sets the current connection state of this workstation. If this changed, update status (so all descendants will
    * notice this in their status)
    * 
    * @param connectionState integer representing connection state
    * @return the new status
    */
   public int setConnectionState(int connectionState)
   {
      int status;
      // Unknown values join the not-connected group with status IMPAIRED. Connecting and connected
      // both give status NORMAL.
      switch(connectionState)
      {
         default:
            // fall thru
         case WS_NOT_CONNECTED_UNREACHABLE:
         case WS_NOT_CONNECTED_INVALID_PASSWORD:
         case WS_NOT_CONNECTED_REMOTE_ACCESS_DENIED:
         case WS_NOT_CONNECTED_ML_VERSION_MISMATCH:
            status = LxGuiStatusDef4Pack.IMPAIRED;
            break;

         case WS_CONNECTED:
         case WS_CONNECTING:
            status = LxGuiStatusDef4Pack.NORMAL;
            break;
      }

      // if changed, update status, ripple down.
      if (connectionState != m_connectionState)
      {
         // Status is only set when the state changes. The field starts at 0, which is
         // WS_CONNECTING, so calling this with WS_CONNECTING on a new object sets no status. The
         // returned status is computed either way.
         m_connectionState = connectionState;
         setStatus(status);
      }
      return status;
   }

   public int getConnectionState()
   {
      return m_connectionState;
   }

   /**
    * Gets the text describing the current connection state of the device.
    * 
    * @param fSkipConnected true to get no text when the state is connected
    * @return the text (null if connected and fSkipConnected is true, or if the state is unknown)
    */
   public String getConnectionStateDisplayText(boolean fSkipConnected)
   {
      String result = null;
      String pn;

      switch(m_connectionState)
      {
         case WS_CONNECTING:
            result = LxMainViewerResources.rb.getString(LxMainViewerResources.WS_CONNECTING);
            break;

         case WS_CONNECTED:
            if (!fSkipConnected)
            {
               result = LxMainViewerResources.rb.getString(LxMainViewerResources.WS_CONNECTED);
            }
            break;

         case WS_NOT_CONNECTED_INVALID_PASSWORD:
            result = LxMainViewerResources.rb.getString(LxMainViewerResources.WS_INVALID_PASSWORD);
            break;

         case WS_NOT_CONNECTED_REMOTE_ACCESS_DENIED:
            result = LxMainViewerResources.rb.getString(LxMainViewerResources.WS_REMOTE_ACCESS_DENIED);
            break;

         case WS_NOT_CONNECTED_ML_VERSION_MISMATCH:
            // The mismatch and unreachable messages take a product resource string as their first
            // format argument.
            pn = LxProductResources.rb.getString(LxProductResources.GROUP_NAME_NOSYM);

            result = MessageFormat.format(LxMainViewerResources.rb
               .getString(LxMainViewerResources.WS_ML_VERSION_MISMATCH), new Object[] {pn});
            break;

         case WS_NOT_CONNECTED_UNREACHABLE:
            pn = LxProductResources.rb.getString(LxProductResources.GROUP_NAME_NOSYM);

            result = MessageFormat.format(LxMainViewerResources.rb
               .getString(LxMainViewerResources.WS_UNREACHABLE), new Object[] {pn});
            break;

         default:
            break;
      }

      return result;
   }

   public LxWorkQueue getSubscriptionWorkQueue()
   {
      // Created and started lazily. The field is transient, so a deserialized workstation gets a
      // new queue. A null name yields a queue name with an empty suffix.
      if (null == m_workQueue)
      {
         String workstationName = getName();
         if (null == workstationName)
         {
            workstationName = "";
         }

         m_workQueue = new LxWorkQueue("Subscription Work Queue for " + workstationName);
         m_workQueue.start();
      }
      return m_workQueue;
   }

   /**
    * Change notification. Called by the subscriber to update the contents of this workstation.
    */
   private void updateDeviceList(LxPublication pub)
   {
      // Extract the Array from the pub.
      LxDeviceListItem[] devListArray;
      // The list is parsed before the staleness check, so a malformed stale publication is logged
      // as a bad list rather than ignored.
      try
      {
         // feature value should be a Vector
         LxFeature deviceListFeature = (LxFeature) pub.getPublicationData();
         Vector devListVector = (Vector) deviceListFeature.getFeatureValue();

         // Convert to array for convenience.
         devListArray = (LxDeviceListItem[]) LxCollectionUtility.toArray(LxDeviceListItem.class, devListVector); // get typed object array
      }
      catch (Exception e)
      {
         // Bad device list.
         LxLogMgr.logError("ERROR: Bad device list for \"" + getDisplayName() + "\" from " + getHostDef().getHostName(),
            "LxGuiWorkstation.updateDeviceList");
         return;
      }

      // if stale, ignore
      if (pub.isStale())
      {
         // A stale publication leaves the children and the connection state untouched.
         return;
      }

      boolean fUpdated = false;

      LxGuiDevice[] oldDevArray;
      LxGuiDevice[] newDevArray;

      Object property = null;

      // Loop through children, removing any not on the list.
      oldDevArray = (LxGuiDevice[]) getChildren(LxGuiDevice.class); 
      Vector removedDeviceVec = new Vector(); // collect removed devices to clean up their subscribers in bulk

      for (int i = 0; i < oldDevArray.length; i++)
      {
         LxGuiDevice ueDevice = oldDevArray[i];
         // A device counts as removed only when removeChild reports success. Only those devices
         // have their subscriber shut down later.
         if (null != ueDevice && !isDeviceOnList(ueDevice, devListArray) && removeChild(ueDevice))
         {
            removedDeviceVec.addElement(ueDevice);
            fUpdated = true;
         }
      }

      // get updated device array after any removals
      newDevArray = (LxGuiDevice[]) getChildren(LxGuiDevice.class); 

      // collect newly added devices to init its subscriber in bulk
      Vector newDeviceVec = new Vector();

      // for each name on dev list, check existence; add if necessary
      // also, make it last in order
      for (int index = 0; index < devListArray.length; index++)
      {
         LxDeviceListItem devItem = devListArray[index];
         if (null != devItem)
         {
            int deviceIndex = getDeviceIndex(devItem, newDevArray);
            if (deviceIndex >= 0)
            {
               // already there, so just move to end
               LxGuiDevice existingDevice = newDevArray[deviceIndex];
               // Removing and re-adding moves the device to the end, so child order follows list
               // order. Example: children A, B and list B, C. A is removed, B is moved last and C
               // is added, leaving B, C. fUpdated is set for a pure reorder too, so any list that
               // contains a known device fires a change.
               removeChild(existingDevice);
               addChild(existingDevice);
               fUpdated = true;
            }
            else
            {
               // create GUI device, which handles different network types & device types
               LxGuiDevice newDevice = LxManagedDeviceType.createGuiDevice(devItem, getHostDef());
               if (null != newDevice)
               {
                  newDevice.setOwner(this);
                  addChild(newDevice);
                  newDeviceVec.addElement(newDevice);
                  fUpdated = true;
               }
            }
         }
      }

      if (fUpdated)
      {
         // Cleared before the property change so the listener can rebuild the GUI. The queued
         // subscription start below polls isGuiBuilt and waits for it.
         setGuiBuilt(false);

         // Fire PropertyChange so GUI can refresh its correlation/status.
         firePropertyChange(DEVICELIST_PROPNAME, oldDevArray, (LxGuiDevice[]) getChildren(LxGuiDevice.class));
      }

      // start up the new devices (after firePropertyChange)
      if (newDeviceVec.size() > 0)
      {
         // Queued rather than run here. This method itself runs on the work queue, so the task can
         // only start after the property change has fired and this method has returned.
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               // wait for the GUI to be built (guarded by timer in case of problems)
               int guard = 10 * 1000;
               // This wait runs on the work queue thread, so all other queued work is held up for
               // up to 10 s (20 polls of 500 ms). An interrupted sleep does not reduce the guard.
               // When the guard runs out, the new devices are subscribed even if the GUI is still
               // not built.
               while (!isGuiBuilt() && guard > 0)
               {
                  try
                  {
                     Thread.sleep(500);
                     guard -= 500;
                  }
                  catch (InterruptedException e)
                  {
                  }
               }

               for (int index = 0; index < newDeviceVec.size(); index++)
               {
                  LxGuiDevice newDevice = (LxGuiDevice) newDeviceVec.elementAt(index);

                  // now subscribe to the new device
                  newDevice.initSubscriber();
                  newDevice.startSubscriptions();
               }
            }
         });
      }

      // free up the removed devices (after firePropertyChange)
      if (removedDeviceVec.size() > 0)
      {
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               for (int index = 0; index < removedDeviceVec.size(); index++)
               {
                  LxGuiDevice removedDevice = (LxGuiDevice) removedDeviceVec.elementAt(index);

                  removedDevice.shutdownSubscriber();
               }
            }
         });
      }

      // Succesful receive, so connected.
      setConnectionStatus(true);

      // Update the main viewer.
      LxMainViewerApp.getMainViewerApp().setWorkstationConnState(getHostDef(), WS_CONNECTED);
   }

   /**
    * Utility to check if a device is on a list.
    */
   private boolean isDeviceOnList(LxGuiDevice ueDevice, LxDeviceListItem[] devListArray)
   {
      // get basic device info
      String devName = ueDevice.getName();
      String devGuid = ueDevice.getGuid();
      String devTypeName = ueDevice.getTypeName();

      // if anything is null, the device isn't on the list
      if (null == devName || null == devGuid || null == devTypeName)
      {
         // A device missing its name, GUID or type name never matches, so every list update
         // removes it.
         return false;
      }

      // Loop though list make sure it is on it.
      boolean fOnlist = false;
      LxDeviceListItem devItem = null;
      for (int itemIndex = 0; itemIndex < devListArray.length; itemIndex++)
      {
         devItem = devListArray[itemIndex];
         // Identity is name, GUID and type name together. A device whose name or type changes
         // counts as a different device and is replaced by a new child.
         if (null != devItem 
            && devName.equals(devItem.getDeviceName()) 
               && devGuid.equals(devItem.getGuid())
                  && devTypeName.equals(devItem.getDevTypeName()))
         {
            return true;
         }
      }

      // fOnlist is never set, so reaching here always means the device was not found.
      return fOnlist;
   }
   
   /**
    * Utility to find the array index of a device in the array, -1 if not found. A device is identified by its name,
    * GUID and type name.
    */
   private int getDeviceIndex(LxDeviceListItem devItem, LxGuiDevice[] deviceArray)
   {
      if (null == devItem)
      {
         return -1;
      }

      String devName = devItem.getDeviceName();
      String devGUID = devItem.getGuid();
      String devTypeName = devItem.getDevTypeName();
      // Uses the same three-part identity as isDeviceOnList. A list item lacking any part never
      // matches an existing child.
      if (null == devName || null == devGUID || null == devTypeName)
      {
         return -1;
      }

      for (int index = 0; index < deviceArray.length; index++)
      {
         LxGuiDevice guiDevice = deviceArray[index];
         if (null != guiDevice
            && devName.equals(guiDevice.getName()) 
               && devGUID.equals(guiDevice.getGuid())
                  && devTypeName.equals(guiDevice.getTypeName()))
         {
            return index;
         }
      }

      return -1;
   }

   /**
    * Change notification. Called by the subscriber to update the event/react databases of this workstation.
    */
   private void updateDatabaseList(LxPublication pub)
   {
      // extract and check the er database list
      LxEventReactDatabaseList erDatabaseList;
      try
      {
         erDatabaseList = (LxEventReactDatabaseList) pub.getPublicationData();
      }
      catch (Exception e)
      {
         LxLogMgr.logError("ERROR: Bad database list for \"" + getDisplayName() + "\" from "
               + getHostDef().getHostName(), "LxGuiWorkstation.updateDatabaseList");
         return;
      }

      if (pub.isStale())
      {
         return;
      }

      // A null list is ignored without touching the children.
      if (null == erDatabaseList)
      {
         return;
      }

      // register the workstation database subscription info
      String pubSubIdentityName = erDatabaseList.getWorkstationDatabasePubName();
      // Registered only once per pub name. Later lists with the same name keep the existing
      // transient property.
      if (null != pubSubIdentityName && null == getTransientProperty(pubSubIdentityName))
      {
         setTransientProperty(pubSubIdentityName, new LxSubscriptionInfo(getHostName(), pubSubIdentityName));
      }

      // now do the database list
      LxEventReactDeviceInfo[] deviceInfoArray = erDatabaseList.getDeviceInfoArray();

      // update children as in list
      LxGuiEventReactDatabase[] originalDatabaseArray = (LxGuiEventReactDatabase[]) getChildren(LxGuiEventReactDatabase.class); 

      boolean fUpdated = false;

      // Loop through children, removing any not on the list.
      LxGuiEventReactDatabase erDatabaseProxy = null;
      LxGuiEventReactDatabase[] deviceDatabaseProxyArray = (LxGuiEventReactDatabase[]) getChildren(LxGuiEventReactDatabase.class); 

      Vector removedGuiErDatabaseVec = new Vector(); // collect removed databases to clean up their subscriber in bulk
      for (int index = 0; index < deviceDatabaseProxyArray.length; index++)
      {
         erDatabaseProxy = deviceDatabaseProxyArray[index];
         if (null != erDatabaseProxy && !isDatabaseOnList(erDatabaseProxy, deviceInfoArray) && removeChild(erDatabaseProxy))
         {
            fUpdated = true;
            removedGuiErDatabaseVec.addElement(erDatabaseProxy);
         }
      }

      // shutdown the removed databases on the work queue
      if (removedGuiErDatabaseVec.size() > 0)
      {
         // Shutdown of removed databases is queued ahead of the initialization of new ones. Both
         // run on the work queue thread in that order, after this method returns.
         fUpdated = true;
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               for (int index = 0; index < removedGuiErDatabaseVec.size(); index++)
               {
                  LxGuiEventReactDatabase removedGuiErDatabase = (LxGuiEventReactDatabase) removedGuiErDatabaseVec.elementAt(index);

                  removedGuiErDatabase.shutdownSubscriber();
               }
            }
         });
      }



      // for each entry on the list, check existence; add if necessary
      // also, make it last in order
      LxGuiEventReactDatabase[] newDeviceDatabaseProxyArray = (LxGuiEventReactDatabase[]) getChildren(LxGuiEventReactDatabase.class); 
      
      Vector newGuiErDatabaseVec = new Vector(); // collect newly added databases to init their subscriber in bulk
      LxEventReactDeviceInfo erDeviceInfo = null;
      LxGuiEventReactDatabase guiErDatabase = null;
      for (int index = 0; index < deviceInfoArray.length; index++)
      {
         erDeviceInfo = deviceInfoArray[index];
         if (null != erDeviceInfo)
         {
            int databaseIndex = getDatabaseIndex(erDeviceInfo, newDeviceDatabaseProxyArray);
            if (databaseIndex >= 0)
            {
               // already there, so just move to end
               erDatabaseProxy = newDeviceDatabaseProxyArray[databaseIndex];
               removeChild(erDatabaseProxy);
               addChild(erDatabaseProxy);
               fUpdated = true;
            }
            else
            {
               // add it at very end
               pubSubIdentityName = erDeviceInfo.getDbPubName();
               guiErDatabase = new LxGuiEventReactDatabase(erDeviceInfo, this);
               if (null != guiErDatabase)
               {
                  guiErDatabase.setOwner(this);               
                  // isErDatabaseSetup looks up this transient property key to match a database by
                  // its pub name.
                  guiErDatabase.setTransientProperty("eventReactDb.device.", new LxSubscriptionInfo(getHostName(), pubSubIdentityName));
                  addChild(guiErDatabase);
                  fUpdated = true;
                  newGuiErDatabaseVec.addElement(guiErDatabase);
               }
            }
         }
      }

      if (newGuiErDatabaseVec.size() > 0)
      {
         fUpdated = true;
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               for (int index = 0; index < newGuiErDatabaseVec.size(); index++)
               {
                  LxGuiEventReactDatabase newGuiErDatabase = (LxGuiEventReactDatabase) newGuiErDatabaseVec.elementAt(index);

                  newGuiErDatabase.initSubscriber();
                  // If the workstation's subscriptions have not started yet, startChildren starts
                  // this database later. Starting it here keeps databases added after startup in
                  // step.
                  if (m_bSubscriptionsStarted)
                  {
                     newGuiErDatabase.startSubscriptions();
                  }
               }
            }
         });
      }

      // if changed, tell gui
      if (fUpdated)
      {
         firePropertyChange(DATABASELIST_PROPNAME, originalDatabaseArray, (LxGuiEventReactDatabase[]) getChildren(LxGuiEventReactDatabase.class));

         // show the databases
         displayVisibleChildren(LxGuiEventReactDatabase.class);
      }
   }

   /**
    * Utility to check if a database is on a list.
    */
   private boolean isDatabaseOnList(LxGuiEventReactDatabase erDatabase, LxEventReactDeviceInfo[] deviceInfoArray)
   {
      LxEventReactDeviceInfo erDatabaseDeviceInfo = erDatabase.getDeviceInfo();
      
      // if device info is null, the database isn't on the list
      if (null == erDatabaseDeviceInfo)
      {
         return false;
      }

      // Loop though list make sure it is on it.
      LxEventReactDeviceInfo erDeviceInfo = null;
      for (int index = 0; index < deviceInfoArray.length; index++)
      {
         erDeviceInfo = deviceInfoArray[index];
         // A database is identified by LxEventReactDeviceInfo.equals. Null entries in the list are
         // skipped.
         if (null != erDeviceInfo && erDatabaseDeviceInfo.equals(erDeviceInfo))
         {
            return true;
         }
      }

      return false;
   }
   
   /**
    * Utility to find the array index of a database in the array, -1 if not found. A database is identified by its LxEventReactDeviceInfo.
    */
   private int getDatabaseIndex(LxEventReactDeviceInfo deviceInfo, LxGuiEventReactDatabase[] erDatabaseArray)
   {
      if (null == deviceInfo)
      {
         return -1;
      }

      LxGuiEventReactDatabase guiErDatabase = null;
      for (int index = 0; index < erDatabaseArray.length; index++)
      {
         guiErDatabase = erDatabaseArray[index];
         if (null != guiErDatabase && deviceInfo.equals(guiErDatabase.getDeviceInfo()))
         {
            return index;
         }
      }
      
      return -1;
   }
   
   /**
    * Checks if a database pub data set up has been used here.
    * 
    * @param erDatabasePubDataName the database pub data name.
    * @return true if set up; false if not.
    */
   private boolean isErDatabaseSetup(String erDatabasePubDataName)
   {
      Object children[] = getChildren();
      for (int index = 0; index < children.length; index++)
      {
         Object nextObj = children[index];
         if(nextObj instanceof LxGuiEventReactDatabase)
         {
            LxGuiEventReactDatabase nextDatabase = (LxGuiEventReactDatabase)nextObj;

            // Only databases created by updateDatabaseList carry this property. Others are passed
            // over.
            LxSubscriptionInfo subInfo = (LxSubscriptionInfo)nextDatabase.getTransientProperty("eventReactDb.device.");
            if(subInfo != null)
            {
               if(subInfo.getPubName().equals(erDatabasePubDataName))
               {
                  return true;
               }
            }
         }
      }
      
      return false;
   }

   /**
    * Writes serializable objects to a stream.
    */
   public void writeConfiguration(LxiStoredInfoWriter infoWriter) throws IOException
   {
      // Do the super stuff
      super.writeConfiguration(infoWriter);
   }

   /**
    * Reads serializable objects from a stream.
    */
   public void readConfiguration(LxiStoredInfoReader infoReader) throws PropertyVetoException, ObjectStreamException
   {
      // Do the super stuff.
      super.readConfiguration(infoReader);
   }

   /**
    * Returns the display icon for this object.
    */
   public Icon getDisplayIcon(int iconSize)
   {
      Icon icon = null;

      // Size codes run from 1 to 5. Any other value returns null.
      switch(iconSize)
      {
         case 1:
            icon = s_tinyDisplayIcon;
            break;
         case 2:
            icon = s_smallDisplayIcon;
            break;
         case 3:
            icon = s_mediumDisplayIcon;
            break;
         case 4:
            icon = s_largeDisplayIcon;
            break;
         case 5:
            icon = s_hugeDisplayIcon;
            break;
      }

      return icon;
   }

   /**
    * Returns true if this object has a properties customizer.
    */
   public boolean hasPropertiesCustomizer()
   {
      return false;
   }

   /**
    * Initializes the subscriber for the object.
    */
   public void initSubscriber()
   {
      super.initSubscriber();

      m_subInfoVec = new Vector();

      // Subscribe to the service info publications on the workstation.
      LxiSubscriptionMgr subscriptionMgr = LxBroker.getSubscriptionMgr();

      // The service info subscription is kept apart from m_subInfoVec. startSubscriptions starts
      // only this one. The device list and database list subscriptions in m_subInfoVec start once
      // the first service info publication arrives.
      m_subInfoServiceInfo = new LxSubscriptionInfo(getHostName(), "serviceInfo", subscriptionMgr,
         new LxServiceInfoSubscriber());

      // Subscribe to the device list publications on the workstation.
      LxSubscriptionInfo subInfo = new LxSubscriptionInfo(getHostName(), "device." + LxFeatureId.D_DEVICE_LIST.getName(),
         subscriptionMgr, new LxDeviceListSubscriber());

      m_subInfoVec.addElement(subInfo);

      // Subscribe to the database list publications on the workstation.
      LxSubscriptionInfo dbListSubInfo = new LxSubscriptionInfo(getHostName(), "eventReactDb",
         subscriptionMgr, new LxDatabaseListSubscriber());

      m_subInfoVec.addElement(dbListSubInfo);

      // Now do init chlldren
      initChildren();
   }

   private void initChildren()
   {
      // Child setup must run on the subscription work queue's thread, the same thread that applies
      // device and database list updates. The queue is started as a thread in
      // getSubscriptionWorkQueue, so comparing it with the current thread shows whether we are
      // already on it. From any other thread the call re-posts itself and returns at once.
      if (Thread.currentThread() != getSubscriptionWorkQueue())
      {
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               initChildren();
            }
         });
         return;
      }

      // Initialize the subscribers for the items.
      LxiGuiSubscriber guiSubscriberArray[] = (LxiGuiSubscriber[]) getChildren(LxGuiDevice.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].initSubscriber();
         }
      }

      guiSubscriberArray = (LxiGuiSubscriber[]) getChildren(LxGuiEventReactDatabase.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].initSubscriber();
         }
      }
   }

   /**
    * Starts subscriptions for the object.
    */
   public void startSubscriptions()
   {
      LxLogMgr.log("Starting subscription for \"" + getNameAddr() + " ServiceInfo\"",
         "LxGuiWorkstation.startSubscriptions");

      // Only the service info subscription starts here. Its callback queues
      // startSubscriptionsSvcInfoCb, which starts everything else.
      LxSubscriptionUtility.startSubscription(m_subInfoServiceInfo);
   }

   public void startSubscriptionsSvcInfoCb()
   {
      // Log that we are subscribing.
      LxLogMgr.log("Starting subscriptions for \"" + getNameAddr() + '"', "LxGuiWorkstation.startSubscriptionsSvcInfoCb");

      // First call super to cause descendants to start their subscriptions.
      super.startSubscriptions();

      // Now start the subscriptions for the items.
      LxSubscriptionUtility.startSubscriptions(m_subInfoVec);

      // Once set, later service info publications no longer repeat this startup. Databases added
      // by later list updates start their own subscriptions.
      m_bSubscriptionsStarted = true;

      startChildren();
   }

   public String getNameAddr()
   {
      // get name
      String workstationName = getDisplayName();
      
      // get address
      String workstationAddr = "<IP Unknown>";
      try
      {
         // The display name is resolved as a host name, which may block on a lookup. On failure
         // the result reads like "name/<IP Unknown>".
         workstationAddr = LxInetAddress.getByName(workstationName).getHostAddress();
      }
      catch (UnknownHostException e)
      {
         workstationAddr = "<IP Unknown>";
         LxLogMgr.logError("ERROR: UnknownHostException for \"" + workstationName, "LxGuiWorkstation.getNameAddr");
      }

      // return nicely-formatted name/address string
      return workstationName + '/' + workstationAddr;
   }

   private void startChildren()
   {
      if (Thread.currentThread() != getSubscriptionWorkQueue())
      {
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               startChildren();
            }
         });
         return;
      }

      // Start the subscriptions for the items.
      LxiGuiSubscriber guiSubscriberArray[] = (LxiGuiSubscriber[]) getChildren(LxGuiDevice.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].startSubscriptions();
         }
      }

      guiSubscriberArray = (LxiGuiSubscriber[]) getChildren(LxGuiEventReactDatabase.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].startSubscriptions();
         }
      }
   }

   /**
    * Stops subscriptions for the object.
    */
   public void stopSubscriptions()
   {
      // Log that we are stopping.
      LxLogMgr.log("Stopping subscriptions for \"" + getDisplayName() + "\"", "LxGuiWorkstation.stopSubscriptions");

      // First call super to cause default processing to occur.
      super.stopSubscriptions();

      // Now stop the subscriptions for the items.
      LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);

      // Stop the service info subscription.
      LxSubscriptionUtility.stopSubscription(m_subInfoServiceInfo);

      // Cleared so that a new service info publication, after startSubscriptions is called again,
      // reruns the full startup. Databases added in the meantime are only initialized, not
      // started.
      m_bSubscriptionsStarted = false;
      stopChildren();
   }

   private void stopChildren()
   {
      if (Thread.currentThread() != getSubscriptionWorkQueue())
      {
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               stopChildren();
            }
         });
         return;
      }

      // Stop the subscriptions for the items.
      LxiGuiSubscriber guiSubscriberArray[] = (LxiGuiSubscriber[]) getChildren(LxGuiDevice.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].stopSubscriptions();
         }
      }

      guiSubscriberArray = (LxiGuiSubscriber[]) getChildren(LxGuiEventReactDatabase.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].stopSubscriptions();
         }
      }
   }

   /**
    * Shuts down the subscriber for the object.
    */
   public void shutdownSubscriber()
   {
      // First call super to have default processing occur.
      super.shutdownSubscriber();

      // Children are shut down on the work queue after the superclass shutdown; the queue itself
      // is then disposed.
      shutdownChildren();
   }

   private void shutdownChildren()
   {
      if (Thread.currentThread() != getSubscriptionWorkQueue())
      {
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               shutdownChildren();
            }
         });
         return;
      }

      // Shut down the subscribers for the items.
      LxiGuiSubscriber guiSubscriberArray[] = (LxiGuiSubscriber[]) getChildren(LxGuiDevice.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].shutdownSubscriber();
         }
      }

      guiSubscriberArray = (LxiGuiSubscriber[]) getChildren(LxGuiEventReactDatabase.class); 
      for (int index = 0; index < guiSubscriberArray.length; index++)
      {
         if (null != guiSubscriberArray[index])
         {
            guiSubscriberArray[index].shutdownSubscriber();
         }
      }

      if (null != m_workQueue)
      {
         // This runs on the queue's own thread, since shutdownChildren re-posts itself there.
         // Pending tasks are flushed, then the queue is finished and killed with 3000 and 500 as
         // given.
         m_workQueue.flush();

         m_workQueue.finishAndKillQueue(3000, 500);
         // Dropping the reference makes getSubscriptionWorkQueue create and start a fresh queue on
         // next use.
         m_workQueue = null;
      }
   }

   public static final LxServiceInfo getServiceInfo(String hostName)
   {
      // Get the service info object for this host from the table.
      String translatedName = null;
      // A null or empty host name skips the cache lookup and falls through to the local fallback
      // with an error logged.
      if ((null != hostName) && (0 < hostName.length()))
      {
         translatedName = LxInetAddress.translateLocalHostName(hostName);
      }
      LxServiceInfo serviceInfo = null;
      if ((null != translatedName) && (0 < translatedName.length()))
      {
         serviceInfo = (LxServiceInfo) s_serviceInfoCache.get(translatedName);
      }

      // Falls back to the viewer's local target platform service info, so the caller gets that
      // instead of the remote host's info.
      if (null == serviceInfo)
      {
         // Serious error.
         serviceInfo = LxServiceInfo.getLocalTargetPlatformServiceInfo();

         LxLogMgr.logError("ERROR: Unable to get ServiceInfo publication from '"
            + hostName + "', continuing with Viewer context info.", "LxGuiWorkstation.getServiceInfo");
      }

      return (serviceInfo);
   }

   /**
    * Subscriber class.
    */
   private class LxServiceInfoSubscriber implements LxiSubscriber
   {
      /**
       * Unlike the list subscribers, this one handles the publication directly instead of posting
       * it to the work queue. A stale publication marks the workstation unreachable.
       */
      public void subscriptionCb(LxPublication pub)
      {
         // If the pub is stale then mark the workstation as disconnected.
         if (pub.isStale())
         {
            // Not connected anymore.
            setConnectionStatus(false);

            // Update the main viewer.
            LxMainViewerApp.getMainViewerApp().setWorkstationConnState(getHostDef(),
               LxGuiWorkstation.WS_NOT_CONNECTED_UNREACHABLE);
            return;
         }

         LxServiceInfo serviceInfo = null;

         try
         {
            serviceInfo = (LxServiceInfo) pub.getPublicationData();
         }
         catch (Exception e)
         {
            LxLogMgr.logError("ERROR: Bad ServiceInfo for \""
                  + getDisplayName() + "\" from " + getHostName(),
                  "LxServiceInfoSubscriber.subscriptionCb", null, e);
            return;
         }

         // Keyed by the translated host name, the same translation getServiceInfo applies, so
         // lookups under a local alias find the entry.
         String hostName = LxInetAddress.translateLocalHostName(getHostName());
         s_serviceInfoCache.put(hostName, serviceInfo);

         // Start the other subscriptions if needed.
         if (!m_bSubscriptionsStarted)
         {
            // Startup happens only when subscriptions are not marked as started. It is posted so
            // that it runs on the work queue alongside list updates.
            getSubscriptionWorkQueue().invokeLater(new Runnable()
            {
               public void run()
               {
                  if (!m_bSubscriptionsStarted)
                  {
                     startSubscriptionsSvcInfoCb();
                  }
               }
            });
         }
      }

      public void subscriptionErrorCb(LxSubscriptionId id)
      {
      }
   }

   /**
    * Subscriber class.
    */
   private class LxDeviceListSubscriber implements LxiSubscriber
   {
      public void subscriptionCb(final LxPublication pub)
      {
         // Posted so that every device list update runs on the work queue thread, serialized with
         // the start, stop and shutdown of children.
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               updateDeviceList(pub);
            }
         });
      }

      public void subscriptionErrorCb(LxSubscriptionId id)
      {
      }
   }

   /**
    * Subscriber class.
    */
   private class LxDatabaseListSubscriber implements LxiSubscriber
   {
      public void subscriptionCb(final LxPublication pub)
      {
         // Posted for the same serialization as the device list updates.
         getSubscriptionWorkQueue().invokeLater(new Runnable()
         {
            public void run()
            {
               updateDatabaseList(pub);
            }
         });
      }

      public void subscriptionErrorCb(LxSubscriptionId id)
      {
      }
   }
}
