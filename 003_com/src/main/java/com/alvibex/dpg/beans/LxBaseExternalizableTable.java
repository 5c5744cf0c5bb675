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
 * Elements keyed by their own names. The table watches each element so a rename rekeys it, and a
 * rename onto another element's name is vetoed.
 */
public abstract class LxBaseExternalizableTable 
	extends LxBaseExternalizableBean
	implements Cloneable
{
	static final long serialVersionUID = 5348545901340155558L;


	protected static final String KEY_SIZE = "count";
	/**
	 * Key is the element name, value the element.
	 */
	private Hashtable m_elements = new LxHashtable(5);

	public static final String INDICES_PROPNAME = "indices";
	private String	m_collectionPropertyName;
	private Class 	m_elementClass;


	/**
	 * Refuses a rename that collides with a different element, then asks the table's own vetoable
	 * listeners about the resulting index list.
	 */
	class LxTableVetoableChangeListener implements VetoableChangeListener, Serializable
	{
		public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
		{
			if (! "name".equals(event.getPropertyName())) return;
	
			String newName = (String)event.getNewValue();
			String oldName = (String)event.getOldValue();
			LxiExternalizable element = (LxiExternalizable)event.getSource();
	
			// first see if we can possibly change the name
			LxiExternalizable collision;
			collision = getImpl(newName);
			// Renaming onto one's own entry is allowed. The master-table check runs only when the
			// new name is free.
			if (null != collision && collision != element) {
				// cannot set name since element collides
				String msg = MessageFormat.format(
					getDuplicateEntryErrorMsg(collision), newName
				);
				throw
					new LxPropertyVetoException(
						msg,
						LxSwingResources.rb.getString(24),
						event
					);
	
			} else if (null == collision) {
				LxBaseExternalizableTable.this.vetoableChangeMasterTable(event);
			}
	
			String[] oldNames = LxBaseExternalizableTable.this.getIndices();
			Vector newNames = LxCollectionUtility.toVector(oldNames);
			// For example, indices ["a","b"] with b renamed to c give ["a","c"].
			if (null != oldName) newNames.removeElement(oldName);
			newNames.addElement(newName);
			String[] newNamesFinal = (String[])LxCollectionUtility.toArray(
				String.class, newNames
			);
	
			// now fire it again to see if everyone else will go along with this
			LxBaseExternalizableTable.this.fireVetoableChange(INDICES_PROPNAME, oldNames, newNamesFinal);
	
		}
	}

	/**
	 * One shared instance, so stopObserving can remove exactly what startObserving added.
	 */
	private VetoableChangeListener m_nameVetoer =
		new LxTableVetoableChangeListener();


	//
	// overridables
	//

public void vetoableChangeMasterTable(PropertyChangeEvent event) throws PropertyVetoException
{
}


public String getDuplicateEntryErrorMsg(LxiExternalizable collision)
{
	return LxSwingResources.rb.getString(23);
}


	//
	// Listening externalizables
	//

	private LxPropertyEventMulticaster m_elementPCListener =
		new LxTableElementListener();

	class LxTableElementListener extends LxPropertyEventMulticaster
	{
		/**
			This gets called whenever an element of the
			hashtable fires a property change.  When its name
			changes, we must send a PropertyChangeEvent
			for INDICES_PROPNAME as well.
		*/
		public void propertyChange(PropertyChangeEvent event) {
			// Forwarded to element listeners first, for every property, not just "name".
			super.propertyChange(event);

			if (! "name".equals(event.getPropertyName())) return;

			String oldName = (String)event.getOldValue();
			LxiExternalizable element = (LxiExternalizable)event.getSource();
			// The new name is read from the element, because the bound event fires after the
			// change.
			String newName = element.getName();
			String[] oldIndices = getIndices();

			synchronized (m_elements) {
				LxiExternalizable elementInTree = (LxiExternalizable)m_elements.get(oldName);
				// Ignored when the old key does not map to this very element.
				if (null == elementInTree || elementInTree != element) return;

				m_elements.remove(oldName);
				m_elements.put(newName, element);
				// the name has already changed, so INDICES_PROPNAME
				// is only reported as a bound property here
				firePropertyChange(
					INDICES_PROPNAME,
					oldIndices,
					getIndices()
				);
			}
		}

		public final String toString() {
			return LxBaseExternalizableTable.this + "."
				+ super.toString();
		}
	}


	//
	//  ------------- Construction -------------------------
	//

	protected LxBaseExternalizableTable(Class elementClass, String collProp)
	{
		m_elementClass = elementClass;
		m_collectionPropertyName = collProp;
	}


	protected LxBaseExternalizableTable(String rname, Class elementClass, String collProp)
	{
		super(rname);
		m_elementClass = elementClass;
		m_collectionPropertyName = collProp;
	}

	//
	// ------------------- public accessors ---------------------------------
	//

	public Class getElementClass() {
		return m_elementClass;
	}

		
	/**
	 * Order follows Hashtable enumeration, not insertion.
	 */
	public String[] getIndices() {
		Enumeration elements = m_elements.keys();
		return (String[])LxCollectionUtility.toArray(String.class, elements);
	}


	public Enumeration elements() {
		return m_elements.elements();
	}


	public int size() {
		return m_elements.size();
	}


	public final synchronized void remove(String name) throws PropertyVetoException {
		LxiExternalizable element = getImpl(name);
		if (null == element) return;
		removeImpl(element);
	}


	protected LxiExternalizable getImpl(String name) {
		return (LxiExternalizable)m_elements.get(name);
	}


	//
	// ------------------- handle notifications & names -------------------
	//


	protected synchronized void putImpl(LxiExternalizable item) throws PropertyVetoException
	{
		LxiExternalizable elem = (LxiExternalizable)item;
		// The name is the key, and Hashtable rejects null keys.
		LxDebug.ASSERT(elem.getName() != null, "element name is null");
	
		// first see if we can add and stat appropriately
		// copy the old data
		LxiConstrainable[] oldAll = getAllImpl();
	
		// save the new data
		Hashtable futureHash = (Hashtable)m_elements.clone();
		futureHash.put(elem.getName(), elem);
		Enumeration elements = futureHash.elements();
		Object[] futureAll =
			LxCollectionUtility.toArray(
				m_elementClass, elements
			);
	
	
		// see if anyone wants to veto the new table
		fireVetoableChange(m_collectionPropertyName, oldAll, futureAll);
	
		// see if anyone wants to veto the old and new indices
		String[] oldIndices = getIndices();
		Vector indexVec = LxCollectionUtility.toVector(oldIndices);
		if (! indexVec.contains(item.getName())) indexVec.addElement(item.getName());
		String[] newIndices = (String[])LxCollectionUtility.toArray(String.class, indexVec);
		fireVetoableChange(INDICES_PROPNAME, oldIndices, newIndices);
	
		// yes so add it
		Object replaced = m_elements.put(elem.getName(), elem);
		if (null != replaced) stopObserving((LxiConstrainable)replaced);
		// Observation starts only after both vetoes passed and the put happened.
		startObserving((LxiConstrainable)item);
	
		// and send notifications of the bound properties
		firePropertyChange(m_collectionPropertyName, oldAll, futureAll);
		firePropertyChange(INDICES_PROPNAME, oldIndices, newIndices);
	}


	protected synchronized void putAllImpl(LxiConstrainable[] items) 
		throws PropertyVetoException
	{
		// copy the old data
		LxiConstrainable[] oldAll = getAllImpl();
	
		// see if anyone wants to veto the new table
		fireVetoableChange(m_collectionPropertyName, oldAll, items);
	
		// see if anyone wants to veto the old and new indices
		String[] oldIndices = getIndices();
		// items must be non-null. It replaces the whole content.
		String[] newIndices = new String[items.length];
		for (int i = 0; i < newIndices.length; i++) {
			newIndices[i] = ((LxiExternalizable)items[i]).getName();
		}
		fireVetoableChange(INDICES_PROPNAME, oldIndices, newIndices);
	
		// yes so add it
		clear();
		for (int i = 0; i < items.length; i++) {
			LxiExternalizable elem = (LxiExternalizable)items[i];
			m_elements.put(elem.getName(), elem);
			startObserving(items[i]);
		}
	
		// and send notifications of the bound properties
		firePropertyChange(m_collectionPropertyName, oldAll, items);
		firePropertyChange(INDICES_PROPNAME, oldIndices, newIndices);
	}


	protected synchronized LxiConstrainable[] getAllImpl() {
		return (LxiConstrainable[])LxCollectionUtility.toArray(
			m_elementClass,
			m_elements.elements()
		);
	}


	//
	// ------------------- manipulate the elements -------------------
	//

	protected synchronized void removeImpl(LxiExternalizable elem, boolean undo)
	throws PropertyVetoException
	{
		// first see if we can remove
		// copy the old data
		LxiConstrainable[] oldAll = getAllImpl();
	
		// save the new data
		Hashtable futureHash = (Hashtable)m_elements.clone();
		futureHash.remove(elem.getName());
		Object[] futureAll =
			LxCollectionUtility.toArray(
				m_elementClass, futureHash.elements()
			);
	
	
		String[] oldIndices = getIndices();
		// With undo false, no vetoes are asked and the removal cannot be refused. Bound events
		// still fire.
		if (undo) {
			// notify vetoable listeners
			// see if anyone wants to veto the new table
			fireVetoableChange(m_collectionPropertyName, oldAll, futureAll);
	
			// see if anyone wants to veto the old and new indices
			Vector indexVec = LxCollectionUtility.toVector(oldIndices);
			indexVec.removeElement(elem.getName());
			String[] newIndices = (String[])LxCollectionUtility.toArray(String.class, indexVec);
			fireVetoableChange(INDICES_PROPNAME, oldIndices, newIndices);
		}
	
		// Listeners are detached before removal, so the element's later events no longer reach
		// this table.
		stopObserving((LxiConstrainable)elem);
		m_elements.remove(elem.getName());
	
		firePropertyChange(m_collectionPropertyName, oldAll, futureAll);
		firePropertyChange(INDICES_PROPNAME, oldIndices, getIndices());
	}


	protected final synchronized void removeImpl(LxiExternalizable elem)
	throws PropertyVetoException
	{
		removeImpl(elem, true);
	}


	private synchronized void clear() 
	{
		// Every element is detached before the map is emptied.
		for (Enumeration en = elements(); en.hasMoreElements();) {
			stopObserving((LxiConstrainable)en.nextElement());
		} 
		m_elements.clear();
	}
	
	public synchronized void removeAll() throws PropertyVetoException
	{
		// copy the old data
		LxiConstrainable[] oldAll = getAllImpl();
		// An empty array of the element class, so listeners see the expected array type.
		Object futureAll = Array.newInstance(m_elementClass, 0);
		String[] oldIndices = getIndices();
		String[] newIndices = new String[0];
	
	
	
		// see if anyone wants to veto the removal
		fireVetoableChange(m_collectionPropertyName, oldAll, futureAll);
		fireVetoableChange(INDICES_PROPNAME, oldIndices, newIndices);
	
		clear();
	
		firePropertyChange(m_collectionPropertyName, oldAll, futureAll);
		firePropertyChange(INDICES_PROPNAME, oldIndices, newIndices);
	}


	//
	// -------------------- IStoredInfo ------------------
	//


public synchronized void writeConfiguration(LxiStoredInfoWriter writer) throws IOException
{
	writer.setValue(m_collectionPropertyName);
	writer.setValue((LxiExternalizable[])LxCollectionUtility.toArray(m_elementClass, m_elements.elements()));
}


public synchronized void readConfiguration(LxiStoredInfoReader reader) throws PropertyVetoException, ObjectStreamException
{
	removeAll();

	m_collectionPropertyName = reader.getStringValue();

	// Unlike the list, a missing child list is not tolerated here.
	LxiExternalizable[] elements = reader.getValues();
	m_elementClass = elements.getClass().getComponentType();

	for (int i = 0; i < elements.length; i++) {
		// Each element goes through putImpl, so vetoes and bound events fire per element. A veto
		// stops the read partway.
		putImpl(elements[i]);
	}
}


public void dumpConfiguration()
{
}

	//
	// --------------- PropertyChangeListener private helper routines ---------------------
	//

public synchronized void startObserving(LxiConstrainable elem)
{
	// elem must be non-null.
	elem.addPropertyChangeListener(m_elementPCListener);
	elem.addVetoableChangeListener(m_nameVetoer);
}


public synchronized void stopObserving(LxiConstrainable elem)
{
	elem.removePropertyChangeListener(m_elementPCListener);
	elem.removeVetoableChangeListener(m_nameVetoer);
}


public final void addElementPropertyChangeListener(PropertyChangeListener pcl)
{
	m_elementPCListener.addPropertyChangeListener(pcl);
}


public final void removeElementPropertyChangeListener(PropertyChangeListener pcl)
{
	m_elementPCListener.removePropertyChangeListener(pcl);
}


//
// ----------------- Utilities ----------------------
//

public synchronized String[] getElementNames(Class clazz) {
	// clazz must be an LxiNamedObject type. Only elements that are instances of it are named.
	LxDebug.ASSERT(LxiNamedObject.class.isAssignableFrom(clazz));
	LxiNamedObject[] obj = (LxiNamedObject[])LxCollectionUtility.toFilteredArray(clazz, elements());
	String[] rval = new String[obj.length];
	for (int i = 0; i < obj.length; i++) {
		rval[i] = obj[i].getName();
	}
	return rval;
}


public synchronized String[] getElementNames() {
	return getElementNames(LxiExternalizable.class);
}


public synchronized Object clone()
{
	LxBaseExternalizableTable copy;
	try {
		copy = (LxBaseExternalizableTable)super.clone();
	} catch (CloneNotSupportedException e) {
		LxDebug.ASSERT(false);
		return null;
	}

	// The copy gets its own map holding the same element objects, and listeners of its own that
	// observe them, so a rename rekeys both maps and the copy's stopObserving leaves this table's.
	copy.m_elements = (Hashtable)m_elements.clone();
	copy.m_nameVetoer = copy.new LxTableVetoableChangeListener();
	copy.m_elementPCListener = copy.new LxTableElementListener();
	for (Enumeration en = copy.elements(); en.hasMoreElements();) {
		copy.startObserving((LxiConstrainable)en.nextElement());
	}
	return copy;
}


}
