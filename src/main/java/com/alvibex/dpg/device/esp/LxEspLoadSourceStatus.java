/*
 * Turns an ESP word into a load-source enumeration: it wraps the LxIntegerData returned by the
 * bitfield definition, constructed with 0x000F, in LxLoadSourceEnumData.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxLoadSourceEnumData;
import com.alvibex.dpg.device.LxiDeviceData;

public class LxEspLoadSourceStatus extends LxEspBitfieldObjDef
{
    public LxEspLoadSourceStatus() {
        super(0x000F);
    }
    
    @Override
    public LxiDeviceData getData(LxEspInterface lei, int offset, int length) {
        LxIntegerData source = (LxIntegerData)super.getData(lei, offset, length);
        return new LxLoadSourceEnumData(source);
    }
}
