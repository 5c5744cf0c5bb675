/*
 * Turns mouse input into the pressed look and action events of an LxThreeDButton. A press on an
 * enabled button sets m_pressed and arms it, and the matching release fires ACTION_PERFORMED only
 * if the pointer is still inside, then disarms it and clears m_pressed. A release with no such
 * press does nothing.
 */
package com.alvibex.dpg.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse/MouseMotion listener for 3D buttons
 */
public class LxThreeDButtonListener extends MouseAdapter implements MouseMotionListener {

    /**
     * MouseEvent.
     */
    public void mousePressed(final MouseEvent e) {

        LxThreeDButton b = (LxThreeDButton) e.getSource();
        if (b.isEnabled()) {

            b.m_pressed = true;
            arm(b);
        }
    }

    /**
     * MouseEvent.
     */
    public void mouseReleased(final MouseEvent e) {

        LxThreeDButton b = (LxThreeDButton) e.getSource();
        if (b.m_pressed) {

            // Releasing outside the bounds cancels the click: the button is still raised and
            // disarmed, but no action event is sent.
            if (b.contains(e.getPoint().x, e.getPoint().y))
                b.processEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));

            disarm(b);
            b.m_pressed = false;
        }
    }

    /**
     * MouseEvent.
     */
    public void mouseClicked(final MouseEvent e) {
    }

    /**
     * MouseMotion.
     */
    public void mouseDragged(final MouseEvent e) {
    }

    /**
     * MouseMotion.
     */
    public void mouseMoved(final MouseEvent e) {
    }

    /**
     * Helper method.
     */
    public void arm(final LxThreeDButton b) {

        // lower the button
        if (b.isRaised())
            b.setRaised(false);

        // set "armed" state
        b.setArmed(true);

        // Focus is requested only by buttons that take part in keyboard focus traversal.
        if (b.isFocusTraversable())
            b.requestFocus();
    }

    /**
     * Helper method.
     */
    public void disarm(final LxThreeDButton b) {

        // raise the button
        if (!b.isRaised())
            b.setRaised(true);

        // clear "armed" state
        b.setArmed(false);
    }
}
