package com.alvibex.dpg.gui;

import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.util.LxFormatUtils;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.Locale;

/*
 * This class encapsulates a window which performs a countdown display.
 * It can be canceled.
 */
public class LxCountdownWindow
        extends LxFrameMessageBox
        implements ActionListener
{
   /**
    * Delay between display updates for countdown text
    */
    public final static long COUNTDOWN_INTERVAL = 1000L;

    /*
     * Time at which the countdown reaches zero
     */
    private long              m_expirationTime;
    /**
     * Created in createCountdownDisplay and started by show. It is set back to null when its run
     * ends.
     */
    private LxThread m_performCountdown;
    /**
     * True once show has started the countdown thread, so later calls do not start it again.
     */
    private boolean           m_countdownStarted = false;
    /**
     * True only while dispose runs, so Cancel clicks during disposal get the standard handling.
     */
    private boolean           m_isDisposing = false;
    private boolean           m_isCancelable;

    /*
     * This is a dialog used to verify that the operation in progress has been canceled
     */
    private LxMessageBox m_verifyCancel = null;

    /*
     * Title and text for verifying the cancel operation, which
     * is overridden by the caller.
     */
    private String            m_verifyTitle = "";
    private String            m_verifyText  = "";

    /*
     * The standard button listener (for those buttons other than cancel)
     */
    private final ActionListener m_messageBoxStandardBtnListener = super.createButtonListener();


    /**
     * Creates a countdown window which expires maxDuration milliseconds from now.
     */
    public LxCountdownWindow( String title,
                                 final String message,
                                 final String verifyTitle,
                                 final String verifyMessage,
                                 long   maxDuration,
                                 boolean isCancelable,
                                 String cancelButtonLabel )
    {
        // The expiration is computed now. The other constructor recomputes it and keeps this value
        // only if the two are close.
        this( title, message, verifyTitle, verifyMessage, maxDuration,
                System.currentTimeMillis() + maxDuration,
                isCancelable, cancelButtonLabel );
    }

    public LxCountdownWindow( String title,
                                 String message,
                                 String verifyTitle,
                                 String verifyText,
                                 long   maxDuration,
                                 long   expirationTime,
                                 boolean isCancelable,
                                 String cancelButtonLabel )
    {
        super( title, message,
                isCancelable ? 5 : 0,
                -1, LxExclamationImage.getImage() );

        // Time elapsed since the caller computed expirationTime makes the two values differ
        // slightly.
        long cancelTime = System.currentTimeMillis() + maxDuration;

        // The caller's expiration is kept only when it is within half the duration of a fresh one.
        // For example, with maxDuration 60000, a value within 30000 ms of now + 60000 is kept;
        // otherwise cancelTime is used.
        if ( Math.abs( cancelTime - expirationTime ) < maxDuration / 2 )
        {
            m_expirationTime = expirationTime;
        }
        else
        {
            // Missed it by that much...
            m_expirationTime = cancelTime;
        }

        m_verifyTitle    = verifyTitle;
        m_verifyText     = verifyText;
        m_isCancelable   = isCancelable;

        // If cancelable, customize via Cancel button
        if ( isCancelable )
        {
            // Reassign cancel button string label and
            // and change width appropriately
            Button b = this.getButton( 2 );
            b.setLabel( cancelButtonLabel );

            // do a partial (faster) validation of layout, to force size changes to take
            b.invalidate();
            // Revalidates only the button's container, not the whole window.
            b.getParent().validate();
        }

        LxGuiUtility.centerWindowOnScreen( this );

        addWindowListener( new WindowAdapter()
                           {
                               public void windowActivated( WindowEvent evt )
                               {
                                   // If this window is activated while the
                                   // cancel verification is open, keep the
                                   // verification in front
                                   if ( m_verifyCancel != null )
                                   {
                                       m_verifyCancel.toFront();
                                   }
                               }
                           }
        );
    }

    /**
     * Displays the window and starts the countdown
     */
    public void show()
    {
        super.show();

        // Start countdown
        LxThread countdown = m_performCountdown;
        if ( !m_countdownStarted && countdown != null )
        {
            m_countdownStarted = true;
            countdown.start();
        }
    }

    /**
     * Disposes window and interrupts background thread
     *
     */
    public void dispose()
    {
        // Set this flag so that button events during disposal get the
        // standard handling.
        m_isDisposing = true;

        // This is in case something else is inherited from this class
        // and the window gets closed from code
        if ( m_verifyCancel != null )
        {
            // Locks the same object as the synchronized dispose override below, so the two cannot
            // run at once.
            synchronized ( m_verifyCancel )
            {
                // This runs the override below, which clears m_verifyCancel and may forward the
                // saved Cancel event.
                m_verifyCancel.dispose();
                m_verifyCancel = null;
            }
        }

        super.dispose();

        m_isDisposing = false;
    }

    /**
     * This will treat closing the window as the same as clicking on the cancel button
     *
     */
    protected void verifyWindowClose()
    {
        if ( m_isCancelable )
        {
            // Closing a cancelable window goes through the same confirmation as its Cancel button.
            Button btn = getButton( 2 );
            actionPerformed( new ActionEvent( btn,
                                                     ActionEvent.ACTION_PERFORMED,
                                                     btn.getActionCommand() ) );
        }
        else
        {
            dispose();
        }
    }


    /**
     * This allows for special handling of the case where the user cancelled the
     * operation in progress.
     */
    public void actionPerformed( final ActionEvent event )
    {
        // While disposing, all buttons get the standard handling
        if ( !m_isDisposing && event.getSource() == getButton( 2 ))
        {
            // An existing verification box is reused, so repeated clicks show the same box.
            if ( m_verifyCancel == null )
            {
                m_verifyCancel = new LxMessageBox(
                        this,
                        m_verifyTitle,
                        m_verifyText,
                        3,
                        4,
                        LxQuestionImage.getImage(),
                        false )
                {
                    public synchronized void dispose()
                    {
                        super.dispose();

                        // Necessary in order to handle the case when this
                        // is being disposed from the standard close button event
                        if ( m_verifyCancel != null )
                        {
                            // Cleared before forwarding, so a second dispose call does nothing
                            // more.
                            m_verifyCancel = null;

                            // If the cancel was confirmed, pass on the original event
                            if ( getButton() == 3 )
                            {
                                // The original Cancel event gets the standard handling only now,
                                // after it is confirmed.
                                m_messageBoxStandardBtnListener.actionPerformed( event );
                            }
                        }
                    }
                };
            }

            m_verifyCancel.show();
        }
        else
        {
            // Let any standard handling occur
            m_messageBoxStandardBtnListener.actionPerformed( event );
        }
    }


    /**
    * The countdown text is displayed between the title and the buttons
    */
   protected Component createTextLabel( final String message )
   {
       return createCountdownDisplay( message );
   }


   /**
    * Creates the panel holding the countdown text and its update thread
    */
    private Component createCountdownDisplay( final String message )
    {
        Panel panel = new Panel()
        {
            // End thread when object removed.
            public void removeNotify()
            {
                // Stop updating once the panel leaves the display, so text is not set on a removed
                // label.
                LxThread countdown = m_performCountdown;
                if ( countdown != null )
                {
                    countdown.interrupt();
                }

                super.removeNotify();
            }
        };
        panel.setLayout( new BorderLayout() );

        // Clamp at zero so an expired time shows 0 instead of a negative value.
        long remainingTime = m_expirationTime - System.currentTimeMillis();
        if ( remainingTime < 0 ) remainingTime = 0;

        // message is a MessageFormat pattern whose {0} receives the formatted remaining time.
        // Overrides of buildMultiLineLabel must return an LxMultiLineLabel because of this cast.
        final LxMultiLineLabel msgMLL = ( LxMultiLineLabel )buildMultiLineLabel( MessageFormat.format( message, LxFormatUtils.time( Locale.getDefault(), remainingTime )));

         panel.add( msgMLL, BorderLayout.CENTER );

         m_performCountdown = new LxThread( new Runnable()
         {
             public void run()
             {
                 try
                 {
                     while ( true )
                     {
                         // Recompute from the absolute expiration time on
                         // each pass, so the sleep intervals don't add drift.
                         long remainingTime = m_expirationTime -
                                              System.currentTimeMillis();
                         if ( remainingTime < 0 )
                         {
                             remainingTime = 0;
                         }

                         final String text =
                                 MessageFormat.format( message,
                                                       LxFormatUtils.time( Locale.getDefault(), remainingTime ) );

                         msgMLL.setText( text );

                         // Stops after displaying zero once.
                         if ( remainingTime == 0 ) break;

                         Thread.sleep( COUNTDOWN_INTERVAL );
                     }

                 }
                 catch ( InterruptedException interrupt )
                 {
                     // the panel was removed, stop counting down
                 }
                 finally
                 {
                     // Cleared on every exit, including an interrupt, so removeNotify skips a
                     // finished thread.
                     m_performCountdown = null;
                 }
             }
         },
         "Update Countdown text " );

         return ( panel );
    }

   /**
    * Enforces a minimum size for the window.
    */
   public Dimension getPreferredSize()
   {
      Dimension dim = super.getPreferredSize();

      // Widths under 380 become 380. Heights under 130 become 130 if cancelable, otherwise 90. For
      // example, 300x100 becomes 380x130 or 380x90.
      dim.width = (( (dim.width< 380) ? 380: dim.width));
      dim.height = (( (dim.height < 130) ? ((m_isCancelable)?130 : 90) : dim.height));

      return dim;
   }

    /**
     * Subclasses can overload this in order to customize the way
     * the label is built (to handle unusual layouts)
     */
    protected Component buildMultiLineLabel( final String message )
    {
        // Calls the base createTextLabel directly, because the override above leads back here and
        // would recurse.
        return super.createTextLabel( message );
    }

    /**
     * Subclasses can customize the way the button listener is
     * affiliated.  This window handles the button events itself.
     */
    protected ActionListener createButtonListener()
    {
        // Every button is routed to actionPerformed above, which passes non-Cancel buttons to the
        // saved standard listener.
        return this;
    }
}
