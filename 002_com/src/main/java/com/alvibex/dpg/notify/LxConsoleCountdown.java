package com.alvibex.dpg.notify;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.proxy.LxiProxyFrameMessageBox;
import com.alvibex.dpg.nativex.LxNWScreen;
import com.alvibex.dpg.remoteObj.LxProxyException;
import com.alvibex.dpg.util.LxFormatUtils;
import com.alvibex.dpg.util.LxStringUtils;

import java.text.MessageFormat;
import java.util.Locale;

/**
* LxConsoleCountdown is a class that manages the console
* for netware showing the user counting down the time until
* shutdown; the timer display is updated every 1 second.
*
*/
public class LxConsoleCountdown implements LxiProxyFrameMessageBox
{

  private LxNWScreen m_NWscreen;
  private String m_title;
  private String m_causeText;

  /** Countdown could not be displayed. */
  public static final int COUNTDOWN_ERROR = -3;

  /** Countdown is being aborted. */
  public static final int COUNTDOWN_ABORTED = -2;

  /** Countdown has completed. */
  public static final int COUNTDOWN_COMPLETE = 0;

  /** User has canceled the countdown. */
  public static final int USER_CANCEL = 24;


  private String m_countText;
  private String m_verifyCancelText;
  private long m_msDelay;
  private long m_countdownTo;
  private boolean m_isCancelable;
  private short m_dlg;
  private volatile boolean m_rtn2norm;
  private volatile int m_status;
  private boolean m_disposed = false;

  /** Variable indicating the countdown is either
    * still displaying and the user has not canceled;
    * or, the user has asked to cancel.
    */
  private static final int COUNTDOWN_DISPLAYING = 0;
  private static final int COUNTDOWN_CANCEL_PENDING = 1;

  /** Number of milliseconds until the timer updates; set to 1 second. */
  private static final long COUNTDOWN_TICK = 1000;

  private Locale m_locale;

  public LxConsoleCountdown(String title, String causeText,
                      String countText, String verifyCancelText,
                      long msDelay, long countdownTo,
                      boolean isCancelable)
  {
      // On any other platform m_NWscreen stays null. Then show and dispose do nothing,
      // isObjectValid returns false and showAndWait returns COUNTDOWN_ERROR.
      if( LxPlatform.getExecPlatform() == 6 )
          this.m_NWscreen = LxNWScreen.getScreen();

      this.m_title = title;
      this.m_causeText = causeText;
      this.m_countText = countText;
      this.m_verifyCancelText = verifyCancelText;
      this.m_msDelay = msDelay;
      this.m_countdownTo = countdownTo;
      this.m_isCancelable = isCancelable;
      // Newlines are removed from the cause text before it is placed in front of the countdown
      // text.
      this.m_causeText = LxStringUtils.removeChar(
                              m_causeText, '\n');

      // Force to English for dialogs
      m_locale = new Locale( Locale.ENGLISH.getLanguage(), Locale.US.getCountry() );
  }


  public void dispose()
    throws InterruptedException, LxProxyException
  {
      // Setting this flag first lets the key thread leave its loop on its next pass, even when
      // there is no screen to dispose.
      m_rtn2norm = true; // causes the key listening thread to finish

      // serialize access to the screen while disposing the dialog
      if(m_NWscreen != null)
      {
          // Locking the screen object serializes the disposal with any other code that
          // synchronizes on the same screen.
          synchronized (m_NWscreen){
              m_NWscreen.dialogDispose(m_dlg);

              m_disposed = true;
          }
      }
  }

  public boolean isDisposed()
    throws InterruptedException, LxProxyException
  {
      return m_disposed;
  }

  /** No button information is available; always returns -1.
  */
  public int getButton()
    throws InterruptedException, LxProxyException {
    return -1;
  }



  /** Indicate whether object is still valid.
  *  @return true if it is valid, false otherwise. */
  public boolean isObjectValid()
    throws InterruptedException {
    // should eventually include is dialog showing
    if (m_NWscreen != null)
    {
        return true;
    }
    return false;
  }

  /** Attempts to display the message box with the message
  *  originally passed in the constructor.
  */
  public void show()
    throws InterruptedException, LxProxyException {
      if(m_NWscreen != null)
      {
          m_NWscreen.show();
          m_disposed = false;
      }
  }

  /** Replaces a message for the dialog; does nothing here.
  * @param newTitle      - message box title
  * @param newMsgText    - message box text
  */
  public void replaceMsg(String newTitle, String newMsgText)
      throws InterruptedException, LxProxyException {
  }

