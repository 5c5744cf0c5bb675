/*
 * Keeps named address-book entries in an externalizable table, along with two maps keyed by
 * address class: one to arrays of transport provider classes, one to live provider lists. The
 * anonymous multicaster listens to every provider list it is attached to. In the vetoable phase it
 * asks the user to confirm removal of each entry that uses a vanished provider, and may veto. In
 * the committed phase it removes those entries. readConfiguration rebuilds both maps from keys
 * built from each address class name, attaches the multicaster, upgrades version 1 data with a
 * VMware address type, and points every entry back at this book. writeConfiguration writes the
 * same keys.
 */
package com.alvibex.dpg.messaging;

import com.alvibex.dpg.beans.LxBaseExternalizableTable;
import com.alvibex.dpg.beans.LxPropertyEventMulticaster;
import com.alvibex.dpg.beans.LxPropertyVetoException;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.publish.LxSubscriptionInfo;
import com.alvibex.dpg.storedInfo.LxiExternalizable;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;
import com.alvibex.dpg.utility.LxCollectionUtility;
import com.alvibex.dpg.vmware.LxVMwareAddress;
import com.alvibex.dpg.vmware.LxVMwareTransportProvider;

import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 *  Simple Address Book
 */
public class LxAddressBook extends LxBaseExternalizableTable
{
   static final long serialVersionUID = 5825820049801889251L;

   /**
    * Configuration key under which the array of known address classes is stored and read back.
    */
   private static final String KEY_CLASS = "addressClasses";

   // Available address types to place in the address book
   private Class m_knownAddressTypes[] = {};

   // Transport provider table - address class to Class arrays
   private Hashtable m_transportProviderClasses = new Hashtable();

   // Active transport providers - address class to LxTransportProviderList
   private Hashtable m_transportProviders       = new Hashtable();

   /**
    * The transport provider names serve twice: as the property name the multicaster reacts to, and
    * as prefixes of configuration keys such as "transportProviders." plus an address class name.
    */
   public static final String  ENTRIES_PROPNAME                  = "entries";
   public static final String  TRANSPORT_PROVIDER_LISTS_PROPNAME = "transportProviderLists";
   public static final String  TRANSPORT_PROVIDER_CLASSES_PROPNAME= "transportProviderClasses";
   public static final String  TRANSPORT_PROVIDERS_PROPNAME      = "transportProviders";
   public static final String  ADDRESS_CLASSES_PROPNAME          = "knownAddressClasses";

   private static final String
      LxiTransportProvider = null;

   private transient LxSubscriptionInfo m_addressBookSubInfo;

