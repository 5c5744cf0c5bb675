/*
 * Builds an AWT settings panel for two port numbers and the m_comm_tf string, placed with one
 * GridBagLayout, and ties it to an LxNetCfgData object created with the panel itself. The
 * constructor lays out the widgets and then fills them through loadAllData, and every text edit
 * tells the parent editor the data changed. validateData parses the fields into the data object
 * and runs its validate; on a non-VALID status it hands focus to the offending field through
 * switchingTo. saveData then delegates to the data object's save. The multi-line warning label is
 * static, so the static redraw repaints whichever label the last-built panel created.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.gui.LxSeparator;
import com.alvibex.dpg.gui.LxStopImage;
import com.alvibex.dpg.gui.LxTextFieldInt;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.product.LxProductResources;

import java.awt.Button;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class LxNetCfgGui extends LxBaseCfgGui
{
    /**
     * Owner editor: receives dataModified on every edit and owns the message boxes shown by the
     * *Msg methods.
     */
    private LxCfgEditor       m_parent;
    /**
     * Holds the port and string values between loadAllData, validateData and saveData; its
     * getStatus result drives switchingTo.
     */
    private LxNetCfgData      m_netcfgData;
    
    private TextField         m_traps_tf;
    private TextField         m_gets_tf;
    private TextField         m_comm_tf;
    private Button            m_factDefsButton;
    /**
     * Static, so each new panel replaces it; redraw repaints only the latest one and needs a panel
     * to have been built first, as the field is null until then.
     */
    private static
    LxMultiLineLabel          m_label4;

    /**
     * Last status copied from the data object in switchingTo; starts as VALID.
     */
    int                       m_status = VALID;
    ResourceBundle            m_rb        =
                              LxGuiResources.getBundle ( LxGuiResources.CLASSNAME );

    /**
     * Status codes compared with m_netcfgData.getStatus(): 1 to 3 each name the field to focus,
     * and VALID or any other value falls to the default branch of switchingTo.
     */
    static final int          INVALID_SEND_PORT  = 1;
    static final int          INVALID_LISTEN_PORT  = 2;
    static final int          INVALID_COMM_STR  = 3;
    static final int          VALID  = 4;

    public LxNetCfgGui ( LxCfgEditor parent )
    {
        m_parent = parent;
        // Created before any widget so loadAllData at the end of the constructor has values to
        // read.
        m_netcfgData = new LxNetCfgData ( this );

        Font                  btnFont = LxGuiUtility.getFixedFont();
        // One listener instance is shared by all three text fields.
        TextChangeListener    tcl = new TextChangeListener ( );
        ResourceBundle        rbLxGui = LxGuiResources.getBundle ( LxGuiResources.CLASSNAME );
        GridBagLayout         layout = new GridBagLayout ( );
        GridBagConstraints    gbc = new GridBagConstraints ( );

        setLayout(layout);
        setLayout(layout);

        // buildConstraints sets only position, span and weights, so fill, anchor and ipadx must be
        // set after it, and any value not set again carries over from the previous component.
        // Column 0 holds right-aligned labels and column 1 the left-aligned fields.
        buildConstraints ( gbc, 0, 0, 1, 1, 0, .1);
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHEAST;
        Label label1 = new Label ( rbLxGui.getString ("PrtTraps") );
        layout.setConstraints ( label1, gbc );
        add ( label1 );

        buildConstraints ( gbc, 1, 0, 1, 1, .5, 0.1 );
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHWEST;

        // ipadx widens the field by 12 pixels; it is not reset, so the label at row 1 is also laid
        // out with it.
        gbc.ipadx=12;
        m_traps_tf = new LxTextFieldInt ( 5 );
        m_traps_tf.setFont ( btnFont );
        layout.setConstraints ( m_traps_tf, gbc );
        add(m_traps_tf);
        m_traps_tf.addTextListener ( tcl );

        setLayout(layout);
        buildConstraints ( gbc, 0, 1, 1, 1, 0.00, .1);
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHEAST;
        Label label2 = new Label ( rbLxGui.getString ("PrtGets") );
        layout.setConstraints ( label2, gbc );
        add(label2);

        buildConstraints ( gbc, 1, 1, 1, 1, .5, 0.1 );
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHWEST;

        gbc.ipadx=12;
        m_gets_tf = new LxTextFieldInt ( 5 );
        m_gets_tf.setFont ( btnFont );
        layout.setConstraints ( m_gets_tf, gbc );
        add(m_gets_tf);
        m_gets_tf.addTextListener ( tcl );

        setLayout(layout);
        // Each row's weight is the largest weighty in that row: rows 0 to 5 get .1, .1, .8, 0, 1
        // and .25, so out of a total of 2.25 row 2 takes about 36 percent of spare height and row
        // 4 about 44 percent.
        buildConstraints ( gbc, 0, 2, 1, 1, 0.00, .8);
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHEAST;
        Label label3 = new Label ( rbLxGui.getString ("CommStr") );
        layout.setConstraints ( label3, gbc );
        add(label3);

        buildConstraints ( gbc, 1, 2, 1, 1, 0.5, .1);
        // An ipadx of 102 pads this wider field and stays in effect for the warning label and
        // separator until the button row resets it.
        gbc.ipadx=102;
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHWEST;
        // Plain TextField with 20 columns, since this value is stored as text rather than parsed.
        m_comm_tf = new TextField ( 20 );
        m_comm_tf.setFont ( btnFont );
        layout.setConstraints ( m_comm_tf, gbc );
        add(m_comm_tf);
        m_comm_tf.addTextListener ( tcl );

        // The single token fills the first placeholder of the PrtChgWarn pattern, so prodName
        // holds the whole formatted warning, not just a name.
        Object[]  tokens =
        { LxProductResources.rb.getString( 3 ) };
        String prodName = MessageFormat.format (
                rbLxGui.getString ( "PrtChgWarn" ), tokens );
        // Spans both columns so the warning sits centred under the fields.
        buildConstraints(gbc, 0, 3, 2, 1, 0.00, .00);
        gbc.anchor=GridBagConstraints.CENTER;
        gbc.fill=GridBagConstraints.NONE;

        // The label's width in characters depends on the target platform; only platform -2 gets
        // the 100 variant.
        if(LxPlatform.getTargetPlatform() == -2)
        {
            m_label4 = new LxMultiLineLabel ( prodName, 100 );
            m_label4.setWrapStyleWord(true);
            layout.setConstraints(m_label4, gbc);
            add ( m_label4 );
        }
        else {
            m_label4 = new LxMultiLineLabel ( prodName, 150 );
            m_label4.setWrapStyleWord(true);
            layout.setConstraints(m_label4, gbc);
            add ( m_label4 );
        }

        buildConstraints(gbc, 0, 4, 2, 1, 1, 1);
        // Anchored south so the separator sits at the bottom of its weighted row, just above the
        // button.
        gbc.anchor=GridBagConstraints.SOUTH;
        gbc.fill=GridBagConstraints.HORIZONTAL;
        LxSeparator separator = new LxSeparator( 4 );
        layout.setConstraints(separator, gbc);
        add(separator);

        buildConstraints(gbc, 0, 5, 2, 1, 1, 1);
        gbc.anchor=GridBagConstraints.CENTER;
        gbc.fill=GridBagConstraints.NONE;

        m_factDefsButton = new Button( rbLxGui.getString ("FactDefs") );
        // Overrides the weighty of 1 just set by buildConstraints, giving the button row .25;
        // ipadx goes back to 0 so the button is not padded by the value left from m_comm_tf.
        gbc.weighty=.25;
        gbc.ipadx=0;
        layout.setConstraints(m_factDefsButton, gbc);
        add(m_factDefsButton);

        LxConfigMgr.getString ( "SystemType" );

        // Needs all three fields built, because it copies the data object's values into them.
        loadAllData ( );
        m_factDefsButton.addActionListener ( new ButtonListener() );
    }

    // --------------------------------------------------------------------
    void buildConstraints(GridBagConstraints gbc,
        int gx, int gy, int w, int h, double wx, double wy)
