package com.alvibex.dpg.modem.pager;

import com.alvibex.dpg.io.LxCommunicationTimeoutException;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.modem.LxModem;
import com.alvibex.dpg.modem.LxModemDialer;

import java.io.IOException;

public final class LxTAPPageSender extends LxModemDialer
{
   /** Modem response timeout; time within which a modem must respond. */
   private final static long T1_TIMEOUT = 2*SECONDS_2_MS;
   /** Interbyte timeout; max allowed time between bytes. */
   private final static long T2_TIMEOUT = 1*SECONDS_2_MS;
   /** Time allowed to receive an acknowledgement after transmitting data to service. */
   private final static long T3_TIMEOUT = 10*SECONDS_2_MS;
   /** Time waited after an invalid response is received. If a
    * response is not received within this time, retry previous action. */
   private final static long T4_TIMEOUT = 4*SECONDS_2_MS;
   /** Inter-message timeout; time allowed between the end of one message (EOT) and the beginning of the next (STX). */
   private final static long T5_TIMEOUT = 8*SECONDS_2_MS;
   /** Max times to repeat modem reset. */
   private final static long N1_TRY_COUNT = 3;
   /** Max times to repeat login. */
   private final static long N2_TRY_COUNT = 3;
   /** Max times to send data to a pager before retrying the next page. */
   private final static long N3_TRY_COUNT = 3;
   /** Max size of a message to be sent through the modem.  The
   * protocol defines 256 bytes as the maximum size; 6 bytes of this
   * limit are consumed since we add a checksum and terminator. */
   private final static int MAX_BLOCK_SIZE = 256;

   /** The index into the target and message array where the
    * target name is held. */
   public static final int TARGET_INDEX = 0;
   /** The index into the target and message array where the
    * message is held. */
   public static final int MESSAGE_INDEX = 1;

   /*
    * Basic TAP commands and responses.
    */
   private static final String TAP_ID  = "PG1";
   /** The page service's prompt for the login ID. */
   private static final String TAP_ID_PROMPT = "ID=";
   /** The page service's go-ahead: ESC [ p. */
   private static final String TAP_RDY = "\033[p";

   /** ACK, NAK, RS and EOT end the reply to a block. */
   private static final char[] TAP_REPLY_MSGS = {ACK, NAK, RS, EOT};

   public static final class LxTAPState extends LxModemDialer.LxConnectionState
   {
      protected LxTAPState (String actionName, boolean verbEOT, boolean verbCAN)
      {
         super(actionName, verbEOT, verbCAN);
      }

      protected LxTAPState (String actionName, int group, boolean verbEOT, boolean verbCAN)
      {
         super(actionName, group, verbEOT, verbCAN);
      }
   }

   static LxModemDialer.LxConnectionState ID_REQUESTED =
      new LxTAPState("ID Requested",5,true,false);
   static LxModemDialer.LxConnectionState ID_TRANSMITTED =
      new LxTAPState("ID Transmitted",5,true,false);

   /**
    * Server ack'd the ID transmission.
    */
   static LxModemDialer.LxConnectionState ID_ACK =
      new LxTAPState("Logon Successful", false, true);
   /**
    * Server replied with a NAK instead of an ACK.
    */
   public static LxModemDialer.LxConnectionState ID_NAK =
      new LxTAPState("Logon Failed", true, true);
   /**
    * Server replied with a EOT (i.e. forced disconnect) instead of an ACK.
    */
   public static LxModemDialer.LxConnectionState ID_EOT =
      new LxTAPState("Forced Disconnect from Logon", true, true);

   static LxModemDialer.LxConnectionState GO_AHEAD =
      new LxTAPState("Sending Message", false, true);
   /**
    * Message was received successfully.
    */
   public static LxModemDialer.LxConnectionState MESSAGE_ACK =
      new LxTAPState("Sending Message", false, true);

   /**
    * Server replied with a NAK; the block is sent again.
    */
   public static LxModemDialer.LxConnectionState MESSAGE_NAK =
      new LxTAPState("Block Transmission Failed", true, true);
   /**
    * Server replied with a "RS error".
    */
   public static LxModemDialer.LxConnectionState MESSAGE_ABANDON =
      new LxTAPState("Message Abandoned", true, true);
   /**
    * Server replied with a EOT (i.e. forced disconnect) instead of an ACK.
    */
   public static LxModemDialer.LxConnectionState MESSAGE_EOT =
      new LxTAPState("Forced Disconnect", true, true);

   private String[][] m_targetsAndMessages;

   private LxModemDialer.LxConnectionState[] m_messageStatus;

    private int m_currentMessage;
    private int m_messageOffset;

    public synchronized LxModemDialer.LxConnectionState[] getMessageStatus()
    {
      return m_messageStatus;
    }


    public synchronized LxModemDialer.LxConnectionState getMessageStatus(int index)
    {
      return m_messageStatus[index];
    }

    public synchronized int getMessageCount()
    {
      return m_messageStatus.length;
    }

