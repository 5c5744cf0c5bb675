package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.app.LxStartBrowserAction;
import com.alvibex.dpg.app.mainViewer.LxSpecifyBrowserAction;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.LxGuiFeature;
import com.alvibex.dpg.eclipse.LxGuiFeatureGroup;
import com.alvibex.dpg.feature.LxConditionFeatureDefinition;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxiWebBrowsable;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxMutableCheckOutResponse;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;
import com.alvibex.dpg.utility.LxClassUtility;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxKeywordSupport;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
   Container of features.

   <P>The device subscriptions provide the client with the following:
   <li>the comms state (from LxFeatureId.D_COMMS_STATE)
   <li>the list of features supported by the device (from
   |  LxFeatureId.D_FEATURE_SUPPORT)
   <li>the device status (from LxFeatureId.D_STATUS_BITS)
   <li>the device properties (from LxFeatureId.D_PROP)<PRE>
   device.devId.D_COMMS_STATE=true|false   // device comms monitor:
   // true = alive (comms ok)
   // false = comms lost

     device.devId.D_FEATURE_SUPPORT=vector // features supported by device

     device.devId.D_STATUS_BITS=vector     // status of device</PRE>

   @see LxGuiActiveObjectProxy */
public class LxGuiDevice extends LxGuiActiveObjectProxy implements LxiWebBrowsable {
	/** Class of children this container will support. */
	private static Class s_permittedChildren[] = { LxGuiFeature.class, LxGuiFeatureGroup.class };

	/** These describe how the icon for these objects will look for various sizes. */
	private static Icon s_tinyDisplayIcon;
	private static Icon s_smallDisplayIcon;
	private static Icon s_mediumDisplayIcon;
	private static Icon s_largeDisplayIcon;
	private static Icon s_hugeDisplayIcon;

	/** Can be added to via the static method addStaticKeyword. */
	private static LxKeywordSupport s_keywordSupportHelper = new LxKeywordSupport();

	static {
		s_tinyDisplayIcon = LxImageUtility.createClassIcon(LxGuiDevice.class, "device", 1);
		s_smallDisplayIcon = LxImageUtility.createClassIcon(LxGuiDevice.class, "device", 2);
		s_mediumDisplayIcon = LxImageUtility.createClassIcon(LxGuiDevice.class, "device", 3);
		s_largeDisplayIcon = LxImageUtility.createClassIcon(LxGuiDevice.class, "device", 4);
		s_hugeDisplayIcon = LxImageUtility.createClassIcon(LxGuiDevice.class, "device", 5);
	}

	/** Concrete implementation of StatusDef is private to this class. */
	private static LxiGuiStatusDef s_statusDef = new LxGuiStatusDef4Pack();

	// Fields that pertain to subscription management.

	/** Subscriptions that are started and stopped together with this device. */
	private Vector m_subInfoVec;

	/** This is used to assist the framework in automatically constructing
	   publications subscriptions */
	private String m_pubNamePrefix;

	private LxSubscriptionInfo m_propsSubInfo;
	private LxSubscriptionInfo m_commStateSubInfo;
	private int m_commStoppedSeverity;
	private boolean m_bSubscriptionsStarted;

	// The following are used to facilitate 2-step subscription.

	/** Contains information associated with subscription to device's supported
	   features. Keep track of the subscription until the D_PROP feature has
	   updated. Then the feature subscription is started. */
	private LxSubscriptionInfo m_featuresSubInfo; // deviceId.D_FEATURE_SUPPORT
	/**
	 * Set only when updateProperties starts the feature subscription, and cleared by
	 * stopSubscriptions, so every restart waits for D_PROP again.
	 */
	private boolean m_bFeaturesSubscribed = false;

	/** Contains information associated with subscription to
	   deviceId.D_STATUS_BITS. */
	private LxSubscriptionInfo m_statusSubInfo;

	// Instance fields.

	/** The unique identifier of this device. */
	private String m_guid;

	/** The type name of this device. */
	private String m_deviceTypeName;

