package com.alvibex.dpg.modem;

import com.alvibex.dpg.beans.LxBaseExternalizableBean;
import com.alvibex.dpg.io.LxCharMapReader;
import com.alvibex.dpg.io.LxCharMapWriter;
import com.alvibex.dpg.io.LxCommunicationInterruptedException;
import com.alvibex.dpg.io.LxCommunicationTimeoutException;
import com.alvibex.dpg.io.LxExpandUnprintablesCharacterMap;
import com.alvibex.dpg.io.LxNullCharacterMap;
import com.alvibex.dpg.io.LxObservableReader;
import com.alvibex.dpg.io.LxObservableWriter;
import com.alvibex.dpg.io.LxiCharacterMap;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogSource;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.rs232.LxCommPortIdentifier;
import com.alvibex.dpg.rs232.LxSerialPort;
import com.alvibex.dpg.rs232.LxUnsupportedCommOperationException;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Date;
import java.util.Vector;

/**
 * Modem controller object.
 */
public class LxModem extends LxBaseExternalizableBean {

  // Public methods/impl

  public LxModem() {
    // The name passed to the base bean is null.
    this(null);
  }

  public LxModem(String name) {
    super(name);
  }

  // Properties

  public final static String PORT_PROPNAME               = "serialPort";
  public final static String COMM_SPEED_PROPNAME         = "commSpeed";
  public final static String DATABITS_PROPNAME           = "dataBits";
  public final static String PARITY_PROPNAME             = "parity";
  public final static String STOPBITS_PROPNAME           = "stopBits";
  public final static String CONNECT_STRING_PROPNAME     = "connectString";
  public final static String EXTERNAL_LINE_PREFIX_PROPNAME = "externalLinePrefix";
  public final static String DISABLE_CALL_WAITING_PREFIX_PROPNAME = "disableCallWaitingPrefix";
  public final static String CHARACTER_MAP_PROPNAME      = "characterMap";
  public final static String MODEM_INITIALIZATION_PROPNAME = "modemInitializationString";
  public final static String MODEM_RESET_PROPNAME        = "modemResetString";
  public final static String MODEM_ATTENTION_PROPNAME    = "modemAttentionString";
  public final static String MODEM_DIAL_PROPNAME         = "modemDialString";
  public final static String MODEM_HANGUP_PROPNAME       = "modemHangupString";

  // Serial port

  public void setSerialPort(String name) throws PropertyVetoException {
    // A veto leaves the old name and fires no change event. A new name does not reopen the port;
    // open() reads it when called.
    fireVetoableChange(PORT_PROPNAME, m_portName, name);
    String oldValue = m_portName;
    m_portName = name;
    firePropertyChange(PORT_PROPNAME, oldValue, m_portName);
  }

  public String getSerialPort() {
    return m_portName;
  }

  // Constants

  public static final LxModemState
  COMMAND_STATE = new LxModemState("Command State", false),
  CONNECT = new LxModemState("Connect", false),
  RING = new LxModemState("Ring", true),
  NO_CARRIER = new LxModemState("No Carrier", true),
  ERROR = new LxModemState("Error", true),
  NO_DIALTONE = new LxModemState("No Dial Tone", true),
  BUSY = new LxModemState("Busy", true),
  NO_ANSWER = new LxModemState("No Answer", true),
  SERIAL_PORT_OPEN = new LxModemState("Serial Port Open", false),
  SERIAL_PORT_CLOSED = new LxModemState("Serial Port Closed", false),
  INTERRUPTED = new LxModemState("Communications Interrupted", false);

  public static final String DEFAULT_CALL_WAITING_PREFIX = "";
  public static final String DEFAULT_EXTERNAL_LINE = "";
  public static final String DEFAULT_MODEM_INIT = "ATE1L0M1Q0V1X4";
  public static final String DEFAULT_MODEM_RESET = "AT&F";
  public static final String DEFAULT_MODEM_ATTENTION = "+++";
  public static final String DEFAULT_MODEM_DIAL = "ATDT";
  public static final String DEFAULT_MODEM_HANGUP = "ATH";

  public static final String RETURN_TO_COMMAND_STATE = ";";

  // Modem command strings

  public void setExternalLinePrefix(String prefix) {
    String oldValue = m_externalLinePrefix;
    m_externalLinePrefix = prefix;
    firePropertyChange(EXTERNAL_LINE_PREFIX_PROPNAME, oldValue, m_externalLinePrefix);
  }

  public String getExternalLinePrefix() {
    return m_externalLinePrefix;
  }

  public void setDisableCallWaitingPrefix(String prefix) {
    String oldValue = m_disableCallWaitingPrefix;
    m_disableCallWaitingPrefix = prefix;
    firePropertyChange(DISABLE_CALL_WAITING_PREFIX_PROPNAME, oldValue,
                       m_disableCallWaitingPrefix);
  }

  public String getDisableCallWaitingPrefix() {
    return m_disableCallWaitingPrefix;
  }

