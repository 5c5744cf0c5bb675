package com.alvibex.dpg.notify;

import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxEventID;
import com.alvibex.dpg.fnd.LxAction;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxProcess;
import com.alvibex.dpg.i18n.LxLogUtils;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.nativex.LxWin32Process;
import com.alvibex.dpg.utility.LxStringUtility;

import java.io.File;
import java.util.Locale;

/**
* This is what executes the configured script
* with its optional parameters.
*
*/
public class LxScriptExecutor extends LxAction {
	private static final String LOG_FILETYPE = ".log";
	private String		m_cmdScript;
	private String		m_cmdScriptArgs;
	private String		m_cmdScriptAndArgs;
	private boolean	m_enabled = false;

	public LxScriptExecutor(String name) {
		super(name);
	}

	/**
	* Get the name of this action type for user purposes
	*/
	public String getType(Locale locale) {
		return LxLogUtils.getResource(locale, LxLogUtils.KEY_SCRIPT_EXEC);
	}


	protected void doAction() {
		// Platform group -2 runs the script through the win32 shell; every other group uses
		// LxProcess.
		if( LxPlatform.getExecPlatformGroup() != LxPlatform.GRP_WINDOWS )
		{
			// Use a Java process
			String[] params = LxStringUtility.parseWords(m_cmdScriptArgs, "\"", false);
			String[] args = new String[params.length + 1];
			args[0] = m_cmdScript;
			System.arraycopy(params, 0, args, 1, params.length);
			LxProcess proc = new LxProcess();
			boolean	res = proc.execAndWait(args);
			// The result and exit value are only logged; they do not change the action's outcome.
			LxLogMgr.log("Script="+m_cmdScriptAndArgs+"; result="+res+"; exit value="+proc.getExitValue());
		}
		else
		{
			// Use win32Process for Windows
			LxWin32Process win32Proc = new LxWin32Process();
	
			boolean	res = win32Proc.shellExecAndWait(m_cmdScript, m_cmdScriptArgs, false);
			LxLogMgr.log("Script="+m_cmdScriptAndArgs+"; result="+res+"; exit value="+win32Proc.getExitValue());
		}
	}

	protected boolean loadConfiguration() {
		m_cmdScript = LxConfigMgr.getString(LxActionKeys.scriptKey(getName()));

		File file = new File(m_cmdScript);
		try {
			// A missing path also fails here, since canRead is false for it. A directory or
			// unreadable file makes loadConfiguration return false.
			if( file.isDirectory()
				|| !file.canRead() ) {
				LxLogMgr.log("LxScriptExecutor failed to open the configured file: "
								+LxActionKeys.scriptKey(getName())
								+" = \""+m_cmdScript+"\"");
				return false;
			}
		}
		catch(SecurityException ex) {
			LxLogMgr.log("LxScriptExecutor failed to find the configured file: "
							+LxActionKeys.scriptKey(getName())
							+" = \""+m_cmdScript+"\"");
			return false;
		}

		m_cmdScriptArgs = LxConfigMgr.getString(LxActionKeys.parametersKey(getName()), "");
		// Substitutions are applied only to non-empty parameters. m_cmdScriptAndArgs is used only
		// in the log line.
		if( m_cmdScriptArgs.length() > 0 ) {
			m_cmdScriptArgs = stringSubstitutions(m_cmdScriptArgs);
			m_cmdScriptAndArgs = m_cmdScript+" "+m_cmdScriptArgs;
		}
		else {
			m_cmdScriptAndArgs = m_cmdScript;
		}

		return(true);
	}


	/**
	* Log the fact that this action is being run
	*/
	protected void logActionRun()
	{
		// log the fact that the action is executing
		LxLogMgr.log(new LxActionStateChangeEvent(true, LxEventID.SCRIPT_EXECUTOR_ACTION_STARTED).toString());
	}


	/**
	* Log the fact that this action is being cancelled
	*/
	protected void logActionCancelled(boolean cancelled)
	{
		// log the fact that the user action is cancelled
		LxLogMgr.log(new LxActionStateChangeEvent(false, cancelled, LxEventID.SCRIPT_EXECUTOR_ACTION_STOPPED).toString());
	}


}
