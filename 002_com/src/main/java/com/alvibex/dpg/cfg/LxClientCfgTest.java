/*
 * Runs as a console program that sends a system-test alert to client names stored in a serialized
 * list file, and also offers static helpers to write that file and to run a remote script.
 * setClientList writes the Vector of names to the file named by getTestFileName. execRemote opens
 * a connection to the host named by LxHostCfgData and runs "MLtest.ncf" there. main runs init,
 * start and stop in that order. init loads the config file, starts the communication plug-in,
 * builds the alert and reads the list; start turns each name into a URL and sends the alert once
 * to all of them.
 */
package com.alvibex.dpg.cfg;

import com.alvibex.dpg.comm.LxCommService;
import com.alvibex.dpg.db.LxHostCfgData;
import com.alvibex.dpg.db.cfgmgr.LxConfigMgr;
import com.alvibex.dpg.event.LxFeatureAlert;
import com.alvibex.dpg.event.LxFeatureAlertType;
import com.alvibex.dpg.feature.LxFeature;
import com.alvibex.dpg.feature.LxFeatureDefinition;
import com.alvibex.dpg.debug.LxDebug;
import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.fnd.LxSystem;
import com.alvibex.dpg.i18n.LxGuiResources;
import com.alvibex.dpg.product.LxProductResources;
import com.alvibex.dpg.nativex.LxNWClient;
import com.alvibex.dpg.nativex.LxNWUtils;
import com.alvibex.dpg.net.LxM1URLStreamHandlerFactory;
import com.alvibex.dpg.util.LxFileUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * LxClientCfgTest sends a test alert message to the clients stored in the
 * client list file and reports the result on the console.
 */
public class LxClientCfgTest
{
    private static final String URL_FILENAME = "Test.clients";
    /**
     * Default home and config paths; main may replace both from its arguments before init reads
     * s_cfgFile.
     */
    private static String s_m1Home = "." + LxSystem.FILE_SEPARATOR;
    private static String s_cfgFile = s_m1Home + "em.cfg";

    /**
     * Filled by init from the list file; start casts each element to String.
     */
    private Vector m_destinations;
    private LxFeatureAlert m_alert;
    private LxCommService m_comms;

    /**
     * Autoflushing writer over standard output, created in init; errorMessage before init would
     * throw NullPointerException.
     */
    private PrintWriter m_cons;


    private LxClientCfgTest()
    {
    } //constructor

    /**
     * Writes a message out to the console.
     *
     * @param msgid message id
     */
    private void errorMessage(String msgid, Object[] args)
    {
        // Every message, including the success message, is printed under a title line built from a
        // product string; args are applied through MessageFormat only when non-null.
        final ResourceBundle rb = LxGuiResources.getBundle(LxGuiResources.CLASSNAME);
        final String msg;
        if (args == null) msg = rb.getString(msgid);
        else msg = MessageFormat.format(rb.getString(msgid), args);

Object[] objs ={ LxProductResources.rb.getString(11) };
String titl = MessageFormat.format(rb.getString("CfgEditTitl"), objs);

m_cons.println(titl);
m_cons.println(msg);
    } //errorMessage()

    private static String getTestFileName()
    {
        // The same path is used by setClientList to write and by init to read, which is how the
        // list passes between them; it comes from LxFileUtils.getM1Home, not s_m1Home, so main's
        // arguments do not change it.
        return LxFileUtils.getM1Home().getPath() + LxSystem.FILE_SEPARATOR + "bin" + LxSystem.FILE_SEPARATOR + "test.clients";
    }

    /**
     * Load the config file into the m1 config manager.
     *
     */
    private void loadConfigMgr()
    {
        try {
            // A load failure becomes a RuntimeException that ends main uncaught, while the other
            // init failures exit with status 1.
            LxConfigMgr.loadFile(s_cfgFile);
        }
        catch(Exception e) {
            LxDebug.out(e);
            throw new RuntimeException("The m1 application could not load the config file." + e.toString());
        }
    } //loadConfigMgr()

    public static void execRemote() throws IOException
    {
        // The finally block closes the connection even when exec throws; the IOException still
        // reaches the caller.
        LxNWClient.openConnection(LxHostCfgData.getName());
        try {
            LxNWUtils.exec("MLtest.ncf");
        } finally {
            LxNWClient.closeConnection();
        }
    } //execRemote()

