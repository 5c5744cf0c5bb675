package com.alvibex.dpg.swing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Base of the application's actions. The action key is kept under Action.DEFAULT (and is the
 * name until a localized one is set); the action does nothing unless a subclass says so.
 */
public class LxBaseAppAction extends AbstractAction
{
    /**
     * Creates an action.
     *
     * @param actionKey the key that identifies the action
     */
    public LxBaseAppAction(String actionKey)
    {
        super(actionKey);
        putValue(DEFAULT, actionKey);
    }

    /**
     * Creates an action with an icon.
     *
     * @param actionKey the key that identifies the action
     * @param icon the small icon
     */
    public LxBaseAppAction(String actionKey, Icon icon)
    {
        super(actionKey, icon);
        putValue(DEFAULT, actionKey);
    }

    /**
     * Does nothing; subclasses perform the action.
     */
    public void actionPerformed(ActionEvent event)
    {
    }
}
