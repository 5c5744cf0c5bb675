/*
 * Reads a rotary breaker status as a bitfield through the base class and wraps the integer result
 * in a rotary breaker enum value.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxIntegerData;
import com.alvibex.dpg.device.LxRotaryBreakerEnumData;
import com.alvibex.dpg.device.LxiDeviceData;

/**
 * Rotary breaker status, read as a bitfield.
 *@exclude
 */

public class LxEspRotaryBreakerStatus
        extends LxEspBitfieldObjDef {
    public LxEspRotaryBreakerStatus() {
        super(0x0F);
    }

    public LxiDeviceData getData(LxEspInterface lei,
                                 int offset,
                                 int length) {
        LxIntegerData di = (LxIntegerData) super.getData(lei, offset, length);
        // The cast needs the base getData to return LxIntegerData; any other type throws
        // ClassCastException here.
        return new LxRotaryBreakerEnumData(di);
    }
}
