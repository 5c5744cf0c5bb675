/*
 * Stands in the GUI for an event-reaction database on a remote host, named from its
 * LxEventReactDeviceInfo, with the host name supplied by its owner. initSubscriber builds two
 * subscription infos under the database's publication prefix: "displayName" renames the object,
 * and "newDatabase" sets the changed flag and fires the NEW_DATABASE_PROPNAME property change.
 * startSubscriptions and stopSubscriptions hand that list to LxSubscriptionUtility, and both
 * callbacks do their work on the subscription work queue. initSubscriber must run before
 * startSubscriptions because it creates the list. Icons, the keyword helper and the status
 * definition are static and shared by all instances.
 */
package com.alvibex.dpg.eclipse.node;

import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxy;
import com.alvibex.dpg.eventReact.LxEventReactDeviceInfo;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriber;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;
import com.alvibex.dpg.utility.LxKeywordSupport;

import java.beans.PropertyVetoException;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Icon;

public class LxGuiEventReactDatabase extends LxGuiActiveObjectProxy {

	/**
	 * Leaves m_devInfo and m_myOwner unset, while initSubscriber dereferences both.
	 */
	public
	LxGuiEventReactDatabase() {
		super();
	}

	
	public
	LxGuiEventReactDatabase(LxEventReactDeviceInfo _devInfo, LxiGuiEventReactDatabaseOwner _owner) {
		// The name and display name come from the device info, and the host name comes from the
		// owner's host definition.
		super(_devInfo.getDeviceName(), _devInfo.getDeviceDisplayName(), _owner.getHostDef().getHostName());
		m_devInfo = _devInfo;
		m_myOwner = _owner;
	}


	protected LxKeywordSupport
	getKeywordSupportHelper() {
		return (s_keywordSupportHelper);
	}

	/**
	 * Ignores null or empty keywords; keywords go into the helper shared by every instance.
	 */
	public static void
	addStaticKeyword(String keyword) {
		if (null != keyword && keyword.length() > 0)
			s_keywordSupportHelper.addKeyword(keyword);
	}

	protected final LxiGuiStatusDef
	getGuiStatusDef() {
		return (s_statusDef);
	}

	
	/**
	 * Raises the changed flag and then fires the property change, with a null old value and the
	 * object's name as the new value.
	 */
	private void
	signalNewDatabase() {
		m_erDbChanged = true;
		firePropertyChange(NEW_DATABASE_PROPNAME, null, getName());
	}

	
	/**
	 * Lets callers set or clear the flag that signalNewDatabase raises.
	 */
	public final void
	setErDbChanged(boolean _bChanged) {
		m_erDbChanged = _bChanged;
	}
	
	public final boolean
	isErDbChanged() {
		return (m_erDbChanged);
	}

	LxEventReactDeviceInfo
	getDeviceInfo() {
		return (m_devInfo);
	}

	
	public Icon
	getDisplayIcon(int iconSize) {
		Icon theIcon = null;

		// Sizes 1 to 5 map from tiny to huge; any other size returns null.
		switch (iconSize) {
		case 1:
			theIcon = s_tinyDisplayIcon;
			break;
		case 2:
			theIcon = s_smallDisplayIcon;
			break;
		case 3:
			theIcon = s_mediumDisplayIcon;
			break;
		case 4:
			theIcon = s_largeDisplayIcon;
			break;
		case 5:
			theIcon = s_hugeDisplayIcon;
			break;
		}

		return (theIcon);
	}

	
	public boolean
	hasPropertiesCustomizer() {
		return (false);
	}
	
	
	public void
	initSubscriber() {
		super.initSubscriber();
		
		// A new vector replaces any list from an earlier call.
		m_subInfoVec = new Vector();

		LxiSubscriptionMgr lxSubMgr = LxBroker.getSubscriptionMgr();
		
		String remoteHost = m_myOwner.getHostDef().getHostName();

		// If the database's publication name were "erdb", the topics would be "erdb.displayName"
		// and "erdb.newDatabase".
		String erDbPubName = m_devInfo.getDbPubName() + ".";

		///////////////////////////////////////////////////////////////////////
		// Display Name changes:
		///////////////////////////////////////////////////////////////////////
		String pubName = erDbPubName + "displayName";
		LxiSubscriber nameSubscriber = new LxErDbDisplayNameSubscriber();
		LxSubscriptionInfo subInfo =
				new LxSubscriptionInfo(remoteHost, pubName, lxSubMgr, nameSubscriber);
		m_subInfoVec.addElement(subInfo);

		///////////////////////////////////////////////////////////////////////
		// There's a new database:
		///////////////////////////////////////////////////////////////////////
		pubName = erDbPubName + "newDatabase";
		LxiSubscriber newDbSubscriber = new LxErDbNewDatabaseSubscriber();
		subInfo =
			new LxSubscriptionInfo(remoteHost, pubName, lxSubMgr, newDbSubscriber);
		m_subInfoVec.addElement(subInfo);
	}


