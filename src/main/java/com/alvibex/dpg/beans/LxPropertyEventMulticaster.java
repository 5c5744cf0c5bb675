package com.alvibex.dpg.beans;

import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages the registration of a list of PropertyChangeListeners and VetoableChangeListeners and
 * fires events to them. Can itself be registered as a listener, in which case it forwards the
 * events it receives.
 */
public class LxPropertyEventMulticaster implements LxiConstrainable, Serializable, PropertyChangeListener, VetoableChangeListener
{
	// =======================================================================================
	// Members.
	/** The bean that this is being used to help. Serves as implied source of fired events. Defaults to this.
	 * Must be Serializable if this is.
	 */
	private Object m_source = this;

	/** All of the PropertyChangeListeners. */
	private transient Vector m_pcListeners = new Vector();

	/** All of the VetoableChangeListeners. */
	private transient Vector m_vcListeners = new Vector();

	// =======================================================================================
	// Construction.
	public LxPropertyEventMulticaster() {
	}

	/**
	 * m_source is the source of the events built by the shorter fire methods. If this instance is
	 * serialized, it must be Serializable too.
	 */
	public LxPropertyEventMulticaster(Object source)
	{
		m_source = source;
	}

	// =======================================================================================
	// Support for propertyChange Listeners.
	/** Gets all of the vetoableChangeListeners. */
	public final VetoableChangeListener[] getVetoableChangeListeners() {
		return (VetoableChangeListener [] ) LxCollectionUtility.toArray(VetoableChangeListener.class, m_vcListeners);
	}

	/** Get an enumeration of the vetoableChangeListeners. You have should synchronize on "this" while extracting the
	 * listeners and using them.
	 * @see #getVetoableChangeListeners
	 */
	public final synchronized Enumeration vetoableChangeListeners() {
		// The Enumeration is a live view of the Vector, not a copy, so it needs the lock held
		// while in use.
		return m_vcListeners.elements();
	}

	/** Gets all of the PropertyChangeListeners. */
	public final synchronized PropertyChangeListener [] getPropertyChangeListeners() {
		return (PropertyChangeListener []) LxCollectionUtility.toArray(PropertyChangeListener.class, m_pcListeners);
	}

	/** Get an enumeration of the PropertyChangeListeners. You should synchronize on "this" while extracting the
	 * listeners and using them.
	 * @see #getPropertyChangeListeners
	 */
	public final synchronized Enumeration propertyChangeListeners()	{
		return m_pcListeners.elements();
	}

	/** Add a vetoableChange listener. */
	public final synchronized void addVetoableChangeListener(VetoableChangeListener listener) {
		// There is no null check or duplicate check. A null listener throws NullPointerException
		// at fire time.
		m_vcListeners.addElement(listener);
	}

	/** Removes a vetoableChange listener, if it is listening. */
	public final synchronized void removeVetoableChangeListener(VetoableChangeListener listener) {
		m_vcListeners.removeElement(listener);
	}

