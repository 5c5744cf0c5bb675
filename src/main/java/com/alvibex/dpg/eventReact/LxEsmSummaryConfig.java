/*
 * Holds one ESM summary configuration: a config name, device-supported and ESM-enabled flags, an
 * array of entry event IDs, an array of entry event thresholds, and seven action group enable
 * flags. Package-private setters fill the fields, and public getters read them. writeConfiguration
 * and readConfiguration move every field through the stored-info writer and reader under its
 * *_PROPNAME key, storing booleans as the ints 1 and 0. isEsmActionGroupEnabled and
 * setEsmActionGroupEnabled route an action group name to one of the seven flags by its prefix. The
 * event-react database reference is transient and is never written by writeConfiguration, so it
 * has to be set again with setEventReactDb after reading.
 */
package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.action.LxActionGroup;
import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.event.LxEventType;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 *  <p>This class represents the ESM Summary configuration data.</p> 
 *  @see LxEsmSummaryConfigTable
 */
public class LxEsmSummaryConfig
    extends LxBaseExternalizableBean
    implements LxiExternalizable, Cloneable      
{
    // --------------------------------------------------------------------------
    // CONSTANTS
    // --------------------------------------------------------------------------
    
    static final long serialVersionUID = -4923277713476536086L;
    
    /**
     * Each key names one field in both writeConfiguration and readConfiguration, so a field must
     * use the same key on both sides; toString also uses these keys as the field labels.
     */
    public static final String ESM_CONFIG_PROPNAME             = "esmCfgName";
    public static final String DEVICE_SUPPORTED_PROPNAME       = "deviceSprtd";
    public static final String ESM_ENABLED_PROPNAME            = "esmEna";
    public static final String ENTRY_EVENT_IDS_PROPNAME        = "entryEvtIds";
    public static final String ENTRY_EVENT_THRESHOLDS_PROPNAME = "entryEvtTholds";
    public static final String NOTIFY_AG_ENABLED_PROPNAME      = "notifyEna";
    public static final String EMAIL_AG_ENABLED_PROPNAME       = "emailEna";
    public static final String PAGE_AG_ENABLED_PROPNAME        = "pageEna";
    public static final String SHUTDOWN_AG_ENABLED_PROPNAME    = "shtdwnEna";
    public static final String COMMAND_AG_ENABLED_PROPNAME     = "cmdEna";
    public static final String LOG_AG_ENABLED_PROPNAME         = "logEna";
    public static final String SILENCE_ALM_AG_ENABLED_PROPNAME = "silAlmEna";
    
    // --------------------------------------------------------------------------
    // INSTANCE VARIABLES
    // --------------------------------------------------------------------------
    
    private String m_esmConfigName;
    private boolean m_deviceSupported;
    private boolean m_esmEnabled;
    /**
     * hasEntryEvtId, getEsmCfgHeader and toString all read this array's length without a null
     * check. The no-arg constructor leaves it null, so it must be set first, either by
     * setEntryEvtIds or by readConfiguration.
     */
    private int[]   m_entryEventIds;
    /**
     * Like the IDs array, toString reads this array's length directly, so it must be non-null
     * before toString is called. It is only stored, printed and persisted as a whole; no method
     * here looks up a threshold by event ID.
     */
    private int[]   m_entryEventThresholds;
    private boolean m_notifyAgEnabled;
    private boolean m_emailAgEnabled;
    private boolean m_pageAgEnabled;
    private boolean m_shutdownAgEnabled;
    private boolean m_commandAgEnabled;
    private boolean m_logAgEnabled;
    private boolean m_silenceAlmAgEnabled;
    /**
     * Transient, so Java serialization skips it. It is also absent from writeConfiguration, so a
     * copy that is read back has a null database until setEventReactDb is called.
     */
    private transient LxEventReactDatabase m_eventReactDb;

    // --------------------------------------------------------------------------
    // CONSTRUCTORS
    // --------------------------------------------------------------------------
    
    public LxEsmSummaryConfig() {}
    
    /**
     * objName is handed to the base bean; toString later prints getName() right after the class
     * name.
     */
    LxEsmSummaryConfig(String objName) {
        super(objName);
    }
    
    // --------------------------------------------------------------------------
    // SIMPLE GET/SET ACCESSORS
    // --------------------------------------------------------------------------
    
    final void setEsmCfgName(String newVal) {
        m_esmConfigName = newVal;
    }
    
    public final String getEsmCfgName() {
        return m_esmConfigName;
    }
    
    final void setDeviceSprtd(boolean newVal) {
        m_deviceSupported = newVal;
    }

    public final boolean isDeviceSprtd() {   
        return m_deviceSupported;
    }

    final void setEsmEna(boolean newVal) {
        m_esmEnabled = newVal;
    }

    public final boolean isEsmEna() {   
        return m_esmEnabled;
    }

    /**
     * Stores the caller's array reference itself, so later changes the caller makes to that array
     * show through this configuration.
     */
    final void setEntryEvtIds(int[] newVal) {
        m_entryEventIds = newVal;
    }
    
    /**
     * Returns the internal array, not a copy; writing into it changes this configuration directly.
     */
    public final int[] getEntryEvtIds() {
        return m_entryEventIds;
    }

    final void setEntryEvtTholds(int[] newVal) {
        m_entryEventThresholds = newVal;
    }

    public final int[] getEntryEvtTholds() {
        return m_entryEventThresholds;
    }
    
    /**
     *  Returns true if the given event ID is an entry event for this 
     *  configuration.
     *
     *  @param evtId  the event ID
     *
     *  @return true if the given event ID is an entry event ID for this 
     *  configuration; otherwise, false.
     */
    public final boolean hasEntryEvtId(int evtId)
    {
        // A linear scan that returns on the first match, so duplicate IDs do no harm. An empty
        // array gives false, and a null array throws NullPointerException. Example: with IDs {12,
        // 40} and evtId 40, the loop misses at i=0, matches at i=1 and returns true.
        int[] entryEvtIds = m_entryEventIds;
        for(int i=0; i<entryEvtIds.length; i++)
        {
            if (entryEvtIds[i] == evtId)
            {
                return true;
            }
        }
        
        return false;
    }

    final void setNotifyEna(boolean newVal) {
        m_notifyAgEnabled = newVal;
    }

    public final boolean isNotifyEna() {   
        return m_notifyAgEnabled;
    }

    final void setEmailEna(boolean newVal) {
        m_emailAgEnabled = newVal;
    }
    
    public final boolean isEmailEna() {   
        return m_emailAgEnabled;
    }
    
    final void setPageEna(boolean newVal) {
        m_pageAgEnabled = newVal;
    }
    
    public final boolean isPageEna() {   
        return m_pageAgEnabled;
    }
    
    final void setShtdwnEna(boolean newVal) {
        m_shutdownAgEnabled = newVal;
    }
    
    public final boolean isShtdwnEna() {   
        return m_shutdownAgEnabled;
    }

    final void setCmdEna(boolean newVal) {
        m_commandAgEnabled = newVal;
    }

    public final boolean isCmdEna() {   
        return m_commandAgEnabled;
    }
    
    final void setLogEna(boolean newVal) {
        m_logAgEnabled = newVal;
    }
    
    public final boolean isLogEna() {
        return m_logAgEnabled;
    }

    final void setSilAlmEna(boolean newVal) {
        m_silenceAlmAgEnabled = newVal;
    }
    
    public final boolean isSilAlmEna() {   
        return m_silenceAlmAgEnabled;
    }
    
    // --------------------------------------------------------------------------
    // BUSINESS METHODS
    // --------------------------------------------------------------------------
    
    /**
     *  Returns the enabled state of the given ESM action group name.
     * 
     *  @param  agName  the action group name
     *  @return the enabled state of the given ESM action group name.
     */
    public final boolean isEsmActionGroupEnabled(String agName)
    {
        // If agName matches none of the prefixes below, the result is
        // LxActionGroup.DEFAULT_ENABLED. The prefixes are tested in order with case-sensitive
        // startsWith. So "LogFile" returns the log flag, while "email" matches nothing and falls
        // back to the default. A null agName throws NullPointerException.
        boolean isEnabled = LxActionGroup.DEFAULT_ENABLED;
        
        if (agName.startsWith("Notify"))
        {
            isEnabled = isNotifyEna();
        }
        else if (agName.startsWith("Email"))
        {
            isEnabled = isEmailEna();
        }
        else if (agName.startsWith("Page"))
        {
            isEnabled = isPageEna();
        }
        else if (agName.startsWith("Shutdown"))
        {
            isEnabled = isShtdwnEna();
        }
        else if (agName.startsWith("Command"))
        {
            isEnabled = isCmdEna();
        }
        else if (agName.startsWith("Log"))
        {
            isEnabled = isLogEna();
        }
        else if (agName.startsWith("SilenceAlarm"))
        {
            isEnabled = isSilAlmEna();
        }
        
        return isEnabled;
    }

    /**
     *  Sets the enabled state of the given ESM action group name.
     * 
     *  @param  agName    the action group name
     *  @param  isEnabled the new enabled state
     */
    public final void setEsmActionGroupEnabled(String agName, 
                                               boolean isEnabled)
    {
        // Uses the same prefix order as isEsmActionGroupEnabled, so the two stay symmetric. A name
        // that matches no prefix changes no flag and raises no error, so a later get for that name
        // still returns DEFAULT_ENABLED.
        if (agName.startsWith("Notify"))
        {
            setNotifyEna(isEnabled);
        }
        else if (agName.startsWith("Email"))
        {
            setEmailEna(isEnabled);
        }
        else if (agName.startsWith("Page"))
        {
            setPageEna(isEnabled);
        }
        else if (agName.startsWith("Shutdown"))
        {
            setShtdwnEna(isEnabled);
        }
        else if (agName.startsWith("Command"))
        {
            setCmdEna(isEnabled);
        }
        else if (agName.startsWith("Log"))
        {
            setLogEna(isEnabled);
        }
        else if (agName.startsWith("SilenceAlarm"))
        {
            setSilAlmEna(isEnabled);
        }
   }
    
    // --------------------------------------------------------------------------
    // LxEsmSummaryConfig ACCESSORS
    // --------------------------------------------------------------------------
    
    /**
     *  <p>Sets the {@link LxEventReactDatabase} for this object.
     *  The result of this method is only visible within this class and it's
     *  friends (package access only).</p>
     *
     *  <p>When the object is no longer referenced, do not forget to clear the
     *  database reference by calling this method with the argument
     *  <code>null</code>.  Failing to do so will cause the object to be "locked
     *  into memory".</p>
     */
    final void setEventReactDb(LxEventReactDatabase db) {
        m_eventReactDb = db;
    }
    
    /**
     *  Returns the {@link LxEventReactDatabase} for this object.
     */
    public final LxEventReactDatabase getEventReactDb() {
        return m_eventReactDb;
    }

    // --------------------------------------------------------------------------
    // STATIC METHODS
    // --------------------------------------------------------------------------

    static final String getEsmCfgHeader(LxEsmSummaryConfig esmCfg)
    {
        // Joins the name of each entry event's LxEventType with ", " after a fixed prefix.
        // Example: IDs {3, 7} give "ESM cfg for Event(s): " + name(3) + ", " + name(7). An empty
        // array leaves only the prefix.
        String retval = "ESM cfg for Event(s): ";
        
        int[] evtIds = esmCfg.getEntryEvtIds();
        for(int i=0; i<evtIds.length; i++)
        {
            if (i > 0)
            {
                retval += ", ";
            }
            retval += LxEventType.getEventType(evtIds[i]).getName();
        }
        
        return retval;
    }
    
    // --------------------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------------------

    /** Returns a string representation of this object's state. */
    public String toString()
    {
        // Builds "LxEsmSummaryConfig.<name> (key=value, ...)". The two arrays are joined with bare
        // commas, so IDs {5, 9} appear as "entryEvtIds=5,9". Both arrays must be non-null here.
        StringBuffer buf = new StringBuffer();
        
        buf.append("LxEsmSummaryConfig").append(".").append(getName());
        buf.append(" (");
        buf.append(ESM_CONFIG_PROPNAME).append("=").append(getEsmCfgName()).append(", ");
        buf.append(DEVICE_SUPPORTED_PROPNAME).append("=").append(isDeviceSprtd()).append(", ");
        buf.append(ESM_ENABLED_PROPNAME).append("=").append(isEsmEna()).append(", ");
        buf.append(ENTRY_EVENT_IDS_PROPNAME).append("=");
        for(int i=0; i<m_entryEventIds.length; i++)
        {
            if (i > 0)
            {
                buf.append(",");
            }
            buf.append(m_entryEventIds[i]);
        }
        buf.append(", ");
        buf.append(ENTRY_EVENT_THRESHOLDS_PROPNAME).append("=");
        for(int i=0; i<m_entryEventThresholds.length; i++)
        {
            if (i > 0)
            {
                buf.append(",");
            }
            buf.append(m_entryEventThresholds[i]);
        }
        buf.append(", ");
        buf.append(NOTIFY_AG_ENABLED_PROPNAME).append("=").append(isNotifyEna()).append(", ");
        buf.append(EMAIL_AG_ENABLED_PROPNAME).append("=").append(isEmailEna()).append(", ");
        buf.append(PAGE_AG_ENABLED_PROPNAME).append("=").append(isPageEna()).append(", ");
        buf.append(SHUTDOWN_AG_ENABLED_PROPNAME).append("=").append(isShtdwnEna()).append(", ");
        buf.append(COMMAND_AG_ENABLED_PROPNAME).append("=").append(isCmdEna()).append(", ");
        buf.append(LOG_AG_ENABLED_PROPNAME).append("=").append(isLogEna()).append(", ");
        buf.append(SILENCE_ALM_AG_ENABLED_PROPNAME).append("=").append(isSilAlmEna());
        buf.append(")");
        
        return buf.toString();
    }
    
    /** Clones the object. */
    public synchronized Object clone() {
        // Because this class implements Cloneable, CloneNotSupportedException is not expected
        // here. If it does occur, the assertion fires, and retval stays null if LxDebug.ASSERT
        // returns normally.
        Object retval = null;
        try {
            retval = super.clone();
        }
        catch (CloneNotSupportedException caughtEx) {
            LxDebug.ASSERT(false);
        }
        return retval;
    }
    
    // --------------------------------------------------------------------------
    // INTERFACE IMPLEMENTATION: LxiStoredInfo
    // --------------------------------------------------------------------------
    
    /** Write configuration data for this class. */
    public synchronized void writeConfiguration(LxiStoredInfoWriter writer) 
        throws IOException 
    {
        // The base bean's fields are written first, then this class's fields. readConfiguration
        // reads them in the same order, base first.
        super.writeConfiguration(writer);
        writer.setValue(ESM_CONFIG_PROPNAME,      getEsmCfgName());
        // Each boolean is written as the int 1 or 0; readConfiguration turns the value back into a
        // boolean by comparing it with 1.
        writer.setValue(DEVICE_SUPPORTED_PROPNAME, isDeviceSprtd() ? 1 : 0);
        writer.setValue(ESM_ENABLED_PROPNAME,     isEsmEna() ? 1 : 0);
        writer.setValue(ENTRY_EVENT_IDS_PROPNAME, getEntryEvtIds());
        writer.setValue(ENTRY_EVENT_THRESHOLDS_PROPNAME, getEntryEvtTholds());
        writer.setValue(NOTIFY_AG_ENABLED_PROPNAME, isNotifyEna() ? 1 : 0);
        writer.setValue(EMAIL_AG_ENABLED_PROPNAME, isEmailEna() ? 1 : 0);
        writer.setValue(PAGE_AG_ENABLED_PROPNAME, isPageEna() ? 1 : 0);
        writer.setValue(SHUTDOWN_AG_ENABLED_PROPNAME, isShtdwnEna() ? 1 : 0);
        writer.setValue(COMMAND_AG_ENABLED_PROPNAME, isCmdEna() ? 1 : 0);
        writer.setValue(LOG_AG_ENABLED_PROPNAME, isLogEna() ? 1 : 0);
        writer.setValue(SILENCE_ALM_AG_ENABLED_PROPNAME, isSilAlmEna() ? 1 : 0);
    }
    
    /** Read configuration data for this class. */
    public synchronized void readConfiguration(LxiStoredInfoReader reader)
        throws ObjectStreamException, PropertyVetoException
    {
        // Any stored flag value other than exactly 1, such as 0 or 2, reads back as false. The
        // arrays are kept as the reader returns them, with no length or content check.
        super.readConfiguration(reader);
        setEsmCfgName(reader.getStringValue(ESM_CONFIG_PROPNAME));
        setDeviceSprtd(reader.getIntValue(DEVICE_SUPPORTED_PROPNAME) == 1);
        setEsmEna(reader.getIntValue(ESM_ENABLED_PROPNAME) == 1);
        setEntryEvtIds(reader.getIntValues(ENTRY_EVENT_IDS_PROPNAME));
        setEntryEvtTholds(reader.getIntValues(ENTRY_EVENT_THRESHOLDS_PROPNAME));
        setNotifyEna(reader.getIntValue(NOTIFY_AG_ENABLED_PROPNAME) == 1);
        setEmailEna(reader.getIntValue(EMAIL_AG_ENABLED_PROPNAME) == 1);
        setPageEna(reader.getIntValue(PAGE_AG_ENABLED_PROPNAME) == 1);
        setShtdwnEna(reader.getIntValue(SHUTDOWN_AG_ENABLED_PROPNAME) == 1);
        setCmdEna(reader.getIntValue(COMMAND_AG_ENABLED_PROPNAME) == 1);
        setLogEna(reader.getIntValue(LOG_AG_ENABLED_PROPNAME) == 1);
        setSilAlmEna(reader.getIntValue(SILENCE_ALM_AG_ENABLED_PROPNAME) == 1);
     }

}
