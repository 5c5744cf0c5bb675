/*
 * Builds and runs an AWT panel that edits event settings held in an LxEventsCfgData object. The
 * panel has one notification checkbox, five rows that each pair an enable checkbox with an integer
 * delay field and a two-entry units list, three script-path labels and a factory-defaults button.
 * The constructor lays everything out with one shared GridBagConstraints that each helper mutates
 * in turn, then calls loadAllData to copy the data object into the widgets. Checkbox and units
 * changes go into the data object at once, while typed delays reach it only through validateData
 * or a units change. Every edit calls dataModified on the parent editor.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxSeparator;
import com.alvibex.dpg.gui.LxTextFieldInt;
import com.alvibex.dpg.i18n.LxGuiResources;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Graphical user interface for editing events configuration data.
 */
public class LxEventsCfgGui extends LxBaseCfgGui {

    /**
     * The parent editor receives every dataModified call and supplies m_unitsArray, whose first
     * two entries fill each units list.
     */
    private LxCfgEditor               m_parent;    // Parent editor
    private LxEventsCfgData           m_cfgData;

    // GUI Items
    private Checkbox                  m_notifyChkbox;
    /**
     * The constructor creates either m_notifyChkbox or m_consoleChkbox, depending on the target
     * platform test, and the other stays null; loadAllData repeats the same test, so it never
     * touches the null one.
     */
    private Checkbox                  m_consoleChkbox;

    /**
     * Each of the five groups below forms one layout row, and the listeners tie each group's
     * widgets to their data-object fields only by identity tests.
     */
    private Checkbox                  m_obScriptChkbox;
    private LxTextFieldInt            m_obScriptTxtbox;
    private Choice                    m_obScriptChoice;

    private Checkbox                  m_lbScriptChkbox;
    private LxTextFieldInt            m_lbScriptTxtbox;
    private Choice                    m_lbScriptChoice;

    private Checkbox                  m_rnScriptChkbox;
    private LxTextFieldInt            m_rnScriptTxtbox;
    private Choice                    m_rnScriptChoice;

    private Checkbox                  m_obShutdownChkbox;
    private LxTextFieldInt            m_obShutdownTxtbox;
    private Choice                    m_obShutdownChoice;

    private Checkbox                  m_lbShutdownChkbox;
    private LxTextFieldInt            m_lbShutdownTxtbox;
    private Choice                    m_lbShutdownChoice;

    private Button                    m_factDefsButton;

    // Helper Items
    private GridBagLayout             m_gridbag;
    /**
     * The create helpers mutate this shared constraint object in sequence, and fields a helper
     * doesn't set carry over from the previous call, so the order of helper calls decides each
     * component's anchor, width and insets. Like the other helper items it is set to null at the
     * end of the constructor, so the create helpers can only run during construction.
     */
    private GridBagConstraints        m_gbc;
    private Font                      m_fixedFont;

    /**
     * These fields only hand the same listener instances to the create helpers; nulling them after
     * construction leaves the registered listeners in place on their components.
     */
    private CheckboxListener          m_checkboxListener;
    private TextChangeListener        m_textChangeListener;
    private ChoiceListener            m_choiceListener;

    /**
     * Used as the top gap of every delay row and as the bottom gap under each filespec label and
     * each shutdown row; script rows get a bottom gap of 0 so that their filespec label sits right
     * under them.
     */
    private static final int VERTICAL_INSET = 3;   // 3 pixels