	/** Add a propertyChange listener. */
	public final synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
		m_pcListeners.addElement(listener);
	}

	/** Removes a propertyChange listener, if it is listening. */
	public final synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
		m_pcListeners.removeElement(listener);
	}

	/** Used so that this can be a listener. Basically hooks up the listener interface to the fire public method. */
	public synchronized void propertyChange(PropertyChangeEvent event) {
		// The event is forwarded unchanged, so listeners see the original source, not m_source.
		firePropertyChange(event);
	}

	/** Fire a property change event. */
	public final synchronized void firePropertyChange(PropertyChangeEvent event) {
		// Listeners are called while this and the vector are locked. A copy of the vector is
		// iterated, so a listener added or removed during firing does not change who receives this
		// event. A listener exception stops the loop and propagates.
		synchronized( m_pcListeners ) {
			Vector listeners = (Vector) m_pcListeners.clone();
			for (int i = 0; i < listeners.size(); i++) {
				((PropertyChangeListener) listeners.elementAt(i)).propertyChange(event);
			}
		}
	}

	/** Fire a property change event. Optimized.
	 *
	 * This method does not fire the event if the old and new values are equal. This prevents duplicate notifications
	 * from propagating forward. Must handle null source or null new value.
	 *
	 * @param source The source of the property change event.
	 * @param propertyName The name of the property that had a change.
	 * @param oldValue Old value of the property, if readily available, null if not.
	 * @param newValue New value of the property.
	 */
	public final void firePropertyChange(Object source, String propertyName, Object oldValue, Object newValue) {
		// A null oldValue always fires. Example: firePropertyChange("x", 5, 5) boxes both values,
		// they are equal, and no event is sent.
		if ((oldValue != null) && oldValue.equals(newValue)) {
			return;
		}
		firePropertyChange( new PropertyChangeEvent(source, propertyName, oldValue, newValue) );
	}

	/** Fire a property change event with m_source as source.
	 *
	 * This method does not fire the event if the old and new values are equal. This prevents duplicate notifications
	 * from propagating forward. Must handle null source or null new value.
	 *
	 * @param propertyName The name of the property that had a change.
	 * @param oldValue Old value of the property, if readily available, null if not.
	 * @param newValue New value of the property.
	 */
	public final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		firePropertyChange(m_source, propertyName, oldValue, newValue);
	}

	/** Fire a property change event to an int property. */
	public final void firePropertyChange(String propertyName, int oldValue, int newValue) {
		// Boxing lets the Object overload apply its equality skip to the two ints.
		firePropertyChange(propertyName, new Integer(oldValue), new Integer(newValue));
	}


	// =======================================================================================
	// Support for Veto  Listeners.
	/** Used so that this can be a listener. Basically hooks up the listener interface to the fire public method. */
	public synchronized void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
		fireVetoableChange(event);
	}

	/** Fire a Veto event. */
	public final synchronized void fireVetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
		synchronized ( m_vcListeners ) {
			// The first PropertyVetoException aborts the loop. Listeners already called have seen
			// the event, and no revert event is fired.
			Vector listeners = (Vector) m_vcListeners.clone();
			for (int i = 0; i < listeners.size(); i++) {
				((VetoableChangeListener) listeners.elementAt(i)).vetoableChange(event);
			}
		}
	}

	/** Fire a vetoable change event. Optimized.
	 *
	 * This method does not fire the event if the old and new values are equal. This prevents duplicate notifications
	 * from propagating forward. Must handle null source or null new value.
	 *
	 * @param source The source of the vetoable change event.
	 * @param propertyName The name of the property that is being changed.
	 * @param oldValue Old value of the property, if readily available, null if not.
	 * @param newValue New value of the property.
	 * @exception java.beans.PropertyVetoException Thrown if a vetoableChangeListener vetoes the operation.
	 */
	public final void fireVetoableChange(Object source, String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
		if ((oldValue != null) && oldValue.equals(newValue)) {
			return;
		}
		fireVetoableChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
	}

	/** Fire a vetoable change event with m_source as source.
	 *
	 * This method does not fire the event if the old and new values are equal. This prevents duplicate notifications
	 * from propagating forward. Must handle null source or null new value.
	 *
	 * @param propertyName The name of the property that is being changed.
	 * @param oldValue Old value of the property, if readily available, null if not.
	 * @param newValue New value of the property.
	 * @exception java.beans.PropertyVetoException Thrown if a vetoableChangeListener vetoes the operation.
	 */
	public final void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
		fireVetoableChange(m_source, propertyName, oldValue, newValue);
	}

	// =======================================================================================
	// Miscellaneous.

	public String toString() {
		String result = getClass().getName() + "(PCListeners=" + m_pcListeners + ",VCListeners=" +  m_vcListeners;

		// With the default source, appending m_source would call this toString again and recurse
		// without end.
		if ( m_source != this ) {
			result += ",source=" + m_source;
		}
		return result += ")";
	}

	/** Custom serialization support.
	 *
	 * Listeners are not serialized; only the source is written.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		// Only m_source is written, without defaultWriteObject, so readObject must read exactly
		// one object. A source equal to this is written as a back-reference.
		stream.writeObject(m_source);
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		// Field initializers do not run on deserialization, so the transient vectors must be
		// recreated here or they would stay null.
		m_pcListeners = new Vector();
		m_vcListeners = new Vector();
		m_source = stream.readObject();
	}


}