	public void
	startSubscriptions() {
		LxLogMgr.log("Starting subscriptions for \"" + getDisplayName() + "\"",
					 "LxGuiEventReactDatabase.startSubscriptions");
		super.startSubscriptions();
		// No check of m_bSubscriptionsStarted is made here; each call passes the whole list, and
		// the flag is only recorded.
		LxSubscriptionUtility.startSubscriptions(m_subInfoVec);
		m_bSubscriptionsStarted = true;
	}

	
	public void
	stopSubscriptions() {
		LxLogMgr.log("Stopping subscriptions for \"" + getDisplayName() + "\"",
				 "LxGuiEventReactDatabase.stopSubscriptions");

		super.stopSubscriptions();
		LxSubscriptionUtility.stopSubscriptions(m_subInfoVec);
		m_bSubscriptionsStarted = false;
	}


	public void
	shutdownSubscriber() {
		super.shutdownSubscriber();
		// Shutdown also signals a new database, so listeners see the changed flag and the property
		// event.
		signalNewDatabase();
	}
	
	
	private class LxErDbDisplayNameSubscriber implements LxiSubscriber {
		public void
		subscriptionCb(LxPublication _publication) {
			// Payloads that are not Strings are ignored. The rename runs on the work queue, and a
			// vetoed rename is dropped without notice.
			final Serializable pubData = _publication.getPublicationData();
			if (! (pubData instanceof String))
				return;
			
			getSubscriptionWorkQueue().invokeLater(
					new Runnable() {
						public void run() {
							try { setDisplayName((String) pubData); }
							catch (PropertyVetoException ex) {};
						}
					}
			);
		}


		public void
		subscriptionErrorCb(LxSubscriptionId subId) {}
	}
	
	
	private class LxErDbNewDatabaseSubscriber implements LxiSubscriber {
		public void
		subscriptionCb(LxPublication _publication) {
			// Only a Boolean payload triggers the signal, and its value is never read, so true and
			// false act the same.
			if (! (_publication.getPublicationData() instanceof Boolean))
				return;
			
			getSubscriptionWorkQueue().invokeLater(
				new Runnable() {
					public void run() {
						signalNewDatabase();
					}
				}
			);
		}


		public void
		subscriptionErrorCb(LxSubscriptionId subId) {}
	}
	
	///////////////////////////////////////////////////////////////////////
	// Private stuff:
	///////////////////////////////////////////////////////////////////////
	private boolean m_erDbChanged = false;

	private static Icon s_tinyDisplayIcon = null;
	private static Icon s_smallDisplayIcon = null;
	private static Icon s_mediumDisplayIcon = null;
	private static Icon s_largeDisplayIcon = null;
	private static Icon s_hugeDisplayIcon = null;

	private static LxKeywordSupport s_keywordSupportHelper = new LxKeywordSupport();

	private static LxiGuiStatusDef s_statusDef = new LxGuiStatusDef4Pack();

	private LxEventReactDeviceInfo	m_devInfo;
	private LxiGuiEventReactDatabaseOwner			m_myOwner;
	private Vector					m_subInfoVec;
	private boolean					m_bSubscriptionsStarted;


	static {
		// Loads each icon once when the class loads; the size indexes match the cases in
		// getDisplayIcon.
		s_tinyDisplayIcon = LxImageUtility.createIcon("eventReactDatabase", 1);
		s_smallDisplayIcon = LxImageUtility.createIcon("eventReactDatabase", 2);
		s_mediumDisplayIcon = LxImageUtility.createIcon("eventReactDatabase", 3);
		s_largeDisplayIcon = LxImageUtility.createIcon("eventReactDatabase", 4);
		s_hugeDisplayIcon = LxImageUtility.createIcon("eventReactDatabase", 5);
	}

	/**
	 * Fired by signalNewDatabase; it has the same text as the publication suffix that triggers it.
	 */
	public static final String NEW_DATABASE_PROPNAME = "newDatabase";
}
