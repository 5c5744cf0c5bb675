package com.alvibex.dpg.images;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads the program's images by name from the class path. An image named "device" in size 2
 * is the resource "device_2" (.png, .gif or .jpg), looked up beside the class that asks for it
 * and then in this package (com/alvibex/dpg/images). Sizes run from 1 (tiny) to 5 (huge).
 * A missing icon is a transparent icon of the size; a missing image is null.
 */
public final class LxImageUtility
{
    /**
     * File name extensions tried, in order.
     */
    private static final String[] EXTENSIONS = { ".png", ".gif", ".jpg" };

    /**
     * Pixel width and height of the icon sizes 1 to 5.
     */
    private static final int[] ICON_PIXELS = { 12, 16, 24, 32, 48 };

    /**
     * Not instantiated.
     */
    private LxImageUtility()
    {
    }

    /**
     * Returns the pixel width and height of an icon size (sizes outside 1 to 5 are clamped).
     *
     * @param size icon size from 1 (tiny) to 5 (huge)
     */
    public static int getIconPixels(int size)
    {
        return ICON_PIXELS[Math.max(1, Math.min(ICON_PIXELS.length, size)) - 1];
    }

    /**
     * Loads an image by name.
     *
     * @param name the image name (without extension)
     * @return the image, or null when there is none of that name
     */
    public static Image createImage(String name)
    {
        URL url = findResource(null, name);
        return (null == url) ? null : Toolkit.getDefaultToolkit().createImage(url);
    }

    /**
     * Loads an icon by name.
     *
     * @param name the image name (without extension)
     * @return the icon, or a blank icon when there is none of that name
     */
    public static ImageIcon createIcon(String name)
    {
        URL url = findResource(null, name);
        return (null == url) ? createBlankIcon(2) : new ImageIcon(url);
    }

    /**
     * Loads an icon by name and size.
     *
     * @param name the image name (without size and extension)
     * @param size icon size from 1 (tiny) to 5 (huge)
     * @return the icon, or a blank icon of the size when there is none
     */
    public static ImageIcon createIcon(String name, int size)
    {
        return createClassIcon(null, name, size);
    }

    /**
     * Loads the icon of a class by name and size, looking beside the class first.
     *
     * @param cls the class that asks, or null
     * @param name the image name (without size and extension); null means the class's
     *        short name
     * @param size icon size from 1 (tiny) to 5 (huge)
     * @return the icon, or a blank icon of the size when there is none
     */
    public static ImageIcon createClassIcon(Class cls, String name, int size)
    {
        if (null == name)
        {
            if (null == cls)
            {
                return createBlankIcon(size);
            }
            name = cls.getName().substring(cls.getName().lastIndexOf('.') + 1);
        }
        URL url = findResource(cls, name + "_" + size);
        if (null == url)
        {
            url = findResource(cls, name);
        }
        return (null == url) ? createBlankIcon(size) : new ImageIcon(url);
    }

    /**
     * Makes a transparent icon of a size, the placeholder of a missing image.
     */
    private static ImageIcon createBlankIcon(int size)
    {
        int pixels = getIconPixels(size);
        return new ImageIcon(new BufferedImage(pixels, pixels, BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * Finds an image resource beside a class, then in this package.
     *
     * @param cls the class, or null
     * @param name the file name without extension
     * @return the resource, or null
     */
    private static URL findResource(Class cls, String name)
    {
        if (null == name)
        {
            return null;
        }
        for (int i = 0; i < EXTENSIONS.length; i++)
        {
            URL url = null;
            if (null != cls)
            {
                url = cls.getResource(name + EXTENSIONS[i]);
            }
            if (null == url)
            {
                url = LxImageUtility.class.getResource(name + EXTENSIONS[i]);
            }
            if (null != url)
            {
                return url;
            }
        }
        return null;
    }
}
