package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.eclipse.LxGuiFeaturesDisplayPanel1;
import com.alvibex.dpg.eclipse.LxiGuiFeature;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceControlAction;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceControlPanel;
import com.alvibex.dpg.eclipse.device.LxGuiDeviceOverviewTopPanel;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.i18n.LxDeviceResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxMutableCheckOutResponse;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.publish.LxSubscriptionUtility;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 * Basic UPS device
 **/
public class LxBasicUps extends LxGuiDevice 
{
	/* feature group definition table */
	private static LxBasicUpsFeatureGroup[] s_groups = {
			new LxBasicUpsBatteryGroup(),
			new LxBasicUpsOutputGroup(),
			new LxBasicUpsBypassGroup(),
			new LxBasicUpsInputGroup(),
			new LxBasicUpsInternalGroup(),
			new LxBasicUpsInverterGroup(),
			new LxBasicUpsRectifierGroup(),
			new LxBasicUpsOtherGroup(),
			new LxBasicUpsParallelSystemGroup(),
			new LxBasicUpsAlarmGroup()
	};

	/** menu actions **/
	private LxGuiDeviceControlAction m_showUpsControlAction;

	/** menu items **/
	private JMenuItem m_showUpsControlMenuItem;

	/* ups specific properties */
	private LxBasicUpsProps m_upsProps;

	/* Subscribe Infos */
	private Vector m_subInfoVec;
	
	/* Ups status object */
	private LxBasicUpsStatus m_upsStatusObj;

	/**
	 * Constructor required for LxDeviceFactory
	 **/
	public LxBasicUps()
	{
	}

	/**
	 * Creates a Basic UPS Service
	 * 
	 * @param id
	 *            the id of the UPS
	 * @param hostName
	 *            host where the UPS is attached to
	 * @param protocol
	 *            protocol used to communicate with the UPS
	 * @param deviceType
	 *            physical device type
	 * @param host
	 *            LxHostDef holding host name/ip address
	 **/
	public LxBasicUps( String id, String hostName, String protocol, String deviceType, LxHostDef host )
	{
		super( id, hostName, protocol, deviceType, host );
	}
	
	/**
	 * Creates the control gui for the device
	 * 
	 * @return a control panel for the device
	 **/
	public LxGuiDeviceControlPanel getControlPanelGui()
	{
		return new LxBasicUpsControlPanel( this );
	}

	/** status string **/
	private volatile String m_statusString = MessageFormat.format(
			"<html><b><font color=\"{0}\" size=\"5\">{1}</font></b></html>",
			"#031EC5",
			LxDeviceResources.rb.getString( 96 ) );

	/**
	 * Returns the current ups property set
	 * 
	 * @return current ups properties
	 **/
	public LxBasicUpsProps getUpsProps()
	{
		return m_upsProps;
	}
	
	/**
	 * Returns whether mutable On-Bat flag is required or not
	 * Only protocol type 3 requires it.<br>
	 * 
	 * @return true if Mu-On-Bat flag is required
	 **/
	protected boolean isOnBatRequired()
	{
		boolean required = false;
		
		// Check the device protocol.
		LxDeviceProps deviceProps = getProperties();
		// When the property is absent, the default 5 makes this false.
		int protType = deviceProps.getInt( "deviceProtocol", LxDeviceProps.PROTOCOL_ID_FULLUPS );
		if ( protType == LxDeviceProps.PROTOCOL_ID_CCUPS )
		{
			required = true;
		}
		
		return required;
	}

