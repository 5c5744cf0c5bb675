package com.alvibex.dpg.viewer;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.gui.LxQuestionImage;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.util.LxSortUtils;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

//======================================================================================//
/// LxViewerConfig provides a configuration GUI for Ups Viewer
//======================================================================================//
public class LxViewerConfig {

    //--------------------------------------------------------------------------
    // Member Variables
    //--------------------------------------------------------------------------

    private Frame                       m_parentFrame;
    private Dialog                      m_configDialog;

    private LxDialogWindowAdapter       m_dwa;

    private String                      m_name;
    private String                      m_title;

    private TextField                   m_UiaTextField;
    private List                        m_UiaList;

    private SelectionListener           m_UiaListListener;
    private EditListener                m_ListEditListener;
    private Button                      m_addButton;
    private AddButtonListener           m_addButtonListener;
    private Button                      m_deleteButton;
    private DeleteButtonListener        m_deleteButtonListener;
    private Button                      m_replaceButton;
    private ReplaceButtonListener       m_replaceButtonListener;
    private Button                      m_okButton;
    private OkButtonListener            m_okButtonListener;
    private Button                      m_cancelButton;
    private CancelButtonListener        m_cancelButtonListener;
    private Button                      m_saveButton;
    private SaveButtonListener          m_saveButtonListener;
    private boolean                     m_saveFailed;



    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------

    //======================================================================================//
    /// @brief  Constructor
    ///
    /// This class is initially constructed from another frame.
    ///
    /// @param  parentFrame The AWT frame that dialog is constructed from
    /// @param  name        The registry name
    /// @param  title       The dialog title bar text
    //======================================================================================//
    public LxViewerConfig( Frame parentFrame, String name, String title )
    {
        m_parentFrame = parentFrame;
        // The name prefixes the stored key, so "viewer" reads and writes "viewer.targets".
        m_name        = name;
        m_title       = title;
    }



    //--------------------------------------------------------------------------
    // Public Methods
    //--------------------------------------------------------------------------

    //======================================================================================//
    /// @brief  Starts the machine
    ///
    /// Configure the Gui
    //======================================================================================//
    public void start()
    {
        // Establish a Dialog Panel and make a Close Window Adapter for it
        m_configDialog = new Dialog( m_parentFrame, m_title, true );

        // Closing from the title bar must route through stop() so listeners are removed and the
        // parent is shown.
        m_dwa = new LxDialogWindowAdapter();
        m_configDialog.addWindowListener( m_dwa );

        // Create the configuration panel
        m_configDialog.add( makeConfigPanel(), "Center" );

        // Fill the List
        loadList();

        // Add the listeners
        addComponentListeners();

        // Size, position, focus, and display the dialog
        m_configDialog.pack();
        LxGuiUtility.centerWindowOnWindow( m_configDialog, m_parentFrame );
        // Focus is requested before show() because show() blocks on a modal dialog.
        m_UiaTextField.requestFocus();
        // The dialog is modal, so show() blocks until stop() disposes it from a listener on the
        // event thread.
        m_configDialog.show();
    }



    //======================================================================================//
    /// @brief  Stops the machine
    ///
    /// When some event occurs (OK, Cancel, etc.) the configuration dialog is diposed of
    //======================================================================================//
    public void stop()
    {
        // Disconnect this window from its listener
        removeComponentListeners();
        // The adapter is kept in a field so that this exact instance can be removed.
        m_configDialog.removeWindowListener( m_dwa );

        // Blow away the configuration dialog
        m_configDialog.dispose();
        // The parent frame is made visible again whenever the dialog closes, by any path.
        m_parentFrame.setVisible( true );
        // After this, stop() cannot run again until start() builds a new dialog, or it would
        // dereference null.
        m_configDialog = null;
    }



    //--------------------------------------------------------------------------
    // Private Methods
    //--------------------------------------------------------------------------

