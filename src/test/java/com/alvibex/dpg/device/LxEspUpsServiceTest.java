package com.alvibex.dpg.device;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.app.LxServiceProbe;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.device.esp.LxEspUpsStandIn;
import com.alvibex.dpg.eventReact.LxNoOsShutdownService;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxiSubscriber;

import java.nio.file.Path;
import java.time.Duration;
import java.util.Collection;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The service, started from its real entry with cfg/featureMgr.cfg naming a pseudo-terminal as
 * the port of its ESP UPS Lmd0 (protocol 5), watches the UPS stand-in on the other end: it
 * publishes the device's properties and features, and device.Lmd0.alert when the UPS goes on
 * battery, when it returns and when its capacity falls below its threshold. A viewer-like client
 * (main below, a child JVM) prints the publications it gets.
 */
public class LxEspUpsServiceTest
{
    /** The viewer side: args home, publication...; prints "PUB name feature value" for each. */
    public static void main(String[] args) throws Exception
    {
        LxServiceProbe.connect("viewer", args[0]);
        for (int i = 1; i < args.length; i++)
        {
            final String name = args[i];
            LxBroker.getSubscriptionMgr().subscribe(name, "localhost", new LxiSubscriber()
            {
                public synchronized void subscriptionCb(LxPublication publication)
                {
                    Object data = publication.getPublicationData();
                    if (publication.isStale() || !(data instanceof LxFeature))
                        return;
                    LxFeature feature = (LxFeature)data;
                    Object value = feature.getFeatureValue();
                    StringBuilder text = new StringBuilder(String.valueOf(value));
                    if (value instanceof Collection)
                    {
                        text.setLength(0);
                        for (Object f : (Collection<?>)value)
                            text.append(((LxFeature)f).getFeatureId().getName()).append(' ');
                    }
                    System.out.println("PUB " + name + " " + feature.getFeatureId().getName() + " " + text);
                    System.out.flush();
                }

                public void subscriptionErrorCb(LxSubscriptionId id)
                {
                    System.out.println("SUBSCRIPTION ERROR " + name);
                }
            });
        }
        Thread.sleep(Long.MAX_VALUE);
    }

    @Test
    public void publishesTheUpsAndItsOnBatteryAlert(@TempDir Path tmp) throws Exception
    {
        Process socat = LxEspUpsStandIn.startPtyPair(tmp.resolve("pty").toFile());
        assumeTrue(null != socat, "socat is not installed");
        LxEspUpsStandIn ups = new LxEspUpsStandIn(tmp.resolve("pty/ups").toString(), false);
        ups.start();
        try (LxTestHome home = LxTestHome.copyTo(tmp))
        {
            home.replace("cfg/featureMgr.cfg", "commsPortalName=/dev/ttyS0",
                         "commsPortalName=" + tmp.resolve("pty/host"));
            // LxExecutor.main, with any OS shutdown the on-battery reaction might reach refused
            Process service = home.start("service", LxNoOsShutdownService.class.getName(), "service",
                                         home.getDir().toString(), "cfg/executor.cfg");
            home.start("viewer", getClass().getName(), home.getDir().toString(), "device.Lmd0.D_Prop",
                       "device.Lmd0.D_FeatureSupport", "device.Lmd0.D_BatCapacity", "device.Lmd0.alert",
                       "device.Lmd0.D_OutBat");
            Duration wait = Duration.ofSeconds(90);
            String seen = home.waitFor("log/viewer.console", "PUB device.Lmd0.D_FeatureSupport", wait);
            for (String feature : new String[] { "D_BatCapacity", "D_InpVoltPhA", "D_OutVoltPhA", "D_OutBat" })
                assertTrue(seen.matches("(?s).*D_FeatureSupport D_FeatureSupport [^\n]*\\b" + feature + " .*"),
                           feature + " in " + seen);
            assertTrue(home.waitFor("log/viewer.console", "PUB device.Lmd0.D_Prop D_Prop {", wait)
                           .contains("commsPortalName=" + tmp.resolve("pty/host")));
            home.waitFor("log/viewer.console", "PUB device.Lmd0.D_BatCapacity D_BatCapacity 100", wait);

            int before = home.read("log/viewer.console").length();
            ups.command("onbattery");
            home.waitFor("log/viewer.console", "PUB device.Lmd0.alert D_OutBat true", before, wait);
            home.waitFor("log/viewer.console", "PUB device.Lmd0.D_OutBat D_OutBat true", before, wait);
            before = home.read("log/viewer.console").length();
            ups.command("online");
            home.waitFor("log/viewer.console", "PUB device.Lmd0.alert D_OutReturnFromBat true", before, wait);
            home.waitFor("log/viewer.console", "PUB device.Lmd0.D_OutBat D_OutBat false", before, wait);

            // Lmd0's capacity threshold (cfg/featureMgr.cfg): 90 %, in steps of 10. 90 % stays in
            // its first window; 85 % falls below it, which is the first alert: capacity <= 90 %.
            before = home.read("log/viewer.console").length();
            ups.command("set 0x95 4 90");
            home.waitFor("log/viewer.console", "PUB device.Lmd0.D_BatCapacity D_BatCapacity 90", before, wait);
            ups.command("set 0x95 4 85");
            int at = home.waitFor("log/viewer.console", "PUB device.Lmd0.alert D_BatCapacityLteN ", before, wait);
            String console = home.read("log/viewer.console");
            assertTrue(console.startsWith("PUB device.Lmd0.alert D_BatCapacityLteN 90\n", at), console.substring(before));

            home.stopService(service, Duration.ofSeconds(120));
        }
        finally
        {
            ups.close();
            socat.destroy();
        }
    }
}
