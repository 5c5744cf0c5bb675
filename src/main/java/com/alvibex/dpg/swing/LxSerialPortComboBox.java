package com.alvibex.dpg.swing;

import com.alvibex.dpg.app.LxServiceInfo;
import com.alvibex.dpg.fnd.LxPlatform;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JComboBox;

/**
 * A combo box listing the usual serial port names of a platform; a given port that is not
 * among them is added, and it is selected.
 */
public class LxSerialPortComboBox extends JComboBox
{
    /**
     * Lists the ports of the local target platform.
     */
    public LxSerialPortComboBox()
    {
        this(null);
    }

    /**
     * Lists the ports of the local target platform and selects one.
     *
     * @param selectedPort the port to select, or null
     */
    public LxSerialPortComboBox(String selectedPort)
    {
        this(selectedPort, LxPlatform.getTargetPlatform(), LxPlatform.getTargetPlatformGroup());
    }

    /**
     * Lists the ports of the platform a service runs on and selects one.
     *
     * @param selectedPort the port to select, or null
     * @param serviceInfo the service, or null for the local target platform
     */
    public LxSerialPortComboBox(String selectedPort, LxServiceInfo serviceInfo)
    {
        this(selectedPort,
             null == serviceInfo ? LxPlatform.getTargetPlatform() : serviceInfo.getServicePlatform(),
             null == serviceInfo ? LxPlatform.getTargetPlatformGroup() : serviceInfo.getServicePlatformGroup());
    }

    /**
     * Lists the ports of a platform and selects one.
     *
     * @param selectedPort the port to select, or null
     * @param platform the platform (LxPlatform.OS_...)
     * @param platformGroup the platform group (LxPlatform.GRP_...)
     */
    public LxSerialPortComboBox(String selectedPort, int platform, int platformGroup)
    {
        String[] ports = getPlatformPorts(platform, platformGroup);
        for (int i = 0; i < ports.length; i++)
        {
            addItem(ports[i]);
        }
        if (null != selectedPort && selectedPort.length() > 0)
        {
            boolean found = false;
            for (int i = 0; i < getItemCount() && !found; i++)
            {
                found = selectedPort.equals(getItemAt(i));
            }
            if (!found)
            {
                addItem(selectedPort);
            }
            setSelectedItem(selectedPort);
        }
    }

    /**
     * Returns true when the selected port is the one the X server's pointing device (mouse)
     * uses, as the Pointer section of the XF86Config file names it. This is known on Linux only;
     * elsewhere, or when the file cannot be read, the answer is false.
     */
    public boolean isMousePortSelected()
    {
        Object selected = getSelectedItem();
        if (LxPlatform.OS_LINUX != LxPlatform.getTargetPlatform() || null == selected)
        {
            return false;
        }
        String mousePath = getLinuxMousePort();
        if (null == mousePath)
        {
            return false;
        }
        try
        {
            // Links are resolved, so a link to /dev/ttyS0 compares as /dev/ttyS0.
            return new File(mousePath).getCanonicalPath().equals(selected.toString());
        }
        catch (IOException e)
        {
            return false;
        }
    }

    /**
     * Returns the device of the Pointer section of the first XF86Config file found, or null.
     */
    private static String getLinuxMousePort()
    {
        String[] fileNames = { "/etc/XF86Config", "/etc/X11/XF86Config", "/etc/X11R6/XF86Config" };
        for (int i = 0; i < fileNames.length; i++)
        {
            File file = new File(fileNames[i]);
            if (!file.canRead())
            {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file)))
            {
                boolean inPointer = false;
                String line;
                while (null != (line = reader.readLine()))
                {
                    if (line.startsWith("#"))
                    {
                        continue;
                    }
                    if (!inPointer)
                    {
                        // A line such as: Section "Pointer"
                        inPointer = (-1 != line.indexOf("Section")) && (-1 != line.indexOf("\"Pointer\""));
                    }
                    else if (-1 != line.indexOf("Section"))
                    {
                        return null;
                    }
                    else if (-1 != line.indexOf("Device"))
                    {
                        // The device path is the first quoted value: Device "/dev/ttyS0"
                        int begin = line.indexOf('"');
                        int end = (-1 == begin) ? -1 : line.indexOf('"', begin + 1);
                        return (-1 == end) ? null : line.substring(begin + 1, end);
                    }
                }
                return null;
            }
            catch (IOException e)
            {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns the usual serial port names of a platform (none for an unknown one).
     */
    private static String[] getPlatformPorts(int platform, int platformGroup)
    {
        if (LxPlatform.GRP_WINDOWS == platformGroup)
        {
            return new String[] { "COM1", "COM2", "COM3", "COM4" };
        }
        switch (platform)
        {
            case LxPlatform.OS_SOLARIS:
                return new String[] { "/dev/term/a", "/dev/term/b" };
            case LxPlatform.OS_HPUX:
                return new String[] { "/dev/tty0p0", "/dev/tty1p0" };
            case LxPlatform.OS_AIX:
                return new String[] { "/dev/tty0", "/dev/tty1" };
            case LxPlatform.OS_INTRANETWARE:
                return new String[] { "0/0", "0/1", "1/0" };
            case LxPlatform.OS_LINUX:
                return new String[] { "/dev/ttyS0", "/dev/ttyS1" };
            default:
                return new String[0];
        }
    }
}
