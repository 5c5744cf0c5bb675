/*
 * Simplified Chinese entries for the same GUI string table, written as Unicode escapes; the array,
 * starting with a null slot, is what getContents returns.
 */
package com.alvibex.dpg.i18n;

public class LxBasicGuiResources_zh_CN extends LxBasicGuiResources
{
    private static final String [] contents = 
    {
        null,
        "\u82f1\u6587",
        "\u786e\u5b9a",
        "\u5e94\u7528",
        "\u5173\u95ed",
        "\u53d6\u6d88",
        "\u662f",
        "\u5426",
        "\u5e2e\u52a9",
        "\u9519\u8bef",
        "\u65b0\u5efa",
        "\u6253\u5f00",
        "\u4fdd\u5b58",
        "\u526a\u5207",
        "\u590d\u5236",
        "\u7c98\u8d34",
        "\u6d4f\u89c8...",
        "\u5220\u9664...",
        "\u5b89\u88c5",
        "\u6210\u529f",
        "\u5f00\u59cb",
        "\u505c\u6b62",
        "\u6dfb\u52a0...",
        "\u7f16\u8f91...",
        "\u5220\u9664",
        "\u91cd\u65b0\u8bbe\u7f6e\u4e3a\u9ed8\u8ba4\u503c",
        "\u63a5\u53d7",
        "\u8b66\u544a",
        "\u901a\u77e5",
        "\u72b6\u6001",
    };

    /**
     * Returns the shared static array by reference, so altering an element would alter it for all
     * users of this bundle.
     */
    public String[] getContents(){ return contents; }
}
