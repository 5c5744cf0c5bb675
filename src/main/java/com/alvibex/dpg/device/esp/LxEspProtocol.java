package com.alvibex.dpg.device.esp;

/**
 * All server settings live here. <br>
 * This class has to be updated according to the ESP Protocol.
 */
public class LxEspProtocol extends LxEspInterface {
    /**
     * This is the transaction timeout in milliseconds. It starts at 100 until the server reports a
     * value.
     */
    private long m_timeOut = 100L;

    protected boolean initAttr(LxEspDriver driver) {
        // Resetting here makes a re-init start from the default instead of a value left by an
        // earlier updateCache. The driver gets this default before super.initAttr runs.
        m_timeOut = 100L;
        driver.setTransactionTimeout(getServerTimeout());
        return super.initAttr(driver);
    }

    /**
     * When the Server Talks through this Interface, the Server notifies,
     * that there are some update of Data therefore the Cache needs an update.
     * Following are only the actions for this interface.
     */
    protected boolean updateCache(LxEspDriver driver) {
        boolean resp = super.updateCache(driver);

        /* If LxEspInterface.updateCache was successfull.
         * Extract (Set informations of LxEspProtocol)
         */

        if (true == resp) {
            // mask the bytes to prevent sign problems
            int serverTimeout = ((0xFF & m_cache[12]) * 256) + (0xFF & m_cache[13]);

            // Zero and values of 100 or more are ignored, and the previous timeout is kept.
            if (serverTimeout > 0 && serverTimeout < 100) /* parameter check: 1..99 ms   */
            {
                m_timeOut = serverTimeout;
            }
        }

        return resp;
    }

    /**
     * InterfaceId: returns the ID of this Interface for the server
     *
     * @return the InterFaceID of the ESP Protocoll
     */
    protected int getInterFaceID() {
        return LxEspIdl.PROTOCOL_ID;
    }

    /**
     * returns the complete server state.
     *
     * @return Server state
     */
    protected int getServerState() {
        int state = 0;

        // Returns 0 when nothing is cached yet. Otherwise it combines cache bytes 10 and 11, the
        // high byte first, so bytes 0x01,0x02 give 258.
        if (m_cache != null) {
            // we need the currently cached one
            state = ((0xFF & m_cache[10]) * 256) + (0xFF & m_cache[11]);
        }

        return state;
    }

    /**
     * Reads the Server State from the server and stores it in the cache.
     *
     * @param driver
     * @return true if state was read
     */
    protected boolean readServerState(LxEspDriver driver) {
        int readLen;

        /* careful - don't allow readServerState if cache is not valid!*/
        if (m_cache != null) {
            driver.lock();
            // The lock covers only the transaction itself. The response is copied into the cache
            // after unlocking.
            readLen = driver.readTransaction(getInterFaceID(), 0x05, 1, m_response);
            driver.unlock();

            if (readLen > 0) {
                // The first two response bytes overwrite cache bytes 10..11, which getServerState
                // reads.
                System.arraycopy(m_response, 0, m_cache, 10, 2);
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the Server timeOut between Request and Response.
     *
     * @return the ServerTimeout in 1/1000 sec
     */
    public long getServerTimeout() {
        return m_timeOut;
    }

    /**
     * has server a newer InterfaceVersion than minVersion.
     *
     * @param minVersion
     * @return true if Server Version is greater than param.
     */
    public boolean isCompatibleWithVersion(byte minVersion) {
        // mask the bytes to prevent sign problems
        int serverVersion = ((0xFF & m_cache[2]) * 256) + (0xFF & m_cache[3]);

        // The comparison is strict: a version of 3 with minVersion 3 returns false. A negative
        // minVersion always returns true.
        if (minVersion >= serverVersion) {
            return false;
        }

        return true;
    }
}
