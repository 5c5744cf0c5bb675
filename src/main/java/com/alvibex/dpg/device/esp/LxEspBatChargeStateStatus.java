package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxBatChargeStateEnumData;
import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxiDeviceData;

/**
 * Bitflag object type (bit 0) whose boolean value is returned as
 * battery charge state enum data.
 */
public class LxEspBatChargeStateStatus extends LxEspBitflagObjDef
{
	/**
	 * Every instance is also appended to LxEspBitflagObjDef's list and counted by its size().
	 */
	public LxEspBatChargeStateStatus()
	{
		// Initialize object type w/ bit 0 bitmask.
		super(1);
	}
	public LxiDeviceData getData(LxEspInterface lei, int offset, int length)
	{
		// The cast fails unless the bitflag read yields LxBooleanData.
		LxBooleanData data = (LxBooleanData)super.getData(lei, offset, length);
		
	    return new LxBatChargeStateEnumData(data);
	}
}
