package com.alvibex.dpg.modem;

import com.alvibex.dpg.beans.LxiObservable;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.io.LxCommunicationTimeoutException;
import com.alvibex.dpg.rs232.LxPortInUseException;

import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JFrame;

//File: LxModemDialer.java
////////////////////////////////////////////////////////////////////////

/**
 * Manages the process of connecting to and disconnecting from a modem.
 */
public class LxModemDialer implements LxiObservable
{
    public static final String      STATE_PROPERTY = "state";
    public static final String      MODEM_PROPERTY = "modem";
    public static final String      ERROR_PROPERTY = "error";
    public static final String      INPUT_TEXT_PROPERTY = "inputText";
    public static final String      OUTPUT_TEXT_PROPERTY = "outputText";

    protected static final long     SECONDS_2_MS = 1000L;
    protected static final long     CONNECT_TIMEOUT= 90 * SECONDS_2_MS;
    protected static final long     DISCONNECT_TIMEOUT = 5 * SECONDS_2_MS;
    protected static final long     MODEM_COMMAND_TIMEOUT = 4 * SECONDS_2_MS;

    protected static final int      ERROR_RETRY_MAX = 2;

    protected static final char    CR = '\r';

    protected static final char    LF = '\n';

    protected static final char    ESC = '\u001b';

    protected static final char    STX = '\u0002';

    protected static final char    ETX = '\u0003';

    protected static final char    EOT = '\u0004';

    protected static final char    ACK = '\u0006';

    protected static final char    NAK = '\u0015';

    protected static final char    RS = '\u001e';

    protected static final char    SUB = '\u001a';

    protected static final char    NUL = '\u0000';

    /** Unit Separator. */
    protected static final char    US = '\u001f';

    /**
     * Represents a state along the path from being connected to being
     * disconnected and vice versa. A given state contains the following
     * information:
     * <ul>
     * <li>a descriptive name
     * <li>if the state is an error state or not
     * <li>the state of the communications link, i.e. connected or not
     * <li>the number of successive attempts to get out of the given state
     * before an IO timeout should be declared.
     * </ul>
     */
    public static class LxConnectionState
    {
        private final String        m_name;

        private final boolean       m_isError;

        private final boolean       m_isConnected;

        private int                 m_maxRetries = 1;

        protected LxConnectionState(String name, boolean isError, boolean isConnected)
        {
            m_name = name;
            m_isError = isError;
            m_isConnected = isConnected;
        }

        protected LxConnectionState(String name, int maxRetries,
                                boolean isConnected, boolean isError)
        {
            m_name = name;
            m_isError = isError;
            m_maxRetries = maxRetries;

            m_isConnected = isConnected;
        }

        public String toString()
        { return m_name; }

        public boolean isError()
        { return m_isError; }

        public boolean isConnected()
        { return m_isConnected; }

        public int getMaxRetries()
        { return m_maxRetries; }
    }
    
    public static LxConnectionState INITIAL = new LxConnectionState("Initialized", false, false);

    public static LxConnectionState PORT_OPEN = new LxConnectionState("Serial Port Open", 2, false, false);

    public static LxConnectionState MODEM_INITIALIZED = new LxConnectionState("Modem Initialized", 2, false, false);

    public static LxConnectionState CONNECTED = new LxConnectionState("Connected", 4, true, false);

    public static LxConnectionState IO_TIMEOUT = new LxConnectionState("I/O Timeout", true, true);

    public static LxConnectionState READY_FOR_DISCONNECT = new LxConnectionState("Disconnecting", false, true);

    public static LxConnectionState READY_FOR_CLOSE = new LxConnectionState("Closing Serial Port", false, false);

    public static LxConnectionState DISCONNECTED = new LxConnectionState("Communications Finished", false, false);

    private LxModem                             m_modem;

    private LxConnectionState                   m_state = INITIAL;   

    private LxConnectionState                   m_previousState;    
    
    private String                              m_phoneNumber;

    private int                                 m_retryCount = 0;

    private final PropertyChangeSupport         m_pcSupport = new PropertyChangeSupport(this);

