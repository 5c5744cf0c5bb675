package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.eclipse.LxiGuiActiveObjectProxy;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxChildSupport;
import com.alvibex.dpg.utility.LxExternalizableChildSupport;
import com.alvibex.dpg.utility.LxiParent;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * Base for the master lists; every child operation delegates to the child support helper and
 * returns a neutral value (false, 0, null or an empty array) when the helper is null.
 */
public abstract class LxMasterList
			    extends LxBaseExternalizableBean
			    implements LxiParent, PropertyChangeListener {


    /**
     * a childSupport helper instance to manage the members of (instances
     * of) this class, private- no derived class can get direct access to
     * this object,we will provide mediation of interaction with the object
     * via the methods listed below.
     */
    private LxExternalizableChildSupport m_childSupportHelper =
							new LxExternalizableChildSupport();




    /**
     * Key under which the helper is stored; writeConfiguration and readConfiguration must use the
     * same key.
     */
    private static final String CHILD_HELPER_KEY = "childHelper";
	/**
	 * Set only by the two-argument constructor, and null otherwise.
	 */
	private String m_displayName;

    /**
     * null constructor
     */
    public LxMasterList () {
	super();

	// register as the propertyChange for the helper object
	if (null != m_childSupportHelper) {
	    // Registering here lets propertyChange forward the helper's childList changes to this
	    // list's own listeners.
	    m_childSupportHelper.addPropertyChangeListener(this);
	}
    }


    /**
     * @param name - the name of the new list
     */

    public LxMasterList (String name) {

	// invoke base class constructor
	super(name);

	// register as the propertyChange for the helper object
	if (null != m_childSupportHelper) {
	    m_childSupportHelper.addPropertyChangeListener(this);
	}

    }


    /**
     * creates a new LxMasterList with the given {name},
     * to be displayed in the GUI by the 'displayName'
     * @param name
     * @param displayName
     */
    public LxMasterList (String name, String displayName) {

        // invoke base class constructor
        super(name);

        // register as the propertyChange for the helper object
        if (null != m_childSupportHelper) {
            m_childSupportHelper.addPropertyChangeListener(this);
        }

        m_displayName = displayName;

    }


    /**
     * initialize all of the subscribers owned by this master list
     */
    public void initializeAll() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return;
	}

	// Iteration and every subscriber call run while holding the helper's lock, so other code that
	// locks the helper waits until all subscribers are done.
	synchronized(curChildSupport) {
	    try {
		Object[] allSubscribers = curChildSupport.getChildArray();
		for (int idx = 0; idx < allSubscribers.length; idx++) {
		    // Children that are not LxiGuiSubscriber are skipped.
		    if (allSubscribers[idx] instanceof LxiGuiSubscriber) {
			((LxiGuiSubscriber) allSubscribers[idx]).initSubscriber();
		    }
		}
	    } catch(ArrayStoreException ase) {
		// ignored
	    }
	}
    }


    /**
     * shutdown all of the subscribers owned by this node
     */
    public void shutdownAll() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return;
	}

	synchronized(curChildSupport) {
	    try {
		Object[] allSubscribers = curChildSupport.getChildArray();
		for (int idx = 0; idx < allSubscribers.length; idx++) {
		    if (allSubscribers[idx] instanceof LxiGuiSubscriber) {
			((LxiGuiSubscriber) allSubscribers[idx]).shutdownSubscriber();
		    }
		}
	    } catch(ArrayStoreException ase) {
		// ignored
	    }
	}
    }


    /**
     * getChildHelperSupport, centralizes reference to child support object
     */
    protected LxChildSupport getChildSupportHelper() {
	return(m_childSupportHelper);
    }


    /**
     * indicates whether or not a node with identical HostDef is present
     * in the list of subscriptions
     * @param hostDef
     * @return true if a child proxy has an equal HostDef
     */
    public boolean isPresent(LxHostDef hostDef) {
	// hostDef must not be null when any LxiGuiActiveObjectProxy child exists, since equals is
	// called on it; only proxy children are compared.
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}

	synchronized(curChildSupport) {
	    Object[] allSubscribers = curChildSupport.getChildArray();
	    for (int idx = 0; idx < allSubscribers.length; idx++) {
		if (allSubscribers[idx] instanceof LxiGuiActiveObjectProxy) {
		    if (hostDef.equals(((LxiGuiActiveObjectProxy) allSubscribers[idx]).getHostDef())) {
			return(true);
		    }
		}
	    }

	    return(false);
	}
    }


    /**
     * invoke startSubscriptions on all of the nodes below this level
     */
    public void startSubscriptions() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return;
	}

	synchronized(curChildSupport) {
	    try {
		Object[] allSubscribers = curChildSupport.getChildArray();
		for (int idx = 0; idx < allSubscribers.length; idx++) {
		    if (allSubscribers[idx] instanceof LxiGuiSubscriber) {
			((LxiGuiSubscriber) allSubscribers[idx]).startSubscriptions();
		    }
		}
	    } catch(ArrayStoreException ase) {
		// ignored
	    }
	}
    }



    /**
     * invoke stopSubscriptions on all of the nodes below this level
     */
    public void stopSubscriptions() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return;
	}

	synchronized(curChildSupport) {
	    try {
		Object[] allSubscribers = curChildSupport.getChildArray();
		for (int idx = 0; idx < allSubscribers.length; idx++) {
		    if (allSubscribers[idx] instanceof LxiGuiSubscriber) {
			((LxiGuiSubscriber) allSubscribers[idx]).stopSubscriptions();
		    }
		}
	    } catch(ArrayStoreException ase) {
		// ignored
	    }
	}
    }


    /*
     * externalization methods
     */

    /**
     * method to externalize the attributes of this instance, the basic
     * attributes are stored by the base class, here we
     * tell the LxiStoredInfoWriter to include customized configuration
     * information in the external representation of this object
     */
    public void writeConfiguration(LxiStoredInfoWriter sink)
					    throws IOException {
	super.writeConfiguration(sink);
	// The whole helper, including its children, is written as a single value.
	sink.setValue(CHILD_HELPER_KEY,m_childSupportHelper);
    }

    /**
     * method to restore the state of this instance from external
     * representation, the basic attributes are restored by
     * the base class
     */
    public void readConfiguration(LxiStoredInfoReader source)
				    throws	PropertyVetoException,
						ObjectStreamException
    {
	super.readConfiguration(source);
	// Replaces the helper created in the constructor with the instance stored under
	// CHILD_HELPER_KEY; a stored value of another type throws ClassCastException.
	m_childSupportHelper = (LxExternalizableChildSupport)
			    source.getValue(CHILD_HELPER_KEY);

	// register as the propertyChange for the restored helper object
	if (null != m_childSupportHelper) {
	    m_childSupportHelper.addPropertyChangeListener(this);
	}
    }


    /*
     * LxiParent interface implementation
     */


    /**
     * getChildCount returns the number of children of this list
     *
     * @return int number of children
     */
    public int getChildCount() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(0);
	}

	return(curChildSupport.getChildCount());
    }

    /**
     * addChild adds a child to this node
     *
     * @param Object a child to add
     *
     * @return boolean success of the add operation
     */
    public boolean addChild(Object target) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}

	boolean returnValue = false;
	// A child that the helper rejects with IllegalArgumentException is reported as false rather
	// than thrown.
	try {
	    returnValue = curChildSupport.addChild(target);
	} catch(IllegalArgumentException iae) {
	    // not a permitted child
	}

	return (returnValue);
    }

    /**
     * addChildren adds an array of objects
     *
     * @param sources[] objects to add
     *
     * @return int count of objects added
     *
     */
    public int addChildren(Object[] sources) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(0);
	}

	int numAssigned = 0;
	try {
	    // If the helper throws IllegalArgumentException, the returned count is 0.
	    numAssigned = curChildSupport.addChildren(sources);
	} catch(IllegalArgumentException iae) {
	    // not a permitted child
	}

	return(numAssigned);
    }


    /**
     * insertChildAt, insert a child at specified position
     *
     * @param childToAdd
     * @param indexPosition - the position at which to insert
     * @return boolean
     */
    public boolean insertChildAt (Object childToAdd, Object indexPosition) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}

	try {
	    // indexPosition is passed to the helper unchanged as an Object; a rejected insert returns
	    // false.
	    return (curChildSupport.insertChildAt(childToAdd, indexPosition));
	} catch(IllegalArgumentException iae) {
	    return(false);
	}
    }


    /**
     * insertChildAfter, insert a child into list following a specified object
     *
     * @param childToAdd
     * @param afterThis
     * @return boolean
     */
    public boolean insertChildAfter (Object childToAdd, Object afterThis) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}

	try {
	    return (curChildSupport.insertChildAfter(childToAdd, afterThis));
	} catch(IllegalArgumentException iae) {
	    return(false);
	}
    }


    /**
     * getChild returns a child of this object
     *
     * @param which - the index of the child
     *
     * @return Object reference to child
     *
     */
    public Object getChild(int which) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(null);
	}

	return(curChildSupport.getChild(which));
    }

    /**
     * getChildren returns an array of Objects
     *
     * @return Object[] of references
     */
    public Object[] getChildren() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(new Object[0]);
	}

	return(curChildSupport.getChildArray());
    }


    /**
     * getChildren, returns an array of children of a given class
     * @param childClass
     * @return the children of that class
     */
    public final Object[] getChildren(Class childClass) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(new Object[0]);
	}

	return(curChildSupport.getChildren(childClass));
    }


    /**
     * removeChild removes a child object
     *
     * @param sink the child to remove
     *
     * @return boolean success of the remove operation
     */
    public boolean removeChild(Object sink) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}

	int returnValue = 0;
	try {
	    // The helper's IllegalArgumentException is turned into a false result.
	    return(curChildSupport.removeChild(sink));
	} catch(IllegalArgumentException iae) {
	    // not a permitted child
	}

	return(false);
    }

    /**
     * removeAll removes all children objects
     */
    public void removeAll() {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return;
	}

	curChildSupport.removeAll();
    }


    /**
     * eliminateChild, eliminates a child permanently
     * @param child
     * @param cascade - if also need to cascade removal to ALL descendants of this child
     */
    public int eliminateChild(Object child, boolean cascade) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(0);
	}

	// Returns the helper's count; 0 when there is no helper.
	return(curChildSupport.eliminateChild(child, cascade));
    }


    /**
     * eliminate a particular class of children
     * @param childClass
     * @param cascade
     */
    public 
    int eliminateChildByClass(Class childClass, boolean cascade) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(0);
	}

	return(curChildSupport.eliminateChildByClass(childClass, cascade));
    }


    /**
     * isChild returns status
     *
     * @param which - the candidate child
     *
     * @return true if the object is a child of this list
     */
    public boolean isChild(Object which) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}

	return(curChildSupport.isChild(which));
    }


    /**
     * @param potentialChild - a candidate class/instance
     * @return a boolean indicating whether the argument will qualify as
     * a permitted child
     */
    public boolean isPermittedChild(Object potentialChild) {
	LxChildSupport curChildSupport = getChildSupportHelper();
	if (null == curChildSupport) {
	    return(false);
	}
	return curChildSupport.isPermittedChild(potentialChild);
    }


    /*
     * PropertyChangeListener interface implementation
     */

    /**
     * implementation of propertyChange, this class will invoke it's own
     * listeners when it's helper changes
     */
    public void propertyChange(PropertyChangeEvent evt) {
	// if the source of the event is our helper object, then forward on
	if (evt.getPropertyName().equals("childList") && evt.getSource() == getChildSupportHelper()) {
	    // Only "childList" events from the current helper are re-fired, with this list as the
	    // source.
	    firePropertyChange("childList",
				    (Object[]) evt.getOldValue(),
				    (Object[]) evt.getNewValue());
	    // Marks the list modified so that child changes count as unsaved configuration.
	    setModified(true);
	}
    }




}
