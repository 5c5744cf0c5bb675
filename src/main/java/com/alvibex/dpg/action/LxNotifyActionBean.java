/*
 * Holds the settings of a notify action: whether a message goes to a popup, the console, all users
 * or a listed set of users, plus that user list. Each setter fires a property change, so listeners
 * such as the customizer see updates. The is...Supported methods check the service's platform
 * through getServiceInfo, and each of the four is...Enabled getters returns false when its channel
 * is unsupported, whatever flag is stored. readConfigProperties loads the flags and the numbered
 * user list from properties. writeConfigProperties stores them back, removing any flag key whose
 * value equals its default.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;

public class LxNotifyActionBean extends LxBaseActionBean
{
	private static LxPopupActionDialog s_popupDialog = null;

	/**
	 * These are the stored flags; the getters mask them with the platform support checks, so a
	 * field may hold true while the bean reports false.
	 */
	private boolean m_popupEnabled = true;
	private boolean m_consoleEnabled = false;
	private boolean m_broadcastAllEnabled = false;
	private boolean m_broadcastUsersEnabled = false;
	/**
	 * Starts as an empty array rather than null, so getBroadcastUserList().length, used by
	 * writeConfigProperties and the user dialog, works before any list is set.
	 */
	private String[] m_broadcastUserList = new String[0];


	// -------------------------------------------------------------------------
	//  Notify Action-specific overrides
	// -------------------------------------------------------------------------

	public final String getClassDisplayName()
	{
		return ( LxEventReactMgrResources.rb.getString( 29 ) );
	}


	public final String getClassDisplayDescription()
	{
		return ( LxEventReactMgrResources.rb.getString( 30 ) );
	}


	public BeanDescriptor getBeanDescriptor()
	{
		Class beanClass = LxNotifyActionBean.class;
		Class customizerClass = LxNotifyActionCustomizer.class;

		return ( new BeanDescriptor( beanClass, customizerClass ) );
	}


	// -------------------------------------------------------------------------
	//  Notify Action-specific accessors
	// -------------------------------------------------------------------------

	public final boolean isPopupEnabled()
	{
		// An unsupported channel always reads as disabled, so a flag restored from config on one
		// platform is ignored on another without the field being cleared.
		if ( !isPopupSupported() ) {
			return ( false );
		}
		return ( m_popupEnabled );
	}


	public final void setPopupEnabled( boolean enabled )
	{
		// The old value is captured before the assignment so the change event carries both values;
		// the other setters follow the same pattern.
		Boolean oldValue = new Boolean( m_popupEnabled );

		m_popupEnabled = enabled;
		firePropertyChange( "popupEnabled", oldValue, new Boolean( m_popupEnabled ) );
	}


	public final boolean isConsoleEnabled()
	{
		if ( !isConsoleSupported() ) {
			return ( false );
		}
		return ( m_consoleEnabled );
	}


	public final void setConsoleEnabled( boolean enabled )
	{
		Boolean oldValue = new Boolean( m_consoleEnabled );

		m_consoleEnabled = enabled;
		firePropertyChange( "consoleEnabled", oldValue, new Boolean( m_consoleEnabled ) );
	}


	public final boolean isBroadcastAllEnabled()
	{
		if ( !isBroadcastAllSupported() ) {
			return ( false );
		}
		return ( m_broadcastAllEnabled );
	}


	public final void setBroadcastAllEnabled( boolean enabled )
	{
		Boolean oldValue = new Boolean( m_broadcastAllEnabled );

		m_broadcastAllEnabled = enabled;
		firePropertyChange( "broadcastAllEnabled", oldValue, new Boolean( m_broadcastAllEnabled ) );
	}


	public final boolean isBroadcastUsersEnabled()
	{
		if ( !isBroadcastUsersSupported() ) {
			return ( false );
		}
		return ( m_broadcastUsersEnabled );
	}


	public final void setBroadcastUsersEnabled( boolean enabled )
	{
		Boolean oldValue = new Boolean( m_broadcastUsersEnabled );

		m_broadcastUsersEnabled = enabled;
		firePropertyChange( "broadcastUsersEnabled", oldValue, new Boolean( m_broadcastUsersEnabled ) );
	}


	public final void setBroadcastUserList( String[] userList )
	{
		// The previous list goes through LxCollectionUtility.toArray as the event's old value,
		// while the new array is stored as given rather than copied, so later changes to the
		// caller's array show through the bean.
		Object oldList = LxCollectionUtility.toArray( String.class, m_broadcastUserList );

		m_broadcastUserList = userList;
		firePropertyChange( "broadcastUserList", oldList, m_broadcastUserList );
	}


	public final String[] getBroadcastUserList()
	{
		return ( m_broadcastUserList );
	}


	// -------------------------------------------------------------------------
	//  Defaults
	// -------------------------------------------------------------------------

	protected boolean getDefaultAdviceEnabled()
	{
		return ( true );
	}


	// -------------------------------------------------------------------------
	//  Reset to defaults
	// -------------------------------------------------------------------------

	public void resetToDefaults( int builderType )
	{
		// Restores the action group to enabled with no delay and no repeats. Popup and console
		// then start on exactly when supported, and both broadcast modes start off. The user list
		// is left as it is, and the superclass reset runs last.
		getActionGroup().setEnabled( true );
		getActionGroup().setDelay( 0 );
		getActionGroup().setRepeatCount( 0 );
		getActionGroup().setRepeatDelay( 0 );
		setAdviceEnabled( getDefaultAdviceEnabled() );
		setArgument( getDefaultArgumentText() );

		setPopupEnabled( isPopupSupported() );
		setConsoleEnabled( isConsoleSupported() );
		setBroadcastAllEnabled( false );
		setBroadcastUsersEnabled( false );

		super.resetToDefaults( builderType );
	}


	// -------------------------------------------------------------------------
	//  Notify Action-specific methods
	// -------------------------------------------------------------------------

	final boolean isPopupSupported()
	{
		// Popup needs the service to have its GUI enabled.
		return ( getServiceInfo().isServiceGuiEnabled() );
	}


	final boolean isConsoleSupported()
	{
		boolean retval = false;

		LxServiceInfo serviceInfo = getServiceInfo();
		// Console output is offered for the UNIX platform group and, separately, for the
		// OS_INTRANETWARE platform; every other platform gets false.
		if ( serviceInfo.getServicePlatformGroup() == LxPlatform.GRP_UNIX ) {
			retval = true;
		}
		else if ( serviceInfo.getServicePlatform() == LxPlatform.OS_INTRANETWARE ) {
			retval = true;
		}

		return ( retval );
	}


	final boolean isBroadcastAllSupported()
	{
		boolean retval = true;

		// OS_WINDOWS_9X is the only platform without broadcast to all users.
		if ( getServiceInfo().getServicePlatform() == LxPlatform.OS_WINDOWS_9X ) {
			retval = false;
		}
		return ( retval );
	}


	final boolean isBroadcastUsersSupported()
	{
		boolean retval = true;

		LxServiceInfo serviceInfo = getServiceInfo();
		// Broadcast to listed users is unavailable on OS_WINDOWS_9X, OS_AIX and OS_LINUX.
		if ( serviceInfo.getServicePlatform() == LxPlatform.OS_WINDOWS_9X  ||
			 serviceInfo.getServicePlatform() == LxPlatform.OS_AIX ||
			 serviceInfo.getServicePlatform() == LxPlatform.OS_LINUX ) {
			retval = false;
		}
		return ( retval );
	}


	// -------------------------------------------------------------------------
	//  Config file read and write methods
	// -------------------------------------------------------------------------

	public void writeConfigProperties( LxProperties currProperties, LxProperties defProperties )
		throws LxConfigPropertiesException
	{
		// The superclass writes its own keys first; every key here is scoped by getNameSubKey.
		super.writeConfigProperties( currProperties, defProperties );

		// This is a store.  If the values are the system defaults then it
		// doesn't make sense to edit the file and put anything in it.

		// popupEnabled
		String popupEnabledKey = getNameSubKey( "popupEnabled" );
		// The popup default comes from defProperties, falling back to
		// LxNotifyAction.DEFAULT_POPUP_ENABLED. A key is written only when the effective value
		// differs from that default and is removed otherwise.
		boolean	 defEnabled = defProperties.getBoolean( popupEnabledKey,
													LxNotifyAction.DEFAULT_POPUP_ENABLED.toString() );

		if ( isPopupEnabled() != defEnabled ) {
			currProperties.putBoolean( popupEnabledKey, isPopupEnabled() );
		}
		else {
			currProperties.remove( popupEnabledKey );
		}

		// consoleEnabled
		String consoleEnabledKey = getNameSubKey( "consoleEnabled" );
		// From here the default is a fixed false for console and both broadcast flags, so each of
		// these keys exists only when its channel is supported and enabled.
		defEnabled = false;

		if ( isConsoleEnabled() != defEnabled ) {
			currProperties.putBoolean( consoleEnabledKey, isConsoleEnabled() );
		}
		else {
			currProperties.remove( consoleEnabledKey );
		}

		// broadcastAllEnabled
		String bcastAllEnabledKey = getNameSubKey( "broadcastAllEnabled" );

		if ( isBroadcastAllEnabled() != defEnabled ) {
			currProperties.putBoolean( bcastAllEnabledKey, isBroadcastAllEnabled() );
		}
		else {
			currProperties.remove( bcastAllEnabledKey );
		}

		// broadcastUsersEnabled
		String bcastUsersEnabledKey = getNameSubKey( "broadcastUsersEnabled" );

		if ( isBroadcastUsersEnabled() != defEnabled ) {
			currProperties.putBoolean( bcastUsersEnabledKey, isBroadcastUsersEnabled() );
		}
		else {
			currProperties.remove( bcastUsersEnabledKey );
		}

		// broadcastUserList -- First, delete any old list entries.
		int currListSize = 0;
		int oldListSize = 0;

		String[] currUserList = getBroadcastUserList();
		currListSize = currUserList.length;

		String sizeKey = getNameSubKey( "broadcastUserCount" );
		// The count saved by the previous store tells how many numbered entries to delete, since
		// the new list may be shorter. Example: an old count of 3 and a new list of 2 remove
		// entries 1 to 3, then write count 2 and entries 1 and 2.
		oldListSize = currProperties.getInt( sizeKey, LxNotifyAction.DEFAULT_BROADCAST_ZERO_USERS_COUNT );

		String entryNameBase = getNameSubKey( "broadcastUser" );
		entryNameBase += '.';
		String entryNameKey = "";

		if ( oldListSize > 0 ) {
			for ( int entryNum = 0; entryNum < oldListSize; entryNum++ ) {
				entryNameKey = entryNameBase + ( entryNum + 1 );
				currProperties.remove( entryNameKey );
			}
			// Must remove size key only if new list size is zero.
			if ( currListSize <= 0 ) {
				// When the new list has entries, the count is overwritten below instead. When both
				// old and new counts are zero, the count key is not touched.
				currProperties.remove( sizeKey );
			}
		}

		// broadcastUserList ( New list to store. )
		if ( currListSize > 0 ) {
			currProperties.putInteger( sizeKey, currListSize );
			for ( int entryNum = 0; entryNum < currListSize; entryNum++ ) {
				// Entry keys are numbered from 1, matching the loop in readConfigProperties.
				entryNameKey = entryNameBase + ( entryNum + 1 );
				currProperties.put( entryNameKey, currUserList[entryNum] );
			}
		}
	}


	public void readConfigProperties( LxProperties props )
		throws LxConfigPropertiesException, PropertyVetoException
	{
		super.readConfigProperties( props );

		// popupEnabled
		String key = getNameSubKey( "popupEnabled" );
		// The read default for popup is on only when popup is supported and the platform is not
		// OS_INTRANETWARE.
		Boolean defPopupEnabled = new Boolean( isPopupSupported() &&
				getServiceInfo().getServicePlatform() != LxPlatform.OS_INTRANETWARE );
		boolean prop = props.getBoolean( key, defPopupEnabled.toString() );
		setPopupEnabled( prop );

		// consoleEnabled
		key = getNameSubKey( "consoleEnabled" );
		// Console defaults to on wherever it is supported.
		Boolean defIsConsoleEnabled = new Boolean( isConsoleSupported() );
		prop = props.getBoolean( key, defIsConsoleEnabled.toString() );
		setConsoleEnabled( prop );

		// broadcastAllEnabled
		key = getNameSubKey( "broadcastAllEnabled" );
		prop = props.getBoolean( key, LxNotifyAction.DEFAULT_BROADCAST_ALL_ENABLED.toString() );
		setBroadcastAllEnabled( prop );

		// broadcastUsersEnabled
		key = getNameSubKey( "broadcastUsersEnabled" );
		prop = props.getBoolean( key, LxNotifyAction.DEFAULT_BROADCAST_USERS_ENABLED.toString() );
		setBroadcastUsersEnabled( prop );

		// broadcastUserList
		key = getNameSubKey( "broadcastUserCount" );
		// A missing entry reads as an empty string rather than being dropped, so the array length
		// always equals the stored count.
		int size = props.getInt( key, LxNotifyAction.DEFAULT_BROADCAST_ZERO_USERS_COUNT );
		String[] userList = new String[size];

		for ( int i = 0; i < size; i++ ) {
			key = getNameSubKey( "broadcastUser" ) + '.' + ( i + 1 );
			userList[i] = props.getProperty( key, "" );
		}
		setBroadcastUserList( userList );
	}


}
