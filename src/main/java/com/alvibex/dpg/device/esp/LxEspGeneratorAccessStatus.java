/*
 * Bitflag object built with mask 0x8000 whose getData converts the parent's boolean result into
 * generator access enum data.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxBooleanData;
import com.alvibex.dpg.device.LxGeneratorAccessEnumData;
import com.alvibex.dpg.device.LxiDeviceData;

public class LxEspGeneratorAccessStatus extends LxEspBitflagObjDef {
  public LxEspGeneratorAccessStatus() {
    super(0x8000);
  }

  public LxiDeviceData getData(LxEspInterface iface, int offset, int length) {
    // Requires the parent to return LxBooleanData.
    LxBooleanData src = (LxBooleanData) super.getData(iface, offset, length);
    return new LxGeneratorAccessEnumData(src);
  }
}
