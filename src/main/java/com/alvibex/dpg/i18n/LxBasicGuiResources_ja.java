/*
 * Japanese entries for the basic GUI string table, written as Unicode escapes so the file holds
 * only ASCII and reads the same under any source encoding; slot 0 stays null and the array is
 * returned without copying.
 */
package com.alvibex.dpg.i18n;

public class LxBasicGuiResources_ja extends LxBasicGuiResources
{
    /**
     * Some entries mix escaped characters with plain ASCII, such as the trailing dots on a few
     * labels; both forms end up in the same String.
     */
    private static final String [] contents = 
    {
        null,
        "\u82f1\u8a9e",
        "OK",
        "\u9069\u7528",
        "\u9589\u3058\u308b",
        "\u30ad\u30e3\u30f3\u30bb\u30eb",
        "\u306f\u3044",
        "\u3044\u3044\u3048",
        "\u30d8\u30eb\u30d7",
        "\u30a8\u30e9\u30fc",
        "\u65b0\u898f",
        "\u958b\u304f",
        "\u4fdd\u5b58",
        "\u5207\u308a\u53d6\u308a",
        "\u30b3\u30d4\u30fc",
        "\u8cbc\u308a\u4ed8\u3051",
        "\u95b2\u89a7...",
        "\u524a\u9664...",
        "\u30a4\u30f3\u30b9\u30c8\u30fc\u30eb",
        "\u6210\u529f",
        "\u30b9\u30bf\u30fc\u30c8",
        "\u505c\u6b62",
        "\u8ffd\u52a0...",
        "\u7de8\u96c6...",
        "\u524a\u9664",
        "\u30c7\u30d5\u30a9\u30eb\u30c8\u306b\u30ea\u30bb\u30c3\u30c8\u3059\u308b",
        "\u627f\u8afe",
        "\u8b66\u544a",
        "\u901a\u77e5",
        "\u30b9\u30c6\u30fc\u30bf\u30b9",
    };

    public String[] getContents(){ return contents; }
}
