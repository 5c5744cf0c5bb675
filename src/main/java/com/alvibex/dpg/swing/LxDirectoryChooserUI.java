package com.alvibex.dpg.swing;

import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.images.LxImageUtility;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFileChooserUI;

/** This class creates a user interface for a <code>JFileChooser</code> that
  * acts solely as a directory chooser.
  */
public class LxDirectoryChooserUI extends BasicFileChooserUI
{
   /* Instance Attributes **************************************************/

   /** The text field for the directory path */
   private JTextField      m_dirSpecTF;

   /** The list that lists the sub-directories of the current directory. */
   private JList           m_subdirList;

   /** The drop-down list that lists the available roots on the system. */
   private JComboBox       m_rootsCb;

   /** The button panel */
   private JPanel          m_buttonPanel;

   /** The "approve" button */
   private JButton         m_approveButton;

   /** The "cancel" button */
   private JButton         m_cancelButton;

   /** The "up folder" button (move up one level of folder) */
   private JButton         m_upDirButton;

   /** The mnemonic character associated with <code>m_okButtonText</code>. */
   private int             m_okButtonMnemonic = 0;

   /** The string for approving the file chooser dialog. */
   private String          m_okButtonText;

   /** The string for the ToolTip text for the <code>m_upDirButton</code>
     * button.
     */
   private String          m_upDirToolTipText;

   /** The string for the accessible name text for the
     * <code>m_upDirButton</code> button.
     */
   private String          m_upDirAccessibleName;

   /** The new sub-directory of the current folder if entered in this
     * dialog. This will be <code>null</code> if no new directory given.
     */
   private String          m_newDirectory;

   /** The Action that is executed when the user approves a selection. */
   private Action          m_approveSelectionAction =
                                         new ApproveSelectionAction();

   /** The Action that is executed when a new item is selected in the
     * roots (drives) combo box.
     */
   private Action          m_rootsComboBoxAction;

   /** A strut to separate the two action buttons. */
   private static final Dimension vstrut10 = new Dimension( 1, 10 );

   /** The file separator as a string. */
   private static final String FILE_SEPARATOR =
                               System.getProperty( "file.separator" );

   /* Public Methods *******************************************************/

   /** Creates the user interface object for the given component.
     *
     * @param  component  The component.
     *
     * @return  The UI object for the given component.
     */
   public static ComponentUI createUI( JComponent component )
   {
      return new LxDirectoryChooserUI( (JFileChooser) component );
   }

   /** Constructs a new object and sets its file selection mode to
     * <code>DIRECTORIES_ONLY</code>.
     *
     * @param  chooser  The file chooser component.
     */
   public LxDirectoryChooserUI( JFileChooser chooser )
   {
      // Directories only, with a single selection, because the approve action reads one path and
      // passes one File to setSelectedFile.
      super( chooser );
      chooser.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
      chooser.setMultiSelectionEnabled( false );
   }

   /** Configures the specified component appropriately for the look and
     * feel. This method is invoked when the <code>ComponentUI</code>
     * instance is being installed as the UI delegate on the specified
     * component. This method should completely configure the component
     * for the look and feel, including the following:
     *
     * <ol>
     *   <li> Install any default property values for color, fonts,
     *        borders, icons, opacity, and so on.
     *   <li> Install a <code>LayoutManager</code> on the component if necessary.
     *   <li> Create/add any required sub-components to the component.
     *   <li> Create/install event listeners on the component.
     *   <li> Create/install a <code>PropertyChangeListener</code> on the component in order
     *        to detect and respond to component property changes appropriately.
     *   <li> Install keyboard UI (mnemonics, traversal, etc.) on the component.
     *   <li> Initialize any appropriate instance data.
     *
     * @param  component  The component object.
     */
   public void installUI( JComponent component )
   {
      super.installUI( component );
      // These listeners are added after super.installUI because that call runs installStrings and
      // installComponents, which create the fields used here; before it they are null.
      m_dirSpecTF.addActionListener( getApproveSelectionAction() );
      m_upDirButton.addActionListener( getChangeToParentDirectoryAction() );
      m_approveButton.addActionListener( getApproveSelectionAction() );
      m_cancelButton.addActionListener( getCancelSelectionAction() );

      // The roots combo box exists only when the file system has more than one root.
      if ( m_rootsCb != null )
         m_rootsCb.addActionListener( getRootsComboBoxAction() );
   }