  public void setModemInitializationString(String modemInit) {
    String oldValue = m_modemInitializationString;
    m_modemInitializationString = modemInit;
    firePropertyChange(MODEM_INITIALIZATION_PROPNAME, oldValue,
                       m_modemInitializationString);
  }

  public String getModemInitializationString() {
    return m_modemInitializationString;
  }

  public void setModemResetString(String modemReset) {
    String oldValue = m_modemResetString;
    m_modemResetString = modemReset;
    firePropertyChange(MODEM_RESET_PROPNAME, oldValue, m_modemResetString);
  }

  public String getModemResetString() {
    return m_modemResetString;
  }

  public void setModemAttentionString(String modemAttention) {
    String oldValue = m_modemAttentionString;
    m_modemAttentionString = modemAttention;
    firePropertyChange(MODEM_ATTENTION_PROPNAME, oldValue,
                       m_modemAttentionString);
  }

  public String getModemAttentionString() {
    return m_modemAttentionString;
  }

  public void setModemDialString(String modemDial) {
    String oldValue = m_modemDialString;
    m_modemDialString = modemDial;
    firePropertyChange(MODEM_DIAL_PROPNAME, oldValue, m_modemDialString);
  }

  public String getModemDialString() {
    return m_modemDialString;
  }

  public void setModemHangupString(String modemHangup) {
    String oldValue = m_modemHangupString;
    m_modemHangupString = modemHangup;
    firePropertyChange(MODEM_HANGUP_PROPNAME, oldValue, m_modemHangupString);
  }

  public String getModemHangupString() {
    return m_modemHangupString;
  }

  // Stored configuration

  @Override
  public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException {
    // A null port name is not written. Comm speed, data bits, parity, stop bits and the character
    // map are not stored, so they return to field defaults.
    if (getSerialPort() != null) {
      writer.setValue(PORT_PROPNAME, getSerialPort());
    }
    writer.setValue(EXTERNAL_LINE_PREFIX_PROPNAME, getExternalLinePrefix());
    writer.setValue(DISABLE_CALL_WAITING_PREFIX_PROPNAME, getDisableCallWaitingPrefix());
    writer.setValue(MODEM_INITIALIZATION_PROPNAME, getModemInitializationString());
    writer.setValue(MODEM_RESET_PROPNAME, getModemResetString());
    writer.setValue(MODEM_ATTENTION_PROPNAME, getModemAttentionString());
    writer.setValue(MODEM_DIAL_PROPNAME, getModemDialString());
    writer.setValue(MODEM_HANGUP_PROPNAME, getModemHangupString());
  }

  @Override
  public void readConfiguration(LxiStoredInfoReader reader)
  throws PropertyVetoException, ObjectStreamException {
    // The port goes first. A vetoed port change throws before any command string is read.
    setSerialPort(reader.getStringValue(PORT_PROPNAME));
    setExternalLinePrefix(reader.getStringValue(EXTERNAL_LINE_PREFIX_PROPNAME));
    setDisableCallWaitingPrefix(reader.getStringValue(DISABLE_CALL_WAITING_PREFIX_PROPNAME));
    setModemInitializationString(reader.getStringValue(MODEM_INITIALIZATION_PROPNAME));
    setModemResetString(reader.getStringValue(MODEM_RESET_PROPNAME));
    setModemAttentionString(reader.getStringValue(MODEM_ATTENTION_PROPNAME));
    setModemDialString(reader.getStringValue(MODEM_DIAL_PROPNAME));
    setModemHangupString(reader.getStringValue(MODEM_HANGUP_PROPNAME));
  }

  // Comm port characteristics

  public final void setCommSpeed(int commSpeed) {
    Integer oldValue = new Integer(m_commSpeed);
    m_commSpeed = commSpeed;
    firePropertyChange(COMM_SPEED_PROPNAME, oldValue,
                       new Integer(m_commSpeed));
  }

  public final int getCommSpeed() {
    return m_commSpeed;
  }

  public void setDataBits(int dataBits) {
    Integer oldValue = new Integer(m_dataBits);
    m_dataBits = dataBits;
    firePropertyChange(DATABITS_PROPNAME, oldValue,
                       new Integer(m_dataBits));
  }

  public final int getDataBits() {
    return m_dataBits;
  }

  public void setParity(int parity) {
    Integer oldValue = new Integer(m_parity);
    m_parity = parity;
    firePropertyChange(PARITY_PROPNAME, oldValue,
                       new Integer(m_parity));
  }

  public final int getParity() {
    return m_parity;
  }

  public void setStopBits(int stopBits) {
    Integer oldValue = new Integer(m_stopBits);
    m_stopBits = stopBits;
    firePropertyChange(STOPBITS_PROPNAME, oldValue,
                       new Integer(m_stopBits));
  }

  public final int getStopBits() {
    return m_stopBits;
  }

