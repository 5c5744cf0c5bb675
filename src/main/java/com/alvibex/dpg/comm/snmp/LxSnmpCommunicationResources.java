package com.alvibex.dpg.comm.snmp;

import com.alvibex.dpg.i18n.LxBaseResourceBundle;

/**
 * The LxSnmpCommunicationResources class hosts the resources for non-typed
 * communications class.
 * The content of the class is appended with the message key into LxResources.
 *
 *  @see LxIllegalArgumentException
 */
public class LxSnmpCommunicationResources
   extends LxBaseResourceBundle
{
   /** Invalid index value lacking importance, but valid*/
   public static final int INVALID_INDEX= 0;
   
   /** Our resource bundle rb.*/
      public static LxBaseResourceBundle rb=(LxBaseResourceBundle)getBundle(LxSnmpCommunicationResources.class.getName());

   /** messages for the nontyped resource bundle.*/
   private static final String[] contents={ null };


   /**
    *  Gets the LxResourceBundle contents.
    *
    *  @return LxResourceBundle contents.
    *
    *  @see LxResourceBundle
    */
   public String[] getContents()
   {
      return contents;
   }



   /* 
    *   Gets the last message number index.
    *
    *  @return the last message number index.
    */
   public int getLastIndex()
   {
      // contents holds one null entry, so this returns 0, which is also INVALID_INDEX. Adding
      // entries to contents raises it.
      return contents.length-1;
   }
}//LxSnmpCommunicationResources
