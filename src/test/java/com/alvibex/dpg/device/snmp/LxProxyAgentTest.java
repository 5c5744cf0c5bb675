package com.alvibex.dpg.device.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.comm.snmp.LxSnmpInteger;
import com.alvibex.dpg.comm.snmp.LxSnmpTrapMessage;
import com.alvibex.dpg.comm.snmp.LxSnmpVarbind;
import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The service's SNMP proxy agent answers GET and GETNEXT for the watched UPS (Debian's
 * snmpget and snmpwalk against it, and a client that takes replies only from the agent's port),
 * and sends its v1 traps to the configured targets as far as the licence allows: unlicensed, none.
 */
public class LxProxyAgentTest
{
  private static final Duration WAIT = Duration.ofSeconds(90);

  /** Runs a Debian snmp tool and returns its output. */
  static String run(String... command) throws IOException, InterruptedException
  {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    process.waitFor();
    return out;
  }

  /** Asks the agent until the output of the command contains the text, for up to a minute. */
  static String waitForOutput(String text, String... command) throws Exception
  {
    String out = "";
    for (long end = System.nanoTime() + WAIT.toNanos(); System.nanoTime() < end; Thread.sleep(1000))
    {
      out = run(command);
      if (out.contains(text))
        return out;
    }
    throw new AssertionError("No \"" + text + "\" from " + String.join(" ", command) + ":\n" + out);
  }

  @Test
  public void answersForTheWatchedUpsAndSendsTrapsAsLicensed(@TempDir Path tmp) throws Exception
  {
    int upsPort = LxSnmpJobHome.freePort();
    int trapPort = LxSnmpJobHome.freePort();
    int agentPort = LxSnmpJobHome.freePort();
    LxSnmpUpsStandIn ups = new LxSnmpUpsStandIn(upsPort, trapPort, "public");
    try (DatagramSocket target = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
         LxTestHome home = LxSnmpJobHome.create(tmp, "LxSnmpV1Driver", upsPort, trapPort, 1, agentPort,
             target.getLocalPort()))
    {
      home.start(LxSnmpJobHome.serviceCommand(home));
      home.waitFor("log/service.log", "Dev0: supports featureId: D_OutBat - cond_OutOnBat", WAIT);
      String agent = "127.0.0.1:" + agentPort;

      String out = waitForOutput("1.3.6.1.2.1.33.1.4.1.0 = INTEGER: 3", "snmpget", "-v1", "-c", "public", "-On",
          agent, "1.3.6.1.2.1.1.2.0", "1.3.6.1.2.1.33.1.2.1.0", "1.3.6.1.2.1.33.1.4.1.0");
      assertTrue(out.contains(".1.3.6.1.2.1.1.2.0 = OID: .1.3.6.1.4.1.476.1.42.4.7.1"), out);
      assertTrue(out.contains(".1.3.6.1.2.1.33.1.2.1.0 = INTEGER: 2"), out);

      ups.setOnBattery(true);
      ups.setBatteryLow(true);
      out = waitForOutput(".1.3.6.1.2.1.33.1.4.1.0 = INTEGER: 5", "snmpwalk", "-v1", "-c", "public", "-On",
          agent, "1.3.6.1.2.1.33");
      assertTrue(out.contains(".1.3.6.1.2.1.33.1.2.1.0 = INTEGER: 3"), out);
      assertTrue(run("snmpget", "-v1", "-c", "private", "-t", "1", "-r", "0", agent, "1.3.6.1.2.1.1.2.0")
          .contains("Timeout"));

      // a client that takes replies only from the port it asked
      try (DatagramSocket strict = new DatagramSocket())
      {
        strict.connect(InetAddress.getByName("127.0.0.1"), agentPort);
        strict.setSoTimeout(5000);
        byte[] get = {0x30, 0x26, 0x02, 0x01, 0x00, 0x04, 0x06, 'p', 'u', 'b', 'l', 'i', 'c', (byte)0xa0, 0x19,
            0x02, 0x01, 0x01, 0x02, 0x01, 0x00, 0x02, 0x01, 0x00, 0x30, 0x0e, 0x30, 0x0c, 0x06, 0x08, 0x2b, 0x06,
            0x01, 0x02, 0x01, 0x01, 0x02, 0x00, 0x05, 0x00};
        strict.send(new DatagramPacket(get, get.length));
        DatagramPacket reply = new DatagramPacket(new byte[512], 512);
        strict.receive(reply);
        assertEquals(agentPort, reply.getPort());
        assertEquals((byte)0xa2, reply.getData()[13]);
      }

      // unlicensed: no M1 target, so the warm start and alarm traps reach no one
      assertEquals(0, LxLicensedCapabilityUtils.getMaxM1Targets());
      home.waitFor("log/service.log", "WARNING: Not all targets are licensed, setting to 0", WAIT);
      target.setSoTimeout(5000);
      try
      {
        target.receive(new DatagramPacket(new byte[512], 512));
        throw new AssertionError("a trap reached the unlicensed target");
      }
      catch (SocketTimeoutException expected)
      {
        // none came
      }
    }
    finally
    {
      ups.close();
    }
  }

  /** A UPS that goes on battery and back with its battery never low clears only the on-battery alarm. */
  @Test
  public void returnFromBatterySendsNoLowBatteryRemoval()
  {
    LxRfc1628Proxy mib = new LxRfc1628Proxy();
    mib.init();
    mib.processData(LxDeviceDataId.cond_OutOnBat, new LxBooleanData(Boolean.TRUE), null);
    Vector traps = mib.processData(LxDeviceDataId.cond_OutOnBat, new LxBooleanData(Boolean.FALSE), null);
    assertEquals(1, traps.size());
    LxSnmpTrapMessage removed = (LxSnmpTrapMessage)traps.elementAt(0);
    assertEquals(4, removed.getSpecificCode());
    assertEquals(2, ((LxSnmpInteger)((LxSnmpVarbind)removed.getVarbinds().elementAt(0)).getValue()).getValue());
  }
}
