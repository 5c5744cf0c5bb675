package com.alvibex.dpg.notify;

import com.alvibex.dpg.event.LxEventID;
import com.alvibex.dpg.fnd.LxAction;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.gui.proxy.LxGuiProxyFactory;
import com.alvibex.dpg.gui.proxy.LxiProxyFrameMessageBox;
import com.alvibex.dpg.i18n.LxLogUtils;
import com.alvibex.dpg.key.LxActionKeys;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.util.Locale;

/**
* This is what pops up a window and displays
* an arbitrary message to the user.
*
*/
public class LxPopup extends LxAction
{
	private String m_title;
	private String	m_message;

	// Static message box to use
	private static LxiProxyFrameMessageBox s_popupMsgBox = null;


	public LxPopup(String name)
	{
		super(name);
	}

	/**
	* Get the name of this action type for user purposes
	*/
	public String getType(Locale locale)
	{
		return LxLogUtils.getResource(locale, LxLogUtils.KEY_POPUP_NOTIFIER);
	}


	/**
	* Load Popup specific config data
	*/
	protected boolean loadConfiguration()
	{
		m_title = getConfigText(LxActionKeys.titleKey(getName()), LxLogUtils.KEY_POPUP_TITLE);
		m_message = getConfigText(LxActionKeys.textKey(getName()), LxLogUtils.KEY_POPUP_TEXT);

		return(true);
	}


	/**
	* Log the fact that this action is being run
	*/
	protected void logActionRun()
	{
		// log the fact that the action is executing
		LxLogMgr.log(new LxActionStateChangeEvent(true, LxEventID.POPUP_ACTION_STARTED).toString());
	}


	/**
	* Log the fact that this action is being cancelled
	*/
	protected void logActionCancelled(boolean cancelled)
	{
		// log the fact that the user action is cancelled
		LxLogMgr.log(new LxActionStateChangeEvent(false, cancelled, LxEventID.POPUP_ACTION_STOPPED).toString());
	}


	protected void doAction()
	{
		LxDebug.ASSERT(null != m_title);
		LxDebug.ASSERT(null != m_message);

		doPopup(m_title, m_message);
	}

  /** Show a popup message, reusing the existing message box if possible.
  */
  static synchronized private void doPopup(String title, String message)
  {
      try
      {
          // Check the existing message box
          if(s_popupMsgBox != null)
          {
              if (s_popupMsgBox.isObjectValid()){
                  // Only on platform code 16 is a disposed box replaced. Elsewhere a valid box
                  // gets the new text whether or not it was disposed.
                  if( LxPlatform.getExecPlatform() == LxPlatform.OS_LINUX &&
                          s_popupMsgBox.isDisposed() )
                  {
                      // the dialog has already been closed, so a
                      // new proxy object is needed.
                      s_popupMsgBox = null;
                  } else {
                      // A reused box only gets the new title and text; show is not called again.
                      s_popupMsgBox.replaceMsg(title, message);
                  }
              } else {
                  // no longer valid, assign to null and have it
                  // recreated down below.
                  s_popupMsgBox = null;
              }
          }

          // Check again in case it has been returned to null
          if(s_popupMsgBox == null)
          {
                  // A new box is shown as soon as it is created.
                  s_popupMsgBox = LxGuiProxyFactory.newMessageBox(title, message);
                  s_popupMsgBox.show();
          }
      }
      catch(LxProxyException ex)
      {
        LxLogMgr.logException(ex, "Proxy error doing Popup");
        // Clearing the box on any failure makes the next popup create a new box instead of reusing
        // a broken one.
        s_popupMsgBox = null; // message box has died unexpectedly
      }
      // unchecked error
      catch(Throwable thr)
      {
          LxLogMgr.logException(thr, "Error doing Popup");
          LxDebug.out(thr);
          s_popupMsgBox = null; // message box has died unexpectedly
      }
  }
}