  /**
   * Sets the character map being used to map between Java chars and bytes.
   * <P>
   * Since this method acts as a property accessor this method will throw
   * a PropertyVetoException in the event that the "characterMap" property
   * change event is vetoed.<BR>
   * The map is not applied until a connection is established; until then
   * the default map stays in use.
   *
   * @param		characterMap		Character map instance.
   * @throws		PropertyVetoException	Change vetoed.
   * @see		LxiCharacterMap
   */
  public void setCharacterMap (LxiCharacterMap characterMap)
  throws PropertyVetoException {
    // Logging and the change event happen only after no listener vetoed.
    fireVetoableChange(CHARACTER_MAP_PROPNAME, m_charMap, characterMap);
    LxiCharacterMap oldCharacterMap = m_charMap;
    m_charMap = characterMap;
    log("CharacterMap set to " + m_charMap, "LxModem.setCharacterMap", null);
    firePropertyChange(CHARACTER_MAP_PROPNAME, oldCharacterMap, m_charMap);
  }

  public final LxiCharacterMap getCharacterMap () {
    return m_charMap;
  }

  protected final void setConnectString(String newConnectString) {
    String oldConnectString = m_connectString;
    m_connectString = newConnectString;
    firePropertyChange(CONNECT_STRING_PROPNAME, oldConnectString, 
                       m_connectString);
  }

  public final String getConnectString() {
    return m_connectString;
  }

  // I/O

  protected synchronized LxSerialPort getPort() {
    return m_port;
  }

  //***************************************************************************

  /**
   * Open the port using the default port name.  Calls open(portName).
   *
   * @throws		IOException	Data transfer error on attempting to open port
   */

  public synchronized void open()
  throws IOException, LxCommunicationTimeoutException {
    open(getSerialPort());
  }

  //***************************************************************************

  /**
   * Opens the serial connection using the port name specified.
   *
   * @throws		IOException	Data transfer error on attempting to open port
   */

  public synchronized void open(String portName)
  throws IOException, LxCommunicationTimeoutException {
    open(LxCommPortIdentifier.getPortIdentifier(portName));
  }

  //***************************************************************************

  /**
   * Opens the serial connection using the LxCommPortIdentifier.
   *
   * @param		id		The LxCommPortIdentifier object used to open the serial port.
   * @throws		IOException	Error trying to open port
   * @see		LxSerialPort
   */

  public synchronized void open(LxCommPortIdentifier id)
  throws IOException, LxCommunicationTimeoutException {

    // FLUSH_PORT_DELAY serves both as the open argument here and as the drain time in
    // open(LxSerialPort). The bean's name is passed along with it.
    open(id.openPort(getName(), FLUSH_PORT_DELAY));
  }

  //***************************************************************************

  /**
   * Opens the serial port on the LxSerialPort object specified and begins reading/sending data through
   * the LxModem object.
   *
   * @param		port		The serial port you wish this modem to be connected on
   * @throws		IOException	Error trying to open the port
   */

  public synchronized void open(LxSerialPort port)
  throws IOException, LxCommunicationTimeoutException {
    // Any previously open port is closed first, so one LxModem drives at most one port.
    close(); // Closing already open port
    m_port = port;
    try {
    log("Opening modem on " + port.getName(), "LxModem.open", null);
    log("setSerialPortParams (" + m_commSpeed + "," + m_dataBits + "," +
        m_stopBits + "," + m_parity + ")", "LxModem.open", null);
    // Argument order is speed, data bits, stop bits, parity, which differs from the field
    // declaration order.
    m_port.setSerialPortParams(m_commSpeed, m_dataBits, m_stopBits, m_parity);
    m_port.setDTR(true);
    // Both directions start on the default map. The configured map is installed only by setStatus
    // on a connection.
    m_currentCharMap = m_defaultCharMap;
    // Prepare output stream - writes each char as a single byte
    final OutputStream outstream = m_port.getOutputStream();
    Writer copOut =
      new Writer(outstream) {
        public void write(char[] cbuf, int off, int len)
        throws IOException {
          // Each char is truncated to its low 8 bits. Only chars up to 0xFF survive unchanged,
          // which is why a character map sits in front of this writer.
          for (int i = off; i < off + len; i++)
            outstream.write((byte) cbuf[i]);
        }
        public void flush() throws IOException {
          outstream.flush();
        }
        public void close() throws IOException {
          outstream.close();
        }
      };
    m_charMapOut = new LxCharMapWriter(copOut, m_defaultCharMap);
    // Listeners hear outgoing text before character mapping and incoming text after it, because
    // the observable streams wrap the map streams.
    m_observableOut = new LxObservableWriter(m_charMapOut);
    m_observableOut.addTextListener(m_teMulticaster);
    m_out = m_observableOut;
    // Prepare input stream - reads one byte at a time
    final InputStream instream = m_port.getInputStream();
    Reader copIn = new Reader(instream) {
      // Method violates Reader contract!
      public synchronized int read(char[] cbuf, int off, int len)
      throws IOException {
        int b;
        if ((b = instream.read()) == -1) {
          return -1;
        }
        cbuf[off] = (char) b;
        return 1;
      }
      public void close() throws IOException {
        instream.close();
      }
    };
    m_charMapIn = new LxCharMapReader(copIn, m_defaultCharMap);
    m_observableIn = new LxObservableReader(m_charMapIn);
    m_observableIn.addTextListener(m_teMulticaster);
    m_in = m_observableIn;
    // Initialise connect string to reflect connect state
    setConnectString("");
    // Empty serial port
    readUntil(FLUSH_PORT_DELAY);
    m_serialPortOpen = true;
    m_status = SERIAL_PORT_OPEN;
    } finally {
      if (!m_serialPortOpen) {
        m_port.closePort();
      }
    }
  }

