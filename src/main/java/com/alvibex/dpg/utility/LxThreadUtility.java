package com.alvibex.dpg.utility;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.fnd.LxWorkQueue;
import com.alvibex.dpg.i18n.LxBasicGuiResources;
import com.alvibex.dpg.i18n.LxMessageResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.swing.LxJOptionPane;
import com.alvibex.dpg.swing.LxSwingUtility;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public final class LxThreadUtility
{
	private static LxThreadUtility s_threadUtility = null;
	private static LxWorkQueue s_notifyQueue = null;
	public static final int THREAD_COUNT_WARNING_COUNT = 128;
	
	/**
	 * Returns true when the total thread count reaches the warning count. Only blockAndNotify adds
	 * a user notification; otherwise the overrun is just logged.
	 */
	public static boolean checkThreadWarningCountExceeded (final boolean blockAndNotify)
	{
		int total = getTotalThreadCount();
		int warn = LxExecutor.getExecutor().getThreadWarningCount();
		
		// If the configured warning count is anything other than -1, then we
		// want to check against that value.  If it is -1, then we'll check
		// against THREAD_COUNT_WARNING_COUNT, which is the default.
		if (-1 == warn)
		{
			warn = THREAD_COUNT_WARNING_COUNT;
		}
		
		// Reaching the count counts as exceeded, e.g. 128 threads under the default returns true.
		if (total < warn)
		{
			// not over the warning count.  return.
			return false;
		}
		else
		{
			LxLogMgr.log ("WARN: Thread warning count has been exceeded!  There are currently " + total+" active threads.  Contact support to discuss your configuration.", "LxThreadUtility.checkThreadWarningCountExceeded()");
			
			if (!blockAndNotify)
			{
				return true;
			}
		}
		
		synchronized (LxThreadUtility.class)
		{
			if (null == s_notifyQueue)
			{
				s_notifyQueue = new LxWorkQueue ("ThreadUtility:ThreadCountNotifyQ");
				s_notifyQueue.start();
			}
		}
		
		
		// If there's at least one thing in the queue, then the assumption made is
		// that we've already told the user that the thread warning count has been exceeded.
		int qsize = s_notifyQueue.size();
		// Only the non-viewer branch below adds to this queue. The viewer branch queues nothing,
		// so this check never suppresses its dialog.
		if (qsize < 1)
		{	
			Object args[] = {LxProductResources.rb.getString (LxProductResources.COMPANY_NAME_NOSYM), LxProductResources.rb.getString (LxProductResources.FAMILY_NAME_NOSYM), LxProductResources.rb.getString (LxProductResources.SUPPORT_OFFICE), LxProductResources.rb.getString (LxProductResources.PRODUCT_WEBSITE)};

			final String msg = MessageFormat.format (LxMessageResources.rb.getString(LxMessageResources.RESOURCE_WARN_LEVEL_EXCEEDED), args);

			// application has to post messages differently than the viewer does
			if (LxExecutor.getExecutor().getIsViewerProcess())
			{
				try {
					// Blocks the calling thread until the dialog is dismissed. invokeAndWait
					// throws an Error if called from the event dispatch thread.
					javax.swing.SwingUtilities.invokeAndWait (new Runnable() {
						public void run() {
							LxJOptionPane.showMessageDialogMLL( LxSwingUtility.getRootJFrame(),
																			  msg,
																			  LxBasicGuiResources.rb.getString(LxBasicGuiResources.NOTICE),
																			  JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
				catch (InterruptedException e) { Thread.currentThread().interrupt(); }
				catch (java.lang.reflect.InvocationTargetException e) { LxLogMgr.log ("WARN: Thread warning dialog failed: " + e.getCause(), "LxThreadUtility.checkThreadWarningCountExceeded()"); }
			}
			else
			{
				s_notifyQueue.invokeLater (new Runnable(){
					public void run(){
						LxExecutor.postMessage (msg, "LxThreadUtility.checkThreadWarningCountExceeded");
					}
				});
			}
		}
		
		
		// Either way, the warning count has been exceeded.
		return true;
	}
	
	
	/**
	 * Uses only the fixed THREAD_COUNT_WARNING_COUNT, not the configured warning count.
	 */
	public static boolean threadWarningCountExceeded()
	{
		return !checkThreadCount();
	}
	
	// ============================================================
	// = Checks against THREAD_COUNT_WARNING_COUNT only; returns true
	// = while the total thread count is below it.
	// ============================================================
	public static boolean checkThreadCount()
	{
		if (getTotalThreadCount() < THREAD_COUNT_WARNING_COUNT)
			return true;
		else
			return false;
	}


	public static ThreadGroup getTopThreadGroup (ThreadGroup group)
	{
		// Climbs to the root group. A null group returns null.
		ThreadGroup current = group;
		while (null != current && null != current.getParent())
		{
			current = current.getParent();
		}
		
		return current;
	}


	public static int getTotalThreadCount()
	{
		Thread currentThread = Thread.currentThread();
		ThreadGroup currentGroup = currentThread.getThreadGroup();
		ThreadGroup topGroup = getTopThreadGroup (currentGroup);
		// activeCount() is an estimate and includes every subgroup of the root.
		return topGroup.activeCount();
	}


	protected static LxThreadUtility getThreadUtility()
	{
		// Not synchronized, so concurrent first calls may each create an instance.
		if (null == s_threadUtility)
		{
			s_threadUtility = new LxThreadUtility();
		}
		return s_threadUtility;
	}	
	
	private LxThreadUtility()
	{
		// PRIVATE GATEWAY CONSTRUCTOR
	}
}
