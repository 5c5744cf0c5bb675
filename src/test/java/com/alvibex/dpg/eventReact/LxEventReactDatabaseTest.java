package com.alvibex.dpg.eventReact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.app.LxServiceProbe;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.device.esp.LxEspUpsStandIn;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.product.LxProductResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.MessageFormat;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ESP UPS stand-in (on a pseudo-terminal) going on battery: the service publishes
 * device.Lmd0.alert, the device's database (made from lib/ups_serial.zip) runs the state machine
 * esm005: Notify shows the event list window (through the gui.proxy server child JVM, on an
 * Xvfb display) and Log writes the event to user/user.log; with no licence the Silence alarm and
 * Command actions, enabled in the user's override, are refused, and the Shutdown action starts the
 * shipped 300 s countdown to the OS and UPS shutdown. The UPS's return ends the state machine (abort
 * on event 6), which cancels the countdown, and is logged by esm006.
 */
public class LxEventReactDatabaseTest
{
  @Test
  public void upsOnBatteryShowsTheEventAndLogsIt(@TempDir Path tmp) throws Exception
  {
    assumeTrue(new File("/usr/bin/Xvfb").canExecute(), "Xvfb is not installed");
    Process socat = LxEspUpsStandIn.startPtyPair(tmp.resolve("pty").toFile());
    assumeTrue(null != socat, "socat is not installed");
    LxEspUpsStandIn ups = new LxEspUpsStandIn(tmp.resolve("pty/ups").toString(), false);
    ups.start();
    Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      String display = ":" + new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
      home.replace("cfg/featureMgr.cfg", "commsPortalName=/dev/ttyS0", "commsPortalName=" + tmp.resolve("pty/host"));
      home.replace("cfg/executor.cfg", "headlessServer|=true", "headlessServer|=false");
      Path overrides = Files.createDirectories(home.resolve("cfg/ws_localhost/Lmd0_serial"));
      Files.writeString(overrides.resolve("esm005.cfg"), "SilenceAlarmAG.enabled=true\nCommandAG.enabled=true\n"
          + "Command.argument=/bin/touch\nCommand.cmdArgs=" + home.resolve("commandRan") + "\n");

      home.waitForFreePorts();
      // Shipped, the Shutdown action of esm005 shuts down the OS and the UPS after 300 s: were it to
      // reach the OS shutdown command, LxNoOsShutdownService would refuse it and say so.
      ProcessBuilder command = home.command("service", LxNoOsShutdownService.class.getName(), "service",
          home.getDir().toString(), "cfg/executor.cfg");
      command.command().remove("-Djava.awt.headless=true");
      command.command().add(1, "-Djava.security.manager=allow");
      command.environment().put("DISPLAY", display);
      Process service = home.start(command);
      Process probe = home.start("probe", LxServiceProbe.class.getName(), home.getDir().toString(),
          "device.Lmd0.D_BatCapacity");
      assertEquals(0, LxTestHome.waitFor(probe, Duration.ofSeconds(120)), home.read("log/probe.console"));

      ups.command("onbattery");
      Duration wait = Duration.ofSeconds(90);
      home.waitFor("user/user.log", ",5,", wait);
      String log = home.waitFor("log/service.log", "E_OutBat", wait);
      home.waitFor("log/service.log", "doAction:\"Notify\"", wait);
      String caption = MessageFormat.format(LxEventReactMgrResources.rb.getString(31), LxProductResources.rb.getString(6));
      String windows = "";
      for (int i = 0; i < 120 && !windows.contains(caption); i++)
      {
        Thread.sleep(500);
        Process tree = new ProcessBuilder("xwininfo", "-display", display, "-root", "-tree").start();
        windows = new String(tree.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        tree.waitFor();
      }
      assertTrue(windows.contains(caption), caption + " in:\n" + windows + "\n" + home.read("log/proxyServer.log"));

      ups.command("online");
      home.waitFor("user/user.log", ",6,", wait);
      log = home.read("log/service.log");
      assertTrue(log.contains("INFO: ERM-DIA Handshake Was SUCCESSFUL"), log);
      assertFalse(log.contains("doAction:\"SilenceAlarm\""), log);
      assertFalse(log.contains("doAction:\"Command\""), log);
      assertFalse(Files.exists(home.resolve("commandRan")));
      assertTrue(log.contains("doAction:\"Shutdown\""), log);
      assertFalse(home.read("log/service.console").contains("REFUSED EXEC"), home.read("log/service.console"));
      assertEquals(0, home.stopService(service, Duration.ofSeconds(120)), home.read("log/service.log"));
    }
    finally
    {
      ups.close();
      socat.destroy();
      socat.waitFor();
      xvfb.destroy();
    }
  }
}
