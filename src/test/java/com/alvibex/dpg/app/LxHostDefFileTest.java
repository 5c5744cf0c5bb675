package com.alvibex.dpg.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvibex.dpg.net.LxURLStreamHandlerFactory;
import com.alvibex.dpg.publish.LxHostDef;
import com.alvibex.dpg.publish.LxPRL;

import java.net.URL;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer's host file (cfg/mainViewerHosts.txt): the local host comes first, then each
 * "[host]" of the file ("-[host]" disabled) with its DisplayName, Description and Channel lines;
 * writing puts the same hosts back, but not the local host on the broker port.
 */
public class LxHostDefFileTest
{
    /** The "pss" PRLs parse as URLs once the program's handler factory is in place, as LxExecutor.main does. */
    @BeforeAll
    public static void pssUrls()
    {
        try
        {
            URL.setURLStreamHandlerFactory(new LxURLStreamHandlerFactory());
        }
        catch (Error alreadySet)
        {
        }
    }

    @Test
    public void readsAndRewritesTheHostFile(@TempDir Path dir) throws Exception
    {
        Files.writeString(dir.resolve("mainViewerHosts.txt"), String.join("\n",
            "# hosts",
            "[192.0.2.10]",
            "DisplayName=Server A",
            "Description=First server",
            "Channel=pss://192.0.2.10:3028/",
            "",
            "-[ 192.0.2.11 ]",
            "Channel=pss://192.0.2.11:4000/",
            "[localhost]",
            "Channel=pss://localhost/",
            ""), StandardCharsets.ISO_8859_1);

        LxHostDefFile file = new LxHostDefFile(dir.toString(), LxHostDefFile.createFileName("mainViewer"));
        file.readFile();
        LxHostDef[] hosts = file.getHostDefList();
        assertEquals(3, hosts.length);
        assertTrue(hosts[0].isLocalHost());
        assertEquals("192.0.2.10", hosts[1].getHostName());
        assertEquals("Server A", hosts[1].getHostDisplayName());
        assertEquals("First server", hosts[1].getDescription());
        assertEquals(3028, hosts[1].getPrlList()[0].getPort());
        assertFalse(hosts[1].isDisabled());
        assertEquals("192.0.2.11", hosts[2].getHostDisplayName());
        assertTrue(hosts[2].isDisabled());
        assertEquals(4000, hosts[2].getPrlList()[0].getPort());

        file.writeFile();
        String text = Files.readString(dir.resolve("mainViewerHosts.txt"), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("# Host Definition File"), text);
        assertTrue(text.contains("\n[192.0.2.10]\nDisplayName=Server A\nDescription=First server\n"), text);
        assertTrue(text.contains("\n-[192.0.2.11]\n"), text);
        assertFalse(text.contains("[localhost]"), text);

        LxHostDefFile again = new LxHostDefFile(dir.toString(), "mainViewerHosts.txt");
        again.readFile();
        assertEquals(3, again.getHostDefList().length);
        assertEquals("Server A", again.getHostDefList()[1].getHostDisplayName());
        assertTrue(again.getHostDefList()[2].isDisabled());
    }

    /** Two definitions of one host (by name and by address) are equal, so they hash alike: the broker keys its hosts by them. */
    @Test
    public void hostsOfOneAddressHashAlike()
    {
        LxHostDef byName = new LxHostDef("localhost", null, new LxPRL[0]);
        LxHostDef byAddress = new LxHostDef("127.0.0.1", null, new LxPRL[0]);
        assertEquals(byName, byAddress);
        assertEquals(byName.hashCode(), byAddress.hashCode());
    }

    /** A write that fails (a full disk: /dev/full) is reported, not left as a truncated file. */
    @Test
    public void reportsAFailedWrite() throws Exception
    {
        LxHostDefFile file = new LxHostDefFile("/dev", "full");
        assertThrows(RuntimeException.class, file::writeFile);
    }
}
