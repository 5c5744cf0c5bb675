/*
 * Renders events into an in-memory StringWriter using default field choices (every field, with
 * labels); toString returns the text written so far.
 */
package com.alvibex.dpg.fnd.logmgr;

import java.io.StringWriter;

public final class LxDefaultStringWriter extends LxSingleEventLogWriter
{
   protected StringWriter m_stringBuffer = null;

   
   public LxDefaultStringWriter(StringWriter stringBuf)
   {
      super(stringBuf);

      m_stringBuffer = stringBuf;
   }

   public LxDefaultStringWriter()
   {
      this(new StringWriter());
   }


   public String toString()
   {
      return m_stringBuffer.toString();
   }
}
