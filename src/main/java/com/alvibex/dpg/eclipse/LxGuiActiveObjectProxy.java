package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.feature.LxBitSetFeatureValue;
import com.alvibex.dpg.feature.LxConditionFeatureDefinition;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.feature.LxFeatureException;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxMutableCheckInResult;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxiMutator;
import com.alvibex.dpg.publish.LxiSubscriber;
import com.alvibex.dpg.storedInfo.LxExternalizableUtility;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.swing.tree.LxiGuiTreeItem;
import com.alvibex.dpg.utility.LxChildSupport;
import com.alvibex.dpg.utility.LxClassUtility;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.utility.LxHashtable;
import com.alvibex.dpg.utility.LxiParent;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;

public abstract class LxGuiActiveObjectProxy extends LxBaseGuiParent implements LxiGuiActiveObjectProxy, LxiExternalizable, LxiGuiFeatureOwner, LxiSubscriber, LxiMutator {

	

	protected LxGuiActiveObjectProxy(String name, String displayName, String hostName) {

		super(name, displayName);

		

		// Field initializers run after super() returns, so the helper created at its declaration
		// exists here. Registering this proxy lets child-list changes reach propertyChange.
		if(null!= m_childSupportHelper) {

			m_childSupportHelper.addPropertyChangeListener(this);

		}

		m_hostName = hostName;

	}

	public LxGuiActiveObjectProxy(LxHostDef hostDef) {

		// hostDef must be non-null, because the name and display name are read from it before
		// anything else runs.
		super(hostDef.getHostName(), hostDef.getHostDisplayName());

		if(null!= m_childSupportHelper) {

			m_childSupportHelper.addPropertyChangeListener(this);

		}

		m_hostDef = hostDef;

	}

	public LxGuiActiveObjectProxy(String name, String displayName, LxHostDef hostDef) {

		super(name, displayName);

		if(null!= m_childSupportHelper) {

			m_childSupportHelper.addPropertyChangeListener(this);

		}

		m_hostDef = hostDef;

	}

	private int m_persistedFormatVersion = 1;

	/**
	 * Helper for LxiParent/LxiChild methods.
	 */
	private LxChildSupport m_childSupportHelper = new LxChildSupport();
	private static final String CHILD_HELPER_KEY = "childHelper";

	/**
	 * Work queue for mutable publication callbacks; created lazily.
	 */
	private LxWorkQueue m_mutablePublicationWorkQueue = null;
	private LxFeature[] m_supportedFeatures = new LxFeature[0];

	private LxHashtable m_featureDisplayCache = new LxHashtable();

	/**
	 * True after startSubscriptions is called, false after stopSubscriptions
	 * or before startSubscriptions is called.
	 */
	private boolean m_bSubscriptionsStarted = false;

	/**
	 * Host definition of this ActiveObjectProxy.  May be null.
	 */
	private LxHostDef m_hostDef = null;
	
	/**
	 * "connectionStatus" boolean property indicates if this ActiveObjectProxy
	 * is connected to its host.  "true" if the host is connected 
	 * online, "false" otherwise.
	 */
	public static final String CONN_STATUS_PROPNAME = "connectionStatus";
	private boolean m_bConnState = false;
	
	/**
	 * Host name used when no host definition is set.
	 */
	private String m_hostName = "";
	private static final String HOST_NAME_KEY = "hostName";

	/**
	 * Action and menu item for making all of this AOP's alarm Features visible.
	 */
	private transient LxAlarmFeaturesVisibleAction m_alarmsVisibleAction = null;
	private transient JCheckBoxMenuItem m_alarmsVisibleMenuItem = null;

	/**
	 * The sole owner of this set of ActiveObjectProxies.  May be null.
	 */
	private transient LxGuiActiveObjectProxy m_owner = null;

	public LxGuiActiveObjectProxy() {

		if(null!= m_childSupportHelper) {

			m_childSupportHelper.addPropertyChangeListener(this);

		}

	}

