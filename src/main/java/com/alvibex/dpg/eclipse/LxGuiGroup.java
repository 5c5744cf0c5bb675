package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxExternalizableUtility;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxChildSupport;
import com.alvibex.dpg.utility.LxExternalizableChildSupport;
import com.alvibex.dpg.utility.LxHashtable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Base class to enable hierarchy of objects.
 *
 *  Access to the children and sub-groups is synchronized on the child support helper.
 *
 */

public abstract class LxGuiGroup 
	extends LxBaseGuiParent
	implements LxiExternalizable
{
	/**
	 * Persisted format version reported by getPFVersion; starts at 1 and is replaced as is by
	 * setPFVersion.
	 */
	private int m_persistedFormatVersion = 1;

	//////// Child support hierarchy:
	// Electric Diagram (root)
	//	Children are LxGuiPages...
	//
	// LxGuiPage
	//	Children are LxGuiElements or LxGuiGroups
	//
	// LxGuiGroup
	//	Children are LxGuiElements or other LxGuiGroups
	//
	// LxGuiElement
	//	No children.

	/// All child objects should be stored in this child support helper.
	/// At the end of the tree all GuiElements must be in the same list, such as:
	///     Page --> [Link1, Element1, Link2, Device1, Link3]], NO subgroups.
	///     Page --> [Link1, Element1, Link2, Device1, Link3, SubGroup1], SubGroup1 --> [Link4, Device2, Link5]
	/// Bad Child Organization:
	///     Page --> [Link1, Element1, Link2, Device1, Link3], SubGroup1 --> [Link4, Device2, Link5]
	///  (In this example the child order may be modified by the end user in an undesireable way.)
	private LxExternalizableChildSupport m_childSupportHelper 
		= new LxExternalizableChildSupport();	
	/**
	 * Name under which the child helper is stored; readConfiguration looks it up by the same name,
	 * so both must change together.
	 */
	private static final String CHILD_HELPER_KEY = "childHelper";
		
	/**
     *  The default display icon for leaf cells...
     */
	private static Icon s_leafIcon = null;

	static {
		// Set up default icons...
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		// The closed-folder icon of a default tree renderer is reused as the leaf icon; it is
		// fetched once per class load.
		s_leafIcon = renderer.getClosedIcon();
	}
	
	/// Usage:
    ///
    ///	String str = LxFeatureModeler.getFeatureName(child);
	/// LxGuiGroup subGroup = getSubGroup(str);
	///	if (null == subGroup)
	/// {
	/// 	initialize subGroup
	///		addSubGroup(subGroup, str);
	///	}
	///
	/// values: LxGuiGroup that this name maps to
	/// keys:   Name of the LxiFeature that maps to this LxGuiGroup
	private LxHashtable m_hashNameToSubGroup = null;
	/**
	 * Name under which the sub-group table is stored; writeConfiguration and readConfiguration
	 * must use the same name.
	 */
	private static final String SUBGROUPS_KEY = "subGroups";

	/**
	 *  Default no-arg constructor.
	 */
	public LxGuiGroup()
	{
		super();
		
		// Field initializers run after super() returns, so the helper exists here; registering
		// this group makes it hear every child-list change.
		if (null != m_childSupportHelper)
			m_childSupportHelper.addPropertyChangeListener(this);
	}
	
	/** Constructor 
	 */
	public LxGuiGroup(String name, String displayName)
	{
		super(name, displayName);
		
		if (null != m_childSupportHelper)
			m_childSupportHelper.addPropertyChangeListener(this);
	}

	/**
	 * This is overriden from super to provide post-set operations.
	 */
	public final void setDisplayName(String displayName)
		throws PropertyVetoException
	{
		// If the veto exception is thrown here, the modified flag is left untouched.
		super.setDisplayName(displayName);

		setModified(true);
	}
	
	/**
	 * This is overriden from super to provide post-set operations.
	 */
	public final void setDisplayDescription(String displayDescription)
	{
		super.setDisplayDescription(displayDescription);

		setModified(true);
	}
	
	////////////////////////////////////////////////////////////// Sub-Groups 
	/**
	 * This function adds a GuiGroup to the child list with a key
	 * to use for accessing it at a later time.
	 * 
	 * This function also handles the test for whether we have already
	 * created this GuiGroup or not.  If we already have one created
	 * that matches the child passed in then no new one is added to
	 * the child list.  But if there is no child that matches this name,
	 * then we insert the new child and return true.
	 * 
	 * Thus we can add the guigroups as follows:
	 *  String feat = LxFeatureModeler.getFeatureName(zone);
	 *  subgroup = getSubGroup(feat);
	 *  if (null == subgroup)
	 *  {
	 *      subgroup = LxFeatureGroup.create();
	 *      initGroup(subgroup, zone);
	 *      addSubGroup(subgroup, feat);
	 *  }
	 *  
	 * Returns true on success, false if there is already an object for this key, and at
	 * least one for the child passed in.
	 * 
	 * @param child New sub-group.
	 * @param key	The key to use for mapping this group.
	 * @return		True if group was inserted, false if not.
	 */
	public final boolean addSubGroup(LxGuiGroup child, String key)
	{
		/// Test validity of incoming parameters:
		if (null == child)
			return false;

		// Empty keys are refused, so a sub-group can never be mapped under "".
		if ((null == key) || (key.length() < 1))
			return false;
		
		/// Test if we are already properly set up:
		LxChildSupport childSupportHelper = getChildSupportHelper();
		if (null == childSupportHelper)
			return false;
		// The same helper lock guards the child list and the name table, so they change together;
		// note readConfiguration can replace the helper and with it the lock.
		synchronized(childSupportHelper)
		{
			/// Has this child already been placed?
			boolean isChild = isChild(child);

			// Has an at least one object already been built?
			LxGuiGroup oldChild = null;
			
			if (null != m_hashNameToSubGroup)
				oldChild = (LxGuiGroup)m_hashNameToSubGroup.get(key);

			/// If this is already in the child list then we are done, so long as
			/// it is the same object:
			if (isChild)
			{
				/// No reason to have the same object twice:
				if (oldChild == child)
					return false;
				
				// Order matters: the old mapping is removed before the new put, otherwise
				// doRemoveOldGroup would delete the key just mapped to the new child.
				Hashtable hash = getSubGroupHashtable();
				if (null != oldChild) // Remove existing object if desired.
					doRemoveOldGroup(oldChild, key);

				/// The child is already in the child list, so only the key is mapped.
				hash.put(key, child);
				
				// Returns true although the child list is unchanged; only the key mapping moved.
				return true;
			}
			
			// The child is not in the child list.  But maybe an object already
			// is for this key.  If not then just add it.
			if (null == oldChild)
				return doAddSubGroup(child, key);
			
			// Otherwise remove the old object and then add the new one.
			if (oldChild == child)
			{
				/// This should not happen...
				LxLogMgr.logError("GuiGroup subgroups are out of sync with the child list.", 
					"LxGuiGroup.addSubGroup");
			}

			/// Used by derived classes.
			if (!isPermittedChild(child))
				return false;

			// Only reached after isPermittedChild passed, so a refused child leaves the old
			// mapping intact; if the add below then fails, the old group and its key are already
			// gone.
			doRemoveOldGroup(oldChild, key);			
			
			/// Now we can add the new object:
			return doAddSubGroup(child, key);
        } // otherChildren mutex End.
	} // end addSubGroup(...)
	
	/**
	 * Delegated add operation to modularize code that uses it.
	 */
	private boolean doAddSubGroup(LxGuiGroup child, String key)
	{
		// The key is mapped only after the child list accepted the child, so the table never
		// points at a non-child.
		if (!addChild(child))
			return false;
		
		getSubGroupHashtable().put(key, child);
		
		return true;
	}
	/**
	 * Delegated remove old group operation.
	 */
	private void doRemoveOldGroup(LxGuiGroup oldChild, String key)
	{
		// Remove old contents, as requested.
		getSubGroupHashtable().remove(key);

		/// Now remove the child:
		// Only remove this object from the child list if its key was removed:
		Object rmKey = findKeyForValue(oldChild);
		// The old group leaves the child list only when no other key still maps to it; removeChild
		// here is the override that also purges its keys.
		if (null == rmKey)
			removeChild(oldChild);		
	}
	
	/**
	 * This function allows us to get a SubGroup with a unique name.
	 * To be sure that this is indeed a unique name, you can use LxFeatureModler.getFeatureName(...)
	 * @param name	Name of SubGroup to retreive
	 * @return		The LxGuiGroup that exists for this name.
	 */
	public LxGuiGroup getSubGroup(String name)
	{
		// Creates the empty table on first lookup; returns null when the name is not mapped.
		return (LxGuiGroup)getSubGroupHashtable().get(name);
	}
	
	/**
	 * Removes the subgroup for the passed in name.
	 * The object is also removed from the child list unless it is still
	 * mapped under another name.
	 * Returns true if the subgroup was removed, false if it could not be removed or 
	 * if it did not exist.
	 * @param name	The name to lookup
	 * @return		True if removed, false if not removed or if it did not exist.
	 */
	public boolean removeSubGroup(String name)
	{
		if ((null == name) || (name.length() < 1))
			return false;
		
		// No table yet means no sub-group was ever mapped.
		if (null == m_hashNameToSubGroup)
			return false;
		
		/// Test if we are already properly set up:
		LxChildSupport childSupportHelper = getChildSupportHelper();
		if (null == childSupportHelper)
			return false;		

		synchronized(childSupportHelper)
		{
			Object obj = m_hashNameToSubGroup.remove(name);
			if (null == obj)
				return false;
			
			/// Only remove this object from the child list if its key was removed:
			/// (It may still be mapped under a different key.)
			Object rmKey = findKeyForValue(obj);
			// Still mapped under another key, so the object stays a child.
			if (null == rmKey)
				removeChild(obj);
		}
		
		// True means the key was unmapped, even if the object stays in the child list.
		return true;
	} // end removeSubGroup
	
	///////////////////////////////////////////// HashTable primitives:
	/**
	 * Returns the hashtable containing Named sub-groups
	 * @return	The hashtable containing subgroups.
	 */
	private Hashtable getSubGroupHashtable()
	{
		// Created lazily with initial capacity 7.
		if (null == m_hashNameToSubGroup)
			m_hashNameToSubGroup = new LxHashtable(7);
		
		return m_hashNameToSubGroup;
	}
	/// Clean up the hashtable if we are removing an object from the children:
	private void removeKeysForValue(Object value)
	{
		if (null == m_hashNameToSubGroup)
			return;
		
		Enumeration enm = m_hashNameToSubGroup.keys();
		if (null == enm)
			return;
		
		Object key = null;
		while (enm.hasMoreElements())
		{
			key = enm.nextElement();
			if (null == key)
				continue;
			// Values are compared by identity, not equals(), so every key mapped to this exact
			// object is dropped.
			if (m_hashNameToSubGroup.get(key) == value)
				m_hashNameToSubGroup.remove(key);
		}
	} // end removeKeysForValue(..)
	
	/// Finds the key for the passed in value... if there are multiple, only
	/// the first one found (in no guarenteed order) is returned...
	private Object findKeyForValue(Object value)
	{
		if (null == m_hashNameToSubGroup)
			return null;
		
		Enumeration enm = m_hashNameToSubGroup.keys();
		if (null == enm)
			return null;
		
		Object key = null;
		while (enm.hasMoreElements())
		{
			key = enm.nextElement();
			if (null == key)
				continue;
			// Identity match; with several keys for one object, which is returned depends on hash
			// order.
			if (m_hashNameToSubGroup.get(key) == value)
				return key;
		}
		
		return null; // None found.
	} // end findKeyForValue(..)

	
	////////////////////////////////////////////// Implementation of LxBaseGuiParent
	/**
	 * Returns the child support for this object:
	 */
	protected final LxChildSupport getChildSupportHelper()
	{
		// Returns the current helper; readConfiguration may swap it, so callers should not keep it
		// across a read.
		return m_childSupportHelper;
	}
	
	/**
	 * Implement this method to perform updates after the child array changes...
	 */
	protected final void childListChanged(Object[] oldChildren, Object[] newChildren)
	{
		/// We have changed something, so we need to save it:
		setModified(true);
	}
	
	/**
	 * This call will add a child to a sub-group.  This way if we changed how we build the underlying
	 * data model, we can restructure our underlying child organization without affecting
	 * the visible display.
	 *
	 * If no key is given, the child is added to this group directly.
	 */
	public boolean addChild(Object newChild, String key)
	{
		// With a key the child goes into the mapped sub-group; a missing table or unknown key
		// gives false rather than falling back to this group. A null or empty key adds here.
		if ((null != key) && (key.length() >= 1))
		{
			if (null == m_hashNameToSubGroup)
				return false;
			
			/// Test if we are already properly set up:
			LxChildSupport childSupportHelper = getChildSupportHelper();
			if (null == childSupportHelper)
				return false;		
	
			synchronized(childSupportHelper) 
			{
				LxGuiGroup activityGroup = (LxGuiGroup)m_hashNameToSubGroup.get(key);
				if (null == activityGroup)
					return false;
				
				// The child becomes a child of the sub-group, not of this group.
				return activityGroup.addChild(newChild);
			} // end addChildren sync
		} // end if.
		
		// If no key is indicated, then just add the child normally:
		return addChild(newChild);
	} // end addChild(newChild, key)
	
	/**
	 * This call will insert a child to a sub-group.  This way if we changed how we build the underlying
	 * data model, we can restructure our underlying child organization without affecting
	 * the visible display.
	 */
	public boolean insertChildAt(Object newChild, Object insertBefore, String key)
	{
		if ((null != key) && (key.length() >= 1))
		{
			if (null == m_hashNameToSubGroup)
				return false;
			
			/// Test if we are already properly set up:
			LxChildSupport childSupportHelper = getChildSupportHelper();
			if (null == childSupportHelper)
				return false;		
	
			synchronized(childSupportHelper) 
			{
				LxGuiGroup activityGroup = (LxGuiGroup)m_hashNameToSubGroup.get(key);
				if (null == activityGroup)
					return false;
				
				return activityGroup.insertChildAt(newChild, insertBefore);
			} // end insertChildAt sync
		} // end if.
		
		// If no key is indicated, then just insert the child normally:
		return insertChildAt(newChild, insertBefore);
	} // end insertChildAt(child, insertBefore, key)
	
	/**
	 * This call will insert a child after to a sub-group.  This way if we changed how we build the underlying
	 * data model, we can restructure our underlying child organization without affecting
	 * the visible display.
	 */
	public boolean insertChildAfter(Object newChild, Object insertAfter, String key)
	{
		if ((null != key) && (key.length() >= 1))
		{
			if (null == m_hashNameToSubGroup)
				return false;
			
			/// Test if we are already properly set up:
			LxChildSupport childSupportHelper = getChildSupportHelper();
			if (null == childSupportHelper)
				return false;		
	
			synchronized(childSupportHelper) 
			{
				LxGuiGroup activityGroup = (LxGuiGroup)m_hashNameToSubGroup.get(key);
				if (null == activityGroup)
					return false;
				
				return activityGroup.insertChildAfter(newChild, insertAfter);
			} // end insertChildAfter sync
		} // end if.
		
		// If no key is indicated, then just insert the child normally:
		return insertChildAfter(newChild, insertAfter);
	} // end insertChildAfter(child, insertAfter, key)

	/**
	 * This call will remove a child matching a specific key
	 * @param removeChild - The child to be removed
	 * @param key - The key to look up the subgroup from that contains the child
	 * @return True if the child was removed, false if not.
	 */
	public boolean removeChild(Object removeChild, String key)
	{
		if ((null != key) && (key.length() >= 1))
		{
			if (null == m_hashNameToSubGroup)
				return false;
			
			/// Test if we are already properly set up:
			LxChildSupport childSupportHelper = getChildSupportHelper();
			if (null == childSupportHelper)
				return false;		
	
			synchronized(childSupportHelper) 
			{
				LxGuiGroup activityGroup = (LxGuiGroup)m_hashNameToSubGroup.get(key);
				if (null == activityGroup)
					return false;
				
				return activityGroup.removeChild(removeChild);
			} // end removeChild sync
		} // end if.
		
		// If no key is indicated, then just remove the child normally:
		return removeChild(removeChild);

	}
	
	
	/*
	 *  Make sure the child is also removed from our group cache...
	 */
	public boolean removeChild(Object child)
	{
		LxChildSupport childSupportHelper = getChildSupportHelper();
		if (null == childSupportHelper)
			return false;		

		synchronized(childSupportHelper) 
		{
			// Keys are purged only if the child was really removed, so a failed removal keeps its
			// mappings.
			if (!super.removeChild(child))
				return false;
			
			// Clean up the hashtable if we are removing an object from the children:
			removeKeysForValue(child);
		}
		return true;
	} // end removeChild

	/*
	 *  Make sure the children are also removed from our group cache...
	 */
	public final void removeAll()
	{
		LxChildSupport childSupportHelper = getChildSupportHelper();
		if (null == childSupportHelper)
			return;		

		synchronized(childSupportHelper) 
		{
			// Children go first, then every name mapping, all under one lock.
			super.removeAll();
			
			if (null == m_hashNameToSubGroup)
				return;
			
			/// Clear out all entries in the hash:
			m_hashNameToSubGroup.clear();
		}
		
	} // end removeAll

	public int eliminateChild(Object child, boolean performRemove)
	{
		LxChildSupport childSupportHelper = getChildSupportHelper();
		if (null == childSupportHelper)
			return 0;		

		synchronized(childSupportHelper) 
		{
			int rmCount = super.eliminateChild(child, performRemove);
			// Keys are dropped only when at least one occurrence was eliminated.
			if (rmCount > 0)
				removeKeysForValue(child);
			
			return rmCount;
		}
	} // end eliminateChild

	/**
	 * Returns the default icon for leaf cells.
	 */
	public Icon getLeafIcon() { return s_leafIcon; }	

	
	/*
	 * @see eclipse.LxBaseGuiParent.hasPropertiesCustomizer
	 */
	public boolean hasPropertiesCustomizer() { return false; }
	
	/*
	 * @see eclipse.LxBaseGuiParent.displayVisibleChildren
	 */
    public void displayVisibleChildren(Class visibleType)
    {
    	super.displayVisibleChildren(visibleType);

    	// Each sub-group also needs to display its visible children:
    	if (null == m_hashNameToSubGroup)
    		return;
    	
    	// A sub-group mapped under two keys is visited once per key.
    	Enumeration enm = m_hashNameToSubGroup.elements();
    	if (null == enm)
    		return;
    	LxGuiGroup child = null;
    	while(enm.hasMoreElements())
    	{
    		child = (LxGuiGroup)enm.nextElement();
    		if (null == child)
    			continue;
    		
    		child.displayVisibleChildren(visibleType);
    	} // end while
    } // end displayVisibleChildren(cls)
    
	////////////////////////////////////////////////////////////// Implementation of LxiStoredInfo
	public int getPFVersion() { return m_persistedFormatVersion; }
	public void setPFVersion(int ver) throws PropertyVetoException { m_persistedFormatVersion = ver; }

	/**
	 * Write the configuration of this object.  This is used for serialization. 
	 */
	public void writeConfiguration(LxiStoredInfoWriter ostrm)
		throws IOException
	{
		super.writeConfiguration(ostrm);

		ostrm.setValue(CHILD_HELPER_KEY, m_childSupportHelper);
		// The table is null until a sub-group is first looked up or mapped, so it may be written
		// as null.
		ostrm.setValue(SUBGROUPS_KEY, (LxiExternalizable)m_hashNameToSubGroup);
		
		// Writing counts as saving, so the modified flag is cleared.
		setModified(false);
	} // end writeConfiguration(...)

	/**
	 * Initialize the values for this object.
	 * <p>Throws: PropertyVetoException 
	 */
	public void readConfiguration(LxiStoredInfoReader istrm)
		throws PropertyVetoException, ObjectStreamException
	{
		super.readConfiguration(istrm);

		// Fire a childList transaction if this is not for the first time startup:
		Object[] oldChildren = null;
		Object[] newChildren = null;		
		if (null != m_childSupportHelper)
		{
			oldChildren = m_childSupportHelper.getChildArray();
			// The listener is taken off the outgoing helper so its later events no longer reach
			// this group.
			m_childSupportHelper.removePropertyChangeListener(this);
		}

		// On a read failure the old helper stays in place, gets the listener back and the error is
		// passed on to the caller.
		try	{ m_childSupportHelper = (LxExternalizableChildSupport)istrm.getValue(CHILD_HELPER_KEY); }
		catch(ObjectStreamException ex)
		{
			LxDebug.err(ex);
			if (null != m_childSupportHelper)
				m_childSupportHelper.addPropertyChangeListener(this);
			throw ex;
		}
		if (null != m_childSupportHelper)
		{
			newChildren = m_childSupportHelper.getChildArray();
			m_childSupportHelper.addPropertyChangeListener(this);
		}

		// On a read failure the previous table is kept and the error is passed on to the caller.
		try { m_hashNameToSubGroup = (LxHashtable)istrm.getValue(SUBGROUPS_KEY); }
		catch(ObjectStreamException ex) { LxDebug.err(ex); throw ex; }
        
        // Show the guigroup that the children changed.
        this.propertyChange(new PropertyChangeEvent(
        	(null != m_childSupportHelper ? (Object) m_childSupportHelper : this), 
        	"childList",
        	oldChildren, 
        	newChildren));
        
        // Cleared after the synthesized childList event, so a modified flag it raises does not
        // outlive the read.
        setModified(false);
    } // end readConfiguration(...)
    
	/**
	 * Writes this object through LxExternalizableUtility.
	 */
	public final void writeExternal(ObjectOutput out)
		throws IOException
	{
		// Both stream forms delegate to LxExternalizableUtility, so writeConfiguration and
		// readConfiguration stay the single format.
		LxExternalizableUtility.writeExternal(this, out);
	} // end writeExternal(...)	

	/**
	 * Reads this object through LxExternalizableUtility.
	 *
	 * <p>Throws IOException and ClassNotFoundException
	 * to match the same signature as ObjectOutputStream.readObject()
	 */
	public final void readExternal(ObjectInput in)
		throws java.io.IOException, java.lang.ClassNotFoundException
	{
		LxExternalizableUtility.readExternal(this, in);
	} // end readExternal(...)

} // end LxGuiGroup
