package com.alvibex.dpg.utility;

import com.alvibex.dpg.beans.LxBaseBean;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Maintains parent child relationships between objects. 
 * 
 */
public class LxChildSupport extends LxBaseBean implements LxiParent {
	
	// The array of child objects
	private Object[] m_childArray = new Object[0];

	// The permitted object types that can be children.
	// Subtrees of the permitted children are also permitted.
	private Class[] m_permittedChildren = new Class[0];
	

	/**
	 * Set the permitted child class this object can accept.
	 * 
	 * @param childOrClass Child class object can accept.
	 * 	Will accept objects, or it's subclasses.
	 *  or pass in the class object itself (for X.class)
	 */
	public synchronized void setPermittedChildClass(Object childOrClass) {
		// Remove all previous permitted children
		m_permittedChildren = (Class[]) Array.newInstance(Class.class, 1);
		
		// Get the class of the child object
		Class classObj = null;
		// This replaces the whole permitted list with a single class. A Class argument is used as
		// it is; any other object supplies its runtime class. A null argument fails at getClass().
		if (childOrClass instanceof Class) {
			classObj = (Class) childOrClass;
		} else {
			classObj = childOrClass.getClass();
		}
		
		m_permittedChildren[0] = classObj;
	}
	
	
	/**
	 * Set the permitted child classes this object can accept.
	 * 
	 * @param permittedChildren Array of child classes object can accept.
	 * 	Will accept objects, or it's subclasses.
	 */
	public synchronized void setPermittedChildClass(Class[] permittedChildren) {
		// Get a unique set of the permitted children classes
		Vector uniqueChildren = getUniqueClasses(permittedChildren);
		
		// Null entries and duplicates are dropped. A null array leaves nothing permitted, because
		// getUniqueClasses swallows the exception.
		m_permittedChildren = (Class[]) LxCollectionUtility.toArray(Class.class, uniqueChildren);
	}
	
	
	/**
	 * Get the permitted child classes this object can accept.
	 * 
	 * @return The permitted child classes.
	 */
	public final synchronized Class[] getPermittedChildClasses() {
		// This returns the internal array itself, not a copy.
		return m_permittedChildren;
	}
	
	
	/**
	 * Adds the given child as a permitted child.
	 * 
	 * @param childOrClass Child object or class this object can accept.
	 */
	public synchronized void addPermittedChild(Object childOrClass) {
		// Null is ignored. A class is appended only if it is not already listed.
		if (null == childOrClass) {
			return;
		}
		
		// Get the class of the child object
		Class classObj = null;
		if (childOrClass instanceof Class) {
			classObj = (Class) childOrClass;
		} else {
			classObj = childOrClass.getClass();
		}

		if (!LxCollectionUtility.isMemberOf(classObj, m_permittedChildren)) {
			m_permittedChildren = (Class[]) LxCollectionUtility.append(m_permittedChildren, classObj);
		}
	}

	
	/**
	 * Adds the given permitted children.
	 * 
	 * @param permittedChildren array of child classes this object can accept.
	 */
	public synchronized void addPermittedChild(Class[] permittedChildren) {
		// Get a unique set of the permitted children classes
		Vector uniqueChildren = getUniqueClasses(permittedChildren);
	
		Object aChild = null;
		for (int i=0; i < uniqueChildren.size(); i++) {
			aChild = uniqueChildren.elementAt(i);
			// Each entry is a Class, so the single-object overload uses it as it is and skips
			// classes that are already permitted.
			this.addPermittedChild(aChild);
		}
	}

	
	/**
	 * Remove the child object as a permitted child.
	 * 
	 * @param childOrClass Child object or class to remove
	 */
	public synchronized void removePermittedChild(Object childOrClass){
		if (null == childOrClass) {
			 return;
		}
			
		// Get the class of the child object
		Class classObj = null;
		if (childOrClass instanceof Class) {
			classObj = (Class) childOrClass;
		} else {
			classObj = childOrClass.getClass();
		}
		
		// Only this class entry is removed. A permitted superclass still admits it through
		// isPermittedChild.
		m_permittedChildren = (Class[]) LxCollectionUtility.remove(m_permittedChildren, classObj);
	}
			

