/*
 * Splits outgoing messages by transport provider and hands each provider its share on a thread of
 * its own. For each message, every distinct provider among its address entries gets a copy
 * addressed only to that provider's entries. A message with no entries is marked failed and
 * logged. Each dispatch thread resends until the provider empties its vector or stops making
 * progress after an error. It then logs every message it was given.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class LxMessageSpooler
{
  private LxMessageSpooler() { ; }

  /**
   * Wraps a single message in a vector so it takes the same path as a batch.
   */
  public static void send( LxiMessage i_message )
  {
    Vector<LxiMessage> msgs = new Vector<LxiMessage>();
    msgs.addElement( i_message );
    send( msgs );
  }

  /**
   * Static synchronized, so batches are split one at a time and the dispatcher thread counter only
   * advances under the class lock.
   */
  public static synchronized void send( final Vector i_messages )
  {
    Hashtable allocatedMsgs = new Hashtable( 5 );             // TRANSPORT PROVIDERS -> MESSAGES TO BE SENT

    synchronized( i_messages )
    {
      for( int i = 0; i < i_messages.size(); ++i )
      {
        LxiMessage msgToSend = (LxiMessage)i_messages.elementAt( i );
        LxiMessage theAllocatedMessage = msgToSend.cloneMessage();  // SO WE CAN MODIFY THE "theAllocatedMessage" FOR EACH "PROVIDER"
        LxAddressBookEntryList abl = msgToSend.getAddressList();

        synchronized( abl ) // TO ENSURE THAT THE ADDRESS LIST IS DONE IN A SINGLE OPERATION (WHICH IS "ATOMIC" AND THE REST OF THIS METHOD IS NOT)
        {
          Enumeration enum1 = abl.elements();
          Vector doneProviders = new Vector();
    
          while( enum1.hasMoreElements() )
          {
            LxiAddressBookEntry entryToSendTo = (LxiAddressBookEntry)enum1.nextElement();
            LxiTransportProvider providerToSendThrough = entryToSendTo.getTransportProvider();
    
            if( doneProviders.indexOf( providerToSendThrough ) == -1 )
            {
              doneProviders.addElement( providerToSendThrough );
    
              // With one entry, the copy made above is used unchanged; with more, each provider
              // gets a fresh copy trimmed to its own entries. For entries A and C on p1 and B on
              // p2, p1 gets a copy addressed to A and C, and p2 gets one addressed to B.
              if( abl.size() > 1 )
              { theAllocatedMessage = trimAddresses( msgToSend.cloneMessage(), providerToSendThrough ); }
    
              Vector existingMsgs = (Vector)allocatedMsgs.get( providerToSendThrough );
    
              if( existingMsgs == null )
              {
                existingMsgs = new Vector();
                allocatedMsgs.put( providerToSendThrough, existingMsgs );
              }
              existingMsgs.addElement( theAllocatedMessage );
            }
          }
          // No entries means no provider was found, so the message is marked failed with a
          // resource text and logged instead of being sent.
          if( doneProviders.size() < 1 )
          {
            LxLogMgr.log( "INFO: No service provider configured for message to be sent", "LxMessageSpooler.send" );
            msgToSend.setStatus( null, false, LxEventReactMgrResources.rb.getString( 145 ) );
            msgToSend.logAction();
          }
        }
      }
    }	

    synchronized( allocatedMsgs )
    {
      Enumeration providers = allocatedMsgs.keys();
  
      while( providers.hasMoreElements() )
      {
        final LxiTransportProvider provider = (LxiTransportProvider)providers.nextElement();
        final Vector messagesForThisProvider = (Vector)allocatedMsgs.get( provider );
  
        LxThread sendThread = new LxThread( "Message Dispatcher #" + ( s_threadIndex++ ) + " to " + provider.getName() )
        {
          protected void doTask() throws InterruptedException
          {
            synchronized( messagesForThisProvider )
            {
              // A snapshot is taken first because the loop below ends when the provider has
              // emptied the vector. Errors are logged and the send is retried while the provider
              // makes progress.
              Vector messagesSent = (Vector)( messagesForThisProvider.clone() );
    
              while( messagesForThisProvider.size() > 0 )
              {
                // If a failed send removed nothing, the loop ends rather than retrying the same
                // messages.
                int sizeBefore = messagesForThisProvider.size();
                try
                { provider.send( messagesForThisProvider ); }
                catch( Exception e )
                { 
                  if( e instanceof InterruptedException )
                  { throw (InterruptedException)e; }               
                  
                  LxLogMgr.logError( "Error sending message to provider", "LxMessageSpooler.send", null, e );
                  if( messagesForThisProvider.size() >= sizeBefore )
                  { break; }
                }
    
                Thread.yield();
              }
              // Every message in the snapshot is logged, including any left unsent after a break.
              int num_msgs_sent = messagesSent.size();
              for( int i = 0; i < num_msgs_sent; ++i )
              {
                LxiMessage msg = (LxiMessage)messagesSent.elementAt( i );
                msg.logAction();
              }
            }
          }
        };
  
        sendThread.start();
      }
		}
  }

  private static LxiMessage trimAddresses( LxiMessage i_message, LxiTransportProvider i_provider )
  {
    try
    {
      // The entries are copied into a vector first, and the message's list is replaced only if
      // some entry uses another provider.
      Vector addressBookVector = LxCollectionUtility.toVector( i_message.getAddressList().elements() );
      LxAddressBookEntryList newAddressBookList = new LxAddressBookEntryList();
  
      boolean needToRetrim = false;
      synchronized( addressBookVector )
      {
        for( int i = 0; i < addressBookVector.size(); ++i )
        {
          LxiAddressBookEntry addressBookEntry = (LxiAddressBookEntry)addressBookVector.elementAt( i );
  
          if( !i_provider.equals( addressBookEntry.getTransportProvider() ) )
          { needToRetrim = true; }
          else
          { newAddressBookList.put( addressBookEntry ); }
        }
  
        if( needToRetrim )
        { i_message.setAddressList( newAddressBookList ); }
      }
    }
    catch( Exception e )
    {
    }

    // Any exception leaves the address list as it was, and the message is returned untrimmed.
    return( i_message );
  }

  private static int s_threadIndex = 0;
}
