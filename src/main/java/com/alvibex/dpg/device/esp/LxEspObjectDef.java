package com.alvibex.dpg.device.esp;

import com.alvibex.dpg.device.LxDeviceDataId;
import com.alvibex.dpg.device.LxiDeviceData;

import java.util.Enumeration;

/**
 * The definition of one object of an ESP interface: the data id it supplies, its word offset and
 * length in the interface, and the object type that decodes it. Each interface class lists its
 * definitions as constants.
 */
abstract class LxEspObjectDef
{
    /**
     * @return every definition of the same interface
     */
    public abstract Enumeration getObjectDefs();

    /**
     * @param lei the interface holding the object
     * @return the decoded value of this object
     */
    public abstract LxiDeviceData getData(LxEspInterface lei);

    /**
     * @return the data id this object supplies
     */
    public abstract LxDeviceDataId getDid();

    /**
     * @return the word offset of the object in its interface
     */
    public abstract int getOffset();

    /**
     * @return the length of the object in words
     */
    public abstract int getLength();

    /**
     * @return the object type that decodes this object
     */
    public abstract LxiEspObjectType getObjectType();

    /**
     * @return the id of the interface (as a signed byte value)
     */
    public abstract int getIId();

    /**
     * @return the poll weight of the interface
     */
    public abstract int getPollWeight();

    /**
     * @return the interface version the definitions follow
     */
    public abstract int getVersion();
}
