package com.alvibex.dpg.beans;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;
import com.alvibex.dpg.utility.LxiNamedObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the base class for tables whose state gets externalized by the
 * application. The elements of the table are keyed by their names and must
 * implement LxiExternalizable. Property changes of the table's elements and
 * indices are fired as bean property and vetoable changes.
 */
public abstract class LxBaseExternalizableTable
    extends LxBaseExternalizableBean
    implements Cloneable
{

    // Private Data Members, Package Members

    /** Contains the complete collection of elements in the table */
    private Hashtable             m_elements                 = new LxHashtable(
                                                                 5 );

    /**
     * Property for the indices of the elements in the table, the value is
     * String[] indices[]
     */
    public final static String    INDICES_PROPNAME           = "indices";

    /** Name of the collection of elements in the table. */
    private String                m_collectionPropertyName;

    /** Class of the elements in the table */
    private Class                 m_elementClass;

    // The following variables store the passwords temporarily to match
    // them and determine if the
    // entries are correctly made.
    private String passwrd;
    /**
     * Holds the last changed confirmation value until it is matched against passwrd.
     */
    private String confirmPasswrd;
    /**
     * mainFlag and confFlag are true while the last change to that field repeated its old value.
     * Passwords are only compared after at least one field has changed.
     */
    private boolean mainFlag = true;
    private boolean confFlag = true;
    /**
     * Vetoes empty or non-matching passwords and duplicate element names.
     */
    class LxTableVetoableChangeListener
        implements VetoableChangeListener, Serializable
    {

        /**
         * Runs for every vetoable change of an observed element. Password checks come first, then
         * every property except "name" returns. Name changes are checked for uniqueness and index
         * consistency.
         */
        public void vetoableChange( PropertyChangeEvent evt )
            throws PropertyVetoException
        {
            if ( ( evt.getPropertyName() ).equals( "vmwarePassword" ) )
            {
                String newPassword = (String)evt.getNewValue();
                String oldPassword = (String)evt.getOldValue();
                // An empty password is always vetoed, even when it is unchanged.
                if ( newPassword.equals( "" ) )
                {
                    String message = LxSwingResources.rb
                        .getString( 21 );
                    throw new LxPropertyVetoException(
                        message,
                        LxSwingResources.rb
                            .getString( 20 ),
                        evt );
                }
                else if ( !newPassword.equals( oldPassword ) )
                {
                    mainFlag = false;
                    passwrd = (String)evt.getNewValue();
                }
                else
                {
                    mainFlag = true;
                    passwrd = (String)evt.getOldValue();
                }
            }
            if ( ( evt.getPropertyName() ).equals( "confirmPassword" ) )
            {
                String newPassword = (String)evt.getNewValue();
                String oldPassword = (String)evt.getOldValue();
                if ( newPassword.equals( "" ) )
                {
                    String message = LxSwingResources.rb
                        .getString( 21 );
                    throw new LxPropertyVetoException(
                        message,
                        LxSwingResources.rb
                            .getString( 20 ),
                        evt );
                }
                else if ( !newPassword.equals( oldPassword ) )
                {
                    confFlag = false;
                    confirmPasswrd = (String)evt.getNewValue();
                }
                else
                {
                    confFlag = true;
                    confirmPasswrd = (String)evt.getOldValue();
                }
            }
            // Matching runs only once both passwords have been seen and at least one changed. On a
            // mismatch the flags and the confirmation are reset and a vetoed password reverts
            // before the veto, so the next change is checked against the kept password.
            if ( !( mainFlag && confFlag ) )
            {
                if ( ( passwrd != null && confirmPasswrd != null )
                    && !( passwrd.equals( confirmPasswrd ) ) )
                {
                    String message = getNoPasswordMatchErrorMsg();
                    mainFlag = true;
                    confFlag = true;
                    if ( "vmwarePassword".equals( evt.getPropertyName() ) )
                    {
                        passwrd = (String)evt.getOldValue();
                    }
                    confirmPasswrd = null;
                    throw new LxPropertyVetoException(
                        message,
                        LxSwingResources.rb.getString( 20 ),
                        evt );
                }
            }

            // Everything below applies to name changes only.
            if ( !"name".equals( evt.getPropertyName() ) )
            {
                return;
            }

            String newValue = (String)evt.getNewValue();
            String oldValue = (String)evt.getOldValue();
            LxiExternalizable srcElement = (LxiExternalizable)evt
                .getSource();

            // Duplicate names not allowed !
            LxiExternalizable eltWithSameKey = getImpl( newValue );
            // Renaming an element to its own current key is allowed. A different element already
            // holding the new name causes a veto.
            if ( eltWithSameKey != null && eltWithSameKey != srcElement )
            {
                String message = MessageFormat.format(
                    getDuplicateEntryErrorMsg( eltWithSameKey ),
                    new Object[] { newValue } );
                throw new LxPropertyVetoException(
                    message,
                    LxSwingResources.rb
                        .getString( 24 ),
                    evt );
            }
            else if ( eltWithSameKey == null )
            {
                // The master-table hook runs only when no element holds the new name, so a rename
                // to the same key skips it.
                vetoableChangeMasterTable( evt );
            }

            // Check whether the indices are still consistent
            String[] oldIndices = getIndices();
            Vector indices = LxCollectionUtility.toVector( oldIndices );
            if ( oldValue != null )
            {
                /*
                 * The old name is null if the name has not been set before.
                 */
                indices.removeElement( oldValue );
            }
            indices.addElement( newValue );
            String[] newIndices = (String[])LxCollectionUtility.toArray(
                String.class, indices );

            // The proposed index set replaces the old name with the new one. For example,
            // {"a","b"} with "b" renamed to "c" gives {"a","c"}. Listeners can veto this before
            // the name changes.
            fireVetoableChange( INDICES_PROPNAME, oldIndices, newIndices );
        }
    }

    private VetoableChangeListener m_nameVetoer = new LxTableVetoableChangeListener();

    /**
     * Hook for subclasses. It is empty here, so it adds no veto.
     */
    public void vetoableChangeMasterTable( PropertyChangeEvent evt )
        throws PropertyVetoException
    {
    }

    public String getDuplicateEntryErrorMsg( LxiExternalizable eltWithSameKey )
    {
        return LxSwingResources.rb
            .getString( 23 );
    }

    public String getNoPasswordMatchErrorMsg()
    {
        return LxSwingResources.rb
            .getString( 62 );

    }

    /**
     * The element propertychangeEventMulticaster.
     */
    private LxPropertyEventMulticaster m_elementPCListener = new LxTableElementListener();

    class LxTableElementListener extends LxPropertyEventMulticaster
                                                                 {

                                                                     public void propertyChange(
                                                                         PropertyChangeEvent evt )
                                                                     {
                                                                         // Forwards every element change to the registered
                                                                         // element listeners before any re-keying.
                                                                         super
                                                                             .propertyChange( evt );

                                                                         if ( !"name"
                                                                             .equals( evt
                                                                                 .getPropertyName() ) )
                                                                         {
                                                                             return;
                                                                         }

                                                                         String oldValue = (String)evt
                                                                             .getOldValue();

                                                                         LxiExternalizable srcElement = (LxiExternalizable)evt
                                                                             .getSource();
                                                                         // The new name is read from the element itself, not
                                                                         // from the event.
                                                                         String newValue = srcElement
                                                                             .getName();

                                                                         /*
                                                                          * Update element name key if element is
                                                                          * currently stored under oldValue.
                                                                          */
                                                                         String indices[] = getIndices();
                                                                         // Hashtable locks on itself, so holding it keeps
                                                                         // other table operations from seeing the element
                                                                         // between the remove and the put.
                                                                         synchronized ( m_elements )
                                                                         {
                                                                             LxiExternalizable eltWithSameKey = (LxiExternalizable)m_elements
                                                                                 .get( oldValue );
                                                                             // Re-keys only when this element is stored under its
                                                                             // old name. A rename of an element held under
                                                                             // another key, or not held at all, changes nothing.
                                                                             if ( eltWithSameKey != null
                                                                                 && eltWithSameKey == srcElement )
                                                                             {
                                                                                 m_elements
                                                                                     .remove( oldValue );
                                                                                 m_elements
                                                                                     .put(
                                                                                         newValue,
                                                                                         srcElement );

                                                                                 // indices was captured before the re-key, so the
                                                                                 // event carries the old and new key sets.
                                                                                 firePropertyChange(
                                                                                     INDICES_PROPNAME,
                                                                                     indices,
                                                                                     getIndices() );
                                                                             }
                                                                         }
                                                                     }

                                                                     public final String toString()
                                                                     {
                                                                         return LxBaseExternalizableTable.this
                                                                             + "."
                                                                             + super
                                                                                 .toString();
                                                                     }
                                                                 }

    // Public Methods

    /**
     * Returns the element class of the table
     * 
     * @return Class
     */

    public Class getElementClass()
    {
        return m_elementClass;
    }

    /**
     * Returns an array of indices of the master table
     * 
     * @return Strings[]
     */

    public String[] getIndices()
    {
        // The order follows Hashtable enumeration, not insertion order.
        Enumeration keys = m_elements.keys();
        return (String[])LxCollectionUtility.toArray(
            String.class, keys );
    }

    /**
     * Returns the elements of master table
     * 
     * @return Enumeration
     */

    public Enumeration elements()
    {
        return m_elements.elements();
    }

    /**
     * Returns the count of the elements present in the master table
     * 
     * @return integer
     */

    public int size()
    {
        return m_elements.size();
    }

    /**
     * Removes an uniquely identified element from the master table
     * 
     * @param key -
     *            identifier
     * @exception PropertyVetoException
     *                Elements can throw exceptions when they are removed
     *                from the table
     */

    public final synchronized void remove( String key )
        throws PropertyVetoException
    {
        // A key that names no element removes nothing.
        LxiExternalizable element = getImpl( key );
        if ( null != element )
            removeImpl( element );
    }

    /**
     * Constructor
     * 
     * @param elementClass
     *            The class of the elements of the table
     * @param collectionPropertyName
     *            The collection property name of the elements
     */

    protected LxBaseExternalizableTable( Class elementClass,
        String collectionPropertyName )
    {
        m_elementClass = elementClass;
        m_collectionPropertyName = collectionPropertyName;
    }

    protected LxBaseExternalizableTable( String name, Class elementClass,
        String collectionPropertyName )
    {
        super( name );
        m_elementClass = elementClass;
        m_collectionPropertyName = collectionPropertyName;
    }

    /**
     * Locates & returns an uniquely identified externalizable object that is
     * an element of the master table
     * 
     * @param key -
     *            The id by which the element is designated
     */
    protected LxiExternalizable getImpl( String key )
    {
        return (LxiExternalizable)m_elements.get( key );
    }

    /**
     * Similar to put method of a hash table. Adds a new element to the table
     * The newly added element must be constrainable as well as externalizable
     * this is so that property changes can be fired.
     * 
     * @param element -
     *            Element to be added
     * @exception PropertyVetoException
     *                When the addition is vetoed
     */

    protected synchronized void putImpl( LxiExternalizable element )
        throws PropertyVetoException
    {
        // Elements are keyed by name, so a null name is rejected.
        LxDebug.ASSERT( element.getName() != null, "element name is null" );

        LxiConstrainable[] oldObjects = getAllImpl();

        // The proposed contents are built on a copy, so a veto leaves the table untouched. An
        // element whose name already exists replaces the old entry in the copy.
        Hashtable hashtable = (Hashtable)m_elements.clone();
        hashtable.put( element.getName(), element );
        Object[] newObjects = LxCollectionUtility.toArray(
            m_elementClass, hashtable.elements() );

        // Both vetoable changes fire before any mutation. A veto from either one aborts the add
        // with no change.
        fireVetoableChange( m_collectionPropertyName, oldObjects,
            newObjects );

        String[] oldIndices = getIndices();
        Vector indices = LxCollectionUtility.toVector( oldIndices );
        if ( !indices.contains( element.getName() ) )
            indices.addElement( element.getName() );
        String[] newIndices = (String[])LxCollectionUtility.toArray(
            String.class, indices );

        fireVetoableChange( INDICES_PROPNAME, oldIndices, newIndices );

 
        Object replaced = m_elements.put( element.getName(), element );
        if ( null != replaced )
            stopObserving( (LxiConstrainable)replaced );

        // Observing starts only after the element is stored, so its later renames are checked
        // against a table that includes it.
        startObserving( (LxiConstrainable)element );
        // Change events fire after the table is updated, the collection first, then the indices.
        firePropertyChange( m_collectionPropertyName, oldObjects,
            newObjects );

        firePropertyChange( INDICES_PROPNAME, oldIndices, newIndices );

    }

    /**
     * Replaces all elements of the table.
     * 
     * @param constrainableElements
     * @throws PropertyVetoException
     */

    protected synchronized void putAllImpl(
        LxiConstrainable[] constrainableElements )
        throws PropertyVetoException
    {
        // Vetoes are fired against the full replacement before the old elements are cleared, so a
        // veto leaves the table as it was.
        LxiConstrainable[] oldObjects = getAllImpl();
        fireVetoableChange( m_collectionPropertyName, oldObjects,
            constrainableElements );

        String[] oldIndices = getIndices();
        String[] newIndices = new String[constrainableElements.length];
        for ( int i = 0; i < newIndices.length; i++ )
        {
            // Every element must implement LxiExternalizable, because its name supplies the key.
            LxiExternalizable lxElement = (LxiExternalizable)constrainableElements[i];

            newIndices[i] = lxElement.getName();
        }
        fireVetoableChange( INDICES_PROPNAME, oldIndices, newIndices );
        // clear stops observing the old elements and fires nothing. The change events below report
        // the replacement.
        clear();

        for ( int i = 0; i < constrainableElements.length; i++ )
        {
            LxiExternalizable element = (LxiExternalizable)constrainableElements[i];
            // With duplicate names the later element wins the key, but every element in the array
            // is still observed.
            m_elements.put( element.getName(), element );
            startObserving( constrainableElements[i] );
        }
        firePropertyChange( m_collectionPropertyName, oldObjects,
            constrainableElements );

        firePropertyChange( INDICES_PROPNAME, oldIndices, newIndices );

    }

    /**
     * Collection of all the elements involved
     * 
     * @return array of constrainable elements
     */
    protected synchronized LxiConstrainable[] getAllImpl()
    {
        return (LxiConstrainable[])LxCollectionUtility.toArray(
            m_elementClass, m_elements.elements() );
    }

    /**
     * This is similar to the hashTable remove. but is different from it in
     * the way that the event in this case is encapsulated
     * 
     * @param element
     * @param fireVetoable
     * @throws PropertyVetoException
     */

    protected synchronized void removeImpl(
        LxiExternalizable element, boolean fireVetoable )
        throws PropertyVetoException
    {
        LxiConstrainable[] oldObjects = getAllImpl();
        Hashtable hashtable = (Hashtable)m_elements.clone();
        hashtable.remove( element.getName() );
        Object[] newObjects = LxCollectionUtility.toArray(
            m_elementClass, hashtable.elements() );

        String[] oldIndices = getIndices();

        // With fireVetoable false the removal cannot be vetoed, but the change events still fire.
        if ( fireVetoable )
        {
            fireVetoableChange( m_collectionPropertyName, oldObjects,
                newObjects );

            Vector indices = LxCollectionUtility.toVector( oldIndices );
            indices.removeElement( element.getName() );
            String[] newIndices = (String[])LxCollectionUtility
                .toArray( String.class, indices );

            fireVetoableChange( INDICES_PROPNAME, oldIndices, newIndices );
        }

        // Listening stops before removal, so the element no longer reaches this table's vetoer or
        // element listeners.
        stopObserving( (LxiConstrainable)element );

        m_elements.remove( element.getName() );

        firePropertyChange( m_collectionPropertyName, oldObjects,
            newObjects );

        // The new indices are re-read after removal rather than computed.
        firePropertyChange( INDICES_PROPNAME, oldIndices, getIndices() );
    }

    protected final synchronized void removeImpl(
        LxiExternalizable element ) throws PropertyVetoException
    {
        // Default boolean value is true
        removeImpl( element, true );
    }

    /**
     * Stops observing every element before emptying the table, so removed elements no longer
     * notify or veto through it. Fires no events.
     */
    private synchronized void clear()
    {
        // First remove ourself as a listener.
        Enumeration e = elements();
        while ( e.hasMoreElements() )
        {
            stopObserving( (LxiConstrainable)e.nextElement() );
        }

        m_elements.clear();
    }

    /**
     * Removes all elements in the table
     * 
     * @exception PropertyVetoException
     */
    public synchronized void removeAll() throws PropertyVetoException
    {
        // Even an empty table fires its events, with empty arrays on both sides.
        LxiConstrainable[] oldElements = getAllImpl();

        // This happens to be empty...
        Object newElements = Array.newInstance(
            m_elementClass, 0 );

        String[] oldIndices = getIndices();

        String[] newIndices = new String[0];

        // Removing all elements at once is one atomic op and so all
        // vetoing can be done in one shot.
        fireVetoableChange( m_collectionPropertyName, oldElements,
            newElements );
        fireVetoableChange( INDICES_PROPNAME, oldIndices, newIndices );

        clear();

        firePropertyChange( m_collectionPropertyName, oldElements,
            newElements );

        firePropertyChange( INDICES_PROPNAME, oldIndices, newIndices );
    }

    /**
     * Write the configuration of the bean table. The collection property
     * name and the elements are captured in the configWriter.
     * 
     * @param configWriter
     * 
     * @throws IOException
     */
    public synchronized void writeConfiguration(
        LxiStoredInfoWriter configWriter ) throws IOException
    {
        // The property name is written before the elements, and readConfiguration reads them back
        // in this same order.
        configWriter.setValue( m_collectionPropertyName );
        configWriter
            .setValue( (LxiExternalizable[])LxCollectionUtility.toArray(
                m_elementClass, m_elements.elements() ) );
    }

    /**
     * All the elements have to be added to the fresh master table using the
     * property vetoer.
     * 
     * @param configReader -
     *            stream of elements in the table
     * @exception PropertyVetoException
     *                When removing or adding elements is vetoed.
     * @exception ObjectStreamException
     */
    public synchronized void readConfiguration(
        LxiStoredInfoReader configReader ) throws PropertyVetoException,
        ObjectStreamException
    {
        // Existing elements are removed first, with vetoes. A veto stops the read before anything
        // is consumed.
        removeAll();
        m_collectionPropertyName = configReader.getStringValue();
        LxiExternalizable[] elements = configReader
            .getValues();
        // The element class is taken from the stored array's component type and replaces the one
        // given to the constructor.
        m_elementClass = elements.getClass().getComponentType();

        for ( int i = 0; i < elements.length; i++ )
        {
            // Each element goes through putImpl, so the same veto and duplicate-name rules apply
            // as for a normal add. A veto part way through leaves the earlier elements in place.
            putImpl( elements[i] );
        }

    }

    public void dumpConfiguration()
    {
    }

    /**
     * Add beans that implement LxiConstrainable to listen to changes on them
     * 
     * @param objectToObserve
     *            The object whose property changes are to be forwarded to
     *            abstract multicaster.
     */
    public synchronized void startObserving(
        LxiConstrainable objectToObserve )
    {
        // The same two listener objects serve every element, and stopObserving must remove both.
        objectToObserve.addPropertyChangeListener( m_elementPCListener );
        objectToObserve.addVetoableChangeListener( m_nameVetoer );
    }

    /**
     * Removes beans that implement LxiConstrainable to listen to changes on
     * them
     * 
     * @param objectToObserve
     *            The object whose property changes are to be forwarded to
     *            abstract multicaster.
     */
    public synchronized void stopObserving(
        LxiConstrainable objectToObserve )
    {
        objectToObserve
            .removePropertyChangeListener( m_elementPCListener );
        objectToObserve.removeVetoableChangeListener( m_nameVetoer );
    }

    /**
     * Add element property change listeners
     * 
     * @param listener
     */
    public final void addElementPropertyChangeListener(
        PropertyChangeListener listener )
    {
        m_elementPCListener.addPropertyChangeListener( listener );
    }

    /**
     * Remove element property change listeners
     * 
     * @param listener
     */
    public final void removeElementPropertyChangeListener(
        PropertyChangeListener listener )
    {
        m_elementPCListener.removePropertyChangeListener( listener );
    }

    /**
     * Returns names of the elements of the table
     * 
     * @return String[]
     */
    public synchronized String[] getElementNames( Class type )
    {
        // Ensure we can extract names from this guy.
        LxDebug.ASSERT( LxiNamedObject.class
            .isAssignableFrom( type ) );

        // Elements that are not of type are skipped, so the result can be shorter than size().
        LxiNamedObject[] namedObjects = (LxiNamedObject[])LxCollectionUtility
            .toFilteredArray( type, elements() );
        String[] elementNames = new String[namedObjects.length];
        for ( int i = 0; i < namedObjects.length; i++ )
        {
            elementNames[i] = namedObjects[i].getName();
        }

        return elementNames;
    }

    /**
     * Returns names of the externalizable elements of the table
     * 
     * @return String[]
     */
    public synchronized String[] getElementNames()
    {
        return getElementNames( LxiExternalizable.class );
    }

    public synchronized Object clone()
    {
        try
        {
            LxBaseExternalizableTable ret = (LxBaseExternalizableTable)super
                .clone();
            // Only the Hashtable is copied, and the elements are shared. The clone gets listeners
            // of its own and observes the elements, so a rename rekeys its map too and its
            // stopObserving leaves this table's listeners in place.
            ret.m_elements = (Hashtable)m_elements.clone();
            ret.m_nameVetoer = ret.new LxTableVetoableChangeListener();
            ret.m_elementPCListener = ret.new LxTableElementListener();
            for ( Enumeration e = ret.elements(); e.hasMoreElements(); )
                ret.startObserving( (LxiConstrainable)e.nextElement() );
            return ret;
        }
        catch ( CloneNotSupportedException e )
        {
            LxDebug.ASSERT( false );
            return null;
        }
    }

    static final long serialVersionUID  = 5348545901340155558L;

    // Key for the size of the table.
    protected static final String KEY_SIZE             = "count";

}
