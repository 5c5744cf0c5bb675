package com.alvibex.dpg.swing;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * A tool bar whose buttons show the action's icon, with the name as tool tip when there is one.
 */
public class LxToolBar extends JToolBar
{
    /**
     * Creates a tool bar.
     */
    public LxToolBar()
    {
        super();
    }

    /**
     * Adds a button for an action.
     *
     * @param action the action
     * @return the new button
     */
    public JButton addAction(Action action)
    {
        JButton button = add(action);
        // With an icon the button shows only the icon; the text goes to the tool tip.
        if (null != action.getValue(Action.SMALL_ICON))
        {
            button.setHideActionText(true);
            if (null == action.getValue(Action.SHORT_DESCRIPTION))
            {
                button.setToolTipText((String) action.getValue(Action.NAME));
            }
        }
        return button;
    }
}
