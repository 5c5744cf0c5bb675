package com.alvibex.dpg.event;

import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.fnd.logmgr.LxSingleEventLogWriter;
import com.alvibex.dpg.i18n.LxAlertResources;
import com.alvibex.dpg.i18n.LxLocaleMgr;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

/**
 * Feature event whose id is always FEATURE_ALERT. The alert type's string doubles as the key for
 * its localized description.
 */
public class LxFeatureAlert extends LxFeatureEvent
{
	//--------------------------------------------------------------
	// Static Members
	//--------------------------------------------------------------

	/** Default Feature Alert Event Priority */
	public static final int EVENT_PRIORITY = 4;

	//--------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------

	/**
	 * Constructor
	 */
	public LxFeatureAlert(LxFeature feature, int priority, URL url, LxFeatureAlertType type)
	{
		super(feature, LxEventID.FEATURE_ALERT, priority, url);
		m_type = type;
	}

	/**
	 * Constructor
	 */
	public LxFeatureAlert(LxFeature feature, URL url, LxFeatureAlertType type)
	{
		// Uses EVENT_PRIORITY, which is 4, as the priority.
		this(feature, EVENT_PRIORITY, url, type);
	}

	// Public Methods

	public LxFeatureAlertType getType()
	{
		return m_type;
	}

	/**
	 * Method that returns a description of the alert in the locale indicated.
	 * Depending on the app-dependent AlertResources, this method may return a different description for the same alert type.
	 */
	public String getDescription(Locale locale)
	{
		// The type string is the resource key, so every alert type needs a matching entry in the
		// bundle. A null type throws NullPointerException here.
		return LxAlertResources.getBundle(LxAlertResources.class.getName(), locale).getString(m_type.toString());
	}

	/**
	 * Method that returns the alert description in the current locale.
	 * Depending on the app-dependent AlertResources, this method may return a different description for the same alert type.
	 */
	public String getDescription()
	{
		// Reads the locale from LxLocaleMgr on every call, so the text follows later locale
		// changes.
		return getDescription(LxLocaleMgr.getLocale());
	}

	/**
	 * Accessor method to retrieve the message related to this event.
	 * @return    <code>String</code>    the event message itself.
	 */
	public String getEventMessage()
	{
		// Returns the type id, not the localized description, so the value is the same in every
		// locale.
		return m_type.toString();
	}

	// Protected Methods

	/**
	 * Writes the alert description, then the details of the base class.
	 */
	protected void writeMoreDetails(Locale locale, LxSingleEventLogWriter w) throws IOException
	{
		// The description is written before the base details, which fixes their order in the log
		// entry.
		w.write(getDescription(locale), LxBaseEvent.EVENT_DATA);

		super.writeMoreDetails(locale, w);
	}
	//--------------------------------------------------------------
	// Member Data
	//--------------------------------------------------------------

	private LxFeatureAlertType m_type;
}