	/**
	  * The work queue that handles mutable publication callbacks.
	  * It is created and started on first use.
	  * 
	  * @return the work queue which should process this AOP's mutable
	  * publication callbacks
	  */
	public final LxWorkQueue getMutablePublicationWorkQueue() {
		// Created without locking on first use and started before it is returned. A null name
		// gives the label a trailing "for ".
		if (null == m_mutablePublicationWorkQueue) {
			String name = getName();
			if (null == name) {
				name = "";
			}
			m_mutablePublicationWorkQueue = new LxWorkQueue("Mutable Publication Work Queue for " + name);
			m_mutablePublicationWorkQueue.start();
		}
		return m_mutablePublicationWorkQueue;
	}

	/**
	 * Deallocates the mutable publication work queue, once shutdown
	 * events have ensured that no further work will be posted onto it.
	 */
	public final void stopMutablePublicationWorkQueue() {
		if (null != m_mutablePublicationWorkQueue) {
			m_mutablePublicationWorkQueue.flush();
			m_mutablePublicationWorkQueue.finishAndKillQueue(3000, 500);
			m_mutablePublicationWorkQueue = null;
		}
	}

	/**
	 * The work queue that handles subscription callbacks.
	 * 
	 * @return work queue which should process this AOP's subscription callbacks
	 */
	public LxWorkQueue getSubscriptionWorkQueue() {
		LxWorkQueue workQueue = null;

		// WorkQueues are moved based solely on ownerships.  Any unowned
		// AOPs must therefore be enqueued onto the global SUBSCRIPTION
		// work queue.
		if (null == m_owner || this == m_owner) {
			workQueue = LxEclipseUtility.getSubscriptionWorkQueue();
		}
		else {
			workQueue = m_owner.getSubscriptionWorkQueue();	
		}
		return workQueue;
	}

	/**
	 * Returns the sole owner for this object.
	 * 
	 * @return null the top level TreeItem object or the parent TreeItem in
	 *              a GUI hierarchy
	 */
	public final LxGuiActiveObjectProxy getOwner() {
		return m_owner;
	}
	
	/**
	 * Sets the sole owner of this object.
	 * 
	 * @param owner sole owner of this LxiGuiTreeItem
	 */
	public final void setOwner(LxGuiActiveObjectProxy owner) {
		m_owner = owner;
	}

	public void setGuiBuilt(boolean guiBuilt) {
		super.setGuiBuilt(guiBuilt);
		
		LxGuiActiveObjectProxy owner = getOwner();
		// The built flag spreads up the whole owner chain. The identity check keeps a self-owned
		// proxy from recursing into itself.
		if (null != owner && owner != this) {
			owner.setGuiBuilt(guiBuilt);
		}
	}

	/**
	 * @return true if this ActiveObjectProxy is adequately connected wrt 
	 * underlying DPG hosts,
	 * false otherwise
	 */
	public final boolean getConnectionStatus() {
		return m_bConnState;
	}


	protected final void setConnectionStatus(final boolean state) {
		// The field changes at once, but listeners are told later on the subscription queue. The
		// event carries the state passed in here, with the old value taken as its negation.
		if (m_bConnState != state) {
			m_bConnState = state;
			
			getSubscriptionWorkQueue().invokeLater(new Runnable() {
				public void run() {
					firePropertyChange(LxGuiActiveObjectProxy.CONN_STATUS_PROPNAME, !state, state);
				}
			});
		}
	}


	/**
	 * Returns the specified Feature Display Panel if it has already
	 * been created.  Otherwise returns null.
	 *
	 * @param feature the feature whose DisplayPanel is required
	 * @param cacheKey unique identifier for the DisplayPanel to return
	 *
	 * @return the specified Feature Display Panel or null if not currently available
	 */
	protected final JComponent getCachedFeatureDisplayPanel(LxiGuiFeature feature, String cacheKey) {
		JComponent c = null;
		if (null == feature) return c;
		
		// A null or empty key never has a cache, so such lookups always miss.
		if (null == cacheKey || cacheKey.length() < 1) {
			return c;
		}
		// The cache has two levels: cacheKey leads to a table of FeatureId to panel.
		LxHashtable cache = (LxHashtable) m_featureDisplayCache.get(cacheKey);
		if (null == cache) {
			return c;
		}
		LxFeatureId featureId = feature.getFeatureDefinition().getFeatureId();
		if (cache.containsKey(featureId)) {
			c = (JComponent) cache.get(featureId);
		}

		return c;
	}


