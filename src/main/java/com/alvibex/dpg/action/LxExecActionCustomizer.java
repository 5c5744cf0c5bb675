/*
 * Builds the editing panel for a command-execution action bean: a titled group with a command path
 * field, a browse button that fills that field from a file chooser, and a command arguments field.
 * Each text field is bound to a bean property ("argument" or "cmdArgs") through the base
 * customizer's validator and document listener, so edits reach the bean. A "resetActionGUI"
 * property change reloads both fields from the bean and re-applies the browse button rule. That
 * rule disables browsing while the action's service is remote.
 */
package com.alvibex.dpg.action;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* Customizer for LxExecActionBean Objects.
*/
public class LxExecActionCustomizer extends LxBaseActionCustomizer
   {
   /**
   * Allow any needed initialization.
   * The base class method must always be called prior to doing any init work.
   */
   protected void initialize()
      {
      super.initialize();
      setLayout(new GridBagLayout());
      // The bean is held in a final local so the listeners below read its current values each time
      // they fire.
      final LxExecActionBean action = (LxExecActionBean)getObject();

      // Command Config Controls
      JPanel commandPanel = new JPanel(new GridBagLayout());

      StringBuffer buffer = new StringBuffer(LxEventReactMgrResources.rb.getString(61));
      buffer.append(" ");
      JLabel commandLabel = new JLabel(buffer.toString());
      final JTextField cmdFile = new JTextField(50);
      cmdFile.setFont(LxSwingUtility.getFixedFont());
      cmdFile.setText(action.getArgument());

      // The validator and document listener pair ties this field to the bean's "argument"
      // property; the argument field below repeats the pattern for "cmdArgs".
      addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator("argument", cmdFile));
      cmdFile.getDocument().addDocumentListener(
         new LxBaseCustomizer.LxConditionalUpdateDocumentListener("argument", cmdFile));

      String browseText = LxBasicGuiResources.rb.getString(16);
      final JButton browseButton = new JButton(browseText);
      browseButton.addActionListener(
         new ActionListener()
            {
            public synchronized void actionPerformed(ActionEvent e)
               {
               JFileChooser chooser;
               String cmd = cmdFile.getText();
               // With a command typed, the chooser opens in its parent directory with the file
               // preselected, e.g. /opt/bin/run.sh opens /opt/bin; a bare name has a null parent,
               // so JFileChooser uses its default directory. An empty field starts in the home
               // directory.
               if (cmd.length() > 0)
                  {
                  File currentCmd = new File(cmd);
                  chooser = new JFileChooser(currentCmd.getParent());
                  chooser.setSelectedFile(currentCmd);
                  }
               else
                  {
                  File homeDir = LxFileUtility.getHomeDir();
                  chooser = new JFileChooser(homeDir);
                  }

               int result = chooser.showOpenDialog(LxSwingUtility.getRootJFrame());
               // Only an approved selection replaces the field text; cancelling leaves it
               // unchanged, and the new text passes through the document listener registered
               // above.
               if (result == JFileChooser.APPROVE_OPTION)
                  {
                  String lastOpenDir = LxFileUtility.getFilespec(chooser.getSelectedFile());
                  cmdFile.setText(lastOpenDir);
                  }
               }
            });

      // One constraints object is reused for both rows: row 0 holds label, command field and
      // browse button, row 1 label and arguments field.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.WEST;
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridy = 0;
      constraints.gridx = 0;
      constraints.weighty = 0;
      constraints.weightx = 0;
      constraints.insets = new Insets(4, 2, 4, 0);
      commandPanel.add(commandLabel, constraints);

      constraints.gridx++;
      commandPanel.add(cmdFile, constraints);

      constraints.gridx++;
      // The browse button's column takes the extra width, while fill NONE and anchor WEST keep the
      // button at its natural size on the left.
      constraints.weightx = 1.0;
      commandPanel.add(browseButton, constraints);


      // The buffer is cleared and reused to build each label and the border title.
      buffer.setLength(0);
      buffer.append(LxEventReactMgrResources.rb.getString(62));
      buffer.append(" ");
      JLabel argLabel = new JLabel(buffer.toString());
      final JTextField cmdArgsText = new JTextField(50);
      cmdArgsText.setFont(LxSwingUtility.getFixedFont());
      cmdArgsText.setText(action.getCmdArgs());

      addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator("cmdArgs", cmdArgsText));
      cmdArgsText.getDocument().addDocumentListener(
         new LxBaseCustomizer.LxConditionalUpdateDocumentListener("cmdArgs", cmdArgsText));

      constraints.gridx = 0;
      constraints.gridy++;
      // Reset because the previous row left weightx at 1.0 for the browse button.
      constraints.weightx = 0.0;
      commandPanel.add(argLabel, constraints);

      constraints.gridx++;
      commandPanel.add(cmdArgsText, constraints);

      // Listen for setting changes so we can reset our text
      addPropertyChangeListener(
         new PropertyChangeListener()
            {
            public void propertyChange(PropertyChangeEvent pce)
               {
               if (pce.getPropertyName().equals("resetActionGUI"))
                  {
                  cmdFile.setText(action.getArgument());
                  cmdArgsText.setText(action.getCmdArgs());

                  // The browse button is enabled only when the command field is enabled and the
                  // service is local, matching the initial check further down.
                  browseButton.setEnabled(cmdFile.isEnabled() && !action.getServiceInfo().isServiceRemote());
                  }
               }
            });


      buffer.setLength(0);
      buffer.append(" ");
      buffer.append(LxEventReactMgrResources.rb.getString(99));
      buffer.append(" ");
      commandPanel.setBorder(BorderFactory.createTitledBorder(buffer.toString()));

      if (action.getServiceInfo().isServiceRemote())
         browseButton.setEnabled(false);

      // The constraints still hold gridx 1 and gridy 1 from the arguments row; fill and weights
      // change so the panel stretches horizontally with half vertical weight.
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.insets = new Insets(4, 2, 4, 2);
      constraints.weightx = 1.0;
      constraints.weighty = 0.5;
      add(commandPanel, constraints);
      }
   }
