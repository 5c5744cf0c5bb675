package com.alvibex.dpg.eventReact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.app.LxServiceProbe;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxPublicationId;
import com.alvibex.dpg.publish.LxiSubscriptionMgr;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Alerts published on the service's broker run the workstation database's state machines (the
 * ESM defaults of lib/ws.zip with a user override in cfg/ws_localhost/) and their actions, with
 * no licence: the Shutdown action of "monitor started" (published when the service starts)
 * reaches the OS shutdown command, whose start a security manager refuses, and announces
 * "system shutdown started"; that event, and the same event fired by the viewer's Test button
 * (ermTestAlert), run Notify and Log, while the Command action, an advanced one, is refused. A
 * check-in of the ERM options that the service can't save is reported as failed.
 */
public class LxEventReactMgrTest
{
  @TempDir
  static Path s_tmp;

  private static LxTestHome s_home;
  private static Process s_service;

  @BeforeAll
  static void startService() throws Exception
  {
    s_home = LxTestHome.copyTo(s_tmp);
    Path overrides = Files.createDirectories(s_home.resolve("cfg/ws_localhost"));
    Files.writeString(overrides.resolve("esm001.cfg"),
        "ShutdownAG.enabled=true\nShutdown.osSdEnabled=true\nShutdown.osSdDelay=0\n");
    Files.writeString(overrides.resolve("esm034.cfg"), "CommandAG.enabled=true\nCommand.argument=/bin/touch\n"
        + "Command.cmdArgs=" + s_home.resolve("commandRan") + "\n");

    s_home.waitForFreePorts();
    ProcessBuilder service = s_home.command("service", LxNoOsShutdownService.class.getName(),
        "service", s_home.getDir().toString(), "cfg/executor.cfg");
    service.command().add(1, "-Djava.security.manager=allow");
    s_service = s_home.start(service);
    s_home.waitFor("user/action.log", "\"" + LxEventReactMgrResources.rb.getString(17) + ": ", Duration.ofSeconds(90));
  }

  /**
   * The viewer's save of the ERM options, in a child JVM (args: home): checks the "ermOptions"
   * publication out and in unchanged, prints "CHECKIN &lt;success&gt;" and exits 0; 1 if it was
   * not found in 60 s.
   */
  public static void main(String[] args) throws Exception
  {
    LxServiceProbe.connect("checkIn", args[0]);
    LxiSubscriptionMgr subscriptions = LxBroker.getSubscriptionMgr();
    for (int i = 0; i < 60; i++)
    {
      LxPublicationId[] ids = subscriptions.findPublicationId("ermOptions", "localhost");
      if (ids != null && ids.length > 0)
      {
        LxPublication options = subscriptions.checkOutMutablePublicationWait(ids[0], 10000).getPublication();
        System.out.println("CHECKIN " + subscriptions.checkInMutablePublicationWait(options.getSubscriptionId(),
            options.getPublicationData(), 10000).getResult().wasSuccessful());
        System.out.flush();
        System.exit(0);
      }
      Thread.sleep(1000);
    }
    System.exit(1);
  }

  @AfterAll
  static void stopService() throws Exception
  {
    if (s_service != null)
      assertEquals(0, s_home.stopService(s_service, Duration.ofSeconds(120)), s_home.read("log/service.log"));
    s_home.close();
  }

  /** The number of user log lines of the event type id. */
  private static int userLogLines(int typeId)
  {
    Matcher lines = Pattern.compile("(?m)^\\d+," + typeId + ",").matcher(s_home.read("user/user.log"));
    int count = 0;
    while (lines.find())
      count++;
    return count;
  }

  @Test
  public void shutdownReachesTheOsCommandWhichIsNotRun() throws Exception
  {
    String log = s_home.waitFor("log/service.log", "shutdown -h +0 \"", Duration.ofSeconds(30));
    assertTrue(log.contains("/sbin/shutdown -h +0 \""), log);
    assertTrue(s_home.read("log/service.console").contains("REFUSED EXEC /sbin/shutdown"),
        s_home.read("log/service.console"));
    String actionLog = s_home.read("user/action.log");
    assertTrue(actionLog.contains("," + LxEventReactMgrResources.rb.getString(123) + ",\""
        + LxEventReactMgrResources.rb.getString(17) + ": "), actionLog);
    s_home.waitFor("user/user.log", ",34,", Duration.ofSeconds(30));
  }

  @Test
  public void testAlertRunsNotifyAndLogButNotTheUnlicensedCommand() throws Exception
  {
    s_home.waitFor("user/user.log", ",34,", Duration.ofSeconds(30));
    Thread.sleep(2000);
    int before = userLogLines(34);

    Process client = s_home.start("testAlert", LxTestAlertClient.class.getName(),
        s_home.getDir().toString(), "WS", "0", "E_SystemShutdownStarted");
    assertEquals(0, LxTestHome.waitFor(client, Duration.ofSeconds(90)), s_home.read("log/testAlert.console"));
    assertTrue(s_home.read("log/testAlert.console").contains("RESULT true 0"), s_home.read("log/testAlert.console"));

    for (int i = 0; i < 120 && userLogLines(34) == before; i++)
      Thread.sleep(250);
    assertEquals(before + 1, userLogLines(34), s_home.read("user/user.log"));
    String log = s_home.read("log/service.log");
    assertTrue(log.contains("Testing Alert from Viewer Event Actions for deviceId=WS; deviceType=0"), log);
    assertTrue(log.contains("doAction:\"Notify\""), log);
    assertFalse(log.contains("doAction:\"Command\""), log);
    assertFalse(Files.exists(s_home.resolve("commandRan")));
  }

  @Test
  public void aCheckInWhoseSaveFailsReportsTheFailure() throws Exception
  {
    Path cfg = s_home.resolve("cfg/eventReact.cfg");
    Path kept = s_home.resolve("cfg/eventReact.kept");
    Files.move(cfg, kept);
    Files.createDirectory(cfg); // the service can't write its configuration
    try
    {
      Process client = s_home.start("checkIn", LxEventReactMgrTest.class.getName(), s_home.getDir().toString());
      assertEquals(0, LxTestHome.waitFor(client, Duration.ofSeconds(90)), s_home.read("log/checkIn.console"));
      assertTrue(s_home.read("log/checkIn.console").contains("CHECKIN false"), s_home.read("log/checkIn.console"));
    }
    finally
    {
      Files.delete(cfg);
      Files.move(kept, cfg);
    }
  }
}
