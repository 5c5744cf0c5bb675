package com.alvibex.dpg.key;

/**
 *  The LxCommServiceKeys class provides settings keys to access configuration 
 *  data for SNMPv1 communication services.
 */
public final class LxCommServiceKeys {

    /**
     * Returns property name for the keyword for the mode (client, server, both).
     */
    public static final String MODE_KEY       = "mode";
    /**
     * Key for the list of service names; SERVICES_DEFAULT names a single one.
     */
    public static final String SERVICES_KEY   = "services";
    /**
     * A mode value in its own right, next to CLIENT, SERVER and BOTH.
     */
    public static final String GENERIC  = "generic";

    /**
     * The default mode is "generic", not client, server or both. Renaming GENERIC changes this
     * default too.
     */
    public static final String MODE_DEFAULT   = GENERIC;
    /**
     * A single service entry used when the services key is absent.
     */
    public static final String SERVICES_DEFAULT   = "snmpService";

    /**
     * These three are the other accepted values of the mode property.
     */
    public static final String CLIENT = "client";
    public static final String SERVER = "server";
    public static final String BOTH = "both";

    /**
     * Returns the property name for the default community string.
     */
    public static final String DEFAULT_COMMUNITY_KEY = "defaultCommunity";

    /**
     * Returns the property name for the default number of retries.
     */
    public static final String DEFAULT_RETRIES_KEY = "defaultRetries";

    /**
     * Returns the property name for the default timeout (in milliseconds).
     * (It's 'per retry', so the overall timout is (retries + 1) *timeout.)
     */
    public static final String DEFAULT_TIMEOUT_KEY = "defaultTimeout";


    /**
     * Returns the property name for the UPD listen port (for SNMP trap 
     * listener).
     */
    public static final String DEFAULT_TRAP_LISTEN_PORT_KEY = "trapListenPort";

    /**
     * Returns the property name for the UDP send port (for SNMP trap 
     * clients).
     */
    public static final String DEFAULT_TRAP_SEND_PORT_KEY = "trapSendPort";

    /**
     * Returns the property name for the UDP send/receive port (for SNMP 
     * request agent).
     */
    public static final String DEFAULT_REQUEST_PORT_KEY = "requestPort";


    /**
     * Key to check if there is another process using port for NMS.
     */
    public static final String CHECKPORTKEY           = "checkport";
    /**
     * Default for the SNMP trap listen port.
     */
    public static final String DEFAULT_SNMP_TRAP_LISTEN_PORT = "162";

    /**
     *  Default for the SNMP trap send port.
     */
    public static final String DEFAULT_SNMP_TRAP_SEND_PORT = "162";


    /**
     * Default for the community property.
     */
    public static final String COMMUNITY_DEFAULT = "AcmeEM";

    /**
     * Default number of retries for SNMP requests.
     */
    public static final int    RETRIES_DEFAULT = 2;

    /**
     * Default timeout (in milliseconds) for SNMP requests.
     */
    public static final int    TIMEOUT_DEFAULT = 1000;



}   // End Class LxCommServiceKeys
// End of Java source file LxCommServiceKeys.java
