package com.alvibex.dpg.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alvibex.dpg.fnd.LxWorkQueue;

/**
 * The service (LxExecutor service &lt;home&gt; cfg/executor.cfg) in a copy of the built home:
 * it logs its start in log/service.log, initialises and then starts its plug-ins in the
 * configured order, listens on 3028, publishes serviceInfo, and on bin/serviceStop stops the
 * plug-ins in reverse order and exits 0. A missing config file gives the usage text and 99.
 */
public class LxExecutorServiceTest
{
  private static final String[] PLUG_INS =
      { "logManager", "Broker", "addressBook", "modemList", "featureMgr", "eventReactionMgr" };

  /** Asserts that the lines appear in the text in the given order. */
  private static void assertInOrder(String text, String format, String[] names)
  {
    int at = 0;
    for (String name : names)
    {
      int next = text.indexOf(String.format(format, name), at);
      assertTrue(next >= 0, String.format(format, name) + " (in order) in:\n" + text);
      at = next;
    }
  }

  @Test
  public void runsItsPlugInsAndStopsOnServiceStop(@TempDir Path tmp) throws Exception
  {
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      Process service = home.startService();
      String log = home.waitFor("log/service.log", "Starting eventReactionMgr", Duration.ofSeconds(60));
      assertInOrder(log, "\"Initializing %s\"", PLUG_INS);
      assertInOrder(log, "\"Starting %s\"", PLUG_INS);
      assertTrue(log.contains("config file = " + home.resolve("cfg/executor.cfg").toRealPath()), log);
      new Socket("localhost", 3028).close();

      Process probe = home.start("probe", LxServiceProbe.class.getName(), home.getDir().toString(), "serviceInfo");
      assertEquals(0, LxTestHome.waitFor(probe, Duration.ofSeconds(90)), home.read("log/probe.console"));
      assertTrue(home.read("log/probe.console").contains("PUBLICATION serviceInfo " + LxServiceInfo.class.getName()));

      assertEquals(0, home.stopService(service, Duration.ofSeconds(120)), home.read("log/service.log"));
      String[] reversed = new String[PLUG_INS.length];
      for (int i = 0; i < PLUG_INS.length; i++)
        reversed[i] = PLUG_INS[PLUG_INS.length - 1 - i];
      assertInOrder(home.read("log/service.log"), "\"Stopping component %s\"", reversed);
      assertTrue(!Files.exists(home.resolve("bin/serviceStop")));
    }
  }

  /** On stop a work queue gives up after its timeout on a task that is still running. */
  @Test
  public void stoppingAWorkQueueDoesNotWaitOutItsRunningTask() throws Exception
  {
    LxWorkQueue queue = new LxWorkQueue("busy");
    queue.start();
    CountDownLatch running = new CountDownLatch(1);
    queue.invokeLater(() -> {
      running.countDown();
      for (long end = System.currentTimeMillis() + 4000; System.currentTimeMillis() < end; )
        try { Thread.sleep(20); } catch (InterruptedException e) { }
    });
    running.await();
    long start = System.nanoTime();
    assertFalse(queue.killQueue(200));
    assertTrue(System.nanoTime() - start < 2_000_000_000L, "killQueue waited for the task");
  }

  @Test
  public void missingConfigGivesUsage(@TempDir Path tmp) throws Exception
  {
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      Process service = home.start("service", LxTestHome.EXECUTOR, "service", home.getDir().toString(), "cfg/missing.cfg");
      assertEquals(99, LxTestHome.waitFor(service, Duration.ofSeconds(60)));
      assertTrue(home.read("log/service.console").contains("java LxExecutor process [prodHome] [RelativePath_cfg_file]"),
          home.read("log/service.console"));
    }
  }
}
