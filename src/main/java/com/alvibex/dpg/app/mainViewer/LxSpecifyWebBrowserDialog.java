package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.app.LxExecutorCfg;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

//
// This class is a modal dialog. The user indicates which web browser to use
// by specifying the name of the web browser's executable file. The user can
// close the dialog before finalizing the choice by clicking a button.
//
public class LxSpecifyWebBrowserDialog extends JDialog
{
    Frame           m_owner;
    private JCheckBox m_winDefault;
    private JLabel       m_fileLbl;
    private JTextField   m_filespecTF;
    private JButton      m_browseButton;
    private JLabel       m_argsLbl;
    private JTextField   m_argsTF;
    private JButton      m_okButton;
    private JButton      m_cancelButton;
    Cursor              m_oldCursor;

    // Dialog insets.
    private static final int INSETX = 10;
    /**
     * INSETX is also reused as the top gap between later rows. INSETY is used only above the first
     * row and below the last.
     */
    private static final int INSETY = 20;


    // Constructor.
    public LxSpecifyWebBrowserDialog(Frame owner)
    {
        super(owner);
        setName("LxSpecifyWebBrowserDialog");
        setResizable(true);
        setModal(true);

        m_owner = owner;

        Container content = getContentPane();
        content.add(createMainPanel(), BorderLayout.CENTER);
        content.add(createBottomButtonPanel(), BorderLayout.SOUTH);

        pack();
    }


