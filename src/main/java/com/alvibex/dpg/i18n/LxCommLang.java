package com.alvibex.dpg.i18n;

/**
 * Defines the string IDs for communication message string resources.
 */
public final class LxCommLang {

    // Resource value keys.
    public final static String REQUEST_SUCCESS = "Success";
    /**
     * Each value here must match a key in LxCommResources.contents exactly, including case.
     */
    public final static String REQUEST_SEND_ERROR = "SendError";
    public final static String REQUEST_TIMEOUT = "Timeout";
    public final static String REQUEST_NO_SUCH_FEATURE = "NoSuchFeature";
    public final static String REQUEST_DESTINATION_UNKNOWN = "DestinationUnknown";

}