    //Monitoring the status and/or manually driving the connection process
    private LxMonitorModemDialog                m_monitorDlg;

    private static int                          s_monitorIndex;

    private Object                              m_monitorLock = new Object();

    private Thread                              m_connectionThread;
    
    private boolean                             m_numericStatus;

    public final void setNumericStatus(boolean n)
    {
        m_numericStatus = n;
    }

    public final boolean getNumericStatus()
    {
        return m_numericStatus;
    }

    
    /**
     * Sets the modem used by the dialer.
     */
    public synchronized void setModem(LxModem modem)
    { 
        LxModem oldModem = m_modem;
        
        m_modem = modem;
        
        if(m_modem != null)
        {
            synchronized(m_monitorLock)
            {
                if(m_monitorDlg != null)
                { 
                    m_monitorDlg.startObserving(m_modem);  
                    if(oldModem != null)
                    { m_monitorDlg.stopObserving(oldModem); }    
                }
            }
        }
        
        m_pcSupport.firePropertyChange(MODEM_PROPERTY, oldModem, m_modem);
    }

    /**
     * Returns the current modem
     */
    public synchronized LxModem getModem()
    { return m_modem; }    

    /**
     * Returns the current modem status
     */
    public final LxModem.LxModemState getModemStatus()
    { return m_modem.getStatus(); }
    
    /**
     * Adds a PropertyChange listener for state or error property changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl)
    { m_pcSupport.addPropertyChangeListener(pcl); }

    /**
     * Removes a PropertyChange listener for state or error property changes.
     */
    public void removePropertyChangeListener(PropertyChangeListener pcl)
    { m_pcSupport.removePropertyChangeListener(pcl); }

    //**************  Progress monitoring  ****************

    /**
     * Shows a dialog that monitors the progress of the connection process.
     */
    public synchronized void showMonitorDialog(final String modemDesc, 
                                               final String modemNumber,
                                               final Frame  parent,
                                               final boolean   isModal,
                                               final boolean   isCancel)
    {
        LxThread t = new LxThread("Modem GUI #" + s_monitorIndex++)
            {
                protected void doTask()
                {
                    synchronized(m_monitorLock)
                    {
                        if(m_monitorDlg != null)
                        {
                            m_monitorDlg.setVisible(true);
                            return;
                        }
                    }
                    
                    final Frame tmpFrame = (parent == null ? new JFrame() : parent);

                    LxMonitorModemDialog d = new LxMonitorModemDialog(tmpFrame, 
                                                MessageFormat.format("{0} Page Delivery Status", modemDesc),
                                                MessageFormat.format("Press \"Cancel\" to abort the test. \nWaiting for modem to become available for connection to {0}...", 
                                                                     modemNumber))
                        {
                            //Constructor
                            {
                                LxMonitorModemDialog dlg = m_monitorDlg;

                                getButton(5).setText(LxBasicGuiResources.rb.getString(5));
                            }
                            
                            public void dispose()
                            {
                                synchronized(m_monitorLock)
                                {
                                    super.dispose();
                                    m_monitorDlg = null;
                                }

                                if(isCancel && m_connectionThread != null)
                                { m_connectionThread.interrupt(); }

                                if(parent == null)
                                { tmpFrame.dispose(); }
                            }

                            protected String getLocalizedString(PropertyChangeEvent pe)
                            {
                                if(pe.getPropertyName() == MODEM_PROPERTY)
                                {
                                    LxModem m = (LxModem)pe.getNewValue();
                                    
                                    if(m == null)
                                    { return "No modem available, please configure the modem list."; }
                                    else
                                    { return MessageFormat.format("Using modem on {0}.", m.getSerialPort()); }
                                }
                                else
                                { return super.getLocalizedString(pe); }
                            }
                        };

                    synchronized(m_monitorLock)
                    {
                        m_monitorDlg = d;
                        
                        m_monitorDlg.startObserving(LxModemDialer.this);
                        
                        if(getModem() != null)
                        { m_monitorDlg.startObserving(getModem()); }

                        m_monitorDlg.setModal(isModal);

                        LxGuiUtility.centerWindowOnScreen(m_monitorDlg);
                    }
                    
                    m_monitorDlg.setVisible(true);
                }
            };
        
        t.start();

        //Give the GUI thread a chance to construct and show the dialog
        try
        { Thread.sleep(2 * SECONDS_2_MS); }
        catch(InterruptedException ex){}
    }

