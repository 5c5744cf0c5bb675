/*
 * Builds an AWT panel for the local host name, a poll rate with a units choice, a factory-defaults
 * button and a serial port box, placed with one GridBagLayout whose rows end at each
 * GridBagConstraints.REMAINDER component. Values come from an LxUpsCfgData created with the parent
 * editor, and loadAllData copies them into the widgets. validateData copies the widgets back into
 * that object, runs its validate and adds a check against the mouse port; saveData returns the
 * object's save result. Edits to the rate text, the units choice or the port box notify the parent
 * editor.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.gui.LxCfgSerialPort;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.gui.LxSeparator;
import com.alvibex.dpg.gui.LxTextFieldInt;
import com.alvibex.dpg.i18n.LxGuiResources;

import java.awt.Button;
import java.awt.Choice;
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
import java.util.ResourceBundle;

/* =========================================================================  
 *  class LxUpsCfgGui
 * 
****** */
public class LxUpsCfgGui extends LxBaseCfgGui {
  private LxCfgEditor    m_parent;
  private LxUpsCfgData   m_cfgData;
  /**
   * Shows LxHostCfgData.getName() read-only; this panel never writes it back.
   */
  private TextField      m_hostnameTxtbox;
  private LxTextFieldInt m_pollRateTxtbox; // poll rate text box
  private Choice         m_pollRateUnitsChoice; // poll rate units
  private LxCfgSerialPort m_serPortBox;
  private Button         m_factDefsButton; // factory defaults button
  
  // --------------------------------------------------------------------
  protected LxUpsCfgGui(LxCfgEditor parent) {
    m_parent = parent;
    // The data object loads its values in its constructor, so loadAllData at the end has them
    // ready.
    m_cfgData = new LxUpsCfgData( parent );

    ResourceBundle  rb  = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc= new GridBagConstraints();
    
    setLayout(layout);
    Font btnFont = LxGuiUtility.getFixedFont();

    // hostname
    Label label1 = new Label(rb.getString("LclHostnameLbl"));
    gbc.anchor   = GridBagConstraints.EAST;
    gbc.fill     = GridBagConstraints.NONE;
    gbc.gridx    = 0;
    gbc.gridy    = 0;
    gbc.gridheight=1;
    gbc.gridwidth=1;
    gbc.weightx  = .25;
    gbc.weighty  = .25;
    
    // setConstraints copies the constraints, so the one gbc object can be changed and reused for
    // each component.
    layout.setConstraints(label1, gbc);
    
    add(label1);

    String hostName = LxHostCfgData.getName();
    m_hostnameTxtbox = new TextField(hostName, 30);
    m_hostnameTxtbox.setFont(btnFont);
    m_hostnameTxtbox.setEditable(false);
    gbc.anchor   = GridBagConstraints.WEST;
    gbc.fill     = GridBagConstraints.HORIZONTAL;
    // RELATIVE places the box after the label and REMAINDER makes it the last cell of the row, so
    // the separator starts a new row.
    gbc.gridx    = GridBagConstraints.RELATIVE;
    gbc.gridy    = GridBagConstraints.RELATIVE;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbc.weightx  = .1;

    layout.setConstraints(m_hostnameTxtbox, gbc);
    add(m_hostnameTxtbox);

    LxSeparator separator = new LxSeparator(4);
    gbc.anchor      = GridBagConstraints.CENTER;
    gbc.fill        = GridBagConstraints.HORIZONTAL;
    gbc.gridwidth   = GridBagConstraints.REMAINDER;
    gbc.weighty     = .10;
    layout.setConstraints(separator, gbc);
    add(separator);

    // poll rate
    Label label2 = new Label(rb.getString("UpsPollRtLbl"));
    gbc.anchor     = GridBagConstraints.EAST;
    gbc.fill       = GridBagConstraints.NONE;
    // Back to column 0 for the poll rate row.
    gbc.gridx      = 0;
    gbc.gridwidth  = 1;
    layout.setConstraints( label2, gbc );
    add(label2);

    m_pollRateTxtbox = new LxTextFieldInt("", 4);
    m_pollRateTxtbox.setFont(btnFont);
    gbc.anchor        = GridBagConstraints.WEST;
    gbc.fill          = GridBagConstraints.NONE;
    gbc.gridx         = GridBagConstraints.RELATIVE;
    gbc.gridwidth     = 1;
    // Leaves a 10-pixel gap before the units choice; it is reset to 0 for the next component.
    gbc.insets.right  = 10;
    layout.setConstraints(m_pollRateTxtbox, gbc);
    add(m_pollRateTxtbox);

    m_pollRateUnitsChoice = new Choice();
    m_pollRateUnitsChoice.setFont(btnFont);
    gbc.anchor       = GridBagConstraints.WEST;
    gbc.fill         = GridBagConstraints.NONE;
    gbc.weightx      = .45;
    gbc.insets.right = 0;
    layout.setConstraints(m_pollRateUnitsChoice, gbc);
    add(m_pollRateUnitsChoice);
    // Items are added in m_unitsArray order so the choice index equals the data object's units
    // value, which loadAllData passes to select.
    m_pollRateUnitsChoice.addItem(m_parent.m_unitsArray[0]);
    m_pollRateUnitsChoice.addItem(m_parent.m_unitsArray[1]);

    m_factDefsButton = new Button(rb.getString("FactDefs"));
    gbc.fill         = GridBagConstraints.NONE;
    // The button ends the poll rate row.
    gbc.gridwidth    = GridBagConstraints.REMAINDER;
    gbc.weightx      = .45;
    layout.setConstraints(m_factDefsButton, gbc);
    add(m_factDefsButton); 

    // serial port                                                                      
    Label serPtLab = new Label(rb.getString("UpsSerialPort"));
    gbc.anchor   = GridBagConstraints.NORTHEAST;
    gbc.fill     = GridBagConstraints.NONE;
    gbc.gridx    = 0;
    gbc.gridheight=1;
    gbc.gridwidth=1;
    gbc.weightx  = .25;
    // The label takes no extra height, while the port box, three rows tall, takes weighty .25 and
    // stretches vertically.
    gbc.weighty  = .0;
    
    layout.setConstraints(serPtLab, gbc);
    
    add(serPtLab);

    m_serPortBox = new LxCfgSerialPort();
    gbc.anchor   = GridBagConstraints.NORTHWEST;
    gbc.fill     = GridBagConstraints.VERTICAL;
    gbc.gridx    = GridBagConstraints.RELATIVE;
    gbc.gridwidth=GridBagConstraints.REMAINDER;
    gbc.gridheight=3;
    gbc.weightx  = .1;
    gbc.weighty  = .25;

    layout.setConstraints(m_serPortBox, gbc);
    add(m_serPortBox);
    
    //---- set up the listeners
    TextChangeListener  textListener;
    ChoiceListener      choiceListener;
    ButtonListener      buttonListener;

    textListener   = new TextChangeListener   ( );
    choiceListener = new ChoiceListener       ( );
    buttonListener = new ButtonListener       ( );

    m_pollRateTxtbox.addTextListener(textListener);
    m_pollRateUnitsChoice.addItemListener(choiceListener);
    m_factDefsButton.addActionListener(buttonListener);
    m_serPortBox.addTextListener(textListener);

    //---- load data
    loadAllData();
  }

