package com.alvibex.dpg.eventReact;

import java.io.Serializable;

/**
 * LxEventReactOptions holds the options of the event reaction manager that apply to every
 * operating system shutdown: whether a countdown is shown and whether it may be paused or
 * cancelled, and whether the system is powered down. It is the "ermOptions" publication.
 */
public class LxEventReactOptions implements Serializable {

	/**
	 * Serialization constant
	 */
	static final long serialVersionUID = 6405828830142710526L;

	private boolean		m_osShutdownShowCountdown = true;
	private boolean		m_osShutdownCancelable = true;
	private boolean		m_osShutdownPauseable = true;
	private boolean		m_osShutdownPowerdown = true;

	/**
	 * LxEventReactOptions Default Constructor
	 */
	public LxEventReactOptions() {
	}

	/**
	 * @return true if a countdown is shown before the OS shuts down
	 */
	public final boolean isOsShutdownShowCountdown() {
		return(m_osShutdownShowCountdown);
	}

	public final void setOsShutdownShowCountdown(boolean value) {
		m_osShutdownShowCountdown = value;
	}

	/**
	 * @return true if the user may cancel the OS shutdown countdown
	 */
	public final boolean isOsShutdownCancelable() {
		return(m_osShutdownCancelable);
	}

	public final void setOsShutdownCancelable(boolean value) {
		m_osShutdownCancelable = value;
	}

	/**
	 * @return true if the user may pause the OS shutdown countdown
	 */
	public final boolean isOsShutdownPauseable() {
		return(m_osShutdownPauseable);
	}

	public final void setOsShutdownPauseable(boolean value) {
		m_osShutdownPauseable = value;
	}

	/**
	 * @return true if the OS powers the machine down after shutting down
	 */
	public final boolean isOsShutdownPowerdown() {
		return(m_osShutdownPowerdown);
	}

	public final void setOsShutdownPowerdown(boolean value) {
		m_osShutdownPowerdown = value;
	}
}
