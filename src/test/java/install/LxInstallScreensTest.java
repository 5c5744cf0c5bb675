package install;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.i18n.LxInstallResources;
import com.alvibex.dpg.storedInfo.LxResources;

import java.awt.CardLayout;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The site configuration screen's radio buttons show the texts that their keys name. The rules of
 * the installer's path and password screens: their Next actions refuse an empty or
 * invalid install path and a password whose confirmation differs, and keep the user on the screen.
 * Also the uninstall of an install group whose operations copy it and make it executable, and the
 * uninstall's end, which its worker thread hands to the event thread.
 */
class LxInstallScreensTest
{
    @TempDir
    static Path s_tmp;

    @BeforeAll
    static void setUp() throws Exception
    {
        LxInstallConf.setInstallType("Install");
        LxInstallConf.setInstallCfgRes(new LxResources(
            Paths.get("target", "dist", "install", "install.cfg").toAbsolutePath().toString()));
        LxInstallConf.setInstallPlatform(new LxLinuxPlatformInstall());
    }

    @Test
    void siteConfigButtonsShowTheTextsOfTheirKeys()
    {
        LxScreenSiteConfig screen = new LxScreenSiteConfig("siteConfig", new JPanel(), new CardLayout());
        screen.initiate();
        assertEquals(LxInstallResources.rb.getString(LxInstallResources.SITE_CFG_RB_LBL),
                     screen.getSiteDefaultsRB().getText());
        assertEquals(LxInstallResources.rb.getString(LxInstallResources.PROD_DEFAULTS_RB_LBL),
                     screen.getStdDefaultsRB().getText());
    }

    private static boolean nextOnPath(String text)
    {
        LxScreenPath screen = new LxScreenPath("path", new JPanel(), new CardLayout());
        screen.initiate();
        screen.getPathTF().setText(text);
        return new LxPathNext(screen).perform();
    }

    @Test
    void pathScreenRefusesEmptyAndInvalidPaths() throws Exception
    {
        Path file = Files.createFile(s_tmp.resolve("aFile"));
        Path dir = Files.createDirectory(s_tmp.resolve("existing"));

        assertFalse(nextOnPath(""));
        assertFalse(nextOnPath("relative/dir"));
        assertFalse(nextOnPath(file.toString()));
        // A new install must name a directory that does not exist yet.
        assertFalse(nextOnPath(dir.toString()));
        assertNull(LxInstallConf.getInstallLclPath());
    }

    @Test
    void passwordScreenRefusesAMismatchedConfirmation()
    {
        LxScreenPassword screen = new LxScreenPassword("password", new JPanel(), new CardLayout());
        screen.initiate();
        screen.getRemotePreventedCb().setSelected(false);
        screen.getPasswordTf1().setText("secret12");
        screen.getPasswordTf2().setText("secret13");
        assertFalse(screen.performNext());

        // Not alphanumeric: refused as well.
        screen.getPasswordTf1().setText("secret 12!");
        screen.getPasswordTf2().setText("secret 12!");
        assertFalse(screen.performNext());

        assertNull(LxInstallConf.getPassword());
        assertNull(LxInstallConf.isRemoteAccess());
    }

    @Test
    void uninstallRemovesAGroupThatIsCopiedAndMadeExecutable() throws Exception
    {
        Path root = Files.createDirectories(s_tmp.resolve("inst"));
        Path bin = Files.createDirectories(root.resolve("bin"));
        Files.createFile(bin.resolve("Viewer"));
        Path cfg = Files.write(s_tmp.resolve("groups.cfg"), Arrays.asList(
            "bin.operation=copy,executeperm", "bin.files=Viewer", "bin.copy.srcpath=bin",
            "bin.copy.destpath=bin", "bin.executeperm.path=bin"));

        LxInstallConf.setInstallType("Uninstall");
        try
        {
            LxInstallFile group = new LxInstallFile(root.toString(), root.toString(),
                                                    new LxResources(cfg.toString()));
            assertTrue(group.runOperation("bin"));
        }
        finally
        {
            LxInstallConf.setInstallType("Install");
        }
        assertFalse(Files.exists(bin));
    }

    @Test
    void uninstallEndClicksNextOnTheEventThread() throws Exception
    {
        LxScreenUninstall screen = new LxScreenUninstall("uninstall", new JPanel(), new CardLayout());
        LxNavButton next = new LxNavButton();
        next.setButton(screen.getNextButton());
        screen.setNextNavButton(next);
        CompletableFuture<Boolean> onEdt = new CompletableFuture<>();
        screen.getNextButton().addActionListener(e -> onEdt.complete(SwingUtilities.isEventDispatchThread()));

        // As LxUninstallProduct does at its end, from its own thread.
        new LxStartUninstallNext(screen).finished(true);
        assertTrue(onEdt.get(10, TimeUnit.SECONDS));
    }
}
