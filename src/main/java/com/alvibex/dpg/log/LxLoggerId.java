/*
 * Defines named logger ids that the private constructor registers in a static table by name, with
 * eight public instances, four flagged as user ids. Equality and hashing go by name, and
 * readResolve swaps a deserialized copy for the registered instance, so identity checks such as ==
 * TRACE stay valid. Each id also counts its own log entries, and createLogger builds a configured
 * text file logger for ACTIONLOG.
 */
package com.alvibex.dpg.log;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxStringUtility;

import java.beans.PropertyVetoException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The LxLoggerId is used to identify the destination of log entries sent to
 * the LogManager. The available IDs are the predefined static fields.
 *
 * @see LxLogMgr
 */
public final class LxLoggerId extends LxBaseExternalizable implements LxiExternalizable
{
    static final long serialVersionUID = 3752199802678219229L;

    /**
     * Declared before the static ids so the table exists when their constructors register them;
     * moved below them, the constructors would meet a null table.
     */
    private static final Hashtable s_Ids = new Hashtable();

    private String m_name;
    private boolean m_isUser;
    private int m_logEntrySequence;

    public static LxLoggerId CONSOLE    = new LxLoggerId("CONSOLE", true);
    public static LxLoggerId USERLOG    = new LxLoggerId("USERLOG", true);
    public static LxLoggerId ACTIONLOG  = new LxLoggerId("ACTIONLOG", true);
    public static LxLoggerId SYSTEMLOG  = new LxLoggerId("SYSTEMLOG", true);
    public static LxLoggerId PROCESSOUT = new LxLoggerId("PROCESSOUT", false);
    public static LxLoggerId PROCESSERR = new LxLoggerId("PROCESSERR", false);
    public static LxLoggerId TRACE      = new LxLoggerId("TRACE", false);
    public static LxLoggerId MODEM      = new LxLoggerId("MODEM", false);

    /**
     * Leaves the name null and registers nothing; readResolve later replaces the instance by name.
     */
    public LxLoggerId()
    {
    }

    private LxLoggerId(String name, boolean isUser)
    {
        m_name = name;
        m_isUser = isUser;
        s_Ids.put(name, this);
    }

    public String getName()
    {
        return m_name;
    }

    public boolean isUser()
    {
        return m_isUser;
    }

    public int getLogEntrySequence()
    {
        // Pre-increment, so the first call returns 1, the next 2, and so on.
        return ++m_logEntrySequence;
    }

    /**
     * Gets all of the defined LoggerIDs.
     */
    public static LxLoggerId[] getLoggerIDs()
    {
        // Ordered by Hashtable enumeration, not by declaration order.
        return (LxLoggerId[])LxCollectionUtility.toArray(LxLoggerId.class, s_Ids.elements());
    }

    /**
     * Gets the defined LoggerIDs that are not user LoggerIDs.
     */
    public static LxLoggerId[] getSystemLoggerIDs()
    {
        return getfilteredLoggerIDs(false);
    }

    /**
     * Gets the defined user LoggerIDs.
     */
    public static LxLoggerId[] getUserLoggerIDs()
    {
        return getfilteredLoggerIDs(true);
    }

    private static LxLoggerId[] getfilteredLoggerIDs(boolean allUser)
    {
        Vector filteredIds = new Vector();
        Enumeration enumeration = s_Ids.elements();

        while(enumeration.hasMoreElements())
        {
            LxLoggerId id = (LxLoggerId)enumeration.nextElement();
            // true keeps the user ids, false keeps all others.
            if(id.isUser() == allUser)
                filteredIds.addElement(id);
        }
        return (LxLoggerId[])LxCollectionUtility.toArray(LxLoggerId.class, filteredIds);
    }

    public void setName(String value) throws PropertyVetoException
    {
        // Only this object changes; the registry entry stays under the old name.
        m_name = value;
    }

    public static LxLoggerId getLoggerId(String name)
    {
        // Returns null for a name never registered.
        return (LxLoggerId)s_Ids.get(name);
    }


    public final String toString()
    {
        return "LxLoggerID " + getName();
    }

    // Used by Hashtable.put(), get().
    public int hashCode()
    {
        // Hashes the name so that ids equal by name hash alike, matching equals.
        return LxStringUtility.hashCode(getName());
    }

    // Used by Hashtable.put(), get().
    public boolean equals(Object object)
    {
        // Requires the exact class and an equal name; a null name on either side is not handled
        // here.
        return ( object != null
            && object.getClass() == this.getClass()
            && ((LxLoggerId)object).getName().equals(this.getName())
            );
    }

    /**
     * Resolves into the unique LoggerId object.
     */
    public final Object readResolve()
    {
        // An unknown name throws instead of producing a new, unregistered id.
        LxLoggerId id = LxLoggerId.getLoggerId(getName());
        if (id == null)
            throw new RuntimeException("Unknown logger ID " + getName());
        return id;
    }

    //A Factory method for LxiLoggers
    public static final LxiLogger createLogger(LxLoggerId logID)
    {
        LxiLogger logger = null;

        // Only ACTIONLOG produces a logger; any other id returns null.
        if(logID == LxLoggerId.ACTIONLOG)
        {
            LxTextFileLogger actionLogger = new LxTextFileLogger();
            try
            {
                actionLogger.setName("Action");
                actionLogger.setBackupExtension("bak");
                actionLogger.setLogFilePath(LxFileUtility.getHomeDir() + LxSystem.FILE_SEPARATOR + "user" + LxSystem.FILE_SEPARATOR + "action.log");
                actionLogger.setEnabled(true);
                actionLogger.setSynchronous(false);
                actionLogger.setLoggerId(LxLoggerId.ACTIONLOG);
                actionLogger.setMaxFileSize(3996);
                logger = actionLogger;
            }
            catch(Exception e)
            {
                LxDebug.out(e);
                LxLogMgr.logError("Error creating new ActionLog", "LxLoggerId.createActionLogger", null, e);
                // Even after a failure, the partly configured logger is returned after the error
                // is logged.
                logger = actionLogger;
            }
        }
        return logger;
    }
}
