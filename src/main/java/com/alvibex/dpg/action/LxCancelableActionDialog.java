package com.alvibex.dpg.action;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.fnd.LxThread;
import com.alvibex.dpg.gui.LxGuiUtility;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.images.LxImageUtility;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.nativex.LxWinNtUtils;
import com.alvibex.dpg.svcCtrl.LxServiceException;
import com.alvibex.dpg.swing.LxMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class represents a dialog displaying a countdown before an action is
 * executed.
 */
public class LxCancelableActionDialog extends JFrame
{

	/** Amount of milliseconds to pass before time changes in the countdown. */
	public static final long COUNTDOWN_INTERVAL = 1000;

	/** Value of a <i>countdown error</i> in a <code>showAndWait()</code>
	 * call. */
	public static final int COUNTDOWN_ERROR = -3;

	/**  Value of an <i>aborted countdown</i> in a <code>showAndWait()</code>
	 * call. */
	public static final int COUNTDOWN_ABORTED = -2;
	
	/**
	 * Value of a "countdown done" or that the countdown is not yet started or it
	 * has been cleaned up in a <code>getPauseButtonStateChange()</code> call.
	 */
	public static final int COUNTDOWN_DONE = -1;

	/**
	 * Value of someone is still looking at the countdown 
	 * in a <code>showAndWait()</code> call.
	 */
	public static final int COUNTDOWN_DISPLAYING = 0;
	
	/**
	 * Value of a "countdown complete" or that the action should be executed
	 * in a <code>showAndWait()</code> call.
	 */
	public static final int COUNTDOWN_COMPLETE = 1;

	/**
	 * Value of a "countdown cancelled" or that the action should not be executed
	 * in a <code>showAndWait()</code> call.
	 */
	public static final int COUNTDOWN_CANCELLED = 2;
	
	/**
	 * Value of a "countdown paused" or that the countdown is still running
	 * in a <code>getPauseButtonStateChange()</code> call.
	 */
	public static final int COUNTDOWN_PAUSED = 3;
	
	//
	// Data members
	//

	/** The status of the countdown (one of the <i>Countdown Status Values</i>.*/
	private int m_status;

	/** Time when the countdown expires in the system's current time. */
	private long m_expirationTime;

	/** Thread to perform the work of the countdown. */
	private LxThread m_performCountdown;

	/** Flag that indicates to pause the countdown. */
	private boolean m_pauseCountdown;

	/** Last known pause state. */
	private int m_lastPauseState;

	/** Lock used when setting <code>m_lastPauseState</code>. */
	private byte[] m_updatePauseStateLock = new byte[0];

	/** Pause message to be displayed if the pause button is depresed. */
	private LxMultiLineLabel m_pauseMsg;

	/** Flag that indicates that this dialog is being disposed. */
	private boolean m_isDisposing;

	/** Flag that indicates that this dialog is cancelable. */
	private boolean m_isCancelable;
	
	/** Button used to cancel the countdown. */
	private JButton m_cancelButton;
	
	/** Dialog that is used to get verification that the user wants to
	 * cancel the countdown. */
	private JDialog m_verifyCancel;

	/** Title of the verify cancel dialog. */
	private String m_verifyTitle = "";

	/** Message of the verify cancel dialog. */
	private String m_verifyText = "";

	/** Name of the action tied to this countdown. */
	private String m_actionName = "";

	/** Name of the event tied to this countdown. */
	private String m_eventName = "";


	//
	// Constructors
	//

