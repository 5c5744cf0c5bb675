/*
 * A named bean whose name and persisted-format version are each changed in the same order:
 * listeners may veto first, then the field is set, then a bound change is fired. Java
 * Externalizable streaming is handed to LxExternalizableUtility. writeConfiguration and
 * readConfiguration are empty hooks that subclasses override to store their own state.
 */
package com.alvibex.dpg.beans;

import com.alvibex.dpg.storedInfo.LxExternalizableUtility;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;

public abstract class LxBaseExternalizableBean
	extends LxBaseBean
	implements LxiExternalizable
{
	static final long serialVersionUID = 1204268184679485684L;

	private String	m_name;
	/**
	 * Starts at 1 unless the two-argument constructor supplies another version.
	 */
	private int		m_persistedFormatVersion = 1;


	protected LxBaseExternalizableBean() 
	{
		super();
	}


	protected LxBaseExternalizableBean(String rname) {
		m_name = rname;
	}


	protected LxBaseExternalizableBean(String rname, int pfVersion) {
		m_name = rname;
		m_persistedFormatVersion = pfVersion;
	}


	public String getName() {
		return m_name;
	}


	public void setName(String name) throws PropertyVetoException {
		// The vetoable event fires before the assignment, so a PropertyVetoException leaves m_name
		// unchanged and no bound event is sent.
		fireVetoableChange("name", m_name, name);
		String oldVal = m_name;
		m_name = name;
		firePropertyChange("name", oldVal, m_name);
	}


	public int getPFVersion() {
		return m_persistedFormatVersion;
	}


	public void setPFVersion(int pfVersion) throws PropertyVetoException {
		// The old and new values are boxed once and passed to both the vetoable and the bound
		// event.
		Integer oldVal = new Integer(m_persistedFormatVersion);
		Integer newVal = new Integer(pfVersion);
		fireVetoableChange("pfVersion", oldVal, newVal);
		m_persistedFormatVersion = pfVersion;
		firePropertyChange("pfVersion", oldVal, newVal);
	}


	public String toString() {
		return getClass().getName() + " \"" + getName() + "\" "
			+ "pfVersion:" + getPFVersion();
	}


/**
 * Empty by default; subclasses write their own fields here.
 */
public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException
{
}


public void readConfiguration(LxiStoredInfoReader reader) throws ObjectStreamException, PropertyVetoException
{
}


/**
 * Final, so subclasses cannot replace the delegation to LxExternalizableUtility.
 */
public final void writeExternal(ObjectOutput out) throws IOException
{
    LxExternalizableUtility.writeExternal(this, out);
}


public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
{
	LxExternalizableUtility.readExternal(this, in);
}


}
