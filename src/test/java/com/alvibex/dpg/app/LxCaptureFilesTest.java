/*
 * Checks the capture command end to end in a copied home. Files are seeded both where capture must
 * pick them up and where it must not, the shell script is run, and the zip's sorted entry names
 * are compared with the expected list. The exit codes are then checked by starting the main class
 * directly.
 */
package com.alvibex.dpg.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * bin/jvmShell capture &lt;home&gt; &lt;zip&gt; (LxCaptureFiles &lt;zip&gt; &lt;home&gt;) zips the
 * home's cfg/*, log/*, the install log and the user logs, each under its path in the home; with
 * fewer than 2 arguments LxCaptureFiles exits 9, and 1 when the zip cannot be written.
 */
public class LxCaptureFilesTest
{
  @Test
  public void zipsTheHomesConfigAndLogs(@TempDir Path tmp) throws Exception
  {
    try (LxTestHome home = LxTestHome.copyTo(tmp))
    {
      List<String> expected = new ArrayList<>();
      // The expected cfg entries come from the copied home, so they follow whatever the build put
      // in cfg.
      for (String f : home.resolve("cfg").toFile().list())
        expected.add("cfg/" + f);
      for (String f : new String[] {"log/service.log", "install/MultiLink_install.log",
          "user/user.log", "user/action.bak", "log/old/service.log", "lib/other.txt"})
      {
        Files.createDirectories(home.resolve(f).getParent());
        Files.writeString(home.resolve(f), f);
      }
      Collections.addAll(expected, "log/service.log", "install/MultiLink_install.log",
          "user/user.log", "user/action.bak");
      File zip = tmp.resolve("capture.zip").toFile();

      // The console is captured so that a nonzero exit shows the script's output in the assertion
      // message.
      Process shell = home.start(new ProcessBuilder(home.resolve("bin/jvmShell").toString(),
          "capture", home.getDir().toString(), zip.getPath()).redirectErrorStream(true)
          .redirectOutput(tmp.resolve("capture.console").toFile()));
      assertEquals(0, shell.waitFor(), Files.readString(tmp.resolve("capture.console")));
      List<String> names = new ArrayList<>();
      try (ZipFile z = new ZipFile(zip))
      {
        z.stream().forEach(e -> names.add(e.getName()));
        assertEquals("user/user.log", new String(z.getInputStream(z.getEntry("user/user.log")).readAllBytes()));
      }
      // Sorting both lists makes the comparison ignore zip entry order.
      Collections.sort(names);
      Collections.sort(expected);
      assertEquals(expected, names);

      // Only one argument is given, which is below the minimum of two.
      assertEquals(9, home.start("usage", LxCaptureFiles.class.getName(), zip.getPath()).waitFor());
      // The directory "missing" does not exist, so the zip cannot be created.
      assertEquals(1, home.start("nozip", LxCaptureFiles.class.getName(),
          tmp.resolve("missing/capture.zip").toString(), home.getDir().toString()).waitFor());
    }
  }
}