   /**
    *  Property change multicaster used to monitor property changes in the transport
    *  provider list.  When a transport provider is deleted, the address book entries
    *  that use it are deleted as well.
    */
   private LxPropertyEventMulticaster m_transportProviderMulticaster =
      new LxPropertyEventMulticaster(this)
      {
         // This runs before a provider list change is committed. Deletions are handled first, so a
         // veto from the user stops the change before any additions are announced.
         public void vetoableChange(PropertyChangeEvent event)
                     throws PropertyVetoException
         {
            if (TRANSPORT_PROVIDERS_PROPNAME.equals(event.getPropertyName()))
            {
               // The entries are read once and reused for every deleted provider in
               // handleDeletions.
               LxiAddressBookEntry[] entries = getEntries();
               // Both values are cast to provider arrays and looped over, so a null old or new
               // value would throw NullPointerException in the loops below.
               LxiTransportProvider[] oldProviders =(LxiTransportProvider[])event.getOldValue();
               LxiTransportProvider[] newProviders =(LxiTransportProvider[])event.getNewValue();

               // Determine if an addition or a deletion occured
               handleDeletions(event, entries, oldProviders, newProviders);
               handleAdditions(event, entries, oldProviders, newProviders);
            }
         }

         /**
          *  Handles possible deletion of LxiTransportProvider
          */
         private void handleDeletions(PropertyChangeEvent event,
                                      LxiAddressBookEntry[] entries,
                                      LxiTransportProvider[] oldProviders,
                                      LxiTransportProvider[] newProviders)
                     throws PropertyVetoException
         {
            // For every provider missing from 'newProviders', ask the user to confirm
            // the deletion of each entry using it and then delete that entry.

            for (int iold = 0; iold < oldProviders.length; iold++)
            {
               // A provider counts as deleted when no element of the new array equals it. For
               // example, old [P, Q] and new [P] mark Q as deleted.
               LxiTransportProvider oldprovider = oldProviders[iold];
               boolean deleted = true;

               for (int inew = 0; inew < newProviders.length; inew++)
               {
                  if (oldprovider.equals(newProviders[inew]))
                  {
                     deleted = false;
                     break;
                  }
               }

               if (deleted)
               {
                  for (int i = 0; i < entries.length; i++)
                  {
                     LxiTransportProvider provider = entries[i].getTransportProvider();
                     // Entries are matched to the deleted provider by reference identity, not by
                     // equals.
                     if (oldprovider == provider)
                     {
                        // Without a GUI, no question is asked and no veto is raised here. The
                        // entries are still removed later, in propertyChange.
                        if (Beans.isGuiAvailable())
                        {
                           // Strings 8 and 9 of the address-book bundle give the dialog title and
                           // a message, formatted with the provider name as {0} and the entry name
                           // as {1}.
                           String cause = LxAddressBookResources.rb.getString(8);
                           String message = MessageFormat.format(
                                               LxAddressBookResources.rb.getString(9),
                                                oldprovider.getName(),
                                                entries[i].getName());

                           int userChoice =
                              JOptionPane.showConfirmDialog(null, message, cause,
                                                            JOptionPane.YES_NO_OPTION);
                           // Any answer other than Yes, including closing the dialog, vetoes the
                           // whole provider change. String 10 supplies the veto message, and the
                           // dialog title is passed as its cause.
                           if (userChoice != JOptionPane.YES_OPTION)
                           {
                              String str = MessageFormat.format(
                                              LxAddressBookResources.rb.getString(10),
                                                 oldprovider.getName(),
                                                 entries[i].getName());

                              throw new LxPropertyVetoException(str, cause, event);
                           }

                           // Nothing is removed at this point. The entries array is re-read and a
                           // vetoable "entries" change is fired that proposes dropping only this
                           // one entry, so the book's own listeners can also refuse. The actual
                           // removal waits for propertyChange.
                           LxiAddressBookEntry oldEntries[] = getEntries();

                           Vector surviving = LxCollectionUtility.toVector(oldEntries);
                           surviving.removeElement(entries[i]);
                           LxiAddressBookEntry newEntries[] =
                              (LxiAddressBookEntry[])LxCollectionUtility.toArray(
                                                           LxiAddressBookEntry.class,
                                                           surviving);
                           LxAddressBook.this.fireVetoableChange(ENTRIES_PROPNAME, oldEntries, newEntries);
                        }
                     }
                  }
               }
            }
         }

         /**
          *  Announces each newly added LxiTransportProvider by firing a vetoable
          *  change of its name.
          */
         private void handleAdditions(PropertyChangeEvent event,
                                      LxiAddressBookEntry[] entries,
                                      LxiTransportProvider[] oldProviders,
                                      LxiTransportProvider[] newProviders)
                     throws PropertyVetoException
         {
            for (int i = 0; i < newProviders.length; i++)
            {
               LxiTransportProvider newprovider = newProviders[i];
               boolean added = true;

               for (int iold = 0; iold < oldProviders.length; iold++)
               {
                  if (newprovider.equals(oldProviders[iold]))
                  {
                     added = false;
                     break;
                  }
               }

               if (added)
               {
                  // Each provider that equals none of the old ones is announced as a vetoable
                  // "name" change from null to its name, so a listener can reject the addition. A
                  // rejection propagates out of vetoableChange.
                  fireVetoableChange(newprovider, "name", null, newprovider.getName());
               }
            }
         }

         // This runs after the provider change is committed. It repeats the equals-based deletion
         // test, then removes every entry whose provider is the vanished one.
         public void propertyChange(PropertyChangeEvent event)
         {
            if (TRANSPORT_PROVIDERS_PROPNAME.equals(event.getPropertyName()))
            {
               LxiTransportProvider[] oldProviders =(LxiTransportProvider[])event.getOldValue();
               LxiTransportProvider[] newProviders =(LxiTransportProvider[])event.getNewValue();

               for (int iold = 0; iold < oldProviders.length; iold++)
               {
                  LxiTransportProvider oldprovider = oldProviders[iold];
                  boolean deleted = true;

                  for (int inew = 0; inew < newProviders.length; inew++)
                  {
                     if (oldprovider.equals(newProviders[inew]))
                     {
                        deleted = false;
                        break;
                     }
                  }

                  // fully process the requested deletions
                  if (deleted)
                  {
                     // The entries are re-read for each deleted provider, so entries removed for
                     // an earlier provider are not visited again.
                     LxiAddressBookEntry[] entries = getEntries();

                     for (int i = 0; i < entries.length; i++)
                     {
                        LxiTransportProvider provider = entries[i].getTransportProvider();
                        if (oldprovider == provider)
                        {
                           try
                           {
                              // A veto on a single removal is swallowed, so the remaining entries
                              // for the same provider are still processed.
                              removeImpl(entries[i], false);
                           }
                           catch (PropertyVetoException e)
                           { }
                        }
                     }
                  }
               }
            }
         }
      };