	/** These are the properties of the device that were retrieved
	   from 'deviceId.D_PROP'. */
	private LxDeviceProps m_deviceProperties;
	private boolean m_devicePropertiesReceived = false;
	private boolean m_bFirstUpdate = true;
	private LxPublication m_pubData;

	private JMenuItem m_startBrowserMenuItem;

	// Constructors

	public LxGuiDevice() {
		// Only LxGuiFeature and LxGuiFeatureGroup may be added as children.
		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
		setStatus(LxGuiStatusDef4Pack.IMPAIRED);
	}

	public LxGuiDevice(String name, String displayName, String guid, String deviceTypeName, LxHostDef hostDef) {
		super(name, displayName, hostDef);

		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
		setStatus(LxGuiStatusDef4Pack.IMPAIRED);

		m_guid = guid;
		m_deviceTypeName = deviceTypeName;
	}

	/**
	 * Returns unique ID of this entity.
	 */
	public String getGuid() {
		return(m_guid);
	}

	public String getTypeName() {
		return(m_deviceTypeName);
	}

	/**
	 * Returns the type name followed by the digits of the device name.
	 */
	public String getTypeAndIdString() {
		String name = getName();
		String result = "";
		// Example: type "UPS" and name "ab12c3" give "UPS123". The result is empty if either value
		// is null.
		if (m_deviceTypeName != null & name != null) {
			StringBuffer sb = new StringBuffer(m_deviceTypeName);
			char c;
			for (int i = 0; i < name.length(); i++) {
				c = name.charAt(i);
				if (Character.isDigit(c)) {
					sb.append(c);
				}
			}
			result = sb.toString();
		}
		return(result);
	}

	protected final LxKeywordSupport getKeywordSupportHelper() {
		return(s_keywordSupportHelper);
	}

	public static void addStaticKeyword(String addKeyword) {
		// Null and empty keywords are ignored. The keyword helper is static, so one set of
		// keywords is shared by all devices.
		if (null != addKeyword && addKeyword.length() > 0) {
			s_keywordSupportHelper.addKeyword(addKeyword);
		}
	}

	protected final LxiGuiStatusDef getGuiStatusDef() {
		return(s_statusDef);
	}

	protected int calculateStatus() {
		int currentStatus = getGuiStatusDef().getNormalStatus();

		// Process device-related status.
		if (false == getConnectionStatus()) {
			// While disconnected, the D_DISCONNECTED severity is combined with the normal status
			// by calcWorstStatus.
			currentStatus = calcWorstStatus(currentStatus, m_commStoppedSeverity);
		}

		return(currentStatus);
	}

	/**
	 * Update the device properties contained in this device object with the properties contained in 'propsFeature'.
	 */
	protected void updateProperties(LxFeature propsFeature) {
		// Validate the argument.
		if (propsFeature.getFeatureId() != LxFeatureId.D_PROP) {
			LxLogMgr.logError("\"" + getDisplayName() + "\" called updateProperties() with a feature argument that is not LxFeatureId.D_PROP.", LxClassUtility.getPartialClassName(getClass(),0) + ".updateProperties");
			return;
		}

		if (propsFeature.isStale()) {
			// Nothing has been received yet, so there is nothing to restart.
			if (false == m_devicePropertiesReceived) {
				return;
			}

			// Restart the subscriptions on the subscription work queue.
			getSubscriptionWorkQueue().invokeLater(new Runnable() {
				public void run() {
					stopSubscriptions();
					startSubscriptions();
				}
			});
			return;
		}

		LxDeviceProps prevProps = null;
		// Properties, display name and description change together under this lock. The property
		// change event fires after the lock is released.
		synchronized (this) {
			m_devicePropertiesReceived = true;
			prevProps = m_deviceProperties;
			m_deviceProperties = (LxDeviceProps )propsFeature.getFeatureValue();
			if (null != m_deviceProperties) {
				// Change the display name if it's different.
				try {
					setDisplayName((String )m_deviceProperties.get("displayName"));
				}
				catch(PropertyVetoException pve) {
					// Ignore.
				}

				setDisplayDescription((String )m_deviceProperties.get("description"));
			}
			else {
				// A null properties value puts the device back to IMPAIRED, the same status the
				// constructors and stopSubscriptions set.
				setStatus( LxGuiStatusDef4Pack.IMPAIRED );
			}
		}
		firePropertyChange(LxFeatureId.D_PROP.getName(), prevProps, m_deviceProperties);

		// Start the feature subscription once the properties have arrived.
		if (null != m_featuresSubInfo && !m_bFeaturesSubscribed && m_bSubscriptionsStarted) {
			LxSubscriptionUtility.stopSubscription(m_featuresSubInfo);
			LxSubscriptionUtility.startSubscription(m_featuresSubInfo);
			m_bFeaturesSubscribed = true;
		}

		// This runs once for the life of the object. stopSubscriptions never resets
		// m_bFirstUpdate, so a restart does not repeat the license check.
		if (m_bFirstUpdate) {
			m_bFirstUpdate = false;
			doFirstUpdate();
		}
	}

