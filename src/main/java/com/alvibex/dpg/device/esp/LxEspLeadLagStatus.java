/*
 * Turns an ESP word into a lead/lag enumeration: it reads the word through the unsigned integer
 * definition and wraps the result in LxLeadLagEnumData.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxLeadLagEnumData;
import com.alvibex.dpg.device.LxiDeviceData;

public class LxEspLeadLagStatus extends LxEspIntegerObjDef
{
    public LxEspLeadLagStatus() {
        super(true);
    }
    
    @Override
    public LxiDeviceData getData(LxEspInterface lei, int offset, int length) {
        LxIntegerData source = (LxIntegerData)super.getData(lei, offset, length);
        return new LxLeadLagEnumData(source);
    }
}
