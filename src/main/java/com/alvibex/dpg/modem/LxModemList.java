package com.alvibex.dpg.modem;

import com.alvibex.dpg.beans.LxBaseExternalizableTable;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.storedInfo.LxiStoredInfoReader;
import com.alvibex.dpg.storedInfo.LxiStoredInfoWriter;

import java.beans.PropertyVetoException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectStreamException;
import java.util.Enumeration;
import java.util.Vector;

public class LxModemList extends LxBaseExternalizableTable
{

   public final static String MODEMS_PROPNAME =  "modems";
   public final static String ENABLED_PROPNAME = "enabled";
   // The target platform and group are stored with the modem list.
   public final static String TARGET_PLATFORM_PROPNAME = "targetPlatform";
   public final static String TARGET_PLATFORM_GROUP_PROPNAME = "targetPlatformGrp";

   private transient Vector m_lockedModems;
   private int m_targetPlatform;
   private int m_targetPlatformGroup;
   private boolean m_isEnabled;

   public LxModemList()
   {
      super(LxModem.class, MODEMS_PROPNAME);
   }

   public final boolean isEnabled()
   {
      return m_isEnabled;
   }

   public final int getTargetPlatform()
   {
      return m_targetPlatform;
   }

   public final void resetPlatform()
   {
      m_targetPlatform = LxPlatform.getTargetPlatform();
      m_targetPlatformGroup = LxPlatform.getTargetPlatformGroup();
   }

   public final int getTargetPlatformGroup()
   {
      return m_targetPlatformGroup;
   }


   public final void setEnabled(boolean isEnabled)
   {
      Boolean oldEnabled = new Boolean(m_isEnabled);
      m_isEnabled = isEnabled;
      firePropertyChange(ENABLED_PROPNAME,
                         oldEnabled,
                         new Boolean (m_isEnabled));
   }

   public LxModem get(String name)
   {
      return (LxModem)getImpl(name);
   }


   public LxModem nextAvailableModem()
      throws InterruptedException, FileNotFoundException
   {
         /*
          * If the modem list is empty throw a
          * FileNotFoundException.
          */
         if (getModems().length == 0)
         {
            throw new FileNotFoundException("The modem list is empty.");
         }

         /*
          * Check to see if the modem list is enabled and if not,
          * throw a FileNotFoundException.
          */
         if (!isEnabled())
         {
            throw new FileNotFoundException("The modem list is disabled.");
         }
      /*
       * Lock the list of busy modems and search for
       * the next available modem.
       */
      synchronized (getLockedModems())
      {
         while (true)
         {
            /*
             * Step thru the modems and find one that
             * is unused.
             */
            Enumeration iterator = elements();
            while (iterator.hasMoreElements())
            {
               LxModem modem = (LxModem)iterator.nextElement();

               if (getLockedModems().indexOf(modem) == -1)
               {
                  /*
                   * Set this modem busy and
                   * return it to the caller.
                   */
                  getLockedModems().addElement(modem);
                  return modem;
               }
            }

            /*
             * If we get here, that means there are no
             * idle modems.  Wait for a modem to be
             * freed and then try again.
             */
            getLockedModems().wait();
         }
      }
   }

   /**
    * This method is called when the caller wants to return
    * the LxModem object.
    */
   public void releaseModem(LxModem connection)
   {
      /*
       * Mark this connection as not in use now
       */
      synchronized (getLockedModems())
      {
         getLockedModems().removeElement(connection);

         /*
          * Signal that another thread may run
          */
         getLockedModems().notify();
      }
   }

   public void put(LxModem modem)
      throws PropertyVetoException
   {
      synchronized (getLockedModems())
      {
         putImpl(modem);

         /*
          * wake up any threads in nextAvailableModem()
          * so they can grab this modem.
          */
         getLockedModems().notify();
      }
   }

   public synchronized void setModems(LxModem modems[])
      throws PropertyVetoException
   {
      synchronized(getLockedModems())
      {
         putAllImpl(modems);

         /*
          * wake up any threads in nextAvailableModem() so they
          * can grab the newly added modems,
          */
         getLockedModems().notifyAll();
      }
   }

   public synchronized LxModem[] getModems()
   {
      return (LxModem[])getAllImpl();
   }

   public void remove(LxModem modem)
      throws PropertyVetoException
   {
      removeImpl(modem);
   }

   protected final Vector getLockedModems()
   {
      if (m_lockedModems == null)
         m_lockedModems = new Vector(2);
      return m_lockedModems;
   }


   // LxBaseExternalizableTable

   public synchronized void writeConfiguration(LxiStoredInfoWriter infoWriter)
         throws IOException
   {
      super.writeConfiguration(infoWriter);
      infoWriter.setValue(ENABLED_PROPNAME, isEnabled() ? 1 : 0);
      infoWriter.setValue(TARGET_PLATFORM_PROPNAME, getTargetPlatform());
      infoWriter.setValue(TARGET_PLATFORM_GROUP_PROPNAME, getTargetPlatformGroup());
   }

   public synchronized void readConfiguration(LxiStoredInfoReader infoReader)
         throws ObjectStreamException, PropertyVetoException
   {
      super.readConfiguration(infoReader);
      setEnabled(infoReader.getIntValue(ENABLED_PROPNAME) != 0);
      m_targetPlatform = infoReader.getIntValue(TARGET_PLATFORM_PROPNAME);
      m_targetPlatformGroup = infoReader.getIntValue(TARGET_PLATFORM_GROUP_PROPNAME);
   }

}
