/*
 * Shows the event-react options editor in a modal dialog with OK and Cancel buttons. OK calls the
 * editor's save and then disposes the dialog. The Cancel button and the window close box both go
 * through onCancel, which calls the editor's cancel before disposing. A single ButtonListener
 * serves both buttons and picks the action by comparing the event source with the two button
 * fields. OK is the root pane's default button, so Enter can commit the changes.
 */
package com.alvibex.dpg.app.mainViewer;

import com.alvibex.dpg.eventReact.LxEventReactOptionsPanel;
import com.alvibex.dpg.i18n.LxBasicGuiResources;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class LxOptionsDialog extends JDialog {

    Frame m_owner;
    LxEventReactOptionsPanel m_ermOptionsEditor;

    private JButton m_okButton;
    private JButton m_cancelButton;

    public LxOptionsDialog(Frame owner) {
        super(owner);

        setName("LxOptionsDialog");
        setModal(true);
        m_owner = owner;

        Container contentPane = getContentPane();

        m_ermOptionsEditor = new LxEventReactOptionsPanel();
        contentPane.add(m_ermOptionsEditor, BorderLayout.CENTER);

        // Add the ok and cancel buttons
        JPanel buttonPanel = createBottomButtonPanel();
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        // pack runs after both the editor and the button panel are added, so the dialog is sized
        // to fit both.
        pack();

        // handle window closing correctly
        addWindowListener(
            new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    onCancel();
                }
            }
        );
    }


    /**
     * Initial focus goes to Cancel only when the dialog is not yet visible, so a show call on an
     * open dialog leaves focus where the user put it.
     */
    public void show() {
        if (!isVisible()) {
            // Set initial focus
            m_cancelButton.requestFocus();
        }

        super.show();
    }


    protected void onOK() {
        m_ermOptionsEditor.save();
        dispose();
    }


    protected void onCancel() {
        m_ermOptionsEditor.cancel();
        dispose();
    }



    private JPanel createBottomButtonPanel() {

        // Buttons are centred with 10-pixel gaps; the false argument turns off double buffering
        // for this panel.
        JPanel buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER, 10, 10 ), false);

        String okButtonLabel = LxBasicGuiResources.rb.getString(2);
        m_okButton = new JButton(okButtonLabel);
        buttonPanel.add( m_okButton );

        String cancelButtonLabel = LxBasicGuiResources.rb.getString(5);
        m_cancelButton = new JButton(cancelButtonLabel);
        buttonPanel.add( m_cancelButton );

        getRootPane().setDefaultButton(m_okButton);

        // register listeners
        final LxOptionsDialog.ButtonListener buttonListener = new LxOptionsDialog.ButtonListener();
        m_okButton.addActionListener( buttonListener );
        m_cancelButton.addActionListener( buttonListener );

        return buttonPanel;
    }


    private class ButtonListener implements ActionListener {

        public void 
        actionPerformed( ActionEvent e ) {
            // The cast holds because this listener is only registered on the two buttons.
            final JButton sourceButton = (JButton)e.getSource();

            if (sourceButton == m_cancelButton) {
                onCancel();
            } 
            else if (sourceButton == m_okButton) {
                onOK();
            }
        }

    }

}
