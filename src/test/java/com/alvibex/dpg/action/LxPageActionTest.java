package com.alvibex.dpg.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.device.esp.LxEspUpsStandIn;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.modem.LxMasterModemListPlugIn;
import com.alvibex.dpg.modem.LxModem;
import com.alvibex.dpg.modem.LxModemList;
import com.alvibex.dpg.modem.LxModemStandIn;
import com.alvibex.dpg.paging.LxPageTarget;
import com.alvibex.dpg.paging.LxTAPTransportProvider;
import com.alvibex.dpg.rs232.LxUnsupportedCommOperationException;
import com.alvibex.dpg.storedInfo.LxPropertiesStoredInfoTopic;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoTopic;
import com.alvibex.dpg.swing.LxSerialParameters;
import com.alvibex.dpg.utility.LxProperties;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Page action pages a text pager through its TAP transport provider: the modem of the
 * master modem list (a serial port opened through Lx232, here one end of a pseudo-terminal pair)
 * is reset, initialised and dials the paging terminal (the modem stand-in on the other end), and
 * logs on to it and sends the page (TAP).
 */
public class LxPageActionTest
{
  @Test
  public void dialsThePagingTerminalAndSendsThePage(@TempDir Path tmp) throws Exception
  {
    LxModemStandIn terminal = page(tmp, "{5}", "onCall", "4711");
    assertTrue(terminal.command("commands").startsWith("AT&F\nATE1L0M1Q0V1X4\nATDT 5551234\n"),
        terminal.command("commands"));
    assertEquals("5551234\n", terminal.command("dialed"));
    assertEquals("PG1\n", terminal.command("logons"));
    assertTrue(terminal.command("pages").startsWith("4711: "), terminal.command("pages"));
  }

  @Test
  public void sendsAControlCharacterAsSubAndItsLetter(@TempDir Path tmp) throws Exception
  {
    // TAP sends a character below 32 as SUB and the character plus 64: a CR as SUB 'M'.
    LxModemStandIn terminal = page(tmp, "UPS\rcall ops", "onCall", "4711");
    assertEquals("4711: UPS\u001aMcall ops\n", terminal.command("pages"));
  }

  @Test
  public void sendsTheNextPageAfterOneAnsweredWithRs(@TempDir Path tmp) throws Exception
  {
    // The terminal answers RS to the non-numeric pager id "none": that page is abandoned.
    LxModemStandIn terminal = page(tmp, "{5}", "onCall", "none", "unknown", "4711");
    assertTrue(terminal.command("pages").startsWith("4711: "), terminal.command("pages"));
  }

  /**
   * Runs the Page action for the given pagers (name, address, ...) with the given text, the
   * modem stand-in playing the paging terminal, until it records a page (or two minutes pass).
   * @return the stand-in, closed
   */
  private static LxModemStandIn page(Path tmp, String text, String... pagers) throws Exception
  {
    // The pair's "ups" end plays the modem.
    Process socat = LxEspUpsStandIn.startPtyPair(tmp.toFile());
    assumeTrue(null != socat, "socat is not installed");
    LxModemStandIn terminal = new LxModemStandIn(tmp.resolve("ups").toString());
    terminal.start();
    try
    {
      LxModem modem = new LxModem("modem1");
      modem.setSerialPort(tmp.resolve("host").toString());
      LxModemList modems = new LxModemList();
      modems.setEnabled(true);
      modems.put(modem);
      LxiStoredInfoTopic stored = new LxPropertiesStoredInfoTopic(new Properties()).createTopic("modemList");
      stored.setValue(LxMasterModemListPlugIn.PUBLICATION_NAME, modems);
      new LxMasterModemListPlugIn().readConfiguration((LxiStoredInfoReader)stored);

      LxTAPTransportProvider tap = new LxTAPTransportProvider();
      tap.setName("pagingService");
      tap.setPhoneNumber("5551234");
      // A pseudo-terminal keeps 8 data bits and no parity: the 7E1 default is refused there.
      tap.setCommParams("8N1");
      LxAddressBook book = new LxAddressBook();
      LxProperties properties = new LxProperties();
      properties.put("Page.pageCount", String.valueOf(pagers.length / 2));
      for (int i = 0; i < pagers.length; i += 2)
      {
        LxPageTarget pager = new LxPageTarget();
        pager.setName(pagers[i]);
        pager.setAddress(pagers[i + 1]);
        pager.setTransportProvider(tap);
        book.put(pager);
        properties.put("Page.page." + (i / 2 + 1), pagers[i]);
      }
      new LxMasterAddressBookPlugIn().updateFromPublicationData(book, false);

      properties.put("Page.argument", text);
      LxActionTestEvents.run("PageAG", properties, LxActionTestEvents.onBattery());

      for (int i = 0; i < 1200 && terminal.command("pages").isEmpty(); i++)
        Thread.sleep(100);
      return terminal;
    }
    finally
    {
      terminal.close();
      socat.destroy();
      socat.waitFor();
    }
  }

  @Test
  public void aModemThatFailsToOpenFreesItsPort(@TempDir Path tmp) throws Exception
  {
    Process socat = LxEspUpsStandIn.startPtyPair(tmp.toFile());
    assumeTrue(null != socat, "socat is not installed");
    try
    {
      LxModem modem = new LxModem("modem1");
      modem.setSerialPort(tmp.resolve("host").toString());
      // The pseudo-terminal refuses 7E1 (see above); the port must be free for the next open.
      setCommParams(modem, "7E1");
      assertThrows(LxUnsupportedCommOperationException.class, modem::open);
      setCommParams(modem, "8N1");
      modem.open();
      modem.close();
    }
    finally
    {
      socat.destroy();
      socat.waitFor();
    }
  }

  @Test
  public void aVetoedNumericMessageIsNotWrittenByTheNextEdit()
  {
    LxPageActionBean action = new LxPageActionBean();
    LxPageActionCustomizer customizer = new LxPageActionCustomizer();
    customizer.setObject(action);
    customizer.addNotify();
    // A letter is no Touch-Tone key: the customizer's validator vetoes it.
    assertNotNull(customizer.performConditionalUpdate("numericMessage", "12a"));
    assertNull(customizer.performConditionalUpdate("name", "Page 2"));
    assertEquals("Page 2", action.getName());
    assertEquals("", action.getNumericMessage());
  }

  private static void setCommParams(LxModem modem, String params)
  {
    modem.setDataBits(LxSerialParameters.getDataBitsCode(params));
    modem.setParity(LxSerialParameters.getParityCode(params));
    modem.setStopBits(LxSerialParameters.getStopBitsCode(params));
  }
}
