package com.alvibex.dpg.device.ccups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxDeviceProps;
import com.alvibex.dpg.device.LxiDeviceClient;
import com.alvibex.dpg.device.LxiDeviceData;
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

/**
 * <p>
 * <b>Description: </b>
 * <p>
 * This driver communicates with the CcUps over its serial comm port.
 * It sends "0xAA" to the CcUps, toggles RTS while sampling CD, and then
 * reads the echoed request byte.
 * <ul>
 *		<li>no matching echo = all data points are false
 *		<li>matching echo = UTILITY_STATE and ON_BATTERY are true;
 *			LOW_BATTERY is true when CD was seen more often with RTS high
 *			than with RTS low
 * </ul>
 * </p>
 * <p>
 * Setting the DTR pin high commands the CcUps output off; setting it
 * low again cancels the command.
 * </p>
 * 
 *
 */
public final class LxCcUpsDriver extends LxBaseExternalizable 
    implements LxiDeviceProtocolDriver 
{    
    ///////////////////////////////////////////////////////
    //                  Members
    ///////////////////////////////////////////////////////
    private volatile LxSerialCommsPortal m_hostCommsPortal;
    
    // output off state; DTR is released again 5 seconds after output off.
	private volatile boolean m_outputOff;
	/**
	 * Marks the start of the output-off period. readTransaction lowers DTR again once more than
	 * 5000 ms have passed, but this is checked only when a read happens.
	 */
	private volatile long m_outputOffTimer;
    
    // locks for access to serial transactions
    private final byte[] m_lockReads = new byte[0];
    /**
     * Writes and DTR changes are serialized on m_lockWrites, and reads on m_lockReads, so a read
     * can run while the output is being switched.
     */
    private final byte[] m_lockWrites = new byte[0];
    
    // read and return data
    private final byte[] m_readResponse = new byte[]{ (byte)0xFF, (byte)0xFF };
    /**
     * Every slot starts as 0xFF. doTransaction only ever writes the UTILITY_STATE, ON_BATTERY and
     * LOW_BATTERY slots, so the rest stay 0xFF, which the client treats as no new data. The array
     * is shared and returned directly, so it must be copied under m_lockReads.
     */
    private final byte[] m_returnData = new byte[]{ (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF };
    
    // transaction static
    static final byte[] CCUPS_REQUEST = new byte[]{ (byte)0xAA };
    /**
     * Retry limits are inclusive: a value of 2 allows up to 3 write attempts and 3 read attempts.
     */
    static final int NUM_RETRIES = 2;
    /**
     * Milliseconds to wait after each RTS change before sampling CD.
     */
    static final int WAIT_TIME = 9;
    
    // for name iteration
    private int m_nameCount;
    private static final String s_nameRoot = "CcUps";
    private static int s_nameCounter = 0;
    
    public LxCcUpsDriver() 
    {
        try 
        {
            // Drivers are named CcUps0, CcUps1, and so on, in creation order.
            m_nameCount = s_nameCounter++;
		    setName(s_nameRoot + m_nameCount);
	    } catch (PropertyVetoException e) 
        {
            LxLogMgr.logError("Error instantiating LxCcUpsDriver", "LxCcUpsDriver constructor", null, e);
	    }
    }
    
    /**
     * Creates the actual device client for this device driver.
     * <p>Returns the device client for this device driver.</p>
     * @return   The client for the device associated with this driver
     */
    public LxiDeviceClient createClient()
    {
        return new LxCcUpsClient();
    }

    // Driver Interface Methods
    public void init( LxiHostCommsPortal portal ) 
    {
		try {
			LxSerialCommsPortal serialPortal = (LxSerialCommsPortal) portal;
			// Casting null succeeds, so a null portal is caught here and reported like an I/O
			// failure, leaving the driver uninitialized.
			if( null == serialPortal ) 
            {
				throw new IOException( "Cannot access Host Comms Portal." );
			}
            
			synchronized( m_lockWrites ) 
            {
                // DTR is lowered and any output-off state cleared before the portal is published,
                // so isInited turns true only after the output command has been released.
                serialPortal.setDTR( false );
				m_outputOff = false;
			}

			m_hostCommsPortal = serialPortal;
		} catch ( ClassCastException e) {
			LxLogMgr.logError( "ERROR init called with other than " 
                + "LxSerialCommsPortal", "LxCcUpsDriver.init", null, e );
			m_hostCommsPortal = null;
		} catch ( IOException e ) {
			LxLogMgr.logError( "ERROR accessing modem control line", 
                "LxCcUpsDriver.init", null, e );
			m_hostCommsPortal = null;
		}
	}  
 
    public boolean isInited()
    {  
    	return ( null != m_hostCommsPortal );
    }
    
    // Makes sure that two reads don't try to happen simultaneously.
	// Performs the modem control lines check and sets the buffer to 
	//	the current data in the LxCcUpsIdl indexes
	// Checks if the output needs to be reenabled
    int readTransaction( byte[] result ) 
    {
    	int size = 0;
        
        synchronized ( m_lockReads ) 
        {
			byte[] transactionResult = doTransaction();
			if ( null != transactionResult ) {
				// Copies as many bytes as fit in both arrays. A null transaction result leaves
				// size at 0.
				size = ( transactionResult.length < result.length ) 
					? transactionResult.length : result.length;
				for ( int jx=0; jx<size; ++jx ) {
					result[jx] = transactionResult[jx];
				}
			}
        }
        
	    // need to check if device output is off
		if ( m_outputOff && (null != m_hostCommsPortal) )
		{
			synchronized(m_lockWrites)
			{
				// Releasing output-off depends on reads arriving. DTR stays high until the first
				// read that comes more than 5 s after output off; with reads every 10 s, that can
				// take up to 10 s.
				if ( System.currentTimeMillis() - m_outputOffTimer 
						> 5000 )
				{	
					m_outputOff = false;
					try {
						m_hostCommsPortal.setDTR( false );
					} catch ( IOException e ) {
						LxLogMgr.logError( "ERROR accessing modem control line",
								"LxCcUpsDriver.readTransaction", null, e );
					}
				}
			}
		}
        return size;
    }

    boolean writeTransaction( LxDeviceDataId id, LxiDeviceData data ) 
    {
    	// The id is matched by name, so any id with the same name as cmd_OutOff is accepted.
    	boolean result = false;
		// the only writeable frame is the turn off output
		if ( id.getName().equals( LxDeviceDataId.cmd_OutOff.getName() ) ) 
		{
			try {
				// data must hold an Integer: 0 commands output off, and any other value commands
				// output on. A non-Integer returns false. A null value throws NullPointerException
				// from intValue, which is not caught.
				int cmdValue = ((Integer) data.getValue()).intValue();

				synchronized( m_lockWrites ) 
				{
					switch ( cmdValue ) 
					{
					case 0: // outputOff
						// The portal must be present, because it is used here without a check.
						m_outputOff = true;
						m_hostCommsPortal.setDTR( true );
						m_outputOffTimer = System.currentTimeMillis();	
						break;
					default: // outputOn
						m_outputOff = false;
						m_hostCommsPortal.setDTR( false );
						break;
					}
				}
				result = true;
			} catch (IOException e) 
            {
				LxLogMgr.logError("ERROR accessing modem control line",
						"LxCcUpsDriver.writeTransaction", null, e);
				result = false;
			} catch ( ClassCastException e ) 
            {
				LxLogMgr.logError("ERROR accessing modem control line",
				"LxCcUpsDriver.writeTransaction", null, e);
				result = false;
			}
		}
		return result;
    }


	public void release() 
	{
        // A local copy makes the null check and the DTR call use the same portal, even if another
        // thread clears the field.
        LxSerialCommsPortal portal = this.m_hostCommsPortal;
        
		if ( null != portal )
		{
			try 
            {
				// Lowering DTR cancels any pending output-off command before the portal is
				// dropped.
				portal.setDTR( false );
			} 
            catch ( IOException ioe ) 
            {
				// ignored, the portal is dropped anyway
			}
            finally 
            {
               	// Cleared even if DTR could not be changed. doTransaction relies on this to tell a
               	// release apart from other interrupts.
               	m_hostCommsPortal = null;
            }
		}
	}
    
    private byte[] doTransaction() 
    {
        LxSerialCommsPortal handle = this.m_hostCommsPortal;
        
    	// With no portal, nothing is sent and the previous contents of m_returnData are returned,
    	// so readers keep the last reported states.
    	if ( null != handle ) 
        {
			// cdToggle counts CD seen with RTS high minus CD seen with RTS low, and it is reset
			// for each read attempt. For example, CD following RTS in both cycles gives +2,
			// which means low battery; CD always high gives +1-1+1-1 = 0.
			int cdToggle = 0;
			int readTries = 0;
    		int writeTries = 0;

    		while ( writeTries <= NUM_RETRIES ) 
            {
				try {
					// Success leaves the loop. A failed write is retried, and the third failure
					// abandons the transaction.
					handle.write( CCUPS_REQUEST );
					break;
				} catch (IOException e) {
					if ( writeTries >= NUM_RETRIES )
                    {
						LxLogMgr.logError( "ERROR writing to comm port", 
								"LxCcUpsDriver.doTransaction", null, e);
                        return null;              
					} 
                    else 
                    {
						++writeTries;
					}
				}
    		}

            while ( readTries <= NUM_RETRIES ) 
            {
				cdToggle = 0;
				// Runs two high/low cycles per attempt. Errors on the control lines are logged and
				// sampling continues, so only read errors cause a retry.
				for ( int jx = 1; jx <= 2; ++jx ) 
                {
					// raise RTS and sample CD
					try {
						handle.setRTS( true );
						Thread.currentThread().sleep( WAIT_TIME );
						if ( handle.isCD() ) 
                        {
							++cdToggle;
						}
					}
                    catch ( InterruptedException e ) 
                    {
                        // A null portal means release() ran in another thread, so the transaction
                        // is dropped.
                        if ( null == m_hostCommsPortal )
                        {
							return null; // quitting, released in another thread
						} else 
                        {
							LxLogMgr.log("Transaction interrupted", 
									"LxCcUpsDriver.doTransaction", null, e );
						}
					}
					catch (Exception e) 
					{
					    LxLogMgr.logError("ERROR accessing modem control lines",
								"LxCcUpsDriver.doTransaction", null, e );
					}
					
					// lower RTS and sample CD
					try {
						handle.setRTS( false );
						Thread.currentThread().sleep( WAIT_TIME );
						if ( handle.isCD() )
                        {
							--cdToggle;
						}
					} 
                    catch ( InterruptedException e ) 
                    {
                        if ( null == m_hostCommsPortal ) 
                        {
                            return null; // quitting
                        } 
                        else 
                        {
                            LxLogMgr.log( "Transaction interrupted", 
                                "LxCcUpsDriver.doTransaction", null, e );
                        }
					}
					catch ( Exception e ) 
					{
					    LxLogMgr.logError( "ERROR accessing modem control lines",
								"LxCcUpsDriver.doTransaction", null, e );
					}
				}
				
				try {
					// The buffer is pre-filled with the bitwise complement of the request byte, so
					// a read that leaves it untouched cannot pass as an echo. Only the first byte
					// is checked.
					m_readResponse[0] = (byte) (~ CCUPS_REQUEST[0]);
					handle.read( m_readResponse );
					// No echo: all three states are reported false.
					if( CCUPS_REQUEST[0] != m_readResponse[0] ) {
						m_returnData[LxCcUpsIdl.UTILITY_STATE.getId()] 
								= (byte) 0x00;
						m_returnData[LxCcUpsIdl.ON_BATTERY.getId()]
								= (byte) 0x00;
						m_returnData[LxCcUpsIdl.LOW_BATTERY.getId()]
								= (byte) 0x00;
					} else {
						m_returnData[LxCcUpsIdl.UTILITY_STATE.getId()] 
								= (byte) 0x01;
						m_returnData[LxCcUpsIdl.ON_BATTERY.getId()] 
								= (byte) 0x01;
						// A threshold of 2 means CD was seen with RTS high in at least two more
						// samples than with RTS low.
						if ( cdToggle >= 2 ) {
							m_returnData[LxCcUpsIdl.LOW_BATTERY.getId()] 
									= (byte) 0x01; // battery is low
						} else {
							m_returnData[LxCcUpsIdl.LOW_BATTERY.getId()]
									= (byte) 0x00;
						}
					}
					break;
				} 
                catch ( Exception e ) 
                {
					if( readTries >= NUM_RETRIES ) 
                    {
						LxLogMgr.logError( "ERROR reading comm port", 
								"LxCcUpsDriver.doTransaction", null, e);
						return null;
					} 
                    else 
                    {
						++readTries;
					}
				}
        	}
		}
    	return m_returnData;
    } 

	// Does nothing
	public void getProperties(LxDeviceProps props) {}

	// Does nothing
	public void setProperties(LxDeviceProps props) {}
	
    public void readConfiguration( LxiStoredInfoReader is ) 
        throws ObjectStreamException, PropertyVetoException 
    {
        try 
        {
            m_nameCount = is.getIntValue( "nameCount" );
            // Moves the static counter past any restored number so that drivers created later do
            // not reuse it. For example, restoring 4 while the counter is 2 moves it to 5. A
            // missing entry keeps the number assigned by the constructor.
            if ( m_nameCount >= s_nameCounter )
            {
                s_nameCounter = m_nameCount + 1;
            }
        } 
        catch ( LxMissingConfigurationException e ) { }
    }
    
    public void writeConfiguration( LxiStoredInfoWriter os ) 
        throws IOException 
    {
        os.setValue( "nameCount", m_nameCount );
    }
}
