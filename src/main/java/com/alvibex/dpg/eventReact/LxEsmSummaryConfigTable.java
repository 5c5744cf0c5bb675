package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.beans.LxBaseExternalizableTable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 *  <p>This class is a container for {@link LxEsmSummaryConfig} objects.</p>
 * 
 *  @see LxEsmSummaryConfig
 */
public class LxEsmSummaryConfigTable
    extends LxBaseExternalizableTable
{
    // --------------------------------------------------------------------------
    // LxEsmSummaryConfigTable CONSTANTS
    // --------------------------------------------------------------------------

    static final long serialVersionUID = 93598846145455281L;
    
    /**
     * The whole set of configurations is stored under this single key. Renaming it means
     * previously stored tables are no longer found.
     */
    public static final String ESM_SUMMARY_CONFIGS_PROPNAME
        = "esmSummaryConfigs";

    // --------------------------------------------------------------------------
    // LxEsmSummaryConfigTable CONSTRUCTOR
    // --------------------------------------------------------------------------

    /** Constructs an empty object. */
    public LxEsmSummaryConfigTable() {
        // Tells the base table which element class it holds.
        super(LxEsmSummaryConfig.class, ESM_SUMMARY_CONFIGS_PROPNAME);
    }
    
    // --------------------------------------------------------------------------
    // LxEsmSummaryConfigTable ACCESSORS
    // --------------------------------------------------------------------------
    
    /**
     *  Returns the collection of ESM summary configuration objects.
     */
    public LxEsmSummaryConfig[] getEsmSummaryConfigs()
    {
        // The cast succeeds only if the base returns an array whose runtime type is
        // LxEsmSummaryConfig[]. An array created as Object[] would throw ClassCastException here.
        return (LxEsmSummaryConfig[]) getAllImpl();
    }

    /**
     * Returns the first configuration, in array order, whose entry IDs contain the event. If
     * several configurations list the same ID, later ones are never returned. Returns null when
     * none matches. Every stored configuration must have its entry IDs set.
     */
    public LxEsmSummaryConfig getEsmSummaryConfig(int entryEventId)
    {
        LxEsmSummaryConfig[] esmCfgArr = getEsmSummaryConfigs();
        for(int i=0; i<esmCfgArr.length; i++)
        {
            if (esmCfgArr[i].hasEntryEvtId(entryEventId))
            {
                return esmCfgArr[i];
            }
        }
        
        return null;
    }
    
    /**
     *  Set the collection of ESM summary configuration objects.
     */
    public synchronized void setEsmSummaryConfigs(LxEsmSummaryConfig[] newVals)
        throws PropertyVetoException
    {
        putAllImpl(newVals);
    }

    /**
     *  <p>Puts the specified ESM summary configuration object into this
     *  table.</p>
     *      
     *  @param newValue    the ESM summary configuration object
     */
    public final void put(LxEsmSummaryConfig newValue) 
        throws PropertyVetoException
    {
        putImpl(newValue);
    }
    
    /**
     *  Removes the given ESM summary configuration.
     *  
     *  @param esmCfg    the ESM summary configuration
     */
    public void remove(LxEsmSummaryConfig esmCfg) 
        throws PropertyVetoException
    {
        removeImpl(esmCfg);
    }

    // --------------------------------------------------------------------------
    // PUBLIC METHODS
    // --------------------------------------------------------------------------

    /** Returns a string representation of this object's state. */
    public String toString() 
    {
        LxEsmSummaryConfig[] esmCfgArr = getEsmSummaryConfigs();
        StringBuffer toStringVal = new StringBuffer();
        toStringVal.append(getClass().getName()).append(" ").append(getName());
        toStringVal.append("(");
        toStringVal.append(ESM_SUMMARY_CONFIGS_PROPNAME).append("=[");
        for(int i=0; i<esmCfgArr.length; i++)
        {
            if (i > 0)
            {
                toStringVal.append(", ");
            }
            toStringVal.append(esmCfgArr[i].toString());
        }
        toStringVal.append("])");
      
        return (toStringVal.toString());
    }

    // --------------------------------------------------------------------------
    // INTERFACE IMPLEMENTATION: LxiStoredInfo
    // --------------------------------------------------------------------------
    
    /** Write configuration data for this class. */
    public synchronized void writeConfiguration(LxiStoredInfoWriter writer)
        throws IOException
    {
        // The whole array is written at once. readConfiguration replaces the entire contents from
        // it.
        writer.setValue(ESM_SUMMARY_CONFIGS_PROPNAME, getEsmSummaryConfigs());
    }

    /** Read configuration data for this class. */
    public synchronized void readConfiguration(LxiStoredInfoReader reader)
        throws ObjectStreamException, PropertyVetoException
    {
        // The same runtime-type rule as in getEsmSummaryConfigs applies to the array the reader
        // returns.
        setEsmSummaryConfigs((LxEsmSummaryConfig[]) reader.getValues(ESM_SUMMARY_CONFIGS_PROPNAME));
    }
    
}