	/**
	 * Incorporates the supplied display panel into the feature display
	 * panel cache.
	 *
	 * @param feature the feature whose DisplayPanel is required
	 * @param cacheKey unique identifier for the DisplayPanel to return
	 */
	protected final void addCachedFeatureDisplayPanel(LxiGuiFeature feature, String cacheKey, JComponent panel) {
		if (null == feature) return;
		
		if (null == cacheKey || cacheKey.length() < 1) {
			return;
		}
		// A null panel is never stored, so a failed creation is retried on the next request.
		if (null == panel) {
			return;
		}
		LxHashtable cache = (LxHashtable) m_featureDisplayCache.get(cacheKey);
		if (null == cache) {
			cache = new LxHashtable();
			m_featureDisplayCache.put(cacheKey, cache);
		}
		cache.put(feature.getFeatureDefinition().getFeatureId(), panel);
	}


	/**
	 * Called when this AOP proxy is being shut down to remove its
	 * cached feature display panels.
	 */
	protected final void emptyFeatureDisplayPanelCache() {
		// Each inner table is shut down and cleared before the outer table is cleared. Clearing
		// inner tables does not change the outer keys being enumerated.
		Enumeration keyEnum = m_featureDisplayCache.keys();
		while (keyEnum.hasMoreElements()) {
			emptyFeatureDisplayPanelCache((String)keyEnum.nextElement());
		}
		m_featureDisplayCache.clear();
	}

	private final void emptyFeatureDisplayPanelCache(String cacheKey) {
		LxHashtable cache = (LxHashtable) m_featureDisplayCache.get(cacheKey);
		if (null == cache) {
			return;
		}
		Enumeration panels = cache.elements();
		while (panels.hasMoreElements()) {
			Object panel = panels.nextElement();
			// Only cached panels that are subscribers are shut down. Other panels are simply
			// dropped.
			if (panel instanceof LxiGuiSubscriber) {
				((LxiGuiSubscriber) panel).shutdownSubscriber();
			}
		}
		cache.clear();	
	}

	public void emptyDisplayCache() {
		super.emptyDisplayCache();
		emptyFeatureDisplayPanelCache();
	}


	/**
	 * Create a custom display panel for the specified feature.
	 * 
	 * Feature Display Panels are lazy-allocated when first viewed.
	 *
	 * @param feature the feature whose DisplayPanel is required
	 * @param cacheKey unique identifier for the DisplayPanel to return
	 *
	 * @return null
	 */
	protected JComponent createFeatureDisplayPanel(LxiGuiFeature feature, String cacheKey) {

		// feature must be non-null. Organizational features never get a panel, and the default
		// returns null for all others too.
		LxFeatureDefinition def = feature.getFeatureDefinition();
		if (def.isOrganizational()) {
			return null;
		}

		return null;
	}


	final protected LxChildSupport getChildSupportHelper() {
		return m_childSupportHelper;
	}
	
	
    protected final void setChildSupportHelper(LxChildSupport childSupportHelper) {
   		m_childSupportHelper = childSupportHelper;
    }

    public void setHostName(String hostName) {
    	m_hostName = hostName;
    }

    /**
     * No panel by default.
     *
     * @return null
     */
    protected JComponent createDisplayPanel(String cacheKey) {
    	return null;
    }

    /**
     * Returns Features reported by this host.
     *
     * @return array of LxFeature objects or null if there is no host information
     */
    public synchronized LxFeature[] getSupportedFeatures() {
    	if (null == m_supportedFeatures) return null;
    	else return (LxFeature[]) LxCollectionUtility.toArray(LxFeature.class, m_supportedFeatures);
    }

    /**
     * Updates the client representation of the features reported by this host.
     * 
     * Reports the updated list of features this host reports.
     *
     * @param supportedFeatures complete feature set available on this host
     * @param initialFeatures subset of supported features which are to be initialized
     */
    protected synchronized void setSupportedFeatures(LxFeature[] supportedFeatures, LxFeature[] initialFeatures) {
    	LxFeature[] oldFeatures = m_supportedFeatures;
    	m_supportedFeatures = supportedFeatures;
    	// When no initial subset is given, the tree is built from the full supported set.
    	if (null != initialFeatures) {
    		setFeatureTree(initialFeatures);
    	}
    	else {
    		setFeatureTree(supportedFeatures);
    	}
        // let listeners know about new property value
        firePropertyChange("supportedFeatures", oldFeatures, supportedFeatures);
    }