  //***************************************************************************

  /** Sends AT commands to modem, attempts to initialise modem.
   * @param timeout Timeout to wait for modem response.
   */
  public synchronized void initialize(long timeout)
  throws IOException, LxCommunicationTimeoutException {
    log("Initializing modem: '" + getModemInitializationString() + "'",
        "LxModem.initialize", null);
    // Stale pending input is discarded first so it is not mistaken for the reply. The reply read
    // afterwards is only logged, and the state is not updated.
    readUntilFlushed();
    sendLine(getModemInitializationString());
    readUntil(timeout);
  }

  //***************************************************************************

  /** Sends the modem reset string to the modem.
   * @param timeout Timeout to wait for modem response.
   */
  public synchronized void reset(long timeout)
  throws IOException, LxCommunicationTimeoutException {
    log("Resetting modem: '" + getModemResetString() + "'", "LxModem.reset", null);
    readUntilFlushed();
    sendLine(getModemResetString());
    readUntil(timeout);
  }

  //***************************************************************************

  /**
   * Connect to a destination phone number.
   *
   * @param		phoneNumber	Destination number in correct format.
   * @param		waitFor		Timeout for waiting for final connection status.
   * @return		TRUE if connect, FALSE if no connection.
   * @throws		LxCommunicationTimeoutException Time allowed has elapsed
   * @throws            IOException     Data transfer error
   * @see		LxModem#getConnectString
   */

  public synchronized boolean connect(String phoneNumber, long waitFor)
  throws IOException, LxCommunicationTimeoutException  {
    // Built as dial string, a space, external line prefix, call-waiting prefix, then the number.
    // For example, "ATDT", "9", "" and "123" give "ATDT 9123".
    StringBuffer dialString = new StringBuffer(getModemDialString());
    dialString.append(' ');
    dialString.append(getExternalLinePrefix());
    dialString.append(getDisableCallWaitingPrefix());
    dialString.append(phoneNumber);

    log("Dialing '" + dialString + "'", "LxModem.connect(" + waitFor + ")", null);
    // Cleared before dialing, so a failed call leaves "" and getConnectSpeed returns 0.
    setConnectString("");
    readUntilFlushed();
    sendLine(dialString.toString());
    long endTime = System.currentTimeMillis() + waitFor;
    String s = "";
    // Lines that are not status lines are skipped, including the echoed dial command and the empty
    // line produced by a CR LF pair. Each readln gets only the time left before endTime.
    while (!isModemStatusString(s)) {
      s = readln(endTime - System.currentTimeMillis());
    }
    setStatus(s);
    boolean connected;
    connected = getStatus() == CONNECT;
    log("Result=" + connected, "LxModem.connect", null);
    return connected;
  }

  /** Tries to parses the connect string returned from the modem to get the
    * speed of the connection.  If it can't, it returns 0 (e.g. modem doesn't
    * give an "int connect speed" type connect string).
    */
  public int getConnectSpeed() {
    int baudRate = 0;
    String connectString = getConnectString();
    if (connectString.length() == 0) {
      return 0;
    }
    // Gets the prefix of the string containing any digits
    int i, j;
    String baud = "";
    // Takes the run of leading decimal digits. For example, "9600/ARQ" gives 9600, "ABC" gives 0,
    // and a digit run too long for an int fails to parse and also gives 0.
    for (i=0, j=0;
             i < connectString.length() &&
               Character.digit(connectString.charAt(i), 10) != -1; i++) {
      j++;
    }
    if (j > 0) {
      baud = connectString.substring(0, j);
      try {
        // Failing to parse is treated as no reported speed.
        baudRate = Integer.parseInt(baud, 10);
      }
      catch (NumberFormatException e) {}
    }
    return baudRate;
  }

  /** Attempts to set the port to the speed returned from the modem.  If it
    * can't find the modem's speed, or it can't set the port speed to that
    * specified by the modem (or that which is currently set is already that
    * specified), it returns false.
    */
  public boolean adjustPortSpeed() {
    int baudRate = getConnectSpeed();
    // The port is left alone when no speed was reported or it already runs at that speed.
    if (baudRate <= 0 || baudRate == getCommSpeed()) {
      return false; // no speed reported, or already running at that speed
    }
    log("Setting serial port speed to " + baudRate, "LxModem.adjustPortSpeed",
        null);
    try {
      // The port is changed first, so commSpeed is updated only if the port accepted the new
      // speed.
      m_port.setSerialPortParams(baudRate, m_dataBits, m_stopBits, m_parity);
      setCommSpeed(baudRate);
      return true;
    }
    catch (LxUnsupportedCommOperationException e) {
      log("Error setting serial port speed", "LxModem.adjustPortSpeed", e);
      return false;
    }
  }

