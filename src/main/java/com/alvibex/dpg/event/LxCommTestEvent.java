/*
 * Communication test event with priority 0 whose source is this machine's URL for "test", so
 * getSourceDevice gives "test".
 */
package com.alvibex.dpg.event;

import com.alvibex.dpg.fnd.logmgr.LxSingleEventLogWriter;
import com.alvibex.dpg.i18n.LxLogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Locale;

public class LxCommTestEvent
extends LxBaseEvent
{
  public
  LxCommTestEvent()
  throws MalformedURLException
  {
    super
    (
      0,
      LxEventID.COMM_TEST,
      getLocalHostURL( "test" )
    );
  }

  protected
  void
  writeMoreDetails( Locale l, LxSingleEventLogWriter wr )
  throws IOException
  {
    // Adds a single event-data field holding the localized comm-test text.
    wr.write
    (
      LxLogUtils.getResource( l, LxLogUtils.KEY_COMM_TEST ),
      EVENT_DATA
    );
    super.writeMoreDetails( l, wr );
  }
}