    /**
     * Constructor
     *
     * @param parent The invoking editor.
     */
    protected LxEventsCfgGui( LxCfgEditor parent ) {
        // Builds the layout from top to bottom, registering listeners as each widget is added,
        // then loads the data and drops the layout helpers. The data object must exist before any
        // widget, because showFilespec reads script paths from it during layout.
        m_parent = parent;
        m_cfgData = new LxEventsCfgData( parent );

        ResourceBundle rb = LxGuiResources.getBundle( LxGuiResources.CLASSNAME );

        m_gridbag = new GridBagLayout();
        m_gbc = new GridBagConstraints();
        setLayout( m_gridbag );

        m_fixedFont = LxGuiUtility.getFixedFont();

        // Initialize listeners
        m_checkboxListener = new CheckboxListener();
        m_textChangeListener = new TextChangeListener();
        m_choiceListener = new ChoiceListener();

        // Create first section: Notification section

        int whichName = 0;
        // Format argument 0 is 1 when a local host name is set and 0 when it is empty, and
        // argument 1 is the name itself; for example, a name "srv1" gives the arguments {1,
        // "srv1"}.
        String lclHostName = LxHostCfgData.getName();
        if( !lclHostName.equals( "" ) ) {
            whichName = 1;
        }
        Object[] hosts = new Object[] { new Integer( whichName ),
            lclHostName };

        // Platform 6 shows the system console option instead of local host notification
        if( LxPlatform.getTargetPlatform() != 6 ) {

            String lclHostNotify = MessageFormat.format(
                rb.getString( "LclHostNotify" ), hosts );
            // The notification checkbox takes row 0 and the full width. The left and right insets
            // of 5 set here stay in m_gbc for every later component, since no helper resets them.
            m_notifyChkbox = new Checkbox( lclHostNotify );
            m_gbc.anchor = GridBagConstraints.WEST;
            m_gbc.fill = GridBagConstraints.NONE;
            m_gbc.gridx = 0;
            m_gbc.gridy = 0;
            m_gbc.gridheight = 1;
            m_gbc.gridwidth = GridBagConstraints.REMAINDER;
            m_gbc.weightx = 0.0;
            m_gbc.insets.left = 5;
            m_gbc.insets.right = 5;
            m_gridbag.setConstraints( m_notifyChkbox, m_gbc );
            add( m_notifyChkbox );
            // This branch registers no item listener, so this checkbox never changes the data
            // object's notify flag.
            if( LxPlatform.getTargetPlatform() == 1 &&
                LxPlatform.isPlatformVista() ) {
                // On Windows Vista and later, clear and disable the field.
                m_notifyChkbox.setState( false );
                m_notifyChkbox.setEnabled( false );
            } else {
                m_notifyChkbox.addItemListener( m_checkboxListener );
            }
        } else {

            String sysConName = MessageFormat.format(
                rb.getString( "SysConNotify" ), hosts );

            // The console checkbox takes row 1 instead of row 0; later rows use RELATIVE placement
            // and follow it.
            m_consoleChkbox = new Checkbox( sysConName );
            m_gbc.anchor = GridBagConstraints.WEST;
            m_gbc.fill = GridBagConstraints.NONE;
            m_gbc.gridx = 0;
            m_gbc.gridy = 1;
            m_gbc.gridheight = 1;
            m_gbc.gridwidth = GridBagConstraints.REMAINDER;
            m_gbc.weightx = 0.0;
            m_gbc.insets.left = 5;
            m_gbc.insets.right = 5;
            m_gridbag.setConstraints( m_consoleChkbox, m_gbc );
            add( m_consoleChkbox );
            m_consoleChkbox.addItemListener( m_checkboxListener );
        }
        createSeparator();

        // Create Nx2 sections, with Script and Shutdown sections

        String execScript = rb.getString( "ExecScript" );
        String enaShutdown = rb.getString( "EnaShutdown" );
        String afterOBStr = rb.getString( "AfterObEvnt" );
        String afterLBStr = rb.getString( "AfterLbEvnt" );
        String afterRNStr = rb.getString( "AfterRnEvnt" );

        // Each script row is built in the fixed order checkbox, value, units. createCheckbox
        // starts the row at column 0, createValue and createUnits append to it, and the label
        // added by createUnits ends it. showFilespec then adds the script path on its own row
        // below, kept close by the checkbox's bottom inset of 0.
        m_obScriptChkbox = createCheckbox( execScript, 0 );
        m_obScriptTxtbox = createValue();
        m_obScriptChoice = createUnits( afterOBStr );
        showFilespec( m_cfgData.getObScriptFilespec() );

        m_lbScriptChkbox = createCheckbox( execScript, 0 );
        m_lbScriptTxtbox = createValue();
        m_lbScriptChoice = createUnits( afterLBStr );
        showFilespec( m_cfgData.getLbScriptFilespec() );

        m_rnScriptChkbox = createCheckbox( execScript, 0 );
        m_rnScriptTxtbox = createValue();
        m_rnScriptChoice = createUnits( afterRNStr );
        showFilespec( m_cfgData.getRnScriptFilespec() );

        createSeparator();

        // Shutdown rows have no filespec line, so their checkbox carries the bottom gap of
        // VERTICAL_INSET itself.
        m_obShutdownChkbox = createCheckbox( enaShutdown,
            VERTICAL_INSET );
        m_obShutdownTxtbox = createValue();
        m_obShutdownChoice = createUnits( afterOBStr );

        m_lbShutdownChkbox = createCheckbox( enaShutdown,
            VERTICAL_INSET );
        m_lbShutdownTxtbox = createValue();
        m_lbShutdownChoice = createUnits( afterLBStr );

        createSeparator();

        // The button keeps gridx 0, relative gridy, weightx 0 and the 3-pixel top and bottom
        // insets left by the last createSeparator call; only anchor, fill and width are set here.
        m_factDefsButton = new Button( rb.getString( "FactDefs" ) );
        m_gbc.anchor = GridBagConstraints.CENTER;
        m_gbc.fill = GridBagConstraints.NONE;
        m_gbc.gridwidth = GridBagConstraints.REMAINDER;
        m_gridbag.setConstraints( m_factDefsButton, m_gbc );
        add( m_factDefsButton );

        // Initialize listener
        ButtonListener buttonListener = new ButtonListener();
        m_factDefsButton.addActionListener( buttonListener );

        // Loading runs after every listener is registered and before the helpers are cleared. It
        // ends with setComponentState, so the delay controls match the enable flags from the
        // start.
        loadAllData();  // Load the GUI with data

        // Release helper items that are no longer needed
        m_gridbag = null;
        m_gbc = null;
        m_fixedFont = null;

        m_checkboxListener = null;
        m_textChangeListener = null;
        m_choiceListener = null;
    }


