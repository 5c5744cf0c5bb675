package com.alvibex.dpg.eclipse;

/**
 * A GUI object that subscribes to publications: it is initialized once, started and stopped
 * as it is shown and hidden, and shut down at the end.
 */
public interface LxiGuiSubscriber
{
	/**
	 * Sets up the subscriptions.
	 */
	public void initSubscriber();

	/**
	 * Starts the subscriptions.
	 */
	public void startSubscriptions();

	/**
	 * Stops the subscriptions (they may be started again).
	 */
	public void stopSubscriptions();

	/**
	 * Stops and releases the subscriptions.
	 */
	public void shutdownSubscriber();
}
