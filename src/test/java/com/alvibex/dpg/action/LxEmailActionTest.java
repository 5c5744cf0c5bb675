/*
 * Tests of the Email action and of the address book it sends through. The first test starts an
 * in-process SMTP server, publishes a one-entry address book to the master address book plug-in,
 * runs the EmailAG group through LxActionTestEvents and checks the mail that arrives. The other
 * tests build their own books: one loaded from stored properties, one serialised and read back,
 * one cloned and renamed, and one handed to a customizer. Only the first test needs a network
 * port.
 */
package com.alvibex.dpg.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.app.mainViewer.LxMainViewerPlugInTest;
import com.alvibex.dpg.email.LxEmailAddress;
import com.alvibex.dpg.email.LxEmailAddressList;
import com.alvibex.dpg.email.LxSMTPTransportProvider;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxAddressBookCustomizer;
import com.alvibex.dpg.messaging.LxMasterAddressBookPlugIn;
import com.alvibex.dpg.messaging.LxTransportProviderList;
import com.alvibex.dpg.storedInfo.LxPropertiesStoredInfoTopic;
import com.alvibex.dpg.utility.LxProperties;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The Email action sends the event's message, through the address book entry's SMTP transport
 * provider (email.LxSMTPTransportProvider, which always connects to port 25), to a mail server
 * on 127.0.0.1 (GreenMail).
 */
public class LxEmailActionTest
{
  @Test
  public void mailsTheEventToTheAddressBookEntry() throws Exception
  {
    // The server binds the loopback address at the port the provider dials. Another process
    // holding that port makes the test fail before any action runs.
    GreenMail server = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    server.start();
    try
    {
      LxSMTPTransportProvider smtp = new LxSMTPTransportProvider();
      smtp.setName("local");
      smtp.setMailServer("127.0.0.1");
      smtp.setReturnAddress("ups@localhost");
      LxEmailAddress operator = new LxEmailAddress();
      operator.setName("operator");
      operator.setAddress("operator@localhost");
      operator.setTransportProvider(smtp);
      LxAddressBook book = new LxAddressBook();
      book.put(operator);
      // The action finds recipients by entry name, so the book must be published before the run.
      // Email.email.1 below names "operator", the entry put here.
      new LxMasterAddressBookPlugIn().updateFromPublicationData(book, false);

      LxProperties properties = new LxProperties();
      properties.put("Email.emailCount", "1");
      properties.put("Email.email.1", "operator");
      // The subject check below expects {5} to become the event type's display description. For
      // the on-battery event, the subject is "UPS alert: " followed by E_OUT_BAT's description.
      properties.put("Email.subject", "UPS alert: {5}");
      // Only the {5} part of the body is checked, because what {1} expands to is not asserted.
      properties.put("Email.argument", "Alert at {1}: {5}");
      LxActionTestEvents.run("EmailAG", properties, LxActionTestEvents.onBattery());

      // The wait returns false after 60 seconds without one message, so the failure carries this
      // text instead of an index error on the empty array below.
      assertTrue(server.waitForIncomingEmail(60000, 1), "no mail arrived");
      MimeMessage mail = server.getReceivedMessages()[0];
      // No personal name is set on either address, so each address prints as the bare address.
      assertEquals("operator@localhost", mail.getAllRecipients()[0].toString());
      assertEquals("ups@localhost", mail.getFrom()[0].toString());
      String description = com.alvibex.dpg.event.LxEventType.E_OUT_BAT.getClassDisplayDescription();
      assertEquals("UPS alert: " + description, mail.getSubject());
      assertTrue(GreenMailUtil.getBody(mail).contains(description), GreenMailUtil.getBody(mail));
    }
    finally
    {
      // Stopping in finally frees port 25 even when an assertion fails, so a later run can bind it
      // again.
      server.stop();
    }
  }