    /**
     * Enable or disable the delay fields according to their checkboxes
     */
    protected void setComponentState() {
        // Reads each enable flag from the data object rather than from the checkboxes, so callers
        // must update the data object first, as CheckboxListener does before calling here. The
        // checkboxes themselves stay enabled; only the delay field and units list of each row
        // follow the flag.
        boolean enaState = m_cfgData.getObScriptEnable();
        m_obScriptTxtbox.setEnabled( enaState );
        m_obScriptChoice.setEnabled( enaState );

        enaState = m_cfgData.getLbScriptEnable();
        m_lbScriptTxtbox.setEnabled( enaState );
        m_lbScriptChoice.setEnabled( enaState );

        enaState = m_cfgData.getRnScriptEnable();
        m_rnScriptTxtbox.setEnabled( enaState );
        m_rnScriptChoice.setEnabled( enaState );

        enaState = m_cfgData.getObShutdownEnable();
        m_obShutdownTxtbox.setEnabled( enaState );
        m_obShutdownChoice.setEnabled( enaState );

        enaState = m_cfgData.getLbShutdownEnable();
        m_lbShutdownTxtbox.setEnabled( enaState );
        m_lbShutdownChoice.setEnabled( enaState );
    }


    /**
     * Load all data into GUI components from object
     */
    @Override
    protected void loadAllData() {
        // Update all items
        if( LxPlatform.getTargetPlatform() != 6 ) {
            // Uses the same platform test as the constructor, so only the checkbox that was
            // created is read.
            m_notifyChkbox.setState( m_cfgData.getNotifyEnable() );
        } else {
            m_consoleChkbox.setState( m_cfgData.getConsoleEnable() );
        }

        m_obScriptChkbox.setState( m_cfgData.getObScriptEnable() );
        m_obScriptTxtbox.setText(
            String.valueOf( m_cfgData.getObScriptDelay() ) );
        // The stored units value selects an entry in a list that holds only m_unitsArray entries 0
        // and 1, and ChoiceListener stores it as that entry's index.
        m_obScriptChoice.select( m_cfgData.getObScriptDelayUnits() );

        m_lbScriptChkbox.setState( m_cfgData.getLbScriptEnable() );
        m_lbScriptTxtbox.setText(
            String.valueOf( m_cfgData.getLbScriptDelay() ) );
        m_lbScriptChoice.select( m_cfgData.getLbScriptDelayUnits() );

        m_rnScriptChkbox.setState( m_cfgData.getRnScriptEnable() );
        m_rnScriptTxtbox.setText(
            String.valueOf( m_cfgData.getRnScriptDelay() ) );
        m_rnScriptChoice.select( m_cfgData.getRnScriptDelayUnits() );

        m_obShutdownChkbox.setState( m_cfgData.getObShutdownEnable() );
        m_obShutdownTxtbox.setText(
            String.valueOf( m_cfgData.getObShutdownDelay() ) );
        m_obShutdownChoice.select( m_cfgData.getObShutdownDelayUnits() );

        m_lbShutdownChkbox.setState( m_cfgData.getLbShutdownEnable() );
        m_lbShutdownTxtbox.setText(
            String.valueOf( m_cfgData.getLbShutdownDelay() ) );
        m_lbShutdownChoice.select( m_cfgData.getLbShutdownDelayUnits() );

        // Now load up GUI item enable/disable states
        setComponentState();
    }


