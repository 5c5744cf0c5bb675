package com.alvibex.dpg.remoteObj;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.io.LxFileUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The service's LxProxyManager starts LxProxyServer through the home's bin/jvmShell serviceGui
 * and has it create a StringBuffer, call append on it, call a static method, hand back the value,
 * verify the handle and terminate. The manager runs in a child JVM whose DISPLAY is an Xvfb; the
 * server inherits it.
 */
public class LxProxyServerTest
{
  /** The service side, as the service uses the manager: args[0] is the home. */
  public static void main(String[] args) throws Exception
  {
    LxFileUtility.setHomeDir(new File(args[0]));
    LxExecutorCfg.setConfigFile(new File(args[0], "cfg/executor.cfg"));
    LxProxyManager manager = new LxProxyManager();
    LxProxy buffer = manager.createRemoteObject(StringBuffer.class, new Serializable[] {"UPS "});
    buffer.invoke("append", new Serializable[] {"on battery"});
    System.out.println("value=" + buffer.getValue());
    System.out.println("static=" + manager.invokeRemoteStaticMethod(Integer.class, "valueOf",
        new Serializable[] {"42"}).getValue());
    System.out.println("valid=" + buffer.isValid());
    manager.shutDownRemoteServer();
  }

  @Test
  public void createsCallsAndReadsAnObjectInTheServer(@TempDir Path tmp) throws Exception
  {
    Process xvfb = new ProcessBuilder("Xvfb", "-displayfd", "1", "-nolisten", "tcp")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      String display = new BufferedReader(new InputStreamReader(xvfb.getInputStream())).readLine();
      ProcessBuilder manager = home.command("proxyManager", getClass().getName(), home.getDir().toString());
      manager.environment().put("DISPLAY", ":" + display);
      Process process = home.start(manager);
      assertTrue(process.waitFor(120, TimeUnit.SECONDS), "manager still running");
      String console = home.read("log/proxyManager.console");
      assertEquals(0, process.exitValue(), console);
      assertEquals("value=UPS on battery\nstatic=42\nvalid=true\n", console);
    }
    finally
    {
      xvfb.destroy();
    }
  }

  /** The server starts, too, from a home whose path holds a space. */
  @Test
  public void startsTheServerFromAHomeWithASpace(@TempDir Path tmp) throws Exception
  {
    createsCallsAndReadsAnObjectInTheServer(tmp.resolve("UPS home"));
  }

  /** A server in this JVM, its idle watch stopped so that it can't end the test run. */
  private static LxProxyServer newServer() throws Exception
  {
    LxProxyServer server = new LxProxyServer();
    Field assassin = LxProxyServer.class.getDeclaredField("m_assassin");
    assassin.setAccessible(true);
    ((Thread) assassin.get(server)).interrupt();
    return server;
  }

  /** Two objects equal by value, here two empty lists, get a handle each. */
  @Test
  public void givesEqualObjectsAHandleEach() throws Exception
  {
    LxProxyServer server = newServer();
    Vector<String> first = new Vector<>(), second = new Vector<>();
    server.getHandle(first);
    assertSame(second, server.getObject(server.getHandle(second)));
  }

  /** A handle the server no longer uses, here that of a null result, can be collected. */
  @Test
  public void letsAnUnusedHandleBeCollected() throws Exception
  {
    WeakReference<LxProxy> handle = new WeakReference<>(newServer().getHandle(null));
    for (int i = 0; i < 50 && handle.get() != null; i++)
    {
      System.gc();
      Thread.sleep(100);
    }
    assertNull(handle.get());
  }
}
