package com.alvibex.dpg.eclipse.device;

import com.alvibex.dpg.eclipse.LxiGuiSubscriber;
import com.alvibex.dpg.publish.LxPublication;
import com.alvibex.dpg.publish.LxSubscriptionId;
import com.alvibex.dpg.publish.LxiSubscriber;

import javax.swing.JPanel;

/**
 * Base class for all control panels. This is really a container only.
 */
public class LxGuiDeviceControlPanel extends JPanel implements LxiGuiSubscriber, LxiSubscriber
{
	////////////////////////////////////////////////////////////////////////////////////////
	//
	//  LxiGuiSubscriber interface
	//
	////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Clears the panel to prepare for reloading the subscriber
	 */
	public void initialize()
	{
		// Removes all child components so the panel can be rebuilt. The control action calls this
		// before initSubscriber.
		removeAll();
	}

	/**
	 * Initialize subscriber communications
	 */
	@Override
	public void initSubscriber()
	{

	}

	/**
	 * Start subscriber communications
	 */
	@Override
	public void startSubscriptions()
	{

	}

	/**
	 * Stop subscriber communications
	 */
	@Override
	public void stopSubscriptions()
	{

	}

	/**
	 * Shutdown subscriber communications
	 */
	@Override
	public void shutdownSubscriber()
	{
		// Shutdown always goes through stopSubscriptions, so a subclass that overrides only
		// stopSubscriptions also gets its cleanup on shutdown.
		stopSubscriptions();
	}

	//////////////////////////////////////////////////////////////////////////////////////
	//
	//  LxiSubscriber interface
	//
	//////////////////////////////////////////////////////////////////////////////////////

	/**
	 * All subscribed callbacks must implement this callback. Each must check the message
	 * type identification of the publication and cast accordingly.
	 */
	@Override
	public void subscriptionCb(LxPublication pub)
	{

	}

	/**
	 * Once a request/query has been sent and the reply failed, this callback is invoked.
	 */
	@Override
	public void subscriptionErrorCb(final LxSubscriptionId subId)
	{

	}
}