    //======================================================================================//
    /// @brief  Create the configuration panel
    ///
    /// Create the configuration panel
    ///
    /// @return  The configuration panel
    //======================================================================================//
    private Panel makeConfigPanel()
    {
        ResourceBundle rb = LxGuiResources.getBundle( LxGuiResources.CLASSNAME );

        GridBagLayout     gb  = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        // Panel to hold all of the controls and sub-panels
        Panel controlPanel = new Panel( gb );

        // Panel to hold the Uia Controls
        LxBorderPanel paneUia = new LxBorderPanel( 2, 0, true );
        // One GridBagLayout serves both panels. Constraints are stored per component, so each
        // component must have its own setConstraints call.
        paneUia.setLayout( gb );

        // Add Uia Label
        Label label = new Label( rb.getString( "UpsNameOrIpLbl" ) );
        gbc.anchor = GridBagConstraints.SOUTH;
        gbc.gridx  = 0;
        gbc.gridy  = 0;
        gbc.insets = new Insets( 0, 5, 0, 0 );
        gb.setConstraints( label, gbc );
        paneUia.add( label );

        // Add Uia Text Field
        m_UiaTextField = new TextField( "", 20 );
        m_UiaTextField.setFont( LxGuiUtility.getFixedFont() );
        gbc.anchor = GridBagConstraints.NORTH;
        // The constraints object is reused, so gridx 0 and the left inset carry over from the
        // label.
        gbc.gridy  = 1;
        gb.setConstraints( m_UiaTextField, gbc );
        paneUia.add( m_UiaTextField );

        // Add the Add, Replace and Delete Buttons Panel
        Panel paneAdd = new Panel( new GridLayout( 3, 1, 0, 30 ) );

        m_addButton     = new Button( rb.getString( "Add"     ) + " ->" );
        m_addButtonListener     = new AddButtonListener();
        m_replaceButton = new Button( rb.getString( "Replace" ) + " ->" );
        m_replaceButtonListener = new ReplaceButtonListener();
        // Replace and Delete stay disabled until the selection listener sees a selection.
        m_replaceButton.setEnabled( false );
        m_deleteButton  = new Button( rb.getString( "Delete"  )         );
        m_deleteButtonListener  = new DeleteButtonListener();
        m_deleteButton.setEnabled( false );

        paneAdd.add( m_addButton     );
        paneAdd.add( m_replaceButton );
        paneAdd.add( m_deleteButton  );

        // Place the buttons panel on the same row as the text field
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.gridx  = 1;
        gbc.gridy  = 1;
        gbc.insets = new Insets( 0, 20, 0, 20 );
        gb.setConstraints( paneAdd, gbc );
        paneUia.add( paneAdd );

        // Add Client List Label
        gbc = new GridBagConstraints();
        label = new Label( rb.getString( "UpsVwrListLbl" ) );
        gbc.anchor  = GridBagConstraints.SOUTH;
        gbc.gridx   = 2;
        gbc.gridy   = 0;
        // The list column takes all extra width when the dialog grows.
        gbc.weightx = 1.0;
        gb.setConstraints( label, gbc );
        paneUia.add( label );

        // Add Client List
        m_UiaList = new List( 10, true );
        m_UiaListListener = new SelectionListener();
        m_ListEditListener = new EditListener();
        
        m_UiaList.setFont( LxGuiUtility.getFixedFont() );
        gbc.anchor  = GridBagConstraints.NORTH;
        gbc.fill    = GridBagConstraints.BOTH;
        gbc.gridy   = 1;
        // The list spans three rows so it fills the height beside the button column.
        gbc.gridheight = 3;
        gbc.weighty = 1.0;
        gbc.insets  = new Insets( 0, 0, 10, 10 );
        gb.setConstraints( m_UiaList, gbc );
        paneUia.add( m_UiaList );

        // Add the Uia Panel
        gbc = new GridBagConstraints();
        gbc.anchor    = GridBagConstraints.CENTER;
        gbc.fill      = GridBagConstraints.BOTH;
        gbc.gridx     = 0;
        gbc.gridy     = 0;
        gbc.weightx   = 1.0;
        gbc.weighty   = 1.0;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.insets    = new Insets( 5, 5, 5, 5 );
        gb.setConstraints( paneUia, gbc );
        controlPanel.add( paneUia );

        // Add the bottom button panel
        Panel paneClose = new Panel( new GridLayout( 1, 3, 40, 0 ) );

        m_okButton     = new Button( rb.getString( "OK"     ) );
        m_okButtonListener     = new OkButtonListener();
        m_cancelButton = new Button( rb.getString( "Cancel" ) );
        m_cancelButtonListener = new CancelButtonListener();
        m_saveButton   = new Button( rb.getString( "Save"   ) );
        // Save starts disabled and is enabled by any list change, or by the monitor fallback in
        // loadList().
        m_saveButton.setEnabled( false );
        m_saveButtonListener = new SaveButtonListener();

        paneClose.add( m_okButton     );
        paneClose.add( m_cancelButton );
        paneClose.add( m_saveButton   );

        gbc = new GridBagConstraints();
        gbc.anchor  = GridBagConstraints.CENTER;
        gbc.gridx   = 0;
        gbc.gridy   = 1;
        gbc.weightx = 1.0;
        gbc.insets  = new Insets( 5, 0, 5, 0 );
        gb.setConstraints( paneClose, gbc );
        controlPanel.add( paneClose );

        return controlPanel;
    }



