package com.alvibex.dpg.app;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/**
 * A temporary copy of the program's home (target/home, laid out by the build) and the child JVMs
 * run in it, for tests that drive the program from its real entry points. A child JVM runs with
 * the home's class path (lib/*, as bin/jvmShell gives it) plus target/test-classes, and with the
 * home's lib and target/stubs-native as its library path; its console goes to
 * log/&lt;name&gt;.console in the home.
 */
public final class LxTestHome implements AutoCloseable
{
  /** The home the build lays out. */
  public static final Path BUILT_HOME = Paths.get("target", "home").toAbsolutePath();

  /** The service's main class, as bin/jvmShell service runs it. */
  public static final String EXECUTOR = "com.alvibex.dpg.app.LxExecutor";

  private final Path m_dir;
  private final List<Process> m_processes = new ArrayList<>();

  private LxTestHome(Path dir)
  {
    m_dir = dir;
  }

  /**
   * Copies target/home to &lt;parent&gt;/home, without what a run there left (the files in log/
   * and user/, bin/*.run, bin/serviceStop).
   */
  public static LxTestHome copyTo(Path parent) throws IOException
  {
    Path dir = parent.resolve("home");
    try (Stream<Path> files = Files.walk(BUILT_HOME))
    {
      for (Path from : (Iterable<Path>) files::iterator)
      {
        String path = BUILT_HOME.relativize(from).toString().replace(File.separatorChar, '/');
        Path to = dir.resolve(path);
        if (Files.isDirectory(from))
          Files.createDirectories(to);
        else if (!path.matches("(log|user)/.*|bin/.*\\.run|bin/serviceStop"))
          Files.copy(from, to, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    return new LxTestHome(dir);
  }

  /** The home directory. */
  public Path getDir()
  {
    return m_dir;
  }

  /** A file of the home, by its path relative to the home. */
  public Path resolve(String path)
  {
    return m_dir.resolve(path);
  }

  /**
   * The command of a child JVM in the home running the given main class, its console going to
   * log/&lt;name&gt;.console; a test may change it (e.g. its environment) before start(ProcessBuilder).
   */
  public ProcessBuilder command(String name, String mainClass, String... args)
  {
    List<String> cmd = new ArrayList<>(List.of(
        Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
        "-Djava.awt.headless=true",
        "-cp", m_dir.resolve("lib") + File.separator + "*" + File.pathSeparator
            + Paths.get("target", "test-classes").toAbsolutePath(),
        "-Djava.library.path=" + m_dir.resolve("lib") + File.pathSeparator
            + Paths.get("target", "stubs-native").toAbsolutePath(),
        mainClass));
    Collections.addAll(cmd, args);
    File console = resolve("log/" + name + ".console").toFile();
    console.getParentFile().mkdirs();
    return new ProcessBuilder(cmd).directory(m_dir.toFile()).redirectErrorStream(true)
        .redirectOutput(console);
  }

  /** Starts a child JVM; close() kills it if it still runs. */
  public Process start(ProcessBuilder command) throws IOException
  {
    Process process = command.start();
    m_processes.add(process);
    return process;
  }

  /** Starts a child JVM in the home running the given main class (see command). */
  public Process start(String name, String mainClass, String... args) throws IOException
  {
    return start(command(name, mainClass, args));
  }

  /**
   * Starts the service: LxExecutor service &lt;home&gt; cfg/executor.cfg, once the broker's TCP port
   * 3028 and the UDP ports of service|checkport| are free (a service run before may still be
   * ending; only one service can run on a host).
   */
  public Process startService() throws IOException, InterruptedException
  {
    waitForFreePorts();
    return start("service", EXECUTOR, "service", m_dir.toString(), "cfg/executor.cfg");
  }

  /**
   * Waits until the broker's TCP port 3028 and the UDP ports of service|checkport| are free, for
   * tests that start the service themselves; fails after 2 minutes.
   */
  public void waitForFreePorts() throws InterruptedException
  {
    for (int i = 0; !portsFree(); i++)
    {
      if (i == 240)
        throw new AssertionError("Port 3028 or a service|checkport| port stays busy");
      Thread.sleep(500);
    }
  }

  /** True if TCP 3028 and the UDP ports listed in cfg/executor.cfg's service|checkport| are free. */
  private boolean portsFree()
  {
    try (ServerSocket broker = new ServerSocket(3028))
    {
      for (String line : read("cfg/executor.cfg").split("\n"))
        if (line.startsWith("service|checkport|="))
          for (String port : line.substring(19).split("\\D+"))
            if (!port.isEmpty())
              new DatagramSocket(Integer.parseInt(port)).close();
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /** Replaces a text in a file of the home (e.g. a config value before the start); fails if absent. */
  public void replace(String path, String text, String replacement) throws IOException
  {
    String content = read(path);
    if (!content.contains(text))
      throw new AssertionError("No \"" + text + "\" in " + path);
    Files.writeString(resolve(path), content.replace(text, replacement), StandardCharsets.ISO_8859_1);
  }

  /** The text of a file of the home, "" if it does not exist. */
  public String read(String path)
  {
    try
    {
      Path file = resolve(path);
      return Files.exists(file) ? Files.readString(file, StandardCharsets.ISO_8859_1) : "";
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Waits until a file of the home contains the text and returns the file's text; fails with the
   * file's text after the timeout.
   */
  public String waitFor(String path, String text, Duration timeout) throws InterruptedException
  {
    long end = System.nanoTime() + timeout.toNanos();
    String content = read(path);
    while (!content.contains(text))
    {
      if (System.nanoTime() > end)
        throw new AssertionError("No \"" + text + "\" in " + path + " after " + timeout + ":\n" + content
            + "\nlog/service_exception.log:\n" + read("log/service_exception.log"));
      Thread.sleep(250);
      content = read(path);
    }
    return content;
  }

  /**
   * Waits until a file of the home contains the text after the given position and returns where
   * it is; fails with the file's text after the timeout.
   */
  public int waitFor(String path, String text, int from, Duration timeout) throws InterruptedException
  {
    long end = System.nanoTime() + timeout.toNanos();
    int at;
    while ((at = read(path).indexOf(text, from)) < 0)
    {
      if (System.nanoTime() > end)
        throw new AssertionError("No \"" + text + "\" after " + from + " in " + path + ":\n" + read(path));
      Thread.sleep(250);
    }
    return at;
  }

  /**
   * Stops the service the Unix way, by creating bin/serviceStop, and returns its exit code;
   * fails if it has not ended within the timeout.
   */
  public int stopService(Process service, Duration timeout) throws IOException, InterruptedException
  {
    Files.createFile(resolve("bin/serviceStop"));
    return waitFor(service, timeout);
  }

  /** Waits for a child JVM to end and returns its exit code; fails after the timeout. */
  public static int waitFor(Process process, Duration timeout) throws InterruptedException
  {
    if (!process.waitFor(timeout.toMillis(), TimeUnit.MILLISECONDS))
      throw new AssertionError("Still running after " + timeout + ": " + process.info().commandLine().orElse(""));
    return process.exitValue();
  }

  /** Kills the child JVMs that still run. */
  public void close()
  {
    for (Process process : m_processes)
      process.destroyForcibly();
  }
}
