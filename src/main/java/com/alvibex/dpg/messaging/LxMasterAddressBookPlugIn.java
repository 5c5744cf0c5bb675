/*
 * Owns the process-wide address book and saves it to a stored-info topic. In the process named
 * service it also publishes the book, so others can check it out, change it and check it back in.
 * The last constructed instance is held statically, and the static getters reach the book through
 * it. Queued tasks run when configuration is read or when the plug-in starts, whichever comes
 * first for them. State changes, publishing and saving share the state transition lock.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.app.LxiSelfSavingPlugIn;
import com.alvibex.dpg.fnd.LxBaseExternalizablePlugIn;
import com.alvibex.dpg.fnd.LxPlugInState;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxMutableCheckInResult;
import com.alvibex.dpg.publish.LxMutableCheckOutResult;
import com.alvibex.dpg.publish.LxMutablePublicationDef;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxiPublisher;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoSource;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class LxMasterAddressBookPlugIn extends LxBaseExternalizablePlugIn implements LxiPublisher, LxiSelfSavingPlugIn
{
  public LxMasterAddressBookPlugIn()
  {
    // Each construction replaces the static instance, so the getters use the latest one. Before
    // any construction, getMasterAddressBookPlugIn returns null and getAddressBook throws
    // NullPointerException.
    s_masterAddressBookPlugIn = this;
  }

  public static LxAddressBook getAddressBook() { return( getMasterAddressBookPlugIn().m_globalAddressBook ); }

  public static LxMasterAddressBookPlugIn getMasterAddressBookPlugIn() { return( s_masterAddressBookPlugIn ); }

  /**
   * Appends under the class lock, the same lock executeTasks holds, so a task is never added while
   * a batch is running or being cleared.
   */
  public static synchronized void invokeWhenAddressBookBecomesAvailable( Runnable i_command )
  { s_instantiationTasks = (Runnable[])LxCollectionUtility.append( s_instantiationTasks, i_command ); }

  /**
   * Runs the tasks in the order they were added, then empties the list so a completed batch does
   * not run again. A task that a running task adds runs in the same batch; another thread that adds
   * one waits on the class lock until the list is emptied.
   */
  private synchronized void executeTasks()
  {
    synchronized( LxMasterAddressBookPlugIn.class )
    {
      for( int i = 0; i < s_instantiationTasks.length; ++i )
      { s_instantiationTasks[ i ].run(); }

      s_instantiationTasks = new Runnable[ 0 ];
    }
  }

  public LxMutableCheckOutResult mutablePublicationCheckOutCb( LxPublicationId i_id )
  {
    // Only this plug-in's own publication may be checked out. Before startPlugIn registers it, the
    // id is null and every check-out is refused.
    if( i_id.equals( m_dataPubId ) )
    { return( new LxMutableCheckOutResult( true, null ) ); }

    return( new LxMutableCheckOutResult( false, null ) );
  }

  public LxMutableCheckInResult mutablePublicationCheckInCb( LxPublicationId i_id, Serializable i_data )
  {
    LxAddressBook addressBook = null;

    // Wrong data fails the cast, and the ClassCastException is logged and returned in the result.
    // Null data passes the cast and is then refused by updateFromPublicationData.
    try
    { addressBook = (LxAddressBook)i_data; }
    catch( Exception e )
    {
      LxLogMgr.logError( "ERROR: invalid publication data received.", "LxMasterAddressBookPlugIn.mutablePublicationCheckInCb", null, e );
      return( new LxMutableCheckInResult( false, e ) );
    }


    if( !updateFromPublicationData( addressBook, true ) )
    { return( new LxMutableCheckInResult( false, null ) ); }

    return( new LxMutableCheckInResult( true, null ) );
  }

  public boolean updateFromPublicationData( LxAddressBook i_addressBook, boolean i_persist )
  {
    synchronized( getStateTransitionLock() )
    {
      try
      {
        if( i_addressBook == null )
        {
          LxLogMgr.logError( "ERROR: invalid publication data received", "LxMasterAddressBookPlugIn.updateFromPublicationData" );
          return( false );
        }

        // The book is replaced before republishing, so a failed publish is only logged and the
        // call still returns true.
        m_globalAddressBook = i_addressBook;

        try
        { LxBroker.getPublicationMgr().publish( m_dataPubId, m_globalAddressBook ); }
        catch( Exception e )
        {
          LxLogMgr.logError( "ERROR updating publication for pubId: " + m_dataPubId, "LxMasterAddressBookPlugIn.updateFromPublicationData", null, e );
        }

        // Check-in passes true, so an accepted change is written to the topic at once.
        if( i_persist )
        { persist(); }

        return( true );
      }
      catch( Exception ex )
      {
        LxLogMgr.logError( "Error setting publication data", "LxMasterAddressBookPlugIn.updateFromPublicationData", null, ex );
        return( false );
      }
    }

  }

  public void persist()
  {
    // A stopped plug-in skips saving.
    if( getPlugInState() == LxPlugInState.STOPPED )
    { return; }

    synchronized( getStateTransitionLock() )
    {
      try
      {
        // The old topic is removed and recreated, then this plug-in is written to it, so the topic
        // holds only the latest state. setTopic must have been called first, or the failure is
        // logged and nothing is saved.
        m_source.deleteTopic();
        m_source.createTopic( m_topicName ).setValue( this );
        m_source.flush();
      }
      catch( Exception ex )
      { LxLogMgr.logError( "Error saving configuration", "LxMasterAddressBookPlugIn.persist", null, ex ); }
    }
  }

  public synchronized void startPlugIn() throws IllegalStateException
  {
    synchronized( getStateTransitionLock() )
    {
      // Queued tasks run first, in every process, before the process-name check.
      executeTasks();
      String pname = LxSystem.getProcessName();

      if( pname.equals( "service" ) )
      {
        Exception caught = null;

        try
        {
          LxMutablePublicationDef pubdef = new LxMutablePublicationDef( PUBLICATION_NAME );
          m_dataPubId = LxBroker.getPublicationMgr().registerPublication( pubdef, m_globalAddressBook, this );
          LxBroker.getPublicationMgr().publish( m_dataPubId, m_globalAddressBook );
        }
        catch( Exception ex )
        {
          caught = ex;
          LxLogMgr.logError( "ERROR starting AddressBook publication", "LxMasterAddressBookPlugIn.startPlugIn", null, ex );
        }
        finally
        {
          // STARTED is set only in the service process, and only when registration and publishing
          // both succeed; elsewhere the state is left as it was.
          if( caught == null )
          { setPlugInState( LxPlugInState.STARTED ); }
        }
      }
    }
  }

  public void stopPlugIn() throws IllegalStateException
  {
    synchronized( getStateTransitionLock() )
    {
      String pname = LxSystem.getProcessName();

      if( pname.equals( "service" ) )
      {
        try
        { LxBroker.getPublicationMgr().cancelPublication( m_dataPubId ); }
        catch( Exception ex )
        { LxLogMgr.logError( "ERROR stopping AddressBook publication", "LxMasterAddressBookPlugIn.stopPlugIn", null, ex ); }
      }

      // STOPPED is set in every process, even when cancelling the publication fails.
      setPlugInState( LxPlugInState.STOPPED );
    }
  }

  public void setTopic( LxiStoredInfoSource i_source, String i_topicName )
  {
    m_source = i_source;
    m_topicName = i_topicName;
  }

  public void writeConfiguration( LxiStoredInfoWriter i_writer ) throws IOException
  {
    super.writeConfiguration( i_writer );
    i_writer.setValue( ADDRESS_BOOK_PROPNAME, m_globalAddressBook );
  }

  public void readConfiguration( LxiStoredInfoReader i_reader ) throws PropertyVetoException, ObjectStreamException
  {
    super.readConfiguration( i_reader );
    // Tasks run after the book is read, so each one finds it available.
    m_globalAddressBook = (LxAddressBook)i_reader.getValue( ADDRESS_BOOK_PROPNAME );
    executeTasks();
  }

  private LxAddressBook m_globalAddressBook;

  private transient LxiStoredInfoSource m_source;
  private transient String m_topicName;
  private transient LxPublicationId m_dataPubId;

  private static LxMasterAddressBookPlugIn s_masterAddressBookPlugIn;
  private static Runnable[] s_instantiationTasks = new Runnable[ 0 ];

  public static final String PUBLICATION_NAME = "addressBook";
  /**
   * Stored configuration and the publication share the same key string.
   */
  public static final String ADDRESS_BOOK_PROPNAME = PUBLICATION_NAME;
}