  /** Interrupts the modem.
    * @return true if interrupted, false otherwise.
    * @throws IOException Error on data transfer
    * @throws LxCommunicationTimeoutException Time allowed has elapsed without achieving interrupt
    * @throws LxCommunicationInterruptedException Sleep interrupted
    */ 
  public boolean interrupt(long timeout)
  throws IOException, LxCommunicationTimeoutException,
         LxCommunicationInterruptedException {
    log("Interrupting modem", "LxModem.interrupt(" + timeout + ")", null);
    if (getStatus() == CONNECT) {
      try {
        // The attention string is surrounded by a second of silence each side, because the AT
        // command set only recognises the escape when it is isolated by guard time. It is sent
        // without a CR.
        Thread.sleep(1000);
        send(getModemAttentionString());
        Thread.sleep(1000);
      }
      catch (InterruptedException e) {
        log("INTERRUPTED", "LxModem.interrupt", null);
        throw new LxCommunicationInterruptedException("Interrupted in LxModem.interrupt");
      }
    }
    else if (getStatus() == COMMAND_STATE) {
      readUntilFlushed();
      return true;
    }
    else {
      // Any other state gets a plain "AT" to provoke an "OK" that readAck can wait for.
      sendLine("AT");
      try {
        Thread.sleep(1000);
      }
      catch (InterruptedException e) {
        log("INTERRUPTED", "LxModem.interrupt", null);
        throw new LxCommunicationInterruptedException("Interrupted in LxModem.interrupt");
      }
    }
    return readAck(timeout);
  }

  /** Hangs up the modem.
    * @return true if hung-up, false otherwise.
    * @throws IOException Error in transfer of data
    * @throws LxCommunicationTimeoutException Data transfer could not be achieved withing the allotted time
    */
  public boolean hangup(long timeout)
  throws IOException, LxCommunicationTimeoutException {
    try {
      // A timeout while interrupting is ignored so the hangup string is still sent. Other
      // exceptions from interrupt propagate and skip the hangup.
      interrupt(timeout);
    }
    catch (LxCommunicationTimeoutException e) {}
    log("Hanging up", "LxModem.hangup(" + timeout + ")", null);
    sendLine(getModemHangupString());
    boolean hungUp = readAck(timeout);
    log("Result=" + hungUp, "LxModem.hangup", null);
    return hungUp;
  }

  /**
   * Close the serial connection to the remote port and set the status to
   * SERIAL_PORT_CLOSED.
   */

  public synchronized void close() {
    if (m_serialPortOpen) {
      log("Closing serial port " + m_port, "LxModem.close", null);
      m_port.closePort();
      // The flag and listener removal happen only for an open port. The state becomes
      // SERIAL_PORT_CLOSED even when nothing was open.
      m_serialPortOpen = false;
      // Detaches the multicaster so streams from the closed port no longer reach this modem's
      // listeners.
      m_observableIn.removeTextListener(m_teMulticaster);
      m_observableOut.removeTextListener(m_teMulticaster);
    }
    m_status = SERIAL_PORT_CLOSED;
  }

  // Low-level I/O - avoids logging overhead

  private final LxModem sendChar(char datum) throws IOException {
    // Same as send(char) but without logging, for use inside the per-character loop of
    // send(String).
    m_out.write(datum);
    m_out.flush();
    return this;
  }

  /** Sends a character to modem. */
  public final LxModem send(char datum) throws IOException {
    log(String.valueOf(datum), "LxModem.send(char)", null);
    m_out.write(datum);
    m_out.flush();
    return this;
  }

  /** Sends string to modem, logs string sent. A newline is NOT appended. */
  public synchronized LxModem send(String datum) throws IOException {
    log(datum, "LxModem.send(String)", null);
    int i, n = datum.length();
    // Characters go out one at a time with a flush after each, and the string is logged once
    // rather than per character.
    for (i = 0; i < n; i++) {
      sendChar(datum.charAt(i));
    }
    return this;
  }

  /** Sends string to modem, appending a carriage return and flushing the
    * output stream.
    */
  public synchronized void sendLine(String datum) throws IOException {
    // Only a CR is appended, with no LF.
    send(datum + '\r');
  }

  /** Gets next character available on modem line. Blocks if no character
    * currently available.
    */
  public synchronized char read()
  throws IOException, LxCommunicationInterruptedException {
    int i = -1;
    while (i == -1) {
      try {
        i = m_in.read();
        if (i == -1) {
          // Sleep rather than consume CPU
          Thread.sleep(BLOCKING_DELAY);
        }
      }
      catch (InterruptedException e) {
        log("INTERRUPTED", "LxModem.read()", null);
        throw new LxCommunicationInterruptedException("Interrupted in LxModem.read()");
      }
    }
    return (char) i;
  }