    public synchronized int getDeliveredMessageCount()
    {
      int retval = 0;

      for (int i = 0; i < m_messageStatus.length; ++i)
      {
          if (m_messageStatus[i] == MESSAGE_ACK)
              retval++;
      }
      return retval;
    }

    protected LxModemDialer.LxConnectionState toNextState()
      throws IOException, InterruptedException
    {
      LxModemDialer.LxConnectionState next = getState();

      LxModem modem = getModem();

      if(next == CONNECTED)
      {
         int retry;
         /* Now the connection is established. Login to the page service:
          * send a line and wait for the reply, retrying a few times. */

         modem.adjustPortSpeed();
         /* Read most recent messages from modem until we run out.  This
          * does not pause, just reads everything that's available to be read. */
         modem.readUntilFlushed();

         for(retry = 0; retry < N2_TRY_COUNT; retry ++)
         {
            modem.sendLine("");
	    
            try
            {
               /* Wait for a reply within T1. */
               modem.readUntilSequenceFound(TAP_ID_PROMPT, T1_TIMEOUT);
            }
            catch(LxCommunicationTimeoutException te)
            {
               if(retry == (N2_TRY_COUNT -1))
                  throw te; // Give up for now.
               else
               {
                  continue;
               }
            }
            break; // We got the data expected.
	 }
         next = ID_REQUESTED;	    
      }
      else if (next == ID_REQUESTED)
      {
         /* Make sure transmitter is clear. */
         modem.readUntilFlushed();
         /* Submit the login ID. The ID must start with the ESC character
          * then must be terminated by a CR.
          */
         modem.send(ESC).send(TAP_ID).send('\r');

         /* Break the reply out into two stages, looking for an <ACK> that the
          * page service can accept login, and then looking for a <RDY> to post
          * our first message.*/

         StringBuffer readBuffer = new StringBuffer(50);
         try
         {
            modem.readUntilSequenceFound(new Character(ACK).toString(), readBuffer, T3_TIMEOUT);
            //Now need an <RDY> to actually get authenticated.
            readBuffer = new StringBuffer(50);
            modem.readUntilSequenceFound(TAP_RDY, readBuffer, T3_TIMEOUT);
            next = ID_ACK; //ok, we're authenticated and ready to roll.
         }
         catch (LxCommunicationTimeoutException le)
         {
            /* Maybe we got a "forced disconnect"? Bail on our way out. */
            /* Or a NAK for unknown pager/other error? */
            String reply = readBuffer.toString();

            if(reply.indexOf(NAK) != -1) // NAK
               next = ID_NAK;

            else if(reply.indexOf(EOT) != -1) // EOT
               next = ID_EOT;
         }
      }
      else if(next == GO_AHEAD || next == MESSAGE_NAK)
      {
         int savedPageOffset = m_messageOffset;

         String target = performTransparencyInsertion(m_targetsAndMessages[m_currentMessage][TARGET_INDEX]);
         String msg = performTransparencyInsertion(m_targetsAndMessages[m_currentMessage][MESSAGE_INDEX]);

         StringBuffer buffer = new StringBuffer(MAX_BLOCK_SIZE);

         char etc = US; /* end of transmission block */
         char etx = ETX; /* end of text */

         buffer.append(STX); //stx character

         //Do we prepend pager id?
         if(m_messageOffset == 0)
         {
            buffer.append(target).append('\r');
         }
         // Tack on checksum and line terminator characters
         int availableMsgSize = MAX_BLOCK_SIZE - (buffer.toString().length() + 6);

         String remainingBlock = msg.substring(m_messageOffset);

         int remainingBlockSize = remainingBlock.length();

         if(remainingBlockSize > availableMsgSize)
         {
            String block = remainingBlock.substring(0, availableMsgSize);

            m_messageOffset += availableMsgSize;
            buffer.append(block);
            //indicate more data
            buffer.append(etc);
         }
         else
         {
            m_messageOffset += remainingBlockSize;
            buffer.append(remainingBlock).append('\r');
            //end of all text
            buffer.append(etx);
         }

         //append checksum
         buffer.append(checksumString(buffer.toString()));
 
         /* terminate LF unneeded for TAP: CR required; handled inline */
         buffer.append('\r');

         /* Make sure transmitter is clear. */
         modem.readUntilFlushed();

         modem.send(buffer.toString());

         /* After transmitting the message */

         String replyStr = modem.readUntilCharFound(TAP_REPLY_MSGS, T3_TIMEOUT);

         if (replyStr.indexOf(ACK) != -1) // ACK
         {
            /* had ack'd whole message, can start sending next page,
             * if there is one. */
            clearRetryCount();

            // note: catches partial sends too
            // need to compare offset with original messsage size, not original
            // message + pager (transmitted) size.
            if(m_messageOffset >= msg.length())
            {
               m_messageStatus[m_currentMessage] = MESSAGE_ACK;
               m_messageOffset = 0;
               String forwardsText = "Message to '" + m_targetsAndMessages[m_currentMessage][TARGET_INDEX] + "' delivered";
               LxModem.log(forwardsText, "LxTAPPageSender.toNextState", null);
               LxLogMgr.log(forwardsText, "LxTAPPageSender.toNextState");
               m_currentMessage++;
            }

            if(m_currentMessage < m_targetsAndMessages.length)
               next = GO_AHEAD;
            else
               next = READY_FOR_DISCONNECT; //Log off, all was well
         }
         else if(replyStr.indexOf(RS) != -1) // RS
         {
            /* Unknown pager ID */
            String forwardsText = "Unknown pager ID (" + target + ") or other RS error";
            LxModem.log(forwardsText, "LxTAPPageSender.toNextState", null);
            LxLogMgr.log(forwardsText, "LxTAPPageSender.toNextState");

            m_messageOffset = 0;
            m_messageStatus[m_currentMessage] = MESSAGE_ABANDON;
            m_currentMessage++;
            next = MESSAGE_ABANDON;
         }
         else if(replyStr.indexOf(NAK) != -1) // NAK
         {
            /* Checksum error and/or other transmission error */
            m_messageOffset = savedPageOffset;
            String forwardsText = "Checksum or Transmission Error - retrying";
            LxModem.log(forwardsText, "LxTAPPageSender.toNextState", null);
            next = MESSAGE_NAK; //restore offset, try again
         }
         else if(replyStr.indexOf(EOT) != -1) // EOT
         {
            next = READY_FOR_DISCONNECT; //Log off, something ugly happened
         }
         else
         {
            /* error, some other kind of reply */
            next = IO_TIMEOUT;
         }
      }
      else if (next == READY_FOR_DISCONNECT)
      {
         modem.send(EOT).send('\r');
         next = super.toNextState();
      }
      else if (next == MESSAGE_ACK)
      {
         next = READY_FOR_DISCONNECT;
      }
      else if (next == ID_ACK)
      {
         next = GO_AHEAD;
      }
      else if(next == ID_NAK)
      {
         LxModem.log("", "LxTAPPageSender.toNextState", null);
         next = READY_FOR_DISCONNECT; //logoff, whole new game
      }
      else if(next == ID_EOT)
      {
         next = READY_FOR_DISCONNECT;
      }
      else if(next == MESSAGE_ABANDON)
      {
         // Go on with the next message, if there is one.
         if(m_currentMessage < m_targetsAndMessages.length)
            next = GO_AHEAD;
         else
            next = READY_FOR_DISCONNECT;
      }
      else
      {
         next = super.toNextState();
      }
      return next;
    }//toNextState()


