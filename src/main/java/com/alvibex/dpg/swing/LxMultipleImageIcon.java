/*
 * Draws an array of icons as one icon, left to right in array order, skipping null entries.
 * Painting starts at an x offset (the bias) and advances by each icon's width plus a fixed gap.
 * The total width and height are computed lazily and cached in fields; changing the gap clears the
 * cached width so it is recomputed on next use.
 */
package com.alvibex.dpg.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Container for multiple Icons */
public class LxMultipleImageIcon implements Icon
{
    private Icon[] m_iconArray;
    private int m_xBias = 0;
    /**
     * A value of -1 means the size has not been computed yet; the getters fill it in on first
     * call.
     */
    private int m_width = -1;
    private int m_height = -1;
    private int m_iconGap = 0;

    public LxMultipleImageIcon(Icon in1, Icon in2)
    {
        this(new Icon[] { in1, in2 }, 0, 0);
    }

    public LxMultipleImageIcon(Icon in1, Icon in2, int a_xBias, int a_iconGap)
    {
        this(new Icon[] { in1, in2 }, a_xBias, a_iconGap);
    }

    public LxMultipleImageIcon(Icon[] a_iconArray)
    {
        this(a_iconArray, 0, 0);
    }

    public LxMultipleImageIcon(Icon[] a_iconArray, int a_xBias, int a_iconGap)
    {
        m_iconArray = a_iconArray;
        m_xBias = Math.max(a_xBias, 0);
        // Going through setIconGap clamps a negative gap to 0 and clears the cached width.
        setIconGap(a_iconGap);
    }

    /** Paints the icons side by side, each centered vertically. */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        int computeX = m_xBias;
        int computeY = 0;
        Icon curIcon;
        for (int i = 0; i < m_iconArray.length; i++)
        {
            curIcon = m_iconArray[i];
            if (null != m_iconArray[i])
            {
                // Each icon is centered in the tallest icon's height, e.g. height 16 and an icon
                // of 10 gives a y offset of (16 - 10) / 2 = 3.
                curIcon.paintIcon(c, g, x + computeX, y
                        + (getIconHeight() - curIcon.getIconHeight()) / 2);
                computeX += curIcon.getIconWidth() + m_iconGap;
            }
        }
    }

    public int getIconWidth()
    {
        if (m_width < 0)
        {
            int width = m_xBias;
            for (int i = 0; i < m_iconArray.length; i++)
            {
                if (null != m_iconArray[i])
                {
                    width += m_iconArray[i].getIconWidth();
                }
            }

            if (m_iconArray.length > 1)
            {
                // The gap count follows the array length, so three 16-pixel icons with bias 4 and
                // gap 2 give 4 + 48 + 2 * 2 = 56.
                width += m_iconGap * (m_iconArray.length - 1);
            }

            m_width = width;
        }
        return (m_width);
    }

    public int getIconHeight()
    {
        if (m_height < 0)
        {
            int maxHeight = 0;
            for (int i = 0; i < m_iconArray.length; i++)
            {
                if (null != m_iconArray[i])
                {
                    maxHeight = Math.max(maxHeight, m_iconArray[i]
                            .getIconHeight());
                }
            }
            // Once cached, the height is kept for later calls.
            m_height = maxHeight;
        }
        return (m_height);
    }

    /** Return the number of pixels in between each icon. */
    public int getIconGap()
    {
        return (m_iconGap);
    }

    /**
     * Sets the number of pixels in between each icon.
     * 
     * @param a_iconGap The number of pixels to set.
     */
    public void setIconGap(int a_iconGap)
    {
        m_iconGap = Math.max(a_iconGap, 0);
        // Clears the cached width because the total width depends on the gap.
        m_width = -1;
    }
}