   /**
    *  Default constructor
    */
   public LxAddressBook()
   {
      // A null name is passed through to the named constructor.
      this(null);
   }

   public LxAddressBook(String name)
   {
      // The base table is given the entry interface as its element type and "entries" as the
      // property name for entry changes.
      super(name, LxiAddressBookEntry.class, ENTRIES_PROPNAME);
   }

   /**
    *  Returns array of known address Classes
    */
   public Class[] getKnownAddressClasses()
   {
      // The stored array is returned itself, so changes the caller makes to it are seen by this
      // book and by writeConfiguration.
      return m_knownAddressTypes;
   }

   /**
    *  Sets array of known address Classes
    */
   public void setKnownAddressClasses(Class[] classes)
   {
      // Only the array is replaced. Neither provider map is updated, so a new class has no
      // provider classes or list until one is read from configuration.
      m_knownAddressTypes = classes;
   }

   public final LxTransportProviderList getTransportProviders(Class addressClass)
   {
      // Returns null when no provider list is registered for the class, for example when
      // configuration had none for it. The class must be an entry type.
      LxDebug.ASSERT(LxiAddressBookEntry.class.isAssignableFrom(addressClass));

      return (LxTransportProviderList)m_transportProviders.get(addressClass);
   }


   public final Class[] getTransportProviderClasses(Class addressClass)
   {
      LxDebug.ASSERT(LxiAddressBookEntry.class.isAssignableFrom (addressClass));
      // Returns null for an address class with no registered provider class array.
      return (Class[]) m_transportProviderClasses.get(addressClass);
   }

   /**
    *  Returns the AddressBookEntry corresponding to <code>addressName</code>.
    */
   public LxiAddressBookEntry get(String addressName)
   {
      return (LxiAddressBookEntry)getImpl(addressName);
   }

   /**
    *  Adds <code>addressbookEntry</code> to the address book.
    */
   public void put(LxiAddressBookEntry addressBookEntry) throws PropertyVetoException
   {
      putImpl(addressBookEntry);
   }

   /**
    * Hands the whole array to the base table's bulk store, which may raise a veto.
    */
   public synchronized void setEntries(LxiAddressBookEntry[] entries)
                                       throws PropertyVetoException
   {
      putAllImpl(entries);
   }

   /**
    *  Returns an array of all entries in this address book.
    */
   public synchronized LxiAddressBookEntry[] getEntries()
   {
      return (LxiAddressBookEntry[])getAllImpl();
   }

   /**
    *  Returns an array of all entries in this address book that match the given
    *  type.
    */
   public synchronized LxiAddressBookEntry[] getEntries(Class addressType)
   {
      // Scans all current elements and keeps only those of the given entry type, returning them in
      // an array of that type.
      LxDebug.ASSERT(LxiAddressBookEntry.class.isAssignableFrom(addressType));

      return (LxiAddressBookEntry[])LxCollectionUtility.toFilteredArray(
                                                           addressType,
                                                           elements());
   }

   /**
    *  Removes <code>addressbookEntry</code> from the address book, if it exists.
    */
   public void remove(LxiAddressBookEntry addressbookEntry) throws PropertyVetoException
   {
      removeImpl(addressbookEntry);
   }

   /**
    * Overridden only to make removal synchronized on the book and final. The multicaster's
    * propertyChange calls it with false.
    */
   protected final synchronized void removeImpl(LxiExternalizable e, boolean unique)
                                                throws PropertyVetoException
   {
      super.removeImpl(e, unique);
   }

   public String getDuplicateEntryErrorMsg(LxiExternalizable e)
   {
      // Address-book entries supply their own duplicate message. Other objects fall back to the
      // base table's message.
      if (e instanceof LxiAddressBookEntry)
      {
         LxiAddressBookEntry addressBookEntry = (LxiAddressBookEntry) e;
         return addressBookEntry.getDuplicateEntryErrorMsg();
      }
      else
      {
         return super.getDuplicateEntryErrorMsg(e);
      }
   }

   /**
    * The subscription info is transient and is not written by writeConfiguration, so it has to be
    * set again after loading.
    */
   public void setAddressBookSubInfo(LxSubscriptionInfo subInfo)
   {
      m_addressBookSubInfo = subInfo;
   }
   public LxSubscriptionInfo getAddressBookSubInfo()
   {
      return m_addressBookSubInfo;
   }


   //////////////////////////////////////////////////////////////////////////////////
   // BEAN I/O