    //Takes a string and adds transparency so escape sequences can be sent
    protected static final String performTransparencyInsertion(String s)
    {
       StringBuffer buffer = new StringBuffer();
       int len = s.length();
       for(int i=0; i < len; i++)
       {
          char c = s.charAt(i);

          if(c == '\n')
             buffer.append(' ');

          else if(c == '\t')
             buffer.append("    ");

          // Characters above 127 are dropped.
          else if(c <= 127 )
          {
             if(c < 32)
                // SUB, then the character shifted to its letter form
                buffer.append(SUB).append((char)(64 + c));
             else
                buffer.append(c);
          }
       }
       return buffer.toString();
    }


    //Takes a string and calculates a checksum, returned as part of a string.
    //The checksum is expected by the paging server.
    protected static final String checksumString(String message)
    {
      int i = 0, sum = 0, len = message.length();
       while( i < len )
          sum += message.charAt(i++);

       //we want 3 digits, one per nibble of the low 12 bits
       //of the sum, each offset from '0'.

       int nib0 = 48 + sum - ((sum/16) * 16);
       sum = sum / 16;
       int nib1 = 48 + sum - ((sum/16) * 16);
       sum = sum / 16;
       int nib2 = 48 + sum - ((sum/16) * 16);

       StringBuffer checksum = new StringBuffer();
       checksum.append("" + (char)nib2);
       checksum.append("" + (char)nib1);
       checksum.append("" + (char)nib0);

       return checksum.toString();
    }




   /** Dials the given number and sends each target its message. */
   public synchronized LxModemDialer.LxConnectionState[] send(String phnum, String[][] elements)
      throws IOException, InterruptedException
   {
            m_targetsAndMessages = elements;
        m_messageStatus = new LxModemDialer.LxConnectionState[elements.length];

            for(int i = 0; i < m_messageStatus.length; i++)
         {
           m_messageStatus[i] = DISCONNECTED;
         }
        m_currentMessage = m_messageOffset = 0;

        if (connect(phnum) == CONNECTED)
           proceedToState(DISCONNECTED); // cleanup

        return getMessageStatus();
    }//send(sds)

   public static final boolean isMessageOneBlock(String pager, String message)
   {
      int len = 8; //STX, CR after pager, CR after message, ETX, 3 checksum digits, CR
      len += pager.length();
      len += message.length();
      return len <= MAX_BLOCK_SIZE;
   }

}//LxTAPPageSender