	/**
	 * D_PROP has resolved for first time. Do sanity check.
	 */
	protected void doFirstUpdate() {
		// The check runs only for devices that have a properties customizer and have alerts
		// enabled.
		if (!hasPropertiesCustomizer()) {
			return;
		}

		if (!isEventSource()) {
			return;
		}

		// A missing m1Licenses counts as 0, so any active client triggers the warning. A negative
		// value skips the check.
		int iMaxLicenses = m_deviceProperties.getInt( "m1Licenses", 0 );
		if (iMaxLicenses < 0)
			return;

		String valStr = m_deviceProperties.getProperty( "m1Clients" );

		String[] apps = LxStringUtility.toStrings( valStr );

		int cnt = 0;
		for (int aa = 0; aa < apps.length; aa++) {
			String sPre = apps[aa] + ".";
			String sKey = sPre + "active";
			// A client counts as active unless its "<client>.active" property says otherwise,
			// because the default is "true". Example: three clients, one with active=false, and
			// m1Licenses=1 give cnt 2 > 1, so the warning is shown.
			boolean bActive = m_deviceProperties.getBoolean( sKey, "true" );
			if (bActive)
				cnt++;
		}

		if (cnt > iMaxLicenses) {
			// The dialog is posted to the Swing event thread, not shown from the update thread.
			SwingUtilities.invokeLater(new ShowMessage(getDisplayName(), cnt, iMaxLicenses));
		}
	}

	/**
	 * Update the connection status contained in this device object with the status contained in 'commStateFeature',
	 * then recalculate the status.
	 */
	protected void updateCommState(LxFeature commStateFeature) {
		// Validate the argument.
		if (commStateFeature.getFeatureId() != LxFeatureId.D_COMMS_STATE) {
			LxLogMgr.logError("\"" + getDisplayName() + "\" called updateCommState() with a feature argument that is not LxFeatureId.D_COMMS_STATE.", LxClassUtility.getPartialClassName(getClass(),0) + ".updateCommState");
			return;
		}

		// Do nothing if the commState feature is stale.
		if (commStateFeature.isStale()) {
			return;
		}

		Boolean commState = (Boolean )commStateFeature.getFeatureValue();
		// A null value leaves the connection status and the device status unchanged.
		if (null == commState) {
			return;
		}

		setConnectionStatus(commState.booleanValue());

		int curStatus = calculateStatus();
		setStatus(curStatus);
	}

