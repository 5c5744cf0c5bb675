/*
 * Supplies the zh_CN publish table: null at index 0 and one string, written as Unicode escapes, at
 * index 1.
 */
package com.alvibex.dpg.i18n;

public class LxPublishResources_zh_CN extends LxPublishResources {
    private static final String contents[] = {
        null, // default index 0
        "\u672C\u5730\u4E3B\u673A", // 1
    };

    public String[] getContents() {
        return contents;
    }
}
