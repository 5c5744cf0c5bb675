package com.alvibex.dpg.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * A class that acts as a listener for 3D buttons. Specifies behavior that
 * is common to all buttons of the given class.
 */
public class LxSticky3DButtonListener extends LxThreeDButtonListener
{
	 /**
	  * m_currentButton is the button armed now. m_previousButton is the one armed before it, which
	  * is re-armed when a press ends outside the button.
	  */
	 private LxThreeDButton m_currentButton;
	 private LxThreeDButton m_previousButton;

	/**
	 * Fires the button's action if the mouse is released over it, otherwise
	 * re-arms the previously armed button.
	 *
	 * @param event details of the mouse event
	 */
    public void mouseReleased(final MouseEvent event)
    {
		LxThreeDButton button = (LxThreeDButton)event.getSource();

		// Only a release that follows a press flagged in m_pressed counts. The flag is cleared
		// afterwards either way.
		if (button.m_pressed)
		{
			// Releasing inside the button sends ACTION_PERFORMED straight to processEvent. The
			// command falls back to the label when none is set.
			if (button.contains(event.getPoint().x, event.getPoint().y))
				button.processEvent(new ActionEvent(button,
												ActionEvent.ACTION_PERFORMED,
												button.getActionCommand()));
			else if (m_previousButton != null)
				m_previousButton.arm();

			button.m_pressed = false;
		}
    }

	/**
	 * Visually and functionally make it seem as though the button is pressed.
	 *
	 * @param button the button to arm (press)
	 */
	public void arm(final LxThreeDButton button)
	{
		 // Only one button stays armed: the current one is disarmed and remembered before the new
		 // one takes its place.
		 if (m_currentButton != null)
		 {
			m_currentButton.disarm();
			m_previousButton = m_currentButton;
			m_currentButton = null;
		 }

		 // lower the button so that it paints pressed
		 if (button.isRaised())
			button.setRaised(false);

		 button.setArmed(true);

		 // give the button focus if it accepts it
		 if (button.isFocusTraversable())
			button.requestFocus();

		 m_currentButton = button;
    }

}
