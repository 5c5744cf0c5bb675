package com.alvibex.dpg.snmp;

/**
 * This class represents a generic SNMP protocol data unit (PDU).
 */
public class LxJniSnmpPdu extends LxJniSnmpNativeData
{
	/**
	 * Tag values that fromPointer compares against the type reported by the native PDU.
	 */
	public static final short
		GET_REQUEST_TYPE = 0xa0,
		GET_NEXT_REQUEST_TYPE = 0xa1,
		GET_RESPONSE_TYPE = 0xa2,
		SET_REQUEST_TYPE = 0xa3,
		TRAP_TYPE = 0xa4,
		GET_BULK_REQUEST_TYPE = 0xa5,
		INFORM_REQUEST_TYPE = 0xa6,
		SNMPv2_TRAP_TYPE = 0xa7,
		REPORT_TYPE = 0xa8;
	
	protected static final int DONT_CARE_ARG = 0;
	
	protected short m_pduType;
	protected LxJniSnmpOctetString m_packlet;
	/**
	 * Holds Java references to every varbind linked into the native PDU, in link order. It stays
	 * null until the first link succeeds.
	 */
	protected LxJniSnmpVarbind [] m_varbinds;
	
	/**
	 * This method returns the type of this PDU.
	 * @return The type of this PDU.
	 */
	public short getPduType()
	{
		return m_pduType;
	}
	
	/**
	 * This method appends the supplied varbind to this PDU's list of
	 * variable bindings.
	 * @param varbind The varbind to be added to this PDU's list of variable
	 *  bindings. 
	 * @return True if the varbind was successfully added to this PDU's list.
	 *         False otherwise.
	 */
	public synchronized boolean linkVarbind(LxJniSnmpVarbind varbind)
	{
		if(m_varbinds == null)
		{
			// The Java list grows only after the native link succeeds, so both lists stay in step.
			// On failure nothing changes. A null varbind throws NullPointerException.
			if(linkVarbind(varbind.getPointer(), this.getPointer()))
			{
				m_varbinds = new LxJniSnmpVarbind[1];
				m_varbinds[0] = varbind;
				
				return true;
			}
			else
				return false;
		}
		else
		{
			if(linkVarbind(varbind.getPointer(), this.getPointer()))
			{
				LxJniSnmpVarbind [] varbindAr;
				int i, a;
				
				a = m_varbinds.length;
				i = a - 1;
				
				// The array is copied and grows by one slot per call, for example from 2 entries
				// to 3, with the new varbind last.
				varbindAr = new LxJniSnmpVarbind[a + 1];

				for(a = 0; a <= i; a++)
					varbindAr[a] = m_varbinds[a];

				varbindAr[i + 1] = varbind;

				m_varbinds = varbindAr;
				return true;
			}
			else
				return false;
		}
	}
	
	/**
	 * This method returns the list of the variable bindings that exist in
	 * this PDU.
	 * @return The array of variable bindings, or null if none exist.
	 */
	public LxJniSnmpVarbind [] getVarbinds()
	{
		return m_varbinds;
	}
	
	////////////////////////
	// Package Restricted //
	////////////////////////
	
	static LxJniSnmpPdu fromPacklet(LxJniSnmpOctetString packlet)
	throws LxJniSnmpException
	{
		int pduPtr;
		
		pduPtr = parsePdu(packlet.getPointer());
		
		// parsePdu signals failure by returning zero.
		if(pduPtr == 0)
			throw new LxJniSnmpException("Error parsing the PDU!");
		
		return fromPointer(pduPtr);
	}
	
	synchronized boolean buildPduPacklet()
	{
		// On success the native code sets m_packletPointer. The finally block clears it once
		// wrapping has been tried, whether or not the wrapping succeeded.
		boolean ret = buildPduPacklet(m_pointer);
		
		if(ret)
		{
			try
			{
				m_packlet = new LxJniSnmpOctetString(m_packletPointer);
			}
			catch(LxJniSnmpException e)
			{
				ret = false;
			}
			finally
			{
				m_packletPointer = 0;
			}
		}
		
		return ret;
	}
	
	LxJniSnmpOctetString getPduPacklet()
	{
		return m_packlet;
	}
	
	protected LxJniSnmpPdu(int pduPtr) throws LxJniSnmpException
	{
		m_pointer = pduPtr;
		
		// resolvePdu fills m_vbPointers. Each pointer is wrapped in a varbind, and the array is
		// then dropped.
		if(!resolvePdu(m_pointer))
			throw new LxJniSnmpException("Error resolving PDU!");
		
		if(m_vbPointers != null)
		{
			m_varbinds = new LxJniSnmpVarbind[m_vbPointers.length];
			
			for(int i = 0; i < m_varbinds.length; i++)
				m_varbinds[i] = new LxJniSnmpVarbind(m_vbPointers[i]);
			
			m_vbPointers = null;
		}
	}
	
	protected LxJniSnmpPdu() {}
	
	////////////
	// Others //
	////////////
	
	protected void finalize()
	{
		super.finalize();
		freePdu(m_pointer);
	}

	//////////////////////
	// Static Utilities //
	//////////////////////

	private static LxJniSnmpPdu fromPointer(int pduPtr)
	throws LxJniSnmpException
	{
		LxJniSnmpPdu pdu;
		switch(getPduType(pduPtr))
		{
			// -1 from getPduType means a null PDU pointer.
			case -1:
				throw new LxJniSnmpException("NULL PDU pointer!");
			case GET_REQUEST_TYPE:
			case GET_NEXT_REQUEST_TYPE:
			case GET_RESPONSE_TYPE:
			case SET_REQUEST_TYPE:
			case INFORM_REQUEST_TYPE:
			case SNMPv2_TRAP_TYPE:
			case REPORT_TYPE:
				pdu = new LxJniSnmpNormPdu(pduPtr);
				break;
			case GET_BULK_REQUEST_TYPE:
				pdu = new LxJniSnmpGetBulkRequestPdu(pduPtr);
				break;
			case TRAP_TYPE:
				pdu = new LxJniSnmpTrapPdu(pduPtr);
				break;
			default:
				// No Java object will own an unrecognised PDU, so its native memory is freed here
				// before throwing.
				freePdu(pduPtr);
				throw new LxJniSnmpException("Unknown PDU type!");
		}
		
		return pdu;
	}
	
	/////////////////////////////
	// Filled in by native code //
	/////////////////////////////
	
	private volatile int m_packletPointer;
	private volatile int []
		m_vbPointers;
}
