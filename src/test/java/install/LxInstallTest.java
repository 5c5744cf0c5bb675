/*
 * Each test runs LxWizardDriver in a child JVM through drive. The first argument is the mode, and
 * the child runs in a chosen working directory with DISPLAY set to the Xvfb server started once
 * for the class. The test then checks the child's exit code, its output and the files it left
 * behind. installsAndUninstalls goes through the whole cycle: install into a temporary opt
 * directory with a temporary etc, find the running service through its run file, then uninstall
 * and run the leftover emRemove script. The other two tests cover a declined licence and an
 * uninstall whose install.cfg lists no groups.
 */
package install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Installs the shipped distribution (target/dist) with the Linux wizard, driven by LxWizardDriver
 * on an Xvfb display, into a temporary directory, and uninstalls it again. The init script and its
 * run level links go into a temporary etc directory, never the real /etc. Needs root (the
 * installer's privilege check) and Xvfb.
 */
class LxInstallTest
{
    /**
     * The path is absolute because the children run with other working directories.
     */
    private static final Path DIST = Paths.get("target", "dist").toAbsolutePath();
    /**
     * Each entry is a link prefix. The script name is appended to it, for example rc2.d/S90 plus
     * AlvibexM, giving start links for levels 2 to 5 and kill links for 0, 1 and 6.
     */
    private static final String[] RC_LINKS = {"rc0.d/K30", "rc1.d/K30", "rc2.d/S90", "rc3.d/S90",
                                              "rc4.d/S90", "rc5.d/S90", "rc6.d/K30"};
    /**
     * These fields are shared by all tests. The display is set only once an Xvfb server has stayed
     * alive.
     */
    private static Process s_xvfb;
    private static String s_display;

    @TempDir
    Path m_tmp;

    @BeforeAll
    static void startXvfb() throws Exception
    {
        assumeTrue("root".equals(System.getProperty("user.name")), "the installer runs as root");
        // Display numbers are tried upward from 91, skipping any that has an X lock file. A server
        // that has exited after 1.5 s leaves s_display null, and the loop moves on to the next
        // number.
        for (int n = 91; s_display == null; n++)
        {
            if (!new File("/tmp/.X" + n + "-lock").exists())
            {
                s_xvfb = new ProcessBuilder("Xvfb", ":" + n, "-screen", "0", "1024x768x24", "-nolisten", "tcp")
                    .redirectErrorStream(true).redirectOutput(new File("/dev/null")).start();
                Thread.sleep(1500);
                if (s_xvfb.isAlive())
                {
                    s_display = ":" + n;
                }
            }
        }
    }

    @AfterAll
    static void stopXvfb()
    {
        // The field is null when the root assumption skipped the class before any server started.
        if (s_xvfb != null)
        {
            s_xvfb.destroy();
        }
    }

    @Test
    void installsAndUninstalls() throws Exception
    {
        // The temporary etc tree holds init.d and rc0.d to rc6.d, ready for the script and its
        // links.
        Path etc = m_tmp.resolve("etc");
        Path initDir = etc.resolve("init.d");
        Files.createDirectories(initDir);
        for (int i = 0; i < 7; i++)
        {
            Files.createDirectories(etc.resolve("rc" + i + ".d"));
        }
        Path inst = m_tmp.resolve("opt/MultiLink");
        Path temp = Files.createDirectories(m_tmp.resolve("tmp"));

        // The install runs with DIST as its working directory, and its classes load from DIST/lib
        // (see drive).
        String out = drive(0, DIST, "install", DIST.toString(), temp.toString(), initDir.toString(),
                           inst.toString(), m_tmp.resolve("shots").toString());
        assertTrue(out.contains("SCREEN: endInstall"), out);

        // The groups of install.cfg copied the distribution, and install.cfg got path=.
        for (String f : new String[] {"lib/em.jar", "lib/snmp4j-3.13.2.jar", "lib/libLx232.so", "lib/feature.zip",
                                      "bin/jvmShell", "cfg/executor.cfg", "cfg/featureMgr.cfg",
                                      "cfg/log.cfg", "cfg/eventReact.cfg", "install/LICENSE.TXT"})
        {
            assertTrue(Files.exists(inst.resolve(f)), f);
        }
        assertTrue(Files.isExecutable(inst.resolve("bin/jvmShell")));
        assertEquals(inst.toString(), load(inst.resolve("install/install.cfg")).getProperty("path"));
        assertTrue(Files.exists(inst.resolve("install/MultiLink_install.log")));
        Properties executorCfg = load(inst.resolve("cfg/executor.cfg"));
        // The executor.cfg keys end with '|', as that file writes them.
        assertEquals(inst.toString(), executorCfg.getProperty("InstallDir|"));
        assertEquals("true", executorCfg.getProperty("remoteAccess|"));
        // ISO-8859-1 maps every byte to a character, so reading the file cannot fail on its
        // encoding.
        String featureCfg = new String(Files.readAllBytes(inst.resolve("cfg/featureMgr.cfg")), StandardCharsets.ISO_8859_1);
        assertTrue(featureCfg.contains("127.0.0.1"), featureCfg);

        // The init script and its links; the service runs from the installed copy.
        Path script = initDir.resolve("AlvibexM");
        String scriptText = new String(Files.readAllBytes(script), StandardCharsets.ISO_8859_1);
        assertTrue(scriptText.startsWith("#!/bin/sh"));
        assertTrue(scriptText.contains("installDir=" + inst), scriptText);
        for (String link : RC_LINKS)
        {
            Path l = etc.resolve(link + "AlvibexM");
            assertTrue(Files.isSymbolicLink(l), link);
            // Each link must point at the script's path exactly as it lies in the temporary
            // init.d.
            assertEquals(script, Files.readSymbolicLink(l));
        }
        assertTrue(Files.isSymbolicLink(inst.resolve("bin/AlvibexM")));
        // The first whitespace-separated token of service.run is taken as the service's process
        // id.
        long pid = waitForRunFile(inst.resolve("bin/service.run"));
        ProcessHandle service = ProcessHandle.of(pid).orElseThrow();
        assertTrue(service.isAlive(), "service runs");
        // A command line that contains the install directory's lib shows that the service runs the
        // installed copy, not DIST.
        assertTrue(service.info().commandLine().orElse("").contains(inst + "/lib/"), "runs the installed copy");

        // The uninstall runs from the temporary directory, and drive loads its classes from the
        // installed lib.
        out = drive(0, temp, "uninstall", inst.toString(), temp.toString(), initDir.toString(),
                    m_tmp.resolve("shots-un").toString());
        assertTrue(out.contains("successfully removed"), out);

        // The service stopped; the init script, its links and the install groups are gone, and
        // <temp>/emRemove removes the rest of the install directory.
        for (int i = 0; i < 20 && service.isAlive(); i++)
        {
            // The service gets up to 20 waits of 500 ms, 10 s in all, to stop.
            Thread.sleep(500);
        }
        assertFalse(service.isAlive(), "service stopped");
        assertFalse(Files.exists(script));
        for (String link : RC_LINKS)
        {
            assertFalse(Files.exists(etc.resolve(link + "AlvibexM"), LinkOption.NOFOLLOW_LINKS), link);
        }
        for (String d : new String[] {"lib", "cfg/executor.cfg", "cfg/featureMgr.cfg", "install/install.cfg", "bin/jvmShell"})
        {
            assertFalse(Files.exists(inst.resolve(d)), d);
        }
        Path remove = temp.resolve("emRemove");
        // emRemove is run by /bin/sh and must exit 0 and leave no install directory behind.
        assertEquals(0, new ProcessBuilder("/bin/sh", remove.toString()).start().waitFor());
        assertFalse(Files.exists(inst));
    }

    @Test
    void decliningTheLicenceEndsTheInstall() throws Exception
    {
        Path inst = m_tmp.resolve("opt/MultiLink");
        Path temp = Files.createDirectories(m_tmp.resolve("tmp"));
        String out = drive(0, DIST, "decline", DIST.toString(), temp.toString(),
                           m_tmp.resolve("etc/init.d").toString(), inst.toString(), m_tmp.resolve("shots").toString());
        // The output must show the license screen and never siteConfig, and no install directory
        // may exist.
        assertTrue(out.contains("SCREEN: license"), out);
        assertFalse(out.contains("SCREEN: siteConfig"), out);
        assertFalse(Files.exists(inst));
    }

    @Test
    void uninstallWithoutAGroupListFails() throws Exception
    {
        // install.cfg names no install groups for this platform, so no file is removed: the
        // uninstall ends with its error and exit code 2, not as a success.
        Path inst = m_tmp.resolve("opt/MultiLink");
        Files.createDirectories(inst.resolve("install"));
        Files.write(inst.resolve("install/install.cfg"), Arrays.asList("SystemType=monitor", "path=" + inst));
        // lib is a link to DIST/lib, so the inst/lib path that drive uses for an uninstall
        // resolves.
        Files.createSymbolicLink(inst.resolve("lib"), DIST.resolve("lib"));
        Files.copy(DIST.resolve("cfg/executor.cfg"), Files.createDirectories(inst.resolve("cfg")).resolve("executor.cfg"));
        Path temp = Files.createDirectories(m_tmp.resolve("tmp"));
        // The uninstall is expected to end with exit code 2.
        String out = drive(2, temp, "uninstall", inst.toString(), temp.toString(),
                           Files.createDirectories(m_tmp.resolve("etc/init.d")).toString(),
                           m_tmp.resolve("shots-un").toString());
        assertTrue(out.contains("NOT removed"), out);
    }

    /** Runs LxWizardDriver in a child JVM on the Xvfb display; returns its output, checks its exit code. */
    private String drive(int exit, Path cwd, String... args) throws Exception
    {
        // For an uninstall, args[1] is the install directory, so classes and native libraries come
        // from the installed lib. Otherwise they come from DIST/lib.
        String lib = args[0].equals("uninstall") ? args[1] + "/lib" : DIST.resolve("lib").toString();
        // target/test-classes is added to the classpath so the child can find LxWizardDriver.
        List<String> cmd = new ArrayList<>(Arrays.asList(
            Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
            "-Djava.library.path=" + lib,
            "-cp", lib + "/*" + File.pathSeparator + Paths.get("target", "test-classes").toAbsolutePath(),
            LxWizardDriver.class.getName()));
        cmd.addAll(Arrays.asList(args));
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(cwd.toFile()).redirectErrorStream(true);
        pb.environment().put("DISPLAY", s_display);
        Path log = Files.createTempFile(m_tmp, "driver", ".out");
        // The output goes to a file instead of a pipe, so the child never blocks on an unread
        // pipe. The file is read once the child has ended.
        pb.redirectOutput(log.toFile());
        Process p = pb.start();
        boolean finished = p.waitFor(300, TimeUnit.SECONDS);
        if (!finished)
        {
            // A child still running after 300 s is killed and waited for, so the log is complete
            // before it is read. assertTrue(finished) then fails, showing that output.
            p.destroyForcibly().waitFor();
        }
        String out = new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
        assertTrue(finished, out);
        assertEquals(exit, p.exitValue(), out);
        return out;
    }

    private static Properties load(Path file) throws IOException
    {
        Properties p = new Properties();
        try (java.io.InputStream in = Files.newInputStream(file))
        {
            p.load(in);
        }
        return p;
    }

    private static long waitForRunFile(Path runFile) throws Exception
    {
        for (int i = 0; i < 60; i++)
        {
            if (Files.exists(runFile))
            {
                // An empty or blank run file gives an empty token, so the loop keeps waiting, up
                // to 60 tries one second apart.
                String pid = new String(Files.readAllBytes(runFile), StandardCharsets.US_ASCII).trim().split("\\s+")[0];
                if (!pid.isEmpty())
                {
                    return Long.parseLong(pid);
                }
            }
            Thread.sleep(1000);
        }
        throw new AssertionError("no " + runFile);
    }
}
