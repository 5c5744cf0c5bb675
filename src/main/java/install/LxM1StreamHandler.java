package install;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handler to prevent a MalformedURLException from being thrown for m1 and snmp URLs.
 * 
 */
class LxM1StreamHandler extends URLStreamHandler {

    /**
     * Constructor. does nothing.
     */
    public LxM1StreamHandler( ) {
    }  // ================ end constructor


    /**
     * Returning null lets m1 and snmp URLs be parsed, but opening one gives a null connection
     * instead of a stream.
     */
    protected URLConnection openConnection(URL u) {
        return null;
    }   // ========================= end openConnection

}  // ***************** end class LxM1StreamHandler
