package com.alvibex.dpg.beans;

import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxiConfigProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;

/**
 * Provides a base implementation of the
 * {@link com.alvibex.dpg.utility.LxiConfigProperties} interface. It provides
 * two properties 'name' and 'persistedFormatVersion'.
 *
 */
public abstract class LxBaseConfigPropertiesBean extends LxBaseBean
    implements LxiConfigProperties, LxiBeanDescriptor
{
    /**
     * This is the identifier for this object. It links this object to other
     * objects and must be unique.
     */
    private String m_name = "Unset";

    /**
     * must manually increment this number when any persited format in this
     * object is modified
     */
    private int m_persistedFormatVersion = 1;

    /**
     * Creates a new instance of LxBaseConfigPropertiesBean
     */
    protected LxBaseConfigPropertiesBean()
    {
    }

    /**
     * Creates a new instance of LxBaseConfigPropertiesBean
     * 
     * @param name
     *            is the initial string representing the name of the bean
     */
    protected LxBaseConfigPropertiesBean(String name)
    {
        // The constructor fires no events and does not check the name.
        m_name = name;
    }

    /**
     * @return the item name
     */
    @Override
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the indentifying name for the object. Please note that this
     * arrangement does not currently support abstract properties that are common
     * to a base class because it does not allow for hierarchical naming, such
     * that the name value can work its way down through the layers. An
     * implementation were all properties are prepended with a name value could
     * remedy this.
     *
     * @param name is the new string representing the name of the bean
     *            parameter.
     * @exception PropertyVetoException when a listener vetoes the change
     */
    @Override
    public void setName(String name) throws PropertyVetoException
    {
        // Vetoable listeners run first. A veto throws before m_name is assigned, leaving the old
        // name in place.
        String key = "name";
        fireVetoableChange(key, m_name, name);
        // The old name is kept so the bound event can carry both values after the assignment.
        String oldName = m_name;
        m_name = name;
        firePropertyChange(key, oldName, m_name);
    }

    /**
     * Returns the prepended key value setup. This must not be confused with the
     * indentifying 'name'.
     * 
     * @param keySeed is the key meant to distinguish the value.
     * @return a valid key value set
     */
    public String getNameSubKey(String keySeed)
    {
        // For example, name "pump" and seed "speed" give "pump.speed". A null name gives
        // "null.speed".
        StringBuilder buf = new StringBuilder();
        buf.append(m_name);
        buf.append('.');
        buf.append(keySeed);
        return buf.toString();
    }

    /**
     * @return the persitent format version associated with the serialized form
     *         of the object.
     */
    @Override
    public int getPFVersion()
    {
        return m_persistedFormatVersion;
    }

    /**
     * Sets the version of the format.
     * 
     * @param newfmtVersion is the new version code
     * @exception java.beans.PropertyVetoException when the source of the
     *            exception determined that property configured is unacceptible
     */
    @Override
    public void setPFVersion(int newfmtVersion)
        throws PropertyVetoException
    {
        String key = "pfVersion";
        // The same boxed values go to both events, so vetoable and bound listeners see identical
        // objects.
        Integer oldValue = new Integer(m_persistedFormatVersion);
        Integer newValue = new Integer(newfmtVersion);
        // A veto throws here, before the version is stored, so a rejected version leaves the field
        // unchanged.
        fireVetoableChange(key, oldValue, newValue);
        m_persistedFormatVersion = newfmtVersion;
        firePropertyChange(key, oldValue, newValue);
    }

    /**
     * Derived classes should override this method to return a BeanInfo
     * descriptor object that connects to a specialized
     * {@link com.alvibex.dpg.beans.LxBeanEditor} to customize the
     * information for valid setup.
     * 
     * @return null by default. Derived classes can overload this value with a
     *         non-null reference.
     */
    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        // Null means no custom descriptor or editor is offered.
        return null;
    }

    /**
     * @return the string representation
     */
    @Override
    public String toString()
    {
        StringBuilder buf = new StringBuilder();
        // For example, a bean with the default name and version prints as the class name followed
        // by "Unset" in quotes and pfVersion:1.
        buf.append(getClass().getName()).append(' ');
        buf.append('"').append(getName()).append("\" ");
        buf.append("pfVersion:").append(getPFVersion());
        return buf.toString();
    }

    /**
     * @param src is the exernal properties to search (read) from
     * @param dst is the external properties to update (write) to
     * @exception LxConfigPropertiesException generally wraps the source
     *            exception
     */
    @Override
    public void writeConfigProperties(
        LxProperties src,
        LxProperties dst)
        throws LxConfigPropertiesException
    {
    }

    /**
     * @param src is the exernal properties to search (read) from
     * @exception LxConfigPropertiesException generally wraps the source
     *            exception
     * @exception java.beans.PropertyVetoException when the source of the
     *            exception determined that property configured is unacceptible
     */
    @Override
    public void readConfigProperties(LxProperties src)
        throws LxConfigPropertiesException, PropertyVetoException
    {
    }
}
