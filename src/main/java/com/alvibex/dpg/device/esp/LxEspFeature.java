package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

/**
 * One data id supported by an ESP device: the interface that holds it and its object definition.
 */
final class LxEspFeature
{
    final LxEspInterface m_espInterface;
    final LxEspObjectDef m_espObjectDef;

    LxEspFeature(LxEspInterface espInterface, LxEspObjectDef espObjectDef)
    {
        m_espInterface = espInterface;
        m_espObjectDef = espObjectDef;
    }

    /**
     * @return the value decoded from the interface's cache
     */
    LxiDeviceData getDeviceData()
    {
        return m_espObjectDef.getData(m_espInterface);
    }
}
