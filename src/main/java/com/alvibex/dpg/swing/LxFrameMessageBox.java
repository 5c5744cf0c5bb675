package com.alvibex.dpg.swing;

import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.images.LxImageUtility;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

//==============================================================================
//  File:LxFrameMessageBox.java
//------------------------------------------------------------------------------
//  Class "LxFrameMessageBox" - a message box shown in its own JFrame
//------------------------------------------------------------------------------

public class LxFrameMessageBox
{

  /**
   * The settings are kept until show() builds a fresh option pane and frame from them; m_pane and
   * m_frame stay null until then.
   */
  private String            m_title;
  private String            m_message;
  private int               m_msgType;
  private int               m_type;
  private Icon              m_icon;
  private LxJOptionPane m_pane;
  private JFrame            m_frame;

  //============================================================================
  //  LxFrameMessageBox
  //----------------------------------------------------------------------------
  //  sets up the message box
  //
  //  title       : Display string for a Title
  //  message     : Display string for a message box.
  //----------------------------------------------------------------------------
  public LxFrameMessageBox( String title, 
                            String message )
  {
    // Button code 2 maps to INFORMATION_MESSAGE through getMessageType().
    this(title, message, LxJOptionPane.PLAIN_MESSAGE,
         getMessageType( 2 ), null);
  }

  //============================================================================
  //  LxFrameMessageBox
  //----------------------------------------------------------------------------
  //  sets up the message box
  //
  //  title       : Display string for a Title
  //  message     : Display string for a message box.
  //  type        : Option type of the pane
  //  buttons     : Display button(s).
  //----------------------------------------------------------------------------
  public LxFrameMessageBox( String title, 
                            String message, 
                            int    type, 
                            int    buttons )
  {
    // buttons is a code from 1 to 4 that getMessageType() maps to a message type; any other value
    // gives -1.
    this( title, message, type, getMessageType( buttons ), null );
  }

  //============================================================================
  //  LxFrameMessageBox
  //----------------------------------------------------------------------------
  //  sets up the message box
  //
  //  title       : Display string for a Title
  //  message     : Display string for a message box.
  //  type        : Option type of the pane
  //  msgType     : Message type of the pane
  //  icon        : Icon to display
  //----------------------------------------------------------------------------
  public LxFrameMessageBox( String title, 
                            String message, 
                            int    type, 
                            int    msgType, 
                            Icon   icon ) 
  {
    m_title    = title;
    m_message  = message;
    m_type     = type;
    m_msgType  = msgType;
    m_icon     = icon;
  }

  //============================================================================
  //  createTextLabel
  //----------------------------------------------------------------------------
  //  creates the multi-line label that holds the message text
  //----------------------------------------------------------------------------
  public LxMultiLineLabel createTextLabel( String msg  )
  {
    // Wraps the text at LxJOptionPane.MESSAGE_WIDTH characters; a subclass can override this to
    // supply a different label.
    return new LxMultiLineLabel(msg, LxJOptionPane.MESSAGE_WIDTH);
  }

  //==============================================================================
  //  replaceMsg
  //------------------------------------------------------------------------------
  //  replaces the title and message used by the next show()
  //  title    : display string
  //  message  : display string
  //------------------------------------------------------------------------------
  public void replaceMsg(String title, String message)
  {
    // Takes effect only on the next show(); a frame already on screen keeps its old text.
    m_title = title;
    m_message = message;    
  }

  //============================================================================
  //  show
  //----------------------------------------------------------------------------
  //  shows this message box and does not wait, it is non-modal
  //----------------------------------------------------------------------------
  public void show()
  {
    // ensure the event thread is executed in the awt thread ! Swing speak.
    if( !SwingUtilities.isEventDispatchThread() )
    {
      // Reposts itself to the event thread and returns at once, so when called off that thread,
      // m_pane and m_frame may still be unset when show() returns.
      SwingUtilities.invokeLater( new Runnable() {
        public void run() {
          show();
    } } );
      return;
    }

    LxMultiLineLabel messageLabel = createTextLabel( m_message );
    // Each call builds a new pane and frame; earlier ones are not reused.
    m_pane = new LxJOptionPane( messageLabel, m_msgType, m_type, m_icon );
    m_frame = m_pane.createFrame( m_title );
    m_frame.setIconImage( LxImageUtility.createImage( "MainViewerIcon" ) );

    // Note: You may not have thought it necessary to get require both
    //       invalidate() and pack() but it is.
    Object msgObj = m_pane.getMessage();
    if( msgObj instanceof Component )
    {
      ((Component) msgObj ).invalidate();
      m_frame.pack();
    }

    // Centred after pack() so the final size is used.
    LxGuiUtility.centerWindowOnScreen( m_frame );
    // Non-modal: this returns without waiting for a button.
    m_frame.show();
  }

