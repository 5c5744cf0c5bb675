package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.license.LxLicensedCapability;
import com.alvibex.dpg.license.LxLicensedCapabilityMgr;
import com.alvibex.dpg.license.LxLicensedCapabilityUtils;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.swing.LxDisplayLicenseDialog;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modal dialog that takes a license file path and shows the agreement. On acceptance, a worker
 * thread validates the file, copies it into the licenses directory under the home directory,
 * reloads the license manager and restarts the service. The progress bar moves through 10, 20, 30,
 * 60 and 100, and falls back to 0 on any reported error.
 */
public class LxUpgradeLicenseDialog extends JDialog
{
    // Instance data
    Frame m_owner;
    private JTextField m_filespecTF;
    private JButton m_browseButton;
    private JProgressBar m_progressBar;
    private JButton m_installButton;
    private JButton m_closeButton;

    /* Thread specific data. */
    Cursor m_oldCursor;

    // Constants for specifying spacing
    private static final int INSETX = 10;
    private static final int INSETY = 20;

    /** Constructor */
    public LxUpgradeLicenseDialog(Frame owner)
    {
        super(owner);
        setName("LxUpgradeLicenseDialog");
        setModal(true);
        m_owner = owner;

        // Overall layout for this panel: Main area in the center; Buttons at bottom.
        Container container = getContentPane();
        container.add(createMainPanel(), BorderLayout.CENTER);
        container.add(createBottomButtonPanel(), BorderLayout.SOUTH);
        pack();
    }

    private JPanel createMainPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        LxMainViewerResources rb = (LxMainViewerResources) LxMainViewerResources.rb;

        // Overall layout
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(gridbag);

        // Message
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.NONE;
        constraints.gridx = 0;
        // With gridx 0, a relative gridy and REMAINDER width, each component gets its own row
        // unless the width is narrowed.
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridheight = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.top = INSETY;
        constraints.insets.bottom = INSETY;
        constraints.insets.left = INSETX;
        constraints.insets.right = INSETX;
        Object[] args = new Object[] { LxProductResources.rb.getString(11) };
        String message = MessageFormat.format(rb.getString(62), args);
        JLabel label1 = new JLabel(message);
        gridbag.setConstraints(label1, constraints);
        panel.add(label1);

        // Label for the filename field
        label1 = new JLabel(rb.getString(63));
        // The filename label has no bottom inset and the text field no top inset, so the label
        // sits directly above its field.
        constraints.insets.bottom = 0;
        gridbag.setConstraints(label1, constraints);
        panel.add(label1);

        // Text field: New license filename
        m_filespecTF = new JTextField("", 50);
        m_filespecTF.setFont(LxSwingUtility.getFixedFont());
        // Width 1 leaves room for the Browse button on the same row. Browse uses REMAINDER again
        // to end that row.
        constraints.gridwidth = 1;
        constraints.insets.top = 0;
        constraints.insets.bottom = INSETY;
        constraints.insets.right = 0;
        gridbag.setConstraints(m_filespecTF, constraints);
        panel.add(m_filespecTF);

        // Button: Browse
        m_browseButton = new JButton(LxBasicGuiResources.rb.getString(16));
        constraints.gridx = GridBagConstraints.RELATIVE;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.left = 5;
        constraints.insets.right = INSETX;
        gridbag.setConstraints(m_browseButton, constraints);
        panel.add(m_browseButton);

        // Progress Bar
        m_progressBar = new JProgressBar(0, 100);
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        // Back to column 0 with horizontal fill. gridwidth is still REMAINDER from the Browse
        // button, so the bar spans the whole row.
        constraints.gridx = 0;
        constraints.insets.top = INSETY;
        constraints.insets.left = INSETX;
        gridbag.setConstraints(m_progressBar, constraints);
        panel.add(m_progressBar);

        // Set up some listeners
        m_filespecTF.getDocument().addDocumentListener(new FileDocumentListener());
        m_browseButton.addActionListener(new BrowseButtonListener());