	/**
	 * Gets the array of objects that are children of this object.
	 *
	 * @return Array of objects that are children of this object.
	 * @exception ArrayStoreException
	 *	Can occur when the class of the object being stored is not
	 *  compatible with the base class of this instance.
	 */
	public synchronized Object[] getChildArray() throws ArrayStoreException {
		return (Object[])
			LxCollectionUtility.toArray(Object.class, m_childArray);
	}


	/**
	 * Gets the array of objects that are children of this object.
	 *
	 * @param baseClass Base class representing array elements.
	 * @return Array of objects that are children of this object.
	 * @exception ArrayStoreException
	 *	Can occur when the class of the object being stored is not
	 *  compatible with the base class of this instance.
	 */
	public synchronized Object[] getChildArray(Class baseClass)
			throws ArrayStoreException {
		return (Object[])
		LxCollectionUtility.toArray(baseClass, m_childArray);
	}
	

	/**
	 * Gets the array of objects that are children of this object.
	 *
	 * @return Array of objects that are children of this object.
	 */
	protected synchronized Object[] getPrivateChildArray() {
		// This is the live internal array. Changing it directly fires no property change event.
		return m_childArray;
	}

	
	/**
	 * Directly set the private array of children.  A
	 * property change event will be fired.
	 *
	 * @param childArray Array of objects that are children of this object.
	 */
	protected void setPrivateChildArray(Object[] childArray)
	{
		Object[] oldChildArray = null;
		Object[] newChildArray = null;
		synchronized(this)
		{
			oldChildArray = getChildArray();
			m_childArray = childArray;
			newChildArray = getChildArray();
		}

		// Old and new arrays are captured under the lock, but the event is fired after the lock is
		// released, so listeners never run while holding this object's monitor. Every mutator
		// below follows the same pattern.
		this.firePropertyChange("childList", oldChildArray, newChildArray);
	}
	

	/**
	 * Get a vector of unique classes from the passed in Class array.
	 */
	private Vector getUniqueClasses(Class classArray[]) {
		Vector uniqueChildren = new Vector();
		
		try {
			// Any exception, including a null array, ends the scan and returns whatever was
			// collected so far.
			int length = Array.getLength(classArray);

			Class aChild = null;
			for (int i=0; i < length; i++) {
				aChild = classArray[i];

				if (null == aChild) {
					continue;
				}
					

				if (!LxCollectionUtility.isMemberOf(aChild, uniqueChildren)) {
					uniqueChildren.addElement(aChild);
				}
			}
		} catch (Exception ex) {}
		
		return uniqueChildren;
	}
	
		
	/**
	 * Gets the number of children.
	 *
	 * @return The number of children.
	 */
	@Override
	public synchronized int getChildCount() {
		return Array.getLength(m_childArray);
	}
	
	/**
	 * Adds the given child to the end of the list of child objects.
	 *
	 * @param childObject Child object being parented.
	 * @return true if operation successful; false otherwise.
	 * @exception IllegalArgumentException Thrown when childObject is
	 *	not a permitted child class.
	 */
	@Override
	public boolean addChild(Object childObject) throws IllegalArgumentException
	{
	    // Ensure childObject is not null
	    if (null == childObject)
	        throw new IllegalArgumentException("Child is null");
        
        Object[] oldChildArray = null;
        Object[] newChildArray = null;
        synchronized (this)
        {
            // Ensure the childObject is permitted
            if (!this.isPermittedChild(childObject))
                throw new IllegalArgumentException("Child is not permitted");
    
            // An object that is already a child is not added twice. The call returns false and
            // fires no event.
            if (LxCollectionUtility.isMemberOf(childObject, m_childArray))
                return false;
                
            oldChildArray = this.getChildArray();
    
            //Try to add the new child to this parent's child array.
            try {
                m_childArray = 
                (Object[])LxCollectionUtility.append(m_childArray, childObject);
            } catch (ArrayStoreException ex) {
                // On failure, m_childArray is unchanged and no event fires.
                return false;
            }
        
            newChildArray = this.getChildArray();
        }
    
        this.firePropertyChange("childList", oldChildArray, newChildArray);
    
        return true;
	}


