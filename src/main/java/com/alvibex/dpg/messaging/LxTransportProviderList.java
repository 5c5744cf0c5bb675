/*
 * Keeps a named table of transport providers for one class of address, built on the externalizable
 * table base with its element type and property name fixed. Typed get, put, bulk set, list and
 * remove methods forward to the base implementations, and the address class is stored and restored
 * along with the table contents. The address book is not persisted and has to be attached with
 * setAddressBook after construction or loading before code such as the customizer can use it.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableTable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

public class LxTransportProviderList extends LxBaseExternalizableTable
{
    /**
     * Fixed so that previously serialized lists stay readable as long as the class stays
     * compatible.
     */
    static final long serialVersionUID = 876658891120640755L;

    // ----------------------------------------------------------------------
    /**
     * Construct an empty transport provider list with no address class set.
     */
    public LxTransportProviderList()
    {
        // Tells the base table which interface its elements implement and which property name to
        // use for the table contents.
        super(LxiTransportProvider.class, TRANSPORT_PROVIDERS_PROPNAME);
    }

    /**
     * Constructs an empty transport provider list for the given address class.
     */
    public LxTransportProviderList(Class addressClass)
    {
        this();
        // The no-argument constructor leaves this null; readConfiguration sets it from stored
        // data.
        m_addressClass = addressClass;
    }

    // ----------------------------------------------------------------------
    public LxiTransportProvider get(String name)
    {
        return (LxiTransportProvider) getImpl(name);
    }

    // ----------------------------------------------------------------------
    public void put(LxiTransportProvider tp) throws PropertyVetoException
    {
        putImpl(tp);
    }

    /**
     * Puts all the given transport providers into the list.
     *
     * @param transportProviders The new transportProviders value
     */
    public synchronized void setTransportProviders(LxiTransportProvider[] transportProviders)
            throws PropertyVetoException
    {

        putAllImpl(transportProviders);
    }

    /**
     * Returns all transport providers in the list.
     */
    public synchronized LxiTransportProvider[] getTransportProviders()
    {
        return (LxiTransportProvider[]) getAllImpl();
    }

    /**
     * Removes the given transport provider from the list.
     */
    public synchronized void remove(LxiTransportProvider tp) throws PropertyVetoException
    {
        removeImpl(tp);
    }

    // ----------------------------------------------------------------------
    public static final String TRANSPORT_PROVIDERS_PROPNAME = "transportProviders";
    public static final String ADDRESS_CLASS_PROPNAME = "addressClass";

    private Class m_addressClass;
    /**
     * Transient, so it is null after deserialization until setAddressBook is called again.
     */
    private transient LxAddressBook m_addressBook;

    // ----------------------------------------------------------------------
    final public Class getAddressClass()
    {
        return m_addressClass;
    }

    // ----------------------------------------------------------------------
    final public void setAddressBook(LxAddressBook ab)
    {
        m_addressBook = ab;
    }

    /**
     * <p>Get the address book</p>
     */
    final public LxAddressBook getAddressBook()
    {
        return m_addressBook;
    }

    // ----------------------------------------------------------------------
    public void writeConfiguration(LxiStoredInfoWriter out) throws IOException
    {
        super.writeConfiguration(out);
        // Written after the base table data under ADDRESS_CLASS_PROPNAME, and readConfiguration
        // reads it back under the same key after the base data.
        out.setValue(ADDRESS_CLASS_PROPNAME, m_addressClass);
    }

    // ----------------------------------------------------------------------
    public void readConfiguration(LxiStoredInfoReader in) throws PropertyVetoException,
            ObjectStreamException
    {

        super.readConfiguration(in);
        m_addressClass = in.getClassValue(ADDRESS_CLASS_PROPNAME);
    }
}
