package com.alvibex.dpg.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * Simple component to draw a line separator of various styles and orientations.
 */
public class LxSeparator extends Component
{
	/** Default line drawn is two pixels wide. */
	public final static int DEFAULT_WIDTH = 2;

	/**
	 * Line thickness in pixels.
	 */
	private int m_thickness;

	/**
	 * Style of line drawn,  true draws a raised line, false draws a lowered one.
	 */
	private boolean m_raised;

	/**
	 * The root of name for LxSeparator component object.
	 */
	private final static String s_nameRoot = "LxSeparator";

	/**
	 * The number of LxSeparator components that have been created.
	 */
	private static int s_nameCounter = 0;

	/**
	 * Constructs a default separator.
	 */
	public LxSeparator()
	{
		this(DEFAULT_WIDTH, false);
	}

	/**
	 * Constructs a separator with the specified line width.
	 *
	 * @param thickness width of separator line in pixels
	 */
	public LxSeparator(final int thickness)
	{
		this(thickness, false);
	}

	/**
	 * Constructs a default separator with the specified style.
	 *
	 * @param raised true indicates that the line is raised, false indicates that
	 * it is lowered
	 */
	public LxSeparator(final boolean raised)
	{
		this(DEFAULT_WIDTH, raised);
	}

	/**
	 * Constructs a separator with the specified width and style.
	 *
	 * @param thickness width of separator line to draw in pixels
	 * @param raised indicates whether the line is raised or lowered
	 */
	public LxSeparator(final int thickness, final boolean raised)
	{
		// Names come from a static counter shared by all separators. The first is LxSeparator0,
		// the next LxSeparator1, and so on.
		setName(s_nameRoot + s_nameCounter++);
		m_thickness = thickness;
		m_raised = raised;
		// The starting size is square, thickness+1 each way. A square counts as vertical in paint,
		// so the line is vertical until layout makes it wider than tall.
		setSize(m_thickness+1, m_thickness+1);
	}

	/**
	 * Return the parameter string for the component.
	 *
	 * @return parameter string for the component
	 */
	public String paramString()
	{
		Dimension dim = getSize();
		// Orientation comes from the current size only. Wider than tall is 'H'; square or taller
		// is 'V'.
		char orientation = dim.width > dim.height ? 'H' : 'V';

		return super.paramString() + ",thickness=" + m_thickness +
				",raised=" + m_raised + "," + orientation;
	}

	/**
	 * Return the minimum component size.
	 *
	 * @return the minimum component size.
	 */
	public Dimension getMinimumSize()
	{
		Dimension dim = super.getMinimumSize();

		// Neither dimension goes below thickness+1. For thickness 2, the minimum is at least 3x3.
		if (dim.width < (m_thickness+1))
			dim.width = m_thickness+1;

		if (dim.height < (m_thickness+1))
			dim.height = m_thickness+1;

		return dim;
	}

	/**
	 * Return the preferred component size.
	 *
	 * @return the preferred component size.
	 */
	public Dimension getPreferredSize()
	{
		Dimension dim = super.getPreferredSize();

		if (dim.width < (m_thickness+1))
			dim.width = m_thickness+1;

		if (dim.height < (m_thickness+1))
			dim.height = m_thickness+1;

		return dim;
	}

	/**
	 * Draw separator line in accord with current size, style and orientation.
	 *
	 * @param graphics current graphics context
	 */
	public void paint(final Graphics graphics)
	{
		// The helpers change the color, so the caller's color is saved here and restored at the
		// end.
		Color color = graphics.getColor();
		Color highlight = SystemColor.controlLtHighlight;
		Color shadow = SystemColor.controlShadow;
		Dimension dim = getSize();

		if (dim.width > dim.height)
			paintHorizontal(graphics, dim, highlight, shadow);
		else
			paintVertical(graphics, dim, highlight, shadow);

		graphics.setColor(color);
	}

	/**
	 * Draws a horizontal line.
	 *
	 * @param graphics current graphics context
	 * @param dim current size of component
	 * @param highlight highlight color
	 * @param shadow shadow color
	 */
	private void paintHorizontal(final Graphics graphics, final Dimension dim,
								final Color highlight, final Color shadow)
	{
		graphics.setColor(m_raised ? highlight : shadow);

		// End cap at x = 0, covering rows 0 to thickness-1 in the first color.
		graphics.drawLine(0, 0, 0, m_thickness-1);

		// The first thickness/2 rows use the first color and the rest use the second. With an odd
		// thickness the extra row goes to the second color: thickness 3 gives row 0 first, rows
		// 1-2 second.
		int half = m_thickness/2;
		int y = 0;

		while (y < half)
		{
			graphics.drawLine(1, y, dim.width-1, y);
			y++;
		}

		graphics.setColor(m_raised ? shadow : highlight);

		while (y < m_thickness)
		{
			graphics.drawLine(1, y, dim.width-1, y);
			y++;
		}

		// Closing cap at the right edge, drawn in the second color.
		graphics.drawLine(dim.width-1, 0, dim.width-1, m_thickness-1);
	}

	/**
	 * Draws a vertical line.
	 *
	 * @param graphics current graphics context
	 * @param dim current size of component
	 * @param highlight highlight color
	 * @param shadow shadow color
	 */
	private void paintVertical(final Graphics graphics, final Dimension dim,
								final Color highlight, final Color shadow)
	{
		graphics.setColor(m_raised ? highlight : shadow);

		// Same scheme as paintHorizontal with x and y swapped: a top cap, then columns split at
		// thickness/2.
		graphics.drawLine(0, 0, m_thickness-1, 0);

		int half = m_thickness/2;
		int x = 0;

		while (x < half)
		{
			graphics.drawLine(x, 1, x, dim.height-1);
			x++;
		}

		graphics.setColor(m_raised ? shadow : highlight);

		while (x < m_thickness)
		{
			graphics.drawLine(x, 1, x, dim.height-1);
			x++;
		}

		// Bottom cap, drawn in the second color.
		graphics.drawLine(0, dim.height-1, m_thickness-1, dim.height-1);
	}
	 
}
