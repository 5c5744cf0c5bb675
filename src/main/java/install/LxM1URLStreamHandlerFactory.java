/*
 * Lets m1 and snmp URLs be built by handing them a handler whose connections are null; any other
 * protocol gets null, so java.net.URL falls back to its own handlers.
 */
package install;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

class LxM1URLStreamHandlerFactory implements URLStreamHandlerFactory {

    /**
     * Constructor. does nothing.
     */
    public LxM1URLStreamHandlerFactory( ) {
    }  // ================ end constructor


     public URLStreamHandler createURLStreamHandler(String protocol) {
        URLStreamHandler sh = null;
        // Protocol case is ignored, so "M1" or "SNMP" match too.
        if ( protocol.equalsIgnoreCase("m1")
             || protocol.equalsIgnoreCase("snmp") )
        {
            sh = new LxM1StreamHandler();
        }
        return sh;
    }   // ========================= end createURLStreamHandler

}  // ***************** end class LxM1URLStreamHandlerFactory
