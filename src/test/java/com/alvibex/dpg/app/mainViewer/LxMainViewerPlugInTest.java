package com.alvibex.dpg.app.mainViewer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.alvibex.dpg.app.LxExecutor;
import com.alvibex.dpg.app.LxTestHome;
import com.alvibex.dpg.device.esp.LxEspUpsStandIn;
import com.alvibex.dpg.eclipse.LxBaseGuiParent;
import com.alvibex.dpg.eclipse.device.LxGuiDevice;
import com.alvibex.dpg.eclipse.node.LxGuiWorkstation;
import com.alvibex.dpg.eventReact.LxNoOsShutdownService;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureFactory;
import com.alvibex.dpg.feature.LxFeatureId;
import com.alvibex.dpg.gui.LxMessageBox;
import com.alvibex.dpg.i18n.LxSwingResources;
import com.alvibex.dpg.license.LxLicensedCapabilityMgr;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.log.LxLogMgrData;
import com.alvibex.dpg.log.LxLogMgrDataCustomizer;
import com.alvibex.dpg.log.LxTextFileLogger;
import com.alvibex.dpg.publish.LxBroker;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPRL;
import com.alvibex.dpg.swing.LxFrame;
import com.alvibex.dpg.swing.tree.LxGuiTreeNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The main viewer, started from its plug-in in a child JVM on an X display, against the service
 * started from its entry, which watches the ESP UPS stand-in on a pseudo-terminal: the Overview
 * tree shows the UPS, and the UPS's pane and status follow the stand-in on battery and back; the
 * pane comes back after a service restart.
 */
public class LxMainViewerPlugInTest
{
    /**
     * The viewer side: args home; starts the licences, features, broker and viewer plug-in as the
     * executor does,
     * then prints "TREE &lt;depth&gt; &lt;node&gt; | &lt;status&gt;" for the nodes of the Overview
     * tree (the frame's first tree) and "ROW &lt;name&gt; | &lt;value&gt;" for the feature tables of
     * the UPS that the Overview selects at start, each when new or changed.
     */
    public static void main(String[] args) throws Exception
    {
        LxLogMgr.setUseLastChanceLogger(true);
        new LxExecutor("mainViewer", args[0], "cfg/executor.cfg");
        LxLicensedCapabilityMgr.getLicenseManager(new File(args[0], "licenses"));
        LxFeatureFactory.initialize(args[0] + "/lib/feature.zip");
        LxBroker broker = new LxBroker();
        broker.initPlugIn();
        broker.startPlugIn();
        LxMainViewerPlugIn viewer = new LxMainViewerPlugIn();
        viewer.initPlugIn();
        viewer.startPlugIn();
        final Map<String, String> printed = new HashMap<>();
        while (true)
        {
            SwingUtilities.invokeAndWait(() -> {
                for (Frame frame : Frame.getFrames())
                {
                    JTree tree = findTree(frame);
                    if (null == tree)
                        continue;
                    printTree(tree.getModel(), tree.getModel().getRoot(), 0, printed);
                    printRows(frame, printed);
                }
            });
            System.out.flush();
            Thread.sleep(1000);
        }
    }

    /** Prints "ROW &lt;first column&gt; | &lt;last column&gt;" for the rows of the frame's tables. */
    private static void printRows(Component component, Map<String, String> printed)
    {
        if (component instanceof JTable)
        {
            JTable table = (JTable) component;
            for (int row = 0; row < table.getRowCount(); row++)
            {
                print("ROW " + table.getValueAt(row, 0), String.valueOf(table.getValueAt(row, table.getColumnCount() - 1)),
                      printed);
            }
        }
        else if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
                printRows(child, printed);
    }

    private static JTree findTree(Component component)
    {
        if (component instanceof JTree)
            return (JTree) component;
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
            {
                JTree tree = findTree(child);
                if (null != tree)
                    return tree;
            }
        return null;
    }

    /** Prints "&lt;key&gt; | &lt;value&gt;" when the key is new or its value changed. */
    private static void print(String key, String value, Map<String, String> printed)
    {
        if (!value.equals(printed.put(key, value)))
            System.out.println(key + " | " + value);
    }

    private static void printTree(TreeModel model, Object node, int depth, Map<String, String> printed)
    {
        if (null == node)
            return;
        String key = "TREE " + depth + " " + ((node instanceof LxGuiTreeNode) ? ((LxGuiTreeNode) node).getDisplayName() : node);
        Object item = (node instanceof LxGuiTreeNode) ? ((LxGuiTreeNode) node).getUserObject() : null;
        print(key, (item instanceof LxBaseGuiParent) ? String.valueOf(((LxBaseGuiParent) item).getStatusValueText()) : "",
              printed);
        for (int i = 0; i < model.getChildCount(node); i++)
            printTree(model, model.getChild(node, i), depth + 1, printed);
    }

