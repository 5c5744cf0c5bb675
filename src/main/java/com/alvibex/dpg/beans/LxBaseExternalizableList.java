/*
 * Keeps an ordered list of externalizable children that must be instances of one element class,
 * compared by identity. The list registers itself as property and vetoable listener on each child
 * that supports those interfaces. Each add or removal fires a bound change of the collection
 * property with arrays taken before and after. Clearing can be vetoed, and a deep removal recurses
 * into nested lists. Stored info round-trips the property name and the children, and the element
 * class is recovered from the type of the array that is read back.
 */
package com.alvibex.dpg.beans;

import com.alvibex.dpg.storedInfo.LxNoChildListException;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.lang.reflect.Array;
import java.util.Vector;

public abstract class LxBaseExternalizableList 
	extends LxBaseExternalizableBean 
	implements 
		PropertyChangeListener,
		VetoableChangeListener
{

	/**
	 * Stays null until the first successful add, which is why most methods return early on null.
	 */
	private Vector m_childVec = null;

	public static final String CHILDLIST_PROPNAME = "childList";
	private Class		m_elementClass;
	private String	m_collectionPropertyName;


	//
	// Construction
	//

	public LxBaseExternalizableList(Class elementClass, String collProp) 
	{
		super();
		setElementClass(elementClass);
		setCollectionPropertyName(collProp);
	}


	protected LxBaseExternalizableList(String rname, Class elementClass) 
	{
		super(rname);
		setElementClass(elementClass);
		setCollectionPropertyName(null);
	}


	protected LxBaseExternalizableList(String rname, Class elementClass, String collProp) 
	{
		super(rname);
		setElementClass(elementClass);
		setCollectionPropertyName(collProp);
	}


	private void setElementClass(Class aClass) {
		// A null class falls back to LxiExternalizable, so any externalizable child is accepted.
		m_elementClass = (null != aClass) ? aClass : LxiExternalizable.class;
	}


	private void setCollectionPropertyName(String collProp) {
		// A null or empty name falls back to "childList".
		if (null != collProp && collProp.length() >= 1) {
			m_collectionPropertyName = collProp;
		} else {
			m_collectionPropertyName = CHILDLIST_PROPNAME;
		}
	}


	public int getChildCount() {
		return (null == m_childVec) ? 0 : m_childVec.size();
	}


	/**
	 * Returns the vector itself, so removeChild locks the same monitor as add and removeAt; it is
	 * null before the first add, and removeChild then returns 0.
	 */
	protected final Object getSyncLock() {
		return m_childVec;
	}


	public Object[] getChildArray() {
		return LxCollectionUtility.toArray(m_elementClass, m_childVec);
	}


	public boolean add(LxiExternalizable newChild) 
	{
		// Null children, children of another class and children already present (by identity) are
		// refused with false, and no event is fired.
		if (null == newChild) return false;

		// do not accept different children
		if (! m_elementClass.isInstance(newChild)) return false;

		// do not add this twice
		if (isChild(newChild)) return false;

		// if this has not been created yet, do so now
		synchronized (this) {
			// The lock on this stops two concurrent first adds from each creating a vector.
			if (null == m_childVec) m_childVec = new Vector();
		}

		// we synchronize on the Vector so its contents
		// stay consistent while we change them
		synchronized(m_childVec) {
			// This snapshot becomes the old value of the bound event; add fires no vetoable event.
			Object[] oldChildren = LxCollectionUtility.toArray(
				m_elementClass, m_childVec);
			m_childVec.addElement(newChild);
			startObserving(newChild);
			fireChildListPropertyChange(oldChildren);
		}

		return true;
	}


	public boolean remove(LxiExternalizable child) 
	{
		if (null == m_childVec) return false;

		synchronized(m_childVec) {
			int index = indexOf(child);
			if (index < 0) return false;
			// removeAt takes the same vector monitor again, which Java allows because monitors are
			// reentrant.
			return removeAt(index);
		}
	}


	public boolean removeAt(int index) 
	{
		if (null == m_childVec) return false;

		synchronized(m_childVec) {
			// An out-of-range index returns false instead of throwing.
			if (index < 0 || index >= m_childVec.size()) return false;
			Object[] oldChildren = LxCollectionUtility.toArray(
				m_elementClass, m_childVec);
			LxiExternalizable elem = (LxiExternalizable)m_childVec.elementAt(index);
			stopObserving(elem);
			m_childVec.removeElementAt(index);
			fireChildListPropertyChange(oldChildren);
			return true;
		}
	}


	public void removeAll() throws PropertyVetoException
	{
		if (null == m_childVec) return;

		synchronized(m_childVec) {
			Object[] oldChildren = LxCollectionUtility.toArray(
				m_elementClass, m_childVec);
			Object newChildren = Array.newInstance(m_elementClass, 0);
			// This is the only vetoable event in the list. A veto is thrown before clear runs, so
			// the children and their listeners stay as they were.
			fireVetoableChange(m_collectionPropertyName, oldChildren, newChildren);
			clear();
			fireChildListPropertyChange(oldChildren);
		}
	}


	/**
		Remove a child and optionally remove any references to the child
		found in subgroups.

		This should be overridden as appropriate.
	*/
	public int removeChild(LxiExternalizable child, boolean deep, Class[] subclazz)
	{
		if (null == child) return 0;

		Object tripWire = getSyncLock();
		if (null == tripWire) return 0;

		int rval = 0;

		synchronized (tripWire) {
			Object[] childArray = getChildArray();
			// The loop runs backward so that removing entry i does not shift the lower indices
			// still to be visited. For example, with the child at positions 1 and 3, index 3 is
			// removed first and position 1 still matches.
			for (int i = childArray.length - 1; i >= 0; i--) {
				if (deep) {
					if (checkForListClass(childArray[i], subclazz)) {
						// Matches found inside nested lists are added to the count.
						rval += ((LxBaseExternalizableList)childArray[i]).removeChild(child, deep, subclazz);
					}
				}
				if (childArray[i] == child) {
					removeAt(i);
					rval++;
				}
			}
		}
		return rval;
	}


	/**
		This is a subroutine of removeChild.  To determine if we know how to
		recurse, we use a list of possible classes.
	*/
	private boolean checkForListClass( Object o, Class[] clazzes )
	{
		// With no class list, recursion happens for any LxBaseExternalizableList.
		if ( null == clazzes ) return (o instanceof LxBaseExternalizableList);

		for (int i = 0; i < clazzes.length; i++) {
			if (clazzes[i].isInstance(o)) return true;
		}

		return false;
	}


	public LxiExternalizable get(int index) 
	{
		if (null == m_childVec) return null;
		synchronized(m_childVec) {
			try {
				// Vector.elementAt throws for a bad index; the catch turns that into null.
				return (LxiExternalizable)m_childVec.elementAt(index);
			} catch (ArrayIndexOutOfBoundsException e) {
				return null;
			}
		}
	}


	public boolean isChild(LxiExternalizable placeholder) 
	{
		if (null == m_childVec) return false;
		return indexOf(placeholder) >= 0;
	}


	public int indexOf(LxiExternalizable compar) 
	{
		// do not call Vector.indexOf() because it may use
		// equal() rather than == for pointer comparison
		Object[] array = LxCollectionUtility.toArray(m_elementClass, m_childVec);
		for (int i = 0; i < array.length; i++) {
			if (compar == array[i]) return i;
		}
		return -1;
	}


	private void clear() 
	{
		Object[] array = LxCollectionUtility.toArray(m_elementClass, m_childVec);
		LxiExternalizable child = null;
		for (int i = 0; i < array.length; i++) {
			child = (LxiExternalizable)array[i];
			if (null != child) stopObserving(child);
			child = null;
		}

		m_childVec.removeAllElements();
	}


	//
	// Register this list as a property and vetoable change
	// listener on each child that supports it.
	//

	private void startObserving(LxiExternalizable child) 
	{
		// A child that does not implement LxiObservable or LxiConstrainable causes a
		// ClassCastException, which is ignored, so that listener is simply not registered.
		try {
			((LxiObservable)child).addPropertyChangeListener(this);
		} catch (ClassCastException e) {
		} catch (NullPointerException e) {
		}

		try {
			((LxiConstrainable)child).addVetoableChangeListener(this);
		} catch (ClassCastException e) {
		} catch (NullPointerException e) {
		}
	}


	private void stopObserving(LxiExternalizable child) 
	{
		try {
			((LxiObservable)child).removePropertyChangeListener(this);
		} catch (ClassCastException e) {
		} catch (NullPointerException e) {
		}
		try {
			((LxiConstrainable)child).removeVetoableChangeListener(this);
		} catch (ClassCastException e) {
		} catch (NullPointerException e) {
		}
	}


	/**
	 * The new array is taken after the vector changed, to pair with the caller's earlier snapshot.
	 */
	private void fireChildListPropertyChange(Object[] oldChildren) {
		Object[] newChildren = LxCollectionUtility.toArray(
			m_elementClass, m_childVec);
		firePropertyChange(m_collectionPropertyName, oldChildren, newChildren);
	}


	//
	// Storage
	//


public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException
{
	writer.setValue(m_collectionPropertyName);
	// The element array is omitted only when the class is the default LxiExternalizable and there
	// are no children; a specific class always writes an array, even an empty one.
	if (
		!LxiExternalizable.class.equals(m_elementClass)
		|| (null != m_childVec && m_childVec.size() > 0)
	) {
		// With a specific class and no add yet, an empty vector is created so that an empty typed
		// array can be written.
		if (null == m_childVec) m_childVec = new Vector();
		writer.setValue((LxiExternalizable[])LxCollectionUtility.toArray(m_elementClass, m_childVec));
	}
}


public void readConfiguration(LxiStoredInfoReader reader) throws PropertyVetoException, ObjectStreamException
{
	// Clearing comes first, so a veto stops the read before anything is consumed.
	removeAll();

	m_collectionPropertyName = reader.getStringValue();

	LxiExternalizable[] elements;
	try {
		elements = reader.getValues();
	} catch (LxNoChildListException e) {
		// A missing child list is taken as empty only when this reader raised it; any other topic
		// is rethrown.
		if (e.getTopic() != reader) throw e;
		elements = new LxiExternalizable[0];
	}

	// The class is taken from the array's component type; an empty LxiExternalizable[0] restores
	// the default class.
	m_elementClass = elements.getClass().getComponentType();

	for (int i = 0; i < elements.length; i++) {
		// Going through add applies its filters again, so a child that appears twice by reference
		// is added once.
		add(elements[i]);
	}
}


//
// VetoableChangeListener Implementation
//
public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
{
}


//
// PropertyChangeListener Implementation
//
public void propertyChange(PropertyChangeEvent event)
{
}


}