    //======================================================================================//
    /// @brief  Adds listeners to components
    ///
    /// Adds listeners to components
    //======================================================================================//
    private void addComponentListeners()
    {
        m_addButton.addActionListener( m_addButtonListener );
        m_replaceButton.addActionListener( m_replaceButtonListener );
        m_deleteButton.addActionListener( m_deleteButtonListener );
        m_okButton.addActionListener( m_okButtonListener );
        m_cancelButton.addActionListener( m_cancelButtonListener );
        m_saveButton.addActionListener( m_saveButtonListener );
        m_UiaList.addItemListener( m_UiaListListener );
        m_UiaList.addActionListener( m_ListEditListener );
    }



    //======================================================================================//
    /// @brief  Removes listeners from components
    ///
    /// Removes listeners from components
    //======================================================================================//
    private void removeComponentListeners()
    {
        m_addButton.removeActionListener( m_addButtonListener );
        m_replaceButton.removeActionListener( m_replaceButtonListener );
        m_deleteButton.removeActionListener( m_deleteButtonListener );
        m_okButton.removeActionListener( m_okButtonListener );
        m_cancelButton.removeActionListener( m_cancelButtonListener );
        m_saveButton.removeActionListener( m_saveButtonListener );
        m_UiaList.removeItemListener( m_UiaListListener );
        m_UiaList.removeActionListener( m_ListEditListener );
    }



    //======================================================================================//
    /// @brief  Loads the List
    ///
    /// Loads the List
    //======================================================================================//
    private void loadList()
    {
        String clientList;

        // Empty the list
        m_UiaList.removeAll();

        // Get the string from the config manager
        clientList = LxConfigMgr.getString( m_name + "." + "targets" );
    
        // Fill the list
        StringTokenizer tokenizer = new StringTokenizer( clientList, "," );
        String          target;

        // StringTokenizer skips empty fields between adjacent commas, so "a,,b" yields two
        // entries.
        while ( tokenizer.hasMoreTokens() )
        {
            try
            {
                target = tokenizer.nextToken().trim();
            }
            catch ( NoSuchElementException e )
            {
                LxLogMgr.logException( e, "No such hostname" );
                continue;
            }

            // Each token is trimmed, so "a, b" yields "a" and "b".
            m_UiaList.add( target );
        }

        // If we are a monitor, and there are no configured clients, we will force the
        // addition of the current computer (assuming we are a linked monitor).
        if ( m_UiaList.getItemCount() == 0 )
        {
            // The local monitor host is added only when no targets are stored. Save is enabled
            // because the list now differs from the stored value.
            target = getMonitorHostname();
            // An empty name means this is not a monitor or the lookup failed, and nothing is
            // added.
            if ( target.length() > 0 )
            {
                m_UiaList.add( target );
                m_saveButton.setEnabled( true );
            }
        }
    }



