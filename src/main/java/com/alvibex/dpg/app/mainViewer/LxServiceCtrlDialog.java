/*
 * Shows a modal dialog that reports whether a service is running and lets the user start or stop
 * it. Each time the dialog goes from hidden to shown, displayStatus asks the controller from the
 * constructor for the state, then sets the text, the focus and which of Start or Stop is enabled.
 * Pressing Start or Stop disables every button, puts a wait cursor on the root frame and runs
 * ControlService on its own thread. That worker calls start or stop, then queues a callback on the
 * Swing event thread that reports any error, refreshes the status, re-enables Close and restores
 * the saved cursor through the shared m_oldCursor.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

//
//    This class is currently limited to starting and stopping a service.
//


//
// This class is a modal dialog. The user indicates what to do with the
// service by clicking a button.
//
public class LxServiceCtrlDialog extends JDialog
{
    private LxMultiLineLabel m_statusLbl;
    private JButton m_startButton;
    private JButton m_stopButton;
    private JButton m_closeButton;
    /**
     * Read on the event thread by displayStatus and used on the worker thread by perform, so one
     * controller serves both the status checks and the start or stop calls.
     */
    LxBaseSvcCtrl m_svcCtrl;
    /**
     * Saved by CtrlButtonListener just before it sets the wait cursor, and restored and then
     * cleared by the ControlService callback once the operation ends.
     */
    Cursor m_oldCursor;

    // Constants for service control operations.
    private static final int START_SVC = 1;
    /**
     * The operation codes passed to ControlService. A click from any other source leaves the code
     * at 0, and perform then calls neither start nor stop.
     */
    private static final int STOP_SVC  = 2;


    // Constructor.
    public LxServiceCtrlDialog(Frame owner) throws LxServiceException
    {
        // The panels are built before the controller is fetched. If getController throws
        // LxServiceException, the constructor passes it to the caller.
        super(owner);
        setName("LxServiceCtrlDialog");
        setModal(true);
        Container content = getContentPane();
        content.add(createMainPanel(), BorderLayout.CENTER);
        content.add(createBottomButtonPanel(), BorderLayout.SOUTH);

        // Get the controller used to administer the service.
        m_svcCtrl = LxBaseSvcCtrl.getController();
    }


    // Panel used to display status.
    private JPanel createMainPanel()
    {
        JPanel panel = new JPanel();
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        // Starts empty because displayStatus sets the real text on each show.
        m_statusLbl = new LxMultiLineLabel("", 30);
        m_statusLbl.setPreferredSize(new Dimension(120, 60));
        panel.add(m_statusLbl);

        return panel;
    }


    // Panel used to create buttons.
    private JPanel createBottomButtonPanel()
    {
        JPanel panel = new JPanel(false);
        JPanel buttonPanel = new JPanel(false);
        JPanel topPanel = null;

        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createRaisedBevelBorder());

        //
        // Create a panel for an additional message on Vista, if necessary.
        //
        if (LxPlatform.isPlatformVista() == true)
        {
            topPanel = new JPanel(false);

            String msg = LxMainViewerResources.rb.getString(160);
            LxMultiLineLabel label = new LxMultiLineLabel(msg, 30);
            label.setPreferredSize(new Dimension(120, 40));          
            topPanel.add(label);
            panel.add(topPanel, BorderLayout.NORTH);
        }
        
        //
        // Create the button panel.
        //
        m_closeButton = new JButton(LxBasicGuiResources.rb.getString(4));
        buttonPanel.add(m_closeButton);

        m_startButton = new JButton(LxBasicGuiResources.rb.getString(20));
        buttonPanel.add(m_startButton);
        // Start and Stop stay disabled until displayStatus learns the service state.
        m_startButton.setEnabled(false);

        m_stopButton  = new JButton(LxBasicGuiResources.rb.getString(21));
        buttonPanel.add(m_stopButton);
        m_stopButton.setEnabled(false);
        
        panel.add(buttonPanel, BorderLayout.SOUTH);

        // Register button actions.
        getRootPane().setDefaultButton(m_closeButton);
        // Close is also the default button, so pressing Enter disposes the dialog.
        m_closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                dispose();
            }
        });

        // One listener serves both buttons and tells them apart by the event source.
        CtrlButtonListener btnListener = new CtrlButtonListener();
        m_startButton.addActionListener(btnListener);
        m_stopButton.addActionListener(btnListener);

        return panel;
    }


    /**
     * The status is queried only when the dialog goes from hidden to visible, so calling show
     * again while it is open does not query it again.
     */
    public void show()
    {
        // Display the current service status if the dialog is not visible.
        if (isVisible() == false)
            displayStatus();

        super.show();
    }


    /**
     * Returns true only when isRunning reports true. If the query throws, it logs the error, shows
     * message 75 and returns false without touching the buttons. So after a failed operation,
     * Start and Stop keep the disabled state the listener gave them, and only Close comes back.
     */
    private boolean displayStatus()
    {
        LxMainViewerResources resources = (LxMainViewerResources)LxMainViewerResources.rb;

        boolean svcRunning = false;
        String statusString = "";
        try
        {
            svcRunning = m_svcCtrl.isRunning();
        }
        catch (Exception ex)
        {
            LxLogMgr.logError("Error getting service status",
                              "LxServiceCtrlDialog.displayStatus",
                              null, ex);

            m_statusLbl.setText(resources.getString(75));
            return false;
        }

        // Choose the status text and focus for the current state.
        if (svcRunning == true)
        {
            statusString = resources.getString(73);
            m_closeButton.requestFocus();
        }
        else
        {
            statusString = resources.getString(74);
            m_startButton.requestFocus();
        }
        // The chosen resource string is a MessageFormat pattern, and the service name is passed as
        // its argument 0.
        String statusMsg = MessageFormat.format(statusString, m_svcCtrl.getName());
        m_statusLbl.setText(statusMsg);

        // Enable/disable buttons as necessary.
        m_startButton.setEnabled(!svcRunning);
        m_stopButton.setEnabled(svcRunning);
        // The dialog is re-packed because the new status text can change the size it needs.
        pack();

        return svcRunning;
    }


    //
    // Listener that starts/stops the service when the appropriate button is
    // pressed.
    //
    private class CtrlButtonListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            JButton btn = (JButton)e.getSource();
            int operation = 0;
            if (btn == m_startButton)
                operation = START_SVC;
            else if (btn == m_stopButton)
                operation = STOP_SVC;

            // Disabling every button, Close included, stops a second operation or closing the
            // dialog while the worker runs. The worker's callback enables Close again.
            m_startButton.setEnabled(false);
            m_stopButton.setEnabled(false);
            m_closeButton.setEnabled(false);

            JFrame appWindow = LxSwingUtility.getRootJFrame();
            // The cursor is changed on the application's root frame, not on this dialog.
            m_oldCursor = appWindow.getCursor();
            appWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // Start and stop run on a separate thread so the event thread is not blocked while the
            // service changes state.
            Runnable runnable = new ControlService(operation);
            LxThread thread = new LxThread(runnable, "ControlService");
            thread.start();
        }
    }


    //
    // Private class that starts or stops a service.
    //
    private class ControlService implements Runnable
    {
        private int m_command;

        
        //  Constructor.
        public ControlService(int command)
        {
            m_command = command;
        }


        // Perform the requested action.
        public void run()
        {
            String error = null;
            try
            {
                perform();
            }
            catch (Exception ex)
            {
                LxLogMgr.logError("Error controlling the service",
                                  "LxServiceCtrlDialog.ControlService",
                                  null, ex);

                error = LxMainViewerResources.rb.getString(75);
            }
            finally
            {
                final String errorMsg = error;
                // The callback is in finally, so it runs whether perform succeeded or threw.
                // invokeLater moves the UI updates back to the event dispatch thread.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (errorMsg != null)
                            reportError(errorMsg);

                        displayStatus();
                        m_closeButton.setEnabled(true);
                        // After a stop, focus goes to Start, which displayStatus has just enabled
                        // if the service reports stopped. After a start, focus goes to Close.
                        if (m_command == STOP_SVC)
                            m_startButton.requestFocus();
                        else
                            m_closeButton.requestFocus();

                        // Restore the mouse pointer.
                        JFrame appWindow = LxSwingUtility.getRootJFrame();
                        appWindow.setCursor(m_oldCursor);
                        // Clearing the field means the next operation saves a fresh cursor.
                        m_oldCursor = null;
                    }
                });
            }
        }


        // Performs the requested operation.
        private boolean perform()  throws LxServiceException
        {
            if (m_command == START_SVC)
                m_svcCtrl.start();
            else if (m_command == STOP_SVC)
                m_svcCtrl.stop();
            // A failure reaches run only as an exception; the boolean return carries no failure
            // case.
            return true;
        }


        // Displays a message dialog to report an error.
        private final void reportError(String msg)
        {
            // The error is shown modally over this dialog, titled with resource 9, before the
            // status is refreshed.
            LxJOptionPane.showMessageDialogMLL(LxServiceCtrlDialog.this,
                                               msg,
                                               LxBasicGuiResources.rb.getString(9),
                                               JOptionPane.ERROR_MESSAGE);
        }
    }        
}
