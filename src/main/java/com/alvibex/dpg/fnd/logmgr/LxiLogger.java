/*
 * Contract for loggers: filtering events, writing them, and registering or releasing their users.
 */
package com.alvibex.dpg.fnd.logmgr;

import com.alvibex.dpg.event.LxBaseEvent;

public interface LxiLogger
{
   void writeToLog(LxBaseEvent event);

   boolean isToBeLogged(LxBaseEvent event);

   void addNotify(Object forWhom);

   void removeNotify(Object forWhom);
}
