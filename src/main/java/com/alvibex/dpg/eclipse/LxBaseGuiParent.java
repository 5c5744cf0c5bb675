package com.alvibex.dpg.eclipse;

import com.alvibex.dpg.beans.LxBaseBean;
import com.alvibex.dpg.beans.LxBeanUtility;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.swing.tree.LxGuiTreeNode;
import com.alvibex.dpg.swing.tree.LxGuiTreeNodeSupport;
import com.alvibex.dpg.swing.tree.LxiGuiTreeItem;
import com.alvibex.dpg.swing.tree.LxiGuiTreeNode;
import com.alvibex.dpg.utility.LxChildSupport;
import com.alvibex.dpg.utility.LxKeywordSupport;
import com.alvibex.dpg.utility.LxiParent;
import com.alvibex.dpg.utility.LxiStatusObject;

import java.awt.Component;
import java.awt.Container;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

/**
 * Base of every object of the GUI trees (hosts, devices, event reaction databases, groups,
 * feature groups). It gives:
 * <ul>
 * <li>children, kept by the subclass's child support helper (children by class, insert,
 *     remove); the object hears the helper's "childList" changes;</li>
 * <li>a status: the worst of its own status and of its children's statuses, by the
 *     subclass's status definition; "status" changes are fired;</li>
 * <li>a name, a display name (vetoable), a display description and an icon;</li>
 * <li>transient properties (from LxBaseBean) and keywords that decide the visibility in a
 *     filtered tree;</li>
 * <li>the tree nodes that show it (created, kept in step with the children, destroyed);</li>
 * <li>a cache of its display panels, by key;</li>
 * <li>a properties customizer and context menu items.</li>
 * </ul>
 */