   /** Reverses configuration which was done in by the <code>installUI</code>
     * method for the specified component. This method should undo the
     * configuration performed in <code>installUI</code>, being careful to
     * leave the <code>JComponent</code> instance in a clean state (no
     * extraneous listeners, look-and-feel-specific property objects,
     * etc.). This should include the following:
     *
     * <ol>
     *   <li> Removing the look and feel defaults set for the <code>properties</code>.
     *   <li> Uninstalling the <code>LayoutManager</code> from the component if it
     *        belongs to the look and feel.
     *   <li> Removing any listeners that the look and feel installed.
     * </ol>
     *
     * Generally, look and feels defer to each component's
     * <code>installUI</code> method to uninstall the property defaults.
     * Some properties are shared by several components (such as fonts),
     * so it's not necessary nor is it appropriate to undo them for each
     * component.
     *
     * @param  component  The component object.
     *
     * @see   ComponentUI#installUI(javax.swing.JComponent)
     */
   public void uninstallUI( JComponent component )
   {
      // Listeners are removed before super.uninstallUI, which ends in uninstallComponents; the
      // getters must return the same Action objects that installUI added, or removal does nothing.
      m_dirSpecTF.removeActionListener( getApproveSelectionAction() );
      m_upDirButton.removeActionListener( getChangeToParentDirectoryAction() );
      m_approveButton.removeActionListener( getApproveSelectionAction() );
      m_cancelButton.removeActionListener( getCancelSelectionAction() );

      // Same null rule as in installUI: no combo box with one root or fewer.
      if (m_rootsCb != null)
         m_rootsCb.removeActionListener( getRootsComboBoxAction() );

      super.uninstallUI( component );
   }

   /** Creates a property change listener for listening for the
     * desired event.
     *
     * @param  chooser  The file chooser widget.
     *
     * @return  A property change listener.
     */
   public PropertyChangeListener createPropertyChangeListener(
                                 JFileChooser chooser )
   {
      return new PropertyChangeListener()
      {
         public void propertyChange( PropertyChangeEvent event )
         {
            String propName = event.getPropertyName();

            // Only these five properties are acted on; every other property change is ignored
            // here.
            if ( propName.equals( JFileChooser.DIRECTORY_CHANGED_PROPERTY ) )
            {
               doDirectoryChanged( event );
            }
            else
            if ( propName.equals( JFileChooser.SELECTED_FILE_CHANGED_PROPERTY ) )
            {
               doSelectedFileChanged( event );
            }
            else
            if ( propName.equals(
                     JFileChooser.APPROVE_BUTTON_MNEMONIC_CHANGED_PROPERTY ) )
            {
               doApproveButtonMnemonicChanged( event );
            }
            else
            if ( propName.equals(
                     JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY ) )
            {
               doApproveButtonTextChanged( event );
            }
            else
            if ( propName.equals(
                     JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY ) )
            {
               doDialogTypeChanged( event );
            }
         }
      };
   }

   /** Makes sure that the specified file is viewable, and not hidden.
     *
     * @param  fc    The file chooser.
     * @param  file  The file that needs to be visible.
     */
   public void ensureFileIsVisible( JFileChooser fc, File file )
   {
      // If the specified file is in the current list, then scroll to it.

      if ( getModel().contains( file ) )
         m_subdirList.ensureIndexIsVisible( getModel().indexOf( file ) );
   }

   /** Gets the approve (yes, ok) button used for approving the file
     * chooser selection.
     *
     * @param  fc  The file chooser component.
     *
     * @return  The button used to approve the selection in the file
     *          chooser.
     */
   protected JButton getApproveButton( JFileChooser fc )
   {
      return m_approveButton;
   }

   /** Gets the approve button mnemonic for the specified file chooser.
     *
     * @param  fc  The file chooser component.
     *
     * @return  The mnemonic (single keystroke) for the approve button.
     *
     * @see  LxDirectoryChooserUI#getApproveButtonText
     */
   public int getApproveButtonMnemonic( JFileChooser fc )
   {
      int mnemonic = fc.getApproveButtonMnemonic();
      // A mnemonic of 0 on the chooser means none is set, so the fixed one from installStrings is
      // used.
      return (mnemonic != 0 ? mnemonic : m_okButtonMnemonic);
   }