	/**
	 * This is invoked each time the feature list supported by the device is set.
	 * This method sets the supported features and feature hierarchy of the device,
	 * then restarts the status subscription.
	 */
	protected void updateFeatureSupport(LxFeature featureSupportFeature) {
		// Validate the argument.
		if (featureSupportFeature.getFeatureId() != LxFeatureId.D_FEATURE_SUPPORT) {
			LxLogMgr.logError("\"" + getDisplayName() + "\" called updateFeatureSupport() with a feature argument that is not LxFeatureId.D_FEATURE_SUPPORT.", LxClassUtility.getPartialClassName(getClass(),0) + ".updateFeatureSupport");
			return;
		}

		// Move the supported features vector to an array.
		LxFeature[] supportedFeatures = null;
		try {
			Vector v = (Vector )featureSupportFeature.getFeatureValue();
			if (v != null) {
				supportedFeatures = new LxFeature[v.size()];
				// copyInto throws if an element is not an LxFeature. That is caught below, and the
				// update is dropped.
				v.copyInto(supportedFeatures);
			}
		}
		catch (Exception x) {
			LxLogMgr.logError("Feature Support feature contains non-LxFeature objects.", LxClassUtility.getPartialClassName(getClass(),0) + ".addChildFeatures");
			return;
		}

		// Do nothing if the feature support feature is stale.
		if (featureSupportFeature.isStale()) {
			return;
		}

		synchronized (this) {
			// Cached panels are cleared before the new feature set is installed, so no panel built
			// for the old set is reused.
			emptyDisplayPanelCache();
			emptyFeatureDisplayPanelCache();

			LxFeature[] featureGroupArr = null;
			try {
				featureGroupArr = createFeatureHierarchy(supportedFeatures);
			}
			catch (Exception ex) {
				// No logging necessary.
			}
			setSupportedFeatures(supportedFeatures, featureGroupArr);
		}

		if (null != m_statusSubInfo) {
			// Restart the status subscription now that the hierarchy is ready.
			if (m_bSubscriptionsStarted) {
				LxSubscriptionUtility.stopSubscription(m_statusSubInfo);
				LxSubscriptionUtility.startSubscription(m_statusSubInfo);
			}
		}
	}

	/** Creates the display panel of this device. */
	protected JComponent createDisplayPanel(String reason) {
		LxGuiDeviceDisplayPanel deviceDisplayPanel = null;

		// Defensive paranoia...
		LxGuiDeviceDisplayPanel possDisplayPanel = new LxGuiDeviceDisplayPanel();
		boolean bValid = null != possDisplayPanel;
		if (bValid) {
			possDisplayPanel.setOwner(this);
			deviceDisplayPanel = possDisplayPanel;
		}

		return(deviceDisplayPanel);
	}

	/**
	   @return Null if not implemented. Otherwise, it was implemented by
	   a derived class. */
	public LxGuiDeviceControlPanel getControlPanelGui() {
		return(null);
	}

	/** @return Returns true if the feature was consumed. */
	protected boolean dispatchFeature(LxFeature feature) {
		// Feature was processed by parent.
		if (super.dispatchFeature(feature)) {
			return(true);
		}

		LxFeatureId featureId = feature.getFeatureId();

		String debugStr = "INFO:'" + getDisplayName() + "' received " + featureId.getName();

		// D_STATUS_BITS is handled without logging. The other three device features are logged.
		if (featureId == LxFeatureId.D_STATUS_BITS) {
			updateStatus(feature);
			return(true);
		}
		else if (featureId == LxFeatureId.D_FEATURE_SUPPORT) {
			LxLogMgr.log(debugStr, "LxGuiDevice.dispatchFeature");
			updateFeatureSupport(feature);
			return(true);
		}
		else if (featureId == LxFeatureId.D_COMMS_STATE) {
			LxLogMgr.log(debugStr, "LxGuiDevice.dispatchFeature");
			updateCommState(feature);
			return(true);
		}
		else if (featureId == LxFeatureId.D_PROP) {
			LxLogMgr.log(debugStr, "LxGuiDevice.dispatchFeature");
			updateProperties(feature);
			return(true);
		}

		return(false);
	}

	/**
	 * Create appropriate type of feature groups to contain hierarchy of features.
	 * Returns null by default.
	 */
	protected LxFeature[] createFeatureHierarchy(LxFeature[] featureArr) {
		return(null);
	}

	public final LxDeviceProps getProperties() {
		return(m_deviceProperties);
	}

