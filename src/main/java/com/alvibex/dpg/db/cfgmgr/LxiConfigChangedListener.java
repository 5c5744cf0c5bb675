package com.alvibex.dpg.db.cfgmgr;

/**
 * Implement this interface if you need notification that a LxConfigMgr's
 * configuration has been changed.
 */

public interface LxiConfigChangedListener
{
   /**
    * The implementor of this method is to perform any necessary functions
    * on a change of the configuration identified by the class that uses
    * the implementor's classes.
    */
	public abstract void configChangeCb();

} // End: public interface LxiConfigChangedListener {