    /** Creates, displays, and waits on a dialog.
  *
  * @return returns one of:  COUNTDOWN_COMPLETE
  *                          COUNTDOWN_ABORTED
  *                          COUNTDOWN_ERROR
  *                          USER_CANCEL
  */
  public int showAndWait()
    throws InterruptedException, LxProxyException
  {
      if(null == m_NWscreen){
          return COUNTDOWN_ERROR;
      }

      long localCountdown;

      // init variables
      m_disposed = false;
      localCountdown = m_msDelay;
      m_status = COUNTDOWN_DISPLAYING;

      // compose the dialog text
      Object[] extras = new Object[1];
      // For example, with m_msDelay 5000 the first text is the cause text, a space, and
      // m_countText with {0} replaced by the formatted 5000 ms.
      extras[0] = LxFormatUtils.time(m_locale, localCountdown);
      String allText =
           m_causeText + " ";
       allText += MessageFormat.format(m_countText, extras);
       m_dlg = m_NWscreen.dialog(m_title,allText);
       // A handle of 1 or less counts as a failed dialog, so no key thread is started.
       if(m_dlg <= 1)
           return COUNTDOWN_ERROR;

       // Spin off a thread that watches for the cancel key
       if( m_isCancelable )
       {
           // This is reset before the thread starts, so a flag left set by an earlier dispose does
           // not end the new key loop at once.
           m_rtn2norm = false;
           final Thread notificationThread =
                   new Thread("LxConsoleCountdown")
           {
               public void run()
               {
                   do {
                       // The key is polled about every 10 ms until C or c is pressed or dispose
                       // sets m_rtn2norm.
                       short breakKey = m_NWscreen.dialogKeyValue(m_dlg);

                       // Note: we still check for lower case so that on
                       // some platforms where SHIFT-C is not returned
                       // as a "C" (uppercase C) for some reason,
                       // functionality is still there.
                       if( breakKey == 'C' ||
                           breakKey == 'c' )
                       {
                           // While the status is CANCEL_PENDING the main loop stops rewriting the
                           // dialog text, so the confirmation stays readable.
                           m_status = COUNTDOWN_CANCEL_PENDING;
                           int nResponse = m_NWscreen.dialogCancelConfirm(m_dlg);
                           // Only a response of 1 confirms the cancel; any other value resumes the
                           // countdown display.
                           if(nResponse == 1)
                           {
                               m_status = USER_CANCEL;
                               this.stop();
                               return;
                           }
                           else
                           {
                               m_status = COUNTDOWN_DISPLAYING;
                           }
                       }
                       else
                       {
                           try
                           {
                               Thread.currentThread();
                               Thread.sleep(10);
                           } catch(InterruptedException e) {/* ignore */}
                       }
                   } while (!m_rtn2norm);
                   // This is reached only after dispose has set m_rtn2norm. The main loop sees
                   // this status after its current tick, disposes and returns COUNTDOWN_ABORTED.
                   m_status = COUNTDOWN_ABORTED;
                   this.stop();
               }
           };
           notificationThread.start();
       }


      // The loop counts down in COUNTDOWN_TICK steps. For example, 2500 ms shows 2500, 1500 and
      // 500, then ends after three ticks, about 3 s. A delay of 0 or less returns
      // COUNTDOWN_COMPLETE at once.
      while( localCountdown > 0 ) {
          //  calculate what the msg text is
          extras = new Object[1];
          extras[0] = LxFormatUtils.time(m_locale, localCountdown);
          allText = m_causeText + " ";
          allText += MessageFormat.format(m_countText, extras);

          // display the message
          if (m_status != COUNTDOWN_CANCEL_PENDING)
          {
              m_NWscreen.dialogUpdate(m_dlg, allText);
          }

          // update the non-UI variables
          try{
              Thread.currentThread();
              Thread.sleep(COUNTDOWN_TICK);
              // An interrupted sleep leaves the remaining time unchanged and ends the countdown as
              // aborted.
              localCountdown -= COUNTDOWN_TICK;
          } catch(InterruptedException e) {
              m_status = COUNTDOWN_ABORTED;
          }

          // exiting?
          if (m_status == USER_CANCEL)
          {
              // A user cancel returns without disposing the dialog.
              return(USER_CANCEL);
          }

          // thread interrupted
          if (m_status == COUNTDOWN_ABORTED)
          {
              dispose();
              return (COUNTDOWN_ABORTED);
          }

      }

      // Neither the dialog nor the key thread is stopped here; dispose does both.
      return(COUNTDOWN_COMPLETE);

  }

}
