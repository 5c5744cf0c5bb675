package com.alvibex.dpg.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.fnd.LxThreadPoolQueue;
import com.alvibex.dpg.log.LxLogData;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLoggerId;
import com.alvibex.dpg.log.LxTextFileLogger;
import com.alvibex.dpg.utility.LxProperties;
import com.alvibex.dpg.utility.LxiJoinable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Command action runs the configured command (argument) with its arguments (cmdArgs),
 * quoted words kept whole, and waits for it to end. The cases of the fnd process and thread-pool
 * helpers it runs on stand here too.
 */
public class LxExecActionTest
{
  @Test
  public void runsTheConfiguredCommand(@TempDir Path tmp) throws Exception
  {
    Path out = tmp.resolve("command out.txt");
    LxProperties properties = new LxProperties();
    properties.put("Command.argument", "/bin/sh");
    // It first prints more than a pipe holds (100 KB), and still runs to its end.
    properties.put("Command.cmdArgs", "-c \"head -c 100000 /dev/zero; echo on battery > '" + out + "'\"");
    LxActionTestEvents.run("CommandAG", properties, LxActionTestEvents.onBattery());

    for (int i = 0; i < 100 && !Files.exists(out); i++)
      Thread.sleep(100);
    assertEquals("on battery\n", Files.readString(out));
  }

  /** The action run for a second event while it still runs for the first logs each run with its own event. */
  @Test
  public void eachRunLogsItsOwnEvent() throws Exception
  {
    LxEvent first = LxActionTestEvents.onBattery(), second = LxActionTestEvents.onBattery();
    LxProperties properties = new LxProperties();
    properties.put("Command.argument", "/bin/sleep");
    properties.put("Command.cmdArgs", "1");
    LxExecAction action = new LxExecAction();
    action.setName("Command");
    action.setProperties(properties);
    Vector logged = new Vector();
    LxTextFileLogger logger = new LxTextFileLogger() {
      public void writeToLog(LxLoggerId id, LxLogData data)
      {
        String entry = data.getLoggableObject().composeLogMessage(); // event UID first
        if (entry.contains("/bin/sleep"))
          logged.add(entry.substring(0, entry.indexOf(',')));
      }
    };
    logger.setEnabled(true);
    if (LxLogMgr.getPlugIn() == null)
      new LxLogMgr().startPlugIn(); // no loggers but this one
    LxLogMgr.getState().addLogger(LxLoggerId.ACTIONLOG, logger);
    try
    {
      LxiJoinable run = action.run(first);
      action.run(second).join();
      run.join();
      for (int i = 0; i < 50 && logged.size() < 2; i++)
        Thread.sleep(100);
    }
    finally
    {
      LxLogMgr.getState().removeLogger(LxLoggerId.ACTIONLOG, logger);
    }
    assertEquals(2, logged.size());
    assertTrue(logged.contains(String.valueOf(first.getEventUID())), logged.toString());
  }

  /** A command started without waiting (as the browser is) runs on past a full pipe's worth of output. */
  @Test
  public void execWithLongOutputRunsOn(@TempDir Path tmp) throws Exception
  {
    Path out = tmp.resolve("done.txt");
    assertTrue(new LxProcess().exec(new String[] { "/bin/sh", "-c", "head -c 100000 /dev/zero; echo done > '" + out + "'" }));
    for (int i = 0; i < 50 && !Files.exists(out); i++)
      Thread.sleep(100);
    assertEquals("done\n", Files.readString(out));
  }

  /** execAndLog takes the exit value of a child that closes its output before it ends. */
  @Test
  public void execAndLogWaitsForTheExitValue(@TempDir Path tmp) throws Exception
  {
    LxProcess process = new LxProcess();
    assertTrue(process.execAndLog(new String[] { "/bin/sh", "-c", "echo on battery; exec >&-; sleep 1; exit 3" },
                                  tmp.resolve("log.txt").toString(), false));
    assertEquals(3, process.getExitValue());
    assertEquals("on battery\n", Files.readString(tmp.resolve("log.txt")));
  }

  /** A pool worker counts as active while it runs a task, not while it waits for the next. */
  @Test
  public void threadPoolCountsOnlyRunningTasks() throws Exception
  {
    LxThreadPoolQueue pool = new LxThreadPoolQueue("test", 3);
    pool.invokeLater(() -> {}, "task").join();
    for (int i = 0; i < 20 && pool.getActiveThreadCount() != 0; i++)
      Thread.sleep(100);
    assertEquals(0, pool.getActiveThreadCount());
  }
}