	/**
	 * Set updated ups properties
	 * 
	 * @param newUpsProps
	 *            new UPS properties
	 **/
	void setUpsProps( LxBasicUpsProps newUpsProps )
	{
		// Null properties are ignored without logging.
		if ( newUpsProps == null )
			return; // --->
			
		// The publication id is looked up on the calling thread and only element 0 is used; an
		// empty or null result throws inside the task and is logged by the catch below.
		LxPublicationId[] upsPropsPubId = LxBroker
				.getSubscriptionMgr()
				.findPublicationId(
						getPublicationPrefix()
								+ LxFeatureId.D_PROP_SPECIFIC.getName(),
						getHostName() );
		// The check-out and check-in run later on the mutable publication work queue, so this
		// method returns before the new properties are published and gives the caller no result.
		getMutablePublicationWorkQueue().invokeLater( new Runnable()
		{
			public void run()
			{
				LxiSubscriptionMgr subscriptionMgr = LxBroker
						.getSubscriptionMgr();
				String pubName = getPublicationPrefix()
						+ LxFeatureId.D_PROP_SPECIFIC.getName();

				try
				{
					// Waits up to 120000 ms (2 minutes) for exclusive access; the check-in below
					// gets 150000 ms (2.5 minutes).
					LxMutableCheckOutResponse response = subscriptionMgr
							.checkOutMutablePublicationWait(
									upsPropsPubId[0], 120000L );

					if ( response.getResult().wasSuccessful() == false )
					{
						LxLogMgr.logError( "ERROR: CheckOut failed for: "
								+ pubName, "LxBasicUps.setUpsProps" );
						// After a failed check-out or check-in, the subscriptions are stopped and
						// then started again, in that order. An exception is only logged and does
						// not restart them.
						stopSubscriptions();
						startSubscriptions();
						return; // --->
					}

					if ( subscriptionMgr.checkInMutablePublicationWait(
							response.getPublication().getSubscriptionId(),
							new LxFeature( LxFeatureId.D_PROP_SPECIFIC,
									newUpsProps ), 150000L ).getResult().wasSuccessful() == false )
					{
						LxLogMgr.logError( "ERROR: CheckIn failed for: "
								+ pubName, "LxBasicUps.setUpsProps" );
						stopSubscriptions();
						startSubscriptions();
						return; // --->
					}
				}
				catch ( Exception e )
				{
					LxLogMgr.logError( "Mutable publication '" + pubName
							+ "' failed.", "LxBasicUps.setUpsProps", null, e );
				}
			}
		} );
	}

	/**
	 * Initialize the basic ups subscriptions
	 **/
	public void initSubscriber()
	{
		super.initSubscriber();
		/*
		 * UPS specifics are not checked out here. Subscriptions are
		 * started by startSubscriptions().
		 */
		m_subInfoVec = new Vector();
		LxSubscriptionInfo subInfo = null;

		subInfo = new LxSubscriptionInfo( getHostName(), getPublicationPrefix()
				+ LxFeatureId.D_PROP_SPECIFIC.getName(), LxBroker
				.getSubscriptionMgr(), this );
		m_subInfoVec.addElement( subInfo );
		
		// Init UPS status subscriber
		m_upsStatusObj = new LxBasicUpsStatus( this );
		m_upsStatusObj.initSubscriber();
	}
	
	/**
	 * Start Ups subscriptions
	 **/
	public void startSubscriptions()
	{
		LxLogMgr.log( "Starting subscriptions for \"" + getDisplayName()
				+ "\"", "LxBasicUps.startSubscriptions" );

		super.startSubscriptions();
		LxSubscriptionUtility.startSubscriptions( m_subInfoVec );
		
		// Start UPS status subscriptions
		m_upsStatusObj.startSubscriptions();
	}

	/**
	 * Stop Ups subscriptions
	 **/
	public void stopSubscriptions()
	{
		LxLogMgr.log( "Stopping subscriptions for \"" + getDisplayName()
				+ "\"", "LxBasicUps.stopSubscriptions" );

		super.stopSubscriptions();
		LxSubscriptionUtility.stopSubscriptions( m_subInfoVec );
		
		// Stopping tolerates a status object that initSubscriber has not yet created;
		// startSubscriptions does not.
		if ( null != m_upsStatusObj )
		{
			m_upsStatusObj.stopSubscriptions();
		}
	}

	/**
	 * Creates base line set of exported modes
	 * 
	 * @param baseLine
	 *            the baseLine set of features published by the service.
	 * @return The modes enabled in the baseline set supported by this UPS type
	 **/
    protected LxFeature[] createFeatureHierarchy( LxFeature[] baseLine )
    {
		// first check which protocol the device uses.
		LxDeviceProps deviceProps = getProperties();
		if ( null == deviceProps )
			return baseLine; // --->
		
		// Protocols 3 and 120 keep the baseline unchanged. Every other protocol, including the
		// default 5 when the property is absent, is regrouped below.
		int protType = deviceProps.getInt( "deviceProtocol", LxDeviceProps.PROTOCOL_ID_FULLUPS );
		
		switch(protType)
		{
			case LxDeviceProps.PROTOCOL_ID_CCUPS:
			case LxDeviceProps.PROTOCOL_ID_MLBN:
			{
				return baseLine; // --->
			}
		}
		
		Vector rval = new Vector();

		// Iterate the group set and see if we support them.
		int len = s_groups.length;
		// Builds one grouped feature per supported group, in s_groups order, and omits unsupported
		// groups, so the result can be an empty array.
		for ( int i = 0; i < len; ++i ) 
		{
			LxBasicUpsFeatureGroup group = s_groups[i];

			if (group.isSupported(baseLine)) 
			{
				Vector alerts = group.getSupportedAlerts(baseLine);
				LxFeature feature = new LxFeature(group.getFeatureId(), alerts);
				rval.addElement(feature);
			}
		}

		return (LxFeature[]) LxCollectionUtility.toArray(LxFeature.class, rval);
    }
    