  /** Gets next character available on modem line. Waits for specified amount
    * of time before quitting if no character is received.
    */
  public synchronized char read(long timeout)
  throws IOException, LxCommunicationTimeoutException,
         LxCommunicationInterruptedException {
    // Converts a relative timeout into the absolute end time readCharUntil expects.
    return readCharUntil(System.currentTimeMillis() + timeout);
  }

  /** Reads a line from the modem.
    * @return The line read, without the line terminator.
    */
  public synchronized String readln()
  throws IOException, LxCommunicationTimeoutException {
    StringBuffer sb = new StringBuffer(40);
    // Either CR or LF ends a line, so a CR LF pair yields an extra empty line on the next call.
    // There is no time limit here.
    char c = read();
    while (c != LF && c != CR) {
      sb.append(c);
      c = read();
    }
    String s = sb.toString();
    log(s, "LxModem.readln", null);
    return s;
  }

  /** Reads a line from the modem, appending it to sb. If a line could not be
    * read in the specified time, then an exception will be thrown.
    * @return Contents of sb after the line has been appended.
    * @param timeout Time to wait for modem response.
    */
  public synchronized String readln(StringBuffer sb, long timeout)
  throws IOException, LxCommunicationTimeoutException {
    // The timeout covers the whole line, not each character. The terminator is not appended, and
    // the returned text includes anything already in sb.
    long endTime = System.currentTimeMillis() + timeout;
    char c = readCharUntil(endTime);
    while (c != LF && c != CR) {
      sb.append(c);
      c = readCharUntil(endTime);
    }
    String s = sb.toString();
    log(s, "LxModem.readln(" + timeout + ")", null);
    return s;
  }

  /** Reads a line from the modem. If a line could not be read
    * in the specified time, then an exception will be thrown.
    * @return The line read, without the line terminator.
    * @param timeout Time to wait for modem response.
    */
  public synchronized String readln(long timeout)
  throws IOException, LxCommunicationTimeoutException {
    // A fresh buffer, so the result is just the line read.
    return readln(new StringBuffer(40), timeout);
  }

  /** Reads string until an OK or a connect message is found.
    * If the OK is found, true is returned.
    * If connect message is found, status field is set and false is returned.
    * @param timeout Time to wait for OK response.
    * @return true if OK response.
    * @throws LxCommunicationTimeoutException Could not find an ok in the specified time
    * @throws IOException Problem trying to read in or out the data
    */
  public synchronized boolean readAck(long timeout)
  throws LxCommunicationTimeoutException, IOException {
    long endTime = System.currentTimeMillis() + timeout;
    String s = "";
    // A "RING" line is not a status string, so it is read past and ignored while waiting.
    while (!isModemStatusString(s)) {
      s = readln(endTime - System.currentTimeMillis());
    }
    setStatus(s);
    // Only an exact "OK" counts as acknowledged. Any other status line, such as "ERROR" or
    // "CONNECT", ends the wait with false after the state has been updated.
    boolean acknowledged = s.equals("OK");
    log("Result=" + acknowledged, "LxModem.readAck(" + timeout + ")", null);
    return acknowledged;
  }

  /** Reads all pending output from modem.
    * @return String representing all modem output so far.
    * @throws IOException Data input failed
    */
  public synchronized final String readUntilFlushed() throws IOException {
    StringBuffer sb = new StringBuffer(40);
    // Returns immediately once nothing is pending. It does not wait for data still in transit.
    int b = m_in.read();
    while (b != -1) {
      sb.append((char) b);
      b = m_in.read();
    }
    String s = sb.toString();
    log(s, "LxModem.readUntilFlushed", null);
    return s;
  }

  /** Method sleeps between polls to save CPU cycles.
    * Method reads and logs string until a timeout occurs.
    * @return String representing all modem output so far.
    */
  public synchronized final String readUntil(long timeout)
  throws IOException, LxCommunicationInterruptedException {
    StringBuffer sb = new StringBuffer(50);
    long endTime = System.currentTimeMillis() + timeout;
    try {
      // Keeps collecting for the whole timeout. The timeout exception is the normal way out, so
      // this always takes the full time even when the modem has finished replying.
      for (;;) {
        sb.append(readCharUntil(endTime));
      }
    }
    catch (LxCommunicationTimeoutException e) {
      String s = sb.toString();
      log(s, "LxModem.readUntil(" + timeout + ")", null);
      return s;
    }
  }

