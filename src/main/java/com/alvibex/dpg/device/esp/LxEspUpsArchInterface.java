/*
 * Splits a 16-bit architecture word from the cache into input, output and bypass nibbles, and uses
 * them to turn a per-phase RMS voltage id (the ax, bx, cx forms) into either a line-to-line id
 * (ab, bc, ca) or a line-to-neutral id (an, bn, cn). The nibbles change only when updateCache
 * succeeds. While m_cache is null, the three mapping methods return the id they were given. So
 * does any id outside the three x ids of a method's own group.
 */
package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;

public class LxEspUpsArchInterface extends LxEspInterface {

protected boolean updateCache(LxEspDriver espDriver) {
	// The flags are recomputed only when the base refresh succeeds. On failure they keep their
	// last values, which are 0 before the first success.
	boolean retval = super.updateCache(espDriver);
	if (true==retval) {
		// Cache bytes 2 and 3 form a big-endian word, and the 0xFF masks undo the sign extension
		// of Java bytes. For example, bytes 0x08 and 0xCC give 0x08CC: input 0xC, output 0xC and
		// bypass 0x8. Bits 12 to 15 are dropped.
		int archFlags = (0xFF & m_cache[2]) * 256 + (0xFF & m_cache[3]);
		m_inputFlags = (archFlags&0x000F);
		m_outputFlags = (archFlags&0x00F0)>>4;
		m_bypassFlags = (archFlags&0x0F00)>>8;
	}
	return(retval);
}

protected int getInterFaceID() {
	return(LxEspIdl.UpsArchitectureID);
}
/** return the line-to-line or line-to-neutral RMS input voltage id for dataId, or dataId */
protected LxDeviceDataId getInputVoltageType(LxDeviceDataId dataId) {
	// Once m_cache is set, dataId must be non-null because equals is called on it.
	LxDeviceDataId retval = dataId;
	if (null!=m_cache) {
		if (dataId.equals(LxDeviceDataId.val_InpVoltsRMS_ax)) {
			// Both bits 2 and 3 of the nibble must be set (value 12) to pick line-to-line. A
			// nibble such as 0x8 gives 8 here and picks line-to-neutral.
			if (12==(m_inputFlags&0x000C)) {
				retval = LxDeviceDataId.val_InpVoltsRMS_ab;
			} else {
				retval = LxDeviceDataId.val_InpVoltsRMS_an;
			}
		}
		else if (dataId.equals(LxDeviceDataId.val_InpVoltsRMS_bx)) {
			if (12==(m_inputFlags&0x000C)) {
				retval = LxDeviceDataId.val_InpVoltsRMS_bc;
			} else {
				retval = LxDeviceDataId.val_InpVoltsRMS_bn;
			}
		}
		else if (dataId.equals(LxDeviceDataId.val_InpVoltsRMS_cx)) {
			if (12==(m_inputFlags&0x000C)) {
				retval = LxDeviceDataId.val_InpVoltsRMS_ca;
			} else {
				retval = LxDeviceDataId.val_InpVoltsRMS_cn;
			}
		}
	}
	return(retval);
}
/** return the line-to-line or line-to-neutral RMS output voltage id for dataId, or dataId */
protected LxDeviceDataId getOutputVoltageType(LxDeviceDataId dataId) {
	LxDeviceDataId retval = dataId;
	if (null!=m_cache) {
		if (dataId.equals(LxDeviceDataId.val_OutVoltsRMS_ax)) {
			if (12==(m_outputFlags&0x000C)) {
				retval = LxDeviceDataId.val_OutVoltsRMS_ab;
			} else {
				retval = LxDeviceDataId.val_OutVoltsRMS_an;
			}
		}
		else if (dataId.equals(LxDeviceDataId.val_OutVoltsRMS_bx)) {
			if (12==(m_outputFlags&0x000C)) {
				retval = LxDeviceDataId.val_OutVoltsRMS_bc;
			} else {
				retval = LxDeviceDataId.val_OutVoltsRMS_bn;
			}
		}
		else if (dataId.equals(LxDeviceDataId.val_OutVoltsRMS_cx)) {
			if (12==(m_outputFlags&0x000C)) {
				retval = LxDeviceDataId.val_OutVoltsRMS_ca;
			} else {
				retval = LxDeviceDataId.val_OutVoltsRMS_cn;
			}
		}
	}
	return(retval);
}
/** return the line-to-line or line-to-neutral RMS bypass voltage id for dataId, or dataId */
protected LxDeviceDataId getBypassVoltageType(LxDeviceDataId dataId) {
	LxDeviceDataId retval = dataId;
	if (null!=m_cache) {
		if (dataId.equals(LxDeviceDataId.val_SBSVoltsInpRMS_ax)) {
			// Uses the same two-bit test on the bypass nibble, so 0x8 from the example maps bypass
			// ids to the line-to-neutral forms.
			if (12==(m_bypassFlags&0x000C)) {
				retval = LxDeviceDataId.val_SBSVoltsInpRMS_ab;
			} else {
				retval = LxDeviceDataId.val_SBSVoltsInpRMS_an;
			}
		}
		else if (dataId.equals(LxDeviceDataId.val_SBSVoltsInpRMS_bx)) {
			if (12==(m_bypassFlags&0x000C)) {
				retval = LxDeviceDataId.val_SBSVoltsInpRMS_bc;
			} else {
				retval = LxDeviceDataId.val_SBSVoltsInpRMS_bn;
			}
		}
		else if (dataId.equals(LxDeviceDataId.val_SBSVoltsInpRMS_cx)) {
			if (12==(m_bypassFlags&0x000C)) {
				retval = LxDeviceDataId.val_SBSVoltsInpRMS_ca;
			} else {
				retval = LxDeviceDataId.val_SBSVoltsInpRMS_cn;
			}
		}
	}
	return(retval);
}

private int m_inputFlags;
private int m_outputFlags;
private int m_bypassFlags;
}
