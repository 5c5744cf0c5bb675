package com.alvibex.dpg.gui;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A lightweight 3D button component that handles arming and mouse release.
 *
 * This button paints its own raised or lowered border and centered label
 * instead of relying on a native peer.
 */
public class LxThreeDButton extends Component
{
	/**
	 * The button's text label.
	 */
	private String m_label;

	/**
	 * The button's action command (for ActionEvents).
	 */
	private String m_actionCommand;

	/**
	 * Indicates whether the button would be painted as "popped out".
	 */
	private boolean m_raised;

	/**
	 * Button's insets.
	 */
	private Insets insets = new Insets(4, 8, 4, 8);

	/**
	 * Handle mouse events.
	 */
	private LxThreeDButtonListener m_mouseListener;

	/**
	 * Button is pressed.
	 */
	protected boolean m_pressed;

	/**
	 * Button is armed.
	 */
	private boolean m_armed;

	/**
	 * Stores the action listener to be notified.
	 */
	private transient ActionListener m_actionListener;

	/**
	 * The root of name for LxThreeDButton component object.
	 */
	private final static String s_nameRoot = "Lx3DButton";

	/**
	 * The number of LxThreeDButton components that have been created.
	 */
	private static int s_nameCounter = 0;

	/**
	 * Constructs a default, empty button.
	 */
	public LxThreeDButton()
	{
		// A button built this way has no label: it paints no text and its preferred size is 20x20.
		this(null, null);
	}

	/**
	 * Constructs a button with the specified label.
	 *
	 * @param label the button's text label
	 */
	public LxThreeDButton(final String label)
	{
		this(label, null);
	}

	/**
	 * Constructs a button with the specified label.
	 *
	 * @param label the button's text label
	 * @param mouseListener the object responsible for handling mouse events;
	 *  a default listener is used if null
	 */
	public LxThreeDButton(final String label,
						  final LxThreeDButtonListener mouseListener)
	{
		// Names come from a static counter shared by all buttons, for example Lx3DButton0.
		setName(s_nameRoot + s_nameCounter++);
		m_pressed = false;
		// A new button starts raised, not pressed and not armed.
		m_raised = true;
		m_armed = false;

		setBackground(SystemColor.control);
		setLabel(label);

		// A null listener is replaced by the default, so after construction arm and disarm have a
		// listener to delegate to.
		if (mouseListener != null)
			setListener(mouseListener);
		else
			setListener(new LxThreeDButtonListener());
	}

	/**
	 * Return the parameter string for this component.
	 *
	 * @return the parameter string for this component
	 */
	public String paramString()
	{
		return super.paramString() + ",label=" + m_label + ",raised=" + m_raised +
			   ",pressed=" + m_pressed + ",armed=" + m_armed;
	}

	/**
	 * Get button status.
	 *
	 * @return true if raised, false if lowered
	 */
	public boolean isRaised()
	{
		return m_raised;
	}

	/**
	 * Set button status to "raised" or "lowered". If changing state, then
	 * repaint the button.
	 *
	 * @param raised true for raised, false for lowered
	 */
	public void setRaised(final boolean raised)
	{
		// do this only if we change the state
		if (raised != m_raised)
		{
			// Repaint happens only on a real change and only while the button is showing.
			m_raised = raised;

			// redraw the button
			if (isShowing())
				repaint();
		}
	}

	/**
	 * Get the button's text label.
	 *
	 * @return the button's text label
	 */
	public String getLabel()
	{
		return m_label;
	}

	/**
	 * Set the button's text label. Only repaint the button if the component
	 * is currently showing.
	 *
	 * @param label the button's text label
	 */
	public void setLabel(final String label)
	{
		m_label = label;

		// redraw the button
		if (isShowing())
			repaint();
	}

	/**
	 * Get the event handler for this button.
	 *
	 * @return the event handler for this button
	 */
	public LxThreeDButtonListener getListener()
	{
		return m_mouseListener;
	}

	/**
	 * Change the event handler for this button.
	 *
	 * @param listener the event handler for this button
	 */
	public void setListener(final LxThreeDButtonListener listener)
	{
		if (m_mouseListener != null)
		{
			// The old listener is removed from both the mouse and motion lists, so events never
			// reach both old and new.
			removeMouseListener(m_mouseListener);
			removeMouseMotionListener(m_mouseListener);
		}

		m_mouseListener = listener;

		addMouseListener(m_mouseListener);
		addMouseMotionListener(m_mouseListener);
	}

	/**
	 * Return the action command that will be sent when clicked.
	 *
	 * @return the action command that will be sent when clicked
	 */
	public String getActionCommand()
	{
		// A null action command falls back to the label. If both are null, the command is null.
		return m_actionCommand == null ? getLabel() : m_actionCommand;
	}

	/**
	 * Sets the action command that will be sent when clicked.
	 *
	 * @param text the action command that will be sent when clicked
	 */
	public void setActionCommand(final String text)
	{
		m_actionCommand = text;
	}

	/**
	 * Returns the button's minimum size.
	 *
	 * @return the button's minimum size
	 */
	public Dimension getMinimumSize()
	{
		// Minimum equals preferred, so layouts cannot shrink the button below its label plus
		// insets.
		return getPreferredSize();
    }

