package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
* Customizer for LxLogActionBean Objects: the log message and whether a copy of it goes to
* the operating system log.
*/
public class LxLogActionCustomizer extends LxBaseActionCustomizer
   {
   /**
   * Allow any needed initialization.
   * The base class method must always be called prior to doing any init work.
   */
   protected void initialize()
      {
      super.initialize();

      setLayout(new GridBagLayout());

      addNameEditor(this);
      addTypeLabel(this);
      addArgumentEditor(" " + LxEventReactMgrResources.rb.getString(49) + " ", this, true);

      final LxLogActionBean action = (LxLogActionBean)getObject();

      final JCheckBox osLogCheckBox = new JCheckBox(
         LxEventReactMgrResources.rb.getString(98), action.isOsLogEnabled());
      // Where the service's platform has no OS log, the box stays disabled and writes nothing.
      if (action.isOsLogSupported())
         osLogCheckBox.addItemListener(
            new LxBaseCustomizer.LxConditionalUpdateItemListener(LxLogAction.P_OS_LOG_ENABLED, osLogCheckBox));
      else
         osLogCheckBox.setEnabled(false);

      // Listen for setting changes so we can reset the box
      addPropertyChangeListener(
         new PropertyChangeListener()
            {
            public void propertyChange(PropertyChangeEvent pce)
               {
               if (pce.getPropertyName().equals("resetActionGUI"))
                  osLogCheckBox.setSelected(action.isOsLogEnabled());
               }
            });

      JPanel propertiesPanel = new JPanel(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.weightx = 1.0;
      constraints.weighty = 0;
      propertiesPanel.add(osLogCheckBox, constraints);
      propertiesPanel.setBorder(BorderFactory.createTitledBorder(
         " " + LxEventReactMgrResources.rb.getString(97) + " "));

      constraints.fill = GridBagConstraints.HORIZONTAL;
      add(propertiesPanel, constraints);
      }
   }