    public void init()
    {
        m_cons = new PrintWriter(System.out, true);
        loadConfigMgr();

        m_comms = LxCommService.getCommService();
        m_comms.initPlugIn("CfgEditCommService");
        try {
            m_comms.startPlugIn();
        } catch(java.lang.IllegalStateException e) {
            m_cons.println(e + " LxClientCfgTest cannot start commService.");
            System.exit(1);
        }

        try {
            // A JVM accepts only one URL stream handler factory and throws an Error on a second
            // call, which is ignored here; a handler must be in place for the "m1" URLs built
            // below.
            java.net.URL.setURLStreamHandlerFactory(new LxM1URLStreamHandlerFactory());
        } catch(Error e) {
            //the factory may already be set
        }

        final LxFeature feature = LxFeature.getLxFeature(LxFeatureDefinition.UPS_OUTPUT_SOURCE.toString(), null);
        URL srcurl = null;
        try {
            final String myaddr = InetAddress.getLocalHost().getHostAddress(); //our address
            // The source URL names the local host address with file Test.clients; if either step
            // fails the program exits with status 1.
            srcurl = new URL("m1", myaddr, URL_FILENAME);
            LxDebug.out(srcurl);
            m_alert = new LxFeatureAlert(feature, srcurl, LxFeatureAlertType.SYSTEM_TEST);
        } catch(Exception e) {
            m_cons.println(e + " LxClientCfgTest cannot build source URL.");
            System.exit(1);
        }

        //read the client list file
        final String fname = getTestFileName();
        try {
            final FileInputStream fis = new FileInputStream(fname);
            final ObjectInputStream ois = new ObjectInputStream(fis);
            // Expects the Vector written by setClientList; a missing file or another object type
            // prints the exception and exits with status 1.
            final Vector vclients = (Vector)ois.readObject();
            ois.close();
            m_destinations = vclients;
        } catch(Exception e) {
            m_cons.println(e);
            System.exit(1);
        }

    } //init

    /**
     * Sends the test alert to every client read from the client list file.
     */
    public void start()
    {
        Vector v_destinationURLs = new Vector();
        for (int i = 0; i < m_destinations.size(); i++)
        {
            final String cfgName = (String)m_destinations.elementAt(i); //hostname or ip addr

            try {
                final InetAddress inetAddr = InetAddress.getByName(cfgName);
                final String ipaddr = inetAddr.getHostAddress();  //use ipaddr in case cfgName is a hostname
                final URL srcurl = new URL("m1", ipaddr, URL_FILENAME);
                LxDebug.out(srcurl);
                v_destinationURLs.addElement(srcurl);
            } catch(Exception e) {

                //a name that cannot be resolved is reported unless it is a URL
                boolean cannot_expand = true;
                try {
                    // This fallback only works when the name is already a complete URL with a
                    // known scheme; otherwise the name is reported and skipped, and the remaining
                    // names are still processed.
                    v_destinationURLs.addElement(new URL(cfgName)); //hostname or ip addr
                    cannot_expand = false;
                } catch(MalformedURLException mue) {
                    cannot_expand = true; //dest cannot be expanded
                }
                if (cannot_expand) {
                    Object[] objs = { cfgName };
                    errorMessage("BadClnt_Msg", objs);
                    continue; //skip to next iteration
                }

            } //try
        } //for

        if (v_destinationURLs.size() > 0) {
            try {
                // All gathered URLs go out in one sendAlert call; on failure only the
                // StatusSendErr message is printed, not the exception.
                m_comms.sendAlert(m_alert, v_destinationURLs);
                Object[] objs = { new Integer(v_destinationURLs.size()) };
                errorMessage("ClntSent_Msg", objs);
            } catch(Exception e) {
                errorMessage("StatusSendErr", null);
            }
        }
    } //start()


    public static void setClientList(Vector client_list) throws java.io.IOException
    {
        //write the client list file
        final String fname = getTestFileName();
        // The stream is opened outside the try, so an open failure throws with nothing to close;
        // the finally block closes it even when writeObject throws.
        final FileOutputStream fos = new FileOutputStream(fname);
        try {
            final ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(client_list);
            oos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }

    public void stop()
    {
        // Clearing the field makes a second stop do nothing.
        if (m_comms != null) {
            m_comms.stopPlugIn();
            m_comms = null;
        }
    } //stop()


    public static void main(String[] args)
    {
        LxDebug.out("LxClientCfgTest.main() 1.3;  03/03/99 09:42:02 entered.");

        // One argument is the home directory with em.cfg inside it, e.g. "/opt/m1" gives "/opt/m1"
        // + separator + "em.cfg"; two arguments give home and config file directly; any other
        // count keeps the defaults.
        if (args.length == 1) {
            s_m1Home = args[0];
            s_cfgFile = s_m1Home + LxSystem.FILE_SEPARATOR + "em.cfg";
        } else if (args.length == 2) {
            s_m1Home = args[0];
            s_cfgFile = args[1];
        }

        // On exec platforms other than 6, the home path comes from the config manager's "m1Home"
        // entry with a separator appended.
        if (LxPlatform.getExecPlatform() != 6) {
            //take m1Home from the config manager
           s_m1Home = LxConfigMgr.getString("m1Home") + LxSystem.FILE_SEPARATOR;
        }
        LxDebug.out("M1Home: " + s_m1Home);
        LxDebug.out("Config File: " + s_cfgFile);

        final LxClientCfgTest clientTest = new LxClientCfgTest();
        // start relies on m_destinations, m_alert and m_comms set by init, and stop then shuts
        // down the plug-in before the explicit exit.
        clientTest.init();
        clientTest.start();
        clientTest.stop();

        LxDebug.out("LxClientCfgTest.main() exiting.");
        System.exit(0);
    } //main()



} //class LxClientCfgTest
