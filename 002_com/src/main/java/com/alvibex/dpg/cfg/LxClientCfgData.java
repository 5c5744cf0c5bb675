package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.util.LxStringUtils;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Perform CRUD operations on an clients list.
 */
public class LxClientCfgData extends LxBaseCfgData
{
	private LxCfgEditor m_parent;
	/**
	 * Always replaced by load(). Edits mark m_clientsChanged so that save() writes the list back.
	 */
	private Vector m_clientList;
	private boolean m_clientsChanged;

	/***************************************************************************
	 * Constructor
	 * @param parent parent window
	 **************************************************************************/
	protected LxClientCfgData(LxCfgEditor parent)
	{
		m_parent = parent;
		// The list is read at construction, so getClients() reflects the stored configuration
		// until it is edited.
		load();
	}

	/***************************************************************************
	 * Load the client list
	 **************************************************************************/
	protected void load()
	{
		// This same key is written by save(), so load and save round-trip through one string
		// value.
		String clients = LxConfigMgr.
			getString("FeatureManager" + "." + "targets");

		m_clientList = LxStringUtils.stringToVector(clients);
		m_clientsChanged = false;
	}

	/***************************************************************************
	 * Save the new clients list
	 **************************************************************************/
	protected boolean save()
	{
		// Unchanged lists are not rewritten. The method always returns true.
		if (m_clientsChanged)
		{
			LxConfigMgr.setString("FeatureManager" + "." + "targets",
				LxStringUtils.vectorToString(m_clientList));
			m_clientsChanged = false;
		}
		return true;
	}

	/***************************************************************************
	 * Factory defaults
	 **************************************************************************/
	protected void factoryDefaults()
	{
	}

	/***************************************************************************
	 * Get all of the client entries
	 **************************************************************************/
	protected Vector getClients()
	{
		// This is the live Vector, not a copy. Changes made directly through it do not set
		// m_clientsChanged.
		return m_clientList;
	}

	/***************************************************************************
	 * Add an client to the list
	 * @param clientName the client name
	 **************************************************************************/
	protected void addClient(String clientName)
	{
		// No duplicate or null check is made, so the same name can appear more than once.
		m_clientList.addElement(clientName);
		m_clientsChanged = true;
	}

	/***************************************************************************
	 * Replace a client in the list
	 * @param clientName the client name replacement
	 * @param index the array index
	 **************************************************************************/
	protected void replaceClient(String clientName, int index)
	{
		// An index outside 0..size()-1 throws ArrayIndexOutOfBoundsException, and the flag is left
		// unchanged.
		m_clientList.setElementAt(clientName, index);
		m_clientsChanged = true;
	}

	/***************************************************************************
	 * Delete a client from the list
	 * @param index the array index
	 **************************************************************************/
	protected void deleteClient(int index)
	{
		// Later entries shift down by one. For example, deleting index 1 of [a,b,c] leaves [a,c].
		m_clientList.removeElementAt(index);
		m_clientsChanged = true;
	}

	/***************************************************************************
	 * Dump the client list to the console
	 **************************************************************************/
	protected void dumpClients()
	{
		Vector v = getClients();
		int count = v.size();

		System.out.println("Client count=" + count +
			", modified=" + m_clientsChanged);

		Enumeration e = v.elements();
		while (e.hasMoreElements())
		{
			// The angle brackets make leading and trailing spaces in a name visible.
			System.out.println("\t<" + e.nextElement() + ">");
		}
	}
}