   /**
     * Set the complete tree of features available from this host.
     * 
     * @param features array of LxFeature object which reflect this host's feature set
     */
	protected final void setFeatureTree(LxFeature[] features) {

		// first, remove any these guys that are currently parenting LxGui*Feature objects
		eliminateChildByClass(LxiGuiFeature.class, true);

		if (null != features) {
			addChildFeatures(features, this, this);
		}

		getTreeNodeHelper().rebuildChildNodes();
	}


   /**
     * Adds nodes for the specified array of Features to the specified LxiParent object.
     * 
     * Adds the corresponding LxGui Feature to the nodes in the GUI
     * hierarchy represented by the specified parent node.
     *
     * @param features array of LxFeature object to be added to the specified parent node
     * @param parent parent node of the topmost of the specified Features
     * @param owner key supplying object identifying who the owner of this LxGui*Feature should be
     */
    private final void addChildFeatures(LxFeature[] features, LxiParent parent, LxiGuiFeatureOwner owner) {

    	// first, verify arguments
    	if ((null != features) && (null != parent) && (null != owner)) {
    		// these arguments are valid
    	}
    	else {
    		return;
    	}

    	LxFeature hostFeature = null;
    	Vector featList = new Vector();

    	for (int i=0; i<features.length; ++i) {
    		hostFeature = null;
    		LxFeatureDefinition def = null;
    		// A null element (NullPointerException) or a non-LxFeature element
    		// (ClassCastException) is skipped silently. A feature without a known definition is
    		// logged and skipped.
    		try {
    			hostFeature = features[i];
    			def = LxFeatureFactory.getFeatureDefinition(hostFeature.getFeatureId());
    		}
    		catch (ClassCastException cce) {
    			continue;
    		}
    		catch (NullPointerException npe) {
    			continue;
    		}
    		catch (LxFeatureException fe) {
                LxLogMgr.logError("Undefined Feature encountered.  ", LxClassUtility.getPartialClassName(getClass(), 0) + ".addChildFeatures", null, fe);
    			continue;
    		}

    		LxBaseBean guiFeature = null;
    		// Condition features become alarm nodes and organizational features become group
    		// nodes. Any other definition yields no node here.
    		if (def.isCondition()) {
    			guiFeature = new LxGuiAlarmFeature((LxConditionFeatureDefinition) def, owner);
    		}
    		else if (def.isOrganizational()) {
    			guiFeature = new LxGuiFeatureGroup(def, owner);
    			Serializable v = hostFeature.getFeatureValue();
    			LxFeature[] subFeatures = null;
    			// A group's children come from a Vector value. A null value gives a group with no
    			// children, because the recursive call returns at once on a null array.
    			if (v instanceof Vector) {
    				try {
    					subFeatures = (LxFeature[]) LxCollectionUtility.toArray(LxFeature.class, (Vector) v);
    				}
    				catch (Exception e) {
                        LxLogMgr.logError("Organizational Feature \"" + def.getDisplayName() + "\" contains non-LxFeature objects.", LxClassUtility.getPartialClassName(getClass(), 0) + ".addChildFeatures");
    					// The whole group is dropped, not just the bad children, because continue
    					// skips adding it.
    					continue;
    				}
    			}
    			else if (null != v) {
                    LxLogMgr.logError("Organizational Feature \"" + def.getDisplayName() + "\" supplies an unsupported container type.", LxClassUtility.getPartialClassName(getClass(), 0) + ".addChildFeatures");
    				continue;
    			}
    			addChildFeatures(subFeatures, (LxiParent) guiFeature, owner);
    		}
    		if (null != guiFeature) {
    			featList.addElement(guiFeature);
    		}
    	}

    	// All nodes for one level are added in a single addChildren call, and only when at least
    	// one was built.
    	if (featList.size() > 0) {
            parent.addChildren(LxCollectionUtility.toArray(Object.class, featList));
    	}

    }


    /**
     * Once subscribed to features of interest, a GUI client may process
     * the FeatureValues it receives using the method.
     *
     * @return false if the update handler does not recognize the feature, true otherwise
     */
    protected boolean dispatchFeature(LxFeature feature) {

    	// The default recognizes no feature. Only a null feature counts as handled.
    	if(null == feature) return true;
    	return false;
    }