    // Panel used to specify the web browser.
    private JPanel createMainPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createRaisedBevelBorder());
        LxMainViewerResources resources = (LxMainViewerResources)LxMainViewerResources.rb;

        // Set up the layout constraints.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        panel.setLayout(gridbag);

        // One constraints object is mutated and reused for every component. GridBagLayout copies
        // it when set, so each component keeps the values at the time it was added, and the order
        // of the assignments below matters.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridheight = 1;
        c.gridwidth  = GridBagConstraints.REMAINDER;
        c.insets.top = INSETY;
        c.insets.bottom = INSETY;
        c.insets.left = INSETX;
        c.insets.right = INSETX;

        //
        // Add an information description describing what the user must do.
        //
        Object msgArgs[] = { LxProductResources.rb.getString(11) };
        String msgFormat = resources.getString(116);
        String msg = MessageFormat.format(msgFormat, msgArgs);
        LxMultiLineLabel descrLabel = new LxMultiLineLabel(msg, 45);        
        // There is no bottom gap under the description; the next row's top inset supplies the
        // spacing.
        c.insets.bottom = 0;
        gridbag.setConstraints(descrLabel, c);
        panel.add(descrLabel);

        String webBrowser = LxExecutorCfg.getWebBrowser();
        String webBrowserArgs = LxExecutorCfg.getWebBrowserArgs();

        //
        // If this is Windows, add a check box to indicate whether the default
        // web browser should be used.
        //
        if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
        {
            boolean useWinDefault = LxExecutorCfg.isUseDefaultBrowser();
            // m_winDefault is created only in this branch. Elsewhere it stays null, which
            // evalComponentStates and OkButtonListener rely on.
            m_winDefault = new JCheckBox(resources.getString(119));
            // An empty configured browser path forces the default browser on, even when the saved
            // flag is false.
            m_winDefault.setSelected(useWinDefault || webBrowser.equals(""));
            // NONE keeps the check box at its preferred width instead of stretching across the
            // row.
            c.fill = GridBagConstraints.NONE;
            c.insets.top = INSETX;
            panel.add(m_winDefault, c);
        }

        // Add a label and text field for the file name of a web browser.
        m_fileLbl = new JLabel(resources.getString(117));
        m_filespecTF = new JTextField(webBrowser);
        m_filespecTF.setFont(LxSwingUtility.getFixedFont());

        // Decorate the text field.
        LxDecoratedComponent filespecDC =
            new LxDecoratedComponent(m_filespecTF, m_fileLbl, BorderLayout.NORTH);

        // We want the Browse button to follow the text field.
        c.fill = GridBagConstraints.HORIZONTAL;
        // Width 1 leaves room for Browse in the same row. weightx 1.0 gives the extra width to the
        // text field.
        c.gridwidth = 1;
        c.insets.top = INSETX;
        c.insets.right = 0;
        gridbag.setConstraints(filespecDC, c);
        panel.add(filespecDC);
            
        // The Browse button is the last component in its row.
        m_browseButton = new JButton(LxBasicGuiResources.rb.getString(16));
        // SOUTH lines Browse up with the text field rather than its label, which sits above the
        // field.
        c.anchor = GridBagConstraints.SOUTH;
        c.gridx  = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.left = 5;
        c.insets.right = INSETX;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;            
        gridbag.setConstraints(m_browseButton, c);
        panel.add(m_browseButton);


        // Add a label and text field for the command line arguments.
        m_argsLbl = new JLabel(resources.getString(126));
        m_argsTF = new JTextField(webBrowserArgs);
        m_argsTF.setFont(LxSwingUtility.getFixedFont());

        // Decorate the text field.
        LxDecoratedComponent argsDC = new LxDecoratedComponent(m_argsTF, m_argsLbl, BorderLayout.NORTH);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Resetting to column 0 and width 1 puts the arguments field in the same column as the
        // path field, so both get the same width.
        c.gridx = 0;
        c.gridy = GridBagConstraints.RELATIVE;
        c.gridwidth = 1;

        // Add a vertical inset below the last row.
        c.insets.top = INSETX;
        c.insets.left = INSETX;
        // INSETY below the last row closes the panel with the same margin as above the first row.
        c.insets.bottom = INSETY;
        c.insets.right = 0;
        gridbag.setConstraints(argsDC, c);
        panel.add(argsDC);

        m_browseButton.addActionListener(new BrowseButtonListener());

        //
        // On Windows platforms, the state changes of the check box affects
        // the other components so we need to interpose a listener.
        //
        if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)
        {
            // The listener exists only with the check box. Toggling it re-evaluates which fields
            // are editable.
            m_winDefault.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    evalComponentStates();
                }
            });
        }

        // Disable components as necessary.
        evalComponentStates();

        return panel;
    }

    
    // Panel to create the dialog's buttons.
    private JPanel createBottomButtonPanel()
    {
        JPanel panel = new JPanel(false);
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        // Create the buttons.
        m_okButton = new JButton(LxBasicGuiResources.rb.getString(2));
        panel.add(m_okButton);

        m_cancelButton = new JButton(LxBasicGuiResources.rb.getString(5));
        panel.add(m_cancelButton);

        // Register button actions.
        getRootPane().setDefaultButton(m_okButton);
        m_okButton.addActionListener(new OkButtonListener());
        m_cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });

        return panel;
    }


    public void show()
    {
        // Request focus for the OK button if the dialog is not visible.
        if (isVisible() == false)
        {
            m_okButton.requestFocus();
        }
        super.show();
    }


    // Enable/disable components based on the state of the default browser check box.
    private void evalComponentStates()
    {
        // The Windows state of the default browser check box affects the other components.
        boolean isEnabled = (m_winDefault == null) || (!m_winDefault.isSelected());
        // A checked default box disables the path and arguments fields but keeps their text.
        m_browseButton.setEnabled(isEnabled);
        m_fileLbl.setEnabled(isEnabled);
        m_filespecTF.setEnabled(isEnabled);
        m_argsLbl.setEnabled(isEnabled);
        m_argsTF.setEnabled(isEnabled);
    }


    /**
     * An empty path is invalid. Otherwise only existence is checked, so a directory also passes.
     * The error dialog is shown here; callers only handle focus and staying open.
     */
    private boolean validateFileSpec()
    {
        boolean isValid = false;

        String filespec = m_filespecTF.getText();
        if (filespec.length() > 0)
        {
            File file = new File(filespec);
            if (file.exists() == true)
                isValid = true;
        }

        if (isValid == false)
        {
            LxJOptionPane.showMessageDialog(this,
                                            LxMainViewerResources.rb.getString(118),
                                            LxBasicGuiResources.rb.getString(9),
                                            JOptionPane.ERROR_MESSAGE);
        }

        return isValid;
    }


    // Listener for the Browse button.
    private class BrowseButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String filespec = m_filespecTF.getText();
            JFileChooser fileChooser = new JFileChooser(filespec);
            // The current path is preselected only when the field is not empty.
            if (filespec.length() > 0)
                fileChooser.setSelectedFile(new File(filespec));

            // Display the Browse dialog.
            if (fileChooser.showOpenDialog(LxSwingUtility.getRootJFrame()) 
                == JFileChooser.APPROVE_OPTION)
            {
                // The text is replaced only when the user approves; cancelling leaves it
                // unchanged.
                filespec = LxFileUtility.getFilespec(fileChooser.getSelectedFile());
                m_filespecTF.setText(filespec);
            }
            m_okButton.requestFocus();
        }
    }


    // Listener for the OK button.
    private class OkButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            boolean useWinDefault = false;
            // Same platform condition that created m_winDefault. Elsewhere useWinDefault stays
            // false and the path is always validated.
            if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS)            
                useWinDefault = m_winDefault.isSelected();

            // The current configuration is read so unchanged values are not written again.
            boolean initUseDefault = LxExecutorCfg.isUseDefaultBrowser();
            String initWebBrowser = LxExecutorCfg.getWebBrowser();
            String initWebBrowserArgs = LxExecutorCfg.getWebBrowserArgs();

            // Save the new configuration.
            boolean success = true;
            if (useWinDefault == true)
            {
                // Only save the changes if the default state was updated.
                if (useWinDefault != initUseDefault)
                {
                    // When switching to the default browser, the stored path and arguments are
                    // saved unchanged, so they are still there if the default is later turned off.
                    success = LxExecutorCfg.saveWebBrowserConfig(useWinDefault,
                                                                 initWebBrowser,
                                                                 initWebBrowserArgs);
                }
            }
            else
            {
                // If the file name in the text field does not represent a file
                // on the file system, display a warning and return.
                if (validateFileSpec() == false)
                {
                    // Returning leaves the dialog open with focus on the path for correction.
                    m_filespecTF.requestFocus();
                    return;
                }
                String newFilespec = m_filespecTF.getText();
                // Validation ran on the untrimmed text; the trimmed value is what gets compared
                // and saved.
                newFilespec = newFilespec.trim();

                // Get the new command line arguments.
                String newArgs = m_argsTF.getText();
                newArgs = newArgs.trim();

                // There have been changes so save them.
                if ((useWinDefault != initUseDefault) ||
                    (newFilespec.equals(initWebBrowser) == false) ||
                    (newArgs.equals(initWebBrowserArgs) == false))
                {
                    // useWinDefault is false in this branch, so the first condition covers turning
                    // the default off.
                    success = LxExecutorCfg.saveWebBrowserConfig(useWinDefault,
                                                                 newFilespec, newArgs);
                }
            }

            if (success == false)
            {
                LxJOptionPane.showMessageDialog(LxSpecifyWebBrowserDialog.this,
                                                LxMainViewerResources.rb.getString(80),
                                                LxBasicGuiResources.rb.getString(9),
                                                JOptionPane.ERROR_MESSAGE);
                // On a failed save the dialog stays open so the user can retry or cancel.
                return;
            }
            dispose();
        }
    }
}
