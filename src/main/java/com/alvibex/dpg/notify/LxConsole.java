package com.alvibex.dpg.notify;

import com.alvibex.dpg.event.LxEventID;
import com.alvibex.dpg.fnd.LxAction;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.i18n.LxLogUtils;
import com.alvibex.dpg.io.LxConsoleWriter;
import com.alvibex.dpg.key.LxActionKeys;

import java.util.Locale;

/**
*  Simulate a fullscreen console notification
*/
public class LxConsole extends LxAction
{
	private String m_title;
	private String	m_message;


	public LxConsole(String name)
	{
		super(name);
	}

	/**
	* Get the name of this action type for user purposes
	*/
	public String getType(Locale locale)
	{
		return LxLogUtils.getResource(locale, LxLogUtils.KEY_CONSOLE_NOTIFIER);
	}


	/**
	* Load console specific config data
	*/
	protected boolean loadConfiguration()
	{
		m_title = getConfigText(LxActionKeys.titleKey(getName()), LxLogUtils.KEY_POPUP_TITLE);
		m_message = getConfigText(LxActionKeys.textKey(getName()), LxLogUtils.KEY_CONSOLE_TEXT);

		return(true);
	}

	/**
	* Log the fact that this action is being run
	*/
	protected void logActionRun()
	{
		// log the fact that the action is executing
		LxLogMgr.log(new LxActionStateChangeEvent(true, LxEventID.CONSOLE_ACTION_STARTED).toString());
	}

	/**
	* Log the fact that this action is being cancelled
	*/
	protected void logActionCancelled(boolean cancelled)
	{
		// log the fact that the user action is cancelled
		LxLogMgr.log(new LxActionStateChangeEvent(false, cancelled, LxEventID.CONSOLE_ACTION_STOPPED).toString());
	}


  /**
   * Printed on its own line before and after the title and message, so the block stands apart from
   * other console output.
   */
  public static final char CONS_MSG_SEPARATOR = (char)7;  // bell

	protected void doAction()
	{
		// Both fields are set only in loadConfiguration, so it must run before this.
		LxDebug.ASSERT(null != m_title);
		LxDebug.ASSERT(null != m_message);

		LxDebug.out(m_title + m_message);

		LxConsoleWriter console = new LxConsoleWriter();
		// Platform code 6 clears the screen and shows only the message, without the title.
		// Platform group -3 prints the title and message between separator lines. Any other
		// platform gets only the debug line above.
		if( LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE ) {
			console.clearScreen();
			console.println(m_message);
		}
		else if( LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_UNIX ) {
			console.println(CONS_MSG_SEPARATOR);
			console.println(m_title);
			console.println(m_message);
			console.println(CONS_MSG_SEPARATOR);
		}
	}

}
