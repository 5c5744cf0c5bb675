package com.alvibex.dpg.device.snmp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.app.LxTestHome;

import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.snmp4j.smi.OID;

/**
 * The service watches a network UPS (protocol 119) played by the SNMP UPS stand-in on
 * 127.0.0.1: it discovers the UPS-MIB and enterprise values with GET, follows the alarm table
 * with GETNEXT, and raises the alerts of the UPS, whose reactions (lib/ups_serial.zip, with what the
 * service writes for the device in cfg/ws_localhost/Dev0_snmp/) log them to user/user.log; traps on
 * the trap port change the data.
 */
public class LxSnmpV1DriverTest
{
  private static final Duration WAIT = Duration.ofSeconds(90);

  @Test
  public void publishesTheUpsValuesAndAlerts(@TempDir Path tmp) throws Exception
  {
    int upsPort = LxSnmpJobHome.freePort();
    int trapPort = LxSnmpJobHome.freePort();
    LxSnmpUpsStandIn ups = new LxSnmpUpsStandIn(upsPort, trapPort, "public");
    try (LxTestHome home = LxSnmpJobHome.create(tmp, "LxSnmpV1Driver", upsPort, trapPort, 1,
        LxSnmpJobHome.freePort(), LxSnmpJobHome.freePort()))
    {
      home.start(LxSnmpJobHome.serviceCommand(home));
      home.waitFor("log/service.log", "Dev0: supports featureId: D_OutBat - cond_OutOnBat", WAIT);
      home.waitFor("log/service.log", "Dev0: supports featureId: D_SerialNumber - val_SysSerialNum", WAIT); // enterprise
      String log = home.waitFor("log/service.log", "Dev0: supports featureId: D_BatVolt - val_BatVolts", WAIT);
      assertTrue(!log.contains("ALERTING: fid:'D_OutBat"), log);

      ups.setOnBattery(true);
      home.waitFor("log/service.log", "ALERTING: fid:'D_OutBat", WAIT);
      home.waitFor("user/user.log", ",5,", WAIT);
      ups.setBatteryLow(true);
      home.waitFor("log/service.log", "ALERTING: fid:'D_BatLow", WAIT);
      home.waitFor("user/user.log", ",13,", WAIT);
    }
    finally
    {
      ups.close();
    }
  }

  @Test
  public void trapsOnTheTrapPortChangeTheData(@TempDir Path tmp) throws Exception
  {
    int upsPort = LxSnmpJobHome.freePort();
    int trapPort = LxSnmpJobHome.freePort();
    LxSnmpUpsStandIn ups = new LxSnmpUpsStandIn(upsPort, trapPort, "public");
    // a plain UPS-MIB agent: its traps are decoded; no status poll within the test (600 scans)
    ups.set("1.3.6.1.2.1.1.2.0", new OID("1.3.6.1.2.1.33"));
    try (LxTestHome home = LxSnmpJobHome.create(tmp, "LxSnmpV1Driver", upsPort, trapPort, 600,
        LxSnmpJobHome.freePort(), LxSnmpJobHome.freePort()))
    {
      home.start(LxSnmpJobHome.serviceCommand(home));
      home.waitFor("log/service.log", "Dev0: supports featureId: D_OutBat - cond_OutOnBat", WAIT);
      Thread.sleep(3000);
      ups.setOnBattery(true);
      home.waitFor("log/service.log", "ALERTING: fid:'D_OutBat", Duration.ofSeconds(30));
    }
    finally
    {
      ups.close();
    }
  }

  @Test
  public void aSecondLockWaitsWithoutHoldingTheDriver() throws Exception
  {
    LxSnmpV1Driver driver = new LxSnmpV1Driver();
    driver.lock();
    Thread second = new Thread(driver::lock);
    second.setDaemon(true);
    second.start();
    for (int i = 0; i < 100 && second.getState() != Thread.State.WAITING; i++)
      Thread.sleep(20);
    // a setter needs the driver's monitor while the second thread waits for the lock
    Thread setter = new Thread(() -> driver.setCommunityString("private"));
    setter.setDaemon(true);
    setter.start();
    setter.join(5000);
    boolean blocked = setter.isAlive();
    driver.unlock();
    second.join(5000);
    assertFalse(blocked, "setCommunityString blocked by a thread waiting in lock()");
    assertFalse(second.isAlive(), "the second lock() did not end after unlock()");
  }
}
