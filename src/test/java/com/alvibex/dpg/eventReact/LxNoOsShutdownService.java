package com.alvibex.dpg.eventReact;

import com.alvibex.dpg.app.LxExecutor;

import java.io.PrintStream;
import java.security.Permission;

/**
 * The service (LxExecutor.main) for tests that let a Shutdown action reach the OS shutdown
 * command: a security manager refuses to start any program named "shutdown" and prints
 * "REFUSED EXEC &lt;program&gt;", so the command is logged and tried but never runs. Without a
 * security manager (a JVM that has none) the service is not started: exit 97.
 */
public class LxNoOsShutdownService
{
  public static void main(String[] args)
  {
    // The service captures System.out into its log: the refusals go to the JVM's own output.
    final PrintStream console = System.out;
    try
    {
      System.setSecurityManager(new SecurityManager()
      {
        public void checkPermission(Permission permission)
        {
        }

        public void checkPermission(Permission permission, Object context)
        {
        }

        public void checkExec(String program)
        {
          if (program.endsWith("shutdown"))
          {
            console.println("REFUSED EXEC " + program);
            console.flush();
            throw new SecurityException("test: no OS shutdown");
          }
        }
      });
    }
    catch (UnsupportedOperationException e)
    {
      System.out.println("no security manager: " + e);
      System.exit(97);
    }
    LxExecutor.main(args);
  }
}