    /**
     * Validate all data in this application
     *
     * @return The status of this operation, 'true' if valid
     */
    @Override
    protected boolean validateData() {

        // Update the data structure
        m_cfgData.setObScriptDelay( m_obScriptTxtbox.getText() );
        // The data object receives the delay texts exactly as typed, including empty ones. The
        // blocks that follow only change what is shown, rewriting an empty field as "0" after the
        // copy, and then the data object's own validate decides the result.
        m_cfgData.setLbScriptDelay( m_lbScriptTxtbox.getText() );
        m_cfgData.setRnScriptDelay( m_rnScriptTxtbox.getText() );
        m_cfgData.setObShutdownDelay( m_obShutdownTxtbox.getText() );
        m_cfgData.setLbShutdownDelay( m_lbShutdownTxtbox.getText() );

        // Show empty fields as 0
        if( m_obScriptTxtbox.getText().length() == 0 ) {
            m_obScriptTxtbox.setText( "0" );
        }
        if( m_lbScriptTxtbox.getText().length() == 0 ) {
            m_lbScriptTxtbox.setText( "0" );
        }
        if( m_rnScriptTxtbox.getText().length() == 0 ) {
            m_rnScriptTxtbox.setText( "0" );
        }
        if( m_obShutdownTxtbox.getText().length() == 0 ) {
            m_obShutdownTxtbox.setText( "0" );
        }
        if( m_lbShutdownTxtbox.getText().length() == 0 ) {
            m_lbShutdownTxtbox.setText( "0" );
        }

        // Validate object
        return m_cfgData.validate();
    }


    /**
     * Save all data from this application
     *
     * @return The status of this operation, 'true' if save successful
     */
    @Override
    protected boolean saveData() {

        // Save the object
        return m_cfgData.save();
    }


    /**
     * Create separator
     */
    private void createSeparator() {
        // Adds a full-width horizontal separator row. Its 3-pixel top and bottom insets carry into
        // the next component unless that helper resets them, as createCheckbox and showFilespec
        // do.
        LxSeparator sep = new LxSeparator( 4 );
        m_gbc.anchor = GridBagConstraints.CENTER;
        m_gbc.fill = GridBagConstraints.HORIZONTAL;
        m_gbc.gridx = 0;
        m_gbc.gridy = GridBagConstraints.RELATIVE;
        m_gbc.gridwidth = GridBagConstraints.REMAINDER;
        m_gbc.weightx = 0.0;
        m_gbc.insets.top = 3;
        m_gbc.insets.bottom = 3;
        m_gridbag.setConstraints( sep, m_gbc );
        add( sep );
    }


    /**
     * Create the checkboxes used
     *
     * @param  label The label for this component
     * @param  bottomInsets The bottom inset or margin for this component
     * @return       Reference to the newly created checkbox
     */
    private Checkbox createCheckbox( String label,
        int bottomInsets ) {

        // Starts a new row at column 0 spanning one cell. The createValue and createUnits calls
        // that follow reuse the constraints it leaves in m_gbc unchanged: west anchor, no fill,
        // width 1 and these insets. Every checkbox gets the shared item listener, which tells them
        // apart by identity.
        Checkbox chkbox = new Checkbox( label );
        m_gbc.anchor = GridBagConstraints.WEST;
        m_gbc.fill = GridBagConstraints.NONE;
        m_gbc.gridx = 0;
        m_gbc.gridy = GridBagConstraints.RELATIVE;
        m_gbc.gridwidth = 1;
        m_gbc.weightx = 0.0;
        m_gbc.insets.top = VERTICAL_INSET;
        m_gbc.insets.bottom = bottomInsets;
        m_gridbag.setConstraints( chkbox, m_gbc );
        add( chkbox );

        // Add item listener object
        chkbox.addItemListener( m_checkboxListener );

        return chkbox;
    }


