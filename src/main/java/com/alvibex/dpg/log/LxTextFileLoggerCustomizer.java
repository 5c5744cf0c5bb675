/*
 * Builds the Swing editor panel for a text-file logger: an enabled check box, the log file path
 * shown read-only, a size field in kilobytes with a spinner, and a button that resets these
 * widgets to defaults. The initialize method takes the logger through getBean, so the edited
 * object must be an LxTextFileLogger. The check box and size field are tied to the logger's
 * properties by the names "enabled" and "maxFileSize". The reset button only changes those
 * widgets, after the user confirms.
 */
package com.alvibex.dpg.log;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.i18n.LxUnitsResources;
import com.alvibex.dpg.swing.LxJTextFieldInt;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
This customizer displays a LxTextFileLogger.
*/
public class LxTextFileLoggerCustomizer extends LxBaseValidatingCustomizer
{


/**
Constructor.
*/
public LxTextFileLoggerCustomizer()
{
	super();
}


/**
Initializes the customizer.
*/
protected void initialize()
{
    super.initialize();
    setLayout(new GridBagLayout());
    setPreferredSize(new Dimension(450, 100));

    JPanel hostPanel = new JPanel(new GridBagLayout());

    // Get the bean we are customizing
    //
    LxTextFileLogger bean = getBean();

    // The separator comes from the service info rather than the local system, so the default path
    // below follows the service's own file naming.
    String fileSeparator = bean.getServiceInfo().getServiceFileSeparator();

    // Show the enabled flag
    JCheckBox start = new JCheckBox(LxSwingResources.rb.getString(LxSwingResources.LOGGING_ENABLED_LBL), bean.isEnabled());
    start.addItemListener(new LxBaseCustomizer.LxConditionalUpdateItemListener("enabled", start));
    String path = bean.getLogFilePath();
    if (path.length() == 0)
    {
        path = bean.getServiceInfo().getServiceHomeDir() + fileSeparator + "user" + fileSeparator + "user.log";
    }

    // Show the log file path
    String logFileLabel = LxSwingResources.rb.getString(LxSwingResources.LOG_FILE_LBL);
    String fileName = logFileLabel;
    fileName += " ";
    // The path cannot be edited here, and the override keeps Tab from stopping on it.
    JTextField tf = new JTextField(path, 50)
        {
            public boolean isFocusTraversable()
            {
                return false;
            }
        };
    tf.setFont(LxSwingUtility.getFixedFont());
    tf.setEditable(false);
    // Matching the panel background makes the read-only path look like a label rather than an
    // input.
    tf.setBackground(getBackground());
    GridBagConstraints c = new GridBagConstraints();
    c.fill = GridBagConstraints.HORIZONTAL;
    // RELATIVE for the label, then REMAINDER for the field, puts both on one row with only the
    // field growing.
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.weighty = 0.0;
    c.weightx = 0.0;
    hostPanel.add(new JLabel(fileName),c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1.0;
    hostPanel.add(tf,c);

    // Show the max file size
    String maxFileLabel = LxSwingResources.rb.getString(LxSwingResources.MAX_SIZE_LBL);
    maxFileLabel += " ";
    LxJTextFieldInt editor = (LxJTextFieldInt )addPropertyEditor("maxFileSize", maxFileLabel, 
        LxUnitsResources.rb.getString(LxUnitsResources.DATA_KB_ABBR), 
        LxJTextFieldInt.class, Integer.class, new Integer(bean.getMaxFileSize()), 
        null, 0.0f, 0.0f, hostPanel);
    // The spinner allows 50 to 999 KB in steps of 1; setMaxFileSize on the logger can raise the
    // value further, for example to at least 200 for the user log.
    editor.addSpinner(LxTextFileLogger.MIN_FILESIZE, LxTextFileLogger.MAX_FILESIZE, 1);
    editor.setInputValidation(true, maxFileLabel);

    // Add log reset button
    String resetBtnLabel = LxSwingResources.rb.getString(LxSwingResources.RESET_TO_DEFAULTS_BTN);
    JButton b = new JButton(resetBtnLabel);
    // Final copies let the anonymous listener below reach these widgets.
    final JCheckBox finalStart = start;
    final LxJTextFieldInt fileEditor = editor;
    b.addActionListener(new ActionListener()
    {
        public synchronized void actionPerformed(ActionEvent ae)
        {
            String text = (LxSwingResources.rb.getString(LxSwingResources.VERIFY_RESET_MSG));
            String confirm = (LxSwingResources.rb.getString(LxSwingResources.VERIFY_RESET_TTL));
            int retVal = JOptionPane.showConfirmDialog(LxTextFileLoggerCustomizer.this, text, confirm, 
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            // Any answer but Yes, including closing the dialog, leaves the widgets unchanged.
            if (retVal == JOptionPane.YES_OPTION)
            {
                LxDebug.out("Reset log file settings");
                finalStart.setSelected(true);
                fileEditor.setText(LxTextFileLogger.DEFAULT_FILESIZE);
            }
        }
    });
    final GridBagConstraints fc = new GridBagConstraints();
    fc.fill = GridBagConstraints.NONE;
    fc.anchor= GridBagConstraints.WEST;
    fc.gridwidth = GridBagConstraints.RELATIVE;
    fc.weighty = 1.0;
    fc.weightx = 1.0;
    fc.insets = new Insets(3, 3, 3, 3);

    fc.gridwidth = GridBagConstraints.REMAINDER;
    fc.anchor= GridBagConstraints.EAST;
    // The button takes a row of its own at the right, and the path and size panel goes on the row
    // below it, stretched across.
    add(b, fc);
    
    fc.fill = GridBagConstraints.HORIZONTAL;
    fc.anchor= GridBagConstraints.WEST;
    add(hostPanel, fc);
}


/**
Returns the bean we are customizing.
<p>
@return 	The bean.
*/
public final LxTextFileLogger getBean()
{ 
    // Throws ClassCastException if the edited object is not an LxTextFileLogger.
    return (LxTextFileLogger )getObject(); 
}


}


/*
** end of file
*/