  /** Reads character from modem. Exception will be thrown if no character
    * is available before time out.
    * @param endTime System time in milliseconds at which to give up.
    */
  public final synchronized char readCharUntil(long endTime)
  throws IOException, LxCommunicationTimeoutException,
         LxCommunicationInterruptedException {
    int b = -1;
    while (b == -1) {
      // In this class -1 means no byte is pending right now, not end of stream. Callers keep
      // polling instead of stopping.
      b = m_in.read();
      if (b == -1) {
        // The deadline is checked only after a read finds nothing, so a character already pending
        // is returned even when endTime has passed. Polling every BLOCKING_DELAY ms means a
        // timeout can fire up to about that much late.
        if (System.currentTimeMillis() >= endTime) {
          log("TIMEOUT", "LxModem.readCharUntil", null);
          throw new LxCommunicationTimeoutException("Modem I/O timed out");
        }
        else {
          try {
            Thread.sleep(BLOCKING_DELAY);
          }
          catch (InterruptedException e) {
            log("INTERRUPTED", "LxModem.readCharUntil", null);
            throw new LxCommunicationInterruptedException("Interrupted in LxModem.readCharUntil");
          }
        }
      }
    }
    return (char) b;
  }

  /** Method reads and logs string until any of the characters in c are found
    * or the timeout has expired.
    * @return String read, including the detected character if found.
    */
  public synchronized String readUntilCharFound(char c[], long timeout)
  throws IOException, LxCommunicationInterruptedException {
    int n = c.length;
    StringBuffer logln = new StringBuffer(50);
    logln.append("Looking for one of '");
    for (int i = 0; i < n; i++) {
      if (i > 0) {
        logln.append(',');
      }
      logln.append(c[i]);
    }
    logln.append("'");
    log(logln.toString(), "LxModem.readUntilCharFound(" + timeout + ")", null);
    long endTime = System.currentTimeMillis() + timeout;
    char ch;
    boolean found;
    StringBuffer result = new StringBuffer(50);
    try {
      found = false;
      while (!found) {
        // Collect modem input as well as looking for string
        ch = readCharUntil(endTime);
        result.append(ch);
        for (int i = 0; i < n; i++) {
          if (ch == c[i]) {
            found = true;
            break;
          }
        }
      }
    }
    catch (LxCommunicationTimeoutException e) {}
    String s = result.toString();
    log(s, "LxModem.readUntilCharFound(" + timeout + ")", null);
    return s;
  }

  /** Method reads and logs string until the specified sequence can be found at
    * the end of the scanned string, or the timeout has expired.
    */
  public synchronized String readUntilSequenceFound(String sequence,
                                                    long timeout)
  throws IOException, LxCommunicationTimeoutException,
    		 LxCommunicationInterruptedException {
    return readUntilSequenceFound(sequence, new StringBuffer(50), timeout);
  }

  /** Method reads and logs string until the specified sequence can be found at
    * the end of the scanned string, or the timeout has expired.
    */
  public synchronized String readUntilSequenceFound(String sequence,
                                                    StringBuffer result,
                                                    long timeout)
  throws IOException, LxCommunicationTimeoutException,
         LxCommunicationInterruptedException {
    log("Looking for '" + sequence + "'", "LxModem.readUntilSequenceFound(" +
        timeout + ")", null);
    long endTime = System.currentTimeMillis() + timeout;
    // The test runs before any read, so if result already ends with the sequence, or the sequence
    // is empty, this returns at once without reading. Unlike readUntilCharFound, a timeout is
    // thrown rather than swallowed.
    while (!result.toString().endsWith(sequence)) {
      result.append(readCharUntil(endTime));
    }
    String s = result.toString();
    log(s, "LxModem.readUntilSequenceFound", null);
    return s;
  }

  // Others

  protected final void setStatus(String s) {
    log("setStatus(" + s + ")", "LxModem.setStatus", null);
    // Only exact matches change the state. A line such as "ERROR 3" ends a wait in
    // isConnectStatusString, which uses startsWith, but leaves the state unchanged here. An
    // unrecognised line also leaves the state unchanged.
    if (s.equals("OK")) {
      m_status = COMMAND_STATE;
    }
    else if (isConnectSuccessString(s)) {
      m_status = CONNECT;
    }
    else if (s.equals("NO CARRIER")) {
      m_status = NO_CARRIER;
    }
    else if (s.equals("ERROR")) {
      m_status = ERROR;
    }
    else if (s.equals("NO DIALTONE")) {
      m_status = NO_DIALTONE;
    }
    else if (s.equals("BUSY")) {
      m_status = BUSY;
    }
    else if (s.equals("NO ANSWER")) {
      m_status = NO_ANSWER;
    }
    // The configured character map is applied to both directions only once the modem reports a
    // connection, which is where a map given to setCharacterMap takes effect.
    if (m_status == CONNECT && m_currentCharMap != m_charMap) {
      m_charMapIn.setCharacterMap(m_charMap);
      m_charMapOut.setCharacterMap(m_charMap);
    }
    else if (m_currentCharMap != m_defaultCharMap && m_charMapIn != null) {
      m_charMapIn.setCharacterMap(m_defaultCharMap);
      m_charMapOut.setCharacterMap(m_defaultCharMap);
    }
    m_currentCharMap = (m_status == CONNECT) ? m_charMap : m_defaultCharMap;
  }