    /**
     * Dispose whatever GUI elements are showing
     */
    public void disposeMonitorDialog()
    {
        synchronized(m_monitorLock)
        {
            if(m_monitorDlg != null)
            { 
                stopMonitorDialog();
                m_monitorDlg.dispose(); 
                m_monitorDlg = null;
            }
        }        
    }

    /**
     * Stops observing dialer property changes.
     */
    public void stopMonitorDialog()
    {
        synchronized(m_monitorLock)
        {
            if(m_monitorDlg != null)
            { 
                m_monitorDlg.stopObserving(); 
                m_monitorDlg.getButton(5).setText(
                    LxBasicGuiResources.rb.getString(4));
            }
        }        
    }
        
    //**************  State transitions  ****************

    /**
     * Returns the current communications state
     */
    public final LxConnectionState getState()
    { return m_state; }

    /**
     * Connects to the given phone number to start communications. This method will block
     * until the communications link is terminated (hangup event) or a communications error occurs
     * (e.g., IO timeout).
     * @throws IOException to indicate the associated modem has suddenly become disconnected or is otherwise
     * inaccessible.
     * @throws InterruptedException if the connection process is interrupted
     */
    public synchronized LxConnectionState connect(String phoneNumber) throws IOException, InterruptedException
    {
        setNumericStatus(false);
        
        LxModem.log("Connecting", "LxModemDialer.connect", null);

        m_phoneNumber = phoneNumber;

        if(m_state == DISCONNECTED)
        { m_state = INITIAL; }

        return proceedToState(DISCONNECTED);
    }

    /**
     * Terminates communications, moving the dialer to the disconnected state.
     * @throws IOException to indicate the associated modem has suddenly become disconnected or is otherwise
     * inaccessible.
     * @throws InterruptedException if disconnect is interrupted
     */
    public synchronized LxConnectionState disconnect() throws IOException, InterruptedException
    {
        LxModem.log("Disconnecting", "LxModemDialer.disconnect", null);
        
        m_state = READY_FOR_DISCONNECT;
        
        return proceedToState(DISCONNECTED);
    }

    /**
     * Resets the retry count used by nextState().
     */
    protected final void clearRetryCount()
    { m_retryCount = 0; }

    /**
     * Advances the communications link from its current state to the next one in
     * the state vector.
     * @throws IOException to indicate the associated modem has suddenly become disconnected or is otherwise
     * inaccessible.
     * @throws LxPortInUseException to indicate the serial port is already in use.
     * @throws InterruptedException if the thread is interrupted while waiting for the next state
     */
    protected final LxConnectionState nextState() throws IOException, InterruptedException
    {       
        //*********** Order Check ***************
        LxModem.log("State: " + m_previousState + "=>" + m_state, "LxModemDialer.nextState", null);
        
        if(!m_state.equals(m_previousState))
        { m_retryCount = 0; }
        else
        { 
            m_retryCount++; 
            
            LxModem.log("Retry count=" + m_retryCount, "LxModemDialer.nextState", null);
        }

        m_previousState = m_state;

        //********** Handle Timeouts ************
        if(m_retryCount > m_state.getMaxRetries())
        {
            m_state = IO_TIMEOUT;
            
            return m_state;
        }

        //********** Establish new state ***************
        try
        {
            m_state = toNextState();
        }
        catch(LxCommunicationTimeoutException ctx)
        {
            LxModem.log("Communications timeout", "LxModemDialer.nextState", ctx);
            m_pcSupport.firePropertyChange(ERROR_PROPERTY, "", "Communications Timeout");
        }
        catch(LxPortInUseException pux)
        { 
            //Serial port is already in use
            LxModem.log("Modem serial port in use", "LxModemDialer.nextState", pux);
            
            m_pcSupport.firePropertyChange(ERROR_PROPERTY, "", "The modem's serial port is in use by another application.");
            
            throw pux; 
        }
        finally
        {
            LxModem.log("Modem status=" + getModemStatus() + "; isConnected=" + 
                           m_state.isConnected(), "LxModemDialer.nextState", null);
            
            //Unexpected modem disconnect, e.g., timeout, hangup requested by modem
            if(m_state.isConnected() && getModemStatus() != LxModem.CONNECT &&
               getModemStatus() != LxModem.COMMAND_STATE)
            {
                LxModem.log("Unexpected hangup or other error", "LxModemDialer.nextState", null);
                m_state = READY_FOR_DISCONNECT;
            }

            m_pcSupport.firePropertyChange(STATE_PROPERTY, m_previousState, m_state);
        }

        return m_state;
    }