    //======================================================================================//
    /// @brief  Save the List
    ///
    /// Save the List
    //======================================================================================//
    private void saveList()
    {
        // Get the key in the registry
        String key = "";

        key = m_name + "." + "targets";

        // Retrieve the list
        String       targets = "";
        final String delim      = ",";

        // An empty list gives a last index of -1, the loop never runs,
        // and an empty string is stored. Items "a" and "b" are joined as "a,b", with no trailing
        // delimiter.
        int lastIndex = m_UiaList.getItemCount() - 1;

        for ( int ii = 0 ; ii <= lastIndex ; ii++ )
        {
            targets = targets.concat( m_UiaList.getItem( ii ) );

            if ( ii < lastIndex )
            {
                targets = targets.concat( delim );
            }
        }

        // Set the value
        LxConfigMgr.setString( key, targets );

        // Save the registry
        m_saveFailed = false;
        try
        {
            // A failed save is logged and flagged, so OK keeps the dialog open and Save stays
            // enabled.
            LxConfigMgr.save( "Ups Viewer configuration modified target list" );
        }
        catch ( IOException e )
        {
            m_saveFailed = true;
            LxLogMgr.logException( e, "LxViewerConfig.saveList() could not save configuration" );
        }
    }

    //======================================================================================//
    /// @brief  Gets the hostname of this computer.
    ///
    /// Gets the hostname of this computer.  Ignores the DNS domain extension.
    ///
    /// @return The local hostname if we think we are a monitor, "" otherwise.
    //======================================================================================//
    /*package*/ static String getMonitorHostname()
    {
        // Missing setting defaults to "client". The comparison below is case-sensitive.
        String systemType = LxConfigMgr.getString( "SystemType", "client" );
        
        // See if we are a linked monitor.
        if ( !systemType.equals( "monitor" ) )
        {
            return "";
        }
        else        // Force the addition of the current computer.
        {
            try
            {
                String hostname = LxHostCfgData.getName();
                
                // Example: "host1.corp" gives index 5, and the substring is "host1".
                int index = hostname.indexOf( '.' );
                
                // If there is no DNS domain extension, return the name as is.
                if ( index < 0 )
                {
                    return hostname;
                }
                
                // Return the Hostname without the DNS domain extension.
                return hostname.substring( 0, index );
            }
            catch ( Exception ex )
            {
                // Any failure, including a null name from the lookup, yields "", the same as a
                // non-monitor.
                return "";
            }
        }
    }

    //--------------------------------------------------------------------------
    // ActionListeners Internal Classes
    //--------------------------------------------------------------------------
    class ReplaceButtonListener implements java.awt.event.ActionListener
    {

        //======================================================================================//
        /// @brief   ActionLister for the ReplaceButton
        ///
        /// When Replace Button is selected, the text field replaces the selected item in list
        ///
        /// @param   event The action event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            // Only truly empty text is rejected. Whitespace is not trimmed and can be added.
            String text = m_UiaTextField.getText();

            // protect against empty text
            if ( text.length() == 0 )
            {
                return;
            }

            // See if item already exists in the list
            int     itemCount = m_UiaList.getItemCount();
            boolean found     = false;

            // The duplicate check is case-insensitive and includes the selected item itself.
            // Replacing "ups1" with "UPS1" is therefore ignored.
            for ( int ii = 0 ; ii < itemCount ; ii++ )
            {
                if ( text.equalsIgnoreCase( m_UiaList.getItem( ii ) ) )
                {
                    found = true;
                    break;
                }
            }

