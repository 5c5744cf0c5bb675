package com.alvibex.dpg.notify;

import com.alvibex.dpg.event.LxEventID;
import com.alvibex.dpg.fnd.LxAction;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.i18n.LxLogUtils;

import java.util.Locale;

/**
* This is what executes the script for the
* ShutdownAction
*
*/
public class LxShutdown extends LxScriptExecutor {
	/**
	 * Script loading and execution come unchanged from LxScriptExecutor. Only the type name, the
	 * logged events and the countdown text differ.
	 */
	public LxShutdown(String name) {
		super(name);
	}


	/**
	* Get the name of this action type for user purposes
	*/
	public String getType(Locale locale) {
		return LxLogUtils.getResource(locale, LxLogUtils.KEY_SHUTDOWN_EXEC);
	}


	/**
	* Log the fact that this action is being run
	*/
	protected void logActionRun() {
		// log the fact that the action is executing
		LxLogMgr.log(new LxActionStateChangeEvent(true, LxEventID.SHUTDOWN_ACTION_STARTED).toString());
	}


  // Shutdown specific countdown text, with string substitutions applied
  protected String getCountdownText()
  {
      // The resource text goes through the same string substitutions that are applied to the
      // script parameters.
      return stringSubstitutions(
          LxLogUtils.getResource(m_locale, LxLogUtils.KEY_SHUTDOWN_COUNTDOWN_TEXT));
  }

	/**
	* Log the fact that this action is being cancelled
	*/
	protected void logActionCancelled(boolean cancelled) {
		// log the fact that the user action is cancelled
		LxLogMgr.log(new LxActionStateChangeEvent(false, cancelled, LxEventID.SHUTDOWN_ACTION_STOPPED).toString());
	}
}
