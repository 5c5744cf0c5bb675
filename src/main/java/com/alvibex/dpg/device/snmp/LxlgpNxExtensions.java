/*
 * Maps device data ids to SNMP OIDs for one UPS product line, mostly in the standard UPS MIB
 * subtree 1.3.6.1.2.1.33 plus a few MIB-II system and enterprise OIDs, and turns that line's traps
 * into alarm states. The static block fills the shared definitions table once, and getDidFor
 * lazily derives the reverse OID-to-id index from it. getSetRequest builds SNMP v1 set messages
 * for a small set of writable ids, each with its OID written out again inline. processSnmpTrap
 * reads enterprise-specific UPS MIB traps and writes boolean alarm values into the caller's
 * curAlarms table. All tables are static and shared by every instance.
 */
package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.comm.snmp.LxSnmpException;
import com.alvibex.dpg.comm.snmp.LxSnmpGenericTrapType;
import com.alvibex.dpg.comm.snmp.LxSnmpInteger;
import com.alvibex.dpg.comm.snmp.LxSnmpIntegerType;
import com.alvibex.dpg.comm.snmp.LxSnmpMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpMessageVersion;
import com.alvibex.dpg.comm.snmp.LxSnmpOid;
import com.alvibex.dpg.comm.snmp.LxSnmpSetMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpString;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.comm.snmp.LxiSnmpJniNativeApiConversion;
import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;
import com.alvibex.dpg.log.LxLogMgr;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class provides the device definitions specific to the Nx line of UPS products.
 */
class LxlgpNxExtensions extends LxlgpExtensions
{
   /*
    * Reverse index to lookup dids by oid.
    */
   private static Hashtable s_Dids = null;
   
   /*
    * Table of definitions specific to the Nx line
    */
   private final static Hashtable s_Extensions = new Hashtable( 50 );

