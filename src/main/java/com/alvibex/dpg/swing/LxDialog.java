package com.alvibex.dpg.swing;

import com.alvibex.dpg.fnd.LxThread;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.SecondaryLoop;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Base class for all dialogs, providing support which make's it
 * behave like a modal dialog:
 * <ol>
 *    <li>When shown, waits until it is dismissed</li>
 *    <li>Can return the button that was selected</li>
 * </ol>
 *
 * When constructed you can define whether or not the dialog is modal or not,
 * and when you show it, you can ask to wait for it to be dismissed.
 */
public class LxDialog extends JDialog
{
    /*
     * Button values (same as those in LxMessageBox)
     */
    public static final int BTN_UNKNOWN = -1;
    public static final int BTN_OK      =  1;
    public static final int BTN_CANCEL  =  2;
    public static final int BTN_YES     =  3;
    public static final int BTN_NO      =  4;

    /*
     * Specifies the button selected when the dialog closes or
     * is removed from the display.
     */
    protected int m_returnCode = BTN_UNKNOWN;

    /**
     * For asynchronous threads, the thread count
     */
    private static int m_showAsyncThreadCount   = 0;

    /**
    * For synchronous threads, the thread count
    */
    private static int m_showAndWaitThreadCount = 0;

    /**
     * Construct from frame (parent) and title (with no modal setting (LxDialog is non-modal)
     */
    public LxDialog( Frame frame, String title )
    {
        this( frame, title, false );
    }

    /**
     * Construct from frame (parent), title and modal attribute
     */
    public LxDialog( Frame frame, String title, boolean modal )
    {
        super( frame, title, modal );
    }

    /**
     * Construct from dialog (parent), title and modal attribute
     */
    public LxDialog( Dialog owner, String title, boolean modal )
    {
        super( owner, title, modal );
    }

    /**
     * Turns the wait (hourglass) cursor on or off for this dialog.
     *
     * @param busy true shows the wait cursor, false the normal one
     */
    public void showWaitCursor( boolean busy )
    {
        setCursor( busy ? Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR )
                        : Cursor.getDefaultCursor() );
    }



    /*
     * This shows the dialog and then waits until it is dismissed
     * before returning the button that was pressed.
     */
    public int showAndWait()
        throws InterruptedException
    {
        // If already in the visible state,
        // un-show it and then proceed to make it visible
        // again.
        if ( isVisible() ) setVisible( false );

        // If modal, use display and get the button pressed
        if ( isModal() )
        {
            // A modal setVisible blocks until the dialog is hidden, so the button is read after it
            // closes.
            setVisible( true );
            return getButton();
        }

        // Private lock shared only by this call and the windowClosed callback.
        final Object threadSemaphore = new Object();

        // On the event dispatch thread, a secondary loop keeps events flowing while waiting.
        final SecondaryLoop edtLoop = SwingUtilities.isEventDispatchThread()
            ? Toolkit.getDefaultToolkit().getSystemEventQueue().createSecondaryLoop()
            : null;

        final WindowAdapter closeListener = new WindowAdapter()
        {
             public void windowClosed( WindowEvent evt )
             {
                 synchronized ( threadSemaphore )
                 {
                     // windowClosed fires after dispose and wakes the waiting caller.
                     threadSemaphore.notify();
                 }
                 if ( edtLoop != null ) edtLoop.exit();
             }

             // Disposing here leads to windowClosed, which releases the waiting caller.
             public void windowClosing( WindowEvent evt )
             {
                 // Dispose the dialog when the user closes it
                 dispose();
             }
        };
        addWindowListener( closeListener );

        try
        {
            // It would be a problem if the other thread finished
            // (and did the "notify") before we did the "wait"
            // so hold the lock object while starting the thread
            // and waiting.
            LxThread showDialog =
                new LxThread(
                new String( "showAndWait " + m_showAndWaitThreadCount )
            )
            {
                protected void doTask()
                    throws InterruptedException
                {
                    // Synchronized on the class object so that dialogs
                    // are shown one at a time and not overlapped.
                    synchronized( LxDialog.class )
                    {
                        show();
                        toFront();

                        // Hopefully give AWT a chance to get graphics for this
                        Thread.sleep( 1000 );
                    }
                }
            };


            synchronized ( threadSemaphore )
            {
                showDialog.start();
                // wait releases the lock so the close callback can notify. An interrupt propagates
                // out, and the finally block still disposes the dialog. On the event dispatch
                // thread the secondary loop dispatches events until the close callback exits it.
                if ( edtLoop != null ) edtLoop.enter();
                else threadSemaphore.wait();
            }
        }
        finally
        {
            // Removed on every exit, so later shows do not notify this stale lock.
            removeWindowListener( closeListener );
            dispose();
        }

        // show resets m_returnCode, so this is BTN_UNKNOWN unless something set it after the
        // dialog was shown.
        return getButton();
    }

    /**
     * This allows the window to be shown and return
     * without waiting for the user to click on a "close" or "OK" button.
     */
    public void showAndNoWait()
    {
        LxThread showDialog =
            new LxThread(
            new String( "showAndNoWait " + m_showAsyncThreadCount++ )
        )
        {
                  protected void doTask()
                  {
                      // A modal dialog blocks this helper thread here, not the caller.
                      setVisible( true );
                  }
              };
             showDialog.start();
    }

    /**
     * This clears out the previous return code and
     * displays the window, whether or not it is modal or non-modal
     */
    public void show()
    {
        // Clear out the previous return code
        m_returnCode = BTN_UNKNOWN;

        super.show();
    }

    /**
     * Uses the dialog as a modal dialog, returns the code for the button that was
     * pressed.  Use a simple member variable for the return code
     */
    public int doModal()
    {
        // The modal flag stays set, so later showAndWait calls take the modal path.
        setModal( true );
        setVisible( true );
        return getButton();
    }

    /**
     * Centers the dialog on a component, uses it as a modal dialog and returns the code
     * for the button that was pressed.
     */
    public int doModal( Component component )
    {
        setLocationRelativeTo( component );
        return doModal();
    }

    /**
     * Returns the button that was selected when the dialog
     * was closed.
     */
    public int getButton()
    {
        return m_returnCode;
    }
}
