package com.alvibex.dpg.eventReact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.action.LxActionGroupBean;
import com.alvibex.dpg.action.LxShutdownActionBean;
import com.alvibex.dpg.action.LxShutdownActionValues;
import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.utility.LxProperties;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer's Event Configuration on the shipped reactions (lib/*.zip), in a child JVM (main
 * below) with the service's databases but no broker: each reaction is opened as the editor opens
 * it (LxStateMachineBean from the service's editable properties); the Shutdown settings it shows
 * are compared with those of the service's Shutdown action; then, for the ESP UPS Lmd0, only the
 * Log delay of esm005 and esm013 is changed and saved as the editor saves it (its properties,
 * written against no defaults, go to LxEventReactDatabase.updateFromPublicationData).
 */
public class LxEsmEditTest
{
  /** The device types and ids whose databases are opened: ESP, SNMP, contact closure, USB, the workstation. */
  private static final Object[][] DEVICES = { { 5, "Lmd0" }, { 119, "Dev0" }, { 3, "Cc0" }, { 184, "Usb0" }, { 0, "WS" } };

  @TempDir
  static Path s_tmp;

  private static LxTestHome s_home;
  private static String s_console;

  /**
   * Args: home. Prints "SHUTDOWN &lt;type&gt; &lt;esm&gt; shown &lt;values&gt; done &lt;values&gt;" for
   * each reaction, "ESMENA &lt;esm&gt; &lt;enabled&gt;" after the save, "DONE" at the end.
   */
  public static void main(String[] args) throws Exception
  {
    new LxExecutor("esmEdit", args[0], "cfg/executor.cfg");
    LxEventReactMgr mgr = new LxEventReactMgr();
    LxEventReactDatabase lmd0 = null;
    for (Object[] device : DEVICES)
    {
      LxEventReactDatabase db = mgr.createDefaultConfiguration((String) device[1], (Integer) device[0]);
      db.initEsmPublicationEditList();
      if (lmd0 == null)
        lmd0 = db;
      for (LxEsmSummaryConfig cfg : db.getEditableEsmSumCfgs())
      {
        LxProperties properties = (LxProperties) db.getEditableEsmProperties().get(cfg.getName());
        LxActionGroupBean group = open(cfg, properties).getTransition(LxStateMachine.RUNTIME).getActionGroup("ShutdownAG");
        System.out.println("SHUTDOWN " + device[0] + " " + cfg.getEsmCfgName()
            + " shown " + LxShutdownActionValues.of((LxShutdownActionBean) group.getActions().firstElement())
            + " done " + LxShutdownActionValues.of(properties));
      }
    }

    Hashtable edits = new Hashtable();
    edits.put("deviceType", Integer.valueOf(5));
    for (int id : new int[] { 5, 13 })
    {
      LxEsmSummaryConfig cfg = lmd0.getEsmSummaryConfig(id);
      LxStateMachineBean machine = open(cfg, (LxProperties) lmd0.getEditableEsmProperties().get(cfg.getName()));
      machine.getTransition(LxStateMachine.RUNTIME).getActionGroup("LogAG").setDelay(7);
      LxProperties saved = new LxProperties();
      machine.writeConfigProperties(saved, new LxProperties());
      edits.put(cfg.getName(), saved);
    }
    lmd0.updateFromPublicationData(edits);
    for (int id : new int[] { 5, 13 })
      System.out.println("ESMENA " + lmd0.getEsmSummaryConfig(id).getEsmCfgName() + " " + lmd0.getEsmSummaryConfig(id).isEsmEna());
    System.out.println("DONE");
    System.out.flush();
    System.exit(0);
  }

  /** The reaction as the editor opens it. */
  private static LxStateMachineBean open(LxEsmSummaryConfig cfg, LxProperties properties) throws Exception
  {
    LxStateMachineBean machine = new LxStateMachineBean(cfg.getEsmCfgName(), cfg);
    machine.readConfigProperties(properties);
    return machine;
  }

  @BeforeAll
  static void edit() throws Exception
  {
    s_home = LxTestHome.copyTo(s_tmp);
    Process edit = s_home.start("esmEdit", LxEsmEditTest.class.getName(), s_home.getDir().toString());
    assertEquals(0, LxTestHome.waitFor(edit, Duration.ofSeconds(120)), s_home.read("log/esmEdit.console"));
    s_console = s_home.read("log/esmEdit.console");
    assertTrue(s_console.contains("DONE"), s_console);
    s_home.close();
  }

  @Test
  public void savingOneChangedDelayWritesThatDelayOnly()
  {
    for (String esm : new String[] { "esm005", "esm013" })
    {
      String saved = s_home.read("cfg/ws_localhost/Lmd0_serial/" + esm + ".cfg").replaceAll("(?m)^#.*\n", "");
      assertEquals("LogAG.delay=7", saved.trim(), esm);
      assertTrue(s_console.contains("ESMENA " + esm + " true"), s_console);
    }
  }

  @Test
  public void theEditorShowsTheShutdownTheServiceDoes()
  {
    Matcher line = Pattern.compile("SHUTDOWN (\\d+ esm\\d+) shown (.*) done (.*)").matcher(s_console);
    int count = 0;
    for (; line.find(); count++)
      assertEquals(line.group(2), line.group(3), line.group(1));
    assertTrue(count > 100, s_console);
    // The shipped reactions to the ESP UPS's battery running low: OS shutdown after 30 s.
    assertTrue(s_console.contains("SHUTDOWN 5 esm013 shown os=true/30 "), s_console);
  }
}