	/**
	 * Publishes new properties for this device. On failure, a message is shown
	 * and the subscriptions are restarted.
	 */
	void setProperties(LxDeviceProps devProps) {
		if (null == devProps)
			return;

		final LxDeviceProps newDevProps = devProps;

		Object sDevId = newDevProps.get("deviceId");

		// Only store props for this device.
		if (false == getName().equals(sDevId))
			return;

		// Now update the CM.
		final String devPropsPubName = getPublicationPrefix() + LxFeatureId.D_PROP.getName();
		// The publication id is looked up on the calling thread. The queued task uses its first
		// element.
		final LxPublicationId devPropsPubId[] = LxBroker.getSubscriptionMgr().findPublicationId(devPropsPubName, getHostName());

		getMutablePublicationWorkQueue().invokeLater(new Runnable() {
			public void run() {
				LxiSubscriptionMgr subMgr = LxBroker.getSubscriptionMgr();
				LxMutableCheckOutResponse response = null;
				LxMutableCheckOutResult result = null;
				try {
					// 5 * 60 * 1000 = 300000 ms, so check-out and check-in each wait at most five
					// minutes.
					response = subMgr.checkOutMutablePublicationWait(devPropsPubId[0], (5 * 60 * 1000));
					result = response.getResult();

					if (result.wasSuccessful()) {
						if (subMgr.checkInMutablePublicationWait(response.getPublication().getSubscriptionId(), new LxFeature(LxFeatureId.D_PROP, newDevProps), (5 * 60 * 1000)).getResult().wasSuccessful()) {
							// The subscription for this object will deliver the updated properties.
							return;
						}
					}
				}
				catch(Exception ex) {
					String pubName = getPublicationPrefix() + LxFeatureId.D_PROP.getName();
					LxLogMgr.logError("Mutable publication '" + pubName + "' failed.", "LxGuiDevice.setProperties", null, ex);
				}

				// A failed check-out, a failed check-in and an exception all end here: the user
				// sees a warning and all subscriptions restart to fetch the current properties.
				String pubName = getPublicationPrefix() + LxFeatureId.D_PROP.getName();
				SwingUtilities.invokeLater(new ShowMessage((String )newDevProps.get( "displayName" )));
				LxLogMgr.log("ERROR: Mutable publication '" + pubName + "' failed.", "LxGuiDevice.setProperties");

				stopSubscriptions();
				startSubscriptions();
			}
		});
	}

	public boolean isEventSource() {
		boolean isEventSource = false;

		if (null != m_deviceProperties) {
			// A missing alertsEnabled counts as 0, which means not an event source.
			isEventSource = m_deviceProperties.getInt( "alertsEnabled", 0) != 0;
		}

		return(isEventSource);
	}

	public String getCommsPortalName() {
		String commPortalName = null;

		if (null != m_deviceProperties) {
			commPortalName = m_deviceProperties.getProperty( "commsPortalName" );
		}

		return(commPortalName);
	}

	/** If a bean extends this class and maintains data, it should
	   override this method to write the object in two pieces - one
	   piece is the information that this superclass is responsible
	   for, followed by additional class-specific information. */
	public void writeConfiguration(LxiStoredInfoWriter swo) throws IOException {
		super.writeConfiguration(swo);
	}

	/** This method is called when data of a bean that extends this class
	   is being restored. All beans that extend each other must follow
	   this pattern and emit and read their information in two pieces
	   in the same order. */
	public void readConfiguration(LxiStoredInfoReader sro) throws PropertyVetoException, ObjectStreamException {
		super.readConfiguration(sro);
	}

