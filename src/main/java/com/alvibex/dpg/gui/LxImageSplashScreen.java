/*
 * Shows a single image in a splash window. The constructor loads the image and stores its natural
 * width and height in m_size. Every size and bounds getter reports m_size instead of the window's
 * own geometry, so centering and layout follow the image. If no image loads, the window reports a
 * size of 0x0 and paint draws nothing.
 */
package com.alvibex.dpg.gui;

import com.alvibex.dpg.images.LxImageUtility;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

public class LxImageSplashScreen extends LxSplashScreen
{
	private String m_imagePath = null;
	private Image m_splashImage = null;
	private Toolkit m_toolkit = null;
	/**
	 * This stays 0x0 when loading fails.
	 */
	private Dimension m_size = new Dimension(0, 0);

	public LxImageSplashScreen(Frame ownerFrame, String imagePath)
	{
		super(ownerFrame);
		m_imagePath = imagePath;
		m_splashImage = loadSplashImage();
		if (null != m_splashImage)
		{
			// Image.getWidth and getHeight return -1 while the dimensions are still unknown, so
			// this depends on the image having finished loading.
			m_size.setSize(m_splashImage.getWidth(this), m_splashImage.getHeight(this));
		}
	}

	private Image loadSplashImage()
	{
		Image newSplashImage = null;
		newSplashImage = LxImageUtility.createImage(m_imagePath);
		if (null == newSplashImage)
		{
			// This is the fallback when LxImageUtility gives nothing. Toolkit.getImage loads
			// asynchronously, so the wait is needed before the constructor reads the dimensions.
			newSplashImage = getDefaultToolkit().getImage(m_imagePath);
			LxGuiUtility.waitForImageLoad(newSplashImage, this);
		}
		return newSplashImage;
	}

	private Toolkit getDefaultToolkit()
	{
		if (null == m_toolkit)
		{
			m_toolkit = Toolkit.getDefaultToolkit();
		}
		return m_toolkit;
	}

	public void paint(Graphics g)
	{
		if (null != m_splashImage)
		{
			// The target size is m_size, which is the image's own size, so the image is drawn at
			// its natural scale.
			g.drawImage(m_splashImage, 0, 0, m_size.width, m_size.height, this);
		}
		else
			return;
	}

	public Rectangle getBounds()
	{
		// Location comes from the window and size from the image, whatever size the window was
		// actually given.
		return new Rectangle(getLocation(), m_size);
	}
	/**
	 * A caller's rectangle is filled in place to avoid allocating; null gets a new one.
	 */
	public Rectangle getBounds(Rectangle retval)
	{
		if (null == retval)
		{
			return new Rectangle(getLocation(), m_size);
		}

		retval.setLocation(getLocation());
		retval.setSize(m_size);

		return retval;
	}

	public int getHeight()
	{
		return m_size.height;
	}
	public int getWidth()
	{
		return m_size.width;
	}

	public Dimension getSize()
	{
		// Returns a copy so callers cannot change the stored size.
		return new Dimension(m_size);
	}
	public Dimension getSize(Dimension retval)
	{
		if (null == retval)
		{
			return new Dimension(m_size);
		}
		retval.setSize(m_size);
		return retval;
	}

	public Dimension getPreferredSize()
	{
		return new Dimension(m_size);
	}

	public Dimension getMinimumSize()
	{
		return new Dimension(m_size);
	}

	public Dimension getMaximumSize()
	{
		return new Dimension(m_size);
	}
}
