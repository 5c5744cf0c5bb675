package com.alvibex.dpg.gui.proxy;

import com.alvibex.dpg.remoteObj.LxProxy;

/**
 * Interim class so I can write a proxy per object and not 'inherit it in'.
 */
class LxProxyWrapper implements LxiProxyGui {

    // The main handle for this proxy wrapper.
    protected final LxProxy m_handle;

    /**
     * For use by other implementation modules.
     *
     * @param handle The proxied object's handle.
     */
    LxProxyWrapper(final LxProxy handle) {

        // The handle is not checked for null; a null handle makes isObjectValid and every proxied
        // call throw NullPointerException.
        m_handle = handle;
    }

    /**
     * Tells if this proxied object is referencing a real target object.
     * <P>
     * If the method throws an exception or returns false then the object is
     * not in a usable state and must be re-created.
     *
     * @return True when the handle is valid.
     */
    public boolean isObjectValid()
        throws InterruptedException {

        // The handle is asked each time rather than caching the answer, so a handle that has
        // become invalid is reported as such.
        return m_handle.isValid();
    }

    /**
     * Returns the internal handle for this object.
     *
     * @return The handle.
     */
    LxProxy getHandle() {
        // Subclasses forward each interface method by name through this handle.
        return m_handle;
    }
}