	/**
	 * Adds the given array of children to the list of child objects.
	 *
	 * @param childArray Array of Child objects being parented.
	 * @return The number of children added; 0 if the operation failed.
	 * @exception IllegalArgumentException Thrown when childObject is
	 *	not a permitted child class.
	 */
	@Override
	public int addChildren(Object[] childArray) throws IllegalArgumentException {
		// Ensure array if not null
		if (null == childArray) {
	    	throw new IllegalArgumentException("Child array is null");
		}

		// Every element is validated before anything changes, so a null or unpermitted element
		// throws and leaves the child list untouched.
		for (int i=0; i<childArray.length; i++) {
			// Ensure the child is not null
			if (null == childArray[i]) {
				throw new IllegalArgumentException("Child is null");
			}
			
			// Ensure the child is permitted
			if (!this.isPermittedChild(childArray[i])) {
				throw new IllegalArgumentException("Child is not permitted");
			}
		}
		
		Object[] oldChildArray = null;
		Object[] newChildArray = null;
		synchronized (this)
		{
			oldChildArray = this.getChildArray();

			Vector childVector = new Vector();
			
			for (int i=0; i < childArray.length; i++) {
				// Elements are checked against existing children and against those already taken
				// from childArray, so an object repeated in childArray is added once.
				if ( !LxCollectionUtility.isMemberOf(childArray[i], m_childArray)
						&& !LxCollectionUtility.isMemberOf(childArray[i], childVector) ) {
					childVector.addElement(childArray[i]);
				}	
			}
		
			//Try to add the new children to this parent's child array.
			try {
				childArray = LxCollectionUtility.toArray(
									Object.class, childVector);
				m_childArray = 
					(Object[])LxCollectionUtility.concatenate(m_childArray,
									    childArray, Object.class);
			} catch (ArrayStoreException ex) {
				return 0; 	//Operation failed
			}
		
			newChildArray = this.getChildArray();

		}
	
		this.firePropertyChange("childList", oldChildArray, newChildArray);
			
		// The return value is the number actually added. For example, 3 existing children plus 4
		// passed, 2 of which were already present, gives 5 - 3 = 2.
		return (newChildArray.length - oldChildArray.length); 	//Operation successful	
	}	

	
	/**
	 * Inserts the given child before the reference child object.
	 *
	 * @param newChildObject Child object being parented.
	 * @param referenceChildObject child object before which to insert
	 *			newChildObject.
	 * @return true if operation successful; false otherwise.
	 * @exception IllegalArgumentException Thrown when childObject is
	 *	not a permitted child class.
	 */
	@Override
	public boolean insertChildAt(Object newChildObject,
					Object referenceChildObject
				    	) throws IllegalArgumentException
	{
	    // Ensure childObject is not null
	    if (null == newChildObject)
	        throw new IllegalArgumentException("Child is null");
        
        Object[] oldChildArray = null;
        Object[] newChildArray = null;
        synchronized (this)
        {
            int index = LxCollectionUtility.indexOf(m_childArray,
            					    referenceChildObject,
            					    0, m_childArray.length);
        
            // A null or unknown reference falls back to appending. The nested synchronized call in
            // addChild is fine because the monitor is reentrant.
            if ((null == referenceChildObject) || (index < 0))
                return addChild(newChildObject);
        
            // Ensure the childObject is permitted
            if (!this.isPermittedChild(newChildObject))
                throw new IllegalArgumentException("Child is not permitted");
    
            oldChildArray = this.getChildArray();
        
            try {
                // Inserting at the reference's index puts the new child before it. For example,
                // with the reference at 2, the new child takes index 2 and the reference moves to
                // 3.
                m_childArray =
                (Object[])LxCollectionUtility.insertAt(m_childArray, newChildObject, index);
            } catch (ArrayStoreException ex) {
                return false;
            } catch (ArrayIndexOutOfBoundsException ex2) {
                return false;
            } catch (IndexOutOfBoundsException ex3) {
                return false;
            }
        
            newChildArray = this.getChildArray();
        }
    
        this.firePropertyChange("childList", oldChildArray, newChildArray);
    
        return true;
	}


