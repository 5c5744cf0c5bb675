package com.alvibex.dpg.beans;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Provides basic functions for a
 * {@link com.alvibex.dpg.beans.LxiVetoableBean} and
 * {@link com.alvibex.dpg.beans.LxiBoundBean}.
 *
 */
public class LxBaseBean implements LxiValidatingBean,
    LxiTransientPropertyOwner, Serializable
{
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    static final long serialVersionUID = 7776533340796518209L;

    /** objects reported as the source in bean change events */
    private Object m_sourceBean = this;

    /**
     * guards lazy instantiation of change delegates; use separate objects to
     * avoid lockout conditions
     */
    private transient byte[] m_createChangeDelegateLock = new byte[0];

    /**
     * true when the content of this object has been modified, allowing
     * listeners to discriminate between operations intended to alter a
     * persistent version of the content (setModified(true)) versus operations
     * intended to transfer some or all of the content to or from a persistent
     * version (setModified(false)) This property is transient so the modified
     * state does not externalize
     */
    private transient boolean m_bModified = false;

    /**
     * objects interested in bound property changes in this object are queued
     * here
     */
    private volatile LxPropertyChangeSupport m_propertyChangeDelegate;

    /**
     * objects interested in vetoable property changes in this object are queued
     * here
     */
    private volatile LxVetoableChangeSupport m_vetoableChangeDelegate;

    /**
     * Creates a new instance of LxBaseBean
     */
    public LxBaseBean()
    {
    }

    /**
     * Creates a new instance of LxBaseBean
     * 
     * @param beanSource
     *            is the object returned with PropertyChangeEvents to identify
     *            the source to objects that care
     */
    public LxBaseBean(Object beanSource)
    {
        // Both change delegates capture this value when first created, so every event from this
        // bean names it as the source.
        m_sourceBean = beanSource;
    }

    /* bound property methods */

    /**
     * Adds a PropertyChangeListener that will be called whenever the value of
     * any property of this object changes.
     * 
     * @param listener
     *            is the PropertyChangeListener to add
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // A null listener is ignored without creating the delegate.
        if (null == listener)
        {
            return;
        }
        // The first registration creates the delegate; until then the bean keeps no listener
        // state.
        getPropertyChangeDelegate().addPropertyChangeListener(listener);
    }

    /**
     * Removes a given PropertyChangeListener
     * 
     * @param listener
     *            is the PropertyChangeListener to remove
     */
    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        if (null == listener)
        {
            return;
        }
        // No delegate means no listener was ever added, so removal is a no-op and must not
        // allocate one.
        if (null == m_propertyChangeDelegate)
        {
            return;
        }
        m_propertyChangeDelegate.removePropertyChangeListener(listener);
    }

    /**
     * Adds a PropertyChangeListener for a specific property
     * 
     * @param propertyName
     *            is the name of the property to listen for
     * @param listener
     *            is the PropertyChangeListener to add
     */
    public void addPropertyChangeListener(String propertyName,
        PropertyChangeListener listener)
    {
        // A null name or listener registers nothing and creates no delegate.
        if (null == propertyName)
        {
            return;
        }
        if (null == listener)
        {
            return;
        }
        getPropertyChangeDelegate().addPropertyChangeListener(
            propertyName, listener);
    }

    /**
     * Removes a PropertyChangeListener for a specific property
     * 
     * @param propertyName
     *            is the name of the property that was listened on
     * @param listener
     *            is the PropertyChangeListener to remove
     */
    public void removePropertyChangeListener(String propertyName,
        PropertyChangeListener listener)
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == listener)
        {
            return;
        }
        if (null == m_propertyChangeDelegate)
        {
            return;
        }
        m_propertyChangeDelegate.removePropertyChangeListener(
            propertyName, listener);
    }

    /**
     * Reports true if any listeners are listening for changes in a specific
     * property
     * 
     * @param propertyName
     *            is the name of the listened property
     * @return true if any listeners are listening
     */
    public boolean hasPropertyChangeListeners(String propertyName)
    {
        // Without a delegate nothing was ever registered, for any property.
        if (null == m_propertyChangeDelegate)
        {
            return false;
        }
        return m_propertyChangeDelegate.hasListeners(propertyName);
    }

    /**
     * Fire a property change event of the new and old values of a specific
     * property is different. The old value should probably be retained as a
     * private variable. The source object is set to the this object.
     *
     * @param propertyName
     *            is the name of the property that changed
     * @param oldValue is the prior value of the property
     * @param newValue is the new value of the property
     */
    protected void firePropertyChange(String propertyName, Object oldValue,
        Object newValue)
    {
        // A null property name drops the event entirely rather than firing a generic change.
        if (null == propertyName)
        {
            return;
        }
        // Firing before any listener exists is a no-op, so setters can fire freely without
        // allocating a delegate.
        if (null == m_propertyChangeDelegate)
        {
            return;
        }
        m_propertyChangeDelegate.firePropertyChange(
            propertyName, oldValue, newValue);
    }

    /**
     * Fire a property change event of the new and old values of a specific
     * integer property if the new value is different than the old. The old
     * value should probably be retained as a private variable. The source
     * object is set to the this object.
     *
     * @param propertyName
     *            is the name of the property that changed
     * @param oldValue is the prior value of the property
     * @param newValue is the new value of the property
     */
    protected void firePropertyChange(String propertyName, int oldValue,
        int newValue)
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == m_propertyChangeDelegate)
        {
            return;
        }
        m_propertyChangeDelegate.firePropertyChange(
            propertyName, oldValue, newValue);
    }

    /**
     * Fire a property change event of the new and old values of a specific
     * boolean property if the new value is different than the old. The old
     * value should probably be retained as a private variable. The source
     * object is set to the this object.
     *
     * @param propertyName
     *            is the name of the property that changed
     * @param oldValue is the prior value of the property
     * @param newValue is the new value of the property
     */
    protected void firePropertyChange(String propertyName, boolean oldValue,
        boolean newValue)
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == m_propertyChangeDelegate)
        {
            return;
        }
        m_propertyChangeDelegate.firePropertyChange(
            propertyName, oldValue, newValue);
    }

    /**
     * Fire a property change event.
     * <p>
     * Users should consider using the alternate form of this method that
     * specifies an old and new value, since this method does not perform the
     * comparison.
     *
     * @param event the PropertyChangeEvent to dispatch
     */
    protected void firePropertyChange(PropertyChangeEvent event)
    {
        // A null event is dropped.
        if (null == event)
        {
            return;
        }
        if (null == m_propertyChangeDelegate)
        {
            return;
        }
        m_propertyChangeDelegate.firePropertyChange(event);
    }

    /**
     * Creates or returns the m_propertyChangeDelegate object which manages
     * events for bound properties
     * 
     * @return the property change delegate object
     */
    private LxPropertyChangeSupport getPropertyChangeDelegate()
    {
        // The outer check skips locking once the delegate exists. The inner check is required
        // because another thread may create it between the first test and acquiring the lock.
        // Without it, two delegates could exist and listeners added to the first would be lost.
        if (null == m_propertyChangeDelegate)
        {
            // This dedicated lock object is shared with the vetoable delegate, so it does not
            // contend with code that synchronizes on the bean itself.
            synchronized (m_createChangeDelegateLock)
            {
                if (null == m_propertyChangeDelegate)
                {
                    m_propertyChangeDelegate =
                        new LxPropertyChangeSupport(m_sourceBean);
                }
            }
        }
        return m_propertyChangeDelegate;
    }

    /*
     * vetoable property methods
     */

    /**
     * Adds a VetoableChangeListener that will be called whenever the value of
     * any property of this object changes. The invocation can be vetoed by
     * throwing an PropertyVetoException.
     *
     * @param listener
     *            is the PropertyChangeListener to add
     */
    @Override
    public void addVetoableChangeListener(VetoableChangeListener listener)
    {
        // A null listener is ignored without creating the delegate.
        if (null == listener)
        {
            return;
        }
        getVetoableChangeDelegate().addVetoableChangeListener(listener);
    }

    /**
     * Removes a VetoableChangeListener
     *
     * @param listener
     *            is the VetoableChangeListener to remove
     */
    @Override
    public void removeVetoableChangeListener(VetoableChangeListener listener)
    {
        if (null == listener)
        {
            return;
        }
        // No delegate means no vetoable listener was ever added, so there is nothing to remove.
        if (null == m_vetoableChangeDelegate)
        {
            return;
        }
        m_vetoableChangeDelegate.removeVetoableChangeListener(listener);
    }

    /**
     * Adds a VetoableChangeListener for a specific property
     *
     * @param propertyName
     *            is the name of the property to listen for
     * @param listener
     *            is the VetoableChangeListener to add
     */
    public void addVetoableChangeListener(String propertyName,
        VetoableChangeListener listener)
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == listener)
        {
            return;
        }
        getVetoableChangeDelegate().addVetoableChangeListener(
            propertyName, listener);
    }

    /**
     * Removes a VetoableChangeListener for a specific property
     *
     * @param propertyName
     *            is the name of the property that was listened on
     * @param listener
     *            is the VetoableChangeListener to remove
     */
    public void removeVetoableChangeListener(String propertyName,
        VetoableChangeListener listener)
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == listener)
        {
            return;
        }
        if (null == m_vetoableChangeDelegate)
        {
            return;
        }
        m_vetoableChangeDelegate.removeVetoableChangeListener(
            propertyName, listener);
    }

    /**
     * Reports true if any listeners are listening for changes in a specific
     * property
     *
     * @param propertyName
     *            is the name of the listened property
     * @return true if any listeners are listening
     */
    public boolean hasVetoableChangeListeners(String propertyName)
    {
        // Without a delegate nothing was ever registered, for any property.
        if (null == m_vetoableChangeDelegate)
        {
            return false;
        }
        return m_vetoableChangeDelegate.hasListeners(propertyName);
    }

    /**
     * Fire a vetoable change event of the new and old values of a specific
     * property if the new value is different than the old. The old value should
     * probably be retained as a private variable. The source object is set to
     * the this object.
     *
     * @param propertyName
     *            is the name of the property that changed
     * @param oldValue is the prior value of the property
     * @param newValue is the new value of the property
     * @exception PropertyVetoException
     *                is thrown if a listener vetoes the change
     */
    @Override
    public void fireVetoableChange(String propertyName, Object oldValue,
        Object newValue) throws PropertyVetoException
    {
        // With no name or no delegate this returns normally, which callers treat as "not vetoed"
        // and then apply the change.
        if (null == propertyName)
        {
            return;
        }
        if (null == m_vetoableChangeDelegate)
        {
            return;
        }
        m_vetoableChangeDelegate.fireVetoableChange(
            propertyName, oldValue, newValue);
    }

    /**
     * Fire a vetoable change event of the new and old values of a specific
     * integer property if the new value is different than the old. The old
     * value should probably be retained as a private variable. The source
     * object is set to the this object.
     *
     * @param propertyName
     *            is the name of the property that changed
     * @param oldValue is the prior value of the property
     * @param newValue is the new value of the property
     * @exception PropertyVetoException
     *                is thrown if a listener vetoes the change
     */
    protected void fireVetoableChange(String propertyName, int oldValue,
        int newValue) throws PropertyVetoException
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == m_vetoableChangeDelegate)
        {
            return;
        }
        m_vetoableChangeDelegate.fireVetoableChange(
            propertyName, oldValue, newValue);
    }

    /**
     * Fire a vetoable change event of the new and old values of a specific
     * boolean property if the new value is different than the old. The old
     * value should probably be retained as a private variable. The source
     * object is set to the this object.
     *
     * @param propertyName
     *            is the name of the property that changed
     * @param oldValue is the prior value of the property
     * @param newValue is the new value of the property
     * @exception PropertyVetoException
     *                is thrown if a listener vetoes the change
     */
    protected void fireVetoableChange(String propertyName, boolean oldValue,
        boolean newValue) throws PropertyVetoException
    {
        if (null == propertyName)
        {
            return;
        }
        if (null == m_vetoableChangeDelegate)
        {
            return;
        }
        m_vetoableChangeDelegate.fireVetoableChange(
            propertyName, oldValue, newValue);
    }

    /**
     * Fire a vetoable change event.
     * <p>
     * Users should consider using the alternate form of this method that
     * specifies an old and new value, since this method does not perform the
     * comparison.
     * 
     * @param event the PropertyChangeEvent to dispatch
     * @exception PropertyVetoException
     *                is thrown if a listener vetoes the change
     */
    protected void fireVetoableChange(PropertyChangeEvent event)
        throws PropertyVetoException
    {
        // A null event is dropped and counts as not vetoed.
        if (null == event)
        {
            return;
        }
        if (null == m_vetoableChangeDelegate)
        {
            return;
        }
        m_vetoableChangeDelegate.fireVetoableChange(event);
    }

    /**
     * Creates or returns the m_vetoableChangeDelegate object which manages
     * events for vetoable properties
     * 
     * @return the vetoable change delegate object
     */
    private LxVetoableChangeSupport getVetoableChangeDelegate()
    {
        // Same double-checked creation as the property delegate, under the same lock.
        if (null == m_vetoableChangeDelegate)
        {
            synchronized (m_createChangeDelegateLock)
            {
                if (null == m_vetoableChangeDelegate)
                {
                    m_vetoableChangeDelegate =
                        new LxVetoableChangeSupport(m_sourceBean);
                }
            }
        }
        return m_vetoableChangeDelegate;
    }

    /**
     * @return true when the content of this object has been modified, allowing
     *         listeners to discriminate between operations intended to alter a
     *         persistent version of the content (setModified(true)) versus
     *         operations intended to transfer some or all of the content to or
     *         from a persistent version (setModified(false))
     */
    public boolean isModified()
    {
        // The flag is transient, so a deserialized bean always reports false.
        return m_bModified;
    }

    /**
     * @param modified
     *            is set to true when the content of this object has been
     *            modified, allowing listeners to discriminate between operations
     *            intended to alter a persistent version of the content
     *            (setModified(true)) versus operations intended to transfer some
     *            or all of the content to or from a persistent version
     *            (setModified(false))
     */
    public void setModified(boolean modified)
    {
        // Only the flag is stored; no change event is fired, so listeners must query isModified().
        m_bModified = modified;
    }

    /**
     * Restores the transient delegate creation lock after deserialization.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        m_createChangeDelegateLock = new byte[0];
    }

    /**
     * Use the object clone mechanism to create a new instance of this object.
     * <p>
     * A 'shallow' clone is performed. Like other bean patterns, many of this
     * object's member variables are expected to be references to other objects
     * rather than content (String, int, double).
     * <p>
     * During the clone operation, attribute listeners are not copied to the new
     * object.
     * 
     * @throws CloneNotSupportedException
     *             if member classes are not cloneable.
     * @return the new object
     */
    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // super.clone copies every field by reference.
        LxBaseBean newbie = (LxBaseBean) super.clone();
        // A bean that reported itself as the source makes the clone report itself.
        if (m_sourceBean == this)
        {
            newbie.m_sourceBean = newbie;
        }
        // Clearing both delegates gives the clone no listeners. Its first add then creates fresh
        // delegates instead of sharing the original's.
        newbie.m_propertyChangeDelegate = null;
        newbie.m_vetoableChangeDelegate = null;
        // The clone starts with its own, empty set of transient properties.
        newbie.m_transPropHelper = null;
        return newbie;
    }

    /**
     * Maintains the set of transient properties associated with the object.
     */
    private transient LxTransientPropertyOwnerHelper m_transPropHelper = null;

    /**
     * This method will look up the transient property object for the key. This
     * object is not persisted and will reset during a stream function. If the
     * property object was never set, this call will generally return a null
     * which equates to the transient property never having been set.
     * 
     * @param key is the string representing the name of the transient property
     *            object.
     * @return the transient property object. This can be null.
     */
    @Override
    public Object getTransientProperty(String key)
    {
        // A null key reads as an unset property.
        if (null == key)
        {
            return null;
        }
        // No helper means no transient property was ever stored.
        if (null == m_transPropHelper)
        {
            return null;
        }
        return m_transPropHelper.getTransientProperty(key);
    }

    /**
     * This method will store the transient property object and associate it
     * with the key. This object is not persisted and will reset during a stream
     * function. The transient property may be removed by calling
     * setTransientProperty(key, null) -- the null causes the set to be taken as
     * a 'remove', allowing subsequent get() calls for the same property to
     * return null.
     * 
     * @param key is the string representing the name of the transient property
     *            object.
     * @param property is the transient property object. This can be null,
     *            causing the call to be interpreted as a 'remove'
     */
    @Override
    public void setTransientProperty(String key, Object property)
    {
        if (null == key)
        {
            return;
        }
        // The helper is created lazily. A remove (null property) before any set returns early, so
        // removals never allocate it.
        if (null == m_transPropHelper)
        {
            if (null == property)
            {
                return;
            }
            // The field is transient, so after deserialization it is null and every transient
            // property reads as unset until set again.
            m_transPropHelper =
                new LxTransientPropertyOwnerHelper();
        }
        m_transPropHelper.setTransientProperty(key, property);
    }
}