   /** Gets the text that is used on the approve (accept) button.
     *
     * @param  fc  The file chooser component.
     *
     * @return  The text for the approve button.
     */
   public String getApproveButtonText( JFileChooser fc )
   {
      String text = fc.getApproveButtonText();
      // With no text set on the chooser, the look and feel's OK text is used.
      return (text != null ? text : m_okButtonText);
   }

   /** Gets the tool tip text for the approve (accept) button.
     *
     * @param  fc  The file chooser component.
     *
     * @return  The approve button's tool tip text.
     */
   public String getApproveButtonToolTipText( JFileChooser fc )
   {
      String tip = fc.getApproveButtonToolTipText();
      return (tip != null ? tip : null);
   }

   /** Gets the ApproveSelectionAction that is used when the user presses
     * the Open/Save button.
     *
     * @return  The approve selection action.
     */
   public final Action getApproveSelectionAction()
   {
      return m_approveSelectionAction;
   }

   /** Gets the title of the dialog.
     *
     * @param  fc  The file chooser component.
     *
     * @return The title of the dialog.
     */
   public String getDialogTitle( JFileChooser fc )
   {
      String title = fc.getDialogTitle();
      // With no title set on the chooser, a title from the swing resources is used.
      return (title != null ? title
                            : ((LxSwingResources) LxSwingResources.rb)
                               .getString( LxSwingResources.SPECIFY_DIR_TITLE ) );
   }

   /** Gets the name of the file.  The dialog uses this as the file/directory
     * name text field.  If none is given, <code>null</code> is returned.
     *
     * @return  The file/directory name.
     */
   public String getFileName()
   {
      // Null until createCurdirDisp has built the text field.
      return (m_dirSpecTF != null ? m_dirSpecTF.getText() : null);
   }

   /** Sets the name of the file.  The name is displayed in the file/directory
     * name text field.
     *
     * @param  filename  The file/directory name.
     */
   public void setFileName( String filename )
   {
      setDirSpecTF( filename );
   }

   /** Gets the newly created directory name of the current
     * folder.  If none, then <code>null</code> is returned.
     */
   public final String getNewSubdir()
   {
      return m_newDirectory;
   }

   /** Sets the newly created directory name of the current
     * folder.  Setting it to <code>null</code> stops displaying it.
     *
     * @param  dirName  The new directory name.
     */
   public void setNewSubdir( String dirName )
   {
      m_newDirectory = dirName;
      // Redraws the field from the current directory so the new sub-directory is appended, or
      // dropped when null.
      setDirSpecTF( null );
   }

   /** Installs the components in the window.
     *
     * @param  chooser  The file chooser component.
     */
   public void installComponents( JFileChooser chooser )
   {
      chooser.setLayout( new BorderLayout() );
      chooser.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
      chooser.add( createCurdirDisp( chooser ), BorderLayout.NORTH );
      chooser.add( createSubdirList( chooser ), BorderLayout.CENTER );
      // Null when there is at most one root, so nothing goes in the SOUTH slot.
      JPanel rootPanel = createRootList( chooser );

      if ( rootPanel != null )
         chooser.add( rootPanel, BorderLayout.SOUTH );

      File curSel = chooser.getSelectedFile();

      if ( curSel != null )
         setFileName( chooser.getName( curSel ) );
         
      // Create a panel for the buttons.

      getButtonPanel().setLayout(
         new BoxLayout( getButtonPanel(), BoxLayout.Y_AXIS ) );

      // Both buttons report the wider preferred size as their maximum, so the Y_AXIS BoxLayout
      // stretches them to one width. m_cancelButton is assigned only further down, so this must
      // not be laid out before that.
      m_approveButton = new JButton( getApproveButtonText( chooser ) )
      {
         public Dimension getMaximumSize()
         {
            return (m_approveButton.getPreferredSize().width >
                    m_cancelButton.getPreferredSize().width) ?
                    m_approveButton.getPreferredSize() :
                    m_cancelButton.getPreferredSize();
         }
      };

      // The mnemonic comes from the chooser, or from installStrings when the chooser has none.
      m_approveButton.setMnemonic( getApproveButtonMnemonic( chooser ) );
      getButtonPanel().add( m_approveButton );

      // The button panel has a strut between the two buttons.

      getButtonPanel().add( Box.createRigidArea( vstrut10 ) );

      // cancelButtonText and cancelButtonMnemonic are filled in by the base class's
      // installStrings.
      m_cancelButton = new JButton( cancelButtonText )
      {
         public Dimension getMaximumSize()
         {
            return (m_approveButton.getPreferredSize().width >
                    m_cancelButton.getPreferredSize().width) ?
                    m_approveButton.getPreferredSize() :           
                    m_cancelButton.getPreferredSize();            
         }
      };
      
      // Set before the button is added to the panel, as with the approve button.
      m_cancelButton.setMnemonic( cancelButtonMnemonic );
      getButtonPanel().add( m_cancelButton );

      // Add the button panel to the main UI.

      if ( chooser.getControlButtonsAreShown() )
         chooser.add( getButtonPanel(), BorderLayout.EAST );
   }

