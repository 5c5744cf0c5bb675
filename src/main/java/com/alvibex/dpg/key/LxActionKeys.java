package com.alvibex.dpg.key;

/**
 *  LxActionKeys - Common Accessor Key Service class.
 */
public final class LxActionKeys {

    public static final int DEFAULT_DELAY = 0;
    public static final int DEFAULT_STATE = 0;

    /**
     * Returns property name for the feature that triggers this action.
     * 
     * @param baseKey Base-key for properties.
     */
    public static final String triggeringFeature(String baseKey) {
        // For "ups" this gives "ups.trigger", with no ".data." segment, unlike the keys built by
        // actionData.
        return new StringBuilder().append(baseKey).append(".").
            append("trigger").toString();
    }

    /**
     * Returns the property name for the class for this action object.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String actionClass(String baseKey) {
        // For "ups" this gives "ups.class".
        return new StringBuilder().append(baseKey).append(".").
            append("class").toString();
    }

    /**
     * Returns the property name for the title for this action object.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String titleKey(String baseKey) {
        return actionData(baseKey, "title");
    }

    /**
     * Returns the property name for the text for this action object.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String textKey(String baseKey) {
        return actionData(baseKey, "text");
    }

    /**
     * Returns the property name for the display units (seconds, minutes, etc.)
     * for countdown warnings.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String unitsKey(String baseKey) {
        // The suffix matches LxM1GlobalKeys.DISPLAY_UNITS_KEY.
        return actionData(baseKey, "displayunits");
    }

    /**
     * Returns the property name for the count-down delay for this action.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String delayKey(String baseKey) {
        return actionData(baseKey, "delay");
    }

    /**
     * Returns the property name for the default state for this action.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String stateKey(String baseKey) {
        return actionData(baseKey, "state");
    }

    /**
     * Returns the property name for the count-down delay for this action.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String countdownDurationKey(String baseKey) {
        return actionData(baseKey, "countdownDuration");
    }

    /**
     * Returns the property name for whether count-down is cancelable 
     * for this action.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String countdownCancelableKey(String baseKey) {
        return actionData(baseKey, "countdownCancelable");
    }

    /**
     * Returns the property name for whether count-down is displayed
     * for this action.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String countdownDisplayedKey(String baseKey) {
        // The property name is "displayCountdown", not the method name.
        return actionData(baseKey, "displayCountdown");
    }

    /**
     * Returns the property name for whether count-down is enabeld 
     * in the output string for this action.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String countdownEnabledKey(String baseKey) {
        // Builds the same key as countdownDurationKey, so both methods read one property.
        return actionData(baseKey, "countdownDuration");
    }

    /**
     * Returns the property name for the shell to run for the ActionScript 
     * class to run a script.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String shellKey(String baseKey) {
        // baseKey is ignored. The shell key is set per platform, e.g. "<platformKey>.shell", and
        // is the same for every action.
        return LxM1GlobalKeys.SHELL;
    }

    /**
     * Returns the property name for the script to run for an ActionScript 
     * class.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String scriptKey(String baseKey) {
        return actionData(baseKey, "file");
    }

    /**
     * Returns the property name for the parameters to send with an 
     * ActionScript class to run a script.
     * 
     * @param baseKey The base-key for action properties.
     */
    public static final String parametersKey(String baseKey) {
        return actionData(baseKey, "params");
    }

    /**
     * Returns property name with 'data' in the middle.
     * 
     * @param baseKey Base-key for properties.
     */
    protected static final String actionData(String baseKey, String dataName) {
        // Every xxxKey method builds its key here. For example, ("ups", "title") gives
        // "ups.data.title".
        return new StringBuilder().append(baseKey).append(".").
            append("data").append(".").append(dataName).toString();
    }

    /**
     * Static key builders only; this class is never instantiated.
     */
    private LxActionKeys() {}
}
// End of Java source file LxActionKeys.java
