package com.alvibex.dpg.device.ups;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * A CC UPS protocol handler for URLs.
 *
 */
public class LxCcUpsHandler extends URLStreamHandler
{
/**
 * The returned connection is not yet open; connect() must be called before device data can be
 * read.
 */
protected URLConnection openConnection(URL u) throws IOException
  {
  return new LxCcUpsConnection(u);
  }

/**
 * Only the file part is hashed, so URLs naming the same port hash alike.
 */
protected int hashCode(URL u)
  {
  return u.getFile().hashCode();
  }

/**
 * We don't match based on address since we don't know the address
 * associated with the device.
 *
 * @param u This is unused.
 * @return Always returns null .
 */
protected synchronized InetAddress getHostAddress(URL u)
  {
  return null;
  }

protected boolean hostsEqual(URL u1, URL u2)
  {
  return u1.getHost().equals(u2.getHost());
  }
}
