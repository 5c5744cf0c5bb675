package com.alvibex.dpg.device.snmp;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.app.LxTestHome;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A second service watches, through protocol 120, the UPS that the first service publishes
 * through its SNMP proxy agent, and raises the same alerts. The broker port is fixed, so the second
 * service runs in its own network namespace (unshare -rn); a socat relay over a UNIX socket carries
 * its SNMP requests to the first service's agent port on this machine's loopback. The link stays
 * up throughout: the alarm-table walk past the agent's last OID fails once per poll, which alone
 * must not drop it.
 */
public class LxMultiLinkDriverTest
{
  private static final Duration WAIT = Duration.ofSeconds(120);

  @Test
  public void secondServiceWatchesTheFirstThroughItsAgent(@TempDir Path tmp) throws Exception
  {
    assumeTrue(new ProcessBuilder("unshare", "-rn", "sh", "-c", "ip link set lo up && command -v socat")
        .start().waitFor() == 0, "needs unshare (user and net namespaces), ip and socat");
    int upsPort = LxSnmpJobHome.freePort();
    int trapPort = LxSnmpJobHome.freePort();
    int agentPort = LxSnmpJobHome.freePort();
    Path sock = tmp.resolve("agent.sock");
    LxSnmpUpsStandIn ups = new LxSnmpUpsStandIn(upsPort, trapPort, "public");
    List<Process> relays = new ArrayList<>();
    try (LxTestHome first = LxSnmpJobHome.create(Files.createDirectories(tmp.resolve("1")), "LxSnmpV1Driver",
             upsPort, trapPort, 1, agentPort, LxSnmpJobHome.freePort());
         LxTestHome peer = LxSnmpJobHome.create(Files.createDirectories(tmp.resolve("2")), "LxMultiLinkDriver",
             agentPort, LxSnmpJobHome.freePort(), 1, LxSnmpJobHome.freePort(), LxSnmpJobHome.freePort()))
    {
      try
      {
        first.start(LxSnmpJobHome.serviceCommand(first));
        first.waitFor("log/service.log", "Dev0: supports featureId: D_OutBat - cond_OutOnBat", WAIT);
        relays.add(new ProcessBuilder("socat", "-T", "5", "UNIX-LISTEN:" + sock + ",fork", "UDP4:127.0.0.1:" + agentPort)
            .redirectErrorStream(true).redirectOutput(first.resolve("log/relay.console").toFile()).start());
        while (!Files.exists(sock))
          Thread.sleep(100);

        ProcessBuilder service = LxSnmpJobHome.serviceCommand(peer);
        // One identity hash for all objects fixes the order in which discovery reads the UPS-MIB
        // definitions; the last read is then one that the agent lacks.
        service.environment().put("JAVA_TOOL_OPTIONS", "-XX:+UnlockExperimentalVMOptions -XX:hashCode=2");
        List<String> command = new ArrayList<>(List.of("unshare", "-rn", "sh", "-c",
            "ip link set lo up; socat -T 5 UDP4-RECVFROM:" + agentPort + ",bind=127.0.0.1,fork UNIX-CONNECT:" + sock
                + " & relay=$!; \"$@\"; code=$?; kill $relay; exit $code", "sh"));
        command.addAll(service.command());
        relays.add(peer.start(service.command(command)));
        peer.waitFor("log/service.log", "Dev0: supports featureId: D_OutBat - cond_OutOnBat", WAIT);
        String log = peer.waitFor("log/service.log", "Dev0: supports featureId: D_BatLow - cond_BatEOD", WAIT);
        assertTrue(!log.contains("ALERTING: fid:'D_OutBat"), log);

        ups.setOnBattery(true);
        first.waitFor("log/service.log", "ALERTING: fid:'D_OutBat", WAIT);
        peer.waitFor("user/user.log", "UPS Operating On Battery", WAIT);
        ups.setBatteryLow(true);
        peer.waitFor("user/user.log", "Low Battery", WAIT);
        ups.setBatteryLow(false);
        ups.setOnBattery(false);
        log = peer.waitFor("user/user.log", "UPS Output Returned From Battery", WAIT);
        assertTrue(!log.contains("UPS Communication Loss"), log);
      }
      finally
      {
        // the namespace's shell, its service and relay, and the relay on this side
        for (Process process : relays)
        {
          process.descendants().forEach(ProcessHandle::destroyForcibly);
          process.destroyForcibly();
        }
      }
    }
    finally
    {
      ups.close();
    }
  }
}
