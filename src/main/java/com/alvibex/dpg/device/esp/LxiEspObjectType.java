package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxiDeviceData;

/**
 * Decodes one kind of ESP object (integer, float, scaled, bitflag, string, ...) from the cache of
 * an ESP interface.
 */
interface LxiEspObjectType
{
    /**
     * @param lei the interface whose cache holds the object
     * @param offset the word offset of the object
     * @param length the length of the object in words
     * @return the decoded value
     */
    LxiDeviceData getData(LxEspInterface lei, int offset, int length);
}