   /** Removes the components (This assumes we are the only ones)
     *
     * @param  chooser  The file chooser component.
     */
   public void uninstallComponents( JFileChooser chooser )
   {
      // Removes every child of the chooser, including any added by other code.
      chooser.removeAll();
   }

   /** Installs the icons appropriate to the given file chooser.
     *
     * @param  fc  The file chooser component.
     */
   protected void installIcons( JFileChooser fc )
   {
      // The default icons are not installed for the Motif look and feel.

      if ( UIManager.getLookAndFeel().getName().indexOf( "Motif" ) < 0 )
         super.installIcons( fc );
   }

   /** Installs the appropriate strings to the given chooser.  These typically
     * are things that appear on the directory chooser's GUI dialog box.
     *
     * @param  fc  The file chooser component.
     */
   protected void installStrings( JFileChooser fc )
   {
      // The base strings come first because the cancel text and mnemonic used in installComponents
      // come from it.
      super.installStrings( fc );
      // Fallback mnemonic, used only when the chooser has no mnemonic of its own.
      m_okButtonMnemonic = 79;
      m_okButtonText = UIManager.getString( "OptionPane.okButtonText" );
      m_upDirToolTipText = UIManager.getString(
                           "FileChooser.upFolderToolTipText" );
      m_upDirAccessibleName = UIManager.getString(
                              "FileChooser.upFolderAccessibleName" );
   }

   /** Forces a re-scan of the currently selected directory.
     *
     * @param  fc  The file chooser component.
     *
     * @see JFileChooser#rescanCurrentDirectory
     */
   public void rescanCurrentDirectory( JFileChooser fc )
   {
      // Invalidating first forces validateFileCache to reload the list from disk instead of
      // keeping the cached contents.
      getModel().invalidateFileCache();
      getModel().validateFileCache();
   }

   /* Protected Methods ****************************************************/

   /** Uninstalls the previously installed strings for this object.
     *
     * @param fc The file chooser component.
     */
   protected void uninstallStrings( JFileChooser fc )
   {
      super.uninstallStrings( fc );
      // Reset to 0 so getApproveButtonMnemonic treats the mnemonic as unset.
      m_okButtonMnemonic = 0;
      m_okButtonText = null;
      m_upDirToolTipText = null;
      m_upDirAccessibleName = null;
   }

