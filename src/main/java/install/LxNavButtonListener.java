package install;

import com.alvibex.dpg.debug.LxDebug;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Listen for button press and take appropriate action.
 */
class LxNavButtonListener implements ActionListener {  

  /**
   * A reference to the button this listener listens for.
   */
  private JButton m_button;

  /**
   * A reference to the navigation screen associated with the button
   * that was clicked.
   */
  private LxBaseNavScreen m_screen;

  /**
   * Action to perform for this button.
   */
  private LxiButtonAction m_buttonAction;

  /** The screen to show after the action succeeds. */
  private LxBaseNavScreen m_navScreen;
  /** Guards against handling a click while another is in progress. */
  private boolean m_bActionPerformedInProgress = false;

  /**
   * Constructor.
   * @param        button  The button this listener will listen for being clicked.
   * @param  buttonAction  The action to perform when the button is clicked.
   */
  public LxNavButtonListener(JButton button, LxiButtonAction buttonAction) {
      this.m_button = button;
      this.m_buttonAction = buttonAction;
  }


  /**
   * Set the navigation screen for this object.
   * 
   * @param setDefNavScreen  The navigation screen for this object.
   */
  public void setNavScreen(LxBaseNavScreen setDefNavScreen){
      m_navScreen = setDefNavScreen;
  }

  /** Set the screen for this object.  */
  public void setScreen(LxBaseNavScreen setDefScreen){
      m_screen = setDefScreen;
  }
    
  /**
   * Set the button action for this object.
   * 
   * @param newButtonAction  The new button action.
   */
  public void addAction(LxiButtonAction newButtonAction) {
      m_buttonAction = newButtonAction;
  }

  /**
   * This method is invoked whenever the event occurs.
   * @param e The ActionEvent.
   */
  public void actionPerformed(ActionEvent e) {
    // A click that arrives while an earlier action is still running, for example through nested
    // event dispatch, is dropped.
    if (m_bActionPerformedInProgress) {
        return;
    }

    m_bActionPerformedInProgress = true;

    // The cursor is saved before the try so the finally block can restore it even when the action
    // throws.
    Cursor oldCursor = LxInstall.getInstance().getCursor();
    try {
      JButton buttonClicked = (JButton)e.getSource();

      LxDebug.out("Begin '" +buttonClicked.getText() +"'");

      // Events from other buttons perform no action but still reach the End log below.
      if (buttonClicked == m_button) {
          // Set the cursor to busy
          Cursor newCursor = new Cursor(Cursor.WAIT_CURSOR);
          LxInstall.getInstance().setCursor(newCursor);
          if ( ! m_buttonAction.perform() ) {
              // This needs m_screen set through setScreen. Otherwise this call and the End log
              // throw, and the catch below swallows the exception.
              if ( !LxInstallDialog.show() )
                  LxInstallLog.log("Error in LxInstallDialog.show "
                      +"for screen " + m_screen.getScreenName());
          } else {
              if ( m_navScreen != null ) {
                  // Give the next button focus once the event queue
                  // gets to it
                  SwingUtilities.invokeLater(
                      new Runnable() {
                          public void run()
                          { 
                              m_navScreen.getNextButton().requestFocus();
                          }
                      }
                  );
                  m_navScreen.showScreen();
              } else {
                  String msg ="LxNavButtonListener: This screen is not constructed properly.";
                  LxDebug.out(msg);
                  LxInstallLog.log(msg);
              }
          }

          // Set the cursor back to the default
          Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
          LxInstall.getInstance().setCursor(defaultCursor);

      } // end if the button clicked is the button we are listening for
        
          LxDebug.out("End " +m_screen.getScreenName() +" "
              +buttonClicked.getText());

      
    } catch (Exception ex) {
        // Any exception, including a non-JButton source, is only logged and does not propagate.
        LxDebug.out(ex);
    } finally {
      LxInstall.getInstance().setCursor(oldCursor); // Restore to old value.
      // The flag is cleared in finally so a failed action cannot leave this listener ignoring
      // every later click.
      m_bActionPerformedInProgress = false;
    }
  } // End actionPerformed
}  // ***************** end class LxNavButtonListener