   /*
    *  Initialize the static arrays and fixed tables.
    */
   static
   {
      // Adds this line's alarm-table column to the inherited list of OIDs where alarm walks start;
      // processSnmpTrap matches trap varbinds against this same prefix.
      s_alarmWalkStartOids.add ( "1.3.6.1.2.1.33.1.6.2.1.2" );
      
      // Contact and location live in the MIB-II system group; getSetRequest repeats these two OIDs
      // inline, so a change here must be made there as well.
      s_Extensions.put( LxDeviceDataId.setpt_SysContact                  , "1.3.6.1.2.1.1.4.0"                       );
      s_Extensions.put( LxDeviceDataId.setpt_SysLocation                 , "1.3.6.1.2.1.1.6.0"                       );
      
      s_Extensions.put( LxDeviceDataId.val_SysModelName                  , "1.3.6.1.2.1.33.1.1.2.0"                  );
      s_Extensions.put( LxDeviceDataId.val_SysFirmwareRev                , "1.3.6.1.2.1.33.1.1.3.0"                  );
      s_Extensions.put( LxDeviceDataId.val_SysSerialNum                  , "1.3.6.1.4.1.476.1.42.2.1.4.0"            );
      s_Extensions.put( LxDeviceDataId.val_SysMfgDate                    , "1.3.6.1.4.1.476.1.42.2.1.5.0"            );
      s_Extensions.put( LxDeviceDataId.nom_InpVoltage                    , "1.3.6.1.2.1.33.1.9.1.0"                  );
      s_Extensions.put( LxDeviceDataId.nom_InpFreq                       , "1.3.6.1.2.1.33.1.9.2.0"                  );
      s_Extensions.put( LxDeviceDataId.nom_OutVoltage                    , "1.3.6.1.2.1.33.1.9.3.0"                  );
      s_Extensions.put( LxDeviceDataId.nom_OutFreq                       , "1.3.6.1.2.1.33.1.9.4.0"                  );
      s_Extensions.put( LxDeviceDataId.nom_OutVA                         , "1.3.6.1.2.1.33.1.9.5.0"                  );
      
      // This id and the next share one OID, so the reverse index built in getDidFor keeps only one
      // of them for that OID, whichever key the Hashtable enumeration returns last.
      s_Extensions.put( LxDeviceDataId.cond_OutOnBat                     , "1.3.6.1.2.1.33.1.4.1.0"                  );
      s_Extensions.put( LxDeviceDataId.cond_InpUtilityFail               , "1.3.6.1.2.1.33.1.4.1.0"                  );
      s_Extensions.put( LxDeviceDataId.cond_BatEOD                       , "1.3.6.1.2.1.33.1.2.1.0"                  );
      s_Extensions.put( LxDeviceDataId.val_BatTimeRem                    , "1.3.6.1.2.1.33.1.2.3.0"                  );
      s_Extensions.put( LxDeviceDataId.val_BatCap                        , "1.3.6.1.2.1.33.1.2.4.0"                  );
      s_Extensions.put( LxDeviceDataId.val_BatVolts                      , "1.3.6.1.2.1.33.1.2.5.0"                  );
      s_Extensions.put( LxDeviceDataId.val_BatCur                        , "1.3.6.1.2.1.33.1.2.6.0"                  );

      s_Extensions.put( LxDeviceDataId.val_InpHotCount                   , "1.3.6.1.2.1.33.1.3.2.0"                  );
      // Table columns end in a row index instead of .0; rows 1, 2 and 3 hold phases a, b and c, as
      // in the entries that follow.
      s_Extensions.put( LxDeviceDataId.val_InpFreq                       , "1.3.6.1.2.1.33.1.3.3.1.2.1"              );
      s_Extensions.put( LxDeviceDataId.val_InpVoltsRMS_an                , "1.3.6.1.2.1.33.1.3.3.1.3.1"              );
      s_Extensions.put( LxDeviceDataId.val_InpVoltsRMS_bn                , "1.3.6.1.2.1.33.1.3.3.1.3.2"              );
      s_Extensions.put( LxDeviceDataId.val_InpVoltsRMS_cn                , "1.3.6.1.2.1.33.1.3.3.1.3.3"              );
      s_Extensions.put( LxDeviceDataId.val_InpCurRMS_a                   , "1.3.6.1.2.1.33.1.3.3.1.4.1"              );
      s_Extensions.put( LxDeviceDataId.val_InpCurRMS_b                   , "1.3.6.1.2.1.33.1.3.3.1.4.2"              );
      s_Extensions.put( LxDeviceDataId.val_InpCurRMS_c                   , "1.3.6.1.2.1.33.1.3.3.1.4.3"              );
                                                                                                                    
      s_Extensions.put( LxDeviceDataId.val_OutFreq                       , "1.3.6.1.2.1.33.1.4.2.0"                  );
      s_Extensions.put( LxDeviceDataId.val_OutHotCount                   , "1.3.6.1.2.1.33.1.4.3.0"                  );
      s_Extensions.put( LxDeviceDataId.val_OutVoltsRMS_an                , "1.3.6.1.2.1.33.1.4.4.1.2.1"              );
      s_Extensions.put( LxDeviceDataId.val_OutVoltsRMS_bn                , "1.3.6.1.2.1.33.1.4.4.1.2.2"              );
      s_Extensions.put( LxDeviceDataId.val_OutVoltsRMS_cn                , "1.3.6.1.2.1.33.1.4.4.1.2.3"              );
      s_Extensions.put( LxDeviceDataId.val_OutCurRMS_a                   , "1.3.6.1.2.1.33.1.4.4.1.3.1"              );
      s_Extensions.put( LxDeviceDataId.val_OutCurRMS_b                   , "1.3.6.1.2.1.33.1.4.4.1.3.2"              );
      s_Extensions.put( LxDeviceDataId.val_OutCurRMS_c                   , "1.3.6.1.2.1.33.1.4.4.1.3.3"              );
      s_Extensions.put( LxDeviceDataId.val_OutLoadPercent                , "1.3.6.1.2.1.33.1.4.4.1.5.1"              );
      s_Extensions.put( LxDeviceDataId.val_OutLoadPercent_b              , "1.3.6.1.2.1.33.1.4.4.1.5.2"              );
      s_Extensions.put( LxDeviceDataId.val_OutLoadPercent_c              , "1.3.6.1.2.1.33.1.4.4.1.5.3"              );
      
      s_Extensions.put( LxDeviceDataId.val_SBSFreq                       , "1.3.6.1.2.1.33.1.5.1.0"                  );
      s_Extensions.put( LxDeviceDataId.val_SBSHotCount                   , "1.3.6.1.2.1.33.1.5.2.0"                  );
      s_Extensions.put( LxDeviceDataId.val_SBSVoltsInpRMS_an             , "1.3.6.1.2.1.33.1.5.3.1.2.1"              );
      s_Extensions.put( LxDeviceDataId.val_SBSVoltsInpRMS_bn             , "1.3.6.1.2.1.33.1.5.3.1.2.2"              );
      s_Extensions.put( LxDeviceDataId.val_SBSVoltsInpRMS_cn             , "1.3.6.1.2.1.33.1.5.3.1.2.3"              );
      s_Extensions.put( LxDeviceDataId.val_SBSCurRMS_a                   , "1.3.6.1.2.1.33.1.5.3.1.3.1"              );
      s_Extensions.put( LxDeviceDataId.val_SBSCurRMS_b                   , "1.3.6.1.2.1.33.1.5.3.1.3.2"              );
      s_Extensions.put( LxDeviceDataId.val_SBSCurRMS_c                   , "1.3.6.1.2.1.33.1.5.3.1.3.3"              );
      
      s_Extensions.put( LxDeviceDataId.val_BatTestResult                 , "1.3.6.1.2.1.33.1.7.3.0"                  );

      // These three setpoints also appear as inline OIDs in getSetRequest, so both places must
      // stay in step.
      s_Extensions.put( LxDeviceDataId.setpt_SysAutoRestart              , "1.3.6.1.2.1.33.1.8.5.0"                  );
      s_Extensions.put( LxDeviceDataId.setpt_BatLowTime                  , "1.3.6.1.2.1.33.1.9.7.0"                  );
      s_Extensions.put( LxDeviceDataId.setpt_SysAudibleAlarmEnable       , "1.3.6.1.2.1.33.1.9.8.0"                  );
   }

