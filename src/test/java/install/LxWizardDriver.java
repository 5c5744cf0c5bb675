package install;

import com.alvibex.dpg.svcCtrl.LxBaseSvcCtrl;
import com.alvibex.dpg.svcCtrl.LxServiceException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the installer wizard in this JVM as a user would: starts install.LxInstall, fills in and
 * clicks through its screens, answers its dialogs, and saves a screenshot of each screen. Run by
 * LxInstallTest in a child JVM on an X display.
 * <p>
 * Usage: <code>LxWizardDriver install|decline &lt;distDir&gt; &lt;tempDir&gt; &lt;initDir&gt;
 * &lt;installDir&gt; &lt;shotDir&gt;</code> (a network UPS on 127.0.0.1) or
 * <code>LxWizardDriver uninstall &lt;installDir&gt;
 * &lt;tempDir&gt; &lt;initDir&gt; &lt;shotDir&gt;</code>. The init script goes into initDir, whose
 * parent holds rc0.d ... rc6.d. Each dialog's text is printed as "DIALOG: ...".
 */
public class LxWizardDriver
{
    private static File s_shotDir;
    private static int s_shot;

    public static void main(String[] args)
    {
        try
        {
            drive(args);
        }
        catch (Throwable t)
        {
            t.printStackTrace(System.out);
            shot("failed");
            System.exit(1);
        }
    }

    /**
     * Points the service controllers that the installer makes (also those that look for an
     * existing installation) at initDir instead of the system's init directory.
     */
    private static void useInitDir(String initDir) throws Exception
    {
        onEdt(() -> LxInstallConf.getSvcCtrl().setSvcDirectory(initDir));
        LxInstallConf.setInstallPlatform(new LxLinuxPlatformInstall()
        {
            public LxBaseSvcCtrl createSvcCtrl() throws LxServiceException
            {
                LxBaseSvcCtrl ctrl = super.createSvcCtrl();
                ctrl.setSvcDirectory(initDir);
                return ctrl;
            }

            public LxBaseSvcCtrl createSvcCtrl(String serviceName) throws LxServiceException
            {
                LxBaseSvcCtrl ctrl = super.createSvcCtrl(serviceName);
                ctrl.setSvcDirectory(initDir);
                return ctrl;
            }
        });
    }

    private static void drive(String[] args) throws Exception
    {
        String mode = args[0];
        if (mode.equals("uninstall"))
        {
            s_shotDir = new File(args[4]);
            LxInstall.main(new String[] {"uninstall", "./install/install.cfg", args[2], args[1]});
            useInitDir(args[3]);
            LxScreenUninstall un = LxInstall.getUninstall();
            waitShowing(un, "uninstall");
            next(un, "Yes", "OK");
            // The uninstall runs on its own thread and shows its end in a dialog or on the screen.
            waitDialog(120, "OK");
            shot("uninstalled");
            System.exit(0);
        }

        s_shotDir = new File(args[5]);
        LxInstall.main(new String[] {"install", "./install/install.cfg", args[2], args[1]});
        useInitDir(args[3]);

        waitShowing(LxInstall.getSplash(), "splash");
        next(LxInstall.getSplash());
        waitShowing(LxInstall.getLicense(), "license");
        if (mode.equals("decline"))
        {
            // Cancel on the licence screen, confirmed: the installer exits 0.
            click(LxInstall.getLicense().getCancelButton(), "Yes");
            Thread.sleep(30000);
            System.exit(3);
        }
        next(LxInstall.getLicense());
        waitShowing(LxInstall.getSiteConfig(), "siteConfig");
        next(LxInstall.getSiteConfig());
        LxScreenPath path = LxInstall.getPath();
        waitShowing(path, "path");
        onEdt(() -> path.getPathTF().setText(args[4]));
        next(path, "Yes");
        // An upgrade of a 2.x or later installation keeps its device and password.
        if (!LxInstallConf.isUpgrade())
        {
            LxScreenDeviceType devType = LxInstall.getDeviceType();
            waitShowing(devType, "deviceType");
            onEdt(() -> devType.getUPSNetwork().setSelected(true));
            next(devType);
            LxScreenNetworkDevice netDev = LxInstall.getScrnNetDev();
            waitShowing(netDev, "networkDevice");
            onEdt(() -> setText(netDev, "127.0.0.1"));
            next(netDev, "OK");
            LxScreenPassword pwd = LxInstall.getScrnPassword();
            waitShowing(pwd, "password");
            onEdt(() -> {
                if (pwd.getRemotePreventedCb().isSelected())
                {
                    pwd.getRemotePreventedCb().doClick();
                }
                pwd.getPasswordTf1().setText("secret12");
                pwd.getPasswordTf2().setText("secret12");
            });
            next(pwd);
        }
        LxScreenStartInstall start = LxInstall.getStartInstall();
        waitShowing(start, "startInstall");
        next(start, "OK");
        waitShowing(LxInstall.getEndInstall(), "endInstall", 180);
        // Exit without starting the viewer: the log is copied to <installDir>/install and the
        // installer exits 0 three seconds after its window closes.
        SwingUtilities.invokeLater(LxInstall.getEndInstall().getNextButton()::doClick);
        waitDialog(30, "No");
        Thread.sleep(30000);
        System.exit(4);
    }

