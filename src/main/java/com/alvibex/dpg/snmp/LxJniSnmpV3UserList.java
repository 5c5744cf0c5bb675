/*
 * Holds users in an array that addUser and removeUser replace with a copy one slot longer or
 * shorter, so indexes of later users shift down after a removal. A null array stands for an empty
 * list, which getNumUsers reports as 0 and removeUser rejects. getUsers and the array constructor
 * share the array with the caller rather than copying it.
 */
package com.alvibex.dpg.snmp;

/**
 * This class represents a list of agent users authorized to access an agent.
 */

public class LxJniSnmpV3UserList
{
	private LxJniSnmpV3User [] m_users;
	
	public LxJniSnmpV3UserList()
	{
		m_users = null;
	}
	
	public LxJniSnmpV3UserList(LxJniSnmpV3User user)
	{
		m_users = new LxJniSnmpV3User[1];
		m_users[0] = user;
	}
	
	public LxJniSnmpV3UserList(LxJniSnmpV3User [] users)
	{
		m_users = users;
	}
	
	public int getNumUsers()
	{
		if(m_users == null)
			return 0;
		else
			return m_users.length;
	}
	
	public LxJniSnmpV3User [] getUsers()
	{
		return m_users;
	}
	
	public LxJniSnmpV3User getUser(int index)
	{
		if((index < 0)||(index >= m_users.length))
			throw new ArrayIndexOutOfBoundsException("Invalid index: " +
					index);
		else
			return m_users[index];
	}

	public synchronized int addUser(LxJniSnmpV3User user)
	{
		if(m_users == null)
		{
			m_users = new LxJniSnmpV3User[1];
			m_users[0] = user;
		}
		else
		{
			LxJniSnmpV3User [] newUsers = new
				LxJniSnmpV3User[m_users.length + 1];
			
			for(int i = 0; i < m_users.length; i++)
				newUsers[i] = m_users[i];

			newUsers[m_users.length] = user;

			m_users = newUsers;
		}
		
		// Returns the new user's index, always the last slot; for example, adding to a list of two
		// users returns 2.
		return m_users.length - 1;
	}
	
	public synchronized boolean removeUser(int index)
	{
		if(m_users == null)
			return false;
		else if(m_users.length <= index)
			return false;
		else if(index < 0)
			return false;
		else
		{
			// Removing the only user resets the array to null, keeping the empty list null rather
			// than zero-length.
			if(m_users.length == 1)
			{
				if(index == 0)
				{
					m_users = null;
					
					return true;
				}
				else
					return false;
			}
			else
			{
				LxJniSnmpV3User [] newUsers =
					new LxJniSnmpV3User[m_users.length - 1];
				
				for(int i = 0; i < index; i++)
					newUsers[i] = m_users[i];
				
				// Users after the removed index move down one slot; for example, removing index 1
				// from [a, b, c] gives [a, c].
				for(int i = index; i < newUsers.length; i++)
					newUsers[i] = m_users[i + 1];
				
				m_users = newUsers;
				
				return true;
			}
		}
	}
}
