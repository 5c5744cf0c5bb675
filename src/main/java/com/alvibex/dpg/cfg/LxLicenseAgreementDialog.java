/*
 * Shows license text in a modal dialog with Accept and Cancel buttons and reports which button was
 * pressed. Callers load the text with readinLicense and then show the dialog; because the dialog
 * is modal, showing it blocks until a button disposes it. After that, getValue returns true only
 * if Accept closed it.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxSeparator;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.util.LxFileUtils;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ResourceBundle;

/**
 * Provides a dialog for viewing the license agreement.
 */
public class LxLicenseAgreementDialog extends Dialog {

    Frame           m_parent;          // Parent Frame

    private Button  m_acceptButton;
    private Button  m_cancelButton;
    private TextArea m_textArea;       // The text area with the license text
    /**
     * False by default and set only by the two button listeners, so it stays false unless Accept
     * is pressed.
     */
    private boolean m_value;
    ResourceBundle  m_rb = LxGuiResources.getBundle( LxGuiResources.CLASSNAME );


    /**
     * Constructor. Dialog is sized.
     *
     * @param parent The invoking Frame.
     */
    public LxLicenseAgreementDialog( Frame parent ) {

        super( parent );

        m_parent = parent;

        setName( "LxLicenseAgreementDialog" );
        setTitle( m_rb.getString( "Licenses" ) );
        setResizable( true );

        setModal( true );
        // pack() at the end of the constructor replaces this size.
        setSize( 15, 20 );

        Font fixedFont = LxGuiUtility.getFixedFont();

        GridBagLayout gridbag       = new GridBagLayout();
        GridBagConstraints gbc      = new GridBagConstraints();
        setLayout( gridbag );


        gbc.insets.top      = 5;
        gbc.insets.bottom   = 5;
        gbc.insets.left     = 5;
        gbc.insets.right    = 5;

        // TextArea gbc
        buildConstraints( gbc, 0, 0, 2, 1, 0.5, 0.7 );

        // The text area spans columns 0 and 1 and takes most of the extra height, with weighty 0.7
        // against 0.1 for the other rows. It is read-only and gets its text only from
        // readinLicense.
        m_textArea = new TextArea( "", 20, 75 );
        m_textArea.setFont( fixedFont );
        m_textArea.setEditable( false );
        gbc.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints( m_textArea, gbc );
        this.add( m_textArea );

        // separator gbc
        buildConstraints( gbc, 0, 1, 3, 1, 0.0, 0.1 );

        gbc.fill = GridBagConstraints.HORIZONTAL;
        LxSeparator sep = new LxSeparator( 4 );
        gridbag.setConstraints( sep, gbc );
        this.add( sep );

        // Accept button gbc
        buildConstraints( gbc, 0, 2, 1, 1, 0.2, 0.1 );

        m_acceptButton  = new Button( m_rb.getString( "Accept" ) );

        gbc.fill   = GridBagConstraints.NONE;
        // Accept is anchored east in column 0 and Cancel west in column 1, so the two buttons meet
        // in the middle of the dialog.
        gbc.anchor = GridBagConstraints.EAST;
        gridbag.setConstraints( m_acceptButton, gbc );
        this.add( m_acceptButton );

        // Cancel button gbc
        buildConstraints( gbc, 1, 2, 1, 1, 0.2, 0.1 );

        m_cancelButton  = new Button( m_rb.getString( "Cancel" ) );
        gbc.fill   = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints( m_cancelButton, gbc );
        this.add( m_cancelButton );

        // Now add the listeners
        m_cancelButton.addActionListener( new CancelButtonListener() );
        m_acceptButton.addActionListener( new AcceptButtonListener() );

        // Lastly, set the size of the dialog to the preferred size
        pack();

        LxGuiUtility.centerWindowOnWindow( this, m_parent );
    }


    /**
     * Sets only position, span and weights; fill, anchor and insets carry over from earlier uses
     * of gbc, which is why each caller sets fill, and the buttons also set anchor, right after
     * this call.
     */
    void buildConstraints(GridBagConstraints gbc, int gx, int gy, int gwidth,
        int gheight, double wx, double wy) {
        gbc.gridx       = gx;
        gbc.gridy       = gy;
        gbc.gridwidth   = gwidth;
        gbc.gridheight  = gheight;
        gbc.weightx     = wx;
        gbc.weighty     = wy;
    }


    /**
     * Read in the license file
     *
     * @param  file  The file object of the binary being executed
     * @return       The status of this operation, 'true' if successful
     */
    public boolean readinLicense( File file ) {

        // Looks first for the file named by the licAgrNm resource in an Install folder under
        // getM1Home. If that file is missing, it falls back to the folder holding the given file,
        // or to the folder above when that parent is not a directory. Lines are read as
        // ISO-8859-1, and each is appended to the text area with a newline, so calling this twice
        // shows the text twice.
        FileInputStream stream;
        InputStreamReader reader;
        BufferedReader lineByLine;
        String line;

        String licFileName = m_rb.getString( "licAgrNm" );
        File licenseFile = new File( LxFileUtils.getM1Home() +
            LxSystem.FILE_SEPARATOR + "Install", licFileName );

        if( !licenseFile.exists() ) {

            File temp = new File( file.getParent() );
            String path;

            if( temp.isDirectory() ) {
                path = temp.getAbsolutePath();
            } else {
                path = temp.getParent();
            }

            licenseFile = new File( path, licFileName );
        }

        try {

            stream = new FileInputStream( licenseFile );
            reader = new InputStreamReader( stream, "ISO-8859-1" );
            lineByLine = new BufferedReader( reader );

            // Read file line-by-line
            while( (line = lineByLine.readLine()) != null ) {
                m_textArea.append( line );
                m_textArea.append( "\n" );
            }

            lineByLine.close();

        } catch( FileNotFoundException e ) {
            // A failed open or read is logged and reported as false, and any text already appended
            // stays in the area.
            LxLogMgr.logException( e );
            return false;
        } catch( IOException e ) {
            LxLogMgr.logException( e );
            return false;
        }

        // Moving the caret to 0 shows the start of the text rather than the end reached by
        // appending.
        m_textArea.setCaretPosition( 0 );
        return true;
    }


    /**
     * Returns the value
     *
     * @return      The value of this object
     */
    public boolean getValue() {
        return m_value;
    }


    private class AcceptButtonListener implements ActionListener {
        @Override
        public void actionPerformed( ActionEvent e ) {
            m_value = true;
            // dispose closes the modal dialog, which returns control to the code that showed it so
            // that code can read getValue.
            dispose();
        }
    }


    private class CancelButtonListener implements ActionListener {
        @Override
        public void actionPerformed( ActionEvent e ) {
            m_value = false;
            dispose();
        }
    }
}
