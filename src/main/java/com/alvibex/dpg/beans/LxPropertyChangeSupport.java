package com.alvibex.dpg.beans;

import com.alvibex.dpg.utility.LxHashtable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * Supports firing of PropertyChange events based on events passed to it, or other
 * state of its own. Can be included in any pre-existing class for firePropertyChange
 * support. Implements Serializable so as to support being instantiated in the outer
 * class whose properties it will be notifying.
 *
 * @see LxPropertyEventMulticaster
 */
public class LxPropertyChangeSupport implements Serializable {
    /**
     * Construct LxPropertyChangeSupport
     * @param eventSrc The bean that will be the event source. NOTE: This pointer should 
     * not be sent to the constructor until the bean/object is functional.
     * For example, if a subclass is doing the callback to fire the property event, the subclass 
     * should be fully functional so that when the call back occurs, it actually works.
     * @throws IllegalArgumentException If eventSrc is <i>Null</i>.
     */
    public LxPropertyChangeSupport(Object eventSrc) throws IllegalArgumentException {
        // The check fails fast here; PropertyChangeEvent would otherwise reject a null source only
        // later, at fire time.
        if ( null == eventSrc ) {
            throw new IllegalArgumentException();
        }
        m_eventSrc = eventSrc;
    }

    public synchronized void addPropertyChangeListener( PropertyChangeListener listener ) {
        if ( null == listener ) {
            return;
        }

        if ( null == m_listenerVec ) {
            m_listenerVec = new Vector();
        }
        // Duplicates are allowed. A listener added twice is notified twice, and each remove drops
        // only one occurrence.
        m_listenerVec.addElement( listener );
    }

    public synchronized void removePropertyChangeListener( PropertyChangeListener listener ) {
        if ( null == listener ) {
            return;
        }

        if ( null == m_listenerVec ) {
            return;
        }

        m_listenerVec.removeElement( listener );
    }

    public synchronized void addPropertyChangeListener( String propName, PropertyChangeListener listener ) {
        if ( null == propName ) {
            return;
        }
        if ( null == listener ) {
            return;
        }

        if ( m_hashPropNameToHelper == null ) {
            m_hashPropNameToHelper = new LxHashtable();
        }

        LxPropertyChangeSupport helper = (LxPropertyChangeSupport) m_hashPropNameToHelper.get( propName );

		if (null == helper) {
            // Per-property listeners live in a nested helper with the same source. A helper, once
            // created, is never removed from the map.
            helper = new LxPropertyChangeSupport(m_eventSrc);
            m_hashPropNameToHelper.put(propName, helper);
        }

        helper.addPropertyChangeListener(listener);
    }

    public synchronized void removePropertyChangeListener(String propName, PropertyChangeListener listener) {
        if ( null == listener ) {
            return;
        }

        if ( null == m_hashPropNameToHelper ) {
            return;
        }

        LxPropertyChangeSupport helper = (LxPropertyChangeSupport) m_hashPropNameToHelper.get( propName );

        if ( null != helper ) {
            helper.removePropertyChangeListener( listener );
        }
    }

    /**
     * True if any all-property listener exists, whatever propName is. Otherwise only that
     * property's helper is checked.
     */
    public synchronized boolean hasListeners( String propName ) {
    	// Check for listeners registered on all properties.
    	
        if ( null != m_listenerVec ) {
            if( !m_listenerVec.isEmpty() )
            {
            	return true;
            }
        }
        
        // Check for any listeners registered on this property.
        
        if ( null != m_hashPropNameToHelper ){
        	
            final LxPropertyChangeSupport helper = (LxPropertyChangeSupport) m_hashPropNameToHelper.get( propName );
        	
            if( null != helper ){
                if ( null != helper.m_listenerVec ) {
                    return !helper.m_listenerVec.isEmpty();
                }
            }
        }
        
        return false;    	
    }