public abstract class LxBaseGuiParent extends LxBaseBean
	implements LxiGuiTreeItem, LxiParent, LxiStatusObject, PropertyChangeListener
{
	/**
	 * Name of the bound status property.
	 */
	public static final String STATUS_PROPNAME = "status";

	/**
	 * Name of the vetoable display name property.
	 */
	public static final String DISPLAY_NAME_PROPNAME = "displayName";

	/**
	 * Name of the bound display description property.
	 */
	public static final String DISPLAY_DESCRIPTION_PROPNAME = "displayDescription";

	/**
	 * Name of the bound child list property (as the child support helper fires it).
	 */
	public static final String CHILD_LIST_PROPNAME = "childList";

	/**
	 * Keys of the stored configuration.
	 */
	private static final String NAME_KEY = "name";
	private static final String DISPLAY_NAME_KEY = "displayName";
	private static final String DISPLAY_DESCRIPTION_KEY = "displayDescription";

	/**
	 * Key of the display panel cache used for a null panel key.
	 */
	private static final String DEFAULT_PANEL_KEY = "";

	/**
	 * The (internal) name.
	 */
	private String m_name;

	/**
	 * The name shown.
	 */
	private String m_displayName;

	/**
	 * The description shown.
	 */
	private String m_displayDescription;

	/**
	 * The status of this object itself, without its children.
	 */
	private transient int m_ownStatus = 0;

	/**
	 * The status last reported (own and children combined).
	 */
	private transient int m_status = 0;

	/**
	 * True once the GUI (a tree node) has been built for this object.
	 */
	private transient volatile boolean m_guiBuilt = false;

	/**
	 * The tree nodes that show this object; created on first use.
	 */
	private transient LxGuiTreeNodeSupport m_treeNodeHelper;

	/**
	 * Display panels by key; created on first use.
	 */
	private transient Hashtable m_displayCache;

	/**
	 * The children this object listens to for status changes.
	 */
	private transient Vector m_observedChildren = new Vector();

	/**
	 * Creates an object without a name.
	 */
	public LxBaseGuiParent()
	{
		this(null, null);
	}

	/**
	 * Creates an object.
	 *
	 * @param name the (internal) name
	 * @param displayName the name shown
	 */
	public LxBaseGuiParent(String name, String displayName)
	{
		super();
		m_name = name;
		m_displayName = displayName;
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		if (null != statusDef)
		{
			m_ownStatus = statusDef.getBestStatus();
			m_status = m_ownStatus;
		}
	}

	//--------------------------------------------------------------------------
	// To be given by subclasses
	//--------------------------------------------------------------------------

	/**
	 * Returns the helper that keeps the children.
	 */
	protected abstract LxChildSupport getChildSupportHelper();

	/**
	 * Returns the status definition, or null when this object has no status.
	 */
	protected abstract LxiGuiStatusDef getGuiStatusDef();

	/**
	 * Returns the keywords of this object, or null when it is shown for every keyword.
	 */
	protected LxKeywordSupport getKeywordSupportHelper()
	{
		return null;
	}

	/**
	 * Creates the display panel for a key; null when there is none. Panels are cached.
	 *
	 * @param cacheKey the panel key
	 */
	protected JComponent createDisplayPanel(String cacheKey)
	{
		return null;
	}

	/**
	 * Called after the child list changed.
	 *
	 * @param oldChildren the children before
	 * @param newChildren the children after
	 */
	protected void childListChanged(Object[] oldChildren, Object[] newChildren)
	{
	}

	//--------------------------------------------------------------------------
	// Name, description, icon
	//--------------------------------------------------------------------------

	/**
	 * Returns the (internal) name.
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Sets the (internal) name.
	 */
	public void setName(String name)
	{
		String oldName = m_name;
		m_name = name;
		firePropertyChange("name", oldName, name);
	}

	/**
	 * Returns the name shown.
	 */
	public String getDisplayName()
	{
		return m_displayName;
	}

	/**
	 * Sets the name shown, after the vetoable change listeners accepted it.
	 *
	 * @exception PropertyVetoException when a listener rejects the name
	 */
	public void setDisplayName(String displayName) throws PropertyVetoException
	{
		String oldName = m_displayName;
		fireVetoableChange(DISPLAY_NAME_PROPNAME, oldName, displayName);
		m_displayName = displayName;
		firePropertyChange(DISPLAY_NAME_PROPNAME, oldName, displayName);
	}

	/**
	 * Returns true when the user may change the name shown.
	 */
	public boolean isDisplayNameEditable()
	{
		return true;
	}

	/**
	 * Returns the description shown.
	 */
	public String getDisplayDescription()
	{
		return m_displayDescription;
	}

	/**
	 * Sets the description shown.
	 */
	public void setDisplayDescription(String displayDescription)
	{
		String oldDescription = m_displayDescription;
		m_displayDescription = displayDescription;
		firePropertyChange(DISPLAY_DESCRIPTION_PROPNAME, oldDescription, displayDescription);
	}

	/**
	 * Returns true when the user may change the description.
	 */
	public boolean isDisplayDescriptionEditable()
	{
		return true;
	}

	/**
	 * Returns the icon of this object; none by default.
	 *
	 * @param size icon size from 1 (tiny) to 5 (huge)
	 */
	public Icon getDisplayIcon(int size)
	{
		return null;
	}

	/**
	 * Returns the tool tip: the description.
	 */
	public String getDisplayToolTipText()
	{
		return getDisplayDescription();
	}

	/**
	 * Names the class and the name shown.
	 */
	public String toString()
	{
		return getClass().getName() + " \"" + getDisplayName() + "\"";
	}

	//--------------------------------------------------------------------------
	// Display panels
	//--------------------------------------------------------------------------

	/**
	 * Returns the display panel for a key, made by createDisplayPanel on first use and
	 * cached. A new panel that is a customizer gets this object; a subscriber is initialized.
	 *
	 * @param cacheKey the panel key (null for the default panel)
	 * @return the panel, or null
	 */
	public JComponent getDisplayPanel(String cacheKey)
	{
		String key = (null == cacheKey) ? DEFAULT_PANEL_KEY : cacheKey;
		synchronized (this)
		{
			if (null == m_displayCache)
			{
				m_displayCache = new Hashtable();
			}
			JComponent panel = (JComponent) m_displayCache.get(key);
			if (null != panel)
			{
				return panel;
			}
			panel = createDisplayPanel(cacheKey);
			if (null == panel)
			{
				return null;
			}
			try
			{
				initializeDisplayPanel(panel, this);
			}
			catch (Exception e)
			{
				LxLogMgr.logError("Cannot initialize the display panel of \"" + getDisplayName() + "\"",
								  "LxBaseGuiParent.getDisplayPanel", null, e);
				return null;
			}
			m_displayCache.put(key, panel);
			return panel;
		}
	}

	/**
	 * Readies a new display panel: a customizer gets the bean, a subscriber is initialized.
	 *
	 * @param panel the panel
	 * @param bean the object the panel shows
	 */
	protected void initializeDisplayPanel(JComponent panel, Object bean)
	{
		if (panel instanceof Customizer)
		{
			((Customizer) panel).setObject(bean);
		}
		if (panel instanceof LxiGuiSubscriber)
		{
			((LxiGuiSubscriber) panel).initSubscriber();
		}
	}

	/**
	 * Drops the cached display panels (subclasses add their own caches).
	 */
	public void emptyDisplayCache()
	{
		emptyDisplayPanelCache();
	}

	/**
	 * Drops the cached display panels; subscribing panels are shut down. A dropped panel that is
	 * still shown in a right pane has that pane reloaded, on the Swing thread.
	 */
	protected final void emptyDisplayPanelCache()
	{
		Object[] panels;
		synchronized (this)
		{
			if (null == m_displayCache)
			{
				return;
			}
			panels = m_displayCache.values().toArray();
			m_displayCache.clear();
		}
		for (int i = 0; i < panels.length; i++)
		{
			if (panels[i] instanceof LxiGuiSubscriber)
			{
				((LxiGuiSubscriber) panels[i]).shutdownSubscriber();
			}
			final Component panel = (Component) panels[i];
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					Container mgr = SwingUtilities.getAncestorOfClass(LxiRightPaneDisplayMgr.class, panel);
					if (null != mgr)
					{
						((LxiRightPaneDisplayMgr) mgr).reloadCurrentDisplay();
					}
				}
			});
		}
	}

	//--------------------------------------------------------------------------
	// Properties customizer and context menu
	//--------------------------------------------------------------------------

	/**
	 * Returns true when this object has a properties customizer.
	 */
	public boolean hasPropertiesCustomizer()
	{
		return true;
	}

	/**
	 * Returns the customizer of this bean (found by its bean info), or null.
	 */
	public JComponent getPropertiesCustomizer()
	{
		if (!hasPropertiesCustomizer())
		{
			return null;
		}
		try
		{
			Customizer customizer = LxBeanUtility.getCustomizer(this);
			return (customizer instanceof JComponent) ? (JComponent) customizer : null;
		}
		catch (RuntimeException e)
		{
			LxLogMgr.logError("No properties customizer for \"" + getDisplayName() + "\"",
							  "LxBaseGuiParent.getPropertiesCustomizer", null, e);
			return null;
		}
	}

	/**
	 * Returns the items of the context menu; none here.
	 */
	public JComponent[] getContextMenuItems()
	{
		return null;
	}

	//--------------------------------------------------------------------------
	// Status
	//--------------------------------------------------------------------------

	/**
	 * Returns the status: the worst of this object's own status and its children's.
	 */
	public int getStatus()
	{
		return m_status;
	}

	/**
	 * Sets this object's own status; the status reported is recalculated with the children's.
	 *
	 * @param value the own status
	 * @return the previous own status
	 * @exception IllegalArgumentException when the status definition does not know the value
	 */
	public int setStatus(int value) throws IllegalArgumentException
	{
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		if ((null != statusDef) && !statusDef.isStatusValid(value))
		{
			throw new IllegalArgumentException("Invalid Status value: " + value);
		}
		int oldValue = m_ownStatus;
		m_ownStatus = value;
		updateStatus();
		return oldValue;
	}

	/**
	 * Recalculates the status from the own status and the children's, and fires "status" when
	 * it changed.
	 */
	protected void updateStatus()
	{
		int newStatus = calcWorstStatus(m_ownStatus, findWorstChildStatus());
		int oldStatus;
		synchronized (this)
		{
			oldStatus = m_status;
			m_status = newStatus;
		}
		if (oldStatus != newStatus)
		{
			firePropertyChange(STATUS_PROPNAME, oldStatus, newStatus);
		}
	}

	/**
	 * Returns the worst status of the children that have one (the best status when none has).
	 */
	protected int findWorstChildStatus()
	{
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		if (null == statusDef)
		{
			return 0;
		}
		int worst = statusDef.getBestStatus();
		Object[] children = getChildren();
		if (null == children)
		{
			return worst;
		}
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof LxiStatusObject)
			{
				int childStatus = ((LxiStatusObject) children[i]).getStatus();
				if (statusDef.isStatusValid(childStatus))
				{
					worst = statusDef.calcWorstStatus(worst, childStatus);
				}
			}
		}
		return worst;
	}

	/**
	 * Returns the worse of two statuses by the status definition (the first without one).
	 */
	protected int calcWorstStatus(int status1, int status2)
	{
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		return (null == statusDef) ? status1 : statusDef.calcWorstStatus(status1, status2);
	}

	/**
	 * Returns true when the status is the normal one (always without a status definition).
	 */
	public boolean isStatusNormal(int status)
	{
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		return (null == statusDef) || statusDef.isStatusNormal(status);
	}

	/**
	 * Returns true when the status is a good one (always without a status definition).
	 */
	public boolean isStatusGood(int status)
	{
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		return (null == statusDef) || statusDef.isStatusGood(status);
	}

	/**
	 * Returns the label of the status text; none here.
	 */
	public String getStatusLabelText()
	{
		return null;
	}

	/**
	 * Returns the status text; none here.
	 */
	public String getStatusValueText()
	{
		return null;
	}

	/**
	 * Returns the icon of the status, or null.
	 *
	 * @param iconSize icon size from 1 (tiny) to 5 (huge)
	 */
	public Icon getStatusIcon(int iconSize)
	{
		LxiGuiStatusDef statusDef = getGuiStatusDef();
		return (null == statusDef) ? null : statusDef.getStatusIcon(getStatus(), iconSize);
	}

	//--------------------------------------------------------------------------
	// Property changes: of the child list and of the children
	//--------------------------------------------------------------------------

	/**
	 * Hears the child support helper's "childList" changes and the children's "status"
	 * changes: the children are observed, childListChanged is called, the tree nodes are
	 * brought in step and the status is recalculated.
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		if (null == event)
		{
			return;
		}
		String propertyName = event.getPropertyName();
		if (CHILD_LIST_PROPNAME.equals(propertyName))
		{
			Object[] oldChildren = (Object[]) event.getOldValue();
			Object[] newChildren = (Object[]) event.getNewValue();
			observeChildren(newChildren);
			childListChanged(oldChildren, newChildren);
			if (null != m_treeNodeHelper)
			{
				m_treeNodeHelper.displayVisibleChildren(null);
			}
			updateStatus();
			firePropertyChange(CHILD_LIST_PROPNAME, oldChildren, newChildren);
		}
		else if (STATUS_PROPNAME.equals(propertyName) && event.getSource() != this)
		{
			updateStatus();
		}
	}

	/**
	 * Listens to the given children (and no longer to former ones).
	 */
	private synchronized void observeChildren(Object[] children)
	{
		if (null == m_observedChildren)
		{
			m_observedChildren = new Vector();
		}
		Vector newObserved = new Vector();
		if (null != children)
		{
			for (int i = 0; i < children.length; i++)
			{
				if ((children[i] instanceof LxBaseBean) && (children[i] != this))
				{
					newObserved.addElement(children[i]);
				}
			}
		}
		for (Enumeration e = m_observedChildren.elements(); e.hasMoreElements();)
		{
			Object child = e.nextElement();
			if (!newObserved.contains(child))
			{
				((LxBaseBean) child).removePropertyChangeListener(STATUS_PROPNAME, this);
			}
		}
		for (Enumeration e = newObserved.elements(); e.hasMoreElements();)
		{
			Object child = e.nextElement();
			if (!m_observedChildren.contains(child))
			{
				((LxBaseBean) child).addPropertyChangeListener(STATUS_PROPNAME, this);
			}
		}
		m_observedChildren = newObserved;
	}

	//--------------------------------------------------------------------------
	// Children (LxiParent), kept by the child support helper
	//--------------------------------------------------------------------------

	/**
	 * Returns the children, or an empty array without a helper.
	 */
	public Object[] getChildren()
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? new Object[0] : helper.getChildren();
	}

	/**
	 * Returns the children that are instances of a class, in an array of that class.
	 */
	public Object[] getChildren(Class baseClass)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? (Object[]) java.lang.reflect.Array.newInstance(baseClass, 0)
								: helper.getChildren(baseClass);
	}

	/**
	 * Returns the child at an index.
	 */
	public Object getChild(int index)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? null : helper.getChild(index);
	}

	/**
	 * Returns the number of children.
	 */
	public int getChildCount()
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? 0 : helper.getChildCount();
	}

	/**
	 * Adds a child at the end.
	 *
	 * @return true when it was added
	 */
	public boolean addChild(Object child)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null != helper) && helper.addChild(child);
	}

	/**
	 * Adds children at the end.
	 *
	 * @return the number added
	 */
	public int addChildren(Object[] children)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? 0 : helper.addChildren(children);
	}

	/**
	 * Inserts a child before another.
	 *
	 * @return true when it was inserted
	 */
	public boolean insertChildAt(Object newChild, Object insertBefore)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null != helper) && helper.insertChildAt(newChild, insertBefore);
	}

	/**
	 * Inserts a child after another.
	 *
	 * @return true when it was inserted
	 */
	public boolean insertChildAfter(Object newChild, Object insertAfter)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null != helper) && helper.insertChildAfter(newChild, insertAfter);
	}

	/**
	 * Removes a child.
	 *
	 * @return true when it was removed
	 */
	public boolean removeChild(Object child)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null != helper) && helper.isChild(child) && helper.removeChild(child);
	}

	/**
	 * Removes every child.
	 */
	public void removeAll()
	{
		LxChildSupport helper = getChildSupportHelper();
		if (null != helper)
		{
			helper.removeAll();
		}
	}

	/**
	 * Removes every occurrence of a child, also from the children's children when asked.
	 *
	 * @return the number removed
	 */
	public int eliminateChild(Object child, boolean recurse)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? 0 : helper.eliminateChild(child, recurse);
	}

	/**
	 * Removes the children of a class, also from the children's children when asked.
	 *
	 * @return the number removed
	 */
	public int eliminateChildByClass(Class childClass, boolean recurse)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null == helper) ? 0 : helper.eliminateChildByClass(childClass, recurse);
	}

	/**
	 * Returns true when the object is a child.
	 */
	public boolean isChild(Object child)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null != helper) && helper.isChild(child);
	}

	/**
	 * Returns true when the object (or class) may be a child.
	 */
	public boolean isPermittedChild(Object childOrClass)
	{
		LxChildSupport helper = getChildSupportHelper();
		return (null != helper) && helper.isPermittedChild(childOrClass);
	}

	//--------------------------------------------------------------------------
	// Tree nodes (LxiGuiTreeItem)
	//--------------------------------------------------------------------------

	/**
	 * Returns the helper that keeps the tree nodes showing this object.
	 */
	protected final synchronized LxGuiTreeNodeSupport getTreeNodeHelper()
	{
		if (null == m_treeNodeHelper)
		{
			m_treeNodeHelper = new LxGuiTreeNodeSupport(this);
		}
		return m_treeNodeHelper;
	}

	/**
	 * Returns true when this object is shown for one of the keywords (always for null
	 * keywords or an object without keywords).
	 */
	public boolean isVisible(String[] keywords)
	{
		if (null == keywords)
		{
			return true;
		}
		LxKeywordSupport helper = getKeywordSupportHelper();
		if (null == helper)
		{
			return true;
		}
		for (int i = 0; i < keywords.length; i++)
		{
			if ((null != keywords[i]) && helper.containsKeyword(keywords[i]))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates a tree node for this object and its visible children; null when this object is
	 * not shown for the keywords.
	 *
	 * @param treeModel the model of the tree
	 * @param keywords the keywords of the tree, or null for all objects
	 */
	public LxiGuiTreeNode createTreeNode(TreeModel treeModel, String[] keywords)
	{
		if (!isVisible(keywords))
		{
			return null;
		}
		LxiGuiTreeNode treeNode = new LxGuiTreeNode(this, treeModel);
		LxiGuiTreeNode[] childNodes = createChildTreeNodes(treeModel, keywords);
		for (int i = 0; i < childNodes.length; i++)
		{
			treeNode.add(childNodes[i]);
		}
		getTreeNodeHelper().registerTreeNode(treeNode, keywords);
		setGuiBuilt(true);
		return treeNode;
	}

	/**
	 * Creates the tree nodes of the children shown for the keywords, in the child order.
	 */
	public LxiGuiTreeNode[] createChildTreeNodes(TreeModel treeModel, String[] keywords)
	{
		Object[] children = getChildren();
		Vector nodes = new Vector();
		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof LxiGuiTreeItem)
			{
				LxiGuiTreeNode node = ((LxiGuiTreeItem) children[i]).createTreeNode(treeModel, keywords);
				if (null != node)
				{
					nodes.addElement(node);
				}
			}
		}
		LxiGuiTreeNode[] result = new LxiGuiTreeNode[nodes.size()];
		nodes.copyInto(result);
		return result;
	}

	/**
	 * Destroys a root tree node made by createTreeNode, with its child nodes.
	 *
	 * @return false when the node is still in a tree or a child could not be destroyed
	 */
	public boolean destroyTreeNode(LxiGuiTreeNode treeNode)
	{
		if (!LxGuiTreeNodeSupport.destroyTreeNode(treeNode))
		{
			return false;
		}
		getTreeNodeHelper().unregisterTreeNode(treeNode);
		return true;
	}

	/**
	 * Brings the tree nodes of this object in step with the children.
	 *
	 * @param visibleType the class of the children that get new nodes, or null for all
	 */
	public void displayVisibleChildren(Class visibleType)
	{
		getTreeNodeHelper().displayVisibleChildren(visibleType);
	}

	/**
	 * Returns the icon of a leaf node: the display icon.
	 */
	public Icon getLeafIcon()
	{
		return getDisplayIcon(2);
	}

	/**
	 * Returns the icon of an open node; none here (the tree's default).
	 */
	public Icon getOpenIcon()
	{
		return null;
	}

	/**
	 * Returns the icon of a closed node; none here (the tree's default).
	 */
	public Icon getClosedIcon()
	{
		return null;
	}

	/**
	 * Returns true once a tree node has been built for this object.
	 */
	public boolean isGuiBuilt()
	{
		return m_guiBuilt;
	}

	/**
	 * Sets whether the GUI has been built for this object.
	 */
	public void setGuiBuilt(boolean guiBuilt)
	{
		m_guiBuilt = guiBuilt;
	}

	//--------------------------------------------------------------------------
	// Stored configuration
	//--------------------------------------------------------------------------

	/**
	 * Writes the name, display name and display description.
	 *
	 * @exception IOException when writing fails
	 */
	public void writeConfiguration(LxiStoredInfoWriter out) throws IOException
	{
		out.setValue(NAME_KEY, m_name);
		out.setValue(DISPLAY_NAME_KEY, m_displayName);
		out.setValue(DISPLAY_DESCRIPTION_KEY, m_displayDescription);
	}

	/**
	 * Reads the name, display name and display description; a value that cannot be read
	 * keeps the current one.
	 *
	 * @exception PropertyVetoException when a value is rejected
	 * @exception ObjectStreamException when reading fails
	 */
	public void readConfiguration(LxiStoredInfoReader in) throws PropertyVetoException, ObjectStreamException
	{
		try
		{
			m_name = in.getStringValue(NAME_KEY);
		}
		catch (ObjectStreamException e)
		{
		}
		try
		{
			m_displayName = in.getStringValue(DISPLAY_NAME_KEY);
		}
		catch (ObjectStreamException e)
		{
		}
		try
		{
			m_displayDescription = in.getStringValue(DISPLAY_DESCRIPTION_KEY);
		}
		catch (ObjectStreamException e)
		{
		}
	}
}