   /*
    * This array establishes the relation between the trap table index and the associated DID. 
    */
   final static LxDeviceDataId[] s_alarmDids = new LxDeviceDataId[]
   {
      null,                                // Reserved
      null,
      LxDeviceDataId.cond_OutOnBat,        // upsAlarmOnBattery
      LxDeviceDataId.cond_BatEOD,          // upsAlarmLowBattery
      null,
      LxDeviceDataId.cond_SysOverTempWarn, // upsAlarmOverTemperature
      null,
      null,
      LxDeviceDataId.cond_SysOverload,
      LxDeviceDataId.state_OutOnSBS,
      LxDeviceDataId.cond_SBSInpVoltageIntrpt
   };
   
   /*
    * Constructor
    */
   LxlgpNxExtensions()
   {
      /*
       * Initialize the table for lgpNx specific cond_Alarm conditions.  The enum 
       * values are the offsets into this table.
       */
      m_alarmTable = new LxDeviceDataId[ s_alarmDids.length ];
      // m_alarmTable gets the same length as s_alarmDids (11 slots) but every slot stays null;
      // s_alarmDids is not copied into it here.
      for ( int i = 0; i < m_alarmTable.length; i++ )
      {
         m_alarmTable[i] = null;
      }
   }
   
   @Override
   Hashtable getDefinitions()
   {
      // Hands out the shared static table itself, so any change a caller makes to it is seen by
      // every instance and by getDidFor.
      return s_Extensions;
   }

   @Override
   LxDeviceDataId getDidFor( String oid )
   {
      // The index is built once, in a local table, and assigned only when complete, so a reader
      // sees either null or the full index; concurrent first calls may each build their own copy.
      if ( null == s_Dids )
      {
         Hashtable dids = new Hashtable( s_Extensions.size() );

         for ( Enumeration en = s_Extensions.keys() ; en.hasMoreElements(); )
         {
            Object key = en.nextElement();
            // Keys and values are swapped; when two ids share an OID the later put overwrites the
            // earlier one.
            dids.put( s_Extensions.get( key  ), key );
         }
         s_Dids = dids;
      }
      
      // Lookup is by exact string, so an OID missing its trailing instance element, such as
      // "1.3.6.1.2.1.33.1.2.4" without ".0", returns null.
      return ( LxDeviceDataId)s_Dids.get( oid );
   }
   
