package com.alvibex.dpg.cfg;

import java.awt.Component;
import java.awt.Panel;

/**
 * One page of the configuration editor (LxCfgEditor), shown as a card of its window. The editor
 * tells the shown page when it is switched to, and has each page check and store its fields.
 */
public abstract class LxBaseCfgGui extends Panel {

    protected LxBaseCfgGui() {
        // The page's own fields are then ordered by the window's focus policy.
        setFocusTraversalPolicyProvider(true);
    }

    /** Fills the page's fields from its configuration data. */
    protected abstract void loadAllData();

    /** Stores the fields in the configuration data and checks them; false if one is invalid. */
    protected abstract boolean validateData();

    /** Saves the configuration data; false if it could not be saved. */
    protected abstract boolean saveData();

    /** The page is being shown: focus goes to its first field. */
    protected void switchingTo() {
        Component first = getFocusTraversalPolicy().getDefaultComponent(this);
        if (first != null) {
            first.requestFocus();
        }
    }
}
