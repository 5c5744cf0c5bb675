package com.alvibex.dpg.action;

import com.alvibex.dpg.email.LxEmailAddress;
import com.alvibex.dpg.email.LxEmailAddressList;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.messaging.LxAddressBook;
import com.alvibex.dpg.messaging.LxiAddressBookEntry;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.utility.LxConfigPropertiesException;
import com.alvibex.dpg.utility.LxProperties;

import java.beans.BeanDescriptor;
import java.beans.PropertyVetoException;
import java.text.MessageFormat;

/**
 * Class LxEmailActionBean is the configuration form of the Email action: the message, its
 * subject and the email addresses of the address book it is sent to.
 */
public class LxEmailActionBean extends LxBaseActionBean
{
   /**
    * Gets the display name of the object.
    *
    * @return String
    */
   final public String getClassDisplayName()
      {return LxEventReactMgrResources.rb.getString(37);}

   /**
    * Gets description of the object.  This is the tooltip text.
    *
    * @return String
    */
   final public String getClassDisplayDescription()
      {return LxEventReactMgrResources.rb.getString(38);}

   /* Initial value will be an empty list. */
   private LxEmailAddressList m_emailAddresses = new LxEmailAddressList();

   /** Subject of the email; null stands for the default subject. */
   private String m_subject;

   /**
    * Describes the entire bean this component represents.
    *
    * @return descriptor of the bean
    */
   public BeanDescriptor getBeanDescriptor()
      {return new BeanDescriptor (LxEmailActionBean.class, LxEmailActionCustomizer.class);}

   /** Gets the list of addresses this email action sends to.
    * @return LxEmailAddressList
    */
   final public LxEmailAddressList getEmailAddressList()
      {return m_emailAddresses;}

   /**
    * Sets the list of email addresses
    *
    * @param list LxEmailAddressList
    */
   final public void setEmailAddressList(LxEmailAddressList list)
   {
      LxEmailAddressList oldValue = m_emailAddresses;
      m_emailAddresses = list;
      firePropertyChange("emailAddressList", oldValue, m_emailAddresses);
   }

   /** Gets the subject of the email.
    * @return String
    */
   public final String getSubject()
      {return null != m_subject ? m_subject : getDefaultSubject();}

   /** Sets the subject of the email. */
   public final void setSubject(String subject)
   {
      String oldValue = m_subject;
      m_subject = subject;
      firePropertyChange(LxEmailAction.P_SUBJECT, oldValue, m_subject);
   }

   /**
    * Gets the default subject of the email.
    *
    * @return the product's notification title
    */
   public final String getDefaultSubject()
      {return getDefaultSubjectText();}

   /**
    * The default subject, shared with the run-time action.
    */
   static String getDefaultSubjectText()
   {
      return MessageFormat.format(LxEventReactMgrResources.rb.getString(31),
         new Object[] {LxProductResources.rb.getString(6)});
   }

   /** Resets the properties in this object to their default values.
     * @param type the property type
    */
   public void resetToDefaults(int type)
   {
      getActionGroup().setEnabled (false);     // By default email is disabled
      getActionGroup().setDelay (0);
      getActionGroup().setRepeatCount(0);
      getActionGroup().setRepeatDelay(0);
      setAdviceEnabled (getDefaultAdviceEnabled());
      setArgument(getDefaultArgumentText());
      setSubject(getDefaultSubject());

      super.resetToDefaults (type);
   }

   /**
    * Writes config properties representing the object into the given file.
    * @param pFile
    * @param defPrefs user preferences holding the default values for the
    *                 properties.
    * @throws LxConfigPropertiesException
    */
   public void writeConfigProperties(LxProperties pFile,
                                     LxProperties defPrefs)
      throws LxConfigPropertiesException
   {
      super.writeConfigProperties(pFile, defPrefs);

      // A subject equal to the default is not stored, so reading falls back to it.
      String subjectKey = getNameSubKey(LxEmailAction.P_SUBJECT);
      if (!getDefaultSubject().equals(getSubject()))
         pFile.put (subjectKey, getSubject());
      else
         pFile.remove (subjectKey);

      // Remove the old address keys, then write the current set, numbered from 1.
      LxEmailAddress [] targets = getEmailAddressList().getEmailAddresses();
      int numTargets = targets.length;
      String countKey = getNameSubKey (LxEmailAction.P_EMAIL_COUNT);
      int origCount = pFile.getInt (countKey, LxEmailAction.DEFAULT_ZERO_EMAIL_COUNT);
      String nameRoot = getNameSubKey (LxEmailAction.P_EMAIL) + '.';
      if (origCount > 0)
      {
         for (int cnt = 0; cnt < origCount; cnt++)
            pFile.remove (nameRoot + (cnt+1));
         if (numTargets <= 0)
            pFile.remove (countKey);
      }
      if (numTargets > 0)
      {
         pFile.putInteger (countKey, numTargets);
         for (int cnt = 0; cnt < numTargets; cnt++)
            pFile.put (nameRoot + (cnt+1), targets[cnt].getName());
      }
   }

   /**
    * Reads properties from user prefs and initializes its values.
    * @param pFile location to read configuration values from
    * @throws LxConfigPropertiesException
    * @throws PropertyVetoException
    */
   public void readConfigProperties(LxProperties pFile)
      throws LxConfigPropertiesException, PropertyVetoException
   {
      super.readConfigProperties(pFile);
      setSubject(pFile.getProperty (getNameSubKey(LxEmailAction.P_SUBJECT), getDefaultSubject()));

      int count = pFile.getInt (getNameSubKey(LxEmailAction.P_EMAIL_COUNT), LxEmailAction.DEFAULT_ZERO_EMAIL_COUNT);
      String nameRoot = getNameSubKey(LxEmailAction.P_EMAIL) + '.';

      LxEmailAddressList list = new LxEmailAddressList();
      list.setAddressBookSubInfo(getEsmSumCfg().getEventReactDb().getAddressBookSubInfo());
      if (count > 0)
      {
         LxAddressBook addrBook = getEsmSumCfg().getEventReactDb().getAddressBook();
         try
         {
            for (int cnt = 0; cnt < count; cnt++)
            {
               String name = pFile.getProperty (nameRoot + (cnt+1), "");
               // Saved names are resolved against the current address book.
               LxiAddressBookEntry entry = addrBook.get (name);
               if (entry == null)
               {
                  // An unresolved name is kept as a placeholder carrying only its name, so the
                  // next write saves the name again.
                  LxLogMgr.log ("Could not resolve " + name,
                     "LxEmailActionBean.readConfigProperties");
                  try
                  {
                     LxEmailAddress address = new LxEmailAddress();
                     address.setName(name);
                     address.setAddress(LxAddressBookResources.rb.getString(49));
                     list.put (address);
                  }
                  catch (PropertyVetoException pve) {}
               }
               else
                  list.put (entry);
            }
         }
         catch (Exception exc)
         {
            LxLogMgr.log ("ERROR creating email address list",
               "LxEmailActionBean.readConfigProperties", null, exc);
         }
      }
      setEmailAddressList(list);
   }
} /* class LxEmailActionBean */