	/**
	 * Dispatches features to registered listeners
	 * 
	 * @param feat
	 *            feature
	 * @return <tt>true</tt> if the feature is dispatched
	 **/
	protected boolean dispatchFeature( LxFeature feat )
	{
		// The superclass handles the feature first; only D_PROP_SPECIFIC is taken here, and any
		// other feature returns false.
		if ( super.dispatchFeature( feat ) )
			return true;
		/* return true if the feature was handled */
		boolean rval = true;

		LxFeatureId featureId = feat.getFeatureId();

		String logStart = "INFO:'" + getDisplayName() + "' received ";

		if ( featureId == LxFeatureId.D_PROP_SPECIFIC )
		{
			LxLogMgr.log( logStart + featureId.getName(), "LxBasicUps.dispatchFeature" );
			// Replaces the cached properties; getUpsProps returns null until the first
			// D_PROP_SPECIFIC arrives. The value must be an LxBasicUpsProps or the cast throws.
			m_upsProps = (LxBasicUpsProps) feat.getFeatureValue();
		}
		else
		{
			// not handled here
			return false;
		}
		return rval;
	}

	/**
	 * Creates the base feature panel
	 * 
	 * @param feat
	 *            the feature
	 * @param title
	 *            the feature title
	 * @return feature panel
	 **/
	protected JComponent createFeatureDisplayPanel( LxiGuiFeature feat,
			String title )
	{
		LxGuiFeaturesDisplayPanel1 rval = null;

		// A null feature yields a null panel. A feature that matches no group yields an empty
		// panel.
		if ( null != feat )
		{
			LxFeatureId featId = feat.getFeatureDefinition().getFeatureId();

			rval = new LxGuiFeaturesDisplayPanel1();
			rval.setOwner( getOwner() );

			/* find the group and display it */
			boolean found = false;
			int len = s_groups.length;

			// Only the first group whose feature id matches is loaded.
			for ( int i = 0; ! found && i < len; ++i )
			{
				LxBasicUpsFeatureGroup group = s_groups[i];

				if ( featId.equals( group.getFeatureId() ) )
				{
					found = true;
					loadGroupDisplayPanel( rval, group.getDids() );
				}
			}
		}

		return rval;
	}

	protected void loadGroupDisplayPanel( LxGuiFeaturesDisplayPanel1 panel,
			LxDeviceDataId[] dids )
	{
		if ( null != dids )
		{
			for ( int i = 0; i < dids.length; ++i )
			{
				LxDeviceDataId did = dids[i];
				if ( null != did )
				{
					LxFeatureId featId = did.getFeature();

					// Null and UNKNOWN entries are skipped. Ids whose definition throws
					// LxFeatureException are dropped silently.
					if ( LxFeatureId.UNKNOWN != featId )
					{
						try
						{
							LxFeatureDefinition featureDef = LxFeatureFactory
									.getFeatureDefinition( featId );

							/* graphable */
							if ( featureDef.isGraphable() )
								panel.addGraphTableFeature( featId );
							else
							/* parametric */
							if ( featureDef.isParametric() )
								panel.addParamTableFeature( featId );
							else
							/* state or condition */
							if ( featureDef.isState()
									|| featureDef.isCondition() )
								panel.addStateTableFeature( featId );
							else
								panel.addInfoTableFeature( featId );
						}
						catch ( LxFeatureException exc )
						{
						}
					}
				}
			}
		}
	}

	/**
	 * Creates the base ups display panel
	 * 
	 * @param title
	 *            display panel title
	 * @return panel with supported features
	 **/
	protected JComponent createDisplayPanel( String title )
	{
		LxGuiFeaturesDisplayPanel1 rval = new LxGuiFeaturesDisplayPanel1();
		rval.setOwner( getOwner() );

		/* create the top panel */
		LxGuiDeviceOverviewTopPanel topPanel = new LxGuiDeviceOverviewTopPanel();
		topPanel.setOwner( getOwner() );
		rval.setTopPanel( topPanel );

		LxDeviceProps props = getProperties();
		if ( props != null )
		{
			// Check the device protocol.
			int protocol = props.getInt( "deviceProtocol", LxDeviceProps.PROTOCOL_ID_FULLUPS ); 
			// Protocols 3 and 120 show only these two conditions. Without properties the full
			// overview below is used.
			if (( protocol == LxDeviceProps.PROTOCOL_ID_CCUPS ) || ( protocol == LxDeviceProps.PROTOCOL_ID_MLBN ))
			{
				/* create only a couple of specific features */
				LxDeviceDataId[] dids = { LxDeviceDataId.cond_BatEOD,
										  LxDeviceDataId.cond_OutOnBat };
				loadGroupDisplayPanel( rval, dids );
				return rval;
			}
		}

		/* display features */
		Vector dids = new Vector( 60 );
		int len = s_groups.length;

		for ( int i = 0; i < len; ++i )
		{
			// Each group appends its own overview ids in s_groups order; a group may add none.
			s_groups[i].getOverview( dids );
		}

		LxDeviceDataId[] array = (LxDeviceDataId[]) dids
				.toArray( new LxDeviceDataId[dids.size()] );
		loadGroupDisplayPanel( rval, array );

		return rval;
	}
	
