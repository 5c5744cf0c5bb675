package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxy;
import com.alvibex.dpg.remoteObj.LxProxyException;

import java.io.Serializable;

/**
 * Proxy type for the {@link com.alvibex.dpg.gui.LxFrameMessageBox} object.
 */
class LxProxyMessageBox extends LxProxyWrapper implements LxiProxyMessageBox {

    /**
     * For use by other implementation modules.
     *
     * @param handle The proxied object's handle.
     */
    LxProxyMessageBox(final LxProxy handle) {

        // Every call below is forwarded by method name through this handle.
        super(handle);
    }

    /**
    * @see LxiProxyMessageBox#show
    */
    public void show()
        throws InterruptedException, LxProxyException {

        try {
            // A remote failure is rethrown as the exception raised by the remote object, or as the
            // LxProxyException if that cannot be done.
            getHandle().invoke("show");
        }
        catch (LxProxyException ex) {
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
        }
    }

    /**
    * @see LxiProxyMessageBox#showAndWait
    */
    public int showAndWait()
        throws InterruptedException, LxProxyException {

        Integer val = null;
        try {
            // The remote result must be an Integer; any other type raises ClassCastException here.
            val = (Integer) ((getHandle().invoke("showAndWait")).getValue());
        }
        catch (LxProxyException ex) {
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
        }
        // Reached only after a successful invoke, because the catch branch always throws.
        return val.intValue();
    }

    /**
    * @see LxiProxyMessageBox#dispose
    */
    public void dispose()
        throws InterruptedException, LxProxyException {

        try {
            getHandle().invoke("dispose");
        }
        catch (LxProxyException ex) {
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
        }
    }

    /**
    * @see LxiProxyMessageBox#isDisposed
    */
    public boolean isDisposed()
        throws InterruptedException, LxProxyException {

        Boolean val = null;
        try {
            // The remote result must be a Boolean; any other type raises ClassCastException here.
            val = (Boolean) ((getHandle().invoke("isDisposed").getValue()));
        }
        catch (LxProxyException ex) {
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
        }
        // Reached only after a successful invoke, because the catch branch always throws.
        return val.booleanValue();
   }

    /**
    * @see LxiProxyMessageBox#replaceMsg
    */
    public void replaceMsg(final String title, final String msg)
        throws InterruptedException, LxProxyException {

        try {
            // Title and message are sent in this order and must match the remote replaceMsg
            // parameters.
            getHandle().invoke("replaceMsg", new Serializable[] { title, msg });
        }
        catch (LxProxyException ex) {
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
        }
   }

    /**
    * @see LxiProxyMessageBox#getButton
    */
    public int getButton()
        throws InterruptedException, LxProxyException {

        Integer val = null;
        try {
            val = (Integer) ((getHandle().invoke("getButton").getValue()));
        }
        catch (LxProxyException ex) {
            LxProxyUtils.throwLxProxyException(ex, null); // this will throw the exception
        }
        // As in showAndWait, this line is reached only when invoke succeeded.
        return val.intValue();
    }
}
