/*
 * Makes an LxThreeDButton keep its raised or lowered state between clicks. A press flips that
 * state, a release inside fires the action and keeps the new state, and a release outside flips it
 * back.
 */
package com.alvibex.dpg.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

/**
 * Mouse listener for 3D toggle buttons
 */
public class LxToggle3DButtonListener extends LxThreeDButtonListener {

    /**
     * Tweak for toggle buttons.
     */
    public void mouseReleased(final MouseEvent e) {

        LxThreeDButton b = (LxThreeDButton) e.getSource();
        if (b.m_pressed) {

            if (b.contains(e.getPoint().x, e.getPoint().y))
                b.processEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));

            else {
                disarm(b);
                // Undoes the flip made in arm, so a cancelled click leaves the toggle as it was.
                b.setRaised(!b.isRaised());
            }

            disarm(b);
            b.m_pressed = false;
        }
    }

    /**
     * Helper method.
     */
    public void arm(final LxThreeDButton b) {

        b.setRaised(!b.isRaised());
        b.setArmed(true);
        if (b.isFocusTraversable())
            b.requestFocus();
    }

    /**
     * Helper method.
     */
    public void disarm(final LxThreeDButton b) {

        // Unlike the base class, this does not raise the button, so a completed click keeps the
        // state set by arm.
        b.setArmed(false);
    }
}
