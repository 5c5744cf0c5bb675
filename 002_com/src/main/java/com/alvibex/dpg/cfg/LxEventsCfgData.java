package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.key.LxActionKeys;

import java.util.ResourceBundle;

/**
 * The <code>LxEventsCfgData</code> class gives the configuration GUI access to
 * event data stored in the database. The constructor creates the event settings
 * and loads them from the database. Getter and setter methods are used to
 * retrieve and change event settings; validation methods verify that the user
 * entered data for the delay settings is valid. The save method saves the
 * events settings to the database.
 *
 */
public class LxEventsCfgData extends LxBaseCfgData
{
	//-----------------------------------------------------------------------------
	// Inner class
	//-----------------------------------------------------------------------------

	/**
	 * The <code>EventConfig</code> class contains data particular to each event.
	 */
	private class EventConfig
	{
		/**
		 * m_delay is in seconds. m_delayUnits 1 means minutes (factor 60), and any other value
		 * means seconds. m_delayState is 0 after load or save, 1 when changed by setDelay, 2 when
		 * the user has accepted an atypical value, and 3 when invalid.
		 */
		boolean	m_enable;
		int		m_delay;
		int		m_delayState;
		int		m_delayUnits;
		int		m_minimum;
		int		m_maximum;
		int		m_typicalMin;
		int		m_typicalMax;
		String	m_typeKey;

		EventConfig(String typeKey, int typicalMin, int typicalMax)
		{
			m_delayState = 0;
			m_minimum = 0;
			// The hard range is 0 to 86400 seconds, one day, for every event. Only the typical
			// range differs per event.
			m_maximum = 24 * 60 * 60;
			m_typicalMin = typicalMin;
			m_typicalMax = typicalMax;
			m_typeKey = typeKey;
		}

		/**
		 * Isolates the delay value from a text string obtained from a GUI
		 * text field.
		 * 
		 * @param text string value obtained from text field.
		 * 
		 * @return Returns <b>true</b> when the delay value is valid; otherwise, returns <b>false</b>.
		 */
		protected boolean setDelay(String text)
		{
			boolean result;
			
			int n = m_delay;
			result = true;
			int units = 1;
			if ( m_delayUnits == 1 )
			{
				units = 60;
			}
			try
			{
				// An empty field means a delay of zero, not an error.
				if ( text.length() == 0 )
				{
					n = 0;
				}
				else
				{
					// m_delay is always held in seconds. For example, "5" with units 1 (minutes)
					// stores 300.
					n = Integer.parseInt(text) * units;
				}
			}
			catch (NumberFormatException e)
			{
				// On a parse failure m_delay keeps its previous value. State 3 makes validateDelay
				// report an error and makes save skip writing this delay.
				m_delayState = 3;
				result = false;
			}
			// The state moves to 1 only when the value actually changes or was invalid, so
			// retyping the same valid number does not trigger the typical range query.
			if ( result && ( n != m_delay || m_delayState == 3 ) )
			{
				m_delay = n;
				m_delayState = 1;
			}
			return result;
		}

		/**
		 * Checks the delay time. An out-of-range value shows an error message;
		 * a changed value outside the typical range shows a warning query.
		 * If the user clicks <b>Yes</b> in response to the query, the method
		 * returns <b>true</b>.
		 * 
		 * @return a <b>boolean</b> indicating whether the delay time should
		 * be committed to the database.
		 */
		protected boolean validateDelay()
		{
			boolean result = true;
			Object objArray[];
			Object obj;
			ResourceBundle resources = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
			
			int units = 1;
			if ( m_delayUnits == 1 )
			{
				units = 60;
			}
			// The upper limit is checked before the typical range, so an out-of-range value only
			// gets the error box and is never offered for confirmation. State 3 from a failed
			// parse also lands here, so unparsable text reports the limits rather than the text.
			if (    m_delayState == 3
			     || ( m_delay < m_minimum )
			     || ( m_delay > m_maximum ) )
			{
				objArray = new Object[4];
				objArray[0] = resources.getString(m_typeKey);
				// Limits are shown in the field's current units using integer division. For
				// example, the 86400 second maximum shows as 1440 in minutes, and a 5 second
				// typical minimum shows as 0 in minutes.
				obj = new Integer(m_minimum / units);
				objArray[1] = obj;
				obj = new Integer(m_maximum / units);
				objArray[2] = obj;
				objArray[3] = m_parent.m_unitsArray[m_delayUnits];
				m_parent.errorMessageBox("BadValue_Msg", objArray);
				m_delayState = 3;
				result = false;
			}
			else
			{
				// Only a value changed by setDelay (state 1) is queried. Values loaded from the
				// database or already confirmed (state 2) are not asked about again. Example: On
				// Battery shutdown has a typical range of 300 to 900 seconds. Entering 20 in
				// minutes stores 1200, which is above 900, so the query shows 5, 15, the units and
				// 20.
				if ( m_delayState == 1
				     && ( m_delay < m_typicalMin
				          || m_delay > m_typicalMax ) )
				{
					objArray = new Object[5];
					objArray[0] = resources.getString(m_typeKey);
					obj = new Integer(m_typicalMin / units);
					objArray[1] = obj;
					obj = new Integer(m_typicalMax / units);
					objArray[2] = obj;
					objArray[3] = m_parent.m_unitsArray[m_delayUnits];
					obj = new Integer(m_delay / units);
					objArray[4] = obj;
					result = m_parent.queryMessageBox("TypRang_Msg", objArray);
					if ( result )
					{
						m_delayState = 2;
					}
				}
			}
			return result;
		}
	}

