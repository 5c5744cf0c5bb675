package com.alvibex.dpg.swing;

import java.awt.Cursor;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * A transparent glass pane that shows the wait cursor and swallows mouse and key input
 * while the window is busy.
 */
public class LxWaitGlassPane extends JComponent
{
    /**
     * Creates the pane.
     */
    public LxWaitGlassPane()
    {
        setOpaque(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Listeners make the pane the target of the events, so they do not reach the window.
        addMouseListener(new MouseAdapter() {});
        addMouseMotionListener(new MouseAdapter() {});
        addKeyListener(new KeyAdapter() {});
    }

    /**
     * Takes the focus when shown, so key strokes go to this pane.
     */
    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        if (visible)
        {
            setFocusable(true);
            requestFocusInWindow();
        }
    }
}
