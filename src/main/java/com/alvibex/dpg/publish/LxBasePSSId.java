package com.alvibex.dpg.publish;

import com.alvibex.dpg.utility.LxStringUtility;

import java.io.Serializable;

/**
* Base class of all {@code PSS Id}s ({@code PublicationId, SubscriptionId ...}).
* It uniquely identifies a {@code PSS} object via {@code m_index}.
*/
public abstract class LxBasePSSId implements Serializable{

	/**
	 * The fixed serialVersionUID keeps serialized ids readable across builds while the fields stay
	 * compatible.
	 */
	static final long serialVersionUID = -2349503338724943110L;

	private int m_index;	///< The index identity of an ID object.
	private int m_hashCode;

	/**
	* Creates a new {@code LxBasePSSId} object.
	*/
	public LxBasePSSId(int index) {
		this.m_index = index;
		// The hash is computed once, from the decimal text of the index. For example, index 42
		// hashes the string "42". Equal indexes give equal strings and so equal hashes, which
		// matches equals.
		m_hashCode = LxStringUtility.hashCode(Integer.toString(m_index));
	}



	/**
	* Gets the index.
	*/
	public int getIndex() {
		return this.m_index;
	}


	/**
	* Returns a value for this object that is consistent with the
	* <code>equals( )</code> method.
	*
	* @return
	*      a hash code derived from the index of this id
	* @see #equals
	*/
	public int hashCode() {

		return m_hashCode;
	}


	/**
	* Determines whether an object of the same class has the same index.
	*
	* @param compValue
	*      a value to compare
	*
	* @return
	*      {@code true} if the classes and indexes are equal; {@code false}
	*						otherwise
	*/
	public boolean equals(Object compValue) {

		if (null == compValue) { return(false); }
		// The classes must match exactly, so ids of two different subclasses are never equal, even
		// with the same index.
		if (this.getClass().equals(compValue.getClass()) == false) { return(false); }

		LxBasePSSId compId = (LxBasePSSId) compValue;
		if (this.m_index == compId.m_index) {
			return(true);
		}

		return(false);
	}


	/**
	* Returns a string representation of this id.
	*
	* @return
	*      a string representation of this id
	*/
	public String toString() {
		return(super.toString() + "; index = " + this.getIndex());
	}
}