	//-----------------------------------------------------------------------------
	// Fields
	//-----------------------------------------------------------------------------

	private LxCfgEditor	m_parent;				/// instance of LxCfgEditor used
												/// to display message boxes

	private String m_sysScriptPrefix;

	private boolean	m_notifyEnable;			/// boolean flag showing whether notification to users
												/// should be performed

	private boolean	m_consoleEnable;		/// boolean flag showing whether messages should appear
												/// on the console

	private EventConfig	m_obScript;			/// script settings for the event when the UPS switches
												/// to On Battery

	private String m_obScriptFilespec;

	private EventConfig	m_lbScript;			/// script settings for the event when the UPS switches
												/// to Low Battery

	private String m_lbScriptFilespec;

	private EventConfig	m_rnScript;			/// script settings for the event when the UPS switches
												/// to Normal

	private String m_rnScriptFilespec;

	private EventConfig	m_obShutdown;		/// shutdown settings for the event when the UPS switches
												/// to On Battery

	private EventConfig	m_lbShutdown;		/// shutdown settings for the event when the UPS switches
												/// to Low Battery

	// ========================================================================
	// Constructor
	// ========================================================================

	/**
	 * Initializes the <code>LxEventsCfgData</code> instance.
	 */
	protected LxEventsCfgData(LxCfgEditor parent)
	{
		m_parent = parent;
		// Typical ranges are in seconds. Delays outside them are allowed but need user
		// confirmation.
		m_obScript = new EventConfig("ObScriptDly", 5, 20);	// Min = 5 Sec, Max = 20 Sec
		m_lbScript = new EventConfig("LbScriptDly", 0, 30);	// Min = 0, Max = 30 Sec
		m_rnScript = new EventConfig("RnScriptDly", 0, 30);	// Min = 0, Max = 30 Sec
		m_obShutdown = new EventConfig("ObShutdownDly", 5 * 60, 15 * 60);	// Min = 5 minutes, Max = 15 minutes
		m_lbShutdown = new EventConfig("LbShutdownDly", 0, 60);	// Min = 0, Max = 1 minute
		// load runs last because it writes into the EventConfig objects created above.
		load();
	}

	// ========================================================================
	// Protected Methods
	// ========================================================================