	public javax.swing.Icon getDisplayIcon(int size) {
		javax.swing.Icon icon = null;
		// Sizes 1 to 5 match the icons loaded in the static initializer. Any other size returns
		// null.
		switch (size) {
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
		return(icon);
	}

	public void mutablePublicationCheckOutCb(LxMutableCheckOutResult result, LxPublication pub) {
		if (result.wasSuccessful()) {
			// The publication is kept only when the check-out succeeded.
			m_pubData = pub;
		}
	}

	public void initSubscriber() {
		super.initSubscriber();

		m_subInfoVec = new Vector();
		LxiSubscriptionMgr subMgr = LxBroker.getSubscriptionMgr();

		m_propsSubInfo = new LxSubscriptionInfo(getHostName(), getPublicationPrefix() + LxFeatureId.D_PROP.getName(), subMgr, this);
		// Only properties and comm state go into m_subInfoVec and start with the device. Feature
		// support and status bits are kept out and started in steps.
		m_subInfoVec.addElement(m_propsSubInfo);

		m_commStateSubInfo = new LxSubscriptionInfo(getHostName(), getPublicationPrefix() + LxFeatureId.D_COMMS_STATE.getName(), subMgr, this);
		m_subInfoVec.addElement(m_commStateSubInfo);

		// Subscribe to the features later after the device's properties have resolved once.
		m_featuresSubInfo = new LxSubscriptionInfo(getHostName(), getPublicationPrefix() + LxFeatureId.D_FEATURE_SUPPORT.getName(), subMgr, this);

		m_statusSubInfo = new LxSubscriptionInfo(getHostName(), getPublicationPrefix() + LxFeatureId.D_STATUS_BITS.getName(), subMgr, this);

		try {
			// If the lookup fails, m_commStoppedSeverity keeps its prior value, which is 0 on the
			// first call.
			m_commStoppedSeverity = ((LxConditionFeatureDefinition)LxFeatureFactory.getFeatureDefinition(LxFeatureId.D_DISCONNECTED)).getSeverity().getId();
		}
		catch (Exception ex) {
			// Ignore.
		}
	}

	public void startSubscriptions() {
		LxLogMgr.log("Starting subscriptions for \"" + getDisplayName() + "\"", "LxGuiDevice.startSubscriptions");

		super.startSubscriptions();
		LxSubscriptionUtility.startSubscriptions(m_subInfoVec);

		// updateProperties and updateFeatureSupport read this flag to decide whether to start the
		// step subscriptions.
		m_bSubscriptionsStarted = true;
	}

	public void stopSubscriptions() {
		LxLogMgr.log("Stopping subscriptions for \"" + getDisplayName() + "\"", "LxGuiDevice.stopSubscriptions");

		super.stopSubscriptions();
		LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);

		// Stop 2-step subscriptions.
		if (null != m_featuresSubInfo) {
			LxSubscriptionUtility.stopSubscription(m_featuresSubInfo);
		}
		m_bFeaturesSubscribed = false;
		if (null != m_statusSubInfo) {
			LxSubscriptionUtility.stopSubscription(m_statusSubInfo);
		}

		// Clearing the properties makes isEventSource return false, and getUrlString and
		// getCommsPortalName return null, until D_PROP arrives again. A stale D_PROP will not
		// cause a restart before then.
		m_deviceProperties = null;
		m_devicePropertiesReceived = false;

		setStatus(LxGuiStatusDef4Pack.IMPAIRED);
		setConnectionStatus(false);

		m_bSubscriptionsStarted = false;
	}

	public void shutdownSubscriber() {
		super.shutdownSubscriber();
	}

	/** Returns a customizer for this device. */
	public JComponent getPropertiesCustomizer() {
		LxBaseValidatingCustomizer deviceCustomizer = new LxGuiDeviceCustomizer();
		if (deviceCustomizer != null) {
			deviceCustomizer.setObject(this);
			return(deviceCustomizer);
		}
		else {
			return(null);
		}
	}

	public String getPublicationPrefix() {
		if (null == m_pubNamePrefix) {
			// Computed once and cached, so a later name change does not change the publication
			// names. Example: name "dev7" gives "device.dev7.", and the feature id name is
			// appended to it.
			m_pubNamePrefix = "device." + getName() + ".";
		}
		return(m_pubNamePrefix);
	}

	//----------
	// Context-menu-related methods.
	//----------

