package com.alvibex.dpg.publish;

/**
 * Marks an object that provides services: it registers methods of its own
 * with a service manager, which invokes them for remote callers.
 *
 * @see LxiServiceMgr#registerService
 */
public interface LxiServiceProvider {
}