    public void firePropertyChange( String propName, Object oldValue, Object newValue ) {
        Vector vec = null;              // listeners
        LxPropertyChangeSupport helper = null;

        // Listeners are snapshotted under the lock but called outside it, so they may add or
        // remove listeners. Such changes take effect on the next fire.
        synchronized ( this ) {
            if ( null != m_listenerVec ) {
                /* Cloned vector allows listeners to be modified without blocking, as long as it is not
				* done from inside the propertyChanged method.
				*/
                vec = (Vector) m_listenerVec.clone();
			}

            // A null propName reaches only the all-property listeners.
            if ( null != m_hashPropNameToHelper && null != propName ) {
                helper = (LxPropertyChangeSupport) m_hashPropNameToHelper.get( propName );
            }
        }

        if ( vec != null ) {
			// This always fires, even when oldValue equals newValue. All-property listeners share
			// one event and are notified before the property-specific ones.
			final PropertyChangeEvent evt = new PropertyChangeEvent( m_eventSrc, propName, oldValue, newValue );
			
            for ( int i = 0 ; i < vec.size() ; i++ ) {
				final PropertyChangeListener listener = (PropertyChangeListener) vec.elementAt( i );
				
                if ( null != listener ) {
                    // Everything a listener throws, Errors included, is swallowed so that the
                    // remaining listeners are still notified.
                    try	{
	                    listener.propertyChange( evt );
	                } catch ( Throwable ignored ) {
						// Ignore.
                    }
                }
			}
		}

        if ( null != helper ) {
            // The helper's own map is always null because only the one-argument add is called on
            // it, so this just notifies its vector.
            helper.firePropertyChange( propName, oldValue, newValue );
		}
	}

    public void firePropertyChange( String propertyName, int oldValue, int newValue ) {
        firePropertyChange( propertyName, new Integer( oldValue ), new Integer( newValue ));
    }

    public void firePropertyChange( String propertyName, boolean oldValue, boolean newValue ) {
        firePropertyChange( propertyName, new Boolean( oldValue ), new Boolean( newValue ));
    }

    public void firePropertyChange( PropertyChangeEvent evt ) {
        firePropertyChange( evt.getPropertyName(), evt.getOldValue(), evt.getNewValue() );
    }

    /** Same field as in java.beans.PropertyChangeSupport.
	 */
    private int propertyChangeSupportSerializedDataVersion = 2;

    /**
     * Changing this makes previously serialized instances unreadable.
     */
    final static long serialVersionUID = 6401253773779951803L;

    /** The source of fired events. */
    private final Object m_eventSrc;

    /**
     * This is transient because writeObject writes the listeners itself. The nested helpers in the
     * map are written by defaultWriteObject and serialize their own listeners.
     */
    private transient Vector m_listenerVec;

    /***
     *Hashtable of property names mapping to Property Change Helpers. Used to do quickly
     * check if there are listeners for a specific property. Will contain an entry for every property
     * that has ever had a listener.
     */
    private LxHashtable m_hashPropNameToHelper;

    /**
     * Writes the serializable fields, followed by any <code>Serializable</code>
     * PropertyChangeListeners, terminated by null.
     */
    private void writeObject( ObjectOutputStream s ) throws IOException {
        // Serialize any fields which are Serializable.
        s.defaultWriteObject();

        // Serialize the list of any Serializable listeners.

		Vector vec = null;              // listeners

		synchronized ( this ) {
	        if ( null != m_listenerVec ) {
	            vec = (Vector) m_listenerVec.clone();
			}
		}

		// Listeners that are not Serializable are dropped silently. The null written after the
		// loop is the end marker that readObject waits for.
		if ( null != vec ) {
			for ( int i = 0 ; i < vec.size() ; i++ ) {
				final PropertyChangeListener pcl = (PropertyChangeListener) vec.elementAt( i );
				if ( pcl instanceof Serializable ) {
					s.writeObject( pcl );
				}
			}
		}

		// Mark the end of the list.
		s.writeObject( null );
    }

	/**
     * Reconstitute the helper class from the stream.  In particular, this
     * method reads the values for any <code>Serializable</code>
     * PropertyChangeListeners from the stream and adds them as listeners.
     */
    private void readObject( ObjectInputStream s ) throws ClassNotFoundException, IOException {

        // Deserialize any fields which are serializable objects.
        s.defaultReadObject();
		
		Object listenerOrMarker;

		// The vector is transient and so null after defaultReadObject. addPropertyChangeListener
		// recreates it, and a non-listener in the stream throws ClassCastException.
		while ( null !=  ( listenerOrMarker = s.readObject() ) ) {
			addPropertyChangeListener(( PropertyChangeListener ) listenerOrMarker );
        }
    }

}
