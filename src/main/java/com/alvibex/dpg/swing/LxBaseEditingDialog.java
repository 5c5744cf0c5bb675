package com.alvibex.dpg.swing;

import com.alvibex.dpg.i18n.LxBasicGuiResources;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * A dialog that shows one component above a row of buttons. The dialog type chooses the
 * buttons: 0 none, 1 OK, 2 OK and Cancel, 3 Close. OK ends the dialog with BTN_OK through
 * onOK, Cancel and the window's close box with BTN_CANCEL through onCancel, Close with BTN_OK
 * through onClose. getButton(1) is the first button, getButton(2) the second.
 */
public class LxBaseEditingDialog extends LxDialog
{
    /**
     * Dialog type: no buttons.
     */
    public static final int TYPE_NO_BUTTONS = 0;

    /**
     * Dialog type: an OK button.
     */
    public static final int TYPE_OK = 1;

    /**
     * Dialog type: OK and Cancel buttons.
     */
    public static final int TYPE_OK_AND_CANCEL = 2;

    /**
     * Dialog type: a Close button.
     */
    public static final int TYPE_CLOSE = 3;

    /**
     * The type this dialog was made with.
     */
    private final int m_dialogType;

    /**
     * The component shown, or null.
     */
    private JComponent m_component;

    /**
     * The buttons, in order.
     */
    private JButton[] m_buttons = new JButton[0];

    /**
     * Creates a dialog without a component (see setComponent).
     */
    public LxBaseEditingDialog(Frame owner, String title, boolean modal, int type)
    {
        this(owner, title, modal, type, null);
    }

    /**
     * Creates a dialog.
     *
     * @param owner the owning frame
     * @param title the title
     * @param modal true for a modal dialog
     * @param type the dialog type, which chooses the buttons
     * @param component the component shown, or null
     */
    public LxBaseEditingDialog(Frame owner, String title, boolean modal, int type, JComponent component)
    {
        super(owner, title, modal);
        m_dialogType = type;
        init(component);
    }

    /**
     * Creates a dialog without a component (see setComponent).
     */
    public LxBaseEditingDialog(Dialog owner, String title, boolean modal, int type)
    {
        this(owner, title, modal, type, null);
    }

    /**
     * Creates a dialog owned by another dialog.
     *
     * @param owner the owning dialog
     * @param title the title
     * @param modal true for a modal dialog
     * @param type the dialog type, which chooses the buttons
     * @param component the component shown, or null
     */
    public LxBaseEditingDialog(Dialog owner, String title, boolean modal, int type, JComponent component)
    {
        super(owner, title, modal);
        m_dialogType = type;
        init(component);
    }

    /**
     * Lays out the component and the buttons.
     */
    private void init(JComponent component)
    {
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent event)
            {
                onCancel();
            }
        });
        getContentPane().setLayout(new BorderLayout());
        m_component = component;
        if (null != component)
        {
            getContentPane().add(component, BorderLayout.CENTER);
        }
        createButtons();
    }

    /**
     * Makes the buttons of the dialog type and puts them at the bottom.
     */
    private void createButtons()
    {
        switch (getDialogType())
        {
            case TYPE_OK:
                m_buttons = new JButton[] { createButton(LxBasicGuiResources.OK, BTN_OK) };
                break;
            case TYPE_OK_AND_CANCEL:
                m_buttons = new JButton[] { createButton(LxBasicGuiResources.OK, BTN_OK),
                                            createButton(LxBasicGuiResources.CANCEL, BTN_CANCEL) };
                break;
            case TYPE_CLOSE:
                m_buttons = new JButton[] { createButton(LxBasicGuiResources.CLOSE, 0) };
                break;
            default:
                m_buttons = new JButton[0];
                return;
        }
        JPanel grid = new JPanel(new GridLayout(1, m_buttons.length, 5, 0));
        for (int i = 0; i < m_buttons.length; i++)
        {
            grid.add(m_buttons[i]);
        }
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        buttonPanel.add(grid);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(m_buttons[0]);
    }

    /**
     * Makes a button that calls onOK, onCancel or onClose.
     *
     * @param textIndex index of the text in LxBasicGuiResources
     * @param code BTN_OK, BTN_CANCEL, or 0 for Close
     */
    private JButton createButton(int textIndex, final int code)
    {
        JButton button = new JButton(LxBasicGuiResources.rb.getString(textIndex));
        button.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                if (BTN_OK == code)
                {
                    onOK();
                }
                else if (BTN_CANCEL == code)
                {
                    onCancel();
                }
                else
                {
                    onClose();
                }
            }
        });
        return button;
    }

    /**
     * Returns the dialog type, which chooses the buttons. Subclasses may map their own types.
     */
    protected int getDialogType()
    {
        return m_dialogType;
    }

    /**
     * Returns the component shown, or null.
     */
    public JComponent getComponent()
    {
        return m_component;
    }

    /**
     * Replaces the component shown.
     */
    public void setComponent(JComponent component)
    {
        if (null != m_component)
        {
            getContentPane().remove(m_component);
        }
        m_component = component;
        if (null != component)
        {
            getContentPane().add(component, BorderLayout.CENTER);
        }
        getContentPane().validate();
    }

    /**
     * Returns a button by position, counted from 1, or null when there is no such button.
     */
    public JButton getButton(int index)
    {
        if (index < 1 || index > m_buttons.length)
        {
            return null;
        }
        return m_buttons[index - 1];
    }

    /**
     * Called by the OK button: ends the dialog with BTN_OK.
     */
    protected void onOK()
    {
        endDialog(BTN_OK);
    }

    /**
     * Called by the Cancel button and the close box: ends the dialog with BTN_CANCEL.
     */
    protected void onCancel()
    {
        endDialog(BTN_CANCEL);
    }

    /**
     * Called by the Close button: ends the dialog with BTN_OK.
     */
    protected void onClose()
    {
        endDialog(BTN_OK);
    }

    /**
     * Sets the result and closes the dialog.
     */
    protected void endDialog(int returnCode)
    {
        m_returnCode = returnCode;
        setVisible(false);
        dispose();
    }
}
