package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eclipse.LxGuiActiveObjectProxyBaseDisplayPanel;
import com.alvibex.dpg.eclipse.LxStatusObjectStatusPanel;
import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoTopic;
import com.alvibex.dpg.swing.LxTree;
import com.alvibex.dpg.swing.event.LxAncestorAdapter;
import com.alvibex.dpg.swing.tree.LxiGuiTreeNode;
import com.alvibex.dpg.utility.LxExternalizableProperties;
import com.alvibex.dpg.utility.LxiStatusObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;

/**
 * This is the base class for our views that use a tree to display
 * the objects.
 */
public abstract class LxBaseTreeViewDisplayPanel extends JPanel
										implements LxiViewerTabItem,
												   TreeSelectionListener
{
	//=========================================================================
	//
	//  C O N S T R U C T O R S
	//
	//=========================================================================

	/**
	 * Constructor
	 */
	public LxBaseTreeViewDisplayPanel()
	{
		super();

		m_displayName = "";
		m_displayDescription = "";

        // Configure the main split pane
        m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
        m_splitPane.setContinuousLayout(true);
        m_splitPane.setDoubleBuffered(true);
        // Together with the 100x100 minimum on each side, this sets how far the divider can move.
        m_splitPane.setPreferredSize(new Dimension(400, 300));
        m_splitPane.setOneTouchExpandable(false);

		// Put the tree in the left component
		Dimension minSize = new Dimension(100, 100);
		// This builds the tree through getTree, which calls the subclass's createTreeModel and
		// createTree before the subclass constructor has run. It must come before the selection
		// listener is added, which relies on m_tree.
		JComponent treePane = createTreePane();
		treePane.setMinimumSize(minSize);

		// We need to put something in the right side
		// until someone else gives us something to display.
		m_defDisplayPanel = new JLabel();
		// This blank label stays on the right until setRightComponent installs something else.
		m_defDisplayPanel.setHorizontalAlignment(JLabel.CENTER);
		m_defDisplayPanel.setMinimumSize(minSize);

		// Put the default components in the main split pane.
		m_splitPane.setLeftComponent(treePane);
		m_splitPane.setRightComponent(m_defDisplayPanel);

		// Configure this panel
		setLayout(new BorderLayout());
		add(m_splitPane, BorderLayout.CENTER);

		// Make sure that our split pane is setup correctly
		setDividerLocationPc(s_defSplitterPosPc);

		// Add ourselves as a listener for tree selection changes.
		m_tree.addTreeSelectionListener(this);
	}

	//=========================================================================
	//
	//  P R O T E C T E D  M E T H O D S
	//=========================================================================

	/**
	 * This method can be used by a derived class to set the name for
	 * the display.
	 *
	 * @param	displayName	the name to use when it is displayed.
	 */
	protected void setDisplayName(String displayName)
	{
		m_displayName = displayName;
	}

	/**
	 * This method can be used by a derived class to set the description for
	 * the display.
	 *
	 * @param	displayDescription	the text description to use for
	 *                              the display.
	 */
	protected void setDisplayDescription(String displayDescription)
	{
		m_displayDescription = displayDescription;
	}

	/**
	 * This method can be used by a derived class to set the icon for
	 * the display.
	 *
	 * @param	displayIcon	the icon to use for the display.
	 */
	protected void setDisplayIcon(Icon displayIcon)
	{
		m_displayIcon = displayIcon;
	}

	/**
	 * This method is available to derived classes so they can get the
	 * default panel that comes up whenever there isn't a specific
	 * right pane component to display.
	 *
	 * @return	the default right pane component that is displayed in
	 *			the splitter pane.
	 */
	protected JComponent getDefaultDisplayPanel()
	{
		return m_defDisplayPanel;
	}

	/**
	 * Derived classes should override this method to return a prefix
	 * that can be used for the storage of their frame configuration
	 * information.  If this returns null or an empty string then "Default"
	 * is used when reading and nothing is written.
	 *
	 * @return	A unique prefix that is to be used for the storage of
	 *			frame configuration information.
	 */
	protected String getConfigTopicPrefix()
	{
		/** The base class always uses the default prefix */
		return null;
	}

	/**
	 * Returns a reference to our configuration properties if they have
	 * been created and read or creates a one and returns it's reference.
	 *
	 * @return	a reference to our configuration properties - guaranteed
	 *			non-null.
	 */
	protected LxExternalizableProperties getConfigProperties()
	{
		/** Create our config properties if necessary */
		if (null == m_configProperties)
			m_configProperties = new LxExternalizableProperties();

		/** Return the reference to our configuration properties */
		return m_configProperties;
	}

	/**
	 * The method is used to read our configuration properties from the
	 * supplied source and store them locally.
	 *
	 * @param	configTopicPrefix	our configuration topic prefix.
	 * @param	si					where we are to read our properties from.
	 */
	private void readConfigProperties(String configTopicPrefix,
									  LxiStoredInfoSource si)
	{
		/** Now we need to get our configuration properties */
		String propertiesKey = configTopicPrefix + PROPERTIES_KEY;
		// Any failure here falls back to empty properties, so the default splitter position is
		// used. A stored null leaves the field null, and getConfigProperties replaces it on next
		// use.
		try
		{
			/** Read our properties */
			m_configProperties =
				(LxExternalizableProperties)si.getTopic(propertiesKey).getValue();
		}
		catch (Exception ex)
		{
			/** Create a default set of properties */
			m_configProperties = new LxExternalizableProperties();
		}
	}

	/**
	 * Internal method used to write our configuration properties to the
	 * supplied configuration source using the supplied prefix.
	 *
	 * @param	configTopicPrefix	our config topic prefix.
	 * @param	configProperties	our config properties to save.
	 * @param	si					where the properties are to be written.
	 */
	private void writeConfigProperties(String configTopicPrefix,
									   LxExternalizableProperties configProperties,
									   LxiStoredInfoSource si)
	{
		/** Get a reference to the topic */
		String propertiesKey = configTopicPrefix + PROPERTIES_KEY;
		// If getTopic returns null, deleteTopic throws and is ignored, leaving topic null so a new
		// topic is created below. If deleteTopic itself fails, the fetched topic is still kept.
		LxiStoredInfoTopic topic = null;

		/** See if we have already stored the properties or not */
		try
		{
			/** Get the topic and delete it if it currently exists */
			topic = si.getTopic(propertiesKey);
			topic.deleteTopic();
			topic = null;
		}
		catch (Exception ignore)
		{
		}

		/** If we don't have a topic, create a new one */
		if (null == topic)
		{
			/** Create a new topic */
			try
			{
				topic = si.createTopic(propertiesKey);
			}
			catch (Exception ignore)
			{
				/** We'll logs a message below if the topic is still not assigned */	
			}
		}

		/** Log an error and return if the topic is still not assigned */	
		if (null == topic)
		{
			/** Report this error and return */
			LxLogMgr.logError("ERROR: Unable to get or create our properties topic.",
				"LxBaseTreeViewDisplayPanel.writeConfigProperties");
			// Nothing is written in this case; the in-memory properties are unchanged.
			return;
		}	

		/** Now set the value */
		try
		{
			/** Write our properties to the topic */
			topic.setValue(configProperties);
		}
		catch (Exception ex)
		{
			// Write failures are only logged; the caller is not told.
			LxLogMgr.logError("ERROR: Unable to save our properties topic.",
				"LxBaseTreeViewDisplayPanel.writeConfigProperties");
		}
	}

	/**
	 * Returns the divider location as a percentage of the split pane width.
	 *
	 * @return	the left part of the splitter pane as a percentage of the
	 *			width.
	 */
	protected int getDividerLocationPc()
	{
		/** Get the dimensions */
		Dimension splitSize = m_splitPane.getSize();

		/** Return the correct value */
		return (int)((m_splitPane.getDividerLocation() / (float)splitSize.width) * 100.0 + .5);
	}

	/**
	 * Sets the divider location as a percentage of the split pane width.
	 * If this panel is not showing yet, the value is applied once it is.
	 *
	 * @param	splitterPosPc	the percentage of width that the left component
	 *							is to occupy.
	 */
	protected void setDividerLocationPc(int splitterPosPc)
	{
		/** Save off the value we were passed if we're not showing yet */
		if (!isShowing())
		{
			/** Remember the position until we're showing */
			m_splitterPosPc = splitterPosPc;

			/** If we don't have an ancestor listener then get one installed */
			if (null == m_splitterAncestorListener)
			{
				/** Install
				 *  an ancestor listener so we can do this when we show */
				m_splitterAncestorListener = new LxAncestorAdapter()
				{
					// This runs once, when the panel gets a showing ancestor, and applies the
					// latest stored value, so several calls made while hidden collapse to the last
					// one.
					public void ancestorAdded(AncestorEvent ignored)
					{
						/** Output the correct splitter pos */
						setDividerLocationPcImp(m_splitterPosPc);

						/** Remove the ancestor listener */
						LxBaseTreeViewDisplayPanel.this.removeAncestorListener(this);
						// Clearing the field lets a later call made while hidden install a new
						// listener.
						m_splitterAncestorListener = null;
					}
				};
				// At most one listener is pending at a time.
				addAncestorListener(m_splitterAncestorListener);
			}

			return;
		}

		/** Else go for it */
		setDividerLocationPcImp(splitterPosPc);
	}

	/**
	 * Used internally to actually set the position of the divider in the
	 * split pane, on the event dispatch thread.
	 *
	 * @param	splitterPos	the position to set in the splitter
	 *						in terms of the percentage that the left
	 *						component is to occupy.
	 */
	private void setDividerLocationPcImp(final int splitterPos)
	{
		/** If we're not on the event dispatch thread, enforce it */
		if (!SwingUtilities.isEventDispatchThread())
		{
			// This re-posts itself onto the event dispatch thread, so callers on any thread end up
			// applying the value there.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					setDividerLocationPcImp(splitterPos);
				}
			});
			return;
		}

        try
        {
            // JSplitPane takes a proportion from 0.0 to 1.0 here, so 25 becomes 0.25. A value
            // outside 0 to 100 throws and is ignored below. It has no effect until the pane has
            // been laid out, which is why the value is held until the panel is showing.
            m_splitPane.setDividerLocation(splitterPos / 100.0);
        }
        catch (Exception ignored)
        {
            // Failures to set the divider are ignored.
        }
	}

    /**
     * Convenience method for restoring the tree(s) default selection(s).
     *
     * @param   nodeType    The node type to try to select, passed on to
     *                      the tree.
     */
    protected void setDefaultTreeSelection(Class nodeType)
    {
        // Calls made before the tree exists are dropped.
        if (null != m_tree)
            m_tree.setDefaultTreeSelection(nodeType);
    }

    /**
     * Convenience method for restoring the tree(s) default selection(s).
	 * This method can be called to restart the attempt to restore the
	 * default node selection(s) even if it has already been attempted.
     */
    protected void restartDefaultTreeSelection()
    {
        if (null != m_tree)
            m_tree.restartDefaultTreeSelection();
    }

	/**
	 * This method is called when the display panel needs to be updated.
	 */
	protected void updateDisplayPanel()
	{
	}

    /**
     * Creates and returns an LxStatusObjectStatusPanel containing the current
     * status of the root.
     *
	 * @param	displayType	                the type of icon to create.
     *
     * @return  an LxStatusObjectStatusPanel containing the root status.
     */
    public LxStatusObjectStatusPanel createRootStatusIcon(int displayType)
    {
		// The scroll pane built here is discarded; the call is made only so that m_tree gets
		// created.
		if (m_tree == null)
			createTreePane();

        LxStatusObjectStatusPanel pnlStatus = null;
        // If the root is null, is not an LxiGuiTreeNode, or its user object is not an
        // LxiStatusObject, the error is logged and null is returned, so callers must handle null.
        try
        {
           LxiGuiTreeNode rootNode = (LxiGuiTreeNode)m_tree.getModel().getRoot();
           LxiStatusObject rootStatusObj =
                (LxiStatusObject)rootNode.getUserObject();

           pnlStatus = new LxStatusObjectStatusPanel(rootStatusObj,
                                           displayType);

            /** Set our tool tip text */
            pnlStatus.setToolTipText(LxMainViewerResources.rb.getString(56));
        }
        catch (Exception ex)
        {
			LxLogMgr.logError("Error creating the Root Status Icon.",
							  "LxBaseTreeDisplayPanel.createRootStatusIcon",
							  null,
							  ex);
        }

        /** Return the status panel */
        return pnlStatus;
    }

	/**
	 * This method is used to create and get the panel used to display the
	 * tree/hierarchical view.  This panel will be guaranteed to include
	 * a tree of the items contained by the root.  The tree can be
	 * retrieved by calling the base class <code>getTree</code> method.
	 *
	 * @return	the panel that is to be used and displayed in the left
	 *			pane of the splitter pane.
	 */
	private JComponent createTreePane()
	{
		/** Return a scroll pane containing the tree */
		return new JScrollPane(getTree());
	}

	/**
	 * This method is available so derived classes have access to the
	 * tree so that they can get stuff from it or do whatever they may want
	 * to do with it.  The tree is created on first use.
	 * <P>
	 * This method should not be used to install an item in the tree.
	 *
	 * @return	the tree view.
	 */
	final protected synchronized JTree getTree()
	{
		/** Create the tree if we haven't created one yet */
		if (m_tree == null)
			m_tree = createTree(createTreeModel());

		/** Return the tree */
		return m_tree;
	}

	/**
	 * Subclasses may override this to supply their own LxTree. It is called once, under getTree's
	 * lock, and possibly during base construction.
	 */
	protected LxTree createTree(TreeModel model)
	{
		// Create a tree to display our info
		return new LxTree(model);
	}

	/**
	 * This method is used to create and get the model for our tree.
	 *
	 * @return	the model that should be installed in our tree.
	 */
	abstract protected TreeModel createTreeModel();

    /**
     * This sets the ignore status propertie
     *
     */
    protected void setIgnoreStatus(boolean ignoreNormalStatus)
    {
        if (null != m_tree)
            m_tree.setIgnoreStatus(ignoreNormalStatus);
    }

    /**
     * This sets the ignore normal status propertie
     *
     */
    protected void setIgnoreNormalStatus(boolean ignoreNormalStatus)
    {
        if (null != m_tree)
            m_tree.setIgnoreNormalStatus(ignoreNormalStatus);
    }

    /**
     * This sets the ignore good status propertie
     *
     */
    protected void setIgnoreGoodStatus(boolean ignoreGoodStatus)
    {
        if (null != m_tree)
            m_tree.setIgnoreGoodStatus(ignoreGoodStatus);
    }

	/**
	 * Returns the right component of the splitter pane.
	 *
	 * @return	the component installed at the right part of our splitter pane.
	 */
	protected Component getRightComponent()
	{
		return m_splitPane.getRightComponent();
	}

	/**
	 * Sets the right component of the splitter pane, starting the
	 * subscriptions of the new component and stopping those of the old one.
	 *
	 * @param	newRightComponent	the component to install into the right
	 *								part of the splitter pane.
	 */
	protected void setRightComponent(final JComponent newRightComponent)
	{
        // The old component is captured before the swap so its subscriptions can be stopped
        // afterwards. The divider's pixel position is put back after the swap so the split stays
        // where it was.
        final Component oldRightComponent =
            m_splitPane.getRightComponent();

		/** If the right component has changed then go for it */
		if (newRightComponent != oldRightComponent)
		{
			/** Get the current divider location */
			int pos = m_splitPane.getDividerLocation();

			/** Install the component */
			m_splitPane.setRightComponent(newRightComponent);

			/** Set the new divider position to the one we retrieved */
			m_splitPane.setDividerLocation(pos);

			/** Enable subscriptions for our new split component on the
			 *  owner's subscription work queue if it has an owner, else on
			 *  the application's. */
			if (newRightComponent instanceof LxiGuiSubscriber)
			{
				// The owner's subscription queue is used when the component has an owner;
				// otherwise the application-wide queue is used.
				LxWorkQueue wq;
				if (newRightComponent instanceof LxGuiActiveObjectProxyBaseDisplayPanel
					&& null != ((LxGuiActiveObjectProxyBaseDisplayPanel)newRightComponent).getOwner())
					wq = ((LxGuiActiveObjectProxyBaseDisplayPanel)newRightComponent).getOwner()
							.getSubscriptionWorkQueue();
				else
					wq = LxMainViewerApp.getSubscriptionWorkQueue();

				/** Now for the component to restart its subscriptions */
				wq.invokeLater(new Runnable()
				{
					// Runs on the work queue, not on the event dispatch thread.
					public void run()
					{
						((LxiGuiSubscriber)newRightComponent).startSubscriptions();
					}
				});
			}

			/** Disable subscriptions for our old split component on the
			 *  owner's subscription work queue if it has an owner, else on
			 *  the application's. */
			if (oldRightComponent instanceof LxiGuiSubscriber)
			{
				LxWorkQueue wq;
				if (oldRightComponent instanceof LxGuiActiveObjectProxyBaseDisplayPanel
					&& null != ((LxGuiActiveObjectProxyBaseDisplayPanel)oldRightComponent).getOwner())
					wq = ((LxGuiActiveObjectProxyBaseDisplayPanel)oldRightComponent).getOwner()
							.getSubscriptionWorkQueue();
				else
					wq = LxMainViewerApp.getSubscriptionWorkQueue();

				/** Now for the component to stop its subscriptions */
				wq.invokeLater(new Runnable()
				{
					public void run()
					{
						((LxiGuiSubscriber)oldRightComponent).stopSubscriptions();
					}
				});
			}
		}
		else if (newRightComponent instanceof LxiGuiSubscriber)
		{
			/** We'll stop and start subscriptions for the component */
			LxWorkQueue wq;
			// Here old and new are the same object, so setting the same component again restarts
			// its subscriptions.
			if (newRightComponent instanceof LxGuiActiveObjectProxyBaseDisplayPanel
				&& null != ((LxGuiActiveObjectProxyBaseDisplayPanel)newRightComponent).getOwner())
				wq = ((LxGuiActiveObjectProxyBaseDisplayPanel)newRightComponent).getOwner()
						.getSubscriptionWorkQueue();
			else
				wq = LxMainViewerApp.getSubscriptionWorkQueue();

			/** Now for the component to restart its subscriptions */
			wq.invokeLater(new Runnable()
			{
				// Stop and start run in one queued task, so nothing queued behind them can run
				// between the two.
				public void run()
				{
					((LxiGuiSubscriber)oldRightComponent).stopSubscriptions();

					/** Give other threads a chance to run in between */
					Thread.yield();

					((LxiGuiSubscriber)newRightComponent).startSubscriptions();
				}
			});
		}
	}

	/**
	 * Shuts down the subscriber installed in the right part of the
	 * splitter pane, if there is one.
	 */
	public void stopTabItem()
	{
        // The right component is shut down, not just stopped; the tree is not touched.
        final Component selectedRightComponent =
            m_splitPane.getRightComponent();

		if (selectedRightComponent instanceof LxiGuiSubscriber)
		{
			/** Use the owner's subscription work queue if there is an owner */
			LxWorkQueue wq;
			if (selectedRightComponent instanceof LxGuiActiveObjectProxyBaseDisplayPanel
				&& null != ((LxGuiActiveObjectProxyBaseDisplayPanel)selectedRightComponent).getOwner())
				wq = ((LxGuiActiveObjectProxyBaseDisplayPanel)selectedRightComponent).getOwner()
						.getSubscriptionWorkQueue();
			else
				wq = LxMainViewerApp.getSubscriptionWorkQueue();

			/** Now for the component to shut down its subscriptions */
			wq.invokeLater(new Runnable()
			{
				public void run()
				{
					((LxiGuiSubscriber)selectedRightComponent).shutdownSubscriber();
				}
			});
		}
	}

	/**
	 * Called when the tab is selected, this method is to provide the
     * implementation of the created object with an opportunity to perform
     * some initialization.  Derived implementations should ensure that this
     * method returns and that any work it initiates is independent from the
     * GUI thread.
	 */
	public void startTabItem()
	{
	}

    //=========================================================================
    //
    //  I N T E R F A C E  M E T H O D S
    //
    //=========================================================================

    /**
     * Returns the name that the viewer is to use to display the object
	 * associated.
     *
     * This is a property.
     *
     * @return  The name to use to display the object.
     */
	public String getDisplayName()
	{
		return m_displayName;
	}

	/**
	 * Returns the icon to use for this view.
	 *
     * @param	iconSize	the requested icon size; not used here.
	 *
	 * @return	the icon to use for the object associated with the viewer.
	 */
	public Icon getDisplayIcon(int iconSize)
	{
		// iconSize is ignored; the same icon is returned for every size.
		return m_displayIcon;
	}

	/**
	 * This method is used to get the description that is to be used to
	 * display the object in the viewer.
     *
     * This is a property.
	 *
	 * @return	the description to use and display in addition to the
	 *			display name for the object.
	 */
	public String getDisplayDescription()
	{
		return m_displayDescription;
	}

	/**
	 * This method is called to get the tool tip text that is to be used
	 * for the tab of the item.
	 *
     * This is a property.
     *
	 * @return	the tool tip text that is displayed for the object.
	 */
	public String getDisplayToolTipText()
	{
		return m_displayToolTipText;
	}

	/**
	 * Returns the GUI component that is used to display the object,
	 * which is this panel.
     *
     * This is a property.
	 *
	 * @param	toolbarName	the name of the toolbar; not used here.
	 *
	 * @return	the GUI component used to display the object associated with
	 *			this item.
	 */
	public JComponent getDisplayPanel(String toolbarName)
	{
		/** Return our pane */
		return this;
	}

	/**
	 * Called to read the frame configuration of the object associated with
	 * the item.
	 *
	 * @param	configStorage	the configuration store to read from.
	 */
	public void readFrameConfiguration(LxiStoredInfoSource configStorage)
	{
		/** See if we have a config storage */
		if (null != configStorage)
		{
			/** Get the prefix */
			String configTopicPrefix = getConfigTopicPrefix();
			// A missing prefix reads from "Default", but writeFrameConfiguration writes nothing
			// without a prefix, so only stored data written by others is read back.
			if (null == configTopicPrefix || configTopicPrefix.length() < 1)
				configTopicPrefix = "Default";

			/** Read the config properties saved */
			readConfigProperties(configTopicPrefix, configStorage);
		}

        /** Use the stored splitter position, but no less than the default */
        int splitterPos = getConfigProperties().getInt(SPLITTER_POS_KEY, -1);
        // Stored values below the default, including -1 when none is stored, are raised to 25,
        // e.g. 18 becomes 25 and 40 stays 40. This also runs when configStorage is null.
        splitterPos = Math.max(splitterPos, s_defSplitterPosPc);

		/** Restore the splitter position */
        setDividerLocationPc(splitterPos);
	}

	/**
	 * Called to write the frame configuration of the object associated with
	 * the item.
	 *
	 * @param	configStorage	the configuration store where the information is to
	 *							be written.
	 */
	public void writeFrameConfiguration(LxiStoredInfoSource configStorage)
	{
		/** Get our config topic prefix */
		String configTopicPrefix = getConfigTopicPrefix();

		/** Return now if we don't have a prefix */
		if (null == configTopicPrefix || configTopicPrefix.length() < 1)
			return;

		/** Get and save the current splitter pos */
		LxExternalizableProperties cp = getConfigProperties();
		// The value is stored as a rounded percentage, e.g. a divider at 137 px in a 400 px pane
		// gives 34.25 + 0.5, which is stored as 34.
		cp.putInteger(SPLITTER_POS_KEY, getDividerLocationPc());

		/** Write our configuration properties to the store */
		writeConfigProperties(configTopicPrefix, cp, configStorage);
	}

	//=========================================================================
	//
	// I M P L E M E N T E D  I N T E R F A C E  M E T H O D S
	//
	//=========================================================================

	/**
	 * Called when the tree selection changes; does nothing here.
	 */
	public void valueChanged(TreeSelectionEvent e)
	{
	}

	//=========================================================================
	//
	// M E M B E R  S T O R A G E
	//
	//=========================================================================

	/** The name that the viewer is to display for us */
	private String m_displayName;

	/** The description that is displayed for this view */
	private String m_displayDescription;

	/** The icon that this view is to use */
	private Icon m_displayIcon;

	/** The tool tip text used for this item. */
	private String m_displayToolTipText;

	/// Static final constant
	/** Singe properties key for all our configuration information */
	private static final String PROPERTIES_KEY = "Properties";

	/** Configuration properties held in memory */
	private LxExternalizableProperties m_configProperties = null;

	/** Splitter position key */
	private static final String SPLITTER_POS_KEY = "SplitterPos";

	/** Main splitter pane with the tree on the left and the object
	 *  specific display on the right. */
	private JSplitPane m_splitPane;

	/** This is the tree that holds and displays our objects. */
	private LxTree m_tree;

	/** This is the default panel shown in the right part of the split pane. */
	final JLabel m_defDisplayPanel;

	/** The default initial position of the divider in the split pane
	 *  expressed as a percentage of the total width */
	private static final int s_defSplitterPosPc = 25;

	/** The pending position of the divider in the split pane
	 *  expressed as a percentage of the total width */
	private int m_splitterPosPc = s_defSplitterPosPc;

	/** Our ancestor listener used to setup the splitter pane if need be */
	private LxAncestorAdapter m_splitterAncestorListener = null;
}
