package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;

/**
 * <code>LxNetCfgData</code> is the class that deals with all
 * network configuration information.
 *
 */
public class LxNetCfgData
        extends LxBaseCfgData  {

    /** Reference to the GUI Class. */
    private LxNetCfgGui m_netCfgGui;

    /** Current Send Port. */
    private int m_send;

    /** Current Get Port. */
    private int m_get;

    /** Current Community String. */
    private String m_comm_str;

    /** Status of Data. */
    private int m_status = 4;

    //-----------------------------------------------------------
    // LxNetCfgData
    // Param:  NetCfgGui
    //-----------------------------------------------------------
    /**
     * <code>LxNetCfgData</code> is the constructor for the
     * Network Configuration Tab.
     *
     * @param netCfgGui  the gui that controls this class.
     */
    protected
    LxNetCfgData( LxNetCfgGui netCfgGui )  {
        // Settings are read from ConfigMgr as soon as the object is built. The GUI reference is
        // used only to show messages from validate().
        m_netCfgGui = netCfgGui;
        load();
    }  //  end of LxNetCfgData()

    //-----------------------------------------------------------
    // getSendPort
    // return:  send port (int)
    //-----------------------------------------------------------
    /**
     * <code>getSendPort</code> return the send port.
     *
     * @return  value of m_send.
     */
    public
    int getSendPort()  {
        return m_send;
    }  //  end of getSendPort()

    //-----------------------------------------------------------
    // getGetPort
    // return:  get port (int)
    //-----------------------------------------------------------
    /**
     * <code>getGetPort</code> return the get port.
     *
     * @return  value of m_get.
     */
    public
    int getGetPort()  {
        return m_get;
    }  // end of getGetPort()

    //-----------------------------------------------------------
    // getCommString
    // return:  comm string (String)
    //-----------------------------------------------------------
    /**
     * <code>getCommString</code> return the community string.
     *
     * @return  value of m_comm_str.
     */
    public
    String getCommString()  {
        return m_comm_str;
    }  //  end of getCommString()

    //-----------------------------------------------------------
    // setSendPort
    // Param:  send port (int)
    //-----------------------------------------------------------
    /**
     * <code>setSendPort</code> set the value of m_send.
     *
     * @param sendPort  the new port.
     */
    public
    void setSendPort( int sendPort )  {
        m_send = sendPort;
    }  //  end of setSendPort()

    //-----------------------------------------------------------
    // setGetPort
    // Param:  get port (int)
    //-----------------------------------------------------------
    /**
     * <code>setGetPort</code> set the value of m_get.
     *
     * @param getPort  the new port.
     */
    public
    void setGetPort( int getPort )  {
        m_get = getPort;
    }  //  end of setGetPort()

    //-----------------------------------------------------------
    // setCommString()
    // Param:  comm string (String)
    //-----------------------------------------------------------
    /**
     * <code>setCommString</code> set the value of m_comm_str.
     *
     * @param commStr  the new string.
     */
    public
    void setCommString( String commStr )  {
        m_comm_str = commStr;
    }  //  end of setCommString()

    //------------------------------------------
    // getSendFactoryDefault
    // Get the factory default Send Port
    //------------------------------------------
    /**
     * <code>getSendFactoryDefault</code> return the factory default
     * Send Port.
     *
     * @return  the factory default send port (int).
     */
    protected
    int getSendFactoryDefault()  {
        // The send default, together with the get default 3027, is one of the two port pairs
        // validate() accepts outright.
        return 3029;
    }  //  end of getSendFactoryDefault

    //------------------------------------------
    // getGetFactoryDefault
    // Get the factory default get port
    //------------------------------------------
    /**
     * <code>getGetFactoryDefault</code> return the factory default
     * Get Port.
     *
     * @return  the factory default get port (int).
     */
    protected
    int getGetFactoryDefault()  {
        return 3027;
    }  // end of getGetFactoryDefault

    //------------------------------------------
    // getCommStringFactoryDefault
    // Get the factory default Community String
    //-----------------------------------------
    /**
     * <code>getCommStringFactoryDefault</code> return the factory
     * default Community String.
     *
     * @return  the factory default community string (String).
     */
    protected
    String getCommStringFactoryDefault()  {
        return "SampleCommunity";
    }  // end of getCommStringFactoryDefault

    //-----------------------------------------------------------
    // validate()
    // Validates the port numbers.  If they are not valid, a
    // message is printed to the screen, and the status is reset
    // to 1 or 2, depending on which port is not valid.  If a
    // pair of SNMP ports is detected with an empty community
    // string, then the user is warned and the status is set to 3.
    //-----------------------------------------------------------
    /**
     * <code>validate</code> is the method validates the port
     * numbers.  If they are not valid, a message is printed to
     * the screen, and the status is reset to 1 or 2, depending
     * on which port is not valid.  If a pair of SNMP ports is
     * detected with an empty community string, then the user is
     * warned and the status is set to 3.
     *
     * @return   always true, message returned through gui.
     */
    public boolean
    validate()  {

        // m_status starts at 4. This method only ever sets 1, 2 or 3 and never resets it, so a
        // value from an earlier call stays unless a later check overwrites it.
        LxDebug.out( "Validating Send port = <" + m_send + ">" );
        LxDebug.out( "Validating Get port = " + m_get );
        LxDebug.out( "Validating Community String." );

        //  Check to see if user has entered a proper SNMP port pair.
        //  Warn the user about an empty community string, but let
        //  them continue.
        if ( (m_get == 161  &&  m_send == 162) ||
             (m_get == 3027 &&  m_send == 3029) )  {
            if ( m_comm_str.length() == 0 )  {
                setStatus( 3 );
                m_netCfgGui.invalidCommStrMsg();
            }
            return true;
        }

        //  If send-port is out of range and is not an SNMP port,
        //  flag it.
        if ( (m_send < 1025 || m_send > 65535)
                                        &&
             (m_send != 162 && m_send != 161) )  {
            setStatus( 1 );
            m_netCfgGui.invalidPortMsg();
        }

         //  If get-port is out of range and is not an SNMP port,
         //  flag it.
        if ( (m_get < 1025  ||  m_get > 65535 )
                                    &&
             m_get != 161  && m_get != 162)  {
            setStatus( 2 );
            m_netCfgGui.invalidPortMsg();
        }

        //  If send-port is in conflict because user entered the
        //  appropriate SNMP get port, flag it.
        if ( m_send == 161 || m_send == 3027 )  {
            setStatus( 1 );
            m_netCfgGui.portsReversedMsg();
        }

        //  If get-port is in conflict because user entered the
        //  appropriate SNMP send port, flag it.
        if ( m_get == 162 || m_get == 3029 )  {
            setStatus( 2 );
            m_netCfgGui.portsReversedMsg();
        }

        // Always true. Callers learn the outcome from getStatus() and the GUI messages.
        return true;
    }  //  end of validate()

    //------------------------------------------
    // getStatus()
    // return: status (int)
    //------------------------------------------
    /**
     * <code>getStatus</code> return the status of the data.
     *
     * @return  value of m_status.
     */
     protected
     int getStatus()  {
         return m_status;
     }  //  end of getStatus()

     //-----------------------------------------------------------
     //  setStatus()
     //  param: status (int)
     //-----------------------------------------------------------
     /**
      * <code>setStatus</code> sets status to one of three types:
      * send port error (1), get port error (2) or community
      * string warning (3).
      */
     protected
     void setStatus( int status )  {
         m_status = status;    // set the member data
     }   //  end of setStatus()

    //------------------------------------------
    // save()
    // saves configuration settings
    //------------------------------------------
    /**
     * <code>save</code> saves configuration information.
     *
     * @return   parameters saved.
     */
    protected
    boolean save()  {
        LxDebug.out( "Saving " + m_get + "as Get Port." );
        // The get port is written under three keys. load reads back only
        // UpsViewerSnmp.requestPort.
        LxConfigMgr.setInteger( "UpsViewerSnmp.requestPort", m_get );
        LxConfigMgr.setInteger( "UIASnmp.requestPort", m_get );
        LxConfigMgr.setInteger( "UIA.checkport", m_get );
        LxDebug.out( "Saving " + m_send + "as Send Port." );
        // The send port is also stored as the trap listen port, so both ends use the same value.
        // load reads back only UIASnmp.trapSendPort.
        LxConfigMgr.setInteger( "CfgEditSnmp.trapSendPort", m_send );
        LxConfigMgr.setInteger( "UIASnmp.trapSendPort", m_send );
        LxConfigMgr.setInteger( "EvtMgrSnmp.trapListenPort", m_send );
        LxConfigMgr.setInteger( "UIASnmp.trapListenPort", m_send );
        LxConfigMgr.setInteger( "EventManager.checkport", m_send );
        LxDebug.out( "Saving Community String." );
        // The community string goes to four keys. load reads back only
        // UpsViewerSnmp.defaultCommunity.
        LxConfigMgr.setString( "UpsViewerSnmp.defaultCommunity", m_comm_str );
        LxConfigMgr.setString( "CfgEditSnmp.defaultCommunity", m_comm_str );
        LxConfigMgr.setString( "UIASnmp.defaultCommunity", m_comm_str );
        LxConfigMgr.setString( "EvtMgrSnmp.defaultCommunity", m_comm_str );

        // Always true. No write result from ConfigMgr is checked.
        return true;
    }  //  end of save()

    //------------------------------------------
    // factoryDefaults
    // Param: none
    // Description:  sets the comm string and
    // ports to factory default settings
    //------------------------------------------
    /**
     * <code>factoryDefaults</code> sets the comm string and ports
     * to factory default settings.
     */
    protected
    void factoryDefaults()  {
        // m_status is left as it is.
        m_send = getSendFactoryDefault();
        m_get = getGetFactoryDefault();
        m_comm_str = getCommStringFactoryDefault();
    }  //  end of factoryDefaults()

    //------------------------------------------
    // load()
    // Param: none
    // loads configuration settings
    //------------------------------------------
    /**
     * <code>load</code> loads configuration settings.
     */
    protected
    void load()  {
        m_send = LxConfigMgr.getInteger(
                "UIASnmp.trapSendPort",
                getSendFactoryDefault() );
        m_get = LxConfigMgr.getInteger(
                "UpsViewerSnmp.requestPort",
                getGetFactoryDefault() );
        // Unlike the ports, no default is passed for the community string.
        m_comm_str = LxConfigMgr.getString(
                "UpsViewerSnmp.defaultCommunity" );
    }  //  end of load()
}  // end of LxNetCfgData.java