	/**
	 * Inserts the given child after the reference child object.
	 *
	 * @param newChildObject Child object being parented.
	 * @param referenceChildObject child object after which to insert
	 *			newChildObject.
	 * @return true if operation successful; false otherwise.
	 * @exception IllegalArgumentException Thrown when childObject is
	 *	not a permitted child class.
	 */
	@Override
	public boolean insertChildAfter(Object newChildObject,
					Object referenceChildObject
				    	) throws IllegalArgumentException {
	    // Ensure childObject is not null
	    if (null == newChildObject)
	        throw new IllegalArgumentException("Child is null");
        
        Object[] oldChildArray = null;
        Object[] newChildArray = null;
        synchronized (this)
        {
            int index = LxCollectionUtility.indexOf(m_childArray,
            					    referenceChildObject,
            					    0, m_childArray.length);
        
            if ((null == referenceChildObject) || (index < 0))
                return addChild(newChildObject);
        
            // Ensure the childObject is permitted
            if (!this.isPermittedChild(newChildObject))
                throw new IllegalArgumentException("Child is not permitted");
    
            oldChildArray = this.getChildArray();
        
            try {
                // Index + 1 puts the new child after the reference. If the reference is last, this
                // appends.
                m_childArray =
                (Object[])LxCollectionUtility.insertAt(m_childArray, newChildObject, index + 1);
            } catch (ArrayStoreException ex) {
                return false;
            } catch (ArrayIndexOutOfBoundsException ex2) {
                return false;
            } catch (IndexOutOfBoundsException ex3) {
                return false;
            }
        
            newChildArray = this.getChildArray();
        }
    
        this.firePropertyChange("childList", oldChildArray, newChildArray);
    
        return true;
	}
	

	/**
	 * Gets the child object located at the given index.
	 *
	 * @param index Index of child to retrieve.
	 * @return The child object.  Returns null if index is out of bounds.
	 */
	@Override
	public Object getChild(int index) {
		try {
			// This reads without the lock. Any out-of-range index, including a negative one,
			// returns null instead of throwing.
			return m_childArray[index];
		} catch (ArrayIndexOutOfBoundsException ex) {}

		return null;
	}

	
	/**
	 * Gets an array of the child objects.
	 *
	 * @return An array of the child objects.
	 */
	@Override
	public Object[] getChildren() {
		return this.getChildArray();
	}


	/**
	 * Gets an array of the child objects that are instances of the
	 * given baseClass parameter.  Only the children matching the
	 * parent class will be returned.
	 *
	 * @param baseClass Single class object describes the type of object
	 *        to retrieve.
	 * @return An array of the child objects.
	 */
	@Override
	public Object[] getChildren(Class baseClass) {
		Vector childVector = null;
		
		
		synchronized(this) {
			// Filtering happens under the lock, while the typed array is built after the lock is
			// released.
			Object[] myChildArray = this.getChildArray();
		
			Object aChild = null;
			
			childVector = new Vector();
			
			for (int i=0; i < myChildArray.length; i++)
			{
				aChild = myChildArray[i];

				if (null == aChild) {
					continue;
				}						

				// isInstance also matches subclasses of baseClass.
				if (baseClass.isInstance(aChild)) {
					childVector.addElement(aChild);
				}
			}
		}
		
	
		return LxCollectionUtility.toArray(baseClass, childVector);
	}
	
	/**
	 * Removes the given child from parent.
	 *
	 * @param childObject Child to remove.
	 * @return true if operation successful; false otherwise.
	 * @exception IllegalArgumentException Thrown when childObject does
	 *	not belong to this parent.
	 */
	@Override
	public boolean removeChild(Object childObject) throws IllegalArgumentException {
	    // Ensure childObject is not null
	    if (null == childObject) {
	        throw new IllegalArgumentException("Child is null");
	    }
		
		Object[] oldChildArray = null;
		Object[] newChildArray = null;
		
		synchronized (this) {
		    // Unlike addChild, a non-member throws here rather than returning false.
		    if (!LxCollectionUtility.isMemberOf(childObject, m_childArray)) {
		        throw new IllegalArgumentException("Child does not belong to this parent.");
		    }
		    
			oldChildArray = this.getChildArray();
			m_childArray = LxCollectionUtility.remove(
					    m_childArray, childObject);
		
			newChildArray = this.getChildArray();
		}
		this.firePropertyChange("childList", oldChildArray, newChildArray);
		
		return true;
	}

	
	/**
	 * Removes all children from this object.
	 */
	@Override
	public void removeAll() {
		Object[] oldChildArray = null;
		Object[] newChildArray = null;
		
		synchronized (this) {
			oldChildArray = this.getChildArray();
			// The array is replaced with a new empty one, and the event fires even if there were
			// already no children.
			m_childArray = (Object[])Array.newInstance(Object.class, 0);
		
			newChildArray = this.getChildArray();
		}
		this.firePropertyChange("childList", oldChildArray, newChildArray);
	}