            // replace item if not found to already exist
            if ( !found )
            {      
                // An AWT List returns -1 when nothing or more than one item is selected. Replace
                // then does nothing.
                int selectedIndex = m_UiaList.getSelectedIndex();

                if(selectedIndex >= 0) {
                        m_UiaList.remove( selectedIndex );
                        // Inserting at the old index keeps the replaced entry in the same
                        // position.
                        m_UiaList.add( text, selectedIndex );
                        m_UiaList.makeVisible( selectedIndex );
                        // The selection is restored because remove() dropped it. Selecting from
                        // code fires no ItemEvent, so the button states stay as they were.
                        m_UiaList.select( selectedIndex );
                        m_saveButton.setEnabled( true );

                }
            }
        }
    }



    //--------------------------------------------------------------------------
    // ActionListeners Internal Classes
    //--------------------------------------------------------------------------
    class AddButtonListener implements java.awt.event.ActionListener
    {

        //======================================================================================//
        /// @brief   ActionLister for the AddButton
        ///
        /// When Add Button is selected, the text field data is added to the list
        ///
        /// @param   event The action event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            // Only truly empty text is rejected. Whitespace is not trimmed and can be added.
            String text = m_UiaTextField.getText();

            // protect against empty text
            if ( text.length() == 0 )
            {
                return;
            }

            // add text to list if it isn't in the list
            int     itemCount = m_UiaList.getItemCount();
            boolean found     = false;

            for ( int ii = 0 ; ii < itemCount ; ii++ )
            {
                // Case-insensitive match, so "UPS1" is not added when "ups1" is already listed.
                if ( text.equalsIgnoreCase( m_UiaList.getItem( ii ) ) )
                {
                    found = true;
                    break;
                }
            }

            // Save the new item if not found to already exist and make it visible
            if ( !found )
            {
                int newIndex = m_UiaList.getItemCount();
                // The index captured before add() is the position of the appended item.
                m_UiaList.add( text );
                m_UiaList.makeVisible( newIndex );
                m_saveButton.setEnabled( true );
            }

            // hilite the text field
            m_UiaTextField.selectAll();
            m_UiaTextField.requestFocus();
        }
    }



    //--------------------------------------------------------------------------
    // ActionListeners Internal Classes
    //--------------------------------------------------------------------------
    class DeleteButtonListener implements java.awt.event.ActionListener
    {

        //======================================================================================//
        /// @brief   ActionLister for the DeleteButton
        ///
        /// When Delete Button is selected, the selected items are removed from list
        ///
        /// @param   event The action event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            // Determine which client selected
            int[] selectedIndexes = m_UiaList.getSelectedIndexes();

            // Sorting ascending lets the removal loop below walk from the highest index down, so
            // each removal leaves the lower indices still valid. For example, a selection of {4,
            // 1} becomes {1, 4}, and item 4 is removed before item 1.
            LxSortUtils.ascending( selectedIndexes );

            // Ask the user for confirmation
            ResourceBundle rb   = LxGuiResources.getBundle( LxGuiResources.CLASSNAME );
            // Requires at least one selected item, or index 0 is out of bounds. The Delete button
            // is enabled only while the selection is non-empty. The message gets the selection
            // count and the lowest-indexed selected name.
            Object[]       data = { new Integer( selectedIndexes.length ),  m_UiaList.getItem( selectedIndexes[ 0 ] ) };

            String title = MessageFormat.format( rb.getString( "UpsDelTitl" ), data );
            String text  = MessageFormat.format( rb.getString( "ClntDelMsg" ), data );

            Image             image = LxQuestionImage.getImage();
            LxMessageBox      mb = new LxMessageBox( LxGuiUtility.getFrame( m_UiaList ), title, text, LxMessageBox.TYPE_YES_NO, LxMessageBox.BTN_NO, image );
            int               id = mb.doModal();

            // Only Yes goes on to delete. Any other result leaves the list unchanged.
            if ( id != LxMessageBox.BTN_YES )
            {
                return;
            }

            // Remove the items
            for ( int ii = selectedIndexes.length - 1 ; ii >= 0 ; ii-- )
            {
                // Removal goes highest index first, relying on the ascending sort above.
                m_UiaList.remove( selectedIndexes[ ii ] );
            }

            // Disable the delete button and enable saving
            m_deleteButton.setEnabled( false );
            m_saveButton.setEnabled( true );
        }
    }



    //--------------------------------------------------------------------------
    // ActionListeners Internal Classes
    //--------------------------------------------------------------------------
    class OkButtonListener implements java.awt.event.ActionListener
    {

        //======================================================================================//
        /// @brief   ActionLister for the OkButton
        ///
        /// When OK Button is selected, the list is saved and the Configuration Dialog closes
        ///
        /// @param   event The action event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            // Saves unconditionally, even with no changes, before closing.
            saveList();
            if ( !m_saveFailed )
            {
                stop();
            }
        }
    }



    //--------------------------------------------------------------------------
    // ActionListeners Internal Classes
    //--------------------------------------------------------------------------
    class CancelButtonListener implements java.awt.event.ActionListener
    {

        //======================================================================================//
        /// @brief   ActionLister for the CancelButton
        ///
        /// When Cancel Button is selected, the Configuration Dialog Cancels Out
        ///
        /// @param   event The action event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            // Unsaved edits are discarded. Anything already written with Save remains stored.
            stop();
        }
    }



    //--------------------------------------------------------------------------
    // ActionListeners Internal Classes
    //--------------------------------------------------------------------------
    class SaveButtonListener implements java.awt.event.ActionListener
    {

        //======================================================================================//
        /// @brief   ActionLister for the SaveButton
        ///
        /// When Save Button is selected, the Configuration is saved
        ///
        /// @param   event The action event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            saveList();
            // Save is enabled again only by the next list change.
            if ( !m_saveFailed )
            {
                m_saveButton.setEnabled( false );
            }
        }
    }



    //--------------------------------------------------------------------------
    // Internal Listeners
    //--------------------------------------------------------------------------
    class SelectionListener implements java.awt.event.ItemListener
    {

        //======================================================================================//
        /// @brief    SelectionListener for the List
        ///
        /// When an item in the list is selected, enable Replace and Delete buttons
        ///
        /// @param    event The item event that occurred
        //======================================================================================//
        public void itemStateChanged( ItemEvent event )
        {
            int[] selectedIndexes = m_UiaList.getSelectedIndexes();

            m_deleteButton.setEnabled( selectedIndexes.length > 0 );
            // Replace acts on one item only, so it is enabled for exactly one selection. Delete
            // accepts any non-empty selection.
            m_replaceButton.setEnabled( (selectedIndexes.length > 0) && (selectedIndexes.length == 1) );
        }
    }



    //--------------------------------------------------------------------------
    // Internal Listeners
    //--------------------------------------------------------------------------
    class EditListener implements java.awt.event.ActionListener
    {
        
        //======================================================================================//
        /// @brief    EditListener for the List
        ///
        /// Set the text box when an item in the list is double-clicked
        ///
        /// @param    event The item event that occurred
        //======================================================================================//
        public void actionPerformed( ActionEvent event )
        {
            // A List action fires on double-click or Enter. Its command string is the item text,
            // which is copied into the field for editing.
            m_UiaTextField.setText( event.getActionCommand() );
        }
    }



    //--------------------------------------------------------------------------
    // Window Adapter Internal Classes
    //--------------------------------------------------------------------------
    class LxDialogWindowAdapter extends WindowAdapter
    {

        //======================================================================================//
        /// @brief    LxDialogWindowAdapter.windowClosing override
        ///
        /// Handles the windowClosing event in the dialog as if there were a cancel
        ///
        /// @param    event The windows event
        //======================================================================================//
        public void windowClosing( WindowEvent event )
        {
            // Closing the window behaves like Cancel, without saving.
            stop();
        }
    }
}