  /** Removing the SMTP provider from the list of a stored address book removes the entry that uses it. */
  @Test
  public void removingAStoredProviderRemovesItsEntries() throws Exception
  {
    Properties stored = new Properties();
    // The keys form a chain of references. The book topic names the LxAddressBook, its data lists
    // the operator entry and the provider list, and the operator's transportProvider points at the
    // "local" SMTP provider in that list.
    stored.load(new StringReader(String.join("\n",
        "book|==messaging.LxAddressBook",
        "messaging.LxAddressBook|=class=.messaging.LxAddressBook",
        "messaging.LxAddressBook|data|==entries, class=.messaging.LxiAddressBookEntry, elements=email.LxEmailAddress.operator, "
            + "addressClasses=.email.LxEmailAddress, transportProviderClasses.com.alvibex.dpg.email.LxEmailAddress=.email.LxSMTPTransportProvider, "
            + "transportProviders.com.alvibex.dpg.email.LxEmailAddress=messaging.LxTransportProviderList",
        "messaging.LxTransportProviderList|=class=.messaging.LxTransportProviderList",
        "messaging.LxTransportProviderList|data|==transportProviders, class=.messaging.LxiTransportProvider, "
            + "elements=email.LxSMTPTransportProvider.local, addressClass=.email.LxEmailAddress",
        "email.LxSMTPTransportProvider.local|=name=local, class=.email.LxSMTPTransportProvider",
        "email.LxSMTPTransportProvider.local|data|=mailServer=127.0.0.1, returnAddress=ups@localhost",
        "email.LxEmailAddress.operator|=name=operator, class=.email.LxEmailAddress",
        "email.LxEmailAddress.operator|data|=address=operator@localhost, transportProvider=email.LxSMTPTransportProvider.local")));
    LxAddressBook book = (LxAddressBook) new LxPropertiesStoredInfoTopic(stored).getTopic("book").getValue();
    LxTransportProviderList providers = book.getTransportProviders(LxEmailAddress.class);
    // This precondition shows the entry was loaded, so the empty book at the end comes from the
    // removal and not from a failed load.
    assertEquals(1, book.getEntries().length);

    // The GUI flag is JVM-wide static state, so its old value is kept and restored in finally for
    // the tests that run after this one.
    boolean gui = Beans.isGuiAvailable();
    Beans.setGuiAvailable(false); // as in the headless service: no question to the user
    try
    {
      providers.remove(providers.get("local"));
    }
    finally
    {
      Beans.setGuiAvailable(gui);
    }
    assertEquals(0, book.getEntries().length);
  }

  /** An email address list saved while the master book is not loaded yet reads back. */
  @Test
  public void readsBackAnAddressListSavedWithoutItsBook() throws Exception
  {
    new LxMasterAddressBookPlugIn(); // its book is not read yet
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Writing and reading back happen in memory, so no file or loaded book is involved.
    new ObjectOutputStream(bytes).writeObject(new LxEmailAddressList("list"));
    Object read = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("list", ((LxEmailAddressList) read).getName());
  }

  /** A copy of a book (each sent message copies its list) follows a rename; removing from it leaves the book watching. */
  @Test
  public void aCopiedBookAndTheBookBothFollowARename() throws Exception
  {
    LxEmailAddress operator = new LxEmailAddress();
    operator.setName("operator");
    LxAddressBook book = new LxAddressBook();
    book.put(operator);
    LxAddressBook copy = (LxAddressBook) book.clone();
    operator.setName("admin");
    // The clone holds the same entry object and re-keys it under the new name. Had it copied only
    // the keys, "admin" would not be found.
    assertSame(operator, copy.get("admin"));
    // After the copy drops the entry, the next rename must still reach the original book. So
    // removal from a clone does not detach the book's own watch on the entry.
    copy.remove(operator);
    operator.setName("root");
    assertSame(operator, book.get("root"));
  }

  /** The customizer of a book that knows no address type offers no New. */
  @Test
  public void aBookWithNoAddressTypeOffersNoNew()
  {
    LxAddressBookCustomizer customizer = new LxAddressBookCustomizer();
    customizer.setObject(new LxAddressBook());
    // The button is looked up by its localized label from the resource bundle. A disabled New
    // button is the expected state for a book with no address type.
    assertFalse(LxMainViewerPlugInTest.OnDisplay.findButton(customizer, LxBasicGuiResources.rb.getString(22)).isEnabled());
  }
}
