/*
 * startPtyPair links dir/ups and dir/host through socat and returns null when socat is missing,
 * which skips the test. LxEspUpsStandIn answers on the ups end while getDeviceType probes the host
 * end.
 */
package com.alvibex.dpg.rs232;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.device.esp.LxEspUpsStandIn;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The installer's port probe names the ESP UPS stand-in on the other end of a pseudo-terminal
 * pair an ESP2 device.
 */
public class LxSerialConnectionTest
{
    @Test
    public void probeNamesTheStandInEsp2(@TempDir File dir) throws Exception
    {
        Process socat = LxEspUpsStandIn.startPtyPair(dir);
        assumeTrue(null != socat, "socat is not installed");
        LxEspUpsStandIn ups = new LxEspUpsStandIn(new File(dir, "ups").getPath(), false);
        try
        {
            ups.start();
            assertEquals(LxSerialConnection.DEV_ESP2,
                         LxSerialConnection.getDeviceType(new File(dir, "host").getPath()));
            // A path that does not exist must yield ERROR_PORT_NOT_FOUND, not a device type.
            assertEquals(LxSerialConnection.ERROR_PORT_NOT_FOUND,
                         LxSerialConnection.getDeviceType(new File(dir, "none").getPath()));
        }
        finally
        {
            // The device is closed before socat is destroyed. waitFor makes sure the pair is gone
            // before the temporary directory is removed.
            ups.close();
            socat.destroy();
            socat.waitFor();
        }
    }
}
