package com.alvibex.dpg.paging;

import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.messaging.LxBaseAddress;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;

/**
 * LxPageTarget.java
 * 
 * Class containing stored information necessary to identify the location where a page should be sent,
 * and the mechanism for sending that page.
 */
public class LxPageTarget extends LxBaseAddress {
	
	/**
	 * Version ID.
	 */
	static final long serialVersionUID = 5908652384054450435L;

	/**
	 * Pager type inputs.
	 */
	public static final int ALPHANUMERIC_PAGER = 0, NUMERIC_PAGER = 1;

	/**
	 * See getter.
	 */
	private int m_pagerType = ALPHANUMERIC_PAGER;
	/**
	 * Property name for getter/setter.
	 */
	public static final String PAGER_TYPE_PROPNAME = "pagerType";

	/**
	 * Getter - see <code>setPagerType(int)</code>.
	 */
	public int getPagerType() {
		return m_pagerType;
	}

	/**
	 * Setter for pager type - one of <code>ALPHANUMERIC_PAGER</code> or
	 * <code>NUMERIC_PAGER</code>.
	 * 
	 * @param pagerType
	 *            New pager type
	 * 
	 * @throws PropertyVetoException
	 *             If the change is vetoed
	 */
	public void setPagerType(int pagerType) throws PropertyVetoException {
		// The veto check runs before the field changes. A vetoed value leaves the old type in
		// place and fires no change event.
		int oldPT = m_pagerType;
		// Any int gets through here; the setter checks nothing against the two constants.
		fireVetoableChange(PAGER_TYPE_PROPNAME, new Integer(oldPT), new Integer(
				pagerType));
		m_pagerType = pagerType;
		firePropertyChange(PAGER_TYPE_PROPNAME, new Integer(oldPT), new Integer(
				pagerType));
	}

	/**
	 * User-visible name of this class.
	 */
	public String getClassDisplayName() {
		// Resource strings 22 and 23 give the class its visible name and description.
		return LxAddressBookResources.rb.getString( 22);
	}

	/**
	 * User-visible description of this class.
	 */
	public String getClassDisplayDescription() {
		return LxAddressBookResources.rb.getString( 23);
	}

	/**
	 * Answer with a reasonable string.
	 */
	public String getDuplicateEntryErrorMsg() {
		return LxAddressBookResources.rb.getString( 51);
	}

	/**
	 * Overridden to store local configuration data.
	 * 
	 * @param writer
	 *            Destination info for configuration data
	 * 
	 * @throws IOException
	 */
	public void writeConfiguration(LxiStoredInfoWriter writer)
			throws IOException {
		// The superclass data is written first, and then the pager type. readConfiguration reads
		// in the same order.
		super.writeConfiguration(writer);

		// This property name is also the stored key, so renaming PAGER_TYPE_PROPNAME changes which
		// saved value is read.
		writer.setValue(PAGER_TYPE_PROPNAME, m_pagerType);
	}

	/**
	 * Overridden to read local configuration data.
	 * 
	 * @param reader
	 *            Source info for configuration data
	 * 
	 * @throws ObjectStreamException
	 */

	public void readConfiguration(LxiStoredInfoReader reader)
			throws ObjectStreamException {
		super.readConfiguration(reader);

		// The stored value is set directly, so no veto or change events fire while loading.
		m_pagerType = reader.getIntValue(PAGER_TYPE_PROPNAME);
	}
}
