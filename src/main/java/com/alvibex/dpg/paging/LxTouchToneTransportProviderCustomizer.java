/*
 * Builds the Swing panel for editing a touch-tone provider: a name field, a read-only type field,
 * and a bordered section with a heading, an explanatory text and four fixed-font fields for the
 * dial settings. Every editable field is seeded from the bean when initialize runs, then gets a
 * document listener from the base customizer, keyed by the same property name that the provider's
 * setters fire. The name field also gets a text validator registered as a vetoable change
 * listener. getBean is the typed view of the customized object that initialize reads from.
 */
package com.alvibex.dpg.paging;

import com.alvibex.dpg.beans.LxBaseCustomizer;
import com.alvibex.dpg.beans.LxBaseValidatingCustomizer;
import com.alvibex.dpg.i18n.LxAddressBookResources;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.swing.LxDecoratedComponent;
import com.alvibex.dpg.swing.LxMultiLineLabel;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Bean customizer for the LxTouchToneTransportProvider object.
 */
public class LxTouchToneTransportProviderCustomizer extends LxBaseValidatingCustomizer
{
  /**
   * Kept as fields so each one can be tied to its own property listener at the end of initialize.
   */
  private JTextField       m_name;
  private JTextField       m_phoneNumber;
  private JTextField       m_phoneNumberCmd;
  private JTextField       m_pagerIdCmd;
  private JTextField       m_numericMsgCmd;


  /**
   *  Initializes the GUI.
   */
  protected synchronized void initialize()
  {
    super.initialize();

    // initialize reads from getBean, so the object being customized has to be set before this
    // runs.
    m_name = new JTextField(getBean().getName(), 20);
    LxDecoratedComponent nameField = new LxDecoratedComponent(m_name,
      LxSwingResources.rb.getString(22) + " ", "North");

    // The anonymous subclass reports itself as not focus-traversable, so tabbing skips the
    // read-only type field.
    JTextField classDisplayName = new JTextField(getBean().getClassDisplayName(), 30)
    {
      public boolean isFocusTraversable()
      {
        return false;
      }
    };

    classDisplayName.setEditable(false);
    classDisplayName.setEnabled(false);

    LxDecoratedComponent typeField =
            new LxDecoratedComponent(classDisplayName,
                    LxAddressBookResources.rb.getString(34), "North");

    m_phoneNumber = new JTextField(getBean().getPhoneNumber(), 20);
    // The dial settings use a fixed-width font so commas, digits and symbols in dial strings line
    // up and stay easy to read.
    m_phoneNumber.setFont(LxSwingUtility.getFixedFont());
    LxDecoratedComponent phoneNumberField = new LxDecoratedComponent(m_phoneNumber,
      LxAddressBookResources.rb.getString(37), "North");

    m_phoneNumberCmd = new JTextField(getBean().getPhoneNumberCmd(), 20);
    m_phoneNumberCmd.setFont(LxSwingUtility.getFixedFont());
    LxDecoratedComponent phoneNumberCmdField = new LxDecoratedComponent(m_phoneNumberCmd,
      LxAddressBookResources.rb.getString(59), "North");

    m_pagerIdCmd = new JTextField(getBean().getPagerIdCmd(), 20);
    m_pagerIdCmd.setFont(LxSwingUtility.getFixedFont());
    LxDecoratedComponent pagerIdCmdField = new LxDecoratedComponent(m_pagerIdCmd,
      LxAddressBookResources.rb.getString(60), "North");

    m_numericMsgCmd = new JTextField(getBean().getNumericMsgCmd(), 20);
    m_numericMsgCmd.setFont(LxSwingUtility.getFixedFont());
    LxDecoratedComponent numericMsgCmdField = new LxDecoratedComponent(m_numericMsgCmd,
      LxAddressBookResources.rb.getString(61), "North");

    JLabel touchTonePageInfoLabel = new JLabel("<html><u>"
      + LxAddressBookResources.rb.getString(57) + "</u>");

    LxMultiLineLabel touchTonePageInfoMessage =
      new LxMultiLineLabel(LxAddressBookResources.rb.getString(58), 30);

    JPanel touchTonePageInfoPanel = new JPanel(new GridBagLayout());
    touchTonePageInfoPanel.setBorder(BorderFactory.createEtchedBorder());

    // One constraints object is reused and changed between adds; this works because GridBagLayout
    // stores a copy of the constraints for each component added.
    GridBagConstraints constraints = new GridBagConstraints();

    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // REMAINDER puts every component on its own row, giving a single column.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(5,8,0,8);
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;

    touchTonePageInfoPanel.add(touchTonePageInfoLabel, constraints);

    // Heading and explanation sit close together, with a 10-pixel gap before the first field.
    constraints.insets.top = 0;
    constraints.insets.bottom = 10;
    touchTonePageInfoPanel.add(touchTonePageInfoMessage, constraints);

    // The input rows stretch to the panel width, and the last row gets a bit more space below it.
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets.top = 5;
    constraints.insets.bottom = 5;
    touchTonePageInfoPanel.add(phoneNumberField, constraints);
    touchTonePageInfoPanel.add(phoneNumberCmdField, constraints);
    touchTonePageInfoPanel.add(pagerIdCmdField, constraints);
    constraints.insets.bottom = 8;
    touchTonePageInfoPanel.add(numericMsgCmdField, constraints);

    // The outer layout reuses the same constraints, so every inset is reset here; left and right
    // were still 8 from the inner panel.
    setLayout(new GridBagLayout());

    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weighty = 0.0;
    constraints.weightx = 0.0;
    constraints.insets.top = 5;
    constraints.insets.left = 5;
    constraints.insets.bottom = 5;
    constraints.insets.right = 5;

    add(nameField, constraints);
    // The type field sits directly under the name field with no top gap.
    constraints.insets.top = 0;
    add(typeField, constraints);
    constraints.insets.top = 5;
    add(touchTonePageInfoPanel, constraints);

    m_name.getDocument().addDocumentListener(
      new LxBaseCustomizer.LxConditionalUpdateDocumentListener("name", m_name));
    // Only the name field gets a validator; the four dial-setting fields are listened to but not
    // validated here.
    addVetoableChangeListener(new LxBaseCustomizer.LxTextValidator("name", m_name));

    m_phoneNumber.getDocument().addDocumentListener(
      new LxBaseCustomizer.LxConditionalUpdateDocumentListener(LxTouchToneTransportProvider.PHONE_NUMBER_PROPNAME, m_phoneNumber));
      
    m_phoneNumberCmd.getDocument().addDocumentListener(
      new LxBaseCustomizer.LxConditionalUpdateDocumentListener(LxTouchToneTransportProvider.PHONE_NUMBER_CMD_PROPNAME, m_phoneNumberCmd));
      
    m_pagerIdCmd.getDocument().addDocumentListener(
      new LxBaseCustomizer.LxConditionalUpdateDocumentListener(LxTouchToneTransportProvider.PAGER_ID_CMD_PROPNAME, m_pagerIdCmd));
      
    m_numericMsgCmd.getDocument().addDocumentListener(
      new LxBaseCustomizer.LxConditionalUpdateDocumentListener(LxTouchToneTransportProvider.NUMERIC_MSG_CMD_PROPNAME, m_numericMsgCmd));
  }


  /**
   *  Convenience property used to access the bean being customized.
   */
  protected final LxTouchToneTransportProvider getBean()
  {
    // Throws ClassCastException if this customizer is given any object other than a touch-tone
    // provider.
    return (LxTouchToneTransportProvider) getObject();
  }
}