    /** Puts text into the first text field of the container. */
    private static boolean setText(Container c, String text)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof JTextComponent && ((JTextComponent)child).isEditable())
            {
                ((JTextComponent)child).setText(text);
                return true;
            }
            if (child instanceof Container && setText((Container)child, text))
            {
                return true;
            }
        }
        return false;
    }

    /** Clicks the screen's Next button, answering dialogs with the given button texts. */
    private static void next(LxBaseNavScreen screen, String... answers) throws Exception
    {
        click(screen.getNextButton(), answers);
    }

    /**
     * Clicks the button and waits until the frame's screen changes or the button is re-enabled,
     * answering each dialog that comes up with the first of the answers it offers.
     */
    private static void click(AbstractButton button, String... answers) throws Exception
    {
        Component before = visibleCard();
        SwingUtilities.invokeLater(button::doClick);
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end)
        {
            Thread.sleep(300);
            JDialog dlg = showingDialog();
            if (dlg != null)
            {
                Thread.sleep(500);
                String text = dialogText(dlg);
                System.out.println("DIALOG: " + text.replace('\n', ' '));
                shot("dialog");
                answer(dlg, answers);
                continue;
            }
            if (visibleCard() != before)
            {
                return;
            }
        }
        throw new IllegalStateException("no next screen after " + button.getText());
    }

    private static void answer(JDialog dlg, String... answers) throws Exception
    {
        List<AbstractButton> buttons = new ArrayList<>();
        collect(dlg.getContentPane(), buttons);
        for (String a : answers)
        {
            for (AbstractButton b : buttons)
            {
                if (a.equalsIgnoreCase(b.getText()))
                {
                    onEdt(b::doClick);
                    Thread.sleep(500);
                    return;
                }
            }
        }
        // An error or a question not expected: print and close it with its first button.
        System.out.println("UNEXPECTED DIALOG");
        onEdt(buttons.get(0)::doClick);
        Thread.sleep(500);
    }

    private static void collect(Container c, List<AbstractButton> buttons)
    {
        for (Component child : c.getComponents())
        {
            if (child instanceof AbstractButton)
            {
                buttons.add((AbstractButton)child);
            }
            if (child instanceof Container)
            {
                collect((Container)child, buttons);
            }
        }
    }

    private static String dialogText(JDialog dlg)
    {
        StringBuilder sb = new StringBuilder(dlg.getTitle()).append(": ");
        for (Component c : all(dlg.getContentPane()))
        {
            if (c instanceof JTextComponent)
            {
                sb.append(((JTextComponent)c).getText()).append(' ');
            }
            else if (c instanceof javax.swing.JLabel)
            {
                sb.append(((javax.swing.JLabel)c).getText()).append(' ');
            }
        }
        return sb.toString();
    }

    private static List<Component> all(Container c)
    {
        List<Component> list = new ArrayList<>();
        for (Component child : c.getComponents())
        {
            list.add(child);
            if (child instanceof Container)
            {
                list.addAll(all((Container)child));
            }
        }
        return list;
    }

    private static JDialog showingDialog()
    {
        for (Window w : Window.getWindows())
        {
            if (w instanceof JDialog && w.isShowing() && ((JDialog)w).isModal())
            {
                return (JDialog)w;
            }
        }
        return null;
    }

    private static Component visibleCard()
    {
        for (Component c : LxInstall.getInstance().m_cardPanel.getComponents())
        {
            if (c.isVisible())
            {
                return c;
            }
        }
        return null;
    }

    private static void waitShowing(Component screen, String name) throws Exception
    {
        waitShowing(screen, name, 60);
    }

    private static void waitShowing(Component screen, String name, int seconds) throws Exception
    {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!screen.isShowing())
        {
            JDialog dlg = showingDialog();
            if (dlg != null)
            {
                Thread.sleep(500);
                System.out.println("DIALOG: " + dialogText(dlg).replace('\n', ' '));
                shot("dialog");
                answer(dlg, "OK");
            }
            if (System.currentTimeMillis() > end)
            {
                shot("timeout");
                throw new IllegalStateException("screen " + name + " not shown");
            }
            Thread.sleep(200);
        }
        Thread.sleep(700);
        System.out.println("SCREEN: " + name);
        shot(name);
    }

    /** Waits up to the given time for a dialog and answers it. */
    private static void waitDialog(int seconds, String answer) throws Exception
    {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end)
        {
            JDialog dlg = showingDialog();
            if (dlg != null)
            {
                Thread.sleep(500);
                System.out.println("DIALOG: " + dialogText(dlg).replace('\n', ' '));
                shot("dialog");
                answer(dlg, answer);
                return;
            }
            Thread.sleep(300);
        }
    }

    private static void onEdt(Runnable r) throws Exception
    {
        SwingUtilities.invokeAndWait(r);
    }

    private static void shot(String name)
    {
        try
        {
            Rectangle screen = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
            s_shotDir.mkdirs();
            ImageIO.write(new Robot().createScreenCapture(screen), "png",
                          new File(s_shotDir, String.format("%02d-%s.png", ++s_shot, name)));
        }
        catch (Exception e)
        {
            System.out.println("no screenshot: " + e);
        }
    }
}
