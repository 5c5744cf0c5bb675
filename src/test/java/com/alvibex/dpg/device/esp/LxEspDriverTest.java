package com.alvibex.dpg.device.esp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.device.LxDeviceFeatureMgr;
import com.alvibex.dpg.device.LxManagedDevice;
import com.alvibex.dpg.device.ups.LxBasicUpsProps;
import com.alvibex.dpg.io.LxSerialCommsPortal;
import com.alvibex.dpg.utility.LxProperties;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The ESP frame rules, through the program's serial portal and ESP driver, and a UPS setting
 * written through a managed device, against the UPS stand-in on the other end of a pseudo-terminal
 * pair.
 */
public class LxEspDriverTest
{
    /**
     * Static, so the one directory holds the pty links for the whole class.
     */
    @TempDir
    static File s_dir;
    static Process s_socat;
    static LxEspUpsStandIn s_ups;
    static LxSerialCommsPortal s_portal;
    static LxEspDriver s_driver;

    @BeforeAll
    static void startUps() throws Exception
    {
        s_socat = LxEspUpsStandIn.startPtyPair(s_dir);
        // A failed assumption leaves the later fields null, which is why stopUps checks each one.
        assumeTrue(null != s_socat, "socat is not installed");
        s_ups = new LxEspUpsStandIn(new File(s_dir, "ups").getPath(), false);
        s_ups.start();
        s_portal = new LxSerialCommsPortal();
        s_portal.open(new File(s_dir, "host").getPath());
        s_driver = new LxEspDriver();
        s_driver.init(s_portal);
        s_driver.setTransactionTimeout(10);
    }

    @AfterAll
    static void stopUps() throws InterruptedException
    {
        if (null != s_portal)
            s_portal.close();
        if (null != s_ups)
            s_ups.close();
        if (null != s_socat) {
            s_socat.destroy();
            // Waits until socat has exited before the class finishes.
            s_socat.waitFor();
        }
    }

    @Test
    public void readAndWriteCarryTheTablesWordsUnderChecksums()
    {
        // Word 3 of table 0x94 becomes 0x1234. The read at offset 2 for 2 then returns 4 bytes,
        // with the word in rx[2] and rx[3], high byte first.
        s_ups.command("set 0x94 3 0x1234");
        byte[] rx = new byte[4];
        assertEquals(4, s_driver.readTransaction(LxEspIdl.UpsStatusID, 2, 2, rx));
        assertEquals(0x12, rx[2]);
        assertEquals(0x34, rx[3]);

        assertEquals(true, s_driver.writeTransaction(LxEspIdl.buildPacket(LxEspIdl.UpsSettings2ID, 2, 1),
                                                     new byte[] { 0x00, 0x1E }));
        assertEquals("0xa2 2 = 0x1e", s_ups.command("get 0xa2 2"));
    }

    @Test
    public void anEnableSettingFromTheViewerReachesTheUps() throws Exception
    {
        new LxDeviceFeatureMgr();  // the device roster a device joins
        LxManagedDevice device = new LxManagedDevice();
        device.open(s_driver);
        assertEquals(true, device.connect());
        LxBasicUpsProps props = new LxBasicUpsProps();
        props.setManagedDevice(device);
        LxProperties set = new LxProperties();
        // The string "1" must reach the UPS as word 32 of table 0xa2 set to 0x1.
        set.put("setpt_SysAudibleAlarmEnable", "1");
        props.setProperties(set);
        assertEquals("0xa2 32 = 0x1", s_ups.command("get 0xa2 32"));
    }

    @Test
    public void aReadPastTheInterfaceGetsTheErrorFrame()
    {
        // Offset 40 lies past the interface, so the error frame yields 0 bytes.
        assertEquals(0, s_driver.readTransaction(LxEspIdl.UpsStatusID, 40, 1, new byte[2]));
    }
}