	/**
	 * Appends dynamic menu items to the context menu before it is displayed
	 * 
	 * @return the next context menu items
	 **/
	public JComponent[] getContextMenuItems()
	{
		JComponent[] contextMenuItems = super.getContextMenuItems();
		Vector upsMenuItems = new Vector();

		// The action and its menu item are built once on the first call and reused by later menus.
		if ( null == m_showUpsControlAction )
		{
			m_showUpsControlAction = new LxGuiDeviceControlAction( this );

			if ( null == m_showUpsControlAction )
				LxLogMgr
						.logError( "Unable to create the \"Show UPS Control\" action.",
								"LxBasicUps.getContextMenuItems" );
		}

		if ( ( null != m_showUpsControlAction )
				&& ( null == m_showUpsControlMenuItem ) )
		{
			String actionName = LxDeviceResources.rb.getString( 24 );
			m_showUpsControlMenuItem = new JMenuItem( actionName );

			if ( null != m_showUpsControlMenuItem )
			{
				m_showUpsControlMenuItem
						.addActionListener( m_showUpsControlAction );
			}
			else
			{
				LxLogMgr
						.logError(
								"\""
										+ getDisplayName()
										+ "\" is unable to create the \"Features Visible\" menu item.",
								"LxBasicUps.getContextMenuItems" );
			}
			
			if ( null != m_showUpsControlMenuItem )
			{
				Icon icon = (Icon) m_showUpsControlAction.getValue( Action.SMALL_ICON );
				
				if ( null != icon )
				{
					m_showUpsControlMenuItem.setIcon( icon );
				}
			}
		}

		if ( null != m_showUpsControlMenuItem )
			upsMenuItems.addElement( m_showUpsControlMenuItem );
		
		// disable the UPS control action for protocol type 184
		LxDeviceProps props = getProperties();
		boolean enabled = true;
		// This default of 0 differs from the 5 used elsewhere; a device without the property keeps
		// the action enabled.
		if ( props != null && props.getInt( "deviceProtocol", 0 ) == LxDeviceProps.PROTOCOL_ID_USBUPS )
		{
			enabled = false;
		}
		m_showUpsControlMenuItem.setEnabled( enabled );

		JComponent[] rval = (JComponent[]) LxCollectionUtility
				.concatenate( contextMenuItems, (JComponent[]) LxCollectionUtility.toArray(
						JComponent.class, upsMenuItems ), JComponent.class );

		// An empty result is returned as null, not as a zero-length array.
		return rval.length > 0 ? rval : null;
	}

	/**
	 * Return the component used to customize settable properties.
	 * 
	 * @return JComponent customizer
	 **/
	public JComponent getPropertiesCustomizer()
	{
		/* create the customizer */
		LxBaseValidatingCustomizer rval = new LxBasicUpsCustomizer();

		// Always true, so this always returns a customizer bound to this device.
		if ( rval != null )
		{
			rval.setObject( this );
			return rval;
		}

		return null;
	}
	
	/**
	 * Returns localized "Status" field label text
	 *
	 * @return localized status field label text.
	 **/
	public String getStatusLabelText()
	{
		return LxDeviceResources.rb.getString( 97 );
	}

	/**
	 * Returns the status string for this device
	 *
	 * @return status string for this device
	 **/
	public String getStatusValueText()
	{
		return m_statusString;
	}

	/**
	 * Writers are serialized here. The field is volatile, so getStatusValueText reads it without
	 * the lock.
	 */
	synchronized void setStatusString( String statusString )
	{
		String oldStatusString = m_statusString;
		m_statusString = statusString;

		// A change event fires only when the text actually differs, so setting the same status
		// again is silent.
		if ( false == oldStatusString.equals( m_statusString ) )
		{
			firePropertyChange(
					"status",
					oldStatusString, m_statusString );
		}
	}
}
