/*
 * Carries a free-text message as a system log event attributed to the log manager; the message is
 * written as the EVENT_DATA field, ahead of the base event's details.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.event.LxBaseEvent;
import com.alvibex.dpg.event.LxEventID;
import com.alvibex.dpg.log.LxLogMgr;

import java.io.IOException;
import java.util.Locale;

public class LxSystemLogEvent extends LxBaseEvent
{
   protected String m_data;



   public LxSystemLogEvent(String data)
   {
      super(0, LxEventID.SYSTEM_LOG_EVENT, getLocalHostURL(LxLogMgr.class.getName()));

      m_data = data;
   }

   public String getEventMessage()
   {
      return m_data;
   }

   protected void writeMoreDetails(Locale language, LxSingleEventLogWriter writer) throws IOException
   {
      writer.write(m_data,EVENT_DATA);
      super.writeMoreDetails(language,writer);
   }
}
