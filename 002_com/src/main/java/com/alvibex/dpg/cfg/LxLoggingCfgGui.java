/*
 * Builds an AWT panel for editing user-logging settings: an enable checkbox, a log file path field
 * with a browse button, a maximum size field in KB, and a factory-defaults button. Values come
 * from an LxLoggingCfgData created in the constructor. The checkbox and the browse and defaults
 * buttons write into that data at once, while typed text reaches it only when validateData runs.
 * Every edit calls the parent's dataModified. saveData only forwards to the data's save, so
 * validateData must run first or typed edits are lost.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxTextFieldInt;
import com.alvibex.dpg.i18n.LxGuiResources;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ResourceBundle;

/**
 * <code>LxLoggingCfgGui</code> provides the user with a
 * graphical user interface to edit configuration data related
 * to logging.
 */
public
class LxLoggingCfgGui
        extends LxBaseCfgGui  {

    //--------------- p r i v a t e   m e m b e r s --------------

    /** The parent configuration editor. */
    private LxCfgEditor m_parent;

    /**
     * Holds the edited values; the GUI reads from it in loadAllData and setComponentState and
     * writes to it through the listeners and validateData.
     */
    private LxLoggingCfgData     m_cfgData;
    private Checkbox    m_enableChkbox;
    private Label       m_filespecLabel;
    private TextField   m_filespecTxtbox;
    private Button      m_fileBrowseButton;
    private Label       m_maxSizeLabel;
    private LxTextFieldInt       m_maxSizeTxtbox;
    private Label       m_maxSizeUnitsLabel;
    private Button      m_factDefsButton;

    //----------------- p u b l i c     m e t h o d s ----------------

    /**
     * Construct the GUI and all components and add the listeners.
     *
     * @param parent  The parent configuration editor.
     */
    protected
    LxLoggingCfgGui( LxCfgEditor parent )  {
        m_parent = parent;
        // The data object loads from the config store here, before any component exists, so
        // loadAllData at the end of the constructor has values to show.
        m_cfgData = new LxLoggingCfgData( parent );
        ResourceBundle res
                = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

        //  Construct the pane.
        GridBagLayout grid = new GridBagLayout();
        // One constraints object is reused for every component; GridBagLayout copies it on each
        // setConstraints, so a field set for one component carries over to later ones unless it is
        // reset, as insets.left is reset to 0 after the browse button.
        GridBagConstraints c = new GridBagConstraints();
        setLayout( grid );

        //  Construct the components.
        Font fixedFont = LxGuiUtility.getFixedFont();

        //  Enable logging checkbox.
        m_enableChkbox = new Checkbox( res.getString( "Enabl_Log" ) );
        c.anchor    = GridBagConstraints.WEST;
        c.fill      = GridBagConstraints.NONE;
        c.gridx     = 0;
        c.gridy     = 0;
        c.gridheight= 1;
        // REMAINDER ends the row, so the checkbox sits alone on the first row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty   = 0.25;
        grid.setConstraints( m_enableChkbox, c );
        add( m_enableChkbox );

        //  Log Filename field.
        m_filespecLabel = new Label( res.getString( "Filspec_Lbl" ) );
        c.anchor  = GridBagConstraints.WEST;
        // RELATIVE row puts the label on a new row below the checkbox.
        c.gridy   = GridBagConstraints.RELATIVE;
        c.weighty = 0;
        grid.setConstraints( m_filespecLabel, c );
        add( m_filespecLabel );

        m_filespecTxtbox  = new TextField( "", 60 );
        m_filespecTxtbox.setFont( fixedFont );
        c.fill      = GridBagConstraints.HORIZONTAL;
        // The path field spans three columns; the browse button then takes the rest of the same
        // row.
        c.gridwidth = 3;
        grid.setConstraints( m_filespecTxtbox, c );
        add( m_filespecTxtbox );

        m_fileBrowseButton  = new Button( "..." );
        c.fill      = GridBagConstraints.NONE;
        // RELATIVE column places the button directly after the text field instead of starting a
        // new row.
        c.gridx     = GridBagConstraints.RELATIVE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.left  = 5;
        grid.setConstraints( m_fileBrowseButton, c );
        add( m_fileBrowseButton );

        //  Max size field.
        m_maxSizeLabel = new Label( res.getString( "MaxSiz_Lbl" ) );
        c.anchor    = GridBagConstraints.WEST;
        c.fill      = GridBagConstraints.NONE;
        // Column 0 starts a new row for the max size label, field and units label.
        c.gridx     = 0;
        c.gridwidth = 1;
        c.weighty   = 0.4;
        c.insets.left = 0;
        grid.setConstraints( m_maxSizeLabel, c );
        add( m_maxSizeLabel );

        // The field holds kilobytes, not bytes; conversion happens in loadAllData and in the
        // data's setMaxSize.
        m_maxSizeTxtbox  = new LxTextFieldInt( "", 5 );
        m_maxSizeTxtbox.setFont( fixedFont );
        c.gridx     = GridBagConstraints.RELATIVE;
        c.insets.right = 10;
        grid.setConstraints( m_maxSizeTxtbox, c );
        add( m_maxSizeTxtbox );

        m_maxSizeUnitsLabel = new Label( res.getString( "KB_Abrv" ) );
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.right = 0;
        grid.setConstraints( m_maxSizeUnitsLabel, c );
        add( m_maxSizeUnitsLabel );

        //  Factory Defaults button.
        m_factDefsButton = new Button( res.getString( "FactDefs" ) );
        c.anchor    = GridBagConstraints.CENTER;
        c.fill      = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty   = 0.25;
        grid.setConstraints( m_factDefsButton, c );
        add( m_factDefsButton );

        //  Setup listener.
        TextChangeListener textListener = new TextChangeListener();
        ButtonListener buttonListener = new ButtonListener();
        m_enableChkbox.addItemListener( new ToggleLoggingListener() );
        m_filespecTxtbox.addTextListener( textListener );
        m_fileBrowseButton.addActionListener( buttonListener );
        m_maxSizeTxtbox.addTextListener( textListener );
        m_factDefsButton.addActionListener( buttonListener );

        // Runs last because it writes into every component and then sets their enabled state.
        loadAllData();
    }

    /**
     * Update all components to show the current state as edited by
     * the user.
     */
    protected void
    setComponentState()  {
        // Taken from the data rather than the checkbox, so it also holds after factory defaults
        // change the data directly.
        boolean b = m_cfgData.getEnable();

        //  Set the enableable components.
        m_filespecLabel.setEnabled( b );
        m_filespecTxtbox.setEnabled( b );
        m_maxSizeLabel.setEnabled( b );
        m_maxSizeTxtbox.setEnabled( b );
        m_maxSizeUnitsLabel.setEnabled( b );
        // The browse button is enabled only on the exec target platform; elsewhere it stays
        // disabled even when logging is on.
        if ( LxPlatform.isExecTargetPlatform() )  {
            m_fileBrowseButton.setEnabled( b );
        }
        else  {
            m_fileBrowseButton.setEnabled( false );
        }
    }

    //-----------------=====< LxBaseCfgGui >=----------------------

    /**
     * Load the logging configuration data into the components.
     */
    protected void
    loadAllData()  {
        m_enableChkbox.setState( m_cfgData.getEnable() );
        m_filespecTxtbox.setText( m_cfgData.getFilespec() );
        // Size is stored in bytes and shown in KB by integer division, e.g. 51200 shows as "50".
        m_maxSizeTxtbox.setText(
                String.valueOf( m_cfgData.getMaxSize() / 1024 ) );
        setComponentState();
    }

    /**
     * Validate the configuration data entered by the user.
     *
     * @return  Whether validation succeeded.
     */
    protected boolean
    validateData()  {
        // Typed path text reaches the data only here, trimmed, so surrounding blanks never get
        // saved.
        m_cfgData.setFilespec( m_filespecTxtbox.getText().trim() );
        // The false result for non-numeric text is ignored; the data keeps its old size and
        // validate checks that. Empty text gives 0, which fails the 10 to 999 KB range.
        m_cfgData.setMaxSize( m_maxSizeTxtbox.getText() );
        return m_cfgData.validate();
    }

    /**
     * Save the logging configuration data.
     *
     * @return  Whether save succeeded.
     */
    protected boolean
    saveData()  {
         // Writes whatever the data holds; without a prior validateData, typed path and size edits
         // are not included.
         return m_cfgData.save();
    }


    //------------=====< LISTENERS >=---------------

    /**
     * Listener for toggling the enable logging checkbox.
     */
    private
    class ToggleLoggingListener
            implements ItemListener  {

        public void
        itemStateChanged( ItemEvent evt )  {
            // The enable flag goes into the data immediately, unlike the text fields.
            m_cfgData.setEnable(
                evt.getStateChange() == ItemEvent.SELECTED );
            m_parent.dataModified();
            // Re-enables or disables the dependent fields to match the new flag.
            setComponentState();
        }

    }

    /**
     * Listener for changes in the text fields.
     */
    private
    class TextChangeListener
            implements TextListener  {

        public void
        textValueChanged( TextEvent evt )  {
            // Only marks the editor as modified; the text is copied into the data later by
            // validateData.
            m_parent.dataModified();
        }

    }

    /**
     * Listener for the buttons.
     */
    private
    class ButtonListener
            implements ActionListener  {

        public void
        actionPerformed( ActionEvent evt )  {
            // The cast holds because this listener is added only to the two buttons.
            Button source = (Button)evt.getSource();

            if ( source == m_fileBrowseButton )  {
                ResourceBundle res = LxGuiResources.getBundle(
                                        LxGuiResources.CLASSNAME);
                FileDialog dialog = new FileDialog(
                        m_parent,
                        res.getString( "SaveAs" ), FileDialog.SAVE );
                // getParent returns null for a bare name such as "user.log", leaving the dialog's
                // directory unset.
                dialog.setDirectory( m_cfgData.getDirectory() );
                dialog.setFile( m_cfgData.getFilename() );
                dialog.setFilenameFilter( new DotLogFilter() );
                dialog.show();
                String fname = dialog.getFile();
                if ( fname != null  &&  fname.length() > 0 )  {
                    // The directory and file name are joined as returned, with no separator added
                    // here.
                    String filespec = dialog.getDirectory() + fname;
                    // Both the data and the text field are updated, so a later validateData copies
                    // back the same path.
                    m_cfgData.setFilespec( filespec );
                    m_filespecTxtbox.setText( filespec );
                    m_parent.dataModified();
                }
                // Dispose releases the native dialog whether or not a file was chosen.
                dialog.dispose();
                dialog = null;
            }

            else if ( source == m_factDefsButton )  {
                // Resets the data to logging on, the default path and 50 KB, then pushes those
                // values into the components.
                m_cfgData.factoryDefaults();
                loadAllData();
                m_parent.dataModified();
                switchingTo();
            }

        }

    }

    /** Filename filter for file dialog boxes.  Filters based on
     *  a file extension of ".log".  */
    class DotLogFilter
            implements FilenameFilter  {

        public boolean
        accept( File directory, String filename )  {
            // Lower-casing makes the match case-insensitive, so "User.LOG" is accepted.
            return filename.toLowerCase().endsWith( ".log" );
        }

    }

}
