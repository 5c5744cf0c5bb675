package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.gui.LxFrameMessageBox;

/**
 * Local-executed version of the message box - built for "unified" code.
 */
class LxLocalMessageBox extends LxFrameMessageBox implements LxiProxyMessageBox {

    /**
     * Constructor with parameters.
     *
     * @param title The message box title, can be null.
     * @param msg The message box message, can be null.
     */
    LxLocalMessageBox(final String title, final String msg) {

        // Title and message may be null; they are passed to LxFrameMessageBox unchanged.
        super(title, msg);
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
