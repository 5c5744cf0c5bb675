package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.fnd.LxDebug;
import com.alvibex.dpg.gui.LxCountdownWindow;
import com.alvibex.dpg.gui.LxFrameMessageBox;
import com.alvibex.dpg.remoteObj.LxProxy;
import com.alvibex.dpg.remoteObj.LxProxyException;
import com.alvibex.dpg.remoteObj.LxProxyManager;

import java.io.Serializable;

/**
 * GUI object factory.
 * <P>
 * Produces the user-interface components identified by the {@link LxiProxyGui}
 * interface, either as local objects or as proxies to objects running in a
 * remote server process, depending on {@link LxProxyUtils#useLocalGui}.
 */
public final class LxGuiProxyFactory {

    // This manager initializes a remote server if it is needed when a
    // new object is requested.
    private static LxProxyManager s_remoteObjManager = null;

    /**
    * Initialize this GUI factory.
    */
    public static void initialize() {

        // When the local GUI is used, nothing is started here.
        LxDebug.out("Initializing...");
        try {
            // Start the remote process for the GUI objects when the
            // local GUI is not used.
            if (!LxProxyUtils.useLocalGui()) {
                // The remote server is started up front rather than on the first object request.
                getProxyMgr().ensureRemoteServerIsRunning();
            }
        } catch(LxProxyException ex) {
            // A launch failure is only logged, so initialize() itself never throws it.
            LxDebug.out(ex); // failure to launch the sub-process
        }
    }

    /**
    * Clean-up.
    */
    public static void stop() {

        try {
            // Mirrors initialize(): there is no remote server to shut down when the local GUI is
            // used.
            if (!LxProxyUtils.useLocalGui()) {
                // An InterruptedException from shutting down is ignored, so stop() never throws
                // it.
                getProxyMgr().shutDownRemoteServer();
            }
        } catch (InterruptedException ex) {
          // Do nothing.
        }
    }

    /**
    * Produces an {@link LxiProxyMessageBox} object for displaying a
    * modal text/message dialog.
    * @param title The message box title, can be null.
    * @param msg The message box message, can be null.
    * @return A valid {@link LxiProxyMessageBox} object.
    * @see com.alvibex.dpg.gui.LxFrameMessageBox
    */
    public static LxiProxyMessageBox newMessageBox(final String title, final String msg)
        throws InterruptedException, LxProxyException {

        // The local choice is made once and cached by LxProxyUtils, so every box in this process
        // is either local or remote.
        if (LxProxyUtils.useLocalGui()) {
            return new LxLocalMessageBox(title, msg);
        }
        try {
            // The arguments are passed in the same order as the LxFrameMessageBox constructor
            // takes them locally.
            LxProxy proxy = getProxyMgr().createRemoteObject(LxFrameMessageBox.class,
                new Serializable[] { title, msg });
            return new LxProxyMessageBox(proxy);
        }
        catch (LxProxyException ex) {
            // throwLxProxyException always throws, so the lines after it never run; the return
            // only satisfies the compiler.
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
            LxDebug.out(ex);
            LxDebug.ASSERT(false);
            return null;
        }
    }

    /**
    * Produces an {@link LxiProxyMessageBox} object for displaying a
    * countdown window.
    * @param title The window title, can be null.
    * @param msg The window message, can be null.
    * @return A valid {@link LxiProxyMessageBox} object.
    * @see com.alvibex.dpg.gui.LxCountdownWindow
    */
    public static LxiProxyMessageBox newCountdownWindow(final String title, final String msg,
                                                        final String subMsg, final String footer,
                                                        long startingCountInSeconds,
                                                        long countToKickOffActionInSeconds,
                                                        boolean waitForActionComplete,
                                                        String afterActionMsg)
        throws InterruptedException, LxProxyException {

        if (LxProxyUtils.useLocalGui()) {
            return new LxLocalCountdownDialog(title, msg, subMsg, footer, startingCountInSeconds,
                                              countToKickOffActionInSeconds, waitForActionComplete,
                                              afterActionMsg);
        }
        try {
            // Primitives are boxed because the argument array is Serializable[]; the order matches
            // the local constructor call above.
            LxProxy proxy = getProxyMgr().createRemoteObject(LxCountdownWindow.class,
                new Serializable[] { title, msg, subMsg, footer,
                                     new Long(startingCountInSeconds),
                                     new Long(countToKickOffActionInSeconds),
                                     new Boolean(waitForActionComplete),
                                     afterActionMsg
                                   });
            return new LxProxyMessageBox(proxy);
        }
        catch (LxProxyException ex) {
            // As in newMessageBox, this call always throws and the lines after it never run.
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
            LxDebug.out(ex);
            LxDebug.ASSERT(false);
            return null;
        }
    }


    /**
     * Returns the manager responsible for remote object servers.
     *
     * @return The {@link LxProxyManager} instance.
     */
    static LxProxyManager getProxyMgr() {

        // Created lazily on first use and then reused for every later request.
        if (s_remoteObjManager == null)
            s_remoteObjManager = new LxProxyManager();
        return s_remoteObjManager;
    }

    /**
    * Private constructor.
    */
    private LxGuiProxyFactory() {
       // Do nothing.
    }
}
