package com.alvibex.dpg.swing;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * A menu that can also hold check box items bound to actions.
 */
public class LxMenu extends JMenu
{
    /**
     * Creates a menu.
     *
     * @param text the menu text
     */
    public LxMenu(String text)
    {
        super(text);
    }

    /**
     * Adds a check box item bound to an action.
     *
     * @param action the action
     * @param state the initial check state
     * @return the new item
     */
    public JCheckBoxMenuItem addCheckBoxMenuItem(Action action, boolean state)
    {
        JCheckBoxMenuItem item = new JCheckBoxMenuItem(action);
        item.setState(state);
        add(item);
        return item;
    }
}
