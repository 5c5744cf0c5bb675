package com.alvibex.dpg.i18n;

public class LxPublishResources_es extends LxPublishResources {

    /**
     * Returns the localized strings, indexed by the
     * resource constants.
     *
     * @return Resources.
     */
    @Override
    public String[] getContents() {
        return contents;
    }

    /**
     * Slot 1 is LOCAL_HOST. Slot 0 stays null so the indexes line up.
     */
    static private final String[] contents = {
         null,
         "Anfitrión local"
    };

}