    /**
     * Create the integer data entry box
     *
     * @return Reference to the newly created data entry box
     */
    private LxTextFieldInt createValue() {
        // Only gridx changes, to RELATIVE, so the field lands right of the checkbox with the row's
        // current anchor, width and insets. The field starts with empty text, which loadAllData
        // then fills.
        LxTextFieldInt txtbox = new LxTextFieldInt( "", 4 );
        txtbox.setFont( m_fixedFont );
        m_gbc.gridx = GridBagConstraints.RELATIVE;
        m_gridbag.setConstraints( txtbox, m_gbc );
        add( txtbox );

        // Add a listener for text changes to this control
        txtbox.addTextListener( m_textChangeListener );

        return txtbox;
    }


    /**
     * Create the choice control drop-down list and the units label
     *
     * @param  label The label of the time units
     * @return       Reference to the newly created drop-down list
     */
    private Choice createUnits( String label ) {
        // The list reuses m_gbc exactly as createValue left it, so it sits next to the delay
        // field. It gets only entries 0 and 1 of m_unitsArray, so a selection can only match index
        // 0 or 1 even if the array is longer.
        Choice dropDown = new Choice();
        dropDown.setFont( m_fixedFont );
        m_gridbag.setConstraints( dropDown, m_gbc );
        add( dropDown );

        // Add units to drop down menu
        dropDown.addItem( m_parent.m_unitsArray[ 0 ] );
        dropDown.addItem( m_parent.m_unitsArray[ 1 ] );

        // Add choice listener
        dropDown.addItemListener( m_choiceListener );

        // Create the label following the units
        Label lblAfterOBEvent = new Label( label );
        // Setting REMAINDER and weightx 1.0 after the list is placed makes the trailing label end
        // the row and absorb spare width, which keeps the row's other cells packed to the left.
        // These values stay in m_gbc until the next helper resets them.
        m_gbc.gridwidth = GridBagConstraints.REMAINDER;
        m_gbc.weightx = 1.0;
        m_gridbag.setConstraints( lblAfterOBEvent, m_gbc );
        add( lblAfterOBEvent );

        return dropDown;
    }


    /**
     * Add the filespec to GUI
     *
     * @param  filespec The filespec of the event script referenced
     */
    private void showFilespec( String filespec ) {
        // Adds the path as a plain label on its own full-width row, indented by eight leading
        // spaces. Its top inset of 0 and bottom inset of VERTICAL_INSET pair with the zero bottom
        // inset of the checkbox above.
        Label txtAfterOBEvent = new Label( "        " + filespec );
        m_gbc.anchor = GridBagConstraints.WEST;
        m_gbc.fill = GridBagConstraints.NONE;
        m_gbc.gridx = 0;
        m_gbc.gridy = GridBagConstraints.RELATIVE;
        m_gbc.gridwidth = GridBagConstraints.REMAINDER;
        m_gbc.weightx = 0.0;
        m_gbc.insets.top = 0;
        m_gbc.insets.bottom = VERTICAL_INSET;
        m_gridbag.setConstraints( txtAfterOBEvent, m_gbc );
        add( txtAfterOBEvent );
    }



    /** Helper Classes **/


    private class TextChangeListener implements TextListener {
        /**
         * Adjust flag to indicate that data has been changed
         */
        @Override
        public void textValueChanged( TextEvent e ) {
            // Only marks the editor as modified; the typed text stays in the field until
            // validateData or a units change copies it into the data object.
            m_parent.dataModified();
        }
    }


    /**
     * Shared by every checkbox: it finds the source by identity, writes SELECTED as true or
     * DESELECTED as false into the matching enable flag, marks the editor modified, then refreshes
     * the control states from the data object. A null field, such as the checkbox not created for
     * this platform, never matches, because an event source can't be null.
     */
    private class CheckboxListener implements ItemListener {
        @Override
        public void itemStateChanged( ItemEvent e ) {
            Object item = e.getSource();
            boolean theState = ( e.getStateChange() == ItemEvent.SELECTED );
            if ( item == m_notifyChkbox ) {
                m_cfgData.setNotifyEnable( theState );
            } else if ( item == m_consoleChkbox ) {
                m_cfgData.setConsoleEnable( theState );
            } else if ( item == m_obScriptChkbox ) {
                m_cfgData.setObScriptEnable( theState );
            } else if ( item == m_lbScriptChkbox ) {
                m_cfgData.setLbScriptEnable( theState );
            } else if ( item == m_rnScriptChkbox ) {
                m_cfgData.setRnScriptEnable( theState );
            } else if ( item == m_obShutdownChkbox ) {
                m_cfgData.setObShutdownEnable( theState );
            } else if ( item == m_lbShutdownChkbox ) {
                m_cfgData.setLbShutdownEnable( theState );
            }

            m_parent.dataModified();

            // Again, set enable/disable state of edit boxes and choices
            setComponentState();
        }
    }


