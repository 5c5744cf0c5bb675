/*
 * Contract for a settings holder: subclasses load, save and restore factory defaults, and
 * validation passes by default.
 */
package com.alvibex.dpg.cfg;

public abstract class LxBaseCfgData {
	protected abstract void load();

	protected boolean validate() {
		return true;
	}

	protected abstract boolean save();

	protected abstract void factoryDefaults();
}
