package com.alvibex.dpg.action;

import com.alvibex.dpg.eventReact.LxEventReactDatabase;
import com.alvibex.dpg.i18n.LxEventReactMgrResources;

import java.beans.BeanDescriptor;

/**
	Standard Java Bean representation of the SilenceAlarmAction Java
	module implementation.
*/
public class LxSilenceAlarmActionBean extends LxBaseActionBean
{
	/**
		Returns the single-line category/name/general description of the implementation 
		class of this action.
		
	  	@return	the display name/description of the implementation class of this <code>LxSilenceAlarmActionBean</code>
	*/
	public final String getClassDisplayName()
	{
		return LxEventReactMgrResources.rb.getString(14);
	}

	/**
		Returns the multi-line description of the implementation class of 
		this action.

		@return	the multi-line description of the implementation class of this <code>LxSilenceAlarmActionBean</code>
	*/
	public final String getClassDisplayDescription()
	{
		return LxEventReactMgrResources.rb.getString(15);
	}

	/** 
		Returns a <code>BeanDescriptor</code> for this action class.
		
		@return <code>BeanDescriptor</code> associated with this <code>LxSilenceAlarmActionBean</code>
	*/
	public BeanDescriptor getBeanDescriptor()
	{
		// Ties this bean to LxSilenceAlarmActionCustomizer as its editor.
		return new BeanDescriptor(LxSilenceAlarmActionBean.class, LxSilenceAlarmActionCustomizer.class);
	}

	/**
		Silence Alarm actions are not repeatable.
	*/
	public final boolean isActionRepeatable() 
	{
		// Returning false means this action is never offered as repeating.
		return false;
	}

	/**
		Overrides superclass bean resetToDefaults() to disable the encapsulating 
		ActionGroup and clear its delay.

		@param  operation  the operation that is being reset
	*/
	public void resetToDefaults(int operation)
	{
			// disable the action group
		getActionGroup().setEnabled(false);
		// The group is disabled and its delay set to 0 before the superclass reset runs.
		getActionGroup().setDelay(0);
		super.resetToDefaults(operation);
	}

	/**
		Used to easily determine if the <code>Silence Alarm</code> commands
		are to be enabled in any given user interface or the service.
	 
		@return  <code>boolean</code> value indicating the support for the <code>Silence Alarm</code> command to the managed device
	*/
	final boolean isSilenceAlarmSupported()
	{
		// Support is read from the current configuration on every call rather than cached.
		LxEventReactDatabase evtRctDb = getEsmSumCfg().getEventReactDb();
		return evtRctDb.getDeviceCmdsSupported().isSilenceAlarmSupported();
	}
}