  //============================================================================
  //  showAndWait
  //----------------------------------------------------------------------------
  //  shows this message box and waits until its window has been closed;
  //  returns the button that was pressed.
  //----------------------------------------------------------------------------
  public int showAndWait() throws InterruptedException
  {
    //  attach a window listener for the jframe to know when it has been closed
    final Object threadSemaphore = new Object();
    // Wakes the waiting caller when the frame is closed. That happens when the user closes it or
    // when the option pane's own property listener disposes it after a button press.
    WindowAdapter closeNotifier = new WindowAdapter()
      {
        public void windowClosed( WindowEvent e )
        {
          synchronized( threadSemaphore )
          {
            threadSemaphore.notify();
            LxDebug.out( "@@@ LxFrameMessageBox: Window closed" );
          }
        }
      };

    try
    {
      LxThread thread = new LxThread("LxFrameMessageBox") 
        {
          protected void doTask() throws InterruptedException
          {
            // show() and the listener are run together on the event thread, so m_frame is set first.
            SwingUtilities.invokeLater( new Runnable() {
              public void run() {
                show();
                m_frame.addWindowListener( closeNotifier );
              } } );
            // We wait a bit to insure that isVisible() is true before retuning
            Thread.sleep(1000);
          }
        };
      //  thread.start() will launch the window, we wait for the close notifier
      //  to tell us to wake up.
      synchronized( threadSemaphore )
      {
        // The worker is started while the caller holds the semaphore, and wait() releases it.
        // windowClosed needs the same lock to notify, so the notify cannot arrive before the
        // caller is waiting.
        thread.start();
        threadSemaphore.wait();
      }
    }
    catch(InterruptedException ex)
    {
      throw ex;
    }
    catch(Exception ex)
    {
      // Other failures are logged and not rethrown; the button is still read below.
      LxDebug.out( ex );
    }
    finally
    {
      if(m_frame != null)
      {
        //  Dispose of the window and the window listener
        m_frame.removeWindowListener( closeNotifier );
        // Called from a non-event thread, dispose() reposts itself to the event thread.
        dispose();
      }
    }

    return getButton();
  }

  //============================================================================
  //  dispose
  //----------------------------------------------------------------------------
  //  dispose of this message box
  //----------------------------------------------------------------------------
  public void dispose()
  {
    // ensure the event thread is executed in awt thread ! Swing speak.
    if( !SwingUtilities.isEventDispatchThread() )
    {
      SwingUtilities.invokeLater( new Runnable() {
        public void run() {
          dispose();
    } } );
      return;
    }

    m_frame.setVisible( false );
    m_frame.dispose();
  }

  //============================================================================
  //  isDisposed
  //----------------------------------------------------------------------------
  //  tells if the window of this message box has been shown and disposed,
  //  by dispose() or by a button that closed it
  //----------------------------------------------------------------------------
  public boolean isDisposed()
  {
    return m_frame != null && !m_frame.isDisplayable();
  }

  //============================================================================
  //  getButton
  //----------------------------------------------------------------------------
  //  returns which button got pressed
  //  NOTE: we determine which button was pressed by looking at the options
  //        array.
  //----------------------------------------------------------------------------
  public int getButton
    (
    )
  {
    // -1 means no choice. That covers no pane yet, a window closed without a button (value null),
    // or a value that matches no option.
    if ( m_pane == null) 
    {
      return -1;
    }
    Object value = m_pane.getValue();
    if (value == null) 
    {
      return -1;
    }
    // Without custom options, the value is the Integer of the pressed standard button.
    // JOptionPane's UNINITIALIZED_VALUE is not an Integer, so it gives -1.
    Object[] options = m_pane.getOptions();
    if (options == null) 
    {
      if (value instanceof Integer)
      {
        return ((Integer)value).intValue();
      }
      return -1;
    }
    int counter = 0;
    int maxCounter = options.length;
    for(  ; counter < maxCounter; counter++)
    {
      // With custom options the result is the index of the matching one, e.g. 1 when the second
      // option was pressed; a null entry in options makes this throw.
      if(options[counter].equals(value))
      {
        return counter;
      }
    }
    return -1;
  }

  //============================================================================
  //  getMessageType
  //----------------------------------------------------------------------------
  //  Returns the JOptionPane message type for the given button code
  //   
  //   buttons  : Display button(s).
  //----------------------------------------------------------------------------
  private static int getMessageType( int buttons )
  {
    int msgType = -1;

    // Codes 1 and 2 both give INFORMATION_MESSAGE, 3 gives WARNING_MESSAGE and 4 gives
    // ERROR_MESSAGE; any other code leaves -1.
    switch ( buttons ) 
    {
      case 1: 
      case 2: 
        msgType =  LxJOptionPane.INFORMATION_MESSAGE;
        break;
      case 3:
        msgType = LxJOptionPane.WARNING_MESSAGE;
        break;
      case 4:
        msgType = LxJOptionPane.ERROR_MESSAGE;
        break;
    } 

    return msgType;
  }

} // End of LxFrameMessageBox