    /** The pane of a device that is no UPS lists the feature it supports in its tables. */
    @Test
    public void showsTheSupportedFeatureOfAGenericDevice()
    {
        LxGuiDevice device = new LxGuiDevice("Lmd0", "Device", "guid", "Device", new LxHostDef("localhost", null, new LxPRL[0]))
        {
            {
                setSupportedFeatures(new LxFeature[] { new LxFeature(LxFeatureId.D_BAT_CAPACITY, 80) }, null);
            }
        };
        Map<String, String> rows = new HashMap<>();
        printRows(device.getDisplayPanel(null), rows);
        assertEquals(1, rows.size(), rows.toString());
    }

    /**
     * Run on an X display, args "eventLog": shows the event log of a workstation whose host name
     * does not resolve, presses its Refresh button and prints "REFRESH &lt;enabled&gt;" once the
     * button is enabled again, or after 10 s. Args "messageBox": closes a modal message box with
     * no buttons from its title bar and prints "CLOSED &lt;doModal's result&gt;".
     */
    public static class OnDisplay
    {
        public static void main(String[] args) throws Exception
        {
            if ("messageBox".equals(args[0]))
            {
                LxMessageBox box = new LxMessageBox(new Frame(), "Title", "Message", LxMessageBox.TYPE_NOBUTTONS,
                                                    LxMessageBox.BTN_UNKNOWN, null);
                new Thread(() -> {
                    while (!box.isShowing())
                        Thread.onSpinWait();
                    box.getToolkit().getSystemEventQueue().postEvent(new WindowEvent(box, WindowEvent.WINDOW_CLOSING));
                }).start();
                System.out.println("CLOSED " + box.doModal());
                System.exit(0);
            }
            LxFrame frame = new LxFrame("viewer");
            LxLogMgrData data = new LxLogMgrData();
            data.setUserEventLogger(new LxTextFileLogger());
            LxGuiWorkstation workstation = new LxGuiWorkstation();
            workstation.setHostName("no-such-host.invalid");
            data.setTransientProperty("guiObject", workstation);
            LxLogMgrDataCustomizer log = new LxLogMgrDataCustomizer();
            log.setObject(data);
            SwingUtilities.invokeAndWait(() -> {
                frame.getContentPane().add(log);
                frame.pack();
                frame.setVisible(true);
            });
            JButton refresh = findButton(log, LxSwingResources.rb.getString(LxSwingResources.LOG_MGR_DATA_CUST_REFRESH));
            // the refresh that showing the log starts ends first
            Thread.sleep(2000);
            SwingUtilities.invokeAndWait(refresh::doClick);
            for (int i = 0; i < 20 && !refresh.isEnabled(); i++)
                Thread.sleep(500);
            System.out.println("REFRESH " + refresh.isEnabled());
            System.exit(0);
        }

        public static JButton findButton(Component component, String text)
        {
            if (component instanceof JButton && text.equals(((JButton) component).getText()))
                return (JButton) component;
            if (component instanceof Container)
                for (Component child : ((Container) component).getComponents())
                {
                    JButton button = findButton(child, text);
                    if (null != button)
                        return button;
                }
            return null;
        }
    }

    /** The first display from :90 up that no X server holds. */
    private static String freeDisplay()
    {
        int number = 90;
        while (new File("/tmp/.X" + number + "-lock").exists())
            number++;
        return ":" + number;
    }

    /** Starts Xvfb on the display with the screen size given and waits for its socket. */
    private static Process startXvfb(Path tmp, String display, String screen) throws Exception
    {
        Process xvfb = new ProcessBuilder("/usr/bin/Xvfb", display, "-screen", "0", screen, "-nolisten", "tcp")
            .redirectErrorStream(true).redirectOutput(tmp.resolve("xvfb.log").toFile()).start();
        for (int i = 0; i < 40 && !new File("/tmp/.X11-unix/X" + display.substring(1)).exists(); i++)
            Thread.sleep(250);
        return xvfb;
    }