   /** Creates the directory name panel.  This panel is an editable entry where
     * a user can enter a directory specification.
     *
     * @param  chooser  The file chooser component.
     *
     * @return  The panel with the current directory display.
     */
   protected JPanel createCurdirDisp( JFileChooser chooser )
   {
      m_dirSpecTF = new JTextField( 50 );
      // Fixed font so that paths keep their column alignment.
      m_dirSpecTF.setFont( LxSwingUtility.getFixedFont() );

      // Clear the highlighted item of the list when switching to the text
      // field.  Otherwise, you think they could be related somehow.

      m_dirSpecTF.addFocusListener( new FocusAdapter()
      {
         public void focusGained( FocusEvent event )
         {
            // The list selection and the typed path are independent; clearing one avoids a stale
            // highlight.
            m_subdirList.clearSelection();
         }
      } );

      // Use the look and feel's up-folder icon if there is one.

      if ( upFolderIcon != null )
         m_upDirButton = new JButton( upFolderIcon );
         else
         {
            // When installIcons skipped the base icons, upFolderIcon is null and this bundled icon
            // is used.
            ImageIcon icon = LxImageUtility.createIcon( "upfolder" );
            m_upDirButton = new JButton( icon );
         }

      // m_upDirAccessibleName is already set because installStrings runs before installComponents.
      m_upDirButton.getAccessibleContext().setAccessibleName(
                                           m_upDirAccessibleName );
      m_upDirButton.setAlignmentX( 0.00f );
      m_upDirButton.setAlignmentY( 0.5f );
      m_upDirButton.setMargin( new Insets( 0, 0, 0, 0 ) );

      // Add the two components to this panel.

      JPanel dirPanel = new JPanel( new BorderLayout( 5, 0 ) );
      dirPanel.add( m_dirSpecTF, BorderLayout.CENTER );
      dirPanel.add( m_upDirButton, BorderLayout.EAST );

      return dirPanel;
   }

