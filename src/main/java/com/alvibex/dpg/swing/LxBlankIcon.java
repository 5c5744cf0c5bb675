package com.alvibex.dpg.swing;

import com.alvibex.dpg.images.LxImageUtility;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that paints nothing; it keeps the room of a missing icon.
 */
public class LxBlankIcon implements Icon
{
    /**
     * Width in pixels.
     */
    private final int m_width;

    /**
     * Height in pixels.
     */
    private final int m_height;

    /**
     * Creates a square blank icon of one of the icon sizes.
     *
     * @param size icon size from 1 (tiny) to 5 (huge)
     */
    public LxBlankIcon(int size)
    {
        this(LxImageUtility.getIconPixels(size), LxImageUtility.getIconPixels(size));
    }

    /**
     * Creates a blank icon.
     *
     * @param width width in pixels
     * @param height height in pixels
     */
    public LxBlankIcon(int width, int height)
    {
        m_width = width;
        m_height = height;
    }

    /**
     * Paints nothing.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
    }

    /**
     * Returns the width in pixels.
     */
    public int getIconWidth()
    {
        return m_width;
    }

    /**
     * Returns the height in pixels.
     */
    public int getIconHeight()
    {
        return m_height;
    }
}