    /**
     * A subclass overrides this method to provide the functionality which
     * sets the global status of the host represented by this Site on
     * the GUI representation of this Site.
     *
     * @param feature a subscription feature whose value is an LxBitSet
     */
    protected void updateStatus(LxFeature feature) {
    	// feature must be non-null. A value that is not a bit set is logged and ignored.
    	Serializable v = feature.getFeatureValue();
    	if (!(v instanceof LxBitSetFeatureValue)) {
            LxLogMgr.logError("StatusBits Feature contains invalid FeatureValue.  ",  "LxGuiActiveObjectProxy.updateStatus");
    		return;
    	}
    	updateAllFeatureChildrenStates(this, (LxBitSetFeatureValue) v);
    }

    /**
     * Translates the "statusBits" received in a StatusBits Feature into
     * changes in the state values for the associated alarm features.
     *
     * @param parent recursion parent for this function
     * @param bitset updated LxBitSetFeatureValue which represents "statusBits"
     */
    private final void updateAllFeatureChildrenStates(LxiParent parent, LxBitSetFeatureValue bitset) {
    	LxiGuiAlarmFeature p = null;
    	Object[] children = parent.getChildren();
    	int numChanges = 0;
    	boolean bNewAlarmState = false;
    	for (int i=0; i<children.length; ++i) {
        	bNewAlarmState = false;
    		if (children[i] instanceof LxiGuiAlarmFeature) {
    			p = (LxiGuiAlarmFeature) children[i];
    			bNewAlarmState = p.setState(bitset);
    			if (p.getState() != bNewAlarmState) {
    				++numChanges;
    			}
    		}
    		if (children[i] instanceof LxiParent) {
    			updateAllFeatureChildrenStates((LxiParent) children[i], bitset);
    		}
    	}
		// Only a parent whose direct alarm children counted a change is redisplayed. Nested
		// parents are handled by their own recursive call.
		if (0 < numChanges) {
    		if (parent instanceof LxiGuiTreeItem) {
    			((LxiGuiTreeItem) parent).displayVisibleChildren(LxiGuiAlarmFeature.class);
    		}
		}
    }

    /**
     * Sets all LxAlarm Features associated with this host
     * as to their visibility.
     *
     * @param b true forces all LxAlarm Features visible, false allows them to come and go
     */
    private final void setAlarmFeaturesVisible(boolean b) {
    	// Visibility is set across the whole tree first, so the child nodes are rebuilt only once.
    	setAlarmFeaturesVisible(this, b);
    	getTreeNodeHelper().rebuildChildNodes();
    }

    /**
     * Does the actual setting of LxAlarm Feature visibility for all
     * LxAlarm Features directly parented by this host.
     *
     * @param parent parent of LxAlarm Features whose visibility is being changed
     * @param b if true the LxAlarm features are visible, otherwise they are not
     */
    private final void setAlarmFeaturesVisible(LxiParent parent, boolean b) {
    	Object[] children = parent.getChildren();
    	for (int i=0; i<children.length; ++i) {
    		if (children[i] instanceof LxiGuiAlarmFeature) {
    			((LxiGuiAlarmFeature) children[i]).setForceVisible(b);
    		}
    		if (children[i] instanceof LxiParent) {
    			setAlarmFeaturesVisible((LxiParent) children[i], b);
    		}
    	}
    }