   public void writeConfiguration(LxiStoredInfoWriter writer) throws IOException
   {
      // The base table writes its own state first; readConfiguration reads in the same order.
      super.writeConfiguration(writer);

      // Write the known address class list
      writer.setValue(KEY_CLASS, m_knownAddressTypes);

      // Write the known transport provider list
      int numClasses = m_knownAddressTypes.length;
      // For each known class, its provider class array and provider list are written under the
      // class name. When the class has no mapping, whatever get returns, null, is written.
      for (int i = 0; i < numClasses; i++)
      {
         Class[] transportList = (Class[]) m_transportProviderClasses
            .get(m_knownAddressTypes[i]);
         writer.setValue(TRANSPORT_PROVIDER_CLASSES_PROPNAME + '.'
                              + m_knownAddressTypes[i].getName(),
                              transportList);

         writer.setValue(TRANSPORT_PROVIDERS_PROPNAME + '.'
                              + m_knownAddressTypes[i].getName(),
                              (LxTransportProviderList) m_transportProviders
                                                         .get(m_knownAddressTypes[i]));
      }
   }

   public void readConfiguration(LxiStoredInfoReader reader)
                                 throws PropertyVetoException, ObjectStreamException
   {
      // The base table's entries are restored before the class and provider data that the loop
      // below rebuilds.
      super.readConfiguration(reader);

      // Retrieve the known address class list
      m_knownAddressTypes = reader.getClassValues(KEY_CLASS);

      // Retrieve the known transport provider list
      int numClasses = m_knownAddressTypes.length;
      for (int i = 0; i < numClasses; i++)
      {
         // Reads back the keys writeConfiguration built, for example "transportProviderClasses."
         // plus the class name.
         Class[] list = reader.getClassValues(TRANSPORT_PROVIDER_CLASSES_PROPNAME
                                                        + '.'
                                                        + m_knownAddressTypes[i].getName());
         m_transportProviderClasses.put(m_knownAddressTypes[i], list);

         LxiExternalizable transportList = reader
            .getValue(TRANSPORT_PROVIDERS_PROPNAME + '.'
            + m_knownAddressTypes[i].getName());
         // Only a non-null list is registered and hooked to the multicaster. A class without one
         // keeps no entry in the provider list map.
         if (transportList != null)
         {
            m_transportProviders.put(m_knownAddressTypes[i], transportList);
            // The multicaster hears this list, so removing a provider also removes its entries.
            ((LxTransportProviderList) transportList).addVetoableChangeListener(m_transportProviderMulticaster);
            ((LxTransportProviderList) transportList).addPropertyChangeListener(m_transportProviderMulticaster);
         }
      }

      // Version 1 configurations lack the VMware address type; add it
      if (getPFVersion() == 1)
      {
         // The version is raised before the upgrade runs. If that upgrade throws
         // IllegalArgumentException, it is not retried on a later read.
         setPFVersion(2);
         try
         {
            LxVMwareAddress vmwAddress  = new LxVMwareAddress();
            // The VMware class is appended after the existing types. For example, [A, B] becomes
            // [A, B, VMware], and the new class sits at index 2.
            Class[] knownAddressClasses = new Class[m_knownAddressTypes.length + 1];
            for (int i = 0; i < m_knownAddressTypes.length; i++)
            {
               knownAddressClasses[i]  = m_knownAddressTypes[i];
            }
            knownAddressClasses[knownAddressClasses.length - 1] = vmwAddress.getClass();
            m_knownAddressTypes = knownAddressClasses;

            LxVMwareTransportProvider vmwProvider = new LxVMwareTransportProvider();

            // The VMware address type gets a single provider class and an empty list named
            // "vmware". The list is wired to the multicaster like the lists that were read.
            Class[] knownProviderClasses = new Class[1];
            knownProviderClasses[0] = vmwProvider.getClass();
            m_transportProviderClasses.put(vmwAddress.getClass(), knownProviderClasses);

            LxTransportProviderList list =
               new LxTransportProviderList(vmwAddress.getClass());
            list.setName("vmware");
            m_transportProviders.put(vmwAddress.getClass(), list);
            list.addVetoableChangeListener(m_transportProviderMulticaster);
            list.addPropertyChangeListener(m_transportProviderMulticaster);
         }
         catch (IllegalArgumentException e)
         {
            // Only the stack trace is printed and reading continues, keeping whatever the upgrade
            // had already changed.
            e.printStackTrace();
         }
      }

      // Point every entry back at this address book
      {
         LxiAddressBookEntry[] entries = getEntries();

         // Each entry is cast to LxBaseAddress so it can be told its owning book. An entry of any
         // other type would throw ClassCastException here.
         for (int i = 0; i < entries.length; i++)
         {
            ((LxBaseAddress) entries[i]).setAddressBook(this);
         }
      }
   }
}
