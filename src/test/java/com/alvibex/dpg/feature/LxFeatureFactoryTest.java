/*
 * Runs LxFeatureFactory in a child process against two zips and reads back its log each time:
 * first the shipped lib/feature.zip, then a copy in which the entry of D_INP_VOLT_HIGH is replaced
 * by a single property line naming a class that does not exist. check runs the factory and returns
 * the log text. The second zip is written into the JUnit temporary directory, outside the home.
 */
package com.alvibex.dpg.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.app.LxTestHome;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * LxFeatureFactory main -z &lt;zip&gt; loads one .fea entry per feature id and logs what it cannot
 * load (last-chance log: log/featureFactory.log in the home). The shipped lib/feature.zip loads
 * without a report; a copy with one broken entry has that entry, and only it, reported.
 */
public class LxFeatureFactoryTest
{
  private static String check(LxTestHome home, String zip) throws Exception
  {
    // The log is deleted before each run, so the text returned by one run cannot carry over into
    // the next run's assertions.
    home.resolve("log/featureFactory.log").toFile().delete();
    assertEquals(0, home.start("featureFactory", LxFeatureFactory.class.getName(), "-z", zip).waitFor());
    return home.read("log/featureFactory.log");
  }

  @Test
  public void shippedZipLoadsAndABrokenEntryIsReported(@TempDir Path tmp) throws Exception
  {
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      assertEquals("", check(home, "lib/feature.zip"));

      LxFeatureId fid = LxFeatureId.D_INP_VOLT_HIGH;
      String broken = fid.getName() + ".fea";
      try (ZipFile in = new ZipFile(home.resolve("lib/feature.zip").toFile());
          ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp.resolve("broken.zip").toFile())))
      {
        for (ZipEntry e : Collections.list(in.entries()))
        {
          out.putNextEntry(new ZipEntry(e.getName()));
          // Every other entry is copied byte for byte, so the replaced entry is the only one that
          // can fail to load.
          out.write(e.getName().equals(broken) ? "definitionClassname=no.such.Definition\n".getBytes()
              : in.getInputStream(e).readAllBytes());
        }
      }
      String log = check(home, tmp.resolve("broken.zip").toString());
      // Two errors are expected for the one broken entry: the unsupported definition class, and
      // then the missing definition for its feature id.
      assertTrue(log.contains("ERROR: Feature definition class is unsupported - 'no.such.Definition'"
          + " from property file '" + broken + "'"), log);
      assertTrue(log.contains("ERROR: No feature definition for feature '" + fid + "'"), log);
      // With the expected message cut out, any further "No feature definition" text would mean a
      // second feature was reported.
      assertFalse(log.replace("No feature definition for feature '" + fid + "'", "")
          .contains("No feature definition"), log);
    }
  }
}