/*
 *  Sets the grid position, size and weights of the constraints
******** */
    {
        // Leaves fill, anchor, ipadx and insets as the caller last set them.
        gbc.gridx      = gx;
        gbc.gridy      = gy;
        gbc.gridwidth  = w;
        gbc.gridheight = h;
        gbc.weightx = wx;
        gbc.weighty = wy;
    }

    // --------------------------------------------------------------------
    protected boolean saveData() {
        // Returns true whatever the data object's save does.
        m_netcfgData.save();
        return true;
    }

    //------------------------   METHOD: redraw   -------------------------
    public static
    void redraw ( )
    {
        m_label4.repaint ( );
    }   // END -- redraw   ----------------------------------------------------

    // --------------------------------------------------------------------
    protected void switchingTo() {
        // The copied status decides which field gets focus; an invalid field also has its text
        // selected so typing replaces it.
        m_status=m_netcfgData.getStatus();

        // set focus, handle invalid values
        switch ( m_status )
        {
        case INVALID_SEND_PORT:
            m_traps_tf.requestFocus();
            m_traps_tf.selectAll();
            break;

        case INVALID_LISTEN_PORT:
            m_gets_tf.requestFocus();
            m_gets_tf.selectAll();
            break;

        case INVALID_COMM_STR:
            m_comm_tf.requestFocus();
            m_comm_tf.selectAll();
            break;

        // VALID and any unknown code focus the first port field without selecting its text.
        default:
            m_traps_tf.requestFocus();
            break;
        }

    }

    // --------------------------------------------------------------------
    protected boolean validateData() {
        boolean ok=true;

        // Fields are checked in order and the first bad port returns at once, so later fields are
        // not copied into the data object. Integer.parseInt rejects empty text, letters and values
        // beyond the int range: an empty m_traps_tf throws NumberFormatException and ends here
        // with false. A negative number parses and is left to validate.
        try {
            m_netcfgData.setSendPort( Integer.parseInt(m_traps_tf.getText()) );
        }
        catch( NumberFormatException ex) {
            LxDebug.out( "Send Port Does Not Contain an Integer" );
            // Both port fields show the same invalid-port message.
            invalidPortMsg();
            m_traps_tf.requestFocus();
            m_traps_tf.selectAll();
            return false;
        }

        try {
            m_netcfgData.setGetPort( Integer.parseInt(m_gets_tf.getText()) );
        }
        catch( NumberFormatException ex) {
            LxDebug.out( "Gets Port Does Not Contain an Integer" );
            invalidPortMsg();
            m_gets_tf.requestFocus();
            m_gets_tf.selectAll();
            return false;
        }


        // Stored as typed; any check on it happens in the data object's validate.
        m_netcfgData.setCommString( m_comm_tf.getText() );

        // switchingTo reads the status again, so it must run before the reset below to focus the
        // field that validate flagged.
        m_netcfgData.validate();
        if( VALID != m_netcfgData.getStatus() ) {
            switchingTo();
            ok=false;
        }
        // Reset on every path so a later switchingTo call focuses m_traps_tf instead of
        // re-selecting an old error field.
        m_netcfgData.setStatus(VALID);

        return ok;
    }

    // --------------------------------------------------------------------
    protected void loadAllData() {
        // load in grid data
        m_traps_tf.setText( String.valueOf( m_netcfgData.getSendPort() ) );
        // Port numbers are shown as decimal text; validateData parses them back.
        m_gets_tf.setText( String.valueOf( m_netcfgData.getGetPort() ) );
        m_comm_tf.setText( m_netcfgData.getCommString() );
    }

    // ----invalidPortMsg---------------------------------------------------
    protected void invalidPortMsg() {
        ResourceBundle      rb;
        LxMessageBox        LxMessBox;
        Image               image;

        // Fetches the GUI bundle and stop image afresh on each call, then builds a box owned by
        // m_parent with the InvPrt and InvSndPrt strings.
        rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        image = LxStopImage.getImage();

        LxMessBox = new LxMessageBox ( m_parent,
                                       rb.getString("InvPrt"),
                                       rb.getString("InvSndPrt"),
                                       1,
                                       1,
                                       image,
                                       true);
        LxMessBox.show();
    }

    // ----portsReversedMsg-------------------------------------------------
    protected void portsReversedMsg() {
        ResourceBundle      rb;
        LxMessageBox        LxMessBox;
        Image               image;

        // Same form as invalidPortMsg, with the InvSndPrtMsg text.
        rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        image = LxStopImage.getImage();

        LxMessBox = new LxMessageBox ( m_parent,
                                       rb.getString("InvPrt"),
                                       rb.getString("InvSndPrtMsg"),
                                       1,
                                       1,
                                       image,
                                       true);
        LxMessBox.show();
    }

    // ----invalidCommStrMsg---------------------------------------------
    protected void invalidCommStrMsg() {
        ResourceBundle      rb;
        LxMessageBox        LxMessBox;
        Image               image;

        // Same form again, with the InvStr and InvComStr strings.
        rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        image = LxStopImage.getImage();
        LxMessBox = new LxMessageBox ( m_parent,
                                       rb.getString("InvStr"),
                                       rb.getString("InvComStr"),
                                       1,
                                       1,
                                       image,
                                       true);
        LxMessBox.show();
    }

    // ======================================================================
    // ---textFieldListener and actionListener classes ---------------------
    private class ButtonListener
    implements ActionListener
    {
        public void actionPerformed (ActionEvent evt)
        {
            // Only the widgets change here; the defaults reach the data object when validateData
            // parses the fields.
            m_traps_tf.setText( String.valueOf(m_netcfgData.getSendFactoryDefault ()) );
            m_gets_tf.setText( String.valueOf(m_netcfgData.getGetFactoryDefault ()) );
            m_comm_tf.setText( m_netcfgData.getCommStringFactoryDefault ());
        }
    } // private class ButtonListener implements ActionListener

    private class TextChangeListener implements TextListener {
        public void textValueChanged(TextEvent arg0) {
            // Any edit in the three fields marks the parent editor's data as modified.
            m_parent.dataModified();
        }
    }
}
