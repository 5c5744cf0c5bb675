/*
 * Builds a Swing editor for an LxModem bean with three stacked parts: a serial-port picker, a
 * group box of optional dialing prefixes, and a group box of modem command strings. initialize
 * reads the bean's current values through getBean, so the bean must be set before it runs. Edits
 * reach the bean through performConditionalUpdate and the conditional-update listeners, which are
 * keyed by bean property names; LxTextValidator veto listeners are registered under the same
 * names. updateBean copies the chosen port back to the bean, and performBeanValidation rejects an
 * empty port.
 */
package com.alvibex.dpg.modem;

import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.beans.LxPropertyVetoException;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxGroupBox;
import com.alvibex.dpg.swing.LxSerialPortComboBox;
import com.alvibex.dpg.utility.LxCollectionUtility;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//File: LxModemCustomizer.java
//////////////////////////////////////////////////////////////////////////////////////

/**
 * Provides a user interface for customizing a LxModem JavaBean.  
 */
//////////////////////////////////////////////////////////////////////////////////////
public class LxModemCustomizer extends LxBaseValidatingCustomizer
{
    /** Reference to collection of defined modems.  */
    private LxModemList m_modemList;

    /** Picker for the serial port to which the modem is attached.  */
    private LxSerialPortComboBox m_serialPortCB;

    /** 
     * Creates a customizer without a modem list. Users will need to explicitly set the
     * serial port on which the modem is attached. 
     */
    public LxModemCustomizer(){}

    /** 
     * Creates a customizer whose serial port picker knows the target-platform and
     * target-platform-group of the given modem list. 
     */ 
    public LxModemCustomizer(LxModemList modemList)
    { m_modemList = modemList; }

    /**
     * Builds the gui components of the customizer.
     */
    protected synchronized void initialize()
    {
        // Checked throwables from the base class or from component construction are wrapped in a
        // RuntimeException, while RuntimeException and Error are rethrown unchanged, so callers
        // only ever see unchecked exceptions.
        try
        {
            super.initialize();

            // Without a modem list the picker gets only the bean's current port; with one it also
            // gets the list's target platform and platform group.
            if(m_modemList == null)
            { m_serialPortCB = new LxSerialPortComboBox(getBean().getSerialPort()); }
            else
            {
                m_serialPortCB = new LxSerialPortComboBox(getBean().getSerialPort(),                    
                                m_modemList.getTargetPlatform(), 
                                m_modemList.getTargetPlatformGroup());
            }

            // The combo box is editable so a port that is not offered can be typed in; the typed
            // text becomes the selected item that updateBean and performBeanValidation cast to
            // String.
            m_serialPortCB.setEditable(true);

            String                  serialLabel = 
                                        LxAddressBookResources.rb.getString(38);

            LxDecoratedComponent    serialDC = new LxDecoratedComponent(m_serialPortCB, serialLabel, "North");

            JPanel                  optPrefixPanel = createOptPrefixPanel();           

            JPanel                  modemCtrlPanel = createModemControlPanel();
            
            //Create and add gui components
            {
                // One-column layout: REMAINDER ends a row after each add, and HORIZONTAL fill with
                // weightx 1.0 stretches each part to the full width.
                setLayout(new GridBagLayout());

                GridBagConstraints gbc = new GridBagConstraints();

                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.insets.top = 5;
                gbc.insets.left = 5;
                gbc.insets.bottom = 10;
                gbc.insets.right = 5;
                gbc.weightx = 1.0;
                
                add(serialDC, gbc);

                // The same constraints object is reused, so each later add keeps any inset not
                // reset here. The prefix panel therefore keeps the 10-pixel bottom gap, and the
                // control panel ends up with all insets at zero.
                gbc.insets.top = 0;
                gbc.insets.left = 0;
                gbc.insets.right = 0;
                
                add(optPrefixPanel, gbc);                
                
                gbc.insets.bottom = 0;
                
                add(modemCtrlPanel, gbc);
            }

            // The port validator is registered only after the combo box exists, because it is
            // bound to that component.
            addVetoableChangeListener(
                new LxTextValidator("serialPort", m_serialPortCB));
        }
        catch(RuntimeException ex){ throw ex; }
        catch(Error er){ throw er; }
        catch(Throwable t){ throw new RuntimeException(t); }
    }

    /**
     * Convienent method to get the bean cast to the proper type.
     */
    protected final LxModem getBean()
    { return (LxModem)getObject(); }

    //*************************  Bean update  **************************

    /** 
     * Copies property values from gui components to the object being 
     * customized.
     */
    protected void updateBean()
    {
        // The base-class copy runs first. A veto on the serial port is swallowed, so a rejected
        // port leaves the bean's old port in place while the earlier updates still stand.
        super.updateBean();

        try
        { getBean().setSerialPort((String)m_serialPortCB.getSelectedItem()); }
        catch(PropertyVetoException ex){}
    }

    //*************************  Private  **************************

