package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceProtocolDriver;
import com.alvibex.dpg.io.LxSerialCommsPortal;
import com.alvibex.dpg.io.LxiHostCommsPortal;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.storedInfo.LxBaseExternalizable;
import com.alvibex.dpg.storedInfo.LxMissingConfigurationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.PushbackInputStream;

/**
 * Protocol driver for the ESP bus over a serial comms portal.
 */
public class LxEspDriver extends LxBaseExternalizable implements
    LxiDeviceProtocolDriver {
  // ///////////////////////////////////////////////////////////////////////
  // Data members not persisted
  // ///////////////////////////////////////////////////////////////////////
  private static final int IDLE = 1;
  private static final int HEADER = 2;
  private static final int MSG_ID = 3;
  private static final int MSG_IVC = 4;
  private static final int MSG_LEN = 5;
  private static final int XFER_SIZE = 6;
  private static final int IF_OFFSET = 7;
  private static final int MSG_DATA = 8;
  private static final int MSG_CSUM = 9;

  /**
   * Both buffers are 258 bytes; the pushback stream made in init() is sized to match, so a whole
   * buffer can be unread.
   */
  private final byte[] m_buf = new byte[LxEspIdl.MAXIMUM_MSG_SIZE]; // raw read buffer
  private final byte[] m_rbuf = new byte[LxEspIdl.MAXIMUM_MSG_SIZE]; // assembled response buffer
  /**
   * Read-request template: start byte, interface id, length 2, count, offset, checksum slot.
   * readTransaction rewrites indexes 1, 3 and 4, and doTransaction fills index 5.
   */
  private final byte[] m_requestMsg = new byte[] { LxEspIdl.SOH, -1, 2, -1, -1, 0 };
  private LxSerialCommsPortal m_hostCommsPortal;
  private PushbackInputStream m_inputStream;
  private long m_timeOut;
  private volatile boolean m_isUnlocked = true;

  // Persisted name counter
  private int m_nameCount;
  private static final String s_nameRoot = "Esp";
  /**
   * Shared by all instances. readConfiguration moves it past any restored count so that generated
   * names do not repeat.
   */
  private static int s_nameCounter = 0;

  /**
   * Default constructor for externalization
   */
  public LxEspDriver() {
    try {
      // Names run Esp0, Esp1 and so on, in construction order.
      m_nameCount = s_nameCounter++;
      setName(s_nameRoot + m_nameCount);

      // hard coded default timeout in milliseconds
      m_timeOut = 10000;
    } catch (PropertyVetoException e) {
      LxLogMgr.logError("Error instantiating LxEspDriver",
          "LxEspDriver constructor", null, e);
    }
  }

  /**
   * Supports the LxiDeviceProtocolDriver signature.
   */
  public LxiDeviceClient createClient() {
    return new LxEspClient();
  }

  /**
   * Secondary constructor.
   * 
   * @param hostCommsPortal
   */
  public void init(LxiHostCommsPortal hostCommsPortal) {
    // Only serial portals are accepted; any other LxiHostCommsPortal fails this cast with
    // ClassCastException.
    m_hostCommsPortal = (LxSerialCommsPortal) hostCommsPortal;
    try {
      // The pushback capacity equals m_buf.length, so doTransaction and synchedToMsg can unread up
      // to a whole buffer.
      m_inputStream = new PushbackInputStream(m_hostCommsPortal
          .getInputStream(), m_buf.length);
    } catch (IOException e) {
      // On failure m_inputStream stays null, so isInited() reports false and doTransaction returns
      // null.
      LxLogMgr.logError("ERROR initing", "LxEspDriver.init", null, e);
    }
  }

  public boolean isInited() {
    return m_inputStream != null;
  }

  public void release() {
    // unlock() is not synchronized, so it can free a thread that is spinning inside lock() while
    // holding the monitor.
    unlock();
    // doTransaction works on local copies and checks this field after interrupts and I/O errors,
    // stopping once it is null.
    m_inputStream = null;
    m_hostCommsPortal = null;
  }

  // ///////////////////////////////////////////////////////////////////
  // ESP Transaction methods
  // ///////////////////////////////////////////////////////////////////

  /**
   * Set the byte transaction timeout. The value passed in is in units of 100
   * milliseconds.
   * 
   * @param timeout
   */
  void setTransactionTimeout(long timeout) {
    // Example: 5 gives 500 ms. The default set in the constructor is 10000 ms.
    m_timeOut = timeout * 100;
  }

  /**
   * Prevents mangling bytes stream by syncing multiple threads. This puts the
   * calling thread into a busy wait until it is allowed to process.
   */
  synchronized void lock() {
    // The spinning thread keeps the monitor, so other lock() callers block on it instead of
    // spinning; only unlock() can end this loop.
    while (!m_isUnlocked)
      Thread.yield();
    m_isUnlocked = false;
  }

  /**
   * Free the lock and the current calling thread
   * 
   */
  void unlock() {
    m_isUnlocked = true;
  }

  /**
   * Generic interface to ESP bus readTransaction protocol
   * 
   * @param interfaceId
   * @param offset
   * @param length
   * @param rxBuf
   * @return the number of bytes copied into rxBuf
   */
  int readTransaction(int interfaceId, int offset, int length, byte[] rxBuf) {
    // The shared template is rewritten in place, checksum included, so overlapping calls need
    // lock() around them. Each argument is truncated to one byte.
    int copied = 0;
    // update the template
    m_requestMsg[1] = (byte) interfaceId;
    m_requestMsg[3] = (byte) length;
    m_requestMsg[4] = (byte) offset;

    byte[] response = doTransaction(m_requestMsg);
    // response[0] is the received length byte and the data starts at response[3]. Nothing is
    // copied when it is 2 or less or when the transaction failed.
    if (response != null && response[0] > 2) {
      copied = response.length - 3;
      // Example: an 11-byte response yields 8 data bytes, clipped to rxBuf.length.
      if (rxBuf.length < copied)
        copied = rxBuf.length;
      for (int k = 0; k < copied; k++)
        rxBuf[k] = response[k + 3];
    }
    return copied;
  }

  /**
   * Generic interface to ESP bus write transaction protocol
   * 
   * @param cmdResult
   * @param dataBytes
   * @return true if the transaction got a response
   */
  boolean writeTransaction(byte[] cmdResult, byte[] dataBytes) {
    // cmdResult needs at least four bytes, and index 1 is not used. Example: 2 data bytes give an
    // 8-byte message with length 4 and the checksum at index 7.
    byte[] msg = new byte[dataBytes.length + 6];
    msg[0] = LxEspIdl.SOH; // id
    msg[1] = cmdResult[0]; // cmd
    msg[2] = (byte) (dataBytes.length + 2); // len
    msg[3] = cmdResult[2]; // idx
    msg[4] = cmdResult[3]; // vc
    System.arraycopy(dataBytes, 0, msg, 5, dataBytes.length);
    return doTransaction(msg) != null;
  }

  /*
   * Constructs the generic ESP bus protocol messages and handles all errors.
   * Transaction sequence:
   * 
   * 1.) Flush any bytes left in the port
   * 2.) Transmit the message; wait 5 milliseconds per byte
   * 3.) Receive the response until it matches the request or the timeout
   * expires. Bytes ahead of a message start are discarded; on an invalid or
   * NAK'd frame the receive buffer is pushed back past its first byte and
   * parsing restarts.
   * 4.) On errors, timeouts or invalid responses, try up to 3 times
   * 
   * NOTE: the serial port in use must already be configured and ready for
   * transmission.
   * 
   * @return the response bytes following the start and header bytes, or null
   * on failure
   * 
   * @param request
   */
  private byte[] doTransaction(byte[] request) {
    // Local copies so a concurrent release() cannot null them mid-transaction
    PushbackInputStream m_inputStream = this.m_inputStream;
    LxSerialCommsPortal m_hostCommsPortal = this.m_hostCommsPortal;
    if (m_inputStream == null || m_hostCommsPortal == null)
      return null;

    // Build the new esp message
    int frameLen = 3 + request[2];
    // The checksum goes at index 3 plus the length byte, and that index must fall inside the
    // array. Example: the read template has length 2, so its checksum lands at index 5.
    if (frameLen >= request.length) {
      LxLogMgr.log("ESP Driver called with invalid message.",
          "LxEspDriver.doTransaction");
      return null;
    }
    request[frameLen] = 0;
    // Byte arithmetic wraps, so the checksum is the sum of the preceding bytes modulo 256.
    for (int k = 0; k < frameLen; k++)
      request[frameLen] += request[k];

    // Get the responses
    byte[] m_rbuf = this.m_rbuf;
    // Up to three attempts. The expected count example: request[3] of 4 expects 14 bytes. The 0xFF
    // fill keeps m_rbuf[0] off the start byte until one is copied in, and it leaves no stale frame
    // to match.
    for (int k = 0; k <= 2; k++) {
      // Expected transfer size: 2 bytes per requested item plus frame overhead
      int expectedCnt = request[3] * 2 + 6;
      // reset the receive buffer
      for (int i = 0; i < m_rbuf.length; i++)
        m_rbuf[i] = (byte) 0xFF;

      try {
        // Ensure the buffer is void of any zombie bytes
        int flushed = m_inputStream.read(m_buf, 0,
            Math.min(m_inputStream.available(), m_buf.length));
        if (flushed > 0)
          flushBuf(flushed, m_buf);
        flushed = m_hostCommsPortal.read(m_buf);
        // This only logs the bytes; the read has already taken them from the port.
        if (flushed > 0)
          flushBuf(flushed, m_buf);

        // Transmit the request
        m_hostCommsPortal.write(request);

        // Wait a min of 5ms per byte to transmit the message
        try {
          Thread.currentThread();
          // Example: a 6-byte request waits 30 ms.
          Thread.sleep(5 * request.length);
        } catch (InterruptedException e) {
          // A null field means release() ran. Otherwise the interrupt is logged and the
          // transaction carries on.
          if (null == this.m_inputStream)
            return null;
          LxLogMgr.log("Transmit interrupted", "LxEspDriver.doTransaction",
              null, e);
        }

        // Wait for the response
        int pos = 0;
        // The deadline is set once per attempt and is not extended when the frame is
        // resynchronised.
        try {
          // Get the timer now
          long timer = initTimer(m_timeOut);
          while (expectedCnt > 0) {
            // Reads no more bytes than are still expected.
            int available = m_inputStream.read(m_buf, 0, expectedCnt);
            if (available > 0) {
              // Until a start byte sits at m_rbuf[0], leading noise in each new chunk is dropped
              // first.
              if (m_rbuf[0] != LxEspIdl.SOH) // check for id
                available = synchedToMsg(m_inputStream, available, m_buf);
              // Remove potential trailing bytes from the buffer
              int cnt = expectedCnt > available ? available : expectedCnt;
              System
                  .arraycopy(/* src */m_buf, 0,
                      /* dest */m_rbuf, pos,
                      /* length */cnt);
              pos += cnt;
              expectedCnt -= cnt;

              // Check the received message
              int cmdResult = checkMsgFrame(m_rbuf, pos);
              // A matching command byte means checkMsgFrame accepted the checksum. Example:
              // m_rbuf[3] of 4 returns the 11 bytes m_rbuf[2..12].
              if (request[1] == cmdResult) {
                // Extract the message returning
                byte[] response = new byte[3 + 2 * m_rbuf[3]];
                for (int i = 0; i < response.length; i++)
                  response[i] = m_rbuf[i + 2];
                return response;
              }
              // A result of 0 means the frame is still incomplete, so reading continues.
              if (cmdResult != 0) {
                // unrecognized response, try again
                if (!tryAgain(k, cmdResult, request, m_rbuf))
                  return null;
                // Any other result, such as an ESP error frame, is handled by a fresh send on the
                // next attempt.
                if (cmdResult != -1 && cmdResult != LxEspIdl.NAK)
                  break;
                // invalid or NAK: push back all but the first byte and resync
                m_inputStream.unread(m_rbuf, 1, pos - 1);
                // The expected count and the buffer are reset so that the pushed-back bytes, minus
                // the old first byte, are parsed as a new frame.
                expectedCnt = request[3] * 2 + 6;
                pos = 0;
                // reset the buffer
                for (int i = 0; i < m_rbuf.length; i++)
                  m_rbuf[i] = (byte) 0xFF;
              }
            }
            if (isTimerExpired(timer)) {
              // tryAgain with count 2 always returns false, so a timeout ends the transaction with
              // null and no further attempt.
              if (!tryAgain(2, 0, request, m_rbuf))
                return null;
              break;
            }
            // polling latency
            try {
              Thread.currentThread();
              Thread.sleep(33);
            } catch (InterruptedException e) {
              if (null == this.m_inputStream)
                return null;
              LxLogMgr.log("Thread interrupted", "LxEspDriver.doTransaction",
                  null, e);
            }
          }
        } catch (IOException e) {
          // retry unless this was the last attempt
          if (null == this.m_inputStream)
            return null;
          // Read errors on the first two attempts fall through to a fresh send.
          if (k >= 2) {
            LxLogMgr.logError("ERROR reading", "LxEspDriver.doTransaction",
                null, e);
            return null;
          }
        }
      } catch (IOException e) {
        if (null == this.m_inputStream)
          return null;
        // The same applies to errors while flushing or writing.
        if (k >= 2) {
          LxLogMgr.logError("ERROR writing", "LxEspDriver.doTransaction",
              null, e);
          return null;
        }
      }
    }
    // Reached only when all three attempts ended by a break.
    LxLogMgr.log("ESP transaction error.", "LxEspDriver.doTransaction");
    return null;
  }

  /**
   * Checks the rbuf array to verify it contains a valid response to the
   * request.
   * 
   * @param msg
   * @param msgLen
   * @return the frame's command byte, 0 if the frame is still incomplete, -1
   *         if invalid, 0x15 on NAK/XOFF
   */
  private int checkMsgFrame(byte[] msg, int msgLen) {
    int state = IDLE;
    int remaining = 0;
    byte calc_csum = 0;

    // A length past the array counts as invalid rather than being read out of bounds.
    if (msgLen > msg.length)
      return -1;
    for (int k = 0; k < msgLen;) {
      switch (state) {
        case IDLE:
          // Bytes before the start byte are skipped. A NAK or XOFF seen there ends the check at
          // once.
          switch (msg[k]) {
            case LxEspIdl.SOH: // Message received starting
              state = HEADER;
              k++;
              break;
            case LxEspIdl.NAK: // Nak/Xoff
            case LxEspIdl.DEPRECATED_NAK:
              return LxEspIdl.NAK;
            default: // not received
              k++;
              break;
          }
          break;
        case HEADER: // Header byte received
          // 0x37 is tested first because its high bit is clear, and the check below would reject
          // it. A repeated start byte keeps the parser in HEADER.
          if (LxEspIdl.IVC_ID == msg[k]) {
            state = MSG_IVC;
          } else {
            if ((msg[k] & 0x80) == 0)
              return -1;
            state = MSG_ID;
          }
          if (LxEspIdl.SOH == msg[k])
            state = HEADER;
          k++;
          break;

        case MSG_ID:
          // The byte after the header gives the data length, read as a signed byte.
          remaining = msg[k];
          state = MSG_LEN;
          k++;
          break;

        case MSG_IVC:
          remaining = msg[k];
          // An 0x37 frame carries 0 or 1 bytes; any other count is invalid.
          if (0 == remaining) { // Null message
            state = MSG_CSUM;
          } else if (1 == remaining) {
            state = MSG_LEN;
          } else {
            return -1;
          }
          k++;
          break;

        case MSG_LEN:
          // Count down the bytes to skip before the last data byte
          if (0 == (--remaining)) {
            // MSG_DATA reuses the same index, so a length L puts the checksum at index 3 + L.
            // Example: L of 4 needs 8 bytes before the checksum is checked.
            state = MSG_DATA;
            continue;
          }
          k++;
          break;

        case MSG_DATA:
          state = MSG_CSUM;
          k++;
          break;

        case MSG_CSUM: // Ready to calculate checksum
          // The checksum is taken as the last byte received and msg[1] is returned as the command,
          // so the frame must start at index 0 and end at msgLen - 1.
          for (int i = 0; i < msgLen - 1; i++)
            calc_csum += msg[i];
          if (calc_csum != msg[msgLen - 1]) // checksum mismatch
            return -1;
          return msg[1];
      }
    }
    return 0; // unable to validate: still not enough data in buffer to do so
  }

  /**
   * Logs the first flushed bytes as two-digit uppercase hex, so 0x0A appears as 0A. The buffer is
   * not changed.
   */
  private void flushBuf(int flushed, byte[] buf) {
    // Log the discarded bytes in hex
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < flushed; i++) {
      String padZero = Integer.toHexString(0xFF & buf[i]);
      if (padZero.length() < 2)
        sb.append("0");
      sb.append(padZero.toUpperCase());
    }

    LxLogMgr.log("Flushed " + flushed + " bytes from comport: " + sb.toString(),
        "LxEspDriver.doTransaction");
  }

  /**
   * Returns an absolute wall-clock deadline in milliseconds.
   */
  private long initTimer(long timeInMillis) {
    return System.currentTimeMillis() + timeInMillis;
  }

  private boolean isTimerExpired(long deadline) {
    return (System.currentTimeMillis()) >= deadline;
  }

  /**
   * Discards any bytes ahead of the message start byte and moves the
   * remaining bytes to the front of the buffer.
   * 
   * @param inputStream
   * @param available
   * @param buf
   * @return the number of bytes now at the front of the buffer
   */
  private int synchedToMsg(
      PushbackInputStream inputStream,
      int available,
      byte[] buf) {
    int invalid = 0, chksum = 0, k;
    int msgLen = 0;
    // Stops at the first 0x01 or at the end of the data.
    for (k = 0; k < available && buf[k] != LxEspIdl.SOH; k++)
      if ((LxEspIdl.NAK == buf[k]) || (LxEspIdl.DEPRECATED_NAK == buf[k])) // nack/xoff recvd
        invalid = LxEspIdl.NAK;

    // When the start byte is already first, the count is returned unchanged.
    if (k != 0) {
      flushBuf(k, buf);
      try {
        int rcnt = available - k;
        // If no start byte was found, rcnt is 0 and the original count and buffer are returned.
        if (rcnt > 0) {
          inputStream.unread(buf, k, rcnt);
          // The re-read may return fewer than rcnt bytes, and that smaller count is what the
          // caller copies.
          return inputStream.read(buf, 0, rcnt);
        }
      } catch (IOException e) {
        LxLogMgr.logError("Error in pushback unread",
            "LxEspDriver.doTransaction", null, e);
      }
    }
    return available;
  }

  /**
   * Logs the failed request and response and determines if another try
   * should be made.
   * 
   * @param count
   * @param msgId
   * @param request
   * @param rcvd
   * @return boolean
   */
  private boolean tryAgain(int count, int msgId, byte[] request, byte[] rcvd) {
    String mark;
    StringBuffer sb = new StringBuffer();
    switch (msgId) {
      case 0:
        mark = "ESP response timeout";
        break;
      case -1:
        mark = "ESP invalid response";
        break;
      case LxEspIdl.NAK:
        mark = "ESP request NAK'd";
        break;
      case LxEspIdl.IVC_ID:
        // rcvd[3] holds the code byte of an 0x37 frame.
        mark = "ESP error code " + Integer.toHexString(0xFF & rcvd[3]);
        break;
      default:
        mark = "ESP invalid response";
        break;
    }

    // dump the request to the message buffer
    sb.append(" - request:  ");
    for (int i = 0; i < request.length; i++) {
      String padZero = Integer.toHexString(0xFF & request[i]);
      if (padZero.length() < 2)
        sb.append("0");
      sb.append(padZero.toUpperCase());
    }
    LxLogMgr.log(mark + sb.toString(), "LxEspDriver.tryAgain");

    // dump the response to the message buffer
    sb.setLength(0);
    sb.append(" - response: ");
    // The whole 258-byte buffer is logged, including the 0xFF fill.
    for (int i = 0; i < rcvd.length; i++) {
      String padZero = Integer.toHexString(0xFF & rcvd[i]);
      if (padZero.length() < 2)
        sb.append("0");
      sb.append(padZero.toUpperCase());
    }
    LxLogMgr.log(mark + sb.toString(), "LxEspDriver.tryAgain");
    // True only for attempts 0 and 1, so a third failure ends the transaction.
    return count < 2;
  }

  // ///////////////////////////////////////////////////////////////////////////////////////////
  // Persistence methods
  // ///////////////////////////////////////////////////////////////////////////////////////////
  public void readConfiguration(LxiStoredInfoReader si)
      throws ObjectStreamException, PropertyVetoException {

    // Restore the name count and keep the static counter ahead of it
    try {
      m_nameCount = si.getIntValue("nameCount");
      // Example: restoring 7 sets the counter to 8, so the next generated name is Esp8.
      if (m_nameCount >= s_nameCounter)
        s_nameCounter = m_nameCount + 1;
    } catch (LxMissingConfigurationException e) { 
      // No stored count; keep the generated one
    }
  }

  /**
   * LxEspDriver writes the name count to its own data store
   * @param writer
   * @throws IOException
   */
  public void writeConfiguration(LxiStoredInfoWriter writer) 
      throws IOException {
    writer.setValue("nameCount", m_nameCount);
  }

  
  // ////////////////////////////////////////////
  // Property iface methods
  // ////////////////////////////////////////////
  public void getProperties(LxDeviceProps props) {
  }

  public void setProperties(LxDeviceProps props) {
  }
}
