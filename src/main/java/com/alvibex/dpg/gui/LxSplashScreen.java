/*
 * A window that hides and disposes itself the first time the frame it watches is activated. The
 * most recently constructed instance is kept in a static so other code can find it. When no owner
 * is given, a new Frame is created to act as owner.
 */
package com.alvibex.dpg.gui;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class LxSplashScreen extends Window
{
	/**
	 * Each constructor overwrites this field. It is not cleared when the splash ends.
	 */
	private static LxSplashScreen s_splashScreen = null;
	public static LxSplashScreen getSplashScreen()
	{
		return s_splashScreen;
	}

	private Frame m_ownerFrame = null;
	private Frame m_observedFrame = null;

	public LxSplashScreen(Frame ownerFrame)
	{
		super((null != ownerFrame) ? ownerFrame : new Frame());
		s_splashScreen = this;

		m_ownerFrame = ownerFrame;
		observeFrame(m_ownerFrame);
	}

	private WindowListener m_windowListener = new WindowAdapter()
	{
		public void windowActivated(WindowEvent e)
		{
			endSplashScreen();
		}
	};

	/**
	 * Moves the single listener from the previously watched frame to the new one. Passing null
	 * only detaches it.
	 */
	public void observeFrame(Frame frame)
	{
		if (null != m_observedFrame)
		{
			m_observedFrame.removeWindowListener(m_windowListener);
		}
		if (null != frame)
		{
			frame.addWindowListener(m_windowListener);
		}
		m_observedFrame = frame;
	}

	public void showSplashScreen()
	{
		LxGuiUtility.centerWindowOnScreen(this);
		toFront();
		setVisible(true);
	}
	public void endSplashScreen()
	{
		// Detaching first stops later activations of the frame from calling back into a disposed
		// window.
		observeFrame(null);
		setVisible(false);
		dispose();
	}
}
