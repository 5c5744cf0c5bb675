package com.alvibex.dpg.modem;

import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.log.LxLogMgr;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyVetoException;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class LxModemListCustomizer extends LxBaseValidatingCustomizer
{
   private static final String DEFAULT_MODEM_NAME = "Modem";

   private LxModem      m_modem;
   private LxModemCustomizer m_modemCustomizer;



   protected void initialize()
   {
      super.initialize();

      /*
       * Put some spacing around our components.
       */
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      /*
       * Get the first element out of the list of modems.  If the modem
       * does not exist, create one.
       */
      Enumeration iterator = getBean().elements();
      if (iterator.hasMoreElements())
         m_modem = (LxModem)iterator.nextElement();

      if ( m_modem == null)
      {
         m_modem = new LxModem();

         try
         {
            m_modem.setName(DEFAULT_MODEM_NAME);
            getBean().put(m_modem);
         }
         catch (PropertyVetoException e)
         {
            LxLogMgr.logError("DANGER: Will Robinson!", null, null, e);
            LxDebug.ASSERT(false);
         }
      }

      // Now create the "nested" customizer, and tell it to
      // configure for this modem (instead of for the modem list)
      m_modemCustomizer = new LxModemCustomizer(getBean());
      m_modemCustomizer.setObject(m_modem);


      /*
       * Register the modem customizer as a nested customizer so that
       * it is notified of database updates and its own
       * nested update notifications are propagated.
       */
      addNestedCustomizer(m_modemCustomizer, true);

      setLayout(new BorderLayout());

      /*
       * Add the ModemCallout Configuration Settings Panel.
       */
      add(m_modemCustomizer, BorderLayout.CENTER);

      /*
       * Add the modem callout enable checkbox.
       */
      add(createEnabledGui(), BorderLayout.NORTH);
   }

   /**
    * Create the checkbox that enables/disables all
    * modem callout.
    *
    * @return The modem callout enable checkbox.
    */
   JComponent createEnabledGui()
   {
      /*
       * Get the caption from the I18N properties.
       */
      String captionStr = LxAddressBookResources.rb.getString(48);

      /*=============================================
       * Create checkbox.
       *=============================================
       */
      final JCheckBox enabled = new JCheckBox(captionStr, getBean().isEnabled());

      /*=============================================
       * Add listener so that if the state of the enabled
       * changes, the appropriate property change events
       * are fired.
       *=============================================
       */
      enabled.addItemListener
      (
         new ItemListener()
         {
            {
               itemStateChanged(null);
            }
            public void itemStateChanged(ItemEvent e)
            {
               /*
                * Perform a conditional update on the bean's "enabled"
                * property.
                */
               performConditionalUpdate(LxModemList.ENABLED_PROPNAME,
                                        new Boolean(enabled.isSelected()));

               /*
                * Update the Modem Callout Setting Panel's enabled
                * state.
                */
               LxGuiUtility.setEnabled(m_modemCustomizer, enabled.isSelected());
            }
         }
      );
      return enabled;
   }

   public final LxModemList getBean()
   {
      return (LxModemList)getObject();
   }
}
