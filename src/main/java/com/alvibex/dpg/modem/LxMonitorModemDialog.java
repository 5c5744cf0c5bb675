/*
 * Shows a modem's text traffic in a monitor dialog by turning each text event from an observed
 * LxModem into a property change. startObserving and stopObserving add and remove this dialog as
 * the modem's text listener, on top of the base class's observation. The listener stays registered
 * until stopObserving runs. textValueChanged tags sent text with ">>" and received text with "<<",
 * then hands it to propertyChange.
 */
package com.alvibex.dpg.modem;

import com.alvibex.dpg.beans.LxiObservable;
import com.alvibex.dpg.io.LxExpandUnprintablesCharacterMap;
import com.alvibex.dpg.io.LxIOTextEvent;
import com.alvibex.dpg.swing.LxMonitorObservableDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.beans.PropertyChangeEvent;
import java.text.MessageFormat;

public class LxMonitorModemDialog extends LxMonitorObservableDialog
   implements TextListener
{
   public final static String INPUT_TEXT_PROPERTY =  "inputText";
   public final static String OUTPUT_TEXT_PROPERTY = "outputText";

   public LxMonitorModemDialog(Frame owner, String headerText,
                                String labelText)
   {
      super(owner, headerText, labelText);
   }

   // LxMonitorObservableDialog

   protected String getLocalizedString(PropertyChangeEvent evt)
   {
      // String concatenation turns a null new value into "null"; unprintable characters are then
      // expanded for display.
      return LxExpandUnprintablesCharacterMap.expand("" + evt.getNewValue());
   }

   public void startObserving(LxiObservable observed)
   {
      super.startObserving(observed);

      // Observables that are not modems get only the base class's observation, with no text
      // listener.
      if (observed instanceof LxModem)
         ((LxModem)observed).addTextListener(this);
   }

   /** Stops observing the observed object for changes to its target property. */
   public void stopObserving(LxiObservable observed)
   {
      super.stopObserving(observed);

      if (observed instanceof LxModem)
         ((LxModem)observed).removeTextListener(this);
   }

   public void textValueChanged(TextEvent e)
   {
      String propName;
      String message;

      // Send the modem text to the monitoring bean
      // as a "property change".
      LxIOTextEvent textEvent = (LxIOTextEvent)e;
      // The cast above requires every text event to be an LxIOTextEvent; sent text such as "AT" is
      // shown as ">> AT".
      if (textEvent.isOutputText())
      {
         propName = OUTPUT_TEXT_PROPERTY;
         message = MessageFormat.format(">> {0}", textEvent.getText());
      }
      else
      {
         propName = INPUT_TEXT_PROPERTY;
         message = MessageFormat.format("<< {0}", textEvent.getText());
      }

      // The old value is always empty, and the formatted, tagged text is the new value.
      propertyChange(new PropertyChangeEvent(e.getSource(),
                                             propName,
                                             "",
                                             message));
   }

   // Component

   public Dimension getPreferredSize()
   {
      Dimension s = super.getPreferredSize();
      // Only the height is doubled, so a base size of 300x200 becomes 300x400.
      s.height = s.height * 2;

      return s;
   }

}
