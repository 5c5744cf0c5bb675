package com.alvibex.dpg.key;

/**
 *  LxActionEventMgrKeys - Accessor Key Service class for 
 *      LxActionEventManager.  
 */
public final class LxActionEventMgrKeys {


    /**
     * Returns property name for the list of actions.
     * 
     * @param baseKey Base-key for properties.
     */
    public static final String actionList(String baseKey) {
        // For baseKey "ups" this returns "ups.actions".
        return new StringBuilder().append(baseKey).append(".").
            append("actions").toString();
    }

    private LxActionEventMgrKeys() {}
}
// End of Java source file LxActionEventMgrKeys.java