	@Override
	protected void load()
	{
		m_notifyEnable = false;

		// Popup settings are never read on platform 6, so notify stays false there.
		if ( LxPlatform.getTargetPlatform() != 6 )
		{
			// Enable notify if any of the system popup messages are enabled.
			if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("popup_UpsOnBattery"), 0).intValue() != 0 )
			{
				m_notifyEnable = true;
			}
			if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("popup_UpsLowBattery"), 0).intValue() != 0 )
			{
				m_notifyEnable = true;
			}
			if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("popup_UpsReturnToNormal"), 0).intValue() != 0 )
			{
				m_notifyEnable = true;
			}
			// Don't allow popup messages on Vista and above
			if ( LxPlatform.getTargetPlatform() == 1 )
			{
				if ( LxPlatform.isPlatformVista() == true )
				{
					m_notifyEnable = false;
				}
			}
		}

		m_consoleEnable = false;
		// Enable console if any of the console messages are enabled.
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("console_UpsOnBattery"), 0).intValue() != 0 )
		{
			m_consoleEnable = true;
		}
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("console_UpsLowBattery"), 0).intValue() != 0 )
		{
			m_consoleEnable = true;
		}
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("console_UpsReturnToNormal"), 0).intValue() != 0 )
		{
			m_consoleEnable = true;
		}

		// Load the system prefix portion of the script filenames, for simplicity.
		m_sysScriptPrefix = LxConfigMgr.getString("ScriptFilenamePrefix", "em");

		// On Battery event: script
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("script_UpsOnBattery"), 0).intValue() == 0 )
		{
			m_obScript.m_enable = false;
		}
		else
		{
			m_obScript.m_enable = true;
		}
		Integer numWrapper = LxConfigMgr.getInteger(LxActionKeys.delayKey("script_UpsOnBattery"), 0);
		m_obScript.m_delay = numWrapper.intValue();
		m_obScript.m_delayState = 0;
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.unitsKey("script_UpsOnBattery"), 0);
		// Any stored units value other than 1 is treated as 0 (seconds), which keeps it usable as
		// an index into m_unitsArray.
		m_obScript.m_delayUnits = ( numWrapper.intValue() == 1 ) ? 1 : 0;
		m_obScriptFilespec = loadScriptFilespec("script_UpsOnBattery", "");

		// Low Battery event: script
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("script_UpsLowBattery"), 0).intValue() == 0 )
		{
			m_lbScript.m_enable = false;
		}
		else
		{
			m_lbScript.m_enable = true;
		}
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.delayKey("script_UpsLowBattery"), 0);
		m_lbScript.m_delay = numWrapper.intValue();
		m_lbScript.m_delayState = 0;
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.unitsKey("script_UpsLowBattery"), 0);
		m_lbScript.m_delayUnits = ( numWrapper.intValue() == 1 ) ? 1 : 0;
		m_lbScriptFilespec = loadScriptFilespec("script_UpsLowBattery", "");

		// Return to Normal event: script
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("script_UpsReturnToNormal"), 0).intValue() == 0 )
		{
			m_rnScript.m_enable = false;
		}
		else
		{
			m_rnScript.m_enable = true;
		}
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.delayKey("script_UpsReturnToNormal"), 0);
		m_rnScript.m_delay = numWrapper.intValue();
		m_rnScript.m_delayState = 0;
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.unitsKey("script_UpsReturnToNormal"), 0);
		m_rnScript.m_delayUnits = ( numWrapper.intValue() == 1 ) ? 1 : 0;
		m_rnScriptFilespec = loadScriptFilespec("script_UpsReturnToNormal", "");

		// On Battery event: shutdown
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("shutdown_UpsOnBattery"), 0).intValue() == 0 )
		{
			m_obShutdown.m_enable = false;
		}
		else
		{
			m_obShutdown.m_enable = true;
		}
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.delayKey("shutdown_UpsOnBattery"), 0);
		m_obShutdown.m_delay = numWrapper.intValue();
		m_obShutdown.m_delayState = 0;
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.unitsKey("shutdown_UpsOnBattery"), 0);
		m_obShutdown.m_delayUnits = ( numWrapper.intValue() == 1 ) ? 1 : 0;

		// Low Battery event: shutdown
		if ( LxConfigMgr.getInteger(LxActionKeys.stateKey("shutdown_UpsLowBattery"), 0).intValue() == 0 )
		{
			m_lbShutdown.m_enable = false;
		}
		else
		{
			m_lbShutdown.m_enable = true;
		}
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.delayKey("shutdown_UpsLowBattery"), 0);
		m_lbShutdown.m_delay = numWrapper.intValue();
		m_lbShutdown.m_delayState = 0;
		numWrapper = LxConfigMgr.getInteger(LxActionKeys.unitsKey("shutdown_UpsLowBattery"), 0);
		m_lbShutdown.m_delayUnits = ( numWrapper.intValue() == 1 ) ? 1 : 0;
	}
	
	/**
	 * Loads the full script filespec from the database, with the system-specific
	 * portion of the filename stripped off.
	 * 
	 * @param scriptKey the specific script to load.
	 * @param defaultValue the default string value to be returned if the
	 * given script key is not found in the database.
	 * 
	 * @return the filespec portion of the script name.
	 */
	protected String loadScriptFilespec(String scriptKey, String defaultValue)
	{
		String scriptFilespec;

		scriptFilespec = LxConfigMgr.getString(LxActionKeys.scriptKey(scriptKey), defaultValue);

		// First, strip the prefix off the full-path name.
		String s = LxSystem.FILE_SEPARATOR + m_sysScriptPrefix;
		// The last occurrence of separator plus prefix is used. For example, with "/" and "em",
		// "/opt/x/emOnBatt.sh" gives "OnBatt.sh". A name containing neither form is returned
		// unchanged.
		int n = scriptFilespec.lastIndexOf(s);
		if ( n >= 0 )
		{
			scriptFilespec = scriptFilespec.substring(n + s.length());
		}
		else
		{
			// Path separator may not be included in simple filename.
			if ( scriptFilespec.startsWith(m_sysScriptPrefix) )
			{
				n = m_sysScriptPrefix.length();
				scriptFilespec = scriptFilespec.substring(n);
			}
		}

		return scriptFilespec;
	}
	
	@Override
	protected boolean validate()
	{
		boolean result = true;

		// On Battery event: script
		if ( m_obScript.validateDelay() == false )
		{
			result = false;
		}
		// Low Battery event: script
		if ( m_lbScript.validateDelay() == false )
		{
			result = false;
		}
		// Return to Normal event: script
		if ( m_rnScript.validateDelay() == false )
		{
			result = false;
		}
		// On Battery event: shutdown
		if ( m_obShutdown.validateDelay() == false )
		{
			result = false;
		}
		// Low Battery event: shutdown
		if ( m_lbShutdown.validateDelay() == false )
		{
			result = false;
		}

		return result;
	}

	@Override
	protected boolean save()
	{
		boolean result = true;
		
		// Don't allow popup messages on Vista and above
		if ( LxPlatform.getTargetPlatform() == 1 )
		{
			if ( LxPlatform.isPlatformVista() == true )
			{
				m_notifyEnable = false;
			}
		}

		// Popup notification for all events
		int config = (m_notifyEnable) ? 1 : 0;
		LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_UpsOnBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_UpsLowBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_UpsReturnToNormal"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_UpsWeakBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_SystemTest"), config);

		// Console messages for all events
		config = (m_consoleEnable) ? 1 : 0;
		LxConfigMgr.setInteger(LxActionKeys.stateKey("console_UpsOnBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("console_UpsLowBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("console_UpsReturnToNormal"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("console_UpsWeakBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.stateKey("console_SystemTest"), config);

		// On Battery / Low Battery: Shutdown countdown displayed
		if ( LxPlatform.getTargetPlatform() == 6 )
		{
			config = (m_consoleEnable) ? 1 : 0;
		}
		else
		{
			config = (m_notifyEnable) ? 1 : 0;
		}
		LxConfigMgr.setInteger(LxActionKeys.countdownDisplayedKey("shutdown_UpsOnBattery"), config);
		LxConfigMgr.setInteger(LxActionKeys.countdownDisplayedKey("shutdown_UpsLowBattery"), config);
		
		// This must follow the loops above, because it overrides the system test popup and console
		// values they just wrote.
		if ( LxPlatform.getTargetPlatform() == 6 )
		{
			LxConfigMgr.setInteger(LxActionKeys.stateKey("console_SystemTest"), 1);
			LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_SystemTest"), 0);
		}
		else
		{
			LxConfigMgr.setInteger(LxActionKeys.stateKey("popup_SystemTest"), 1);
			LxConfigMgr.setInteger(LxActionKeys.stateKey("console_SystemTest"), 0);
		}
		
		String key; 
		// On Battery event: script
		key = LxActionKeys.stateKey("script_UpsOnBattery");
		if ( m_obScript.m_enable )
			LxConfigMgr.setInteger(key, 1);
		else
			LxConfigMgr.setInteger(key, 0);
		// An invalid delay is not written, so the database keeps its previous value. Only a
		// written delay resets the state to 0.
		if ( m_obScript.m_delayState != 3 )
		{
			LxConfigMgr.setInteger(LxActionKeys.delayKey("script_UpsOnBattery"), m_obScript.m_delay);
			m_obScript.m_delayState = 0;
		}
		LxConfigMgr.setInteger(LxActionKeys.unitsKey("script_UpsOnBattery"), m_obScript.m_delayUnits);

		// Low Battery event: script
		key = LxActionKeys.stateKey("script_UpsLowBattery");
		if ( m_lbScript.m_enable )
		{
			LxConfigMgr.setInteger(key, 1);
		}
		else
		{
			LxConfigMgr.setInteger(key, 0);
		}
		if ( m_lbScript.m_delayState != 3 )
		{
			LxConfigMgr.setInteger(LxActionKeys.delayKey("script_UpsLowBattery"), m_lbScript.m_delay);
			m_lbScript.m_delayState = 0;
		}
		LxConfigMgr.setInteger(LxActionKeys.unitsKey("script_UpsLowBattery"), m_lbScript.m_delayUnits);

		// Return to Normal event: script
		key = LxActionKeys.stateKey("script_UpsReturnToNormal");
		if ( m_rnScript.m_enable )
		{
			LxConfigMgr.setInteger(key, 1);
		}
		else
		{
			LxConfigMgr.setInteger(key, 0);
		}
		if ( m_rnScript.m_delayState != 3 )
		{
			LxConfigMgr.setInteger(LxActionKeys.delayKey("script_UpsReturnToNormal"), m_rnScript.m_delay);
			m_rnScript.m_delayState = 0;
		}
		LxConfigMgr.setInteger(LxActionKeys.unitsKey("script_UpsReturnToNormal"), m_rnScript.m_delayUnits);

		// On Battery event: shutdown
		key = LxActionKeys.stateKey("shutdown_UpsOnBattery");
		if ( m_obShutdown.m_enable )
		{
			LxConfigMgr.setInteger(key, 1);
		}
		else
		{
			LxConfigMgr.setInteger(key, 0);
		}
		if ( m_obShutdown.m_delayState != 3 )
		{
			LxConfigMgr.setInteger(LxActionKeys.delayKey("shutdown_UpsOnBattery"), m_obShutdown.m_delay);
			m_obShutdown.m_delayState = 0;
		}
		LxConfigMgr.setInteger(LxActionKeys.unitsKey("shutdown_UpsOnBattery"), m_obShutdown.m_delayUnits);

		// Low Battery event: shutdown
		key = LxActionKeys.stateKey("shutdown_UpsLowBattery");
		if ( m_lbShutdown.m_enable )
		{
			LxConfigMgr.setInteger(key, 1);
		}
		else
		{
			LxConfigMgr.setInteger(key, 0);
		}
		if ( m_lbShutdown.m_delayState != 3 )
		{
			LxConfigMgr.setInteger(LxActionKeys.delayKey("shutdown_UpsLowBattery"), m_lbShutdown.m_delay);
			m_lbShutdown.m_delayState = 0;
		}
		LxConfigMgr.setInteger(LxActionKeys.unitsKey("shutdown_UpsLowBattery"), m_lbShutdown.m_delayUnits);

		return result;
	}

	@Override
	protected void factoryDefaults()
	{
		// Defaults mirror load: popups off and console on for platform 6, the reverse elsewhere.
		// Script filespecs are left as loaded.
		if ( LxPlatform.getTargetPlatform() != 6 )
		{
			m_notifyEnable = true;
			m_consoleEnable = false;
		}
		else
		{
			m_notifyEnable = false;
			m_consoleEnable = true;
		}
		

		// On Battery event: script
		m_obScript.m_enable = false;
		m_obScript.m_delay = 10;
		m_obScript.m_delayState = 0;
		m_obScript.m_delayUnits = 0;

		// Low Battery event: script
		m_lbScript.m_enable = false;
		m_lbScript.m_delay = 10;
		m_lbScript.m_delayState = 0;
		m_lbScript.m_delayUnits = 0;

		// Return to Normal event: script
		m_rnScript.m_enable = false;
		m_rnScript.m_delay = 10;
		m_rnScript.m_delayState = 0;
		m_rnScript.m_delayUnits = 0;

		// On Battery event: shutdown
		m_obShutdown.m_enable = true;
		// This is stored as 300 seconds with units 1, so the field shows 5 minutes.
		m_obShutdown.m_delay = 5 * 60;
		m_obShutdown.m_delayState = 0;
		m_obShutdown.m_delayUnits = 1;

		// Low Battery event: shutdown
		m_lbShutdown.m_enable = true;
		m_lbShutdown.m_delay = 30;
		m_lbShutdown.m_delayState = 0;
		m_lbShutdown.m_delayUnits = 0;
	}

	// ========================================================================
	// Get and set methods.
	// ========================================================================

	protected boolean getNotifyEnable()
	{
		return m_notifyEnable;
	}

	protected void setNotifyEnable(boolean enabled)
	{
		m_notifyEnable = enabled;
	}

	protected boolean getConsoleEnable()
	{
		return m_consoleEnable;
	}

	protected void setConsoleEnable(boolean enabled)
	{
		m_consoleEnable = enabled;
	}

	protected boolean getObScriptEnable()
	{
		return m_obScript.m_enable;
	}

	protected void setObScriptEnable(boolean enable)
	{
		m_obScript.m_enable = enable;
	}

	protected int getObScriptDelay()
	{
		int delay = m_obScript.m_delay;
		if ( m_obScript.m_delayUnits == 1 )
		{
			// The seconds value is shown in the chosen units with integer division, so 90 seconds
			// shown in minutes reads 1.
			delay /= 60;
		}
		return delay;
	}

	protected boolean setObScriptDelay(String delay)
	{
		return m_obScript.setDelay(delay);
	}
	
	protected int getObScriptDelayUnits()
	{
		return m_obScript.m_delayUnits;
	}
	
	protected boolean setObScriptDelayUnits(int units)
	{
		boolean result = true;
		
		// The new units value is not range checked here and does not rescale m_delay. A later
		// setDelay applies the new factor.
		m_obScript.m_delayUnits = units;
		
		return result;
	}
	
	protected String getObScriptFilespec()
	{
		return m_obScriptFilespec;
	}

	protected boolean getLbScriptEnable()
	{
		return m_lbScript.m_enable;
	}

	protected void setLbScriptEnable(boolean enable)
	{
		m_lbScript.m_enable = enable;
	}

	protected int getLbScriptDelay()
	{
		int delay = m_lbScript.m_delay;
		if ( m_lbScript.m_delayUnits == 1 )
		{
			delay /= 60;
		}
		return delay;
	}
	
	protected boolean setLbScriptDelay(String delay)
	{
		return m_lbScript.setDelay(delay);
	}

	protected int getLbScriptDelayUnits()
	{
		return m_lbScript.m_delayUnits;
	}
	
	protected boolean setLbScriptDelayUnits(int units)
	{
		boolean result = true;
		
		m_lbScript.m_delayUnits = units;
		
		return result;
	}

	protected String getLbScriptFilespec()
	{
		return m_lbScriptFilespec;
	}

	protected boolean getRnScriptEnable()
	{
		return m_rnScript.m_enable;
	}

	protected void setRnScriptEnable(boolean enable)
	{
		m_rnScript.m_enable = enable;
	}

	protected int getRnScriptDelay()
	{
		int delay = m_rnScript.m_delay;
		if ( m_rnScript.m_delayUnits == 1 )
		{
			delay /= 60;
		}
		return delay;
	}

	protected boolean setRnScriptDelay(String delay)
	{
		return m_rnScript.setDelay(delay);
	}

	protected int getRnScriptDelayUnits()
	{
		return m_rnScript.m_delayUnits;
	}
	
	protected boolean setRnScriptDelayUnits(int units)
	{
		boolean result = true;
		
		m_rnScript.m_delayUnits = units;
		
		return result;
	}

	protected String getRnScriptFilespec()
	{
		return m_rnScriptFilespec;
	}

	protected boolean getObShutdownEnable()
	{
		return m_obShutdown.m_enable;
	}

	protected void setObShutdownEnable(boolean enable)
	{
		m_obShutdown.m_enable = enable;
	}

	protected int getObShutdownDelay()
	{
		int delay = m_obShutdown.m_delay;
		if ( m_obShutdown.m_delayUnits == 1 )
		{
			delay /= 60;
		}
		return delay;
	}
	
	protected boolean setObShutdownDelay(String delay)
	{
		return m_obShutdown.setDelay(delay);
	}
	
	protected int getObShutdownDelayUnits()
	{
		return m_obShutdown.m_delayUnits;
	}
	
	protected boolean setObShutdownDelayUnits(int units)
	{
		boolean result = true;
		
		m_obShutdown.m_delayUnits = units;
		
		return result;
	}

	protected boolean getLbShutdownEnable()
	{
		return m_lbShutdown.m_enable;
	}

	protected void setLbShutdownEnable(boolean enable)
	{
		m_lbShutdown.m_enable = enable;
	}

	protected int getLbShutdownDelay()
	{
		int delay = m_lbShutdown.m_delay;
		if ( m_lbShutdown.m_delayUnits == 1 )
		{
			delay /= 60;
		}
		return delay;
	}
	
	protected boolean setLbShutdownDelay(String delay)
	{
		return m_lbShutdown.setDelay(delay);
	}
	
	protected int getLbShutdownDelayUnits()
	{
		return m_lbShutdown.m_delayUnits;
	}
	
	protected boolean setLbShutdownDelayUnits(int units)
	{
		boolean result = true;
		
		m_lbShutdown.m_delayUnits = units;
		
		return result;
	}

}
