package com.alvibex.dpg.i18n;

public class LxMessageResources_ja extends LxMessageResources {

/**
 * Returns the localized strings, indexed by the resource constants.
 * @return Resources.
 */
    @Override
public String[] getContents() {
    return contents;
}

/**
 * Keep the same length and order as the base array. Slot 1 is RESOURCE_WARN_LEVEL_EXCEEDED.
 */
static private final String[] contents = {
    null
      , "{1}が、この機器に最適な設定がなされていない可能性を検出しました。\n" +
                "\n" +
                "最適な状態でリソースを利用するため、{0} {2}に連絡し、お使いの機器の使用目的および利用可能な装備についてご相談ください。\n" +
                "\n" +
                "最寄のサポート窓口の電話番号および電子メール･アドレスは、http://{3}のサポート・リンクをクリックしてください。."};

}
