package com.alvibex.dpg.action;

import com.alvibex.dpg.event.LxEventId;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxTransportProviderList;
import com.alvibex.dpg.messaging.LxiTransportProvider;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.vmware.LxVMwareAddress;
import com.alvibex.dpg.vmware.LxVMwareAddressList;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;

/**
 * The action bean for the VMware shutdown action.
 */
public class LxVMwareShutdownActionBean
    extends LxBaseActionBean
{

    // Private Data Members.

    /** The delay value for shutting down the virtual machines. */
    private int                   m_vmSdDelay;

    /** Says if the virtual machines should be shut down. */
    private boolean               m_vmSdEnabled;

    /** The Address Book. */
    private transient LxAddressBook m_addressBook;

    private LxiTransportProvider  m_transportProvider;

    /** The VMware Address List. */
    private LxVMwareAddressList   m_addresses = new LxVMwareAddressList();

    private LxTransportProviderList m_transportProviderList;

    /** Specifies the Serial Version Id. */
    static final private long     serialVersionUID  = -8821881953011410341L;

    /**
     * Returns a localized display name for this class.
     * 
     * @return A localized display name for this class, or null if none is
     *         available.
     */
    public final String getClassDisplayName()
    {
        return LxEventReactMgrResources.rb
            .getString( 157 );
    }

    /**
     * Returns a localized display description for this class.
     * 
     * @return A localized display description for this class, or null if none
     *         is available.
     */
    public final String getClassDisplayDescription()
    {
        return LxEventReactMgrResources.rb
            .getString( 161 );
    }

    /**
     * Returns a BeanDescriptor object describing this class and its customizer.
     * 
     * @return The bean descriptor for this object/customizer.
     */
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor( LxVMwareShutdownActionBean.class,
            LxVMwareShutdownActionCustomizer.class );
    }

    /**
     * Retunrs list of VMware addresses.
     * 
     * @return VMware Address List
     */
    public final LxVMwareAddressList getVMwareAddressList()
    {
        return m_addresses;
    }

    /**
     * Sets VMware Address List
     * 
     * @param addresses -
     *            VMware Address List
     */
    public final void setVMwareAddressList( LxVMwareAddressList addresses )
    {
        LxVMwareAddressList oldService = m_addresses;
        m_addresses = addresses;
        // The property name "vmwareServersList" matches the collection name the customizer passes
        // to its base class, so listeners bound to that name see list replacements.
        firePropertyChange( "vmwareServersList", oldService,
            m_addresses );
    }

    /**
     * Returns repeatable value
     * 
     * @return Returns repeatable value
     */
    public boolean isActionRepeatable()
    {
        return false;
    }

    /**
     * Returns delayable value
     * 
     * @return Returns delayable value
     */
    public boolean isActionGroupDelayable()
    {
        return false;
    }

    /**
     * Returns Advisory Mode
     * 
     * @return Advisory Mode
     */
    protected boolean getDefaultAdviceEnabled()
    {
        return true;
    }

    /**
     * Restores the action group to disabled with no delay and no repeats, and resets the VM
     * shutdown delay to a fixed 300 whatever the event.
     */
    public void resetToDefaults( int eventId )
    {
        getActionGroup().setEnabled( false );
        getActionGroup().setDelay( 0 );
        getActionGroup().setRepeatCount( 0 );
        getActionGroup().setRepeatDelay( 0 );
        setAdviceEnabled( getDefaultAdviceEnabled() );
        setVmSdDelay( LxVMwareShutdownAction.DEFAULT_VM_SHUTDOWN_DELAY );
        setArgument( getDefaultArgumentText() );

        super.resetToDefaults( eventId );
    }

    /**
     * Set VMware shutdown delay
     * 
     * @param delay -
     *            Shutdown delay value
     */
    public void setVmSdDelay( int delay )
    {
        // Old and new values are boxed because firePropertyChange takes objects.
        Integer oldValue = new Integer( m_vmSdDelay );
        m_vmSdDelay = delay;

        firePropertyChange( "vmSdDelay", oldValue,
            new Integer( m_vmSdDelay ) );
    }

    /**
     * Returns VMware Shutdown delay value
     * 
     * @return Shutdown Delay Value
     */
    public final int getVmSdDelay()
    {
        return m_vmSdDelay;
    }

    /**
     * Set VMware shutdown Enabled
     * 
     * @param enabled -
     *            Shutdown Enable
     */
    public final void setVmSdEnabled( boolean enabled )
    {
        Boolean oldValue = new Boolean( m_vmSdEnabled );
        m_vmSdEnabled = enabled;

        firePropertyChange( "vmSdEnabled", oldValue,
            new Boolean( m_vmSdEnabled ) );
    }

    /**
     * Returns VMware shutdown Enabled
     * 
     * @return Shutdown Enable
     */
    public final boolean getVmSdEnabled()
    {
        // The returned flag always mirrors the action group's enabled state. It overwrites
        // whatever setVmSdEnabled or readConfigProperties stored.
        if ( getActionGroup().isEnabled() )
        {
            m_vmSdEnabled = true;
        }
        else
        {
            m_vmSdEnabled = false;
        }
        return m_vmSdEnabled;
    }

    /**
     * Returns if the VM shutdown is enabled by default for the given event.
     * 
     * @return Always false.
     */
    final boolean isDefaultOsSdEnabled( int eventId )
    {
        return false;
    }

    /**
     * Default VM shutdown delay for an entry event. Events 13, 16 and 70 get 30, event 23 gets 60,
     * and any other id gets 300.
     */
    final int getDefaultVMSdDelay( int eventId )
    {
        // Default value
        int delay = LxVMwareShutdownAction.DEFAULT_VM_SHUTDOWN_DELAY;

        // Some entry events use a shorter default delay
        if ( ( eventId == LxEventId.EVENT_LOW_BATTERY )
            || ( eventId == LxEventId.EVENT_UPS_OVERTEMPERATURE_CONDITION )
            || ( eventId == LxEventId.EVENT_TRANSFORMER_OVERTEMPERATURE_CONDITION ) )
        {
            delay = LxVMwareShutdownAction.DEFAULT_VM_SHUTDOWN_30SEC_DELAY;
        }
        else if ( eventId == LxEventId.EVENT_OUTPUT_OVERLOAD )
        {
            delay = LxVMwareShutdownAction.DEFAULT_VM_SHUTDOWN_60SEC_DELAY;
        }
        return delay;
    }

    public LxTransportProviderList getTransportProviderList()
    {
        return m_transportProviderList;
    }

    public void setTransportProviderList(
        LxTransportProviderList transports )
    {
        m_transportProviderList = transports;
    }

    /**
     * Stores a setting only where it differs from its default, so an unchanged value falls back to
     * the default when read.
     */
    public void writeConfigProperties( LxProperties configProps,
        LxProperties allUpsDefaults ) throws LxConfigPropertiesException
    {

        super.writeConfigProperties( configProps, allUpsDefaults );

        boolean writingEventDefaults = getEsmSumCfg().getEventReactDb()
            .isCreatingDefEsmCfgs();
        // Only the first entry event picks the default delay. An empty id array throws
        // ArrayIndexOutOfBoundsException.
        int entryEvtId = getEsmSumCfg().getEntryEvtIds()[0];

        int emptyStack = 0;

        String keySuffix = "";
        keySuffix = "vmSdEnabled";
        String enabledKey = getNameSubKey( keySuffix );

        // The default comes from allUpsDefaults when it holds the key, otherwise from the action's
        // built-in default.
        boolean defValue = allUpsDefaults.getBoolean( enabledKey,
            LxVMwareShutdownAction.DEFAULT_VM_SHUTDOWN_ENABLED
                .toString() )
            .booleanValue();

        if ( getVmSdEnabled()!= defValue )
        {
            configProps.putBoolean( enabledKey, getVmSdEnabled() );
        }
        else
            // same as default - don't bother setting
        {
            configProps.remove( enabledKey );
        }

        keySuffix = "vmSdDelay";

        String delayKey = getNameSubKey( keySuffix );
        int defaultValue = allUpsDefaults.getInt( delayKey,
            getDefaultVMSdDelay( entryEvtId ) );
        // When writing event defaults the delay is always stored. Otherwise a value equal to the
        // default is dropped. For example, a delay of 60 on entry event 23, with no override in
        // allUpsDefaults, matches the default and the key is removed.
        if ( writingEventDefaults || ( getVmSdDelay()
            != defaultValue ) )
        {
            configProps.putInteger( delayKey, getVmSdDelay() );
        }
        else
        {
            configProps.remove( delayKey );
        }
    }

    public void readConfigProperties( LxProperties configProps )
        throws LxConfigPropertiesException, PropertyVetoException
    {
        super.readConfigProperties( configProps );

        int entryEvtId = getEsmSumCfg().getEntryEvtIds()[0];

        int emptyStack = 0;

        String enabledKey = getNameSubKey( "vmSdEnabled" );
        // A missing key falls back to isDefaultOsSdEnabled, which is always false.
        setVmSdEnabled( configProps.getBoolean( enabledKey,
            new Boolean( isDefaultOsSdEnabled( entryEvtId ) ).toString() )
            .booleanValue() );

        String delayKey = getNameSubKey( "vmSdDelay" );
        setVmSdDelay( configProps.getInt( delayKey, getDefaultVMSdDelay(
            entryEvtId ) ) );

        // The transport provider list comes from the address book and is only fetched outside
        // default-config creation.
        if ( getEsmSumCfg().getEventReactDb().isCreatingDefEsmCfgs() == false )
        {
            try
            {
                m_transportProviderList = getEsmSumCfg().getEventReactDb()
                    .getAddressBook()
                    .getTransportProviders( LxVMwareAddress.class );
            }
            catch( Exception e )
            {
                // A failure is logged and swallowed. The list keeps its previous value, which may
                // be null.
                LxLogMgr
                    .log(
                        "ERROR accessing addressbook",
                        "LxVmwareShutdownActionBean.readConfigProperties",
                        null,
                        e );
            }
        }

    }

    /**
     * @return Returns the m_addressBook.
     */
    final public LxAddressBook getAddressBook()
    {
        return m_addressBook;
    }

    /**
     * @return Returns the transportProvider.
     */
    public LxiTransportProvider getTransportProvider()
    {
        return m_transportProvider;
    }

}