	//--------------------------------------------------------------------------
	// LxiExternalizable implementation
	//--------------------------------------------------------------------------
	public int getPFVersion() { return m_persistedFormatVersion; }
	public void setPFVersion(int version) throws PropertyVetoException { 
		m_persistedFormatVersion = version;
	}
	public void writeConfiguration(LxiStoredInfoWriter out) throws IOException {
		super.writeConfiguration(out);
		LxChildSupport childSupportHelper = getChildSupportHelper();
		// With no child helper, nothing below is written: neither the host name nor the
		// modified-flag reset.
		if(null == childSupportHelper) return;
		if(childSupportHelper instanceof LxiExternalizable) {
			out.setValue(CHILD_HELPER_KEY, (LxiExternalizable)childSupportHelper);
		}
	   	out.setValue(HOST_NAME_KEY, m_hostName);
	   	setModified(false);
	}
	public void readConfiguration(LxiStoredInfoReader in) throws PropertyVetoException, ObjectStreamException {
		super.readConfiguration(in);
		LxChildSupport childSupportHelper = getChildSupportHelper();
		// With no child helper, the host name below is not read either.
		if(null == childSupportHelper) return;
		if(childSupportHelper instanceof LxiExternalizable) {
			Object[] oldChildren = null;
			Object[] newChildren = null;
			Object[] oldArrayRef = childSupportHelper.getChildArray();
			// The listener moves from the old helper to the restored one. A childList event
			// carrying the old array and the new children is then raised by hand, so dependents
			// refresh as if the list had changed.
			childSupportHelper.removePropertyChangeListener(this);
			LxChildSupport newArray = (LxChildSupport) in.getValue(CHILD_HELPER_KEY);
			if(null!= newArray) {
				newChildren = newArray.getChildArray();
				newArray.addPropertyChangeListener(this);
			}
			// If no helper was stored, the helper becomes null. Later reads and writes then return
			// early.
			setChildSupportHelper(newArray);
			propertyChange(new PropertyChangeEvent((null != newArray ? (Object) newArray : this),"childList", oldArrayRef, newChildren));
		}
		String hostName = null;
		try {
			hostName = in.getStringValue(HOST_NAME_KEY); 
		} catch(Exception e) {}
		// A missing, empty or unreadable host name falls back to "localhost" and marks the object
		// modified, so the default gets saved.
		if(null == hostName || hostName.length() < 1) {
			hostName = "localhost";
			setModified(true);
		} else {
			setModified(false);
		}
		setHostName(hostName);
	}

