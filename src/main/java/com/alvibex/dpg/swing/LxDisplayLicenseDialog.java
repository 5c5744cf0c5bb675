package com.alvibex.dpg.swing;

import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMainViewerResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.io.LxFileUtility;
import com.alvibex.dpg.io.LxTextFileReader;
import com.alvibex.dpg.log.LxLogMgr;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/** This class displays the license agreement and requires the user
  * to click either an "I Accept" or "Cancel" button to proceed.
  *
  * <p><b>Note:</b> this class requires the existence of the file
  * indicated in <code>com.alvibex.dpg.i18n.LxSwingResources</code> containing
  * the project's license agreement.
  */
public class LxDisplayLicenseDialog extends JDialog
{
   /* Instance Attributes **************************************************/

   /** The "accept" button. */
   private JButton m_acceptButton;

   /** The "cancel" button. */
   private JButton m_cancelButton;

   /** Did we read in the license agreement? */
   private boolean m_readAgreement;

   /** Did the user click the accept button? */
   private boolean m_accept;

   /* Public Methods *******************************************************/

   /** Constructs a new object and creates the dialog box.
     *
     * @param  frame     The parent frame.
     * @param  filePath  The path to where to search for the license agreement
     *                   file.  This will be ignored if the file can be
     *                   successfully found in the "install" directory.
     * @exception IOException  If an I/O error occurs.
     */
   public LxDisplayLicenseDialog( Frame frame, String filePath )
                                 throws IOException
   {
      super( frame );
      setName( "LxDisplayLicenseDialog" );

      // Initilize the dialog for use.

      setResizable( true );
      // Modal, so show() blocks until the dialog is disposed, and getAcceptance() can be read
      // right after.
      setModal( true );
      setTitle( ((LxMainViewerResources) LxMainViewerResources.rb).getString(
                  68 ) );

      m_readAgreement = false;
      // Stays false unless the accept button is pressed; closing the window also counts as
      // declining.
      m_accept = false;
      Container inside = getContentPane();
      inside.add( createMainPanel( filePath ), BorderLayout.CENTER );
      inside.add( createBottomButtonPanel(), BorderLayout.SOUTH );
      pack();
      LxGuiUtility.centerWindowOnWindow( this, frame );
   }

   /* Private Methods ******************************************************/

   /** Creates the portion of the dialog that displays the actual
     * license agreement text.
     *
     * @param  filePath  The path to where to search for the license agreement
     *                   file if necessary.
     *
     * @return  The created panel.
     *
     * @exception IOException  If an I/O error occurs.
     */
   private JPanel createMainPanel( String filePath )
                                  throws IOException
   {
      // Create the main panel with the attached layout manager.

      JPanel rtn = new JPanel();
      rtn.setBorder( BorderFactory.createRaisedBevelBorder() );
      GridBagLayout gb = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      rtn.setLayout( gb );

      // Configure the components to be added to the main panel.

      gbc.fill = GridBagConstraints.BOTH;
      gbc.insets.top = 10;
      gbc.insets.bottom = 10;
      gbc.insets.left = 10;
      gbc.insets.right = 10;

      JTextArea text = new JTextArea()
         {
            public boolean isFocusTraversable()
            {
               // Kept out of the focus cycle so keyboard focus moves only between the buttons.
               return( false );
            }
         };

      text.setFont( LxSwingUtility.getFixedFont() );
      text.setRows( 20 );
      text.setColumns( 75 );
      text.setEditable( false );

      // First look for the file in the "install" directory.

      String fileName =
         LxSwingResources.rb.getString( 1 );
      // The install directory under the home directory is checked first; filePath is used only
      // when the file is not found there.
      File licenseFile = new File( LxFileUtility.getHomeDir() +
                                   LxSystem.FILE_SEPARATOR +
                                   "install",
                                   fileName );

      // If it is not there, look in the given path.

      if ( !licenseFile.exists() )
      {
         // Try to find the license agreement in the provided file path.
         // If provided path is a directory, use that one.  Otherwise,
         // get the contents of the containing directory.
 
         File f = new File( filePath );
         // A file path is reduced to its parent directory; with no parent, the name alone is
         // resolved against the working directory.
         String licenseFileLoc = (f.isDirectory() ? f.getAbsolutePath() :
                                                    f.getParent());
         licenseFile = new File( licenseFileLoc, fileName );
 
         // Unable to find the license file anywhere.
 
         if ( !licenseFile.exists() )
         {
            // The constructor fails, so no dialog is built when the agreement cannot be found.
            throw new FileNotFoundException(
                         "Cannot locate license agreement file " +
                          fileName );
         }
      }
 
      LxTextFileReader ftr = new LxTextFileReader( licenseFile );
      BufferedReader br = new BufferedReader( ftr );
      String oneLine;

      try
      {
         // readLine strips line endings, so the platform separator is added back after each line.
         while ( (oneLine = br.readLine()) != null )
            text.append( oneLine + LxSystem.LINE_SEPARATOR );

         m_readAgreement = true;
      }
         catch ( IOException e )
         {
            LxLogMgr.logError( "Error reading license agreement file",
                               "LxDisplayLicenseDialog.createMainPanel", null, e );
            // Logged, then rethrown so the caller sees the failure; the finally block still closes
            // the reader.
            throw( e );
         }
         finally
         {
            try
            {
               br.close();
            }
               catch ( IOException io ) {}
         }

      // Puts the caret back at the start so the agreement opens scrolled to the top.
      text.setCaretPosition( 0 );
      JScrollPane scrollText = new JScrollPane( text );
      gb.setConstraints( scrollText, gbc );

      // Add the text panel to the main panel.

      rtn.add( scrollText );

      return( rtn );
   }

   /** Creates the button bar (I Accept and Cancel) for the bottom of the
     * dialog.
     *
     * @return  The created panel.
     */
   private JPanel createBottomButtonPanel()
   {
      // Create the panel with the attached layout manager.

      JPanel rtn = new JPanel( false );
      rtn.setBorder( BorderFactory.createRaisedBevelBorder() );

      // Create the accept and cancel buttons.

      m_acceptButton = new JButton( LxBasicGuiResources.rb.getString( 26 ) );
      rtn.add( m_acceptButton );
      m_cancelButton = new JButton( LxBasicGuiResources.rb.getString( 5 ) );
      rtn.add( m_cancelButton );
      // Cancel is the default button, so pressing Enter declines rather than accepts.
      getRootPane().setDefaultButton( m_cancelButton );

      // Add one listener to them both.

      ButtonListener listener = new ButtonListener();
      m_acceptButton.addActionListener( listener );
      m_cancelButton.addActionListener( listener );

      return( rtn );
   }

   /** Called to show the dialog.
     */
   public void show()
   {
      // Assign the focus.

      if ( !isVisible() )
         m_cancelButton.requestFocus();

      // Display.

      super.show();
   }

   /** Called to see if the user has indicated acceptance of the license
     * agreement and can then proceed.
     *
     * @return  <code>true</code> if the agreement has been accepted, or
     *          <code>false</code> otherwise.
     */
   public final boolean getAcceptance()
   {
      return( m_accept );
   }

   /* Inner Classes ********************************************************/

   /** Listens for the events from the two buttons "I Accept" and "Cancel".
     */
   private class ButtonListener implements ActionListener
   {
      public void actionPerformed( ActionEvent e )
      {
         // Any source other than the accept button means declining.
         if ( (JButton) e.getSource() == m_acceptButton )
            m_accept = true;
            else
               m_accept = false;

         dispose();
      }
   }
}
