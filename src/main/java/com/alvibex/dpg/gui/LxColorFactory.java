package com.alvibex.dpg.gui;

import java.awt.Color;

/**
 * Named colors of the GUI and helpers to derive shades from them.
 */
public final class LxColorFactory
{
	/**
	 * Steel blue (70, 130, 180).
	 */
	public static final Color steelBlue = new Color(70, 130, 180);

	/**
	 * Not instantiated.
	 */
	private LxColorFactory()
	{
	}

	/**
	 * Returns a darker shade of a color.
	 *
	 * @param color the color
	 * @param percent how much darker, 0 to 100
	 * @return the color with each component reduced by the percentage
	 */
	public static Color darker(Color color, int percent)
	{
		double factor = 1.0 - Math.max(0, Math.min(100, percent)) / 100.0;
		return new Color((int) (color.getRed() * factor),
						 (int) (color.getGreen() * factor),
						 (int) (color.getBlue() * factor),
						 color.getAlpha());
	}
}