   @Override
   LxSnmpMessage getSetRequest( LxDeviceDataId id, LxiDeviceData data )
   {
      // Ids are told apart by comparing names rather than by object identity.
      String name = id.getName();
      long value = 0;
      try
      {
         Object iData = null;
         // Every supported branch below adds exactly one varbind to this message; every other
         // branch returns null or sets it to null.
         LxSnmpMessage req =  new LxSnmpSetMessage( null, LxSnmpMessageVersion.SNMP_V1 );
         
         
         if ( name.equals ( LxDeviceDataId.setpt_SysAudibleAlarmEnable.getName () ) )
         {
            // The data value must be an Integer; any other type throws ClassCastException, which
            // the LxSnmpException handler does not catch. 0 is sent as 1 and 1 as 2; any other
            // value yields no request.
            int intVal = ( (Integer) data.getValue()).intValue();
            switch (  intVal )
            {
               case 0:
                  intVal = 1;
                  break;
               case 1:
                  intVal = 2;
                  break;
               default:   
                  return null;
            }
            iData = new LxSnmpInteger( intVal, LxSnmpIntegerType.INTEGER );
            req.addVarbind( new LxSnmpOid( "1.3.6.1.2.1.33.1.9.8.0" ), iData );
         }
         else if ( name.equals ( LxDeviceDataId.cmd_SysAlarmSilence.getName () ) )
         {
            // Alarm silence is recognised but produces no request, which callers see exactly as an
            // unsupported id.
            return null;
         }
         else if ( name.equals ( LxDeviceDataId.cmd_BatTest.getName () ) )
         {
            // Battery test is likewise recognised but yields null.
            return null;
         }
         else if ( name.equals ( LxDeviceDataId.setpt_SysAutoRestart.getName () ) )
         {
            // The mapping runs the other way from the audible alarm: 0 is sent as 2 and 1 as 1,
            // and other values return null.
            int intVal = ( (Integer) data.getValue()).intValue();
            switch (  intVal )
            {
               case 0:
                  intVal = 2;
                  break;
               case 1:
                  intVal = 1;
                  break;
               default:   
                  return null;
            }
            iData = new LxSnmpInteger( intVal, LxSnmpIntegerType.INTEGER );
            req.addVarbind( new LxSnmpOid( "1.3.6.1.2.1.33.1.8.5.0" ), iData );
         }
         else if ( name.equals ( LxDeviceDataId.cmd_OutOffWithDelay.getName () ) ||
                   name.equals ( LxDeviceDataId.cmd_OutOnWithDelay.getName () ) )
         {
            // Delayed output on/off commands produce no request on this line.
            return null;
         }
         else if ( name.equals ( LxDeviceDataId.setpt_SysContact.getName () ) )
         {
            // The value must be a String; it is sent as an octet-string varbind.
            iData = new LxSnmpString( (String)data.getValue() );
            req.addVarbind( new LxSnmpOid( "1.3.6.1.2.1.1.4.0" ), iData );
         }
         else if ( name.equals ( LxDeviceDataId.setpt_SysLocation.getName () ) )
         {
            iData = new LxSnmpString( (String)data.getValue() );
            req.addVarbind( new LxSnmpOid( "1.3.6.1.2.1.1.6.0" ), iData );
         }
         else
         {
            /* 
             * Not supported for this device.
             */
            req =  null;
         }
         
         // Holds null when the id matched no supported branch.
         return ( req );
      }
      catch ( LxSnmpException e )
      {
         // Failures are logged and turned into null, so the caller cannot tell them apart from an
         // unsupported id.
         LxLogMgr.logError ( "Error creating set request", "LxlgpExtensions", null, e );
         return null;
      }
   }

   @Override
   void addAlarmDefinitions( String oid, Hashtable curAlarms)
   {
      // The inherited alarm entries come first, then this line's extra SBS input interruption
      // condition is added in the cleared state.
      super.addAlarmDefinitions ( oid, curAlarms );
      curAlarms.put ( LxDeviceDataId.cond_SBSInpVoltageIntrpt, s_false  );
   }
   
