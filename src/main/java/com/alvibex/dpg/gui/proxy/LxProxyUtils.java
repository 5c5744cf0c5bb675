package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.fnd.LxPlatform;
import com.alvibex.dpg.log.LxLogMgr;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.lang.reflect.InvocationTargetException;

import javax.swing.UIManager;

/**
 * Proxy behavior methods middle-man.
 */
public class LxProxyUtils {

    // Cached result of useLocalGui(); null until first computed.
    private static Boolean m_isLocalGui = null;

    /**
     * Tells if local implementation of the interface is desired or not for
     * the current platform.
     * <P>
     * See the {@link LxGuiProxyFactory} comments.
     *
     * @return True to use the local GUIs.
     */
    static boolean useLocalGui() {

        // The result is computed once and cached, so later platform changes are not seen.
        if (m_isLocalGui == null) {
            // Local GUIs only for the Windows platform group.
            boolean local;
            // Only the Windows platform group selects the local GUI; every other branch yields false.
            if (LxPlatform.getExecPlatformGroup() == LxPlatform.GRP_WINDOWS) {
                local = true;
            }
            else if (LxPlatform.getExecPlatform() == LxPlatform.OS_INTRANETWARE) {
                local = false;
            }
            else {
                local = false;
            }
            m_isLocalGui = new Boolean(local);
        }
        return m_isLocalGui.booleanValue();
    }

    /**
     * Tries to "re-throw" the target of the {@link LxProxyException} as it was
     * thrown by the code running in the target object: unchecked throwables always,
     * checked exceptions only if they are instances of one of the declared classes.
     * Otherwise the given exception itself is thrown.
     */
    static void throwLxProxyException(final LxProxyException ex, Class[] declaredThrowables)
        throws LxProxyException {

        // Only targets wrapped in InvocationTargetException are unwrapped; anything else falls
        // through to throwing ex.
        Throwable targetEx = ex.getTargetException();
        if (targetEx instanceof InvocationTargetException) {

            // Get and compare the target of the target...
            targetEx = ((InvocationTargetException) targetEx).getTargetException();
            if (targetEx != null) {
                // The callers in this package all pass null, so any unwrapped target is rethrown
                // as is.
                if (declaredThrowables != null) {

                    // Errors and runtime exceptions are rethrown whether or not they are declared.
                    if (!(targetEx instanceof Exception) || targetEx instanceof RuntimeException) {
                        throwThrowable(targetEx); // this will throw the target error...
                    }
                    else {
                        // A checked exception is rethrown only if it is an instance of one of the
                        // declared classes.
                        for (int i = 0; i < declaredThrowables.length; ++i) {
                            if (declaredThrowables[i].isInstance(targetEx)) {
                                throwThrowable(targetEx); // this will throw the target exception...
                            }
                        }
                    }
                }
                else {
                    // No declared throwables given: throw the target itself
                    // instead of the wrapper that contains it.
                    throwThrowable(targetEx); // this will throw the target error...
                }
            }
        }
        // Every path ends in a throw, so this method never returns normally and callers may treat
        // code after it as unreachable.
        throw ex; // the target could not be re-thrown
    }

    /**
     * Throws the given throwable in the current thread, whether it is
     * checked or not.
     */
    private static void throwThrowable(Throwable target) {

        LxProxyUtils.<RuntimeException>throwUnchecked(target);
    }

    /**
     * Throws the given throwable; the type parameter lets a checked one pass the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable target) throws T {

        throw (T) target;
    }

    /**
     * Sets the look and feel of the service's dialogs: the system one, or the
     * cross-platform one. A look and feel that cannot be set is logged and the
     * current one is kept.
     *
     * @param systemLookAndFeel true for the system look and feel
     */
    public static void setServiceGuiLAF(boolean systemLookAndFeel) {

        String lafClassName = systemLookAndFeel ? UIManager.getSystemLookAndFeelClassName()
                                                : UIManager.getCrossPlatformLookAndFeelClassName();
        try {
            UIManager.setLookAndFeel(lafClassName);
        }
        catch (Exception ex) {
            LxLogMgr.log("INFO: unable to set look and feel " + lafClassName, "LxProxyUtils.setServiceGuiLAF", null, ex);
        }
    }

    /**
    * Private constructor.
    */
    private LxProxyUtils() {
        // Do nothing.
    }
}