	public JComponent[] getContextMenuItems() {
		JComponent[] curMenuItems = super.getContextMenuItems();
		Vector<JComponent> v = new Vector<JComponent>();

		if (null != curMenuItems && curMenuItems.length > 0) {
			// A separator is added only when inherited items exist to separate from.
			v.addElement(new JPopupMenu.Separator());
		}

		// Add device-specific menu items if they are enabled.
		boolean isEnabled;

		//----------
		// "Start Browser" is enabled if the owner is connected and the
		// device has a web URL.
		//----------
		if (m_startBrowserMenuItem == null) {
			LxStartBrowserAction action = new LxStartBrowserAction(this, new LxSpecifyBrowserAction(LxSwingUtility.getRootJFrame()));
			m_startBrowserMenuItem = new JMenuItem(action);
		}

		v.addElement(m_startBrowserMenuItem);
		LxGuiActiveObjectProxy owner = getOwner();
		isEnabled = owner != null && owner.getConnectionStatus() && getUrlString() != null;
		m_startBrowserMenuItem.setEnabled(isEnabled);

		JComponent[] moreMenuItems = (JComponent[])LxCollectionUtility.toArray(JComponent.class, v);
		JComponent[] combinedMenuItems = (JComponent[])LxCollectionUtility.concatenate(curMenuItems, moreMenuItems, JComponent.class);
		return(combinedMenuItems.length > 0 ? combinedMenuItems : null);
	}

	//----------
	// LxiWebBrowsable interface.
	// Returns the web URL of the device if its web interface is enabled.
	//----------

	public String getUrlString() {
		String urlString = null;

		// A missing webEnabled counts as disabled, so no URL is returned.
		if (m_deviceProperties != null && m_deviceProperties.getInt( "webEnabled", 0 ) != 0) {
			urlString = m_deviceProperties.getProperty( "webUrl" );
		}

		return(urlString);
	}

	////////////////////////////////////////////////////////////////

	private class ShowMessage implements Runnable {
		private String m_body;

		ShowMessage(String displayName, int iCnt, int iMaxLicenses) {
			StringBuffer displayBody = new StringBuffer(LxDeviceResources.rb.getString(82));
			displayBody.append(" ");
			displayBody.append(LxDeviceResources.rb.getString(83));
			displayBody.append("\n\n");
			displayBody.append(LxDeviceResources.rb.getString(84));
			displayBody.append(" ");
			displayBody.append(LxDeviceResources.rb.getString(85));
			displayBody.append(" ");
			displayBody.append(LxDeviceResources.rb.getString(86));

			// These fill placeholders {0} to {4} in order: two product strings, the display name,
			// the active count and the license limit.
			Object bodyArgs[] = { LxProductResources.rb.getString(2), LxProductResources.rb.getString(11),
                                          displayName, new Integer(iCnt), new Integer(iMaxLicenses) };
			m_body = MessageFormat.format(displayBody.toString(), bodyArgs);
		}

		ShowMessage(String displayName) {
			StringBuffer displayBody = new StringBuffer(LxDeviceResources.rb.getString(LxDeviceResources.PROPERTIES_CHANGE_ERR));

			Object bodyArgs[] = { LxProductResources.rb.getString(LxProductResources.COMPANY_NAME_NOSYM), LxProductResources.rb.getString(LxProductResources.PRODUCT_NAME_NOSYM), displayName };
			m_body = MessageFormat.format(displayBody.toString(), bodyArgs);
		}

		public void run() {
			int len = m_body.length();
			// Lines wrap at no more than 50 characters. Rows round up: a 120-character
			// body gives 50 per line and 3 rows.
			int mll = (len < 50 ? len : 50);
			LxMultiLineLabel stupidLabel = new LxMultiLineLabel(m_body, mll);
			int rows = (len + mll - 1)/mll;
			stupidLabel.setRows(rows);

			JOptionPane.showMessageDialog(LxSwingUtility.getRootJFrame(),
			stupidLabel,
			LxBasicGuiResources.rb.getString(LxBasicGuiResources.NOTICE),
			JOptionPane.WARNING_MESSAGE);
		}
	}
}
