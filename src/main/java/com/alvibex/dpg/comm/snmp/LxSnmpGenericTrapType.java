package com.alvibex.dpg.comm.snmp;

import java.util.Enumeration;

/**
 *  <code>LxSnmpGenericTrapType</code> encapsulates the various generic trap types that can be generated
 *  from an agent.  The generaic types include cold start, warm start, linkup, linkDown, authenicationFailure,
 *  and egpNeighborLoss.  Plural types xSnmpGenericType also include an instance of enterprise specific traps.
 *
 * 
 * Limitations:  It is not threadsafe.
 *
 *  @see LxSnmpMessageVersion
 */

public final class LxSnmpGenericTrapType
{
      /** Initial value for maintaining the count of existing instances*/
   private static int s_upperBound = 0;
   
   /** First in list of trap types.*/
   private static LxSnmpGenericTrapType s_first = null;
   
   /** Last in list of trap types.*/
   private static LxSnmpGenericTrapType s_last = null;
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType COLD_START= new LxSnmpGenericTrapType("ColdStart", 0);
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType WARM_START= new LxSnmpGenericTrapType("WarmStart", 1);
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType LINK_DOWN= new LxSnmpGenericTrapType("LinkDown", 2);
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType LINK_UP= new LxSnmpGenericTrapType("LinkUp", 3);
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType AUTHENTICATION_FAILURE= new LxSnmpGenericTrapType("AuthenticationFailure", 4);
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType EGP_NEIGHBOR_LOSS= new LxSnmpGenericTrapType("EgpNeighborLoss", 5);
   
   /** Enumeration of the possible values are here for type listings */
   public static final LxSnmpGenericTrapType ENTERPRISE_SPECIFIC= new LxSnmpGenericTrapType("EnterpriseSpecific", 6);
   
   /** The string id of the type is used to override localization*/
   private String m_id;
   
   /** The integer numeric code that AgentX uses in its communication */
   private int m_codeValue;
   
   /** the previous trap type in the list */
   private LxSnmpGenericTrapType m_prev;
   
   /**the next trap type in the list */
   private LxSnmpGenericTrapType m_next;
   
   /**
    *  Enumerator used to find the elements of the
    *  LxSnmpGenericTrapType.
    *
    *
    *  @return  Enumerator containing the elements.
    */
   static public Enumeration elements()
   {
      // The walk follows the links built by the constructor, so it yields the constants in
      // declaration order, COLD_START through ENTERPRISE_SPECIFIC. Each call gets its own cursor.
      return new Enumeration()
      {
         private LxSnmpGenericTrapType curr = first();

         public boolean hasMoreElements()
         {
            return (curr != null);
         }

         public Object nextElement()
         {
            // Past the end curr is null and curr.next() throws NullPointerException, so callers
            // must check hasMoreElements first.
            Object next = curr;
            curr = curr.next();
            return next;
         }
      };
   }
   
   /**
    *  gets the string id of the type. For objects this is the message key.
    *  They are used to override localization if the error string
    *  (i.e. rare esoteric ones) do not have defined keys.
    *
    *  @return the string id of the item.
    */
   public String toString()
   {
      return m_id;
   }

   /**
    *  gets the numeric code value useful for catagorization.
    *
    *  @return the code value
    */
   public int getCodeValue()
   {
      return m_codeValue;
   }
    
   /**
    *  gets the trap type by code value of the generic trap type defined in the LxSnmpGenericTrapType class.
    *
    *  @param codeValue  the code value to match one of the generic types
    *  @return the generic trap type related to the code value
    * 
    *  @exception LxSnmpException if the code value does not match any of generic types
    */
   public static LxSnmpGenericTrapType getByCodeValue(int codeValue) throws LxSnmpException
   {
      // Linear scan over seven entries. Code 6 gives ENTERPRISE_SPECIFIC, while 7 or -1 throws
      // UNKNOWN_TRAP_TYPE with the code in the description.
      Enumeration trapTypes = LxSnmpGenericTrapType.elements();
      while (trapTypes.hasMoreElements())
      {
         LxSnmpGenericTrapType trapType = (LxSnmpGenericTrapType) trapTypes.nextElement();
         if (codeValue == trapType.getCodeValue())
         {
            return trapType;
         }
      }
      throw new LxSnmpException(LxSnmpException.UNKNOWN_TRAP_TYPE, "generic trap type code:" + codeValue);
   }

   /**
    *  obtains the upper bound of the SnmpTrapType.
    *
    *  @return upper bound of the trap type enumerations.
    */
   public static int size()
   {
      // This counts constructed instances, so it returns 7, one more than the highest code, 6.
      return s_upperBound;
   }
   
   /**
    *  obtains the first element of the Snmp generic trap types.
    *
    *  @return first element of the generic trap types.
    */
   public static LxSnmpGenericTrapType first()
   {
      return s_first;
   }
   
   /**
    *  obtains the last element of the Snmpgeneric trap types.
    *
    *  @return last element of the generic trap types.
    */
   public static LxSnmpGenericTrapType last()
   {
      return s_last;
   }
   
   /**
    *  finds the previous generic trap type in the listing of types.
    *
    *  @return the previous generic trap type in the list.
    */
   public LxSnmpGenericTrapType prev()
   {
      return m_prev;
   }
    
   /**
    *  finds the next generic trap type in the listing of types.
    *
    *  @return the next generic trap type in the list.
    */
   public LxSnmpGenericTrapType next()
   {
      return m_next;
   }
    
   /**
    *  Constructs a new object of Generic Trap Type. Private constructor to restrict instantiation.
    *
    *  @param  messageID  string identifier to display the generic trap type.
    *  @param  codeValue   integer representing the numeric code value for the generic trap type.
    *
    */
   private LxSnmpGenericTrapType(String messageID, int codeValue)
   {
      // Runs once per constant during static initialization, in declaration order. The s_ fields
      // are declared above the constants so their initial values are set before the first constant
      // is built. If they were declared after the constants, their initializers would reset the
      // count and the list.
      m_id=messageID;
      m_codeValue=codeValue; 
      s_upperBound++;
      if (s_first == null)
      {
         s_first = this;
      }
      if (s_last != null)
      {
         // Appends to the tail: the new entry links back to the old last entry, which links
         // forward to it.
         m_prev = s_last;
         s_last.m_next = this;
      }
      
      s_last = this;
   }
   
    
}
