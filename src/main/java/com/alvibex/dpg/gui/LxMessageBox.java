package com.alvibex.dpg.gui;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

//////////////////////////////////////////////////////////////////////////////
// LxMessageBox
//
// Modal dialog that shows a message and provides several buttons of the
// caller's choice.
//
//////////////////////////////////////////////////////////////////////////////
public class LxMessageBox
    extends Dialog
    implements ActionListener {
    // Public constants.

    // Message types.
    public final static int TYPE_NOBUTTONS        = 0;
    /**
     * addButtons adds buttons only for the listed values. Any other value gets no buttons, but
     * unlike TYPE_NOBUTTONS it still gets the separator and the 130 pixel minimum height.
     */
    public final static int TYPE_OK               = 1;
    public final static int TYPE_OK_CANCEL        = 2;
    public final static int TYPE_YES_NO           = 3;
    public final static int TYPE_YES_NO_CANCEL    = 4;
    public final static int TYPE_CANCEL           = 5;

    // Button codes.
    public final static int BTN_UNKNOWN = -1;  // Used to specify "no default button"
    /**
     * Button codes are not array positions. m_defBtnIdx and m_btnSelected hold indexes 0 to
     * MAX_BUTTONS - 1 into m_buttons and reuse BTN_UNKNOWN (-1) to mean none; getButton() maps an
     * index back to its code.
     */
    public final static int BTN_OK      = 1;
    public final static int BTN_CANCEL  = 2;
    public final static int BTN_YES     = 3;
    public final static int BTN_NO      = 4;

    // Private instance variables.

    private final static int  INSET = 5;
    /**
     * The largest button count any type produces: TYPE_YES_NO_CANCEL fills indexes 0 to 2 with
     * Yes, No and Cancel.
     */
    private final static int  MAX_BUTTONS = 3;
    private   Frame       m_parent;     // Parent frame of this modal dialog
    private   String      m_message;    // Message displayed on dialog
    private   int         m_type;       // Message type (e.g., OK, YES/NO, etc.)
    private   int         m_defBtnIdx;  // Default button's index into m_buttons array
    private   Image       m_image;      // Image on the left side of message
    private   Insets      m_insets;     // Dialog's insets
    private   Panel       m_msgPanel;   // Panel containing the image and message
    private   Panel       m_btnPanel;   // Panel containing the buttons
    protected Button[]    m_buttons     // List of buttons
                  = new Button[MAX_BUTTONS];
    /**
     * Parallel to m_buttons: slot i holds the code of m_buttons[i]. Slots past the last added
     * button keep 0, which matches no BTN_ code.
     */
    private   int[]       m_btnCodes    // Button codes (BTN_XXX) for m_buttons
                  = new int[MAX_BUTTONS];
    /**
     * An index into m_buttons, not a BTN_ code. It is BTN_UNKNOWN when no button has been pressed
     * since construction or the last show().
     */
    protected int         m_btnSelected;// Index of selected button

    private static final String s_nameRoot = "LxMessageBox";
    /**
     * Shared by all instances and incremented once per construction, giving component names
     * LxMessageBox0, LxMessageBox1 and so on.
     */
    private static int          s_nameCounter = 0;

    // Public constructors.

    //////////////////////////////////////////////////////////////////////////
    // LxMessageBox (constructor, 3 parameters)
    //
    // Constructs a modal dialog box with the text of the message displayed
    // along with a default information icon.
    //
    // Parameters:
    //  Frame parent: Parent frame of this dialog.  Must not be null.
    //  String title: Title displayed in title bar.  Must not be null.
    //  String message: Message to be displayed.  Must not be null.
    //////////////////////////////////////////////////////////////////////////
    public LxMessageBox(Frame parent, String title, String message) {
        // Modal, with a single OK button that is also the default.
        this(parent, title, message, TYPE_OK, BTN_OK, LxInformationImage.getImage());
    }

    //////////////////////////////////////////////////////////////////////////
    // LxMessageBox (constructor, 4 parameters)
    //
    // Constructs a modeless or modal dialog box with the text of the message
    // displayed along with a default information icon.
    //
    // Parameters:
    //  Frame parent: Parent frame of this dialog.  Must not be null.
    //  String title: Title displayed in title bar.  Must not be null.
    //  String message: Message to be displayed.  Must not be null.
    //  boolean modal: Dialog is modal if true and modeless if false.
    //    See Javadoc for java.awt.Dialog's super(boolean modal)
    //    constructor for more information.
    //////////////////////////////////////////////////////////////////////////
    public LxMessageBox(Frame parent, String title, String message, boolean modal) {
        // Same single default OK button as above; only the modality is chosen by the caller.
        this(parent, title, message, TYPE_OK, BTN_OK, LxInformationImage.getImage(), modal);
    }

    //////////////////////////////////////////////////////////////////////////
    // LxMessageBox (constructor, 6 parameters)
    //
    // Constructs a modal dialog box with the text of the message displayed
    // along with a specified icon.
    //
    // Parameters:
    //  Frame parent: Parent frame of this dialog.  Must not be null.
    //  String title: Title displayed in title bar.  Must not be null.
    //  String message: Message to be displayed.  Must not be null.
    //  int type: Message types.  Valid values are:
    //    TYPE_NOBUTTONS       - No buttons
    //    TYPE_OK              - OK
    //    TYPE_OK_CANCEL       - OK and Cancel
    //    TYPE_YES_NO          - Yes and No
    //    TYPE_YES_NO_CANCEL   - Yes, No, and Cancel
    //    TYPE_CANCEL          - Cancel
    //  int defaultButton: Which button (if any) to highlight as the default.
    //    Valid values are:
    //      BTN_UNKNOWN (none), BTN_OK, BTN_CANCEL, BTN_YES, BTN_NO
    //  Image image: Image to be displayed on the left of the message.
    //////////////////////////////////////////////////////////////////////////
    public LxMessageBox(Frame parent, String title, String message, int type, int defaultButton, Image image) {
        // Always modal here. doModal() also forces modality whichever constructor was used.
        this (parent, title, message, type, defaultButton, image, true);
    }

    //////////////////////////////////////////////////////////////////////////
    // LxMessageBox (constructor, 7 parameters)
    //
    // Constructs a modeless or modal dialog box with the text of the message
    // displayed along with a specified icon.
    //
    // Parameters:
    //  Frame parent: Parent frame of this dialog.  Must not be null.
    //  String title: Title displayed in title bar.  Must not be null.
    //  String message: Message to be displayed.  Must not be null.
    //  int type: Message types.  Valid values are:
    //    TYPE_NOBUTTONS      - No buttons
    //    TYPE_OK             - OK
    //    TYPE_OK_CANCEL      - OK and Cancel
    //    TYPE_YES_NO         - Yes and No
    //    TYPE_YES_NO_CANCEL  - Yes, No, and Cancel
    //    TYPE_CANCEL         - Cancel
    //  int defaultButton: Which button (if any) to highlight as the default.
    //    Valid values are:
    //      BTN_UNKNOWN (none), BTN_OK, BTN_CANCEL, BTN_YES, BTN_NO
    //  Image image: Image to be displayed on the left of the message.
    //  boolean modal: Dialog is modal if true and modeless if false.
    //    See Javadoc for java.awt.Dialog's super(boolean modal)
    //    constructor for more information.
    //////////////////////////////////////////////////////////////////////////
    public LxMessageBox(Frame parent, String title, String message, int type, int defaultButton, Image image, boolean modal) {
        super(parent, title, modal);

        // Checked only after the Dialog is built, because the call to super must come first in a
        // Java constructor.
        LxDebug.ASSERT(parent  != null);
        LxDebug.ASSERT(title   != null);
        LxDebug.ASSERT(message != null);

        // Horizontal gap 10, and a vertical gap of INSET (5) between the message panel in the
        // center and the button panel below it.
        setLayout(new BorderLayout(10, INSET));

        setName(s_nameRoot + s_nameCounter++);

        // Save the parameter values in instance variables.
        m_parent   = parent;
        m_message  = message;
        m_type     = type;
        m_image    = image;

        m_btnSelected = BTN_UNKNOWN;

        // Construct the panel containing the image (to the left) and the
        // text message (to the right).
        m_msgPanel = new Panel();
        m_msgPanel.setLayout(new BorderLayout(INSET, INSET));
        add(m_msgPanel, BorderLayout.CENTER);

        // If an image was passed, then put it on the left.
        if (m_image != null) {
            LxImageCanvas imageCanvas = new LxImageCanvas(m_image);
            m_msgPanel.add(imageCanvas, BorderLayout.WEST);
        }

        // Put the message in the center.
        m_msgPanel.add(createTextLabel(message), BorderLayout.CENTER);

        // Put a horizontal separator on the bottom.
        if (m_type != TYPE_NOBUTTONS) {
            // The separator is added only when buttons follow it, so a TYPE_NOBUTTONS box has no
            // bottom edge on its message panel.
            LxSeparator separator = new LxSeparator(4);
            m_msgPanel.add(separator, BorderLayout.SOUTH);
        }

        // Below the message panel, create a panel for the buttons.
        m_btnPanel = new Panel();
        // Buttons are centered with 2 * INSET * 2 = 20 pixels between them and no vertical gap.
        m_btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 2 * INSET * 2, 0));
        // Must come after m_type is assigned and m_btnPanel is created, since addButtons reads the
        // one and fills the other.
        addButtons(defaultButton);
        add(m_btnPanel, BorderLayout.SOUTH);

        // The title-bar close button ends a modal box as a press of no button would; a modeless
        // one (e.g. a progress box with no buttons) stays until its caller disposes it.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                if (isModal()) {
                    dispose();
                }
            }
        });

        // Packing first gives the dialog its size, which centering on the parent needs.
        pack();

        // Center the dialog box on the parent.
        LxGuiUtility.centerWindowOnWindow(this, m_parent);
    }

    //////////////////////////////////////////////////////////////////////////
    // paramString
    //
    // Return a string indicating the current state of the message box for
    // debug purposes.
    //
    // Returns: A String indicating the current state of the message box for
    // debug purposes.
    //////////////////////////////////////////////////////////////////////////
    public String paramString() {
        // m_defBtnIdx is an index, so it is translated through m_btnCodes to print the button
        // code. For example, TYPE_YES_NO with No as default prints defButton=4.
        return (super.paramString() +
            ",type="     + m_type +
            ",defButton=" + (m_defBtnIdx == BTN_UNKNOWN ? "none" : "" + m_btnCodes[m_defBtnIdx]) +
            ",message=\"" + m_message + "\"");
    }


    //////////////////////////////////////////////////////////////////////////
    // getPreferredSize
    //
    // Return the preferred size of this message box.
    //
    // Returns: The preferred size of this message box.
    //////////////////////////////////////////////////////////////////////////
    public Dimension getPreferredSize() {
        // Ask parent class for preferred size.
        Dimension preferredSize = super.getPreferredSize();

        // Any width under 240 becomes 240. Any height under 130 becomes 130, or 90 when the box
        // has no buttons. For example, a measured 200 x 60 becomes 240 x 130 with buttons and 240
        // x 90 without. Larger sizes pass through unchanged.
        preferredSize.width  = preferredSize.width  < 240 ? 240 : preferredSize.width;
        // Height depends on whether the message box has buttons or not.
        preferredSize.height = preferredSize.height < 130 ? (m_type == TYPE_NOBUTTONS ? 90 : 130)  : preferredSize.height;

        return( preferredSize );
    }


    //////////////////////////////////////////////////////////////////////////
    // getInsets
    //
    // Return the insets of this message box.
    //
    // Returns: The insets of this message box.
    //////////////////////////////////////////////////////////////////////////
    public Insets getInsets() {
        // Computed on the first call and reused afterwards: the frame insets reported at that
        // moment plus INSET (5) on every side, so a top inset of 23 becomes 28.
        if (m_insets == null) {
            // Query parent class for insets.
            Insets parentInsets = super.getInsets();
            m_insets = new Insets(parentInsets.top    + INSET,
                                  parentInsets.left   + INSET,
                                  parentInsets.bottom + INSET,
                                  parentInsets.right  + INSET);
        }

        return( m_insets );
    }


    //////////////////////////////////////////////////////////////////////////
    // setResizable
    //
    // Overridden to keep message boxes from being resizable; the requested
    // value is ignored.
    //
    // Parameters:
    //  boolean resizable: Flag indicating whether to make the message box
    //    resizable (true) or not (false).
    //////////////////////////////////////////////////////////////////////////
    public void setResizable(boolean resizable) {
        // We do not allow the message box to be resized.
    }


    //////////////////////////////////////////////////////////////////////////
    // doModal
    //
    // Set the message box to modal and show it.
    //
    // Returns: BTN_OK if OK button pressed, BTN_CANCEL if Cancel button
    // pressed, BTN_YES if Yes button pressed, or BTN_NO if No button pressed.
    // -1 if no button was pressed.
    //////////////////////////////////////////////////////////////////////////
    public int doModal() {
        // For a modal dialog, setVisible(true) returns only after the dialog is hidden or
        // disposed, which actionPerformed does on any button press and the title-bar close
        // without one. The selection read next is therefore final.
        setModal(true);
        setVisible(true);

        return( getButton() );
    }


    //////////////////////////////////////////////////////////////////////////
    // show (overridden version of base class)
    //
    // Set focus to the default button (if any) and display the message box.
    //
    // Normally, callers display message boxes by using the doModal() method,
    // but this method can be used to display a non-modal message box.
    // getButton() then returns one of the button code constants listed above
    // (e.g., BTN_OK) to tell which button was pressed, or BTN_UNKNOWN if the
    // message box was closed without selecting a button.
    //////////////////////////////////////////////////////////////////////////
    public void show() {
        // Cleared on each display, so a box shown again reports BTN_UNKNOWN unless a button is
        // pressed this time.
        m_btnSelected = BTN_UNKNOWN;

        // Set current focus to default button.
        if (m_defBtnIdx != BTN_UNKNOWN) {
            // m_defBtnIdx is an index into m_buttons, and BTN_UNKNOWN means no default was
            // requested.
            LxGuiUtility.requestFocus(m_buttons[m_defBtnIdx]);
        }

        // Set correct dimension for this dialog.
        pack();

        super.show();
    }

    //////////////////////////////////////////////////////////////////////////
    // getButton
    //
    // Return the code of the button that was pressed (one of the
    // BTN_xxx constants listed above).
    //
    // Returns: The code of the button that was pressed (one of the BTN_xxx
    // constants listed above).
    //////////////////////////////////////////////////////////////////////////
    public int getButton() {
        // Maps the stored index to its BTN_ code; BTN_UNKNOWN passes through unchanged.
        return (m_btnSelected != BTN_UNKNOWN ? m_btnCodes[m_btnSelected] : BTN_UNKNOWN);
    }

    // Private helper methods.

    //////////////////////////////////////////////////////////////////////////
    // addButtons
    //
    // Add the appropriate buttons depending on the m_type data member set by
    // the constructor.
    //
    // Parameters:
    //    int defaultButton: Which button (if any) to highlight as the default.
    //    Valid values are:
    //      BTN_UNKNOWN (none), BTN_OK, BTN_CANCEL, BTN_YES, BTN_NO
    //////////////////////////////////////////////////////////////////////////
    private void addButtons(int defaultButton) {
      // Button captions come from this bundle under the keys OK, Yes, No and Cancel.
      ResourceBundle resources = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);

      int buttonIndex = 0;

      // Default to the first button unless no default button was requested.
      m_defBtnIdx = (defaultButton == BTN_UNKNOWN ? BTN_UNKNOWN : 0);

      // The order is fixed: OK, or Yes then No, always comes before Cancel. Cancel therefore sits
      // at index 0 for TYPE_CANCEL, 1 for TYPE_OK_CANCEL and 2 for TYPE_YES_NO_CANCEL.
      if (m_type == TYPE_OK || m_type == TYPE_OK_CANCEL) {
          m_buttons[buttonIndex] = new Button(resources.getString("OK"));
          m_btnCodes[buttonIndex] = LxMessageBox.BTN_OK;
          m_btnPanel.add(m_buttons[buttonIndex]);
          m_buttons[buttonIndex].addActionListener(this);

          // If this is the default button, then remember that.
          if (defaultButton == BTN_OK) {
              m_defBtnIdx = buttonIndex;
          }
          ++buttonIndex;
      }
      else if (m_type == TYPE_YES_NO || m_type == TYPE_YES_NO_CANCEL) {
          m_buttons[buttonIndex] = new Button(resources.getString("Yes"));
          m_btnCodes[buttonIndex] = LxMessageBox.BTN_YES;
          m_btnPanel.add(m_buttons[buttonIndex]);
          m_buttons[buttonIndex].addActionListener(this);

          // If this is the default button, then remember that.
          if (defaultButton == BTN_YES) {
              m_defBtnIdx = buttonIndex;
          }
          ++buttonIndex;
          m_buttons[buttonIndex] = new Button(resources.getString("No"));
          m_btnCodes[buttonIndex] = LxMessageBox.BTN_NO;
          m_btnPanel.add(m_buttons[buttonIndex]);
          m_buttons[buttonIndex].addActionListener(this);

          // If this is the default button, then remember that.
          if (defaultButton == BTN_NO) {
              m_defBtnIdx = buttonIndex;
          }
          ++buttonIndex;
      }

      // We do not fill the buttons array if the TYPE_NOBUTTONS constant
      // was passed since the m_buttons array is already all null.

      if (m_type == TYPE_CANCEL || m_type == TYPE_OK_CANCEL || m_type == TYPE_YES_NO_CANCEL) {
          m_buttons[buttonIndex] = new Button(resources.getString("Cancel"));
          m_btnCodes[buttonIndex] = LxMessageBox.BTN_CANCEL;
          m_btnPanel.add(m_buttons[buttonIndex]);
          m_buttons[buttonIndex].addActionListener(this);

          // If this is the default button, then remember that.
          if (defaultButton == BTN_CANCEL) {
              m_defBtnIdx = buttonIndex;
          }
          ++buttonIndex;
      }
    }


    //////////////////////////////////////////////////////////////////////////
    // createTextLabel
    //
    // Create and return the message label.  This method can be overridden
    // in a derived class to customize the label.
    //
    // Returns: The message label.
    //////////////////////////////////////////////////////////////////////////
    protected Component createTextLabel(String message) {
        // Called from the constructor, so an override runs before a subclass's own field
        // initializers and constructor body and must not rely on them.
        LxMultiLineLabel lines = new LxMultiLineLabel(message, 50);

        lines.setWrapStyleWord(true);

        return( lines );
    }

    //////////////////////////////////////////////////////////////////////////
    // actionPerformed
    //
    // Called when one of our buttons is pressed.
    //
    // Parameters:
    //  ActionEvent event: Event to process.
    //////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event) {
        // The buttons created in addButtons register this listener, so the source is expected to
        // be a Button.
        Button button = (Button) event.getSource();

        for (int index = 0; index < m_buttons.length; ++index) {
            // Buttons are matched by identity, and empty slots are skipped. A source that is not
            // found leaves m_btnSelected unchanged, and the box still closes.
            if (m_buttons[index] != null && button == m_buttons[index]) {
                // User selected button # index.
                m_btnSelected = index;
                break;
            }
        }

        // Any press closes the box, which also ends the wait inside doModal().
        dispose();
    }


    //////////////////////////////////////////////////////////////////////////
    // getButton
    //
    // Get the specified button.  This method can be called by a derived class
    // to eventually customize the message box button.
    //
    // Parameters:
    //  int btnCode: Button code to identify the button.  Valid values are:
    //    BTN_OK     - Ok button
    //    BTN_CANCEL - Cancel button
    //    BTN_YES    - Yes button
    //    BTN_NO     - No button
    //
    // Returns: The button component or null if the btnCode parameter is not
    // part of this message box.
    //////////////////////////////////////////////////////////////////////////
    final protected Component getButton(int btnCode) {
        // Codes are unique within one box, so the first match is the only one. BTN_UNKNOWN is
        // never stored, so asking for it yields null.
        for (int index = 0; index < m_btnCodes.length; ++index) {
            if (m_btnCodes[index] == btnCode) {
                return( m_buttons[index] );
            }
        }

        return( null );
    }
}
