package com.alvibex.dpg.action;

import com.alvibex.dpg.device.ups.LxBasicUpsCommands;
import com.alvibex.dpg.event.LxEvent;
import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.net.LxInetAddress;

import java.text.MessageFormat;

/**
	JavaBean EventAction implementation to silence the alarm of the managed
	device for a given system.
	<P>
	Leverages the LxBasicUpsCommands class to accomplish this.
*/
public class LxSilenceAlarmAction extends LxDeviceAction
{
	/**
		Simple <code>String</code> descriptor of the implementation 
		class of this <code>LxSilenceAlarmAction</code>.
	*/
	public static final String SIMPLE_NAME = "SilenceAlarm";

	/**
		Returns the single-line category/name/general description of the implementation 
		class of this action.
		
	  	@return	the display name/description of the implementation class of this <code>LxSilenceAlarmAction</code>
	*/
	public final String getClassDisplayName()
	{
		return LxEventReactMgrResources.rb.getString(14);
	}

	/**
		Returns the multi-line description of the implementation class of 
		this action.

		@return	the multi-line description of the implementation class of this <code>LxSilenceAlarmAction</code>
	*/
	public final String getClassDisplayDescription()
	{
		return LxEventReactMgrResources.rb.getString(15);
	}

	/**
		Sends a <code>Silence Alarm</code> command to the managed device, if
		the device supports that command.
		
		@param  event the current event being processed
		@exception Exception  an error occurred when attempting to perform the action
	*/
	protected void doAction(LxEvent event) throws Exception
	{
		// When the command is unsupported nothing is sent, and the completion status and
		// description stay unchanged.
		LxEventReactDatabase evtRctDb = event.getEsmSumCfg().getEventReactDb();
		if (evtRctDb.getDeviceCmdsSupported().isSilenceAlarmSupported())
		{
			// The same translated host name is used for the command, the log entry and the
			// description.
			String tohost = LxInetAddress.translateLocalHostName(evtRctDb.getSrcDeviceSubInfo().getHostName());
			String todevice = evtRctDb.getDeviceId();
			LxLogMgr.log("LxBasicUpsCommands.doSilence (deviceHost="+tohost+", deviceId="+todevice+")" +
					" for event " + event.getType().getName(), "LxSilenceAlarmAction.doAction");

			// The completion status is whatever doSilence returns. Any exception it throws
			// propagates to the caller.
			setCompletionStatus(LxBasicUpsCommands.doSilence(tohost, todevice));
            
			// Message placeholders are {0} for the host and {1} for the device display name.
			String message = LxEventReactMgrResources.rb.getString(134);
			setDescription(
				MessageFormat.format(message, tohost, evtRctDb.getDeviceDisplayName()) );
		}
		return;
	}
}
