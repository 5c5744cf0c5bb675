package com.alvibex.dpg.proxy;

/**
 * A exception that is thrown when LxProxy is passed to an LxProxyServer that it does not belong to
 *
 * @see LxProxy
 * @see LxProxyServer
 */
public class LxIncorrectProxyServerException extends IllegalArgumentException
{
   /**
    * Sets the detail message to indicate an incorrect LxProxyServer is being accessed
    *
    * @param correctServer LxServerID of the LxProxyServer that the LxProxy belongs to
    * @param incorrectServer LxServerID of the LxProxyServer where the LxProxy was sent
    */
   LxIncorrectProxyServerException(Object correctServer, Object incorrectServer)
   {
      // Both IDs go through string concatenation, so a null argument prints as "null" rather than
      // failing.
      super("Tried to communicate with Proxy Server " + correctServer + ", but reached " + incorrectServer );
   }
}