    /**
     * Moves the communications process from its current state to the next one
     * in the state vector.
     */
    protected LxConnectionState toNextState() throws IOException, InterruptedException
    {
        LxConnectionState s = getState();

        if(m_state == INITIAL)
        {
            m_modem.open();
            s = PORT_OPEN;            
        }
        else if(s == PORT_OPEN)
        {
            m_modem.reset(MODEM_COMMAND_TIMEOUT);
            m_modem.initialize(MODEM_COMMAND_TIMEOUT);
            s = MODEM_INITIALIZED;           
        }
        else if(s == MODEM_INITIALIZED)
        {
            m_modem.connect(m_phoneNumber, CONNECT_TIMEOUT);
            
            if(getModemStatus() == LxModem.CONNECT)
            { s = CONNECTED; }
            else if(getModemStatus() == LxModem.COMMAND_STATE)
            { 
                s = READY_FOR_DISCONNECT;
                this.setNumericStatus(true);
            }
        }
        else if(s == READY_FOR_DISCONNECT)
        {
            try
            { m_modem.hangup(DISCONNECT_TIMEOUT); }
            finally
            { m_modem.reset(MODEM_COMMAND_TIMEOUT); }
            
            s = READY_FOR_CLOSE;
        }
        else if(s == READY_FOR_CLOSE)
        {
            m_modem.close();
            s = DISCONNECTED;
            
            LxModem.log(s.toString(), "LxModemDialer.toNextState", null);
        }
        else if(s == IO_TIMEOUT)
        {
            LxModem.log("Modem timed out", "LxModemDialer.toNextState", null);
            s = READY_FOR_DISCONNECT;
        }
        
        return s;
    }

    /**
     * Moves the communications process from its current state to the given destination
     * state. This method will block until the connection is terminated (hangup event)
     * or a communications error occurs (e.g., IO timeout).
     * @throws IOException to indicate the associated modem has suddenly become disconnected or is otherwise
     * inaccessible.
     * @throws InterruptedException if the thread is interrupted while blocked waiting for the connection to terminate.
     */
    protected LxConnectionState proceedToState(LxConnectionState destinationState) throws IOException, InterruptedException
    {
        setConnectionThread(Thread.currentThread());

        int numberOfErrors = 0;
        
        try
        {
            while(getState() != DISCONNECTED && numberOfErrors < ERROR_RETRY_MAX + 1)
            {
                if(nextState().isError())
                { numberOfErrors++; }
            }
        }
        catch(java.lang.UnsatisfiedLinkError ule)
        { 
            m_pcSupport.firePropertyChange(ERROR_PROPERTY, "", "The native library for serial port access could not be found.");
            
            throw ule; 
        }
        finally
        {
            //Cleanup if destination not achieved
            try
            {
                try
                {
                    if(getState() != INITIAL && getState() != DISCONNECTED && getState() != READY_FOR_CLOSE)
                    {
                        m_state = READY_FOR_DISCONNECT;
                        nextState();
                    }
                }
                finally
                {
                    if(getState() != INITIAL && getState() != DISCONNECTED)
                    {
                        m_state = READY_FOR_CLOSE;
                        nextState();
                    }
                }
            }
            finally
            { setConnectionThread(null); }
        }
        
        return getState();
    }

    private final void setConnectionThread(Thread t)
    { m_connectionThread = t; }
}
