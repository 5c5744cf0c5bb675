/*
 * Runs a cancelable countdown on an LxNWScreen text dialog, but only when the execution platform
 * is IntranetWare. showAndWait opens the dialog and, if cancelable, starts a thread that polls for
 * a cancel key. The calling thread then counts down once per second, refreshing the text. The two
 * threads talk only through the volatile m_status and m_rtn2norm fields: the poller sets CANCELLED
 * or ABORTED, and dispose sets m_rtn2norm to stop the poller. The result is one of the COUNTDOWN
 * codes.
 */
package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.nativex.LxNWScreen;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.remoteObj.LxProxyException;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JDialog;

/*
 * NWS Version
 */

class LxCancelableActionDialogNWS implements LxiProxyCancelableActionDialog
{
	/**
	 * Negative results are failures. m_status only ever holds DISPLAYING, CANCEL_PENDING,
	 * CANCELLED or ABORTED; COMPLETE is only returned, never stored. That is why CANCEL_PENDING
	 * can reuse the value 1.
	 */
	public static final long COUNTDOWN_INTERVAL = 1000;
	public static final int COUNTDOWN_ERROR = -3;
	public static final int COUNTDOWN_ABORTED = -2;
	private static final int COUNTDOWN_DISPLAYING = 0;
	public static final int COUNTDOWN_COMPLETE = 1;
	public static final int COUNTDOWN_CANCELLED = 2;

	/**
	 * This is written by the polling thread and read by the countdown loop, so it must be
	 * volatile.
	 */
	private volatile int m_status;
	private long m_expirationTime;
	private LxThread m_performCountdown = null;
	private boolean m_pauseCountdown = false;
	private LxMultiLineLabel m_pauseMsg;

	private boolean m_isDisposing = false;
	private boolean m_isCancelable;
	private JButton m_cancelButton;
	private JDialog m_verifyCancel = null;

	private String m_verifyTitle = "";
	private String m_verifyText = "";
	private String m_actionName = "";
	private String m_eventName = "";

	private static final int COUNTDOWN_CANCEL_PENDING = 1;
	private static final long COUNTDOWN_TICK = 1000;
	private String m_causeText;
	private String m_countText;
	private short m_dlg;
	private long m_msDelay;

	private LxNWScreen m_NWscreen;

	private boolean m_disposed = false;

	/**
	 * dispose sets this, and the polling thread reads it on every pass to stop itself.
	 */
	private volatile boolean m_rtn2norm;

	private String m_title;

	private String m_verifyCancelText;

	LxCancelableActionDialogNWS(String title, String causeText, String verifyTitle, String verifyCancelText, 
				String actionName, String cancelingMessage, long msDelay,
				long expirationTime, boolean cancelable, boolean pauseable)
	{
		m_title = title;
		m_causeText = "Test message for shutdown dialog";
		m_msDelay = msDelay;
		m_expirationTime = expirationTime;
		m_verifyTitle = verifyTitle;
		m_verifyCancelText = verifyCancelText;
		m_actionName = actionName;
		m_eventName = cancelingMessage;
		m_isCancelable = cancelable;
		// The caller's expiration is kept only if it lies within half the delay of now plus
		// msDelay. With msDelay 10000, an expiration 3000 ms later than now plus msDelay is kept
		// because 3000 is under 5000. One 6000 ms later is replaced by now plus msDelay.
		long msDefaultDelay = System.currentTimeMillis() + msDelay;
		if(Math.abs(msDefaultDelay - expirationTime) < msDelay/2)
		{
			m_expirationTime = expirationTime;
		}
		else
		{
			m_expirationTime = msDefaultDelay;
		}


	}

	/**
	 * This becomes true only after showAndWait has fetched the screen on IntranetWare.
	 */
	public boolean isObjectValid() throws InterruptedException
	{
		if(m_NWscreen != null) return true;
		return false;
	}

	public void dispose() throws InterruptedException, LxProxyException 
	{
		// The flag is set before the null check so the polling thread stops even when no screen
		// was obtained.
		m_rtn2norm = true;

		if(m_NWscreen != null)
			synchronized(m_NWscreen)
			{

			m_NWscreen.dialogDispose(m_dlg);
			m_disposed = true;
		}
	}