	/**
	 * Constructs a new dialog.
	 *
	 * @param title	 title of the dialog.
	 * @param message	message displayed in the dialog.
	 * @param verifyTitle	 title displayed in the verification dialog.
	 * @param verifyText  text displayed in the verification dialog.
	 * @param actionName  name of the action associated with this dialog.
	 * @param eventName   name of the event associated with this dialog.
	 * @param countdownTime   initial amount of time that the countdown should
	 *		use in milliseconds (can be used to force a short/no countdown if
	 *		the real expiration time hasn't been reached yet).
	 * @param expirationTime  absolute time that the countdown should expire in
	 *		system's current time
	 * @param cancelable  <code>true</code> if it is possible to interactively
	 *		cancel the action via the GUI or <code>false</code> if it should not
	 *		be cancelable.
	 * @param pausable	<code>true</code> if it is possible to interactively
	 *		pause the action via the GUI or <code>false</code> if it should not
	 *		be pausable.
	 */
	public LxCancelableActionDialog(
		final String title,
		String message,
		String verifyTitle,
		String verifyText,
		String actionName,
		String eventName,
		long countdownTime,
		long expirationTime,
		boolean cancelable,
		boolean pausable)
	{

		setTitle(title);
		setIconImage(LxImageUtility.createImage("MainViewerIcon"));

		//
		// Copy parameters to the corresponding data members.
		//

		m_verifyTitle = verifyTitle;
		m_verifyText = verifyText;
		m_actionName = actionName;
		m_eventName = eventName;
		m_isCancelable = cancelable;

		//
		// Set the expiration time, using the passed-in exp time so that
		// successive reboot requests don't continually extend the delay, unless
		// this passed in time is off by more than half the timeout.
		//

		final long SUSPECTVALUE = 2; // check if off by more than 1/SUSPECTVALUE
		// Keep the caller's expiration unless it is half the countdown or more away from now plus
		// countdownTime. With countdownTime 60000, an expiration 20000 ms off is kept and one
		// 40000 ms off is replaced. With countdownTime 0 the test can never pass, so the
		// expiration is always now.
		long aLong = System.currentTimeMillis() + countdownTime;
		if (Math.abs(aLong - expirationTime) < countdownTime / SUSPECTVALUE)
		{
			m_expirationTime = expirationTime;
		}
		else
		{
			m_expirationTime = aLong;
		}

		// Layout the components.
		
		Container contentPane = getContentPane();
		// The countdown panel is built after m_expirationTime is set because createCntDwnPanel()
		// reads it to size the progress bar and to create the countdown thread.
		contentPane.setLayout(new BorderLayout());

		// Create components to display.

		JPanel cntDwnPanel = createCntDwnPanel(); // get countdown panel
		JPanel subWest = new JPanel(new BorderLayout());
		subWest.setBorder(BorderFactory.createEtchedBorder());

		// Message at the top center of this panel.

		LxMultiLineLabel aLabel = new LxMultiLineLabel(message, 44);
		Font aFont = new Font(aLabel.getFont().getName(), Font.BOLD, aLabel.getFont().getSize());
		aLabel.setFont(aFont);

		// Pause Message - this is not initially visible

		message = MessageFormat.format(LxEventReactMgrResources.rb
			.getString(25), title);
		// The pause message is built from resource 25 and the title, and stays hidden until the
		// pause button is pressed.
		m_pauseMsg = new LxMultiLineLabel(message, 44);
		m_pauseMsg.setFont(aFont);
		m_pauseMsg.setForeground(Color.red);
		m_pauseMsg.setVisible(false);

		// Panel to hold the message and the pause message

		JPanel mesgPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.insets = new Insets(10, 4 * 5, 5, 0);
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		mesgPanel.add(aLabel, gbc);
		// Both labels use REMAINDER, so the pause message takes its own row under the main
		// message.
		mesgPanel.add(m_pauseMsg, gbc);
		subWest.add(mesgPanel, BorderLayout.CENTER);

		// Cancel or Pause button at bottom center of this panel
		
		if (cancelable || pausable)
		{
			JPanel southPanel = new JPanel();

			// Cancel button
			
			if (cancelable)
			{
				m_cancelButton = new JButton(LxBasicGuiResources.rb
					.getString(5) + " " + actionName);
				m_cancelButton.addActionListener(new CancelButtonListener());
				southPanel.add(m_cancelButton);
			}
			
			// Pause button
			
			if (pausable)
			{
				JButton pauseButton = new JButton(LxEventReactMgrResources.rb
					.getString(24) + " " + actionName);
				pauseButton.addActionListener(new PauseButtonListener());
				southPanel.add(pauseButton);
			}
			
			subWest.add(southPanel, BorderLayout.SOUTH);
		}

		// Send the resulting panels to the content panel using border layout.
		contentPane.add(cntDwnPanel, BorderLayout.WEST); // Countdown panel
		contentPane.add(subWest, BorderLayout.CENTER); // Message panel

		//
		// Add listeners that need to be added.
		//

		//
		// Regular listeners.
		//

		// Give the upcoming Cancel dialog focus

		addWindowListener(new WindowAdapter()
		{
			// While the verify dialog exists, activating the countdown window brings the dialog to
			// the front.
			public void windowActivated(WindowEvent theEvent)
			{
				if (m_verifyCancel != null)
				{
					m_verifyCancel.toFront();
				}
			}

			// m_cancelButton exists only when the dialog is cancelable, hence the guard. Closing
			// goes through the verify dialog instead of closing the window, and a non-cancelable
			// window ignores close requests.
			public void windowClosing(WindowEvent we)
			{
				if (m_isCancelable)
				{
					m_cancelButton.doClick(); // perform countdown cancellation via the cancelDialog
				}
			}
		});

		//
		// Resize ourselves and center on the screen.
		//

		pack();
		LxGuiUtility.centerWindowOnScreen(this);
		//
		// Prevent the user from closing this dialog using the default close
		// operation.
		//

		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	//
	// Public methods
	//

	/**
	 * Helper method which displays the dialog and waits until the dialog has been
	 * closed before returning. This may be interrupted, such as when another
	 * action required immediate attention.
	 * 
	 * @return status of the dialog upon any return (one of the <i>Countdown
	 *		Status Values</i>).
	 */
	public int showAndWait()
	{
		// If we're on Vista then also send a message with the time left
		// to the user's session.

		if (LxPlatform.isPlatformVista())
		{
			// Failing to reach the user's session is ignored and the dialog is still shown.
			try
			{
				// The millisecond difference is cast to int before dividing, so whole seconds are
				// truncated: 90500 ms gives 90.
				int timeLeft = (int) (m_expirationTime - System.currentTimeMillis()) / 1000;
				String msg = MessageFormat.format(LxEventReactMgrResources.rb.getString(156),
					   String.valueOf(timeLeft));
				LxWinNtUtils.displayMsgInUsrSession(getTitle(), msg);
			}
			catch (LxServiceException ex)
			{
				// Ignore exception because we needn't inform the user.
			}
		}

		// Show the dialog on the event dispatch thread and start the countdown

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// The window is shown on the event dispatch thread, and the countdown starts
				// without waiting for it to appear.
				LxCancelableActionDialog.this.show();
			}
		});
		// Status is set before the thread starts so that a quick COUNTDOWN_COMPLETE from the
		// thread is not overwritten.
		m_status = COUNTDOWN_DISPLAYING;
		LxThread countdownThread = m_performCountdown;
		if (countdownThread != null)
		{
			countdownThread.start();
		}

		// A null thread means none is held, for example after dispose() or after an earlier run
		// cleared itself. This is reported as COUNTDOWN_ERROR.
		if (countdownThread == null)
		{
			return COUNTDOWN_ERROR;
		}
		
		//
		// Wait until the countdown thread has completed.
		//

		try
		{
			// Only the waiting thread's own interrupt lands in the catch. A status still at
			// COUNTDOWN_DISPLAYING then becomes COUNTDOWN_ABORTED.
			countdownThread.join();
		}
		catch (InterruptedException interruptException)
		{
			// If the status hasn't been set yet, assume that it has been aborted.

			if (m_status == COUNTDOWN_DISPLAYING)
			{
				m_status = COUNTDOWN_ABORTED;
			}
		}

		// Return the result of the countdown.

		return m_status;
	}

	/**
	 * Waits for a change in the state of the pause button and returns a value to
	 * indicate the change.
	 * 
	 * @return status value of the change -- the pause button was depressed
	 *		or not depressed anymore (either <code>COUNTDOWN_PAUSED</code>,
	 *		<code>COUNTDOWN_DISPLAYING</code> or <code>COUNTDOWN_DONE</code>).
	 */
	public int getPauseButtonStateChange()
	{
		// Blocks only when the state has not changed since the last call and a countdown thread is
		// held. The pause button or stopping the thread wakes it. m_lastPauseState starts at 0
		// (COUNTDOWN_DISPLAYING), so a first call with no pause blocks.
		synchronized (m_updatePauseStateLock)
		{
			int currentState = (m_pauseCountdown ? COUNTDOWN_PAUSED : COUNTDOWN_DISPLAYING);
			if (m_lastPauseState == currentState && m_performCountdown != null)
			{
				try
				{
					m_updatePauseStateLock.wait();
				}
				catch (InterruptedException ignore)
				{
					// Do nothing. We were probably interrupted to resume.
				}
			}
		}

		if (m_performCountdown != null)
		{
			m_lastPauseState = (m_pauseCountdown ? COUNTDOWN_PAUSED : COUNTDOWN_DISPLAYING);
		}
		else // The countdown is stopped (thread killed) to cleanup.
		{
			// Once the thread reference is cleared, every call returns COUNTDOWN_DONE without
			// blocking.
			m_lastPauseState = COUNTDOWN_DONE;
		}
		
		return m_lastPauseState;
	}

	/**
	 * Disposes this dialog by stopping the countdown thread if it hasn't finished.
	 */
	public void dispose()
	{
		// While this is set, cancel button clicks are ignored so the verify dialog is not rebuilt
		// during disposal.
		m_isDisposing = true;
		
		// Interrupt the countdown thread so that it can terminate.

		setRunCountDownThread(false, null);

		// Dispose the verify cancel dialog if it exists.

		if (m_verifyCancel != null)
		{
			try
			{
				m_verifyCancel.dispose();
				m_verifyCancel = null;
			}
			catch (Exception exception)
			{
				// do nothing
			}
		}
		
		super.dispose();
		
		m_isDisposing = false;
	}
	
	//
	// Helper methods
	//

	/**
	 * Helper method to create the countdown panel to display
	 * the time until the action occurs.
	 *
	 * @return the newly created panel to show the countdown information.
	 */
	protected JPanel createCntDwnPanel()
	{
		//
		// Create the labels to display the countdown text.
		//

		JLabel aLabel = new JLabel(LxEventReactMgrResources.rb
			.getString(27));
		JLabel timeLabel = new JLabel(LxEventReactMgrResources.rb
			.getString(28));


		//
		// Progress bar showing the number of seconds remaining.
		//

		final int secondsLeft = (int) (m_expirationTime - System.currentTimeMillis()) / 1000;
		// The bar's maximum is the seconds left when the panel is built, so the bar starts full
		// and drains, e.g. 90500 ms gives a maximum of 90.
		final JProgressBar progressBar =
			new JProgressBar(JProgressBar.VERTICAL, 0, secondsLeft);

		progressBar.setValue(secondsLeft);
		progressBar.setString(Integer.toString(secondsLeft));
		progressBar.setStringPainted(true);

		//
		// Create the JPanel to return which contains the labels.
		//

		JPanel aPanel = new JPanel(new GridBagLayout());
		aPanel.setBorder(BorderFactory.createEtchedBorder());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.gridwidth = GridBagConstraints.REMAINDER; // keep in its own row

		aPanel.add(aLabel, gbc);
		// gbc can be changed and reused because GridBagLayout keeps its own copy of the
		// constraints for each component added. Both later components get top 2, and the bar also
		// gets bottom 5.
		gbc.insets.top = 2;
		aPanel.add(timeLabel, gbc);
		gbc.insets.bottom = 5;
		aPanel.add(progressBar, gbc);

		//
		// Create a thread to perform the actual countdown.
		//

		setRunCountDownThread(true, new LxThread(new Runnable()
		{
			// This runnable becomes the countdown thread, which is stored here and started only by
			// showAndWait(). chgColorTime holds the last colour applied (0 none, 61 yellow, 60
			// red) so each colour change happens once.
			int chgColorTime = 0;
			long timeLeftInLastCycle = m_expirationTime - System.currentTimeMillis();

			public void run()
			{

				try
				{
					while (true)
					{
						// If paused, we'll record the time left the first time
						// this loop is run and never update it until resumed.
						
						long pausedValue = 0;
						
						//
						// Get the difference between now and a specific system time, turning the
						// difference to positive.
						//
						// Sometimes the time will jump for DST (daylight savings time) so we need
						// to make sure it doesn't fail.
						//
						
						long msecsLeft = (m_expirationTime - System.currentTimeMillis());
						// Clamping to 0 makes an already expired countdown complete on its first
						// pass.
						if (msecsLeft < 0)
							msecsLeft = 0;

						// check for a clock change
						if (msecsLeft > timeLeftInLastCycle 
							|| msecsLeft < timeLeftInLastCycle - 4 * COUNTDOWN_INTERVAL)
						{
							msecsLeft = timeLeftInLastCycle - COUNTDOWN_INTERVAL;
							if (msecsLeft < 0)
								msecsLeft = 0;
							m_expirationTime = System.currentTimeMillis() + msecsLeft;
						}
						timeLeftInLastCycle = msecsLeft;
						// The cast applies before the division, and msecsLeft stays within int
						// range here: 2500 gives 2.
						final int msTimeLeft = (int) msecsLeft / 1000;

						// Swing components are updated on the event dispatch thread. chgColorTime
						// is only read and written there.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								progressBar.setValue(msTimeLeft);
								progressBar.setString(Integer.toString(msTimeLeft));
								// Above 60 seconds the bar is yellow. At 60 or below it turns red
								// and the window is brought to the front once.
								if (msTimeLeft > 60)
								{
									if (chgColorTime != 61)
									{
										chgColorTime = 61;
										progressBar.setForeground(Color.yellow);
									}
								}
								else
								{
									if (chgColorTime != 60)
									{
										chgColorTime = 60;
										progressBar.setForeground(Color.red);
										LxCancelableActionDialog.this.toFront();
									}
								}
							} // run()
						});

						//
						// We're done.
						//

						if (msecsLeft == 0)
						{
							// Returning runs the finally block, which clears the thread reference,
							// ends showAndWait's join and wakes pause-state waiters.
							m_status = COUNTDOWN_COMPLETE;
							String msg = "Countdown completed for " + m_eventName;
							String processName = LxSystem.getProcessName();
							// Nothing is logged when the process name is "service".
							if (!processName.equals("service"))
							{
								LxLogMgr.log(msg, "LxCancelableActionDialog.performCountdown");
							}
							return;
						}

						//
						// Wait until the time interval is done.
						//

						do
						{
							Thread.sleep(COUNTDOWN_INTERVAL);
							if (m_pauseCountdown)
							{
								// msecsLeft is never 0 at this point because 0 returned above, so
								// 0 reliably means no paused time has been recorded yet. Only the
								// first paused cycle records it.
								if (pausedValue == 0)
								{
									pausedValue = msecsLeft;
								}
							}
							else
							{
								if (pausedValue != 0)
								{
									// On resume the expiration is pushed out so the time left
									// equals what it was at the pause.
									m_expirationTime = System.currentTimeMillis() + pausedValue;
								}
							}
						}
						while (m_pauseCountdown);
					}
				}
				catch (InterruptedException ie)
				{
					// A user confirmation sets COUNTDOWN_CANCELLED before interrupting, and that
					// status is kept. Any other interrupt, such as from dispose(), counts as
					// aborted.
					if (m_status != COUNTDOWN_CANCELLED)
					{
						m_status = COUNTDOWN_ABORTED;
						String msg = "Countdown CANCELLED by another event for " + m_eventName;
						String processName = LxSystem.getProcessName();
						if (!processName.equals("service"))
						{
							LxLogMgr.log(msg, "LxCancelableActionDialog.performCountdown");
						}
					}
				}
				finally
				{
					// Passing its own reference makes setRunCountDownThread clear the field
					// instead of interrupting.
					setRunCountDownThread(false, m_performCountdown);
				}
			} // run();
		}, "Update Countdown"));

		//
		// Return the JPanel that has been created.
		//

		return aPanel;
	}

	//
	// Inner classes
	//

	/**
	 * Action listener for the cancel button.
	 */
	class CancelButtonListener implements ActionListener
	{

	  /*
	   * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	   */
	  public synchronized void actionPerformed(ActionEvent e)
	  {
		 // The verify dialog is non-modal and created once, then reused on later clicks until
		 // "don't" discards it. The countdown keeps running while it is open.
		 if (m_isDisposing)
			  return;
		 try
		 {
				// If this is the first time, initialize the verify cancel dialog.

				if (m_verifyCancel == null)
				{
					 // non-modal dialog owned by this countdown window
					 m_verifyCancel = new JDialog(LxCancelableActionDialog.this, m_verifyTitle, false);

					 // Get the upper area's panel
					 Container contentPane = m_verifyCancel.getContentPane();
					 contentPane.setLayout(new BorderLayout());
					 JLabel		 iconLabel = new JLabel(UIManager
						  .getIcon("OptionPane.questionIcon"));
					 JLabel		 textLabel = new JLabel(m_verifyText);
					 JPanel		 panel = new JPanel(new BorderLayout(15, 5));
					 panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10)); // top, left, bottom, right padding
					 panel.add(iconLabel, BorderLayout.WEST);
					 panel.add(textLabel, BorderLayout.CENTER);

					 // Confirm and cancel buttons
					 JButton confirm = new JButton(LxBasicGuiResources.rb
							 .getString(6));
					 confirm.addActionListener(new ActionListener()
					 {
						  public void actionPerformed(ActionEvent e)
						  {
								try
								{
									 // The status must be set before dispose() interrupts the
									 // thread, or the thread would record COUNTDOWN_ABORTED.
									 // dispose() here is the countdown window's.
									 m_status = COUNTDOWN_CANCELLED;
									 dispose();
									 String msg = "Countdown CANCELLED by user for " + m_eventName;
									 String processName = LxSystem.getProcessName();
									 if (!processName.equals("service"))
									 {
											LxLogMgr.log(msg, "LxCancelableActionDialog.CancelButtonListener");
									 }
								}
								catch (Exception ex)
								{
									 // do nothing
								}
						  }
					 });
					 JButton dont = new JButton(LxBasicGuiResources.rb
							 .getString(7));
					 dont.addActionListener(new ActionListener()
					 {
						  public void actionPerformed(ActionEvent e)
						  {
								try
								{
									 // Discarding the dialog means the next cancel click builds a
									 // new one.
									 m_verifyCancel.dispose();
									 m_verifyCancel = null;
								}
								catch (Exception ex)
								{
									 // do nothing
								}
						  }
					 });
					 JPanel buttonPanel = new JPanel();
					 buttonPanel.add(confirm);
					 buttonPanel.add(dont);

					 // add all final components
					 contentPane.add(panel, BorderLayout.CENTER);
					 contentPane.add(buttonPanel, BorderLayout.SOUTH);

					 // setup the dialog
					 m_verifyCancel.pack();
					 m_verifyCancel.setLocationRelativeTo(LxCancelableActionDialog.this);
					 // The title bar close button does nothing, so only the two buttons close this
					 // dialog.
					 m_verifyCancel.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
					 m_verifyCancel.setVisible(true);
				}
				else
				{
					 // the dialog is already created, pop it up
					 m_verifyCancel.setVisible(true);
				}

		 }
		 catch (Exception aException)
		 {
				// do nothing
		 }
	  }

	}


	/**
	 * Action listener for the pause button.
	 */
	class PauseButtonListener implements ActionListener
	{

	  /*
	   * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	   */
	  public synchronized void actionPerformed(ActionEvent e)
	  {
		 try
		 {
				// Toggle the pause state and update the button and message
				JButton got = (JButton)e.getSource();
				String message;
				// The button text toggles between resource 24 while running and resource 26 while
				// paused. The countdown thread reads m_pauseCountdown after each interval, so a
				// pause takes effect within about one second.
				if (m_pauseCountdown)
				{
					 got.setText(LxEventReactMgrResources.rb
						  .getString(24) + " " + m_actionName);
					 m_pauseMsg.setVisible(false);
					 m_pauseCountdown = false;
					 message = "Countdown RESUMED by user for " + m_eventName;
				}
				else
				{
					 got.setText(LxEventReactMgrResources.rb
						  .getString(26) + " " + m_actionName);
					 m_pauseMsg.setVisible(true);
					 m_pauseCountdown = true;
					 message = "Countdown PAUSED by user for " + m_eventName;
				}
				// The flag is changed before notifying, so a woken getPauseButtonStateChange()
				// reads the new state.
				synchronized (m_updatePauseStateLock)
				{
					m_updatePauseStateLock.notifyAll();
				}
				String processName = LxSystem.getProcessName();
				if (!processName.equals("service"))
				{
					 LxLogMgr.log(message, "LxCancelableActionDialog.PauseButtonListener");
				}
		 }
		 catch (Exception ex)
		 {
				// do nothing
		 }
	  }
   }


	//
	// Declaration and definition of private methods
	//

	/**
	 * Helper method, synchronized so that the var updates are flushed to main memory.  All var
	 * assignment should be done inside an invocation of this method or inside an obj lock.
	 */
	private synchronized void setRunCountDownThread(boolean aBool, LxThread aCountdownThread)
	{
		// A thread is stored only when none is held. Any later thread is dropped and never
		// started.
		if (aBool)
		{
			// Starting the thread, if one is passed ...
			if (aCountdownThread != null)
			{
				// ... and we don't have one already.
				if (m_performCountdown == null)
				{
					m_performCountdown = aCountdownThread;
				}
			}
		}
		else
		{
			if (m_performCountdown != null) // if we have a thread already
			{
				// The countdown thread clears itself; any other caller
				// interrupts it so that it terminates.
				if (aCountdownThread == m_performCountdown)
				{
					m_performCountdown = null;
				}
				else
				{
					m_performCountdown.interrupt();
				}
				// Wakes getPauseButtonStateChange() waiters so they can report COUNTDOWN_DONE once
				// the reference is cleared.
				synchronized (m_updatePauseStateLock)
				{
					m_updatePauseStateLock.notifyAll();
				}
			}
		}
	}

} // class LxCancelableActionDialog