   @Override
   boolean processSnmpTrap( LxSnmpTrapMessage trap, Hashtable curAlarms)
   {
      // False means the trap was not handled here; generic traps such as cold start never reach
      // the varbind scan.
      if ( LxSnmpGenericTrapType.ENTERPRISE_SPECIFIC != trap.getGenericTrapType() )
      {
         return false;
      }

      final String upsTraps = "1.3.6.1.2.1.33.2";
      // The enterprise OID must equal the UPS MIB trap subtree exactly; traps from any other
      // enterprise return false.
      if ( upsTraps.equals( trap.getEnterprise ().toString() ) )
      {
         /*
          * Process enterprise specific traps using the IETF MIB definitions
          * of the enterprise specific traps.
          */
         LxBooleanData onAlarmValue = s_true;
         int specificCode = trap.getSpecificCode();
         // Code 1 sets both on-battery conditions at once without reading the varbinds.
         if ( 1 == specificCode )
         {
            curAlarms.put ( LxDeviceDataId.cond_InpUtilityFail, onAlarmValue  );
            curAlarms.put ( LxDeviceDataId.cond_OutOnBat, onAlarmValue  );
            return true;
         }
         else if ( 3 == specificCode )
         {
            /*
             * Alarms named in the varbinds are set
             */
            onAlarmValue = s_true;
         }
         else if ( 4 == specificCode )
         {
            /*
             * Alarms named in the varbinds are cleared
             */
            onAlarmValue = s_false;
         }
         else
         {
            // Codes other than 1, 3 and 4 return false without touching curAlarms.
            return false;
         }
         for ( Enumeration en = trap.getVarbinds ().elements (); en.hasMoreElements (); )
         {
            LxSnmpVarbind vb = (LxSnmpVarbind) en.nextElement ();
            LxSnmpOid vbOidObj = vb.getOid ();
            String vbOid = vbOidObj.toNumberForm ();
            /*
             * Only process varbinds that match an element of the alarm table
             */
            if ( vbOid.startsWith ( "1.3.6.1.2.1.33.1.6.2.1.2" ) )
            {
               LxiSnmpJniNativeApiConversion value = vb.getValue ();
               if ( value instanceof LxSnmpOid )
               {
                  try
                  {
                     LxSnmpOid alarmTrapOid = (LxSnmpOid) value;
                     int[] oidElems = alarmTrapOid.toArray ();
                     // For example, a value OID ending in .5 gives oidIndexElem 5, which sets
                     // cond_SysOverTempWarn to onAlarmValue.
                     int oidIndexElem = oidElems [ oidElems.length-1 ];
                     String alarmName = alarmTrapOid.toString ();
                     // The cases are written out by hand rather than read from s_alarmDids; index
                     // 4 maps to cond_BatEOD here although slot 4 of s_alarmDids is null.
                     switch ( oidIndexElem ) // An index into the m_alarmTable table
                     {
                        case 1:
                           // Returns false from the whole method and skips the remaining varbinds;
                           // entries already written for earlier varbinds stay in curAlarms.
                           return false;
                        case 2: // upsAlarmOnBattery
                           curAlarms.put ( LxDeviceDataId.cond_OutOnBat, onAlarmValue  );
                           curAlarms.put ( LxDeviceDataId.cond_InpUtilityFail, onAlarmValue  );
                           // Clearing on-battery (code 4) also clears end of discharge, while
                           // setting it leaves cond_BatEOD unchanged.
                           if ( 4 == specificCode )
                           {
                              curAlarms.put ( LxDeviceDataId.cond_BatEOD, onAlarmValue  );
                           }
                           break;
                        case 3: // upsAlarmLowBattery
                        case 4: // upsAlarmDepletedBattery
                           curAlarms.put ( LxDeviceDataId.cond_BatEOD, onAlarmValue  );
                           break;
                           
                        case 5: // upsAlarmOverTemperature
                           curAlarms.put ( LxDeviceDataId.cond_SysOverTempWarn, onAlarmValue  );
                           break;
                        case 8:
                           curAlarms.put ( LxDeviceDataId.cond_SysOverload, onAlarmValue  );
                           break;
                        case 9:
                           curAlarms.put ( LxDeviceDataId.state_OutOnSBS, onAlarmValue  );
                           break;
                           
                        case 10: // cond_SBSInpVoltageIntrpt
                           curAlarms.put ( LxDeviceDataId.cond_SBSInpVoltageIntrpt, onAlarmValue  );
                           break;

                        // Indices 6, 7 and anything above 10 change nothing.
                        default:
                           break;
                     }
                  }
                  catch ( LxSnmpException e )
                  {
                     // The error is only logged, and the loop moves on to the next varbind.
                     LxLogMgr.logError ( "Error processing alarm trap", "LxlgpExtensions", null, e );
                  }
               }
            }
         }
         // True is returned for codes 3 and 4 even when no varbind matched an alarm.
         return true;
      }
      else
      {
         /*
          * Enterprise is not supported.
          */
         return false;
      }
   }
}