	public final void writeExternal(ObjectOutput out) throws IOException {
		LxExternalizableUtility.writeExternal(this, out);
	}
	public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		LxExternalizableUtility.readExternal(this, in);
	}
	//--------------------------------------------------------------------------
	// End LxiExternalizable Interface
	//--------------------------------------------------------------------------

    /**
     * Returns the icon to display which represents this object.
     *
     * @return icon for this object
     */
    public Icon getLeafIcon() {
    	return getDisplayIcon(2);
    }

    /**
     * Returns the icon to display which represents this object.
     *
     * @return icon for this object
     */
    public Icon getOpenIcon() {
    	return getDisplayIcon(2);
    }

    /**
     * Returns the icon to display which represents this object.
     *
     * @return icon for this object
     */
    public Icon getClosedIcon() {
    	return getDisplayIcon(2);
    }

    /**
     * Returns the context menu to be displayed when this object is clicked.
     *
     * @return array of context menu objects for this tree item
     */
    public JComponent[] getContextMenuItems() {
    	JComponent[] superMenuItems = super.getContextMenuItems();
    	Vector subclassItems = new Vector();

    	JComponent[] items = (JComponent[]) LxCollectionUtility.concatenate(superMenuItems, 
    						(JComponent[]) LxCollectionUtility.toArray(JComponent.class, subclassItems), JComponent.class);

    	// An empty menu is reported as null, not as an empty array.
    	return (0<items.length ? items : null);
    }


    //--------------------------------------------------------------------------
    // LxiGuiFeatureOwner Implementation
    //--------------------------------------------------------------------------
    /**
     * Returns an instance of a JPanel subclass specifically for the specified Feature of this site.
     *
     * @param feature the feature whose DisplayPanel is required
     * @param cacheKey unique identifier for the DisplayPanel to return
     *
     * @return JPanel with display fields for the specified feature bound to the feature's FeatureBean
     */
    public final JComponent getFeatureDisplayPanel(LxiGuiFeature feature, String cacheKey) {
    	JComponent c = null;
    	if (null == feature) return c;
		if (null == cacheKey) return c;

		c = getCachedFeatureDisplayPanel(feature, cacheKey);
		if (null != c) return c;

		// obtain the FeatureId for purposes of debugging if necessary
		String fid = "(error obtaining feature name)";
		try {
			fid = feature.getFeatureDefinition().getFeatureId().getName();
		}
		catch (Exception e) {
			// no need to do anything
		}
    	String pnlName = "\"" + cacheKey + "\" Feature Display Panel for " + getDisplayName() + " " + fid;

    	// Only panel creation and initialization are serialized. The cache lookup above and the
    	// store below run outside this lock.
    	synchronized(this) {	// serialize to avoid multiple thread rendering problems
    		// assess the need for a new display panel for this feature
	    	c = createFeatureDisplayPanel(feature, cacheKey);
	    	if (c instanceof LxGuiActiveObjectProxyBaseDisplayPanel) {
	    		((LxGuiActiveObjectProxyBaseDisplayPanel) c).setOwner(getOwner());
	    	}

	    	if(null != c) { 
	    		// non-null response means this is a locally implemented panel
		    	// allocated by createFeatureDisplayPanel
	    		try {
		    		initializeDisplayPanel(c, feature);
				}
	    		catch (Exception e) {
	    			// A panel whose initialization throws is dropped. Because a null panel is
	    			// never cached, the next request tries to create it again.
	    			c = null;
	    		}
	    	}
    	}

		// An empty cacheKey passes the null check above, but the cache helpers ignore empty keys.
		// Such panels are created again on every call and never cached.
		addCachedFeatureDisplayPanel(feature, cacheKey, c);

    	return c;
    }
    //--------------------------------------------------------------------------
    // End LxiGuiFeatureOwner Implementation
    //--------------------------------------------------------------------------

    
    /**
     * Returns whether or not this LxGuiActiveObjectProxy supports the specified Feature.
     * 
     * @param featureId the feature identifier to check for
     * 
     * @return true if the specified Feature is supported by this LxGuiActiveObjectProxy or false otherwise
     */
    public synchronized boolean isFeatureSupported(LxFeatureId featureId) {
    	boolean result = false;
    	if (null != m_supportedFeatures) {
	    	for (int i=0; !result && i<m_supportedFeatures.length; ++i) {
	    		// Ids are compared by reference, so a match needs the same LxFeatureId instance,
	    		// not just an equal one. The loop stops at the first match.
	    		if (m_supportedFeatures[i].getFeatureId() == featureId) {
	    			result = true;
	    		}
	    	}
    	}
    	return result;
    }

	//--------------------------------------------------------------------------
	// LxSubscriber Implementation
	//--------------------------------------------------------------------------
    /**
     * Posts the Feature embedded in the publication to the GUI.
     * This Site represents the origin of the Feature.
     *
     * @param publication the publication containing an LxFeature object to process
     */
	public void subscriptionCb(final LxPublication publication) {
        // The explicit null check still protects the code when the assertion does not stop
        // execution.
        LxDebug.ASSERT(null != publication);
        if (null == publication) {
        	return;
        }

		// post GUI updates onto the subscription work queue so they
		// are processed one at a time

		getSubscriptionWorkQueue().invokeLater(new Runnable() {
			public void run() {		
		        Serializable pubData =  publication.getPublicationData();
		        if (null == pubData) {
		            LxLogMgr.logError("Publication contains null Feature.",  "LxGuiActiveObjectProxy.subscriptionCb");
		            return;
		        }
		        if (!(pubData instanceof LxFeature)) {
		            LxLogMgr.logError("Publication contains non-LxFeature.",  "LxGuiActiveObjectProxy.subscriptionCb");
		            return;
		        }
		        LxFeature feature = (LxFeature) pubData;
		        // The publication's stale flag is copied onto the feature before dispatch, so
		        // handlers see it.
		        feature.setStale(publication.isStale());
		        dispatchFeature(feature);
			}
		});
    }

	/**
     * Called on an error with the subscription this object represents.
     * Does nothing by default.
     * 
     * @param subscriptionId Unique ID for this LxSubscription
     */
    public void subscriptionErrorCb(LxSubscriptionId subscriptionId) {
    }

	/**
     * Called when a checkOut() call made by this Subscriber's session completes.
     * Does nothing by default.
     * 
     * @param result result of the mutable publication checkOut
     * @param publication the publication for which this checkout was requested
     */
    public void mutablePublicationCheckOutCb(LxMutableCheckOutResult result, LxPublication publication) {
    }

    /**
     * Called when a checkIn() call made by this Subscriber's session completes.
     * Does nothing by default.
     * 
     * @param subscriptionId Unique SubscriptionId for this susbcription, matches the ID from the checkIn() call.
     * @param result result of the mutable publication checkIn
     */
    public void mutablePublicationCheckInCb(LxSubscriptionId subscriptionId, LxMutableCheckInResult result) {
    }
	//--------------------------------------------------------------------------
	// End LxSubscriber Implementation
	//--------------------------------------------------------------------------

	//--------------------------------------------------------------------------
	// LxiGuiActiveObjectProxy Implementation
	//--------------------------------------------------------------------------
    /**
     * Initializes this subscriber.  Does nothing by default.
     */
    public void initSubscriber() {
    	// nothing to do - re-implemented by client
    }
    
    /**
	 * Called by a GUI layer to kick off a series of LxiSubscription
	 * requests for each Feature of interest from each relevant site. 
	 */
	public void startSubscriptions() {
		m_bSubscriptionsStarted = true;
	}

	/**
	 * Called by a GUI layer to kick off a series of requests for
	 * this subscriber to cancel any outstanding LxiSubscriptions
	 * this object is responsible for. 
	 */
	public void stopSubscriptions() {
		m_bSubscriptionsStarted = false;

		// We don't forget about "m_mutablePublicationWorkQueue"
		// because asynchronous subscription callbacks may in
		// progress or already queued for execution.  Call
		// stopMutablePublicationWorkQueue later to delete it.
	}


	/**
	 * Derived classes can extend this to add functionality beyond
	 * the cleanup of the part of this GUI which is comonly
	 * constructed as a result of subscription events.  Be sure to call
	 * this implementation first.
	 */
	public void shutdownSubscriber() {
		// Subscriptions stop first so no new work is queued. The mutable queue is then drained and
		// killed before any panels are torn down.
		stopSubscriptions();
		stopMutablePublicationWorkQueue();

		// shut down the Feature Display Panels
		emptyFeatureDisplayPanelCache();

		// shut down the GUI Display Panels 
		emptyDisplayPanelCache();
	}

	/**
	 * Each Site has the notion of the network interface it's using as
	 * its connection to the Lx system.
	 */
	public final String getHostName() {
		// A host definition takes precedence. While one is set, setHostName has no effect on the
		// value returned here.
		if(null != m_hostDef) {
			return m_hostDef.getHostName();
		}
		return m_hostName;
	}

	/**
	 * Returns the host definition of this ActiveObjectProxy, or null.
	 */
	public LxHostDef getHostDef() {
		return m_hostDef;
	}

	/**
     * Every suscriber needs the prefix associated with the possession of
     * publications from the local AE, if this happens to be a local AE-scoped object.
     */
    public String getPublicationPrefix() {
		// assume that nobody is interested in their own publications (which is the default case)
    	return null;
    }

    /**
     * returns true if this ActiveObjectProxy wraps an Active Entity that runs locally on this host
     * @return true if the host is the local host, false otherwise
     */
    public boolean isLocalHost() {
    	if(null != m_hostDef) {
    		return m_hostDef.isLocalHost();
    	} else {
			// The name must match the local host name exactly (String.equals). A null m_hostName
			// gives false.
			if(LxInetAddress.getLocalHostName().equals(m_hostName)) return true;
    		else return false;
    	}
    }
	//--------------------------------------------------------------------------
	// End LxiGuiActiveObjectProxy Implementation
	//--------------------------------------------------------------------------

    /**
     * Action for Make All Alarm Features Visible context menu item.
     */
    protected class LxAlarmFeaturesVisibleAction extends LxBaseAppAction {
    	public LxAlarmFeaturesVisibleAction() {
    		super(ALARM_FEATURES_VISIBLE_ACTION_NAME);
    		putValue(NAME, LxEclipseResources.rb.getString(LxEclipseResources.ALARM_FEATURES_VISIBLE));
    	}
    	public void actionPerformed(ActionEvent ae) {
    		// The event source must be a JCheckBoxMenuItem. Its checked state becomes the forced
    		// visibility of every alarm feature.
    		JCheckBoxMenuItem cbmi = (JCheckBoxMenuItem) ae.getSource();
    		setAlarmFeaturesVisible(cbmi.getState());
    	}
    }
    private static final String ALARM_FEATURES_VISIBLE_ACTION_NAME = "alarmFeaturesVisibleAction";
}
