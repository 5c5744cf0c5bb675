package com.alvibex.dpg.device.snmp;

import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.eventReact.LxNoOsShutdownService;

import java.io.IOException;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Test support for the SNMP jobs: a home copy whose featureMgr.cfg watches one SNMP device on
 * 127.0.0.1 (protocol 119 or 120) and runs the proxy agent on an unprivileged port, with one trap
 * target on 127.0.0.1.
 */
final class LxSnmpJobHome
{
  private LxSnmpJobHome()
  {
  }

  /** A UDP port free on 127.0.0.1 now. */
  static int freePort() throws IOException
  {
    try (DatagramSocket socket = new DatagramSocket(0))
    {
      return socket.getLocalPort();
    }
  }

  /** The service of the home, with any OS shutdown its event reactions reach refused. */
  static ProcessBuilder serviceCommand(LxTestHome home)
  {
    return home.command("service", LxNoOsShutdownService.class.getName(), "service", home.getDir().toString(),
        "cfg/executor.cfg");
  }

  /**
   * Copies the built home to dir and writes its featureMgr.cfg and checkport list.
   * @param driver the driver class, LxSnmpV1Driver (119) or LxMultiLinkDriver (120)
   * @param requestPort the device's request port on 127.0.0.1
   * @param trapPort the port the device's traps come to
   * @param statusRate how many scans between status polls
   * @param agentPort the proxy agent's port
   * @param targetPort the trap target's port on 127.0.0.1
   */
  static LxTestHome create(Path dir, String driver, int requestPort, int trapPort, int statusRate,
      int agentPort, int targetPort) throws IOException
  {
    LxTestHome home = LxTestHome.copyTo(dir);
    String protocol = "device.snmp." + driver + ".D0";
    String cfg = String.join("\n",
        "featureMgr|=name=featureMgr, class=.device.LxDeviceInterfaceAgent",
        "featureMgr|data|=deviceServices=device.LxDeviceFeatureMgr",
        "device.LxDeviceFeatureMgr|=class=.device.LxDeviceFeatureMgr",
        "device.LxDeviceFeatureMgr|data|=snmpProxy=device.snmp.LxProxyAgent",
        "device.LxDeviceFeatureMgr|data|devCommsChannel|=class=.device.LxDeviceCommsChannel, elements=device.LxDeviceCommsChannel.Com0",
        "device.LxDeviceCommsChannel.Com0|=name=Com0, pfVersion=2, class=.device.LxDeviceCommsChannel",
        "device.LxDeviceCommsChannel.Com0|data|=nameCount=0, scanInterval=1, deviceProtocol=" + protocol
            + ", commsPortalClass=.io.LxSnmpCommsPortal, commsPortalName=127.0.0.1",
        "device.LxDeviceCommsChannel.Com0|data|managedDevices|=class=.device.LxDeviceFeatureProxy, elements=device.LxDeviceFeatureProxy.Feat0",
        "device.LxDeviceFeatureProxy.Feat0|=name=Feat0, pfVersion=2, class=.device.LxDeviceFeatureProxy",
        "device.LxDeviceFeatureProxy.Feat0|data|=nameCount=0, webEnabled=0",
        "device.LxDeviceFeatureProxy.Feat0|data|managedDevices|=class=.device.LxManagedDevice, elements=device.LxManagedDevice.Dev0",
        "device.LxManagedDevice.Dev0|=name=Dev0, pfVersion=2, class=.device.LxManagedDevice",
        "device.LxManagedDevice.Dev0|data|=nameCount=0, alertsEnabled=1",
        protocol + "|=name=D0, pfVersion=2, class=.device.snmp." + driver,
        protocol + "|data|=nameCount=0, communityStr=public, requestPort=" + requestPort + ", trapPort=" + trapPort
            + ", retries=2, timeout=100, pRate=1, sRate=" + statusRate + ", discover=12",
        "device.snmp.LxProxyAgent|=class=.device.snmp.LxProxyAgent",
        "device.snmp.LxProxyAgent|data|=mib=.device.snmp.LxRfc1628Proxy, readCommunity=public, servicePort=" + agentPort,
        "device.snmp.LxProxyAgent|data|m1Clients|=class=.device.snmp.LxSnmpEntity, elements=device.snmp.LxSnmpEntity.t1",
        "device.snmp.LxSnmpEntity.t1|=name=t1, class=.device.snmp.LxSnmpEntity",
        "device.snmp.LxSnmpEntity.t1|data|=deviceId=Dev0, hostName=127.0.0.1, communityStr=public, requestPort=161, trapPort="
            + targetPort + ", active=true",
        "");
    Files.writeString(home.resolve("cfg/featureMgr.cfg"), cfg, StandardCharsets.ISO_8859_1);
    String executor = home.read("cfg/executor.cfg").replaceAll("(?m)^service\\|checkport\\|=.*$",
        "service|checkport|=" + agentPort + "%. " + trapPort);
    Files.writeString(home.resolve("cfg/executor.cfg"), executor, StandardCharsets.ISO_8859_1);
    return home;
  }
}
