/*
 * Base for events that carry a priority, an event ID, a source URL and their creation time, and
 * that render themselves as one localized log record. write fixes the record layout: date, source
 * host name, source address, whatever a subclass adds in writeMoreDetails, then the local host.
 * toString feeds that same record into a string writer. Host name and address are looked up on
 * first request and then cached in the event. The static field IDs tag each written value and say
 * whether it should be quoted.
 */
package com.alvibex.dpg.event;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxiLocalizable;
import com.alvibex.dpg.fnd.logmgr.LxDefaultStringWriter;
import com.alvibex.dpg.fnd.logmgr.LxSingleEventLogWriter;
import com.alvibex.dpg.i18n.LxLogUtils;
import com.alvibex.dpg.util.LxStringUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;

public
abstract class LxBaseEvent
  implements LxiLocalizable
{
  public static final
  class LxEventFieldID
  {
    /**
     * Ordinal taken from the shared s_dataTypeCount in creation order, so the eight constants
     * below get 0 for CREATION_TIME through 7 for LOCAL_HOST.
     */
    public final int m_ord;

    public static
    int size()
    {
      return s_dataTypeCount;
    }

    public
    boolean
    shouldBeQuoted()
    {
      return m_shouldBeQuoted;
    }

    protected
    LxEventFieldID( boolean quoted )
    {
      m_ord = s_dataTypeCount++;
      m_shouldBeQuoted = quoted;
    }

    private final boolean m_shouldBeQuoted;
  }

  public
  final int
  getPriority()
  { return m_priority; }

  public
  final URL
  getSource(){ return m_source; }

  public
  LxEventID
  getID()
  { return m_id; }

  public
  final String
  getSourceHostName()
  {
    // The lookup runs once, and later calls return the cached name. A source host of "localDevice"
    // means this machine, and a failed local lookup gives "localhost"; any other host is resolved
    // by name, and an unknown host is kept as written.
    if ( null == m_sourceHostName )
    {
      String h = getSource().getHost();
      if ( h.equals( "localDevice" ) == true )
      {
        try { m_sourceHostName = InetAddress.getLocalHost().getHostName(); }
        catch ( UnknownHostException ex ) { m_sourceHostName = "localhost"; }
      }
      else
      {
        try { m_sourceHostName = InetAddress.getByName( h ).getHostName(); }
        catch ( UnknownHostException ex ){ m_sourceHostName = h; }
      }
    }
    return m_sourceHostName;
  }

  public
  final String
  getSourceAddress()
  {
    // Same caching and fallbacks as getSourceHostName, but this yields the numeric address.
    if ( null == m_sourceHostAddress )
    {
      String h = getSource().getHost();
      if ( h.equals( "localDevice" ) )
      {
        try { m_sourceHostAddress = InetAddress.getLocalHost().getHostAddress(); }
        catch ( UnknownHostException ex ) { m_sourceHostAddress = "localhost"; }
      }
      else
      {
        try { m_sourceHostAddress = InetAddress.getByName( h ).getHostAddress(); }
        catch ( UnknownHostException ex ){ m_sourceHostAddress = h; }
      }
    }
    return m_sourceHostAddress;
  }

  public
  final Date
  getCreateDate()
  { return m_creationDate; }

  public
  final String
  getSourceDevice()
  {
    String f = getSource().getFile();
    // Strips one leading slash only from paths longer than one character, so "/ups1" gives "ups1"
    // while "/" stays as is.
    if ( f.length() > 1 && f.length() > 0 && f.charAt( 0 ) == '/' )
    {
      f = LxStringUtils.removeCharAt( f, 0 );
    }
    return f;
  }

  public
  final String
  getSourceFeature()
  {
    return getSource().getRef();
  }

  public
  String
  getEventMessage()
  { return ""; }

  public
  final void
  write( Locale l, LxSingleEventLogWriter wr ) throws IOException
  {
    // The record order is fixed here because write is final; subclasses can only add fields
    // between the source address and the logged-by host.
    wr.beginRecord();
    wr.write( LxLogUtils.
              getResource( l, LxLogUtils.KEY_DATE ),
              getDateFormat( l ).format( getCreateDate() ),
              CREATION_TIME
            );
    wr.write( LxLogUtils.
        getResource( l, LxLogUtils.KEY_HOSTNAME ), getSourceHostName(), SOURCE_NAME );
    wr.write( LxLogUtils.
        getResource( l, LxLogUtils.KEY_HOSTADDRESS ), getSourceAddress(), SOURCE );

    writeMoreDetails( l, wr );

    // Logs the host part of this machine's own URL, which is its address, or "unknown" if that
    // lookup failed.
    wr.write( LxLogUtils.
              getResource( l, LxLogUtils.KEY_LOGGED_BY ),
              getLocalHostURL( "" ).getHost(),
              LOCAL_HOST
            );
    wr.endRecord();
  }

  public
  final String
  toString()
  {
    return toString( Locale.US );
  }

  public
  final String
  toString( Locale locale )
  {
    // Any failure while writing is logged, and an empty string is returned instead of the
    // exception being thrown.
    try
    {
      LxDefaultStringWriter wr = new LxDefaultStringWriter();
      write( locale, wr );
      return wr.toString();
    }
    catch ( Exception exc )
    {
      LxDebug.err( exc );
    }
    return "";
  }

  public static
  final URL
  getLocalHostURL( String fn )
  {
    URL urlret = null;
    try
    {
      String f = "/" + fn;
      urlret = new URL( "m1://" + InetAddress.getLocalHost().getHostAddress() + f );
    }
    catch ( Exception exc )
    {
      try
      {
        urlret = new URL( "m1://unknown/" + fn );
      }
      catch ( MalformedURLException mye )
      {
        LxDebug.err( mye );
      }
    }
    return urlret;
  }

  protected
  LxBaseEvent( int priority, LxEventID iid, URL url )
  {
    m_priority = priority;
    m_id = iid;
    m_source = url;
  }

  protected
  void
  writeMoreDetails( Locale l, LxSingleEventLogWriter wr )
  throws IOException
  {
  }

  //member datas
  private Date m_creationDate = new Date();

  private URL m_source;

  private int m_priority;

  //subclass specific
  private LxEventID m_id;

  private String m_sourceHostName, m_sourceHostAddress;

  private static
  DateFormat
  getDateFormat( Locale l )
  {
    // One format is built per locale and kept in s_dateFormats; each caller gets its own copy.
    DateFormat df = (DateFormat)(s_dateFormats.get( l ));
    if ( null == df )
    {
      // Each cached format uses a calendar for the default time zone and the given locale, with
      // medium date and time styles.
      Calendar c = Calendar.getInstance( TimeZone.getDefault(), l );
      df = DateFormat.getDateTimeInstance
      (
        DateFormat.MEDIUM /* date style */,
        DateFormat.MEDIUM /* time style */,
        l
      );
      df.setCalendar( c );
      s_dateFormats.put( l, df );
    }
    return (DateFormat)df.clone();
  }

  private static Hashtable s_dateFormats = new Hashtable(); /*locale*/

  /**
   * Must stay declared above the field constants: static initializers run in text order, so an
   * initializer placed after them would reset the count to 0.
   */
  protected static int s_dataTypeCount = 0;

  public final static LxEventFieldID CREATION_TIME = new LxEventFieldID( false /*don't quote*/ );
  public final static LxEventFieldID SOURCE = new LxEventFieldID( false /*don't quote*/ );
  public final static LxEventFieldID SOURCE_NAME = new LxEventFieldID( true /*quote*/ );
  public final static LxEventFieldID EVENT_ID = new LxEventFieldID( false /*don't quote*/ );
  public final static LxEventFieldID EVENT_DESCRIPTION = new LxEventFieldID( true /*quote*/ );
  public final static LxEventFieldID COMMENT = new LxEventFieldID( true );
  public final static LxEventFieldID EVENT_DATA = new LxEventFieldID( true );
  public final static LxEventFieldID LOCAL_HOST = new LxEventFieldID( false /*don't quote*/ );
}
