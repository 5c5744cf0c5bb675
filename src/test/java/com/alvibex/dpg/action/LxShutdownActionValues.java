package com.alvibex.dpg.action;

import com.alvibex.dpg.utility.LxProperties;

/**
 * The Shutdown settings of a reaction as one line, "os=&lt;enabled&gt;/&lt;delay&gt;
 * ups=&lt;enabled&gt;/&lt;delay&gt; reboot=&lt;enabled&gt;": as the viewer's editor shows them (the
 * action bean) and as the service's Shutdown action takes them from the same properties.
 */
public final class LxShutdownActionValues
{
  private LxShutdownActionValues()
  {
  }

  /** What the editor shows. */
  public static String of(LxShutdownActionBean shown)
  {
    return "os=" + shown.isOsSdEnabled() + "/" + shown.getOsSdDelay() + " ups=" + shown.isDeviceSdEnabled() + "/"
        + shown.getDeviceSdDelay() + " reboot=" + shown.isDeviceRebootEnabled();
  }

  /** What the service does: the Shutdown action of the ShutdownAG group the service makes of the properties. */
  public static String of(LxProperties properties) throws Exception
  {
    LxActionGroup group = new LxActionGroup("ShutdownAG", properties, null);
    group.init();
    LxShutdownAction done = (LxShutdownAction) group.getActions().firstElement();
    return "os=" + done.isOsSdEnabled() + "/" + done.getOsSdDelay() + " ups=" + done.isDeviceSdEnabled() + "/"
        + done.getDeviceSdDelay() + " reboot=" + done.isDeviceRebootEnabled();
  }
}
