package com.alvibex.dpg.device.usb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.device.LxEspUpsServiceTest;
import com.alvibex.dpg.eventReact.LxNoOsShutdownService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The service, started from its real entry with cfg/featureMgr.cfg naming a USB UPS (protocol
 * 184, LxUsbUpsDriver, portal class 3) in place of the shipped ESP one, watches the UPS that the
 * stand-in library LxCUpsHid plays from the file named by LX_UPS_HID_FILE: it publishes the 7 USB
 * values, and device.Lmd0.alert when the file says AC is absent and again when AC returns. The
 * viewer-like client is LxEspUpsServiceTest's main (a child JVM printing "PUB name feature value").
 */
public class LxUsbUpsServiceTest
{
    private static final String VALUES = "0x84:0x40=13\n0x85:0x8C=20\n0x84:0xFE=PS-1000\n0x84:0xFF=A1234\n"
        + "0x85:0x42=FALSE\n0x85:0x66=100\n0x85:0xD0=%s\n";
    private static final String CONSOLE = "log/viewer.console";
    private static final Duration WAIT = Duration.ofSeconds(90);

    @Test
    public void publishesTheUsbValuesAndTheOnBatteryAlert(@TempDir Path tmp) throws Exception
    {
        Path values = tmp.resolve("ups-hid.txt");
        Files.writeString(values, String.format(VALUES, "TRUE"));
        try (LxTestHome home = LxTestHome.copyTo(tmp))
        {
            home.replace("cfg/featureMgr.cfg", "commsPortalClass=.io.LxSerialCommsPortal, commsPortalName=/dev/ttyS0, "
                         + "deviceProtocol=device.esp.LxEspDriver.Esp0", "commsPortalClass=.io.LxUsbCommsPortal, "
                         + "commsPortalName=USB Port, deviceProtocol=device.usb.LxUsbUpsDriver.UsbUps0");
            Files.writeString(home.resolve("cfg/featureMgr.cfg"), "device.usb.LxUsbUpsDriver.UsbUps0|=name=UsbUps0, "
                              + "class=.device.usb.LxUsbUpsDriver\ndevice.usb.LxUsbUpsDriver.UsbUps0|data|=\n",
                              StandardOpenOption.APPEND);
            // the on-battery reaction counts down to the OS shutdown: LxNoOsShutdownService refuses it
            ProcessBuilder command = home.command("service", LxNoOsShutdownService.class.getName(), "service",
                                                  home.getDir().toString(), "cfg/executor.cfg");
            command.environment().put("LX_UPS_HID_FILE", values.toString());
            Process service = home.start(command);
            String[] shown = { "D_BatVolt 13", "D_LowBatteryWarning 20", "D_ModelName PS-1000",
                               "D_SerialNumber A1234", "D_BatLow false", "D_BatCapacity 100", "D_OutBat false" };
            String[] args = new String[shown.length + 2];
            args[0] = home.getDir().toString();
            args[1] = "device.Lmd0.alert";
            for (int i = 0; i < shown.length; i++)
                args[i + 2] = "device.Lmd0." + shown[i].split(" ")[0];
            home.start("viewer", LxEspUpsServiceTest.class.getName(), args);
            for (String value : shown)
                home.waitFor(CONSOLE, "PUB device.Lmd0." + value.split(" ")[0] + " " + value + "\n", WAIT);

            Files.writeString(values, String.format(VALUES, "FALSE"));
            home.waitFor(CONSOLE, "PUB device.Lmd0.alert D_OutBat true\n", 0, WAIT);
            int onBattery = home.waitFor(CONSOLE, "PUB device.Lmd0.D_OutBat D_OutBat true\n", 0, WAIT);
            Files.writeString(values, String.format(VALUES, "TRUE"));
            home.waitFor(CONSOLE, "PUB device.Lmd0.alert D_OutReturnFromBat true\n", onBattery, WAIT);
            home.waitFor(CONSOLE, "PUB device.Lmd0.D_OutBat D_OutBat false\n", onBattery, WAIT);

            assertEquals(0, home.stopService(service, Duration.ofSeconds(120)));
        }
    }
}
