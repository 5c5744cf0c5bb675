package com.alvibex.dpg.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.device.esp.LxEspUpsStandIn;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.eventReact.LxEventReactMgr;
import com.alvibex.dpg.feature.LxConditionFeature;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxServiceId;
import com.alvibex.dpg.utility.LxProperties;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Silence alarm action sends the UPS the audible-alarm silence command: through the
 * service's devSilence to the ESP driver, which writes 1 to word 1 of interface 0x9C of the ESP
 * UPS stand-in. The action runs inside the service (main below, a child JVM), from its action
 * group with no database, that is behind the licence check, for an event of the database of
 * device Lmd0.
 */
public class LxSilenceAlarmActionTest
{
  /** The service with the action: args home; prints "DONE" once the action has run, exits 0. */
  public static void main(String[] args) throws Exception
  {
    LxExecutor.getNewExecutor(new String[] { "service", args[0], "cfg/executor.cfg" }).start();
    LxEventReactDatabase database = null;
    for (int i = 0; i < 240; i++)
    {
      database = LxEventReactMgr.getPlugIn().get(LxEventReactMgr.DEVICE_PUBNAME + "Lmd0");
      // The device's commands are published once its driver has connected to the UPS.
      LxServiceId[] silence = LxBroker.getServiceExecutionMgr().findServiceId("devSilence", "localhost");
      if (database != null && database.getDeviceCmdsSupported().isSilenceAlarmSupported()
          && silence != null && silence.length > 0)
        break;
      Thread.sleep(500);
    }
    LxEvent event = new LxEvent(new LxConditionFeature(LxFeatureId.D_OUT_BAT, "", Boolean.TRUE));
    event.setEsmSumCfg(database.getEsmSummaryConfig(5));
    LxActionTestEvents.run("SilenceAlarmAG", new LxProperties(), event);
    Thread.sleep(5000);
    System.out.println("DONE");
    System.out.flush();
    LxExecutor.stop();
    System.exit(0);
  }

  @Test
  public void sendsTheSilenceCommandToTheUps(@TempDir Path tmp) throws Exception
  {
    Process socat = LxEspUpsStandIn.startPtyPair(tmp.resolve("pty").toFile());
    assumeTrue(null != socat, "socat is not installed");
    LxEspUpsStandIn ups = new LxEspUpsStandIn(tmp.resolve("pty/ups").toString(), false);
    ups.start();
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      home.replace("cfg/featureMgr.cfg", "commsPortalName=/dev/ttyS0", "commsPortalName=" + tmp.resolve("pty/host"));
      assertEquals("0x9c 1 = 0x0", ups.command("get 0x9c 1"));
      home.waitForFreePorts();
      Process service = home.start("silence", getClass().getName(), home.getDir().toString());
      assertEquals(0, LxTestHome.waitFor(service, Duration.ofSeconds(180)), home.read("log/service.log"));
      assertTrue(home.read("log/silence.console").contains("DONE"), home.read("log/silence.console"));
      assertTrue(home.read("log/service.log").contains("LxBasicUpsCommands.doSilence (deviceHost="),
          home.read("log/service.log"));
      assertEquals("0x9c 1 = 0x1", ups.command("get 0x9c 1"));
    }
    finally
    {
      ups.close();
      socat.destroy();
      socat.waitFor();
    }
  }
}
