package com.alvibex.dpg.device.esp;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This file contains all the ESP interface and object definitions that can be referenced by
 * the LxEspInterface class.  Each ESP interface is represented by an LxEspObjectDef instance
 * that is contained in the s_espInterfaces hashtable.  They can be looked up by their
 * interface ID which can be retrieved via the LxEspInterface class.
 */
final class LxEspIdl
{
    private static final int s_idlVersion = 13;
    static final String COPYRIGHT = "Copyright (c) 1995-2005 Example Systems Inc. All rights reserved.";

    /**
     * Archetype Interfaces
     */
    static final int INTERFACEDIR_ID	= -127; 	/* 0x81 */
    static final int EXCEPTIONLIST_ID	= -126; 	/* 0x82 */
    static final int PROTOCOL_ID	= -125;
    static final int PasswordID		= -124;
    static final int SrvSettingsID	= -123; 	/* 0x85 */

    /**
     * Test Interfaces
     */
    static final int EspTestID		= -88; 		/* 0xA8 */

    /**
     * Device Interfaces
     */

    /**
     * Interfaces for UPS
     */
    static final int UpsArchitectureID	= -120; 	/* 0x88 */
    static final int UpsDataInterpID	= -119; 	/* 0x89 */
    static final int Phase0measurementsID    = -112; 	/* 0x90 */
    static final int Phase1measurementsID    = -111; 	/* 0x91 */
    static final int Phase2measurementsID    = -110; 	/* 0x92 */
    static final int UpsStatusID	= -108; 	/* 0x94 */
    static final int UpsGenMeasurementsID    = -107; 	/* 0x95 */
    static final int BatStatisticsID	= -106; 	/* 0x96 */
    static final int EventHistroyID	= -105; 	/* 0x97 */
    static final int UpsBasicCommandsID	= -100; 	/* 0x9C */
    static final int UpsSettings1ID	= -95; 		/* 0xA1 */
    static final int UpsSettings2ID	= -94; 		/* 0xA2 */
    static final int UpsSystemViewID	= -102;


    /**
     * Also used as the limit on consecutive chunk read failures in LxEspInterface.updateCache.
     */
    static final int NUM_RETRIES            = 2;	/* Default number of time operation is retried*/
    static final int DEFAULT_BITRATE 	    = 2400;	/* Default communication bitrate */
    static final int DEFAULT_XFERSIZE       = 1;	/* byte transfer size */
    static final byte DEFAULT_RECV_TIMEOUT  = 100;  	/* 100 mSec */
    static final byte DEFAULT_CHAR_TIMEOUT  = 100; 	/* 100 mSec */
    static final int MAXIMUM_MSG_SIZE       = 258;
    
    static final byte SOH 		= 1;
    static final byte NAK  		= 21;
    static final byte DEPRECATED_NAK 	= 15;
    static final byte IVC_ID 		= 55;
    
    static final byte XFER_OUTOFRANGE   = 1;
    static final byte EXEC_UNSUPPORTED  = 2;
    static final byte WRITE_TOREADONLY  = 3;
    static final byte BLOCK_SIZEERR     = 4;
    static final byte BLOCK_EXEC 	= 5;
    static final byte WRITE_VALUE_ERR	= 6;
    static final byte EXEC_PARM_ERR     = 7;
    static final byte EXEC_UNAVAILABLE	= 8;
    static final byte READ_TOWRITEONLY	= 9;
    static final byte PASSWORD_LOCK	= 10;
    
    /**
     * Before a validated command is written, the device load key is XORed with this value.
     */
    static final int LOAD_KEY_VALIDATE  = 19533;
    /**
     * Sent as the data word for validated executable objects whose value is 1.
     */
    static final int AA55_VALIDATE 	= 43605;
    
    static final Hashtable s_espInterfaces = new Hashtable(23);
    
    public LxEspIdl()
    {
    }
    
    /**
     * Builds a four-byte query: interface ID, the constant 2, word count, then word offset. Each
     * is cut to one byte, so offsets or lengths above 255 wrap. The offset may carry the 0x80
     * command bit.
     */
    public static byte[] buildPacket(int iid, int offset, int length) {
    byte[] qry = new byte[4];
        qry[0] = (byte)iid;
		qry[1] = (byte)2;
		qry[2] = (byte)length;
		qry[3] = (byte)offset;
        return qry;
    }
    
    /**
     * The iid must be registered, since an unknown ID gets null from the table and the call throws
     * NullPointerException; check isSupported first.
     */
    public static Enumeration getInterfaceDefElements(int iid) {
    LxEspObjectDef object = (LxEspObjectDef)s_espInterfaces.get( new Integer(iid) );
        return object.getObjectDefs();
    }
    
    /**
     * Only IDs put into the table by the static block count as supported; IDs that are declared
     * but not registered report false.
     */
    public static boolean isSupported(int iid) {
    Enumeration e = s_espInterfaces.keys();
    Integer key;
    
        int count = 0;
	for (key = new Integer(iid); e.hasMoreElements(); count++ ) {
		if (key.equals(e.nextElement())) {
			return true;
		}
	}
	return false;
    }

    /**
     * Keys are boxed Integers, so lookups must box the same int value. Each interface is reached
     * through its first object definition.
     */
    static
    {
	s_espInterfaces.put( new Integer(SrvSettingsID), LxEspSrvSettings.first() );
        s_espInterfaces.put(new Integer(UpsArchitectureID), LxEspUpsArchitecture.first() );
        s_espInterfaces.put(new Integer(UpsDataInterpID), LxEspUpsDataInterp.first() );
        s_espInterfaces.put(new Integer(Phase0measurementsID), LxEspPhase0measurements.first() );
        s_espInterfaces.put(new Integer(Phase1measurementsID), LxEspPhase1measurements.first() );
        s_espInterfaces.put(new Integer(Phase2measurementsID), LxEspPhase2measurements.first() );
        s_espInterfaces.put(new Integer(UpsStatusID), LxEspUpsStatus.first() );
        s_espInterfaces.put(new Integer(UpsGenMeasurementsID), LxEspUpsGenMeasurements.first() );
        s_espInterfaces.put(new Integer(BatStatisticsID), LxEspBatStatistics.first() );
        s_espInterfaces.put(new Integer(UpsBasicCommandsID), LxEspUpsBasicCommands.first() );
        s_espInterfaces.put(new Integer(UpsSettings1ID), LxEspUpsSettings1.first() );
        s_espInterfaces.put(new Integer(UpsSettings2ID), LxEspUpsSettings2.first() );
        s_espInterfaces.put(new Integer(UpsSystemViewID), LxEspUpsSystemView.first());
    }
}
