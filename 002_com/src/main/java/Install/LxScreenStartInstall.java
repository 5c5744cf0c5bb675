/*
 * Builds the installer's confirmation screen, which shows a summary of the install about to run
 * and offers Back, Install and Cancel. initiate formats the summary template with placeholder
 * arguments into a multi-line label. showScreen rebuilds that text from the current install
 * configuration each time the screen is shown. getInstallSummary fills the five template arguments
 * differently for serial and non-serial installs. The Install listener is given this screen and
 * kept in a field that package code can read or replace.
 */
package Install;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxBorderPanel;
import com.alvibex.dpg.gui.LxGridBag;
import com.alvibex.dpg.gui.LxMultiLineLabel;
import com.alvibex.dpg.gui.LxSeparator;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.text.MessageFormat;

public class LxScreenStartInstall extends LxBaseNavScreen
{
   private Panel m_navPanel;
   private Label m_commPortLB;
   private Panel m_subp;
   private LxSeparator m_separator;
   /**
    * Holds the five MessageFormat arguments for {0} to {4}; each starts as none and is overwritten
    * in place by getInstallSummary.
    */
   private Object[] m_installSummaryMsgArgs = { "none", "none", "none",
      "none", "none" };
   /**
    * Holds the template, not the formatted text; getInstallSummary formats whatever is stored
    * here, so setMessage changes every later summary.
    */
   private String m_message;  // Installation Summary message.
   private LxMultiLineLabel m_msgTA;
   private LxBorderPanel m_summaryPanel;

   private LxStartInstallNext m_nextAction;

   /**
    * Constructor for LxScreenStartInstall
    * @param name
    * @param cardPanel
    * @param cardLayout
    */
   public LxScreenStartInstall(String name, Panel cardPanel, CardLayout cardLayout)
   {
      super(name, cardPanel, cardLayout);
   }

   // Set the contents of the message that summarizes the installation about to
   // be performed.  This message consists of a title line, followed by five
   // lines, each of which contain variable information about the install host,
   // and installation status.
   public void setMessage(String m)
   {
      m_message = m;
   }

   public String getMessage()
   {
      return m_message;
   }

   // Set the text area where the install summary information resides.
   public void setTA(LxMultiLineLabel m)
   {
      m_msgTA = m;
   }

   public LxMultiLineLabel getTA()
   {
      return m_msgTA;
   }

   /* (non-Javadoc)
    * @see Install.LxBaseNavScreen#initiate()
    */
   @Override
   public void initiate()
   {
      LxDebug.out("initialize begin");
      m_navPanel = new Panel();
      m_navPanel.setLayout(new BorderLayout( 5, 5 ));

      m_subp = new LxBorderPanel();

      Button prevButton = new Button("< Back");
      Button nextButton = new Button("Install");
      Button cancelButton = new Button("Cancel");
      setPrevButton(prevButton);
      setNextButton(nextButton);
      setCancelButton(cancelButton);

      m_subp.add(prevButton);
      m_subp.add(nextButton);
      m_subp.add(cancelButton);

      // Each placeholder line ends in a newline followed by a space, so the separating lines hold
      // a single space rather than being empty.
      m_message =
         "Install Summary:\n" +
         "\n" +
         "        Installing software for UPS connected to {0}\n " +
         "\n" +
         "Install Directory: {1}\n " +
         "\n" +
         "{2}\n " +
         "\n" +
         "{3}\n " +
         "\n" +
         "{4}\n";

      // Formatted with the none placeholders only so the label has initial text; showScreen
      // replaces it before real values are shown.
      String sumMsg = MessageFormat.format( m_message, m_installSummaryMsgArgs );

      m_msgTA = new LxMultiLineLabel( sumMsg,
                                      80,
                                      70,
                                      6 );

      m_summaryPanel = new LxBorderPanel();
      LxGridBag summaryBag = new LxGridBag(m_summaryPanel);
      summaryBag.m_constraints.anchor = GridBagConstraints.CENTER;
      summaryBag.addToGridEnd( m_msgTA );

      m_navPanel.add(m_summaryPanel, BorderLayout.CENTER);
      m_navPanel.add(m_subp, BorderLayout.SOUTH);

      // Define a previous button function.
      LxStartInstallPrev prevActionListener = new LxStartInstallPrev();
      LxNavButton prevAction = new LxNavButton( getPrevButton(),
                                                prevActionListener );

      // Define a next button function.
      m_nextAction = new LxStartInstallNext(this);  // Want to give reference to this object.
      LxNavButton nextAction = new LxNavButton(getNextButton(),
                                               m_nextAction);

      // Define a cancel button function.
      LxCancel cancelActionListener = LxCancel.getInstance();
      LxNavButton cancelAction = new LxNavButton( getCancelButton(),
                                                  cancelActionListener );

      setPrevNavButton( prevAction );
      setNextNavButton( nextAction );
      setCancelNavButton( cancelAction );

      setInitiated( true );

      LxDebug.out("initialize end");
   }