    /**
     * Finds the selected entry's index in m_unitsArray by string equality and stores it as that
     * row's units. For example, choosing the second entry in m_obScriptChoice fails at ix 0,
     * matches at ix 1, stores the current text as the delay, sets the units to 1 and refills the
     * field from the data object. Storing the text first keeps typed digits from being lost when
     * the field is refilled. If no entry matches, nothing is stored but the editor is still marked
     * modified.
     */
    private class ChoiceListener implements ItemListener {
        @Override
        public void itemStateChanged( ItemEvent e ) {

            // The cast holds because createUnits registers this listener only on Choice
            // components.
            Choice choiceItem = ( Choice ) e.getSource();
            String itemSeln = ( String ) e.getItem();

            // Perform updates to data objects based upon selected item
            if ( choiceItem == m_obScriptChoice ) {
                for ( int ix = 0; ix < m_parent.m_unitsArray.length; ix++ ) {
                    if ( itemSeln.equals( m_parent.m_unitsArray[ ix ] ) ) {

                        m_cfgData.setObScriptDelay( m_obScriptTxtbox.getText() );
                        m_cfgData.setObScriptDelayUnits( ix );
                        m_obScriptTxtbox.setText(
                            String.valueOf( m_cfgData.getObScriptDelay() ) );

                        break;
                    }
                }
            } else if ( choiceItem == m_lbScriptChoice ) {
                for ( int ix = 0; ix < m_parent.m_unitsArray.length; ix++ ) {
                    if ( itemSeln.equals( m_parent.m_unitsArray[ ix ] ) ) {

                        m_cfgData.setLbScriptDelay( m_lbScriptTxtbox.getText() );
                        m_cfgData.setLbScriptDelayUnits( ix );
                        m_lbScriptTxtbox.setText(
                            String.valueOf( m_cfgData.getLbScriptDelay() ) );

                        break;
                    }
                }
            } else if ( choiceItem == m_rnScriptChoice ) {
                for ( int ix = 0; ix < m_parent.m_unitsArray.length; ix++ ) {
                    if ( itemSeln.equals( m_parent.m_unitsArray[ ix ] ) ) {

                        m_cfgData.setRnScriptDelay( m_rnScriptTxtbox.getText() );
                        m_cfgData.setRnScriptDelayUnits( ix );
                        m_rnScriptTxtbox.setText(
                            String.valueOf( m_cfgData.getRnScriptDelay() ) );

                        break;
                    }
                }
            } else if ( choiceItem == m_obShutdownChoice ) {
                for ( int ix = 0; ix < m_parent.m_unitsArray.length; ix++ ) {
                    if ( itemSeln.equals( m_parent.m_unitsArray[ ix ] ) ) {

                        m_cfgData.setObShutdownDelay( m_obShutdownTxtbox.getText() );
                        m_cfgData.setObShutdownDelayUnits( ix );
                        m_obShutdownTxtbox.setText(
                            String.valueOf( m_cfgData.getObShutdownDelay() ) );

                        break;
                    }
                }
            } else if ( choiceItem == m_lbShutdownChoice ) {
                for ( int ix = 0; ix < m_parent.m_unitsArray.length; ix++ ) {
                    if ( itemSeln.equals( m_parent.m_unitsArray[ ix ] ) ) {

                        m_cfgData.setLbShutdownDelay( m_lbShutdownTxtbox.getText() );
                        m_cfgData.setLbShutdownDelayUnits( ix );
                        m_lbShutdownTxtbox.setText(
                            String.valueOf( m_cfgData.getLbShutdownDelay() ) );

                        break;
                    }
                }
            }

            m_parent.dataModified();
        }
    }


    /**
     * Resets the data object to factory defaults, then reloads every widget from it, which also
     * refreshes the control states. It marks the editor modified so the reset can be saved, and
     * calls the inherited switchingTo last.
     */
    private class ButtonListener implements ActionListener {
        @Override
        public void actionPerformed( ActionEvent e ) {

            Button button = ( Button ) e.getSource();

            if ( button == m_factDefsButton ) {
                m_cfgData.factoryDefaults();
                loadAllData();
                m_parent.dataModified();
                switchingTo();
            }
        }
    }
}
