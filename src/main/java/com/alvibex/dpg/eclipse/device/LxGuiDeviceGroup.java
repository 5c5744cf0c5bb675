/*
 * A tree group node that may hold devices and nested device groups. setWorkstation ties it to a
 * workstation. While one is set, icons come from it, and for a non-local workstation the context
 * menu gains a Reconnect item whose action asks the broker to restart that host's publisher.
 * Status rolls up from children through one status definition shared by every instance, with any
 * good worst status reported as the normal status.
 */
package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.eclipse.LxGuiGroup;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.gui.LxGuiStatusDef4Pack;
import com.alvibex.dpg.gui.LxiGuiStatusDef;
import com.alvibex.dpg.i18n.LxEclipseResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.swing.LxBaseAppAction;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class LxGuiDeviceGroup extends LxGuiGroup
{
	/**
	 * Which types of nodes can be added to this node?
	 */
	private static Class[] s_permittedChildren =
		{LxGuiDevice.class, LxGuiDeviceGroup.class};

	/**
	 * Single status definition shared by all groups; getGuiStatusDef returns it and is final, so
	 * subclasses cannot replace it.
	 */
	private static LxiGuiStatusDef s_statusDef = new LxGuiStatusDef4Pack();

	/**
	 * Action object to reconnect this group's publisher
	 */
	private transient MyReconnectAction m_reconnectAction = null;

	/**
	 * Menu item for this group reconnect action
	 */
	private transient JMenuItem m_reconnectMenuItem = null;

	/**
	 * Workstation this group belongs to
	 */
	private transient LxGuiWorkstation m_workstation = null;

	private static final String RECONNECT_ACTION_NAME = "reconnectAction";

	/**
	 * Default constructor
	 */
	public LxGuiDeviceGroup()
	{
		super();

		// Both constructors apply the same child restriction, so groups can nest inside groups.
		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
	}

	/**
	 * Constructor
	 */
	public LxGuiDeviceGroup(String name, String description)
	{
		super(name, description);

		getChildSupportHelper().setPermittedChildClass(s_permittedChildren);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  Implementation
	//
	////////////////////////////////////////////////////////////////////////////////////////////////////

	public void setWorkstation(LxGuiWorkstation workstation)
	{
		// While m_workstation is null the group shows the base icons and offers no reconnect item;
		// being transient, it is not serialized and must be set again.
		m_workstation = workstation;
	}

	public LxGuiWorkstation getWorkstation()
	{
		return m_workstation;
	}

	/**
	 * Override to add the reconnect menu item
	 */
	@Override
	public JComponent[] getContextMenuItems()
	{
		JComponent[] superItems = super.getContextMenuItems();
		JComponent[] items = superItems;

		// Reconnect is only for remotes
		if ((null != m_workstation) && !m_workstation.isLocalHost())
		{
			Vector v = new Vector();
			if ((null != superItems) && (superItems.length > 0))
			{
				// The separator is added only when base items exist, so the menu never starts with
				// one.
				v.addElement(new JPopupMenu.Separator());
			}
			// The action and its menu item are made on first use and cached, so each call reuses
			// the same JMenuItem.
			if (null == m_reconnectAction)
			{
				m_reconnectAction = new MyReconnectAction();
			}
			if ((null != m_reconnectAction) && (null == m_reconnectMenuItem))
			{
				m_reconnectMenuItem = new JMenuItem(m_reconnectAction);
			}
			if (null != m_reconnectMenuItem)
			{
				v.addElement(m_reconnectMenuItem);
			}

			JComponent[] actual = (JComponent[]) LxCollectionUtility.concatenate(superItems,
				(JComponent[]) LxCollectionUtility.toArray(JComponent.class, v),
				JComponent.class);
			// An empty combined list is returned as null.
			items = (actual.length > 0) ? actual : null;
		}
		return items;
	}

	/**
	 * Use the workstation's icons when a workstation is set
	 */
	@Override
	public Icon getDisplayIcon(int size)
	{
		Icon icon = null;

		if (m_workstation != null)
		{
			icon = m_workstation.getDisplayIcon(size);
		}
		else
		{
			icon = super.getDisplayIcon(size);
		}

		return icon;
	}

	@Override
	public Icon getLeafIcon()
	{
		Icon icon = null;

		if (m_workstation != null)
		{
			// The leaf icon takes the workstation's icon at size 2, the same size the open and
			// closed icons request.
			icon = m_workstation.getDisplayIcon(2);
		}
		else
		{
			icon = super.getLeafIcon();
		}

		return icon;
	}

	@Override
	public Icon getOpenIcon()
	{
		// Going through getDisplayIcon(2) makes the open and closed icons follow the workstation
		// too when one is set.
		return getDisplayIcon(2);
	}

	@Override
	public Icon getClosedIcon()
	{
		return getDisplayIcon(2);
	}

	/**
	 * Return the static status def
	 */
	@Override
	protected final LxiGuiStatusDef getGuiStatusDef()
	{
		return s_statusDef;
	}

	/**
	 * Reports the normal status when the worst child status is a good one
	 */
	@Override
	protected int findWorstChildStatus()
	{
		int worst = super.findWorstChildStatus();
		LxiGuiStatusDef gsd = getGuiStatusDef();
		// Any worst status the definition calls good is replaced by its normal status, so every
		// good variant shows the same way.
		if ((null != gsd) && gsd.isStatusGood(worst))
		{
			worst = gsd.getNormalStatus();
		}

		return worst;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//  Command action class
	//
	////////////////////////////////////////////////////////////////////////////////////////////////
	protected class MyReconnectAction extends LxBaseAppAction
	{
		/**
		 * A non-static inner class, so it reads the group's current m_workstation each time it
		 * runs.
		 */
		public MyReconnectAction()
		{
			super(RECONNECT_ACTION_NAME);

			putValue(NAME, LxEclipseResources.rb.getString(LxEclipseResources.RECONNECT));
		}

		@Override
		public void actionPerformed(ActionEvent evt)
		{
			// Does nothing without a workstation or host definition.
			if (null != m_workstation)
			{
				LxHostDef hostDef = m_workstation.getHostDef();
				if (null != hostDef)
				{
					LxBroker.getBroker().restartPublisher(hostDef);
				}
			}
		}
	}
}