   public Panel getPanel()
   {
      return m_navPanel;
   }

   @Override
   public boolean showScreen()
   {
      // Prior to showing this screen, display details about the installation to
      // be performed.
      String inst = getInstallSummary();

      getTA().setText( inst );

      // The text is set before the base showScreen runs and repainted after it, so the label
      // displays the values current at the moment of showing.
      boolean flag = super.showScreen();

      // Repaint the summary text after the screen is shown.
      getTA().repaint();

      return flag;
   }

   private String getInstallSummary()
   {
      String input;

      // This is the same array as the field, not a copy, so the values written below stay in
      // m_installSummaryMsgArgs after the call.
      Object[] installSummaryMsgArgs = m_installSummaryMsgArgs;

      // For a serial install all five slots are filled: host, install directory, serial port, then
      // the request and trap ports, so a trap port of 5000 gives TCP/IP Port 5000: Available.
      if ( LxInstallConf.isInstallSerial() )
      {
         // The apostrophes belong to the argument, not to the pattern, so MessageFormat prints
         // them unchanged.
         installSummaryMsgArgs[0] =  "Serial Port on computer '" +
            LxInstallConf.getHostName() +
            "'.";
         installSummaryMsgArgs[1] =  LxInstallConf.getInstallPath();   // Install directory.
         installSummaryMsgArgs[2] =  "Serial Port: " +
            LxInstallConf.getCommPort();
         installSummaryMsgArgs[3] =  "TCP/IP Port " +
            LxInstallConf.getSNMPRequestPort() +
            ": " +
            "Available.";
         installSummaryMsgArgs[4] =  "TCP/IP Port " +
            LxInstallConf.getSNMPTrapPort() +
            ": " +
            "Available.";
      }
      else
      {
         installSummaryMsgArgs[0] =  "Network or Serial Port on another computer.";
         installSummaryMsgArgs[1] =  LxInstallConf.getInstallPath();   // Install directory.
         // Otherwise only the trap port is reported, with its Available text pushed onto an
         // indented second line, and slots 3 and 4 are emptied so their template lines print
         // blank.
         installSummaryMsgArgs[2] =  "TCP/IP Port " +
            LxInstallConf.getSNMPTrapPort() +
            ": " +
            "\n" +
            "        " +
            "Available.";
         installSummaryMsgArgs[3] =  "";
         installSummaryMsgArgs[4] =  "";
      }

      input = MessageFormat.format( getMessage(), installSummaryMsgArgs );

      return input;
   }




   /**
    * Replaces only the reference held in this field; initiate has already passed its own listener
    * to the next LxNavButton.
    */
   final void setStartInstallNext( LxStartInstallNext startInstallNext )
   {
      m_nextAction = startInstallNext;
   }

   final LxStartInstallNext getStartInstallNext()
   {
      return m_nextAction;
   }
}