	/**
	 * Deletes the child if it exists and attempts to delete it from all of its child objects.
	 * Returns the number of matches found.
	 */
	@Override
	public int eliminateChild(Object childObject, boolean recurse) {
		Object[] oldChildArray = null;
		Object[] newChildArray = null;
		int matchesFound = 0;
		int matchesFoundCascade = 0;
		
		synchronized (this) {
			oldChildArray = this.getChildArray();
			// The loop walks the snapshot backwards, so removing index i from m_childArray leaves
			// lower indices, still to be visited, in place.
			for (int i = oldChildArray.length - 1; i >= 0; i--) {
				Object myChild = oldChildArray[i];
				if (null != myChild) {
					if (recurse) {
						if (myChild instanceof LxiParent) {
							// Descendants are searched while this object's lock is held, and each
							// descendant takes its own lock and fires its own event.
							matchesFoundCascade += ((LxiParent)myChild).eliminateChild(childObject, recurse);
						}
					}
					// Matching is by identity, not equals().
					if (myChild == childObject) {
						m_childArray = LxCollectionUtility.remove(m_childArray, i);
						matchesFound++;
					}
				}
			}
			if (matchesFound > 0) {
				newChildArray = this.getChildArray();
			}
		}
		// An event fires only if this object's own list changed.
		if (matchesFound > 0) {
			this.firePropertyChange("childList", oldChildArray, newChildArray);
		}
		// The count includes matches removed at every level below this one.
		return matchesFound + matchesFoundCascade;
	}

	/**
	 * Deletes all children that are instances of the given class, optionally
	 * from all descendants as well. Returns the number of matches found.
	 */
	@Override
	public int eliminateChildByClass(Class classObject, boolean recurse) {
		Object[] oldChildArray = null;
		Object[] newChildArray = null;
		int matchesFound = 0;
		int matchesFoundCascade = 0;
		
		synchronized (this) {
			oldChildArray = this.getChildArray();
			for (int i = oldChildArray.length - 1; i >= 0; i--) {
				Object myChild = oldChildArray[i];
				if (null != myChild) {
					if (recurse) {
						if (myChild instanceof LxiParent) {
							matchesFoundCascade += ((LxiParent)myChild).eliminateChildByClass(classObject, recurse);
						}
					}
					// isInstance also removes instances of subclasses of classObject.
					if (classObject.isInstance(myChild)) {
						m_childArray = LxCollectionUtility.remove(m_childArray, i);
						matchesFound++;
					}
				}
			}
			if (matchesFound > 0) {
				newChildArray = this.getChildArray();
			}
		}
		if (matchesFound > 0) {
			this.firePropertyChange("childList", oldChildArray, newChildArray);
		}
		return matchesFound + matchesFoundCascade;
	}
	
	/**
	 * Indicates whether the object is a child to this parent object.
	 *
	 * @param childObject The object to check for child.
	 * @return true if object is a child; else false.
	 */
	@Override
	public synchronized boolean isChild(Object childObject) {
		if (null == childObject)
			return false;
			
		return LxCollectionUtility.isMemberOf(childObject, m_childArray);
	}


	/**
	 * Indicates whether the object class is permitted to be used as a child.
	 *
	 * @param objectClass The class to check for permission.
	 * @return true if class is permitted; else false.
	 */
	@Override
	public synchronized boolean isPermittedChild(Object objectClass) {
		if (null == objectClass)
			return false;
			

		// Get the class of the child object
		Class classObj = null;
		if (objectClass instanceof Class) {
			classObj = (Class) objectClass;
		} else {
			classObj = objectClass.getClass();
		}

		// An empty permitted list admits nothing, so a permitted class must be set before
		// addChild, addChildren or the insert methods can succeed.
		for (int i=0; i<m_permittedChildren.length; i++) {
			// If the allowed class is assignable from the object's class
			// then an object of the object's class can be assigned to an
			// object of the allowed class (isAssignableFrom results in true).
			if (m_permittedChildren[i].isAssignableFrom(classObj)) {
				return true;
			}
		}

		return false;
	}
	
}