        return panel;
    }

    private JPanel createBottomButtonPanel()
    {
        JPanel panel = new JPanel(false);
        JPanel buttonPanel = new JPanel(false);

        // Overall layout
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints constraints = new GridBagConstraints();
        panel.setLayout(gridbag);

        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.gridheight = 1;
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        constraints.insets.bottom = 5;
        constraints.insets.right = INSETX;
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        // Extra note shown only on Vista
        if (LxPlatform.isPlatformVista())
        {
            constraints.fill = GridBagConstraints.NONE;
            constraints.insets.top = INSETY;
            constraints.insets.left = 55;
            JLabel label = null;
            String msg = (LxMainViewerResources.rb.getString(160));
            LxMultiLineLabel multiLabel = new LxMultiLineLabel(msg,60);
            multiLabel.setPreferredSize(new Dimension(150,40));
            gridbag.setConstraints(multiLabel,constraints);
            panel.add(multiLabel);
        }


        // Button: Install
        m_installButton = new JButton(LxBasicGuiResources.rb.getString(18));
        // Install starts disabled because the text field starts empty. It is enabled only by the
        // document listener.
        m_installButton.setEnabled(false);
        buttonPanel.add(m_installButton);

        // Button: Close
        m_closeButton = new JButton(LxBasicGuiResources.rb.getString(4));
        buttonPanel.add(m_closeButton);

        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets.top = 0;
        constraints.insets.left = INSETX;
        gridbag.setConstraints(buttonPanel, constraints);
        panel.add(buttonPanel);

        // Make the close button the default button
        getRootPane().setDefaultButton(m_closeButton);

        // Hook up listeners
        m_installButton.addActionListener(new InstallButtonListener());
        m_closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                dispose();
            }
        });

        return panel;
    }

    public void show()
    {
        // Focus is requested only on the first show, not when show() is called on a dialog that is
        // already visible.
        if (!isVisible())
        {
            // Set default focus to the close button
            m_closeButton.requestFocus();
        }
        super.show();
    }

    /*  This method pops up a dialog showing the text of the license agreement, which is read from the file
        named in the filename text field.  The return value is the user response for the license agreement. */
    public boolean showAgreement()
    {
        LxDisplayLicenseDialog agreementDlg = null;
        try
        {
            // The agreement dialog reads the file as it is built. An IOException is logged,
            // reported, and treated as not accepted.
            agreementDlg = new LxDisplayLicenseDialog(m_owner, m_filespecTF.getText());
        }
        catch (IOException ex)
        {
            LxLogMgr.logError("Error reading license agreement file", "LxUpgradeLicenseDialog.showAgreement", null, ex);
            String s = LxMainViewerResources.rb.getString(69);
            LxJOptionPane.showMessageDialogMLL(this, s, LxBasicGuiResources.rb.getString(9),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        agreementDlg.show();
        // The acceptance is read once show() returns.
        boolean bAccepted = agreementDlg.getAcceptance();
        agreementDlg = null;

        LxLogMgr.log("License agreement accepted=" + bAccepted, "LxUpgradeLicenseDialog.showAgreement");
        return bAccepted;
    }

    /*  This class just listens to the file text field.  If the length goes to zero, the Install button is disabled;
        otherwise, it is enabled. */
    private class FileDocumentListener implements DocumentListener
    {
        /**
         * This fires for attribute changes only, which do not change the text length, so Install
         * is left alone.
         */
        public void changedUpdate(DocumentEvent e)
        {
        }

        public void insertUpdate(DocumentEvent e)
        {
            int nLen = e.getDocument().getLength();
            // Any non-empty text enables Install, whitespace included. The file itself is checked
            // only when the install runs.
            m_installButton.setEnabled(nLen > 0);
        }

        public void removeUpdate(DocumentEvent e)
        {
            int nLen = e.getDocument().getLength();
            m_installButton.setEnabled(nLen > 0);
        }
    }

    /*  This class is used by the Browse button, on the JFileChooser. */
    private class BrowseButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // Get the current filename text in the text field
            String filespec = m_filespecTF.getText();

            // Set up the file chooser to open near the current text
            JFileChooser chooser = new JFileChooser(filespec);
            // Empty text leaves the chooser without a preselected file.
            if (filespec.length() > 0)
                chooser.setSelectedFile(new File(filespec));

            // Display the Open dialog
            if (JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(LxSwingUtility.getRootJFrame()))
            {
                // Cancelling leaves the field as it was. setText fires the document listener,
                // which updates Install.
                filespec = LxFileUtility.getFilespec(chooser.getSelectedFile());
                m_filespecTF.setText(filespec);
            }

            // Focus to the Install button
            m_installButton.requestFocus();
        }
    }

    /*  This class is used by the Install button.  This method starts the new thread to perform the actual
        installation. */
    private class InstallButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            // Get the user to confirm that he accepts the license agreement before proceeding
            boolean bAccepted = showAgreement();
            // Declining, or an unreadable agreement, returns before any button or cursor changes.
            if (!bAccepted)
                return;

            // Disable some (pretty much all) buttons
            m_browseButton.setEnabled(false);
            m_installButton.setEnabled(false);
            m_closeButton.setEnabled(false);

            // Set the mouse pointer to wait.  Remember to restore it later.
            JFrame rootFrame = LxSwingUtility.getRootJFrame();
            // Saved for the worker thread, which restores it in its finally block.
            m_oldCursor = rootFrame.getCursor();
            Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
            rootFrame.setCursor(waitCursor);

            // Perform the rest of the install work on a different thread
            Runnable installer = new InstallLicense();
            // The install runs off the event thread, so the dialog stays responsive while the
            // service is stopped and restarted.
            new LxThread(installer, "InstallLicense").start();
        }
    }

    private class InstallLicense implements Runnable
    {
        public void run()
        {
            // install() handles its expected failures itself and returns false. Only unexpected
            // exceptions reach this catch. The finally block runs on every path, including the
            // return inside the catch.
            try
            {
                install();
            }
            catch (Exception ex)
            {
                LxLogMgr.logError("Unknown error upgrading license file", "LxUpgradeLicenseDialog.InstallLicense", null, ex);
                return;
            }
            finally
            {
                // Leave the gui in a happy state upon completion
                m_browseButton.setEnabled(true);
                m_closeButton.setEnabled(true);
                m_closeButton.requestFocus();
                LxSwingUtility.getRootJFrame().setCursor(m_oldCursor);
                m_oldCursor = null;
            }
        }

        private boolean install()
        {
            // This code assumes that only one thread is active for this at a time, so it just needs to block
            LxMainViewerResources rb = (LxMainViewerResources) LxMainViewerResources.rb;
            // The path is read once here and used for validation, the copy and the target name.
            String sourceFileSpec = m_filespecTF.getText();
            LxLogMgr.log("Begin to install new license file: " + sourceFileSpec, "LxUpgradeLicenseDialog.InstallLicense");

            // Show the version before any upgrade occurs
            String oldVer = LxLicensedCapability.LICENSED_FOR.getValue();
            LxLogMgr.log("Old license: " + oldVer, "LxUpgradeLicenseDialog.InstallLicense");

            // First, verify that the license file to be copied exists and is valid
            boolean bValidFile = false;
            try
            {
                bValidFile = LxLicensedCapabilityUtils.validateLicense(sourceFileSpec);
            }
            catch(Exception ex)
            {
                // Usually, an error here indicates the file is not there or the syntax is wrong
                LxLogMgr.logError("Error reading license file", "LxUpgradeLicenseDialog.InstallLicense", null, ex);
                reportError(rb.getString(64));
                return false;
            }
            // Each stage returns as soon as it fails, so an invalid file is never copied and a
            // failed copy never triggers a reload or restart.
            if (!bValidFile)
            {
                // This case usually indicates the wrong file was specified
                LxLogMgr.logError("Invalid license file", "LxUpgradeLicenseDialog.InstallLicense");
                Object[] args = new Object[] {
                    LxProductResources.rb.getString(1),
                    LxProductResources.rb.getString(10)
                };
                reportError(MessageFormat.format(rb.getString(65), args));
                return false;
            }
            m_progressBar.setValue(10);

            // Copy the license file into the licenses directory under the home directory
            File fileHome = LxFileUtility.getHomeDir();
            File sourceFile = new File(sourceFileSpec);
            String targetFilespec = fileHome.getPath() + LxSystem.FILE_SEPARATOR + "licenses";
            // The target keeps the source's name in lower case, e.g. a source named "Site.LIC" is
            // copied as "site.lic" into the licenses directory.
            File targetFile = new File(targetFilespec, sourceFile.getName().toLowerCase());

            LxLogMgr.log("Copying license file to " + targetFile.getPath(), "LxUpgradeLicenseDialog.InstallLicense");
            try
            {
                LxLicensedCapabilityUtils.copyLicenseFile(sourceFile, targetFile);
            }
            catch (Exception ex)
            {
                LxLogMgr.logError("Error copying license file", "LxUpgradeLicenseDialog.InstallLicense", null, ex);
                reportError(rb.getString(66));
                return false;
            }
            m_progressBar.setValue(20);

            // And now we must reload the license manager to reflect the new licensing information
            try
            {
                targetFilespec = fileHome.getPath() + LxSystem.FILE_SEPARATOR + "licenses";
                // The manager is reloaded from the whole licenses directory, not only from the
                // copied file.
                LxLicensedCapabilityMgr.reloadLicenseManager(new File(targetFilespec));
            }
            catch (Exception ex)
            {
                LxLogMgr.logError("Error loading new license file", "LxUpgradeLicenseDialog.InstallLicense", null, ex);
                reportError(rb.getString(67));
                return false;
            }
            m_progressBar.setValue(30);

            // Stop and start the service through the service controller so the change takes effect
            try
            {
                LxBaseSvcCtrl serviceCtrl = LxBaseSvcCtrl.getController();

                // Stop the service... to cause a product reset
                serviceCtrl.stop();
                m_progressBar.setValue(60);

                // Start 'er back up
                serviceCtrl.start();
                m_progressBar.setValue(100);
            }
            catch (Exception ex)
            {
                LxLogMgr.logError("Error controlling the service", "LxUpgradeLicenseDialog.InstallLicense", null, ex);
                reportError(rb.getString(75));
                return false;
            }

            // Say farewell... log it as well...
            String newVer = LxLicensedCapability.LICENSED_FOR.getValue();
            LxLogMgr.log("License upgraded to: " + newVer, "LxUpgradeLicenseDialog.InstallLicense");
            String upgradeMsg = rb.getString(106);
            String msg = upgradeMsg;
            LxJOptionPane.showMessageDialogMLL(LxUpgradeLicenseDialog.this, msg,
                    LxBasicGuiResources.rb.getString(19), JOptionPane.INFORMATION_MESSAGE);

            return true;
        }

        /**
         * Shows the error over this dialog and resets the progress bar to 0, so the next attempt
         * starts from an empty bar.
         */
        private final void reportError(String msg)
        {
            LxJOptionPane.showMessageDialogMLL(LxUpgradeLicenseDialog.this, msg,
                    LxBasicGuiResources.rb.getString(9), JOptionPane.ERROR_MESSAGE);
            m_progressBar.setValue(0);
        }
    }// inner class InstallLicense
}
