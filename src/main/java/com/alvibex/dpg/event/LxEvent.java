package com.alvibex.dpg.event;

import com.alvibex.dpg.eventReact.LxEsmSummaryConfig;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxConditionSeverity;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxDateFormatter;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.log.LxTextFileLogger;
import com.alvibex.dpg.log.LxiLoggable;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.net.LxiInetAddressPattern;
import com.alvibex.dpg.utility.LxNamedObject;

import java.io.Serializable;
import java.net.InetAddress;
import java.util.Date;

/**
 * An LxEvent	This class is the base class
 * for event classes.	All events have a type, a unique id,
 * a source address, and a creation time.
 */

public class LxEvent	extends LxNamedObject
	implements Serializable, LxiLoggable
{
    /**
     * DELIMITER separates the fields written by composeLogMessage. findLastEventUID splits on a
     * literal comma to read the first field back, so the two must stay equal.
     */
    public static final String DELIMITER = ",";
    
    /**
     * UIDs run from EVENTUID_MIN to EVENTUID_MAX and then wrap back to EVENTUID_MIN.
     * findLastEventUID takes a logged EVENTUID_MIN as the sign of such a wrap.
     */
    public static final int EVENTUID_MIN = 1;
    public static final int EVENTUID_MAX = 99999;

	//	query data fields
	private LxiInetAddressPattern	m_address = getDefaultSourceAddress();
	private LxEventType				m_type;
	/**
	 * Defaults to construction time; the constructors that take a condition replace it with the
	 * condition's time of occurrence.
	 */
	private Date					m_creationDate = new Date();
    private final LxConditionFeature      m_conditionFeature;
    /**
     * Being transient, this is null after deserialization until setEsmSumCfg is called again.
     */
    private transient  LxEsmSummaryConfig m_esmSumCfg;
    private String                  m_strMessage;

    /**
     * Assigned during field initialization, so every construction consumes a UID, even one whose
     * constructor then throws.
     */
    private final int               m_eventUID = LxEvent.getNextEventUID();
    /**
     * Zero means no UID has been issued yet; findLastEventUID only scans the log while this is
     * still 0.
     */
    private static int              s_lastEventUID;
    /**
     * Set as soon as the log scan starts, so the scan never runs twice, even if it found nothing
     * and left the counter at 0.
     */
    private static boolean          s_findLastEventUID;
    
    //column descriptions
    public static final int EVENT_ID_COL_USER_LOG = 0;   
    public static final int SEVERITY_COL_USER_LOG = 1;   
    public static final int SEVERITY_TOOL_TIP_COL_USER_LOG = 2;   
    public static final int TIMESTAMP_COL_USER_LOG = 3;   
    public static final int SOURCE_COL_USER_LOG = 4;   
    public static final int DESCRIPTION_COL_USER_LOG = 5;	 
    
    /***************************************************
	 * Create a new event of the specified type.
     * 
     * @param eventType
	 ***************************************************/	
    public LxEvent(LxEventType eventType)
	{
		// m_address keeps the local host default set at field initialization.
		m_type = eventType;
        m_conditionFeature = null;
	}

    /***************************************************
     * Create an event and initialize it from the alertCondition
     * condition instance.
     * 
     * @param alertCondition
     * 
     * @throws LxUnknownEventTypeException
     ***************************************************/
    public LxEvent(LxConditionFeature alertCondition)
        throws LxUnknownEventTypeException
    {
        // A null source address keeps the local host default.
        setSourceAddress(alertCondition.getSourceAddr());
        m_conditionFeature = alertCondition;
        m_creationDate = alertCondition.getTimeOfOccurrence().getTime();
        try
        {
            m_type = LxEventType.getTypeFromFeature(alertCondition);
        }
        catch (LxUnknownEventTypeException e)
        {
            // Logged here and rethrown so the caller still sees the failure and no event is
            // constructed.
            LxLogMgr.logError("ERROR: Unknown Event Type",
                              "LxEvent (alertFeature) constructor", null, e);
            throw e;
        }
    }

	/***************************************************
	 * Create a new event of the specified type.
	 * 
	 * @param type	The type for this alert.	
	 * 
	 * @param source	The address of the event device.
	 ***************************************************/	
    public LxEvent(LxEventType type, LxiInetAddressPattern source)
	{
		m_type = type;
		setSourceAddress(source);
        m_conditionFeature = null;
	}

    /***************************************************
     * Create a new event of the specified type.
     * 
     * @param type  The type for this alert.	
     * 
     * @param source    The address of the event device.
     * 
     * @param alertCondition
     ***************************************************/
    public LxEvent(LxEventType type, LxiInetAddressPattern source,
                    LxConditionFeature alertCondition)
    {
        m_type = type;
        setSourceAddress(source);
        m_conditionFeature = alertCondition;
        m_creationDate = alertCondition.getTimeOfOccurrence().getTime();
    }

	/***************************************************
	 * Not a user settable property.
	 ***************************************************/
	@Override
    public String getName()
	{
		// The name always follows the type and cannot be set on its own.
		return m_type.toString();
	}

	/***************************************************
	 * Get the type of this event.
	 * 
	 * @return The Type of this event.
	 ***************************************************/
    public LxEventType getType()
	{
		return m_type;
	}
	
	/***************************************************
	 * Get the creation date for this LxEvent.  Represents
	 * the time at which the event was detected.
	 * 
	 * @return The creation date.
	 ***************************************************/
    public Date getCreationDate()
	{
        //return a copy of the original creation date to guard against
        //internal state being modified
        return new Date(m_creationDate.getTime());
	}

	/***************************************************
	 * Return the system default source address.
	 * 
	 * @return The default source address.
	 ***************************************************/
	private LxiInetAddressPattern getDefaultSourceAddress()
	{
        return LxInetAddress.getLocalHost();
	}

	/***************************************************
	 * Sets the address of the device.	If null
	 * then the current address is kept.
	 * 
	 * @param source	The address of the source device.
	 ***************************************************/
	private void setSourceAddress(LxiInetAddressPattern source)
	{
		if (null != source)
		{
			m_address = source;
		}
	}

	/***************************************************
	 * Convenience method to set source address from
	 * InetAddress instead of LxiInetAddressPattern.
	 * 
	 * @param source  Address of source device.
	 ***************************************************/
	private void setSourceAddress(InetAddress source)
	{
		// Wraps the address only when it differs from the current one; an equal address keeps the
		// existing instance.
		if ((null != source) && (!m_address.equals(source)))
		{
			m_address = new LxInetAddress(source);
		}
	}

	/***************************************************
	 * Get the address of the source device.
	 * 
	 * @return The address of the source device.
	 ***************************************************/
    public LxiInetAddressPattern getSourceAddress()
	{
		return m_address;
	}
	
	/***************************************************
     * Get the LxConditionFeature of this event. If this LxEvent
     * was not generated from a condition, then null
     * is returned.
     * @return LxConditionFeature if this event was generated 
     * from a condition, null otherwise.
	 ***************************************************/
    public LxConditionFeature getFeature()
	{
		return m_conditionFeature;
	}

	/***************************************************
	 * Assign the esm summary configuration.
     * @param esc
	 ***************************************************/
	public final void setEsmSumCfg(LxEsmSummaryConfig esc)
	{
		m_esmSumCfg = esc;
	}
	
	/***************************************************
	 * Retrieve esm summary configuration associated with
	 * this event.
	 *
     * @return LxEsmSummaryConfig object
	 ***************************************************/
	public final LxEsmSummaryConfig getEsmSumCfg()
	{
		return m_esmSumCfg;
	}
	
	/***************************************************
	 * Print basic info about this event.
	 * 
	 * @return This event in string format.
	 ***************************************************/
	@Override
    public String toString()
	{
		// The source shown comes from the condition feature when there is one, else from m_address.
		StringBuffer buff = new StringBuffer(getName()+ " @ ");

		buff.append(LxDateFormatter.getDateTimeLocal(m_creationDate));

		if (null != getFeature())
		{
			LxLogSource source = new LxLogSource(getFeature().getSourceAddr(),
        									getFeature().getSourceDevice());
			buff.append(", source=" + source);
		}
		else
		{
			buff.append(", source=" + m_address);
		}

		return buff.toString();
	}

	public int getEventUID()
	{
		return m_eventUID;
	}
	
    public void setMessage(String message)
	{
		m_strMessage = message;
	}

	public String getMessage()
	{
		return m_strMessage;
	}

	public static final String getLogHeader()
	{
		return LxSwingResources.rb.getString(33);
	}
	
	/***************************************************
	 * Gets a value indicating whether log is
	 * enabled, i.e. log level != none.
	 * 
	 * @return The log enabled status.
	 ***************************************************/
	@Override
	public final boolean isLoggable()
	{
		// With no summary configuration the event is always logged.
		boolean level = true;
		LxEsmSummaryConfig esc = getEsmSumCfg();
		if (null != esc)
		{
			level = esc.isLogEna();
		}

		return level;
	}
	
	/***************************************************
	 *	Return a log prepared string based on the event.
	 *
	 * @return The string to write to a log file.
	 ***************************************************/
	@Override
	public String composeLogMessage()
	{
		// 120 is only an initial capacity; a longer line grows the buffer.
		StringBuffer buff = new StringBuffer(120);

		// The UID must stay the first field, because findLastEventUID parses the text before the
		// first comma of each logged line.
		buff.append(getEventUID());
		buff.append(DELIMITER);
	        
		LxEventType type = getType();
		buff.append(type.getEventId()).append(DELIMITER);
		buff.append(LxConditionSeverity.getDisplayNameFromId(type.getSeverity())).append(DELIMITER);
		buff.append(LxDateFormatter.getDateTimeIso(getCreationDate()));
		buff.append(DELIMITER);
		// Without a condition feature the source address is used; without an ESM summary
		// configuration the type name is used. A configuration needs at least one entry threshold.
		LxConditionFeature cond = getFeature();
		String sourceText = (null != cond)
			? new LxLogSource(cond.getSourceAddr(), cond.getSourceDevice()).toString()
			: String.valueOf(getSourceAddress());
		LxEsmSummaryConfig esc = getEsmSumCfg();
		// The second quoted field opens here and closes only after the optional message, giving
		// for example "source","Class: text".
		String description = '"' + sourceText + '"' + DELIMITER
	          + '"' + ((null != esc)
	              ? type.getClassDisplayName(esc.getEntryEvtTholds()[0])
	              : type.toString());

		buff.append(description);
		String newMsg = getMessage();
		if (null != newMsg)
		{
			buff.append(": ").append(newMsg);
		}

		buff.append('"');

		return buff.toString();
	}
	
	/**
	 * Increments and wraps: after 99999 the next UID is 1, and a counter at zero or below also
	 * restarts at 1.
	 */
	private static synchronized int getNextEventUID()
    {
        LxEvent.s_lastEventUID++;
        if ((LxEvent.EVENTUID_MAX < LxEvent.s_lastEventUID)
                || (LxEvent.EVENTUID_MIN > LxEvent.s_lastEventUID))
        {
            LxEvent.s_lastEventUID = LxEvent.EVENTUID_MIN;
        }
        return LxEvent.s_lastEventUID;
    }

    /**
     * Recovers the last UID from the user event log so numbering continues across restarts. It
     * runs at most once, and only if no event has taken a UID yet.
     */
    public static synchronized void findLastEventUID()
    {
        if ((0 == LxEvent.s_lastEventUID) && (!LxEvent.s_findLastEventUID))
        {
            LxEvent.s_findLastEventUID = true;
            int rc = 0;
            LxTextFileLogger tfl = null;
            String evtLogFile = null;
            try {
                tfl = LxLogMgr.getState().getUserEventLogger();
                evtLogFile = tfl.getLogFilePath();
            } catch (Exception e)
            {
                // fall back to the default log file path below
                evtLogFile = null;
            }
            // Falls back to user/user.log under the home directory when no logger path is
            // available.
            if ((null == evtLogFile) || (0 == evtLogFile.length()))
            {
                evtLogFile = LxFileUtility.getHomeDir()
                    + LxSystem.FILE_SEPARATOR
                    + "user"
                    + LxSystem.FILE_SEPARATOR
                    + "user.log";
            }
            final int numLinesToGrab = 10;
            // Only the last 10 lines are examined.
            String[] tailLines = LxFileUtility.tail(evtLogFile, numLinesToGrab);
            // When the current log gives no lines, the backup is read instead. For example,
            // "user.log" with extension "bak" becomes "user.bak", and a name without a period gets
            // ".bak" appended.
            if (0 == tailLines.length)
            {
                int periodIdx = evtLogFile.lastIndexOf('.');
                String evtLogBackFile_noBak = 
                    ((periodIdx != -1)
                      ? evtLogFile.substring(0, periodIdx + 1)
                      : evtLogFile + '.');
                String bakExt = "bak";
                if (null != tfl)
                {
                    bakExt = tfl.getBackupExtension();
                }
                tailLines = LxFileUtility.tail(evtLogBackFile_noBak + bakExt, numLinesToGrab);
            }

            int numLines = tailLines.length;
            if (0 < numLines)
            {
                int[] eventLogUID = new int[numLines];
                for (int ii = 0; ii < numLines; ii++)
                {
                    int newUID = 0;
                    try {
                        String currentString = tailLines[ii];
                        if (null != currentString)
                        {
                            int commaLoc = currentString.indexOf(",");
                            // A line without a comma makes substring throw
                            // IndexOutOfBoundsException; that, a non-numeric field and a null line
                            // all count as 0.
                            newUID = Integer.parseInt(currentString.substring(0, commaLoc));
                        }
                    } catch (IndexOutOfBoundsException e1)
                    {
                        newUID = 0;
                    } catch (NumberFormatException e2)
                    {
                        newUID = 0;
                    }
                    eventLogUID[ii] = newUID;
                }

                boolean rollOver = false;
                for (int loIdx = 0; loIdx < numLines; loIdx++)
                {
                    // Any line holding EVENTUID_MIN means the counter wrapped within these lines.
                    if ((!rollOver) && (EVENTUID_MIN == eventLogUID[loIdx]))
                    {
                        rollOver = true;
                    }
                }

                //special case for uid rollover and really low numbers in file
                if (rollOver)
                {
                    for (int mxIdx = 0; mxIdx < numLines; mxIdx++)
                    {
                        // After a wrap, values above 10000 are treated as entries from before the
                        // wrap and dropped. For example, the tail 99998, 99999, 1, 2 yields 2, so
                        // the next UID is 3.
                        if (10000 < eventLogUID[mxIdx])
                        {
                            eventLogUID[mxIdx] = 0;
                        }
                    }
                }

                int maxIdx = 0;
                for (int naIdx = 0; naIdx < numLines; naIdx++)
                {
                    if (maxIdx < eventLogUID[naIdx])
                        maxIdx = eventLogUID[naIdx];
                }

                      // Stays 0 if every line failed to parse, so numbering restarts at
                      // EVENTUID_MIN.
                      rc = maxIdx;
            }
            // Written even when 0, so a later getNextEventUID starts at EVENTUID_MIN.
            LxEvent.s_lastEventUID = rc;
        }
    }
    
}