  public final synchronized LxModemState getStatus() {
    return m_status;
  }

  protected boolean isModemStatusString(String s) {
    return isConnectStatusString(s) || s.equals("OK");
  }

  protected boolean isConnectStatusString(String s) {
    return isConnectSuccessString(s) || s.startsWith("NO CARRIER") ||
      s.startsWith("ERROR") ||
      s.startsWith("NO DIALTONE") || s.startsWith("BUSY") ||
        s.startsWith("NO ANSWER");
  }

  /**
   * Besides testing, this sets the connect string to whatever follows "CONNECT", trimmed, so every
   * status check on a connect line updates it. For example, "CONNECT 9600/ARQ" leaves "9600/ARQ",
   * and a bare "CONNECT" leaves "".
   */
  protected boolean isConnectSuccessString(String s) {
    if (s.startsWith("CONNECT")) {
      setConnectString(s.substring(CONNECT_STRING.length()).trim());
      return true;
    }
    return false;
  }

  // EventListener additions

  public final void addTextListener(TextListener l) {
    m_teListeners.addElement(l);
  }

  public final void removeTextListener(TextListener l) {
    m_teListeners.removeElement(l);
  }

  // Implementation

  public static void log(String logstring, String procedure, Throwable e) {
    // Unprintable characters are expanded before logging so CR, LF and similar control characters
    // stay visible in the log.
    LxLogMgr.log(LxLoggerId.MODEM, 0, -1, new Date(),
                 (LxLogSource) null, LxExpandUnprintablesCharacterMap.
                 expand(logstring), procedure, e);
  }

  // Private instance fields

  // Default values of various properties

  private static int BLOCKING_DELAY = 10;
  /**
   * Milliseconds, used both when opening the port and as the drain time after opening.
   */
  private int FLUSH_PORT_DELAY = 1500;
  private String m_externalLinePrefix = DEFAULT_EXTERNAL_LINE;
  private String m_disableCallWaitingPrefix = DEFAULT_CALL_WAITING_PREFIX;
  private String m_modemInitializationString = DEFAULT_MODEM_INIT;
  private String m_modemResetString = DEFAULT_MODEM_RESET;
  private String m_modemAttentionString = DEFAULT_MODEM_ATTENTION;
  private String m_modemDialString = DEFAULT_MODEM_DIAL;
  private String m_modemHangupString = DEFAULT_MODEM_HANGUP;
  private transient int m_commSpeed = 2400;
  private transient int m_dataBits = 7;
  private transient int m_parity = LxSerialPort.PARITY_NONE;
  private transient int m_stopBits = LxSerialPort.STOPBITS_1;
  private transient String m_connectString = "";
  private transient LxiCharacterMap m_defaultCharMap = new LxNullCharacterMap();
  private transient LxiCharacterMap m_currentCharMap = m_defaultCharMap;
  private transient LxiCharacterMap m_charMap = m_defaultCharMap;

  private LxCharMapWriter m_charMapOut;
  private LxObservableWriter m_observableOut;
  private Writer m_out;
  private boolean m_serialPortOpen = false;
  private LxCharMapReader m_charMapIn;
  private LxObservableReader m_observableIn;
  private Reader m_in;

  private LxModemState m_status = SERIAL_PORT_CLOSED;
  private String m_portName;
  private transient LxSerialPort m_port = null;

  // Text listeners

  private final Vector m_teListeners = new Vector(5);
  private final TextListener m_teMulticaster =
    new TextListener() {
      public void textValueChanged(TextEvent e) {
        // Vector methods lock on the Vector itself, so a listener added or removed from another
        // thread waits until this dispatch finishes.
        synchronized (m_teListeners) {
          for (int i = 0; i < m_teListeners.size(); i++) {
            ((TextListener) m_teListeners.elementAt(i)).textValueChanged(e);
          }
        }
      }
    };

  private static final char CR = 0x0d;
  private static final char LF = 0x0a;

  protected static final String AT_STRING    = "AT";
  protected static final String OK_STRING    = "OK";
  protected static final String CONNECT_STRING = "CONNECT";
  protected static final String RING_STRING  = "RING";
  protected static final String NO_CARRIER_STRING = "NO CARRIER";
  protected static final String ERROR_STRING = "ERROR";
  protected static final String NO_DIALTONE_STRING   = "NO DIALTONE";
  protected static final String BUSY_STRING = "BUSY";
  protected static final String NO_ANSWER_STRING = "NO ANSWER";

  /**
   * States are compared by reference (==) throughout LxModem, so only the shared constants are
   * meaningful. isError marks outcomes that ended a call attempt unsuccessfully.
   */
  public static final class LxModemState {
    private final String m_name;
    private final boolean m_isError;
    protected LxModemState(String name, boolean isError) {
      m_name = name;
      m_isError = isError;
    }

    public String toString() {
      return m_name;
    }

    public boolean isError() {
      return m_isError;
    }
  } // LxModemState

} // LxModem