    /**
     * Creates optional prefix gui
     */
    private JPanel createOptPrefixPanel()
    {
        // Creates a padded group box with a clear button and two editable prefix combo boxes.
        String              optPrefixGB = LxAddressBookResources.rb.getString(39);

        LxGroupBox          optPrefixPanel = new LxGroupBox(optPrefixGB);

        Insets              pad = new Insets(5, 5, 5, 5);
        optPrefixPanel.setInsets(pad);

        JButton             clearBtn = new JButton(LxBasicGuiResources.rb.getString(25));

        JLabel              extLineLbl = new JLabel(LxAddressBookResources.rb.getString(40));

        // The first entry is the bean's current prefix, followed by two preset choices. If the
        // current value equals a preset, that preset is listed twice.
        final JComboBox     extLineCB = new JComboBox(new Object[]
                                            {
                                                getBean().getExternalLinePrefix(), 
                                                "9,",
                                                "8,"
                                            });
        extLineCB.setEditable(true);

        JLabel              callWaitLbl = new JLabel(LxAddressBookResources.rb.getString(41));

        // Same pattern as the external-line box: the bean's current call-waiting prefix first,
        // then three preset codes.
        final JComboBox     callWaitCB = new JComboBox(LxCollectionUtility.toVector(
                                            new Object[]
                                            {
                                                getBean().getDisableCallWaitingPrefix(),
                                                "*70,",
                                                "70#,",
                                                "1170,"
                                            }));
        callWaitCB.setEditable(true);
        callWaitCB.setLightWeightPopupEnabled(true);
        
        //Build optional-prefix panel
        {
            Container c = optPrefixPanel.getContentPane();
            c.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();

            // The clear button sits alone on the first row, anchored right, with 10 pixels below
            // it.
            gbc.anchor = GridBagConstraints.EAST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.bottom = 10;
            
            c.add(clearBtn, gbc);

            gbc.anchor = GridBagConstraints.EAST;
            // Labels take one cell, anchored right with 2 pixels before the field. They also
            // inherit the 10-pixel bottom inset set for the button.
            gbc.gridwidth = 1;
            gbc.insets.right = 2;

            c.add(extLineLbl, gbc);

            // Fields use separate constraints so that they, not the labels, stretch to the panel
            // width, and REMAINDER closes each label/field row.
            GridBagConstraints fieldGbc = new GridBagConstraints();
            fieldGbc.fill = GridBagConstraints.HORIZONTAL;
            fieldGbc.gridwidth = GridBagConstraints.REMAINDER;
            fieldGbc.insets.bottom = 8;
            fieldGbc.weightx = 1.0;

            c.add(extLineCB, fieldGbc);

            c.add(callWaitLbl, gbc);
            c.add(callWaitCB, fieldGbc);
        }

        //Add listeners
        {
            // Clearing writes an empty string to the bean for each prefix, then empties the
            // matching combo box so the shown value and the bean value agree.
            clearBtn.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ev)
                    {
                        performConditionalUpdate("externalLinePrefix", "");
                        extLineCB.setSelectedItem("");
                        performConditionalUpdate("disableCallWaitingPrefix", "");
                        callWaitCB.setSelectedItem("");
                    }
                });

            // The property names here must match the ones the clear button updates and the bean's
            // property names.
            extLineCB.addItemListener(new LxConditionalUpdateItemListener("externalLinePrefix", extLineCB));

            callWaitCB.addItemListener(new LxConditionalUpdateItemListener(
                "disableCallWaitingPrefix", callWaitCB));
        }

        return optPrefixPanel;
    }

    /**
     * Creates a panel for initializing the attached modem
     */
    private JPanel createModemControlPanel()
    {
        // Creates a padded group box with a reset button, a wide initialization-string field, and
        // four short fields for the reset, attention, dial and hangup strings.
        String                  modemStringLabel = LxAddressBookResources.rb.getString(42);

        LxGroupBox              modemStringPanel = new LxGroupBox(modemStringLabel);

        Insets              pad = new Insets(5, 5, 5, 5);
        modemStringPanel.setInsets(pad);

        JButton             clearBtn = new JButton(LxBasicGuiResources.rb.getString(25));    

        // The column counts (20 for initialization, 8 for the others) only size the fields'
        // preferred widths; they do not limit the text length.
        final JTextField    initTF = new JTextField(getBean().getModemInitializationString(), 20);

        String              initModemLabel = LxAddressBookResources.rb.getString(43);

        LxDecoratedComponent    initDC = new LxDecoratedComponent(initTF, initModemLabel, "North");

        final JTextField        resetTF = new JTextField(getBean().getModemResetString(), 8);

        String                  resetModemLabel = LxAddressBookResources.rb.getString(44);

        LxDecoratedComponent    resetDC = new LxDecoratedComponent(resetTF, resetModemLabel, "North");

        final JTextField        attentionTF = new JTextField(getBean().getModemAttentionString(), 8);

        String                  attentionModemLabel = LxAddressBookResources.rb.getString(45);

        LxDecoratedComponent    attentionDC = new LxDecoratedComponent(attentionTF, attentionModemLabel, "North");

        final JTextField        dialTF = new JTextField(getBean().getModemDialString(), 8);

        String                  dialModemLabel = LxAddressBookResources.rb.getString(46);

        LxDecoratedComponent    dialDC = new LxDecoratedComponent(dialTF, dialModemLabel, "North");

        final JTextField        hangupTF = new JTextField(getBean().getModemHangupString(), 8);

        String                  hangupModemLabel = LxAddressBookResources.rb.getString(47);

        LxDecoratedComponent    hangupDC = new LxDecoratedComponent(hangupTF, hangupModemLabel, "North");
        
        //Build the modem-set-string panel
        {
            Container c = modemStringPanel.getContentPane();
            c.setLayout(new GridBagLayout());

            GridBagConstraints gbc = new GridBagConstraints();

            // The button row is anchored right. The initialization field then keeps REMAINDER and
            // gains HORIZONTAL fill and full weight, so it spans a row of its own.
            gbc.anchor = GridBagConstraints.EAST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets.bottom = 5;
            c.add(clearBtn, gbc);

            gbc.anchor = GridBagConstraints.CENTER;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.insets.bottom = 8;
            gbc.weightx = 1.0;

            c.add(initDC, gbc);

            // Fresh constraints default to a width of one cell with relative placement. The four
            // short fields therefore flow left to right on one row after the full-width row.
            gbc = new GridBagConstraints();
            gbc.fill = GridBagConstraints.HORIZONTAL;

            c.add(resetDC, gbc);

            // Only the fields after the first get a 5-pixel left gap, which separates them without
            // indenting the row.
            gbc.insets.left = 5;
            
            c.add(attentionDC, gbc);
            c.add(dialDC, gbc);
            c.add(hangupDC, gbc);
        }

        //Add listeners
        {
            // Restores each command string in the bean and in its field. Each literal appears
            // twice, so changing a default means editing both calls.
            clearBtn.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent ev)
                    {
                        performConditionalUpdate("modemInitializationString", "ATE1L0M1Q0V1X4");
                        initTF.setText("ATE1L0M1Q0V1X4");
                        performConditionalUpdate("modemResetString", "AT&F");
                        resetTF.setText("AT&F");
                        performConditionalUpdate("modemAttentionString", "+++");
                        attentionTF.setText("+++");
                        performConditionalUpdate("modemDialString", "ATDT");
                        dialTF.setText("ATDT");
                        performConditionalUpdate("modemHangupString", "ATH");
                        hangupTF.setText("ATH");
                    }
                });

            // Each field gets a document listener that pushes edits to the bean and a veto
            // validator, both under the same property name.
            initTF.getDocument().addDocumentListener(
                new LxConditionalUpdateDocumentListener("modemInitializationString", initTF));
            addVetoableChangeListener(new LxTextValidator("modemInitializationString", initTF));

            resetTF.getDocument().addDocumentListener(
                new LxConditionalUpdateDocumentListener("modemResetString", resetTF));
            addVetoableChangeListener(new LxTextValidator("modemResetString", resetTF));

            attentionTF.getDocument().addDocumentListener(
                new LxConditionalUpdateDocumentListener("modemAttentionString", attentionTF));
            addVetoableChangeListener(new LxTextValidator("modemAttentionString", attentionTF));

            dialTF.getDocument().addDocumentListener(
                new LxConditionalUpdateDocumentListener("modemDialString", dialTF));
            addVetoableChangeListener(new LxTextValidator("modemDialString", dialTF));

            hangupTF.getDocument().addDocumentListener(
                new LxConditionalUpdateDocumentListener("modemHangupString", hangupTF));
            addVetoableChangeListener(new LxTextValidator("modemHangupString", hangupTF));
        }

        return modemStringPanel;
    }

    /**
     * Verifies the modem is configured with legal values.
     *
     */
    protected synchronized void performBeanValidation() throws PropertyVetoException
    {
        // Base-class validation runs first, and any veto it throws stops this check.
        super.performBeanValidation();

        //Check serial port
        {
            // A disabled port picker skips the port check entirely.
            if(m_serialPortCB.isEnabled())
            {
                String serialPort = (String)m_serialPortCB.getSelectedItem();

                // A null or empty port fails the check. For example, a cleared combo box moves
                // focus to the picker and raises a veto whose event carries the bean's current
                // port as the old value and "" as the new value.
                if(serialPort == null || serialPort.length() == 0)
                {
                    m_serialPortCB.requestFocus();

                    String message = LxSwingResources.rb.getString(20);

                    String title = LxSwingResources.rb.getString(39);

                    throw new LxPropertyVetoException(title, message,
                        new PropertyChangeEvent(getBean(), "serialPort", getBean().getSerialPort(),
                                                serialPort));
                }
            }
        }
    }
}