	/**
	 * Returns the button's preferred size.
	 *
	 * @return the button's preferred size
	 */
	public Dimension getPreferredSize()
	{
		Dimension prefSize;
		String label = getLabel();

		if (label != null)
		{
			FontMetrics fm = getFontMetrics(getFont());

			// Size is text width by font height plus insets of 8+8 across and 4+4 down. A 40-pixel
			// label with a 15-pixel font height gives 56x23.
			prefSize = new Dimension(fm.stringWidth(label), fm.getHeight());
			prefSize.width += insets.left + insets.right;
			prefSize.height += insets.top + insets.bottom;
		}
		else
			prefSize = new Dimension(20, 20);

		return prefSize;
    }

	/**
	 * Override indication of whether focus traversable or not.
	 *
	 * @return false, indicating that the button is not focus-traversable (and
	 * thus not keyboard focus traversable)
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}

	/**
	 * Override standard paint.
	 *
	 * @param g current graphics context
	 */
	public void paint(final Graphics g)
	{
		Dimension dim = getSize();

		// fill the whole area with the background color
		g.setColor(getBackground());
		// The fill goes first so the border and label are drawn over it.
		g.fillRect(0, 0, dim.width, dim.height);

		// draw border
		if (isRaised())
		{
			// draw raised border
			g.draw3DRect(0, 0, dim.width - 1, dim.height - 1, true);
			// Two raised rectangles from the same origin, the inner one a pixel smaller, make the
			// right and bottom edges two pixels thick.
			g.draw3DRect(0, 0, dim.width - 2, dim.height - 2, true);
		}
		else
		{
			// draw lowered border
			g.draw3DRect(0, 0, dim.width - 1, dim.height - 1, false);
			// For the lowered look the second rectangle starts at (1, 1), which thickens the top
			// and left edges instead.
			g.draw3DRect(1, 1, dim.width - 1, dim.height - 1, false);
		}

		// draw label
		String label = getLabel();

		if (label != null)
		{
			g.setColor(getForeground());

			// label location is centered
			Point loc = labelLocation(g);

			g.drawString(label, loc.x, loc.y);
		}

		g.dispose();
	}

	/**
	 * Calculates the centered position for the label.
	 *
	 * @param g current graphics context
	 *
	 * @return the position where the label will be written
	 */
	private Point labelLocation(final Graphics g)
	{
		final Dimension dim = getSize();
		FontMetrics fm = g.getFontMetrics();
		// Horizontal centering: a width of 56 with 40-pixel text gives x = 28 - 20 = 8.
		int x = dim.width/2 - fm.stringWidth(getLabel())/2;
		// Baseline: height 23, ascent 12 and leading 0 give y = 11 + 6 - 0 = 17.
		int y = dim.height/2 + fm.getAscent()/2 - fm.getLeading();

		return new Point(x,y);
	}

	/**
	 * Adds an event (ActionEvent) listener for this button.
	 *
	 * @param listener listener to be notified
	 */
	synchronized public void addActionListener(final ActionListener listener)
	{
		// Listeners are chained with AWTEventMulticaster. Add and remove lock on the button;
		// processActionEvent reads the field without locking.
		m_actionListener = AWTEventMulticaster.add(m_actionListener, listener);
	}

	/**
	 * Remove an event (ActionEvent) listener from the button.
	 *
     * @param listener listener to be removed
	 */
    synchronized public void removeActionListener(final ActionListener listener)
    {
		m_actionListener = AWTEventMulticaster.remove(m_actionListener, listener);
	}

	/**
	 * Called to process an action event by passing it to the registered
	 * action listeners.
	 *
	 * @param event details of the event that occurred
	 */
	protected void processActionEvent(final ActionEvent event)
	{
		if (m_actionListener != null)
			m_actionListener.actionPerformed(event);
	}

	/**
	 * Processes events passed to the component. Action events go to the
	 * action listeners, all other events to the default handling.
	 *
	 * @param event the event to process
	 */
	protected void processEvent(final AWTEvent event)
	{
		// Action events arrive here when listeners call processEvent directly, as
		// LxSticky3DButtonListener does, rather than through the event queue.
		if (event instanceof ActionEvent)
			processActionEvent((ActionEvent)event);
		else
			super.processEvent(event);
	}

	/**
	 * Visually and functionally make it seem as though the button is pressed.
	 */
	public void arm()
	{
		// Arming goes through the mouse listener so it can track the current and previous button.
		// This throws if the listener is null.
		m_mouseListener.arm(this);
	}

	/**
	 * Visually and functionally make it seem as though the button is no
	 * longer pressed.
	 */
	public void disarm()
	{
		m_mouseListener.disarm(this);
	}

	/**
	 * Get the current armed state of the button.
	 *
	 * @return true if armed, false otherwise
	 */
	public boolean isArmed()
	{
		return m_armed;
	}

	/**
	 * Set the armed state of the button.
	 *
	 * @param armed true is armed, false otherwise
	 */
	public void setArmed(final boolean armed)
	{
		// This only records the flag and does not repaint; painting follows m_raised.
		m_armed = armed;
	}
}