   /** Creates the sub-directory display list.
     *
     * @param  chooser  The file chooser component.
     *
     * @return  The panel with the list.
     */
   protected JPanel createSubdirList( JFileChooser chooser )
   {
      // Create and populate the list of subdirectories

      m_subdirList = new JList();
      m_subdirList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
      m_subdirList.setVisibleRowCount( 10 );
      m_subdirList.setCellRenderer( new FileRenderer() );
      // Shares the base class's file model, so rescans and directory changes refresh this list
      // directly.
      m_subdirList.setModel( getModel() );
      // Selection and double-click handling come from the base class listeners.
      m_subdirList.addListSelectionListener(
         createListSelectionListener( chooser ) );
      m_subdirList.addMouseListener(
         createDoubleClickListener( chooser, m_subdirList ) );

      JScrollPane scroller = new JScrollPane( m_subdirList );
      JPanel dirPanel = new JPanel( new BorderLayout() );
      dirPanel.setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0 ) );
      dirPanel.add( scroller, BorderLayout.CENTER );

      return dirPanel;
   }

   /** Creates the display panel for the drop-down drive/disk listing box.  If
     * the file system has at most one root, then <code>null</code> is
     * returned.
     *
     * @param  chooser  The file chooser component.
     *
     * @return  The panel with the combo box or <code>null</code>.
     */
   protected JPanel createRootList( JFileChooser chooser )
   {
      // Only display the combo box for choosing different drives if there
      // is more than one root to choose from.

      File roots[] = getFileChooser().getFileSystemView().getRoots();

      // With zero or one root there is nothing to choose; m_rootsCb is set to null, which every
      // later use checks.
      if ( roots.length <= 1 )
      {
         m_rootsCb = null;
         return null;
      }

      // Continue and add the drive listing combo box here.

      m_rootsCb = new JComboBox( roots );
      m_rootsCb.setAlignmentX( 0.0f );
      m_rootsCb.setAlignmentY( 0.5f );
      m_rootsCb.setEditable( false );
      // Keyboard navigation changes the selection without firing an action for each key.
      m_rootsCb.putClientProperty(
                   "JComboBox.lightweightKeyboardNavigation", "Lightweight" );
      m_rootsCb.setRenderer( new FileRenderer() );

      // Create a panel to hold the combo box.

      JPanel dirPanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
      dirPanel.setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0 ) );
      dirPanel.add( m_rootsCb );

      return dirPanel;
   }

   /** Gets the panel that contains the approve/cancel buttons.
     *
     * @return  The panel that contains the approve/cancel buttons.
     */
   protected JPanel getButtonPanel()
   {
      // Created on first use; installComponents calls this several times and must get one panel.
      if ( m_buttonPanel == null )
      {
         m_buttonPanel = new JPanel();
         m_buttonPanel.setBorder(
            BorderFactory.createEmptyBorder( 30, 10, 0, 0 ) );
      }

      return m_buttonPanel;
   }

   /** Attempts to select the currently selected file in the
     * sub-directory list object.
     */
   protected void setFileSelected()
   {
      File curSel = getFileChooser().getSelectedFile();

      // indexOf is only called after contains, so it never returns -1 here.
      if ( (curSel != null) && getModel().contains( curSel ) )
      {
         m_subdirList.setSelectedIndex( getModel().indexOf( curSel ) );
         m_subdirList.ensureIndexIsVisible( m_subdirList.getSelectedIndex() );
      }
         else
            m_subdirList.clearSelection();
   }

   /** Gets the action that is executed when an item in the roots drive
     * drop-down box is selected.
     */
   private final Action getRootsComboBoxAction()
   {
      if ( m_rootsComboBoxAction == null )
         m_rootsComboBoxAction = new RootsComboBoxAction();

      return m_rootsComboBoxAction;
   }

   /** Called when the approve button text changes.
     *
     * @param  event  The property change event.
     */
   private void doApproveButtonTextChanged( PropertyChangeEvent event )
   {
      JFileChooser chooser = getFileChooser();
      m_approveButton.setText( getApproveButtonText( chooser ) );
      m_approveButton.setMnemonic( getApproveButtonMnemonic( chooser ) );
   }

   /** Called when the approve button mnemonic changes.
     *
     * @param  event  The property change event.
     */
   private void doApproveButtonMnemonicChanged( PropertyChangeEvent event )
   {
      JFileChooser chooser = getFileChooser();
      m_approveButton.setMnemonic( getApproveButtonMnemonic( chooser ) );
   }

   /** Called when the dialog box type is changed.
     *
     * @param  event  The property change event.
     */
   private void doDialogTypeChanged( PropertyChangeEvent event )
   {
      JFileChooser chooser = getFileChooser();
      m_approveButton.setText( getApproveButtonText( chooser ) );
      m_approveButton.setMnemonic( getApproveButtonMnemonic( chooser ) );

      setDirSpecTF( null );
   }

   /** Performs the actions needed when a new local directory is
     * selected.
     *
     * @param  event  The property change event.
     */
   private void doDirectoryChanged( PropertyChangeEvent event )
   {
      JFileChooser fc = getFileChooser();
      // The old selection points into the previous directory's listing.
      m_subdirList.clearSelection();
      File curdir = fc.getCurrentDirectory();

      if ( curdir != null )
      {
         // At a root getParent() is null, so moving up is disabled.
         m_upDirButton.setEnabled( curdir.getParent() != null );

         String setString;

         try
         {
            // The canonical path resolves "." and ".." segments; if that fails, the absolute path
            // is shown instead.
            setString = curdir.getCanonicalPath();
         }
            catch ( IOException ioe )
            {
               setString = curdir.getAbsolutePath();
            }

         setDirSpecTF( setString );

         // Now we need to fix the root box if possible.  We should only
         // fix it if the current root is wrong.

         if ( m_rootsCb != null )
         {
            File currentRoot = (File) m_rootsCb.getSelectedItem();

            // Only updates the combo box when the directory no longer starts with the shown root,
            // e.g. root "C:\" and directory "D:\data".
            if ( !compareFiles( currentRoot, curdir ) )
            {
               String absPname = curdir.getAbsolutePath();
               // Takes everything up to and including the first separator: "D:\data\x" gives index
               // 2 and the root "D:\".
               int index = absPname.indexOf( FILE_SEPARATOR );
               // The combo box action then finds the directory already on this root and leaves the
               // directory unchanged.
               m_rootsCb.setSelectedItem(
                  new File( absPname.substring( 0, index + 1 ) ) );
            }
         }
      }
   }

   private void doSelectedFileChanged( PropertyChangeEvent event )
   {
      File file = (File) event.getNewValue();

      if ( file != null )
         setFileName( getFileChooser().getName( file ) );
         else
            setFileName( null );

      setFileSelected();
   }

   /** Displays the given string in the directory name text field
     * taking into account that a single new directory can be created.
     * If <code>null</code> is given for the string, the current directory
     * is used.
     *
     * @param  filename  The string to display.
     */
   private void setDirSpecTF( String filename )
   {
      if ( m_dirSpecTF != null )
      {
         JFileChooser chooser = getFileChooser();
         // Null stands for the chooser's current directory.
         String dirSpec = (filename != null ? filename
                            : chooser.getCurrentDirectory().getAbsolutePath() );
         String newSubdir = getNewSubdir();

         // If we are in save dialog mode and the new subdirectory is not
         // already at the end of the path, append it.

         if ( (chooser.getDialogType() == JFileChooser.SAVE_DIALOG) &&
              ((newSubdir != null) && !dirSpec.endsWith( newSubdir )) )
         {
            if ( !dirSpec.endsWith( FILE_SEPARATOR ) )
               dirSpec += FILE_SEPARATOR;

            dirSpec += newSubdir;
         }

         m_dirSpecTF.setText( dirSpec );
      }
   }

   /** Checks whether the absolute path of the second file starts with
     * the path of the first file, e.g. whether a directory lies on a root.
     */
   private boolean compareFiles( File f1, File f2 )
   {
      // A plain string prefix test: f1 "C:\" and f2 "C:\temp" give true.
      return f2.getAbsolutePath().startsWith( f1.toString() );
   }

   /* Inner Classes ********************************************************/

   /** An action that is executed when the user approves the directory
     * selection by clicking on the "Approve" button.
     */
   protected class ApproveSelectionAction extends AbstractAction
   {
      /** Approves or cancels the selection based on the entered path.
        *
        * @param  event  The action event.
        */
      public void actionPerformed( ActionEvent event )
      {
         // Selection is made by either typing a path in the text field
         // or choosing a directory in the JList.  An empty path cancels
         // the selection.

         String strPath = getFileName();

         // Null only before the text field exists.
         if ( strPath == null )
            return;

         strPath = strPath.trim();
         JFileChooser chooser = getFileChooser();

         if ( strPath.length() > 0 )
         {
            FileSystemView fs = chooser.getFileSystemView();
            // A relative entry is resolved against the current directory, so "sub" becomes
            // current/sub.
            File selFile = fs.createFileObject( strPath );

            if ( !selFile.isAbsolute() )
               selFile = fs.createFileObject(
                               chooser.getCurrentDirectory(), strPath );

            // Accept an existing directory, or any path in a save dialog.

            if ( selFile.isDirectory() ||
                 (chooser.getDialogType() == JFileChooser.SAVE_DIALOG) )
            {
               chooser.setSelectedFile( selFile );
               chooser.approveSelection();
            }
         }
            else
            {
               // Clears the selection first so a cancelled dialog reports no file.
               chooser.setSelectedFile( null );
               chooser.setSelectedFiles( null );
               chooser.cancelSelection();
            }
      }
   }
   // End inner class ApproveSelectionAction

   /** Action executed when a root is selected in the combo box
     * that lists the drives and disks on the system.
     */
   protected class RootsComboBoxAction extends AbstractAction
   {
      protected RootsComboBoxAction()
      {
         super( "RootsComboBoxAction" );
      }

      public void actionPerformed( ActionEvent event )
      {
         // Change to the selected root unless the current directory
         // already lies on it.

         JFileChooser chooser = getFileChooser();
         File currentDir = chooser.getCurrentDirectory();
         File newDrive = (File) m_rootsCb.getSelectedItem();

         // Skips the change when the directory already lies on the chosen root, as happens when
         // doDirectoryChanged itself sets the combo box.
         if ( !compareFiles( newDrive, currentDir ) )
            getFileChooser().setCurrentDirectory( newDrive );
      }
   }
   // End inner class RootsComboBoxAction

   /** This class is primarily for drawing the sub-directory list box and
     * the roots combo box.
     */
   protected class FileRenderer extends DefaultListCellRenderer
   {
      public Component getListCellRendererComponent(
                          JList list, Object obj, int index, boolean isSel,
                          boolean hasFocus )
      {
         // The super call sets the colors and borders for selection and focus; the text and icon
         // are then replaced.
         super.getListCellRendererComponent( list, obj, index, isSel, hasFocus );
         File file = (File) obj;
         // Name and icon come from the chooser's file view, so roots and folders look as they do
         // elsewhere in the chooser.
         setText( getFileChooser().getName( file ) );
         setIcon( getFileChooser().getIcon( file ) );

         return this;
      }
   }
   // End inner class FileRenderer
}
