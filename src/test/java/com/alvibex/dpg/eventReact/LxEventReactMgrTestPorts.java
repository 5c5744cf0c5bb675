package com.alvibex.dpg.eventReact;

import java.net.DatagramSocket;
import java.net.ServerSocket;

/** For the tests that start the service themselves: whether its ports are free. */
final class LxEventReactMgrTestPorts
{
  private LxEventReactMgrTestPorts()
  {
  }

  /** True if the broker's TCP port 3028 and the SNMP agent's UDP port 3027 are free. */
  static boolean free()
  {
    try (ServerSocket broker = new ServerSocket(3028); DatagramSocket agent = new DatagramSocket(3027))
    {
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