	public int showAndWait() throws InterruptedException, LxProxyException
	{
		int rtnStatus = 0;
		// IntranetWare is the NWS execution platform
		if(LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE)
		{
			m_NWscreen =  LxNWScreen.getScreen();
			m_disposed = false;

			// Counts whole seconds and drops any remainder: 2500 ms gives 2. A delay under 1000 ms
			// gives 0, so the loop is skipped and COMPLETE is returned at once.
			int secRemaining = (int)(m_msDelay / COUNTDOWN_INTERVAL);
			m_status = COUNTDOWN_DISPLAYING;
			String prodName = LxProductResources.rb.getString(LxProductResources.GROUP_NAME_NOSYM);
			String countText = LxEventReactMgrResources.rb.getString(LxEventReactMgrResources.CANCELABLE_ACTION_COUNTDOWN_MSG);

			// The arguments fill the message pattern in order: product name, action name, seconds
			// left.
			Object[] replaceableText = new Object[3];
			replaceableText[0] = prodName;
			replaceableText[1] = m_actionName;
			replaceableText[2] = new Integer(secRemaining);

			/*
			 * Create the dialog
			 */

			String fmtTxt = MessageFormat.format(countText, replaceableText);

			m_dlg = m_NWscreen.dialog(m_title, fmtTxt);
			// A handle of 1 or less is treated as failure, and the method returns before any
			// thread starts.
			if(m_dlg <=1) return COUNTDOWN_ERROR;
			/*
			 * launch the delay thread
			 */

			if(m_isCancelable)
			{
				m_rtn2norm = false;
				LxThread CountdownThread = new LxThread("LxConsoleCountdown")
				{

					public void doTask()
					{
						while ( ! isStopRequested())
						{

							short keyVal = m_NWscreen.dialogKeyValue(m_dlg);
							if(keyVal == 67 || keyVal == 99)
							{	// 'C' or 'c': cancel
								m_status = COUNTDOWN_CANCEL_PENDING;
								// A confirmation result of 1 cancels. Any other result restores
								// DISPLAYING, and the countdown carries on.
								if(1 == m_NWscreen.dialogCancelConfirm(m_dlg))
								{
									m_status = COUNTDOWN_CANCELLED;
									setStopRequested();
								}
								else
									m_status = COUNTDOWN_DISPLAYING;
							}
							else
							{
								try
								{
									// The 10 ms sleep sets how often keys are polled and how
									// quickly m_rtn2norm is noticed.
									Thread.currentThread().sleep(10);
								}
								catch (InterruptedException e2)
								{
									//nothing
								}
							}

							if(m_rtn2norm)
							{
								m_status = COUNTDOWN_ABORTED;
								setStopRequested();
							}

						}	
					}
				};
				CountdownThread.start();
			}	

			/*
			 * wait for time to expire while dialog displays
			 */

			/*
			 * signal back continue or abort(cancel)
			 */

			while(secRemaining > 0)
			{
				Object[] tmpText = new Object[3];
				tmpText[0] = prodName;
				tmpText[1] = m_actionName;
				tmpText[2] = new Integer(secRemaining);

				String tmpFmtText = MessageFormat.format(countText, tmpText);
				// The text is not refreshed while a cancel confirmation is pending, so the prompt
				// is not overwritten.
				if(m_status != COUNTDOWN_CANCEL_PENDING)
					m_NWscreen.dialogUpdate(m_dlg, tmpFmtText);

				try
				{
					// If the sleep is interrupted, the count is not decremented. The status
					// becomes ABORTED instead, which disposes the dialog and returns below.
					Thread.currentThread().sleep(COUNTDOWN_TICK);
					secRemaining--;
				}
				catch (InterruptedException e)
				{
					m_status = COUNTDOWN_ABORTED;
				}

				if(m_status == COUNTDOWN_CANCELLED)
				{
					// On cancel this method returns without disposing the dialog itself.
					rtnStatus = COUNTDOWN_CANCELLED;
					return rtnStatus;
				}

				if(m_status == COUNTDOWN_ABORTED)
				{
					dispose();
					rtnStatus = COUNTDOWN_ABORTED;
					return rtnStatus;
				}

			}

			// The polling thread, if started, keeps running after completion until dispose sets
			// m_rtn2norm.
			rtnStatus = COUNTDOWN_COMPLETE;
		}
		else
		{
			// On any other platform, no dialog is shown.
			rtnStatus = COUNTDOWN_ERROR; // indicate error
		}
		return rtnStatus;
	}

	public int getPauseButtonStateChange() throws InterruptedException, LxProxyException
	{
		// There is no pause control in this version, so it always reports 0.
		return 0;
	}
}