    /** Runs OnDisplay with the argument in a child JVM on an Xvfb display of its own; returns its output. */
    private static String runOnDisplay(Path tmp, String arg) throws Exception
    {
        assumeTrue(Files.isExecutable(Paths.get("/usr/bin/Xvfb")), "no Xvfb");
        String display = freeDisplay();
        Process xvfb = startXvfb(tmp, display, "1024x768x24");
        try
        {
            Path console = tmp.resolve(arg + ".console");
            ProcessBuilder child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), OnDisplay.class.getName(), arg)
                .redirectErrorStream(true).redirectOutput(console.toFile());
            child.environment().put("DISPLAY", display);
            Process process = child.start();
            if (!process.waitFor(30, TimeUnit.SECONDS))
                process.destroyForcibly().waitFor();
            return new String(Files.readAllBytes(console));
        }
        finally
        {
            xvfb.destroy();
            xvfb.waitFor();
        }
    }

    @Test
    public void refreshingTheEventLogOfAnUnresolvedHostEnablesRefreshAgain(@TempDir Path tmp) throws Exception
    {
        String output = runOnDisplay(tmp, "eventLog");
        assertTrue(output.contains("REFRESH true"), output);
    }

    @Test
    public void closingAModalMessageBoxFromItsTitleBarEndsIt(@TempDir Path tmp) throws Exception
    {
        String output = runOnDisplay(tmp, "messageBox");
        assertTrue(output.contains("CLOSED " + LxMessageBox.BTN_UNKNOWN), output);
    }

    @Test
    public void showsTheWatchedUpsInTheOverviewTree(@TempDir Path tmp) throws Exception
    {
        String display = System.getenv("DISPLAY");
        boolean ownDisplay = null == display || display.isEmpty();
        assumeTrue(!ownDisplay || Files.isExecutable(Paths.get("/usr/bin/Xvfb")), "no display and no Xvfb");
        Process socat = LxEspUpsStandIn.startPtyPair(tmp.resolve("pty").toFile());
        assumeTrue(null != socat, "socat is not installed");
        Process xvfb = null;
        if (ownDisplay)
        {
            display = freeDisplay();
            xvfb = startXvfb(tmp, display, "1280x1024x24");
        }
        LxEspUpsStandIn ups = new LxEspUpsStandIn(tmp.resolve("pty/ups").toString(), false);
        ups.start();
        try (LxTestHome home = LxTestHome.copyTo(tmp))
        {
            home.replace("cfg/featureMgr.cfg", "commsPortalName=/dev/ttyS0",
                         "commsPortalName=" + tmp.resolve("pty/host"));
            home.replace("cfg/featureMgr.cfg", "nameCount=0, alertsEnabled=1",
                         "nameCount=0, displayName=StandInUPS, alertsEnabled=1");
            Process service = home.start("service", LxNoOsShutdownService.class.getName(), "service",
                                         home.getDir().toString(), "cfg/executor.cfg");
            home.waitFor("log/service.log", "Accepting connections on port: 3028", Duration.ofSeconds(90));
            ProcessBuilder viewer = home.command("viewer", getClass().getName(), home.getDir().toString());
            viewer.command().remove("-Djava.awt.headless=true");
            viewer.environment().put("DISPLAY", display);
            home.start(viewer);

            Duration wait = Duration.ofSeconds(120);
            String tree = home.waitFor("log/viewer.console", "TREE 2 StandInUPS on " + tmp.resolve("pty/host"), wait);
            assertTrue(tree.contains("TREE 1 My Device List"), tree);
            home.waitFor("log/viewer.console", "ROW UPS operating on battery | false", wait);

            int before = home.read("log/viewer.console").length();
            ups.command("onbattery");
            home.waitFor("log/viewer.console", "ROW UPS operating on battery | true", before, wait);
            home.waitFor("log/viewer.console", "TREE 4 UPS operating on battery", before, wait);
            before = home.read("log/viewer.console").length();
            ups.command("online");
            home.waitFor("log/viewer.console", "ROW UPS operating on battery | false", before, wait);

            // after a service restart, the pane shows the restarted service's values
            home.stopService(service, Duration.ofSeconds(120));
            ups.command("onbattery");
            before = home.read("log/viewer.console").length();
            home.waitForFreePorts();
            service = home.start("service", LxNoOsShutdownService.class.getName(), "service",
                                 home.getDir().toString(), "cfg/executor.cfg");
            home.waitFor("log/viewer.console", "ROW UPS operating on battery | true", before, wait);

            home.stopService(service, Duration.ofSeconds(120));
        }
        finally
        {
            ups.close();
            socat.destroy();
            socat.waitFor();
            if (null != xvfb)
            {
                xvfb.destroy();
                xvfb.waitFor();
            }
        }
    }
}
