package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.gui.LxCountdownWindow;

/**
 * Local-executed version of the countdown dialog - built for "unified" code.
 */
class LxLocalCountdownDialog extends LxCountdownWindow implements LxiProxyMessageBox {

    /**
     * The parameters are passed straight to LxCountdownWindow in the same order that
     * LxGuiProxyFactory uses for the remote object.
     */
    LxLocalCountdownDialog(final String title, final String msg, final String detailsMsg, final String footerMsg, long startingCountInSeconds, long countToKickOffActionInSeconds, boolean waitForActionComplete, String afterActionMsg) {

        super(title, msg, detailsMsg, footerMsg, startingCountInSeconds, countToKickOffActionInSeconds, waitForActionComplete, afterActionMsg);
    }

    /**
     * Tells if this proxied object is referencing a real target object.
     * <P>
     * This is a local object and it is always valid if it exists.
     *
     * @return Always true since the object itself is the target local object.
     */
    public boolean isObjectValid() {

        // There is no remote handle that could be lost.
        return true;
    }
}
