package com.alvibex.dpg.fnd;

/**
 * This interface identifies methods that must be implemented by all plugins.
 * These methods will be called by the manager to control the behavior of the
 * plugin thread.
 *
 */

public interface LxiPlugIn
{
   /**
    * Initializes the plugin.
    * @throws IllegalStateException if an attempt is made to initialize when
    *                               the state is not { @link
    *                               LxPlugInState#CONSTRUCTED}.
    * @throws Exception if the plugin cannot be initialized.
    */
   public void initPlugIn() throws IllegalStateException, Exception;

   /**
    * Some plugIns support the notion of a reinitialization to refresh any
    * information without requiring a restart of all plugIns. This
    * interface allows the engine to selectively reinitialize plugins.
    * @throws IllegalStateException if an attempt is made to initialize when
    * the state is not { @link LxPlugInState#CONSTRUCTED}.
    * @throws Exception if the plugin cannot be reinitialized.
    */

   public void reInitPlugIn() throws IllegalStateException, Exception;

   /**
    * Starts the plugin.
    * @throws IllegalStateException if the thread is not initialized or already
    *    started.
    *
    */

   public void startPlugIn()
      throws IllegalStateException;

   /**
    * Stops the plugin thread, and performs any close operations necessary.
    * @throws SecurityException This is thrown if a security manager exists and
    * the calling thread is not allowed to modify the plugin. If the plugin
    * may not be stopped, it should be transitioned back to the {@link
    * LxPlugInState#STARTED} state prior to throwing this exception.
    * @throws IllegalStateException if the thread is not started.
    * @see LxPlugInState#STARTED
    * @see LxPlugInState#STOPPED
    */

   public void stopPlugIn()
      throws SecurityException, IllegalStateException;

   /**
    * Returns the state of this plugin.
    * @return The { @link LxPlugInState} representation of the plugin. If the
    *  plugin is not initialized, it returns null.
    */

   public LxPlugInState getPlugInState();

   /**
    * Returns the name of this plugIn.
    * @return String the name assigned to this plugIn. If the plugin
    * is not initialized, it may return null.
    */

   public String getName();
}
