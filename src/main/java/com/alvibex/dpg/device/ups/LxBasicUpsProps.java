package com.alvibex.dpg.device.ups;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxDeviceSpecificProps;

/**
 * The UPS settings shown on the UPS Settings tab: audible alarm, automatic battery test and its
 * interval, the alarm setpoints and automatic restart with its delay.
 */
public class LxBasicUpsProps extends LxDeviceSpecificProps
{
	static final long serialVersionUID = 1L;

	private static final LxDeviceDataId[] s_dataIds = {
		LxDeviceDataId.setpt_SysAudibleAlarmEnable,
		LxDeviceDataId.setpt_BatAutoTestEnable,
		LxDeviceDataId.setpt_BatAutoTestInterval,
		LxDeviceDataId.setpt_SysMaxLoad,
		LxDeviceDataId.setpt_SysRedunPwrModulesMin,
		LxDeviceDataId.setpt_SysAutoRestart,
		LxDeviceDataId.setpt_SysAutoRestartDelay
	};

	/**
	 * Creates an empty set; the device fills it through getProperties.
	 */
	public LxBasicUpsProps()
	{
		super();
	}

	@Override
	protected LxDeviceDataId[] getDataIds()
	{
		return s_dataIds;
	}
}
