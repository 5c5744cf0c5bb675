package com.alvibex.dpg.publish;

/**
 * Told by the broker about failed connections to publishers.
 *
 * @see LxBroker#addSecurityMonitor
 */
public interface LxiSecurityMonitor {

  /**
   * Called when a publisher refused the security key.
   * @param hostDef the publisher's host
   */
  public void authenticationFailed(LxHostDef hostDef);

  /**
   * Called when a publisher denied access.
   * @param hostDef the publisher's host
   * @param streamingRefused true when the communication versions do not match
   */
  public void accessDenied(LxHostDef hostDef, boolean streamingRefused);

  /**
   * Called when the connection to a publisher failed.
   * @param hostDef the publisher's host
   */
  public void connectFailed(LxHostDef hostDef);
}