  // --------------------------------------------------------------------
  protected void loadAllData() {
    // load pollrate
    m_pollRateTxtbox.setText(String.valueOf(m_cfgData.getPollRate()));
    // Selecting by index relies on the item order set in the constructor.
    m_pollRateUnitsChoice.select(m_cfgData.getPollRateUnits());
    m_serPortBox.setText( m_cfgData.getSerialPort() );
  }

  // --------------------------------------------------------------------
  protected void switchingTo() {
    m_pollRateTxtbox.requestFocus();
  }

  // --------------------------------------------------------------------
  protected boolean validateData() {
    // setPollRate's result is not checked here; a parse failure is kept as the invalid state and
    // reported by validate.
    m_cfgData.setPollRate(m_pollRateTxtbox.getText());
    m_cfgData.setSerialPort( m_serPortBox.getText() );
    // Empty text was already stored as 0, so the field is made to show the same value.
    if(m_pollRateTxtbox.getText().length() ==0) m_pollRateTxtbox.setText("0");
    boolean ok= m_cfgData.validate();
    // The mouse-port check runs only after validate passes, so its message never follows one from
    // validate.
    if( ok && m_serPortBox.isMousePortSelected() ) {
      m_parent.errorMessageBox ( "SerPortUseMouse", null );
      ok = false;
    }
    return ok;
  }

  // --------------------------------------------------------------------
  protected boolean saveData() {
    // Returns the data object's save result.
    return m_cfgData.save();
  }

  // ==========================================================================
  // ---textFieldListener and actionListener classes ---------------------
  private class TextChangeListener implements TextListener {
    public void textValueChanged(TextEvent arg0) {
      m_parent.dataModified();
    }
  }

  private class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent evt) {
      // Only the factory-defaults button has this listener; the source check limits the action to
      // that button.
      if ((Button) evt.getSource() == m_factDefsButton)
      {
        // Resets rate and units in the data object. loadAllData then also reloads the port box
        // from the data object, replacing port text not yet passed through validateData.
        m_cfgData.factoryDefaults();
        loadAllData();
        m_parent.dataModified();
        // Returns focus to the poll rate field.
        switchingTo();
      }
    }
  }

  private class ChoiceListener implements ItemListener {
    public void itemStateChanged(ItemEvent evt) {
      Choice cb = (Choice)evt.getSource();
      String select = (String)evt.getItem();

      if(cb == m_pollRateUnitsChoice) {
        for(int i=0; i<m_parent.m_unitsArray.length; i++) {
          if(select.equals(m_parent.m_unitsArray[i])) {
            // The current text is first stored using the old units, then the units change and the
            // text is redisplayed in the new ones. "2" minutes is stored as 120 seconds and shows
            // as 120; switching 90 seconds to minutes shows 1 while 90 stays stored. If the text
            // does not parse, the previously stored rate is shown in the new units.
            m_cfgData.setPollRate(m_pollRateTxtbox.getText());
            m_cfgData.setPollRateUnits(i);
            m_pollRateTxtbox.setText(String.valueOf(m_cfgData.getPollRate()));
            break;
          }
        }
      }

      // Any item change marks the parent editor's data as modified.
      m_parent.dataModified();
    }
  }
}
